/*
 * Shows a carousel of category banner entries, using one adapter that builds a
 * CommodityBannerItemView for each page. setBannerData sets looping, data, indicator dots and
 * auto-scroll, and looping and auto-scroll only happen when there is more than one entry.
 * refreshBannerData works only after setBannerData has created the adapter, and it sends lists of
 * zero or one entry down the non-looping path.
 */
package com.sellavo.libshopping.commodityclassify.view.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.sellavo.libbiz.model.shopping.CommodityClassifyNameModel;
import com.sellavo.libshopping.R;
import app.shopping.banner.CommodityBannerItemView;
import com.sellavo.libuikit.widget.bannerview.BannerView;
import app.live.ui.widget.banner.adapter.BannerAdapter2;

import java.util.List;

public class CommodityClassifyBannerView<T extends CommodityClassifyNameModel.DataBean.BannerBean> extends BannerView<T> {
    /**
     * Created on the first setBannerData call and reused after that; while it is still null,
     * refreshBannerData does nothing.
     */
    public BannerAdapter2 bannerAdapter;
    /**
     * Holds the flag last passed to setBannerData, which can differ from what was applied: with
     * one entry and true, this is true but setCanLoop gets false.
     */
    public boolean loopEnabled = false;


    public static final int SCROLLER_DURATION = 500;
    /**
     * Passed to startAutoScroll as the interval between automatic page turns.
     */
    public static final long AUTO_PLAY_INTERVAL = 3000;


    public CommodityClassifyBannerView(Context context) {
        this(context, null);
    }


    public CommodityClassifyBannerView(Context context, AttributeSet attrs) {
        this(context, attrs,  0);
    }

    public CommodityClassifyBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * 绘制广告图
     */
    public void setBannerData(List<T> list, boolean loopEnabled){
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter2<CommodityBannerItemView>() {
                @Override
                public CommodityBannerItemView createHolder() {
                    return new CommodityBannerItemView();
                }
            };
        }
        this.loopEnabled = loopEnabled;
        // The list must be non-null because size() is called on it. For example, three entries
        // with true loop, while one entry with true does not.
        if(list.size()>1){
            setCanLoop(loopEnabled);
        }else{
            setCanLoop(false);
        }
        setData(bannerAdapter,list);
        setPointImages(R.drawable.bg_ad_shape_point_selected, R.drawable.bg_ad_shape_point_normal);
        // Auto-scroll needs looping both requested and possible, so an empty or single-entry list
        // stays still.
        if(loopEnabled&&list.size()>1){
            startAutoScroll(AUTO_PLAY_INTERVAL);
            //设置scroller的滚动时间
            setSpeedScrollerDuration(SCROLLER_DURATION);
        }

    }
    /**
     * 刷新广告图
     */
    public void refreshBannerData(List<T> list){
        if (bannerAdapter != null) {
            // Stopping first halts any scroll a previous multi-entry list started, because
            // setBannerData(list, false) does not stop it by itself.
            if (list.size() == 1 || list.size() == 0) {
                stopAutoScroll();
                setBannerData(list,false);

            } else {
                setBannerData(list,true);
                //设置轮播时间
                startAutoScroll(AUTO_PLAY_INTERVAL);
                //设置scroller的滚动时间
                setSpeedScrollerDuration(SCROLLER_DURATION);
            }
        }
    }

}
