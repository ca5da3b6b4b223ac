/*
 * Holds the message kind and text, with extra typed as a list instead of an object block; its item
 * type is 0.
 */
package com.sellavo.libbiz.model.im;

import java.util.ArrayList;
import java.util.List;

/**
 * 取消PK消息
 **/
public class PKCancelModel extends BaseRoomMessage {

    public String msgType = "";
    public String txt = "";
    /**
     * The elements have no declared type, so code reading them must cast; the list starts empty
     * rather than null.
     */
    public List<?> extra = new ArrayList<>();

    public List<?> getExtra() {
        return extra;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTxt() {
        return txt;
    }

    public void setExtra(List<?> extra) {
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
}
