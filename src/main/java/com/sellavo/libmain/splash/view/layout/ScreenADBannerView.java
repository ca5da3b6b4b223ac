/*
 * Banner of startup ad items built on BannerView, using one lazily created adapter whose holders
 * are ScreenAdViewHolder. setAdData creates the adapter, sets looping and indicator drawables and
 * hands the list to the banner. updateAds swaps the data, turning auto-scroll on for two or more
 * items and off for zero or one, and does nothing while no adapter exists.
 */
package com.sellavo.libmain.splash.view.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.ad.screen.ScreenAdViewHolder;
import app.live.ui.widget.banner.adapter.BannerAdapter2;

import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.libmain.R;
import com.sellavo.libuikit.widget.bannerview.BannerView;

import java.util.List;

public class ScreenADBannerView<T extends ClientConfigModel.DataBean.AdBean.StartupBean> extends BannerView<T> {

    public static final long AUTO_SCROLL_INTERVAL = 3000;//自动滚动图片时间间隔
    public static final int AUTO_SPEED_DURATION = 500;//自动滚动动画时长
    public BannerAdapter2 bannerAdapter;
    /**
     * Last looping value the caller asked for, even when fewer than two items forced looping off.
     */
    public boolean loopRequested = false;

    public ScreenADBannerView(Context context) {
        super(context);
    }

    public ScreenADBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenADBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScreenADBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置banner数据
     *
     * @param datas
     */
    public void setAdData(List<T> datas, boolean canLoop) {
        // The adapter is created on the first call and reused on every later one.
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter2<ScreenAdViewHolder>() {
                @Override
                public ScreenAdViewHolder createHolder() {
                    return new ScreenAdViewHolder();
                }
            };
        }

        loopRequested = canLoop;

        // Looping needs more than one item. With 0 or 1 items looping is always off, while
        // loopRequested still records the requested value.
        if (datas.size() > 1) {
            setCanLoop(canLoop);
        } else {
            setCanLoop(false);
        }
        setData(bannerAdapter, datas);
        setPointImages(R.drawable.bg_ad_shape_point_selected, R.drawable.bg_ad_shape_point_normal);
    }

    /**
     * 更新广告
     *
     * @param mlist
     */
    public void updateAds(List<T> mlist) {
        // updateAds is ignored until setAdData has created the adapter at least once.
        if (bannerAdapter != null) {
            if (mlist.size() == 1 || mlist.size() == 0) {
                stopAutoScroll();
                setAdData(mlist, false);
            } else {
                // Example with three items: looping on, pages advance every 3000 ms, and each
                // slide is animated over 500 ms.
                setAdData(mlist, true);
                startAutoScroll(AUTO_SCROLL_INTERVAL);
                setSpeedScrollerDuration(AUTO_SPEED_DURATION);
            }
        }
    }
}
