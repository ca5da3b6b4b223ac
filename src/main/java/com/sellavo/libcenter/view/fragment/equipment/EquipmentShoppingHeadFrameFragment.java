/*
 * Shows items of type code "5" in a two-column refreshable grid, opening each in
 * MountDetailsActivity as "headframe" and letting the user equip, unequip or buy it.
 * BaseRefreshListFragment builds the list from the create* factories, and initView attaches click
 * handlers and registers the observers. Requests go through an activity-scoped
 * EquipmentShoppingHeadFrameViewModel, whose buy, select and dismount results are observed here
 * and trigger a page-1 reload on success. The list also reloads on every onResume. A purchase
 * stores the tapped item in selectedItem, and a successful buy also asks the host
 * EquipmentShoppingActivity to refresh its balance.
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

import app.dialog.ConfirmDialog;
import app.net.BaseResponse;
import data.list.LoadEvent;
import app.screen.util.DensityUtils;
import app.screen.util.ToastUtils;
import app.status.StatusView;
import app.user.UserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.login.UserInfo;
import com.sellavo.libbiz.model.equipment.BuyEquipmentModel;
import com.sellavo.libbiz.model.equipment.EquipmentMountModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.activity.EquipmentShoppingActivity;
import com.sellavo.libcenter.view.activity.MountDetailsActivity;
import com.sellavo.libcenter.view.activity.PayCoinActivity;
import com.sellavo.libcenter.view.adapter.EquipmentMountListAdapter;
import com.sellavo.libcenter.viewmodel.EquipmentShoppingHeadFrameViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.center.dialog.BuyEquipmentResultDialog;

public class EquipmentShoppingHeadFrameFragment extends BaseRefreshListFragment<EquipmentShoppingHeadFrameViewModel, EquipmentMountModel> {

    /**
     * The item being bought. It is an empty bean until onBuy sets it, and the confirm handler and
     * result dialog read it.
     */
    private EquipmentMountModel.DataBean.ListBean selectedItem = new EquipmentMountModel.DataBean.ListBean();

    /**
     * Builds the fragment with an empty arguments bundle, which this class never reads.
     */
    public static EquipmentShoppingHeadFrameFragment newInstance() {
        Bundle args = new Bundle();
        EquipmentShoppingHeadFrameFragment fragment = new EquipmentShoppingHeadFrameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Snapshots are taken before observing because LiveData hands its last value to each new
     * observer. The view model is shared through the activity, so a result from an earlier action
     * would otherwise replay its dialog or reload when the fragment view is recreated. Each
     * identity check skips only that replayed object.
     */
    private void observeActionResults() {
        final BuyEquipmentModel previousBuy = viewModel.buyResult.getValue();
        final BaseResponse previousSelect = viewModel.selectResult.getValue();
        final BaseResponse previousDismount = viewModel.dismountResult.getValue();
        // 购买结果
        viewModel.buyResult.observe(this, new Observer<BuyEquipmentModel>() {
            @Override
            public void onChanged(BuyEquipmentModel buyEquipmentModel) {
                if (buyEquipmentModel == previousBuy) {
                    return;
                }
                // errCode 0 is success; anything else opens a failure dialog with the server's
                // errMsg and leaves the list as is.
                if (buyEquipmentModel.errCode == 0) {
                    // 成功
                    showResultDialog(getString(R.string.buy_success), getString(R.string.equipment_to_pack), true);
                    UserInfo userInfo = UserManager.getInstance().getUserInfoLiveData().getValue();
                    // Updates the coin field on the cached user info in place. This emits nothing
                    // through the LiveData, so the host balance is refreshed explicitly below.
                    userInfo.coin = buyEquipmentModel.getData().getCoin();

                    // 刷新列表
                    viewModel.loadData(1, LoadEvent.EVENT_LOAD_INIT_OR_RETRY);

                    ((EquipmentShoppingActivity)getActivity()).refreshBalance();
                } else {
                    // 失败，弹窗提示
                    showResultDialog(getString(R.string.buy_failure), buyEquipmentModel.errMsg, false);
                }
            }
        });
        // 装备结果
        viewModel.selectResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse == previousSelect) {
                    return;
                }
                // A successful equip only reloads page 1, with no toast; only failures show a
                // message.
                if (baseResponse.errCode == 0) {
                    // 刷新列表
                    viewModel.loadData(1, LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
                } else {
                    ToastUtils.show(getActivity(), R.string.failure);
                }
            }
        });
        // 卸下结果
        viewModel.dismountResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse response) {
                if (response == previousDismount) {
                    return;
                }
                // Unequip follows the same pattern: a silent reload on success and a failure toast
                // otherwise.
                if (response.errCode == 0) {
                    // 刷新列表
                    viewModel.loadData(1, LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
                } else {
                    ToastUtils.show(getActivity(), R.string.failure);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libcenter_fragment_only_recycler;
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
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns; the spacing decoration in initView is given the same span.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new EquipmentMountListAdapter(R.layout.pl_libcenter_adapter_item_equipment_mount, false);
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public EquipmentShoppingHeadFrameViewModel createViewModel() {
        // Obtained from the activity's ViewModelProviders, so the view model and its last results
        // outlive this fragment's views.
        return ViewModelProviders.of(getActivity()).get(EquipmentShoppingHeadFrameViewModel.class);
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        // Adds 8dp of spacing between cells, converted to pixels for the device density, for a
        // grid of span 2.
        recyclerView.addItemDecoration(new DLGridSpacingItemDecoration(2, DensityUtils.dp2px(getActivity(), 8), true, adapter));

        // 点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Looks up the clicked row in the adapter's data list and does nothing if it is
                // null.
                EquipmentMountModel.DataBean.ListBean itemBean = (EquipmentMountModel.DataBean.ListBean) baseQuickAdapter.getData().get(i);
                if (itemBean == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), MountDetailsActivity.class);
                intent.putExtra("itemBean", itemBean);
                // The "headframe" tag is sent with the item bean so MountDetailsActivity knows
                // which kind of item it shows.
                intent.putExtra("intentType", "headframe");
                getActivity().startActivity(intent);
            }
        });

        ((EquipmentMountListAdapter) adapter).setListener(new EquipmentMountListAdapter.OnMountActionListener() {
            @Override
            public void onEquip(String propsId) {
                // Select, dismount and buy in this fragment all use type code "5".
                viewModel.selectProp(propsId,"5");
            }

            @Override
            public void onUnequip(String propsId) {
                viewModel.dismountProp(propsId,"5");
            }

            @Override
            public void onBuy(EquipmentMountModel.DataBean.ListBean item) {
                // Saved first because the dialog's confirm handler reads selectedItem, not this
                // parameter. The price shown is the coin amount of the first price entry.
                selectedItem = item;
                showBuyConfirm(selectedItem.getName(), selectedItem.getPrice().get(0).getCoin());
            }
        });

        observeViewModels();
        observeActionResults();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads from page 1 each time the fragment resumes, so returning from the details or
        // recharge screen shows fresh data.
        viewModel.loadData(1, LoadEvent.EVENT_LOAD_INIT_OR_RETRY);

    }

    public void observeViewModels() {
        // Registered against the activity rather than the fragment, so it lives as long as the
        // activity. Each update gives the adapter the server's current time, then rebinds all
        // rows.
        viewModel.getListLiveData().observe(getActivity(), new Observer<EquipmentMountModel>() {
            @Override
            public void onChanged(EquipmentMountModel equipmentMountModel) {
                ((EquipmentMountListAdapter) adapter).setServerTime(equipmentMountModel.getData().getNow());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Uses the confirm_buy_head_frame title with the buy_mount_msg body. For example, an item
     * named "Gold" priced 50 coins fills its two placeholders.
     */
    private void showBuyConfirm(String itemName, int price) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity(),
                getString(R.string.confirm_buy_head_frame),
                String.format(getString(R.string.buy_mount_msg), itemName, price),
                getString(R.string.think_again),
                getString(R.string.buy),
                new ConfirmDialog.ButtonListener() {
                    @Override
                    public void onLeftClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(DialogInterface dialog) {
                        dialog.dismiss();
                        // Sends type "5", the props id and the tag of price entry 0, the same
                        // entry whose coin amount the dialog displayed.
                        viewModel.buyEquipment("5", selectedItem.getPropsid(), selectedItem.getPrice().get(0).getTag() );
                    }
                });
        dialog.show();
    }

    private void showCoinNotEnoughDialog() {
        ConfirmDialog dialog = new ConfirmDialog(getActivity(),
                getString(R.string.reminder_tips_title),
                getString(R.string.coin_not_enough_to_buy),
                getString(R.string.cancel),
                getString(R.string.center_account_charge),
                new ConfirmDialog.ButtonListener() {
                    @Override
                    public void onLeftClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(DialogInterface dialog) {
                        dialog.dismiss();
                        // 跳转充值页面
                        Intent intent = new Intent(getActivity(), PayCoinActivity.class);
                        startActivity(intent);
                    }
                });
        dialog.show();
    }

    private void showResultDialog(String title, String message, boolean isPackSubTitle) {
        // This dialog shows the item's animation rather than its icon, and selectedItem must still
        // be the bought item when the result arrives.
        BuyEquipmentResultDialog dialog = new BuyEquipmentResultDialog(getActivity(), title, message, selectedItem.getAnimation(), isPackSubTitle,false);
        dialog.show();
    }

}
