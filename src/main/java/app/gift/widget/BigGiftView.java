/*
 * Plays full-width frame-sequence gift animations one after another on a SurfaceView. enqueue adds
 * a path to a queue and posts MSG_PLAY, and the handler polls a path only when nothing is playing.
 * playFile resolves that path to a directory of frames, sizes the SurfaceView from the first frame
 * and starts GifLoader. Each loader finish, empty frame list or missing path posts
 * MSG_NEXT_OR_HIDE, which plays the next path or hides the container once the queue is empty. The
 * playing flag is shared between the handler and the loader listener.
 */
package app.gift.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.gift.animation.GifLoader;
import app.gift.listener.GiftPlayCallback;
import app.log.LogUtil;

import com.sellavo.libgift.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import app.user.UserManager;

/**
 * 大礼物展示view
 */
public class BigGiftView {

    public static final int MSG_PLAY = 4097;
    public static final int MSG_NEXT_OR_HIDE = 100;
    public static final int MSG_NEXT = 101;

    public final FrameLayout container;
    public final Context context;
    public final SurfaceView surfaceView;
    public final TextView userNameText;
    public final LinearLayout gifBackground;
    public final ImageView userLevelImage;
    public final RelativeLayout userLevelBackground;
    public final ImageView giftImage;
    public final TextView userLevelText;

    /**
     * Set true only in the loader's onStart and cleared only by MSG_NEXT_OR_HIDE, so an enqueue
     * during playback just queues the path until the current one finishes.
     */
    public boolean playing = false;
    public String currentPath;
    /**
     * Created lazily by the first enqueue; the handler branches treat null as nothing to play.
     */
    public LinkedBlockingQueue<String> pathQueue;
    /**
     * Overwritten on every enqueue, so events for all paths still queued go to the latest callback
     * given.
     */
    public GiftPlayCallback callback;

    public BigGiftView(Context context, FrameLayout container){
        this.context = context;
        this.container = container;
        View root = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.pl_libgift_layout_middle_gift_show, null, false);
        this.container.removeAllViews();
        this.container.addView(root);

        giftImage = root.findViewById(R.id.iv_big_gift);
        surfaceView = root.findViewById(R.id.sv_big_gift);
        userNameText = root.findViewById(R.id.tv_user_name);
        gifBackground = root.findViewById(R.id.ll_show_gif_bg);
        userLevelImage = root.findViewById(R.id.iv_user_level);
        userLevelBackground = root.findViewById(R.id.rl_ulevel_bg);
        userLevelText = root.findViewById(R.id.tv_ulevel);
        this.container.setVisibility(View.VISIBLE);
        // Places the surface above its window, so the animation draws over the other views in the
        // container.
        surfaceView.setZOrderOnTop(true);
    }

    /**
     * Created with no Looper, so it runs on the thread that constructs this object; playFile and
     * the loader listener post back here.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAY:
                    if (playing) {
                        return;
                    }
                    if (pathQueue != null) {
                        String path = pathQueue.poll();
                        if (path != null) {
                            playFile(path);
                        }
                    }
                    break;

                // Unlike MSG_PLAY, polls and plays without checking playing.
                case MSG_NEXT:
                    if (pathQueue != null) {
                        String path = pathQueue.poll();
                        if (path != null) {
                            playFile(path);
                        }
                    }
                    break;

                // Chains playback: each finish or error posts this, draining the queue one path
                // per message.
                case MSG_NEXT_OR_HIDE:
                    if (pathQueue != null) {
                        String nextPath = pathQueue.poll();
                        if (nextPath != null) {
                            playFile(nextPath);
                        } else {
                            playing = false;
                            container.setVisibility(View.GONE);
                        }
                    } else {
                        // With no queue yet, playing is cleared but the container stays visible.
                        playing = false;
                    }

                    break;
                default:
                    break;
            }
        }
    };

    public void enqueue(String path, GiftPlayCallback callback){
        this.callback = callback;
        if (pathQueue == null) {
            pathQueue = new LinkedBlockingQueue<>();
        }
        pathQueue.add(path);
        // MSG_PLAY does nothing while playing, so the new path waits for the MSG_NEXT_OR_HIDE
        // posted after the current run.
        handler.sendEmptyMessage(MSG_PLAY);
    }

    private void playFile(String path) {
        // The incoming value goes through the gift resource manager; every check below uses the
        // returned path.
        path = UserManager.getInstance().getGiftResourceManager().getGiftPath(path);
        final File f = new File(path);
        // Sizing runs only for an existing path; the path is read as a directory of frame images.
        if(f.exists() && surfaceView != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Sample size 1 with bounds-only decoding reads the frame's true width and height
            // without allocating a bitmap.
            opts.inSampleSize = 1;
            opts.inJustDecodeBounds = true;
            final List<String> pfs = listFrames(f);
            // An existing plain file or empty directory yields no frames: report the error and
            // move on; the return skips the play branch below.
            if (pfs.isEmpty()) {
                if (callback != null) {
                    callback.onError();
                }
                handler.sendEmptyMessage(MSG_NEXT_OR_HIDE);
                return;
            }
            // Only the first listed frame is measured; its size sets the aspect ratio for the
            // whole sequence.
            BitmapFactory.decodeFile(pfs.get(0), opts);
            int originalW = opts.outWidth;
            int originalH = opts.outHeight;

            // 自适应屏宽
            int finalW = getScreenWidth(context.getApplicationContext());
            // Height keeps the frame's aspect at screen width; with a 1080 px screen and a
            // 750x1334 frame, 1080/750 = 1.44, 1.44*1334 = 1920.96, cast to 1920.
            int finalH = (int)(((float)finalW)/originalW  * originalH);

            // surfaceView 的宽高比与 gif 图片的宽高比一致
            ViewGroup.LayoutParams lps = surfaceView.getLayoutParams();
            lps.width = finalW;
            lps.height = finalH;
            surfaceView.setLayoutParams(lps);
        }

        // A missing file posts MSG_NEXT_OR_HIDE, so any remaining paths still play.
        if (!f.exists()) {
            if (callback != null) {
                callback.onError();
            }
            handler.sendEmptyMessage(MSG_NEXT_OR_HIDE);
        } else {
            // Shown again because MSG_NEXT_OR_HIDE may have set it GONE after an earlier run.
            container.setVisibility(View.VISIBLE);
            // Frames are drawn 40 ms apart, about 25 per second.
            GifLoader.GifLoadBuilder builder = new GifLoader.GifLoadBuilder(surfaceView)
                    .setCacheSize(8)
                    .setFrameInterval(40)
                    .setThreadCount(4)
                    .setListener(
                    new GifLoader.GifLoadListener() {

                        @Override
                        public void onStart() {
                            // playing turns true only here, once the loader starts, not when
                            // playFile is called.
                            playing = true;
                            if (callback != null) {
                                callback.onStart();
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (callback != null) {
                                callback.onFinish();
                            }
                            // Hands control back to the handler to play the next queued path or
                            // hide.
                            handler.sendEmptyMessage(MSG_NEXT_OR_HIDE);
                        }
                    });
            builder.setLoop(false).setPlayCount(2).build().play(f);
        }
    }

    /**
     * Returns absolute paths of the directory's entries in listFiles order; null, missing or
     * non-directory input gives an empty list after a log line.
     */
    private List<String> listFrames(File parent) {
        List<String> fileList = new ArrayList<>();
        if (parent != null) {
            if (parent.exists() && parent.isDirectory()) {
                for (File f : parent.listFiles()) {
                    fileList.add(f.getAbsolutePath());
                }
            } else {
                if (parent.exists()) {
                    LogUtil.logWtf("Kestrel", "file isn't a directory", new Object[0]);
                } else {
                    LogUtil.logWtf("Kestrel", "file doesn't exists", new Object[0]);
                }
            }
        } else {
            LogUtil.logWtf("Kestrel", "file is null", new Object[0]);
        }
        return fileList;
    }

    // 从Context中获取屏宽
    public static int getScreenWidth(Context context) {
        // Width in pixels of the default display in its current orientation.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

}
