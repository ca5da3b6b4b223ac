/*
 * Shared wrapper for the two calls on a shared red packet: grabbing it and reading its details.
 * Both send the same single-field JSON body keyed redbagid. Each starts an anonymous
 * BaseNetResource bound to the caller's LifecycleOwner and callback, against ApiUrls.baseUrl with
 * a null initUrls. They differ only in the service method and the reply model.
 */
package app.solteren;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.solteren.SolterenRedPacketDetailModel;
import com.sellavo.libbiz.model.solteren.SolterenRedPacketGetModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 红包共抢
 */
public class SolterenRedPacketApi {

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static SolterenRedPacketApi instance;

    /**
     * Checks for null once without the lock and again inside it, so two first callers that both
     * saw null do not each build an instance.
     */
    public static SolterenRedPacketApi getInstance() {
        if (instance == null) {
            synchronized (SolterenRedPacketApi.class) {
                if (instance == null) {
                    instance = new SolterenRedPacketApi();
                }
            }
        }
        return instance;
    }

    /**
     * Grab attempt whose outcome is parsed as SolterenRedPacketGetModel and delivered through the
     * callback, not returned.
     */
    public void grabRedPacket(LifecycleOwner owner, String redBagId, ResultCallback<SolterenRedPacketGetModel> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("redbagid", redBagId);
        RequestBody jsonBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<SolterenRedPacketGetModel>(owner, resultCallback) {
            @Override
            public Call<SolterenRedPacketGetModel> createCall(Retrofit retrofit) {
                return retrofit.create(SolterenRedPacketService.class).grabRedPacket(jsonBody);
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
     * Sends the same redbagid body as grabRedPacket, but the reply is parsed as
     * SolterenRedPacketDetailModel.
     */
    public void getRedPacketDetail(LifecycleOwner owner, String redBagId, ResultCallback<SolterenRedPacketDetailModel> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("redbagid", redBagId);
        RequestBody jsonBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<SolterenRedPacketDetailModel>(owner, resultCallback) {
            @Override
            public Call<SolterenRedPacketDetailModel> createCall(Retrofit retrofit) {
                return retrofit.create(SolterenRedPacketService.class).getRedPacketDetail(jsonBody);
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
