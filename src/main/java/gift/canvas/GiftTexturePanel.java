/*
 * Plays queued room gifts as PNG frame sequences drawn on a canvas. play() enqueues a gift, and
 * the TaskQueue hands it to handleMessage when idle. handleMessage finds the frames directory,
 * requests a download if it is missing, takes the scale mode from the gift config and calls
 * startPlay, which returns true to keep the queue busy. Each onDraw call then decodes and draws
 * one frame until the sequence has played speed times, or keeps polling for missing frames for up
 * to 3 seconds. It then posts onGiftEnd on the main looper and calls reset(), which dispatches the
 * next queued gift.
 */
package gift.canvas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.log.LogUtil;
import app.user.UserManager;

import com.sellavo.libbiz.model.config.GiftJsonModel;
import com.sellavo.libbiz.model.im.RoomGift;

import java.io.File;

public class GiftTexturePanel extends BaseTexturePanel implements MessageHandler<RoomGift> {

    public final static String TAG = "CanvasTexturePanel";

    public TaskQueue<RoomGift> queue;

    public File[] frameFiles;

    public Matrix frameMatrix;

    /**
     * Chooses the layout in computeMatrix: values 1 to 4 draw, and any other value, including the
     * 0 set by reset and stop, draws nothing.
     */
    public int scaleMode;

    /**
     * Number of full passes through the frames before the gift ends.
     */
    public int speed = 1;

    public String label;

    /**
     * Counts frames drawn since the start and is never wrapped: frameAt wraps it, and isFinished
     * divides it by the frame count.
     */
    public int frameIndex;

    public boolean paused;

    public Paint paint;

    public PlaybackListener listener;

    public RoomGift currentGift;

    /**
     * Set only when a listener is present. With no listener it keeps its old value, usually 0, so
     * the wait for missing frames ends at the first finished check.
     */
    public long startTime = 0;

    public Handler mainHandler;

    /**
     * True while playback has started without frames and onDraw should keep looking for them.
     */
    public boolean emptyPending = false;

    public GiftTexturePanel(@NonNull View textureView) {
        super(textureView);
        queue = new TaskQueue<>(this);
        mainHandler = new Handler(Looper.getMainLooper());
        paint = new Paint();
    }

    public static PlaybackListener getListener(GiftTexturePanel panel) {
        return panel.listener;
    }

    @Override
    public void prepare() {

    }

    private Bitmap decodeFrame(File bitmapFile) {
        if (bitmapFile == null) return null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 takes two bytes per pixel and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        return BitmapFactory.decodeFile(bitmapFile.getAbsolutePath(), options);
    }

    // Finished once all frames have been shown "speed" times
    private boolean isFinished() {
        // Example: 10 frames at speed 2 give frameIndex 0..19, loopCount 0 or 1, so 20 frames are
        // drawn. Being paused, or having no frames, also counts as finished.
        if (frameFiles == null || frameFiles.length == 0 || paused) return true;
        int loopCount = frameIndex / frameFiles.length;
        if (loopCount < speed) {
            return false;
        }
        return true;
    }

    private void reset() {
        frameFiles = null;
        scaleMode = 0;
        currentGift = null;
        // Dispatching pulls the next queued gift. If none is left, it clears the queue's busy
        // flag, so the next play() starts at once.
        queue.dispatch();
    }

    @Override
    public void stop() {
        // Pending gifts are dropped, but busy stays set. Because paused makes isFinished true, the
        // next onDraw ends the current gift, after any running wait for missing frames, and its
        // reset dispatches on the emptied queue.
        paused = true;
        frameFiles = null;
        scaleMode = 0;
        queue.clear();
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void release() {

    }

    public void play(RoomGift gift, int speed, PlaybackListener listener) {
        // listener and speed are fields, so each call also changes them for gifts already waiting
        // in the queue.
        if (gift == null || TextUtils.isEmpty(gift.getExtra().getGiftid())) return;
        this.listener = listener;
        this.speed = speed;
        queue.enqueue(new QueueItem<>(gift));
    }

    /**
     * Returns true on every path, including when there are no frames. handleMessage passes this
     * back, so the queue stays busy until onDraw finishes and reset dispatches again.
     */
    private boolean startPlay(File[] files, int scaleMode, String label, RoomGift roomGift) {
        if (files == null || files.length == 0) {
            emptyPending = true;
        }
        LogUtil.logWtf("startPlay Thread id", Thread.currentThread().getId()+"", new Object[]{});
        this.scaleMode = scaleMode;
        this.frameFiles = files;
        this.frameMatrix = null;
        this.frameIndex = 0;
        this.label = label;
        this.currentGift = roomGift;

        if (listener != null) {
            startTime = System.currentTimeMillis();
            final PlaybackListener startListener = listener;
            // The start callback runs on the main looper, whichever thread handleMessage runs on.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    startListener.onGiftStart(roomGift);
                }
            });
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Each call draws at most one frame. frameIndex advances before decoding, so a frame that
        // fails to decode is skipped rather than retried.
        if (!isFinished()) {
                LogUtil.logWtf(TAG, "onDraw computeScrollOffset", new Object[0]);
                File frameFile = frameAt(frameIndex);

                LogUtil.logWtf(TAG, "giftId currIndex:" + frameIndex, new Object[0]);
                ++frameIndex;
                Bitmap frameBitmap = decodeFrame(frameFile);
                if (frameBitmap != null) {
                    drawFrame(canvas, frameBitmap);
                }

        } else {
            // Frames were missing: give them up to 3 seconds before finishing
            if (emptyPending && System.currentTimeMillis() - startTime < 3000) {
                if (!paused && currentGift != null) {
                    // The directory is listed again on every draw call during the wait. Once
                    // frames appear, playback restarts at frame 0 with the scale mode already set.
                    File[] files = loadFrames(currentGift.getExtra().getGiftid());
                    if (files != null && files.length != 0) {
                        frameFiles = files;
                        frameIndex = 0;
                        emptyPending = false;
                    }
                }
                return;
            }
            // Reached when the passes are done, the wait has run out, or nothing is playing. With
            // nothing playing, currentGift is null, so no end callback is posted, but reset still
            // dispatches whatever is queued.
            emptyPending = false;
            startTime = 0;
            if (listener != null && currentGift != null) {
                // The id is read before reset clears currentGift.
                String giftId = currentGift.getExtra().getGiftid();
                final PlaybackListener endListener = listener;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        endListener.onGiftEnd(giftId);
                    }
                });
            }
            reset();

        }

    }

    private void drawFrame(Canvas canvas, Bitmap bitmap) {
        if (canvas == null || bitmap == null) return;
        // The matrix is built from the first decoded frame and reused for the rest, so every frame
        // is placed as if it had that size. startPlay clears it for each new gift.
        if (frameMatrix == null) {
            frameMatrix = computeMatrix(bitmap, scaleMode);
        }
        if (frameMatrix != null) {
            canvas.drawBitmap(bitmap, frameMatrix, paint);
        }
    }

    /**
     * Example with a 1080x1920 view and a 720x720 frame. Modes 1 to 3 scale to the view width
     * (s=1.5, height 1080): mode 1 keeps it at the top, mode 2 centres it (y=420) and mode 3 puts
     * it at the bottom (y=840). Mode 4 fills the view and crops evenly: the frame ratio 1 exceeds
     * 0.5625, so s=1920/720≈2.67, giving width 1920 and x=(1080-1920)/2=-420.
     */
    private Matrix computeMatrix(Bitmap bitmap, int scaleMode) {
        Matrix matrix = new Matrix();
        int viewWidth = getViewWidth();
        int bitmapWidth = bitmap.getWidth();
        int viewHeight = getViewHeight();
        int bitmapHeight = bitmap.getHeight();
        float viewRatio = (float) viewWidth / (float) viewHeight;
        float bitmapRatio = (float) bitmapWidth / (float) bitmapHeight;
        switch (scaleMode) {
            case 1:
                float s1 = (float) viewWidth / (float) bitmapWidth;
                matrix.postScale(s1, s1);
                matrix.postTranslate((int) ((float) viewWidth - s1 * (float) bitmapWidth) / 2, 0);
                break;
            case 2:
                float s2 = (float) viewWidth / (float) bitmapWidth;
                matrix.postScale(s2, s2);
                int offsetX2 = (int) ((float) viewWidth - s2 * (float) bitmapWidth) / 2;
                int offsetY2 = (int) ((float) viewHeight - s2 * (float) bitmapHeight) / 2;
                matrix.postTranslate(offsetX2, offsetY2);
                break;
            case 3:
                float s3 = (float) viewWidth / (float) bitmapWidth;
                matrix.postScale(s3, s3);
                int offsetX3 = (int) ((float) viewWidth - s3 * (float) bitmapWidth) / 2;
                int offsetY3 = (int) ((float) viewHeight - s3 * (float) bitmapHeight);
                matrix.postTranslate(offsetX3, offsetY3);
                break;
            case 4:
                float s4;
                if (bitmapRatio > viewRatio) {
                    s4 = (float) viewHeight / (float) bitmapHeight;
                } else {
                    s4 = (float) viewWidth / (float) bitmapWidth;
                }

                int offsetX4 = (int) ((float) viewWidth - s4 * (float) bitmapWidth);
                int offsetY4 = (int) ((float) viewHeight - s4 * (float) bitmapHeight);
                matrix.postScale(s4, s4);
                matrix.postTranslate(offsetX4 / 2, offsetY4 / 2);
                break;
            default:
                matrix = null;
                break;
        }

        return matrix;
    }

    /**
     * Wraps the running index onto the array, e.g. index 23 with 10 frames gives frame 3. The
     * added length only matters for an index below zero.
     */
    private File frameAt(int index) {
        if (frameFiles != null && frameFiles.length != 0) {
            int length = frameFiles.length;
            int temp = index % length;
            if (temp < 0) {
                temp += length;
            }

            return frameFiles[temp];
        } else {
            return null;
        }
    }

    @Override
    public boolean handleMessage(QueueItem<RoomGift> message) {

        if (message == null) return false;
        RoomGift roomGift = message.value;
        LogUtil.logWtf("Debug1", "roomGift" + roomGift.getExtra().getName(), new Object[0]);
        if (roomGift == null || TextUtils.isEmpty(roomGift.getExtra().getGiftid())) return false;
        LogUtil.logWtf(TAG, "handleMessage gift_name: " + roomGift.getExtra().getName(), new Object[0]);
        try {
            File[] frameFiles = loadFrames(roomGift.getExtra().getGiftid());
            // Missing frames still start playback: the download is requested, and onDraw waits up
            // to 3 seconds for the directory to fill.
            if (frameFiles == null) {
                emptyPending = true;
                UserManager.getInstance().getGiftResourceManager().downloadGift(roomGift.getExtra().getAnimation(), roomGift.getExtra().getType());
            } else {
                emptyPending = false;
            }

            GiftJsonModel.GiftsBean gift = UserManager.getInstance().getGiftResourceManager().findGiftById(roomGift.getExtra().getGiftid());
            // A gift missing from the config uses mode 2, scaled to the view width and centred
            // vertically.
            int position = gift != null ? gift.getPosition() : 2;
            
            return startPlay(frameFiles, position, "", roomGift);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private File[] loadFrames(String giftId) {
        // Each gift's frames live in the directory the resource manager returns for its id.
        File directory = new File(UserManager.getInstance().getGiftResourceManager().getGiftPath(giftId));
        return listFrameFiles(directory);
    }

}
