/*
 * A vertical, centered container that inflates a progress bar and a loading text into itself;
 * every constructor runs initView to find both. Its setVisibility override passes the same value
 * to both children, so they follow the container's state.
 */
package com.sellavo.libuikit.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.sellavo.libuikit.R;

/**
 * 加载中
 */

public class CommonLoadingLayout extends LinearLayout {

    public ProgressBar progressBar;
    public AppCompatTextView loadingText;

    public CommonLoadingLayout(Context context) {
        super(context);

        initView();
    }

    public CommonLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public CommonLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    private void initView() {

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // Inflating with this as the root attaches the layout's views directly under the
        // container, so the findViewById calls below can find them.
        inflate(getContext(), R.layout.pl_libutil_common_loading_layout, this);

        progressBar = (ProgressBar) findViewById(R.id.progressbar_common_loading);
        loadingText = (AppCompatTextView) findViewById(R.id.tv_common_loading_text);

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Both children get the value set on the container; for example, GONE also hides the
        // spinner and the text.
        progressBar.setVisibility(visibility);
        loadingText.setVisibility(visibility);
    }
}
