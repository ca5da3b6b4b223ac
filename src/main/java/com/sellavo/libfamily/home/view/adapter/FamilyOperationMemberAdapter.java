/*
 * Binds member rows for a member-operation screen, showing avatar frame, nickname, gender, role
 * badge, level and a selection mark read from each item's isSelect flag. The operation type given
 * at construction decides whether the prestige line appears. The adapter only reads the selection
 * flag. Changing the flag and refreshing the list is left to the caller.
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
import com.sellavo.libfamily.home.view.activity.FamilyOperationMemberActivity;
import com.sellavo.libuikit.layout.HeadFrameLayout;

public class FamilyOperationMemberAdapter extends BaseQuickAdapter<FamilyMemberModel.DataBean.ListBean, BaseViewHolder> {
    /**
     * Compared on every bind against FamilyOperationMemberActivity.OPERATION_REMOVE_ANCHOR.
     * Because the field is public and mutable, a change only shows on rows bound afterwards.
     */
    public int operationType = 0;

    public FamilyOperationMemberAdapter(int layoutResId, int operationType) {
        super(layoutResId);
        this.operationType = operationType;
    }

    @Override
    public void convert(BaseViewHolder helper, FamilyMemberModel.DataBean.ListBean item) {
        ((HeadFrameLayout) (helper.getView(R.id.hf_family_member)))
                .showFrame(90, 90, item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);
        helper.setText(R.id.tv_family_member_name, item.getNickname());
        ImageView iv = helper.getView(R.id.iv_user_gender_icon);
        if (item.getSex().equals("1")) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.pl_libuikit_gender_bg_man));
            iv.setImageResource(R.drawable.ic_sex_man_icon);
        } else {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.pl_libuikit_gender_bg_woman));
            iv.setImageResource(R.drawable.ic_sex_woman_icon);
        }
        // operation type 3 hides the prestige value
        if (operationType == FamilyOperationMemberActivity.OPERATION_REMOVE_ANCHOR) {
            // setGone's boolean is the visibility, so false hides the view and true shows it.
            helper.setGone(R.id.tv_family_member_prestige, false);
        } else {
            helper.setGone(R.id.tv_family_member_prestige, true);
            // The text is the localised label, a colon and the raw glory value; a glory of 120
            // ends in ":120".
            helper.setText(R.id.tv_family_member_prestige, mContext.getString(R.string.prestige_number) + ":" + item.getGlory());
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
        // getLevel already returns a number here, so it is passed on without parsing.
        helper.setBackgroundRes(R.id.iv_user_level_icon, LevelResources.levelIcon(item.getLevel()));
        ImageView ivStatus = helper.getView(R.id.iv_family_member_select);
        // Forced visible on every bind, so the mark always shows, with the image chosen by the
        // item's flag.
        ivStatus.setVisibility(View.VISIBLE);
        if (item.isSelect()) {
            ivStatus.setImageResource(R.drawable.ic_family_selected);
        } else {
            ivStatus.setImageResource(R.drawable.ic_family_unselected);
        }
    }
}
