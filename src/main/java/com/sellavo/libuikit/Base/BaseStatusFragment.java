/*
 * Fragment base that keeps its inflated root across view recreations, shows loading, empty and
 * error states through a StatusView, and turns setUserVisibleHint into visibility callbacks. The
 * first onCreateView inflates the layout and calls initStatusView, initView, initData and
 * initListeners in that order. viewCreated is true from onCreateView until onDestroyView, and only
 * during that span do hint changes reach onVisible and onInvisible.
 */
package com.sellavo.libuikit.Base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.status.StatusView;

public abstract class BaseStatusFragment extends Fragment {
    public View rootView;
    public boolean viewCreated = false;
    /**
     * Null when createStatusView returns null; every show method then does nothing.
     */
    public StatusView statusLayoutManager;


    public void showEmptyMessage(@Nullable String msg) {
        if (null != statusLayoutManager) {
            statusLayoutManager.showEmpty(msg);
        }
    }

    public void showErrorMessage(@Nullable String msg) {
        if (null != statusLayoutManager) {
            statusLayoutManager.showError(msg);
        }
    }

    public abstract StatusView createStatusView();

    public void initStatusView() {
        statusLayoutManager = createStatusView();
        if (statusLayoutManager != null) {
            // Tapping the error state calls onRetry.
            statusLayoutManager.setOnErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRetry();
                }
            });
        }
    }

    public void showContent() {
        if (statusLayoutManager != null) {
            statusLayoutManager.hideStatus();
        }
    }

    public abstract void onRetry();

    public void showEmpty() {
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmpty();
        }
    }

    public void showError() {
        if (null != statusLayoutManager) {
            statusLayoutManager.showError();
        }
    }

    public void showLoading() {
        if (null != statusLayoutManager) {
            statusLayoutManager.showLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), null);
            // The status view comes first, so a subclass's initView can already use what
            // initStatusView set up, as BaseListFragment does with its adapter.
            initStatusView();
            initView(rootView);
            initData();
            initListeners();
            // Covers a hint set to true before the view existed, which could not reach onVisible
            // then because viewCreated was still false.
            if (getUserVisibleHint()) onVisible();
        }
        viewCreated = true;
        return rootView;
    }

    public abstract void initView(View view);

    public abstract
    @LayoutRes
    int getLayoutId();


    public void initData() {
    }

    public void initListeners() {
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onUserInvisible() {

    }

    public void onUserVisible() {
    }

    public void onInvisible() {

    }

    public void onVisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The user-visible callbacks fire on every hint change, even before the view exists.
        if (isVisibleToUser) {
                onUserVisible();
        } else {
                onUserInvisible();

        }

        // Before onCreateView or after onDestroyView, only the user-visible callbacks above run.
        if (!viewCreated) {
            return;
        }
        if (getUserVisibleHint() && isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

}
