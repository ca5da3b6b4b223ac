/*
 * Runs the live room audience actions for a dialog. Each public method starts one asynchronous
 * request through a repository or API singleton, and that request's callback publishes the outcome
 * to one public LiveCallback field. Each field is written by exactly one method, so an observer
 * follows one action by watching its field. Results come in three shapes: the reply model itself,
 * a model rebuilt from errCode and errMsg on failure, or a bare int where -1 means failure. No
 * state is kept between calls, so the methods can run in any order and several requests may be in
 * flight together.
 */
package com.sellavo.libstream.dialog.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.live.admin.AdminApi;
import app.liveroom.LiveRoomRepository;
import api.liveparty.LivePartyRepository;
import app.log.LogUtil;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.base.OnlyIntModel;
import com.sellavo.libbiz.model.liveroom.LiveRoomAudienceModel;
import com.sellavo.libbiz.model.liveroom.LiveRoomContributionRankModel;
import com.sellavo.libutils.arch.LiveCallback;

public class LiveRoomAudienceViewModel extends AndroidViewModel {

    /**
     * Receives a page of audience from loadAudience, or null when the request fails, so observers
     * must check for null before reading it.
     */
    public LiveCallback<LiveRoomAudienceModel> audienceList = new LiveCallback<>();
    public LiveCallback<LiveRoomContributionRankModel> contributionRank = new LiveCallback<>();
    /**
     * Carries the raw forbidSpeak reply on success, or a BaseResponse rebuilt from the error
     * strings on failure.
     */
    public LiveCallback<BaseResponse> forbidSpeakResult = new LiveCallback<>();
    /**
     * Holds the parsed reqId after a successful kickOut, or -1 for every kind of failure.
     */
    public LiveCallback<Integer> kickOutResult = new LiveCallback<>();
    public LiveCallback<Integer> addAdminResult = new LiveCallback<>();
    public LiveCallback<Integer> cancelAdminResult = new LiveCallback<>();
    public LiveCallback<LiveRoomAudienceModel> audienceListAlt = new LiveCallback<>();
    /**
     * Holds an OnlyIntModel from inviteUser. Its position is the parsed reqId on success and -1
     * otherwise, with errCode and errMsg copied in both cases.
     */
    public LiveCallback<OnlyIntModel> positionResult = new LiveCallback<>();

    public LiveRoomAudienceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Requests page index of the audience for roomId at 20 entries per page and hands the result
     * to audienceList. index is passed through unchanged.
     */
    public void loadAudience(int index, String roomId) {
        LiveRoomRepository.getInstance().getAudience(null, index, 20, roomId, new ResultCallback<LiveRoomAudienceModel>() {
            @Override
            public void onSuccess(String reqId, LiveRoomAudienceModel data) {
                audienceList.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                // Failure carries no error detail here: errCode and errMsg are dropped and only
                // null reaches observers.
                audienceList.dispatch((LiveRoomAudienceModel) null);
            }
        });
    }

    /**
     * requestTag goes to the repository with the call. The observed result comes from the reqId
     * the callback gets back, not from requestTag directly.
     */
    public void kickOut(String liveId, String userId, int requestTag) {
        LiveRoomRepository.getInstance().kickOut(null, liveId, userId, requestTag, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                try {
                    // The value published is the reqId when errCode is 0, and -1 otherwise. For
                    // example, reqId "7" gives 7, and an empty or non-numeric reqId gives -1.
                    kickOutResult.dispatch(data.errCode == 0 ? Integer.parseInt(reqId) : -1);
                } catch (Exception e) {
                    // Catches the NumberFormatException from a non-numeric reqId, and also a
                    // NullPointerException if data is null, because data.errCode is read inside
                    // the try.
                    kickOutResult.dispatch(-1);
                }
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                kickOutResult.dispatch(-1);
            }
        });
    }

    /**
     * Asks for the contribution rank of userId and forwards it to contributionRank. A failure
     * posts null, as in loadAudience.
     */
    public void loadContributionRank(String userId) {
        LiveRoomRepository.getInstance().getContributionRank(null, userId, new ResultCallback<LiveRoomContributionRankModel>() {
            @Override
            public void onSuccess(String reqId, LiveRoomContributionRankModel data) {
                contributionRank.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                contributionRank.dispatch((LiveRoomContributionRankModel) null);
            }
        });
    }

    public void cancelAdmin(String userId, int requestTag) {
        AdminApi.getInstance().cancelAdmin(null, userId, requestTag, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                // Logs the reqId before errCode is checked, so the log records every successful
                // callback, including those that post nothing.
                LogUtil.logWtf("BRiver", "reqId:" + reqId, new Object[0]);
                // With a nonzero errCode nothing is posted, so observers of cancelAdminResult get
                // no update for a rejected request. The onError path, by contrast, posts -1.
                if (data.errCode == 0) {
                    try {
                        cancelAdminResult.dispatch(Integer.parseInt(reqId));
                    } catch (Exception e) {
                        cancelAdminResult.dispatch(-1);
                    }
                }
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                // errCode and errMsg are discarded; observers only see -1.
                cancelAdminResult.dispatch(-1);
            }
        });
    }

    /**
     * seconds is handed over as an unparsed string. The reply, or a rebuilt error, lands on
     * forbidSpeakResult.
     */
    public void forbidSpeak(String liveId, String userId, String seconds) {
        LiveRoomRepository.getInstance().forbidSpeak(null, liveId, userId, seconds, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                forbidSpeakResult.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                // Builds a fresh response so observers read success and failure through the same
                // errCode and errMsg fields.
                BaseResponse result = new BaseResponse();
                try {
                    // A non-numeric errCode becomes -1, so every reply on forbidSpeakResult is a
                    // BaseResponse with a usable errCode.
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                forbidSpeakResult.dispatch(result);
            }
        });
    }

    public void loadAudienceAlt(int index, String roomId) {
        // Also pages by 20, but roomId comes before index here. Its failure path posts a model
        // with errCode and errMsg rather than null.
        LivePartyRepository.getInstance().getAudienceList(null, roomId, index, 20, new ResultCallback<LiveRoomAudienceModel>() {
            @Override
            public void onSuccess(String reqId, LiveRoomAudienceModel data) {
                audienceListAlt.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                // For example, errCode "500" gives a model with errCode 500 and the server
                // message. A null errCode gives -1, because parseInt throws on null.
                LiveRoomAudienceModel result = new LiveRoomAudienceModel();
                try {
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                audienceListAlt.dispatch(result);
            }
        });
    }

    /**
     * Mirrors cancelAdmin but writes to addAdminResult: a parsed reqId on success and -1 on a
     * callback error.
     */
    public void addAdmin(String userId, int requestTag) {
        AdminApi.getInstance().addAdmin(null, userId, requestTag, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                // Logged whatever errCode turns out to be.
                LogUtil.logWtf("BRiver", "reqId:" + reqId, new Object[0]);
                // A nonzero errCode posts nothing to addAdminResult, just as in cancelAdmin.
                if (data.errCode == 0) {
                    try {
                        addAdminResult.dispatch(Integer.parseInt(reqId));
                    } catch (Exception e) {
                        addAdminResult.dispatch(-1);
                    }
                }
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                addAdminResult.dispatch(-1);
            }
        });
    }

    /**
     * The position argument is sent with the request, but the position published is read back from
     * reqId, not copied from position.
     */
    public void inviteUser(String userId, String roomId, int position) {
        LivePartyRepository.getInstance().inviteUser(null, userId, roomId, position, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                OnlyIntModel result = new OnlyIntModel();
                result.errCode = data.errCode;
                result.errMsg = data.errMsg;
                // Example: errCode 0 with reqId "3" posts position 3, and errCode 0 with reqId "x"
                // posts -1. errCode 12 posts -1, keeping errCode 12 and its message.
                if (data.errCode == 0) {
                    int seat;
                    try {
                        seat = Integer.parseInt(reqId);
                    } catch (Exception e) {
                        seat = -1;
                    }
                    result.setPosition(seat);
                } else {
                    result.setPosition(-1);
                }
                positionResult.dispatch(result);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                OnlyIntModel result = new OnlyIntModel();
                try {
                    // A non-numeric errCode such as "timeout" becomes -1. Position is always -1 on
                    // this path, matching the rejected-reply case in onSuccess.
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.setPosition(-1);
                result.errMsg = errMsg;
                positionResult.dispatch(result);
            }
        });
    }
}
