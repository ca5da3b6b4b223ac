/*
 * Callback contract for a download, reporting byte progress, success with the local path, or
 * failure with a code and message.
 */
package app.upload;

public interface DownloadListener {
    void onProgress(long currentSize, long totalSize, String objectKey);

    void onSuccess(String objectKey, String localPath, String result);

    void onFailure(String objectKey, String code, String message);
}
