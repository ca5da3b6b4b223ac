/*
 * Fetches a room's guard list and an anchor's guard rules, and opens a guard under a chosen rule.
 * Each method puts its arguments into a HashMap and serializes it with Gson into a JSON
 * RequestBody. It then builds an anonymous BaseNetResource whose overrides give ApiUrls.baseUrl
 * and the matching GuardService POST. The method starts the resource with execute(), so the result
 * is delivered to the ResultCallback bound to the LifecycleOwner. All three calls return null from
 * initUrls, so none of them passes a tag.
 */
package app.guard.api;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.guard.LiveRoomGuardModel;
import com.sellavo.libbiz.model.guard.LiveRoomGuardRulesModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 守护相关Api接口
 */
public class GuardApi {

    /**
     * 维护一个单例对象
     */
    public static GuardApi instance = null;

    /**
     * 获取 GuardApi 实例对象
     *
     * @return GuardApi 实例
     */
    public static GuardApi getInstance() {
        // The outer check skips the lock after the first creation, and the inner check under the
        // class lock keeps two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (GuardApi.class) {
                if (instance == null) {
                    instance = new GuardApi();
                }
            }
        }
        return instance;
    }

    /**
     * 获取守护信息列表
     *
     * @param owner     LifecycleOwner
     * @param anchorid  主播id
     * @param page      页码
     * @param pagesize  分页大小
     * @param callback  ResultCallback<LiveRoomGuardModel>
     */
    public void getGuardList(LifecycleOwner owner, String anchorid, int page, int pagesize, ResultCallback<LiveRoomGuardModel> callback) {
        Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<>();
        // The anchorid is sent as given, while page and pagesize become strings. For example,
        // anchor "a1", page 1 and pagesize 10 give the fields "anchorid":"a1", "page":"1" and
        // "pagesize":"10", in whatever order the HashMap yields them.
        params.put("anchorid", anchorid);
        params.put("page", page + "");
        params.put("pagesize", pagesize + "");

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        final BaseNetResource<LiveRoomGuardModel> resource = new BaseNetResource<LiveRoomGuardModel>(owner, callback) {

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<LiveRoomGuardModel> createCall(Retrofit retrofit) {
                // The body built above is captured by the anonymous class and posted unchanged
                // through the GuardService proxy.
                return retrofit.create(GuardService.class).fetchGuardList(requestBody);
            }

            @Override
            public String initUrls() {
                return null;
            }
        };
        resource.execute();
    }

    /**
     * 获取直播间的守护规则
     *
     * @param owner     LifecycleOwner
     * @param anchorid  主播id
     * @param callback  ResultCallback<LiveRoomGuardRulesModel>
     */
    public void getGuardRules(LifecycleOwner owner, String anchorid, ResultCallback<LiveRoomGuardRulesModel> callback) {
        Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<>();
        // Rules are requested per anchor, with the anchorid as the only field.
        params.put("anchorid", anchorid);

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        final BaseNetResource<LiveRoomGuardRulesModel> resource = new BaseNetResource<LiveRoomGuardRulesModel>(owner, callback) {

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<LiveRoomGuardRulesModel> createCall(Retrofit retrofit) {
                return retrofit.create(GuardService.class).fetchGuardRules(requestBody);
            }

            @Override
            public String initUrls() {
                return null;
            }
        };
        resource.execute();
    }

    /**
     * 开通守护
     *
     * @param owner     LifecycleOwner
     * @param ruleid    要开启的守护规则id
     * @param anchorid  主播id
     * @param callback  ResultCallback<BaseResponse>
     */
    public void openGuard(LifecycleOwner owner, int ruleid, String anchorid, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<>();
        // ruleid is an int in the method signature but travels as text, so rule 5 is sent as "5".
        params.put("ruleid", ruleid + "");
        params.put("anchorid", anchorid);

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        final BaseNetResource<BaseResponse> resource = new BaseNetResource<BaseResponse>(owner, callback) {

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                // Opening a guard replies with a plain BaseResponse rather than a guard model.
                return retrofit.create(GuardService.class).openGuard(requestBody);
            }

            @Override
            public String initUrls() {
                return null;
            }
        };
        resource.execute();
    }
}
