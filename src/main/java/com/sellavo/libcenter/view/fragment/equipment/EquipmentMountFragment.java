/*
 * Shows equipment items as a two-column refreshable grid and lets the user open details, equip,
 * unequip or buy each one. BaseRefreshListFragment supplies the list machinery through the create*
 * factories, and initView adds click handlers and then registers the observers. The adapter's
 * button callbacks send requests through an activity-scoped EquipmentMountViewModel. Its
 * buyResult, selectResult and dismountResult LiveData are observed here, and each success reloads
 * page 1. Buying takes two steps: onBuy stores the tapped item in selectedItem and opens a confirm
 * dialog, and both that dialog's confirm button and the later result dialog read the field.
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
import com.sellavo.libbiz.login.UserInfo;
import com.sellavo.libbiz.model.equipment.BuyEquipmentModel;
import com.sellavo.libbiz.model.equipment.EquipmentMountModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.activity.MountDetailsActivity;
import com.sellavo.libcenter.view.activity.PayCoinActivity;
import com.sellavo.libcenter.view.adapter.EquipmentMountListAdapter;
import com.sellavo.libcenter.viewmodel.EquipmentMountViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EquipmentMountFragment extends BaseRefreshListFragment<EquipmentMountViewModel, EquipmentMountModel> {

    /**
     * The item the buy flow works on. It starts as an empty bean so that showResultDialog always
     * has an object to read, and onBuy replaces it before the confirm dialog opens.
     */
    private EquipmentMountModel.DataBean.ListBean selectedItem = new EquipmentMountModel.DataBean.ListBean();

    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads arguments
     * back.
     */
    public static EquipmentMountFragment newInstance() {
        Bundle args = new Bundle();
        EquipmentMountFragment fragment = new EquipmentMountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The current values are captured before observing because LiveData replays its last value to
     * a new observer. The view model belongs to the activity, so without this a result from an
     * earlier action would fire its dialog, toast or reload again whenever this fragment's view is
     * rebuilt. The identity checks below drop only that replayed object.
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
                // errCode 0 means success; any other value shows the server's errMsg in a failure
                // dialog, with no reload.
                if (buyEquipmentModel.errCode == 0) {
                    // 成功
                    showResultDialog(getString(R.string.buy_success), getString(R.string.equipment_to_pack), true);
                    // Writes the returned coin balance straight into the cached user info object.
                    // Assigning a field emits no new LiveData value, so observers of the user info
                    // are not notified.
                    UserInfo userInfo = UserManager.getInstance().getUserInfoLiveData().getValue();
                    userInfo.coin = buyEquipmentModel.getData().getCoin();

                    // 刷新列表
                    viewModel.loadData(1, LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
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
                // A successful equip shows a toast and reloads from page 1 so the rows pick up the
                // new equipped state.
                if (baseResponse.errCode == 0) {
                    ToastUtils.show(getActivity(), R.string.success);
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
                // A successful unequip is handled exactly like equip: a toast, then a reload from
                // page 1.
                if (response.errCode == 0) {
                    ToastUtils.show(getActivity(), R.string.success);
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
        // Two columns, matching the span count passed to the spacing decoration in initView.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new EquipmentMountListAdapter(R.layout.pl_libcenter_adapter_item_equipment_mount, true);
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public EquipmentMountViewModel createViewModel() {
        // Scoped to the host activity, so fragments of the same activity share this view model,
        // and its results outlive this fragment's views.
        return ViewModelProviders.of(getActivity()).get(EquipmentMountViewModel.class);
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        // Adds 8dp of spacing between grid cells, converted to pixels for the screen density. The
        // span of 2 must stay equal to the one in createLayoutManager.
        recyclerView.addItemDecoration(new DLGridSpacingItemDecoration(2, DensityUtils.dp2px(getActivity(), 8), true, adapter));

        // 点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Reads the row from the adapter's data list at the clicked position, and ignores
                // a null entry.
                EquipmentMountModel.DataBean.ListBean itemBean = (EquipmentMountModel.DataBean.ListBean) baseQuickAdapter.getData().get(i);
                if (itemBean == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), MountDetailsActivity.class);
                intent.putExtra("itemBean", itemBean);
                // Sends the whole item bean plus the type tag "mount", which MountDetailsActivity
                // receives as extras.
                intent.putExtra("intentType", "mount");
                getActivity().startActivity(intent);
            }
        });

        ((EquipmentMountListAdapter) adapter).setListener(new EquipmentMountListAdapter.OnMountActionListener() {
            @Override
            public void onEquip(String propsId) {
                // Equip, unequip and buy all pass the same type code "3" to the view model.
                viewModel.selectProp(propsId,"3");
            }

            @Override
            public void onUnequip(String propsId) {
                viewModel.dismountProp(propsId,"3");
            }

            @Override
            public void onBuy(EquipmentMountModel.DataBean.ListBean item) {
                // Stored before the dialog opens because the confirm handler and the result dialog
                // read selectedItem rather than this parameter. The coin amount shown comes from
                // the first price entry.
                selectedItem = item;
                showBuyConfirm(selectedItem.getName(), selectedItem.getPrice().get(0).getCoin());
            }
        });

        observeViewModels();
        observeActionResults();
    }

    public void observeViewModels() {
        // The observer's owner is the activity, so it stays registered for the activity's lifetime
        // rather than the fragment's. Each new list hands the server's current time to the adapter
        // and then rebinds every row.
        viewModel.getListLiveData().observe(getActivity(), new Observer<EquipmentMountModel>() {
            @Override
            public void onChanged(EquipmentMountModel equipmentMountModel) {
                ((EquipmentMountListAdapter) adapter).setServerTime(equipmentMountModel.getData().getNow());
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Formats itemName and price into buy_mount_msg. For example, an item named "Car" priced 100
     * coins fills both placeholders. The price shown and the tag sent on confirm both come from
     * price entry 0, so an item needs at least one price.
     */
    private void showBuyConfirm(String itemName, int price) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity(),
                getString(R.string.confirm_buy_mount),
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
                        // Sends type "3", the item's props id and the first price entry's tag. The
                        // outcome arrives later through buyResult.
                        viewModel.buyEquipment("3", selectedItem.getPropsid(), selectedItem.getPrice().get(0).getTag());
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
        // The bought item's icon is the dialog image, so selectedItem must still hold that item
        // when buyResult fires.
        BuyEquipmentResultDialog dialog = new BuyEquipmentResultDialog(getActivity(), title, message, selectedItem.getIcon(), isPackSubTitle, true);
        dialog.show();
    }
}
