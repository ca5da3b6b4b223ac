/*
 * Fetches the client configuration. fetchClientConfig starts a BaseNetResource whose createCall
 * invokes ConfigService.getClientConfig against ApiUrls.baseUrl, and the result, typed
 * ClientConfigModel, goes to the given callback.
 */
package app.live.config;

import androidx.lifecycle.LifecycleOwner;

import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.config.ClientConfigModel;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ConfigApi {

    /**
     * Lazy shared instance, built once under the class lock, with a second null check.
     */
    public static ConfigApi getInstance() {
        if (instance == null) {
            synchronized (ConfigApi.class) {
                if (instance == null) {
                    instance = new ConfigApi();
                }
            }
        }
        return instance;
    }

    public static ConfigApi instance;

    /**
     * 获取客户端配置
     */
    public void fetchClientConfig(LifecycleOwner lifecycleOwner, ResultCallback<ClientConfigModel> resultCallback) {
        // Unlike the other request builders here, this one makes no map, Gson or RequestBody,
        // because getClientConfig declares no body parameter.
        BaseNetResource<ClientConfigModel> baseNetResource = new BaseNetResource<ClientConfigModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<ClientConfigModel> createCall(Retrofit retrofit) {
                return retrofit.create(ConfigService.class).getClientConfig();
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
