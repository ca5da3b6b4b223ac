/*
 * Holds two Boolean event channels, PK status and PK result, on a BaseViewModel built from the
 * stream's StreamParams. It only exposes them and never posts to them itself.
 */
package com.sellavo.libstream.pk.viewmodel;

import androidx.annotation.NonNull;

import app.common.livedata.event.LiveEvent;
import app.stream.setting.StreamParams;

import com.sellavo.libstream.base.BaseViewModel;

public class PKViewModel extends BaseViewModel {

    public LiveEvent<Boolean> pkStatus = new LiveEvent<>();

    public LiveEvent<Boolean> pkResult = new LiveEvent<>();

    public PKViewModel(@NonNull StreamParams params) {
        super(params);
    }

    public LiveEvent<Boolean> getPkStatus() {
        return pkStatus;
    }

    public LiveEvent<Boolean> getPkResult() {
        return pkResult;
    }

}
