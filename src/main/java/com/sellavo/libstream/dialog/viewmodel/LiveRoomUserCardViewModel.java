/*
 * Runs moderation actions from a user card: forbidding speech, kicking out, and adding or removing
 * an admin. Each action makes one asynchronous call whose outcome goes to its own BaseResponse
 * field. Every method follows one pattern: on success the reply is forwarded as it is. On failure
 * a new BaseResponse is filled with the error message and the parsed error code, or -1 when the
 * code is not numeric. Observers thus receive a BaseResponse on failure as well and read errCode
 * and errMsg from it. No state links the calls, so they can run in any order.
 */
package com.sellavo.libstream.dialog.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.live.admin.AdminApi;
import app.liveroom.LiveRoomRepository;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libutils.arch.LiveCallback;

public class LiveRoomUserCardViewModel extends AndroidViewModel {

    /**
     * Fed by forbidSpeak with either the reply or a rebuilt error.
     */
    public LiveCallback<BaseResponse> forbidSpeakResult = new LiveCallback<>();
    /**
     * Holds the full kickOut reply or error response.
     */
    public LiveCallback<BaseResponse> kickOutResult = new LiveCallback<>();
    public LiveCallback<BaseResponse> addAdminResult = new LiveCallback<>();
    public LiveCallback<BaseResponse> cancelAdminResult = new LiveCallback<>();

    public LiveRoomUserCardViewModel(@NonNull Application application) {
        super(application);
    }

    public void forbidSpeak(String liveId, String userId, String seconds) {
        // seconds is passed as the forbid time string. The reply goes to forbidSpeakResult only.
        LiveRoomRepository.getInstance().forbidSpeak(null, liveId, userId, seconds, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                forbidSpeakResult.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                // Builds a response with the same fields a server reply has, so one observer
                // handles both paths.
                BaseResponse result = new BaseResponse();
                try {
                    // errCode "403" becomes 403; a null or textual code becomes -1.
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                forbidSpeakResult.dispatch(result);
            }
        });
    }

    /**
     * Forwards the complete reply whatever its errCode, unlike
     * LiveRoomAudienceViewModel.cancelAdmin, which posts nothing on a nonzero errCode.
     */
    public void cancelAdmin(String userId, int requestTag) {
        AdminApi.getInstance().cancelAdmin(null, userId, requestTag, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                cancelAdminResult.dispatch(data);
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
                cancelAdminResult.dispatch(result);
            }
        });
    }

    public void kickOut(String liveId, String userId, int requestTag) {
        // The whole kickOut reply is posted here. LiveRoomAudienceViewModel.kickOut
        // posts only the parsed reqId for the same call.
        LiveRoomRepository.getInstance().kickOut(null, liveId, userId, requestTag, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                kickOutResult.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                // Same rebuild as the other error paths in this class, so kickOutResult always
                // holds a BaseResponse after a failure.
                BaseResponse result = new BaseResponse();
                try {
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                kickOutResult.dispatch(result);
            }
        });
    }

    public void addAdmin(String userId, int requestTag) {
        // The reply lands on addAdminResult, separate from cancelAdminResult, so the two outcomes
        // never overwrite each other.
        AdminApi.getInstance().addAdmin(null, userId, requestTag, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                addAdminResult.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                // errCode "500" yields 500 here, and a missing code yields -1.
                BaseResponse result = new BaseResponse();
                try {
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                addAdminResult.dispatch(result);
            }
        });
    }
}
