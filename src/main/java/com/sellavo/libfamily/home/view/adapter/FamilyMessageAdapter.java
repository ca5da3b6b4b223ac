/*
 * Binds each family message row from the item's append user: avatar frame, nickname, gender icon,
 * role badge, level, guardian mark and send time. The item's type and append status then choose
 * between the adopt and refuse buttons and a single result label. Only type 1 with status 0 shows
 * the buttons. Taps on the two buttons and on the whole row go to the optional OnActionListener:
 * the buttons pass the append's apply id and the row passes the user's id.
 */
package com.sellavo.libfamily.home.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.LevelResources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.family.FamilyMessageModel;
import com.sellavo.libfamily.R;
import com.sellavo.libuikit.layout.HeadFrameLayout;

public class FamilyMessageAdapter extends BaseQuickAdapter<FamilyMessageModel.DataBean.ListBean, BaseViewHolder> {

    /**
     * Optional receiver for row taps. It is read when a tap happens, not at bind time, so setting
     * it after the list is shown still takes effect. While it is null, taps do nothing.
     */
    public OnActionListener listener;

    public FamilyMessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Runs on every bind of a recycled holder, so each view it changes must be set in every
     * branch, or it keeps the state of the row shown before. getAppend() and its user are
     * dereferenced without checks, so both must be non-null.
     */
    @Override
    public void convert(BaseViewHolder helper, final FamilyMessageModel.DataBean.ListBean item) {
        FamilyMessageModel.DataBean.ListBean.AppendBean.UserBean user = item.getAppend().getUser();
        ((HeadFrameLayout) (helper.getView(R.id.hf_family_message)))
                .showFrame(90, 90, user.getAvatar(), user.getAvatar_frame(), R.drawable.ic_default_icon);
        helper.setText(R.id.tv_family_message_name, user.getNickname());
        ImageView iv = helper.getView(R.id.iv_user_gender_icon);
        // Only the exact string "1" selects the male background and icon, and every other value
        // gets the female pair. A null sex throws here.
        if (user.getSex().equals("1")) {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.pl_libuikit_gender_bg_man));
            iv.setImageResource(R.drawable.ic_sex_man_icon);
        } else {
            iv.setBackground(mContext.getResources().getDrawable(R.drawable.pl_libuikit_gender_bg_woman));
            iv.setImageResource(R.drawable.ic_sex_woman_icon);
        }
        TextView familyIcon = helper.getView(R.id.tv_message_admin_icon);
        // Role badge: type 1 shows the patriarch label and type 2 the management label, each with
        // its own background. Any other value hides the badge with GONE, so it takes no space.
        if (user.getFamily_member_type() == 1) {
            familyIcon.setVisibility(View.VISIBLE);
            familyIcon.setText(mContext.getResources().getString(R.string.patriarch));
            familyIcon.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_family_patriarch));
        } else if (user.getFamily_member_type() == 2) {
            familyIcon.setVisibility(View.VISIBLE);
            familyIcon.setText(mContext.getResources().getString(R.string.management));
            familyIcon.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_family_admin));
        } else {
            familyIcon.setVisibility(View.GONE);
        }
        // The level arrives as a string and is parsed before LevelResources maps it to a drawable.
        // A level that is not a decimal integer throws NumberFormatException and aborts the bind.
        helper.setBackgroundRes(R.id.iv_user_level_icon, LevelResources.levelIcon(Integer.parseInt(user.getLevel())));
        // BaseViewHolder.setVisible switches between VISIBLE and INVISIBLE, so the guardian icon
        // keeps its layout space when hidden.
        if (user.isIs_guardian()) {
            helper.setVisible(R.id.iv_user_guard_icon, true);
        } else {
            helper.setVisible(R.id.iv_user_guard_icon, false);
        }
        helper.setText(R.id.tv_family_message_time, item.getSendtime());
        final TextView tvAdopt = helper.getView(R.id.tv_family_message_adopt);
        final TextView tvRefuse = helper.getView(R.id.tv_family_message_refuse);
        final TextView tvResult = helper.getView(R.id.tv_family_message_status);
        // For type 1, pending status 0 shows the adopt and refuse buttons. Statuses 1, 2 and 3
        // replace them with the passed, rejected or expired label, coloured c_ff3e53 for rejected
        // and c_646464 otherwise. A type or status outside these values changes none of the three
        // views.
        if (item.getType() == 1) {
            if (item.getAppend().getStatus() == 0) {
                tvAdopt.setVisibility(View.VISIBLE);
                tvRefuse.setVisibility(View.VISIBLE);
                tvResult.setVisibility(View.GONE);
            } else if (item.getAppend().getStatus() == 1) {
                tvAdopt.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText(mContext.getResources().getString(R.string.passed));
                tvResult.setTextColor(mContext.getResources().getColor(R.color.c_646464));
            } else if (item.getAppend().getStatus() == 2) {
                tvAdopt.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText(mContext.getResources().getString(R.string.rejected));
                tvResult.setTextColor(mContext.getResources().getColor(R.color.c_ff3e53));
            } else if (item.getAppend().getStatus() == 3) {
                tvAdopt.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText(mContext.getResources().getString(R.string.expired));
                tvResult.setTextColor(mContext.getResources().getColor(R.color.c_646464));
            }
        } else if (item.getType() == 2) {
            // For type 2, status 0 hides all three views, and statuses 1 to 3 show the agreed,
            // rejected or expired member-invite text.
            if (item.getAppend().getStatus() == 0) {
                tvAdopt.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.GONE);
                tvResult.setVisibility(View.GONE);
            } else if (item.getAppend().getStatus() == 1) {
                tvAdopt.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText(mContext.getResources().getString(R.string.agree_member_invite));
                tvResult.setTextColor(mContext.getResources().getColor(R.color.c_646464));
            } else if (item.getAppend().getStatus() == 2) {
                tvAdopt.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText(mContext.getResources().getString(R.string.rejected_member_invite));
                tvResult.setTextColor(mContext.getResources().getColor(R.color.c_ff3e53));
            } else if (item.getAppend().getStatus() == 3) {
                tvAdopt.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText(mContext.getResources().getString(R.string.expired));
                tvResult.setTextColor(mContext.getResources().getColor(R.color.c_646464));
            }
        } else if (item.getType() == 3) {
            // Type 3 follows the same layout as type 2 but uses the anchor-invite strings for
            // statuses 1 and 2.
            if (item.getAppend().getStatus() == 0) {
                tvAdopt.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.GONE);
                tvResult.setVisibility(View.GONE);
            } else if (item.getAppend().getStatus() == 1) {
                tvAdopt.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText(mContext.getResources().getString(R.string.agree_anchor_invite));
                tvResult.setTextColor(mContext.getResources().getColor(R.color.c_646464));
            } else if (item.getAppend().getStatus() == 2) {
                tvAdopt.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText(mContext.getResources().getString(R.string.rejected_anchor_invite));
                tvResult.setTextColor(mContext.getResources().getColor(R.color.c_ff3e53));
            } else if (item.getAppend().getStatus() == 3) {
                tvAdopt.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText(mContext.getResources().getString(R.string.expired));
                tvResult.setTextColor(mContext.getResources().getColor(R.color.c_646464));
            }
        }
        // A fresh click listener is attached on each bind, so it captures the item currently bound
        // to this holder. The apply id is turned into a String by concatenation.
        tvAdopt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdopt(item.getAppend().getApplyid() + "");
                }
            }
        });
        // Passes the same apply id as the adopt button, so the listener can tell the two actions
        // apart only by which method is called.
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefuse(item.getAppend().getApplyid() + "");
                }
            }
        });
        // A tap anywhere on the row container reports the author's id as an int, while the button
        // callbacks pass the apply id as a String.
        helper.setOnClickListener(R.id.rl_message_adapter, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onUserClick(item.getAppend().getUser().getId());
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns all three taps into no-ops.
     */
    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public interface OnActionListener {
        void onAdopt(String applyId);

        void onRefuse(String applyId);

        void onUserClick(int userId);
    }
}
