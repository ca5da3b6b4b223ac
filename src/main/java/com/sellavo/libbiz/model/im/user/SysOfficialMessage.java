/*
 * Models an official system message with the same text, msgType, selfId and extra layout as the
 * group message. getItemType runs msgType through a switch over sixteen family-related type
 * strings, which assigns each an index from 0 to 15, and then returns 0. ExtraBean carries message
 * metadata plus family and invitation identifiers, all with non-null defaults.
 */
package com.sellavo.libbiz.model.im.user;

import com.sellavo.libbiz.model.im.BaseRoomMessage;

public class SysOfficialMessage extends BaseRoomMessage {
    /**
     * Defaults to "0"; getItemType here does not read it, so it has no effect on the item type.
     */
    public String selfId = "0";

    public String getSelfId() {
        return selfId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public String txt = "";

    /**
     * Built eagerly, so extra is non-null unless setExtra(null) is called.
     */
    public ExtraBean extra = new ExtraBean();

    public String msgType = "";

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

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    @Override
    public int getItemType() {
        // Starts at -1 and keeps that value when msgType matches none of the sixteen cases, as
        // with the default empty string.
        int msgTypeInt = -1;
        // If msgType was set to null, the string switch below throws NullPointerException before
        // any value is returned.
        String msgType = getMsgType();
        // every system message type currently maps to the same item type
        switch (msgType) {
            case "sys_family_apply_reject": //拒绝加入家族
                msgTypeInt = 0;
                break;
            case "sys_family_create_pass": //创建家族通过
                msgTypeInt = 1;
                break;
            case "sys_family_modify_pass": //修改家族信息通过
                msgTypeInt = 2;
                break;
            case "sys_family_join_pass": //已通过加入
                msgTypeInt = 3;
                break;
            case "sys_family_join_reject": //拒绝加入
                msgTypeInt = 4;
                break;
            case "sys_family_cheangeleader_pass": //已通过修改家族长
                msgTypeInt = 5;
                break;
            case "sys_family_activity_pass": //通过活动
                msgTypeInt = 6;
                break;
            case "sys_family_activity_reject": //拒绝活动
                msgTypeInt = 7;
                break;
            case "sys_family_member_invite": //邀请家族成员
                msgTypeInt = 8;
                break;
            case "sys_family_member_remove": //解除家族成员
                msgTypeInt = 9;
                break;
            case "sys_family_leader_invite": //邀请家族长
                msgTypeInt = 10;
                break;
            case "sys_family_leader_grant": //通过家族长
                msgTypeInt = 11;
                break;
            case "sys_family_manager_grant": //通过家族管理员
                msgTypeInt = 12;
                break;
            case "sys_family_manager_cancel": //取消家族管理员
                msgTypeInt = 13;
                break;
            case "sys_family_anchor_invite": //邀请家族主播
                msgTypeInt = 14;
                break;
            case "sys_family_anchor_remove": //解除家族主播
                msgTypeInt = 15;
                break;
        }
        // 0 is the same value that WishOpenMessage and SysCloseRoomMessage return.
        return 0;
    }

    /**
     * All fields start non-null: the ids are strings ("0" for msgid, empty for familyid and
     * invitationid), isvalid is an int 0, sendtime a long 0 and isshowtime false.
     */
    public static class ExtraBean {

        public String msgid = "0";
        public long sendtime = 0;
        public boolean isshowtime = false;


        /**
         * familyid is a string here, whereas the group message's FamilyBean holds an int id;
         * convert one of them before comparing the two.
         */
        public String familyid = "";

        public String invitationid = "";
        public int isvalid = 0;

        public String getFamilyid() {
            return familyid;
        }

        public void setFamilyid(String familyid) {
            this.familyid = familyid;
        }

        public String getInvitationid() {
            return invitationid;
        }

        public void setInvitationid(String invitationid) {
            this.invitationid = invitationid;
        }

        public int getIsvalid() {
            return isvalid;
        }

        public void setIsvalid(int isvalid) {
            this.isvalid = isvalid;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }


        public long getSendtime() {
            return sendtime;
        }

        public void setSendtime(long sendtime) {
            this.sendtime = sendtime;
        }

        public boolean isIsshowtime() {
            return isshowtime;
        }

        public void setIsshowtime(boolean isshowtime) {
            this.isshowtime = isshowtime;
        }


    }
}
