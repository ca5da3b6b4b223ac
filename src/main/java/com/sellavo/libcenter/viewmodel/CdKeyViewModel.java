/*
 * Redeems a CD key and publishes the server's BaseResponse on cdKeyLiveData. On failure it builds
 * a BaseResponse with errMsg and with errCode taken from the message, or -1 when the message is
 * not numeric. Observers handle both outcomes through this one stream by checking errCode.
 */
package com.sellavo.libcenter.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.live.cdkey.CdkeyApi;
import app.net.BaseResponse;
import app.net.ResultCallback;

/**
 * 功能描述: 兑换cdKey
 */
public class CdKeyViewModel extends AndroidViewModel {
    public MutableLiveData<BaseResponse> cdKeyLiveData = new MutableLiveData<>();

    public CdKeyViewModel(@NonNull Application application) {
        super(application);
    }

    public void redeemCdKey(String cdKey) {
        // The key is sent unchanged; there is no trimming or empty check here.
        CdkeyApi.getInstance().exchangeCdkey(null, cdKey, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse data) {
                cdKeyLiveData.setValue(data);
            }

            @Override
            public void onError(String tag, String message,String errMsg) {
                BaseResponse data = new BaseResponse();
                try {
                    data.errCode = Integer.parseInt(message);
                } catch (Exception e) {
                    data.errCode = -1;
                }
                data.errMsg = errMsg;
                cdKeyLiveData.setValue(data);
            }
        });
    }
}
