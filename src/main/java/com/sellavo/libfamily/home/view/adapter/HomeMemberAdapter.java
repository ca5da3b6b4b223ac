/*
 * Binds member avatars on the family home page. Each avatar is loaded with Glide, and patriarchs
 * and managers get a role badge.
 */
package com.sellavo.libfamily.home.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.family.FamilyHomeModel;
import com.sellavo.libfamily.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 公会主页会员列表的adapter
 */
public class HomeMemberAdapter extends BaseQuickAdapter<FamilyHomeModel.DataBean.MemberBean, BaseViewHolder> {

    public HomeMemberAdapter(int layoutResId, @Nullable List<FamilyHomeModel.DataBean.MemberBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FamilyHomeModel.DataBean.MemberBean item) {
        // The default icon is both the loading placeholder and the error image, so a failed load
        // still shows an image.
        RoundedImageView iv = helper.getView(R.id.riv_member_icon);
        ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).load(item.getAvatar()).error(R.drawable.ic_default_icon))
                .placeholder(R.drawable.ic_default_icon)).into(iv);
        TextView tvSupervisor = helper.getView(R.id.tv_member_admin_icon);
        // Member type 1 gets the patriarch label and background, and type 2 the management label
        // and background. Every other value hides the badge with GONE, which also clears a badge
        // left on a recycled holder.
        if (item.getFamily_member_type() == 1) {
            tvSupervisor.setVisibility(View.VISIBLE);
            tvSupervisor.setText(mContext.getResources().getString(R.string.patriarch));
            tvSupervisor.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_family_patriarch));
        } else if (item.getFamily_member_type() == 2) {
            tvSupervisor.setVisibility(View.VISIBLE);
            tvSupervisor.setText(mContext.getResources().getString(R.string.management));
            tvSupervisor.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_family_admin));
        } else {
            tvSupervisor.setVisibility(View.GONE);
        }
    }
}
