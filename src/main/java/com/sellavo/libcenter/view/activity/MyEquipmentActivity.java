/*
 * Shows the user's backpack as three swipeable pages (gifts, mounts and head frames) under a strip
 * of tab titles. initViews builds the fragment list and pager, then initIndicator wires a
 * MagicIndicator CommonNavigator whose titles come from titleIds, and ViewPagerHelper.bind keeps
 * the strip and pager in step. The starting page comes from the "index" extra and defaults to the
 * first page.
 */
package com.sellavo.libcenter.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.status.tab.TabItem;

import com.sellavo.libcenter.R;
import com.sellavo.libcenter.view.fragment.equipment.EquipmentGiftFragment;
import com.sellavo.libcenter.view.fragment.equipment.EquipmentHeadFrameFragment;
import com.sellavo.libcenter.view.fragment.equipment.EquipmentMountFragment;
import com.sellavo.libuikit.Base.BaseActivity;
import com.sellavo.libuikit.layout.viewpager.BaseViewPagerAdapter;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class MyEquipmentActivity extends BaseActivity {

    /**
     * The title order must match the fragment order in initViews, because title position n selects
     * page n.
     */
    private int[] titleIds = {R.string.gift,R.string.mount,R.string.head_frame_title} ;
    private MagicIndicator indicator ;
    private ViewPager viewPager ;
    private BaseViewPagerAdapter pagerAdapter ;
    /**
     * The default starting page, overwritten by the "index" extra when one is present.
     */
    private int selectedIndex  = 0 ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        setContentView(R.layout.pl_libcenter_activity_my_equipment);
        setToolbarTitle(getResources().getString(R.string.my_backpack)) ;
        initViews();
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setSmoothScroll(true) ;
        commonNavigator.setAdapter(new CommonNavigatorAdapter()
        {
            @Override
            public int getCount() {
                // The strip has one title per entry in titleIds, which is three here.
                return titleIds == null ? 0 : titleIds.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null supplies no indicator view, so selection shows only through the
                // title colors and backgrounds set below.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                final CommonPagerTitleView mCommonTitleView= new CommonPagerTitleView(context);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT) ;
                // setMargins takes pixels, so the 40-pixel left gap looks narrower on denser
                // screens.
                layoutParams.setMargins(40,0,0,0);
                // Inflating with a null parent drops the layout root's own layout attributes, so
                // the layoutParams above decide the title's size and margin.
                final View customLayout = LayoutInflater.from(MyEquipmentActivity.this).inflate(R.layout.pl_libcenter_layout_equipment_title_item, null);
                mCommonTitleView.setContentView(customLayout,layoutParams);
                final TextView titleView = (TextView) mCommonTitleView.findViewById(R.id.tv_introduce_title);
                titleView.setText(titleIds[position]);
                mCommonTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    // A deselected title turns grey on the plain title background, and the
                    // selected one turns white on the button background.
                    @Override
                    public void onDeselected(int i, int i1) {
                        titleView.setTextColor(getResources().getColor(R.color.c_808080));
                        titleView.setBackgroundResource(R.drawable.pl_libcenter_bg_equipment_title);
                    }
                    @Override
                    public void onSelected(int i, int i1) {
                        titleView.setTextColor(getResources().getColor(R.color.white));
                        titleView.setBackgroundResource(R.drawable.base_button_bg) ;
                    }
                    @Override
                    public void onEnter(int i, int i1, float v, boolean b2) {
                    }
                    @Override
                    public void onLeave(int i, int i1, float v, boolean b2) {
                    }
                });
                mCommonTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and the bound navigator then updates
                        // the selected title.
                        viewPager.setCurrentItem(position);
                    }
                });
                return mCommonTitleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private void initViews() {
        indicator = findViewById(R.id.mi_equipment_introduce) ;
        viewPager = findViewById(R.id.vp_equipment) ;
        // A missing extra keeps selectedIndex at 0.
        selectedIndex =  getIntent().getIntExtra("index",selectedIndex) ;
        ArrayList<TabItem> fragments = new ArrayList<>() ;
        fragments.add(new TabItem("","", EquipmentGiftFragment.newInstance())) ;
        fragments.add(new TabItem("","",EquipmentMountFragment.newInstance())) ;
        fragments.add(new TabItem("","",EquipmentHeadFrameFragment.newInstance())) ;
        pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(),fragments) ;
        // Keeps one page on each side of the current page alive, so with three pages the middle
        // page holds all of them.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        initIndicator() ;
        // Runs after initIndicator so the bound strip sees the starting selection. ViewPager
        // clamps the value, so an index of 5 opens page 2.
        viewPager.setCurrentItem(selectedIndex);
        // Its callbacks are empty; the strip follows the pager through the listener that
        // ViewPagerHelper.bind added.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });


    }
}
