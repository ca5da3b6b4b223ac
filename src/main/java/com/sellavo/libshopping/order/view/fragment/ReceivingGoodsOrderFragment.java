/*
 * Shows the orders awaiting delivery, with the same confirm-receipt, cancel-with-reason and delete
 * actions as the other order lists. The base refresh-list fragment assembles the screen from the
 * factory overrides here. initView routes adapter callbacks into the activity-scoped view model.
 * Three LiveData results then report back: a zero errCode triggers a reload and a success toast,
 * any other code toasts the server message or a fallback. Each resume also triggers a fresh load.
 */
package com.sellavo.libshopping.order.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.StatusView;
import app.screen.util.ToastUtils;
import data.list.LoadEvent;
import app.net.BaseResponse;
import app.shopping.dialog2.CancelReasonDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.shopping.AllOrderModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.order.view.adapter.AllOrderAdapter;
import com.sellavo.libshopping.order.viewmodel.ReceivingGoodsOrderViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class ReceivingGoodsOrderFragment
        extends BaseRefreshListFragment<ReceivingGoodsOrderViewModel, AllOrderModel> {

    /**
     * After the base empty handling, swaps in the order-specific empty text and image when a
     * status manager exists. It also empties the adapter so stale orders don't stay under the
     * empty state.
     */
    @Override
    public void showEmpty() {
        super.showEmpty();
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmpty(getResources().getString(R.string.no_order), R.drawable.no_order);
        }
        adapter.setNewData((List) null);
    }

    /**
     * Loading here rather than only once at creation keeps the list current whenever the user
     * comes back to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewModel.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
    }

    /**
     * An empty Bundle is still set so getArguments() never returns null here.
     */
    public static ReceivingGoodsOrderFragment newInstance() {
        Bundle bundle = new Bundle();
        ReceivingGoodsOrderFragment fragment = new ReceivingGoodsOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Obtained from the activity's ViewModelStore, so the instance and its pending LiveData
     * results are shared across fragments of the same activity and survive rotation.
     */
    @Override
    public ReceivingGoodsOrderViewModel createViewModel() {
        return ViewModelProviders.of(getActivity()).get(ReceivingGoodsOrderViewModel.class);
    }

    @Override
    public void initData() {
    }

    /**
     * initView relies on this being an AllOrderAdapter when it sets the action listener.
     */
    @Override
    public BaseQuickAdapter createAdapter() {
        return new AllOrderAdapter(R.layout.pl_libshopping_item_order);

    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Must supply the rv_recycler and sf_layout views that the recycler and refresh-layout lookups
     * search rootView for.
     */
    @Override
    public int getLayoutId() {
        return R.layout.pl_libuikit_fragment_only_recycler;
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
     * The cast to AllOrderAdapter holds only because createAdapter returns one. The fragment is
     * the owner for all three observers.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        ((AllOrderAdapter) adapter).setListener(new AllOrderAdapter.OrderActionListener() {
            @Override
            public void confirmReceived(String orderId) {
                viewModel.confirmReceived(orderId);
            }

            @Override
            public void cancelOrder(String orderId) {
                // ask for a reason before updating the order
                CancelReasonDialog dialog = new CancelReasonDialog(getActivity());
                // viewModel.cancelOrder is reached only through this listener, so the cancel is
                // sent only once the user picks a reason, with the captured orderId.
                dialog.setReasonListener(new CancelReasonDialog.OnReasonSelectedListener() {
                    @Override
                    public void onReasonSelected(String reason) {
                        viewModel.cancelOrder(orderId, reason);
                    }
                });
                dialog.show();
            }

            @Override
            public void deleteOrder(String orderId) {
                viewModel.deleteOrder(orderId);
            }


        });
        viewModel.cancelResult.observe(this, new Observer<BaseResponse>() {
            // Bound to the fragment's lifecycle, so this observer is removed when the
            // fragment is destroyed.
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // On errCode 0 the list reloads, then a toast confirms. Otherwise errMsg is shown,
                // falling back to the failure string if it is null or empty. For example, errCode
                // 2 with errMsg "Order paid" shows "Order paid".
                if(baseResponse.errCode == 0){
                    viewModel.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
                    ToastUtils.show(getActivity(),getString(R.string.delete_order_success));
                }else{
                    String msg = TextUtils.isEmpty(baseResponse.errMsg)? getString(R.string.failure) :baseResponse.errMsg;
                    ToastUtils.show(getActivity(),msg);
                }
            }
        });

        viewModel.deleteResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // Deletion results use the same branch: reload and success toast on zero, server
                // message or fallback otherwise.
                if(baseResponse.errCode == 0){
                    viewModel.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
                    ToastUtils.show(getActivity(),getString(R.string.success));
                }else{
                    String msg = TextUtils.isEmpty(baseResponse.errMsg)? getString(R.string.failure) :baseResponse.errMsg;
                    ToastUtils.show(getActivity(),msg);
                }
            }
        });
        viewModel.confirmReceivedResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // A successful receipt confirmation reloads the list so the order's updated state
                // is fetched.
                if(baseResponse.errCode == 0){
                    viewModel.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
                    ToastUtils.show(getActivity(),getString(R.string.success));
                }else{
                    String msg = TextUtils.isEmpty(baseResponse.errMsg)? getString(R.string.failure) :baseResponse.errMsg;
                    ToastUtils.show(getActivity(),msg);
                }
            }
        });

    }

    /**
     * Each call builds a fresh status view bound to the activity context.
     */
    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

}
