/*
 * Binds one family anchor per row: framed avatar, nickname, intro, gender background and icon, a
 * level icon and a live badge. When a FamilyAnchorListener is given, the badge reports the
 * anchor's live id to onLiveClick and the avatar reports the parsed user id to onUserClick. With a
 * null listener neither view gets a click handler here.
 */
package com.sellavo.libfamily.home.view.adapter;

import android.view.View;
import android.widget.ImageView;

import app.util.LevelResources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.family.FamilyAnchorModel;
import com.sellavo.libfamily.R;
import com.sellavo.libuikit.layout.HeadFrameLayout;

/**
 * Family anchor rows; a live anchor shows a live badge that opens the room. Without a listener
 * (choosing an anchor) only the row click counts.
 */
public class FamilyAnchorAdapter extends BaseQuickAdapter<FamilyAnchorModel.DataBean.ListBean, BaseViewHolder> {
    /**
     * Set once in the constructor and read on every bind; null leaves the badge and avatar without
     * click handlers.
     */
    public FamilyAnchorListener listener;

    public FamilyAnchorAdapter(int layoutResId, FamilyAnchorListener listener) {
        super(layoutResId);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, final FamilyAnchorModel.DataBean.ListBean item) {
        ((HeadFrameLayout) helper.getView(R.id.hf_family_anchor)).showFrame(90, 90, item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);
        helper.setText(R.id.tv_family_anchor_name, item.getNickname());
        helper.setText(R.id.tv_family_anchor_intro, item.getIntro());
        // Sex arrives as a string and only "1" counts as man, so any other value, null included,
        // gets the woman background and icon.
        boolean man = "1".equals(item.getSex());
        helper.setBackgroundRes(R.id.iv_user_gender_icon, man ? R.drawable.pl_libuikit_gender_bg_man : R.drawable.pl_libuikit_gender_bg_woman);
        ((ImageView) helper.getView(R.id.iv_user_gender_icon)).setImageResource(man ? R.drawable.ic_sex_man_icon : R.drawable.ic_sex_woman_icon);
        // The level arrives as a numeric string and is parsed to an int before LevelResources
        // picks the icon.
        helper.setBackgroundRes(R.id.iv_user_level_icon, LevelResources.levelIcon(Integer.parseInt(item.getLevel())));
        // setGone with true shows the badge, so it appears only when in_live is 1 and is hidden
        // for any other value.
        helper.setGone(R.id.tv_family_anchor_living, item.getIn_live() == 1);
        if (listener != null) {
            // Handlers are set again on every bind, so a recycled row reports the item it now
            // shows and not the one it showed before.
            helper.setOnClickListener(R.id.tv_family_anchor_living, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLiveClick(item.getLiveid());
                }
            });
            helper.setOnClickListener(R.id.hf_family_anchor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUserClick(Integer.parseInt(item.getUserid()));
                }
            });
        }
    }

    public interface FamilyAnchorListener {
        void onLiveClick(int liveId);

        void onUserClick(int userId);
    }
}
