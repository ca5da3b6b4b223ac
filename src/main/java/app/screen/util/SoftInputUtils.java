/*
 * Hides or shows the soft keyboard for whichever view currently has focus in an activity's window.
 * Both methods return quietly for a null or finishing activity, a missing window or focused view,
 * or an unavailable input method manager. They catch and print any Throwable, so neither throws to
 * the caller.
 */
package app.screen.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public final class SoftInputUtils {

    public static void hideSoftInput(Activity activity) {
        try {
            if (activity == null || activity.isFinishing())
                return;
            Window window = activity.getWindow();
            if (window == null)
                return;
            // The focused view supplies the window token, so with no focus nothing is hidden.
            View view = window.getCurrentFocus();
            if (view == null)
                return;
            InputMethodManager im = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null && im.isActive()) {
                im.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }catch (Throwable tr){
            tr.printStackTrace();
        }
    }

    public static void showSoftInput(Activity activity) {
        try {
            if (activity == null || activity.isFinishing())
                return;
            InputMethodManager im = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The isActive check runs before the focus lookup here; when it reports false, no show
            // request is sent.
            if (im == null || !im.isActive())
                return;
            Window window = activity.getWindow();
            if (window == null)
                return;
            View view = window.getCurrentFocus();
            if (view == null)
                return;
            // showSoftInput requests the keyboard for the focused view, so calling this while the
            // keyboard is already up leaves it shown.
            im.showSoftInput(view, 0);
        }catch (Throwable tr){
            tr.printStackTrace();
        }
    }
}
