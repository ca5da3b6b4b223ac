package com.sellavo.libfamily.home.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import c.d.a.b_2;
import c.d.a.j_2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.family.FamilyHomeModel;
import com.sellavo.libfamily.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 公会主页主播列表的adapter，需要有动态主播列表开播状态
 */
public class HomeAnchorAdapter extends BaseQuickAdapter<FamilyHomeModel.DataBean.AnchorBean, BaseViewHolder> {

    public HomeAnchorAdapter(int layoutResId, @Nullable List<FamilyHomeModel.DataBean.AnchorBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FamilyHomeModel.DataBean.AnchorBean item) {
        RoundedImageView iv = helper.getView(R.id.riv_member_icon);
        ((j_2) ((j_2) b_2.e(mContext).a(item.getAvatar()).b(R.drawable.ic_default_icon))
                .e(R.drawable.ic_default_icon)).a(iv);
        TextView tvLiving = helper.getView(R.id.tv_family_anchor_living);
        // Only 0 hides the live badge, and any other value shows it. Both branches set visibility,
        // so a recycled row drops a stale badge.
        if (item.isIn_live() == 0) {
            tvLiving.setVisibility(View.GONE);
        } else {
            tvLiving.setVisibility(View.VISIBLE);
        }
    }
}
