/*
 * Draws each payment method as a row with an icon loaded by Glide from the bean's icon, the
 * method's display name, and a selected or unselected marker taken from the bean's flag. The
 * activity passes in its own payMethods list and toggles the flags itself, so this adapter only
 * reflects that state when it is notified.
 */
package com.sellavo.libshopping.payorder.view.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.shopping.OrderPayMessageModel;
import com.sellavo.libshopping.R;

import java.util.List;

public class OrderPayMethodAdapter extends BaseQuickAdapter<OrderPayMessageModel.DataBean.PaymentBean, BaseViewHolder> {


    public OrderPayMethodAdapter(int layoutResId, @Nullable List<OrderPayMessageModel.DataBean.PaymentBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderPayMessageModel.DataBean.PaymentBean item) {
        ImageView methodIconView = helper.getView(R.id.iv_method_icon);
        Glide.with(mContext).load(item.getIcon()).into(methodIconView);
        helper.setText(R.id.tv_method, item.getShow_name());
        ImageView selectView = helper.getView(R.id.iv_method_select);

        // Both branches set the marker, because recycled rows would otherwise keep the state of
        // the item they showed before.
        if (item.isSelected()) {
            selectView.setBackgroundResource(R.drawable.ic_selected);
        } else {
            selectView.setBackgroundResource(R.drawable.ic_unselected);
        }
    }
}
