/*
 * Models the room event that withdraws admin rights, with the same shape as the add-admin model:
 * message kind, text, room id and an extra block naming the admin by id and nickname. Fields start
 * with values, so absent keys keep empty strings or zero.
 */
package com.sellavo.libbiz.model.im;

public class AdminCancelModel extends BaseRoomMessage {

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
        // This code keeps the row apart from the add-admin row, which returns TYPE_ADD_ADMIN.
        return TYPE_CANCEL_ADMIN;
    }


    /**
     * This is a separate class from AdminAddModel.ExtraBean despite the identical fields, so a
     * value of one cannot be assigned to the other.
     */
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
