/*
 * Serves each TabItem's fragment as a pager page, in list order, with the count read live from the
 * list.
 */
package com.sellavo.libuikit.layout.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.status.tab.TabItem;

import java.util.List;

/**
 * One page per tab: the tab's fragment.
 */
public class BaseViewPagerAdapter extends FragmentPagerAdapter {
    public List<TabItem> tabs;

    public BaseViewPagerAdapter(FragmentManager fm, List<TabItem> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment stored in the tab; FragmentPagerAdapter asks for it only when none
        // is attached for that position.
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }
}
