/*
 * Switches a FrameLayout between loading, empty and error panels to fulfil the StatusView
 * contract. The loading panel is found when the view is built. The error and empty panels are
 * ViewStubs, inflated on the first showError or showEmpty and kept in fields afterwards. Each show
 * method makes one panel visible and hides the other two, and hideStatus hides the container and
 * all panels. showError and showEmpty also make the container visible, while showLoading leaves
 * the container's visibility unchanged.
 */
package com.sellavo.libuikit.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.status.StatusView;

import com.sellavo.libuikit.R;

public class CommonStatusView extends FrameLayout implements StatusView{
    public View loadingView=null;
    /**
     * errorView and emptyView stay null until their stubs are inflated. The null checks in the
     * show and hide methods rely on that.
     */
    public View errorView=null;
    public View emptyView=null;
    /**
     * This listener is applied to the error panel each time showError runs, so a listener set
     * later takes effect on the next showError call.
     */
    public OnClickListener errorClickListener=null;

    public CommonStatusView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CommonStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.pl_libutil_layout_load_status_view,this);
        loadingView = findViewById(R.id.layout_loading);
    }

    @Override
    public void setStatusAdapter(RetryListener listener) {

    }

    @Override
    public void showLoading() {
        if(loadingView != null)loadingView.setVisibility(View.VISIBLE);
        if(emptyView != null)emptyView.setVisibility(View.GONE);
        if(errorView != null)errorView.setVisibility(View.GONE);
    }

    @Override
    public void showError(){
        setVisibility(View.VISIBLE);
        if (errorView==null){
            // A ViewStub removes itself from the layout when inflated, so this may run only once.
            // The null check on the cached errorView makes sure it does.
            errorView=((ViewStub) findViewById(R.id.layout_error)).inflate();
        }
        errorView.setOnClickListener(errorClickListener);
        if(errorView != null)errorView.setVisibility(View.VISIBLE);
        if(emptyView != null)emptyView.setVisibility(View.GONE);
        if(loadingView != null)loadingView.setVisibility(View.GONE);

    }

    @Override
    public void showError(String desc){
        showError();
        // An empty or null desc keeps whatever text the error layout already shows.
        if (errorView!=null && !TextUtils.isEmpty(desc)) {
            TextView emptyDescText = (TextView) errorView.findViewById(R.id.tv_load_error);
            emptyDescText.setText(desc);
        }
    }


    @Override
    public void showEmpty(String message, int resId) {
        // Unlike showEmpty(String), this sets message even when it is empty, and it also replaces
        // the image with resId.
        showEmpty();
        if (emptyView!=null){
            TextView emptyDescText = (TextView) emptyView.findViewById(R.id.tv_empty);
            emptyDescText.setText(message);
            ImageView emptyImageView =(ImageView) emptyView.findViewById(R.id.iv_empty);
            emptyImageView.setImageResource(resId);
        }
    }

    @Override
    public void showEmpty(String desc) {
        showEmpty();
        if (emptyView!=null && !TextUtils.isEmpty(desc)) {
            TextView emptyDescText = (TextView) emptyView.findViewById(R.id.tv_empty);
            emptyDescText.setText(desc);
        }
    }

    @Override
    public void showEmpty(){
        setVisibility(View.VISIBLE);
        if (emptyView==null){
            emptyView=((ViewStub) findViewById(R.id.layout_empty)).inflate();
        }

        if(emptyView != null)emptyView.setVisibility(View.VISIBLE);
        if(errorView != null)errorView.setVisibility(View.GONE);
        if(loadingView != null)loadingView.setVisibility(View.GONE);
    }

    @Override
    public void hideStatus() {
        // The container itself goes GONE here. showError and showEmpty both make it visible again;
        // showLoading does not.
        setVisibility(View.GONE);
        if(emptyView != null)emptyView.setVisibility(View.GONE);
        if(errorView != null)errorView.setVisibility(View.GONE);
        if(loadingView != null)loadingView.setVisibility(View.GONE);
    }

    @Override
    public void setOnErrorClickListener(OnClickListener listener) {
        errorClickListener=listener;
    }

    public static interface RetryListener {

        void onRetry();
    }
}
