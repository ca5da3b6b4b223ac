/*
 * Wraps FamilyMemberService for the member, anchor and manager actions of a family, in the same
 * shape as FamilyApi. Each method builds a string-valued map, turns it into JSON with Gson and
 * RequestBodies.toJsonBody, and starts an anonymous BaseNetResource whose createCall picks the
 * endpoint. The write actions (invite, remove, grant, cancel, change leader) send one user id in
 * the body and hand their int type to the base class as the string returned by initUrls. The list
 * and search calls return null from initUrls instead and, where they take a type, put it in the
 * body as a string.
 */
package app.core.api.family.member;

import androidx.lifecycle.LifecycleOwner;

import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;
import app.api.RequestBodies;
import app.config.ApiUrls;

import com.sellavo.libbiz.model.family.FamilyMemberModel;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;

public class FamilyMemberApi {

    /**
     * getInstance fills this on first use and returns the same object afterwards.
     */
    public static FamilyMemberApi instance;

    public static FamilyMemberApi getInstance() {
        // The outer check avoids the lock once the instance exists; the inner check under the
        // class lock lets a waiting thread reuse the instance just built.
        if (instance == null) {
            synchronized (FamilyMemberApi.class) {
                if (instance == null) {
                    instance = new FamilyMemberApi();
                }
            }
        }
        return instance;
    }

    /**
     * 邀请主播
     */
    public void inviteAnchor(LifecycleOwner lifecycleOwner, String userid, int type, ResultCallback<BaseResponse> resultCallback) {
        // Only the user id goes in the body; type does not, and reaches the base class solely
        // through initUrls below.
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("userid", userid);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                // The int is turned into its decimal text, so type 3 is returned as "3"; the value
                // is neither checked nor limited here.
                return type + "";
            }

            @Override
            public String getDefaultUrl() {
                // Every method in this class returns the same ApiUrls.baseUrl from this override.
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyMemberService.class).inviteAnchor(body);
            }
        }.start();
    }

    /**
     * 变更族长
     */
    public void changeLeader(LifecycleOwner lifecycleOwner, String userid, int type, ResultCallback<BaseResponse> resultCallback) {
        // The key here is leader_userid rather than the userid key used by every other write
        // action, though the argument is still named userid.
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("leader_userid", userid);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return type + "";
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                // Posts to familyapply/changeleader, under the familyapply prefix rather than
                // familymember or familymanager.
                return retrofit.create(FamilyMemberService.class).changeLeader(body);
            }
        }.start();
    }

    /**
     * 邀请成员
     */
    public void inviteMember(LifecycleOwner lifecycleOwner, String userid, int type, ResultCallback<BaseResponse> resultCallback) {
        // Body and type hook identical to inviteAnchor's; only the path, familymember/invite
        // versus familyanchor/invite, tells them apart.
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("userid", userid);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return type + "";
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyMemberService.class).inviteMember(body);
            }
        }.start();
    }

    /**
     * 移除主播
     */
    public void removeAnchor(LifecycleOwner lifecycleOwner, String userid, int type, ResultCallback<BaseResponse> resultCallback) {
        // Same userid body and type hook as removeMember, posted to familyanchor/remove instead of
        // familymember/remove.
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("userid", userid);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return type + "";
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyMemberService.class).removeAnchor(body);
            }
        }.start();
    }

    /**
     * 取消管理员
     */
    public void cancelManager(LifecycleOwner lifecycleOwner, String userid, int type, ResultCallback<BaseResponse> resultCallback) {
        // Pairs with grantManager: same single userid key and type hook, posted to
        // familymanager/cancel instead of grant.
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("userid", userid);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return type + "";
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyMemberService.class).cancelManager(body);
            }
        }.start();
    }

    /**
     * 移除成员
     */
    public void removeMember(LifecycleOwner lifecycleOwner, String userid, int type, ResultCallback<BaseResponse> resultCallback) {
        // Removes through familymember/remove with only userid in the body and type passed through
        // initUrls.
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("userid", userid);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return type + "";
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyMemberService.class).removeMember(body);
            }
        }.start();
    }

    /**
     * 获取成员列表(所有人员的)
     */
    public void getMemberList(LifecycleOwner lifecycleOwner, int page, int pageSize, String familyid, String type, ResultCallback<FamilyMemberModel> resultCallback) {
        // Here type is a String and goes into the body as given, not through initUrls; page 2 and
        // pageSize 10 give "page":"2","pagesize":"10".
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("page", page + "");
        dataParams.put("pagesize", pageSize + "");
        dataParams.put("familyid", familyid);
        dataParams.put("type", type);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<FamilyMemberModel>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                // null, as for every list and search call in this class.
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<FamilyMemberModel> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyMemberService.class).getMemberList(body);
            }
        }.start();
    }

    /**
     * 获取主播列表(只有分组主播)
     */
    public void getAnchorList(LifecycleOwner lifecycleOwner, int page, int pageSize, String familyid, ResultCallback<FamilyMemberModel> resultCallback) {
        // Same paging and familyid keys as getMemberList but no type key, posted to
        // familyanchor/getlist.
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("page", page + "");
        dataParams.put("pagesize", pageSize + "");
        dataParams.put("familyid", familyid);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<FamilyMemberModel>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<FamilyMemberModel> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyMemberService.class).getAnchorList(body);
            }
        }.start();
    }

    /**
     * 检索主播列表搜索
     */
    public void searchAnchor(LifecycleOwner lifecycleOwner, String keyword, String familyid, ResultCallback<FamilyMemberModel> resultCallback) {
        // keyword + "" turns a null keyword into the text "null", so the request searches for that
        // word; familyid has no such conversion and stays null, and no page or pagesize keys are
        // sent.
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("keyword", keyword + "");
        dataParams.put("familyid", familyid);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<FamilyMemberModel>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<FamilyMemberModel> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyMemberService.class).searchAnchor(body);
            }
        }.start();
    }

    /**
     * 检索成员搜索
     */
    public void searchMember(LifecycleOwner lifecycleOwner, String keyword, String familyid, String type, ResultCallback<FamilyMemberModel> resultCallback) {
        // Same keys as searchAnchor plus a type string taken as given; like searchAnchor it sends
        // no paging keys.
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("keyword", keyword + "");
        dataParams.put("familyid", familyid);
        dataParams.put("type", type);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<FamilyMemberModel>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<FamilyMemberModel> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyMemberService.class).searchMember(body);
            }
        }.start();
    }

    /**
     * 指定管理员
     */
    public void grantManager(LifecycleOwner lifecycleOwner, String userid, int type, ResultCallback<BaseResponse> resultCallback) {
        // Same single userid key and type hook as cancelManager, posted to familymanager/grant.
        Gson gson = new Gson();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("userid", userid);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(dataParams));
        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public String initUrls() {
                return type + "";
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(FamilyMemberService.class).grantManager(body);
            }
        }.start();
    }

}
