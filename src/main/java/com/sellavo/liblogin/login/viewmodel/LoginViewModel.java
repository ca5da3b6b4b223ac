/*
 * Wraps the login repository calls for sending a verification code and logging in by phone, WeChat
 * or QQ, and exposes each outcome through its own LiveData. Every callback publishes something:
 * either the server's model or a new model filled with errCode and errMsg, so observers read
 * success and failure from one stream and must check errCode to tell them apart. Successful logins
 * also record the method used under PrefKey.LAST_LOGIN_METHOD. Two extra LiveData fields carry
 * only UI requests from callers to observers, without any network call.
 */
package com.sellavo.liblogin.login.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import api.login.LoginRepository;
import app.net.ResultCallback;
import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;

import com.sellavo.libbiz.model.login.LoginModel;
import com.sellavo.libbiz.model.login.LoginOtherModel;
import com.sellavo.libbiz.model.verifyCode.VerifyCodeModel;

public class LoginViewModel extends AndroidViewModel {

    /**
     * Gets the result of requestVerifyCode, success or failure alike; a failure is marked by
     * errCode and errMsg.
     */
    public MutableLiveData<VerifyCodeModel> verifyCodeLiveData = new MutableLiveData<>();
    public MutableLiveData<LoginModel> loginLiveData = new MutableLiveData<>();
    /**
     * True while the phone login form is shown, as set through showPhoneLogin.
     */
    public MutableLiveData<Boolean> phoneLoginShown = new MutableLiveData<>();
    /**
     * Carries WeChat login results only; QQ results go to qqLoginLiveData, though both use
     * LoginOtherModel.
     */
    public MutableLiveData<LoginOtherModel> otherLoginLiveData = new MutableLiveData<>();
    /**
     * Void payload: the value is always null, and setValue still notifies active observers, so
     * this works as a plain signal to start QQ login.
     */
    public MutableLiveData<Void> qqLoginRequest = new MutableLiveData<>();
    public MutableLiveData<LoginOtherModel> qqLoginLiveData = new MutableLiveData<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    public void requestVerifyCode(String phone, final String areaCode) {
        // LiveData.setValue must run on the main thread, so the repository's callbacks are
        // expected to arrive there.
        LoginRepository.getInstance().sendVerifyCode(null, phone, areaCode, new ResultCallback<VerifyCodeModel>() {
            @Override
            public void onSuccess(String tag, VerifyCodeModel response) {
                verifyCodeLiveData.setValue(response);
            }

            @Override
            public void onError(String tag, String code, String message) {
                VerifyCodeModel model = new VerifyCodeModel();
                try {
                    // A numeric code such as "500" becomes 500; a non-numeric or null code makes
                    // parseInt throw, which is caught and gives -1, while the message is kept
                    // either way.
                    int errCode = Integer.parseInt(code);
                    model.errCode = errCode;
                } catch (Exception e) {
                    model.errCode = -1;
                }
                model.errMsg = message;
                verifyCodeLiveData.setValue(model);
            }
        });
    }

    public void showPhoneLogin(boolean show) {
        phoneLoginShown.setValue(show);
    }

    public void requestQqLogin() {
        qqLoginRequest.setValue(null);
    }

    public void loginByPhone(String phone, String verifyCode, String areaCode, String inviteCode){
        LoginRepository.getInstance().loginByMobileCode(null, phone, verifyCode,
                areaCode, inviteCode, new ResultCallback<LoginModel>() {
            @Override
            public void onSuccess(String tag, LoginModel response) {
                loginLiveData.setValue(response);
                // The preference is written after setValue, and setValue notifies active observers
                // at once, so an observer that reads LAST_LOGIN_METHOD during that notification
                // still sees the previous method.
                PrefsManager.getInstance().putString(PrefKey.LAST_LOGIN_METHOD, "phone");
            }

            @Override
            public void onError(String tag, String code, String message) {
                // Failure never touches LAST_LOGIN_METHOD, so the last successful method stays
                // recorded.
                LoginModel model = new LoginModel();
                try {
                    int errCode = Integer.parseInt(code);
                    model.errCode = errCode;
                } catch (Exception e) {
                    model.errCode = -1;
                }
                model.errMsg = message;
                loginLiveData.setValue(model);
            }
        });
    }

    public void loginByWechat(String authCode, String inviteCode) {
        // On success the response reaches observers unchanged, and "wechat" is stored as the last
        // method.
        LoginRepository.getInstance().loginByWechat(null, authCode, inviteCode, new ResultCallback<LoginOtherModel>() {
            @Override
            public void onSuccess(String tag, LoginOtherModel response) {
                otherLoginLiveData.setValue(response);
                PrefsManager.getInstance().putString(PrefKey.LAST_LOGIN_METHOD, "wechat");
            }

            @Override
            public void onError(String tag, String code, String message) {
                LoginOtherModel model = new LoginOtherModel();
                try {
                    int errCode = Integer.parseInt(code);
                    model.errCode = errCode;
                } catch (Exception e) {
                    model.errCode = -1;
                }
                model.errMsg = message;
                otherLoginLiveData.setValue(model);
            }
        });
    }

    /**
     * The QQ profile values are passed to the repository unchanged; the result goes to
     * qqLoginLiveData, and success stores "qq" as the last method.
     */
    public void loginByQq(String openid, String nickname, String sex, String avatar, String inviteCode) {
        LoginRepository.getInstance().loginByQq(null, openid, nickname, sex, avatar,
                inviteCode, new ResultCallback<LoginOtherModel>() {
            @Override
            public void onSuccess(String tag, LoginOtherModel response) {
                qqLoginLiveData.setValue(response);
                PrefsManager.getInstance().putString(PrefKey.LAST_LOGIN_METHOD, "qq");
            }

            @Override
            public void onError(String tag, String code, String message) {
                LoginOtherModel model = new LoginOtherModel();
                try {
                    int errCode = Integer.parseInt(code);
                    model.errCode = errCode;
                } catch (Exception e) {
                    model.errCode = -1;
                }
                model.errMsg = message;
                qqLoginLiveData.setValue(model);
            }
        });
    }
}
