/*
 * Starts the logout request through a BaseNetResource, whose createCall creates a LogoutApi from
 * the given Retrofit and calls its parameterless logout. Nothing is serialized because the request
 * has no body. The LogoutModel result goes to the caller's ResultCallback, and callers reach the
 * method through the lazily created shared instance.
 */
package api.logout;

import androidx.lifecycle.LifecycleOwner;

import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.login.LogoutModel;

import retrofit2.Call;
import retrofit2.Retrofit;

/***
 * 登出业务管理类
 */
public class LogoutRepository {

    public static LogoutRepository instance;

    public static LogoutRepository getInstance() {
        if (instance == null) {
            synchronized (LogoutRepository.class) {
                // Re-checked under the lock, so only the first of two racing threads constructs
                // the instance.
                if (instance == null) {
                    instance = new LogoutRepository();
                }
            }
        }

        return instance;
    }

    /***
     * 退出登录
     * @param lifecycleOwner
     * @param resultCallback 回调
     */

    public void logout(LifecycleOwner lifecycleOwner, ResultCallback<LogoutModel> resultCallback) {
        // No request body is built, so the anonymous resource captures nothing from this method's
        // arguments.
        new BaseNetResource<LogoutModel>(lifecycleOwner, resultCallback) {

            @Override
            public Call<LogoutModel> createCall(Retrofit retrofit) {
                LogoutApi logoutApi = retrofit.create(LogoutApi.class);
                return logoutApi.logout();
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
