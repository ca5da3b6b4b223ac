/* Replacement for the image-picker library (com.photo.picker; the tree also imports it as com.media.picker, com.image.selector and obfuscated c.t.a): storage/camera permission, then the system's content picker (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE). */
package com.photo.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class PhotoPicker {

    public interface PermissionCallback {
        void onSuccess();

        void onCancel();
    }

    /** Asks for camera and storage; the callback hears whether all were granted. */
    public static void requestPermissions(FragmentActivity activity, int requestCode, PermissionCallback callback) {
        new RxPermissions(activity).requestEachCombined(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(p -> {
                    if (p.granted) callback.onSuccess();
                    else callback.onCancel();
                });
    }

    /** Opens the system image picker; more than one image may be chosen when maxCount > 1. */
    public static void openAlbum(Activity activity, int maxCount, int requestCode, int thumbWidth, int thumbHeight) {
        PhotoPickResult.appContext = activity.getApplicationContext();
        PhotoPickResult.maxCount = maxCount;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Starts the camera writing to a new file in the app's pictures folder; returns that file's path. */
    public static String openCamera(Activity activity, int requestCode) {
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".file.path.share", file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return file.getAbsolutePath();
    }
}
