package com.sellavo.libbiz.model.im;

/**
 * A highlighted system line in the room chat: msg drawn in msg_color ("#rrggbb").
 */
public class RoomSystemMessage extends BaseRoomMessage {

    public String msg = "";
    public String msg_color = "#ffffff";

    /** Callers build it locally; type, room, userid and nickname are passed empty and not kept. */
    public RoomSystemMessage(String msgType, String roomid, String msg, String msg_color, String userid, String nickname) {
        this.msg = msg;
        this.msg_color = msg_color;
    }

    @Override
    public int getItemType() {
        return TYPE_SYSTEM_NOTICE;
    }
}
