/*
 * Publishes a post's text and image URL through ZoneRepository.publishZone and delivers the
 * outcome on publishResult. Observers receive one BaseResponse for each call, whether the request
 * succeeded or failed.
 */
package com.sellavo.libdynamic.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.zone.ZoneRepository;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.dynamic.PublishDynamicModel;

public class PublishDynamicViewModel extends AndroidViewModel {

    public MutableLiveData<BaseResponse> publishResult = new MutableLiveData<>();

    public PublishDynamicViewModel(@NonNull Application application) {
        super(application);
    }


    public void publish(PublishDynamicModel model) {
        ZoneRepository.getInstance().publishZone(null, model.getText(), model.getImgurl(), new ResultCallback<BaseResponse>() {

            @Override
            public void onSuccess(String requestId, BaseResponse data) {
                publishResult.setValue(data);
            }

            @Override
            public void onError(String requestId, String errCode, String errMsg) {
                BaseResponse result = new BaseResponse();
                result.errMsg = errMsg;
                // Integer.parseInt throws on a null or non-numeric code such as "abc"; the catch
                // turns that into -1, so error results always carry a numeric code.
                try {
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                publishResult.setValue(result);
            }
        });
    }
}
