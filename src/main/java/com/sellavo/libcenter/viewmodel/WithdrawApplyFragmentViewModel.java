/*
 * Pages through the user's withdrawal applications. Each load passes the base class's page number
 * and a page size of 20 to the repository. The result goes to the shared list LiveData with the
 * LoadEvent attached, so the observer can match it to the request.
 */
package com.sellavo.libcenter.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import app.income.IncomeRepository;
import app.net.ResultCallback;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.liveincome.WithdrawApplyListModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

public class WithdrawApplyFragmentViewModel extends BaseListFragmentViewModel<WithdrawApplyListModel> {

    public WithdrawApplyFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void loadData(int page, LoadEvent event) {
        IncomeRepository.getInstance().getWithdrawApplyList(null, page, 20, new ResultCallback<WithdrawApplyListModel>() {
            @Override
            public void onSuccess(String tag, WithdrawApplyListModel response) {
                // The event is set on the response object itself, so one instance carries both the
                // rows and the kind of load.
                response.event = event;
                getListLiveData().setValue(response);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                // A failure posts an empty model with errCode parsed from the code, or -1 if
                // parsing fails. onLoadFailed is called only after that model is posted.
                WithdrawApplyListModel errorModel = new WithdrawApplyListModel();
                errorModel.event = event;
                try {
                    errorModel.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    errorModel.errCode = -1;
                }
                getListLiveData().setValue(errorModel);
                onLoadFailed();
            }
        });
    }
}
