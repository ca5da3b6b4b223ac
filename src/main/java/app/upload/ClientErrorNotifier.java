/*
 * Carries an OSS client-side upload failure to the main thread, calling the owner's
 * callback.onFailure with an empty code, the exception message and the owner's record id.
 */
package app.upload;

import com.alibaba.sdk.android.oss.ClientException;

public class ClientErrorNotifier implements Runnable {
    public final UploadCompletedCallback owner;
    public final ClientException clientException;

    public ClientErrorNotifier(UploadCompletedCallback uploadCompletedCallback, ClientException clientException) {
        this.owner = uploadCompletedCallback;
        this.clientException = clientException;
    }

    @Override
    public void run() {
        this.owner.callback.onFailure("", this.clientException.getMessage(), this.owner.recordId);
    }
}
