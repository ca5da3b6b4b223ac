package com.sellavo.libgift.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.gift.api.GiftApi;
import app.common.livedata.event.LiveEvent;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.gift.GiftListModel;

/**
 * 礼物列表ViewModel
 */
public class GiftListViewModel extends AndroidViewModel {

    // 礼物列表数据
    public LiveEvent<GiftListModel> giftList = new LiveEvent<>();
    public LiveEvent<GiftListModel> giftListUpdate = new LiveEvent<>();

    /**
     * Starts empty rather than null, but setGiftTag can replace it with any value, null included.
     */
    public String giftTag = "";

    public GiftListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载礼物列表
     */
    public void loadGiftList(String liveRoomId, String giftTag) {
        GiftApi.getInstance().getGiftList(null, postTo(giftList));
    }

    /**
     * 加载特权礼物列表: the backend has one gift list path, so the same list is asked for and posted to
     * giftListUpdate.
     */
    public void loadPrivilegeGiftList(String type, String hostId) {
        GiftApi.getInstance().getGiftList(null, postTo(giftListUpdate));
    }

    private ResultCallback<GiftListModel> postTo(final LiveEvent<GiftListModel> target) {
        // Success and failure both post to the target, so an observer always receives exactly one
        // event per call.
        return new ResultCallback<GiftListModel>() {
            @Override
            public void onSuccess(String tag, GiftListModel data) {
                target.setValue(data);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                // A failure is delivered as a GiftListModel with null data, so observers tell the
                // two cases apart by errCode and errMsg.
                GiftListModel giftData = new GiftListModel();
                giftData.errMsg = errMsg;
                try {
                    // A null or non-numeric errCode throws here and is recorded as -1.
                    giftData.errCode = Integer.valueOf(errCode);
                } catch (Exception e) {
                    giftData.errCode = -1;
                }
                giftData.setData(null);

                target.setValue(giftData);
            }
        };
    }

    /**
     * 设置礼物标签
     * @param tag 标签
     */
    public void setGiftTag(String tag) {
        this.giftTag = tag;
    }

    public void onGiftSelected(String giftId, String roomId) {

    }
}
