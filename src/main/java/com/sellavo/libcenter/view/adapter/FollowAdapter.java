/*
 * Binds followed users to rows with the same avatar, name, gender-age and level views as the fan
 * list, plus a to-live badge. Three actions go to the listener passed to the constructor. The
 * delete view asks to remove that user at the row's adapter position. Tapping the row enters the
 * user's live room when in_live is 1 and opens their user centre otherwise. Every click calls the
 * listener without a null check, so it must be non-null.
 */
package com.sellavo.libcenter.view.adapter;

import android.view.View;
import android.widget.TextView;

import app.util.LevelResources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.follow.CenterFollowListModel;
import com.sellavo.libcenter.R;
import com.sellavo.libuikit.layout.GenderAgeInflateView;
import com.sellavo.libuikit.layout.HeadFrameLayout;

public class FollowAdapter extends BaseQuickAdapter<CenterFollowListModel.DataBean.ListBean, BaseViewHolder> {
    public OnFollowActionListener listener;

    public FollowAdapter(int layoutResId, OnFollowActionListener listener) {
        super(layoutResId);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, CenterFollowListModel.DataBean.ListBean item) {
        HeadFrameLayout headLayout = helper.getView(R.id.ll_head_frame);
        headLayout.showFrame(76, 76, item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);
        helper.setText(R.id.tv_follow_list_name, item.getNickname());

        GenderAgeInflateView inflateView = helper.getView(R.id.tv_follow_list_gender);
        inflateView.bindGenderAge(item.getAge(), item.getSex() + "");

        TextView tvDelete = helper.getView(R.id.tv_follow_list_delete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the raw adapter position, read at tap time, with no header count
                // subtracted.
                listener.onRemoveFollower(item.getUserid(), helper.getAdapterPosition());
            }
        });
        helper.setBackgroundRes(R.id.tv_follow_user_level_icon, LevelResources.levelIcon(item.getLevel()));

        View rl = helper.getView(R.id.rl_follow_item);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same in_live test also controls the to-live badge below, so the tap target
                // and the badge always agree.
                if(item.getIn_live() == 1){
                    listener.onEnterLive(item.getLiveid());
                }else{
                    listener.onOpenUserCenter(item.getUserid());
                }
            }
        });

        TextView tvToLive = helper.getView(R.id.tv_follow_to_live_room);
        // Both branches set visibility, so a reused row never inherits the badge.
        if (item.getIn_live() == 1) {
            tvToLive.setVisibility(View.VISIBLE);
        } else {
            tvToLive.setVisibility(View.GONE);
        }


    }

    public interface OnFollowActionListener {
        void onRemoveFollower(int userid, int position);

        void onEnterLive(int liveId);

        void onOpenUserCenter(int userid);

    }
}
