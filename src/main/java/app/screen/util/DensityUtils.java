package app.screen.util;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to whole pixels, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        return (int) DeviceUtils.dpToPx(context, dp);
    }
}
