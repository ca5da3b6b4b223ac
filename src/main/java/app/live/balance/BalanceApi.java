/*
 * Requests the user's fund balance. fetchBalance posts an empty JSON object to
 * BalanceService.getFunds through a one-off BaseNetResource on ApiUrls.baseUrl, and the reply,
 * typed LiveRoomBalanceModel, goes to the caller's callback.
 */
package app.live.balance;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.balance.LiveRoomBalanceModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

public class BalanceApi {

    /**
     * Created lazily under the class lock; the second null check means concurrent first callers
     * share one object.
     */
    public static BalanceApi getInstance() {
        if (instance == null) {
            synchronized (BalanceApi.class) {
                if (instance == null) {
                    instance = new BalanceApi();
                }
            }
        }
        return instance;
    }

    public static BalanceApi instance;

    /**
     * 获取用户余额
     */
    public void fetchBalance(LifecycleOwner lifecycleOwner, ResultCallback<LiveRoomBalanceModel> resultCallback) {
        // The map is left empty, so Gson writes {} and getFunds still gets the JSON body its @Body
        // parameter requires.
        HashMap<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));
        BaseNetResource<LiveRoomBalanceModel> baseNetResource = new BaseNetResource<LiveRoomBalanceModel>(lifecycleOwner, resultCallback) {

            @Override
            public Call<LiveRoomBalanceModel> createCall(Retrofit retrofit) {
                return retrofit.create(BalanceService.class).getFunds(body);
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }

            @Override
            public String initUrls() {
                // Returns null here, whereas AdminApi returns its request tag text from initUrls.
                return null;
            }
        };
        baseNetResource.start();
    }
}
