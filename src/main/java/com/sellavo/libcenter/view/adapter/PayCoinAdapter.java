/*
 * Renders each coin recharge rule as a card with the coin count, an optional bonus label, a price
 * prefixed with the ¥ sign and selected styling. The layout is fixed in the constructor, so
 * callers pass only the rule list. Selection is read from each rule's own flag. The corner marker
 * is visible only on a selected card.
 */
package com.sellavo.libcenter.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.screen.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.pay.PayCoinInfoModel;
import com.sellavo.libcenter.R;

import java.util.List;

public class PayCoinAdapter extends BaseQuickAdapter<PayCoinInfoModel.DataBean.RulesBean, BaseViewHolder> {
    public PayCoinAdapter(List<PayCoinInfoModel.DataBean.RulesBean> data) {
        super(R.layout.pl_libcenter_adapter_pay_coin,data);
    }

    @Override
    public void convert(BaseViewHolder helper, PayCoinInfoModel.DataBean.RulesBean item) {
        RelativeLayout mRlPayCoinItem = helper.getView(R.id.rl_pay_coin_item);
        TextView mTvPayCoinNum = helper.getView(R.id.tv_pay_coin_num);
        TextView mTvPayCoinPrice = helper.getView(R.id.tv_pay_coin_price);
        TextView mTvPayCoinGiveTop = helper.getView(R.id.tv_pay_coin_give_top);
        ImageView mImageViewCornerSelected = helper.getView(R.id.tv_pay_coin_corner_selected);
        // Appending an empty string turns the count into text. A bare integer passed to setText
        // would be read as a string resource id.
        mTvPayCoinNum.setText(item.getCoin()+"");
        // The bonus label appears only for a positive gift count. Zero or less hides it with GONE
        // so it takes no space, and the else branch is needed because rows are recycled.
        if (item.getGift_coin()>0){
            mTvPayCoinGiveTop.setVisibility(View.VISIBLE);
            mTvPayCoinGiveTop.setText(mContext.getResources().getString(R.string.give) + item.getGift_coin());
        }else {
            mTvPayCoinGiveTop.setVisibility(View.GONE);
        }
        // Only the price parse is guarded. A bad price clears the price text, and selection
        // styling below still runs.
        try{
            // The price is converted to a long and formatted by formatMoney before the ¥ sign is
            // added in front.
            mTvPayCoinPrice.setText("￥"+ StringUtils.formatMoney(Long.valueOf(item.getPrice())));
        }catch (Exception e){
            mTvPayCoinPrice.setText("");
            e.printStackTrace();
        }
        // A selected card puts the accent color on both count and price. An unselected card uses
        // separate neutral colors for count and price.
        if (item.isSelected()){
            mTvPayCoinNum.setTextColor(mContext.getResources().getColor(R.color.c_fe4369));
            mTvPayCoinPrice.setTextColor(mContext.getResources().getColor(R.color.c_fe4369));
            mRlPayCoinItem.setBackgroundResource(R.drawable.pl_libcenter_bg_pay_coin_item_selected);
            mImageViewCornerSelected.setVisibility(View.VISIBLE);
        }else {
            mTvPayCoinNum.setTextColor(mContext.getResources().getColor(R.color.c_161616));
            mTvPayCoinPrice.setTextColor(mContext.getResources().getColor(R.color.c_808080));
            mRlPayCoinItem.setBackgroundResource(R.drawable.pl_libcenter_bg_pay_coin_item);
            mImageViewCornerSelected.setVisibility(View.GONE);
        }

    }
}
