/*
 * Plays one on-demand video URL in a loop with the Tencent VOD player, showing a cover image until
 * playback begins and a seek bar driven by the player's progress events. onCreate reads the
 * "videoUrl" and "videoImageUrl" extras, wires the views, then configures and starts the player
 * with this activity as its listener. onPlayEvent hides the cover and feeds the seek bar. A tap on
 * the video toggles pause and resume, and pausedByTap records a user pause so onResume does not
 * restart it. onDestroy stops the player before releasing the video view.
 */
package com.sellavo.libstream;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;

import com.sellavo.libuikit.Base.BaseActivity;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

@Route(path = "/dl_libstream/videoview")
public class VideoPlayerActivity extends BaseActivity implements ITXVodPlayListener {

    public TXVodPlayer player;
    public TXCloudVideoView videoView;
    public ImageView coverImageView, suspendImageView;
    public SeekBar progressBar;
    public String videoUrl = "";
    public String videoImageUrl = "";
    /**
     * True only while a tap on the video has paused playback. Both resume paths, a second tap and
     * releasing the seek bar, clear it.
     */
    private boolean pausedByTap = false;

    public static ImageView getSuspendView(VideoPlayerActivity activity) {
        return activity.suspendImageView;
    }

    private void setProgressMax(int maxValue) {
        this.progressBar.setMax(maxValue);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libstream_activity_video_player);
        this.videoUrl = getIntent().getStringExtra("videoUrl");
        this.videoImageUrl = getIntent().getStringExtra("videoImageUrl");

        this.coverImageView = (ImageView) findViewById(R.id.iv_video_view_image);
        this.suspendImageView = (ImageView) findViewById(R.id.iv_video_suspend);
        this.progressBar = (SeekBar) findViewById(R.id.sb_video_progress);
        this.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses playback and shows the pause icon until the finger lifts.
                player.pause();
                VideoPlayerActivity.getSuspendView(VideoPlayerActivity.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's progress is passed straight to seek. This works because onPlayEvent
                // sets both the bar's progress and its max from the player's own progress and
                // duration values, so they share one unit.
                player.seek(seekBar.getProgress());
                player.resume();
                // Releasing the bar always resumes, which also cancels any earlier tap pause.
                pausedByTap = false;
                VideoPlayerActivity.getSuspendView(VideoPlayerActivity.this).setVisibility(View.GONE);
            }
        });
        Glide.with(this).load(this.videoImageUrl).into(this.coverImageView);

        this.videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        this.player = new TXVodPlayer(VideoPlayerActivity.this);
        player.setPlayerView(this.videoView);
        player.setVodListener(this);
        player.setRenderMode(1);
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        // Played content is cached in a txcache folder on external storage, with at most 10 cached
        // items.
        mPlayConfig.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/txcache");
        mPlayConfig.setMaxCacheItems(10);
        player.setConfig(mPlayConfig);
        // 循环播放
        player.setLoop(true);
        player.startPlay(this.videoUrl);
        this.videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current player state decides the action, so repeated taps alternate between
                // pause and resume. The pause icon follows the state.
                if (player.isPlaying()) {
                    player.pause();
                    pausedByTap = true;
                    VideoPlayerActivity.getSuspendView(VideoPlayerActivity.this).setVisibility(View.VISIBLE);
                } else {
                    player.resume();
                    pausedByTap = false;
                    VideoPlayerActivity.getSuspendView(VideoPlayerActivity.this).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped before the render view is destroyed, so the player no longer draws
        // into the view being released.
        player.stopPlay(true);
        videoView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the activity always pauses, whatever the tap state.
        player.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the user paused by tapping, playback stays paused after the activity comes back.
        // Otherwise it resumes automatically.
        if (!pausedByTap) {
            player.resume();
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        switch (event) {
            // 开始播放，隐藏封面
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                // The cover image stays visible from onCreate until the first frame starts, then
                // it is hidden for good.
                coverImageView.setVisibility(View.GONE);
                break;
            // 播放进度更新
            case 2005:
                // This event's bundle carries the current position and the total duration. The max
                // is refreshed on every event, so the bar's scale follows whatever duration the
                // player last reported.
                int progress = bundle.getInt("EVT_PLAY_PROGRESS");
                int max = bundle.getInt("EVT_PLAY_DURATION");
                this.progressBar.setProgress(progress);
                this.setProgressMax(max);
                break;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }
}
