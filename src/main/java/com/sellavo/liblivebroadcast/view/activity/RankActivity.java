/*
 * Builds a two-page ViewPager with one PopularityRankFragment for the popularity key and one for
 * the contribute key, and ties two header views to it. Tapping a header jumps to its page, and
 * each page change marks only the matching header as selected. Of the six constants, this activity
 * reads only the two fragment keys.
 */
package com.sellavo.liblivebroadcast.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.status.tab.TabItem;

import com.sellavo.liblivebroadcast.R;
import com.sellavo.liblivebroadcast.view.fragment.PopularityRankFragment;
import com.sellavo.libuikit.Base.BaseActivity;
import com.sellavo.libuikit.layout.viewpager.BaseViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rank screen: the popularity and the contribution rank, each with an hour and a day tab.
 */
public class RankActivity extends BaseActivity {
    /**
     * Passed to PopularityRankFragment.newInstance to choose which rank that page shows.
     */
    public static final String popularityFragmentKey = "popularity";
    public static final String contributeFragmentKey = "contribute";
    /**
     * The four type strings pair each rank with an hour or a day period; none of them is read in
     * this file.
     */
    public static final String popularityHourType = "popularity_hour";
    public static final String popularityDayType = "popularity_day";
    public static final String contributeHourType = "contribute_hour";
    public static final String contributeDayType = "contribute_day";

    public ViewPager viewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libbroadcast_activity_rank);
        setToolbarTitle(getString(R.string.rank_list));
        List<TabItem> pages = new ArrayList<>();
        // Page order matters: index 0 is popularity and index 1 is contribution. The header clicks
        // and onPageSelected both rely on these indexes.
        pages.add(new TabItem(getString(R.string.popularity_rank), PopularityRankFragment.newInstance(popularityFragmentKey)));
        pages.add(new TabItem(getString(R.string.contribute_rank), PopularityRankFragment.newInstance(contributeFragmentKey)));
        viewPager = findViewById(R.id.vp_rank);
        viewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), pages));
        View popularity = findViewById(R.id.tv_rank_popularity), contribute = findViewById(R.id.tv_rank_contribute);
        // Each header moves the pager to its fixed index; setting the page that is already showing
        // changes nothing.
        popularity.setOnClickListener(v -> viewPager.setCurrentItem(0));
        contribute.setOnClickListener(v -> viewPager.setCurrentItem(1));
        // The pager opens on page 0 without calling onPageSelected, so the first header is
        // selected by hand.
        popularity.setSelected(true);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Both headers are updated on every change, so exactly one stays selected.
                popularity.setSelected(position == 0);
                contribute.setSelected(position == 1);
            }
        });
    }
}
