package com.sellavo.libstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import app.main.Screens;
import app.router.RouterNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /** A celebrity video as the live tab opens it: playback starts and hides the cover; a tap pauses it, also after a trip to the background. */
    @Test
    public void celebrityVideoPlaysAndPausesOnTap() {
        RouterNavigator.openVideoView("http://res.sample.example/video/star.mp4", "http://res.sample.example/img/avatar.png");
        ActivityController<VideoPlayerActivity> screen = Robolectric.buildActivity(VideoPlayerActivity.class, Screens.nextStarted()).setup();
        VideoPlayerActivity video = screen.get();
        Screens.waitUntil(() -> video.findViewById(R.id.iv_video_view_image).getVisibility() == View.GONE);
        Screens.click(video, R.id.video_view);
        assertFalse(video.player.isPlaying());
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_video_suspend).getVisibility());
        screen.pause().stop().restart().start().resume();
        assertFalse(video.player.isPlaying());
    }
}
