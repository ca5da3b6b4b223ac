/*
 * Shows one gift-sender row: the avatar inside its frame at 53 by 53, the nickname, the gift name
 * with its count, and the price. ic_default_icon is passed as the fallback image.
 */
package com.sellavo.libstream.stream.dialog.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.stream.StreamBottomGiftModel;
import com.sellavo.libstream.R;
import com.sellavo.libuikit.layout.HeadFrameLayout;

import java.util.List;

public class StreamBottomGiftAdapter extends BaseQuickAdapter<StreamBottomGiftModel.DataBean.ListBean, BaseViewHolder> {

    public StreamBottomGiftAdapter(@Nullable List<StreamBottomGiftModel.DataBean.ListBean> data) {
        super(R.layout.pl_libstream_adapter_item_stream_bottom_gift, data);
    }

    @Override
    public void convert(BaseViewHolder helper, StreamBottomGiftModel.DataBean.ListBean item) {
        HeadFrameLayout headFrameLayout = helper.getView(R.id.ll_head_frame);
        headFrameLayout.showFrame(53, 53, item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);
        helper.setText(R.id.iv_bottom_gift_user_name, item.getNickname());
        // For example, a gift named "Rose" with num 3 shows "RoseX3".
        helper.setText(R.id.iv_bottom_gift_name, item.getGift_name() + "X" + item.getNum());
        // Appending "" turns the price into a String, so the text overload of setText is used
        // rather than one that takes a resource id.
        helper.setText(R.id.iv_bottom_gift_price, item.getGift_price() + "");

    }
}
