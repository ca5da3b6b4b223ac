/*
 * Shows wish-list gifts, each with an icon, an ordinal label chosen by row position, the name, the
 * received count over the target, a marker for gifts that are not valid, and a delete button. The
 * delete listener is supplied in the constructor and receives the wish id and the row's current
 * position.
 */
package com.sellavo.libstream.stream.dialog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.wishlist.WishListModel;
import com.sellavo.libstream.R;

import java.util.List;

import com.bumptech.glide.Glide;

public class StreamWishListAddAdapter extends BaseQuickAdapter<WishListModel.DataBean, BaseViewHolder> {

    public OnWishDeleteListener listener;

    public StreamWishListAddAdapter(int layoutResId, OnWishDeleteListener listener, @Nullable List<WishListModel.DataBean> data) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    public void convert(final BaseViewHolder helper, final WishListModel.DataBean item) {
        ImageView iv_wish_gift_icon = helper.getView(R.id.iv_wish_gift_icon);
        ImageView iv_wish_gift_icon_isvalid = helper.getView(R.id.iv_wish_gift_icon_isvalid);
        TextView tv_gift_wish = helper.getView(R.id.tv_gift_wish);
        TextView tv_wish_gift_name = helper.getView(R.id.tv_wish_gift_name);
        TextView tv_wish_gift_receive_num = helper.getView(R.id.tv_wish_gift_receive_num);
        TextView tv_wish_gift_num = helper.getView(R.id.tv_wish_gift_num);
        Glide.with(mContext)
                .load(item.getGift_icon())
                .into(iv_wish_gift_icon);
        // Position 0 gets stream_wish_one, position 1 gets stream_wish_two, and every later
        // position gets stream_wish_three. Because the label depends on position, the remaining
        // rows keep their old labels after a removal until they are rebound.
        if (helper.getAdapterPosition() == 0) {
            tv_gift_wish.setText(mContext.getResources().getString(R.string.stream_wish_one));
        } else if (helper.getAdapterPosition() == 1) {
            tv_gift_wish.setText(mContext.getResources().getString(R.string.stream_wish_two));
        } else {
            tv_gift_wish.setText(mContext.getResources().getString(R.string.stream_wish_three));
        }
        tv_wish_gift_name.setText(item.getGift_name());
        // The counts go into separate views. For example, 2 received against a target of 5 shows
        // "2" and "/5".
        tv_wish_gift_num.setText("/" + item.getTarget_num());
        tv_wish_gift_receive_num.setText(item.getReceive_num() + "");

        // A gift_isvalid of 1 hides the marker and any other value shows it.
        if (item.getGift_isvalid() == 1) {
            iv_wish_gift_icon_isvalid.setVisibility(View.GONE);
        } else {
            iv_wish_gift_icon_isvalid.setVisibility(View.VISIBLE);
        }
        ImageView iv_wish_gift_delete = helper.getView(R.id.iv_wish_gift_delete);
        iv_wish_gift_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects moves since binding. It is
                // RecyclerView.NO_POSITION (-1) if the holder has already been removed from the
                // adapter.
                listener.onDelete(item.getWishid(), helper.getAdapterPosition());
            }
        });
    }

    public interface OnWishDeleteListener {
        void onDelete(int wishId, int pos);
    }
}
