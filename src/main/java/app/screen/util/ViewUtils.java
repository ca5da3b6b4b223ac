/*
 * Null-tolerant visibility toggles over any number of views, plus thin text setters that, unlike
 * show and hide, do not check their TextView for null.
 */
package app.screen.util;

import android.view.View;
import android.widget.TextView;

public class ViewUtils {

    /** Null views are skipped: SendGiftDialog passes room banners that only some rooms set. */
    public static void show(View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View... views) {
        for (View view : views) {
            // GONE rather than INVISIBLE, so hidden views give up their layout space.
            if (view != null) view.setVisibility(View.GONE);
        }
    }

    public static void setText(TextView textView, CharSequence text) {
        textView.setText(text);
    }

    public static void setTextColor(TextView textView, int color) {
        textView.setTextColor(color);
    }
}
