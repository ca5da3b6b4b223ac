/*
 * Wraps the shipping-address endpoints of AddressService: listing, adding, editing and deleting.
 * The three write methods first turn their arguments into a flat JSON object. Then, like the list
 * call, they start an anonymous BaseNetResource whose createCall builds the AddressService proxy,
 * whose default URL is ApiUrls.baseUrl and whose initUrls is null. Add, edit and delete reply with
 * a plain BaseResponse, while the list reply is parsed as ShippingAddressModel.
 */
package app.shop.address;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.shopping.ShippingAddressModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 收货地址接口
 */
public class AddressApi {

    public static AddressApi instance;

    /**
     * Uses the same lazy creation as the other API classes: the inner check under the class lock
     * stops a second construction.
     */
    public static AddressApi getInstance() {
        if (instance == null) {
            synchronized (AddressApi.class) {
                if (instance == null) {
                    instance = new AddressApi();
                }
            }
        }

        return instance;
    }

    /**
     * 获取地址列表
     */
    public void loadAddressList(LifecycleOwner lifecycleOwner, final ResultCallback<ShippingAddressModel> resultCallback) {
        // No body is built; the list is requested with a bare POST.
        new BaseNetResource<ShippingAddressModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<ShippingAddressModel> createCall(Retrofit retrofit) {
                return retrofit.create(AddressService.class).getAddressList();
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
     * 添加地址
     */
    public void addAddress(LifecycleOwner lifecycleOwner,
                           String username,
                           String mobile,
                           String province,
                           String city,
                           String district,
                           String detail,
                           int is_default,
                           ResultCallback<BaseResponse> resultCallback) {
        Gson gson = new Gson();
        HashMap params = new HashMap<String, String>();
        // Adding an empty string turns username and mobile into text even when they are null, so a
        // null becomes the four letters null. province, city, district and detail are put
        // unchanged.
        params.put("username", username + "");
        params.put("mobile", mobile + "");
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("detail", detail);
        // The int flag is sent as a string under the key default, so is_default 1 becomes
        // "default":"1".
        params.put("default", is_default + "");

        // The body is serialized before start() and captured by createCall, and the raw HashMap
        // gives no fixed key order in the JSON text.
        RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        // BaseResponse is the reply type for every write call, so callbacks get no address model
        // back.
        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(AddressService.class).addAddress(requestBody);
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
     * 地址编辑
     */
    public void editAddress(LifecycleOwner lifecycleOwner,
                            int addressId,
                            String username,
                            String mobile,
                            String province,
                            String city,
                            String district,
                            String detail,
                            int is_default,
                            ResultCallback<BaseResponse> resultCallback) {
        Gson gson = new Gson();
        HashMap params = new HashMap<String, String>();
        // Edit sends the same fields as add, plus the id as a string under addressid, so addressId
        // 42 becomes "addressid":"42".
        params.put("addressid", addressId + "");
        params.put("username", username + "");
        params.put("mobile", mobile + "");
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("detail", detail);
        params.put("default", is_default + "");

        RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(AddressService.class).editAddress(requestBody);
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
     * 删除地址
     */
    public void deleteAddress(LifecycleOwner lifecycleOwner,
                              int addressId,
                              ResultCallback<BaseResponse> resultCallback) {
        Gson gson = new Gson();
        HashMap params = new HashMap<String, String>();
        // Only the id is sent, giving {"addressid":"7"} for addressId 7.
        params.put("addressid", addressId + "");
        RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(AddressService.class).deleteAddress(requestBody);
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
