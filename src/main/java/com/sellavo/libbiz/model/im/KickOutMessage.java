/*
 * Holds the message kind, text, room id and an extra block naming one user id, and returns
 * TYPE_KICK_OUT as its item type.
 */
package com.sellavo.libbiz.model.im;

/**
 * 后台踢人 提示消息
 */
public class KickOutMessage extends BaseRoomMessage {

    public String msgType = "";
    public String txt = "";
    public ExtraBean extra = new ExtraBean();
    public int roomid = 0;

    public ExtraBean getExtra() {
        return extra;
    }

    public String getMsgType() {
        return msgType;
    }

    public int getRoomid() {
        return roomid;
    }

    public String getTxt() {
        return txt;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    @Override
    public int getItemType() {
        return TYPE_KICK_OUT;
    }

    public static class ExtraBean {

        /**
         * The user id here is a String, while UserBean.userid is an int, so matching the two needs
         * a conversion; it defaults to an empty string.
         */
        public String userid = "";

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
