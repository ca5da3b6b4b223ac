/*
 * Fetches logistics details for a code through the shared LogisticsRequest instance and posts the
 * result to logisticsMsg. Observers get a LogisticsMsgModel on both success and failure, and tell
 * a failure apart by its errCode and errMsg.
 */
package com.sellavo.libshopping.logistics.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.net.ResultCallback;

import app.shop.logistics.LogisticsRequest;

import com.sellavo.libbiz.model.shopping.LogisticsMsgModel;

public class LogisticsViewModel extends AndroidViewModel {

    public MutableLiveData<LogisticsMsgModel> logisticsMsg = new MutableLiveData<>();

    public LogisticsViewModel(@NonNull Application application) {
        super(application);
    }

    public void queryLogistics(String code) {
        LogisticsRequest.getInstance().fetchDetail(null, code, new ResultCallback<LogisticsMsgModel>() {
            @Override
            public void onSuccess(String requestTag, LogisticsMsgModel orderList) {
                logisticsMsg.setValue(orderList);
            }

            @Override
            public void onError(String requestTag, String errorCode, String errorMessage) {
                // A failure is wrapped in a fresh model rather than sent on a separate error
                // stream. A code that is not an integer, such as null or text, throws while
                // parsing and becomes -1.
                LogisticsMsgModel orderList = new LogisticsMsgModel();
                try {
                    orderList.errCode = Integer.parseInt(errorCode);
                } catch (Exception e) {
                    orderList.errCode = -1;
                }
                orderList.errMsg = errorMessage;
                logisticsMsg.setValue(orderList);
            }
        });
    }
}
