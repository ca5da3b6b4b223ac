/*
 * Each method sends one login or account request. Most of them put their string arguments into a
 * HashMap, serialize it with Gson, wrap it with RequestBodies.toJsonBody, and start an anonymous
 * BaseNetResource whose createCall passes that body to the matching LoginApi method.
 * loginByPassword is the exception: it builds no JSON and passes mobile and password straight to a
 * form-encoded LoginApi call. Results reach the caller only through the ResultCallback given to
 * the resource together with the LifecycleOwner. Every resource here returns null from initUrls
 * and ApiUrls.baseUrl from getDefaultUrl, and the class holds no state besides the lazily created
 * instance.
 */
package api.login;

import androidx.lifecycle.LifecycleOwner;

import app.api.RequestBodies;
import app.config.ApiUrls;
import app.net.BaseNetResource;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.login.LoginModel;
import com.sellavo.libbiz.model.login.LoginOtherModel;
import com.sellavo.libbiz.model.login.RefreshUserInfoModel;
import com.sellavo.libbiz.model.verifyCode.MobileHasBindModel;
import com.sellavo.libbiz.model.verifyCode.VerifyCodeModel;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;

public class LoginRepository {

    /**
     * Shared instance that getInstance sets on its first call; because the field is public, other
     * code can also replace it.
     */
    public static LoginRepository instance;

    public static LoginRepository getInstance() {
        // The unlocked check skips the class lock once an instance exists.
        if (instance == null) {
            synchronized (LoginRepository.class) {
                // Re-checked under the lock, so two threads that both passed the first check do
                // not each construct an instance.
                if (instance == null) {
                    instance = new LoginRepository();
                }
            }
        }

        return instance;
    }

    /***
     * 获取验证码
     * @param lifecycleOwner
     * @param mobile 手机号码
     * @param areaCode 区域码
     * @param resultCallback 回调
     */

    public void sendVerifyCode(LifecycleOwner lifecycleOwner, final String mobile, final String areaCode, ResultCallback<VerifyCodeModel> resultCallback) {

        // A new Gson is made per call; its default settings skip null map values, so a null
        // areaCode leaves area_code out of the body instead of sending null.
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // Keys use the server's snake_case names, e.g. area_code. The JSON key order follows
        // HashMap iteration, not the order of the put calls.
        params.put("area_code", areaCode);// 区域码

        // The body is serialized once, here; createCall only reuses this captured object each time
        // it is called.
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));

        // The resource receives the lifecycle owner and callback, and start() is the only call
        // made on it after construction.
        new BaseNetResource<VerifyCodeModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<VerifyCodeModel> createCall(Retrofit retrofit) {
                LoginApi loginApi = retrofit.create(LoginApi.class);
                return loginApi.getVerifyCode(requestBody);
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

    /***
     * 微信登录
     * @param lifecycleOwner
     * @param code 获取微信返回的code
     * @param inviteCode 邀请码
     * @param resultCallback
     */
    public void loginByWechat(LifecycleOwner lifecycleOwner, String code, String inviteCode, ResultCallback<LoginOtherModel> resultCallback) {

        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        // A null inviteCode drops invite_code from the JSON, since default Gson skips null values.
        params.put("invite_code", inviteCode);

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<LoginOtherModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<LoginOtherModel> createCall(Retrofit retrofit) {
                LoginApi loginApi = retrofit.create(LoginApi.class);
                return loginApi.wechatLogin(requestBody);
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

    /***
     * 密码登录
     * @param lifecycleOwner
     * @param mobile 手机号
     * @param password 密码
     * @param resultCallback 回调
     */
    public void loginByPassword(LifecycleOwner lifecycleOwner, final String mobile, final String password, ResultCallback<LoginModel> resultCallback) {

        // No map or RequestBody is built here. mobile and password are captured as final by the
        // anonymous createCall and become form fields of the POST through passwordLogin's @Field
        // parameters.
        new BaseNetResource<LoginModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<LoginModel> createCall(Retrofit retrofit) {
                LoginApi loginApi = retrofit.create(LoginApi.class);
                return loginApi.passwordLogin(mobile, password);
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

    /***
     * 手机验证码登录
     * @param lifecycleOwner
     * @param mobile 手机号码
     * @param code 验证码
     * @param areaCode 区域码
     * @param inviteCode 邀请码
     * @param resultCallback 回调
     */
    public void loginByMobileCode(LifecycleOwner lifecycleOwner, final String mobile, final String code, final String areaCode, String inviteCode, ResultCallback<LoginModel> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("area_code", areaCode);
        // invite_code is the one key this body adds to the mobile, code and area_code keys that
        // bindMobile also sends.
        params.put("invite_code", inviteCode);

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<LoginModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<LoginModel> createCall(Retrofit retrofit) {
                LoginApi loginApi = retrofit.create(LoginApi.class);
                return loginApi.mobileLogin(requestBody);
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

    /***
     * 检测手机是否绑定过
     * @param lifecycleOwner
     * @param areaCode 区域码
     * @param mobile 手机号码
     * @param type 类型
     * @param resultCallback 回调
     */
    public void checkMobileBound(LifecycleOwner lifecycleOwner,final String areaCode, final String mobile, final String type, ResultCallback<MobileHasBindModel> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("area_code", areaCode);
        params.put("mobile", mobile);
        // type is passed through exactly as given, as a string, and this method does not check its
        // value.
        params.put("type", type);

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<MobileHasBindModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<MobileHasBindModel> createCall(Retrofit retrofit) {
                LoginApi loginApi = retrofit.create(LoginApi.class);
                return loginApi.checkMobileBound(requestBody);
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


    /***
     * 绑定第三方登录
     * @param lifecycleOwner
     * @param mobile 手机号码
     * @param code 验证码
     * @param areaCode 区域码
     * @param thirdLogin 第三方登录
     * @param resultCallback 回调
     */
    public void bindThirdPartyMobile(LifecycleOwner lifecycleOwner, final String mobile, final String code, final String areaCode, final String thirdLogin, ResultCallback<LoginModel> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("area_code", areaCode);
        // third_login is sent as the plain string the caller gives; nothing here checks or
        // reshapes it beyond JSON escaping.
        params.put("third_login", thirdLogin);

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<LoginModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<LoginModel> createCall(Retrofit retrofit) {
                LoginApi loginApi = retrofit.create(LoginApi.class);
                return loginApi.bindThirdPartyMobile(requestBody);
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

    /***
     * 刷新用户信息
     * @param lifecycleOwner
     * @param scenes 场景
     * @param resultCallback 回调
     */
    public void refreshUserInfo(final LifecycleOwner lifecycleOwner,final String scenes,final ResultCallback<RefreshUserInfoModel> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        // This body has the single key scenes; a null scenes gives an empty JSON object.
        params.put("scenes", scenes);

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        new BaseNetResource<RefreshUserInfoModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<RefreshUserInfoModel> createCall(Retrofit retrofit) {
                LoginApi loginApi = retrofit.create(LoginApi.class);
                // Each createCall builds a fresh LoginApi proxy from the Retrofit instance it is
                // handed.
                return loginApi.refreshUserInfo(requestBody);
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
    

    // 绑定手机号
    public void bindMobile(LifecycleOwner lifecycleOwner, final String mobile, final String code, final String areaCode, final ResultCallback<BaseResponse> resultCallback) {
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        // These are the same mobile, code and area_code keys that loginByMobileCode sends, but the
        // result is parsed only as a plain BaseResponse.
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("area_code", areaCode);
        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));
        new BaseNetResource<BaseResponse>(lifecycleOwner, resultCallback) {
            @Override
            public Call<BaseResponse> createCall(Retrofit retrofit) {
                LoginApi loginApi = retrofit.create(LoginApi.class);
                return loginApi.bindMobile(requestBody);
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

    /***
     * QQ登录
     * @param lifecycleOwner
     * @param openid qq openid
     * @param nickname qq 昵称
     * @param sex 性别
     * @param avatar qq 头像
     * @param inviteCode 邀请码
     * @param resultCallback
     */
    public void loginByQq(LifecycleOwner lifecycleOwner, final String openid, final String nickname, final String sex, final String avatar, final String inviteCode, final ResultCallback<LoginOtherModel> resultCallback) {
        // Five string keys are sent as given; any of them that is null is left out of the JSON
        // rather than sent as null.
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.put("openid", openid);
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("avatar", avatar);
        params.put("invite_code", inviteCode);

        final RequestBody requestBody = RequestBodies.toJsonBody(gson.toJson(params));

        new BaseNetResource<LoginOtherModel>(lifecycleOwner, resultCallback) {
            @Override
            public Call<LoginOtherModel> createCall(Retrofit retrofit) {
                LoginApi loginApi = retrofit.create(LoginApi.class);
                return loginApi.qqLogin(requestBody);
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
