/*
 * Banner carousel for family home activity items, built on BannerView. setBannerData creates a
 * BannerAdapter2 of FamilyBannerViewHolder on first use, sets looping and the indicator dots, and
 * starts auto scroll when looping applies. setBannerItems refreshes the data but acts only after
 * setBannerData has created the adapter.
 */
package com.sellavo.libfamily.home.view.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.family.banner.FamilyBannerViewHolder;
import app.live.ui.widget.banner.adapter.BannerAdapter2;

import com.sellavo.libbiz.model.family.FamilyHomeModel;
import com.sellavo.libfamily.R;
import com.sellavo.libuikit.widget.bannerview.BannerView;

import java.util.List;

/**
 * 说明: 公会Banner
 */
public class FamilyHomeBannerView<T extends FamilyHomeModel.DataBean.ActivityBean> extends BannerView {

    public static final int SPEED_SCROLL_DURATION = 500;                              // banner切换动画变速时长
    public static final long AUTO_PLAY_INTERVAL = 3000L;                              // banner图自动滚动间隔时长(ms)
    public BannerAdapter2 bannerAdapter;
    /**
     * Records canLoop as the caller passed it, even when a list of zero or one item forces looping
     * off in the view.
     */
    public boolean loopRequested = false;

    public FamilyHomeBannerView(Context context) {
        this(context, null);
    }

    public FamilyHomeBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyHomeBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Does nothing until setBannerData has created bannerAdapter at least once. Zero or one item stops
     * auto scroll and disables looping. Two or more items loop and switch every AUTO_PLAY_INTERVAL
     * ms.
     */
    public void setBannerItems(List<T> items) {
        // Items passed before the first setBannerData call are dropped.
        if (bannerAdapter != null) {
            if (items.size() == 1 || items.size() == 0) {
                stopAutoScroll();
                setBannerData(items, false);
            } else {
                setBannerData(items, true);
                startAutoScroll(AUTO_PLAY_INTERVAL);
                setSpeedScrollerDuration(SPEED_SCROLL_DURATION);
            }
        }
    }


    /**
     * 设置banner数据
     */
    public void setBannerData(List<T> homeItems, boolean canLoop) {
        // The adapter is created once and reused for every later data set.
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter2<FamilyBannerViewHolder>() {
                @Override
                public FamilyBannerViewHolder createHolder() {
                    return new FamilyBannerViewHolder();
                }
            };
        }
        loopRequested = canLoop;
        // For example, one item with canLoop true still gets setCanLoop(false), because a single
        // page cannot loop.
        if (homeItems.size() > 1) {
            setCanLoop(canLoop);
        } else {
            setCanLoop(false);
        }
        setData(bannerAdapter, homeItems);
        setPointImages(R.drawable.pl_libfamily_bg_banner_shape_point_normal,
                R.drawable.pl_libfamily_bg_banner_shape_point_selected);


        // Auto scroll starts only under the same condition as looping: at least two items and
        // canLoop true.
        if (canLoop && homeItems.size() > 1) {
            startAutoScroll(AUTO_PLAY_INTERVAL);
            setSpeedScrollerDuration(SPEED_SCROLL_DURATION);
        }

    }


}
