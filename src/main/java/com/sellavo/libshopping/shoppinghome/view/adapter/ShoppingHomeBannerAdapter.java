/*
 * Binds each home-page config entry to a category tile showing its name and an image loaded by
 * Glide from imgurl. Only these two fields are read.
 */
package com.sellavo.libshopping.shoppinghome.view.adapter;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;
import com.sellavo.libshopping.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ShoppingHomeBannerAdapter extends BaseQuickAdapter<ShoppingHomeModel.DataBean.ListBean.ConfigBean, BaseViewHolder> {

    public ShoppingHomeBannerAdapter(int layoutResId, @Nullable List<ShoppingHomeModel.DataBean.ListBean.ConfigBean> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, ShoppingHomeModel.DataBean.ListBean.ConfigBean item) {
        //name
        helper.setText(R.id.tv_home_commodity_type_name,item.getName());

        //icon
        RoundedImageView ivIcon = helper.getView(R.id.iv_home_commodity_type);
        // Unlike the product-card adapters, no placeholder or error drawable is given here.
        Glide.with(mContext).load(item.getImgurl())
                .into(ivIcon);
    }
}
