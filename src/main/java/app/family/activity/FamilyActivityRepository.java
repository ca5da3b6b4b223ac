/*
 * Singleton repository that sends family activity requests: moving, listing, adding, editing and
 * deleting entries. Each public method puts its arguments in a HashMap, serializes it with Gson
 * and wraps it as a JSON body via RequestBodies.toJsonBody. It then starts an anonymous
 * BaseNetResource whose createCall gets a FamilyActivityService from the supplied Retrofit and
 * calls the matching POST endpoint. The methods return nothing and share no state besides the
 * singleton; results reach the caller only through the ResultCallback handed to BaseNetResource
 * along with the LifecycleOwner.
 */
package app.family.activity;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.family.FamilyEventListModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

public class FamilyActivityRepository {
    /**
     * Shared instance, created lazily by getInstance rather than when the class loads.
     */
    public static FamilyActivityRepository instance;

    /**
     * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each building one.
     */
    public static FamilyActivityRepository getInstance() {
        if (instance == null) {
            synchronized (FamilyActivityRepository.class) {
                if (instance == null) {
                    instance = new FamilyActivityRepository();
                }
            }
        }
        return instance;
    }


    /**
     * Builds {"id": id, "type": move} and posts it to the move endpoint; move is passed through as
     * given, so the values the server accepts decide what it does.
     */
    public void moveActivity(LifecycleOwner owner, String id, String move, final ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        HashMap params = new HashMap();
        params.put("id", id);
        params.put("type", move);
        // The body is built once, before the request starts, and the anonymous class captures it,
        // so every createCall call sends these same bytes.
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<BaseResponse>(owner, callback) {

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                FamilyActivityService service = retrofit.create(FamilyActivityService.class);
                return service.move(body);
            }

            @Override
            public String getDefaultUrl() {
                // Every request in this repository resolves its relative @POST path against
                // ApiUrls.baseUrl.
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                return null;
            }
        }.start();
    }

    /**
     * Paging numbers are sent as strings: pageIndex 2 and pageSize 20 give "page":"2" and
     * "pagesize":"20". The reply is parsed as FamilyEventListModel rather than BaseResponse.
     */
    public void getActivityList(LifecycleOwner owner, int pageIndex, int pageSize, String familyId, final ResultCallback<FamilyEventListModel> callback) {
        Gson gson = new Gson();
        HashMap params = new HashMap();
        params.put("page", "" + pageIndex);
        params.put("pagesize", "" + pageSize);
        // With Gson's default settings a null familyId leaves the familyid key out of the JSON
        // rather than sending null.
        params.put("familyid", familyId);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<FamilyEventListModel>(owner, callback) {

            @Override
            public Call<FamilyEventListModel> createCall(Retrofit retrofit) {
                FamilyActivityService service = retrofit.create(FamilyActivityService.class);
                return service.getList(body);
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
     * No id is sent; editActivity posts the same banner and image keys plus id to the edit
     * endpoint.
     */
    public void addActivity(LifecycleOwner owner, String banner, String image, final ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        HashMap params = new HashMap();
        params.put("banner", banner);
        params.put("image", image);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<BaseResponse>(owner, callback) {

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                FamilyActivityService service = retrofit.create(FamilyActivityService.class);
                return service.add(body);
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
     * Same keys as addActivity plus id, which selects the entry to change.
     */
    public void editActivity(LifecycleOwner owner, String id, String banner, String image, final ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        HashMap params = new HashMap();
        params.put("id", id);
        params.put("banner", banner);
        params.put("image", image);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<BaseResponse>(owner, callback) {

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                FamilyActivityService service = retrofit.create(FamilyActivityService.class);
                return service.edit(body);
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
     * Only id is sent, and the reply is a plain BaseResponse.
     */
    public void deleteActivity(LifecycleOwner owner, String id, final ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        HashMap params = new HashMap();
        params.put("id", id);
        RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<BaseResponse>(owner, callback) {

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                FamilyActivityService service = retrofit.create(FamilyActivityService.class);
                return service.delete(body);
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
