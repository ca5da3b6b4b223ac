/*
 * Wraps the pay calls of the PayRequest singleton for the order pay screen. Each public method
 * starts one call and turns both of its callbacks into a value on that method's own LiveData. A
 * failure is posted as a new model of the same type, with errCode and errMsg filled in, so one
 * observer handles both outcomes and tells them apart by the model's fields. The methods share no
 * state and need no call order, and each LiveData keeps only its latest value.
 */
package com.sellavo.libshopping.payorder.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.net.BaseResponse;
import app.net.ResultCallback;
import app.shop.pay.PayRequest;

import com.sellavo.libbiz.model.pay.AliPayModel;
import com.sellavo.libbiz.model.pay.WeChatMiniModel;
import com.sellavo.libbiz.model.pay.WeChatPayModel;
import com.sellavo.libbiz.model.shopping.OrderPayMessageModel;

/**
 * 请求网络加载订单信息
 */

public class OrderPayViewModel extends AndroidViewModel {

    /**
     * Holds the latest result of requestOrderPayMessage, either the loaded details or an error
     * model.
     */
    public MutableLiveData<OrderPayMessageModel> orderPayMessage = new MutableLiveData<>();

    /**
     * Receives the result of requestAliPay, or an error model carrying the parsed code and
     * message.
     */
    public MutableLiveData<AliPayModel> aliPay = new MutableLiveData<>();

    /**
     * Receives the result of requestWeChatPay, or an error model.
     */
    public MutableLiveData<WeChatPayModel> weChatPay = new MutableLiveData<>();

    /**
     * Receives the result of requestWeChatMini, or an error model.
     */
    public MutableLiveData<WeChatMiniModel> weChatMini = new MutableLiveData<>();

    /**
     * Receives the result of cancelPay; on failure it holds a plain BaseResponse.
     */
    public MutableLiveData<BaseResponse> cancelPayResult = new MutableLiveData<>();

    public OrderPayViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Asks for Alipay pay data for the order and amount; every PayRequest call in this class
     * passes null as its first argument.
     */
    public void requestAliPay(String orderno,int amount) {
        PayRequest.getInstance().payAliPay(null, orderno,amount,new ResultCallback<AliPayModel>() {
            @Override
            public void onSuccess(String requestParams, AliPayModel aliPayModel) {
                // LiveData.setValue is only allowed on the main thread, so these callbacks must
                // arrive there.
                aliPay.setValue(aliPayModel);
            }

            @Override
            public void onError(String requestParams, String errCode, String errMsg) {
                AliPayModel errorAliPay = new AliPayModel();
                // A code that is not a whole number, such as "timeout" or null, cannot be parsed
                // and becomes -1; "1002" becomes 1002.
                try {
                    errorAliPay.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errorAliPay.errCode = -1;
                }

                errorAliPay.errMsg = errMsg;
                aliPay.setValue(errorAliPay);
            }
        });
    }

    /**
     * Loads the pay details of the order; unlike the pay requests, it takes no amount.
     */
    public void requestOrderPayMessage(String orderno) {
        PayRequest.getInstance().loadPayMessage(null, orderno,new ResultCallback<OrderPayMessageModel>() {
            @Override
            public void onSuccess(String requestParams, OrderPayMessageModel messageModel) {
                orderPayMessage.setValue(messageModel);
            }

            @Override
            public void onError(String requestParams, String errCode, String errMsg) {
                // Uses the same error mapping as requestAliPay, here into an OrderPayMessageModel.
                OrderPayMessageModel errorAliPay = new OrderPayMessageModel();
                try {
                    errorAliPay.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errorAliPay.errCode = -1;
                }

                errorAliPay.errMsg = errMsg;

                orderPayMessage.setValue(errorAliPay);
            }
        });
    }

    /**
     * Requests the WeChatMini pay data for the order and amount.
     */
    public void requestWeChatMini(String orderno,int amount) {
        PayRequest.getInstance().payWeChatMini(null,orderno,amount, new ResultCallback<WeChatMiniModel>() {
            @Override
            public void onSuccess(String requestParams, WeChatMiniModel weChatMiniModel) {
                weChatMini.setValue(weChatMiniModel);
            }

            @Override
            public void onError(String requestParams, String errCode, String errMsg) {
                WeChatMiniModel errorModel = new WeChatMiniModel();
                try {
                    errorModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errorModel.errCode = -1;
                }

                errorModel.errMsg = errMsg;

                weChatMini.setValue(errorModel);
            }
        });
    }

    /**
     * Posts the response of PayRequest.cancelPay for this order to cancelPayResult.
     */
    public void cancelPay(String orderno) {
        PayRequest.getInstance().cancelPay(null, orderno,new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String requestParams, BaseResponse model) {
                cancelPayResult.setValue(model);
            }

            @Override
            public void onError(String requestParams, String errCode, String errMsg) {
                // A failed cancel carries only the parsed code and the message.
                BaseResponse errorModel = new BaseResponse();
                try {
                    errorModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errorModel.errCode = -1;
                }

                errorModel.errMsg = errMsg;

                cancelPayResult.setValue(errorModel);
            }
        });
    }

    /**
     * Requests WeChat pay data; both the result and any error land in weChatPay.
     */
    public void requestWeChatPay(String orderno,int amount) {
        PayRequest.getInstance().payWeChat(null, orderno, amount,new ResultCallback<WeChatPayModel>() {
            @Override
            public void onSuccess(String requestParams, WeChatPayModel weChatPayModel) {
                weChatPay.setValue(weChatPayModel);
            }

            @Override
            public void onError(String requestParams, String errCode, String errMsg) {
                WeChatPayModel errorModel = new WeChatPayModel();
                try {
                    errorModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errorModel.errCode = -1;
                }

                errorModel.errMsg = errMsg;

                weChatPay.setValue(errorModel);
            }
        });
    }

}
