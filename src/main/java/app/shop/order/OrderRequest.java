/*
 * Sends the order-management calls to the server: list, count, detail, confirm, cancel and delete.
 * Each public method packs its arguments into a string map, Gson turns the map into a JSON object,
 * and RequestBodies wraps it. An anonymous BaseNetResource, bound to the caller's lifecycle owner
 * and callback, then creates the matching OrderService call against ApiUrls.baseUrl and starts it.
 * Nothing is shared between calls except the lazily created singleton.
 */
package app.shop.order;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.shopping.AllOrderModel;
import com.sellavo.libbiz.model.shopping.OrderCountModel;
import com.sellavo.libbiz.model.shopping.OrderDetailModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class OrderRequest {
    public static OrderRequest instance;

    /**
     * The unsynchronised test skips locking once the instance exists. The repeated test inside the
     * lock keeps racing first callers from each building their own instance.
     */
    public static OrderRequest getInstance() {
        if (instance == null) {
            synchronized (OrderRequest.class) {
                if (instance == null) {
                    instance = new OrderRequest();
                }
            }
        }
        return instance;
    }

    /**
     * 删除订单
     */
    public void deleteOrder(LifecycleOwner owner, String orderSn, ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("order_sn", orderSn);
        // The body is built before the anonymous resource exists and is held in a final local, so
        // createCall sends exactly this JSON, for example {"order_sn":"A1"} for orderSn "A1".
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(map));

        new BaseNetResource<BaseResponse>(owner, callback) {

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                // A fresh OrderService proxy is created for each call. It posts the captured body
                // to /shop/order/del, and the reply is parsed as BaseResponse for the callback.
                return retrofit.create(OrderService.class).deleteOrder(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();
    }

    /**
     * Builds the same single-key body as deleteOrder; only the /shop/order/detail endpoint and the
     * OrderDetailModel result differ.
     */
    public void getOrderDetail(LifecycleOwner owner, String orderSn, ResultCallback<OrderDetailModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("order_sn", orderSn);
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(map));

        new BaseNetResource<OrderDetailModel>(owner, callback) {

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<OrderDetailModel> createCall(Retrofit retrofit) {
                return retrofit.create(OrderService.class).getOrderDetail(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();
    }

    public void loadOrders(LifecycleOwner owner, int page, int pageSize, int status,ResultCallback<AllOrderModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        // Numbers travel as JSON strings: page 2, pageSize 20 and status 1 give "page":"2",
        // "pagesize":"20" and "status":"1", in whatever key order the HashMap yields.
        map.put("page", ""+page);
        map.put("pagesize", ""+pageSize);
        // status 为 -1 时传空字符串
        map.put("status", status == -1 ? "" : "" + status);
        // When status is -1 the status key is still sent, holding an empty value rather than being
        // left out of the object.
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(map));

        new BaseNetResource<AllOrderModel>(owner, callback) {

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<AllOrderModel> createCall(Retrofit retrofit) {
                return retrofit.create(OrderService.class).getOrderList(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();
    }

    /**
     * 确认订单
     */
    public void confirmOrder(LifecycleOwner owner, String orderSn, ResultCallback<BaseResponse> callback) {
        // Uses the same body shape as deleteOrder, posted to /shop/order/confirm; the callback
        // receives only a BaseResponse.
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("order_sn", orderSn);
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(map));

        new BaseNetResource<BaseResponse>(owner, callback) {

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(OrderService.class).confirmOrder(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();

    }

    /**
     * 取消订单
     */
    public void cancelOrder(LifecycleOwner owner, String orderSn,String cancelReason,ResultCallback<BaseResponse> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("order_sn", orderSn);
        // The body carries two keys, so orderSn "A1" with cancelReason "late" gives
        // {"order_sn":"A1","cancel_reason":"late"}, the reason passed in unchanged.
        map.put("cancel_reason", cancelReason);
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(map));

        new BaseNetResource<BaseResponse>(owner, callback) {

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(OrderService.class).cancelOrder(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();
    }

    public void loadOrderCount(LifecycleOwner owner,ResultCallback<OrderCountModel> callback) {

        new BaseNetResource<OrderCountModel>(owner, callback) {

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<OrderCountModel> createCall(Retrofit retrofit) {
                return retrofit.create(OrderService.class).getOrderCount();
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();
    }

}
