/*
 * Drives a recharge screen. loadCoinInfo fetches the coin rules, each of the three channel methods
 * requests a payment order for one channel, and loadBalance fetches the current balance. Each
 * request writes only to its own LiveData, so the channel methods can be called independently and
 * the screen observes the one matching the chosen payment. Coin info and the channel requests turn
 * a failed call into an empty model with errCode and errMsg, so their observers see success and
 * failure through one value.
 */
package com.sellavo.libcenter.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.api.pay.PayRepository;
import app.live.balance.BalanceApi;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.balance.LiveRoomBalanceModel;
import com.sellavo.libbiz.model.pay.AliPayModel;
import com.sellavo.libbiz.model.pay.PayCoinInfoModel;
import com.sellavo.libbiz.model.pay.WeChatMiniModel;
import com.sellavo.libbiz.model.pay.WeChatPayModel;

public class PayViewModel extends AndroidViewModel {

    /**
     * Observers must check errCode, since a failed load still posts a non-null model here.
     */
    public MutableLiveData<PayCoinInfoModel> coinInfo = new MutableLiveData<>();
    /**
     * Each channel has its own LiveData, so a late WeChat result never reaches the Alipay
     * observer, and the reverse.
     */
    public MutableLiveData<AliPayModel> aliPayResult = new MutableLiveData<>();
    public MutableLiveData<WeChatPayModel> weChatPayResult = new MutableLiveData<>();
    public MutableLiveData<WeChatMiniModel> weChatMiniResult = new MutableLiveData<>();
    public MutableLiveData<LiveRoomBalanceModel> balanceResult = new MutableLiveData<>();

    public PayViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadCoinInfo() {
        PayRepository.getInstance().requestPayCoinRules(null, new ResultCallback<PayCoinInfoModel>() {
            @Override
            public void onSuccess(String tag, PayCoinInfoModel model) {
                coinInfo.setValue(model);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                // errCode is the parsed code: "1001" gives 1001, and a null or non-numeric code
                // gives -1. errMsg keeps the server text.
                PayCoinInfoModel errorModel = new PayCoinInfoModel();
                try {
                    errorModel.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    errorModel.errCode = -1;
                }
                errorModel.errMsg = msg;
                coinInfo.setValue(errorModel);
            }
        });
    }

    /**
     * paymentId and ruleId go to the repository unchanged. The same pair is used by loadWeChatMini
     * and loadWeChatPay.
     */
    public void loadAliPay(int paymentId, int ruleId) {
        PayRepository.getInstance().requestAliPay(null, paymentId, ruleId, new ResultCallback<AliPayModel>() {
            @Override
            public void onSuccess(String tag, AliPayModel result) {
                aliPayResult.setValue(result);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                AliPayModel errorModel = new AliPayModel();
                try {
                    errorModel.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    errorModel.errCode = -1;
                }
                errorModel.errMsg = msg;
                aliPayResult.setValue(errorModel);
            }
        });
    }

    /**
     * Takes the same pair as loadAliPay, but for the WeChat mini-program channel. Its results go
     * only to weChatMiniResult.
     */
    public void loadWeChatMini(int paymentId, int ruleId) {
        PayRepository.getInstance().requestWeChatMiniPay(null, paymentId, ruleId, new ResultCallback<WeChatMiniModel>() {
            @Override
            public void onSuccess(String tag, WeChatMiniModel result) {
                weChatMiniResult.setValue(result);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                WeChatMiniModel errorModel = new WeChatMiniModel();
                try {
                    errorModel.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    errorModel.errCode = -1;
                }
                errorModel.errMsg = msg;
                weChatMiniResult.setValue(errorModel);
            }
        });
    }

    /**
     * Requests a WeChat app payment. A failure falls back to errCode -1 like the other channels.
     */
    public void loadWeChatPay(int paymentId, int ruleId) {
        PayRepository.getInstance().requestWeChatPay(null, paymentId, ruleId, new ResultCallback<WeChatPayModel>() {
            @Override
            public void onSuccess(String tag, WeChatPayModel result) {
                weChatPayResult.setValue(result);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                WeChatPayModel errorModel = new WeChatPayModel();
                try {
                    errorModel.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    errorModel.errCode = -1;
                }
                errorModel.errMsg = msg;
                weChatPayResult.setValue(errorModel);
            }
        });
    }

    /**
     * Fetches the balance through BalanceApi rather than PayRepository and posts each successful
     * result to balanceResult.
     */
    public void loadBalance() {
        BalanceApi.getInstance().fetchBalance(null, new ResultCallback<LiveRoomBalanceModel>() {
            @Override
            public void onSuccess(String tag, LiveRoomBalanceModel response) {
                balanceResult.setValue(response);
            }

            @Override
            public void onError(String tag, String code, String msg) {

            }
        });
    }
}
