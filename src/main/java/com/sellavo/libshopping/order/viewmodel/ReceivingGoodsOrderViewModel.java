/*
 * Backs one paged order list and three order actions for its screen. loadData fetches one page of
 * 20 orders from OrderRequest with 3 as the fourth argument and posts the result, or an error
 * model built here, on the base class's list LiveData. confirmReceived, cancelOrder and
 * deleteOrder each send one request and publish its outcome on their own MutableLiveData. An error
 * comes through as a value with errCode set, so observers must read errCode to tell outcomes
 * apart.
 */
package com.sellavo.libshopping.order.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.net.BaseResponse;
import app.net.ResultCallback;
import app.shop.order.OrderRequest;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.shopping.AllOrderModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

/**
 * 待收货订单
 **/
public class ReceivingGoodsOrderViewModel extends BaseListFragmentViewModel<AllOrderModel> {
    /**
     * Each field keeps only the latest result of its action. LiveData hands that value to later
     * observers, so a freshly attached observer can see an earlier call's outcome.
     */
    public MutableLiveData<BaseResponse> cancelResult = new MutableLiveData<>();
    public MutableLiveData<BaseResponse> deleteResult = new MutableLiveData<>();
    public MutableLiveData<BaseResponse> confirmReceivedResult = new MutableLiveData<>();

    public ReceivingGoodsOrderViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void loadData(int page, LoadEvent event) {
        // Page size is fixed at 20. The fourth argument, 3 here, is what sets this list apart from
        // the sibling order lists, which pass -1, 0, 2 or 4.
        OrderRequest.getInstance().loadOrders(null, page, 20, 3, new ResultCallback<AllOrderModel>() {
            @Override
            public void onSuccess(String flag, AllOrderModel result) {
                // Carrying the caller's LoadEvent on the result lets the list observer connect
                // this page to the load that asked for it.
                result.event = event;
                getListLiveData().setValue(result);
            }

            @Override
            public void onError(String flag, String errCode, String errMsg) {
                AllOrderModel model = new AllOrderModel();
                model.event = event;
                // A null or non-numeric code makes parseInt throw, so -1 is stored instead. For
                // example "500" becomes 500 and "n/a" becomes -1.
                try {
                    model.errCode = Integer.parseInt(errCode);
                }catch (Exception e){
                    model.errCode = -1;
                }
                getListLiveData().setValue(model);
                // Active observers get the error model synchronously from setValue before the base
                // class's failure hook runs.
                onLoadFailed();
            }
        });
    }

    /**
     * setValue needs the main thread, so these callbacks must arrive there. The confirmation goes
     * through OrderRequest.confirmOrder.
     */
    public void confirmReceived(String shopOrderId) {
        OrderRequest.getInstance().confirmOrder(null, shopOrderId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String flag, BaseResponse result) {
                confirmReceivedResult.setValue(result);
            }

            @Override
            public void onError(String flag, String errCode, String errMsg) {
                // A failure becomes a new BaseResponse holding the parsed code and server message,
                // so this one LiveData carries both outcomes.
                BaseResponse model = new BaseResponse();
                try {
                    model.errCode = Integer.parseInt(errCode);
                }catch (Exception e){
                    model.errCode = -1;
                }
                model.errMsg = errMsg;
                confirmReceivedResult.setValue(model);
            }
        });
    }


    /**
     * cancelReason is passed unchanged to OrderRequest.cancelOrder, and the outcome goes to
     * cancelResult.
     */
    public void cancelOrder(String shopOrderId, String cancelReason) {
        OrderRequest.getInstance().cancelOrder(null, shopOrderId, cancelReason, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String flag, BaseResponse result) {
                cancelResult.setValue(result);
            }

            @Override
            public void onError(String flag, String errCode, String errMsg) {
                // The same fallback stores -1 when errCode does not parse as an int.
                BaseResponse model = new BaseResponse();
                try {
                    model.errCode = Integer.parseInt(errCode);
                }catch (Exception e){
                    model.errCode = -1;
                }
                model.errMsg = errMsg;
                cancelResult.setValue(model);
            }
        });
    }

    /**
     * Goes through OrderRequest.deleteOrder, and the outcome goes to deleteResult.
     */
    public void deleteOrder(String shopOrderId) {
        OrderRequest.getInstance().deleteOrder(null, shopOrderId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String flag, BaseResponse result) {
                deleteResult.setValue(result);
            }

            @Override
            public void onError(String flag, String errCode, String errMsg) {
                // A failed delete still posts to deleteResult, so each call that reaches a
                // callback produces a value for observers.
                BaseResponse model = new BaseResponse();
                try {
                    model.errCode = Integer.parseInt(errCode);
                }catch (Exception e){
                    model.errCode = -1;
                }
                model.errMsg = errMsg;
                deleteResult.setValue(model);
            }
        });
    }
}
