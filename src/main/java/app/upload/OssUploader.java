/*
 * Uploads video files and client logs to OSS in two steps. uploadVideo and uploadClientLog first
 * ask OssConfig for the settings of a business type and pass a path callback, which on success
 * calls submitVideoFile or submitLogFile. Those build an object key, and putFile sends an async
 * put using the client, bucket and base path read from OssConfig at that moment.
 * UploadCompletedCallback then posts the outcome to this object's main-looper handler.
 */
package app.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.screen.util.StringUtils;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

public class OssUploader {

    public static OssUploader instance;

    /**
     * The handler is bound to the main looper, so Runnables posted by the path and completion
     * callbacks run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static OssUploader getInstance() {
        if (instance == null) {
            synchronized (OssUploader.class) {
                if (instance == null) {
                    instance = new OssUploader();
                }
            }
        }
        return instance;
    }

    // Called by the path callbacks once the OSS settings are loaded.
    public static void submitVideoFile(OssUploader uploader, String recordId, String filePath, UploadCallback callback) {
        uploader.uploadVideoFile(recordId, filePath, callback);
    }

    public static void submitLogFile(OssUploader uploader, String recordId, String filePath, UploadCallback callback) {
        uploader.uploadLogFile(recordId, filePath, callback);
    }

    public static Handler getHandler(OssUploader uploader) {
        return uploader.handler;
    }

    public void uploadVideo(Context context, String recordId, String filePath,
                            UploadCallback callback) {
        // "pmsg_video" is the business type sent with the settings lookup for videos.
        fetchVideoPath(context, "pmsg_video", recordId, filePath, callback);
    }

    private void fetchVideoPath(Context context, String biz, final String recordId,
                                final String filePath, final UploadCallback callback) {
        OssConfig.getInstance().fetchConfig(context, biz, new VideoPathCallback(this, recordId, filePath, callback));
    }

    public void uploadClientLog(Context context, String recordId, String filePath, UploadCallback callback) {
        // "clientlog" selects the settings used for log uploads.
        fetchLogPath(context, "clientlog", recordId, filePath, callback);
    }

    private void fetchLogPath(Context context, String biz, final String recordId, final String filePath, final UploadCallback callback) {
        OssConfig.getInstance().fetchConfig(context, biz, new LogPathCallback(this, recordId, filePath, callback));
    }

    private void uploadLogFile(final String recordId, final String filePath, final UploadCallback callback) {
        StringBuilder sb;
        sb = new StringBuilder();
        sb.append("log/");
        sb.append(recordId);
        sb.append("_android_");
        // The key has no file extension, so record id "42" at time 1000 gives
        // "log/42_android_1000".
        sb.append(System.currentTimeMillis());
        putFile(recordId, sb.toString(), filePath, callback);
    }

    private void uploadVideoFile(final String recordId, final String filePath, final UploadCallback callback) {
        StringBuilder sb;
        String extension = OssUploader.getExtension(filePath);
        // A path with no extension fails at once: callback.onFailure is called directly rather
        // than posted to the handler, and nothing is uploaded.
        if (TextUtils.isEmpty(extension)) {
            if (callback != null) {
                callback.onFailure("", "Video file format is incorrect", recordId);
            }
            return;
        }
        // For "/sdcard/clip.mp4" the key is "video/", then the value from
        // StringUtils.randomUuid(), then ".mp4"; the record id is not part of the key.
        String fileId = StringUtils.randomUuid();
        sb = new StringBuilder();
        sb.append("video/");
        sb.append(fileId);
        sb.append(".");
        sb.append(extension);
        putFile(recordId, sb.toString(), filePath, callback);
    }

    private void putFile(final String recordId, final String objectKey,
                         final String filePath, final UploadCallback callback) {
        OSSClient client = OssConfig.getInstance().getClient();
        String bucket = OssConfig.getInstance().getBucket();

        // The base path is read now and handed to the completion callback, which puts it before
        // the object key to form the reported URL.
        String basePath = OssConfig.getInstance().getBasePath();
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, filePath);
        // Progress goes to the callback directly with the record id, not through the main-thread
        // handler.
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                if (callback != null) {
                    callback.onProgress(currentSize, totalSize, recordId);
                }
            }
        });


        // The put runs asynchronously, and its result arrives through UploadCompletedCallback,
        // which holds the record id and key for the final report.
        client.asyncPutObject(request, new UploadCompletedCallback(this, callback, basePath, objectKey, recordId));
    }

    // Returns the part after the last dot, or null when there is none.
    public static String getExtension(String path) {
        // A null path throws here. "a/b.mp4" gives "mp4", while "a/b" and "a/b." give null because
        // trailing empty parts are dropped. "dir.x/file" gives null, as only the file name is read.
        String name = path.trim();
        name = name.substring(name.lastIndexOf('/') + 1);
        String[] split = name.split("\\.");
        // "a.tar.gz" gives "gz", and ".rc" splits into an empty part and "rc", so it gives "rc".
        if (split.length >= 2) {
            return split[split.length - 1];
        }
        return null;
    }
}
