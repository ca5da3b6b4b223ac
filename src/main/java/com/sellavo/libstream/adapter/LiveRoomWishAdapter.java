/*
 * Binds one wish gift per row: a rank title for the first three rows, the gift name, its icon
 * loaded with Glide, an animated progress bar of received against target, and the two counts in
 * separate views. The adapter sets no click handlers, and every value comes from the bound
 * WishListModel item.
 */
package com.sellavo.libstream.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.wishlist.WishListModel;
import com.sellavo.libstream.R;
import com.sellavo.libuikit.widget.AnimateHorizontalProgressBar;

import java.util.List;

/**
 * @Description: 直播间-我要许愿-心愿礼物列表下标
 */
public class LiveRoomWishAdapter extends BaseQuickAdapter<WishListModel.DataBean, BaseViewHolder> {
    public LiveRoomWishAdapter(int layoutResId, @Nullable List<WishListModel.DataBean> data) {
        super(layoutResId, data);
    }
    @Override
    public void convert(BaseViewHolder holder, WishListModel.DataBean item) {
        // Looked up once and used by the three position checks below.
        TextView tv_wish_gift_item_title = holder.getView(R.id.tv_wish_gift_item_title);
        // The first item sits at adapter position 1. Only positions 1 to 3 get a title; other rows
        // keep whatever title the view already had.
        if (holder.getAdapterPosition() - 1 == 0) {
            tv_wish_gift_item_title.setText(R.string.stream_wish_one);
        } else if (holder.getAdapterPosition() - 1 == 1) {
            tv_wish_gift_item_title.setText(R.string.stream_wish_two);
        } else if (holder.getAdapterPosition() - 1 == 2) {
            tv_wish_gift_item_title.setText(R.string.stream_wish_three);
        }
        holder.setText(R.id.tv_wish_gift_item_name, item.getGift_name());
        //礼物图标
        ImageView iv_wish_gift_item_image = holder.getView(R.id.iv_wish_gift_item_image);
        // The placeholder and error image are both the default gift icon, so a slow or failed load
        // still replaces the image of a recycled row.
        Glide.with(mContext).load(item.getGift_icon())
                .placeholder(R.drawable.default_gift_icon)
                .error(R.drawable.default_gift_icon)
                .into(iv_wish_gift_item_image);

        // The max is set to 100 on every bind, so the percent below fills the bar in proportion.
        AnimateHorizontalProgressBar pb_wish_gift_item = holder.getView(R.id.pb_wish_gift_item);
        //进度
        pb_wish_gift_item.setMax(100);
        int giftNeed = item.getTarget_num();     //礼物总数或需要数量
        int giftReceived = item.getReceive_num();//已收到或完成数量
        // Integer percent of the target: 3 received of 7 gives 42.
        pb_wish_gift_item.setProgressWithAnim(giftReceived * 100 / giftNeed);

        //收到的礼物个数
        holder.setText(R.id.tv_wish_gift_item_receive_num, giftReceived + "/");
        //总数
        holder.setText(R.id.tv_wish_gift_item_gift_num_all, giftNeed + "");
    }
}
