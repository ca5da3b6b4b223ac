/*
 * Carries an OSS service-side upload failure to the main thread, calling the owner's
 * callback.onFailure with an empty code, the exception's raw message and the owner's record id.
 */
package app.upload;

import com.alibaba.sdk.android.oss.ServiceException;

public class ServiceErrorNotifier implements Runnable {

    public final UploadCompletedCallback owner;
    public final ServiceException serviceException;

    public ServiceErrorNotifier(UploadCompletedCallback uploadCompletedCallback, ServiceException serviceException) {
        this.owner = uploadCompletedCallback;
        this.serviceException = serviceException;
    }

    @Override
    public void run() {
        this.owner.callback.onFailure("", this.serviceException.getRawMessage(), this.owner.recordId);
    }
}
