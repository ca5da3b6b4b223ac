/*
 * Models the message whose item type is TYPE_ALL_MESSAGE. It carries text, a message kind and an
 * extra block with an anchor, a live id and a gift id.
 */
package com.sellavo.libbiz.model.im;

public class AllRoomMsgModel extends BaseRoomMessage {

    /**
     * None of these fields has an initializer, so txt, msgType and extra stay null when the
     * payload omits them, and callers must check before use.
     */
    public String txt;
    public String msgType;
    public ExtraBean extra;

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
        return TYPE_ALL_MESSAGE;
    }

    public static class ExtraBean {

        public String anchor;
        /**
         * liveid is an int while giftid is a String, so ids taken from this block may need
         * conversion before they are compared.
         */
        public int liveid;
        public String giftid;

        public String getAnchor() {
            return anchor;
        }

        public String getGiftid() {
            return giftid;
        }

        public int getLiveid() {
            return liveid;
        }

        public void setAnchor(String anchor) {
            this.anchor = anchor;
        }

        public void setGiftid(String giftid) {
            this.giftid = giftid;
        }

        public void setLiveid(int liveid) {
            this.liveid = liveid;
        }
    }
}
