/*
 * Binds the anchor avatars on the family home page. Each avatar is loaded with Glide, and a live
 * label shows while the anchor is live.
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
 * 公会主页主播列表的adapter，需要有动态主播列表开播状态
 */
public class HomeAnchorAdapter extends BaseQuickAdapter<FamilyHomeModel.DataBean.AnchorBean, BaseViewHolder> {

    public HomeAnchorAdapter(int layoutResId, @Nullable List<FamilyHomeModel.DataBean.AnchorBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FamilyHomeModel.DataBean.AnchorBean item) {
        // Glide shows the default icon while the avatar loads and again if the load fails, so a
        // bad avatar URL still leaves an image.
        RoundedImageView iv = helper.getView(R.id.riv_member_icon);
        ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).load(item.getAvatar()).error(R.drawable.ic_default_icon))
                .placeholder(R.drawable.ic_default_icon)).into(iv);
        TextView tvLiving = helper.getView(R.id.tv_family_anchor_living);
        // Only 0 hides the live label; any other value shows it.
        if (item.isIn_live() == 0) {
            tvLiving.setVisibility(View.GONE);
        } else {
            tvLiving.setVisibility(View.VISIBLE);
        }
    }
}
