/*
 * Binds each home-page config entry as a boutique product card. The card shows the image with a
 * fallback drawable, the goods name, and the goods price. The price is parsed as a long and
 * formatted by StringUtils.formatMoney.
 */
package com.sellavo.libshopping.shoppinghome.view.adapter;

import androidx.annotation.Nullable;

import app.screen.util.StringUtils;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;
import com.sellavo.libshopping.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ShoppingHomeBoutiqueAdapter extends BaseQuickAdapter<ShoppingHomeModel.DataBean.ListBean.ConfigBean, BaseViewHolder> {

    public ShoppingHomeBoutiqueAdapter(int layoutResId, @Nullable List<ShoppingHomeModel.DataBean.ListBean.ConfigBean> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, ShoppingHomeModel.DataBean.ListBean.ConfigBean item) {
        //icon
        RoundedImageView ivIcon = helper.getView(R.id.iv_boutique_commodity_icon);
        // The same drawable is used both while the image loads and when loading fails.
        Glide.with(mContext).load(item.getImgurl())
                .placeholder(R.drawable.ic_live_cover_error)
                .error(R.drawable.ic_live_cover_error)
                .into(ivIcon);

        //name
        helper.setText(R.id.tv_boutique_commodity_name,item.getGoods_name());

        //price
        try {
            // If Long.valueOf cannot parse the price, the exception is logged and only the price
            // text is skipped. The image and name are already bound by then.
            helper.setText(R.id.tv_boutique_commodity_price,""+ StringUtils.formatMoney(Long.valueOf(item.getGoods_price())));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
