/*
 * Binds one family member per row from FamilyMemberModel: framed avatar, nickname, gender
 * background and icon, a prestige line, a role badge and the level icon. The adapter sets no click
 * handlers of its own. Every bind re-sets each view it touches, so recycled rows carry over
 * nothing from an earlier item except the badge text when the badge is hidden.
 */
package com.sellavo.libfamily.home.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.LevelResources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.family.FamilyMemberModel;
import com.sellavo.libfamily.R;
import com.sellavo.libuikit.layout.HeadFrameLayout;

/**
 * Family member rows (avatar, name, gender, prestige, role badge, level); the selection marker of
 * the shared row layout stays hidden.
 */
public class FamilyMemberAdapter extends BaseQuickAdapter<FamilyMemberModel.DataBean.ListBean, BaseViewHolder> {

    public FamilyMemberAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, FamilyMemberModel.DataBean.ListBean item) {
        ((HeadFrameLayout) helper.getView(R.id.hf_family_member)).showFrame(90, 90, item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);
        helper.setText(R.id.tv_family_member_name, item.getNickname());
        // Only "1" counts as man; any other value, null included, gets the woman background and
        // icon.
        boolean man = "1".equals(item.getSex());
        helper.setBackgroundRes(R.id.iv_user_gender_icon, man ? R.drawable.pl_libuikit_gender_bg_man : R.drawable.pl_libuikit_gender_bg_woman);
        ((ImageView) helper.getView(R.id.iv_user_gender_icon)).setImageResource(man ? R.drawable.ic_sex_man_icon : R.drawable.ic_sex_woman_icon);
        // The line is the localised label, a colon and the glory value, so a glory of 120 reads as
        // the label followed by ":120".
        helper.setText(R.id.tv_family_member_prestige, mContext.getString(R.string.prestige_number) + ":" + item.getGlory());
        TextView role = helper.getView(R.id.tv_member_admin_icon);
        // Type 1 shows the patriarch badge and type 2 the management badge. Any other type hides
        // the badge, and the branches below then leave its old text and background, which cannot
        // be seen.
        role.setVisibility(item.getFamily_member_type() == 1 || item.getFamily_member_type() == 2 ? View.VISIBLE : View.GONE);
        if (item.getFamily_member_type() == 1) {
            role.setText(R.string.patriarch);
            role.setBackgroundResource(R.drawable.ic_icon_family_patriarch);
        } else if (item.getFamily_member_type() == 2) {
            role.setText(R.string.management);
            role.setBackgroundResource(R.drawable.ic_icon_family_admin);
        }
        helper.setBackgroundRes(R.id.iv_user_level_icon, LevelResources.levelIcon(item.getLevel()));
        // Hidden on every bind, so a recycled row never shows the marker.
        helper.setGone(R.id.iv_family_member_select, false);
    }
}
