/*
 * Backs the bind-bank-card screen with two independent requests: adding a card and reading
 * certification info. Each callback branch ends in one setValue on its own LiveData, so the screen
 * observes bankModelLiveData and certInfoLiveData. Failures become a fresh model of the same type,
 * so each stream carries one type for both outcomes. Observers tell success and failure apart by
 * errCode and errMsg.
 */
package com.sellavo.libcenter.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.income.IncomeRepository;
import app.api.personal.PersonalRepository;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.liveincome.AddBankModel;
import com.sellavo.libbiz.model.personal.CertInfoModel;

/**
 * 功能描述: 绑定银行卡
 */
public class AddBankCardViewModel extends AndroidViewModel {
    public MutableLiveData<AddBankModel> bankModelLiveData = new MutableLiveData<>();
    public MutableLiveData<CertInfoModel> certInfoLiveData = new MutableLiveData<>();


    public AddBankCardViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 添加银行卡数据
     *
     * @param realName    真实姓名
     * @param cardNumber  银行卡号
     * @param bankName    银行名称
     * @param bankTag     银行标识
     * @param accountBank 开户行
     */
    public void addBankCard(String realName, String cardNumber, String bankName, String bankTag, String accountBank) {
        // All five values go to the repository unchanged; no validation or trimming is done here.
        IncomeRepository.getInstance().addBankCard(null, realName, cardNumber, bankName, bankTag, accountBank, new ResultCallback<AddBankModel>() {
            @Override
            public void onSuccess(String tag, AddBankModel data) {
                bankModelLiveData.setValue(data);
            }

            @Override
            public void onError(String tag, String message,String errMsg) {

                // Failure builds a new model with only errCode and errMsg filled in. For example,
                // message "1001" gives errCode 1001, while null or non-numeric text makes parseInt
                // throw and gives -1.
                AddBankModel model=new AddBankModel();
                try {
                    model.errCode = Integer.parseInt(message);
                } catch (Exception e) {
                    model.errCode = -1;
                }
                model.errMsg = errMsg;
                bankModelLiveData.setValue(model);
            }
        });
    }

    /**
     * 获取证书信息
     */
    public void loadCertInfo() {
        PersonalRepository.getInstance().requestCertInfo(null, new ResultCallback<CertInfoModel>() {
            @Override
            public void onSuccess(String tag, CertInfoModel data) {
                certInfoLiveData.setValue(data);
            }

            @Override
            public void onError(String tag, String message,String errMsg) {
                // Uses the same conversion as addBankCard: errMsg is copied, and errCode is the
                // parsed message or -1.
                CertInfoModel model = new CertInfoModel();
                model.errMsg=errMsg;
                try {
                    model.errCode = Integer.parseInt(message);
                } catch (Exception e) {
                    model.errCode = -1;
                }
                certInfoLiveData.setValue(model);
            }
        });
    }
}
