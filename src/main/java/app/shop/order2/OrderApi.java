/*
 * Posts two order requests. confirmOrder sends the chosen products to the settle endpoint, and
 * submitOrder sends them again with an address id and a note to the commit endpoint. Both build
 * the body with org.json, embedding the Gson form of the product list as a nested array. Both then
 * start an anonymous BaseNetResource against ApiUrls.baseUrl with the given callback.
 */
package app.shop.order2;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.shopping.ConfirmOrderModel;
import com.sellavo.libbiz.model.shopping.ProductBean;
import com.sellavo.libbiz.model.shopping.SubmitOrderModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单接口
 */
public class OrderApi {

    public static OrderApi instance;

    public static OrderApi getInstance() {
        if (instance == null) {
            synchronized (OrderApi.class) {
                if (instance == null) {
                    instance = new OrderApi();
                }
            }
        }

        return instance;
    }

    /**
     * 获取订单确认数据
     */
    public void confirmOrder(LifecycleOwner lifecycleOwner, List<ProductBean> productBeanList, final ResultCallback<ConfirmOrderModel> resultCallback) {
        Gson gson = new Gson();
        JSONObject jsonObject = new JSONObject();
        try {
            // Gson writes the beans as JSON text and JSONArray parses it back, so the list nests
            // as a real array instead of as one quoted string.
            jsonObject.put("product", new JSONArray(gson.toJson(productBeanList)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBodies.toJsonBody(jsonObject.toString());
        new BaseNetResource<ConfirmOrderModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<ConfirmOrderModel> createCall(Retrofit retrofit) {
                return retrofit.create(OrderService.class).settleOrder	(requestBody);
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
     * 提交订单
     */
    public void submitOrder(LifecycleOwner lifecycleOwner,
                            int addressid,
                            List<ProductBean> productBeanList,
                            String remark,
                            final ResultCallback<SubmitOrderModel> resultCallback) {
        Gson gson = new Gson();
        JSONObject jsonObject = new JSONObject();
        try {
            // The array is parsed first, so if parsing fails none of addressid, product or note is
            // put and the body sent is {}.
            JSONArray jsonArray = new JSONArray(gson.toJson(productBeanList));
            // addressid goes as a string, so 15 becomes "15", and the remark is sent under the key
            // note.
            jsonObject.put("addressid", addressid + "");
            jsonObject.put("product", jsonArray);
            jsonObject.put("note", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBodies.toJsonBody(jsonObject.toString());
        new BaseNetResource<SubmitOrderModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<SubmitOrderModel> createCall(Retrofit retrofit) {
                return retrofit.create(OrderService.class).commitOrder(requestBody);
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
