/*
 * Forwards PK playback lifecycle and join calls to the controller set through setLiveView. Each
 * method returns without effect while no controller is set, so setLiveView must be called first
 * for any of them to act.
 */
package com.sellavo.libstream.liveroom.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.live.sdk.room.FullRoomController;

import com.sellavo.libapi.BaseLiveView;

/**
 * 直播间PK ViewModel
 */
public class LiveRoomPKViewModel extends AndroidViewModel {
    public FullRoomController liveView;

    public LiveRoomPKViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The parameter is assigned to a FullRoomController field, so BaseLiveView must be that type
     * or a subtype of it for this to compile.
     */
    public void setLiveView(BaseLiveView liveView) {
        this.liveView = liveView;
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

    /**
     * Despite the name, this leaves the room on the controller.
     */
    public void restoreFullScreen() {
        if (liveView == null) {
            return;
        }
        liveView.leaveRoom();
    }

    public void onPauseLive() {
        if (liveView == null) {
            return;
        }
        liveView.onPause();
    }

    /**
     * Resetting re-runs the controller's initialize.
     */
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

    /**
     * Stopping playback closes the room on the controller, whereas restoreFullScreen only leaves
     * it.
     */
    public void stopPlayback() {
        if (liveView == null) {
            return;
        }
        liveView.closeRoom();
    }

    /**
     * Joining the room with the other anchor's play URL is how the PK stream starts.
     */
    public void startPk(String playUrl) {
        if (liveView == null) {
            return;
        }
        // The play URL is passed unchanged to joinRoom.
        liveView.joinRoom(playUrl);
    }

    public void startPk(String playUrl, boolean isLowLatency) {
        if (liveView == null) {
            return;
        }
        // The low-latency flag is passed to joinRoom along with the play URL.
        liveView.joinRoom(playUrl, isLowLatency);
    }
}
