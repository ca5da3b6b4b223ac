/*
 * Holds text and a style string, returning TYPE_FLY_MESSAGE as its item type.
 */
package com.sellavo.libbiz.model.im;

/**
 * 飞屏消息
 */
public class RoomFlyChat extends BaseRoomMessage {
    public String txt = "";
    public String style = "";

    @Override
    public int getItemType() {
        return TYPE_FLY_MESSAGE;
    }
}
