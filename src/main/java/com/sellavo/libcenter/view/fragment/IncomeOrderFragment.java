/*
 * Shows the user's income orders in a refreshable list built on BaseRefreshListFragment. The
 * fragment only supplies the pieces the base class asks for: layout, adapter, recycler, refresh
 * layout, status view and an activity-scoped view model. Loading and paging are left to the base
 * class and the view model. Its one custom behaviour is the empty state, which shows its own text
 * and image and clears the adapter.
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
import com.sellavo.libcenter.view.adapter.IncomeOrderAdapter;
import com.sellavo.libcenter.viewmodel.IncomeOrderFragmentViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class IncomeOrderFragment extends BaseRefreshListFragment<IncomeOrderFragmentViewModel, CenterFollowListModel> {
    public static IncomeOrderFragment newInstance() {
        Bundle args = new Bundle();

        IncomeOrderFragment fragment = new IncomeOrderFragment();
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
        // The listener is registered after super.initView() has run. Its body is empty, so tapping
        // a row does nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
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
        // The custom empty text and image appear only when statusLayoutManager exists. The
        // adapter's data is cleared in both cases.
        super.showEmpty();
        if (statusLayoutManager != null)
            statusLayoutManager.showEmpty(getResources().getString(R.string.no_income_order), R.drawable.no_income);
        adapter.setNewData((List) null);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Rows use pl_libcenter_item_income_order, the same item layout WithdrawApplyFragment
        // uses.
        return new IncomeOrderAdapter(R.layout.pl_libcenter_item_income_order);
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
    public IncomeOrderFragmentViewModel createViewModel() {
        // Scoped to the activity, so the view model and its data survive this fragment being
        // recreated within that activity.
        return ViewModelProviders.of(getActivity()).get(IncomeOrderFragmentViewModel.class);
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return rootView.findViewById(R.id.sf_layout);
    }
}
