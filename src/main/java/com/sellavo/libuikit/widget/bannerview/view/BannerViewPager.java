/*
 * Keeps the pager and its BannerAdapter on one loop setting: setAdapter and setCanLoop push it to
 * the adapter and reposition the page, and getRealItem maps pager pages back to data positions
 * through the adapter. canScroll switches all touch handling off. getFirstItem and getLastItem
 * need an adapter set.
 */
package com.sellavo.libuikit.widget.bannerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import app.live.ui.widget.banner.listener.ItemClickListener;

import com.sellavo.libuikit.widget.bannerview.adapter.BannerAdapter;

/**
 * Pager of a BannerAdapter. When looping, it starts at page realCount (the first item) so that
 * both directions can be swiped; a tap reports the item's position in the data.
 */
public class BannerViewPager extends ViewPager {
    public BannerAdapter adapter;
    public boolean canLoop = true;
    public boolean canScroll = true;
    public ItemClickListener onItemClickListener;
    public float downX;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BannerAdapter adapter, boolean canLoop) {
        this.adapter = adapter;
        this.canLoop = canLoop;
        // The adapter gets its loop mode and pager before super.setAdapter, so it is configured
        // before the pager first queries it.
        adapter.setLoop(canLoop);
        adapter.setViewPager(this);
        super.setAdapter(adapter);
        // No smooth scroll; looping with 3 items lands on page 3, the first item.
        setCurrentItem(getFirstItem(), false);
    }

    @Override
    public BannerAdapter getAdapter() {
        return adapter;
    }

    public int getFirstItem() {
        return canLoop ? adapter.getRealCount() : 0;
    }

    public int getLastItem() {
        // Last data index whatever the loop mode: 3 items give 2.
        return adapter.getRealCount() - 1;
    }

    public int getRealItem() {
        // With no adapter there is no mapping, so 0 is reported.
        return adapter != null ? adapter.getRealPosition(getCurrentItem()) : 0;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (adapter == null) {
            return;
        }
        // The data position is read under the old mode and restored under the new one: item 1 of 3
        // becomes page 4 when looping, page 1 when not.
        int item = getRealItem();
        adapter.setLoop(canLoop);
        adapter.notifyDataSetChanged();
        setCurrentItem(getFirstItem() + item, false);
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off the pager never intercepts, so children keep the touches.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            // No click is reported while scrolling is off either.
            return false;
        }
        if (onItemClickListener != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
            } else if (ev.getAction() == MotionEvent.ACTION_UP
                    && Math.abs(ev.getX() - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                onItemClickListener.onItemClick(getRealItem());
            }
        }
        // The event still reaches ViewPager, so taps also feed its drag tracking.
        return super.onTouchEvent(ev);
    }
}
