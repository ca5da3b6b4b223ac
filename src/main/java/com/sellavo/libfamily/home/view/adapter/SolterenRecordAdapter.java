/*
 * Binds one solteren record per row: the called anchor's avatar loaded with Glide, nickname, coin
 * count, grab count, remark, creation time and a live badge. Every field of the anchor comes from
 * the nested anchor bean. Taps on the badge and the avatar go to the SolterenRecordListener with
 * that anchor's live id or user id.
 */
package com.sellavo.libfamily.home.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.family.FamilySolterenRecordModel;
import com.sellavo.libfamily.R;

/**
 * Solteren (family red-packet call) records: the anchor called to, coins, grabs, remark and time;
 * a live anchor's badge opens the room, the avatar the anchor's page.
 */
public class SolterenRecordAdapter extends BaseQuickAdapter<FamilySolterenRecordModel.DataBean.ListBean, BaseViewHolder> {
    /**
     * Both click handlers call it without a null check, so a listener must be passed to the
     * constructor.
     */
    public SolterenRecordListener listener;

    public SolterenRecordAdapter(int layoutResId, SolterenRecordListener listener) {
        super(layoutResId);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, final FamilySolterenRecordModel.DataBean.ListBean item) {
        // Final so the click handlers below can capture it; each bind captures the anchor of the
        // item being bound.
        final FamilySolterenRecordModel.DataBean.ListBean.AnchorBean anchor = item.getAnchor();
        // The placeholder and error image are both the default icon, so a slow or failed load
        // still replaces the image left by a recycled row.
        Glide.with(mContext).load(anchor.getAvatar()).placeholder(R.drawable.ic_default_icon).error(R.drawable.ic_default_icon)
                .into((ImageView) helper.getView(R.id.riv_solteren_anchor));
        helper.setText(R.id.tv_solteren_anchor_name, anchor.getNickname());
        // The ints are turned into strings by concatenation, because passing an int to setText
        // would be read as a string resource id.
        helper.setText(R.id.tv_solteren_coin, item.getCount() + "");
        helper.setText(R.id.tv_solteren_grab, item.getGrab_count() + "");
        helper.setText(R.id.tv_solteren_remark, item.getRemark());
        helper.setText(R.id.tv_solteren_time, item.getCreatetime());
        // The badge is shown only when in_live is 1 and hidden for any other value.
        helper.setGone(R.id.tv_solteren_living, anchor.getIn_live() == 1);
        helper.setOnClickListener(R.id.tv_solteren_living, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLiveClick(anchor.getLiveid());
            }
        });
        helper.setOnClickListener(R.id.riv_solteren_anchor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUserClick(anchor.getUserid());
            }
        });
    }

    public interface SolterenRecordListener {
        void onLiveClick(int liveId);

        void onUserClick(int userId);
    }
}
