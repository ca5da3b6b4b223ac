/*
 * Wraps the four LoginRepository calls used in phone binding and republishes each outcome on its
 * own LiveData for the activity to observe. Success passes the server model through unchanged, and
 * failure builds an empty model of the same type that carries only the error code and message, so
 * observers read one shape either way. Each call passes a null tag.
 */
package com.sellavo.libsetting.phonebind;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import api.login.LoginRepository;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.login.LoginModel;
import com.sellavo.libbiz.model.verifyCode.MobileHasBindModel;
import com.sellavo.libbiz.model.verifyCode.VerifyCodeModel;

public class PhoneBindViewModel extends AndroidViewModel {
    /**
     * One LiveData per request, each holding the latest reply, whether success or failure.
     */
    public MutableLiveData<VerifyCodeModel> verifyCodeLiveData = new MutableLiveData<>();
    public MutableLiveData<MobileHasBindModel> mobileHasBindLiveData = new MutableLiveData<>();
    public MutableLiveData<BaseResponse> bindResultLiveData = new MutableLiveData<>();
    public MutableLiveData<LoginModel> loginLiveData = new MutableLiveData<>();

    public PhoneBindViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * countryType goes straight to the repository; the activity sends 86.
     */
    public void sendVerifyCode(String phone, String countryType) {
        LoginRepository.getInstance().sendVerifyCode(null, phone, countryType, new ResultCallback<VerifyCodeModel>() {
            @Override
            public void onSuccess(String tag, VerifyCodeModel data) {
                // setValue must run on the main thread, so the repository callbacks have to arrive
                // there.
                verifyCodeLiveData.setValue(data);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                VerifyCodeModel verifyCodeModel = new VerifyCodeModel();
                try {
                    // Server codes arrive as strings: a non-numeric or null code such as E500
                    // becomes -1, while 1002 stays 1002.
                    verifyCodeModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    verifyCodeModel.errCode = -1;
                }
                verifyCodeModel.errMsg = errMsg;
                verifyCodeLiveData.setValue(verifyCodeModel);
            }
        });
    }

    public void checkMobileBound(String countryCode, String mobile,String loginType) {
        LoginRepository.getInstance().checkMobileBound(null, countryCode, mobile,loginType, new ResultCallback<MobileHasBindModel>() {
            @Override
            public void onSuccess(String tag, MobileHasBindModel data) {
                mobileHasBindLiveData.setValue(data);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                // The failure model carries no data, and the activity reads data only when errCode
                // is 0.
                MobileHasBindModel responseModel = new MobileHasBindModel();
                responseModel.errMsg = errMsg;
                try {
                    responseModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    responseModel.errCode = -1;
                }
                mobileHasBindLiveData.setValue(responseModel);
            }
        });
    }

    /**
     * Plain bind for a signed-in user; its reply goes to bindResultLiveData, which the activity
     * turns into the bound view on success.
     */
    public void bindMobile(String mobile, String code, String countryCode) {
        LoginRepository.getInstance().bindMobile(null, mobile, code, countryCode, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse data) {
                bindResultLiveData.setValue(data);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse responseModel = new BaseResponse();
                try {
                    responseModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    responseModel.errCode = -1;
                }
                responseModel.errMsg = errMsg;
                bindResultLiveData.setValue(responseModel);
            }
        });
    }

    /**
     * Binds the phone number to the pending third-party login. Its result arrives as a LoginModel
     * carrying a JWT.
     */
    public void bindThirdPartyMobile(String mobile, String code, String countryCode, String thirdLogin) {
        LoginRepository.getInstance().bindThirdPartyMobile(null, mobile, code, countryCode, thirdLogin, new ResultCallback<LoginModel>() {
            @Override
            public void onSuccess(String tag, LoginModel data) {
                loginLiveData.setValue(data);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                // The failure reply has the same shape as the other calls' replies, so the
                // activity's loginLiveData observer can show errMsg or the failure fallback.
                LoginModel responseModel = new LoginModel();
                try {
                    responseModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    responseModel.errCode = -1;
                }
                responseModel.errMsg = errMsg;
                loginLiveData.setValue(responseModel);
            }
        });
    }

}
