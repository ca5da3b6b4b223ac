/*
 * Keeps the indicator dots in step with the pager: every callback is first forwarded to the
 * optional pageListener, and on selection the dot at the selected index gets selectedRes while all
 * other dots get normalRes. pointViews is the list BannerView owns and refills, so the dots shown
 * are always the current ones.
 */
package com.sellavo.libuikit.widget.bannerview.listener;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class BannerPointPageChangeListener implements ViewPager.OnPageChangeListener {

    public List<ImageView> pointViews;
    public int selectedRes;
    public int normalRes;

    public ViewPager.OnPageChangeListener pageListener;

    public BannerPointPageChangeListener(List<ImageView> pointViews,
                                         int selectedRes,
                                         int normalRes) {
        this.pointViews = pointViews;
        this.selectedRes = selectedRes;
        this.normalRes = normalRes;
    }

    public void setPageListener(ViewPager.OnPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null)
            pageListener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
        if (pageListener != null)
            pageListener.onPageScrolled(position, arg1, arg2);
    }

    @Override
    public void onPageSelected(int position) {
        if (pageListener != null)
            pageListener.onPageSelected(position);
        // position is compared with list indices directly, so a position outside 0 to size-1
        // leaves every dot in the normal image.
        for (int i = 0; i < pointViews.size(); i++) {
            if (i != position)
                pointViews.get(i).setImageResource(normalRes);
            else
                pointViews.get(position).setImageResource(selectedRes);
        }
    }
}
