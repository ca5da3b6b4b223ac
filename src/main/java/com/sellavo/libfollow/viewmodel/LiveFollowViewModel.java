/*
 * Bridges the followed-live-rooms screen to three repositories: each public call starts one
 * asynchronous request and publishes its outcome to a LiveData the UI observes. Successful results
 * are posted as received, and the follow list first gets its LoadEvent stamped on it. Failures
 * become a fresh model carrying a numeric errCode parsed from the string code, or -1 when that
 * code does not parse, so observers handle both outcomes on one stream. Only the recommend list
 * failure leaves errMsg unset, and follow-list loads past page one never touch the network.
 */
package com.sellavo.libfollow.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.liveroom.LiveRoomRepository;
import app.live.recommend.RecommendApi;
import app.zone.ZoneRepository;
import app.net.ResultCallback;
import data.list.LoadEvent;

import com.sellavo.libbiz.model.follow.LiveFollowListModel;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.liveroom.PasswordVerifyModel;
import com.sellavo.libbiz.model.recommend.RecommendListModel;
import com.sellavo.libuikit.viewmodel.BaseListFragmentViewModel;

public class LiveFollowViewModel extends BaseListFragmentViewModel<LiveFollowListModel> {

    /**
     * Receives the hot recommend list, or an empty model whose errCode marks a failure.
     */
    public MutableLiveData<RecommendListModel> recommendLiveData = new MutableLiveData<>();
    /**
     * Receives the join-room result, or an error model with errCode and errMsg.
     */
    public MutableLiveData<JoinLiveRoomModel> joinRoomLiveData = new MutableLiveData<>();
    /**
     * Receives the room password check result, or an error model with errCode and errMsg.
     */
    public MutableLiveData<PasswordVerifyModel> passwordVerifyLiveData = new MutableLiveData<>();

    public LiveFollowViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载推荐主播列表
     */
    public void loadRecommendList() {
        // The null first argument is the request tag; each callback also gets a tag, which is
        // ignored here.
        RecommendApi.getInstance().fetchHotList(null, new ResultCallback<RecommendListModel>(){
            @Override
            public void onSuccess(String tag, RecommendListModel result) {
                recommendLiveData.setValue(result);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                // Observers tell this apart from a real result by errCode, e.g. code "1001" gives
                // 1001 and a null or "abc" code gives -1.
                RecommendListModel resultModel = new RecommendListModel();
                try {
                    resultModel.errCode = Integer.valueOf(code);
                }catch (NumberFormatException e) {
                    resultModel.errCode = -1;
                }
                recommendLiveData.setValue(resultModel);
            }
        });
    }

    /**
     * 加载关注的直播间列表
     */
    @Override
    public void loadData(int page, LoadEvent event) {

        // 如果是上拉加载，则关注列表不做操作处理，直接显示无更多数据
        if (page > 1) {
            // A synthetic result with errCode 0 and no server data, carrying the caller's event so
            // the list can finish its load-more state without a request.
            LiveFollowListModel model = new LiveFollowListModel();
            model.event = event;
            model.errCode = 0;
            getListLiveData().setValue(model);
            return;
        }

        // Page 1 (refresh or first load) is the only case that reaches the repository.
        ZoneRepository.getInstance().fetchLiveFollowList(null, new ResultCallback<LiveFollowListModel>() {

            @Override
            public void onSuccess(String tag, LiveFollowListModel result) {
                // The event is stamped on the result so the base list screen knows whether it
                // answers a refresh or a load.
                result.event = event;
                getListLiveData().setValue(result);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                LiveFollowListModel resultModel = new LiveFollowListModel();
                resultModel.errMsg = msg;
                // A null code is mapped straight to -1 instead of being parsed.
                if (code != null) {
                    try {
                        resultModel.errCode = Integer.parseInt(code);
                    }catch (NumberFormatException e) {
                        resultModel.errCode = -1;
                    }
                }else {
                    resultModel.errCode = -1;
                }
                getListLiveData().setValue(resultModel);
            }
        });
    }

    public void joinLiveRoom(int roomId, String password) {
        // The password goes with the join request; its outcome is published only through
        // joinRoomLiveData.
        LiveRoomRepository.getInstance().joinLiveRoom(null, roomId, password, new ResultCallback<JoinLiveRoomModel>() {

            @Override
            public void onSuccess(String tag, JoinLiveRoomModel result) {
                joinRoomLiveData.setValue(result);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                JoinLiveRoomModel resultModel = new JoinLiveRoomModel();
                try {
                    // Any parse failure, including a null code, falls back to -1.
                    resultModel.errCode = Integer.parseInt(code);
                }catch (Exception e) {
                    resultModel.errCode = -1;
                }
                resultModel.errMsg = msg;
                joinRoomLiveData.setValue(resultModel);
            }
        });
    }

    public void verifyPassword(int roomId, String password) {
        // Results go to passwordVerifyLiveData, separate from the join flow, so the UI can check a
        // password before calling joinLiveRoom.
        LiveRoomRepository.getInstance().verifyPassword(null, roomId, password, new ResultCallback<PasswordVerifyModel>() {

            @Override
            public void onSuccess(String tag, PasswordVerifyModel result) {
                passwordVerifyLiveData.setValue(result);
            }

            @Override
            public void onError(String tag, String code, String msg) {
                PasswordVerifyModel resultModel = new PasswordVerifyModel();
                resultModel.errMsg = msg;
                try {
                    resultModel.errCode = Integer.parseInt(code);
                }catch (Exception e) {
                    resultModel.errCode = -1;
                }
                passwordVerifyLiveData.setValue(resultModel);
            }
        });
    }
}
