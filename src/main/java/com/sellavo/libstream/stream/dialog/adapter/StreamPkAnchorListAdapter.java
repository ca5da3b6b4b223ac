/*
 * Lists online anchors that can be challenged to a PK, each with an avatar, nickname, level and a
 * PK button. An in_pk of "0" enables the button with the text "PK". Any other value disables it,
 * clears its background and shows the pking string in a muted colour. Clicks on the button go to
 * an optional OnPkClickListener with the row's item.
 */
package com.sellavo.libstream.stream.dialog.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.pk.PkOnlineAnchorModel;
import com.sellavo.libstream.R;
import com.sellavo.libuikit.layout.LevelInflateView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import com.bumptech.glide.Glide;

public class StreamPkAnchorListAdapter extends BaseQuickAdapter<PkOnlineAnchorModel.DataBean.ListBean, BaseViewHolder> {

    public OnPkClickListener listener;

    public StreamPkAnchorListAdapter(@Nullable List<PkOnlineAnchorModel.DataBean.ListBean> data) {
        super(R.layout.pl_libstream_adapter_item_pk_anchor_list, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, final PkOnlineAnchorModel.DataBean.ListBean item) {
        RoundedImageView roundedImageView = helper.getView(R.id.iv_pk_list_anchor_icon);
        Glide.with(mContext).load(item.getAvatar()).error(R.drawable.ic_default_icon).placeholder(R.drawable.ic_default_icon).into(roundedImageView);
        helper.setText(R.id.tv_pk_list_anchor_name, item.getNickname());
        LevelInflateView levelInflateView = helper.getView(R.id.tv_pk_list_anchor_level);
        // The level arrives as a string and is parsed to the int that LevelInflateView takes.
        levelInflateView.setData(Integer.parseInt(item.getLevel()));
        TextView pk = helper.getView(R.id.tv_pk_list_to_pk);
        if (item.getIn_pk().equals("0")) {
            //没有pk
            pk.setBackground(mContext.getResources().getDrawable(R.drawable.base_button_bg));
            pk.setEnabled(true);
            pk.setText("PK");
            pk.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            //正在pk
            pk.setBackground(mContext.getResources().getDrawable(R.color.transparent));
            pk.setEnabled(false);
            pk.setText(mContext.getResources().getString(R.string.pking));
            pk.setTextColor(mContext.getResources().getColor(R.color.c_aeaeae));
        }
        // A disabled view does not dispatch clicks, so only anchors whose in_pk is "0" ever reach
        // onPkClick. The listener field is read at click time, so setListener can be called after
        // binding.
        pk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPkClick(item);
                }
            }
        });


    }

    public void setListener(OnPkClickListener listener) {
        this.listener = listener;
    }

    public interface OnPkClickListener {
        void onPkClick(PkOnlineAnchorModel.DataBean.ListBean anchor);
    }

}
