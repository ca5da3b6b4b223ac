package com.sellavo.libshopping.commoditycomment.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import app.screen.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.shopping.ChooseCommentCommodityBean;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.commoditycomment.view.activity.PublishCommodityCommentActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Lists ordered goods the user can review. Each row's button opens the comment editor for that
 * good.
 */
public class ChooseCommentAdapter extends BaseQuickAdapter<ChooseCommentCommodityBean, BaseViewHolder> {

    public ChooseCommentAdapter(int layoutResId, @Nullable List<ChooseCommentCommodityBean> data) {
        super(layoutResId,data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChooseCommentCommodityBean item) {
        RoundedImageView ivOrderCommodity=helper.getView(R.id.iv_order_commodity_icon);
        Glide.with(mContext)
                .load(item.getGoods_img())
                .error(R.drawable.ic_live_cover_error)
                .placeholder(R.drawable.ic_live_cover_error)
                .into(ivOrderCommodity);
        helper.setText(R.id.iv_order_commodity_name,item.getGoods_name());

        // Values are joined with a trailing space. For example, "Red" and "XL" give "Red XL ".
        StringBuilder attribute=new StringBuilder();
        for (ChooseCommentCommodityBean.AttributeBean attributeBean:item.getAttribute()){
            attribute.append(attributeBean.getAttr_vname());
            attribute.append(" ");
        }
        helper.setText(R.id.tv_order_commodity_type,attribute.toString());
        try {
            // A price that does not parse as a whole number is logged, and the price text is left
            // as it was.
            helper.setText(R.id.tv_order_commodity_price,""+StringUtils.formatMoney(Long.valueOf(item.getPrice())));
        }catch (Exception e){
            e.printStackTrace();
        }

        TextView tvToComment=helper.getView(R.id.tv_order_commodity_to_comment);
        // Only a value of 1 counts as already reviewed; any other value shows the active button.
        // Both branches set the text, background, color and enabled state, because reused rows
        // must not keep a previous item's look.
        if (item.getHas_comment()==1){
            tvToComment.setText(mContext.getResources().getString(R.string.commented));
            tvToComment.setBackgroundResource(R.drawable.pl_libshopping_bg_order_confirm_commented);
            tvToComment.setTextColor(mContext.getResources().getColor(R.color.c_dcdcdc));
            tvToComment.setEnabled(false);
        }else{
            tvToComment.setEnabled(true);
            tvToComment.setText(mContext.getResources().getString(R.string.comment));
            tvToComment.setBackgroundResource(R.drawable.pl_libshopping_bg_order_confirm_received);
            tvToComment.setTextColor(mContext.getResources().getColor(R.color.c_fe4369));
        }

        // This is set on every row, but a disabled button gets no clicks from touch, so only
        // unreviewed goods open the editor. The listener captures this row's item and is replaced
        // on each bind.
        tvToComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,PublishCommodityCommentActivity.class);
                intent.putExtra("orderSn",item.getOrder_sn());
                intent.putExtra("goodsId",item.getGoodsid());
                intent.putExtra("productId",item.getProductid());
                intent.putExtra("goodImage",item.getGoods_img());
                intent.putExtra("goodName",item.getGoods_name());
                mContext.startActivity(intent);
            }
        });
    }

}
