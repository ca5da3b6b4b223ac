package app.screen.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public final class ColorResolver {


    /**
     * Resolves the color for the given color string.
     *
     * @param context:      A Context used to read the default color
     * @param colorString:  hex or named color string.
     * @param defaultColor: color default color
     * @return resolved color, or the default color if the string is invalid.
     */
    public static int resolveColor(final Context context, final String colorString, @ColorRes final int defaultColor) {
        // Empty or invalid strings, and any string Color.parseColor rejects, resolve to the
        // defaultColor resource. Hex values may be #RRGGBB or #AARRGGBB.
        int colorValue;
        final String colorHexStr = ColorUtils.validOrEmpty(colorString);
        if (TextUtils.isEmpty(colorHexStr)) {
            colorValue = ContextCompat.getColor(context, defaultColor);
        } else {
            try {
                colorValue = Color.parseColor(colorHexStr);
            } catch (Throwable e) {
                e.printStackTrace();
                colorValue = ContextCompat.getColor(context, defaultColor);
            }
        }

        return colorValue;
    }
}
