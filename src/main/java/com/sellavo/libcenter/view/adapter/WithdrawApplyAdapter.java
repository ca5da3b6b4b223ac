/*
 * Shows withdrawal requests in the income-row layout, reusing its view ids. The title is fixed to
 * withdraw, the creation time goes in the balance field, the amount is shown with a minus sign,
 * and the time field carries the review status. Status 0 means under review, 1 means success, and
 * any other value means failure with the note appended.
 */
package com.sellavo.libcenter.view.adapter;

import app.screen.util.StringUtils;
import app.screen.util.TimeFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.liveincome.WithdrawApplyListModel;
import com.sellavo.libcenter.R;

public class WithdrawApplyAdapter extends BaseQuickAdapter<WithdrawApplyListModel.DataBean.ListBean,BaseViewHolder>{

    public WithdrawApplyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, WithdrawApplyListModel.DataBean.ListBean item) {
        helper.setText(R.id.tv_income_order_title, R.string.withdraw);
        // This conversion sits outside the try below, so an exception from it is not caught in
        // this method. The seconds are multiplied by 1000 for the formatter.
        helper.setText(R.id.tv_income_order_balance, TimeFormatter.formatTime(Long.valueOf(item.getCreatetime()) * 1000L));
        try{
            helper.setText(R.id.tv_income_order_money, "-" + StringUtils.formatMoney(Long.valueOf(item.getMoney())));
        }catch (Exception e){
            helper.setText(R.id.tv_income_order_money, "");
            e.printStackTrace();
        }
        if (item.getStatus() == 0){
            helper.setText(R.id.tv_income_order_time,R.string.under_review);
            helper.setTextColor(R.id.tv_income_order_time,mContext.getResources().getColor(R.color.c_ff7d35));
        }else if (item.getStatus() == 1){
            helper.setText(R.id.tv_income_order_time,R.string.withdraw_success);
            helper.setTextColor(R.id.tv_income_order_time,mContext.getResources().getColor(R.color.c_909090));
        }else {
            // The failure text joins the localized label, a colon and the note as returned. A null
            // note would be printed as the text null.
            helper.setText(R.id.tv_income_order_time,mContext.getString(R.string.withdraw_failure)+":"+item.getNote());
            helper.setTextColor(R.id.tv_income_order_time,mContext.getResources().getColor(R.color.c_fe4369));
        }
    }
}
