/*
 * Fetches the shipping detail of one order. fetchDetail turns the order number into a JSON body
 * through Gson and RequestBodies. It then starts an anonymous BaseNetResource bound to the
 * caller's lifecycle owner and callback, whose createCall posts that body through LogisticsService
 * against ApiUrls.baseUrl. The singleton holds no state of its own.
 */
package app.shop.logistics;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.shopping.LogisticsMsgModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class LogisticsRequest {
    public static LogisticsRequest instance;

    /**
     * Lazily creates the shared instance. The lock is taken only while the field is still null,
     * and the second check inside it stops two threads that both saw null from each creating one.
     */
    public static LogisticsRequest getInstance() {
        if (instance == null) {
            synchronized (LogisticsRequest.class) {
                if (instance == null) {
                    instance = new LogisticsRequest();
                }
            }
        }
        return instance;
    }

    /**
     * 加载物流详细信息
     */
    public void fetchDetail(LifecycleOwner owner, String orderSn, ResultCallback<LogisticsMsgModel> callback) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("order_sn", orderSn);
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(map));

        new BaseNetResource<LogisticsMsgModel>(owner, callback) {

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public Call<LogisticsMsgModel> createCall(Retrofit retrofit) {
                return retrofit.create(LogisticsService.class).fetchShipDetail(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();
    }
}
