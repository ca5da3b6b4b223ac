package com.sellavo.libuikit.Base;

import android.view.View;

import androidx.annotation.NonNull;

import data.list.LoadEvent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.sellavo.libnet.list.BaseListModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Adds pull-to-refresh; the refresh callback onRefresh sends EVENT_PULL_TO_REFRESH to the ViewModel.
 */
public abstract class BaseRefreshListFragment<ViewModel extends BaseListFragmentViewModel, Model extends BaseListModel> extends BaseListFragment<ViewModel, Model>
        implements OnRefreshListener {
    public SmartRefreshLayout refreshLayout;
    // 子类必须实现该方法，提供SmartRefreshLayout实例

    public abstract SmartRefreshLayout createRefreshLayout();

    @Override
    public void initView(View view) {
        // super runs first so recyclerView and the adapter exist before the refresh layout is set
        // up.
        super.initView(view);
        refreshLayout = createRefreshLayout();
        if (null != refreshLayout)
            refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void handleEvent(LoadEvent event) {
        super.handleEvent(event);
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            // refreshEnabled has just been set by super.handleEvent, so this must follow that call.
            refreshLayout.setEnableRefresh(refreshEnabled);
        }
    }

    /**
     * 滚动到顶部刷新
     * <p>
     * 1.滚动到最上面
     * 2.刷新
     */
    public void scrollToTopAndRefresh() {
        if (null != recyclerView) {
            recyclerView.scrollToPosition(0);
        }
        if (null != refreshLayout && refreshLayout.isEnableRefresh()) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    public void handleResult(Model data) {
        // Runs before super.handleResult so that a handleEvent call from it overrides this with
        // refreshEnabled.
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(true);
        }
        super.handleResult(data);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        sendEvent(LoadEvent.EVENT_PULL_TO_REFRESH);
    }
}
