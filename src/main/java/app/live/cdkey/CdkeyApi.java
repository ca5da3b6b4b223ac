/*
 * Redeems a code. exchangeCdkey wraps the code in a one-field JSON body and binds it to
 * CdkeyService.exchangeCdkey inside an anonymous BaseNetResource aimed at ApiUrls.baseUrl. It then
 * starts that resource, and the BaseResponse goes to the caller's callback.
 */
package app.live.cdkey;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 兑换码Api
 */
public class CdkeyApi {

    /**
     * The first call builds the instance inside the class lock; the inner null check stops a
     * racing second caller from replacing it.
     */
    public static CdkeyApi getInstance() {
        if (instance == null) {
            synchronized (CdkeyApi.class) {
                if (instance == null) {
                    instance = new CdkeyApi();
                }
            }
        }
        return instance;
    }

    public static CdkeyApi instance;

    /**
     * 兑换操作
     */
    public void exchangeCdkey(LifecycleOwner lifecycleOwner, String code, ResultCallback<BaseResponse> resultCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        Gson gson = new Gson();
        // For code "AB12" the body is {"code":"AB12"}.
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));
        BaseNetResource<BaseResponse> baseNetResource = new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(CdkeyService.class).exchangeCdkey(body);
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
        baseNetResource.start();
    }
}
