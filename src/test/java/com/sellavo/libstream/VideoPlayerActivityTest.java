package com.sellavo.libstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import app.main.Screens;
import app.router.RouterNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /** A celebrity video as the live tab opens it: playback starts and hides the cover; a tap pauses it. */
    @Test
    public void celebrityVideoPlaysAndPausesOnTap() {
        RouterNavigator.openVideoView("http://res.sample.example/video/star.mp4", "http://res.sample.example/img/avatar.png");
        VideoPlayerActivity video = Screens.next(VideoPlayerActivity.class);
        Screens.waitUntil(() -> video.findViewById(R.id.iv_video_view_image).getVisibility() == View.GONE);
        Screens.click(video, R.id.video_view);
        assertFalse(video.player.isPlaying());
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_video_suspend).getVisibility());
    }
}
