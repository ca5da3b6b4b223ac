package app.upload;

/**
 * Reports progress, success and failure for one upload.
 */
public interface UploadProgressListener {

    void onProgress(float progress, String ossKey);

    void onSuccess(String ossKey, String url, String localPath);

    void onFailure(String message, String localPath);
}
