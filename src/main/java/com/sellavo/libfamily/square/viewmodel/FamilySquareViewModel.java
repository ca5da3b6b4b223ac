/*
 * Exposes three LiveData fields that a screen observes: the family square list, the result of
 * joining a family, and a family's home data. Each load or join method fires one asynchronous
 * request and posts its outcome into the matching LiveData on both success and failure. There is
 * no separate error stream, so observers tell failures apart by fields of the posted object:
 * errCode and errMsg on the models, or position -1 on the join result.
 */
package com.sellavo.libfamily.square.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.family.api.FamilyApi;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.base.MsgAndPositionBean;
import com.sellavo.libbiz.model.family.FamilyHomeModel;
import com.sellavo.libbiz.model.family.FamilySquareListModel;

public class FamilySquareViewModel extends AndroidViewModel {
    /**
     * Holds the latest page. On failure it receives a fresh model that carries only errCode and
     * errMsg.
     */
    public MutableLiveData<FamilySquareListModel> squareList = new MutableLiveData<>();
    /**
     * On success this posts the caller's list position with an empty message. On failure it posts
     * position -1 with the server message, so observers can branch on the position.
     */
    public MutableLiveData<MsgAndPositionBean> msgAndPosition = new MutableLiveData<>();
    public MutableLiveData<FamilyHomeModel> familyHome = new MutableLiveData<>();


    public FamilySquareViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadSquareList(int index, int size) {
        // index and size are passed through unchanged as paging arguments, and the outcome always
        // arrives through squareList.
        FamilyApi.getInstance().getSquareList(null, index, size, new ResultCallback<FamilySquareListModel>() {
            @Override
            public void onSuccess(String tag, FamilySquareListModel familySquareListModel) {
                squareList.setValue(familySquareListModel);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                FamilySquareListModel errorData = new FamilySquareListModel();
                // A code such as "404" becomes 404. A null or non-numeric code makes parseInt
                // throw, so errCode falls back to -1.
                try {
                    errorData.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errorData.errCode = -1;
                }
                errorData.errMsg = errMsg;
                squareList.setValue(errorData);
            }
        });
    }

    public void joinFamily(String familyId, int position) {
        FamilyApi.getInstance().joinFamily(null, familyId, position, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse baseResponse) {
                MsgAndPositionBean msgAndPositionBean = new MsgAndPositionBean();
                msgAndPositionBean.setMsg("");
                // The callback captures the position from the caller, which lets the screen update
                // the row that was tapped.
                msgAndPositionBean.setPosition(position);
                msgAndPosition.setValue(msgAndPositionBean);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                MsgAndPositionBean msgAndPositionBean = new MsgAndPositionBean();
                msgAndPositionBean.setMsg(errMsg);
                msgAndPositionBean.setPosition(-1);
                msgAndPosition.setValue(msgAndPositionBean);
            }
        });
    }

    public void loadFamilyHome(String familyId){
        // This uses the FamilyApi from app.core.api.family.home, not the FamilyApi imported at the
        // top of the file.
        app.core.api.family.home.FamilyApi.getInstance().getFamilyHome(null, familyId, new ResultCallback<FamilyHomeModel>() {
            @Override
            public void onSuccess(String tag, FamilyHomeModel familyHomeModel) {
                familyHome.setValue(familyHomeModel);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                FamilyHomeModel familyHomeModel = new FamilyHomeModel();
                // This follows the same error mapping as loadSquareList: an unparseable code
                // becomes -1.
                try {
                    familyHomeModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    familyHomeModel.errCode = -1;
                }
                familyHomeModel.errMsg = errMsg;
                familyHome.setValue(familyHomeModel);
            }
        });
    }
}
