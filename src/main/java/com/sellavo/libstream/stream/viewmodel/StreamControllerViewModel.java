package com.sellavo.libstream.stream.viewmodel;

import androidx.annotation.NonNull;

import app.common.livedata.event.LiveEvent;
import app.stream.setting.StreamParams;

import com.sellavo.libstream.base.BaseControllerViewModel;

/**
 * Holds controller events: close and finish-PK requests without a payload, and the gift tap and
 * the tools button's selected state as booleans.
 */
public class StreamControllerViewModel extends BaseControllerViewModel {

    public LiveEvent<Void> closeEvent = new LiveEvent<>();
    public LiveEvent<Void> finishPkEvent = new LiveEvent<>();
    public LiveEvent<Boolean> giftEvent = new LiveEvent<>();
    public LiveEvent<Boolean> toolsSelectedState = new LiveEvent<>();



    public StreamControllerViewModel(@NonNull StreamParams streamParams) {
        super(streamParams);
    }
}
