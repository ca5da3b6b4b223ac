/*
 * Binds each payment method to a tile with its icon loaded by Glide and its display name,
 * switching the tile background and the corner mark on the method's selected flag.
 */
package com.sellavo.libstream.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.pay.PayCoinInfoModel;
import com.sellavo.libstream.R;

import java.util.List;

/**
 * @Description: 支付方式适配器
 */
public class LiveRoomPayMethodAdapter extends BaseQuickAdapter<PayCoinInfoModel.DataBean.PaymentBean, BaseViewHolder> {

    public LiveRoomPayMethodAdapter(List<PayCoinInfoModel.DataBean.PaymentBean> paymentBeans) {
        super(R.layout.pl_libstream_adapter_item_pay_method, paymentBeans);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, PayCoinInfoModel.DataBean.PaymentBean item) {
        RelativeLayout rl_pay_method = helper.getView(R.id.rl_pay_method);
        ImageView iv_pay_method_icon = helper.getView(R.id.iv_pay_method_icon);
        TextView tv_pay_method_name = helper.getView(R.id.tv_pay_method_name);
        ImageView tv_pay_method_corner_selected = helper.getView(R.id.tv_pay_method_corner_selected);

        // Glide's into cancels any load still pending on this view from an earlier bind, so a
        // recycled tile ends with this method's icon.
        Glide.with(mContext).load(item.getIcon()).into(iv_pay_method_icon);

        tv_pay_method_name.setText(item.getShow_name());
        // The selected styling reuses the recharge tile backgrounds; both branches set the
        // background and the mark, so recycled tiles are reset.
        if (item.isSelected()) {
            rl_pay_method.setBackgroundResource(R.drawable.pl_libstream_bg_pay_coin_item_selected);
            tv_pay_method_corner_selected.setVisibility(View.VISIBLE);
        } else {
            rl_pay_method.setBackgroundResource(R.drawable.pl_libstream_bg_pay_coin_item);
            tv_pay_method_corner_selected.setVisibility(View.GONE);
        }


    }
}
