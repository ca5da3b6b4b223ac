/*
 * Publishes a live stream from the camera or the screen to a fixed RTMP address through the
 * Tencent TXLivePusher, with a TXCloudVideoView as the local preview. onCreate creates the view,
 * config and pusher and wires a start and a stop button. startPush fills the config, attaches
 * listeners, starts preview or screen capture and then the push. isCameraMode, stored by
 * startPush, is what stopPush uses to choose which capture to stop, so startPush has to run before
 * stopPush. A license failure from startPusher opens a dialog with a tappable guide link whose OK
 * button runs stopPush; any other result marks the push as running.
 */
package com.sellavo.libpush;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.sellavo.libuikit.Base.BaseActivity;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Registered with ARouter under this path, so the screen can be opened by path from other modules.
 */
@Route(path = "/dl_libpush/push")
public class PushExampleActivity extends BaseActivity implements ITXLivePushListener, TXLivePusher.OnBGMNotify {
    public TXCloudVideoView previewView;          // 视频画面渲染 view
    public TXLivePushConfig pushConfig;            // 视频推流参数
    public TXLivePusher livePusher;                 // SDK直播推流对象

    public boolean isBgmPlaying;
    public int lastErrorCode;
    /**
     * Set only when startPusher does not return -5 and cleared by stopPush; onDestroy reads it to
     * decide whether to stop.
     */
    public boolean isPushing;            // 是否正在推流
    public boolean isCameraMode = false; // 是否使用相机
    public Bitmap pauseImage;
    /**
     * Passed to setVideoResolution on every startPush, so a change takes effect on the next push.
     */
    public int videoResolution = 1;         // 当前推流的画面的分辨率
    public boolean isLandscape = false;
    public ProgressDialog progressDialog;
    public String currentUrl;


    /**
     * Undoes startPush: it stops background music, stops whichever capture startPush began
     * according to isCameraMode, removes the listener, stops the push, hides the preview and drops
     * the pause image from the config.
     */
    private void stopPush() {
        livePusher.stopBGM();               // 如果正在播放音乐，停止
        if (isCameraMode) {
            livePusher.stopCameraPreview(true); // 关闭本地预览
        } else {
            livePusher.stopScreenCapture();
        }
        livePusher.setPushListener(null);   // 去掉推流事件监听
        livePusher.stopPusher();            // 停止推流
        previewView.setVisibility(View.GONE);
        pushConfig.setPauseImg(null);       // 清除暂停图片
        isPushing = false;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libpush_example_push_activity);
        previewView = (TXCloudVideoView) findViewById(R.id.pusher_tx_cloud_view);  // 摄像头预览视图
        pushConfig = new TXLivePushConfig();   // 推流配置参数
        // Config and pusher are created once here and reused by every start and stop cycle.
        livePusher = new TXLivePusher(this);   // 推流器sdk封装
        findViewById(R.id.bt_start_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPush("rtmp://push.example/live/streamandroid?txSecret=YOUR_TX_SECRET&txTime=5EE9AE0D",true);
            }
        });
        findViewById(R.id.bt_end_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPush();
            }
        });
    }

    /**
     * @param url        推流地址
     * @param isCameraMode 推流源是相机(true)还是屏幕录制(false)
     */
    private void startPush(String url, boolean isCameraMode) {
        // Stored so that stopPush later stops the same source that is started below.
        this.isCameraMode = isCameraMode;
        previewView.setVisibility(View.VISIBLE);

        Bundle bundle = new Bundle();
        bundle.putString("EVT_MSG", "检查地址合法性");

        // Listeners are attached before the push starts; stopPush detaches the push listener
        // again.
        livePusher.setPushListener(this);
        livePusher.setBGMNofify(this);

        // The launcher icon, decoded at its own resource density, becomes the pause image.
        Bitmap bitmap = loadScaledBitmap(getResources(), R.drawable.ic_launcher);
        pushConfig.setPauseImg(bitmap);
        pushConfig.setPauseImg(300, 5);
        pushConfig.setPauseFlag(1);

        pushConfig.setVideoResolution(videoResolution);

        previewView.showLog(true);
        pushConfig.setTouchFocus(true);       // 设置是否手动点击聚焦，此处是 true，设置为手动点击聚焦
        pushConfig.setEnableZoom(true);       // 设置是否启用缩放效果

        // The config is handed over before preview and push start, so pause image, resolution,
        // focus and zoom settings are in place when they begin.
        livePusher.setConfig(pushConfig);

        if (isCameraMode) {
            livePusher.startCameraPreview(previewView);    // 开始摄像头预览
        } else {
            livePusher.startScreenCapture();                 // 开始屏幕录制
        }
        // Surrounding whitespace is removed before the address reaches startPusher.
        String rtmpPushUrl = url.trim();             // 推流地址
        // -5: License 校验失败
        if (livePusher.startPusher(rtmpPushUrl) == -5) {
            // The offsets bracket the guide text: "License 校验失败 详情请点击[" is 19 chars and adding
            // "License 使用指南" gives 31, so chars 19 to 31 become blue and tappable while the
            // brackets stay plain.
            int firstStrLength = ("License 校验失败" + " 详情请点击[").length();
            int secondStrLength = ("License 校验失败" + " 详情请点击[" + "License 使用指南").length();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(
                    "License 校验失败" + " 详情请点击[" + "License 使用指南" + "]");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("https://cloud.tencent.com/document/product/454/34750");
                    intent.setData(content_url);
                    startActivity(intent);
                }
            };
            spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), firstStrLength, secondStrLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(clickableSpan, firstStrLength, secondStrLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView dialogContent = new TextView(this);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so
            // the link would show but not open.
            dialogContent.setMovementMethod(LinkMovementMethod.getInstance());
            dialogContent.setText(spannableString);
            dialogContent.setPadding(20, 0, 20, 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("推流失败")
                    .setView(dialogContent)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Preview or screen capture was already started above, so confirming
                            // the failure dialog tears it down through stopPush.
                            stopPush();
                        }
                    });
            builder.show();
        } else {
            // Any return value other than -5 is treated as a started push.
            isPushing = true;                            // 推流开始
        }
    }




    @Override
    public void onDestroy() {
        // Stops only when a push was marked as started; after a license failure the dialog's OK
        // button is what runs stopPush.
        if (isPushing) {
            stopPush();
        }
        super.onDestroy();
    }

    @Override
    public void onPushEvent(int i, Bundle bundle) {

    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * Opens the raw resource only to read its density into value and closes the stream again,
     * ignoring a close failure. It then decodes with inTargetDensity equal to that density, so the
     * bitmap keeps the resource's own pixel size instead of being scaled to the screen density.
     */
    private Bitmap loadScaledBitmap(Resources res, int id) {
        TypedValue value = new TypedValue();
        InputStream is = res.openRawResource(id, value);
        try {
            is.close();
        } catch (IOException ignored) {
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
       return  BitmapFactory.decodeResource(res, id, opts);
    }

    @Override
    public void onBGMStart() {

    }

    @Override
    public void onBGMProgress(long l, long l1) {

    }

    @Override
    public void onBGMComplete(int i) {

    }
}
