/*
 * Holds the message kind, text and an extra block with an int duration, and returns
 * TYPE_MESSAGE_APPLY_PK as its item type; it has no room id field.
 */
package com.sellavo.libbiz.model.im;

public class PKApplyModel extends BaseRoomMessage {

    /**
     * Unlike txt and extra, msgType has no initializer and stays null when the payload omits it.
     */
    public String msgType;
    public String txt = "";
    public ExtraBean extra = new ExtraBean();

    public ExtraBean getExtra() {
        return extra;
    }

    public String getMsgType() {
        return msgType;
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

    public void setTxt(String txt) {
        this.txt = txt;
    }

    @Override
    public int getItemType() {
        return TYPE_MESSAGE_APPLY_PK;

    }

    public static class ExtraBean {

        public int duration = 0;

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
