/*
 * Loads a goods item's details and adds a product to the cart through GoodsService. Each method
 * packs its arguments into a string map, serializes it with Gson and wraps it with RequestBodies.
 * It then starts an anonymous BaseNetResource that creates the service call against the shared
 * base URL, with initUrls returning null. The class is reached through its lazily created shared
 * instance.
 */
package app.shop.goods;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.shopping.CommodityDetailsModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

public class GoodsApi {
    public static GoodsApi instance;

    /**
     * Rechecks under the class lock so concurrent first calls construct only one instance.
     */
    public static GoodsApi getInstance() {
        if (instance == null) {
            synchronized (GoodsApi.class) {
                if (instance == null) {
                    instance = new GoodsApi();
                }
            }
        }
        return instance;
    }

    public void getGoodsDetail(LifecycleOwner owner, String id, ResultCallback<CommodityDetailsModel> callback) {
        Gson gson = new Gson();
        HashMap<String, String> param = new HashMap<>();
        // The id is sent unchanged as goodsid, the only field.
        param.put("goodsid", id);

        String data = gson.toJson(param);
        RequestBody body = RequestBodies.toJsonBody(data);

        new BaseNetResource<CommodityDetailsModel>(owner, callback) {

            @Override
            public Call<CommodityDetailsModel> createCall(Retrofit retrofit) {
                return retrofit.create(GoodsService.class).getGoodsDetail(body);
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

    public void addToCart(LifecycleOwner owner, String productId, int num, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        HashMap<String, String> param = new HashMap<>();
        // productId is already text while num is converted, so adding 2 of product "88" sends
        // productid "88" and num "2".
        param.put("productid", productId);
        param.put("num", num + "");

        String data = gson.toJson(param);
        RequestBody body = RequestBodies.toJsonBody(data);

        new BaseNetResource<BaseResponse>(owner, callback) {

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(GoodsService.class).addToCart(body);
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
