/*
 * Binds each recharge rule to a tile showing its coin amount, an optional bonus badge and its
 * price, styled by the rule's selected flag, which this adapter only reads.
 */
package com.sellavo.libstream.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.screen.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.pay.PayCoinInfoModel;
import com.sellavo.libstream.R;

import java.util.List;

/**
 * @Description: 充值适配器
 */
public class LiveRoomPayCoinAdapter extends BaseQuickAdapter<PayCoinInfoModel.DataBean.RulesBean, BaseViewHolder> {

    public LiveRoomPayCoinAdapter(List<PayCoinInfoModel.DataBean.RulesBean> rulesBeans) {
        super(R.layout.pl_libstream_adapter_item_pay_coin, rulesBeans);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, PayCoinInfoModel.DataBean.RulesBean item) {
        RelativeLayout rl_pay_coin_item = helper.getView(R.id.rl_pay_coin_item);
        TextView tv_pay_coin_num = helper.getView(R.id.tv_pay_coin_num);
        TextView tv_pay_coin_price = helper.getView(R.id.tv_pay_coin_price);
        TextView tv_pay_coin_give_top = helper.getView(R.id.tv_pay_coin_give_top);
        ImageView tv_pay_coin_corner_selected = helper.getView(R.id.tv_pay_coin_corner_selected);

        // Appending "" turns the coin count into text, so setText gets a string rather than
        // treating the number as a resource id.
        tv_pay_coin_num.setText(item.getCoin() + "");
        if (item.getGift_coin() > 0) {
            tv_pay_coin_give_top.setVisibility(View.VISIBLE);
            // The badge text is the localized give string followed by the bonus; for example, a
            // gift_coin of 50 shows that word and then 50.
            tv_pay_coin_give_top.setText(mContext.getResources().getString(R.string.give) + item.getGift_coin());
        } else {
            tv_pay_coin_give_top.setVisibility(View.GONE);
        }
        try {
            // If formatting throws, the error is printed and the price view keeps whatever text it
            // already had, which may come from a recycled row.
            tv_pay_coin_price.setText("￥" + StringUtils.formatMoney(item.getPrice()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both branches set the colors, the background and the corner mark, so a recycled tile
        // does not keep the look of its previous rule.
        if (item.isSelected()) {
            tv_pay_coin_num.setTextColor(mContext.getResources().getColor(R.color.c_fe4369));
            tv_pay_coin_price.setTextColor(mContext.getResources().getColor(R.color.c_fe4369));
            rl_pay_coin_item.setBackgroundResource(R.drawable.pl_libstream_bg_pay_coin_item_selected);
            tv_pay_coin_corner_selected.setVisibility(View.VISIBLE);
        } else {
            tv_pay_coin_num.setTextColor(mContext.getResources().getColor(R.color.c_161616));
            tv_pay_coin_price.setTextColor(mContext.getResources().getColor(R.color.c_808080));
            rl_pay_coin_item.setBackgroundResource(R.drawable.pl_libstream_bg_pay_coin_item);
            tv_pay_coin_corner_selected.setVisibility(View.GONE);
        }

    }
}
