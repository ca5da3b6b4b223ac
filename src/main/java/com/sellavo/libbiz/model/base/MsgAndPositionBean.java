/*
 * Pairs a message text with a list position; a new instance holds empty text and position -1, a
 * value that no list index can take.
 */
package com.sellavo.libbiz.model.base;

/**
 * @className: MsgAndPositionBean
 * @call: 消息和针对某一条消息的列表位置
 */
public class MsgAndPositionBean {

    public String msg;

    public int position;

    public MsgAndPositionBean() {
        msg = "";
        position = -1;
    }

    public String getMsg() {
        return msg;
    }

    public int getPosition() {
        return position;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
