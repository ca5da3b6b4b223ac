/*
 * Shows the full order list in a pull-to-refresh RecyclerView and lets the user confirm receipt
 * of, cancel or delete an order from its row. The base list fragment calls the create hooks to
 * build the adapter, layout manager, recycler, refresh layout, status view and view model.
 * initView then routes the adapter's row callbacks to the view model and observes its three result
 * LiveData fields. Each successful action reloads the list from the start, and every handled
 * result ends in a toast. The view model is scoped to the host activity, so it and its last
 * results can outlive this fragment.
 */
package com.sellavo.libshopping.order.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.BaseResponse;
import app.screen.util.ToastUtils;
import app.shopping.dialog2.CancelReasonDialog;
import app.status.StatusView;
import data.list.LoadEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sellavo.libbiz.model.shopping.AllOrderModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.order.view.adapter.AllOrderAdapter;
import com.sellavo.libshopping.order.viewmodel.AllOrderViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 订单-全部
 *
 */
public class AllOrderFragment extends BaseRefreshListFragment<AllOrderViewModel, AllOrderModel> {

    /**
     * The Bundle is empty; the fragment takes no arguments and gets all its data from the view
     * model.
     */
    public static AllOrderFragment newInstance() {
        
        Bundle args = new Bundle();
        
        AllOrderFragment fragment = new AllOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void showEmpty() {
        // The base empty state is shown first, then replaced with the order-specific text and
        // image when a status layout manager exists.
        super.showEmpty();
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmpty(getResources().getString(R.string.no_order), R.drawable.no_order);
        }
        adapter.setNewData((List) null);//清空列表数据
    }

    /**
     * Left empty because loading is started from onResume instead.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, not just on first creation, so the list is
        // fetched again whenever the fragment comes back to the foreground.
        viewModel.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // initView casts this adapter to AllOrderAdapter to attach the action listener, so the
        // adapter must stay that type.
        return new AllOrderAdapter(R.layout.pl_libshopping_item_order);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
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
        // The base setup has to run first, because it creates the adapter and view model used
        // below.
        super.initView(view);
        ((AllOrderAdapter) adapter).setListener(new AllOrderAdapter.OrderActionListener() {

            @Override
            public void confirmReceived(String orderId) {
                viewModel.confirmReceived(orderId);
            }

            @Override
            public void cancelOrder(String orderId) {
                // Cancelling needs a reason, so the request is sent only when the dialog reports
                // one through its listener.
                CancelReasonDialog dialog = new CancelReasonDialog(getActivity());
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
        // Because the view model belongs to the activity, this LiveData may already hold a result
        // from an earlier action. Observing delivers that held value at once, so its identity is
        // recorded here and skipped in onChanged. For example, if a cancel finished in a previous
        // instance of this fragment, no reload or toast repeats for it.
        final Object staleCancel = viewModel.cancelResult.getValue();
        viewModel.cancelResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse o) {
                if (o == staleCancel) return;
                // An errCode of 0 counts as success: the list reloads from the start and a toast
                // confirms. Any other code shows the server's errMsg, or the generic failure text
                // when errMsg is empty.
                if (o.errCode == 0) {
                    viewModel.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
                    ToastUtils.show(getActivity(), getString(R.string.delete_order_success));
                    return;
                }
                ToastUtils.show(getActivity(), TextUtils.isEmpty(o.errMsg) ? getString(R.string.failure) : o.errMsg);
            }
        });
        // Same guard as for the cancel result, so that a delete finished earlier is not reported
        // again.
        final Object staleDelete = viewModel.deleteResult.getValue();
        viewModel.deleteResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse o) {
                if (o == staleDelete) return;
                if (o.errCode == 0) {
                    viewModel.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
                    ToastUtils.show(getActivity(), getString(R.string.success));
                    return;
                }
                ToastUtils.show(getActivity(), TextUtils.isEmpty(o.errMsg) ? getString(R.string.failure) : o.errMsg);
            }
        });
        // Same guard for a confirm-receipt result already held by the shared view model.
        final Object staleConfirm = viewModel.confirmReceivedResult.getValue();
        viewModel.confirmReceivedResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse o) {
                if (o == staleConfirm) return;
                if (o.errCode == 0) {
                    viewModel.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
                    ToastUtils.show(getActivity(), getString(R.string.success));
                    return;
                }
                ToastUtils.show(getActivity(), TextUtils.isEmpty(o.errMsg) ? getString(R.string.failure) : o.errMsg);
            }
        });
    }

    @Override
    public StatusView createStatusView() {
        return new CommonStatusView(getActivity());
    }

    @Override
    public int getLayoutId() {

        // The shared layout supplies the rv_recycler and sf_layout views that the create hooks
        // look up.
        return R.layout.pl_libuikit_fragment_only_recycler;
    }

    @Override
    public AllOrderViewModel createViewModel() {
        // Scoped to the activity, so every fragment in that activity that asks for this class gets
        // the same instance.
        return ViewModelProviders.of(getActivity()).get(AllOrderViewModel.class);
    }
}
