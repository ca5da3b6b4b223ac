/*
 * Submits a withdrawal and posts the outcome to withdrawResult as a BaseResponse. The screen reads
 * errCode and errMsg from one object whether the request succeeded or failed.
 */
package com.sellavo.libcenter.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.income.IncomeRepository;
import app.net.BaseResponse;
import app.net.ResultCallback;

public class IncomeWithdrawViewModel extends AndroidViewModel {

    public MutableLiveData<BaseResponse> withdrawResult = new MutableLiveData<>();

    public IncomeWithdrawViewModel(@NonNull Application application) {
        super(application);
    }

    public void withdraw(String account, int coins) {
        // This method does no check on account or coins, so an empty account or a zero amount
        // reaches the repository as given.
        IncomeRepository.getInstance().withdraw(null, account, coins, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse response) {
                withdrawResult.setValue(response);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                // For a failure, code "403" becomes errCode 403, while a null or non-numeric code
                // becomes -1.
                BaseResponse errorModel = new BaseResponse();
                try {
                    errorModel.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    errorModel.errCode = -1;
                }
                errorModel.errMsg = msg;
                withdrawResult.setValue(errorModel);
            }
        });
    }
}
