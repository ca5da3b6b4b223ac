package com.sellavo.libutils.arch;

import android.os.Handler;
import android.os.Looper;

import app.common.livedata.event.LiveEvent;

/**
 * A result or message channel that non-view code observes with observeForever; dispatch may be
 * called from any thread and reaches observers on the main thread, value by value.
 */
public class LiveCallback<T> extends LiveEvent<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void dispatch(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            MAIN.post(() -> setValue(value));
        }
    }
}
