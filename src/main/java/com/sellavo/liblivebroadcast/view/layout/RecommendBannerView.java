/*
 * A banner view for ad entries that builds one BannerAdapter2 of RecommendAdHolder items on first
 * setup and reuses it afterwards. updateBanners chooses between a full setup and an in-place data
 * refresh. setupBanners decides whether looping and auto scroll run, which needs at least two
 * entries.
 */
package com.sellavo.liblivebroadcast.view.layout;

import android.content.Context;
import android.util.AttributeSet;

import live.broadcast.ad.RecommendAdHolder;
import app.live.ui.widget.banner.adapter.BannerAdapter2;

import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.liblivebroadcast.R;
import com.sellavo.libuikit.widget.bannerview.BannerView;

import java.util.List;

public class RecommendBannerView<T extends ClientConfigModel.DataBean.AdBean.BannerBean> extends BannerView<T> {
    public BannerAdapter2<RecommendAdHolder> bannerAdapter;
    /**
     * Records the canLoop last passed to setupBanners, even when looping was turned off because
     * there was one entry or none.
     */
    public boolean loopRequested = false;
    public static final int SPEED_SCROLL_DURATION = 500;
    public static final long AUTO_PLAY_DELAY = 3 * 1000;

    public RecommendBannerView(Context context) {
        this(context, null);
    }

    public RecommendBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateBanners(List<T> datas, boolean canLoop) {
        if (bannerAdapter != null) {
            // With one entry or none, auto scroll stops and setup re-runs with looping off. With
            // two or more, only the data is swapped, so the loop setting from the earlier setup
            // stays and canLoop is not used.
            if (datas.size() == 1 || datas.size() == 0) {
                stopAutoScroll();
                setupBanners(datas, false);
            } else {
                refreshData(bannerAdapter, datas);
            }
        } else {
            setupBanners(datas, canLoop);
        }
    }

    public void setupBanners(List<T> datas, boolean canLoop) {
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter2<RecommendAdHolder>() {
                @Override
                public RecommendAdHolder createHolder() {
                    return new RecommendAdHolder();
                }
            };
        }
        loopRequested = canLoop;
        if (datas.size() > 1) {
            setCanLoop(canLoop);
        } else {
            setCanLoop(false);
        }

        setData(bannerAdapter, datas);
        setPointImages(R.drawable.bg_ad_shape_point_selected, R.drawable.bg_ad_shape_point_normal);
        // Example: canLoop true with three entries starts auto scroll with 3000 and a scroll
        // duration of 500; with one entry, neither call is made.
        if (canLoop && datas.size() > 1) {
            startAutoScroll(AUTO_PLAY_DELAY);
            setSpeedScrollerDuration(SPEED_SCROLL_DURATION);
        }
    }

}
