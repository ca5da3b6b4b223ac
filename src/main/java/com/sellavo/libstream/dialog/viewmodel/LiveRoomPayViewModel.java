/*
 * Starts payment and pricing requests and publishes each outcome on its own LiveCallback field.
 * Three methods ask PayRepository for an order through a different payment channel for the same
 * productId and amount. One loads the coin rules, and one reads the balance through BalanceApi. On
 * failure, the pay and coin-rule methods post a fresh model of the expected type, carrying errMsg
 * and the parsed errCode, or -1 when it can't be parsed. The balance method posts nothing on
 * failure. The methods keep no state, so they can be called in any order.
 */
package com.sellavo.libstream.dialog.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.live.balance.BalanceApi;
import app.api.pay.PayRepository;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.balance.LiveRoomBalanceModel;
import com.sellavo.libbiz.model.pay.AliPayModel;
import com.sellavo.libbiz.model.pay.PayCoinInfoModel;
import com.sellavo.libbiz.model.pay.WeChatMiniModel;
import com.sellavo.libbiz.model.pay.WeChatPayModel;
import com.sellavo.libutils.arch.LiveCallback;

public class LiveRoomPayViewModel extends AndroidViewModel {

    /**
     * Filled by loadCoinInfo, with an error model when that request fails.
     */
    public LiveCallback<PayCoinInfoModel> coinInfo = new LiveCallback<>();
    public LiveCallback<AliPayModel> aliPayResult = new LiveCallback<>();
    public LiveCallback<WeChatPayModel> weChatPayResult = new LiveCallback<>();
    public LiveCallback<WeChatMiniModel> weChatMiniResult = new LiveCallback<>();
    /**
     * Observers get no update when the balance request fails.
     */
    public LiveCallback<LiveRoomBalanceModel> balanceResult = new LiveCallback<>();

    public LiveRoomPayViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * productId and amount are passed as given. The observer of aliPayResult receives either the
     * order model or an error model.
     */
    public void loadAliPay(int productId, int amount) {
        PayRepository.getInstance().requestAliPay(null, productId, amount, new ResultCallback<AliPayModel>() {
            @Override
            public void onSuccess(String reqId, AliPayModel data) {
                aliPayResult.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                // Observers read errCode on this object just as on a successful reply; for
                // example, errCode "1001" yields 1001.
                AliPayModel result = new AliPayModel();
                try {
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                aliPayResult.dispatch(result);
            }
        });
    }

    /**
     * Same shape as loadAliPay but calls requestWeChatMiniPay and posts to weChatMiniResult.
     */
    public void loadWeChatMini(int productId, int amount) {
        PayRepository.getInstance().requestWeChatMiniPay(null, productId, amount, new ResultCallback<WeChatMiniModel>() {
            @Override
            public void onSuccess(String reqId, WeChatMiniModel data) {
                weChatMiniResult.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                WeChatMiniModel result = new WeChatMiniModel();
                try {
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                weChatMiniResult.dispatch(result);
            }
        });
    }

    /**
     * Same shape again for requestWeChatPay. Each channel has its own field, so results from
     * different channels never overwrite each other.
     */
    public void loadWeChatPay(int productId, int amount) {
        PayRepository.getInstance().requestWeChatPay(null, productId, amount, new ResultCallback<WeChatPayModel>() {
            @Override
            public void onSuccess(String reqId, WeChatPayModel data) {
                weChatPayResult.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                WeChatPayModel result = new WeChatPayModel();
                try {
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                weChatPayResult.dispatch(result);
            }
        });
    }

    /**
     * Takes no arguments and posts only successful replies.
     */
    public void loadBalance() {
        BalanceApi.getInstance().fetchBalance(null, new ResultCallback<LiveRoomBalanceModel>() {
            @Override
            public void onSuccess(String reqId, LiveRoomBalanceModel data) {
                balanceResult.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                // balance errors are ignored
            }
        });
    }

    /**
     * Loads the coin rules with no arguments. Errors arrive on coinInfo as a model with errCode
     * set.
     */
    public void loadCoinInfo() {
        PayRepository.getInstance().requestPayCoinRules(null, new ResultCallback<PayCoinInfoModel>() {
            @Override
            public void onSuccess(String reqId, PayCoinInfoModel data) {
                coinInfo.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                PayCoinInfoModel result = new PayCoinInfoModel();
                try {
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    // Covers null and non-numeric codes alike.
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                coinInfo.dispatch(result);
            }
        });
    }
}
