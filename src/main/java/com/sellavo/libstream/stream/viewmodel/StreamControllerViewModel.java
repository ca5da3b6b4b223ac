package com.sellavo.libstream.stream.viewmodel;

import androidx.annotation.NonNull;

import app.common.livedata.event.LiveEvent;
import app.stream.setting.StreamParams;

import com.sellavo.libstream.base.BaseControllerViewModel;

/**
 * Holds controller events: open and close requests without a payload, and the mic and camera
 * enabled states as booleans.
 */
public class StreamControllerViewModel extends BaseControllerViewModel {

    public LiveEvent<Void> openEvent = new LiveEvent<>();
    public LiveEvent<Void> closeEvent = new LiveEvent<>();
    public LiveEvent<Boolean> micEnabledState = new LiveEvent<>();
    public LiveEvent<Boolean> cameraEnabledState = new LiveEvent<>();



    public StreamControllerViewModel(@NonNull StreamParams streamParams) {
        super(streamParams);
    }
}
