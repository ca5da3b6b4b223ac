/*
 * Shows a two-tab ranking screen with an hour tab and a day tab. Both pages are
 * PopularityRankHourFragment instances. The "rankType" argument decides whether they get the
 * popularity or the contribution type constants from RankActivity: any value other than
 * popularityFragmentKey gives contribution. initIndicator builds clip-style titles over a rounded
 * white pill indicator and binds the strip to the pager.
 */
package com.sellavo.liblivebroadcast.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.status.tab.TabItem;

import com.sellavo.liblivebroadcast.R;
import com.sellavo.liblivebroadcast.view.activity.RankActivity;
import com.sellavo.libuikit.Base.BaseFragment;
import com.sellavo.libuikit.layout.viewpager.BaseViewPagerAdapter;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class PopularityRankFragment extends BaseFragment {

    /**
     * Fixes the number of tabs; the titles list, the pages list, the navigator's getCount and the
     * offscreen limit all assume exactly two.
     */
    public static final int PAGE_COUNT = 2;

    public List<TabItem> pages;

    public List<String> titles;

    public int currentIndex = 0;
    public ViewPager viewPager;
    public MagicIndicator magicIndicator;

    @Override
    public int getLayoutId() {
        return R.layout.pl_libbroadcast_fragment_popularity_rank;
    }

    /**
     * The type is stored under "rankType", and initView compares it with
     * RankActivity.popularityFragmentKey to pick which type constants the two pages get.
     */
    public static PopularityRankFragment newInstance(String type) {
        PopularityRankFragment fragment = new PopularityRankFragment();
        Bundle args = new Bundle();
        args.putString("rankType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        titles = new ArrayList<>();
        // Index 0 is the hour title and index 1 the day title, the same order the pages are added
        // in below.
        titles.add(getActivity().getResources().getString(R.string.rank_hour));
        titles.add(getActivity().getResources().getString(R.string.rank_day));
        magicIndicator = rootView.findViewById(R.id.magic_indicator_popularity_rank);
        viewPager = rootView.findViewById(R.id.vp_popularity_rank);
        pages = new ArrayList<>(PAGE_COUNT);
        // A match gives the popularity hour and day types; any other value gives the contribution
        // hour and day types.
        if(getArguments().getString("rankType").equals(RankActivity.popularityFragmentKey)){
            pages.add(new TabItem(titles.get(0), PopularityRankHourFragment.newInstance(RankActivity.popularityHourType)));
            pages.add(new TabItem(titles.get(1), PopularityRankHourFragment.newInstance(RankActivity.popularityDayType)));
        }else{
            pages.add(new TabItem(titles.get(0), PopularityRankHourFragment.newInstance(RankActivity.contributeHourType)));
            pages.add(new TabItem(titles.get(1), PopularityRankHourFragment.newInstance(RankActivity.contributeDayType)));
        }
        initIndicator();
        BaseViewPagerAdapter  adapter = new BaseViewPagerAdapter(getChildFragmentManager(), pages);
        // PAGE_COUNT - 1 = 1, so with two pages the off-screen one is always kept alive while the
        // other is shown.
        viewPager.setOffscreenPageLimit(PAGE_COUNT - 1);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
    }

    private void initIndicator() {
        magicIndicator.setBackgroundResource(R.drawable.pl_libbroadcast_rank_title_bg);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return PAGE_COUNT;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                titleView.setText(titles.get(index));
                // Text is white; as the pager scrolls, ClipPagerTitleView draws the part of the
                // title under the moving indicator in c_fe4369, so the selected title reads pink
                // on the white pill.
                titleView.setTextColor(getResources().getColor(R.color.white));
                titleView.setClipColor(getResources().getColor(R.color.c_fe4369));
                // Only the second tab gets extra padding: 20dp on the left and 20dp plus 4 raw
                // pixels on the right. At density 2 this is 40px left and 44px right.
                if(index == 1){
                    int padding = UIUtil.dip2px(context, 20);
                    titleView.setPadding(padding, 0,padding + 4,0);
                }
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; ViewPagerHelper then moves the
                        // indicator to match.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The pill fills the 32dp item height minus 1dp at top and bottom. At density 2
                // that is 64 - 2*2 = 60px high with radius 30px, so the ends are fully round, and
                // the 1dp y offset lifts it off the bottom edge.
                float itemTextHeight = context.getResources().getDimension(R.dimen.dp_32);
                float lineMargin = UIUtil.dip2px(context,1);
                indicator.setLineHeight(itemTextHeight - lineMargin * 2);
                indicator.setRoundRadius((itemTextHeight - lineMargin * 2) / 2);
                indicator.setYOffset(lineMargin);
                indicator.setColors(getResources().getColor(R.color.white));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
