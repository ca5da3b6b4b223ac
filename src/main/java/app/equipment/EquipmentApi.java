/*
 * Wraps the equipment (props) endpoints of EquipmentService in one shared object. Each public
 * method packs its arguments into a string-to-string map and serializes it with Gson.
 * RequestBodies turns the result into a JSON body, which goes to an anonymous BaseNetResource
 * whose createCall builds the matching Retrofit call. That resource is bound to the caller's
 * LifecycleOwner and result callback, targets ApiUrls.baseUrl, returns null from initUrls and is
 * launched with start(). Results arrive only through the callback, since every method is void.
 * Apart from its singleton reference, the class keeps no state between calls.
 */
package app.equipment;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.equipment.BuyEquipmentModel;
import com.sellavo.libbiz.model.equipment.EquipmentMountModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 装备
 */
public class EquipmentApi {

    /**
     * Shared instance, created on the first getInstance call; it is public and writable, so code
     * outside getInstance can also replace it.
     */
    public static EquipmentApi instance;

    /**
     * The outer null test skips the lock once the instance exists, and the inner test under the
     * class lock stops two first callers that both saw null from each building one.
     */
    public static EquipmentApi getInstance() {
        if (instance == null) {
            synchronized (EquipmentApi.class) {
                if (instance == null) {
                    instance = new EquipmentApi();
                }
            }
        }
        return instance;
    }

    /**
     * Requests one page of the props list. page and pagesize are sent as decimal strings, so page
     * 2 and pagesize 20 give {"page":"2","pagesize":"20","props":...}. A null props is left out of
     * the JSON, because Gson skips null map values by default.
     */
    public void getPropList(LifecycleOwner owner, int page, int pagesize, String props, ResultCallback<EquipmentMountModel> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pagesize", pagesize + "");
        params.put("props", props);
        // The body is built before the resource so the anonymous createCall can capture it as an
        // effectively final local.
        RequestBody jsonBody = RequestBodies.toJsonBody(gson.toJson(params));

        // createCall returns a new Call to queryPropList each time it is invoked, always with the
        // same body captured above.
        new BaseNetResource<EquipmentMountModel>(owner, resultCallback) {
            @Override
            public Call<EquipmentMountModel> createCall(Retrofit retrofit) {
                return retrofit.create(EquipmentService.class).queryPropList(jsonBody);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                // Returns null here, whereas inviteFamilyAnchor passes its type argument through
                // this same hook.
                return null;
            }
        }.start();
    }

    /**
     * Sends the same page, pagesize and props body as getPropList and posts it to the shop listing
     * endpoint; the two differ only in the service method chosen in createCall.
     */
    public void getShopProps(LifecycleOwner owner, int page, int pagesize, String props, ResultCallback<EquipmentMountModel> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pagesize", pagesize + "");
        params.put("props", props);
        RequestBody jsonBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<EquipmentMountModel>(owner, resultCallback) {
            @Override
            public Call<EquipmentMountModel> createCall(Retrofit retrofit) {
                return retrofit.create(EquipmentService.class).queryShopProps(jsonBody);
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
     * Purchase request: tag, dataid and props are sent as given, with no conversion, and the reply
     * is parsed as BuyEquipmentModel rather than the list model.
     */
    public void buyProp(LifecycleOwner owner, String tag, String dataid, String props, ResultCallback<BuyEquipmentModel> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("tag",tag);
        params.put("dataid", dataid);
        params.put("props", props);
        RequestBody jsonBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<BuyEquipmentModel>(owner, resultCallback) {
            @Override
            public Call<BuyEquipmentModel> createCall(Retrofit retrofit) {
                return retrofit.create(EquipmentService.class).payProp(jsonBody);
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
     * Sends only dataid and props; the reply is a plain BaseResponse, so the callback receives a
     * status but no item list.
     */
    public void selectProp(LifecycleOwner owner, String dataid, String props, ResultCallback<BaseResponse> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("dataid", dataid);
        params.put("props", props);
        RequestBody jsonBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<BaseResponse>(owner, resultCallback) {
            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(EquipmentService.class).selectProp(jsonBody);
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
     * Takes the same two fields as selectProp and differs only in the endpoint chosen in
     * createCall.
     */
    public void dismountProp(LifecycleOwner owner, String dataid, String props, ResultCallback<BaseResponse> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("dataid", dataid);
        params.put("props", props);
        RequestBody jsonBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<BaseResponse>(owner, resultCallback) {
            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(EquipmentService.class).dismountProp(jsonBody);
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
     * Sends a single-field body {"giftid": ...} to the package deletion path rather than a props
     * path.
     */
    public void deletePackage(LifecycleOwner owner, String giftid, ResultCallback<BaseResponse> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("giftid", giftid);
        RequestBody jsonBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<BaseResponse>(owner, resultCallback) {
            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(EquipmentService.class).deletePackage(jsonBody);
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
     * A third paged listing with the same body shape as getPropList and getShopProps, routed to
     * the paid-props endpoint.
     */
    public void getPaidProps(LifecycleOwner owner, int page, int pagesize, String props, ResultCallback<EquipmentMountModel> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pagesize", pagesize + "");
        params.put("props", props);
        RequestBody jsonBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<EquipmentMountModel>(owner, resultCallback) {
            @Override
            public Call<EquipmentMountModel> createCall(Retrofit retrofit) {
                return retrofit.create(EquipmentService.class).queryPaidProps(jsonBody);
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
