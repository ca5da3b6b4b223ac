/*
 * Holds the message kind, text, room id and an extra block with one audience count; its item type
 * is 0.
 */
package com.sellavo.libbiz.model.im;

/**
 * 直播间关闭
 **/
public class RoomCloseMessage extends BaseRoomMessage {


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
        return 0;
    }

    /**
     * The audience_num field is declared after its accessors, which Java allows; it defaults to 0
     * when the payload omits it.
     */
    public static class ExtraBean {
        public int getAudience_num() {
            return audience_num;
        }

        public void setAudience_num(int audience_num) {
            this.audience_num = audience_num;
        }


        public int audience_num = 0;

    }
}
