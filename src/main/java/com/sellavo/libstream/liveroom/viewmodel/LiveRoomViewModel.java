/*
 * Holds the audience room's data streams and forwards requests to repositories and the player
 * controller. Wish-list, join and PK-info calls post to their LiveData on success and on failure
 * alike. A failure produces a new model of the same type, with errCode parsed from the error
 * string (or -1 if it is not an integer) and errMsg, so observers read both outcomes from one
 * field. Player methods forward to liveView and do nothing while it is unset.
 */
package com.sellavo.libstream.liveroom.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.live.sdk.room.FullRoomController;
import app.common.livedata.event.LiveEvent;
import app.net.ResultCallback;
import app.net.BaseResponse;
import app.wish.WishRepository;
import app.liveroom.LiveRoomRepository;
import app.follow.api.FollowApi;
import app.api.pk.PkRepository;

import com.sellavo.libapi.BaseLiveView;
import com.sellavo.libbiz.model.liveroom.JoinLiveRoomModel;
import com.sellavo.libbiz.model.pk.StreamPKStartModel;
import com.sellavo.libbiz.model.wishlist.WishListModel;
import com.sellavo.libstream.R;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 观众直播间 ViewModel
 */
public class LiveRoomViewModel extends AndroidViewModel {
    /**
     * This carries string resource ids such as R.string.success, not text.
     */
    public LiveEvent<Integer> toastMessages = new LiveEvent<>();
    public MutableLiveData<JoinLiveRoomModel> joinLiveRoom = new MutableLiveData<>();
    public MutableLiveData<Boolean> followResult = new MutableLiveData<>();
    public MutableLiveData<StreamPKStartModel> pkStartResult = new MutableLiveData<>();
    public LiveEvent<WishListModel> wishList = new LiveEvent<>();

    public FullRoomController liveView;
    public TXCloudVideoView videoView;
    public TXLivePlayer livePlayer;

    public LiveRoomViewModel(@NonNull Application application) {
        super(application);
    }

    public void setLiveView(BaseLiveView liveView) {
        this.liveView = liveView;
    }

    public void playStream(String pullUrl) {
        if (liveView == null) {
            return;
        }
        liveView.joinRoom(pullUrl);
    }

    /**
     * 加载心愿礼物列表
     */
    public void loadWishList(int liveId) {
        WishRepository.getInstance().fetchLiveWishGifts(null, liveId, new ResultCallback<WishListModel>() {
            @Override
            public void onSuccess(String requestTag, WishListModel model) {
                wishList.setValue(model);
            }

            @Override
            public void onError(String requestTag, String errCode, String errMsg) {
                WishListModel wlm = new WishListModel();
                try {
                    // For example, "1001" gives 1001, and "abc" fails to parse and gives -1.
                    wlm.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    wlm.errCode = -1;
                }

                wlm.errMsg = errMsg;
                wishList.setValue(wlm);
            }
        });
    }

    public void leaveLiveRoom(int liveId) {
        // Both outcomes are ignored, so callers get no signal that leaving succeeded.
        LiveRoomRepository.getInstance().leaveLiveRoom(null, liveId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String requestTag, BaseResponse model) {

            }

            @Override
            public void onError(String requestTag, String errCode, String errMsg) {

            }
        });
    }

    public void onCreateLive() {
        if (liveView == null) {
            return;
        }
        liveView.onCreate();
    }

    public void onDestroyLive() {
        if (liveView == null) {
            return;
        }
        liveView.onDestroy();
    }

    public void restoreFullScreen() {
        if (liveView == null) {
            return;
        }
        // Despite the name, this leaves the room on the controller.
        liveView.leaveRoom();
    }

    public void onPauseLive() {
        if (liveView == null) {
            return;
        }
        liveView.onPause();
    }

    public void resetLive() {
        if (liveView == null) {
            return;
        }
        liveView.initialize();
    }

    public void onResumeLive() {
        if (liveView == null) {
            return;
        }
        liveView.onResume();
    }

    public void stopPlayback() {
        if (liveView == null) {
            return;
        }
        // This closes the room, which goes further than the leaveRoom used by restoreFullScreen.
        liveView.closeRoom();
    }


    /**
     * 进入直播间
     */
    public void joinRoom(int liveId, String cloudId) {
        // Observers of joinLiveRoom must check errCode to tell a failed join from a real room
        // model.
        LiveRoomRepository.getInstance().joinLiveRoom(null, liveId, cloudId, new ResultCallback<JoinLiveRoomModel>() {
            @Override
            public void onSuccess(String requestTag, JoinLiveRoomModel model) {
                joinLiveRoom.setValue(model);
            }

            @Override
            public void onError(String requestTag, String errCode, String errMsg) {
                JoinLiveRoomModel jlrm = new JoinLiveRoomModel();
                try {
                    jlrm.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    jlrm.errCode = -1;
                }

                jlrm.errMsg = errMsg;
                joinLiveRoom.setValue(jlrm);
            }
        });
    }

    /**
     * 关注主播
     */
    public void followAnchor(String anchorId) {
        FollowApi.getInstance().addAttentionOnly(null, anchorId, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(String requestTag, BaseResponse response) {
                // A response with a nonzero errCode only shows the failure toast and does not post
                // to followResult.
                if (response.errCode == 0) {
                    followResult.setValue(true);
                    toastMessages.setValue(R.string.success);
                } else {
                    toastMessages.setValue(R.string.failure);
                }
            }

            @Override
            public void onError(String requestTag, String errCode, String errMsg) {
                // A transport error posts false with no toast, which the top layout's observer
                // ignores.
                followResult.setValue(false);
            }
        });
    }

    /**
     * 视频PK设置
     */
    public void setVideoPkModel(boolean alignStart) {
        if (liveView == null) {
            return;
        }
        liveView.setVideoPKModel(alignStart);
    }

    public void getPkInfo(String anchorId, String pkTag) {
        // The PK model, or an error model built in onError, is posted to pkStartResult.
        PkRepository.getInstance().getPkInfo(null, anchorId, pkTag, new ResultCallback<StreamPKStartModel>() {
            @Override
            public void onSuccess(String tag, StreamPKStartModel model) {
                pkStartResult.setValue(model);

            }

            @Override
            public void onError(String tag, String errCode, String errMsg) {
                // The error model is built the same way as in loadWishList and joinRoom.
                StreamPKStartModel result = new StreamPKStartModel();
                try {
                    result.errCode = Integer.parseInt(errCode);
                } catch (Exception e) {
                    result.errCode = -1;
                }

                result.errMsg = errMsg;
                pkStartResult.setValue(result);
            }
        });
    }
}
