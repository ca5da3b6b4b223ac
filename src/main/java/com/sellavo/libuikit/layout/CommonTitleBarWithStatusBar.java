/*
 * A vertical LinearLayout that makes room for a transparent status bar by adding a blank view as
 * its first child, so the title content placed inside starts below the status bar. Every
 * constructor path reaches initView exactly once, either by chaining to the three-argument
 * constructor or by calling it directly.
 */
package com.sellavo.libuikit.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.screen.util.DeviceUtils;

/**
 * 支持状态栏透明的，标题栏占位容器
 */

public class CommonTitleBarWithStatusBar extends LinearLayout {

    public CommonTitleBarWithStatusBar(Context context) {
        this(context, null);
    }

    public CommonTitleBarWithStatusBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBarWithStatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonTitleBarWithStatusBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);

        View emptyView = new View(getContext());
        // The spacer height is read from DeviceUtils once, at construction, and is not updated
        // afterwards.
        addView(emptyView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.getStatusBarHeight(getContext())));
    }
}
