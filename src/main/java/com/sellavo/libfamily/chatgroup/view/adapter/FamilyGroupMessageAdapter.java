/*
 * Renders family group chat messages in a RecyclerView, choosing one of six layouts by the type
 * each GroupTextMessage reports and filling that layout from the message. convert sends each type
 * to helper methods. Text and call messages bind the time header, then the sender block for their
 * side, then the body. The two ban notices bind only a single text line. Rows are recycled, so the
 * helpers set every branch of each visibility or background choice. Clicks go to one optional
 * MessageClickListener, which is read only when a click happens, so it may be set before or after
 * binding.
 */
package com.sellavo.libfamily.chatgroup.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import app.screen.util.TimeFormatter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.im.BaseRoomMessage;
import com.sellavo.libbiz.model.im.group.GroupTextMessage;
import com.sellavo.libfamily.R;
import com.sellavo.libuikit.layout.GenderAgeInflateView;
import com.sellavo.libuikit.layout.LevelInflateView;
import com.makeramen.roundedimageview.RoundedImageView;

public class FamilyGroupMessageAdapter extends BaseMultiItemQuickAdapter<GroupTextMessage, BaseViewHolder> {

    public Context context;

    public FamilyGroupMessageAdapter(Context context) {
        // Starts with no items; data is supplied later through the base adapter. Each addItemType
        // pairs a message type with the layout inflated for it, and the base adapter picks the
        // pair from the type each item reports.
        super(null);
        this.context = context;

        addItemType(BaseRoomMessage.TYPE_MESSAGE_GROUP_TEXT_LEFT, R.layout.pl_libfamily_adapter_group_msg_text_left);
        addItemType(BaseRoomMessage.TYPE_MESSAGE_GROUP_TEXT_RIGHT, R.layout.pl_libfamily_adapter_group_msg_text_right);
        addItemType(BaseRoomMessage.TYPE_MESSAGE_GROUP_SOLTEREN_LEFT, R.layout.pl_libfamily_adapter_group_msg_solteren_left);
        addItemType(BaseRoomMessage.TYPE_MESSAGE_GROUP_SOLTEREN_RIGHT, R.layout.pl_libfamily_adapter_group_msg_solteren_right);
        //禁言
        addItemType(BaseRoomMessage.TYPE_MESSAGE_GROUP_BAN_ALL, R.layout.pl_libfamily_group_msg_ban);
        //解除禁言
        addItemType(BaseRoomMessage.TYPE_MESSAGE_GROUP_BAN_ALL_CANCEL, R.layout.pl_libfamily_group_msg_ban);

        // Every item takes one span, so under a GridLayoutManager no message is widened across
        // columns.
        setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, GroupTextMessage item) {

        // A null item leaves the recycled views as they were from their previous binding.
        if (item == null) {
            return;
        }

        // A type not registered in the constructor falls to default and is left unbound. The time
        // header is bound only for text and call messages; ban notices show no sender block.
        switch (helper.getItemViewType()) {
            case BaseRoomMessage.TYPE_MESSAGE_GROUP_TEXT_LEFT:
                convertTime(helper, item);
                convertLeftMember(helper, item);
                convertLeftText(helper, item);
                break;
            case BaseRoomMessage.TYPE_MESSAGE_GROUP_TEXT_RIGHT:
                convertTime(helper, item);
                convertRightMember(helper, item);
                convertRightText(helper, item);
                break;
            case BaseRoomMessage.TYPE_MESSAGE_GROUP_SOLTEREN_LEFT:
                convertTime(helper, item);
                convertLeftMember(helper, item);
                convertSolteren(helper, item);
                break;
            case BaseRoomMessage.TYPE_MESSAGE_GROUP_SOLTEREN_RIGHT:
                convertTime(helper, item);
                convertRightMember(helper, item);
                convertSolteren(helper, item);
                break;
            case BaseRoomMessage.TYPE_MESSAGE_GROUP_BAN_ALL:
                convertBan(helper, item);
                break;
            case BaseRoomMessage.TYPE_MESSAGE_GROUP_BAN_ALL_CANCEL:
                convertUnban(helper, item);
                break;
            default:
        }
    }

    private void convertUnban(BaseViewHolder helper, final GroupTextMessage item) {
        // Both ban notices share one layout and one TextView. A sender of member type 1 gets a
        // fixed message; for any other sender, the nickname is filled into the admin format
        // string.
        if (item.from.family_member_type == 1) {
            helper.setText(R.id.tv_group_msg_ban, mContext.getString(R.string.group_ban_all_msg_patriarch_cancel));
        } else {
            helper.setText(R.id.tv_group_msg_ban, String.format(mContext.getString(R.string.group_ban_all_msg_admin_cancel), item.from.nickname));
        }
    }

    /**
     * Follows the same rule as convertUnban, using the strings for turning the ban on.
     */
    private void convertBan(BaseViewHolder helper, final GroupTextMessage item) {
        if (item.from.family_member_type == 1) {
            helper.setText(R.id.tv_group_msg_ban, mContext.getString(R.string.group_ban_all_msg_patriarch));
        } else {
            helper.setText(R.id.tv_group_msg_ban, String.format(mContext.getString(R.string.group_ban_all_msg_admin), item.from.nickname));
        }
    }

    private void convertLeftText(BaseViewHolder helper, final GroupTextMessage item) {
        // Concatenating with "" hands setText a String whatever getTxt returns.
        helper.setText(R.id.tv_group_msg_text_left, item.getTxt() + "");
    }

    private void convertLeftMember(BaseViewHolder helper, final GroupTextMessage item) {
        // The avatar shows the default icon while loading and also when loading fails.
        RoundedImageView iconView = helper.getView(R.id.riv_member_icon_left);
        Glide.with(mContext)
                .load(item.from.avatar)
                .error(R.drawable.ic_default_icon)
                .placeholder(R.drawable.ic_default_icon)
                .into(iconView);
        helper.setText(R.id.tv_group_msg_user_name, item.from.nickname);
        //性别、年龄
        GenderAgeInflateView iv_llageIcon = helper.getView(R.id.iv_group_msg_user_sex);
        // The numeric sex is passed as its decimal text, so 1 becomes "1".
        iv_llageIcon.bindGenderAge(item.from.age, item.from.sex + "");
        //等级
        LevelInflateView levelIcon = helper.getView(R.id.iv_group_msg_user_level);
        levelIcon.setData(item.from.level);
        //家族身份：1 族长，2 管理员
        TextView tvIdentity = helper.getView(R.id.tv_member_admin_icon_left);
        // Each of the three branches sets visibility, so a badge shown for one sender does not
        // stay on a recycled row for the next sender. Values other than 1 and 2 hide the badge.
        if (item.from.family_member_type == 1) {
            tvIdentity.setVisibility(View.VISIBLE);
            tvIdentity.setText(mContext.getResources().getString(R.string.patriarch));
            tvIdentity.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_family_patriarch));
        } else if (item.from.family_member_type == 2) {
            tvIdentity.setVisibility(View.VISIBLE);
            tvIdentity.setText(mContext.getResources().getString(R.string.management));
            tvIdentity.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_family_admin));
        } else {
            tvIdentity.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so that it captures this item. The user id is sent
        // as a String, so 42 becomes "42".
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageClickListener != null) {
                    messageClickListener.onUserClick("" + item.from.userid);
                }
            }
        });
    }

    private void convertSolteren(BaseViewHolder helper, final GroupTextMessage item) {
        // extra and its family, live, redbag and anchor objects are dereferenced without checks,
        // so a call message must carry all of them.
        final GroupTextMessage.ExtraBean extra = item.getExtra();

        RoundedImageView familyIconView = helper.getView(R.id.riv_group_family_icon);
        Glide.with(mContext)
                .load(extra.getFamily().getAvatar())
                .error(R.drawable.ic_default_icon)
                .placeholder(R.drawable.ic_default_icon)
                .into(familyIconView);

        RoundedImageView anchorIconView = helper.getView(R.id.riv_solteren_anchor_icon);
        Glide.with(mContext)
                .load(extra.getLive().getCover())
                .error(R.drawable.ic_live_cover_error)
                .placeholder(R.drawable.ic_live_cover_error)
                .into(anchorIconView);

        //召集令状态
        if (extra.getRedbag().getIsvalid() == 0) {
            // isvalid 0 selects the expired look: a different background, the overdue label shown,
            // and a prompt to view the anchor. Any other value restores the normal background,
            // hides the label and prompts a response. Both branches set all three views because
            // rows are recycled.
            helper.setBackgroundRes(R.id.iv_bg_group_solteren, R.drawable.pl_libfamily_bg_group_solteren_isvalid);
            helper.setVisible(R.id.tv_solteren_overdue, true);
            helper.setText(R.id.tv_solteren_bottom_msg, R.string.click_watch_anchor_detail);
        } else {
            helper.setBackgroundRes(R.id.iv_bg_group_solteren, R.drawable.pl_libfamily_bg_group_solteren);
            helper.setVisible(R.id.tv_solteren_overdue, false);
            helper.setText(R.id.tv_solteren_bottom_msg, R.string.click_response_solteren);
        }

        helper.setText(R.id.tv_solteren_msg, extra.getRedbag().getRemark());
        // createtime is in seconds and is scaled to milliseconds before formatting, so 90 becomes
        // 90000. The long literal makes the multiplication use long arithmetic, so large values do
        // not overflow int.
        helper.setText(R.id.tv_solteren_time, mContext.getString(R.string.time_) + TimeFormatter.format(extra.getRedbag().getCreatetime() * 1000L));
        // The place line is the place prefix followed by the anchor-room format string with the
        // anchor's nickname filled in.
        helper.setText(R.id.tv_solteren_place, mContext.getString(R.string.place_) + String.format(mContext.getResources().getString(R.string.anchor_live_room), extra.getAnchor().getNickname()));

        // The listener covers the whole call card and is replaced on each bind so it captures this
        // row's extra.
        helper.setOnClickListener(R.id.rl_group_nsg_solteren, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageClickListener != null) {
                    // A click reports onSolterenClick only when the live id is not the string "0"
                    // and isvalid is nonzero. An expired call or one without a live room reports
                    // the anchor's user id instead. getLiveid must not return null.
                    if (!extra.getLive().getLiveid().equals("0") && extra.getRedbag().getIsvalid() != 0) {
                        messageClickListener.onSolterenClick(extra.getLive().getLiveid(), "" + extra.getRedbag().getId());
                    } else {
                        messageClickListener.onUserClick("" + extra.getAnchor().getUserid());
                    }
                }
            }
        });
    }

    /**
     * 时间
     */
    private void convertTime(BaseViewHolder helper, final GroupTextMessage item) {
        // The header shows only when extra's isshowtime flag is true. Otherwise it is set to GONE,
        // so it takes no space. sendtime is scaled from seconds to milliseconds, as in the call
        // card.
        TextView chatMsgDateTimeView = helper.getView(R.id.tv_chat_msg_date_time);

        if (item.getExtra().isIsshowtime()) {
            chatMsgDateTimeView.setVisibility(View.VISIBLE);
            chatMsgDateTimeView.setText(TimeFormatter.format(item.getExtra().getSendtime() * 1000L));
        } else {
            chatMsgDateTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * 右边的消息
     */
    private void convertRightText(BaseViewHolder helper, final GroupTextMessage item) {
        helper.setText(R.id.tv_group_msg_text_right, "" + item.getTxt());
    }

    /**
     * Unlike the left side, the right-side block shows no name, gender, age or level. It binds
     * only the avatar, the role badge and the avatar click.
     */
    private void convertRightMember(BaseViewHolder helper, final GroupTextMessage item) {
        RoundedImageView iconView = helper.getView(R.id.riv_member_icon_right);
        Glide.with(mContext)
                .load(item.from.avatar)
                .error(R.drawable.ic_default_icon)
                .placeholder(R.drawable.ic_default_icon)
                .into(iconView);

        // Uses the same role rule as convertLeftMember: 1 and 2 show a badge, and any other value
        // hides it.
        TextView tvIdentity = helper.getView(R.id.tv_member_admin_icon_right);
        if (item.from.family_member_type == 1) {
            tvIdentity.setVisibility(View.VISIBLE);
            tvIdentity.setText(mContext.getResources().getString(R.string.patriarch));
            tvIdentity.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_family_patriarch));
        } else if (item.from.family_member_type == 2) {
            tvIdentity.setVisibility(View.VISIBLE);
            tvIdentity.setText(mContext.getResources().getString(R.string.management));
            tvIdentity.setBackground(mContext.getResources().getDrawable(R.drawable.ic_icon_family_admin));
        } else {
            tvIdentity.setVisibility(View.GONE);
        }

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageClickListener != null) {
                    messageClickListener.onUserClick("" + item.from.userid);
                }
            }
        });
    }

    /**
     * When this is null, avatar and card clicks do nothing.
     */
    public MessageClickListener messageClickListener;

    public void setMessageClickListener(MessageClickListener messageClickListener) {
        this.messageClickListener = messageClickListener;
    }

    public interface MessageClickListener {
        /**
         * Receives the clicked user's id as text, either from a sender avatar or from the call
         * card's anchor.
         */
        void onUserClick(String from);

        /**
         * Receives the live id as given and the redbag id converted to text.
         */
        void onSolterenClick(String liveId, String redbagId);
    }
}
