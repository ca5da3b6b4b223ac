/*
 * A VideoView that, once given the video's pixel size, shrinks one measured side so the view keeps
 * the video's aspect ratio within the space its parent offers.
 */
package com.sellavo.liblivebroadcast.view.layout;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomerVideoView extends VideoView {
    public int videoWidth = 0;
    public int videoHeight = 0;

    public CustomerVideoView(Context context) {
        super(context);
    }

    public CustomerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only stores the size, which takes effect at the next measure pass. Until both values are
     * above 0, onMeasure keeps the parent's bounds.
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        new MediaMetadataRetriever();

        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        // keep the video's aspect ratio inside the measured bounds
        if (videoWidth > 0 && videoHeight > 0) {
            // Example: with bounds of 1080x1920 and a 1920x1080 video, 1920*1920 exceeds
            // 1080*1080, so height becomes 1080*1080/1920 = 607 after integer division.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
