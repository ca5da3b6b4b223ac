/*
 * A BasePKLayout whose isPkRunning always reports true; every constructor passes straight to the
 * base class.
 */
package com.sellavo.libstream.pk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class PKStreamLayout extends BasePKLayout {

    public PKStreamLayout(Context context) {
        super(context);
    }

    public PKStreamLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PKStreamLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PKStreamLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * No state is consulted, so code branching on isPkRunning always takes the running path for
     * this layout.
     */
    @Override
    public boolean isPkRunning() {
        return true;
    }

}
