/*
 * Starts the network calls used in creating a family (certificate submission, the family
 * application, a face-verification order check, the creation-status query and face-info
 * submission) and posts each outcome to one of five LiveData fields for observers to read. Each
 * public method calls a singleton repository or face API with an anonymous callback. On success
 * the response object is posted unchanged. On error, a new model of the same type is filled with a
 * numeric code and the message, so an observer handles both outcomes through one field.
 */
package com.sellavo.libfamily.create.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.faceverify.FaceVerifyApi;
import app.family.apply.FamilyApplyRepository;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.faceverify.FaceVerifyModel;
import com.sellavo.libbiz.model.family.FamilyQueryCreateModel;
import com.sellavo.libbiz.model.personal.CommitCertInfoModel;

public class FamilyCreateViewModel extends AndroidViewModel {

    /**
     * Each field holds only the latest result for its call, so a second call of the same method
     * replaces the value; success and error reach observers the same way and differ only in the
     * fields of the posted object.
     */
    public MutableLiveData<BaseResponse> createResult = new MutableLiveData<>();
    public MutableLiveData<BaseResponse> commitResult = new MutableLiveData<>();
    public MutableLiveData<FaceVerifyModel> faceVerifyResult = new MutableLiveData<>();
    public MutableLiveData<BaseResponse> certifyFaceResult = new MutableLiveData<>();
    public MutableLiveData<FamilyQueryCreateModel> queryResult = new MutableLiveData<>();

    public FamilyCreateViewModel(@NonNull Application application) {
        super(application);
    }

    public void commitCertInfo(String tag, String certName, CommitCertInfoModel certInfo) {
        // The first argument is passed as null, the caller's tag, certName and certInfo go through
        // unchanged, and either outcome ends up in commitResult.
        FamilyApplyRepository.getInstance().submitCertificate(null, tag, certName, certInfo, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(String tag, String errcode, String errmsg) {
                BaseResponse error = new BaseResponse();
                // errcode arrives as text: Integer.parseInt turns "1002" into 1002, while null,
                // empty or non-numeric text such as "timeout" throws and falls back to -1, so
                // errCode is always set before the value is posted.
                try {
                    error.errCode= Integer.parseInt(errcode);
                }catch (Exception e){
                    error.errCode= -1;
                }
                error.errMsg = errmsg;
                // setValue, not postValue, is used, and LiveData allows setValue only on the main
                // thread, so this depends on the callback being delivered there.
                commitResult.setValue(error);
            }

            @Override
            public void onSuccess(String tag, BaseResponse response) {
                commitResult.setValue(response);
            }
        });
    }

    public void createFamily(String familyName, String familyNotice, CommitCertInfoModel certInfo, String bgPath,
                             String logoPath, String wxQrPath, String notice, String bgVideoPath) {
        // All eight caller values are forwarded in order to applyFamily with no checks here, so
        // null or empty paths go through as they are.
        FamilyApplyRepository.getInstance().applyFamily(null, familyName, familyNotice, certInfo, bgPath, logoPath, wxQrPath,
                notice, bgVideoPath, new ResultCallback<BaseResponse>() {
                    @Override
                    public void onError(String tag, String errcode, String errmsg) {
                        BaseResponse error = new BaseResponse();
                        try {
                            error.errCode= Integer.parseInt(errcode);
                        }catch (Exception e){
                            error.errCode= -1;
                        }
                        error.errMsg = errmsg;
                        createResult.setValue(error);
                    }

                    @Override
                    public void onSuccess(String tag, BaseResponse response) {
                        createResult.setValue(response);
                    }
                });
    }

    public void certifyFace(String orderNo) {
        // The certifyFace result, success or failure, is what certifyFaceResult receives.
        FaceVerifyApi.getInstance().certifyFace(null, orderNo, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(String tag, String errcode, String errmsg) {
                BaseResponse error = new BaseResponse();
                try {
                    error.errCode= Integer.parseInt(errcode);
                }catch (Exception e){
                    error.errCode= -1;
                }
                error.errMsg = errmsg;
                certifyFaceResult.setValue(error);
            }

            @Override
            public void onSuccess(String tag, BaseResponse response) {
                certifyFaceResult.setValue(response);
            }
        });
    }

    public void queryFamilyCreate() {
        // The result type here is FamilyQueryCreateModel, so the error branch below builds that
        // model instead of a BaseResponse and fills the same errCode and errMsg fields.
        FamilyApplyRepository.getInstance().queryCreateStatus(null, new ResultCallback<FamilyQueryCreateModel>() {
            @Override
            public void onError(String tag, String errcode, String errmsg) {
                FamilyQueryCreateModel error = new FamilyQueryCreateModel();
                try {
                    error.errCode= Integer.parseInt(errcode);
                }catch (Exception e){
                    error.errCode= -1;
                }
                error.errMsg = errmsg;
                queryResult.setValue(error);
            }

            @Override
            public void onSuccess(String tag, FamilyQueryCreateModel response) {
                queryResult.setValue(response);
            }
        });
    }

    public void verifyFace(String tag, String deviceId) {
        // The fixed "family" string goes out with the caller's tag and deviceId, and the returned
        // FaceVerifyModel, or an error-filled one, is posted to faceVerifyResult.
        FaceVerifyApi.getInstance().submitFaceInfo(null, "family", tag, deviceId, new ResultCallback<FaceVerifyModel>() {
            @Override
            public void onError(String tag, String errcode, String errmsg) {
                FaceVerifyModel error = new FaceVerifyModel();
                try {
                    error.errCode= Integer.parseInt(errcode);
                }catch (Exception e){
                    error.errCode= -1;
                }
                error.errMsg = errmsg;
                faceVerifyResult.setValue(error);
            }

            @Override
            public void onSuccess(String tag, FaceVerifyModel faceVerifyModel) {
                faceVerifyResult.setValue(faceVerifyModel);
            }
        });
    }

}
