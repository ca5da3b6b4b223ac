/*
 * Forwards each vertical scroll change to the one registered listener, after ScrollView has
 * handled it.
 */
package com.sellavo.libuikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its vertical scroll position to one listener.
 */
public class ListenerScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(int scrollY);
    }

    /**
     * Only one listener; setting another replaces it, and null stops reporting.
     */
    public OnScrollListener onScrollListener;

    public ListenerScrollView(Context context) {
        super(context);
    }

    public ListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Passes t, the new scrollY in pixels; horizontal and old values are dropped.
            onScrollListener.onScrollChanged(t);
        }
    }
}
