/*
 * Controller view model for the audience room: it adds close, gift and more one-off events to
 * BaseControllerViewModel and passes StreamParams to the base constructor.
 */
package com.sellavo.libstream.liveroom.viewmodel;

import androidx.annotation.NonNull;

import app.stream.setting.StreamParams;
import app.common.livedata.event.LiveEvent;

import com.sellavo.libstream.base.BaseControllerViewModel;

/**
 * 观众直播间控制 ViewModel
 */
public class LiveRoomControllerViewModel extends BaseControllerViewModel {

    public LiveEvent<Void> closeEvent = new LiveEvent<>();
    public LiveEvent<Boolean> giftEvent = new LiveEvent<>();
    public LiveEvent<Boolean> moreEvent = new LiveEvent<>();

    public LiveRoomControllerViewModel(@NonNull StreamParams streamParams) {
        super(streamParams);
    }

}
