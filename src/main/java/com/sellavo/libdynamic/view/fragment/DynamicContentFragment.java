/*
 * Hosts the posts screen: a ViewPager with a single tab, whose page is a DynamicFragment listing
 * all posts, and a MagicIndicator tab bar bound to that pager. initView builds the title list,
 * finds the pager, sets up the indicator, then attaches the pager adapter. The indicator's title
 * views read titles, and its binding needs viewPager, so both must exist before initMagicIndicator
 * runs. A publish button opens the publish screen, and it is shown only when the current user's
 * userType equals "2".
 */
package com.sellavo.libdynamic.view.fragment;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.router.RouterNavigator;
import app.status.StatusView;
import app.status.tab.TabItem;
import app.user.UserManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sellavo.libbiz.login.UserInfo;
import com.sellavo.libdynamic.R;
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
 * ARouter registers this fragment under the path string, so other modules can look it up without a
 * compile-time reference.
 */
@Route(path = "/dl_libdynamic/dynamic_content_fragment")
public class DynamicContentFragment extends BaseStatusFragment {

    public List<TabItem> pageItems;

    public List<String> titles;
    /**
     * ViewPager
     */
    public ViewPager viewPager;

    public MagicIndicator magicIndicator;

    /**
     * This count is used as the tab count, as the list capacity and as the offscreen page limit,
     * and it must equal the size of titles and pageItems.
     */
    public static final int DEFAULT_PAGE_COUNT = 1;

    /**
     * Updated by onPageSelected, so it always holds the index of the selected page.
     */
    public int currentPage = 0;

    /**
     * The page selected when the pager is first set up.
     */
    public int initialPage = 0;

    public ImageView publishButton;


    @Override
    public void initView(View inflate) {
        titles = new ArrayList<String>();
        // titles is filled before initMagicIndicator, because getTitleView indexes into it.
        titles.add(getActivity().getResources().getString(R.string.dynamic));
        magicIndicator =  inflate.findViewById(R.id.magic_indicator_follow);
        publishButton= inflate.findViewById(R.id.iv_dynamic_publish);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterNavigator.openPublishDynamic();
            }
        });

        // The user info LiveData must already hold a value and userType must be non-null, or the
        // equals call throws NullPointerException.
        UserInfo userInfo = UserManager.getInstance().getUserInfoLiveData().getValue();
        // Only a userType of "2" sees the publish button; every other value hides it.
        if(userInfo.userType.equals("2")){
            publishButton.setVisibility(View.VISIBLE);
        }else {
            publishButton.setVisibility(View.GONE);
        }
        viewPager = inflate.findViewById(R.id.vp_follow);
        pageItems = new ArrayList(DEFAULT_PAGE_COUNT);

        // Arguments 0, 0, "0" become the page's dynamic type, user id and family id.
        pageItems.add(new TabItem(titles.get(0),"",DynamicFragment.newInstance(0,0,"0")));
        // Runs after viewPager is assigned, because ViewPagerHelper.bind inside it links the
        // indicator to that pager.
        initMagicIndicator();
        //设置适配器
        BaseViewPagerAdapter pager_adapter = new BaseViewPagerAdapter(getChildFragmentManager(), pageItems);
        //设置缓存页数量
        viewPager.setOffscreenPageLimit(DEFAULT_PAGE_COUNT);

        // The adapter is set before setCurrentItem, so the initial page index refers to an
        // existing page.
        viewPager.setAdapter(pager_adapter);
        viewPager.setCurrentItem(initialPage);
        // Only onPageSelected does work, keeping currentPage in step with swipes and tab taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns the constant rather than titles.size(), so both must match or
                // getTitleView reads past the list.
                return DEFAULT_PAGE_COUNT;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                // position runs from 0 to getCount minus 1 and indexes titles directly.
                colorTransitionPagerTitleView.setText(titles.get(position));
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.c_646464));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.c_161616));

                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 注意这儿使用 默认的ViewPager 切换更改为适应的切换方式
                       viewPager.setCurrentItem(position);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the line takes the fixed width set below (20dp) rather than the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 20.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                // The line's leading edge accelerates and its trailing edge decelerates with
                // factor 2, so the bar stretches and then shrinks as it moves between tabs.
                indicator.setEndInterpolator(new DecelerateInterpolator(2.f));
                indicator.setColors(getResources().getColor(R.color.c_fe4369));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    @Override
    public int getLayoutId() {
        return R.layout.pl_libdynamic_fragment_content;
    }

    @Override
    public void initData() {

    }

    @Override
    public StatusView createStatusView() {
        // No status view is provided here, so this screen has no loading, empty or error overlay
        // and onRetry has nothing to act on.
        return null;
    }

    @Override
    public void onRetry() {

    }
}
