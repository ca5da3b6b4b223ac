/*
 * Lists head-frame items (sent to the detail screen as "headframe") in a two-column grid and lets
 * the user open details, equip, unequip or buy. The adapter's action listener turns taps into
 * selectProp, dismountProp or buyEquipment calls on the activity-scoped view model, each with type
 * code "5". A purchase first goes through a confirmation dialog priced from the first price entry.
 * Results come back through three LiveData fields observed in observeBuyResults, and each success
 * reloads page 1. A successful buy also writes the returned coin balance onto the current user.
 * The list reloads on every onResume, and each list update hands the server's now value to the
 * adapter.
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

import app.screen.util.DensityUtils;
import app.screen.util.ToastUtils;
import app.net.BaseResponse;
import data.list.LoadEvent;
import app.status.StatusView;
import app.user.UserManager;
import app.center.dialog.BuyEquipmentResultDialog;
import app.dialog.ConfirmDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.login.UserInfo;
import com.sellavo.libbiz.model.equipment.BuyEquipmentModel;
import com.sellavo.libbiz.model.equipment.EquipmentMountModel;
import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.activity.MountDetailsActivity;
import com.sellavo.libcenter.view.activity.PayCoinActivity;
import com.sellavo.libcenter.view.adapter.EquipmentMountListAdapter;
import com.sellavo.libcenter.viewmodel.EquipmentHeadFrameViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.sellavo.libuikit.utils.DLGridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EquipmentHeadFrameFragment
        extends BaseRefreshListFragment<EquipmentHeadFrameViewModel, EquipmentMountModel> {

    /**
     * Holds the item from the latest onBuy. The confirm dialog's buy request and the result
     * dialog's animation both read this field rather than the dialog arguments. It starts as an
     * empty bean, so it is never null.
     */
    public EquipmentMountModel.DataBean.ListBean selectedMount = new EquipmentMountModel.DataBean.ListBean();

    public static EquipmentHeadFrameFragment newInstance() {
        Bundle args = new Bundle();
        EquipmentHeadFrameFragment frag = new EquipmentHeadFrameFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libcenter_fragment_only_recycler;
    }

    @Override
    public EquipmentHeadFrameViewModel createViewModel() {
        // Activity scope lets LiveData values outlive this fragment, which is why
        // observeBuyResults skips values already held when it subscribes.
        return ViewModelProviders.of(getActivity()).get(EquipmentHeadFrameViewModel.class);
    }

    @Override
    public RecyclerView createRecyclerView() {
        return rootView.findViewById(R.id.rv_recycler);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns, matching the span count of 2 given to DLGridSpacingItemDecoration in
        // initView.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new EquipmentMountListAdapter(R.layout.pl_libcenter_adapter_item_equipment_mount, false);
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
        recyclerView.addItemDecoration(new DLGridSpacingItemDecoration(2, DensityUtils.dp2px(getActivity(), 8.0F), true, adapter));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item at the tapped position; a null entry is ignored instead of opening the
                // detail screen.
                EquipmentMountModel.DataBean.ListBean bean = (EquipmentMountModel.DataBean.ListBean) adapter.getData().get(position);
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), MountDetailsActivity.class);
                // The detail screen receives the bean under "itemBean" and the string "headframe"
                // under "intentType"; keep these keys in step with MountDetailsActivity.
                intent.putExtra("itemBean", bean);
                intent.putExtra("intentType", "headframe");
                getActivity().startActivity(intent);
            }
        });

        ((EquipmentMountListAdapter) adapter).setListener(new EquipmentMountListAdapter.OnMountActionListener() {
            @Override
            public void onEquip(String id) {
                // Every request from this fragment passes the same type code "5"; keep selectProp,
                // dismountProp and buyEquipment in step.
                viewModel.selectProp(id, "5");
            }

            @Override
            public void onUnequip(String id) {
                viewModel.dismountProp(id, "5");
            }

            @Override
            public void onBuy(EquipmentMountModel.DataBean.ListBean bean) {
                // Stored before the dialog opens because onRightClick and showResultDialog read
                // selectedMount later.
                selectedMount = bean;
                // Shows only the coin amount of the first price entry; get(0) throws if the price
                // list is empty.
                showBuyConfirmDialog(selectedMount.getName(), selectedMount.getPrice().get(0).getCoin());
            }
        });

        observeBuyResults();
    }

    /**
     * 弹出提示是否确定购买的对话框
     */
    private void showBuyConfirmDialog(String mountName, int price) {
        new ConfirmDialog(getActivity(), getString(R.string.confirm_buy_head_frame),
                String.format(getString(R.string.buy_mount_msg), mountName, price),
                getString(R.string.think_again), getString(R.string.buy),
                new ConfirmDialog.ButtonListener() {
                    @Override
                    public void onLeftClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(DialogInterface dialog) {
                        dialog.dismiss();
                        // The dialog is dismissed before sending. The purchase uses the tag of the
                        // same first price entry whose coin was shown, so the displayed and
                        // purchased prices match.
                        viewModel.buyEquipment("5", selectedMount.getPropsid(), selectedMount.getPrice().get(0).getTag());
                    }
                }).show();
    }

    /**
     * 观察购买结果
     */
    private void observeBuyResults() {
        // Snapshots are taken before observe is called, because LiveData delivers its current
        // value to a new observer once this fragment is started.
        final BuyEquipmentModel previousBuy = viewModel.buyResult.getValue();
        final BaseResponse previousSelect = viewModel.selectResult.getValue();
        final BaseResponse previousDismount = viewModel.dismountResult.getValue();
        // This fragment is the lifecycle owner, so the observers go away with it. A result already
        // held by the activity-scoped view model is not handled again.
        viewModel.buyResult.observe(this, new Observer<BuyEquipmentModel>() {
            @Override
            public void onChanged(BuyEquipmentModel buyEquipmentModel) {
                // Identity comparison: only the snapshot object is skipped, and any newly set
                // response counts as new even if its fields equal the old one.
                if (buyEquipmentModel == previousBuy) {
                    return;
                }
                if (buyEquipmentModel.errCode == 0) {
                    showResultDialog(getString(R.string.buy_success), getString(R.string.equipment_to_pack), true);

                    // Updates the coin field on the current UserInfo object in place; no new value
                    // is set on the user LiveData.
                    UserInfo info = UserManager.getInstance().getUserInfoLiveData().getValue();
                    info.coin = buyEquipmentModel.getData().getCoin();

                    // 购买成功后重新加载
                    viewModel.loadData(1, LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
                }
                else {
                    // On failure the server's errMsg becomes the dialog body.
                    showResultDialog(getString(R.string.buy_failure), buyEquipmentModel.errMsg, false);
                }
            }
        });

        viewModel.selectResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse == previousSelect) {
                    return;
                }
                if (baseResponse.errCode == 0){
                    ToastUtils.show(getActivity(), R.string.success);

                    // Reload page 1 so the equipped state in the grid matches the server.
                    viewModel.loadData(1, LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
                }
                else {
                    ToastUtils.show(getActivity(), R.string.failure);
                }
            }
        });

        viewModel.dismountResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse == previousDismount) {
                    return;
                }
                if (baseResponse.errCode == 0){
                    ToastUtils.show(getActivity(), R.string.success);

                    // Same reload as after equipping, so the unequipped item shows its new state.
                    viewModel.loadData(1, LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
                }
                else {
                    ToastUtils.show(getActivity(), R.string.failure);
                }
            }
        });
    }

    /**
     * 展示购买结果
     */
    private void showResultDialog(String title, String content, boolean success) {
        // Always shows the animation of selectedMount, the item picked in the latest onBuy.
        new BuyEquipmentResultDialog(getActivity(), title, content,
                selectedMount.getAnimation(), success, false).show();
    }

    private void showCoinNotEnoughDialog() {
        new ConfirmDialog(getActivity(), getString(R.string.reminder_tips_title),
                getString(R.string.coin_not_enough_to_buy), getString(R.string.cancel),
                getString(R.string.center_account_charge), new ConfirmDialog.ButtonListener() {
            @Override
            public void onLeftClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(DialogInterface dialog) {
                dialog.dismiss();

                Intent intent = new Intent(getActivity(), PayCoinActivity.class);
                startActivity(intent);
            }
        }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including on return from MountDetailsActivity started by
        // an item click, so changes made there appear.
        viewModel.loadData(1, LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
    }

    @Override
    public void initData() {
        // Observed with the activity as owner. Each list update passes the server's now value to
        // the adapter and then redraws every row, so all rows use the time from that response.
        viewModel.getListLiveData().observe(getActivity(), new Observer<EquipmentMountModel>() {
            @Override
            public void onChanged(EquipmentMountModel equipmentMountModel) {
                ((EquipmentMountListAdapter) adapter).setServerTime(equipmentMountModel.getData().getNow());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
