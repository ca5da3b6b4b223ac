/*
 * Shows a refreshable list of family messages and lets the user accept or refuse join applications
 * or open an applicant's home page. On setup it asks the view model to mark all messages read and
 * then watches messageResult. When that result arrives, a success reloads the list and shows a
 * toast, and a failure shows the server's error text. The view model is scoped to the host
 * activity, and each adapter action calls it directly, so the list, the action calls and the
 * result all go through one shared instance.
 */
package com.sellavo.libfamily.home.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.BaseResponse;
import data.list.LoadEvent;
import app.router.RouterNavigator;
import app.screen.util.ToastUtils;
import app.status.StatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.family.FamilyMessageModel;
import com.sellavo.libfamily.R;
import com.sellavo.libfamily.home.view.adapter.FamilyMessageAdapter;
import com.sellavo.libfamily.home.viewmodel.FamilyMessageViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class FamilyMessageFragment extends BaseRefreshListFragment<FamilyMessageViewModel, FamilyMessageModel> {
    public FamilyMessageFragment() {
    }

    /**
     * The bundle stays empty because nothing in this fragment reads any argument.
     */
    public static FamilyMessageFragment newInstance() {
        Bundle args = new Bundle();
        FamilyMessageFragment fragment = new FamilyMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libuikit_fragment_only_recycler;
    }

    @Override
    public void initData() {
        viewModel.markAllRead();
        // This fragment is the lifecycle owner, so the observer is removed when the fragment is
        // destroyed.
        viewModel.messageResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse.errCode == 0) {// 操作成功

                    // The init-or-retry event refetches the list from the start, so the rows
                    // reflect the operation that just succeeded.
                    viewModel.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);

                    ToastUtils.show(getActivity(), getString(R.string.success));
                }else {
                    // TextUtils.isEmpty is true for both null and "", so a missing errMsg falls
                    // back to the generic failure text and the toast is never blank.
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(baseResponse.errMsg) ? getString(R.string.failure):baseResponse.errMsg);
                }

            }
        });
    }

    @Override
    public FamilyMessageViewModel createViewModel() {
        // With the activity as the ViewModelProviders owner, every fragment of that activity gets
        // the same FamilyMessageViewModel, and it survives this fragment being recreated.
        // getActivity() must be non-null, so this only works while the fragment is attached.
        return ViewModelProviders.of(getActivity()).get(FamilyMessageViewModel.class);
    }

    @Override
    public void showEmpty() {
        // The base empty state is shown first, then replaced with this screen's text and image
        // when a status layout manager exists. Clearing the adapter afterwards means no stale rows
        // remain under the empty view.
        super.showEmpty();
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmpty(getResources().getString(R.string.no_datas), R.drawable.no_data);
        }
        adapter.setNewData((List) null);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new FamilyMessageAdapter(R.layout.pl_libfamily_adapter_message);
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
        rootView.setBackgroundColor(getResources().getColor(R.color.white));
        ((FamilyMessageAdapter)adapter).setListener(new FamilyMessageAdapter.OnActionListener() {
            @Override
            public void onRefuse(String messageId) {
                viewModel.rejectJoinApply(messageId);
            }

            @Override
            public void onAdopt(String messageId) {
                viewModel.passJoinApply(messageId);
            }

            @Override
            public void onUserClick(int userId) {
                RouterNavigator.openPersonalHomePage(userId);
            }
        });

    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

}
