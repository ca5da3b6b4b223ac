/*
 * Requests user information for a given scenes value through UserInfoService. loadUserInfo packs
 * that value into a one-key JSON body. It then starts an anonymous BaseNetResource that builds the
 * Retrofit call against ApiUrls.baseUrl, with the given lifecycle owner and callback.
 */
package app.live.userinfo;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.center.CenterUserInfoModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 请求服务器接口
 */

public class UserInfoApi {

    public static UserInfoApi instance;

    /**
     * Lazy singleton: the null check is repeated under the class lock, so concurrent first callers
     * share one instance.
     */
    public static UserInfoApi getInstance() {
        if (instance == null) {
            synchronized (UserInfoApi.class) {
                if (instance == null) {
                    instance = new UserInfoApi();
                }
            }
        }

        return instance;
    }

    public void loadUserInfo(LifecycleOwner lifecycleOwner, String scenes, final ResultCallback<CenterUserInfoModel> resultCallback) {
        Gson gson = new Gson();
        HashMap params = new HashMap<String, String>();
        // For scenes "live" the body sent is {"scenes":"live"}.
        params.put("scenes", scenes);

        RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        new BaseNetResource<CenterUserInfoModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<CenterUserInfoModel> createCall(Retrofit retrofit) {
                return retrofit.create(UserInfoService.class).getUserInfo(requestBody);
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
