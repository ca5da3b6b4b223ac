/*
 * Plays frame images from a directory, or a single file, on a SurfaceView. play sorts the files,
 * and one new thread then runs the rounds. It keeps decodes queued on a fixed pool, draws each
 * bitmap scaled to the canvas, and sleeps between frames. The loader keeps a reference to the
 * builder, so builder changes made after build still take effect. onStart and onFinish are posted
 * to the main thread, and onFinish is sent however the play ends.
 */
package app.gift.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 帧动画播放：plays a directory of frame images, one file per frame in name order, on a SurfaceView.
 * Up to cacheSize frames are decoded ahead by threadCount threads; each frame shows for frameInterval ms.
 */
public class GifLoader {

    public interface GifLoadListener {
        void onStart();

        void onFinish();
    }

    public static class GifLoadBuilder {
        private final SurfaceView surfaceView;
        /**
         * The setter clamps this to at least 1, so the queue always holds a frame when the loop
         * polls it.
         */
        private int cacheSize = 1;
        /**
         * Milliseconds slept after each frame is drawn. Waiting and drawing add to it, so 40
         * allows at most 25 frames per second.
         */
        private int frameInterval = 40;
        private int threadCount = 1;
        /**
         * Ignored when loop is true. A value of 0 or less plays no frame, yet onStart and onFinish
         * are still sent.
         */
        private int playCount = 1;
        private boolean loop;
        private GifLoadListener listener;

        public GifLoadBuilder(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
        }

        public GifLoadBuilder setCacheSize(int cacheSize) {
            this.cacheSize = Math.max(1, cacheSize);
            return this;
        }

        public GifLoadBuilder setFrameInterval(int frameInterval) {
            this.frameInterval = frameInterval;
            return this;
        }

        public GifLoadBuilder setThreadCount(int threadCount) {
            this.threadCount = Math.max(1, threadCount);
            return this;
        }

        public GifLoadBuilder setListener(GifLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public GifLoadBuilder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public GifLoadBuilder setPlayCount(int playCount) {
            this.playCount = playCount;
            return this;
        }

        public GifLoader build() {
            return new GifLoader(this);
        }
    }

    private final GifLoadBuilder options;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private GifLoader(GifLoadBuilder options) {
        this.options = options;
    }

    /**
     * Plays the frames of the directory playCount times (or until the process ends when looping), then
     * reports onFinish on the main thread.
     */
    public void play(File directory) {
        // Sorting by path puts frames in file-name order, so 001.png comes before 010.png. Names
        // without zero padding sort as text, so 10.png comes before 2.png.
        final File[] frames = directory.isDirectory() ? directory.listFiles() : new File[]{directory};
        Arrays.sort(frames);
        new Thread(() -> {
            notifyListener(true);
            ExecutorService decoders = Executors.newFixedThreadPool(options.threadCount);
            try {
                // With loop set this condition never fails, so only an exception or an interrupt
                // ends the play.
                for (int round = 0; options.loop || round < options.playCount; round++) {
                    // A fresh queue each round restarts decoding at frame 0.
                    ArrayDeque<Future<Bitmap>> ahead = new ArrayDeque<>();
                    int next = 0;
                    for (int i = 0; i < frames.length; i++) {
                        // Tops up the queue before each draw. With cacheSize 3, the first pass
                        // submits frames 0 to 2, and each later pass adds one frame as one is
                        // drawn, until no frames are left.
                        while (next < frames.length && ahead.size() < options.cacheSize) {
                            final String path = frames[next++].getPath();
                            ahead.add(decoders.submit(() -> BitmapFactory.decodeFile(path)));
                        }
                        // get() blocks until the oldest decode finishes, which keeps frames in
                        // order even with several decode threads. A decode that throws makes get()
                        // throw and ends the play.
                        drawFrame(ahead.poll().get());
                        Thread.sleep(options.frameInterval);
                    }
                }
            } catch (Exception ignored) {
                // An interrupted or failed decode ends the play early.
            } finally {
                // shutdownNow interrupts any pending decodes so no pool thread outlives the play.
                // onFinish follows on every exit, normal or not.
                decoders.shutdownNow();
                notifyListener(false);
            }
        }, "GifLoader").start();
    }

    private void drawFrame(Bitmap frame) {
        // A null bitmap, as BitmapFactory returns for a file it cannot decode, is skipped, but the
        // frame's sleep still happens.
        if (frame == null) {
            return;
        }
        SurfaceHolder holder = options.surfaceView.getHolder();
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            // Clears to transparent first so frames with alpha do not pile up on the previous one.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // A null source rect draws the whole bitmap stretched to fill the canvas, without
            // keeping its aspect ratio.
            canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            holder.unlockCanvasAndPost(canvas);
        }
        // Each bitmap is drawn only once, so its pixels are released right after it is posted.
        frame.recycle();
    }

    private void notifyListener(boolean start) {
        final GifLoadListener listener = options.listener;
        if (listener != null) {
            // Posted so listeners may touch views. onStart is queued before any frame is drawn but
            // may run after drawing has begun.
            mainHandler.post(() -> {
                if (start) {
                    listener.onStart();
                } else {
                    listener.onFinish();
                }
            });
        }
    }
}
