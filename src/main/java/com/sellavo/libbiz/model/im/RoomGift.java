/*
 * Models a gift message in a room as a bean of public fields with matching getters and setters,
 * and keeps the gift's details in the nested ExtraBean. getItemType reports TYPE_GIFT, a constant
 * inherited from BaseRoomMessage. Every field is public, so a caller may read or write it directly
 * or through its accessor with the same effect.
 */
package com.sellavo.libbiz.model.im;

/**
 * desc: 礼物消息
 */
public class RoomGift extends BaseRoomMessage {

    public String msgType;
    public int roomid;
    public String txt;
    /**
     * Unlike the fields inside ExtraBean, extra has no initializer and stays null until set, so
     * readers must check it before reaching into the gift details.
     */
    public ExtraBean extra;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    @Override
    public int getItemType() {
        return TYPE_GIFT;
    }

    /**
     * Every field starts at an empty string or zero, so a freshly built bean never hands out a
     * null string.
     */
    public static class ExtraBean {

        public String giftid="";
        public int type=0;
        public String name="";
        public String icon="";
        public String animation="";
        public String voice="";
        public int position=0;
        /**
         * num is kept as a string while combo_num beside it is an int, so num must be parsed
         * before any arithmetic is done with it.
         */
        public String num="";
        public String combo_code="";
        public int combo_num=0;

        public String getGiftid() {
            return giftid;
        }

        public void setGiftid(String giftid) {
            this.giftid = giftid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getAnimation() {
            return animation;
        }

        public void setAnimation(String animation) {
            this.animation = animation;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getCombo_code() {
            return combo_code;
        }

        public void setCombo_code(String combo_code) {
            this.combo_code = combo_code;
        }

        public int getCombo_num() {
            return combo_num;
        }

        public void setCombo_num(int combo_num) {
            this.combo_num = combo_num;
        }
    }
}
