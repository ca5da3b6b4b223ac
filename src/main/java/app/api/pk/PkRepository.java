/*
 * Turns each PK action into one POST. The method packs its arguments into a flat JSON object whose
 * values are all strings and wraps it with RequestBodies.toJsonBody. It then starts an anonymous
 * BaseNetResource whose createCall builds the matching PkService call. The callback is passed
 * straight into that resource, so results reach the caller only through it; no method returns or
 * stores anything. getInstance lazily creates one shared instance, and the methods keep no state
 * between calls.
 */
package app.api.pk;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.pk.PkOnlineAnchorModel;
import com.sellavo.libbiz.model.pk.StreamPKStartModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * description: PK 业务网络请求入口
 */
public class PkRepository {
    public static PkRepository instance;

    /**
     * Creates the instance on first use; the inner null check stops a thread that waited on the
     * class lock from making a second one.
     */
    public static PkRepository getInstance() {
        if (instance == null) {
            synchronized (PkRepository.class) {
                if (instance == null) {
                    instance = new PkRepository();
                }
            }
        }
        return instance;
    }

    /**
     * startPk and applyPk send the same to_userid and duration body to different paths,
     * /live/pk/start and /live/pk/apply. startPk's reply is typed StreamPKStartModel, while
     * applyPk's is only BaseResponse.
     */
    public void startPk(LifecycleOwner lifecycleOwner, String toUserid, int duration,
                        ResultCallback<StreamPKStartModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap();
        map.put("to_userid", toUserid);
        // A duration of 300 is sent as the string "300". A null toUserid is left out of the body
        // by Gson rather than sent as null.
        map.put("duration", "" + duration);
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(map));

        BaseNetResource<StreamPKStartModel> resource = new BaseNetResource<StreamPKStartModel>(lifecycleOwner, callback) {

            @Override
            public Call<StreamPKStartModel> createCall(Retrofit method) {
                return method.create(PkService.class).startPk(requestBody);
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

        resource.start();
    }

    /**
     * surrenderPk and finishPk build an identical {"tag": ...} body and differ only in path,
     * /live/pk/surrender versus /live/pk/finish, so nothing here catches a call to the wrong one.
     */
    public void surrenderPk(LifecycleOwner lifecycleOwner, String tag, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap();
        // A null tag is omitted by Gson, leaving the body as {}.
        map.put("tag", tag);
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(map));

        BaseNetResource<BaseResponse> resource = new BaseNetResource<BaseResponse>(lifecycleOwner, callback) {

            @Override
            public Call<BaseResponse> createCall(Retrofit method) {
                return method.create(PkService.class).surrenderPk(requestBody);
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

        resource.start();
    }

    /**
     * Pages through anchors with the same page and pagesize string keys as the activity list: page
     * 1 with pageSize 10 sends {"page":"1","pagesize":"10"}.
     */
    public void getOnlineAnchors(LifecycleOwner lifecycleOwner, int page, int pageSize,
                                 ResultCallback<PkOnlineAnchorModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap();
        map.put("page", "" + page);
        map.put("pagesize", "" + pageSize);
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(map));

        BaseNetResource<PkOnlineAnchorModel> resource = new BaseNetResource<PkOnlineAnchorModel>(lifecycleOwner, callback) {

            @Override
            public Call<PkOnlineAnchorModel> createCall(Retrofit method) {
                return method.create(PkService.class).getOnlineAnchors(requestBody);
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

        resource.start();
    }

    public void finishPk(LifecycleOwner lifecycleOwner, String tag, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap();
        map.put("tag", tag);
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(map));

        BaseNetResource<BaseResponse> resource = new BaseNetResource<BaseResponse>(lifecycleOwner, callback) {

            @Override
            public Call<BaseResponse> createCall(Retrofit method) {
                return method.create(PkService.class).finishPk(requestBody);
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

        resource.start();
    }

    /**
     * Nothing here checks toUserid or duration; any value, including zero or a negative duration,
     * is sent in its string form.
     */
    public void applyPk(LifecycleOwner lifecycleOwner, String toUserid, int duration, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap();
        map.put("to_userid", toUserid);
        map.put("duration", "" + duration);
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(map));

        BaseNetResource<BaseResponse> resource = new BaseNetResource<BaseResponse>(lifecycleOwner, callback) {

            @Override
            public Call<BaseResponse> createCall(Retrofit method) {
                return method.create(PkService.class).applyPk(requestBody);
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

        resource.start();
    }

    /**
     * Sends only to_userid, with no duration, to /live/pk/cancel.
     */
    public void cancelPk(LifecycleOwner lifecycleOwner, String toUserid, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap();
        map.put("to_userid", toUserid);
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(map));

        BaseNetResource<BaseResponse> resource = new BaseNetResource<BaseResponse>(lifecycleOwner, callback) {

            @Override
            public Call<BaseResponse> createCall(Retrofit method) {
                return method.create(PkService.class).cancelPk(requestBody);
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

        resource.start();
    }

    /**
     * Uses from_userid where applyPk and cancelPk use to_userid.
     */
    public void respondPk(LifecycleOwner lifecycleOwner, String fromUserid, int agree, int duration,
                          ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap();
        map.put("from_userid", fromUserid);
        // agree has no range check and is sent as a string, so agree 1 with duration 300 gives
        // "agree":"1","duration":"300".
        map.put("agree", "" + agree);
        map.put("duration", "" + duration);
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(map));

        BaseNetResource<BaseResponse> resource = new BaseNetResource<BaseResponse>(lifecycleOwner, callback) {

            @Override
            public Call<BaseResponse> createCall(Retrofit method) {
                return method.create(PkService.class).respondPk(requestBody);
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

        resource.start();
    }

    /**
     * Its reply is typed StreamPKStartModel, the same as startPk, so one callback type can take
     * both the start reply and this query. The body carries anchorid and tag.
     */
    public void getPkInfo(LifecycleOwner lifecycleOwner, String anchorId, String tag,
                          ResultCallback<StreamPKStartModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap();
        map.put("anchorid", anchorId);
        map.put("tag", tag);
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(map));

        BaseNetResource<StreamPKStartModel> resource = new BaseNetResource<StreamPKStartModel>(lifecycleOwner, callback) {

            @Override
            public Call<StreamPKStartModel> createCall(Retrofit method) {
                // Asks the given Retrofit for a PkService each time; this class caches no service
                // instance.
                return method.create(PkService.class).getPkInfo(requestBody);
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

        resource.start();
    }
}
