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

/**
 * Each LiveCallback is a separate result stream. The Integer streams carry reqId parsed as a
 * number, with -1 for any failure. A caller cannot tell a network error from a rejected request or
 * an unparsable reqId.
 */
public class LiveRoomAudienceViewModel extends AndroidViewModel {

    public LiveCallback<LiveRoomAudienceModel> audienceList = new LiveCallback<>();
    public LiveCallback<LiveRoomContributionRankModel> contributionRank = new LiveCallback<>();
    public LiveCallback<BaseResponse> actionResult = new LiveCallback<>();
    public LiveCallback<Integer> numberResult = new LiveCallback<>();
    public LiveCallback<Integer> numberResultB = new LiveCallback<>();
    public LiveCallback<Integer> numberResultC = new LiveCallback<>();
    public LiveCallback<LiveRoomAudienceModel> audienceListAlt = new LiveCallback<>();
    public LiveCallback<OnlyIntModel> positionResult = new LiveCallback<>();

    public LiveRoomAudienceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Fixed page size of 20. The index is passed straight through, so the paging scheme belongs to
     * the repository.
     */
    public void loadAudience(int index, String roomId) {
        LiveRoomRepository.getInstance().getAudience(null, index, 20, roomId, new ResultCallback<LiveRoomAudienceModel>() {
            @Override
            public void onSuccess(String reqId, LiveRoomAudienceModel data) {
                audienceList.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                // This failure path posts null instead of an error model, so observers of
                // audienceList must handle null.
                audienceList.dispatch((LiveRoomAudienceModel) null);
            }
        });
    }

    public void fetchNumber(String inviteId, String userId, int type) {
        LiveRoomRepository.getInstance().kickOut(null, inviteId, userId, type, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                try {
                    // The value published is the reqId when errCode is 0, and -1 otherwise. For
                    // example, reqId "7" gives 7, and an empty or non-numeric reqId gives -1.
                    numberResult.dispatch(data.errCode == 0 ? Integer.parseInt(reqId) : -1);
                } catch (Exception e) {
                    numberResult.dispatch(-1);
                }
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                numberResult.dispatch(-1);
            }
        });
    }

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

    public void fetchThirdNumber(String userId, int type) {
        AdminApi.getInstance().cancelAdmin(null, userId, type, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                LogUtil.logWtf("BRiver", "reqId:" + reqId, new Object[0]);
                // With a nonzero errCode nothing is posted, so observers of numberResultC get no
                // update for a rejected request. The onError path, by contrast, posts -1.
                if (data.errCode == 0) {
                    try {
                        numberResultC.dispatch(Integer.parseInt(reqId));
                    } catch (Exception e) {
                        numberResultC.dispatch(-1);
                    }
                }
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                numberResultC.dispatch(-1);
            }
        });
    }

    public void loadActionResult(String inviteId, String userId, String action) {
        LiveRoomRepository.getInstance().forbidSpeak(null, inviteId, userId, action, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                actionResult.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                BaseResponse result = new BaseResponse();
                try {
                    // A non-numeric errCode becomes -1, so every reply on actionResult is a
                    // BaseResponse with a usable errCode.
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                actionResult.dispatch(result);
            }
        });
    }

    public void loadAudienceAlt(int index, String userId) {
        // Also pages by 20, but userId comes before index here. Its failure path posts a model
        // with errCode and errMsg rather than null.
        LivePartyRepository.getInstance().getAudienceList(null, userId, index, 20, new ResultCallback<LiveRoomAudienceModel>() {
            @Override
            public void onSuccess(String reqId, LiveRoomAudienceModel data) {
                audienceListAlt.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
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

    public void fetchSecondNumber(String userId, int type) {
        AdminApi.getInstance().addAdmin(null, userId, type, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                LogUtil.logWtf("BRiver", "reqId:" + reqId, new Object[0]);
                // A nonzero errCode posts nothing to numberResultB, just as in fetchThirdNumber.
                if (data.errCode == 0) {
                    try {
                        numberResultB.dispatch(Integer.parseInt(reqId));
                    } catch (Exception e) {
                        numberResultB.dispatch(-1);
                    }
                }
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                numberResultB.dispatch(-1);
            }
        });
    }

    public void fetchPosition(String inviteId, String userId, int mCurrentPosition) {
        LivePartyRepository.getInstance().inviteUser(null, inviteId, userId, mCurrentPosition, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                // The result always copies the server's errCode and errMsg. Position is the parsed
                // reqId only when errCode is 0, and -1 otherwise.
                OnlyIntModel result = new OnlyIntModel();
                result.errCode = data.errCode;
                result.errMsg = data.errMsg;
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
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                // Position is -1 on every failure path, so observers can test it without checking
                // errCode first.
                result.setPosition(-1);
                result.errMsg = errMsg;
                positionResult.dispatch(result);
            }
        });
    }
}
