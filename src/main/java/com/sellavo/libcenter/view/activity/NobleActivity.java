/*
 * Shows a five-page pager titled from the all, pending_payment, deliver_goods, receiving_goods and
 * evaluate strings, under an evenly spread title strip with a short underline. initViews fills
 * titles and pages in the same order, then initIndicator builds the strip from titles and
 * pageCount and binds it to the pager. Each page holds its own FansFragment instance. The starting
 * page comes from the "type" extra, and currentPage records each later selection.
 */
package com.sellavo.libcenter.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.status.tab.TabItem;

import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.fragment.FansFragment;
import com.sellavo.libuikit.Base.BaseActivity;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class NobleActivity extends BaseActivity {

    private MagicIndicator indicator ;
    private ViewPager viewPager ;
    private List<String> titles ;
    private int currentPage = 0 ;
    /**
     * The page to open first; a missing "type" extra gives 0, the first page.
     */
    private int initialType = 0 ;
    private List<TabItem> pages ;

    /**
     * Sets getCount, so titles and pages must each hold at least pageCount entries or
     * getTitleView's titles.get(index) fails.
     */
    public static final int pageCount  = 5 ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        setContentView(R.layout.pl_libcenter_acitivity_noble);
        setToolbarTitle(getString(R.string.my_order));
        initialType = getIntent().getIntExtra("type", 0);
        initViews() ;
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the five titles across the full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                // The strip switches each title between these two colors as the selected page
                // changes.
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.c_636363));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.c_fe4369));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below rather than the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // dip2px converts dp to pixels with rounding: at density 3.0 the 2dp height
                // becomes 6 pixels and the 20dp width becomes 60.
                indicator.setLineHeight( UIUtil.dip2px(context, 2.0));
                indicator.setLineWidth( UIUtil.dip2px(context, 20.0));
                indicator.setRoundRadius( UIUtil.dip2px(context, 3.0));
                // The line's leading edge accelerates and its trailing edge decelerates, so the
                // line stretches and then shrinks as it slides between titles.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.c_fe4369));
                indicator.setYOffset( 0);
                return indicator;
            }
            @Override
            public int getCount() {
                return pageCount;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private void initViews() {

        titles = new ArrayList<>() ;
        titles.add(getResources().getString(R.string.all)) ;
        titles.add(getResources().getString(R.string.pending_payment)) ;
        titles.add(getResources().getString(R.string.deliver_goods)) ;
        titles.add(getResources().getString(R.string.receiving_goods)) ;
        titles.add(getResources().getString(R.string.evaluate)) ;

        indicator = findViewById(R.id.mi_noble_introduce) ;
        viewPager = findViewById(R.id.vp_noble) ;

        // The capacity is only a size hint; the five add calls below fill the list.
        pages = new ArrayList<>(pageCount) ;
        pages.add(new TabItem(titles.get(0),"",FansFragment.newInstance())) ;
        pages.add(new TabItem(titles.get(1),"",FansFragment.newInstance())) ;
        pages.add(new TabItem(titles.get(2),"",FansFragment.newInstance())) ;
        pages.add(new TabItem(titles.get(3),"",FansFragment.newInstance())) ;
        pages.add(new TabItem(titles.get(4),"",FansFragment.newInstance())) ;

        // The strip reads titles and pageCount rather than the adapter, so it can be built before
        // the pager has an adapter.
        initIndicator();

        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(),pages) ;
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);

        // ViewPager clamps the starting index, so a "type" of 9 opens the last page, index 4.
        viewPager.setCurrentItem(initialType);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the selected position; the title strip is moved separately by the
                // listener that ViewPagerHelper.bind added.
                currentPage = position ;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
