/*
 * Models the room event that names a newly appointed admin. It carries the message kind, the
 * display text, the room id and an extra block with the admin's id and nickname. Every field
 * starts with a value, so absent keys leave empty strings or zero rather than null.
 */
package com.sellavo.libbiz.model.im;

public class AdminAddModel extends BaseRoomMessage {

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
        // Returns TYPE_ADD_ADMIN so a multi-item list can give this event its own row layout.
        return TYPE_ADD_ADMIN;
    }

    public static class ExtraBean {

        public String adminid = "";
        public String nickname = "";

        public String getAdminid() {
            return adminid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setAdminid(String adminid) {
            this.adminid = adminid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
