package com.sellavo.libstream.adapter;

import android.widget.ImageView;

import c.d.a.b_2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.solteren.SolterenRedPacketDetailModel;
import com.sellavo.libstream.R;
import com.sellavo.libuikit.layout.LevelInflateView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * One row per grab record of a solteren red packet: avatar, nickname, level, gift icon and coin
 * amount.
 */
public class SolterenReceivedAdapter extends BaseQuickAdapter<SolterenRedPacketDetailModel.DataBean.GrabLogBean, BaseViewHolder> {


    public SolterenReceivedAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void a(BaseViewHolder helper, final SolterenRedPacketDetailModel.DataBean.GrabLogBean item) {

        RoundedImageView headPic = helper.a(R.id.riv_solteren_detail);
        b_2.e(x).a(item.getAvatar()).b(R.drawable.ic_default_icon).e(R.drawable.ic_default_icon)
                .a(headPic);
        helper.a(R.id.tv_solteren_detail_name, item.getNickname());
        LevelInflateView levelInflateView = helper.a(R.id.solteren_detail_level);
        levelInflateView.setData(item.getLevel());
        ImageView giftIcon = helper.a(R.id.iv_solteren_detail_gift_icon);
        b_2.e(x).a(item.getIcon())
                .e(R.drawable.default_gift_icon)
                .b(R.drawable.default_gift_icon)
                .a(giftIcon);
        // Concatenating with "" turns the coin value into text, for example 520 becomes "520".
        helper.a(R.id.tv_solteren_detail_gift_number, item.getCoin() + "");

    }


}
