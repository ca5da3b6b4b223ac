/*
 * Models the message whose item type is TYPE_GUARD_OPEN, holding the message kind, text and room
 * id; its extra block declares no fields.
 */
package com.sellavo.libbiz.model.im;

public class GuardOpenMessage extends BaseRoomMessage {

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
        return TYPE_GUARD_OPEN;
    }

    /**
     * Has no fields, so nothing inside the payload's extra object is kept; fields must be added
     * here to read any of it.
     */
    public static class ExtraBean {
    }
}
