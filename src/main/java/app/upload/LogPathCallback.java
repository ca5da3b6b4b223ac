/*
 * Receives the OSS settings lookup for a client-log upload. On success it starts the log file
 * upload. On error it posts a LogFailureNotifier to the uploader's main-thread handler.
 */
package app.upload;

import app.net.ResultCallback;

import com.sellavo.libbiz.model.oss.OssPathModel;

public class LogPathCallback implements ResultCallback<OssPathModel>{
    public final OssUploader uploader;

    public final String recordId;
    public final String filePath;

    public final UploadCallback callback;

    public LogPathCallback(OssUploader ossUploader, String recordId, String filePath, UploadCallback uploadCallback) {
        this.uploader = ossUploader;
        this.recordId = recordId;
        this.filePath = filePath;
        this.callback = uploadCallback;
    }


    @Override
    public void onSuccess(final String tag, OssPathModel ossPathModel) {

        // The lookup result is not read here, because putFile later takes the client, bucket and
        // base path from OssConfig.
        OssUploader.submitLogFile(uploader, recordId, filePath, callback);

    }


    @Override
    public void onError(final String tag, final String code, final String message) {
        // With no callback the error is dropped, since there is nothing to report it to.
        if (callback != null) {
            OssUploader.getHandler(uploader).post(new LogFailureNotifier(this, code, message));
        }
    }
}
