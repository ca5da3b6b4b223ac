/*
 * Uploads files and signs download URLs for object storage. Each call first fetches the target's
 * configuration through OssConfig, then uses that shared singleton's bucket, base path and client.
 * Upload progress and put results are posted to the main thread through one Handler. Config errors
 * and signing results go to the listener straight from the config callback.
 */
package app.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.net.ResultCallback;
import app.screen.util.StringUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.sellavo.libbiz.model.oss.OssPathModel;

/**
 * Uploads images to object storage under a target ("avatar", "cert", "zone", ...): the STS
 * credentials for the target first, then the put. Results reach the listener on the main thread.
 */
public class UploadManager {
    public static final UploadManager instance = new UploadManager();
    /**
     * Bound to the main looper, so posted listener calls run on the UI thread whatever thread the
     * storage client reports from.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static UploadManager getInstance() {
        return instance;
    }

    /**
     * Puts filePath as "target/uuid.ext"; success gives the key, base path + key and localPath.
     */
    public void upload(Context context, String filePath, String localPath, String target, UploadProgressListener listener) {
        OssConfig.getInstance().fetchConfig(context, target, new ResultCallback<OssPathModel>() {
            @Override
            public void onSuccess(String tag, OssPathModel model) {
                String ext = OssUploader.getExtension(filePath);
                // A fresh UUID per call keeps keys distinct: target "avatar" with "a/b.jpg" gives
                // "avatar/<uuid>.jpg", and a file for which getExtension returns null gets no dot.
                String key = target + "/" + StringUtils.randomUuid() + (ext == null ? "" : "." + ext);
                OssConfig config = OssConfig.getInstance();
                PutObjectRequest request = new PutObjectRequest(config.getBucket(), key, filePath);
                // Progress is a fraction from 0 to 1, reported with the key: 512 of 2048 bytes
                // gives 0.25, and a total of 0 gives 0 instead of dividing by zero.
                request.setProgressCallback((r, current, total) -> handler.post(() -> listener.onProgress(total == 0 ? 0 : (float) current / total, key)));
                // Built before the put so that the success callback hands on this same string.
                // Base path and key are joined with no separator, so any slash between them must
                // come from the base path.
                String url = config.getBasePath() + key;
                config.getClient().asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest r, PutObjectResult result) {
                        handler.post(() -> listener.onSuccess(key, url, localPath));
                    }

                    @Override
                    public void onFailure(PutObjectRequest r, ClientException e, ServiceException se) {
                        // Prefers the service's raw message, then the client exception's message,
                        // and falls back to an empty string when both are null.
                        String message = se != null ? se.getRawMessage() : e != null ? e.getMessage() : "";
                        handler.post(() -> listener.onFailure(message, localPath));
                    }
                });
            }

            @Override
            public void onError(String tag, String code, String message) {
                // No put was attempted here, so the failure carries the config error's message and
                // drops its code.
                listener.onFailure(message, localPath);
            }
        });
    }

    /**
     * A viewable URL for a stored file (its key, or base path + key): signed for an hour with the
     * target's credentials. Success gives that URL and extra.
     */
    public void getFileUrl(Context context, String fileUrl, String extra, String target, TransferResultListener listener) {
        OssConfig.getInstance().fetchConfig(context, target, new ResultCallback<OssPathModel>() {
            @Override
            public void onSuccess(String tag, OssPathModel model) {
                OssConfig config = OssConfig.getInstance();
                String base = config.getBasePath();
                // Accepts either a full URL or a bare key. With base path "B/" and fileUrl
                // "B/x/y.png" the key is "x/y.png". A fileUrl that does not start with the base,
                // or any fileUrl when the base is null, is used as the key unchanged.
                String key = base != null && fileUrl.startsWith(base) ? fileUrl.substring(base.length()) : fileUrl;
                try {
                    listener.onSuccess(config.getClient().presignConstrainedObjectURL(config.getBucket(), key, 3600), extra);
                } catch (ClientException e) {
                    // Signing failures are reported with the original fileUrl, not the derived
                    // key, so the caller can match them to its input.
                    listener.onFailure(fileUrl, e.getMessage());
                }
            }

            @Override
            public void onError(String tag, String code, String message) {
                listener.onFailure(fileUrl, message);
            }
        });
    }
}
