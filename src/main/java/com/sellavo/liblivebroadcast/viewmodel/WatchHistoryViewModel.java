/*
 * Backs a watch-history list. loadData fetches 20 entries per page from WatchHistoryRepository
 * into the inherited list LiveData and tags each page with its LoadEvent. clearHistory, followUser
 * and unfollowUser are independent calls whose results go to clearHistoryResult and
 * followChangedPosition. Failures are reported as values rather than exceptions: an error model or
 * BaseResponse with errCode parsed from the error string, or -1 for follow changes.
 */
package com.sellavo.liblivebroadcast.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.net.BaseResponse;
import app.net.ResultCallback;
import app.follow.api.FollowApi;
import app.watchhistory.WatchHistoryRepository;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.watchhistory.WatchHistoryModel;
import com.sellavo.libnet.list.BaseListModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

/**
 * Paged watch history at 20 items per page, plus history clearing and follow/unfollow calls.
 */
public class WatchHistoryViewModel extends BaseListFragmentViewModel<BaseListModel> {
    /**
     * Holds the BaseResponse from cleanHistory, which clearHistory posts.
     */
    public  MutableLiveData<BaseResponse> clearHistoryResult=new MutableLiveData<>();

    /**
     * Holds the row position parsed from the request tag. It holds -1 when the call failed, the
     * server returned a non-zero errCode, or the tag was not a number.
     */
    public MutableLiveData<Integer> followChangedPosition=new MutableLiveData<>();
    public WatchHistoryViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void loadData(int page, final LoadEvent event) {
        // The page number is passed through as given, and the page size is fixed at 20.
        WatchHistoryRepository.getInstance().fetchWatchHistory(null, page, 20, new ResultCallback<WatchHistoryModel>() {
            @Override
            public void onSuccess(String requestTag, WatchHistoryModel watchHistoryModel) {
                // The LoadEvent travels on the model, so the observer receives it with the page.
                watchHistoryModel.event = event;
                getListLiveData().setValue(watchHistoryModel);
            }

            @Override
            public void onError(String requestTag, String errCode, String errMsg) {
                // Only the error model is posted here; no onLoadFailed call follows. errCode falls
                // back to -1 for a non-numeric code.
                WatchHistoryModel model = new WatchHistoryModel();
                try {
                    model.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    model.errCode = -1;
                }
                model.errMsg = errMsg;
                getListLiveData().setValue(model);
            }
        });
    }
    public void clearHistory(){

        // The server's BaseResponse is posted unchanged, so the observer must check its errCode
        // itself.
        WatchHistoryRepository.getInstance().cleanHistory(null, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String requestTag, BaseResponse baseResponse) {
                clearHistoryResult.setValue(baseResponse);
            }

            @Override
            public void onError(String requestTag, String errCode, String errMsg) {
                // Only errCode is set on this substitute response, and an unparsable code becomes
                // -1.
                BaseResponse response = new BaseResponse();
                try {
                    response.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    response.errCode = -1;
                }
                clearHistoryResult.setValue(response);
            }
        });
    }

    public void unfollowUser(int userId,int position){
        // userId is sent as a decimal string, so 7 becomes "7".
        FollowApi.getInstance().cancelAttention(null, (userId+""), position, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String requestTag, BaseResponse baseResponse) {
                if (baseResponse.errCode==0){
                    // The try makes a non-numeric requestTag post -1 instead of throwing. A tag of
                    // "5" posts 5.
                    try {  followChangedPosition.setValue(Integer.parseInt(requestTag));}catch (Exception e){followChangedPosition.setValue(-1);}
                }else {
                    followChangedPosition.setValue(-1);
                }

            }

            @Override
            public void onError(String requestTag, String errCode, String errMsg) {
                // Any error callback posts -1, and errCode and errMsg are not kept.
                followChangedPosition.setValue(-1);
            }
        });
    }

    /**
     * The same as unfollowUser but against addAttention. Both write followChangedPosition, so the
     * last reply wins.
     */
    public void followUser(int userId,int position){
        FollowApi.getInstance().addAttention(null, userId+"", position, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String requestTag, BaseResponse baseResponse) {
                if (baseResponse.errCode==0){
                    // Uses the same parse guard as unfollowUser, so a bad tag yields -1.
                    try {  followChangedPosition.setValue(Integer.parseInt(requestTag));}catch (Exception e){followChangedPosition.setValue(-1);}

                }else {
                    followChangedPosition.setValue(-1);
                }
            }

            @Override
            public void onError(String requestTag, String errCode, String errMsg) {
                followChangedPosition.setValue(-1);
            }
        });
    }
}
