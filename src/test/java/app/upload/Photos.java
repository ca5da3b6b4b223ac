package app.upload;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import app.main.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Steps shared by the picture-taking tests: photos on the device, the album's answer. */
public final class Photos {
    private Photos() {
    }

    /** A picture file on the device, with the camera and storage permissions granted. */
    public static File photo(String name) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("picture " + name).getBytes());
        }
        return file;
    }

    /** Answers the album the activity opened with the given files. */
    public static void pick(Activity activity, File... files) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent result = new Intent();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        result.setClipData(clip);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        Screens.settle(0);
    }
}
