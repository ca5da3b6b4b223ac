/*
 * Hosts the live section: a ViewPager with Recommend and Hot tabs, a MagicIndicator tab header,
 * and buttons for starting a stream, search and watch history. initView reads a 1-based
 * fragmentIndex argument to pick the first page. The client config's famous_video switch is
 * checked against the app version to decide whether a third Celebrity tab is added. titles,
 * tabCount and the fragment list are all built before initMagicIndicator runs, because the
 * navigator adapter reads titles and tabCount. setCurrentPage works only after initView has
 * created viewPager.
 */
package com.sellavo.liblivebroadcast.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import app.log.LogUtil;
import app.router.RouterNavigator;
import app.screen.util.DeviceUtils2;
import app.screen.util.VersionUtils;
import app.status.StatusView;
import app.status.tab.TabItem;
import app.user.UserManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.liblivebroadcast.R;
import com.sellavo.liblivebroadcast.view.activity.SearchActivity;
import com.sellavo.liblivebroadcast.view.activity.WatchHistoryActivity;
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

/**
 * Introduce:直播
 */
@Route(path = "/dl_liblive/livefragment")
public class LiveFragment extends BaseStatusFragment {

    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public List<String> titles;
    public List<TabItem> fragments;

    /**
     * Static, so every instance shares it; each initView sets it to 2 or 3, and the indicator's
     * page count reads it.
     */
    public static int tabCount = 2;
    /**
     * Updated by the page listener; nothing in this class reads it.
     */
    public int currentPage = 0;
    /**
     * Zero-based page to show first, taken from the 1-based index.
     */
    public int startIndex = 0;

    /**
     * Set by the version check in initView and used to add the third title and fragment.
     */
    public boolean hasCelebrityTab = false;

    @Override
    public void onRetry() {
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
    }

    @Override
    public StatusView createStatusView() {
        // Returns null, so this fragment has no status view.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pl_libbroadcast_fragment_live;
    }

    public void setCurrentPage(int position) {
        // Takes a 1-based position: for example, 2 selects page 1, the Hot tab.
        startIndex = position - 1;
        viewPager.setCurrentItem(startIndex);
    }


    @Override
    public void initView(View rootView) {
        // Defaults to 1 when no argument is given, which opens the first tab.
        int index=1;
        Bundle arguments = getArguments();
        if (arguments != null) {
            LogUtil.logDefault("fragmentIndex"+1);
            index = arguments.getInt("fragmentIndex",1);
        }
        // Turns the 1-based index into a page index: fragmentIndex 3 gives startIndex 2, the
        // Celebrity page.
        startIndex = index - 1;
        LogUtil.logDefault("mIndex"+startIndex);
        //根据版本区间判断是否显示名人榜
        List<ClientConfigModel.DataBean.SwitchBean> switchX = UserManager.getInstance().getClientConfig().getData().getSwitchX();
        // The loop does not stop at a match, so if several famous_video entries exist, the last
        // one decides.
        for (int i = 0; i < switchX.size(); i++) {
            ClientConfigModel.DataBean.SwitchBean switchBean = switchX.get(i);
            if (switchBean.getTag().equals("famous_video")) {
                String startversion = switchBean.getStartversion();
                String endversion = switchBean.getEndversion();
                String version = DeviceUtils2.getVersion(getActivity());
                // compareVersion is treated as returning -1, 0 or 1 for the installed version
                // against each bound.
                int resultStart = VersionUtils.compareVersion(version, startversion);
                int resultEnd = VersionUtils.compareVersion(version, endversion);

                // Shows the tab when the version equals either bound or lies above start and not
                // above end. An end of 0.0.0 means no upper bound once the version is at least
                // start. Example: version 2.3.0 with range 2.0.0 to 3.0.0 gives 1 and -1, so the
                // tab is shown.
                if (resultStart == 0 || resultEnd == 0 || (resultStart == 1 && resultEnd != 1) || (endversion.equals("0.0.0") && resultStart != -1)) {
                    hasCelebrityTab = true;
                    continue;
                } else {
                    // With no Celebrity tab, a requested third page would not exist, so the start
                    // falls back to the first page.
                    if(startIndex==2){
                        startIndex=0;
                    }
                    hasCelebrityTab = false;
                }
            }
        }

        // Title order must match the fragment order below, since both are indexed by the same tab
        // position.
        titles = new ArrayList<>();
        titles.add(getActivity().getResources().getString(R.string.recommend));
        titles.add(getActivity().getResources().getString(R.string.hot));
        if (hasCelebrityTab) {
            titles.add(getActivity().getResources().getString(R.string.celebrity_list));
            tabCount = 3;
        } else {
            tabCount = 2;
        }

        // Starting a stream goes through the router; search and history open activities of this
        // module directly.
        rootView.findViewById(R.id.iv_live_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterNavigator.openStreamStart();
            }
        });

        rootView.findViewById(R.id.iv_live_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.iv_live_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WatchHistoryActivity.class);
                startActivity(intent);
            }
        });


        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator_live);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_live);

        // The capacity is only a size hint; the list holds 2 or 3 tabs depending on
        // hasCelebrityTab.
        fragments = new ArrayList<TabItem>(tabCount);
        fragments.add(new TabItem(titles.get(0), "", NewRecommendFragment.newInstance()));
        fragments.add(new TabItem(titles.get(1), "", HotFragment.newInstance()));
        if (hasCelebrityTab) {
            fragments.add(new TabItem(titles.get(2), "", CelebrityFragment.newInstance()));
        }

        // Runs after titles and tabCount are final, because the navigator adapter reads them.
        initMagicIndicator();
        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(),fragments);
        // Keeps one page on each side of the current one alive when not shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        // Set after the adapter so the page index is within the adapter's range.
        viewPager.setCurrentItem(startIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //顶部设置
    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Sets the scroll pivot of the title strip to 0.65.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Must equal the number of titles, or getTitleView would index past the list.
                return tabCount;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.c_646464));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.c_161616));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects its page; the indicator then follows through the
                        // binding below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below, whatever the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.c_fe4369));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so the line and the title scaling track page scrolls.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

}
