/*
 * Carousel of home-page config entries, built on the BannerView base. updateBanner lazily creates
 * one BannerAdapter2 that makes BannerViewHolder pages, then sets looping, binds the list and the
 * indicator dots, and starts auto-scroll only when looping is requested and there is more than one
 * page. Once the adapter exists, refreshBanner reuses that path and stops or restarts auto-scroll
 * based on the list size.
 */
package com.sellavo.libshopping.shoppinghome.view.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.live.ui.widget.banner.adapter.BannerAdapter2;
import app.shopping.home.BannerViewHolder;

import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;
import com.sellavo.libshopping.R;
import com.sellavo.libuikit.widget.bannerview.BannerView;

import java.util.List;

/**
 * @Description: 首页轮播图
 */
public class ShoppingHomeBannerView<T extends ShoppingHomeModel.DataBean.ListBean.ConfigBean> extends BannerView<T> {
    /**
     * Created on the first updateBanner call and kept afterwards. While it is still null,
     * refreshBanner does nothing.
     */
    public BannerAdapter2 bannerAdapter;

    /**
     * Last canLoop value passed to updateBanner. It is stored even when a single page forces
     * looping off.
     */
    public boolean loopRequested = false;
    public static final int SCROLL_DURATION = 500;

    public static final long AUTO_PLAY_INTERVAL = 3000;

    public ShoppingHomeBannerView(Context context) {
        this(context, null);
    }

    public ShoppingHomeBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShoppingHomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 刷新Banner
     */
    public void refreshBanner(List<T> models) {
        if (bannerAdapter != null) {
            // For two or more models, updateBanner already starts auto-scroll, so the calls in the
            // else branch repeat the same interval and scroll duration.
            if (models.size() == 1 || models.size() == 0) {
                stopAutoScroll();
                updateBanner(models, false);
            } else {
                updateBanner(models, true);
                startAutoScroll(AUTO_PLAY_INTERVAL);
                setSpeedScrollerDuration(SCROLL_DURATION);
            }
        }
    }

    public void updateBanner(List<T> models, boolean canLoop) {
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter2<BannerViewHolder>() {
                @Override
                public BannerViewHolder createHolder() {
                    return new BannerViewHolder();
                }
            };
        }
        this.loopRequested = canLoop;

        if (models.size() > 1) {
            setCanLoop(canLoop);
        } else {
            setCanLoop(false);
        }

        setData(bannerAdapter, models);
        setPointImages(R.drawable.bg_ad_shape_point_selected,R.drawable.bg_ad_shape_point_normal);

        if (canLoop && models.size() > 1) {
            startAutoScroll(AUTO_PLAY_INTERVAL);
            setSpeedScrollerDuration(SCROLL_DURATION);
        }
    }


}
