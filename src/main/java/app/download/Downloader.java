/*
 * Downloads a URL into a local file and offers file-name and file-system helpers, with an optional
 * background mode. The static downloadFile path opens an HTTP stream with openStream, copies it
 * into a "_"-prefixed temp file through writeStreamToFile, then renames that temp file to the
 * target name. The instance side needs construction first, then init(), which starts the
 * HandlerThread and creates both handlers; only after that can downloadAsync post jobs. Each job
 * runs on the worker thread, asks the DownloadListener, downloads, reports the saved path there,
 * and posts onComplete to the main thread.
 */
package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
    /**
     * Both handlers stay null until init() runs; workHandler runs jobs on downloadThread, and
     * mainHandler delivers onComplete on the main looper.
     */
    public Handler workHandler;
    public Handler mainHandler;
    public HandlerThread downloadThread;

    public Downloader(Context context) {
        // The thread is only created here and started in init(), because a HandlerThread has no
        // Looper to build a Handler on until it is started.
        downloadThread = new HandlerThread("SimpleDownload");

    }


    public static int download(String url, String localPath, String localFilename) {
        return downloadFile(url, localPath, localFilename);
    }


    /**
     * Returns 0 once the temp file is written and renamed, and -1 when the stream cannot be
     * opened, the copy fails or anything throws. localPath is joined by plain concatenation, so it
     * must end with a separator: "/data/dl/" with "a.zip" gives temp "/data/dl/_a.zip" and target
     * "/data/dl/a.zip".
     */
    public static int downloadFile(String url, String localPath, String localFilename) {
        InputStream inputStream = null;
        // download into a "_"-prefixed temp file first, then rename it to the target name
        String localTempFilename = "_" + localFilename;
        String successInfo = "开始下载" + localTempFilename;
        try {
            // Clears a leftover temp file from an earlier attempt before writing a new one.
            deleteFile(localPath + localTempFilename);
            inputStream = openStream(url);
            if (inputStream == null) {
                return -1;
            }
            File tmpfile = writeStreamToFile(localPath, localTempFilename, inputStream);
            if (tmpfile == null) {
                return -1;
            }
            deleteFile(localPath + localFilename);
            tmpfile.renameTo(new File(localPath + localFilename));
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            // writeStreamToFile leaves the input stream open, so it is closed here on every path.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void deleteFile(String pathName) {
        File file = new File(pathName);
        if (file.exists()) {
            file.delete();
        }
    }

    public static String getFileName(final String url) {
        if (url == null) return "";
        int end = url.length();
        int end1 = url.indexOf('?');
        if (end1 == -1) end1 = end;
        int end2 = url.indexOf('#');
        if (end2 == -1) end2 = end;
        int stop = Math.min(end1, end2);
        int begin = url.lastIndexOf('/', stop - 1) + 1;
        return url.substring(begin, stop);
    }

    /**
     * Cuts at the last dot, so "b.tar.gz" gives "b.tar", and a name without a dot is returned
     * whole.
     */
    public static String getFileNameNoExtension(final String url) {
        String fileName = getFileName(url);
        if (TextUtils.isEmpty(fileName)) return fileName;
        int dotPos = fileName.lastIndexOf('.');
        if (dotPos == -1) {
            dotPos = fileName.length();
        }
        return fileName.substring(0, dotPos);
    }

    public static boolean fileExists(String filePath) {
        File f = new File(filePath);
        return f.exists();
    }

    /**
     * Returns null instead of throwing when the URL is malformed or the connection fails; an HTTP
     * error status also lands here, since getInputStream throws for it.
     */
    public static InputStream openStream(String urlStr) {
        InputStream inputStream = null;
        try {
            String requestInfo = "urlStr:" + urlStr;
            URL url = new URL(urlStr);
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestProperty("Referer", "files.example");
            inputStream = httpConn.getInputStream();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }


    /**
     * Returns null if the file could not be created or fully written; the input stream is not
     * closed here.
     */
    public static File writeStreamToFile(String folder, String filename, InputStream inputStream) {
        File file_out = null;
        OutputStream outputStream = null;
        try {
            createDirectory(folder);
            file_out = createFile(folder + filename);
            // createNewFile keeps an existing file, and opening a FileOutputStream truncates it,
            // so the copy starts from an empty file.
            outputStream = new FileOutputStream(file_out);
            byte buffer[] = new byte[4096];
            int len = 0;
            while (-1 != (len = inputStream.read(buffer))) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file_out;
    }

    public static File createFile(String pathName) throws IOException {
        File file = new File(pathName);
        file.createNewFile();
        return file;
    }


    public static File createDirectory(String pathName) {
        File dir = new File(pathName);
        dir.mkdirs();
        return dir;
    }

    /**
     * Deletes subdirectories depth-first and plain files, then f itself; the return value reflects
     * only that last delete. For a plain file listFiles is null, so it is simply deleted.
     */
    public static boolean deleteRecursively(File f) {
        if (f.exists()) {
            File[] delFile = f.listFiles();
            if (delFile != null) {
                for (int i = 0; i < delFile.length; i++) {
                    if (delFile[i].isDirectory()) {
                        deleteRecursively(delFile[i]);
                    } else {
                        delFile[i].delete();
                    }
                }
            }
        }
        return f.delete();
    }

    public void init() {
        downloadThread.start();
        workHandler = new Handler(downloadThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Must follow init(), as workHandler is assigned there. A null or empty filename is replaced
     * by the name taken from the URL.
     */
    public void downloadAsync(final String url, final String path, final String filename, final DownloadListener listener) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // A listener can veto the job on the worker thread before any network work starts.
                if (null != listener && !listener.shouldDownload()) {
                    return;
                }
                String realFileName = "";
                if (TextUtils.isEmpty(filename)) {
                    realFileName = getFileName(url);
                } else {
                    realFileName = filename;
                }
                download(url, path, realFileName);
                String savedInfo = "path+realFilename" + path + realFileName;
                // onFileSaved runs on the worker thread with path plus name, whatever code
                // download returned.
                if (null != listener) {
                    listener.onFileSaved(path + realFileName);
                }
                if (null != listener) {
                    // onComplete is posted to the main looper, so it runs after onFileSaved and on
                    // the UI thread.
                    getMainHandler(Downloader.this).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete();
                        }
                    });
                }
            }
        });
    }

    public static Handler getMainHandler(Downloader downloader) {
        return downloader.mainHandler;
    }

    /**
     * Callbacks with do-nothing defaults that always allow the download; subclasses override only
     * what they need.
     */
    public static class DownloadListener {
        public void onFileSaved(String filePath) {

        }

        public boolean shouldDownload() {
            return true;
        }

        public void onComplete() {

        }
    }
}
