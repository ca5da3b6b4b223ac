/*
 * Loads two pieces of income data, the profit details and the bound bank cards, each into its own
 * LiveData. The two requests share no state and can run in either order or together. On failure
 * each posts an empty model of the expected type with errCode and errMsg set, so observers branch
 * on errCode rather than on null.
 */
package com.sellavo.libcenter.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.income.IncomeRepository;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.liveincome.BankModel;
import com.sellavo.libbiz.model.liveincome.ProfitDetailModel;

public class LiveIncomeViewModel extends AndroidViewModel {

    /**
     * Stays null until the first loadProfitDetail call completes, then holds the latest result.
     */
    public MutableLiveData<ProfitDetailModel> profitDetail = new MutableLiveData<>();
    /**
     * Replaced on each loadBankInfo call, whether it succeeds or fails.
     */
    public MutableLiveData<BankModel> bankInfo = new MutableLiveData<>();

    public LiveIncomeViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadProfitDetail() {
        IncomeRepository.getInstance().getProfitDetail(null, new ResultCallback<ProfitDetailModel>() {
            @Override
            public void onSuccess(String tag, ProfitDetailModel response) {
                profitDetail.setValue(response);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                // Built fresh, so its data fields keep their defaults. Only errCode (the parsed
                // code, or -1 if parsing fails) and errMsg are set.
                ProfitDetailModel errorModel = new ProfitDetailModel();
                try {
                    errorModel.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    errorModel.errCode = -1;
                }
                errorModel.errMsg = msg;
                profitDetail.setValue(errorModel);
            }
        });
    }

    public void loadBankInfo() {
        IncomeRepository.getInstance().getBankCards(null, new ResultCallback<BankModel>() {
            @Override
            public void onSuccess(String tag, BankModel response) {
                bankInfo.setValue(response);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                BankModel errorModel = new BankModel();
                try {
                    errorModel.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    errorModel.errCode = -1;
                }
                errorModel.errMsg = msg;
                bankInfo.setValue(errorModel);
            }
        });
    }
}
