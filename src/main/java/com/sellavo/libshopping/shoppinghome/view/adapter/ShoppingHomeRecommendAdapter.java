/*
 * Binds each home-page config entry as a recommended product row. The row shows an image, the
 * name, the intro, the current price, and the market price prefixed with ￥ and drawn struck
 * through. Both prices go through Long.valueOf and StringUtils.formatMoney in one try block.
 */
package com.sellavo.libshopping.shoppinghome.view.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.screen.util.StringUtils;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.shopping.ShoppingHomeModel;
import com.sellavo.libshopping.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ShoppingHomeRecommendAdapter extends BaseQuickAdapter<ShoppingHomeModel.DataBean.ListBean.ConfigBean, BaseViewHolder> {

    public ShoppingHomeRecommendAdapter(int layoutResId, @Nullable List<ShoppingHomeModel.DataBean.ListBean.ConfigBean> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, ShoppingHomeModel.DataBean.ListBean.ConfigBean item) {
        //icon
        RoundedImageView ivIcon = helper.getView(R.id.iv_home_recommend_commodity_icon);
        Glide.with(mContext).load(item.getImgurl())
                .placeholder(R.drawable.ic_live_cover_error)
                .error(R.drawable.ic_live_cover_error)
                .into(ivIcon);

        //name
        helper.setText(R.id.tv_home_recommend_commodity_name,item.getGoods_name());

        //intro
        helper.setText(R.id.tv_home_recommend_commodity_msg,item.getGoods_intro());

        TextView tvPriceOriginal = helper.getView(R.id.tv_home_recommend_commodity_price_original);
        //price
        try {
            helper.setText(R.id.tv_home_recommend_commodity_price,""+ StringUtils.formatMoney(Long.valueOf(item.getGoods_price())));
            // Both prices share the try block, so if the current price fails to parse, the market
            // price line is not set either.
            tvPriceOriginal.setText("￥"+ StringUtils.formatMoney(Long.valueOf(item.getMarket_price())));
        }catch (Exception e){
            e.printStackTrace();
        }

        // 中划线
        tvPriceOriginal.getPaint().setFlags(tvPriceOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
