/*
 * Status overlay for the gift panel that shows one of three panes, loading, error or empty, or
 * hides everything with hideStatus. The loading pane is part of the layout inflated at
 * construction. The error and empty panes come from ViewStubs inflated on their first show and are
 * reused after that. Each show call makes the overlay visible and hides the other two panes.
 */
package com.sellavo.libgift.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.status.StatusView;

import com.sellavo.libgift.R;
import com.sellavo.libuikit.layout.CommonStatusView;

/**
 * 礼物面板的加载、错误、空数据状态视图
 */
public class GiftLayoutStatusView extends FrameLayout implements StatusView {

    /**
     * Found when the view is built. errorView and emptyView stay null until their first show.
     */
    public View loadingView;
    public View errorView;
    public View emptyView;

    /**
     * Attached to the error view every time showError runs. A listener set after the first show
     * takes effect on the next show.
     */
    public OnClickListener mErrorClickListener;

    public GiftLayoutStatusView(@NonNull Context context) {
        super(context);
        initView();
    }

    public GiftLayoutStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftLayoutStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Only the loading pane is looked up here, so building the view does not inflate the error or
     * empty stubs.
     */
    private void initView() {
        FrameLayout.inflate(getContext(), R.layout.pl_libgift_gift_layout_load_status_view, this);
        loadingView = findViewById(R.id.layout_loading);
    }

    @Override
    public void showLoading() {
        this.setVisibility(VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
        // 加载中拦截点击，避免穿透到下层
        loadingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    /**
     * Puts up the same view as showError and writes the message into its tv_load_error. An empty
     * message keeps the existing text.
     */
    @Override
    public void showError(String message) {
        showError();
        if (null != errorView && !TextUtils.isEmpty(message)) {
            TextView tv_load_error = errorView.findViewById(R.id.tv_load_error);
            tv_load_error.setText(message);
        }
    }

    /**
     * Puts up the same view as showEmpty and writes the message into its tv_empty. An empty
     * message keeps the existing text.
     */
    @Override
    public void showEmpty(String message) {
        showEmpty();
        if (null != emptyView && !TextUtils.isEmpty(message)) {
            TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
            tv_empty.setText(message);
        }
    }

    /**
     * 显示错误页面
     */
    @Override
    public void showError() {
        this.setVisibility(VISIBLE);
        // A ViewStub can be inflated only once, so the inflated view is cached and reused.
        if (errorView == null) {
            errorView = ((ViewStub) findViewById(R.id.layout_error)).inflate();
        }
        // Set again on every show, so a null listener removes an earlier one.
        errorView.setOnClickListener(mErrorClickListener);
        if (errorView != null) {
            errorView.setVisibility(VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    /**
     * 显示空页面
     */
    @Override
    public void showEmpty() {
        this.setVisibility(VISIBLE);
        // Inflated once, like the error stub, and reused after that.
        if (emptyView == null) {
            emptyView = ((ViewStub) findViewById(R.id.layout_empty)).inflate();
        }
        if (emptyView != null) {
            emptyView.setVisibility(VISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    /**
     * 显示空白页面
     */
    @Override
    public void showEmpty(String message, @DrawableRes int blank_page_icon) {
        showEmpty();
        if (null != emptyView) {
            TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
            tv_empty.setText(message);
            ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
            iv_empty.setImageResource(blank_page_icon);
        }
    }

    @Override
    public void setStatusAdapter(CommonStatusView.RetryListener retryListener) {

    }

    /**
     * 隐藏状态页面
     */
    @Override
    public void hideStatus() {
        this.setVisibility(GONE);
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    /**
     * 设置点击事件
     */
    @Override
    public void setOnErrorClickListener(OnClickListener listener) {
        mErrorClickListener = listener;
    }
}
