/* Stand-in for Tencent LiteAV's TXCloudVideoView (com.tencent.rtmp.ui): the view that video is rendered into; no renderer here, so it stays empty. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLog(boolean show) {
    }

    public void setLogMargin(float left, float right, float top, float bottom) {
    }

    public void onDestroy() {
    }
}
