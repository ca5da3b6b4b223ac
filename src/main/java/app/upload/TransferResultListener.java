package app.upload;

/**
 * Reports a finished transfer, keyed by its OSS object key.
 */
public interface TransferResultListener {

    void onSuccess(String ossKey, String url);

    void onFailure(String ossKey, String message);
}
