/*
 * Loads guard data for one invite id and opens a guard at a chosen level. Each method issues one
 * GuardApi request, and its callback posts to a dedicated LiveCallback field. Success forwards the
 * reply model unchanged. Failure builds a new model of the same type, holding errMsg and the
 * parsed error code, or -1 when that code is not a number. Observers therefore get a model on
 * failure too and read errCode from it either way. No state is held between calls.
 */
package com.sellavo.libstream.dialog.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.guard.api.GuardApi;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.guard.LiveRoomGuardModel;
import com.sellavo.libbiz.model.guard.LiveRoomGuardRulesModel;
import com.sellavo.libutils.arch.LiveCallback;

public class LiveRoomGuardViewModel extends AndroidViewModel {

    public LiveCallback<LiveRoomGuardModel> guardList = new LiveCallback<>();
    public LiveCallback<LiveRoomGuardRulesModel> guardRules = new LiveCallback<>();
    public LiveCallback<BaseResponse> guardActionResult = new LiveCallback<>();

    public LiveRoomGuardViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Fetches page index of the guard list for inviteId, 20 entries per page.
     */
    public void loadGuard(String inviteId, int index) {
        GuardApi.getInstance().getGuardList(null, inviteId, index, 20, new ResultCallback<LiveRoomGuardModel>() {
            @Override
            public void onSuccess(String reqId, LiveRoomGuardModel data) {
                guardList.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                LiveRoomGuardModel result = new LiveRoomGuardModel();
                try {
                    // For example, errCode "404" sets 404, while null or "net_err" sets -1.
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                guardList.dispatch(result);
            }
        });
    }

    /**
     * The rules need only inviteId; there is no paging.
     */
    public void loadGuardRules(String inviteId) {
        GuardApi.getInstance().getGuardRules(null, inviteId, new ResultCallback<LiveRoomGuardRulesModel>() {
            @Override
            public void onSuccess(String reqId, LiveRoomGuardRulesModel data) {
                guardRules.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                LiveRoomGuardRulesModel result = new LiveRoomGuardRulesModel();
                try {
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                guardRules.dispatch(result);
            }
        });
    }

    /**
     * Calls openGuard with level and inviteId. The reply, or a rebuilt error, goes to
     * guardActionResult.
     */
    public void loadGuardAction(int level, String inviteId) {
        GuardApi.getInstance().openGuard(null, level, inviteId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                guardActionResult.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                // A plain BaseResponse is rebuilt because the call's reply type is BaseResponse.
                BaseResponse result = new BaseResponse();
                try {
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                guardActionResult.dispatch(result);
            }
        });
    }
}
