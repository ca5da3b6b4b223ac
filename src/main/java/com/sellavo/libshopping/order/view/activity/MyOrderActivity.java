/*
 * Hosts the order list as five tabs, one fragment per order state, in a ViewPager linked to a
 * MagicIndicator title strip. onCreate reads the "type" extra as the starting tab and calls
 * initPages. initPages builds the titles, the TabItem pages and the indicator before it attaches
 * the adapter. Index i means the same tab in titles, pages and the navigator, so all three must
 * keep the same order, and TAB_COUNT must equal their size.
 */
package com.sellavo.libshopping.order.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.status.tab.TabItem;

import com.sellavo.libshopping.R;
import com.sellavo.libshopping.order.view.fragment.AllOrderFragment;
import com.sellavo.libshopping.order.view.fragment.DeliverGoodsOrderFragment;
import com.sellavo.libshopping.order.view.fragment.EvaluateGoodsOrderFragment;
import com.sellavo.libshopping.order.view.fragment.PendingPaymentOrderFragment;
import com.sellavo.libshopping.order.view.fragment.ReceivingGoodsOrderFragment;
import com.sellavo.libuikit.Base.BaseActivity;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 自己的订单页面
 * 
 */

@Route(path = "/dl_libshopping/myorder")
public class MyOrderActivity extends BaseActivity {
    /**
     * The navigator adapter reports this count, and it sets the capacity of pages. getTitleView
     * reads titles by index, so this count must not exceed the five titles added in initPages.
     */
    public static final int TAB_COUNT = 5;

    public ViewPager viewPager;
    public MagicIndicator magicIndicator;
    public List<String> titles;
    /**
     * Updated from onPageSelected. It stays 0 whatever initialType is, because setCurrentItem runs
     * before the listener is added.
     */
    public int currentPosition = 0;
    /**
     * Starting tab index, following the order of titles: 0 all, 1 pending payment, 2 deliver
     * goods, 3 receiving goods, 4 evaluate.
     */
    public int initialType = 0;//初始化进入的tab位置

    public List<TabItem> pages;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libshopping_activity_my_order);

        setToolbarTitle(getString(R.string.my_order));

        initialType = getIntent().getIntExtra("type", 0);

        initPages();
    }

    private void initPages() {

        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.all));
        titles.add(getResources().getString(R.string.pending_payment));
        titles.add(getResources().getString(R.string.deliver_goods));
        titles.add(getResources().getString(R.string.receiving_goods));
        titles.add(getResources().getString(R.string.evaluate));

        magicIndicator = findViewById(R.id.mi_order_introduce);
        viewPager = findViewById(R.id.vp_order);

        // Page order mirrors titles: each TabItem pairs titles.get(i) with the fragment for that
        // state.
        pages =  new ArrayList<>(TAB_COUNT);
        pages.add(new TabItem(titles.get(0),"", AllOrderFragment.newInstance()));
        pages.add(new TabItem(titles.get(1),"", PendingPaymentOrderFragment.newInstance()));
        pages.add(new TabItem(titles.get(2),"", DeliverGoodsOrderFragment.newInstance()));
        pages.add(new TabItem(titles.get(3),"", ReceivingGoodsOrderFragment.newInstance()));
        pages.add(new TabItem(titles.get(4),"", EvaluateGoodsOrderFragment.newInstance()));

        // The indicator is set up before the adapter. ViewPagerHelper.bind then keeps the strip in
        // step with later page changes.
        initIndicator();

        BaseViewPagerAdapter pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(),pages);
        // Keeps one page on each side of the current tab alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // With type 3, for example, the screen opens on the receiving-goods tab.
        viewPager.setCurrentItem(initialType);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the five titles across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_COUNT;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below rather than at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));

                indicator.setColors(getResources().getColor(R.color.c_fe4369));//指示器颜色
                indicator.setYOffset(0);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView colorTransitionPagerTitleView = new SimplePagerTitleView(context);
                // index comes from the navigator and runs from 0 to TAB_COUNT - 1.
                colorTransitionPagerTitleView.setText(titles.get(index));

                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.c_636363));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.c_fe4369));

                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager, and the indicator then follows through
                        // the binding made at the end of initIndicator.
                        viewPager.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Without this binding, swipes would change pages but not the highlighted title or the
        // line.
        ViewPagerHelper.bind(magicIndicator,viewPager);
    }
}
