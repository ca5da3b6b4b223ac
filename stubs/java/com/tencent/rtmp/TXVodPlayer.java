/* Stand-in for Tencent LiteAV's TXVodPlayer (com.tencent.rtmp): no decoder here; a started video "plays" (reports PLAY_EVT_PLAY_BEGIN on the main thread) and keeps its play/pause state, and nothing is drawn. */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private boolean playing;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    /**
     * Ignored; no video here ever ends, so nothing replays, unlike LiteAV.
     */
    public void setLoop(boolean loop) {
    }

    public int startPlay(String url) {
        if (TextUtils.isEmpty(url)) return -1;
        playing = true;
        main.post(() -> {
            if (playing && listener != null) listener.onPlayEvent(this, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        });
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }

    /**
     * Ignored here; LiteAV moves playback to the given second.
     */
    public void seek(int seconds) {
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }
}
