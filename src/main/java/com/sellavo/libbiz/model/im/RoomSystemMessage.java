package com.sellavo.libbiz.model.im;

/**
 * A highlighted system line in the room chat: msg drawn in msg_color ("#rrggbb").
 */
public class RoomSystemMessage extends BaseRoomMessage {

    public String msgType = "";
    public String roomid = "";
    public String msg = "";
    public String msg_color = "#ffffff";

    public RoomSystemMessage() {
    }

    /** Every caller builds it locally with empty type, room and the last two arguments, which nothing reads. */
    public RoomSystemMessage(String msgType, String roomid, String msg, String msg_color, String userid, String nickname) {
        this.msgType = msgType;
        this.roomid = roomid;
        this.msg = msg;
        this.msg_color = msg_color;
    }

    @Override
    public int getItemType() {
        return TYPE_SYSTEM_NOTICE;
    }
}
