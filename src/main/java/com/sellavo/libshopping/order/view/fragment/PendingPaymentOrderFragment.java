/*
 * Shows the orders awaiting payment and lets the user confirm receipt, cancel with a reason, or
 * delete an order. The base refresh-list fragment builds the screen from the factory overrides
 * here: layout, recycler, refresh layout, adapter, layout manager, status view and view model.
 * initView then connects the adapter's action callbacks to the view model. Each action's outcome
 * comes back through its own LiveData field. On success the list reloads and a toast shows; on
 * failure the server message or a fallback is shown. The list also reloads on every resume.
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
import com.sellavo.libshopping.order.viewmodel.PendingPaymentOrderViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class PendingPaymentOrderFragment
        extends BaseRefreshListFragment<PendingPaymentOrderViewModel, AllOrderModel> {

    /**
     * Runs the base empty handling first, then replaces the empty status with order-specific text
     * and image. It also clears the adapter so rows from an earlier load are not left behind. The
     * null check skips only the status step.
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
     * Reloads each time the fragment resumes, so the list reflects changes made while it was not
     * in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewModel.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
    }

    /**
     * Attaches an empty Bundle so getArguments() is non-null for this fragment.
     */
    public static PendingPaymentOrderFragment newInstance() {
        Bundle bundle = new Bundle();
        PendingPaymentOrderFragment fragment = new PendingPaymentOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Scoped to the activity, so any fragment in that activity asking for this class gets the same
     * instance, and it survives configuration changes.
     */
    @Override
    public PendingPaymentOrderViewModel createViewModel() {
        return ViewModelProviders.of(getActivity()).get(PendingPaymentOrderViewModel.class);
    }

    @Override
    public void initData() {
    }

    /**
     * initView casts the adapter to AllOrderAdapter, so this must keep returning that type.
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
     * This layout must contain the rv_recycler and sf_layout ids that the recycler and
     * refresh-layout lookups below search rootView for; findViewById gives null for a missing id.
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
                // The cancel request is sent only from this listener, so nothing reaches the view
                // model until a reason is chosen. orderId is captured from the enclosing callback.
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
            // The owner is this fragment, so this observer is removed when the fragment is
            // destroyed.
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // errCode 0 means success: reload the list so the order's new state shows, then
                // toast. Any other code toasts errMsg, or the failure string when errMsg is null
                // or empty. For example, errCode 5 with errMsg "" shows the failure text.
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
                // Same rule as the cancel result: success reloads and shows the generic success
                // toast, anything else shows the server message or the fallback.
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
                if(baseResponse.errCode == 0){
                    // Confirming receipt follows the same pattern, reloading on errCode 0 so the
                    // confirmed order's updated state is fetched.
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
     * A new status view is built on the activity context each time the base class asks for one.
     */
    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

}
