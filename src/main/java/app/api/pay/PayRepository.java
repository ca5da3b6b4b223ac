/*
 * Starts payment requests against the pay endpoints. Each create method packs paymentid and ruleid
 * into a JSON body of string values. All three post that body to the same /live/pay/create path
 * and differ only in the model type the response Call is declared with. The rules request sends no
 * body at all. Every request runs through an anonymous BaseNetResource whose createCall builds the
 * PayService call and whose callback is the caller's. The class holds no state beyond its lazily
 * created shared instance.
 */
package app.api.pay;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.pay.AliPayModel;
import com.sellavo.libbiz.model.pay.PayCoinInfoModel;
import com.sellavo.libbiz.model.pay.WeChatMiniModel;
import com.sellavo.libbiz.model.pay.WeChatPayModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * description: 支付网络请求入口
 */
public class PayRepository {
    public static PayRepository instance;

    /**
     * Creates the instance on first use; the inner null check stops a thread that waited on the
     * class lock from making a second one.
     */
    public static PayRepository getInstance() {
        if (instance == null) {
            synchronized (PayRepository.class) {
                if (instance == null) {
                    instance = new PayRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Posts the same body to the same path as requestWeChatPay and requestAliPay; the chosen
     * method decides only whether the reply is typed as WeChatMiniModel, WeChatPayModel or
     * AliPayModel.
     */
    public void requestWeChatMiniPay(LifecycleOwner lifecycleOwner, int payId, int ruleId, ResultCallback<WeChatMiniModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap();
        map.put("paymentid", "" + payId);
        // payId 3 and ruleId 12 give {"paymentid":"3","ruleid":"12"}; the values are strings, not
        // JSON numbers.
        map.put("ruleid", "" + ruleId);
        // Built once outside the anonymous class, which captures it; createCall wraps this same
        // body each time it is asked for a call.
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(map));

        BaseNetResource<WeChatMiniModel> resource = new BaseNetResource<WeChatMiniModel>(lifecycleOwner, callback) {

            @Override
            public Call<WeChatMiniModel> createCall(Retrofit method) {
                return method.create(PayService.class).createWeChatMiniPay(requestBody);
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

    public void requestWeChatPay(LifecycleOwner lifecycleOwner, int payId, int ruleId, ResultCallback<WeChatPayModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap();
        map.put("paymentid", "" + payId);
        map.put("ruleid", "" + ruleId);
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(map));

        BaseNetResource<WeChatPayModel> resource = new BaseNetResource<WeChatPayModel>(lifecycleOwner, callback) {

            @Override
            public Call<WeChatPayModel> createCall(Retrofit method) {
                return method.create(PayService.class).createWeChatPay(requestBody);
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

    public void requestPayCoinRules(LifecycleOwner lifecycleOwner, ResultCallback<PayCoinInfoModel> callback) {
        BaseNetResource<PayCoinInfoModel> resource = new BaseNetResource<PayCoinInfoModel>(lifecycleOwner, callback) {

            @Override
            public Call<PayCoinInfoModel> createCall(Retrofit method) {
                return method.create(PayService.class).getPayRules();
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
     * Builds the request exactly as the two WeChat methods do; only the Call type, AliPayModel,
     * differs.
     */
    public void requestAliPay(LifecycleOwner lifecycleOwner, int payId, int ruleId, ResultCallback<AliPayModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap();
        map.put("paymentid", "" + payId);
        map.put("ruleid", "" + ruleId);
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(map));

        BaseNetResource<AliPayModel> resource = new BaseNetResource<AliPayModel>(lifecycleOwner, callback) {

            @Override
            public Call<AliPayModel> createCall(Retrofit method) {
                return method.create(PayService.class).createAliPay(requestBody);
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
