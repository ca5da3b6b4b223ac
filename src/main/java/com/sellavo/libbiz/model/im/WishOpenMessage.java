/*
 * Models a wish-open room message as its type, text and room id with an empty extra block, and
 * always reports item type 0.
 */
package com.sellavo.libbiz.model.im;

/**
 * desc:已许诺单个礼物全部被点亮
 */
public class WishOpenMessage extends BaseRoomMessage {

    public String msgType="";
    public String txt="";
    public ExtraBean extra=new ExtraBean();
    public int roomid=0;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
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

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    @Override
    public int getItemType() {
        // SysCloseRoomMessage and unmatched group messages also return 0, so item type alone
        // cannot tell these messages apart.
        return 0;
    }


    /**
     * Declares no fields, so extra carries nothing but its presence.
     */
    public static  class ExtraBean{

    }
}
