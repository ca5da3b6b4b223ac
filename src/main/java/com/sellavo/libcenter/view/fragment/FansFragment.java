/*
 * Supplies the parts a shared refresh-list base class asks for (layout, status view, adapter,
 * layout manager, recycler, refresh layout and view model) and leaves loading, paging and binding
 * to that base class, FansAdapter and FansFragmentViewModel. The recycler and refresh layout are
 * looked up in rootView, so the base class can only request them after the layout has been
 * inflated.
 */
package com.sellavo.libcenter.view.fragment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.StatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.follow.CenterFollowListModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.adapter.FansAdapter;
import com.sellavo.libcenter.viewmodel.FansFragmentViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Read-only list of the user's fans, paged by the view model's lastid cursor.
 */
public class FansFragment extends BaseRefreshListFragment<FansFragmentViewModel, CenterFollowListModel> {

    /**
     * Attaches an empty Bundle so getArguments() is non-null even though nothing is passed in.
     */
    public static FansFragment newInstance() {
        FansFragment fragment = new FansFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libcenter_fragment_only_recycler;
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Reuses the follow row layout for fans; FansAdapter decides what each row shows.
        return new FansAdapter(R.layout.pl_libcenter_adapter_follow);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Vertical and not reversed, so the first page sits at the top.
        return new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    }

    @Override
    public RecyclerView createRecyclerView() {
        return rootView.findViewById(R.id.rv_recycler);
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return rootView.findViewById(R.id.sf_layout);
    }

    /**
     * Fragment-scoped, so the paging state held by the view model lasts as long as this fragment
     * does.
     */
    @Override
    public FansFragmentViewModel createViewModel() {
        return ViewModelProviders.of(this).get(FansFragmentViewModel.class);
    }
}
