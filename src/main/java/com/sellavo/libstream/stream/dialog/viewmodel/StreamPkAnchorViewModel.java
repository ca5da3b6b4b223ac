/*
 * Wraps PkRepository calls for the anchor PK flow and turns each asynchronous result into a value
 * on one of this view model's LiveCallback or MutableLiveData fields. Failures are turned into a
 * fresh response object whose errCode is the parsed error code string, or -1 when parsing fails,
 * with errMsg copied over. Observers tell the result sources apart only by which field they watch:
 * pkStartLive for startPk, pkStartPairLive for getPkInfo, resultLive for finishPkWithResult, and
 * resultCallback shared by applyPk, endPk and finishPk. cancelPk and respondPk send their requests
 * without publishing any result here.
 */
package com.sellavo.libstream.stream.dialog.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.api.pk.PkRepository;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.pk.PkOnlineAnchorModel;
import com.sellavo.libbiz.model.pk.StreamPKStartModel;
import com.sellavo.libutils.arch.LiveCallback;

public class StreamPkAnchorViewModel extends AndroidViewModel {

    /**
     * Receives the anchor list on success and null on error, so listeners must check for null.
     */
    public LiveCallback<PkOnlineAnchorModel> anchorListCallback = new LiveCallback<>();
    /**
     * Shared by applyPk, endPk and finishPk; a listener cannot tell from the value alone which
     * call produced it.
     */
    public LiveCallback<BaseResponse> resultCallback = new LiveCallback<>();

    /**
     * Set by startPk with either the server model or an error model.
     */
    public MutableLiveData<StreamPKStartModel> pkStartLive = new MutableLiveData<>();
    /**
     * Kept apart from pkStartLive so getPkInfo results do not reach startPk observers.
     */
    public MutableLiveData<StreamPKStartModel> pkStartPairLive = new MutableLiveData<>();
    /**
     * Written only by finishPkWithResult.
     */
    public MutableLiveData<BaseResponse> resultLive = new MutableLiveData<>();

    public StreamPkAnchorViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * page and pageSize are passed to the repository unchanged.
     */
    public void fetchOnlineAnchors(int page, int pageSize){
        PkRepository.getInstance().getOnlineAnchors(null, page, pageSize, new ResultCallback<PkOnlineAnchorModel>() {
            @Override
            public void onSuccess(String tag, PkOnlineAnchorModel data) {
                anchorListCallback.dispatch(data);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                anchorListCallback.dispatch(null);
            }
        });
    }

    public void startPk(String anchorId, int duration){
        PkRepository.getInstance().startPk(null, anchorId, duration, new ResultCallback<StreamPKStartModel>() {
            @Override
            public void onSuccess(String tag, StreamPKStartModel model) {
                pkStartLive.setValue(model);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                // A blank model carries the error: errCode "1003" becomes 1003, while a
                // non-numeric or null code makes parseInt throw and falls back to -1.
                StreamPKStartModel response = new StreamPKStartModel();
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e){
                    response.errCode = -1;
                }

                response.errMsg = errMsg;
                pkStartLive.setValue(response);
            }
        });
    }

    /**
     * Calls finishPk with the PK tag; success data or the mapped error goes to resultLive.
     */
    public void finishPkWithResult(String pkTag){
        PkRepository.getInstance().finishPk(null, pkTag, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse data) {
                resultLive.setValue(data);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse response = new BaseResponse();
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e){
                    response.errCode = -1;
                }

                response.errMsg = errMsg;
                resultLive.setValue(response);
            }
        });
    }

    /**
     * Calls surrenderPk; only a failure is passed on, through resultCallback.
     */
    public void endPk(String pkTag){
        PkRepository.getInstance().surrenderPk(null, pkTag, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse data) {

            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse response = new BaseResponse();
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e){
                    response.errCode = -1;
                }

                response.errMsg = errMsg;
                resultCallback.dispatch(response);
            }
        });
    }

    /**
     * Goes through applyPk and reports through resultCallback rather than resultLive, so this
     * result is kept apart from finishPkWithResult's.
     */
    public void applyPk(String anchorId, int duration){
        PkRepository.getInstance().applyPk(null, anchorId, duration, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse data) {
                resultCallback.dispatch(data);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse response = new BaseResponse();
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e){
                    response.errCode = -1;
                }

                response.errMsg = errMsg;
                resultCallback.dispatch(response);
            }
        });
    }

    /**
     * Same request as finishPkWithResult, but only a failure is passed on, and through
     * resultCallback instead of resultLive.
     */
    public void finishPk(String pkTag){
        PkRepository.getInstance().finishPk(null, pkTag, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse data) {

            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                BaseResponse response = new BaseResponse();
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e){
                    response.errCode = -1;
                }

                response.errMsg = errMsg;
                resultCallback.dispatch(response);
            }
        });
    }

    /**
     * Sends the cancel request for the given anchor; nothing about its outcome is published to
     * this view model's fields.
     */
    public void cancelPk(String anchorId){
        PkRepository.getInstance().cancelPk(null, anchorId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse data) {

            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {

            }
        });
    }

    /**
     * agree and duration are passed through as given; as with cancelPk, no outcome is published.
     */
    public void respondPk(String anchorId, int agree, int duration){
        PkRepository.getInstance().respondPk(null, anchorId, agree, duration, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse data) {

            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {

            }
        });
    }

    /**
     * Both success and the mapped error go to pkStartPairLive.
     */
    public void getPkInfo(String anchorId, String pkTag){
        PkRepository.getInstance().getPkInfo(null, anchorId, pkTag, new ResultCallback<StreamPKStartModel>() {
            @Override
            public void onSuccess(String tag, StreamPKStartModel data) {
                pkStartPairLive.setValue(data);
            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                StreamPKStartModel response = new StreamPKStartModel();
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e){
                    response.errCode = -1;
                }

                response.errMsg = errMsg;
                pkStartPairLive.setValue(response);
            }
        });
    }
}
