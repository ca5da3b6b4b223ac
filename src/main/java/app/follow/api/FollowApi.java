/*
 * Follows and unfollows users and fetches the follow list and the fan list. Each method wraps its
 * arguments in a Gson-serialized JSON body and overrides BaseNetResource to point at
 * ApiUrls.baseUrl and a FollowService POST. It calls execute() at once, and the typed result goes
 * to the ResultCallback under the given LifecycleOwner. The add and cancel pairs send identical
 * bodies to the same endpoints. The tagged variants differ only in returning the caller's tag from
 * initUrls, where the Only variants return null. The list methods page by the id of the last
 * record rather than by a page number.
 */
package app.follow.api;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.follow.CenterFollowListModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 关注相关业务逻辑接口
 */
public class FollowApi {

    /**
     * 维护一个单例对象
     */
    public static FollowApi instance = null;

    /**
     * 获取关注Api实例对象
     *
     * @return 关注Api实例
     */
    public static FollowApi getInstance() {
        // Double-checked creation: after the first call the lock is skipped, and the second null
        // check under the lock keeps two racing threads from each constructing an instance.
        if (instance == null) {
            synchronized (FollowApi.class) {
                if (instance == null) {
                    instance = new FollowApi();
                }
            }
        }
        return instance;
    }

    /**
     * 取消关注
     *
     * @param owner       LifecycleOwner
     * @param attentionid 被取消关注的人的id
     * @param tag         标签
     * @param callback    ResultCallback
     */
    public void cancelAttention(LifecycleOwner owner, String attentionid, int tag, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<>();
        // The body holds just the target user's id under the key attentionid, exactly as the
        // caller passed it.
        params.put("attentionid", attentionid);

        // The body is built before the resource and captured by the anonymous class, so it must
        // stay final.
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        final BaseNetResource<BaseResponse> resource = new BaseNetResource<BaseResponse>(owner, callback) {

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                // This uses the same endpoint and the same body as cancelAttentionOnly, and only
                // initUrls tells the two apart.
                return retrofit.create(FollowService.class).cancelAttention(requestBody);
            }

            @Override
            public String initUrls() {
                // The tag travels only through initUrls as decimal text, so 7 becomes "7", and it
                // never enters the request body.
                return tag + "";
            }
        };
        resource.execute();
    }

    /**
     * 添加关注
     *
     * @param owner       LifecycleOwner
     * @param attentionid 被关注的人的id
     * @param tag         标签
     * @param callback    ResultCallback
     */
    public void addAttention(LifecycleOwner owner, String attentionid, int tag, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<>();
        // This builds the same single-field body as cancelAttention, so only the FollowService
        // method differs.
        params.put("attentionid", attentionid);

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        final BaseNetResource<BaseResponse> resource = new BaseNetResource<BaseResponse>(owner, callback) {

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                // This posts to the same add endpoint that addAttentionOnly uses.
                return retrofit.create(FollowService.class).addAttention(requestBody);
            }

            @Override
            public String initUrls() {
                // As in cancelAttention, the tag goes only to BaseNetResource and not to the
                // server body.
                return tag + "";
            }
        };
        resource.execute();
    }

    /**
     * 只用于取消关注
     *
     * @param owner       LifecycleOwner
     * @param attentionid 被关注的人的id
     * @param callback    ResultCallback
     */
    public void cancelAttentionOnly(LifecycleOwner owner, String attentionid, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<>();
        params.put("attentionid", attentionid);

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        final BaseNetResource<BaseResponse> resource = new BaseNetResource<BaseResponse>(owner, callback) {

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(FollowService.class).cancelAttention(requestBody);
            }

            @Override
            public String initUrls() {
                // Returning null here is the one difference from cancelAttention, for callers that
                // have no tag to pass.
                return null;
            }
        };
        resource.execute();
    }

    /**
     * 只用于添加关注
     *
     * @param owner       LifecycleOwner
     * @param attentionid 被关注的人的id
     * @param callback    ResultCallback
     */
    public void addAttentionOnly(LifecycleOwner owner, String attentionid, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<>();
        params.put("attentionid", attentionid);

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        final BaseNetResource<BaseResponse> resource = new BaseNetResource<BaseResponse>(owner, callback) {

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(FollowService.class).addAttention(requestBody);
            }

            @Override
            public String initUrls() {
                // Null is the only difference from addAttention, which returns the caller's tag
                // instead.
                return null;
            }
        };
        resource.execute();
    }

    /**
     * 关注列表
     *
     * @param owner    LifecycleOwner
     * @param lastId   最后一条记录id
     * @param pagesize 每页数量
     * @param callback ResultCallback
     */
    public void getAttentionList(LifecycleOwner owner, int lastId, int pagesize, ResultCallback<CenterFollowListModel> callback) {
        Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<>();
        // lastid is the id of the last record the caller already holds, and it is sent as text, so
        // lastId 0 and pagesize 20 give {"lastid":"0","pagesize":"20"}.
        params.put("lastid", lastId + "");
        params.put("pagesize", pagesize + "");

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        final BaseNetResource<CenterFollowListModel> resource = new BaseNetResource<CenterFollowListModel>(owner, callback) {

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<CenterFollowListModel> createCall(Retrofit retrofit) {
                // The attention list replies with the same CenterFollowListModel type as the fan
                // list.
                return retrofit.create(FollowService.class).fetchAttentionList(requestBody);
            }

            @Override
            public String initUrls() {
                return null;
            }
        };
        resource.execute();
    }

    /**
     * 粉丝列表
     *
     * @param owner    LifecycleOwner
     * @param lastId   最后一条记录id
     * @param pagesize 每页数量
     * @param callback ResultCallback
     */
    public void getFansList(LifecycleOwner owner, int lastId, int pagesize, ResultCallback<CenterFollowListModel> callback) {
        Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<>();
        // This uses the same lastid and pagesize scheme as getAttentionList, and only the
        // FollowService method called below changes.
        params.put("lastid", lastId + "");
        params.put("pagesize", pagesize + "");

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        final BaseNetResource<CenterFollowListModel> resource = new BaseNetResource<CenterFollowListModel>(owner, callback) {

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<CenterFollowListModel> createCall(Retrofit retrofit) {
                return retrofit.create(FollowService.class).fetchFansList(requestBody);
            }

            @Override
            public String initUrls() {
                return null;
            }
        };
        resource.execute();
    }
}
