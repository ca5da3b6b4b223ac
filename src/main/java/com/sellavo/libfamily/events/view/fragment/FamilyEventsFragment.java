/*
 * Shows the family's events as a pull-to-refresh list and turns row actions into view model calls
 * or navigation. The base list fragment builds the view from the factory methods here. initView
 * then adds spacing, the background and the adapter listener, and starts observing
 * operationResult. Delete and move go to the activity-scoped FamilyEventsViewModel, and their
 * result comes back through operationResult, which shows a toast and, on success, reloads page 1
 * as a pull-to-refresh. Edit opens FamilyEventsAddActivity with the row's id and image paths.
 */
package com.sellavo.libfamily.events.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.BaseResponse;
import data.list.LoadEvent;
import app.status.StatusView;
import app.screen.util.DensityUtils;
import app.screen.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.family.FamilyEventListModel;
import com.sellavo.libfamily.R;
import com.sellavo.libfamily.events.view.activity.FamilyEventsAddActivity;
import com.sellavo.libfamily.events.view.adapter.FamilyEventsAdapter;
import com.sellavo.libfamily.events.viewmodel.FamilyEventsViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class FamilyEventsFragment extends BaseRefreshListFragment<FamilyEventsViewModel, FamilyEventListModel> {
    /**
     * The arguments are an empty Bundle; the fragment takes no parameters.
     */
    public static FamilyEventsFragment newInstance() {
        Bundle args = new Bundle();

        FamilyEventsFragment fragment = new FamilyEventsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libfamily_fragment_events;
    }

    @Override
    public void initData() {
        // Do nothing
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // The empty view is shown only when the status manager exists, but the rows are cleared
        // either way.
        if (null != statusLayoutManager) {
            statusLayoutManager.showEmpty(getResources().getString(R.string.no_datas), R.drawable.no_data);
        }

        // Passing null to setNewData leaves the adapter with an empty list, so old rows don't stay
        // visible behind the empty state.
        adapter.setNewData((List) null);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new FamilyEventsAdapter(R.layout.pl_libfamily_adapter_events);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public RecyclerView createRecyclerView() {
        return rootView.findViewById(R.id.rv_recycler);
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return rootView.findViewById(R.id.sf_layout);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // The spacing is 8 dp, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new DLGridSpacingItemDecoration(1, DensityUtils.dp2px(getActivity(), 8.0F), true, adapter));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.c_f7f7f7));

        ((FamilyEventsAdapter) adapter).setListener(new FamilyEventsAdapter.OnEventActionListener() {
            @Override
            public void deleteEvent(String s) {
                viewModel.deleteEvent(s);
            }

            @Override
            public void editEvent(String s, String s1, String s2) {
                Intent intent = new Intent(getActivity(), FamilyEventsAddActivity.class);
                // eventType is 1 on this edit path, and eventId carries the row's id. bannerPath
                // and contentPath carry the row's current banner and image.
                intent.putExtra("eventType", 1);
                intent.putExtra("eventId", s);
                intent.putExtra("bannerPath", s1);
                intent.putExtra("contentPath", s2);
                getActivity().startActivity(intent);
            }

            @Override
            public void moveEvent(String s, String s1) {
                viewModel.moveEvent(s, s1);
            }
        });

        // The observer is tied to the fragment's lifecycle; a result already held when it is
        // attached is not handled again.
        final BaseResponse heldResult = viewModel.operationResult.getValue();
        viewModel.operationResult.observe(this, new Observer<BaseResponse>() {
            private BaseResponse staleResult = heldResult;

            @Override
            public void onChanged(BaseResponse baseResponse) {
                // The current response is compared by identity with the one held at attach time.
                // LiveData delivers its current value to a newly active observer, and because the
                // view model lives as long as the activity, that value can be a result from before
                // this view existed. staleResult is cleared after the first delivery, so only that
                // first call can be skipped.
                boolean stale = baseResponse == staleResult;
                staleResult = null;
                if (stale) {
                    return;
                }
                // An errCode of 0 means success. A failure shows errMsg, or the generic failure
                // text when errMsg is null or empty.
                if (baseResponse.errCode == 0) {
                    ToastUtils.show(getActivity(), getString(R.string.success));
                    viewModel.loadData(1, LoadEvent.EVENT_PULL_TO_REFRESH);
                } else {
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(baseResponse.errMsg) ? getString(R.string.failure) : baseResponse.errMsg);
                }
            }
        });

    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public FamilyEventsViewModel createViewModel() {
        // Scoped to the activity, so every fragment of the same activity gets this instance and
        // its LiveData.
        return ViewModelProviders.of(getActivity()).get(FamilyEventsViewModel.class);
    }

}
