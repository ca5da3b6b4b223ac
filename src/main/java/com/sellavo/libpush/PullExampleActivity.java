/*
 * Plays a live stream from a fixed FLV address into a TXCloudVideoView through the Tencent
 * TXLivePlayer, started and stopped by two buttons. onCreate finds the view and creates the
 * player. The start button runs startPlayback, which first asks validateUrl to accept the address
 * and pick playType, then applies the decode, rotation and render settings and starts playing. The
 * stop button and onDestroy both go through stopPlayback, which detaches the listener and stops
 * the player. The player events it listens for are received but not acted on.
 */
package com.sellavo.libpush;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.sellavo.libuikit.Base.BaseActivity;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path instead of
 * by class.
 */
@Route(path = "/dl_libpush/pull")
public class PullExampleActivity extends BaseActivity implements ITXLivePlayListener {
    public TXCloudVideoView playerView;          // 视频画面渲染 view

    public TXLivePlayer livePlayer;              // SDK直播拉流对象

    public TXLivePlayConfig playConfig;

    /**
     * Set by validateUrl from the URL scheme and passed unchanged as the type argument of
     * startPlay, so it always holds the last accepted URL's value.
     */
    public int playType = 0; // 0: rtmp, 1: flv

    /**
     * These three are read in startPlayback and applied to the player before each start, so
     * changing them affects the next playback; renderMode and renderRotation start at 0.
     */
    public boolean hardwareDecode   = false;              //标识硬解状态
    public int     renderMode;
    public int     renderRotation;

    public int retryCount = 0;
    public static final int MAX_RETRY_COUNT = 5;

    public boolean isPaused = false;
    public long startTimeMillis = 0;

    /**
     * validateUrl rejects every URL unless this still equals STATE_READY, its starting value.
     */
    public int playerMode = STATE_READY;
    public static final int STATE_READY = 2;
    public boolean isPlaying;



    private boolean validateUrl(String rtmpUrl) {
        if (TextUtils.isEmpty(rtmpUrl) || (!rtmpUrl.startsWith("http://") && !rtmpUrl.startsWith("https://")
                && !rtmpUrl.startsWith("rtmp://") && !rtmpUrl.startsWith("/"))) {
            Toast.makeText(getApplicationContext(),
                    "播放地址不合法，直播目前仅支持rtmp,flv播放方式!",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (playerMode != STATE_READY) {
            Toast.makeText(getApplicationContext(), "播放地址不合法，目前仅支持rtmp,flv播放方式!", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // A path starting with "/", or an http URL without ".flv" such as one ending in
            // ".m3u8", passes the first test but lands in the final else and is rejected here.
            if (rtmpUrl.startsWith("rtmp://")) {
                playType = 0;
            } else if ((rtmpUrl.startsWith("http://") || rtmpUrl.startsWith("https://"))
                    && rtmpUrl.contains(".flv")) {
                playType = 1;
            } else {
                Toast.makeText(getApplicationContext(), "播放地址不合法，直播目前仅支持rtmp,flv播放方式!", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
    /**
     * Returns false without touching the player when validation fails; otherwise true is returned
     * and the result of startPlay is not checked.
     */
    private boolean startPlayback() {
        String rtmpPlayUrl = "http://pull.example/live/streamandroid.flv";
        if (!validateUrl(rtmpPlayUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("EVT_MSG", "检查地址合法性");
            return false;
        }

        Bundle bundle = new Bundle();
        bundle.putString("EVT_MSG", "检查地址合法性");

        // View, listener and decode and render settings are applied before startPlay so playback
        // starts with them; the listener set here is the one stopPlayback later removes.
        livePlayer.setPlayerView(playerView);
        livePlayer.setPlayListener(this);
        livePlayer.enableHardwareDecode(hardwareDecode);
        livePlayer.setRenderRotation(renderRotation);
        livePlayer.setRenderMode(renderMode);

        livePlayer.startPlay(rtmpPlayUrl, playType);
        // Taken right after startPlay is called, so it marks when playback was requested, not when
        // the first frame arrived.
        startTimeMillis = System.currentTimeMillis();
        return true;
    }

    private void stopPlayback() {
        if (livePlayer != null) {
            livePlayer.stopRecord();
            // The listener is cleared before stopPlay so no further player events reach this
            // activity once stopping begins.
            livePlayer.setPlayListener(null);
            livePlayer.stopPlay(true);
        }
        // Cleared even when there is no player, so the flag reads stopped after any call.
        isPlaying = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libpush_example_push_activity);
        playerView = (TXCloudVideoView) findViewById(R.id.pusher_tx_cloud_view);


        playerView.setLogMargin(12, 12, 110, 60);
        playerView.showLog(true);

        // startPlayback calls the player without a null check, so it has to exist before either
        // button can be pressed.
        if (livePlayer == null) {
            livePlayer = new TXLivePlayer(this);
        }

        findViewById(R.id.bt_start_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPlayback();
            }
        });
        findViewById(R.id.bt_end_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPlayback();
            }
        });

    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so the player is stopped and its listener removed before the
        // activity is torn down.
        stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onPlayEvent(int i, Bundle bundle) {

    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }
}
