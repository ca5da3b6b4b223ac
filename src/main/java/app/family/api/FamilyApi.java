/*
 * Sends family requests to the server: a paged listing of the family square and a request to join
 * a family. Each method packs its arguments into a HashMap and serializes it with Gson into a JSON
 * RequestBody. It then builds a one-off anonymous BaseNetResource whose overrides supply
 * ApiUrls.baseUrl, the FamilyService POST and an initUrls value, and starts it with execute(). The
 * typed result goes to the caller's ResultCallback, tied to the given LifecycleOwner, and callers
 * reach the methods through getInstance().
 */
package app.family.api;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.family.FamilySquareListModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 家族接口
 */
public class FamilyApi {

    /**
     * 维护一个单例对象
     */
    public static FamilyApi instance = null;

    /**
     * 获取 FamilyApi 实例对象
     *
     * @return FamilyApi 实例
     */
    public static FamilyApi getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made while
        // holding the class lock, stops a second thread that also saw null from building another
        // instance.
        if (instance == null) {
            synchronized (FamilyApi.class) {
                if (instance == null) {
                    instance = new FamilyApi();
                }
            }
        }

        return instance;
    }

    /**
     * 获取家族广场接口
     *
     * @param owner     LifecycleOwner
     * @param page      页码
     * @param pageSize  每页数量
     * @param callback  ResultCallback
     */
    public void getSquareList(LifecycleOwner owner, int page, int pageSize, ResultCallback<FamilySquareListModel> callback) {
        Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<>();
        // Both numbers are sent as strings, so page 2 and pageSize 20 serialize to
        // {"page":"2","pagesize":"20"}, and the key is the lowercase pagesize.
        params.put("page", "" + page);
        params.put("pagesize", "" + pageSize);

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        // The anonymous subclass captures requestBody, which is why it is declared final.
        final BaseNetResource<FamilySquareListModel> resource = new BaseNetResource<FamilySquareListModel>(owner, callback) {

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<FamilySquareListModel> createCall(Retrofit retrofit) {
                // Retrofit creates a FamilyService proxy here, and the POST carries the body built
                // before the resource.
                return retrofit.create(FamilyService.class).fetchSquareList(requestBody);
            }

            @Override
            public String initUrls() {
                // The square list passes no tag, unlike joinFamily.
                return null;
            }
        };
        resource.execute();
    }

    /**
     * 加入家族接口
     *
     * @param owner     LifecycleOwner
     * @param id        id
     * @param tag       标签
     * @param callback  ResultCallback
     */
    public void joinFamily(LifecycleOwner owner, String id, int tag, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<>();
        // Only the id goes into the JSON body, and the tag parameter is never sent to the server
        // in it.
        params.put("id", id);

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        final BaseNetResource<BaseResponse> resource = new BaseNetResource<BaseResponse>(owner, callback) {

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyService.class).joinFamily(requestBody);
            }

            @Override
            public String initUrls() {
                // The tag reaches BaseNetResource as decimal text, so tag 3 becomes "3".
                return tag + "";
            }
        };
        resource.execute();
    }
}
