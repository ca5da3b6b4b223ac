/*
 * Loads two list feeds, a paged recommended list and a hot list, both typed RecommendListModel.
 * fetchRecommendList turns its paging numbers and live_type into a JSON body, while fetchHotList
 * sends no body. Each method then starts an anonymous BaseNetResource that binds its
 * RecommendService call to ApiUrls.baseUrl and passes the result to the caller's callback.
 */
package app.live.recommend;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.recommend.RecommendListModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

public class RecommendApi {

    /**
     * Created on first use under the class lock; the inner null check keeps it to one instance.
     */
    public static RecommendApi getInstance() {
        if (instance == null) {
            synchronized (RecommendApi.class) {
                if (instance == null) {
                    instance = new RecommendApi();
                }
            }
        }
        return instance;
    }

    public static RecommendApi instance;

    /**
     * 获取推荐列表
     */
    public void fetchRecommendList(LifecycleOwner lifecycleOwner, int page, int pageSize, String live_type, ResultCallback<RecommendListModel> resultCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Numbers go out as strings, so page 2 and pageSize 20 give "page":"2","pagesize":"20".
        // Field order in the JSON follows HashMap iteration, not the order of these put calls.
        params.put("page", page + "");
        params.put("pagesize", pageSize + "");
        params.put("live_type", live_type);
        Gson gson = new Gson();
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));
        BaseNetResource<RecommendListModel> baseNetResource = new BaseNetResource<RecommendListModel>(lifecycleOwner, resultCallback) {

            @Override
            public Call<RecommendListModel> createCall(Retrofit retrofit) {
                return retrofit.create(RecommendService.class).getRecommendList(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }
        };
        baseNetResource.start();
    }

    /**
     * 获取热门列表
     */
    public void fetchHotList(LifecycleOwner lifecycleOwner, ResultCallback<RecommendListModel> resultCallback) {
        // Takes no paging or type arguments and sends nothing, since getHotList declares no body.
        BaseNetResource<RecommendListModel> baseNetResource = new BaseNetResource<RecommendListModel>(lifecycleOwner, resultCallback) {

            @Override
            public Call<RecommendListModel> createCall(Retrofit retrofit) {
                return retrofit.create(RecommendService.class).getHotList();
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }
        };
        baseNetResource.start();
    }
}
