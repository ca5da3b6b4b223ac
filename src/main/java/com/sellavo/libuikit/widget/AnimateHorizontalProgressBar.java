/*
 * Progress bar in the platform horizontal style; setProgressWithAnim moves from the current
 * progress to the target over 600 ms.
 */
package com.sellavo.libuikit.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar that can move to a new value with an animation.
 */
public class AnimateHorizontalProgressBar extends ProgressBar {

    public AnimateHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setProgressWithAnim(int progress) {
        // ObjectAnimator sets the "progress" property each frame; ProgressBar clamps each value to
        // its range.
        ObjectAnimator.ofInt(this, "progress", getProgress(), progress).setDuration(600).start();
    }
}
