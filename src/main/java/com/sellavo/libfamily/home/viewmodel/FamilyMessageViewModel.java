/*
 * Drives a paged family message list and the pass or reject actions on join applications. loadData
 * fetches 20 messages per page and posts each page, tagged with its LoadEvent, to the base class's
 * list LiveData. markAllRead sends a request whose outcome is discarded, and both apply actions
 * report through the shared messageResult.
 */
package com.sellavo.libfamily.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.core.api.family.home.FamilyApi;
import app.net.BaseResponse;
import app.net.ResultCallback;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.family.FamilyMessageModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

/**
 * List state lives in BaseListFragmentViewModel; this class only supplies how a page is fetched
 * and how failures are posted.
 */
public class FamilyMessageViewModel extends BaseListFragmentViewModel<FamilyMessageModel> {

    /**
     * Holds the latest pass or reject response, either from the server or built from an error.
     */
    public MutableLiveData<BaseResponse> messageResult = new MutableLiveData<>();

    public FamilyMessageViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Both callbacks are empty, so neither success nor failure changes any LiveData, and callers
     * have no result to observe.
     */
    public void markAllRead() {
        FamilyApi.getInstance().readAllMessages(null, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String s, BaseResponse data) {
                // do nothing.
            }

            @Override
            public void onError(String s, String errCode, String msg) {
                // do nothing.
            }
        });
    }

    @Override
    public void loadData(final int pager, final LoadEvent event) {
        FamilyApi.getInstance().getFamilyMessages(null, pager, 20, new ResultCallback<FamilyMessageModel>() {
            @Override
            public void onSuccess(String s, FamilyMessageModel data) {
                // Stamping the event lets observers of the list LiveData match the page to the
                // load that requested it.
                data.event = event;
                getListLiveData().setValue(data);
            }

            @Override
            public void onError(String s, String errCode, String msg) {
                // The error model carries only errCode and errMsg, with no event. A null or
                // non-numeric code gives -1.
                FamilyMessageModel errModel = new FamilyMessageModel();
                try {
                    errModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errModel.errCode = -1;
                }
                errModel.errMsg = msg;
                // The error model is posted before onLoadFailed, so observers see errCode and
                // errMsg first.
                getListLiveData().setValue(errModel);
                onLoadFailed();
            }
        });
    }

    /**
     * rejectJoinApply and passJoinApply both post to messageResult, so an observer cannot tell which
     * request a value answers.
     */
    public void rejectJoinApply(final String messageId) {
        FamilyApi.getInstance().rejectJoinApply(null, messageId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String s, BaseResponse data) {
                messageResult.setValue(data);
            }

            @Override
            public void onError(String s, String errCode, String msg) {
                BaseResponse errModel = new BaseResponse();
                try {
                    errModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errModel.errCode = -1;
                }
                errModel.errMsg = msg;
                messageResult.setValue(errModel);
            }
        });
    }

    /**
     * Mirrors rejectJoinApply through passJoinApply and reports errors the same way.
     */
    public void passJoinApply(final String messageId) {
        FamilyApi.getInstance().passJoinApply(null, messageId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String s, BaseResponse data) {
                messageResult.setValue(data);
            }

            @Override
            public void onError(String s, String errCode, String msg) {
                BaseResponse errModel = new BaseResponse();
                try {
                    errModel.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    errModel.errCode = -1;
                }
                errModel.errMsg = msg;
                messageResult.setValue(errModel);
            }
        });
    }
}
