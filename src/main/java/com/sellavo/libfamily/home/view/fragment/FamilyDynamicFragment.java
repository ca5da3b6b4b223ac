/*
 * Configures a list screen on top of the shared refresh-list base class. It supplies the layout, a
 * vertical linear layout manager, the recycler and refresh views found in the inflated root, and a
 * common status view. It overrides result handling so that pull-to-refresh is turned off once a
 * result has been handled, and empty handling so that the list shows the no-order image and text.
 */
package com.sellavo.libfamily.home.view.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.StatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libfamily.R;
import com.sellavo.libnet.list.BaseListModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 家族动态
 * */
public class FamilyDynamicFragment extends BaseRefreshListFragment {

    /**
     * Creates the fragment with type and user id in its argument bundle, so the values are
     * restored with the fragment when the system recreates it.
     */
    public static FamilyDynamicFragment newInstance(int type, int userid) {
        Bundle bundle = new Bundle();

        bundle.putInt("type", type);
        bundle.putInt("userid", userid);

        FamilyDynamicFragment mFragment = new FamilyDynamicFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void handleResult(BaseListModel baseModel) {
        super.handleResult(baseModel);
        // Runs after the base class has handled the result, so from the first delivered page on
        // the user can no longer pull to reload.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libuikit_fragment_only_recycler;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return null;
    }

    @Override
    public void showEmpty() {
        super.showEmpty();

        // The status manager may not exist yet, so the empty image and text are only shown when it
        // does.
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmpty(getResources().getString(R.string.no_order), R.drawable.no_order);
        }

        // Passing null data clears any earlier rows, so the empty state is not shown beneath stale
        // items.
        adapter.setNewData((List) null);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public RecyclerView createRecyclerView() {
        // Both views are looked up in rootView, so it must already be inflated from the layout
        // returned by getLayoutId.
        return rootView.findViewById(R.id.rv_recycler);
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return rootView.findViewById(R.id.sf_layout);
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public BaseListFragmentViewModel createViewModel() {
        return null;
    }

}
