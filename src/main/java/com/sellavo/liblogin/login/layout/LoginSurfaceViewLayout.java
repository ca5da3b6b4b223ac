/*
 * Plays a looping background video from a raw resource behind the login screen. initView inflates
 * the layout, registers this view as the SurfaceHolder callback, creates the MediaPlayer and
 * starts playback at once. The picture appears only after surfaceCreated hands the holder to the
 * player. Detaching from the window stops and releases the player and clears the field.
 */
package com.sellavo.liblogin.login.layout;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.sellavo.liblogin.R;

/**
  * 【登录】登录界面SurfaceView
 */
public class LoginSurfaceViewLayout extends RelativeLayout implements SurfaceHolder.Callback {

    public MediaPlayer mediaPlayer;
    public SurfaceView surfaceView;

    public LoginSurfaceViewLayout(Context context) {
        super(context);
        this.initView();
    }

    public LoginSurfaceViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public LoginSurfaceViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoginSurfaceViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView();
    }

    /**
     * 初始化MediaPlayer
     */
    private void initMediaPlayer(){
        // MediaPlayer.create returns null if the resource cannot be prepared, which startPlayback
        // checks for.
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.login_video_bg);
        mediaPlayer.setLooping(true);
    }

    /**
     * 初始化SurfaceView
     */
    private void initSurfaceView(){
        surfaceView = (SurfaceView)findViewById(R.id.sv_login_surfaceView);
        // Keeps the video surface behind the window, so the login views in the layout draw over
        // it.
        surfaceView.setZOrderOnTop(false);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        View.inflate(getContext(), R.layout.pl_liblogin_layout_login_serfaceview, this);
        // The surface is set up before the player exists. This works because the callback only
        // fires later, once the surface is actually created.
        initSurfaceView();
        initMediaPlayer();
        startPlayback();
    }

    private void startPlayback() {
        if (null == mediaPlayer) return;
        mediaPlayer.start();
    }

    /**
     * 销毁MediaPlayer
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mediaPlayer != null){
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // A released player cannot be reused, so the field is nulled, and any later
            // startPlayback call does nothing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        mediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
