package gift.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameFilesTest {

    /** An unzipped gift of three frames (00000.png to 00002.png) plays all three, the first included. */
    @Test
    public void playsEveryFrameFromTheFirst() throws Exception {
        File dir = Files.createTempDirectory("frames").toFile();
        for (String name : new String[]{"00000.png", "00001.png", "00002.png"}) assertTrue(new File(dir, name).createNewFile());
        File[] frames = new GiftTexturePanel(new View(RuntimeEnvironment.getApplication())).listFrameFiles(dir);
        assertEquals(3, frames.length);
        assertEquals("00000.png", frames[0].getName());
        for (File frame : frames) assertTrue(frame.getName(), frame.isFile());
    }
}
