/*
 * Response model returned when a PK starts, wrapping one DataBean under data. DataBean pairs the
 * current anchor's figures (own_profit, own_popularity, own_top) with the opponent's
 * (another_profit, another_popularity, another_top), plus the opponent's id, nickname, avatar and
 * two stream URLs. status, tag, lefttime and punishtime describe the match state. OwnTopBean and
 * AnotherTopBean have identical fields (userid, nickname, avatar, is_guardian, cost) but are
 * separate types, so a list of one cannot be assigned to the other side. All fields start as empty
 * strings, zero or empty lists, and the setters store their arguments unchanged, null included.
 */
package com.sellavo.libbiz.model.pk;

import app.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * PK 开始接口数据
 */
public class StreamPKStartModel extends BaseResponse {

    /**
     * Created with the object, so getData() on a fresh instance is non-null; only setData(null)
     * can make it null.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public String tag = "";
        public int status = 0;
        /**
         * lefttime and punishtime are plain ints with no unit recorded here. Nothing in this class
         * counts them down, so any timer has to be driven by the caller.
         */
        public int lefttime = 0;
        /**
         * The opponent has two URL fields, another_pk_url and another_pull_url. Playback code must
         * choose one explicitly, since both default to empty strings.
         */
        public String another_pk_url = "";
        public String another_pull_url = "";
        public int punishtime = 0;
        /**
         * Own and opponent scores are parallel int fields, and no total or winner is stored. A
         * caller comparing sides, say own_profit 120 against another_profit 80, reads both fields
         * and compares them itself.
         */
        public int own_profit = 0;
        public int another_profit = 0;
        public int own_popularity = 0;
        public int another_popularity = 0;
        /**
         * The opponent id is an int here, while PkOnlineAnchorModel and PkTop3ListModel hold user
         * ids as strings, so comparing across these models needs a conversion.
         */
        public int another_anchorid = 0;
        public String another_anchor_nickname = "";
        public String another_anchor_avatar = "";
        /**
         * Each list defaults to an empty ArrayList, so iterating a fresh object finds zero
         * elements rather than null. setOwn_top and setAnother_top replace the list reference
         * itself.
         */
        public List<OwnTopBean> own_top = new ArrayList<>();
        public List<AnotherTopBean> another_top = new ArrayList<>();

        public String getAnother_anchor_avatar() {
            return another_anchor_avatar;
        }

        public String getAnother_anchor_nickname() {
            return another_anchor_nickname;
        }

        public int getAnother_anchorid() {
            return another_anchorid;
        }

        public String getAnother_pk_url() {
            return another_pk_url;
        }

        public int getAnother_popularity() {
            return another_popularity;
        }

        public int getAnother_profit() {
            return another_profit;
        }

        public String getAnother_pull_url() {
            return another_pull_url;
        }

        public List<AnotherTopBean> getAnother_top() {
            return another_top;
        }

        public int getLefttime() {
            return lefttime;
        }

        public int getOwn_popularity() {
            return own_popularity;
        }

        public int getOwn_profit() {
            return own_profit;
        }

        public List<OwnTopBean> getOwn_top() {
            return own_top;
        }

        public int getPunishtime() {
            return punishtime;
        }

        public int getStatus() {
            return status;
        }

        public String getTag() {
            return tag;
        }

        public void setAnother_anchor_avatar(String another_anchor_avatar) {
            this.another_anchor_avatar = another_anchor_avatar;
        }

        public void setAnother_anchor_nickname(String another_anchor_nickname) {
            this.another_anchor_nickname = another_anchor_nickname;
        }

        public void setAnother_anchorid(int another_anchorid) {
            this.another_anchorid = another_anchorid;
        }

        public void setAnother_pk_url(String another_pk_url) {
            this.another_pk_url = another_pk_url;
        }

        public void setAnother_popularity(int another_popularity) {
            this.another_popularity = another_popularity;
        }

        public void setAnother_profit(int another_profit) {
            this.another_profit = another_profit;
        }

        public void setAnother_pull_url(String another_pull_url) {
            this.another_pull_url = another_pull_url;
        }

        public void setAnother_top(List<AnotherTopBean> another_top) {
            this.another_top = another_top;
        }

        public void setLefttime(int lefttime) {
            this.lefttime = lefttime;
        }

        public void setOwn_popularity(int own_popularity) {
            this.own_popularity = own_popularity;
        }

        public void setOwn_profit(int own_profit) {
            this.own_profit = own_profit;
        }

        public void setOwn_top(List<OwnTopBean> own_top) {
            this.own_top = own_top;
        }

        public void setPunishtime(int punishtime) {
            this.punishtime = punishtime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * One contributor on the opponent's side. cost is an int per supporter, and is_guardian is
         * an int flag whose values this class does not interpret.
         */
        public static class AnotherTopBean {

            public int userid = 0;
            public String nickname = "";
            public String avatar = "";
            public int is_guardian = 0;
            public int cost = 0;

            public String getAvatar() {
                return avatar;
            }

            public int getCost() {
                return cost;
            }

            public int getIs_guardian() {
                return is_guardian;
            }

            public String getNickname() {
                return nickname;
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

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }
        }

        /**
         * Same shape as AnotherTopBean but a distinct type for the current anchor's side, so a
         * field added to one record has to be added to the other by hand.
         */
        public static class OwnTopBean {

            public int userid = 0;
            public String nickname = "";
            public String avatar = "";
            public int is_guardian = 0;
            public int cost = 0;

            public String getAvatar() {
                return avatar;
            }

            public int getCost() {
                return cost;
            }

            public int getIs_guardian() {
                return is_guardian;
            }

            public String getNickname() {
                return nickname;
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

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }
        }
    }
}
