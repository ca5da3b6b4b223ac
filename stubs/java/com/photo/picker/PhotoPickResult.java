/* Replacement for the image-picker library's result reader (com.photo.picker): the Uris the system picker returned (at most the album's maximum), and a file path for each (content is copied to the app's cache when it is not a file). */
package com.photo.picker;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickResult {
    static Context appContext;
    static int maxCount = Integer.MAX_VALUE;

    public static List<Uri> obtainUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && i < maxCount; i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    public static List<String> obtainPaths(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainUris(data)) {
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
                continue;
            }
            File file = new File(appContext.getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
            try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                paths.add(file.getAbsolutePath());
            } catch (Exception e) {
                // an unreadable item has no path; callers see the lists differ in size
            }
        }
        return paths;
    }
}
