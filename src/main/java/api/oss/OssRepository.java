/*
 * Requests an OssPathModel for a target. getOssPath serializes the target into a one-key JSON
 * object with Gson, wraps it with RequestBodies.toJsonBody, and starts a BaseNetResource whose
 * createCall sends it through OssApi.getStsToken. The result reaches the caller's ResultCallback,
 * and callers get the method through getInstance, which builds the shared instance once.
 */
package api.oss;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.oss.OssPathModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

public class OssRepository {

    /**
     * volatile makes a reference assigned inside the lock visible, fully constructed, to threads
     * that read it in the unlocked first check.
     */
    public static volatile OssRepository instance;

    public static OssRepository getInstance() {
        if (instance == null) {
            synchronized (OssRepository.class) {
                if (instance == null) {
                    instance = new OssRepository();
                }
            }
        }

        return instance;
    }

    /***
     * OssPathModel sts令牌获取
     *
     * @param lifecycleOwner 生命周期
     * @param target 目标
     * @param resultCallback 回调
     */
    public void getOssPath(LifecycleOwner lifecycleOwner, final String target, ResultCallback<OssPathModel> resultCallback) {

        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        // A null target is dropped by default Gson, which gives the body {}.
        params.put("target", target);

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));


        new BaseNetResource<OssPathModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<OssPathModel> createCall(Retrofit retrofit) {
                OssApi ossApi = retrofit.create(OssApi.class);
                return ossApi.getStsToken(requestBody);
            }

            @Override
            public String initUrls() {
                return null;
            }

            @Override
            public String getDefaultUrl() {
                return ApiUrls.baseUrl;
            }
        }.start();
    }

}
