/*
 * Feeds the hot recommendation list to a list fragment and handles joining a live room and
 * verifying its password. Pages of 1 or below fetch the hot list, and every result, success or
 * failure, is published on the base class's list LiveData with the caller's LoadEvent. Room
 * results go to joinRoomResult and passwordVerifyResult instead.
 */
package com.sellavo.liblivebroadcast.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.liveroom.LiveRoomRepository;
import app.live.recommend.RecommendApi;
import app.net.ResultCallback;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.liveroom.PasswordVerifyModel;
import com.sellavo.libbiz.model.recommend.RecommendListModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

public class HotViewModel extends BaseListFragmentViewModel<RecommendListModel> {
    /**
     * Carries both the joined room and any join failure. A failure is a new model holding errCode,
     * taken from the server code or set to -1, and the server's errMsg, so observers must check
     * errCode.
     */
    public MutableLiveData<JoinLiveRoomModel> joinRoomResult = new MutableLiveData<>();
    /**
     * Pairs success and failure in one LiveData, just as joinRoomResult does, for password checks.
     */
    public MutableLiveData<PasswordVerifyModel> passwordVerifyResult = new MutableLiveData<>();

    public HotViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void loadData(int page, final LoadEvent event) {
        // 只获取第一页的数据，后续页返回空
        if (page > 1) {
            // errCode 0 makes this empty page a success. No request is sent, and onLoadFailed is
            // not called.
            RecommendListModel model = new RecommendListModel();
            model.event = event;
            model.errCode = 0;
            getListLiveData().setValue(model);
            return;
        }

        // fetchHotList takes no page argument, so any page of 1 or less, including 0 or a negative
        // value, requests the same full list.
        RecommendApi.getInstance().fetchHotList(null, new ResultCallback<RecommendListModel>() {
            @Override
            public void onSuccess(String tag, RecommendListModel model) {
                model.event = event;
                getListLiveData().setValue(model);
            }

            @Override
            public void onError(String tag, String code, String errorMsg) {
                RecommendListModel model = new RecommendListModel();
                model.event = event;
                try {
                    // A code that is not a number becomes -1. onLoadFailed runs after the model is
                    // published.
                    model.errCode = Integer.valueOf(code);
                } catch (NumberFormatException e) {
                    model.errCode = -1;
                }
                getListLiveData().setValue(model);
                onLoadFailed();
            }
        });
    }

    public void joinLiveRoom(int roomId, String password) {
        LiveRoomRepository.getInstance().joinLiveRoom(null, roomId, password, new ResultCallback<JoinLiveRoomModel>() {
            @Override
            public void onSuccess(String tag, JoinLiveRoomModel model) {
                // Success and failure share this LiveData, so a later result replaces an earlier
                // one for any observer.
                joinRoomResult.setValue(model);
            }

            @Override
            public void onError(String tag, String code, String errorMsg) {
                JoinLiveRoomModel error = new JoinLiveRoomModel();
                try {
                    // parseInt throws NumberFormatException for a null or non-numeric code, and
                    // catching Exception turns either into -1. For example, "403" gives 403 and
                    // "x" gives -1.
                    error.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    error.errCode = -1;
                }
                error.errMsg = errorMsg;
                joinRoomResult.setValue(error);
            }
        });
    }

    public void verifyPassword(int roomId, String password) {
        LiveRoomRepository.getInstance().verifyPassword(null, roomId, password, new ResultCallback<PasswordVerifyModel>() {
            @Override
            public void onSuccess(String tag, PasswordVerifyModel model) {
                passwordVerifyResult.setValue(model);
            }

            @Override
            public void onError(String tag, String code, String errorMsg) {
                PasswordVerifyModel error = new PasswordVerifyModel();
                // errMsg is set before the parse here, unlike in joinLiveRoom, but the published
                // model ends up the same either way.
                error.errMsg = errorMsg;
                try {
                    error.errCode = Integer.parseInt(code);
                } catch (Exception e) {
                    error.errCode = -1;
                }
                passwordVerifyResult.setValue(error);
            }
        });
    }
}
