/*
 * Loads the income order list page by page for a list screen. The page number from the base list
 * view model goes straight to the repository with a page size of 20. Each result, success or
 * failure, is posted to the shared list LiveData, tagged with the LoadEvent that requested it.
 */
package com.sellavo.libcenter.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import app.income.IncomeRepository;
import app.net.ResultCallback;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.liveincome.IncomeOrderModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

public class IncomeOrderFragmentViewModel extends BaseListFragmentViewModel<IncomeOrderModel> {
    public IncomeOrderFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void loadData(int page, LoadEvent event) {
        IncomeRepository.getInstance().getIncomeOrders(null, page, 20, new ResultCallback<IncomeOrderModel>() {
            @Override
            public void onSuccess(String tag, IncomeOrderModel response) {
                response.event = event;
                getListLiveData().setValue(response);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                // A failure posts an empty model whose errCode is the parsed code, or -1 when the
                // code is null or not a number. It then reports the failure to the base class.
                IncomeOrderModel errorModel = new IncomeOrderModel();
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
