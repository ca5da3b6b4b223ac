/*
 * Holds the message kind, text, room id and an extra block with a single text tag, and returns
 * TYPE_MESSAGE_START_PK as its item type.
 */
package com.sellavo.libbiz.model.im;

/**
 * 开始PK消息
 **/
public class PKStartModel extends BaseRoomMessage {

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
        return TYPE_MESSAGE_START_PK;
    }

    public static class ExtraBean {

        /**
         * tag defaults to an empty string, so an absent tag cannot be told apart from an empty one
         * sent in the payload.
         */
        public String tag = "";

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
