/*
 * Builds JSON request bodies for the live-video list and click endpoints and passes each to an
 * anonymous BaseNetResource, along with the caller's LifecycleOwner and ResultCallback. Each
 * public method follows the same order: fill a string map, serialize it with Gson, and wrap it
 * with RequestBodies. It then calls start() on a resource whose createCall picks the LiveService
 * method, whose getDefaultUrl returns the shared base URL and whose initUrls returns null. Callers
 * reach the methods through the lazily created shared instance.
 */
package app.live;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.celebrity.CelebrityListModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

public class LiveVideoApi {
    public static LiveVideoApi instance;

    /**
     * Creates the shared instance on first use; the second null check inside the class lock stops
     * two threads that both saw null from each building one.
     */
    public static LiveVideoApi getInstance() {
        if (instance == null) {
            synchronized (LiveVideoApi.class) {
                if (instance == null) {
                    instance = new LiveVideoApi();
                }
            }
        }
        return instance;
    }

    public void getCelebrityList(LifecycleOwner owner, int page, int pageSize, ResultCallback<CelebrityListModel> callback) {
        Gson gson = new Gson();
        HashMap<String, String> param = new HashMap<>();
        // Numbers are sent as JSON strings, so page 2 and size 20 give "page":"2" and
        // "pagesize":"20".
        param.put("page", page + "");
        param.put("pagesize", pageSize + "");

        String data = gson.toJson(param);
        RequestBody body = RequestBodies.toJsonBody(data);

        new BaseNetResource<CelebrityListModel>(owner, callback) {

            @Override
            public Call<CelebrityListModel> createCall(Retrofit retrofit) {
                return retrofit.create(LiveService.class).getCelebrityList(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }

        }.start();
    }

    public void clickVideo(LifecycleOwner owner, String videoId, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        HashMap<String, String> param = new HashMap<>();
        // videoId goes into the body unchanged as its only field.
        param.put("videoid", videoId);

        String data = gson.toJson(param);
        RequestBody body = RequestBodies.toJsonBody(data);

        new BaseNetResource<BaseResponse>(owner, callback) {

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(LiveService.class).clickVideo(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }

        }.start();
    }
}
