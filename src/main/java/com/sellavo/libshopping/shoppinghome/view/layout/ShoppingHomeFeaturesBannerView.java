/*
 * Card-stack carousel for the featured-products section, built on BannerView. updateBanner lazily
 * creates a BannerAdapter2 that produces FeatureViewHolder pages, sets looping, installs a
 * CardPageTransformer tied to the inner ViewPager, and binds the list with the indicator dots
 * hidden. It auto-scrolls only when looping is requested and there are at least two pages. Once
 * the adapter exists, refreshBanner reruns that path.
 */
package com.sellavo.libshopping.shoppinghome.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.live.ui.widget.banner.adapter.BannerAdapter2;
import app.live.ui.widget.banner.transformer.custom.CustomTransformer;
import app.shopping.home.FeatureViewHolder;

import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;
import com.sellavo.libuikit.widget.bannerview.BannerView;
import com.sellavo.libuikit.widget.bannerview.pagertreansformer.CardPageTransformer;

import java.util.List;

/**
 * @Description: 特色商品
 */
public class ShoppingHomeFeaturesBannerView<T extends ShoppingHomeModel.DataBean.ListBean.ConfigBean> extends BannerView<T> {
    /**
     * Null until the first updateBanner call. While it is null, refreshBanner ignores its input.
     */
    public BannerAdapter2 bannerAdapter;
    /**
     * Holds the requested canLoop value even when a one-page list forces looping off.
     */
    public boolean loopRequested = false;
    public static final int SCROLL_DURATION = 500;

    public static final long AUTO_PLAY_INTERVAL = 3000;

    public ShoppingHomeFeaturesBannerView(Context context) {
        this(context, null);
    }

    public ShoppingHomeFeaturesBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShoppingHomeFeaturesBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 刷新Banner
     */
    public void refreshBanner(List<T> models) {
        if (bannerAdapter != null) {
            // Empty and single-item lists stop auto-scroll and rebuild without looping. Larger
            // lists rebuild with looping, which already starts auto-scroll, and then the same
            // calls are repeated here.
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
            bannerAdapter = new BannerAdapter2<FeatureViewHolder>() {
                @Override
                public FeatureViewHolder createHolder() {
                    return new FeatureViewHolder();
                }
            };
        }
        this.loopRequested = canLoop;


        // Looping requires more than one model. With 0 or 1 models, the request is overridden to
        // false.
        if (models.size() > 1) {
            setCanLoop(canLoop);
        } else {
            setCanLoop(false);
        }

        // createPageTransformer below takes the number of stacked cards from this limit.
        setOffscreenLimit(3);
        // A new transformer is built and installed on every updateBanner call, and its custom
        // transform hook is left empty.
        setPageTransformer(true, CardPageTransformer.newConfig()
                .addEffects(98)
                .setScaleLimit(0f)
                .setCustomTransformer(new CustomTransformer() {
                    @Override
                    public void transform(View page, float position) {
                    }
                })
                .setOffsetY(80)
                .setOffsetX(180)
                .createPageTransformer(getViewPager())
        );

        setData(bannerAdapter, models);
        setPointsVisible(false);
        if (canLoop && models.size() > 1) {
            startAutoScroll(AUTO_PLAY_INTERVAL);
            setSpeedScrollerDuration(SCROLL_DURATION);
        }
    }


}
