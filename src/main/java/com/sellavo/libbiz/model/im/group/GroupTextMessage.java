/*
 * Models a group chat message and chooses its list item type from two inputs: the msgType string
 * and whether the sender is the local user. getItemType first turns msgType into a small index,
 * then maps that index to an inherited TYPE_MESSAGE_GROUP_* constant. For text and solteren
 * messages it also compares selfId with the inherited from.userid. selfId must therefore be set
 * before getItemType is called, or the local user's own messages get the layout used for other
 * people's messages. ExtraBean and its nested beans start with non-null defaults, so readers can
 * walk extra.anchor, extra.family, extra.redbag and extra.live directly.
 */
package com.sellavo.libbiz.model.im.group;

import com.sellavo.libbiz.model.im.BaseRoomMessage;

public class GroupTextMessage extends BaseRoomMessage {
    /**
     * Defaults to "0" and is compared as a string with the sender's user id, so both must use the
     * same textual form.
     */
    public String selfId = "0";

    public String getSelfId() {
        return selfId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public String txt = "";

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
        // -1 marks a msgType that none of the cases match; it falls to the default branch and
        // yields 0.
        int msgTypeInt = -1;
        String msgType = getMsgType();
        // A string switch throws NullPointerException on null, so setMsgType(null) makes
        // getItemType fail; the default "" matches no case.
        switch (msgType) {
            case "group_family_banall":
                msgTypeInt = 0;
                break;
            case "group_family_unbanall":
                msgTypeInt = 1;
                break;
            case "group_family_txt":
                msgTypeInt = 2;
                break;
            case "group_family_solteren":
                msgTypeInt = 3;
                break;
        }
        // Example: msgType "group_family_txt", selfId "42" and a sender userid of 42 give index 2,
        // and "" + 42 equals "42", so the right-hand text type is returned.
        switch (msgTypeInt) {
            case 0:
                // Item types are banall 106, unbanall 107, text 102 or 103, and solteren 104 or
                // 105.
                return TYPE_MESSAGE_GROUP_BAN_ALL;
            case 1:
                return TYPE_MESSAGE_GROUP_BAN_ALL_CANCEL;
            case 2:
                // own messages use a separate item type
                if (getSelfId().equals("" + from.userid)) {
                    return TYPE_MESSAGE_GROUP_TEXT_RIGHT;
                } else {
                    return TYPE_MESSAGE_GROUP_TEXT_LEFT;
                }
            case 3:
                // Same own-versus-other split as for text: 105 for the local user's own solteren
                // message, 104 otherwise.
                if (getSelfId().equals("" + from.userid)) {
                    return TYPE_MESSAGE_GROUP_SOLTEREN_RIGHT;
                } else {
                    return TYPE_MESSAGE_GROUP_SOLTEREN_LEFT;
                }
            // Reached for index -1, that is, any unrecognised msgType, including the empty
            // default.
            default:
                return 0;
        }
    }

    /**
     * Field initializers run before the constructor body, so every nested bean, live included, is
     * non-null once construction ends.
     */
    public static class ExtraBean {
        public ExtraBean() {

            live = new LiveBean();
        }

        /**
         * msgid is a string defaulting to "0"; sendtime is a long and isshowtime a plain flag, and
         * both are stored as given.
         */
        public String msgid = "0";
        public AnchorBean anchor = new AnchorBean();
        public FamilyBean family = new FamilyBean();
        public RedbagBean redbag = new RedbagBean();
        public long sendtime = 0;
        public boolean isshowtime = false;
        public LiveBean live;

        public LiveBean getLive() {
            return live;
        }

        public void setLive(LiveBean live) {
            this.live = live;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public AnchorBean getAnchor() {
            return anchor;
        }

        public void setAnchor(AnchorBean anchor) {
            this.anchor = anchor;
        }

        public FamilyBean getFamily() {
            return family;
        }

        public void setFamily(FamilyBean family) {
            this.family = family;
        }

        public RedbagBean getRedbag() {
            return redbag;
        }

        public void setRedbag(RedbagBean redbag) {
            this.redbag = redbag;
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

        public static class LiveBean {

            /**
             * liveid defaults to the string "0" and cover to an empty string.
             */
            public String liveid = "0";
            public String cover = "";

            public String getLiveid() {
                return liveid;
            }

            public void setLiveid(String liveid) {
                this.liveid = liveid;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }

        public static class AnchorBean {

            /**
             * userid is a string defaulting to empty, unlike selfId, which defaults to "0".
             */
            public String userid = "";
            public String nickname = "";

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }
        }

        public static class FamilyBean {

            /**
             * The family id here is an int, while SysOfficialMessage keeps its family id as a
             * string; convert one of them before comparing the two.
             */
            public int id = 0;
            public String avatar = "";

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        public static class RedbagBean {

            public int id = 0;
            public int type = 0;
            public String remark = "";
            /**
             * isvalid is an int rather than a boolean, and createtime is a long; both default to
             * 0.
             */
            public int isvalid = 0;
            public long createtime = 0;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getIsvalid() {
                return isvalid;
            }

            public void setIsvalid(int isvalid) {
                this.isvalid = isvalid;
            }

            public long getCreatetime() {
                return createtime;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }
        }
    }
}
