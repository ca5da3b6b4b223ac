package com.sellavo.libapi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.live.sdk.room.FullRoomController;

/**
 * A player view that the room view models drive as a {@link FullRoomController}: joining a room plays its URL,
 * leaving goes back to the full-screen layout, closing stops playback.
 */
public abstract class BaseLiveView extends FrameLayout implements FullRoomController {

    public BaseLiveView(Context context) {
        super(context);
    }

    public BaseLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void startPlay(String playUrl);

    public abstract void startPlay(String playUrl, boolean isLowLatency);

    public abstract void stopPlayback();

    public abstract void setFullScreenLayout();

    @Override
    public void joinRoom(String roomUrl) {
        startPlay(roomUrl);
    }

    @Override
    public void joinRoom(String roomUrl, boolean isLowLatency) {
        startPlay(roomUrl, isLowLatency);
    }

    @Override
    public void leaveRoom() {
        setFullScreenLayout();
    }

    @Override
    public void closeRoom() {
        stopPlayback();
    }

    @Override
    public void initialize() {
        onCreate();
    }

    @Override public void onCreate() { }
    @Override public void onDestroy() { }
    @Override public void onResume() { }
    @Override public void onPause() { }
}
