/*
 * Binds one product line of the order confirmation screen: image, name, attribute values, unit
 * price, requested quantity and any bonus points. Images load through Glide, with one drawable
 * used both while loading and on failure, and the bonus-point row appears only for a positive
 * value.
 */
package com.sellavo.libshopping.order.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.screen.util.StringUtils;
import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.shopping.ConfirmOrderModel;
import com.sellavo.libshopping.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * @功能描述 确认订单适配器
 */
public class ConfirmOrderAdapter extends BaseQuickAdapter<ConfirmOrderModel.DataBean.ProductsBean, BaseViewHolder> {

    public ConfirmOrderAdapter(int layoutResId, @Nullable List<ConfirmOrderModel.DataBean.ProductsBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ConfirmOrderModel.DataBean.ProductsBean item) {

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
        // Attribute values are joined with a space after each one, so values A and B give "A B "
        // with a trailing space, and no attributes give an empty string.
        for(ConfirmOrderModel.DataBean.ProductsBean.AttributeBean attributeBean:item.getAttribute()){
            strBuff.append(attributeBean.getAttr_vname());
            strBuff.append(" ");
        }
        helper.setText(R.id.tv_order_commodity_type,strBuff.toString());

        /** 商品价格 */
        try {
            // The price is cast to long before formatting; if formatMoney throws, the stack trace
            // is printed and the price text is left unchanged.
            helper.setText(R.id.tv_order_commodity_price, ""+ StringUtils.formatMoney((long)item.getPrice()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        /** 商品数量 */
        helper.setText(R.id.tv_order_commodity_num,"x"+item.getNeed_stock());

        /** 赠送积分 */
        RelativeLayout rl_confirm_order_point = helper.getView(R.id.rl_confirm_order_point);
        // Zero or negative bonus points hide the row entirely; otherwise the value is shown with
        // an "x" prefix, so 20 becomes "x20".
        if(item.getGift_point()<=0){
            rl_confirm_order_point.setVisibility(View.GONE);
        }else{
            rl_confirm_order_point.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_confirm_order_point,"x"+item.getGift_point());
        }
    }
}
