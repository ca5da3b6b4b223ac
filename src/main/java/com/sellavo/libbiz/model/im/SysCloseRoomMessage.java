/*
 * Models a room-closing message as its type, text and room id, plus an extra block that carries an
 * audience count.
 */
package com.sellavo.libbiz.model.im;

/**
 * desc: 关闭房间
 */
public class SysCloseRoomMessage extends BaseRoomMessage {

    public String msgType="";
    public String txt="";
    public int roomid=0;
    /**
     * Built eagerly, so getExtra().audience_num can be read without a null check unless
     * setExtra(null) was called.
     */
    public ExtraBean extra=new ExtraBean();

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    @Override
    public int getItemType() {
        // Returns 0, the same item type as WishOpenMessage and the fallback of the group
        // message types.
        return 0;
    }

    public static class ExtraBean {

        /**
         * An int defaulting to 0, so a bean that was never filled in reads zero instead of
         * failing.
         */
        public int audience_num=0;

        public int getAudience_num() {
            return audience_num;
        }

        public void setAudience_num(int audience_num) {
            this.audience_num = audience_num;
        }
    }
}
