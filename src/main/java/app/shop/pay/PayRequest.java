/*
 * Wraps the payment calls for an order: loading the pay-center data, starting a payment through
 * one of three channel methods with a payId, and cancelling. Each method turns its arguments into
 * a JSON body with Gson and RequestBodies. It then starts an anonymous BaseNetResource tied to the
 * caller's lifecycle owner and callback, which creates the PayService call against
 * ApiUrls.baseUrl.
 */
package app.shop.pay;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.pay.AliPayModel;
import com.sellavo.libbiz.model.pay.WeChatMiniModel;
import com.sellavo.libbiz.model.pay.WeChatPayModel;
import com.sellavo.libbiz.model.shopping.OrderPayMessageModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class PayRequest {
    public static PayRequest instance;

    /**
     * Double-checked lazy creation: the lock is entered only while no instance exists yet.
     */
    public static PayRequest getInstance() {
        if (instance == null) {
            synchronized (PayRequest.class) {
                if (instance == null) {
                    instance = new PayRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Posts {"order_sn": orderSn} to the order-side /shop/order/paycenter path rather than a
     * /shop/pay one, and hands the parsed OrderPayMessageModel to the callback.
     */
    public void loadPayMessage(LifecycleOwner owner, String orderSn, ResultCallback<OrderPayMessageModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("order_sn", orderSn);
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(map));

        new BaseNetResource<OrderPayMessageModel>(owner, callback) {

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<OrderPayMessageModel> createCall(Retrofit retrofit) {
                return retrofit.create(PayService.class).getPayMessage(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();
    }


    public void payWeChat(LifecycleOwner owner, String orderSn,int payId, ResultCallback<WeChatPayModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("order_sn", orderSn);
        // payId is sent as a string, so orderSn "A1" with payId 2 gives
        // {"order_sn":"A1","payid":"2"}.
        map.put("payid",""+payId);
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(map));

        new BaseNetResource<WeChatPayModel>(owner, callback) {

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<WeChatPayModel> createCall(Retrofit retrofit) {
                return retrofit.create(PayService.class).payWeChat(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();
    }

    /**
     * Builds the same body and hits the same /shop/pay/pay endpoint as payWeChat. The method
     * chosen decides only whether the reply is read as AliPayModel, WeChatPayModel or
     * WeChatMiniModel.
     */
    public void payAliPay(LifecycleOwner owner, String orderSn,int payId, ResultCallback<AliPayModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("order_sn", orderSn);
        map.put("payid",""+payId);
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(map));

        new BaseNetResource<AliPayModel>(owner, callback) {

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<AliPayModel> createCall(Retrofit retrofit) {
                return retrofit.create(PayService.class).payAliPay(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();
    }

    /**
     * This is the third variant on /shop/pay/pay; its reply is converted into WeChatMiniModel.
     */
    public void payWeChatMini(LifecycleOwner owner, String orderSn,int payId, ResultCallback<WeChatMiniModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("order_sn", orderSn);
        map.put("payid",""+payId);
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(map));

        new BaseNetResource<WeChatMiniModel>(owner, callback) {

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<WeChatMiniModel> createCall(Retrofit retrofit) {
                return retrofit.create(PayService.class).payWeChatMini(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();
    }

    /**
     * 取消支付
     */
    public void cancelPay(LifecycleOwner owner, String orderSn,ResultCallback<BaseResponse> callback) {
        // Sends only the order number, {"order_sn": orderSn}, and returns a plain BaseResponse
        // with no payment model.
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
                return retrofit.create(PayService.class).cancelPay(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();
    }
}
