/*
 * Lists the audience members waiting in the room, each with an avatar frame, name, level, an admin
 * badge and an invite button. Whether inviting is allowed is fixed when the adapter is built, and
 * the button is also hidden on the signed-in user's own row. Row taps and invite taps go to
 * WaitingUserListener, and each item's invited flag decides whether the button is live.
 */
package com.sellavo.libstream.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.user.UserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.liveroom.LiveRoomAudienceModel;
import com.sellavo.libstream.R;
import com.sellavo.libuikit.layout.HeadFrameLayout;
import com.sellavo.libuikit.layout.LevelInflateView;

import java.util.List;

/**
 * @Description: 直播间-等待观众列表
 */
public class StreamRoomDialogWaitingUserAdapter extends BaseQuickAdapter<LiveRoomAudienceModel.DataBean.ListBean, BaseViewHolder> {

    public WaitingUserListener listener;
    /**
     * Set by the constructor; a later change only shows up when rows are bound again.
     */
    public boolean canInvite = false;  //是否可以邀请

    public StreamRoomDialogWaitingUserAdapter(@Nullable List<LiveRoomAudienceModel.DataBean.ListBean> data, boolean canInviteParam) {
        super(R.layout.pl_libstream_adapter_item_stream_room_waiting_user, data);
        canInvite = canInviteParam;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder holder, LiveRoomAudienceModel.DataBean.ListBean item) {

        HeadFrameLayout headFrameLayout = holder.getView(R.id.ll_head_frame);
        headFrameLayout.showFrame(76, 76, item.getAvatar(), item.getAvatar_frame(), R.drawable.ic_default_icon);

        // Concatenation turns the nickname into a string; a null nickname shows as the text
        // "null".
        holder.setText(R.id.tv_waiting_user_name, "" + item.getNickname());

        LevelInflateView tv_waiting_user_level = holder.getView(R.id.tv_waiting_user_level);
        tv_waiting_user_level.setData(Integer.parseInt(item.getLevel()));

        TextView tv_waiting_administrators = holder.getView(R.id.tv_waiting_administrators);
        // The admin badge shows only when is_admin is the string "1"; any other value hides it.
        if (item.getIs_admin().equals("1")) {
            tv_waiting_administrators.setVisibility(View.VISIBLE);
        } else {
            tv_waiting_administrators.setVisibility(View.GONE);
        }


        TextView tv_invitation_button = holder.getView(R.id.tv_invitation_button);
        // User ids are compared as strings here, so both sides must use the same format.
        if (canInvite && !item.getUserid().equals(UserManager.getInstance().getUserId())) {
            tv_invitation_button.setVisibility(View.VISIBLE);
        } else {
            tv_invitation_button.setVisibility(View.GONE);
        }

        // Visibility and invited styling are set separately, so a hidden button still gets its
        // text and state updated.
        if (item.isInvited()) {
            tv_invitation_button.setText(R.string.invited);
            tv_invitation_button.setTextColor(mContext.getResources().getColor(R.color.c_aeaeae));
            // Disabling is what blocks taps in this branch: no listener is set here, and a
            // recycled button may still hold the one from an earlier bind.
            tv_invitation_button.setEnabled(false);
            tv_invitation_button.setBackgroundResource(R.drawable.transparent);
        } else {

            tv_invitation_button.setText(mContext.getResources().getString(R.string.invitation_into));
            tv_invitation_button.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_invitation_button.setEnabled(true);
            tv_invitation_button.setBackgroundResource(R.drawable.base_button_bg);
            tv_invitation_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        // The position is read at tap time, so it reflects any moves since
                        // binding.
                        listener.onInviteClick(item,holder.getAdapterPosition());
                    }
                }
            });
        }

        // A tap anywhere on the row reports the user, whether or not inviting is allowed.
        holder.getView(R.id.rl_waiting_user_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onUserClick(item);
                }
            }
        });
    }


    public void setListener(WaitingUserListener listener) {
        this.listener = listener;
    }
    public interface WaitingUserListener {
        void onUserClick(LiveRoomAudienceModel.DataBean.ListBean item);

        void onInviteClick(LiveRoomAudienceModel.DataBean.ListBean item, int position);
    }
}
