/*
 * Binds family rank rows. It highlights the signed-in user's own row, numbers each row from its
 * adapter position, and shows avatar frame, nickname, gender, role badge, level, guardian mark and
 * weekly prestige. The current user comes from UserManager and is matched by comparing ids as
 * strings.
 */
package com.sellavo.libfamily.home.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.LevelResources;
import app.user.UserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.family.FamilyRankModel;
import com.sellavo.libfamily.R;
import com.sellavo.libuikit.layout.HeadFrameLayout;

import java.util.List;

public class FamilyRankAdapter extends BaseQuickAdapter<FamilyRankModel.DataBean.ListBean, BaseViewHolder> {

    public FamilyRankAdapter(int layoutResId, @Nullable List<FamilyRankModel.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    // pads single-digit ranks with a leading zero
    private String formatRank(int position) {
        // For example, 3 gives "03" and 10 gives "10".
        if (position >= 10) {
            return position + "";
        } else {
            return "0" + position;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, FamilyRankModel.DataBean.ListBean item) {
        RelativeLayout rl = helper.getView(R.id.rl_self_mark);
        // The item's numeric userid is turned into a string to match UserManager's string id. A
        // match gets the c_fff8f8 background and the self mark. Every other row is reset to
        // transparent, so a recycled holder loses an earlier highlight.
        if (UserManager.getInstance().getUserId().equals(item.getUserid() + "")) {
            rl.setBackgroundColor(mContext.getResources().getColor(R.color.c_fff8f8));
            helper.setVisible(R.id.iv_self_mark, true);
        } else {
            rl.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            helper.setVisible(R.id.iv_self_mark, false);
        }
        // Ranks are the adapter position plus 3, so the first row shows "03" and the eighth shows
        // "10".
        helper.setText(R.id.tv_family_rank, formatRank(helper.getAdapterPosition() + 3));
        ((HeadFrameLayout) (helper.getView(R.id.hf_rank))).showFrame(85, 85, item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);
        helper.setText(R.id.tv_rank_name, item.getNickname());
        ImageView iv = helper.getView(R.id.iv_user_gender_icon);
        if (item.getSex().equals("1")) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.pl_libuikit_gender_bg_man));
            iv.setImageResource(R.drawable.ic_sex_man_icon);
        } else {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.pl_libuikit_gender_bg_woman));
            iv.setImageResource(R.drawable.ic_sex_woman_icon);
        }
        TextView familyIcon = helper.getView(R.id.tv_member_admin_icon);
        if (item.getFamily_member_type() == 1) {
            familyIcon.setVisibility(View.VISIBLE);
            familyIcon.setText(mContext.getResources().getString(R.string.patriarch));
            familyIcon.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_family_patriarch));
        } else if (item.getFamily_member_type() == 2) {
            familyIcon.setVisibility(View.VISIBLE);
            familyIcon.setText(mContext.getResources().getString(R.string.management));
            familyIcon.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_family_admin));
        } else {
            familyIcon.setVisibility(View.GONE);
        }
        // The level string must parse as a decimal integer, or Integer.parseInt throws
        // NumberFormatException during the bind.
        helper.setBackgroundRes(R.id.iv_user_level_icon, LevelResources.levelIcon(Integer.parseInt(item.getLevel())));  //用户等级icon
        // Guardian state is an int flag here, and only 1 shows the icon. setVisible hides with
        // INVISIBLE, keeping the icon's space.
        if (item.isIs_guardian() == 1) {
            helper.setVisible(R.id.iv_user_guard_icon, true);
        } else {
            helper.setVisible(R.id.iv_user_guard_icon, false);
        }
        // Shows the weekly prestige label, a colon and the raw glory value.
        helper.setText(R.id.tv_rank_prestige, mContext.getResources().getString(R.string.prestige_week) + ":" + item.getGlory());
    }
}
