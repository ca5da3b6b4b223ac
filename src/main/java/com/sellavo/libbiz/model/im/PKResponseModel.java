/*
 * Holds the message kind, text and an extra block with the sending and receiving user ids and a
 * duration. Its item type is 0, and it has no room id field.
 */
package com.sellavo.libbiz.model.im;

public class PKResponseModel extends BaseRoomMessage {

    public String msgType = "";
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
        return 0;
    }

    public static class ExtraBean {

        /**
         * from_userid is text but to_userid is an int. duration is text here, while PKApplyModel
         * holds it as an int, so values moving between these need conversion.
         */
        public String from_userid = "";
        public int to_userid = 0;
        public String duration = "";

        public String getDuration() {
            return duration;
        }

        public String getFrom_userid() {
            return from_userid;
        }

        public int getTo_userid() {
            return to_userid;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setFrom_userid(String from_userid) {
            this.from_userid = from_userid;
        }

        public void setTo_userid(int to_userid) {
            this.to_userid = to_userid;
        }
    }
}
