/*
 * Handles the withdrawal bank-card list. loadBank posts either the card list or an error model to
 * bankLiveData. deleteBankCard posts an integer to deletedPositionLiveData: the callback tag
 * parsed as a number on success, or -1 on any failure. Observers can therefore treat -1 as
 * "nothing deleted" and any other value as the parsed tag.
 */
package com.sellavo.libcenter.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.income.IncomeRepository;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.liveincome.BankModel;

/**
 * 功能描述: 提现 银行卡管理  viewModel
 */
public class BankViewModel extends AndroidViewModel {
    public MutableLiveData<BankModel> bankLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> deletedPositionLiveData = new MutableLiveData<>();

    public BankViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 删除银行卡
     *
     * @param position 列表位置
     * @param cardId   银行卡id
     */
    public void deleteBankCard(int position, String cardId) {
        // position and cardId are forwarded unchanged.
        IncomeRepository.getInstance().deleteBankCard(null, position, cardId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse data) {
                // 成功时回调的第一个参数为结果码
                try {
                    // For example, a tag of "2" posts 2. A null or non-numeric tag posts -1, the
                    // same value as a request error, so observers cannot tell those two cases
                    // apart.
                    deletedPositionLiveData.setValue(Integer.parseInt(tag));
                } catch (Exception e) {
                    deletedPositionLiveData.setValue(-1);
                }
            }

            @Override
            public void onError(String tag, String message,String errMsg) {
                deletedPositionLiveData.setValue(-1);
            }
        });
    }

    /**
     * 获取银行卡列表
     */
    public void loadBank() {
        IncomeRepository.getInstance().getBankCards(null, new ResultCallback<BankModel>() {
            @Override
            public void onSuccess(String tag, BankModel data) {
                bankLiveData.setValue(data);
            }

            @Override
            public void onError(String tag, String message,String errMsg) {
                // Errors become a BankModel with errCode parsed from message (or -1) and errMsg
                // copied, so bankLiveData carries a single type for both outcomes.
                BankModel data=new BankModel();
                try {
                    data.errCode = Integer.parseInt(message);
                } catch (Exception e) {
                    data.errCode = -1;
                }
                data.errMsg=errMsg;
                bankLiveData.setValue(data);
            }
        });
    }
}
