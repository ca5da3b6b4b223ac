/*
 * Builds a looping BannerView over three strings, with a TextView page factory, and checks through
 * its BannerViewPager how backward paging and a tap are reported.
 */
package com.sellavo.libuikit.widget.bannerview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.live.ui.widget.banner.adapter.BannerAdapter2;
import app.live.ui.widget.banner.adapter.PageViewFactory;

import com.sellavo.libuikit.widget.bannerview.view.BannerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    /** A looping banner opens on its first item, wraps backwards, and a tap reports the item shown. */
    @Test
    public void loopingBannerWrapsAndReportsTappedItem() {
        BannerView<String> banner = new BannerView<>(RuntimeEnvironment.getApplication());
        banner.setCanLoop(true);
        banner.setData(new BannerAdapter2<PageViewFactory<String>>() {
            @Override
            public PageViewFactory<String> createHolder() {
                return new PageViewFactory<String>() {
                    // The factory keeps the view it created, so bindView can set the item's text
                    // on that same view.
                    TextView view;

                    @Override
                    public View createView(Context context) {
                        return view = new TextView(context);
                    }

                    @Override
                    public void bindView(Context context, int position, String data) {
                        view.setText(data);
                    }
                };
            }
        }, Arrays.asList("a", "b", "c"));
        final int[] tapped = {-1};
        banner.setOnItemClickListener(position -> tapped[0] = position);
        BannerViewPager pager = banner.getViewPager();
        // A new looping banner reports the first item, index 0.
        assertEquals(0, banner.getCurrentItem());

        // Stepping back one page from the first item, without smooth scrolling, wraps to the last
        // of a, b, c, so the index becomes 2.
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);
        pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A down and an up at the same point 50 ms apart make a tap. The listener receives the
        // data index 2 of the item shown.
        pager.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(2, banner.getCurrentItem());
        assertEquals(2, tapped[0]);
    }
}
