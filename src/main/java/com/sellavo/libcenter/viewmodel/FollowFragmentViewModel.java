/*
 * Backs a followed-users list and the room actions started from it. loadData pages the follow list
 * with a cursor kept in lastId, and unfollowUser reports which list position to remove. The room
 * lookup, join and password check each post one result model to their own LiveData. The list load
 * and the three room calls turn a server error into an empty model of the expected type with a
 * numeric errCode, so each observer reads success and failure from one stream. Because
 * LiveData.setValue must run on the main thread, these callbacks are expected to arrive there.
 */
package com.sellavo.libcenter.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.follow.api.FollowApi;
import app.live.search.SearchApi;
import app.liveroom.LiveRoomRepository;
import app.net.BaseResponse;
import app.net.ResultCallback;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.follow.CenterFollowListModel;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.liveroom.PasswordVerifyModel;
import com.sellavo.libbiz.model.search.SearchLiveRoomInfoModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

public class FollowFragmentViewModel extends BaseListFragmentViewModel {

    /**
     * Cursor for the next list request. It is 0 for the newest entries, and each successful load
     * replaces it with the server's last id, so load-more continues after the last row received. A
     * failed load leaves it unchanged, so a retry repeats the same cursor.
     */
    public int lastId = 0;
    //关注操作结果
    public MutableLiveData<Integer> unfollowedPosition = new MutableLiveData<>();
    //查询直播间结果
    public MutableLiveData<SearchLiveRoomInfoModel> searchRoomResult = new MutableLiveData<>();
    //加入直播间结果
    public MutableLiveData<JoinLiveRoomModel> joinRoomResult = new MutableLiveData<>();
    //验证密码结果
    public MutableLiveData<PasswordVerifyModel> passwordVerifyResult = new MutableLiveData<>();


    public FollowFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * On failure this posts a fresh model, not null, so observers of searchRoomResult must check
     * errCode.
     */
    public void fetchLiveRoomInfo(int roomId) {
        SearchApi.getInstance().fetchLiveRoomInfo(null, roomId, new ResultCallback<SearchLiveRoomInfoModel>() {
            @Override
            public void onSuccess(String tag, SearchLiveRoomInfoModel response) {
                searchRoomResult.setValue(response);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                SearchLiveRoomInfoModel errorModel = new SearchLiveRoomInfoModel();
                try {
                    // A null or non-numeric code throws here and falls back to -1. For example,
                    // "500" gives 500 but "timeout" gives -1.
                    errorModel.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    errorModel.errCode = -1;
                }
                errorModel.errMsg = msg;
                searchRoomResult.setValue(errorModel);
            }
        });
    }

    /**
     * The posted position is parsed from the callback tag, not taken from the position parameter.
     * A nonzero errCode, an unparsable tag and a request error all post -1.
     */
    public void unfollowUser(int userId, int position) {
        FollowApi.getInstance().cancelAttention(null, "" + userId, position, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String tag, BaseResponse response) {
                if (response.errCode == 0) {
                    try {
                        unfollowedPosition.setValue(Integer.parseInt(tag));
                    } catch (Exception e) {
                        unfollowedPosition.setValue(-1);
                    }
                } else {
                    unfollowedPosition.setValue(-1);
                }
            }

            @Override
            public void onError(String tag, String code, String msg) {
                unfollowedPosition.setValue(-1);
            }
        });
    }

    @Override
    public void loadData(int page, LoadEvent event) {
        //重置lastId 请求最新数据
        if (event == LoadEvent.EVENT_PULL_TO_REFRESH) {
            // Other events keep the cursor left by the last successful load.
            lastId = 0;
        }
        // Asks for 20 rows after the current cursor.
        FollowApi.getInstance().getAttentionList(null, lastId, 20, new ResultCallback<CenterFollowListModel>() {
            @Override
            public void onSuccess(String tag, CenterFollowListModel response) {
                // The cursor is stored before posting, because setValue notifies active observers
                // synchronously. An observer that requests more at once already sees the new
                // cursor.
                lastId = response.getData().getLastid();
                // The response carries the event that asked for it, so the observer can tell which
                // load this result answers.
                response.event = event;
                getListLiveData().setValue(response);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                CenterFollowListModel errorModel = new CenterFollowListModel();
                // The failure model carries the same event as a success would, so refresh and
                // load-more failures stay distinguishable.
                errorModel.event = event;
                try {
                    errorModel.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    errorModel.errCode = -1;
                }
                getListLiveData().setValue(errorModel);
                onLoadFailed();
            }
        });
    }

    public void joinLiveRoom(int id, String password) {
        // The password is passed through unchanged. A failure posts a model with the parsed
        // errCode and the server message.
        LiveRoomRepository.getInstance().joinLiveRoom(null, id, password, new ResultCallback<JoinLiveRoomModel>() {
            @Override
            public void onSuccess(String tag, JoinLiveRoomModel response) {
                joinRoomResult.setValue(response);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                JoinLiveRoomModel errorModel = new JoinLiveRoomModel();
                try {
                    errorModel.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    errorModel.errCode = -1;
                }
                errorModel.errMsg = msg;
                joinRoomResult.setValue(errorModel);
            }
        });
    }

    public void verifyPassword(int liveRoomId, String password) {
        LiveRoomRepository.getInstance().verifyPassword(null, liveRoomId, password, new ResultCallback<PasswordVerifyModel>() {
            @Override
            public void onSuccess(String tag, PasswordVerifyModel response) {
                passwordVerifyResult.setValue(response);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                // errMsg is set before errCode, but the order does not matter, since the model is
                // only posted after both are set.
                PasswordVerifyModel errorModel = new PasswordVerifyModel();
                errorModel.errMsg = msg;
                try {
                    errorModel.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    errorModel.errCode = -1;
                }
                passwordVerifyResult.setValue(errorModel);
            }
        });
    }

}
