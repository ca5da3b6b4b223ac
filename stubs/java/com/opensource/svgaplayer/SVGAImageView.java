/* Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer): draws nothing; starting an animation reports at once that it finished. */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private SVGACallback callback;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /**
     * Plays nothing here, and onFinished is posted at once; SVGAPlayer calls it only after the
     * loops have played.
     */
    public void startAnimation() {
        main.post(() -> {
            if (callback != null) callback.onFinished();
        });
    }

    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) startAnimation();
    }

    public void stopAnimation() {
    }
}
