/*
 * Hosts a two-tab pager (followed live rooms and dynamics) under a MagicIndicator tab strip, plus
 * a button that opens the ranking. initView builds the titles and tab items first, then
 * initIndicator wires the strip to the pager, and only then is the pager adapter set. As the user
 * pages, the page listener stores the current tab in selectedPosition. The base-class hooks for
 * retry, data loading and the status view are left empty.
 */
package com.sellavo.libfollow.view.fragment;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.router.RouterNavigator;
import app.status.StatusView;
import app.status.tab.TabItem;

import com.sellavo.libdynamic.view.fragment.DynamicFragment;
import com.sellavo.libfollow.R;
import com.sellavo.libuikit.Base.BaseStatusFragment;
import com.sellavo.libuikit.layout.ScaleTransitionPagerTitleView;
import com.sellavo.libuikit.layout.viewpager.BaseViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

@Route(path = "/dl_libfollow/followfragment")
public class FollowFragment extends BaseStatusFragment {

    public ViewPager viewPager;
    /**
     * Drives both the indicator's tab count and the initial list capacity. It must match the
     * number of titles and TabItems added, or getTitleView would index past the end of titles.
     */
    public static final int PAGE_COUNT = 2;
    public List<TabItem> fragments;
    public MagicIndicator magicIndicator;
    public List<String> titles;
    /**
     * Updated only by the page listener. initialPosition is read once, by setCurrentItem in
     * initView, so it must be set before initView runs to take effect.
     */
    public int selectedPosition = 0;
    public int initialPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.pl_libfollow_fragment_follow;
    }

    @Override
    public void initView(View view) {
        titles = new ArrayList<>();
        // Title order must match the fragment order below, because titles.get(0) labels the live
        // tab and titles.get(1) labels the dynamic tab.
        titles.add(getActivity().getResources().getString(R.string.live));
        titles.add(getActivity().getResources().getString(R.string.dynamic));
        view.findViewById(R.id.iv_follow_raking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterNavigator.openRank();
            }
        });
        magicIndicator = view.findViewById(R.id.magic_indicator_follow);
        viewPager = view.findViewById(R.id.vp_follow);
        fragments = new ArrayList<>(PAGE_COUNT);
        fragments.add(new TabItem(titles.get(0), "", LiveFollowFragment.newInstance()));
        fragments.add(new TabItem(titles.get(1), "", DynamicFragment.newInstance(1, 0,"0")));
        initIndicator();

        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragments);
        // With a limit of 1 and only two pages, both pages stay within the retained range, so
        // switching tabs does not destroy either one.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        // This comes after setAdapter; without an adapter the pager has no items to select.
        viewPager.setCurrentItem(initialPosition);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Sets the horizontal pivot the strip uses when it scrolls toward the selected title.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return PAGE_COUNT;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the line use the fixed 20dp width set below instead of the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // Giving the line's two ends different interpolators makes it stretch and then
                // settle as it moves between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.c_fe4369));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.c_646464));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.c_161616));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final so this listener can capture it. Tapping a title switches
                        // the page, and the bound indicator follows.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the strip track the pager's swipes and page selections, so both stay in
        // step whichever one the user touches.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initData() {

    }

    @Override
    public StatusView createStatusView() {
        return null;
    }
}
