/*
 * Reports a finished upload on the main thread, passing the owner's object key, the built URL and
 * the record id to callback.onSuccess.
 */
package app.upload;

public class UploadSuccessNotifier implements Runnable {
    public final UploadCompletedCallback owner;
    public final String url;

    public UploadSuccessNotifier(UploadCompletedCallback uploadCompletedCallback, String url) {
        this.owner = uploadCompletedCallback;
        this.url = url;
    }

    @Override
    public void run() {
        UploadCompletedCallback uploadCompletedCallback = this.owner;
        uploadCompletedCallback.callback.onSuccess(uploadCompletedCallback.objectKey, this.url, uploadCompletedCallback.recordId);
    }
}
