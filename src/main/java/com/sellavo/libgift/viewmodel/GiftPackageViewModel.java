/*
 * Fetches the gifts of one package through GiftApi and publishes the outcome on the packageGifts
 * event, while sendGiftResult is a separate LiveData for send results. A load hands the API a
 * callback. On success the returned model is posted as it is. On failure a new model carrying the
 * error text and code is posted on the same event, so observers read both cases from one stream.
 */
package com.sellavo.libgift.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.gift.api.GiftApi;
import app.common.livedata.event.LiveEvent;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.gift.GiftListModel;
import com.sellavo.libbiz.model.gift.SendGiftModel;

/**
 * 礼物包ViewModel
 */
public class GiftPackageViewModel extends AndroidViewModel {

    // 礼物包中的礼物列表
    public LiveEvent<GiftListModel> packageGifts = new LiveEvent<>();

    // 发送礼物的结果
    public MutableLiveData<SendGiftModel> sendGiftResult = new MutableLiveData<>();

    public GiftPackageViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载礼物包中的礼物
     */
    public void loadPackageGifts(String packageId) {
        GiftApi.getInstance().getPackageGifts(null, packageId, new ResultCallback<GiftListModel>() {
            @Override
            public void onSuccess(String tag, GiftListModel data) {
                packageGifts.setValue(data);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                GiftListModel giftData = new GiftListModel();
                giftData.errMsg = errMsg;
                try {
                    // A code that is not a plain integer, such as "E42" or null, throws and falls
                    // back to -1, so errCode is always set.
                    giftData.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    giftData.errCode = -1;
                }

                // The failure model carries no gift list, only errMsg and errCode.
                giftData.setData(null);
                packageGifts.setValue(giftData);
            }
        });
    }

    public void sendGift(String parcelId, String userId, String anchorId, String number) {

    }
}
