/*
 * Holds a message kind, text, room id and an extra block with a family name and two long time
 * values, nowtime and expiretime. Every field starts with a value rather than null.
 */
package com.sellavo.libbiz.model.im;

public class LiveFamilySolterenMessage extends BaseRoomMessage {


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
        // Returns 0, neither TYPE_MESSAGE_GROUP_SOLTEREN_LEFT nor
        // TYPE_MESSAGE_GROUP_SOLTEREN_RIGHT from BaseRoomMessage.
        return 0;
    }

    public static class ExtraBean {

        public String family_name = "";
        /**
         * Both times default to 0, so a payload without them gives two equal values; they are
         * long, so values past the int range are kept.
         */
        public long nowtime = 0L;
        public long expiretime = 0L;

        public long getExpiretime() {
            return expiretime;
        }

        public String getFamily_name() {
            return family_name;
        }

        public long getNowtime() {
            return nowtime;
        }

        public void setExpiretime(long expiretime) {
            this.expiretime = expiretime;
        }

        public void setFamily_name(String family_name) {
            this.family_name = family_name;
        }

        public void setNowtime(long nowtime) {
            this.nowtime = nowtime;
        }
    }
}
