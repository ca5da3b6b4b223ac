/*
 * Wraps a camera live pusher in a view. onCreate inflates a full-screen preview, builds the push
 * config, starts the camera preview and routes every frame through the beauty renderer. setPushUrl
 * must be called before startPush, which does nothing while the URL is empty. This class registers
 * itself as the push listener and forwards push events and network status to the state and network
 * speed listeners, which must be set before pushing starts. Push errors stop the push and schedule
 * a delayed retry through restartTask, while stopPush tears the pusher down and clears the URL, so
 * later calls do nothing.
 */
package com.sellavo.libstream.streamview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.screen.util.ScreenUtils;
import app.live.sdk.stream.StreamControl;
import app.live.util.DelayedRunnable;
import app.log.LogUtil;

import cn.tillusory.sdk.TiSDKManager;
import cn.tillusory.sdk.bean.TiRotation;

import com.sellavo.libapi.BaseStreamView;
import com.sellavo.libstream.R;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXStreamView extends BaseStreamView implements ITXLivePushListener {
    public final String tag = "TXStreamView";

    public TXCloudVideoView cloudVideoView;
    public TXLivePusher livePusher;
    public TXLivePushConfig pushConfig;
    public Context context;
    public String pushUrl;
    public StreamControl.NetworkSpeedListener networkSpeedListener;
    public StreamControl.StreamStateListener stateListener;
    /**
     * The texture callback reads this on every frame, so a change takes effect on the next
     * rendered frame.
     */
    public boolean beautyEnabled = true;

    public TXStreamView(Context context) {
        super(context);
        setContext(context);
    }

    public TXStreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public static boolean isBeautyEnabled(TXStreamView view) {
        return view.beautyEnabled;
    }

    /**
     * Real metrics include areas such as the system bars, so the preview is sized to the whole
     * physical display rather than just the app window.
     */
    private void initPusherView() {
        LayoutInflater.from(context).inflate(R.layout.pl_libstream_txstreamview, this, true);
        cloudVideoView = findViewById(R.id.tx_pusher_view);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cloudVideoView.getLayoutParams();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        params.height = metrics.heightPixels;
        params.width = metrics.widthPixels;
        cloudVideoView.setLayoutParams(params);
    }

    /**
     * Once stopPush has nulled the pusher, this and onPause do nothing, so calling them after
     * teardown is harmless.
     */
    @Override
    public void onResume() {
        if (livePusher != null) {
            try {
                livePusher.resumePusher();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        if (livePusher != null && livePusher != null) {
            try {
                livePusher.pausePusher();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * stopPush also clears the URL and the pusher, so destroying twice skips the second teardown
     * through this null check.
     */
    @Override
    public void onDestroy() {
        if (livePusher != null) {
            stopPush();
        }
    }

    @Override
    public void setFullScreenLayout() {
        if (livePusher != null) {
            livePusher.setVideoQuality(2, true, false);
            TXLivePushConfig pushConfig = livePusher.getConfig();
            pushConfig.setVideoEncodeGop(5);
            livePusher.setConfig(pushConfig);
        }
        if (cloudVideoView != null) {
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int screenHeight = ScreenUtils.getScreenHeight(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
            layoutParams.setMargins(0, ScreenUtils.dp2px(context, 0), 0, 0);
            cloudVideoView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setSmallWindowLayout() {
        if (livePusher != null) {
            livePusher.setVideoQuality(4, true, false);
            TXLivePushConfig pushConfig = livePusher.getConfig();
            pushConfig.setVideoResolution(0);
            pushConfig.setAutoAdjustBitrate(false);
            pushConfig.setVideoBitrate(800);
            livePusher.setConfig(pushConfig);
        }
        int screenWidth = ScreenUtils.getScreenWidth(context)/2;
        int height = ScreenUtils.dp2px(context, 250);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth-1, height);
        layoutParams.setMargins(0, ScreenUtils.dp2px(context, 108), 0, 0);
        // Unlike setFullScreenLayout, there is no null check on the preview here, so onCreate must
        // have run before this is called.
        cloudVideoView.setLayoutParams(layoutParams);
    }

    @Override
    public void setMute(boolean isMute) {
        if (livePusher != null) {
            try {
                livePusher.setMute(isMute);
            } catch (Exception e) {
                //do nothing
            }
        }
    }

    @Override
    public void setEncodingMirror(boolean isMirror) {
        if (livePusher != null) {
            try {
                livePusher.setMirror(isMirror);
            } catch (Exception e) {
                //do nothing
            }
        }
    }

    @Override
    public void turnOnFlash() {
        if (livePusher != null) {
            try {
                livePusher.turnOnFlashLight(true);
            } catch (Exception e) {
                //do nothing
            }
        }
    }

    @Override
    public void turnOffFlash() {
        if (livePusher != null) {
            try {
                livePusher.turnOnFlashLight(false);
            } catch (Exception e) {
                //do nothing
            }
        }
    }

    @Override
    public void switchCamera() {
        if (livePusher != null) {
            try {
                livePusher.switchCamera();
            } catch (Exception e) {
                //do nothing
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.logWtf("TXPush", "初始化腾讯推流器", new Object[0]);
        initPusherView();

        pushConfig = new TXLivePushConfig();
        // The bitmap is decoded without density scaling by loadBitmap and handed to the config as
        // the pause image, next to the other pause settings.
        Bitmap bmp = loadBitmap(getResources(), R.drawable.ic_stream_anchor_leave);
        pushConfig.setPauseImg(bmp);
        pushConfig.setPauseImg(300, 5);
        pushConfig.setPauseFlag(1);
        pushConfig.setEnableZoom(false);
        pushConfig.setTouchFocus(false);
        pushConfig.setVideoFPS(30);
        pushConfig.setVideoResolution(1);
        pushConfig.setMinVideoBitrate(400);
        pushConfig.setAutoAdjustBitrate(true);
        pushConfig.setMaxVideoBitrate(1200);
        pushConfig.setAudioSampleRate(48000);
        pushConfig.setAudioChannels(1);
        pushConfig.setConnectRetryCount(5);
        pushConfig.setConnectRetryInterval(3);
        pushConfig.setHardwareAcceleration(2);


        // The config is applied before the camera preview starts. Registering this object as push
        // listener is what routes callbacks into onPushEvent and onNetStatus.
        livePusher = new TXLivePusher(context);
        livePusher.setVideoQuality(2, true, false);
        livePusher.setConfig(pushConfig);
        livePusher.startCameraPreview(cloudVideoView);
        livePusher.setPushListener(this);
        if (LogUtil.isDebuggable()) {
            cloudVideoView.showLog(false);
        } else {
            cloudVideoView.showLog(false);
        }

        // Each captured frame's texture passes through the beauty SDK, and the pusher uses the
        // texture id it returns. When the pusher reports the texture destroyed, the SDK instance
        // is destroyed as well.
        livePusher.setVideoProcessListener(new TXLivePusher.VideoCustomProcessListener() {
            @Override
            public int onTextureCustomProcess(int textureId, int textureWidth, int textureHeight) {
                return TiSDKManager.getInstance().renderTexture2D(textureId, textureWidth, textureHeight, TiRotation.CLOCKWISE_ROTATION_0, isBeautyEnabled(TXStreamView.this));
            }

            @Override
            public void onDetectFacePoints(float[] faces) {

            }

            @Override
            public void onTextureDestoryed() {
                TiSDKManager.getInstance().destroy();
            }
        });
    }

    @Override
    public void setPushUrl(String pushUrl) {
        LogUtil.logWtf("TXPush", "设置推流地址" + pushUrl, new Object[0]);
        this.pushUrl = pushUrl;
    }

    @Override
    public void startPush() {
        // A null or empty URL makes this a no-op. That includes the URL cleared by stopPush, so a
        // retry that fires after stopping does not restart pushing. Exceptions from the pusher are
        // swallowed.
        if (!TextUtils.isEmpty(pushUrl)) {
            try {
                LogUtil.logWtf("TXPush", "开始推流", new Object[0]);
                livePusher.startPusher(pushUrl);
            } catch (Exception e) {
                //do nothing
            }

        }
    }

    @Override
    public void stopPush() {
        try {
            LogUtil.logWtf("TXPush", "结束推流", new Object[0]);
            // Cancelling the retry first keeps a pending restartTask from calling startPush after
            // teardown. The steps share one try block, so an exception in any of them skips the
            // rest, leaving later fields such as pushUrl unchanged.
            restartTask.cancel();
            livePusher.stopCameraPreview(true);
            livePusher.setPushListener(null);
            livePusher.stopPusher();
            pushConfig.setPauseImg(null);
            livePusher = null;
            pushUrl = "";
        } catch (Exception e) {
            //do nothing
        }
    }

    @Override
    public void setStreamNetworkSpeedListener(StreamControl.NetworkSpeedListener networkSpeedListener) {
        this.networkSpeedListener = networkSpeedListener;
    }

    @Override
    public void onNetStatus(Bundle status) {
        // Divides the reported NET_SPEED value by 8 before forwarding it, so 800 becomes 100. The
        // listener is called without a null check.
        networkSpeedListener.onSpeedChanged(status.getInt("NET_SPEED") / 8);
    }

    public DelayedRunnable restartTask = new DelayedRunnable() {
        @Override
        public void run() {
            startPush();
        }
    };

    @Override
    public void onPushEvent(int eventCode, Bundle bundle) {
        // on push errors stop and try again after 3 seconds
        if (eventCode == -1307
                || eventCode == -1313
                || eventCode == -1301
                || eventCode == -1302) {
            // For any of the four listed codes, the current push is stopped before the retry is
            // scheduled, so the delayed startPush begins from a stopped pusher with the same URL.
            restartTask.cancel();
            livePusher.stopPusher();
            // Posted after the cancel above, which keeps only this retry queued. The pusher and
            // preview stay alive so the delayed startPush can reuse them.
            restartTask.postDelayed(3000L);
        } else if (eventCode == 1101) {
            // Apart from this code and 1002, every event here is only logged; this one tells the
            // speed listener that no speed reading is available.
            networkSpeedListener.onSpeedUnavailable();
            LogUtil.logWtf("TXPush", "NetBad", new Object[0]);
        } else if (eventCode == 1001) {
            LogUtil.logWtf("TXPush", "已经成功连接到云端服务器", new Object[0]);
        } else if (eventCode == 1002) {
            LogUtil.logWtf("TXPush", "与服务器握手完毕，一切正常，准备开始上行推流", new Object[0]);
            // This is the only place the state listener learns that streaming has started.
            stateListener.onStreamStarted();
        } else if (eventCode == 1007) {
            LogUtil.logWtf("TXPush", "首帧画面采集完成", new Object[0]);
        } else if (eventCode == 1006) {
            LogUtil.logWtf("TXPush", "推流动态调整码率", new Object[0]);
        } else if (eventCode == 1003) {
            LogUtil.logWtf("TXPush", "已成功启动摄像头，摄像头被占用或者被限制权限的情况下无法打开", new Object[0]);
        }
    }

    @Override
    public void setStreamStateListener(StreamControl.StreamStateListener stateListener) {
        this.stateListener = stateListener;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Setting inTargetDensity to the density at which the resource was resolved makes
     * decodeResource skip density scaling. The bitmap therefore keeps the pixel size of the
     * drawable file picked for this device.
     */
    private Bitmap loadBitmap(Resources res, int resId) {
        TypedValue value = new TypedValue();
        res.getValue(resId, value, true);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(res, resId, options);

    }

}
