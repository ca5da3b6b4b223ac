package com.sellavo.libstream.stream.dialog.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.gift.GiftListModel;
import com.sellavo.libstream.R;

import java.util.List;

import c.d.a.b_2;

public class StreamIxlaVexListAdapter extends BaseQuickAdapter<GiftListModel.DataBean, BaseViewHolder> {

    public StreamIxlaVexListAdapter(int layoutResId, @Nullable List<GiftListModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void a(BaseViewHolder helper, GiftListModel.DataBean item) {
        helper.a(R.id.tv_wish_gift_item_name, item.getName());
        // Price text is the number followed by the coin string, e.g. 100 then the R.string.coin
        // text.
        helper.a(R.id.tv_wish_gift_item_price, item.getPrice() + x.getResources().getString(R.string.coin));
        ImageView iv_wish_gift_item_icon = helper.a(R.id.iv_wish_gift_item_icon);
        b_2.e(x)
                .a(item.getIcon())
                .a(iv_wish_gift_item_icon);
        // Both branches set the background and both text colors, so a reused row never keeps the
        // other state.
        if (item.isClicked()) {
            helper.b(R.id.rl_iv_wish_gift_item, R.drawable.pl_libstream_bg_c_f2f2f2_8);
            helper.g(R.id.tv_wish_gift_item_name, x.getResources().getColor(R.color.c_fe4369));
            helper.g(R.id.tv_wish_gift_item_price, x.getResources().getColor(R.color.c_fe4369));
        } else {
            helper.b(R.id.rl_iv_wish_gift_item, R.drawable.pl_libstream_bg_c_ffffff_4);
            helper.g(R.id.tv_wish_gift_item_name, x.getResources().getColor(R.color.c_161616));
            helper.g(R.id.tv_wish_gift_item_price, x.getResources().getColor(R.color.c_161616));
        }

    }
}
