/*
 * Submits a report. reportTipoff gathers the source, target id, type, reason and image URL into
 * one JSON body. It then starts an anonymous BaseNetResource that posts the body through
 * TipoffService.reportTipoff on ApiUrls.baseUrl and passes the BaseResponse to the caller's
 * callback.
 */
package app.live.tipoff;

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

public class TipoffApi {

    /**
     * Built once on first use under the class lock, with a second null check.
     */
    public static TipoffApi getInstance() {
        if (instance == null) {
            synchronized (TipoffApi.class) {
                if (instance == null) {
                    instance = new TipoffApi();
                }
            }
        }
        return instance;
    }

    public static TipoffApi instance;

    /**
     * 提交举报
     *
     * @param source  举报来源
     * @param dataid  被举报对象的 id
     * @param type    举报的类型
     * @param reason  理由
     * @param imgurl  图片地址
     */
    public void reportTipoff(LifecycleOwner lifecycleOwner, int source, String dataid, String type, String reason, String imgurl, ResultCallback<BaseResponse> resultCallback) {
        HashMap<String, String> params = new HashMap<>();
        // The int source becomes text, so 2 becomes "2".
        params.put("source", source + "");
        params.put("dataid", dataid);
        // Appending "" leaves a String unchanged, except that a null type becomes the text null,
        // whereas a null dataid, reason or imgurl stays a null map value.
        params.put("type", type + "");
        params.put("reason", reason);
        params.put("imgurl", imgurl);
        Gson gson = new Gson();
        final RequestBody body = RequestBodies.toJsonBody(gson.toJson(params));
        BaseNetResource<BaseResponse> baseNetResource = new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                return retrofit.create(TipoffService.class).reportTipoff(body);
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
