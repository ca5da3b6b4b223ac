/*
 * Hosts the featured-products section. setData calls populate, which hides the view when the bean
 * has no config entries. Otherwise it inflates the section layout once, sets the title with a
 * string-resource fallback, and passes the config list to the ShoppingHomeFeaturesBannerView it
 * finds. Tapping a page opens CommodityDetailsActivity with that entry's goods id.
 */
package com.sellavo.libshopping.shoppinghome.view.layout;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.live.ui.widget.banner.listener.ItemClickListener;

import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.commoditydetails.view.activity.CommodityDetailsActivity;

/**
 * @Description: 特色商品
 */
public class ShoppingHomeFeaturesLayout extends RelativeLayout {
    public Context context;

    /**
     * Looked up from the inflated layout on each populate call. It stays null until the first
     * non-empty bean arrives.
     */
    public ShoppingHomeFeaturesBannerView bannerView;

    public ShoppingHomeFeaturesLayout(Context context) {
        this(context,null);
        this.context = context;
    }

    public ShoppingHomeFeaturesLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        this.context = context;
    }

    public ShoppingHomeFeaturesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void populate(final ShoppingHomeModel.DataBean.ListBean bean) {
        if (bean.getConfig() == null || bean.getConfig().size() <= 0) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        // Inflating only when the banner view is absent lets setData run again on the same
        // instance without adding a second copy of the layout.
        if (findViewById(R.id.vp_home_features) == null) {
            View.inflate(getContext(), R.layout.pl_libshopping_layout_home_features,this);
        }
        TextView tvFeaturesTitle = findViewById(R.id.tv_features_commodity_title);
        // A null or empty title falls back to R.string.features_commodity.
        tvFeaturesTitle.setText(TextUtils.isEmpty(bean.getTitle()) ? getContext().getString(R.string.features_commodity) : bean.getTitle());

        bannerView = findViewById(R.id.vp_home_features);
        bannerView.updateBanner(bean.getConfig(),true);
        bannerView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (bean.getConfig() != null) {
                    Intent intent = new Intent(context, CommodityDetailsActivity.class);
                    ShoppingHomeModel.DataBean.ListBean.ConfigBean config = bean.getConfig().get(position);
                    // The empty-string prefix stores the goods id extra as a String, as the other
                    // home sections do.
                    intent.putExtra("goodsid","" + config.getGoodsid());
                    context.startActivity(intent);
                }
            }
        });
    }

    public ShoppingHomeFeaturesLayout setData(ShoppingHomeModel.DataBean.ListBean bean) {
        populate(bean);
        return this;
    }
}
