/*
 * Holds the LiveData outputs of sending a gift that a view observes: the SendGiftModel result, an
 * error message and a toast message, each a MutableLiveData. sendGift takes the gift, user, live
 * room, count and platform as strings.
 */
package com.sellavo.libgift.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.sellavo.libbiz.model.gift.SendGiftModel;

/**
 * 发送礼物ViewModel
 */
public class SendGiftViewModel extends AndroidViewModel {

    // 发送礼物的结果
    public MutableLiveData<SendGiftModel> giftSent = new MutableLiveData<>();

    public MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public MutableLiveData<String> toastMessage = new MutableLiveData<>();

    public SendGiftViewModel(@NonNull Application application) {
        super(application);
    }

    public void sendGift(String giftId, String userId, String liveId, String number, String platform) {

    }

    public void reset() {

    }
}
