package com.sellavo.liblivebroadcast.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.follow.api.FollowApi;
import app.live.rank.RankApi;
import app.common.livedata.event.LiveEvent;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.rank.RankPopularityModel;
import com.sellavo.liblivebroadcast.view.activity.RankActivity;

/**
 * Holds four ranking lists and four position values. Each rankType maps to one pair:
 * popularityDayType to popularityDayO and rankPositionO; popularityHourType to popularityHourP and
 * rankPositionP; contributeDayType to popularityDayQ and rankPositionQ; contributeHourType to
 * popularityHourR and rankPositionR.
 */
public class RankPopularityHourViewModel extends AndroidViewModel {
    public LiveEvent<RankPopularityModel> popularityHourP = new LiveEvent<>();
    public LiveEvent<RankPopularityModel> popularityDayO = new LiveEvent<>();
    public LiveEvent<RankPopularityModel> popularityHourR = new LiveEvent<>();
    public LiveEvent<RankPopularityModel> popularityDayQ = new LiveEvent<>();

    public MutableLiveData<Integer> rankPositionO = new MutableLiveData<>();
    public MutableLiveData<Integer> rankPositionP = new MutableLiveData<>();

    public MutableLiveData<Integer> rankPositionQ = new MutableLiveData<>();
    public MutableLiveData<Integer> rankPositionR = new MutableLiveData<>();

    public RankPopularityHourViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * rankType must not be null, since equals is called on it. A value that matches none of the
     * four types sends no request and publishes nothing. The popularity types call fetchProfitRank
     * and the contribute types call fetchContributeRank, each with "day" or "hour".
     */
    public void loadRankList(String rankType) {
        if (rankType.equals(RankActivity.popularityDayType)) {
            RankApi.getInstance().fetchProfitRank(null, "day", new ResultCallback<RankPopularityModel>() {
                @Override
                public void onSuccess(String tag, RankPopularityModel model) {
                    popularityDayO.setValue(model);
                }

                @Override
                public void onError(String tag, String code, String errorMsg) {
                    // An error becomes a fresh model holding the numeric code (-1 when the code is
                    // not a number) and errMsg. It goes out on the same event as a success, so
                    // observers must check errCode.
                    RankPopularityModel model = new RankPopularityModel();
                    try {
                        model.errCode = Integer.parseInt(code);
                    } catch (Exception e) {
                        model.errCode = -1;
                    }
                    model.errMsg = errorMsg;
                    popularityDayO.setValue(model);
                }
            });
        } else if (rankType.equals(RankActivity.popularityHourType)) {
            RankApi.getInstance().fetchProfitRank(null, "hour", new ResultCallback<RankPopularityModel>() {
                @Override
                public void onSuccess(String tag, RankPopularityModel model) {
                    popularityHourP.setValue(model);
                }

                @Override
                public void onError(String tag, String code, String errorMsg) {
                    // This uses the same error wrapping as the daily popularity branch.
                    RankPopularityModel model = new RankPopularityModel();
                    try {
                        model.errCode = Integer.parseInt(code);
                    } catch (Exception e) {
                        model.errCode = -1;
                    }
                    model.errMsg = errorMsg;
                    popularityHourP.setValue(model);
                }
            });
        } else if (rankType.equals(RankActivity.contributeDayType)) {
            RankApi.getInstance().fetchContributeRank(null, "day", new ResultCallback<RankPopularityModel>() {
                @Override
                public void onSuccess(String tag, RankPopularityModel model) {
                    popularityDayQ.setValue(model);
                }

                @Override
                public void onError(String tag, String code, String errorMsg) {
                    // This uses the same error wrapping as the daily popularity branch.
                    RankPopularityModel model = new RankPopularityModel();
                    try {
                        model.errCode = Integer.parseInt(code);
                    } catch (Exception e) {
                        model.errCode = -1;
                    }
                    model.errMsg = errorMsg;
                    popularityDayQ.setValue(model);
                }
            });
        } else if (rankType.equals(RankActivity.contributeHourType)) {
            RankApi.getInstance().fetchContributeRank(null, "hour", new ResultCallback<RankPopularityModel>() {
                @Override
                public void onSuccess(String tag, RankPopularityModel model) {
                    popularityHourR.setValue(model);
                }

                @Override
                public void onError(String tag, String code, String errorMsg) {
                    // This uses the same error wrapping as the daily popularity branch.
                    RankPopularityModel model = new RankPopularityModel();
                    try {
                        model.errCode = Integer.parseInt(code);
                    } catch (Exception e) {
                        model.errCode = -1;
                    }
                    model.errMsg = errorMsg;
                    popularityHourR.setValue(model);
                }
            });
        }
    }

    /**
     * Sends cancelAttention for userId as a decimal string, together with the row position, and
     * publishes to the position field for rankType. The null and unmatched-type rules are the same
     * as in loadRankList.
     */
    public void unfollowUser(String rankType, int userId,int position) {
        if (rankType.equals(RankActivity.popularityDayType)) {
            FollowApi.getInstance().cancelAttention(null, userId + "",position, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String s, BaseResponse model) {
                    // A value is published only when errCode is 0 and the first callback argument
                    // parses as an int. A non-zero code, a parse failure and a request error all
                    // publish -1, so observers cannot tell these apart.
                    if (model.errCode == 0) {
                        try {
                            rankPositionO.setValue(Integer.parseInt(s));
                        } catch (Exception e) {
                            rankPositionO.setValue(-1);
                        }
                    } else {
                        rankPositionO.setValue(-1);
                    }
                }

                @Override
                public void onError(String s, String s1, String s2) {
                    rankPositionO.setValue(-1);
                }
            });
        } else if (rankType.equals(RankActivity.popularityHourType)) {
            FollowApi.getInstance().cancelAttention(null, userId + "",position, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String s, BaseResponse model) {
                    if (model.errCode == 0) {
                        try {
                            rankPositionP.setValue(Integer.parseInt(s));
                        } catch (Exception e) {
                            rankPositionP.setValue(-1);
                        }
                    } else {
                        rankPositionP.setValue(-1);
                    }
                }

                @Override
                public void onError(String s, String s1, String s2) {
                    rankPositionP.setValue(-1);
                }
            });
        } else if (rankType.equals(RankActivity.contributeDayType)) {
            FollowApi.getInstance().cancelAttention(null, userId + "",position, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String s, BaseResponse model) {
                    if (model.errCode == 0) {
                        try {
                            rankPositionQ.setValue(Integer.parseInt(s));
                        } catch (Exception e) {
                            rankPositionQ.setValue(-1);
                        }
                    } else {
                        rankPositionQ.setValue(-1);
                    }
                }

                @Override
                public void onError(String s, String s1, String s2) {
                    rankPositionQ.setValue(-1);
                }
            });
        } else if (rankType.equals(RankActivity.contributeHourType)) {
            FollowApi.getInstance().cancelAttention(null, userId + "",position, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String s, BaseResponse model) {
                    if (model.errCode == 0) {
                        try {
                            rankPositionR.setValue(Integer.parseInt(s));
                        } catch (Exception e) {
                            rankPositionR.setValue(-1);
                        }
                    } else {
                        rankPositionR.setValue(-1);
                    }
                }

                @Override
                public void onError(String s, String s1, String s2) {
                    rankPositionR.setValue(-1);
                }
            });
        }
    }
    /**
     * Uses the same routing and -1 rules as unfollowUser, but sends addAttention. Both
     * methods write the same four fields, so an observer cannot tell which call produced a value.
     */
    public void followUser(String rankType, int userId,int position) {
        if (rankType.equals(RankActivity.popularityDayType)) {
            FollowApi.getInstance().addAttention(null, userId + "",position, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String s, BaseResponse model) {
                    if (model.errCode == 0) {
                        try {
                            rankPositionO.setValue(Integer.parseInt(s));
                        } catch (Exception e) {
                            rankPositionO.setValue(-1);
                        }
                    } else {
                        rankPositionO.setValue(-1);
                    }
                }

                @Override
                public void onError(String s, String s1, String s2) {
                    rankPositionO.setValue(-1);
                }
            });
        } else if (rankType.equals(RankActivity.popularityHourType)) {
            FollowApi.getInstance().addAttention(null, userId + "",position, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String s, BaseResponse model) {
                    if (model.errCode == 0) {
                        try {
                            rankPositionP.setValue(Integer.parseInt(s));
                        } catch (Exception e) {
                            rankPositionP.setValue(-1);
                        }
                    } else {
                        rankPositionP.setValue(-1);
                    }
                }

                @Override
                public void onError(String s, String s1, String s2) {
                    rankPositionP.setValue(-1);
                }
            });
        } else if (rankType.equals(RankActivity.contributeDayType)) {
            FollowApi.getInstance().addAttention(null, userId + "",position, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String s, BaseResponse model) {
                    if (model.errCode == 0) {
                        try {
                            rankPositionQ.setValue(Integer.parseInt(s));
                        } catch (Exception e) {
                            rankPositionQ.setValue(-1);
                        }
                    } else {
                        rankPositionQ.setValue(-1);
                    }
                }

                @Override
                public void onError(String s, String s1, String s2) {
                    rankPositionQ.setValue(-1);
                }
            });
        } else if (rankType.equals(RankActivity.contributeHourType)) {
            FollowApi.getInstance().addAttention(null, userId + "",position, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String s, BaseResponse model) {
                    if (model.errCode == 0) {
                        try {
                            rankPositionR.setValue(Integer.parseInt(s));
                        } catch (Exception e) {
                            rankPositionR.setValue(-1);
                        }
                    } else {
                        rankPositionR.setValue(-1);
                    }
                }

                @Override
                public void onError(String s, String s1, String s2) {
                    rankPositionR.setValue(-1);
                }
            });
        }

    }
}
