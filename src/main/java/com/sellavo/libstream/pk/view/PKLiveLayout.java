/*
 * Gives a PK panel with all behaviour inherited from BasePKLayout; its four constructors only
 * forward to the base ones. Its sole override keeps isPkRunning returning false.
 */
package com.sellavo.libstream.pk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class PKLiveLayout extends BasePKLayout {

    public PKLiveLayout(Context context) {
        super(context);
    }

    public PKLiveLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PKLiveLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PKLiveLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean isPkRunning() {
        return false;
    }


}
