/*
 * Models the message-centre list response for BaseListModel. Gson fills data.listX from the JSON
 * "list" array, and each row is one conversation with a user id, nickname, avatar, unread count
 * and a nested last message. That last message has an extra part holding a message id and send
 * time. getListData hands the rows to the base class. Each no-arg constructor builds the next
 * level down, so a row whose JSON lacks last_message or extra still yields non-null objects; for
 * example, getLast_message().getExtra().getSendtime() gives 0.
 */
package com.sellavo.libbiz.model.chat;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @className: ChatCenterMsgListModel
 * @call: 消息中心列表数据
 */
public class ChatCenterMsgListModel extends BaseListModel<ChatCenterMsgListModel.DataBean.ListBean> {


    /**
     * Built at declaration; after setData(null), getListData still returns an empty list but
     * getData() returns null.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns the live data.listX, not a copy. When data or listX is null, a new empty list is
     * returned but not stored, so items added to it are lost.
     */
    @Override
    public List<DataBean.ListBean> getListData() {
        if (this.data != null && this.data.listX != null) {
            return this.data.listX;
        } else {
            return new ArrayList<>();
        }
    }

    public static class DataBean {

        /**
         * Gson binds this to the JSON key "list"; unlike the celebrity and official-message
         * models, this DataBean carries no paging fields.
         */
        @SerializedName("list")
        public List<ListBean> listX;

        public DataBean() {
            listX = new ArrayList<>();
        }

        public List<ListBean> getListX() {
            return listX;
        }

        public void setListX(List<ListBean> listX) {
            this.listX = listX;
        }

        public static class ListBean {

            public String userid;
            public String nickname;
            public String avatar;
            public int unread_count;
            public LastMessageBean last_message;

            /**
             * last_message is built per row, so rows never share one. A JSON null for that key
             * still replaces it with null, since Gson writes explicit nulls into object fields.
             */
            public ListBean() {
                userid = "";
                nickname = "";
                avatar = "";
                unread_count = 0;
                last_message = new LastMessageBean();
            }

            public String getAvatar() {
                return avatar;
            }

            public LastMessageBean getLast_message() {
                return last_message;
            }

            public String getNickname() {
                return nickname;
            }

            public int getUnread_count() {
                return unread_count;
            }

            public String getUserid() {
                return userid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setLast_message(LastMessageBean last_message) {
                this.last_message = last_message;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUnread_count(int unread_count) {
                this.unread_count = unread_count;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public static class LastMessageBean {
                public String txt;
                public ExtraBean extra;

                /**
                 * extra is built here, so a last message without an extra key still reports msgid
                 * "" and sendtime 0.
                 */
                public LastMessageBean() {
                    txt = "";
                    extra = new ExtraBean();
                }

                public ExtraBean getExtra() {
                    return extra;
                }

                public String getTxt() {
                    return txt;
                }

                public void setExtra(ExtraBean extra) {
                    this.extra = extra;
                }

                public void setTxt(String txt) {
                    this.txt = txt;
                }

                public static class ExtraBean {
                    public String msgid;
                    /**
                     * sendtime is a long, so a millisecond timestamp fits without overflow; this
                     * code does not fix its unit.
                     */
                    public long sendtime;

                    public ExtraBean() {
                        msgid = "";
                        sendtime = 0;
                    }

                    public String getMsgid() {
                        return msgid;
                    }

                    public long getSendtime() {
                        return sendtime;
                    }

                    public void setMsgid(String msgid) {
                        this.msgid = msgid;
                    }

                    public void setSendtime(long sendtime) {
                        this.sendtime = sendtime;
                    }
                }
            }
        }
    }
}
