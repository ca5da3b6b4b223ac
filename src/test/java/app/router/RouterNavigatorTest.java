package app.router;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.main.Screens;

import com.sellavo.libstream.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterNavigatorTest {

    /** A routed screen is reached through ARouter with the extras its screen reads. */
    @Test
    public void openVideoViewStartsThePlayerWithItsUrls() {
        RouterNavigator.openVideoView("http://v.example/a.mp4", "http://v.example/a.jpg");

        // ARouter runs its interceptors on a pool thread, then starts the screen from the main looper.
        Intent started = Screens.nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://v.example/a.mp4", started.getStringExtra("videoUrl"));
        assertEquals("http://v.example/a.jpg", started.getStringExtra("videoImageUrl"));
    }
}
