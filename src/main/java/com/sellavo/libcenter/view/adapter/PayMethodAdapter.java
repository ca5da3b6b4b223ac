/*
 * Lists payment options, each with an icon loaded from a URL, a display name and a selected state.
 * The selected state is drawn as a highlighted background plus a corner marker. As in the coin
 * list, selection comes from a flag on each bean and the layout is fixed in the constructor.
 */
package com.sellavo.libcenter.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.pay.PayCoinInfoModel;
import com.sellavo.libcenter.R;

import java.util.List;

public class PayMethodAdapter extends BaseQuickAdapter<PayCoinInfoModel.DataBean.PaymentBean, BaseViewHolder> {
    public PayMethodAdapter(List<PayCoinInfoModel.DataBean.PaymentBean> data) {
        super(R.layout.pl_libcenter_adapter_pay_method,data);
    }

    @Override
    public void convert(BaseViewHolder helper, PayCoinInfoModel.DataBean.PaymentBean item) {
        RelativeLayout mRlPayMethod = helper.getView(R.id.rl_pay_method);
        ImageView mIvIcon = helper.getView(R.id.iv_pay_method_icon);
        TextView mTvName = helper.getView(R.id.tv_pay_method_name);
        ImageView mTvCornerSelected = helper.getView(R.id.tv_pay_method_corner_selected);
        // Glide loads the icon into the row's ImageView, tied to the adapter context. Loading into
        // the same view again for a recycled row replaces the earlier request.
        Glide.with(mContext)
                .load(item.getIcon())
                .into(mIvIcon);
        mTvName.setText(item.getShow_name());

        // Both branches set background and marker visibility, so a recycled row does not carry
        // over the previous selection.
        if (item.isSelected()){
            mRlPayMethod.setBackgroundResource(R.drawable.pl_libcenter_bg_pay_method_item_selected);
            mTvCornerSelected.setVisibility(View.VISIBLE);
        }else {
            mRlPayMethod.setBackgroundResource(R.drawable.pl_libcenter_bg_pay_method_item);
            mTvCornerSelected.setVisibility(View.GONE);
        }

    }
}
