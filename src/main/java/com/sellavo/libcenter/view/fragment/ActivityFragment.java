/*
 * Shows a vertical list of activities through the refresh-list base fragment, which it feeds
 * through hooks. The hooks supply the layout, refresh layout, recycler view, layout manager,
 * status view, adapter and view model. Tapping a row passes that item's jump URL to the deep-link
 * handler. When the list is empty, it shows a no-activity message and clears the adapter's rows.
 */
package com.sellavo.libcenter.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.DensityUtils;
import app.util.DeepLinkHandler;
import app.status.StatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.activity.ActivityModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.adapter.ActivityAdapter;
import com.sellavo.libcenter.viewmodel.ActivityFragmentViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class ActivityFragment extends BaseRefreshListFragment<ActivityFragmentViewModel, ActivityModel> {


    /**
     * Creates the fragment with an empty argument bundle, and no arguments are read back in this
     * class.
     */
    public static ActivityFragment newInstance() {
        Bundle args = new Bundle();
        ActivityFragment fragment = new ActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libcenter_fragment_activity;
    }


    @Override
    public void initData() {

    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        // Both finders search rootView, so they rely on it already holding the layout given by
        // getLayoutId.
        return rootView.findViewById(R.id.sf_layout);
    }

    @Override
    public RecyclerView createRecyclerView() {
        return rootView.findViewById(R.id.rv_recycler);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // This runs after super.initView because it uses the inherited recyclerView and adapter.
        // The 12dp spacing is converted to pixels for the current screen density before it is
        // given to the decoration.
        recyclerView.addItemDecoration(new DLGridSpacingItemDecoration(1, DensityUtils.dp2px(getActivity(), 12f), true, adapter));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row object is taken from the adapter's data at the clicked position and cast
                // to the list bean type. Its jump URL is then passed on with the host activity as
                // context.
                ActivityModel.DataBean.ListBean dataBean = (ActivityModel.DataBean.ListBean) adapter.getData().get(position);
                DeepLinkHandler.handle(getActivity(), dataBean.getJumpurl());
            }

        });
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // The status manager may be absent, so the empty message shows only when it exists.
        // Clearing the adapter runs either way.
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmpty(getResources().getString(R.string.no_activity), R.drawable.no_data);
        }
        adapter.setNewData((List<ActivityModel.DataBean.ListBean>) null);
    }

    @Override
    public ActivityFragmentViewModel createViewModel() {
        // Scoping to getActivity() rather than the fragment makes the view model outlive this
        // fragment and be shared with other fragments of the same activity.
        return ViewModelProviders.of(getActivity()).get(ActivityFragmentViewModel.class);
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Supplies the item layout that ActivityAdapter uses for each row.
        return new ActivityAdapter(R.layout.pl_libcenter_adapter_activity);
    }

    @Override
    public void observeViewModel() {
        // Only delegates to the base class's observation.
        super.observeViewModel();
    }
}
