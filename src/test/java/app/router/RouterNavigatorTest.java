package app.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sellavo.libstream.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterNavigatorTest {

    /** A routed screen is reached through ARouter with the extras its screen reads. */
    @Test
    public void openVideoViewStartsThePlayerWithItsUrls() throws InterruptedException {
        RouterNavigator.openVideoView("http://v.example/a.mp4", "http://v.example/a.jpg");

        // ARouter runs its interceptors on a pool thread, then starts the screen from the main looper.
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://v.example/a.mp4", started.getStringExtra("videoUrl"));
        assertEquals("http://v.example/a.jpg", started.getStringExtra("videoImageUrl"));
    }
}
