/*
 * Receives the outcome of one async OSS put and passes it to the caller's UploadCallback through
 * the uploader's main-thread handler. On success it reports basePath + objectKey as the URL. On
 * failure it posts one notifier for a client exception and one for a service exception. Every post
 * is skipped when callback is null, which is why the notifiers themselves don't check it.
 */
package app.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class UploadCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    public final OssUploader uploader;

    public final UploadCallback callback;
    public final String basePath;
    public final String objectKey;
    public final String recordId;

    public UploadCompletedCallback(OssUploader ossUploader, UploadCallback uploadCallback, String basePath, String objectKey, String recordId) {
        this.uploader = ossUploader;
        this.callback = uploadCallback;
        this.basePath = basePath;
        this.objectKey = objectKey;
        this.recordId = recordId;
    }


    @Override
    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
        UploadCallback uploadCallback = this.callback;
        if (uploadCallback != null) {
            StringBuilder sb = new StringBuilder();
            // The two parts are joined with no separator, so base path "files/" and key
            // "video/x.mp4" give "files/video/x.mp4".
            sb.append(this.basePath);
            sb.append(this.objectKey);
            OssUploader.getHandler(uploader).post(new UploadSuccessNotifier(this, sb.toString()));
        }
    }


    @Override
    public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
        // Both exceptions may be non-null; in that case each is posted, client first, so the
        // callback can receive onFailure twice.
        if (clientException != null) {
            // The stack trace is printed even when no callback is set.
            clientException.printStackTrace();
            if (this.callback != null) {
                OssUploader.getHandler(uploader).post(new ClientErrorNotifier(this, clientException));
            }
        }
        if (serviceException != null) {
            if (this.callback != null) {
                OssUploader.getHandler(uploader).post(new ServiceErrorNotifier(this, serviceException));
            }
            serviceException.getErrorCode();
            serviceException.getRequestId();
            serviceException.getHostId();
            serviceException.getRawMessage();
        }
    }
}
