/*
 * Runs six independent server calls for a search screen and delivers each reply through a public
 * LiveData: search results, room info, join result, password result, and a follow position shared
 * by follow and unfollow. The data calls turn an error into a fresh model with errCode parsed from
 * the error string (-1 if it isn't a number) plus errMsg. The follow calls post -1 instead. None
 * of the calls waits on another, so replies can arrive in any order, and each field keeps only its
 * latest value.
 */
package com.sellavo.liblivebroadcast.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.net.BaseResponse;
import app.net.ResultCallback;
import app.follow.api.FollowApi;
import app.live.search.SearchApi;
import app.liveroom.LiveRoomRepository;

import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.liveroom.PasswordVerifyModel;
import com.sellavo.libbiz.model.search.SearchListModel;
import com.sellavo.libbiz.model.search.SearchLiveRoomInfoModel;

public class SearchViewModel extends AndroidViewModel {

    /**
     * Holds the latest search reply. An error arrives as an otherwise empty SearchListModel with
     * errCode and errMsg.
     */
    public MutableLiveData<SearchListModel> searchResult = new MutableLiveData<>();
    /**
     * Shared by unfollowUser and followUser, so an observer cannot tell which call
     * produced a value. The last reply overwrites earlier ones. -1 means the call failed or the
     * server returned a non-zero errCode.
     */
    public MutableLiveData<Integer> followChangedPosition = new MutableLiveData<>();
    public MutableLiveData<SearchLiveRoomInfoModel> roomInfo = new MutableLiveData<>();
    public MutableLiveData<JoinLiveRoomModel> joinResult = new MutableLiveData<>();
    public MutableLiveData<PasswordVerifyModel> passwordResult = new MutableLiveData<>();

    public SearchViewModel(@NonNull Application application) {
        super(application);
    }

    public void search(String keyword) {
        // keyword is passed to searchUsers unchanged.
        SearchApi.getInstance().searchUsers(null, keyword, new ResultCallback<SearchListModel>() {
            @Override
            public void onSuccess(String requestTag, SearchListModel searchListModel) {
                searchResult.setValue(searchListModel);
            }

            @Override
            public void onError(String requestTag, String errCode, String errMsg) {
                SearchListModel model = new SearchListModel();
                try {
                    // parseInt throws for a null or non-numeric code such as "E12", and the catch
                    // maps that to -1.
                    model.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    model.errCode = -1;
                }
                model.errMsg = errMsg;
                searchResult.setValue(model);
            }
        });
    }

    public void unfollowUser(int userId, int position) {
        // The user id goes out as a decimal string (42 becomes "42"), and position is passed along
        // beside it.
        FollowApi.getInstance().cancelAttention(null, (userId + ""), position, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String requestTag, BaseResponse baseResponse) {
                if (baseResponse.errCode == 0) {
                    // The posted position is parsed from requestTag, not taken from the position
                    // argument, so a tag of "3" posts 3. This parse has no catch, so a non-numeric
                    // tag throws NumberFormatException here instead of posting -1.
                    followChangedPosition.setValue(Integer.parseInt(requestTag));
                } else {
                    // A reply whose errCode is not 0 is reported the same way as a failed call.
                    followChangedPosition.setValue(-1);
                }
            }

            @Override
            public void onError(String requestTag, String errCode, String errMsg) {
                // errCode and errMsg are dropped; observers see only -1.
                followChangedPosition.setValue(-1);
            }
        });
    }

    /**
     * roomId goes to fetchLiveRoomInfo as given, and the reply or error model lands in roomInfo.
     */
    public void loadRoomInfo(int roomId) {
        SearchApi.getInstance().fetchLiveRoomInfo(null, roomId, new ResultCallback<SearchLiveRoomInfoModel>() {
            @Override
            public void onSuccess(String requestTag, SearchLiveRoomInfoModel searchLiveRoomInfoModel) {
                roomInfo.setValue(searchLiveRoomInfoModel);
            }

            @Override
            public void onError(String requestTag, String errCode, String errMsg) {
                // The error model has only errCode and errMsg set.
                SearchLiveRoomInfoModel model = new SearchLiveRoomInfoModel();
                try {
                    model.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    model.errCode = -1;
                }
                model.errMsg = errMsg;
                roomInfo.setValue(model);
            }
        });
    }

    /**
     * Differs from unfollowUser only in which FollowApi method it calls. Both write
     * followChangedPosition.
     */
    public void followUser(int userId, int position) {
        FollowApi.getInstance().addAttention(null, userId + "", position, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String requestTag, BaseResponse baseResponse) {
                if (baseResponse.errCode == 0) {
                    // As in unfollowUser, the position comes from requestTag and is parsed without
                    // a catch.
                    followChangedPosition.setValue(Integer.parseInt(requestTag));
                } else {
                    followChangedPosition.setValue(-1);
                }
            }

            @Override
            public void onError(String requestTag, String errCode, String errMsg) {
                followChangedPosition.setValue(-1);
            }
        });
    }

    /**
     * Follows the same flow as RecommendViewModel.joinLiveRoom but posts to joinResult.
     */
    public void joinLiveRoom(int id, String password) {
        LiveRoomRepository.getInstance().joinLiveRoom(null, id, password, new ResultCallback<JoinLiveRoomModel>() {
            @Override
            public void onSuccess(String requestTag, JoinLiveRoomModel joinLiveRoomModel) {
                joinResult.setValue(joinLiveRoomModel);
            }

            @Override
            public void onError(String requestTag, String errCode, String errMsg) {
                JoinLiveRoomModel model = new JoinLiveRoomModel();
                try {
                    model.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    model.errCode = -1;
                }
                model.errMsg = errMsg;
                joinResult.setValue(model);
            }
        });
    }

    /**
     * Follows the same flow as RecommendViewModel.verifyPassword but posts to passwordResult.
     */
    public void verifyPassword(int id, String password) {
        LiveRoomRepository.getInstance().verifyPassword(null, id, password, new ResultCallback<PasswordVerifyModel>() {
            @Override
            public void onSuccess(String requestTag, PasswordVerifyModel passwordVerifyModel) {
                passwordResult.setValue(passwordVerifyModel);
            }

            @Override
            public void onError(String requestTag, String errCode, String errMsg) {
                PasswordVerifyModel model = new PasswordVerifyModel();
                model.errMsg=errMsg;
                try {
                    model.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    model.errCode = -1;
                }
                passwordResult.setValue(model);
            }
        });
    }
}
