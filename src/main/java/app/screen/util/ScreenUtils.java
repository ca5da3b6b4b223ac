/*
 * Screen helpers that forward size and density queries to DeviceUtils and DensityUtils, inflate
 * layouts through LayoutInflater and shorten display text.
 */
package app.screen.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return DeviceUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DeviceUtils.getScreenHeight(context);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static View inflate(Context context, int layoutId) {
        return inflate(context, layoutId, null, false);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot);
    }

    /**
     * Keeps the first max characters and marks the cut with "...".
     */
    public static String truncate(String text, int max) {
        // With max 5, "abcdefgh" becomes "abcde...", eight characters in all. A null text, or one
        // of at most max characters, comes back unchanged.
        return text == null || text.length() <= max ? text : text.substring(0, max) + "...";
    }
}
