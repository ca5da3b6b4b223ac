/*
 * Shows each rental duration choice as a day count with a unit label. The option whose selected
 * flag is set gets an accent color and its own background. The adapter only reads the flag from
 * each price bean, so a changed selection shows only after the row is rebound.
 */
package com.sellavo.libcenter.view.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.equipment.EquipmentMountModel;
import com.sellavo.libcenter.R;

import java.util.List;

public class MountDetailsDaysAdapter extends BaseQuickAdapter<EquipmentMountModel.DataBean.ListBean.PriceBean, BaseViewHolder> {

    public MountDetailsDaysAdapter(int layoutResId,@Nullable List<EquipmentMountModel.DataBean.ListBean.PriceBean> data) {
        super(layoutResId, data);
    }
    @Override
    public void convert(BaseViewHolder helper, EquipmentMountModel.DataBean.ListBean.PriceBean item) {
        TextView mTvMountDetailsDays = helper.getView(R.id.tv_mount_details_days);
        // The day count is joined directly to the localized unit text, with no space between them.
        mTvMountDetailsDays.setText(item.getExpire_days()+mContext.getResources().getString(R.string.day));
        if (item.isSelected()){

            mTvMountDetailsDays.setTextColor(mContext.getResources().getColor(R.color.c_fe4369));
            mTvMountDetailsDays.setBackgroundResource(R.drawable.pl_libcenter_bg_mount_days_buy);
        }else {
            mTvMountDetailsDays.setTextColor(mContext.getResources().getColor(R.color.c_161616));
            mTvMountDetailsDays.setBackgroundResource(R.drawable.pl_libuikit_bg_c_f2f2f2_30);
        }

    }
}
