/*
 * Response model for a paged list of anchors who can be picked for an online PK, carrying one
 * DataBean under data. DataBean holds page and pagesize as strings, an integer count, and a list
 * of ListBean rows, one per anchor with userid, avatar, nickname, level and in_pk, all stored as
 * strings. Every field starts non-null (empty strings, zero or an empty list), so a fresh or
 * partly filled model gives defaults rather than null. The setters store whatever they are given,
 * null included.
 */
package com.sellavo.libbiz.model.pk;

import app.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 在线pk的主播列表
 */
public class PkOnlineAnchorModel extends BaseResponse {


    /**
     * Created with the object, so getData() on a new instance returns an empty DataBean; only
     * setData(null) can make it null.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public String page = "";

        public String pagesize = "";

        public int count  = 0;

        public List<ListBean> list = new ArrayList<>();

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getPage() {
            return page;
        }

        public String getPagesize() {
            return pagesize;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        public static class ListBean {
            public String userid = "";

            public String avatar = "";

            public String nickname = "";

            public String level = "";

            /**
             * in_pk is a string like the other row fields, so any check against a flag value has
             * to compare strings, not ints.
             */
            public String in_pk = "";


            public String getAvatar() {
                return avatar;
            }

            public String getIn_pk() {
                return in_pk;
            }

            public String getLevel() {
                return level;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUserid() {
                return userid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setIn_pk(String in_pk) {
                this.in_pk = in_pk;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }
        }
    }
}
