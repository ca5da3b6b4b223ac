/*
 * Shows the user's watch history as a refreshable list, with the base list fragment driving
 * layout, paging and status views through the create hooks below. Clearing history and follow
 * toggles run in WatchHistoryViewModel. This fragment observes clearHistoryResult and
 * followChangedPosition, then either empties the list or flips one row's has_attention flag. Row
 * taps reach it through the OnHistoryActionListener callbacks of WatchHistoryAdapter.
 */
package com.sellavo.liblivebroadcast.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.ToastUtils;
import app.net.BaseResponse;
import app.router.RouterNavigator;
import app.status.StatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.watchhistory.WatchHistoryModel;
import com.sellavo.liblivebroadcast.R;
import com.sellavo.liblivebroadcast.view.adapter.WatchHistoryAdapter;
import com.sellavo.liblivebroadcast.viewmodel.WatchHistoryViewModel;
import com.sellavo.libuikit.Base.BaseListFragment;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class WatchHistoryFragment extends BaseRefreshListFragment<WatchHistoryViewModel, WatchHistoryModel> implements WatchHistoryAdapter.OnHistoryActionListener {

    public static WatchHistoryFragment newInstance() {

        Bundle args = new Bundle();

        WatchHistoryFragment fragment = new WatchHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libbroadcast_fragment_watch_history;
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        // rootView must already hold the inflated layout when this runs, or findViewById throws a
        // NullPointerException.
        return (SmartRefreshLayout) rootView.findViewById(R.id.smartrefreshlayout);
    }

    @Override
    public RecyclerView createRecyclerView() {
        return (RecyclerView) rootView.findViewById(R.id.rv_watch_history);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Passing this fragment as the listener routes row taps to onUserClick and onFollowClick
        // below.
        return new WatchHistoryAdapter(R.layout.pl_libbroadcast_adapter_search, this);
    }

    @Override
    public WatchHistoryViewModel createViewModel() {
        return BaseListFragment.getViewModel(getActivity(), WatchHistoryViewModel.class);
    }

    @Override
    public void initData() {

    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // statusLayoutManager may be null, so the empty message and image appear only when it
        // exists; the adapter is cleared either way.
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmpty(getResources().getString(R.string.no_datas), R.drawable.no_data);
        }
        adapter.setNewData((List) null);
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        observeActionResults();
    }

    private void observeActionResults() {
        viewModel.clearHistoryResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(@Nullable BaseResponse error) {
                // errCode 0 marks a successful clear: the list is emptied and the empty state is
                // shown. Any other code, or a null response, falls to the toast.
                if (error != null && error.errCode == 0) {
                    adapter.setNewData((List) null);

                    showEmpty();

                } else {

                    // A null response or a blank errMsg shows the generic no_service string;
                    // otherwise the server's own message is shown.
                    ToastUtils.show(getActivity(), error == null || TextUtils.isEmpty(error.errMsg) ? getResources().getString(R.string.no_service) : error.errMsg);
                }
            }
        });
        viewModel.followChangedPosition.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                // -1 is the failure value. Any other value is used as an index into the adapter's
                // current data, so it must still be in range when the result arrives.
                if (status != -1) {
                    WatchHistoryModel.DataBean.ListBean search = (WatchHistoryModel.DataBean.ListBean) adapter.getData().get(status);
                    // Any value other than 1 becomes 1, so 0 becomes 1 and 1 becomes 0.
                    if (search.getHas_attention() == 1) {
                        search.setHas_attention(0);
                    } else {
                        search.setHas_attention(1);
                    }
                    // Rebinds all rows so the flipped flag shows on screen.
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(getActivity(), R.string.failure);
                }
            }
        });
    }

    @Override
    public void onUserClick(int position) {
        // The int from the adapter goes to the router unchanged, with no row lookup.
        RouterNavigator.openPersonalHomePage(position);
    }

    @Override
    public void onFollowClick(boolean isFollow, int accountId, int pos) {
        // pos travels with the request, so the followChangedPosition value can name the row to flip.
        if (isFollow) {
            // A true isFollow sends an unfollow request and false sends a follow request. The
            // followChangedPosition observer later flips has_attention to match.
            viewModel.unfollowUser(accountId, pos);
        } else {
            viewModel.followUser(accountId, pos);

        }
    }
}
