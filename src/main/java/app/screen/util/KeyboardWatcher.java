/*
 * Global-layout listener that reports soft-keyboard show and hide transitions for one activity.
 * The constructor caches the screen and status-bar heights from DeviceUtils. Each layout pass
 * compares the visible frame with the cached screen height and calls the listener only when the
 * shown state flips. The caller registers the instance on a view tree observer and sets a
 * listener.
 */
package app.screen.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * 键盘监视者
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public int heightOffset;
    public Activity activity;
    public Listener listener;
    public boolean keyboardShown;
    public int screenHeight;

    public KeyboardWatcher(Activity activity) {
        // A null or finishing activity leaves activity unset, so every later onGlobalLayout
        // returns at once.
        if (activity == null || activity.isFinishing())
            return;
        this.activity = activity;
        screenHeight = DeviceUtils.getScreenHeight(activity.getApplicationContext());
        heightOffset = DeviceUtils.getStatusBarHeight(activity.getApplicationContext());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        if (activity == null || activity.isFinishing())
            return;
        final Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int prev = keyboardShown ? 1 : 0;
        // diff is the screen height outside the visible frame, and more than a third counts as
        // keyboard. Example: a 2400 px screen with a 1300 px frame gives diff 1100, which exceeds
        // 800, so the keyboard is shown with reported height 1100 − heightOffset.
        int diff = screenHeight - (r.bottom - r.top);
        int cur = diff > screenHeight / 3 ? 1 : 0;

        // XOR of the old and new states is nonzero only on a change, so repeated layouts in the
        // same state fire no further callbacks.
        if ((prev ^ cur) != 0) {
            keyboardShown = cur == 1;
            if (keyboardShown && listener != null) {
                listener.onKeyboardShown(diff - heightOffset);
            } else if (!keyboardShown && listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    public interface Listener {
        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }
}
