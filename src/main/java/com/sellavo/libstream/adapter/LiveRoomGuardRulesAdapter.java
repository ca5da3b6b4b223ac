/*
 * Binds the list of guard purchase options. Each row shows a name, a description, a price and a
 * coin unit label, with background and text colours switched by the item's selected flag. Prices
 * of 10000 or more are shown in units of 万 (ten thousand) with trailing zeros trimmed from the
 * decimal part. Lower prices are shown as plain numbers with the bare coin label.
 */
package com.sellavo.libstream.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.guard.LiveRoomGuardRulesModel;
import com.sellavo.libstream.R;

import java.util.List;
import java.util.Locale;

/**
 * 守护规则列表适配器
 */
public class LiveRoomGuardRulesAdapter extends BaseQuickAdapter<LiveRoomGuardRulesModel.DataBean.ListBean, BaseViewHolder> {

    public LiveRoomGuardRulesAdapter(@Nullable List<LiveRoomGuardRulesModel.DataBean.ListBean> data) {
        super(R.layout.pl_libstream_adapter_item_guard_rules_list, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, final LiveRoomGuardRulesModel.DataBean.ListBean item) {

        RelativeLayout rl_guard_rules_item = helper.getView(R.id.rl_guard_rules_item);

        TextView tv_guard_rules_title = helper.getView(R.id.tv_guard_rules_title);
        TextView tv_guard_rules_msg = helper.getView(R.id.tv_guard_rules_msg);
        tv_guard_rules_title.setText(item.getName());
        tv_guard_rules_msg.setText(item.getDescription());

        TextView tv_guard_rules_price = helper.getView(R.id.tv_guard_rules_price);
        TextView tv_guard_rules_coin = helper.getView((R.id.tv_guard_rules_coin));
        // Exactly 10000 shows as "1" with the 万 unit, without running the general split below.
        if (item.getPrice() == 10000) {
            tv_guard_rules_price.setText("1");
            tv_guard_rules_coin.setText("万" + mContext.getResources().getString(R.string.coin));
        } else if (item.getPrice() > 10000) {
            // The price splits into a 万 part and a remainder. For 12500, wan is 1 and qian is
            // 2500. "%04d" gives "2500", trimming gives "25", and the result is "1.25". For 10050
            // the remainder pads to "0050", trims to "005", and the result is "1.005". For 20000
            // the remainder is 0, so only "2" is shown.
            int wan = item.getPrice() / 10000;
            int qian = item.getPrice() % 10000;
            String priceStr = wan + "";
            if (qian != 0) {
                // 余数补足四位后去掉末尾的 0，作为“万”的小数部分
                String decimal = String.format(Locale.US, "%04d", qian).replaceAll("0+$", "");
                priceStr = priceStr + "." + decimal;
            }
            tv_guard_rules_price.setText(priceStr);
            tv_guard_rules_coin.setText("万" + mContext.getResources().getString(R.string.coin));
        } else {
            tv_guard_rules_price.setText(item.getPrice() + "");
            tv_guard_rules_coin.setText(mContext.getResources().getString(R.string.coin));
        }

        // Both branches set the background and all four text colours, so a recycled row never
        // keeps the other state's styling.
        if (item.isSelected()) {
            rl_guard_rules_item.setBackground(mContext.getResources().getDrawable(R.drawable.ic_guard_rules_item_bg_selected));
            tv_guard_rules_title.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_guard_rules_msg.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_guard_rules_price.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_guard_rules_coin.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            rl_guard_rules_item.setBackground(mContext.getResources().getDrawable(R.drawable.ic_guard_rules_item_bg));
            tv_guard_rules_title.setTextColor(mContext.getResources().getColor(R.color.c_161616));
            tv_guard_rules_msg.setTextColor(mContext.getResources().getColor(R.color.c_808080));
            tv_guard_rules_price.setTextColor(mContext.getResources().getColor(R.color.c_fe4369));
            tv_guard_rules_coin.setTextColor(mContext.getResources().getColor(R.color.c_fe4369));
        }
    }
}
