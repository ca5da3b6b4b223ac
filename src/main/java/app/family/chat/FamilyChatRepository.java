/*
 * Singleton repository for family group chat requests: loading, sending and marking messages read,
 * listing who is online, posting to the familyconvene endpoint, and checking, setting and lifting
 * chat bans. Every method follows one pattern. When the endpoint takes arguments, it first builds
 * a Gson JSON body from a HashMap. It then starts an anonymous BaseNetResource whose createCall
 * gets a FamilyChatService from the supplied Retrofit and calls one POST endpoint. Methods without
 * arguments post with no body. Results come back only through the ResultCallback, passed to
 * BaseNetResource together with the LifecycleOwner.
 */
package app.family.chat;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.family.FamilySolterenSendModel;
import com.sellavo.libbiz.model.family.FamilyGroupBanStatusModel;
import com.sellavo.libbiz.model.family.FamilyGroupMessage;
import com.sellavo.libbiz.model.family.FamilyGroupOnlineModel;
import com.sellavo.libbiz.model.family.FamilyGroupSendMsgModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

public class FamilyChatRepository {
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static FamilyChatRepository instance;

    /**
     * Double-checked creation: the test inside the lock keeps two threads that both saw null from
     * each building an instance.
     */
    public static FamilyChatRepository getInstance() {
        if (instance == null) {
            synchronized (FamilyChatRepository.class) {
                if (instance == null) {
                    instance = new FamilyChatRepository();
                }
            }
        }
        return instance;
    }


    /**
     * Unlike banOne, this sends no body, so no userid or duration goes with it. The reply type is
     * FamilyGroupSendMsgModel, shared with sendMessage and unbanAll, not BaseResponse.
     */
    public void banAll(LifecycleOwner owner, ResultCallback<FamilyGroupSendMsgModel> callback) {

        new BaseNetResource<FamilyGroupSendMsgModel>(owner, callback) {

            @Override
            public Call<FamilyGroupSendMsgModel> createCall(Retrofit retrofit) {
                FamilyChatService service = retrofit.create(FamilyChatService.class);
                return service.banAll();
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


    /**
     * The text goes under the key message, giving {"message": content}.
     */
    public void sendMessage(LifecycleOwner owner, String content, ResultCallback<FamilyGroupSendMsgModel> callback) {

        Gson gson = new Gson();
        HashMap params = new HashMap();
        params.put("message", content);
        // Built once before start; the anonymous class captures this body, so any later createCall
        // call sends the same content.
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<FamilyGroupSendMsgModel>(owner, callback) {

            @Override
            public Call<FamilyGroupSendMsgModel> createCall(Retrofit retrofit) {
                FamilyChatService service = retrofit.create(FamilyChatService.class);
                return service.sendMessage(body);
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


    /**
     * No body is sent; the reply is parsed as FamilyGroupOnlineModel.
     */
    public void getOnline(LifecycleOwner owner, ResultCallback<FamilyGroupOnlineModel> callback) {

        new BaseNetResource<FamilyGroupOnlineModel>(owner, callback) {

            @Override
            public Call<FamilyGroupOnlineModel> createCall(Retrofit retrofit) {
                FamilyChatService service = retrofit.create(FamilyChatService.class);
                return service.getOnline();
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


     /**
      * No body is sent, so the request names no message id; the reply is a plain BaseResponse.
      */
     public void readMessages(LifecycleOwner owner, ResultCallback<BaseResponse> callback) {

            new BaseNetResource<BaseResponse>(owner, callback) {

                @Override
                public Call<BaseResponse> createCall(Retrofit retrofit) {
                    FamilyChatService service = retrofit.create(FamilyChatService.class);
                    return service.readMessages();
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



    /**
     * Sends {"userid": userId} to unbanone; the reply is a plain BaseResponse, unlike unbanAll.
     */
    public void unbanOne(LifecycleOwner owner, String userId, ResultCallback<BaseResponse> callback) {

        Gson gson = new Gson();
        HashMap params = new HashMap();
        params.put("userid", userId);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<BaseResponse>(owner, callback) {

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                FamilyChatService service = retrofit.create(FamilyChatService.class);
                return service.unbanOne(body);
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


    /**
     * Paging is by cursor: msgId is sent as lastid, and pageSize is sent as a string, so 20 gives
     * "pagesize":"20". With Gson's default settings a null msgId leaves lastid out of the JSON
     * instead of sending null.
     */
    public void getMessages(LifecycleOwner owner, String msgId, int pageSize, ResultCallback<FamilyGroupMessage> callback) {

        Gson gson = new Gson();
        HashMap params = new HashMap();
        params.put("lastid",msgId);
        params.put("pagesize",""+pageSize);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<FamilyGroupMessage>(owner, callback) {

            @Override
            public Call<FamilyGroupMessage> createCall(Retrofit retrofit) {
                FamilyChatService service = retrofit.create(FamilyChatService.class);
                return service.getMessages(body);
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

    /**
     * Counterpart of banAll: it sends no body and uses the same FamilyGroupSendMsgModel reply
     * type.
     */
    public void unbanAll(LifecycleOwner owner, ResultCallback<FamilyGroupSendMsgModel> callback) {

        new BaseNetResource<FamilyGroupSendMsgModel>(owner, callback) {

            @Override
            public Call<FamilyGroupSendMsgModel> createCall(Retrofit retrofit) {
                FamilyChatService service = retrofit.create(FamilyChatService.class);
                return service.unbanAll();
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



    /**
     * Maps the arguments onto the server's keys: referenceCoinType to coin, value to count,
     * receiver to userid and description to remark. Because value stays a String, it goes out as a
     * JSON string, e.g. "count":"100" rather than a number. Posts to the familyconvene add
     * endpoint.
     */
    public void sendSolteren(LifecycleOwner owner, String referenceCoinType, String value, String receiver, String description, ResultCallback<FamilySolterenSendModel> callback) {

        Gson gson = new Gson();
        HashMap params = new HashMap();
        params.put("coin", referenceCoinType);
        params.put("count", value);
        params.put("userid", receiver);
        params.put("remark", description);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<FamilySolterenSendModel>(owner, callback) {

            @Override
            public Call<FamilySolterenSendModel> createCall(Retrofit retrofit) {
                FamilyChatService service = retrofit.create(FamilyChatService.class);
                return service.addSolteren(body);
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


    /**
     * Posts to checkban with no body. checkUserBanStatus posts to the same path with a userid
     * body, and both parse FamilyGroupBanStatusModel.
     */
    public void checkBanStatus(LifecycleOwner owner, ResultCallback<FamilyGroupBanStatusModel> callback) {

        new BaseNetResource<FamilyGroupBanStatusModel>(owner, callback) {

            @Override
            public Call<FamilyGroupBanStatusModel> createCall(Retrofit retrofit) {
                FamilyChatService service = retrofit.create(FamilyChatService.class);
                return service.checkBan();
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


    /**
     * Same path as checkBanStatus, told apart only by the {"userid": userId} body.
     */
    public void checkUserBanStatus(LifecycleOwner owner, String userId, ResultCallback<FamilyGroupBanStatusModel> callback) {

        Gson gson = new Gson();
        HashMap params = new HashMap();
        params.put("userid", userId);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<FamilyGroupBanStatusModel>(owner, callback) {

            @Override
            public Call<FamilyGroupBanStatusModel> createCall(Retrofit retrofit) {
                FamilyChatService service = retrofit.create(FamilyChatService.class);
                return service.checkUserBan(body);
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


    /**
     * sec is sent unchanged as a JSON string under seconds; banOne(owner, id, "600", cb) sends
     * "seconds":"600". No parsing or range check happens here.
     */
    public void banOne(LifecycleOwner owner, String userId, String sec, ResultCallback<BaseResponse> callback) {

        Gson gson = new Gson();
        HashMap params = new HashMap();
        params.put("userid", userId);
        params.put("seconds", sec);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<BaseResponse>(owner, callback) {

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                FamilyChatService service = retrofit.create(FamilyChatService.class);
                return service.banOne(body);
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
