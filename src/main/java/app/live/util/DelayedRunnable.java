/*
 * Posts itself to the main thread through ThreadUtils after removing any pending post, so a new
 * schedule replaces the old one; runNow and non-positive delays run immediately on the calling
 * thread.
 */
package app.live.util;

/**
 * function: 延迟任务
 **/
public abstract class DelayedRunnable implements Runnable {

    public final void postDelayed(long delayMillis) {
        cancel();
        ThreadUtils.postToMainDelayed(this, delayMillis);
    }

    public final void runNow() {
        cancel();
        run();
    }

    public final void cancel() {
        ThreadUtils.removeCallbacks(this);
    }

    public final void postOrRun(long delayMillis) {
        if (delayMillis > 0) {
            postDelayed(delayMillis);
        } else {
            runNow();
        }
    }
}
