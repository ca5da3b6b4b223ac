/*
 * Shows one tappable promotional image for a home-page section. setData hands a ListBean to
 * populate, which inflates the image layout into this LinearLayout, loads the first config entry's
 * image URL with Glide, and sends taps to that same entry's jump URL through UrlRouter. Only index
 * 0 of the config list is read; any other entries are ignored.
 */
package com.sellavo.libshopping.shoppinghome.view.layout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import app.shopping.router.UrlRouter;

import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;
import com.sellavo.libshopping.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ShoppingHomeActivityImageLayout extends LinearLayout {
    public ShoppingHomeActivityImageLayout(Context context) {
        super(context);
    }

    public ShoppingHomeActivityImageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShoppingHomeActivityImageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShoppingHomeActivityImageLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflation attaches the layout to this view, which is why findViewById below can find the
     * RoundedImageView inside it. The error drawable also serves as the placeholder while the
     * image loads.
     */
    private void populate(final ShoppingHomeModel.DataBean.ListBean bean) {
        View.inflate(getContext(), R.layout.pl_libshopping_layout_home_activity_image,this);
        RoundedImageView roundedImageView = findViewById(R.id.iv_shopping_home_activity);
        Glide.with(getContext()).load(bean.getConfig().get(0).getImgurl()).error(R.drawable.ic_banner_error).placeholder(R.drawable.ic_banner_error).into(roundedImageView);
        roundedImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is captured as final, so the URL is read at tap time from the bean's
                // current config list.
                UrlRouter.handleUrl(getContext(),bean.getConfig().get(0).getJumpurl());
            }
        });
    }

    public ShoppingHomeActivityImageLayout setData(ShoppingHomeModel.DataBean.ListBean bean) {
        populate(bean);
        return this;
    }
}
