/*
 * Holds the message kind, text, room id and an extra block that declares no fields; its item type
 * is TYPE_MESSAGE_SURRENDER_PK.
 */
package com.sellavo.libbiz.model.im;

/**
 * 直播 pk 投降
 **/
public class PKSurrenderModel extends BaseRoomMessage {


    /**
     * None of these fields has an initializer, so msgType, txt and extra stay null when absent,
     * unlike most sibling models, which default to empty values.
     */
    public String msgType;
    public String txt;
    public ExtraBean extra;
    public int roomid;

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
        return TYPE_MESSAGE_SURRENDER_PK;
    }

    public static class ExtraBean {
    }
}
