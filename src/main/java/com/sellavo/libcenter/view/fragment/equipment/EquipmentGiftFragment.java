/*
 * Shows the user's gifts in a four-column pull-to-refresh grid, with a delete action on each item
 * and a button that calls RouterNavigator.openMainFragment(1, 1). Loading and paging come from
 * BaseRefreshListFragment through the create* hooks. A delete goes to the activity-scoped view
 * model, and initData observes its deleteResultLiveData. A successful delete reloads page 1. A
 * failed one shows the server message or a generic failure text. An empty list hides the button.
 */
package com.sellavo.libcenter.view.fragment.equipment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.util.DensityUtils;
import app.screen.util.ToastUtils;
import app.net.BaseResponse;
import data.list.LoadEvent;
import app.router.RouterNavigator;
import app.status.StatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.gift.GiftListModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.adapter.EquipmentGiftListAdapter;
import com.sellavo.libcenter.viewmodel.EquipmentGiftViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 *@describe 礼物装备
 */
public class EquipmentGiftFragment
        extends BaseRefreshListFragment<EquipmentGiftViewModel, GiftListModel> {
    /**
     * Assigned in initView and read by showEmpty, so showEmpty relies on initView having run
     * first.
     */
    public TextView tvGiftToUse;

    public static EquipmentGiftFragment newInstance() {
        Bundle args = new Bundle();
        EquipmentGiftFragment frag = new EquipmentGiftFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libcenter_fragment_my_gift;
    }

    @Override
    public EquipmentGiftViewModel createViewModel() {
        // Scoped to the activity, so any other fragment of that activity asking for
        // EquipmentGiftViewModel gets this same instance and its LiveData.
        return ViewModelProviders.of(getActivity()).get(EquipmentGiftViewModel.class);
    }

    @Override
    public RecyclerView createRecyclerView() {
        return rootView.findViewById(R.id.rv_recycler);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Four columns, matching the span count of 4 passed to DLGridSpacingItemDecoration in
        // initView; change both together.
        return new GridLayoutManager(getActivity(), 4);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new EquipmentGiftListAdapter(R.layout.pl_libcenter_adapter_item_equipment_gift);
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
    public void initView(View view) {
        super.initView(view);

        // 设置间距
        recyclerView.addItemDecoration(new DLGridSpacingItemDecoration(4, DensityUtils.dp2px(getActivity(), 7.0F), true, adapter));

        ((EquipmentGiftListAdapter) adapter).setListener(new EquipmentGiftListAdapter.OnGiftDeleteListener() {
            @Override
            public void onDelete(String id) {
                // Only sends the request; the list is refreshed later, when deleteResultLiveData
                // reports errCode 0.
                viewModel.deletePackageGift(id);
            }
        });

        tvGiftToUse = view.findViewById(R.id.tv_gift_to_use);
        tvGiftToUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterNavigator.openMainFragment(1, 1);
            }
        });
    }

    @Override
    public void initData() {
        // Observed with the activity as lifecycle owner, so the observer stays registered for the
        // activity's lifetime rather than this fragment's.
        viewModel.deleteResultLiveData.observe(getActivity(), new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // errCode 0 means success; page 1 is then reloaded so the list reflects the deleted
                // gift.
                if (baseResponse.errCode == 0){
                    viewModel.loadData(1, LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
                }
                else {
                    // A null or empty errMsg falls back to the generic failure string.
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(baseResponse.errMsg) ? getResources().getString(R.string.failure) : baseResponse.errMsg);
                }
            }
        });
    }

    /**
     * 展示为空
     */
    @Override
    public void showEmpty() {
        super.showEmpty();
        if (statusLayoutManager != null){
            // Skipped when statusLayoutManager is null; the adapter is still cleared and the
            // button hidden.
            statusLayoutManager.showEmpty(getResources().getString(R.string.no_datas), R.drawable.no_data);
        }
        // Clears the adapter so no rows from an earlier load remain visible under the empty state.
        adapter.setNewData((List) null);
        // Hides the use-gift button while there are no gifts.
        tvGiftToUse.setVisibility(View.GONE);
    }
}
