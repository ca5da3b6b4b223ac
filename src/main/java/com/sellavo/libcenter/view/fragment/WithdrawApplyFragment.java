/*
 * Shows the user's withdrawal applications in a refreshable list on BaseRefreshListFragment. The
 * fragment supplies the layout, adapter, recycler, refresh layout, status view and an
 * activity-scoped view model. Loading is left to the base class. It has no row click handling, and
 * its empty state shows its own text and then clears the adapter.
 */
package com.sellavo.libcenter.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.StatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.follow.CenterFollowListModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.adapter.WithdrawApplyAdapter;
import com.sellavo.libcenter.viewmodel.WithdrawApplyFragmentViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class WithdrawApplyFragment extends BaseRefreshListFragment<WithdrawApplyFragmentViewModel, CenterFollowListModel> {
    public static WithdrawApplyFragment newInstance() {
        Bundle args = new Bundle();

        WithdrawApplyFragment fragment = new WithdrawApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // Uses the shared recycler layout. It must contain rv_recycler and sf_layout.
        return R.layout.pl_libcenter_fragment_only_recycler;
    }

    @Override
    public void initView(View topLevelView) {
        super.initView(topLevelView);
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void showEmpty() {
        // The custom empty text is shown only when statusLayoutManager exists. It reuses the
        // no_income image. The adapter's data is cleared in both cases.
        super.showEmpty();
        if (statusLayoutManager != null)
            statusLayoutManager.showEmpty(getResources().getString(R.string.no_withdraw_apply), R.drawable.no_income);
        adapter.setNewData((List) null);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Reuses the income-order item layout, so WithdrawApplyAdapter binds into the same views
        // as IncomeOrderAdapter.
        return new WithdrawApplyAdapter(R.layout.pl_libcenter_item_income_order);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    }

    @Override
    public RecyclerView createRecyclerView() {
        return rootView.findViewById(R.id.rv_recycler);
    }

    @Override
    public WithdrawApplyFragmentViewModel createViewModel() {
        // Scoped to the activity, so the view model and its data outlive a recreation of this
        // fragment within that activity.
        return ViewModelProviders.of(getActivity()).get(WithdrawApplyFragmentViewModel.class);
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return rootView.findViewById(R.id.sf_layout);
    }
}
