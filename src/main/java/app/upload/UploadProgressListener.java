package app.upload;

/**
 * Reports progress, completion and errors for one upload, each keyed by its OSS key.
 */
public interface UploadProgressListener {

    void onProgress(float progress, String ossKey);

    void onComplete(String ossKey, String url);

    void onError(String ossKey, String fileUrl, String errorCode);
}
