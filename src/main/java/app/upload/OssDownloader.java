/*
 * Downloads an object from object storage into a local file. downloadFile takes the client and
 * bucket from OssSessionManager, lets the DownloadCallback veto the transfer, and sends an
 * asynchronous get whose result goes to OssCompletedHandler. The handler copies the response
 * stream to localPath on the SDK's callback thread. It reports start, success or failure by
 * posting to a Handler bound to the main looper, so DownloadCallback methods run on the main
 * thread. The singleton's one Handler is shared by all downloads.
 */
package app.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OssDownloader {
    public static volatile OssDownloader instance;
    /**
     * Bound to the main looper, so every posted notification runs on the UI thread in the order it
     * was posted.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Every method has an empty default, so a caller overrides only the events it needs.
     */
    public static class DownloadCallback {
        public void onStart() {
        }

        public void onSuccess(String localPath) {
        }

        public void onFailure() {
        }

        /**
         * Consulted once in downloadFile before the request is sent. Returning false stops the
         * download without any callback at all.
         */
        public boolean shouldDownload() {
            return true;
        }
    }

    // Writes the downloaded object to the local path and reports back on the main thread
    private static class OssCompletedHandler implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
        private final DownloadCallback callback;
        private final OssDownloader downloader;
        private final String localPath;

        private class NotifyStartRunnable implements Runnable {
            private final OssCompletedHandler completedHandler;

            public NotifyStartRunnable(OssCompletedHandler completedHandler) {
                this.completedHandler = completedHandler;
            }

            @Override
            public void run() {
                // Each notify runnable checks for null because downloadFile accepts a null
                // callback and still downloads.
                DownloadCallback callback = this.completedHandler.callback;
                if (callback != null) {
                    callback.onStart();
                }
            }
        }

        private class NotifySuccessRunnable implements Runnable {
            private final OssCompletedHandler completedHandler;

            public NotifySuccessRunnable(OssCompletedHandler completedHandler) {
                this.completedHandler = completedHandler;
            }

            @Override
            public void run() {
                OssCompletedHandler ossCompletedHandler = this.completedHandler;
                DownloadCallback callback = ossCompletedHandler.callback;
                if (callback != null) {
                    callback.onSuccess(ossCompletedHandler.localPath);
                }
            }
        }

        private class NotifyFailureRunnable implements Runnable {
            private final OssCompletedHandler completedHandler;

            public NotifyFailureRunnable(OssCompletedHandler completedHandler) {
                this.completedHandler = completedHandler;
            }

            @Override
            public void run() {
                DownloadCallback callback = this.completedHandler.callback;
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }

        public OssCompletedHandler(OssDownloader downloader, DownloadCallback callback, String localPath) {
            this.downloader = downloader;
            this.callback = callback;
            this.localPath = localPath;
        }

        @Override
        public void onSuccess(GetObjectRequest request, GetObjectResult result) {
            // onStart is posted only once the response has arrived, and the main thread may run it
            // while the copy below is still in progress.
            downloader.handler.post(new NotifyStartRunnable(this));
            int count = 0;
            FileOutputStream fos = null;
            InputStream inputStream = null;
            byte[] buffer = new byte[2048];
            try {
                inputStream = result.getObjectContent();
                File file = new File(this.localPath);
                // If the parent directory does not exist, creating the file throws IOException,
                // which takes the failure path.
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Opening without append truncates an existing file, so a new download fully
                // replaces earlier content.
                fos = new FileOutputStream(file);
                while (true) {
                    // read returns -1 at end of stream. Any other value is the number of bytes to
                    // write from the buffer, up to 2048.
                    int read = inputStream.read(buffer);
                    count = read;
                    if (read == -1) {
                        break;
                    }
                    fos.write(buffer, 0, count);
                }
                // Close failures after the flush are only printed, and success is still reported.
                fos.flush();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (IOException e3) {
                // On a read or write error both streams are closed, and failure is posted. The
                // method then returns, so success is never posted. Bytes already written remain in
                // the file.
                e3.printStackTrace();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
                this.downloader.handler.post(new NotifyFailureRunnable(this));
                return;
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e7) {
                        e7.printStackTrace();
                    }
                }
                throw th;
            }
            // Reached only when the try block completes normally.
            this.downloader.handler.post(new NotifySuccessRunnable(this));
        }

        @Override
        public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // Failure is posted before the exception details are looked at, so the callback does
            // not wait on them.
            downloader.handler.post(new NotifyFailureRunnable(this));
            String info;
            if (clientException != null) {
                info = "OssDownload--err:" + clientException.getMessage();
                // Only the client exception's stack trace is printed.
                clientException.printStackTrace();
            }
            if (serviceException != null) {
                info = "OssDownload--ErrorCode--" + serviceException.getErrorCode();
                info = "OssDownload--RequestId--" + serviceException.getRequestId();
                info = "OssDownload--HostId--" + serviceException.getHostId();
                info = "OssDownload--RawMessage--" + serviceException.getRawMessage();
            }
        }
    }

    /**
     * Lazily creates the shared downloader with the same double-checked locking as OssConfig.
     */
    public static OssDownloader getInstance() {
        if (instance == null) {
            synchronized (OssDownloader.class) {
                if (instance == null) {
                    instance = new OssDownloader();
                }
            }
        }
        return instance;
    }

    public void download(Context context, String cacheDir, String localPath, String objectKey, DownloadCallback callback) {
        // The context and cacheDir arguments are not passed on; only objectKey, localPath and
        // callback reach downloadFile.
        downloadFile(objectKey, localPath, callback);
    }

    public void downloadFile(String objectKey, String localPath, DownloadCallback callback) {
        OSSClient client = OssSessionManager.getInstance().getOssClient();
        // With no client the method returns without calling any callback.
        if (client != null) {
            // A null callback means download anyway. For example, a callback whose shouldDownload
            // returns false returns here, and no request is made.
            if (!(callback == null || callback.shouldDownload())) {
                return;
            }
            // The bucket is read from OssSessionManager at request time, so it follows whatever
            // session was set up last.
            GetObjectRequest get = new GetObjectRequest(OssSessionManager.getInstance().getBucket(), objectKey);
            get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
                @Override
                public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                    int progress = currentSize < 0 ? -1 : currentSize == 0 ? 0 : 1;
                    if (currentSize == totalSize) {
                        String message = "onProgress--currentSize" + currentSize + ",totalSize--" + totalSize;
                    }
                }
            });
            // Returns at once; OssCompletedHandler is invoked later on the SDK's thread.
            client.asyncGetObject(get, new OssCompletedHandler(this, callback, localPath));
        }
    }
}
