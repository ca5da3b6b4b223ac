package app.upload;

/**
 * Reports one OssUploader upload by its record id, on the main thread except progress.
 */
public interface UploadCallback {
    void onProgress(long currentSize, long totalSize, String recordId);

    void onSuccess(String objectKey, String url, String recordId);

    void onFailure(String code, String message, String recordId);
}
