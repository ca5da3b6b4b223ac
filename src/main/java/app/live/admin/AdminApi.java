/*
 * Builds and starts the add-admin and remove-admin requests. Each method turns the adminid into a
 * JSON body, then wraps it in an anonymous BaseNetResource. That resource's createCall binds the
 * body to one AdminService endpoint, and its getDefaultUrl points at ApiUrls.baseUrl. Calling
 * start() hands control to BaseNetResource, which was built with the caller's lifecycle owner and
 * callback. The two methods match apart from the endpoint createCall picks.
 */
package app.live.admin;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Changes a room's admins. Both calls post {"adminid": ...}; requestTag is not in the body and
 * reaches BaseNetResource only through initUrls, which hands it back as the callback's tag.
 */
public class AdminApi {

    /**
     * Creates the shared instance lazily on the first call. The null check repeated inside the
     * class lock keeps two threads that both saw null from each building one.
     */
    public static AdminApi getInstance() {
        if (instance == null) {
            synchronized (AdminApi.class) {
                if (instance == null) {
                    instance = new AdminApi();
                }
            }
        }
        return instance;
    }

    public static AdminApi instance;

    public void cancelAdmin(LifecycleOwner lifecycleOwner, String adminid, int requestTag, ResultCallback<BaseResponse> resultCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adminid", adminid);
        Gson gson = new Gson();
        // The body is built once and captured by createCall, so adminid "7" gives the body
        // {"adminid":"7"} whenever the call is created.
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));
        BaseNetResource<BaseResponse> baseNetResource = new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(AdminService.class).cancelAdmin(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                // Decimal text of the request tag, e.g. requestTag 42 gives "42".
                return "" + requestTag;
            }
        };
        baseNetResource.start();
    }

    /**
     * Body and tag handling match cancelAdmin, so the same adminid gives the same body here,
     * posted to the add endpoint.
     */
    public void addAdmin(LifecycleOwner lifecycleOwner, String adminid, int requestTag, ResultCallback<BaseResponse> resultCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adminid", adminid);
        Gson gson = new Gson();
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));
        BaseNetResource<BaseResponse> baseNetResource = new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(AdminService.class).addAdmin(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                // Gives the same decimal tag text as cancelAdmin, so a callback shared by both
                // calls can tell them apart by the tags the caller passes.
                return "" + requestTag;
            }
        };
        baseNetResource.start();
    }
}
