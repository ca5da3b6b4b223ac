/*
 * Holds the message kind, text, room id and an extra block. That block names the changed anchor
 * and live ids, holds popularity and profit values, and keeps two lists of users, own_top and
 * another_top, each user with a cost. The two element types share the same fields but are distinct
 * classes, so each list must be handled with its own type. Its item type is 0.
 */
package com.sellavo.libbiz.model.im;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播 pk 分数实时更新
 **/
public class PKScoreModel extends BaseRoomMessage {


    public String msgType = "";
    public String txt = "";
    public ExtraBean extra = new ExtraBean();
    public int roomid = 0;


    public ExtraBean getExtra() {
        return extra;
    }

    public String getMsgType() {
        return msgType;
    }

    public int getRoomid() {
        return roomid;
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

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public static class ExtraBean {

        public int change_anchorid = 0;
        public int change_liveid = 0;
        /**
         * change_live_popularity has no initializer but, being an int, still starts at 0 like its
         * neighbours.
         */
        public int change_live_popularity;
        public int profit = 0;
        /**
         * Both lists start empty, not null, so callers can iterate them when the payload omits
         * one.
         */
        public List<OwnTopBean> own_top = new ArrayList<>();
        public List<AnotherTopBean> another_top = new ArrayList<>();

        /**
         * Returns the held list itself, so a caller adding or removing entries changes this
         * model's data too.
         */
        public List<AnotherTopBean> getAnother_top() {
            return another_top;
        }

        public int getChange_anchorid() {
            return change_anchorid;
        }

        public int getChange_live_popularity() {
            return change_live_popularity;
        }

        public int getChange_liveid() {
            return change_liveid;
        }

        public List<OwnTopBean> getOwn_top() {
            return own_top;
        }

        public int getProfit() {
            return profit;
        }

        /**
         * Stores the caller's list by reference with no null check, so passing null replaces the
         * empty default.
         */
        public void setAnother_top(List<AnotherTopBean> another_top) {
            this.another_top = another_top;
        }

        public void setChange_anchorid(int change_anchorid) {
            this.change_anchorid = change_anchorid;
        }

        public void setChange_live_popularity(int change_live_popularity) {
            this.change_live_popularity = change_live_popularity;
        }

        public void setChange_liveid(int change_liveid) {
            this.change_liveid = change_liveid;
        }

        public void setOwn_top(List<OwnTopBean> own_top) {
            this.own_top = own_top;
        }

        public void setProfit(int profit) {
            this.profit = profit;
        }

        /**
         * Holds an int userid, avatar text, int cost and int is_guardian, all defaulting to zero
         * or empty, the same as AnotherTopBean.
         */
        public static class OwnTopBean {

            public int userid = 0;
            public String avatar = "";
            public int cost = 0;
            public int is_guardian = 0;

            public String getAvatar() {
                return avatar;
            }

            public int getCost() {
                return cost;
            }

            public int getIs_guardian() {
                return is_guardian;
            }

            public int getUserid() {
                return userid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setCost(int cost) {
                this.cost = cost;
            }

            public void setIs_guardian(int is_guardian) {
                this.is_guardian = is_guardian;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }
        }

        /**
         * Separate from OwnTopBean despite the identical fields, so an item from one list cannot
         * be added to the other without copying.
         */
        public static class AnotherTopBean {

            public int userid = 0;
            public String avatar = "";
            public int cost = 0;
            public int is_guardian = 0;

            public String getAvatar() {
                return avatar;
            }

            public int getCost() {
                return cost;
            }

            public int getIs_guardian() {
                return is_guardian;
            }

            public int getUserid() {
                return userid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setCost(int cost) {
                this.cost = cost;
            }

            public void setIs_guardian(int is_guardian) {
                this.is_guardian = is_guardian;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }
        }
    }
}
