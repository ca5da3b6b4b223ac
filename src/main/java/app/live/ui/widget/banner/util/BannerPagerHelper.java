/*
 * Forces a fixed duration on every ViewPager page animation by replacing the pager's private
 * scroller through reflection.
 */
package app.live.ui.widget.banner.util;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Banner pager helper.
 */
public class BannerPagerHelper {

    /**
     * Makes every page change of pager scroll for durationMs, by swapping the pager's scroller.
     */
    public static void setScrollDuration(Context context, ViewPager pager, final int durationMs) {
        try {
            // If the private field cannot be found or written, the exception is printed and the
            // pager keeps its own scroller and speed.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, new Scroller(context, new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // Whatever duration ViewPager asks for is ignored and durationMs is used, so
                    // every scroll the pager starts takes the same time.
                    super.startScroll(startX, startY, dx, dy, durationMs);
                }
            });
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
