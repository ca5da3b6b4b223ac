/*
 * Maps ViewPager positions onto list items, repeating the list loopCount times when loop is on so
 * the pager can keep scrolling forward. Each page is built by a holder from itemFactory, stored on
 * the page's tag under pl_libuikit_banner_item_tag, and bound to the item at the real position.
 * finishUpdate reads viewPager, so setViewPager must come before the pager finishes its first
 * update.
 */
package com.sellavo.libuikit.widget.bannerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.live.ui.widget.banner.adapter.BannerAdapter2;
import app.live.ui.widget.banner.adapter.PageViewFactory;

import com.sellavo.libuikit.R;
import com.sellavo.libuikit.widget.bannerview.view.BannerViewPager;

import java.util.List;

public class BannerAdapter<T> extends PagerAdapter {

    public BannerViewPager viewPager;

    public List<T> data;
    public BannerAdapter2 itemFactory;

    public boolean loop;

    public final int loopCount = 10000;

    public BannerAdapter(BannerAdapter2 itemFactory, List<T> data) {
        this.data = data;
        this.itemFactory = itemFactory;
    }

	public void setLoop(boolean loop) {
        this.loop = loop;
    }

	public void setViewPager(BannerViewPager viewPager) {
        this.viewPager = viewPager;
    }

	/**
	 * Example with loop on and 3 items: getCount is 30000, and position 29999 maps to 29999 % 3 =
	 * 2; with no items every position maps to 0.
	 */
	public int getRealPosition(int position) {
        int realCount = getRealCount();
        if(realCount == 0){
            return 0;
        }
        return position % realCount;
    }
	
	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * After each update the pager is moved off the first or last page to the positions its
     * getFirstItem and getLastItem give, without animation; any exception from that move is
     * swallowed.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        int position = viewPager.getCurrentItem();
        if (position == 0) {
            position = viewPager.getFirstItem();
        } else if (position == getCount() - 1) {
            position = viewPager.getLastItem();
        }
        try {
            viewPager.setCurrentItem(position, false);
        } catch (Exception e) {
            // ignore e
        }
    }

    @Override
    public int getCount() {
        return loop ? getRealCount() * loopCount : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(getRealPosition(position), null, container);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    public int getRealCount() {
        return data == null ? 0 : data.size();
    }
    
    /**
     * instantiateItem always passes a null convertView, so a fresh holder and view are made for
     * each page; items are bound only when the list is non-empty.
     */
    public View getView(int position, View convertView, ViewGroup container) {
        PageViewFactory<T> factory;
        View view = convertView;
        if (convertView == null) {
            factory = (PageViewFactory<T>) itemFactory.createHolder();
            view = factory.createView(container.getContext());
            view.setTag(R.id.pl_libuikit_banner_item_tag, factory);
        } else {
            factory = (PageViewFactory<T>) convertView.getTag(R.id.pl_libuikit_banner_item_tag);
        }
        if (data != null && !data.isEmpty()) {
            factory.bindView(container.getContext(), position, data.get(position));
        }
        return view;
    }

}
