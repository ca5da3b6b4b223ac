/*
 * Sends edited family details to the server and reports the outcome through updateResult.
 * updateFamilyInfo passes id, fileUrl, name, signText and explain to FamilyApi.modifyFamilyApply
 * in one request and returns at once.
 */
package com.sellavo.libfamily.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core.api.family.home.FamilyApi;
import app.net.BaseResponse;
import app.net.ResultCallback;

/**
 * 更新家族资料
 */
public class FamilyUpdateInfoViewModel extends AndroidViewModel {

    public MutableLiveData<BaseResponse> updateResult = new MutableLiveData<>();

    public FamilyUpdateInfoViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 更新家族资料
     */
    public void updateFamilyInfo(final String id, final String fileUrl, final String name, final String signText, final String explain) {
        // All five strings are sent as given, with no check in this class. Success posts the
        // server's response, and failure posts a BaseResponse holding errMsg and errCode, which is
        // -1 when the code cannot be parsed.
        FamilyApi.getInstance().modifyFamilyApply(null, id, fileUrl, name, signText, explain, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String s, BaseResponse data) {
                updateResult.setValue(data);
            }

            @Override
            public void onError(String s, String errCode, String msg) {
                BaseResponse errModel = new BaseResponse();
                try {
                    errModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errModel.errCode = -1;
                }
                errModel.errMsg = msg;
                updateResult.setValue(errModel);
            }
        });

    }
}
