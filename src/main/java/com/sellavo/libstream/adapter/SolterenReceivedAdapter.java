/*
 * Binds the grab records of a solteren red packet, loading the avatar and gift icon with Glide.
 * The caller supplies the layout, which must contain the view ids looked up in convert.
 */
package com.sellavo.libstream.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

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


    /**
     * Only a layout is given, so the adapter starts with no data until records are set through the
     * base adapter.
     */
    public SolterenReceivedAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, final SolterenRedPacketDetailModel.DataBean.GrabLogBean item) {

        RoundedImageView headPic = helper.getView(R.id.riv_solteren_detail);
        // The default icon shows while the avatar loads and stays if the load fails.
        Glide.with(mContext).load(item.getAvatar()).error(R.drawable.ic_default_icon).placeholder(R.drawable.ic_default_icon)
                .into(headPic);
        helper.setText(R.id.tv_solteren_detail_name, item.getNickname());
        LevelInflateView levelInflateView = helper.getView(R.id.solteren_detail_level);
        // The level is passed directly, with no string parsing.
        levelInflateView.setData(item.getLevel());
        ImageView giftIcon = helper.getView(R.id.iv_solteren_detail_gift_icon);
        // The default gift icon covers both loading and a failed load.
        Glide.with(mContext).load(item.getIcon())
                .placeholder(R.drawable.default_gift_icon)
                .error(R.drawable.default_gift_icon)
                .into(giftIcon);
        // Appending "" turns the coin value into a String for display.
        helper.setText(R.id.tv_solteren_detail_gift_number, item.getCoin() + "");

    }


}
