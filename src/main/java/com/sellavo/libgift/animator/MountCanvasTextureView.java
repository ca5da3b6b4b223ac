/*
 * Plays mount animations on a transparent TextureView, drawing its panels from a background thread
 * about every 40 ms. init prepares one MountTexturePanel and keeps it in animators, and play
 * passes a MountsBean to it. resume resumes the panels and starts a RenderThread through the
 * SurfaceListener; pause stops both. The surface callbacks only log, so frames are produced only
 * between resume and pause. The render loop and the clearing methods share one lock, so the list
 * is not emptied mid-frame.
 */
package com.sellavo.libgift.animator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import app.log.LogUtil;
import gift.canvas.BaseTexturePanel;
import gift.canvas.MountTexturePanel;
import gift.canvas.PlaybackListener;

import com.sellavo.libbiz.model.config.GiftJsonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐骑动画
 */
public class MountCanvasTextureView extends TextureView {
    /**
     * This literal equals the one in CanvasTextureView, so the synchronized (TAG) blocks in both
     * views lock the same interned string.
     */
    public static final String TAG = "CanvasTextureView";
    /**
     * Drawn in list order each frame; locked in the render loop and in clearAnimators and reset,
     * not in addAnimator, removeAnimator, pause or resume.
     */
    public List<BaseTexturePanel> animators;
    public SurfaceListener surfaceListener;
    /**
     * Target of play; also a member of animators, so it is drawn by the render loop until cleared.
     */
    public MountTexturePanel player;

    public MountCanvasTextureView(Context context) {
        this(context, null);
    }

    public MountCanvasTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MountCanvasTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 暂停
     */
    public void pause() {
        // Panels are stopped before the render thread is signalled, and stopRender drops the
        // thread so a later resume creates a new one.
        if (animators != null) {
            for (BaseTexturePanel animator : animators) {
                if (animator == null)
                    continue;
                animator.stop();
            }
        }
        if (surfaceListener != null) {
            surfaceListener.stopRender();
        }
    }

    public void resume() {
        // Panels resume first, then startRender starts a thread; a second resume without a pause
        // starts the same thread again, and the resulting IllegalThreadStateException is caught in
        // startRender.
        if (animators != null) {
            for (BaseTexturePanel animator : animators) {
                if (animator == null)
                    continue;
                animator.resume();
            }
        }
        if (surfaceListener != null) {
            surfaceListener.startRender();
        }
    }


    private void init() {
        animators = new ArrayList<>();
        // addAnimator calls prepare on the panel before adding it to the list.
        player = new MountTexturePanel(this);
        addAnimator(player);
        // Non-opaque, so areas the panels leave empty after the per-frame CLEAR show the content
        // behind the view.
        setOpaque(false);
        surfaceListener = new SurfaceListener();
        setSurfaceTextureListener(surfaceListener);
    }


    public void play(GiftJsonModel.MountsBean gift, int count, PlaybackListener listener) {
        player.play(gift, count, listener);
    }

    /**
     * 清除所有播放器列表
     */
    public void clearAnimators() {
        // Releases and removes every panel while holding the frame lock; player still references
        // its panel afterwards, but the render loop no longer draws it.
        synchronized (TAG) {
            if (animators != null && animators.size() > 0) {
                for (BaseTexturePanel animator : animators) {
                    animator.release();
                }
                animators.clear();
            }
        }
    }

    /**
     * reset 同clearAnimators
     */
    public void reset() {
        // Same steps as clearAnimators, under the same lock.
        synchronized (TAG) {
            if (animators != null && animators.size() > 0) {
                for (BaseTexturePanel animator : animators) {
                    animator.release();
                }
                animators.clear();
            }
        }
    }

    private void addAnimator(BaseTexturePanel animator) {
        if (animator == null) {
            return;
        }
        animator.prepare();
        animators.add(animator);
    }

    private void removeAnimator(BaseTexturePanel animator) {
        if (animator == null) {
            return;
        }
        animator.release();
        animators.remove(animator);
    }


    public void onSurfaceDestroyed() {

    }


    /**
     * A Java thread cannot be restarted, so each start of rendering uses a new instance.
     */
    public class RenderThread extends Thread {
        // 用于通知线程退出
        public volatile boolean running = true;

        public RenderThread() {
        }

        /**
         * running ends the loop at its next check, and the interrupt wakes a sleeping thread
         * early.
         */
        public void stopRendering() {
            this.running = false;
            this.interrupt(); // 中断线程
        }

        @Override
        public void run() {
            // Thread.interrupted() clears the flag as it reads it; running, once false, still
            // stops the loop.
            while (running && !Thread.interrupted()) {
                long nextFrameAt = System.currentTimeMillis();
                //大约40毫秒输出一帧
                synchronized (TAG) {
                    Canvas canvas = null;
                    try {
                        //绘制非硬件加速的UI组件  view
                        Rect surfaceRect = new Rect(0, 0, getWidth(), getHeight());
                        // A null canvas means no surface is available and leads to the second
                        // branch.
                        canvas = lockCanvas(surfaceRect);
                        if (canvas != null && animators != null) {
                            // Clearing to transparent each frame removes the previous frame's
                            // pixels before panels draw.
                            canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
                            for (BaseTexturePanel animator : animators) {
                                if (animator == null)
                                    continue;
                                animator.onDraw(canvas);
                            }
                        } else if (canvas == null && animators != null) {
                            // With no canvas, each panel still receives onDraw(null) every tick.
                            for (BaseTexturePanel animator : animators) {
                                if (animator == null)
                                    continue;
                                animator.onDraw(null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even after an exception, so the locked canvas is posted back.
                        unlockCanvasAndPost(canvas);
                    }
                }
                // Targets 40 ms per frame from this frame's start: drawing that takes 10 ms leaves
                // a 30 ms sleep, and drawing that takes 45 ms leaves no sleep, so frames then run
                // back to back.
                nextFrameAt += 40;
                long delayToNextFrame = nextFrameAt - System.currentTimeMillis();
                if (delayToNextFrame > 0) {
                    try {
                        // An interrupt here is logged and swallowed; after stopRendering the loop
                        // test sees running false.
                        Thread.sleep(delayToNextFrame);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }


    /**
     * Holds the render thread that resume and pause start and stop.
     */
    public class SurfaceListener implements TextureView.SurfaceTextureListener {
        public RenderThread renderThread;

        public void startRender() {
            // Reuses the held thread if there is one; otherwise, as after stopRender, builds a new
            // one.
            if (renderThread == null) {
                renderThread = new RenderThread();
            }
            try {
                renderThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void stopRender() {
            if (renderThread != null) {
                renderThread.stopRendering();
                //这个置空是后边的判断用的
                renderThread = null;
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            LogUtil.logWtf(TAG, "onSurfaceTextureAvailable", new Object[0]);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            LogUtil.logWtf(TAG, "onSurfaceTextureSizeChanged", new Object[0]);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            LogUtil.logWtf(TAG, "onSurfaceTextureDestroyed", new Object[0]);
            // Holds the frame lock so onSurfaceDestroyed never overlaps a draw.
            synchronized (TAG) {
                onSurfaceDestroyed();
            }
            // True lets TextureView release the SurfaceTexture after this callback.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    }
}
