package com.sellavo.libstream.dialog.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.live.admin.AdminApi;
import app.liveroom.LiveRoomRepository;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libutils.arch.LiveCallback;

/**
 * Four independent result streams. Every outcome, network failure included, reaches its stream as
 * a BaseResponse, so observers always get an answer and read errCode to tell success from failure.
 */
public class LiveRoomUserCardViewModel extends AndroidViewModel {

    public LiveCallback<BaseResponse> followResult = new LiveCallback<>();
    public LiveCallback<BaseResponse> muteResult = new LiveCallback<>();
    public LiveCallback<BaseResponse> kickResult = new LiveCallback<>();
    public LiveCallback<BaseResponse> blockResult = new LiveCallback<>();

    public LiveRoomUserCardViewModel(@NonNull Application application) {
        super(application);
    }

    public void updateCard(String inviteId, String userId, String follow) {
        // follow is passed as the action string. The reply goes to followResult only.
        LiveRoomRepository.getInstance().forbidSpeak(null, inviteId, userId, follow, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                followResult.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                BaseResponse result = new BaseResponse();
                try {
                    // A null or non-numeric errCode falls back to -1.
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                followResult.dispatch(result);
            }
        });
    }

    public void updateBlockCard(String userId, int type) {
        AdminApi.getInstance().cancelAdmin(null, userId, type, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                blockResult.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                BaseResponse result = new BaseResponse();
                try {
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                blockResult.dispatch(result);
            }
        });
    }

    public void updateMuteCard(String inviteId, String userId, int type) {
        // The whole requestNumber reply is posted here. LiveRoomAudienceViewModel.fetchNumber
        // posts only the parsed reqId for the same call.
        LiveRoomRepository.getInstance().kickOut(null, inviteId, userId, type, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                muteResult.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                BaseResponse result = new BaseResponse();
                try {
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                muteResult.dispatch(result);
            }
        });
    }

    public void updateKickCard(String userId, int type) {
        // The reply lands on kickResult, separate from blockResult, so the two outcomes never
        // overwrite each other.
        AdminApi.getInstance().addAdmin(null, userId, type, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                kickResult.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                BaseResponse result = new BaseResponse();
                try {
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                kickResult.dispatch(result);
            }
        });
    }
}
