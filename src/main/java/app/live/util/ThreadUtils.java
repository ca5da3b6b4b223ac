/*
 * Gives static access to a main-thread Handler and to one lazily started background HandlerThread
 * with its Handler. Every worker call goes through getWorkerHandler, which starts the thread under
 * the class lock on first use. stopThread quits it, dropping queued work, and installs a fresh
 * unstarted thread so the next worker call starts one again. The post helpers ignore null
 * runnables.
 */
package app.live.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler workerHandler;
    public static HandlerThread handlerThread = new HandlerThread("handlehread");

    /**
     * Together with handlerThread and workerHandler, this is changed only under the
     * ThreadUtils.class lock.
     */
    public static boolean started = false;

    public static final Handler getWorkerHandler() {
        startThread();
        return workerHandler;
    }

    public static final Handler getMainHandler() {
        return mainHandler;
    }

    public static final void startThread(){
        synchronized (ThreadUtils.class){
            if(!started){
                handlerThread.start();
                workerHandler = new Handler(handlerThread.getLooper());
                started = true;
            }
        }
    }

    public static final void stopThread(){
        synchronized (ThreadUtils.class) {
            if (started) {
                handlerThread.quit();
                // A Java thread can be started only once, so a new HandlerThread replaces the quit
                // one.
                handlerThread = new HandlerThread("handlehread");
                workerHandler = null;
                started = false;
            }
        }
    }

    public static final void postToWorker(Runnable runnable){
        if(runnable == null) return;
        getWorkerHandler().post(runnable);

    }

    /**
     * 判断是否为主线程，如果是，则直接运行；如果不是，则将其加入到主线程的消息队列中
     */
    public static final void runOnMainThread(Runnable run) {
        if(run == null) return;
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // The same looper means the caller is already on the main thread, so run executes
            // before this method returns.
            run.run();
        } else {
            getMainHandler().post(run);
        }
    }

    public static final void postToWorkerDelayed(Runnable runnable, long delayTime){
        if(runnable == null) return;
        // delayTime is in milliseconds, as for Handler.postDelayed.
        getWorkerHandler().postDelayed(runnable, delayTime);
    }

    /**
     * 将Runnable加入到主线程的消息队列中，并指定该消息在该队列中的执行时机
     */
    public static final void postToMainDelayed(Runnable run, long delayTime){
        if(run == null) return;
        getMainHandler().postDelayed(run, delayTime);
    }

    /**
     * 将一个待执行的消息移除出消息队列
     */
    public static final void removeCallbacks(Runnable run){
        if(run == null) return;
        getMainHandler().removeCallbacks(run);
        // Getting the worker handler here starts the worker thread if it is stopped.
        getWorkerHandler().removeCallbacks(run);
    }
}
