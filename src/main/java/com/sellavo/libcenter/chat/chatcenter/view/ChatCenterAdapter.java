/*
 * Binds one conversation row of the chat center list: avatar, unread badge, nickname, last message
 * text and how long ago that message was sent.
 */
package com.sellavo.libcenter.chat.chatcenter.view;

import app.screen.util.DateUtils;
import com.bumptech.glide.Glide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavo.libbiz.model.chat.ChatCenterMsgListModel;
import com.sellavo.libcenter.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChatCenterAdapter extends BaseQuickAdapter<ChatCenterMsgListModel.DataBean.ListBean, BaseViewHolder> {

    public ChatCenterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, ChatCenterMsgListModel.DataBean.ListBean item) {
        RoundedImageView imageView = holder.getView(R.id.riv_chat_center_icon);
        // Glide loads the avatar asynchronously; the default icon shows while it loads and stays
        // if the load fails.
        Glide.with(mContext)
                .load(item.getAvatar())
                .error(R.drawable.ic_default_icon)
                .placeholder(R.drawable.ic_default_icon)
                .into(imageView);

        // Rows are recycled, so the badge is hidden explicitly for a count of 0 or below; a count
        // of 3 shows "3".
        if (item.getUnread_count()>0){
            holder.setVisible(R.id.tv_chat_center_msg_count,true);
            holder.setText(R.id.tv_chat_center_msg_count,item.getUnread_count()+"");
        }else {
            holder.setVisible(R.id.tv_chat_center_msg_count,false);
        }


        holder.setText(R.id.tv_chat_center_username,item.getNickname());
        holder.setText(R.id.tv_chat_center_msg,item.getLast_message().getTxt());
        // The time column reads the send time from the last message's extra data and formats it
        // with DateUtils.formatElapsed.
        holder.setText(R.id.tv_chat_center_time, DateUtils.formatElapsed(item.getLast_message().getExtra().getSendtime()));


    }
}
