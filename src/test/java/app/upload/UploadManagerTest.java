/*
 * Runs uploads through UploadManager's singleton and records in outcome the terminal callback the
 * listener receives. The success test downloads the returned URL and compares its bytes with the
 * local file. The failure test passes a path that doesn't exist. Both tests sign in first, then
 * poll until outcome[0] is filled.
 */
package app.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.main.Screens;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An upload's outcome reaches the listener under the right name: the stored file's URL on success, the reason on failure. */
@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {
    /**
     * Slot 0 holds which callback ran, slot 1 the URL or the failure message, and slot 2 the local
     * path passed back. onProgress writes nothing, so only onSuccess or onFailure can end the
     * wait.
     */
    private final String[] outcome = new String[3];

    private final UploadProgressListener listener = new UploadProgressListener() {
        @Override
        public void onProgress(float progress, String ossKey) {
        }

        @Override
        public void onSuccess(String ossKey, String url, String localPath) {
            outcome[0] = "success";
            outcome[1] = url;
            outcome[2] = localPath;
        }

        @Override
        public void onFailure(String message, String localPath) {
            outcome[0] = "failure";
            outcome[1] = message;
            outcome[2] = localPath;
        }
    };

    @Test
    public void storedFileReachesSuccessWithItsUrl() throws Exception {
        Screens.signIn();
        File photo = Photos.photo("zone.jpg");
        // "local" comes back unchanged as the callback's local path, and "zone" shows up as the
        // folder segment of the stored URL.
        UploadManager.getInstance().upload(RuntimeEnvironment.getApplication(), photo.getPath(), "local", "zone", listener);
        Screens.waitUntil(() -> outcome[0] != null);
        assertEquals("success", outcome[0]);
        // The file-name part is matched with \w+ because it is generated; the .jpg extension is
        // kept, and the first argument prints the actual URL if the match fails.
        assertTrue(outcome[1], outcome[1].matches("http://oss\\.sample\\.example/zone/\\w+\\.jpg"));
        assertEquals("local", outcome[2]);
        // Reading the URL back and comparing bytes shows that the file's content was stored, not
        // just that a URL came back.
        try (InputStream in = new URL(outcome[1]).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void unreadableFileReachesFailure() {
        Screens.signIn();
        UploadManager.getInstance().upload(RuntimeEnvironment.getApplication(), "/no/such/photo.jpg", "local", "zone", listener);
        Screens.waitUntil(() -> outcome[0] != null);
        assertEquals("failure", outcome[0]);
        // Any non-empty reason passes; the test doesn't fix the wording.
        assertFalse(outcome[1].isEmpty());
        assertEquals("local", outcome[2]);
    }
}
