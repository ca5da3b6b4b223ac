/*
 * Binds each wish-list gift to a row: name, price with the coin suffix, icon loaded by Glide, and
 * a highlighted or plain look picked by the item's clicked flag. Rows are recycled, so every bind
 * sets each of these views again.
 */
package com.sellavo.libstream.stream.dialog.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.gift.GiftListModel;
import com.sellavo.libstream.R;

import java.util.List;

import com.bumptech.glide.Glide;

public class StreamWishListAdapter extends BaseQuickAdapter<GiftListModel.DataBean, BaseViewHolder> {

    /**
     * The layout must hold the views convert looks up by id: the name and price labels, the icon
     * and the rl_iv_wish_gift_item container.
     */
    public StreamWishListAdapter(int layoutResId, @Nullable List<GiftListModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftListModel.DataBean item) {
        helper.setText(R.id.tv_wish_gift_item_name, item.getName());
        // Price text is the number followed by the coin string, e.g. 100 then the R.string.coin
        // text.
        helper.setText(R.id.tv_wish_gift_item_price, item.getPrice() + mContext.getResources().getString(R.string.coin));
        ImageView iv_wish_gift_item_icon = helper.getView(R.id.iv_wish_gift_item_icon);
        // Glide loads the icon asynchronously; a new load into a reused ImageView replaces the
        // request the row made for its earlier item.
        Glide.with(mContext)
                .load(item.getIcon())
                .into(iv_wish_gift_item_icon);
        // Both branches set the background and both text colors, so a reused row never keeps the
        // other state.
        if (item.isClicked()) {
            helper.setBackgroundRes(R.id.rl_iv_wish_gift_item, R.drawable.pl_libstream_bg_c_f2f2f2_8);
            helper.setTextColor(R.id.tv_wish_gift_item_name, mContext.getResources().getColor(R.color.c_fe4369));
            helper.setTextColor(R.id.tv_wish_gift_item_price, mContext.getResources().getColor(R.color.c_fe4369));
        } else {
            helper.setBackgroundRes(R.id.rl_iv_wish_gift_item, R.drawable.pl_libstream_bg_c_ffffff_4);
            helper.setTextColor(R.id.tv_wish_gift_item_name, mContext.getResources().getColor(R.color.c_161616));
            helper.setTextColor(R.id.tv_wish_gift_item_price, mContext.getResources().getColor(R.color.c_161616));
        }

    }
}
