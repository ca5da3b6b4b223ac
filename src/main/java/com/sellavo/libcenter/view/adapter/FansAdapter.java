/*
 * Binds each fan entry to a row with a 76 by 76 framed avatar, nickname, gender and age badge, and
 * level icon. The row's delete view is hidden for every entry, and no click listeners are
 * attached.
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

public class FansAdapter extends BaseQuickAdapter< CenterFollowListModel.DataBean.ListBean, BaseViewHolder> {

    public FansAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, CenterFollowListModel.DataBean.ListBean item) {
        HeadFrameLayout headLayout = helper.getView(R.id.ll_head_frame);
        headLayout.showFrame(76,76,item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);

        helper.setText(R.id.tv_follow_list_name, item.getNickname());


        GenderAgeInflateView inflateView = helper.getView(R.id.tv_follow_list_gender);
        // Sex is turned into a string by concatenation, so a value of 1 reaches the badge as "1".
        inflateView.bindGenderAge(item.getAge(), item.getSex() + "");


        TextView tvDelete = helper.getView(R.id.tv_follow_list_delete);
        tvDelete.setVisibility(View.GONE);

        helper.setBackgroundRes(R.id.tv_follow_user_level_icon, LevelResources.levelIcon(item.getLevel()));


    }
}
