/*
 * Shared wrapper for the face verification calls in FaceVerifyService. Each method builds an
 * anonymous BaseNetResource bound to the caller's LifecycleOwner and callback, points it at
 * ApiUrls.baseUrl with a null initUrls, and starts it. Results come back only through the
 * callback. getFaceInfo sends no body, submitFaceInfo sends the identity fields and certifyFace
 * sends an order number.
 */
package app.faceverify;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.faceverify.FaceVerifyModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 人脸识别
 */
public class FaceVerifyApi {

    /**
     * Shared instance, created on the first getInstance call; being public, it can also be
     * reassigned from outside.
     */
    public static FaceVerifyApi instance;

    /**
     * Double-checked creation: the lock is taken only while the instance is still null, and the
     * second test inside it keeps concurrent first callers from building two.
     */
    public static FaceVerifyApi getInstance() {
        if (instance == null) {
            synchronized (FaceVerifyApi.class) {
                if (instance == null) {
                    instance = new FaceVerifyApi();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches face info with no parameters. The Call carries no body, yet it goes to the same path
     * that submitFaceInfo posts to.
     */
    public void getFaceInfo(LifecycleOwner owner, ResultCallback<FaceVerifyModel> resultCallback) {

        new BaseNetResource<FaceVerifyModel>(owner, resultCallback) {
            @Override
            public Call<FaceVerifyModel> createCall(Retrofit retrofit) {
                return retrofit.create(FaceVerifyService.class).queryFaceInfo();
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
     * The JSON keys differ from the parameter names: realName goes out as realname and idNumber as
     * id_number, while scene is sent unchanged.
     */
    public void submitFaceInfo(LifecycleOwner owner, String scene, String realName, String idNumber, ResultCallback<FaceVerifyModel> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("scene", scene);
        params.put("realname", realName);
        params.put("id_number", idNumber);
        RequestBody jsonBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<FaceVerifyModel>(owner, resultCallback) {
            @Override
            public Call<FaceVerifyModel> createCall(Retrofit retrofit) {
                return retrofit.create(FaceVerifyService.class).submitFaceInfo(jsonBody);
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
     * 提交刷脸认证结果
     */
    public void certifyFace(LifecycleOwner owner, String orderno, ResultCallback<BaseResponse> resultCallback) {
        // orderno is sent under the key order_no; the reply is parsed only as a BaseResponse
        // status.
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("order_no", orderno);
        RequestBody jsonBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<BaseResponse>(owner, resultCallback) {
            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(FaceVerifyService.class).certifyFace(jsonBody);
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
