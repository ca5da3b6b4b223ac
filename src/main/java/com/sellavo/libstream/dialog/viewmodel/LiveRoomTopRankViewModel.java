/*
 * Follows or unfollows a user and loads a popularity ranking for the period "hour". Both follow
 * methods post to the same attentionResult field: the parsed reqId when the reply's errCode is 0,
 * and -1 otherwise. A -1 there may therefore come from either method. The ranking request forwards
 * its model on success, or builds an error model of the same type with the parsed errCode, or -1,
 * plus errMsg.
 */
package com.sellavo.libstream.dialog.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.follow.api.FollowApi;
import app.live.rank.RankApi;
import app.net.BaseResponse;
import app.net.ResultCallback;

import com.sellavo.libbiz.model.rank.RankPopularityModel;
import com.sellavo.libutils.arch.LiveCallback;

public class LiveRoomTopRankViewModel extends AndroidViewModel {

    public LiveCallback<RankPopularityModel> popularityRank = new LiveCallback<>();
    /**
     * Written by both addAttention and cancelAttention.
     */
    public LiveCallback<Integer> attentionResult = new LiveCallback<>();

    public LiveRoomTopRankViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * userId is turned into a string for the call; for example, 42 becomes "42".
     */
    public void addAttention(int userId, int requestTag) {
        FollowApi.getInstance().addAttention(null, "" + userId, requestTag, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                // Three outcomes: errCode 0 with reqId "9" posts 9, errCode 0 with an unparseable
                // reqId posts -1, and any other errCode posts -1.
                if (data.errCode == 0) {
                    try {
                        attentionResult.dispatch(Integer.parseInt(reqId));
                    } catch (Exception e) {
                        attentionResult.dispatch(-1);
                    }
                } else {
                    attentionResult.dispatch(-1);
                }
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                attentionResult.dispatch(-1);
            }
        });
    }

    /**
     * Same as addAttention but calls cancelAttention; its results share attentionResult.
     */
    public void cancelAttention(int userId, int requestTag) {
        FollowApi.getInstance().cancelAttention(null, "" + userId, requestTag, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String reqId, BaseResponse data) {
                if (data.errCode == 0) {
                    try {
                        attentionResult.dispatch(Integer.parseInt(reqId));
                    } catch (Exception e) {
                        attentionResult.dispatch(-1);
                    }
                } else {
                    attentionResult.dispatch(-1);
                }
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                attentionResult.dispatch(-1);
            }
        });
    }

    public void loadPopularityRank() {
        // Requests the profit rank with the period "hour"; the reply feeds popularityRank.
        RankApi.getInstance().fetchProfitRank(null, "hour", new ResultCallback<RankPopularityModel>() {
            @Override
            public void onSuccess(String reqId, RankPopularityModel data) {
                popularityRank.dispatch(data);
            }

            @Override
            public void onError(String reqId, String errCode, String errMsg) {
                RankPopularityModel result = new RankPopularityModel();
                try {
                    // For example, "503" gives 503, and "" gives -1.
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }
                result.errMsg = errMsg;
                popularityRank.dispatch(result);
            }
        });
    }
}
