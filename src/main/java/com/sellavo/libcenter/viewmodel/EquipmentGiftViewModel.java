/*
 * Supplies the backpack gift list to a list fragment and deletes gifts from the backpack. loadData
 * fetches everything in one request for page 1 and answers every later page locally with an empty
 * success model. deletePackageGift reports through its own LiveData, separate from the list
 * stream, so a delete result never replaces the list data.
 */
package com.sellavo.libcenter.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.equipment.EquipmentApi;
import app.gift.api.GiftApi;
import app.net.BaseResponse;
import app.net.ResultCallback;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.gift.GiftListModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

public class EquipmentGiftViewModel extends BaseListFragmentViewModel<GiftListModel> {

    public MutableLiveData<BaseResponse> deleteResultLiveData = new MutableLiveData<>();


    public EquipmentGiftViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void loadData(int page, LoadEvent loadEvent) {
        if (page > 1) {//目前没有分页  只是完全加载
            // For page 2 or above no request is sent; a blank model carrying the event and errCode
            // 0 is posted at once.
            GiftListModel errorData = new GiftListModel();
            errorData.event = loadEvent;
            errorData.errCode = 0;
            getListLiveData().setValue(errorData);
            return;
        }
        // The "0" argument and the null tag are passed straight to the API.
        GiftApi.getInstance().getPackageGifts(null, "0", new ResultCallback<GiftListModel>() {
            @Override
            public void onSuccess(String tag, GiftListModel data) {
                // The event is stamped on the model so observers know which load request this
                // result answers.
                data.event = loadEvent;
                getListLiveData().setValue(data);
            }

            @Override
            public void onError(String tag, String message,String errMsg) {
                // The error model gets errMsg and an errCode parsed from message (or -1).
                // onLoadFailed runs only after the model is posted, so observers have already
                // received the error data.
                GiftListModel errorData = new GiftListModel();
                errorData.errMsg=  errMsg;
                try {
                    errorData.errCode = Integer.parseInt(message);
                } catch (Exception e) {
                    errorData.errCode = -1;
                }
                getListLiveData().setValue(errorData);
                onLoadFailed();
            }
        });
    }

    /**
     * 删除背包礼物
     *
     * @param giftId 礼物id
     */
    public void deletePackageGift(String giftId) {
        // The giftId is forwarded as is. Success and failure both post a BaseResponse to
        // deleteResultLiveData, with errCode from message or -1 on failure.
        EquipmentApi.getInstance().deletePackage(null, giftId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse data) {
                deleteResultLiveData.setValue(data);
            }

            @Override
            public void onError(String tag, String message,String errMsg) {
                BaseResponse data = new BaseResponse();
                data.errMsg=errMsg;
                try {
                    data.errCode = Integer.parseInt(message);
                } catch (Exception e) {
                    data.errCode = -1;
                }

                deleteResultLiveData.setValue(data);
            }
        });
    }
}
