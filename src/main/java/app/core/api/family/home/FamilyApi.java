/*
 * Wraps the family-home endpoints of FamilyService so that each action is one method taking a
 * LifecycleOwner and a ResultCallback typed to the reply model. A method that needs parameters
 * packs them as string values in a HashMap. It turns that map into JSON with a fresh Gson and into
 * a RequestBody through RequestBodies.toJsonBody, before any network object exists. It then
 * creates an anonymous BaseNetResource whose createCall builds the FamilyService proxy from the
 * Retrofit it is handed and picks one endpoint, and calls start() on it at once. Apart from the
 * singleton field the class keeps no state, so it imposes no order on its calls.
 */
package app.core.api.family.home;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.family.FamilyAllMessageUnreadModel;
import com.sellavo.libbiz.model.family.FamilySolterenRecordModel;
import com.sellavo.libbiz.model.family.FamilyHomeLastMsgModel;
import com.sellavo.libbiz.model.family.FamilyHomeModel;
import com.sellavo.libbiz.model.family.FamilyMessageModel;
import com.sellavo.libbiz.model.family.FamilyMessageUnreadModel;
import com.sellavo.libbiz.model.family.FamilyRankModel;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;

public class FamilyApi {

    /**
     * getInstance fills this on first use and returns the same object afterwards.
     */
    public static FamilyApi instance;

    public static FamilyApi getInstance() {
        // The outer check skips the lock once the instance exists; the inner one, under the class
        // lock, lets a thread that waited on the lock reuse the instance another thread just built
        // instead of making a second one.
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
     * 贡献榜
     */
    public void getFamilyRank(LifecycleOwner lifecycleOwner, int page, int pageSize, String familyId, ResultCallback<FamilyRankModel> resultCallback) {
        // Numbers become strings through + "", so page 1 and pageSize 20 go out as
        // "page":"1","pagesize":"20" with string values, not JSON numbers; a HashMap gives the
        // keys no fixed order.
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("page", page + "");
        dataParams.put("pagesize", pageSize + "");
        dataParams.put("familyid", familyId);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        // The owner and callback go to the BaseNetResource constructor, the three overrides name
        // the URL pieces and the Retrofit call, and start() is called straight after construction.
        new BaseNetResource<FamilyRankModel>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                // Returns null here, unlike the write actions in FamilyMemberApi, which return
                // their int type as text from this hook.
                return null;
            }

            @Override
            public String getDefaultUrl() {
                // Every method in this class returns the same ApiUrls.baseUrl from this override.
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<FamilyRankModel> createCall(Retrofit retrofit) {
                // The body built before the anonymous class is captured by it; each createCall
                // call makes a new FamilyService proxy from the given Retrofit and posts to the
                // contribution list path.
                return retrofit.create(FamilyService.class).getContributionList(body);
            }
        }.start();
    }

    /**
     * 家族详情
     */
    public void getFamilyHome(LifecycleOwner lifecycleOwner, String id, ResultCallback<FamilyHomeModel> resultCallback) {
        // Only the key id is sent, and the argument is put as given with no + "" conversion, so a
        // null id stays null rather than becoming the text "null" as searchAnchor's keyword would.
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("id", id);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<FamilyHomeModel>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<FamilyHomeModel> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyService.class).getFamilyDetail(body);
            }
        }.start();
    }

    /**
     * 判断家族信息和消息未读状态
     */
    public void getAllMessageUnread(LifecycleOwner lifecycleOwner, ResultCallback<FamilyAllMessageUnreadModel> resultCallback) {
        // No map, Gson or RequestBody is built because checkNotice declares no @Body parameter.
        new BaseNetResource<FamilyAllMessageUnreadModel>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<FamilyAllMessageUnreadModel> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyService.class).checkNotice();
            }
        }.start();
    }

    /**
     * 拒绝加入
     */
    public void rejectJoinApply(LifecycleOwner lifecycleOwner, String id, ResultCallback<BaseResponse> resultCallback) {
        // Sends only the id key to the join-apply reject path; passJoinApply builds the identical
        // body for the matching pass path.
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("id", id);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyService.class).rejectJoinApply(body);
            }
        }.start();
    }

    /**
     * 拒绝加入
     */
    public void refuseInvitation(LifecycleOwner lifecycleOwner, String id, ResultCallback<BaseResponse> resultCallback) {
        // The doc text matches rejectJoinApply's, but this posts to familyinvitation/refuse, the
        // counterpart of acceptInvitation, not to the join-apply path; both send only the id key.
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("id", id);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyService.class).refuseInvitation(body);
            }
        }.start();
    }

    /**
     * 获取分组消息列表
     */
    public void getFamilyMessages(LifecycleOwner lifecycleOwner, int page, int pageSize, ResultCallback<FamilyMessageModel> resultCallback) {
        // Only paging is sent. Unlike getFamilyRank and getSolterenRecords, no familyid is in the
        // body.
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("page", page + "");
        dataParams.put("pagesize", pageSize + "");
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<FamilyMessageModel>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<FamilyMessageModel> createCall(Retrofit retrofit) {
                // Posts to familymessage/getlist; getMessageUnread and readAllMessages use the
                // query and read paths under the same familymessage prefix.
                return retrofit.create(FamilyService.class).getMessageList(body);
            }
        }.start();
    }

    /**
     * 查询未读消息
     */
    public void getMessageUnread(LifecycleOwner lifecycleOwner, ResultCallback<FamilyMessageUnreadModel> resultCallback) {
        // Like getAllMessageUnread this sends no body, but it calls familymessage/query and is
        // typed to FamilyMessageUnreadModel, while the other calls family/checknotice and is typed
        // to FamilyAllMessageUnreadModel.
        new BaseNetResource<FamilyMessageUnreadModel>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<FamilyMessageUnreadModel> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyService.class).queryMessageUnread();
            }
        }.start();
    }

    /**
     * 主动退出
     */
    public void quitFamily(LifecycleOwner lifecycleOwner, ResultCallback<BaseResponse> resultCallback) {
        // Takes no id at all: the request body is empty, so nothing in this request names the
        // family or the member.
        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyService.class).quitFamily();
            }
        }.start();
    }

    /**
     * 获取最后一条消息
     */
    public void getLastMessage(LifecycleOwner lifecycleOwner, ResultCallback<FamilyHomeLastMsgModel> resultCallback) {
        // A POST with no body to familychatmessage/query, a different prefix from the
        // familymessage paths used by getMessageUnread and getFamilyMessages.
        new BaseNetResource<FamilyHomeLastMsgModel>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<FamilyHomeLastMsgModel> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyService.class).queryLastChatMessage();
            }
        }.start();
    }

    /**
     * 同意家族邀请(被邀请成员)
     */
    public void acceptInvitation(LifecycleOwner lifecycleOwner, String id, ResultCallback<BaseResponse> resultCallback) {
        // Same body as refuseInvitation, holding only the id key; the two differ only in the
        // accept or refuse path.
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("id", id);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyService.class).acceptInvitation(body);
            }
        }.start();
    }

    /**
     * 同意加入
     */
    public void passJoinApply(LifecycleOwner lifecycleOwner, String id, ResultCallback<BaseResponse> resultCallback) {
        // Mirrors rejectJoinApply: same single id key, posted to familyjoinapply/pass instead of
        // reject.
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("id", id);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyService.class).passJoinApply(body);
            }
        }.start();
    }

    /**
     * Posts with no body to familymessage/read, so no message ids and no family id go with the
     * request.
     */
    public void readAllMessages(LifecycleOwner lifecycleOwner, ResultCallback<BaseResponse> resultCallback) {
        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyService.class).readMessages();
            }
        }.start();
    }

    /**
     * 修改家族信息
     */
    public void modifyFamilyApply(LifecycleOwner lifecycleOwner, String name, String avatar, String nameplate, String declaration, String join_condition, ResultCallback<BaseResponse> resultCallback) {
        // All five keys are put on every call, and the method offers no way to leave one out; a
        // null argument is stored as a null map value, and none is passed through + "".
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("name", name);
        dataParams.put("avatar", avatar);
        dataParams.put("nameplate", nameplate);
        dataParams.put("declaration", declaration);
        dataParams.put("join_condition", join_condition);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                // Goes to familyapply/modify, the same familyapply prefix that changeLeader in
                // FamilyMemberService uses, not a family path.
                return retrofit.create(FamilyService.class).modifyFamily(body);
            }
        }.start();
    }

    /**
     * This is paged like getFamilyRank, with the same page, pagesize and familyid string keys, but
     * it posts to the solteren list endpoint.
     */
    public void getSolterenRecords(LifecycleOwner lifecycleOwner, int page, int pageSize, String familyId, ResultCallback<FamilySolterenRecordModel> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("page", page + "");
        dataParams.put("pagesize", pageSize + "");
        dataParams.put("familyid", familyId);
        // Same string conversion as getFamilyRank: page 3 and pageSize 10 become
        // "page":"3","pagesize":"10".
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<FamilySolterenRecordModel>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<FamilySolterenRecordModel> createCall(Retrofit retrofit) {
                // The reply is typed to FamilySolterenRecordModel and comes from the
                // familyconvene/getlist path, whose name differs from the method's.
                return retrofit.create(FamilyService.class).getSolterenList(body);
            }
        }.start();
    }

}
