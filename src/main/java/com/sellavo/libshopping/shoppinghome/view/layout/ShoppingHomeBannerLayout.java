/*
 * Hosts the home-page carousel section. setData passes a ListBean to populate, which inflates the
 * banner layout and gives the bean's whole config list to the ShoppingHomeBannerView found in it,
 * with looping requested. A tapped page position is mapped back to its config entry, whose jump
 * URL goes to UrlRouter.
 */
package com.sellavo.libshopping.shoppinghome.view.layout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.live.ui.widget.banner.listener.ItemClickListener;
import app.shopping.router.UrlRouter;

import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;
import com.sellavo.libshopping.R;

public class ShoppingHomeBannerLayout extends LinearLayout {
    public ShoppingHomeBannerLayout(Context context) {
        super(context);
    }

    public ShoppingHomeBannerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShoppingHomeBannerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShoppingHomeBannerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void populate(final ShoppingHomeModel.DataBean.ListBean bean) {
        View.inflate(getContext(), R.layout.pl_libshopping_layout_home_banner,this);
        ShoppingHomeBannerView shoppingHomeBannerView = findViewById(R.id.bannerview);
        // Passing true only requests looping. The banner view turns looping off and skips
        // auto-scroll when the list has one item or none.
        shoppingHomeBannerView.updateBanner(bean.getConfig(),true);
        shoppingHomeBannerView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The config list is read again at click time, so if the bean's list is replaced
                // after setup, the new list is the one indexed by position.
                if (bean.getConfig() != null) {
                    ShoppingHomeModel.DataBean.ListBean.ConfigBean config = bean.getConfig().get(position);
                    String jumpurl = config.getJumpurl();
                    UrlRouter.handleUrl(getContext(), jumpurl);
                }
            }
        });
    }

    public ShoppingHomeBannerLayout setData(ShoppingHomeModel.DataBean.ListBean bean) {
        populate(bean);
        return this;
    }
}
