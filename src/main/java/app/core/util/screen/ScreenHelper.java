/*
 * Counts started activities to tell foreground from background. onActivityStarted raises the count
 * and onActivityStopped lowers it. Callbacks hear onForeground on the step from 0 to 1 and
 * onBackground on the step from 1 to 0, along with the activity that caused the step. Only these
 * two lifecycle events are used.
 */
package app.core.util.screen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks whether the app is in the foreground (some activity started), telling its callbacks when
 * that changes. The Application registers it.
 */
public class ScreenHelper implements Application.ActivityLifecycleCallbacks {
    private static final ScreenHelper INSTANCE = new ScreenHelper();
    private final List<ScreenCallback> callbacks = new ArrayList<>();
    /**
     * Started minus stopped activities. Going from A to B starts B before stopping A, so the count
     * reads 1, 2, 1 and no background event fires.
     */
    private int started;

    public interface ScreenCallback {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    public static ScreenHelper getInstance() {
        return INSTANCE;
    }

    public void addCallback(ScreenCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ScreenCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            // Iterates over a copy so a callback may add or remove callbacks while being notified.
            for (ScreenCallback callback : new ArrayList<>(callbacks)) {
                callback.onForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            for (ScreenCallback callback : new ArrayList<>(callbacks)) {
                callback.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
