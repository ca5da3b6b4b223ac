/*
 * Shows the mounts in a two-column grid, which the base refresh-list class loads through an
 * activity-scoped view model, and lets the user open details for each one and equip, unequip or
 * buy it. initView connects the adapter listeners to view model calls. observeActionResults turns
 * the three result LiveData streams into dialogs, toasts and a reload of page one. selectedItem is
 * shared state: onBuy sets it, and the confirm dialog and result dialog read it later, so a
 * purchase refers to the last item whose buy button was pressed. The host activity must be an
 * EquipmentShoppingActivity, because a successful purchase casts to it to refresh the balance.
 */
package com.sellavo.libcenter.view.fragment.equipment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.center.dialog.BuyEquipmentResultDialog;
import app.dialog.ConfirmDialog;
import app.net.BaseResponse;
import data.list.LoadEvent;
import app.screen.util.DensityUtils;
import app.screen.util.ToastUtils;
import app.status.StatusView;
import app.user.UserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.equipment.BuyEquipmentModel;
import com.sellavo.libbiz.model.equipment.EquipmentMountModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.activity.EquipmentShoppingActivity;
import com.sellavo.libcenter.view.activity.MountDetailsActivity;
import com.sellavo.libcenter.view.activity.PayCoinActivity;
import com.sellavo.libcenter.view.adapter.EquipmentMountListAdapter;
import com.sellavo.libcenter.viewmodel.EquipmentShoppingMountViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 功能描述: 坐骑 购买  装备  卸载
 */
public class EquipmentShoppingMountFragment extends BaseRefreshListFragment<EquipmentShoppingMountViewModel, EquipmentMountModel> {
    /**
     * Starts as an empty bean rather than null, so reads of its name, icon or price before any
     * onBuy call still have an object to work on.
     */
    public EquipmentMountModel.DataBean.ListBean selectedItem = new EquipmentMountModel.DataBean.ListBean();

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static EquipmentShoppingMountFragment newInstance() {
        Bundle args = new Bundle();
        EquipmentShoppingMountFragment fragment = new EquipmentShoppingMountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libcenter_fragment_only_recycler;
    }

    @Override
    public void initData() {
        // This observer is bound to the activity's lifecycle, not the fragment's. On each new
        // model it gives the adapter the server's "now" value before redrawing, so the adapter
        // works from the server's time rather than the device clock.
        viewModel.getListLiveData().observe(getActivity(), new Observer<EquipmentMountModel>() {
            @Override
            public void onChanged(EquipmentMountModel equipmentMountModel) {
                ((EquipmentMountListAdapter) adapter).setServerTime(equipmentMountModel.getData().getNow());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public void initView(View view) {

        super.initView(view);
        // Uses two columns and 8 dp converted to pixels for the device, which matches the span
        // count of 2 in createLayoutManager; the decoration also receives the adapter.
        recyclerView.addItemDecoration(new DLGridSpacingItemDecoration(2, DensityUtils.dp2px(getActivity(), 8.0F), true, adapter));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the bean from the adapter's current data at the clicked position; a null
                // entry opens nothing.
                EquipmentMountModel.DataBean.ListBean itemBean = (EquipmentMountModel.DataBean.ListBean) adapter.getData().get(position);
                if (itemBean == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), MountDetailsActivity.class);
                // Passes the whole bean as an extra, so ListBean has to be Parcelable or
                // Serializable for this putExtra overload; the type string "mount" goes along with
                // it.
                intent.putExtra("itemBean", itemBean);
                intent.putExtra("intentType", "mount");
                getActivity().startActivity(intent);

            }
        });
        // Equip, unequip and buy all pass the same "3" code. Equip results come back on
        // selectResult and unequip results on dismountResult.
        EquipmentMountListAdapter mountListAdapter = (EquipmentMountListAdapter) adapter;
        mountListAdapter.setListener(new EquipmentMountListAdapter.OnMountActionListener() {
            @Override
            public void onEquip(String id) {
                viewModel.selectProp(id, "3");
            }

            @Override
            public void onUnequip(String id) {
                viewModel.dismountProp(id, "3");
            }

            @Override
            public void onBuy(EquipmentMountModel.DataBean.ListBean bean) {
                // Stored here because the confirm dialog's buy button reads it later, after this
                // callback has returned.
                selectedItem = bean;
                // 展示购买提醒
                showBuyConfirmDialog(selectedItem.getName(), selectedItem.getPrice().get(0).getCoin());
            }
        });
        observeActionResults();
    }

    /**
     * The price shown is the coin amount of the first entry in the item's price list. Only the
     * right-hand button sends a purchase; the left one just closes the dialog.
     */
    private void showBuyConfirmDialog(String name, int price) {
        new ConfirmDialog(getActivity(),
                getString(R.string.confirm_buy_mount),
                String.format(getString(R.string.buy_mount_msg), name, price),
                getString(R.string.think_again),
                getString(R.string.buy), new ConfirmDialog.ButtonListener() {
            @Override
            public void onLeftClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }

            @Override
            public void onRightClick(DialogInterface dialogInterface) {
                // Closes the dialog first. The purchase then sends "3", the item's propsid and the
                // tag of the same first price entry shown in the dialog text, so the option sent
                // matches the price the user saw.
                dialogInterface.dismiss();
                // 进行购买
                viewModel.buyEquipment("3", selectedItem.getPropsid(), selectedItem.getPrice().get(0).getTag());
            }
        }).show();
    }

    /**
     * Builds the result popup with the given title and text and the icon of selectedItem;
     * isSuccess is passed straight through to the dialog.
     */
    private void showMessageDialog(String title, String content, boolean isSuccess) {
        BuyEquipmentResultDialog mDialog = new BuyEquipmentResultDialog(getActivity(), title, content, selectedItem.getIcon(), isSuccess, true);
        mDialog.show();
    }

    /**
     * Offers a choice between cancelling and opening PayCoinActivity to add coins.
     */
    private void showCoinNotEnoughDialog() {
        new ConfirmDialog(getActivity(),
                getString(R.string.reminder_tips_title),
                getString(R.string.coin_not_enough_to_buy),
                getString(R.string.cancel),
                getString(R.string.center_account_charge), new ConfirmDialog.ButtonListener() {
            @Override
            public void onLeftClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }

            @Override
            public void onRightClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                Intent intent = new Intent(getActivity(), PayCoinActivity.class);
                startActivity(intent);

            }
        }).show();
    }


    private void observeActionResults() {
        // 购买结果
        viewModel.buyResult.observe(this, new Observer<BuyEquipmentModel>() {
            // The view model is scoped to the activity, so buyResult may already hold a result
            // from an earlier purchase. LiveData delivers its current value to a new observer, and
            // remembering that value here lets that first delivery be skipped instead of showing
            // an old result dialog again.
            private BuyEquipmentModel stale = viewModel.buyResult.getValue();

            @Override
            public void onChanged(BuyEquipmentModel item) {
                // Only the first call can match, because stale is cleared on every call; after
                // that, each delivered result is handled normally.
                if (stale != null && item == stale) {
                    stale = null;
                    return;
                }
                stale = null;
                // errCode 0 means the purchase succeeded: a success dialog opens, the balance is
                // updated, page one is reloaded and the host activity refreshes its balance
                // display.
                if (item.errCode == 0) {
                    showMessageDialog(getString(R.string.buy_success), getString(R.string.equipment_to_pack), true);
                    // Changes the coin field of the object held by UserManager's LiveData without
                    // posting a new value, so observers of that LiveData are not notified by this
                    // write.
                    UserManager.getInstance().getUserInfoLiveData().getValue().coin = item.getData().getCoin();
                    // Reloads from page 1 with the init-or-retry event so the grid shows the
                    // item's new owned state.
                    viewModel.loadData(1, LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
                    ((EquipmentShoppingActivity) getActivity()).refreshBalance();
                } else {
                    // On failure the dialog shows the server's errMsg together with the selected
                    // item's icon.
                    showMessageDialog(getString(R.string.buy_failure), item.errMsg, false);
                }
            }
        });
        // Equip and unequip both reload page one on errCode 0 and show a generic failure toast
        // otherwise. Unlike buyResult, these observers do not skip a value the LiveData already
        // holds when they attach.
        viewModel.selectResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse item) {
                if (item.errCode == 0) {
                    viewModel.loadData(1, LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
                } else {
                    ToastUtils.show(getActivity(), R.string.failure);
                }
            }
        });
        viewModel.dismountResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse item) {
                if (item.errCode == 0) {
                    viewModel.loadData(1, LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
                } else {
                    ToastUtils.show(getActivity(), R.string.failure);
                }
            }
        });
    }

    @Override
    public SmartRefreshLayout createRefreshLayout() {
        // The refresh layout and the recycler are looked up in the root view inflated from the
        // layout in getLayoutId, so both ids must exist in that layout.
        return rootView.findViewById(R.id.sf_layout);
    }

    @Override
    public RecyclerView createRecyclerView() {
        return rootView.findViewById(R.id.rv_recycler);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // This span count of 2 must stay in step with the 2 passed to the spacing decoration in
        // initView.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new EquipmentMountListAdapter(R.layout.pl_libcenter_adapter_item_equipment_mount, true);
    }

    @Override
    public EquipmentShoppingMountViewModel createViewModel() {
        // Scoped to the activity, so the same instance and its LiveData values outlive this
        // fragment and are shared with any other fragment in that activity that requests it.
        return ViewModelProviders.of(getActivity()).get(EquipmentShoppingMountViewModel.class);
    }
}
