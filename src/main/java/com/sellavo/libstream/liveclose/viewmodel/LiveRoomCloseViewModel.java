/*
 * Turns the callback from a follow request into a single BaseResponse that the close screen can
 * observe. Success and error both end in resultLiveData, so the observer only has to check
 * errCode.
 */
package com.sellavo.libstream.liveclose.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.follow.api.FollowApi;
import app.net.BaseResponse;
import app.net.ResultCallback;

/**
 * @Description 主播关播ViewModel
 */
public class LiveRoomCloseViewModel extends AndroidViewModel {

    public MutableLiveData<BaseResponse> resultLiveData = new MutableLiveData<>();

    public LiveRoomCloseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The first argument, passed as null, is the request tag.
     */
    public void follow(String anchorId) {
        FollowApi.getInstance().addAttentionOnly(null, anchorId, new ResultCallback<BaseResponse>() {

            @Override
            public void onSuccess(String tag, BaseResponse response) {
                // setValue, not postValue, so this callback has to run on the main thread.
                resultLiveData.setValue(response);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse response = new BaseResponse();
                // A numeric code string is kept as its number. Something like "timeout" becomes
                // -1, so the activity still treats it as a failure and shows errMsg.
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                response.errMsg = errMsg;
                resultLiveData.setValue(response);
            }
        });
    }

}
