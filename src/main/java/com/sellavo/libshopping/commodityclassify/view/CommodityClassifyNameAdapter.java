/*
 * Binds one category name row and styles it by the item's selected flag: a selected row shows the
 * indicator image on a white background with dark bold text, and every other row hides the
 * indicator and uses a grey background with lighter, normal-weight text.
 */
package com.sellavo.libshopping.commodityclassify.view;

import android.graphics.Typeface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.shopping.CommodityClassifyNameModel;
import com.sellavo.libshopping.R;

import java.util.List;

/**
 * The activity passes its own nameList here, so selection changes made there show up after
 * notifyDataSetChanged.
 */
public class CommodityClassifyNameAdapter extends BaseQuickAdapter<CommodityClassifyNameModel.DataBean, BaseViewHolder> {

    public CommodityClassifyNameAdapter(int layoutResId, @androidx.annotation.Nullable List<CommodityClassifyNameModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CommodityClassifyNameModel.DataBean item) {
        RelativeLayout rlName = helper.getView(R.id.rl_classify_name);
        TextView tvName = helper.getView(R.id.tv_classify_name);
        tvName.setText(item.getName());
        // Both branches set the indicator, background, colour and typeface, because a recycled row
        // otherwise keeps the styling of the item it showed before.
        if(item.isSelected()){
            helper.setVisible(R.id.iv_classify_name, true);
            rlName.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvName.setTextColor(mContext.getResources().getColor(R.color.c_161616));
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            helper.setVisible(R.id.iv_classify_name, false);
            rlName.setBackgroundColor(mContext.getResources().getColor(R.color.c_f7f7f7));
            tvName.setTextColor(mContext.getResources().getColor(R.color.c_8f8f8f));
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
