package app.upload;

/**
 * Reports an UploadManager.getFileUrl lookup: the signed URL and the caller's extra, or the file
 * URL asked for and the failure message.
 */
public interface TransferResultListener {

    void onSuccess(String url, String extra);

    void onFailure(String fileUrl, String message);
}
