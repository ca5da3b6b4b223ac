/*
 * Fetches four ranking lists, popularity and contribution each by day and by hour, and follows or
 * unfollows the users shown in them. Each of the three public methods dispatches on a rankType
 * string compared with RankActivity's four type constants, so every list and follow result lands
 * in the LiveData of that ranking tab. A list load's success and failure share one LiveEvent and
 * are told apart by errCode. Follow results share one position field per tab, where -1 means
 * failure and any other value is a row position.
 */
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
 * popularityDayType to popularityDay and popularityDayPosition; popularityHourType to
 * popularityHour and popularityHourPosition; contributeDayType to contributeDay and
 * contributeDayPosition; contributeHourType to contributeHour and contributeHourPosition.
 */
public class RankPopularityHourViewModel extends AndroidViewModel {
    /**
     * Each ranking LiveEvent receives either the server model or a failure model carrying errCode
     * and errMsg, so observers must check errCode before reading the list.
     */
    public LiveEvent<RankPopularityModel> popularityHour = new LiveEvent<>();
    public LiveEvent<RankPopularityModel> popularityDay = new LiveEvent<>();
    public LiveEvent<RankPopularityModel> contributeHour = new LiveEvent<>();
    public LiveEvent<RankPopularityModel> contributeDay = new LiveEvent<>();

    /**
     * The position fields are MutableLiveData, so each keeps its last value, and an observer that
     * attaches later still receives the latest position or -1.
     */
    public MutableLiveData<Integer> popularityDayPosition = new MutableLiveData<>();
    public MutableLiveData<Integer> popularityHourPosition = new MutableLiveData<>();

    public MutableLiveData<Integer> contributeDayPosition = new MutableLiveData<>();
    public MutableLiveData<Integer> contributeHourPosition = new MutableLiveData<>();

    public RankPopularityHourViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * rankType must not be null, since equals is called on it. A value matching none of the four
     * constants sends no request and publishes nothing.
     */
    public void loadRankList(String rankType) {
        if (rankType.equals(RankActivity.popularityDayType)) {
            // Popularity tabs call fetchProfitRank and contribution tabs call fetchContributeRank,
            // with "day" or "hour" choosing the period.
            RankApi.getInstance().fetchProfitRank(null, "day", new ResultCallback<RankPopularityModel>() {
                @Override
                public void onSuccess(String tag, RankPopularityModel model) {
                    popularityDay.setValue(model);
                }

                @Override
                public void onError(String tag, String code, String errorMsg) {
                    RankPopularityModel model = new RankPopularityModel();
                    // Example: code "500" becomes errCode 500, while a null or non-numeric code
                    // makes parseInt throw and the catch sets -1. The same rule holds in all four
                    // branches.
                    try {
                        model.errCode = Integer.parseInt(code);
                    } catch (Exception e) {
                        model.errCode = -1;
                    }
                    model.errMsg = errorMsg;
                    popularityDay.setValue(model);
                }
            });
        } else if (rankType.equals(RankActivity.popularityHourType)) {
            RankApi.getInstance().fetchProfitRank(null, "hour", new ResultCallback<RankPopularityModel>() {
                @Override
                public void onSuccess(String tag, RankPopularityModel model) {
                    // A reply that arrives after another load on the same tab replaces the earlier
                    // value, as in the other three branches.
                    popularityHour.setValue(model);
                }

                @Override
                public void onError(String tag, String code, String errorMsg) {
                    RankPopularityModel model = new RankPopularityModel();
                    try {
                        model.errCode = Integer.parseInt(code);
                    } catch (Exception e) {
                        model.errCode = -1;
                    }
                    model.errMsg = errorMsg;
                    popularityHour.setValue(model);
                }
            });
        } else if (rankType.equals(RankActivity.contributeDayType)) {
            // Contribution rankings come from a different endpoint but produce the same
            // RankPopularityModel, so all four LiveEvents share one model type.
            RankApi.getInstance().fetchContributeRank(null, "day", new ResultCallback<RankPopularityModel>() {
                @Override
                public void onSuccess(String tag, RankPopularityModel model) {
                    contributeDay.setValue(model);
                }

                @Override
                public void onError(String tag, String code, String errorMsg) {
                    RankPopularityModel model = new RankPopularityModel();
                    try {
                        model.errCode = Integer.parseInt(code);
                    } catch (Exception e) {
                        model.errCode = -1;
                    }
                    model.errMsg = errorMsg;
                    contributeDay.setValue(model);
                }
            });
        } else if (rankType.equals(RankActivity.contributeHourType)) {
            RankApi.getInstance().fetchContributeRank(null, "hour", new ResultCallback<RankPopularityModel>() {
                @Override
                public void onSuccess(String tag, RankPopularityModel model) {
                    // Success publishes the server model as received, without checking its
                    // errCode.
                    contributeHour.setValue(model);
                }

                @Override
                public void onError(String tag, String code, String errorMsg) {
                    RankPopularityModel model = new RankPopularityModel();
                    try {
                        model.errCode = Integer.parseInt(code);
                    } catch (Exception e) {
                        model.errCode = -1;
                    }
                    model.errMsg = errorMsg;
                    contributeHour.setValue(model);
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
            // The position argument travels with the request. The published position is read from
            // the callback's first argument s, not from this parameter.
            FollowApi.getInstance().cancelAttention(null, userId + "",position, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String s, BaseResponse model) {
                    // Only errCode 0 with a numeric s publishes a position. A non-zero errCode, a
                    // null or non-numeric s, or onError each publish -1. For example, s "4" gives
                    // 4 and s "abc" gives -1.
                    if (model.errCode == 0) {
                        try {
                            popularityDayPosition.setValue(Integer.parseInt(s));
                        } catch (Exception e) {
                            // The caught exception covers both a null s and text that is not a
                            // number.
                            popularityDayPosition.setValue(-1);
                        }
                    } else {
                        popularityDayPosition.setValue(-1);
                    }
                }

                @Override
                public void onError(String s, String s1, String s2) {
                    // All three callback arguments are ignored here; only the failure value -1 is
                    // published.
                    popularityDayPosition.setValue(-1);
                }
            });
        } else if (rankType.equals(RankActivity.popularityHourType)) {
            // From here on, the branches differ only in the position field they write:
            // popularityHourPosition, contributeDayPosition or contributeHourPosition.
            FollowApi.getInstance().cancelAttention(null, userId + "",position, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String s, BaseResponse model) {
                    // A reply with errCode 0 but an unreadable s is still reported as -1, the same
                    // value as a failed request.
                    if (model.errCode == 0) {
                        try {
                            popularityHourPosition.setValue(Integer.parseInt(s));
                        } catch (Exception e) {
                            popularityHourPosition.setValue(-1);
                        }
                    } else {
                        popularityHourPosition.setValue(-1);
                    }
                }

                @Override
                public void onError(String s, String s1, String s2) {
                    popularityHourPosition.setValue(-1);
                }
            });
        } else if (rankType.equals(RankActivity.contributeDayType)) {
            // Contribution tabs unfollow through the same cancelAttention call as the popularity
            // tabs; the endpoint does not vary by tab.
            FollowApi.getInstance().cancelAttention(null, userId + "",position, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String s, BaseResponse model) {
                    if (model.errCode == 0) {
                        try {
                            contributeDayPosition.setValue(Integer.parseInt(s));
                        } catch (Exception e) {
                            contributeDayPosition.setValue(-1);
                        }
                    } else {
                        contributeDayPosition.setValue(-1);
                    }
                }

                @Override
                public void onError(String s, String s1, String s2) {
                    contributeDayPosition.setValue(-1);
                }
            });
        } else if (rankType.equals(RankActivity.contributeHourType)) {
            FollowApi.getInstance().cancelAttention(null, userId + "",position, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String s, BaseResponse model) {
                    if (model.errCode == 0) {
                        try {
                            contributeHourPosition.setValue(Integer.parseInt(s));
                        } catch (Exception e) {
                            contributeHourPosition.setValue(-1);
                        }
                    } else {
                        contributeHourPosition.setValue(-1);
                    }
                }

                @Override
                public void onError(String s, String s1, String s2) {
                    contributeHourPosition.setValue(-1);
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
            // userId is formatted by string concatenation, so 42 is sent as "42", with the
            // position alongside it.
            FollowApi.getInstance().addAttention(null, userId + "",position, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String s, BaseResponse model) {
                    // Because unfollowUser writes the same field, two requests in flight on one
                    // tab publish in the order their callbacks run, and each value replaces the
                    // last.
                    if (model.errCode == 0) {
                        try {
                            popularityDayPosition.setValue(Integer.parseInt(s));
                        } catch (Exception e) {
                            popularityDayPosition.setValue(-1);
                        }
                    } else {
                        popularityDayPosition.setValue(-1);
                    }
                }

                @Override
                public void onError(String s, String s1, String s2) {
                    // A failed follow gives the same -1 as a failed unfollow on this tab.
                    popularityDayPosition.setValue(-1);
                }
            });
        } else if (rankType.equals(RankActivity.popularityHourType)) {
            FollowApi.getInstance().addAttention(null, userId + "",position, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String s, BaseResponse model) {
                    if (model.errCode == 0) {
                        try {
                            popularityHourPosition.setValue(Integer.parseInt(s));
                        } catch (Exception e) {
                            popularityHourPosition.setValue(-1);
                        }
                    } else {
                        popularityHourPosition.setValue(-1);
                    }
                }

                @Override
                public void onError(String s, String s1, String s2) {
                    popularityHourPosition.setValue(-1);
                }
            });
        } else if (rankType.equals(RankActivity.contributeDayType)) {
            // Contribution tabs use the same addAttention call as the popularity tabs; only the
            // field that receives the result differs.
            FollowApi.getInstance().addAttention(null, userId + "",position, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String s, BaseResponse model) {
                    if (model.errCode == 0) {
                        try {
                            contributeDayPosition.setValue(Integer.parseInt(s));
                        } catch (Exception e) {
                            contributeDayPosition.setValue(-1);
                        }
                    } else {
                        contributeDayPosition.setValue(-1);
                    }
                }

                @Override
                public void onError(String s, String s1, String s2) {
                    contributeDayPosition.setValue(-1);
                }
            });
        } else if (rankType.equals(RankActivity.contributeHourType)) {
            // contributeHourType is the last type checked, so any other rankType falls through
            // with no request.
            FollowApi.getInstance().addAttention(null, userId + "",position, new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(String s, BaseResponse model) {
                    // A numeric s with errCode 0 goes to contributeHourPosition, and anything else
                    // becomes -1.
                    if (model.errCode == 0) {
                        try {
                            contributeHourPosition.setValue(Integer.parseInt(s));
                        } catch (Exception e) {
                            contributeHourPosition.setValue(-1);
                        }
                    } else {
                        contributeHourPosition.setValue(-1);
                    }
                }

                @Override
                public void onError(String s, String s1, String s2) {
                    // onError ignores the server's code and message, so observers cannot see the
                    // cause of a failure.
                    contributeHourPosition.setValue(-1);
                }
            });
        }

    }
}
