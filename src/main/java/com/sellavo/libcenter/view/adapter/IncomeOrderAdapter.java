/*
 * Binds each income ledger row into a list item showing the balance after the entry, the entry
 * time, a title and a signed, colored amount. Type 1 and type 2 rows both show as live income with
 * a plus sign. Any other type shows as a withdrawal with a minus sign and a different color. All
 * binding sits in one try, so a conversion error blanks the amount text and prints the trace.
 */
package com.sellavo.libcenter.view.adapter;

import app.screen.util.StringUtils;
import app.screen.util.TimeFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.liveincome.IncomeOrderModel;
import com.sellavo.libcenter.R;

public class IncomeOrderAdapter extends BaseQuickAdapter<IncomeOrderModel.DataBean.ListBean,BaseViewHolder> {


    public IncomeOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, IncomeOrderModel.DataBean.ListBean item) {
        try{
            // The remaining balance is converted to a long, formatted by StringUtils.formatMoney
            // and prefixed with the localized balance label and a colon.
            helper.setText(R.id.tv_income_order_balance, mContext.getResources().getString(R.string.balance) + ":" + StringUtils.formatMoney(Long.valueOf(item.getLeft_money())));
            // createtime is taken as seconds and scaled to milliseconds for the formatter, so 1500
            // becomes 1,500,000.
            helper.setText(R.id.tv_income_order_time, TimeFormatter.formatTime(Long.valueOf(item.getCreatetime()) * 1000L));
            if (item.getType() == 1){
                helper.setText(R.id.tv_income_order_title, R.string.live_income);
                helper.setText(R.id.tv_income_order_money, "+" + StringUtils.formatMoney(Long.valueOf(item.getMoney())));
                helper.setTextColor(R.id.tv_income_order_money,mContext.getResources().getColor(R.color.c_161616));
            } else if (item.getType() == 2){
                helper.setText(R.id.tv_income_order_title, R.string.live_income);
                helper.setText(R.id.tv_income_order_money, "+" + StringUtils.formatMoney(Long.valueOf(item.getMoney())));
                helper.setTextColor(R.id.tv_income_order_money,mContext.getResources().getColor(R.color.c_161616));
            } else {    //提现
                helper.setText(R.id.tv_income_order_title, R.string.withdrawn);
                helper.setText(R.id.tv_income_order_money, "-" + StringUtils.formatMoney(Long.valueOf(item.getMoney())));
                helper.setTextColor(R.id.tv_income_order_money,mContext.getResources().getColor(R.color.c_ff7d35));
            }
        }catch (Exception e){
            // When a conversion throws, the steps after it are skipped and only the amount is
            // blanked. Views set before the failure keep the values they were just given.
            helper.setText(R.id.tv_income_order_money, "");
            e.printStackTrace();
        }
    }
}
