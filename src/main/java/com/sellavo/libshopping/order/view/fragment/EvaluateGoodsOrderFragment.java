/*
 * Lists orders through EvaluateGoodsOrderViewModel in a pull-to-refresh RecyclerView and offers
 * confirm-receipt, cancel and delete actions on each row. The base list fragment calls the create
 * hooks for its layout, recycler, adapter and status view. initView links the adapter's row
 * callbacks to view-model calls and watches the three result LiveData fields. A success triggers a
 * fresh load from the start and a toast; a failure toasts the server message or a generic one. The
 * view model is obtained from the activity, so its state outlives a single fragment instance.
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
import com.sellavo.libshopping.order.viewmodel.EvaluateGoodsOrderViewModel;
import com.sellavo.libuikit.Base.BaseRefreshListFragment;
import com.sellavo.libuikit.layout.CommonStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class EvaluateGoodsOrderFragment extends BaseRefreshListFragment<EvaluateGoodsOrderViewModel, AllOrderModel> {

    /**
     * Built with an empty Bundle; the fragment reads no arguments.
     */
    public static EvaluateGoodsOrderFragment newInstance() {
        
        Bundle args = new Bundle();
        
        EvaluateGoodsOrderFragment fragment = new EvaluateGoodsOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void showEmpty() {
        // The base empty state is replaced with the no-order text and image, but only if a status
        // layout manager is present.
        super.showEmpty();
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmpty(getResources().getString(R.string.no_order), R.drawable.no_order);
        }
        adapter.setNewData((List) null);//清空列表数据
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so the list does not go stale while another
        // screen is shown.
        viewModel.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
    }

    @Override
    public BaseQuickAdapter createAdapter() {

        // The listener setup in initView depends on this being an AllOrderAdapter.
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
        // The adapter and view model come from the base setup, so it must run before they are used
        // here.
        super.initView(view);
        ((AllOrderAdapter) adapter).setListener(new AllOrderAdapter.OrderActionListener() {

            @Override
            public void confirmReceived(String orderId) {
                viewModel.confirmReceived(orderId);
            }

            @Override
            public void cancelOrder(String orderId) {
                // The request is sent only after the dialog returns a selected reason through its
                // listener.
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
        // Each delivered value is handled, including one already held by the activity-scoped view
        // model when observation begins.
        viewModel.cancelResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse o) {
                // Success is an errCode of 0, which reloads from the start and shows a toast; any
                // other code shows errMsg, or the failure string when errMsg is empty.
                if (o.errCode == 0) {
                    viewModel.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
                    ToastUtils.show(getActivity(), getString(R.string.delete_order_success));
                    return;
                }
                ToastUtils.show(getActivity(), TextUtils.isEmpty(o.errMsg) ? getString(R.string.failure) : o.errMsg);
            }
        });
        viewModel.deleteResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse o) {
                // After a delete succeeds, reloading drops the removed order from the list.
                if (o.errCode == 0) {
                    viewModel.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
                    ToastUtils.show(getActivity(), getString(R.string.success));
                    return;
                }
                ToastUtils.show(getActivity(), TextUtils.isEmpty(o.errMsg) ? getString(R.string.failure) : o.errMsg);
            }
        });
        viewModel.confirmReceivedResult.observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse o) {
                // After a confirmation succeeds, reloading fetches the order's updated state.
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

        // Provides the rv_recycler and sf_layout views that the create hooks look up by ID.
        return R.layout.pl_libuikit_fragment_only_recycler;
    }

    @Override
    public EvaluateGoodsOrderViewModel createViewModel() {
        // Uses the activity as the scope, so the same instance is returned for the whole activity.
        return ViewModelProviders.of(getActivity()).get(EvaluateGoodsOrderViewModel.class);
    }
}
