/*
 * Runs downloads on one shared background thread, strictly in enqueue order. enqueue wraps each
 * request in a task. If the target already exists and overwrite is off, run reports it as done
 * without a network call. Otherwise it streams the response into a .tmp file beside the target and
 * renames it once the stream ends. Success reports onComplete and then onFinish(true); a failure
 * reports onError and then onFinish(false).
 */
package app.lib.core.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files one at a time on a background thread, reporting start, progress and the outcome to the
 * request's listener (on that thread).
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    /**
     * A single thread makes requests run one after another, in the order they were enqueued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static DownloadManager getInstance() {
        return instance;
    }

    public void enqueue(DownloadRequest request) {
        DownloadTask task = new DownloadTask(request);
        executor.execute(task::run);
    }

    public interface DownloadListener {
        void onStart(@NonNull DownloadTask task);

        void onProgress(@NonNull DownloadTask task, long max, long current);

        void onFinish(@NonNull DownloadTask task, boolean isSuccess);

        void onCancel(@NonNull DownloadTask task);

        void onComplete(@NonNull DownloadTask task);

        void onError(@NonNull DownloadTask task, int status, String errorMsg, @Nullable Throwable error);
    }

    public static class DownloadRequest {
        /**
         * dirPath and fileName together name the target file; fileName plus .tmp is the file
         * written during the download.
         */
        final String url, dirPath, fileName;
        /**
         * When false, an existing target file counts as already downloaded, and no request is
         * made.
         */
        final boolean overwrite;
        final DownloadListener listener;

        public DownloadRequest(String url, String dirPath, String fileName, boolean overwrite, DownloadListener listener) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
            this.overwrite = overwrite;
            this.listener = listener;
        }
    }

    /** Where a download goes. */
    public static class DownloadFile {
        final String dirPath;

        DownloadFile(String dirPath) {
            this.dirPath = dirPath;
        }

        public String getDirPath() {
            return dirPath;
        }
    }

    public static class DownloadTask {
        final DownloadRequest request;
        final DownloadFile file;

        DownloadTask(DownloadRequest request) {
            this.request = request;
            this.file = new DownloadFile(request.dirPath);
        }

        public DownloadFile getFile() {
            return file;
        }

        void run() {
            DownloadListener listener = request.listener;
            File target = new File(request.dirPath, request.fileName);
            // In this case onStart and onProgress are skipped, so listeners see only onComplete
            // and then onFinish(true).
            if (target.exists() && !request.overwrite) {
                listener.onComplete(this);
                listener.onFinish(this, true);
                return;
            }
            listener.onStart(this);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.url).openConnection();
                // Any status other than 200 counts as an error, including other 2xx codes and
                // redirects the connection does not follow. The status code and message go to
                // onError.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    listener.onError(this, connection.getResponseCode(), connection.getResponseMessage(), null);
                    listener.onFinish(this, false);
                    return;
                }
                // getContentLengthLong returns -1 when the server sends no length.
                long max = connection.getContentLengthLong(), current = 0;
                // Creates the directory if needed. If that fails, opening the output stream throws
                // and the catch reports it.
                new File(request.dirPath).mkdirs();
                // Writing under a temporary name means a half-written file is never seen by the
                // exists check of a later request for the same target.
                File temp = new File(request.dirPath, request.fileName + ".tmp");
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        // With no length, max tracks current, so after 16384 bytes both report
                        // 16384. With a length of 100000, the same point reports 100000 and 16384.
                        listener.onProgress(this, max > 0 ? max : current, current);
                    }
                }
                // renameTo returns false rather than throwing, so this turns a failed rename into
                // an exception that the catch reports.
                if (!temp.renameTo(target)) throw new java.io.IOException("cannot write " + target);
                listener.onComplete(this);
                listener.onFinish(this, true);
            } catch (Exception e) {
                // Status -1 marks failures that have no HTTP status, such as I/O errors or a
                // failed rename.
                listener.onError(this, -1, e.getMessage(), e);
                listener.onFinish(this, false);
            } finally {
                // Runs on every exit from the try, including the early return after a non-200
                // status.
                if (connection != null) connection.disconnect();
            }
        }
    }
}
