/*
 * Binds searched users for a family invite: framed avatar, nickname, gender, level and an invite
 * button whose label and click follow the item's invited flag. Clicks go to the
 * InviteMemberListener passed in. onInviteClick gets the user id as a string and the row's index
 * in the data list, and onItemClick gets the numeric id when the avatar is tapped.
 */
package com.sellavo.libfamily.home.view.adapter;

import android.view.View;
import android.widget.ImageView;

import app.util.LevelResources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.search.SearchListModel;
import com.sellavo.libfamily.R;
import com.sellavo.libuikit.layout.HeadFrameLayout;

import java.util.List;

/**
 * Searched users with an invite button; a row already invited shows "invited" instead.
 */
public class FamilyInviteMemberAdapter extends BaseQuickAdapter<SearchListModel.DataBean, BaseViewHolder> {
    /**
     * Both click handlers call it without a null check, so a listener must be passed to the
     * constructor.
     */
    public InviteMemberListener listener;

    public FamilyInviteMemberAdapter(int layoutResId, List<SearchListModel.DataBean> data, InviteMemberListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    public void convert(final BaseViewHolder helper, final SearchListModel.DataBean item) {
        ((HeadFrameLayout) helper.getView(R.id.hf_invite_member)).showFrame(90, 90, item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);
        helper.setText(R.id.tv_invite_member_name, item.getNickname());
        // Only the string "1" counts as man; any other value, null included, gets the woman
        // background and icon.
        boolean man = "1".equals(item.getSex());
        helper.setBackgroundRes(R.id.iv_user_gender_icon, man ? R.drawable.pl_libuikit_gender_bg_man : R.drawable.pl_libuikit_gender_bg_woman);
        ((ImageView) helper.getView(R.id.iv_user_gender_icon)).setImageResource(man ? R.drawable.ic_sex_man_icon : R.drawable.ic_sex_woman_icon);
        helper.setBackgroundRes(R.id.iv_user_level_icon, LevelResources.levelIcon(item.getLevel()));
        // The label comes from a string resource: invited once the flag is set, invite before.
        helper.setText(R.id.tv_invite_member, item.isInvited() ? R.string.invited : R.string.invite);
        // An invited row gets a null listener, which clears a handler left on the recycled view by
        // an earlier bind, so tapping it does nothing.
        helper.setOnClickListener(R.id.tv_invite_member, item.isInvited() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position counts header views, so the header count is subtracted to
                // get the data index; for example, position 3 with one header is item 2. It is
                // read at click time, so it matches the row's current place.
                listener.onInviteClick(item.getUserid() + "", helper.getAdapterPosition() - getHeaderLayoutCount());
            }
        });
        helper.setOnClickListener(R.id.hf_invite_member, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item.getUserid());
            }
        });
    }

    public interface InviteMemberListener {
        void onInviteClick(String userId, int position);

        void onItemClick(int memberId);
    }
}
