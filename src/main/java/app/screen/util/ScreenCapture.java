/*
 * Takes a screenshot of the whole screen through the MediaProjection API and saves it as a JPEG
 * under savePath. requestCapture checks storage permission, then asks the user for capture
 * consent. The host activity must pass its result to onActivityResult, which keeps the consent,
 * creates the projection and mirrors the screen into an ImageReader through a virtual display.
 * After 1.5 s a background thread saves the latest frame, posts the path to the listener on the
 * handler's thread and releases the projection. setCallback must run first, because the listener
 * is called without a null check.
 */
package app.screen.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 截屏
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ScreenCapture {

    public interface OnScreenshotListener{
        void onScreenshot(Bitmap b, String path);
    }

    /**
     * Called on the handler's thread with a null bitmap and the path of the saved file.
     */
    public OnScreenshotListener callback;

    public int captureRequestCode;
    /**
     * Request code for the storage permission dialog, kept apart from captureRequestCode, which is
     * used for the consent screen.
     */
    public final int permissionRequestCode = 7777;

    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;

    public ImageReader imageReader;
    public VirtualDisplay virtualDisplay;

    /**
     * Bound to the looper of the thread that builds this object, so construction needs a thread
     * with a Looper, normally the main one. Delayed saves and listener calls run on that thread.
     */
    public Handler handler = new Handler();

    /**
     * Consent data from the system dialog, kept so a projection can be created again without
     * asking, until release clears it.
     */
    public Intent projectionIntent;
    public int    resultCode;

    public int    width;
    public int    height;
    public int    densityDpi;
    public String savePath;

    public Thread captureThread;

    public String tag = "ScreenCapture";

    public ScreenCapture(MediaProjectionManager mediaProjectionManager,int width, int height,int densityDpi, String path,  int captureRequestCode) {
        projectionManager  = mediaProjectionManager;
        this.width         = width;
        this.height        = height;
        this.densityDpi    = densityDpi;
        this.savePath      = path;
        this.captureRequestCode= captureRequestCode;
    }

    public static class ScreenCaptureFactory{
        public Application application;
        public  ScreenCaptureFactory(Application application){
            this.application = application;
        }
        public ScreenCapture createCapture(int captureRequestCode){
            MediaProjectionManager projectionManager = (MediaProjectionManager) application.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            // Size and density are read from the default display once, at creation. savePath ends
            // with a separator so a file name can be appended directly.
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int densityDpi = metrics.densityDpi;
            String savePath = application.getApplicationContext().getExternalFilesDir(null) + File.separator;

            return new ScreenCapture(projectionManager, windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight(), densityDpi, savePath,captureRequestCode);
        }
    }

    private void createProjection() {
        mediaProjection = projectionManager.getMediaProjection(resultCode, projectionIntent);
    }

    private void setupVirtualDisplay() {
        String virtualDisplayName="ScreenCapture";
        if(imageReader==null){
            // The reader is created once and reused for later captures. It holds up to two
            // RGBA_8888 frames at the size given to the constructor.
            imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        }
        String message = "Setting up a VirtualDisplay: "
                + imageReader.getWidth() + "x" + imageReader.getHeight()
                + " (" + densityDpi + ")";
        // AUTO_MIRROR makes the virtual display show the screen's content, and its frames are
        // delivered into the reader's surface.
        virtualDisplay = mediaProjection.createVirtualDisplay(virtualDisplayName, width, height, densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(), null, null);
    }

    private void saveScreenshotAsync() {
        captureThread = new Thread() {
            public void run() {
                Date date = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                // The file is named to the second and has no extension, so two saves within the
                // same second write the same file.
                final String path = savePath + "screenshot" + format.format(date);
                // acquireLatestImage returns null if no frame has arrived yet. The thread then
                // ends without saving, calling the listener or releasing the projection.
                Image image = imageReader.acquireLatestImage();

                if (image == null) {
                    return;
                }

                int width = image.getWidth();
                int height = image.getHeight();
                final Image.Plane[] planes = image.getPlanes();
                final ByteBuffer buffer = planes[0].getBuffer();
                int pixelStride = planes[0].getPixelStride();
                int rowStride = planes[0].getRowStride();
                // Rows may be longer than the visible width. With width 1080, pixelStride 4 and
                // rowStride 4352, rowPadding is 32 bytes, so the bitmap is made 1080 + 8 = 1088
                // pixels wide to match the buffer, then cropped back to 1080.
                int rowPadding = rowStride - pixelStride * width;
                // create bitmap
                Bitmap bmp = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                bmp.copyPixelsFromBuffer(buffer);
                bmp = Bitmap.createBitmap(bmp, 0, 0, width, height);
                // Closing the image returns its slot to the reader once the pixels have been
                // copied.
                image.close();
                if (bmp != null) {
                    FileOutputStream fos = null;
                    try {
                        File file = new File(path);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        fos = new FileOutputStream(file);
                        bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // callback is read only when this runs on the handler's thread, so
                                // it must still be set at that point.
                                callback.onScreenshot(null, path);
                            }
                        });
                        ;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.flush();
                                fos.close();
                                // Runs on the capture thread, and only when the output stream was
                                // opened.
                                release();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        };
        captureThread.start();
    }

    private void release() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (captureThread!=null&&!captureThread.isInterrupted()) {
            captureThread.interrupt();
        }

        // Clearing the consent sends the next requestCapture back to the system dialog.
        resultCode = 0;
        projectionIntent=null;
    }

    /**
	 * 截图
	 * 已有投影时直接复用；保存过授权结果时重新创建投影；否则申请录屏授权
	 */
    public void requestCapture(Activity sFrom) {
		if (sFrom == null) return;
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(sFrom, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permission is requested first, up to Android 12 (from 13 it is never granted,
        // and the app's own folder needs none). The result arrives under permissionRequestCode
        // 7777, and the caller must call requestCapture again afterwards.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(sFrom, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
        } else
        {
            // These reuse paths set up the display and schedule the save as onActivityResult does.
            if (mediaProjection != null) {
                setupVirtualDisplay();
                handler.postDelayed(this::saveScreenshotAsync, 1500);
            }
            else{
                // Reached when the projection was stopped but consent data remains; after release
                // has cleared both, the user is asked again.
                if(resultCode != 0 && projectionIntent != null){
                    createProjection();
                    setupVirtualDisplay();
                    handler.postDelayed(this::saveScreenshotAsync, 1500);
                }else {
                    // The result comes back through the activity's onActivityResult, which must be
                    // forwarded here with the same request code.
                    sFrom.startActivityForResult(projectionManager.createScreenCaptureIntent(),
                            captureRequestCode);
                }
            }
        }
    }

    public void stop() {
        this.release();
    }

    public void onActivityResult(int inRequestCode, int inResultCode, Intent inData) {
        // Other request codes and a cancelled dialog are ignored, and any earlier consent is left
        // as it was.
        if (inRequestCode != captureRequestCode){
            return;
        }
        if (inResultCode != Activity.RESULT_OK){
            return;
        }
        this.resultCode = inResultCode;
        this.projectionIntent = inData;

        createProjection();
        setupVirtualDisplay();

        // The delay gives the virtual display time to deliver a frame before the save thread reads
        // the latest one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                saveScreenshotAsync();
            }
        },1500);
    }

    public void setCallback(OnScreenshotListener callback) {
        this.callback     = callback;
    }

    /**
     * Unlike stop(), this also drops the listener, and the save still waiting to run.
     */
    public void dispose() {
        this.release();
        handler.removeCallbacksAndMessages(null);
        callback = null;
    }
}
