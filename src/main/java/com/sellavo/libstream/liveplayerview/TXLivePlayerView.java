/*
 * Wraps a TXLivePlayer in a view for playing a live stream full screen or at half width for PK.
 * onCreate inflates the video surface and builds and configures the player, so it must run before
 * either startPlay. startPlay checks the URL, and that check chooses playType, before the listener
 * is attached and playback starts. On a disconnect or a failed accelerated pull, onPlayEvent stops
 * playback and schedules restartTask, which replays the stored playUrl and isLowLatency.
 * stopPlayback and onDestroy cancel any pending restart and release the player.
 */
package com.sellavo.libstream.liveplayerview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.live.util.DelayedRunnable;
import app.screen.util.ScreenUtils;
import app.log.LogUtil;

import com.sellavo.libapi.BaseLiveView;
import com.sellavo.libstream.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayerView extends BaseLiveView implements ITXLivePlayListener {
    /**
     * Holds the last URL that passed the check; restartTask plays it again.
     */
    public String playUrl;
    /**
     * Set only when the player's startPlay returns 0, and cleared by stopPlayback.
     */
    public boolean isPlaying = false;
    public TXCloudVideoView playerView;
    public int playStatus;
    public TXLivePlayer livePlayer;
    /**
     * Written by checkPlayUrl just before each start; it keeps the type of the last URL that
     * passed the check.
     */
    public int playType = 0;
    public TXLivePlayConfig playConfig;
    /**
     * Read only in onCreate, so changing it afterwards does not change the running player.
     */
    public int renderRotation = 0; //视频显示的旋转方向参数

    /**
     * Kept from the constructor and used for inflation, screen sizes and creating the player.
     */
    public Context context;

    public TXLivePlayerView(@NonNull Context context) {
        super(context);
        setContext(context);
    }

    public TXLivePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    private void setContext(Context mcontext) {
        context = mcontext;
    }

    /**
     * Sizes the video surface to the real display size, system bars included. On a 1080×2340
     * display, the surface is 1080×2340 px.
     */
    private void initPlayerView() {
        LayoutInflater.from(context).inflate(R.layout.pl_libstream_txplayerview, this, true);
        playerView = findViewById(R.id.tx_player_view);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) playerView.getLayoutParams();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        lp.height = outMetrics.heightPixels;
        lp.width = outMetrics.widthPixels;
        playerView.setLayoutParams(lp);
    }

    public boolean hasStarted = false;
    public int retryCount = 0;
    public boolean isRetrying = false;

    @Override
    public void onNetStatus(Bundle bundle) {
    }

    /**
     * The listener is removed before stopPlay so that no more events arrive, and restartTask is
     * cancelled so a pending retry cannot restart playback. The null check lets this run after
     * onDestroy.
     */
    @Override
    public void stopPlayback() {
        if (livePlayer != null) {
            livePlayer.stopRecord();
            livePlayer.setPlayListener(null);
            livePlayer.stopPlay(true);
        }
        restartTask.cancel();
        isPlaying = false;
    }

    //切换屏幕直播
    @Override
    public void setFullScreenLayout() {
        // Full-size surface with no margins, undoing the PK sizing below.
        if (playerView != null) {
            int width = ScreenUtils.getScreenWidth(context);
            int height = ScreenUtils.getScreenHeight(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            lp.setMargins(0, ScreenUtils.dp2px(context, 0), 0, 0);//4个参数按顺序分别是左上右下
            playerView.setLayoutParams(lp);
        }
    }

    //切换pk的布局
    @Override
    public void setVideoPKModel(boolean alignStart) {
        if (playerView != null) {
            // Both branches use half the screen width minus 1 px, 250dp tall, placed 108dp from
            // the top. For example, a 1080 px width gives 539 px. The other branch aligns the
            // view to the end edge.
            int width = ScreenUtils.getScreenWidth(context) / 2;
            int height = ScreenUtils.dp2px(context, 250);
            if (alignStart) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width - 1, height);
                lp.setMargins(0, ScreenUtils.dp2px(context, 108), 0, 0);//4个参数按顺序分别是左上右下
                playerView.setLayoutParams(lp);
            } else {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width - 1, height, Gravity.END);
                lp.setMargins(0, ScreenUtils.dp2px(context, 108), 0, 0);//4个参数按顺序分别是左上右下
                playerView.setLayoutParams(lp);
            }
        }
    }

    /**
     * An existing player is reused, so calling this again only re-inflates and rebinds the view.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initPlayerView();
        if (livePlayer == null) {
            livePlayer = new TXLivePlayer(context);
        }
        livePlayer.setPlayerView(playerView);
        livePlayer.enableHardwareDecode(true);
        livePlayer.setRenderRotation(renderRotation);//设置视频方向   旋转角度
        livePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN); //填充模式
    }

    /**
     * stopPlayback runs first, while livePlayer still exists. Afterwards livePlayer is null, so
     * startPlay must not be called again without a new onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayback();
        if (playerView != null) {
            playerView.onDestroy();
            playerView = null;
        }

        if (livePlayer != null) {
            livePlayer.setPlayerView(null);
            livePlayer = null;
        }
    }

    /**
     * Saved so that restartTask replays in the same mode; the -2302 event clears it to fall back
     * to normal playback.
     */
    public boolean isLowLatency = false;

    @Override
    public void startPlay(String playUrl, boolean isLowLatency) {
        // The check must run first because it sets playType, which the log and startPlay below
        // use. On rejection nothing changes, apart from the toast.
        if (!checkPlayUrl(playUrl, isLowLatency)) return;
        // 地址中的查询参数可能带有防盗链签名，不写入日志
        int queryStart = playUrl.indexOf('?');
        LogUtil.log("TXPush", "playUrl:" + (queryStart >= 0 ? playUrl.substring(0, queryStart) : playUrl), new Object[0]);
        LogUtil.log("TXPush", "mPlayType:" + playType, new Object[0]);
        this.playUrl = playUrl;
        this.isLowLatency = isLowLatency;
        livePlayer.setPlayListener(this);
        // A result other than 0 leaves isPlaying as it was, and the listener stays attached.
        int result = livePlayer.startPlay(playUrl, playType);
        LogUtil.log("TXPush", "result:" + result, new Object[0]);
        if (result == 0) {
            isPlaying = true;
        }
    }

    @Override
    public void startPlay(String playUrl) {
        // Same as the two-argument version with low latency off, but it does not log the URL or
        // the result.
        if (!checkPlayUrl(playUrl, false)) return;
        LogUtil.log("TXPush", "mPlayType:" + playType, new Object[0]);
        this.playUrl = playUrl;
        this.isLowLatency = false;
        livePlayer.setPlayListener(this);
        if (livePlayer.startPlay(playUrl, playType) == 0) {
            isPlaying = true;
        }
    }

    private boolean checkPlayUrl(String playUrl, boolean isLowLatency) {
        if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://") && !playUrl.startsWith("/"))) {
            Toast.makeText(getContext(), "播放地址不合法，直播目前仅支持rtmp,flv播放方式!", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (isLowLatency) {
            if (!playUrl.startsWith("rtmp://")) {
                Toast.makeText(getContext(), "低延时拉流仅支持rtmp播放方式", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!playUrl.contains("txSecret")) {
                Toast.makeText(getContext(), "播放出错:低延时拉流地址需要防盗链签名", Toast.LENGTH_LONG).show();
                return false;
            }
            //设置为低延时拉流
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC;
        } else if (playUrl.startsWith("rtmp://")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".flv")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else {
            Toast.makeText(getContext(), "播放地址不合法，直播目前仅支持rtmp,flv播放方式!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Goes back through startPlay, so the URL is checked and playType chosen again on each retry.
     */
    public DelayedRunnable restartTask = new DelayedRunnable() {
        @Override
        public void run() {
            startPlay(playUrl, isLowLatency);
        }
    };

    /**
     * Only the accelerated-pull failure and a network disconnect act on the player; the other
     * events are only logged.
     */
    @Override
    public void onPlayEvent(int event, Bundle param) {
        switch (event) {
            case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
                LogUtil.log("TXPlay", "渲染首个视频数据包（IDR）", new Object[0]);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                LogUtil.log("TXPlay", "视频播放开始", new Object[0]);
                break;
            // Restarts like a disconnect, but without low latency, so the replay pulls the CDN
            // stream instead of the accelerated one that failed. postDelayed has to come after
            // stopPlayback, because stopPlayback cancels restartTask.
            case -2302:
                LogUtil.log("TXPlay", "获取加速拉流失败，这是由于您传给liveplayer的加速流地址中没有携带txTime和txSecret签名，或者是签名计算的不对。出现这个错误时，liveplayer会放弃拉取加速流转而拉取 CDN 上的视频流，从而导致延迟很大需要注意：只有 RTMP 协议的播放地址才支持低延时加速。", new Object[0]);
                isLowLatency = false;
                stopPlayback();
                restartTask.postDelayed(3000L);
                break;

            // Stops and retries after 3 seconds in the same mode. If that start fails again, the
            // next disconnect event schedules another retry.
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                LogUtil.log("TXPlay", "网络断连，且连续三次无法重新连接，需要自行重启推流", new Object[0]);
                stopPlayback();
                restartTask.postDelayed(3000L);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                LogUtil.log("TXPlay", "视频播放结束", new Object[0]);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                LogUtil.log("TXPlay", "视频播放加载中", new Object[0]);
                break;
            default:
                break;
        }
    }
}
