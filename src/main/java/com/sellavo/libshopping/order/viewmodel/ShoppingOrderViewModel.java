/*
 * Runs four order operations through the OrderRequest singleton: fetching the detail, deleting,
 * confirming receipt and cancelling. Each operation publishes its outcome to its own
 * MutableLiveData, and a failure is published there too. On failure a fresh response object of the
 * same type is built, carrying the parsed errCode and the errMsg, so each screen watches one
 * stream per operation and tells success from failure by those fields. Because results go out
 * through setValue, which LiveData allows only on the main thread, these callbacks must be
 * delivered on that thread.
 */
package com.sellavo.libshopping.order.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.net.BaseResponse;
import app.net.ResultCallback;

import app.shop.order.OrderRequest;

import com.sellavo.libbiz.model.shopping.OrderDetailModel;

public class ShoppingOrderViewModel extends AndroidViewModel {

    /**
     * Holds the latest detail, or on failure an otherwise empty OrderDetailModel whose only set
     * fields are errCode and errMsg.
     */
    public MutableLiveData<OrderDetailModel> orderDetail;
    /**
     * The three BaseResponse streams below each carry only the most recent result of their
     * operation, so a repeated call replaces the earlier value.
     */
    public MutableLiveData<BaseResponse> deleteResult;
    public MutableLiveData<BaseResponse> confirmReceivedResult;
    public MutableLiveData<BaseResponse> cancelResult;

    public ShoppingOrderViewModel(@NonNull Application application) {
        super(application);
        // All four streams are created here, before any request can run, so observers can attach
        // right after construction and the callbacks never meet a null field.
        orderDetail = new MutableLiveData<>();
        deleteResult = new MutableLiveData<>();
        cancelResult = new MutableLiveData<>();
        confirmReceivedResult = new MutableLiveData<>();
    }


    public void deleteOrder(String orderSn) {
        // The first argument is the request tag and is always passed as null here; the callbacks
        // ignore the tag they get back.
        OrderRequest.getInstance().deleteOrder(null,
                orderSn, new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(String tag, BaseResponse response) {
                        deleteResult.setValue(response);
                    }

                    @Override
                    public void onError(String tag, String errorCode, String errorMsg) {
                        // Turns the string error code into the numeric errCode the observers
                        // compare.
                        BaseResponse response = new BaseResponse();
                        try {
                            // For example "404" becomes 404, while a non-numeric text or a null
                            // code makes parseInt throw and falls to the -1 below.
                            response.errCode = Integer.parseInt(errorCode);
                        } catch (Exception e) {
                            response.errCode = -1;
                        }
                        response.errMsg = errorMsg;
                        deleteResult.setValue(response);
                    }
                });
    }


    /**
     * Result and failure both go to confirmReceivedResult; a non-numeric errorCode is stored as -1.
     */
    public void confirmReceived(String orderSn) {
        // The outcome flows the same way as in deleteOrder, but into confirmReceivedResult.
        OrderRequest.getInstance().confirmOrder(
                null,
                orderSn
                , new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(String tag,BaseResponse response) {
                        confirmReceivedResult.setValue(response);

                    }

                    @Override
                    public void onError(String tag,String errorCode, String errorMsg) {
                        BaseResponse response = new BaseResponse();
                        try {
                            response.errCode = Integer.parseInt(errorCode);
                        } catch (Exception e) {
                            response.errCode = -1;
                        }
                        response.errMsg = errorMsg;
                        confirmReceivedResult.setValue(response);
                    }
                });
    }


    /**
     * Failure is reported through the same orderDetail stream as success, so an observer has to
     * check errCode before it reads the detail fields.
     */
    public void fetchOrderDetail(String orderSn) {
        OrderRequest.getInstance().getOrderDetail(
                null,
                orderSn,
                new ResultCallback<OrderDetailModel>() {
                    @Override
                    public void onSuccess(String tag,OrderDetailModel orderDetailModel) {
                        orderDetail.setValue(orderDetailModel);

                    }

                    @Override
                    public void onError(String tag,String errorCode, String errorMsg) {
                        // The error object is a bare model, so every detail field keeps its
                        // default value and only errCode and errMsg carry meaning.
                        OrderDetailModel response = new OrderDetailModel();
                        try {
                            response.errCode = Integer.parseInt(errorCode);
                        } catch (Exception e) {
                            response.errCode = -1;
                        }
                        response.errMsg = errorMsg;
                        orderDetail.setValue(response);
                    }
                });
    }


    /**
     * The reason is passed through unchanged; result and failure both go to cancelResult, with a
     * non-numeric errorCode stored as -1.
     */
    public void cancelOrder(String orderSn,String cancelReason){
        // The cancel reason goes to the request as the third argument, between the order number
        // and the callback.
        OrderRequest.getInstance().cancelOrder(null,
                orderSn,
                cancelReason,
                new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(String tag,BaseResponse baseResponse) {
                        cancelResult.setValue(baseResponse);
                    }

                    @Override
                    public void onError(String tag,String errorCode, String errorMsg) {
                        BaseResponse response = new BaseResponse();
                        try {
                            response.errCode = Integer.parseInt(errorCode);
                        } catch (Exception e) {
                            response.errCode = -1;
                        }
                        response.errMsg = errorMsg;
                        cancelResult.setValue(response);
                    }
                });
    }


}
