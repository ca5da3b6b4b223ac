/*
 * Binds one product inside the nested list that AllOrderAdapter creates for each order card:
 * image, name, attribute values, unit price, ordered quantity and any bonus points. It follows
 * ConfirmOrderAdapter step for step, but reads the quantity from num rather than need_stock and
 * toggles a differently named point row.
 */
package com.sellavo.libshopping.order.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.screen.util.StringUtils;
import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.shopping.AllOrderModel;
import com.sellavo.libshopping.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * @功能描述 订单商品适配器
 */
public class OrderCommodityAdapter extends BaseQuickAdapter<AllOrderModel.DataBean.ListBean.ProductsBean, BaseViewHolder> {

    public OrderCommodityAdapter(int layoutResId, @Nullable List<AllOrderModel.DataBean.ListBean.ProductsBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AllOrderModel.DataBean.ListBean.ProductsBean item) {

        //商品图标
        RoundedImageView iv_order_commodity_icon = helper.getView(R.id.iv_order_commodity_icon);
        Glide.with(mContext).load(item.getGoods_img())
                .error(R.drawable.ic_live_cover_error)
                .placeholder(R.drawable.ic_live_cover_error)
                .into(iv_order_commodity_icon);

        //商品名称
        helper.setText(R.id.iv_order_commodity_name,item.getGoods_name());

        //商品类型
        StringBuilder strBuff = new StringBuilder();
        // Each attribute value is followed by one space, so two values give "A B " and an empty
        // attribute list gives an empty label.
        for(AllOrderModel.DataBean.ListBean.ProductsBean.AttributeBean attributeBean:item.getAttribute()){
            strBuff.append(attributeBean.getAttr_vname());
            strBuff.append(" ");
        }
        helper.setText(R.id.tv_order_commodity_type,strBuff.toString());

        /** 商品价格 */
        try {
            // The price is cast to long for formatMoney; a thrown exception only prints its stack
            // trace, leaving the previous price text in place.
            helper.setText(R.id.tv_order_commodity_price, ""+ StringUtils.formatMoney((long)item.getPrice()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        /** 商品数量 */
        helper.setText(R.id.tv_order_commodity_num,"x"+item.getNum());

        /** 赠送积分 */
        RelativeLayout rl_order_point =  helper.getView(R.id.rl_order_point);
        // Bonus points at or below zero hide the row; a positive count such as 5 is shown as "x5"
        // in a text view whose id matches the one in the confirmation layout.
        if(item.getGift_point()<=0){
            rl_order_point.setVisibility(View.GONE);
        }else{
            rl_order_point.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_confirm_order_point,"x"+item.getGift_point());
        }
    }
}
