/*
 * Models a paged list of records for the shared list layer. getListData returns data.listX, which
 * Gson fills from the JSON key list, and DataBean also carries page, page size, the current week
 * number and a total count. Each ListBean is one record with counts, a remark, a creation time, a
 * duration and a nested AnchorBean describing the anchor with live-status numbers.
 */
package com.sellavo.libbiz.model.family;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of solteren records. getListData() hands out the nested ListBean list.
 */
public class FamilySolterenRecordModel extends BaseListModel<FamilySolterenRecordModel.DataBean.ListBean> {

    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    @Override
    public List<DataBean.ListBean> getListData() {
        if (null != data && null != data.listX) {
            return data.listX;
        }
        return new ArrayList<>();
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Defaults differ from the other family list models: page is "1" and pagesize "20", both
         * strings, so an unset bean reports page "1" with size "20". Parse them before using them
         * in arithmetic.
         */
        public String page = "1";//页数
        public String pagesize = "20";//每页数
        /**
         * this_week defaults to 1, unlike count, which defaults to 0.
         */
        public int this_week = 1;//当前第几周
        public int count = 0;
        @SerializedName(value = "list")
        public List<ListBean> listX = new ArrayList<>();


        public int getCount() {
            return count;
        }

        public List<ListBean> getListX() {
            return listX;
        }

        public String getPage() {
            return page;
        }

        public String getPagesize() {
            return pagesize;
        }

        public int getThis_week() {
            return this_week;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setListX(List<ListBean> listX) {
            this.listX = listX;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        public void setThis_week(int this_week) {
            this.this_week = this_week;
        }

        public static class ListBean {

            public int id = 0;//记录id
            /**
             * count and grab_count are separate ints with no check between them.
             */
            public int count = 0;
            public String remark = "";
            public int grab_count = 0;//领取人数
            /**
             * createtime is kept as a string and duration as an int; no method here converts
             * either, so callers bring their own parsing and units.
             */
            public String createtime = "";//发布时间
            public int duration = 0;//持续时间
            /**
             * Starts as an empty AnchorBean, so getAnchor().getNickname() returns "" before
             * anything is set; after setAnchor(null), getAnchor returns null.
             */
            public AnchorBean anchor = new AnchorBean();//主播信息

            public AnchorBean getAnchor() {
                return anchor;
            }

            public int getCount() {
                return count;
            }

            public String getCreatetime() {
                return createtime;
            }

            public int getDuration() {
                return duration;
            }

            public int getGrab_count() {
                return grab_count;
            }

            public int getId() {
                return id;
            }

            public String getRemark() {
                return remark;
            }

            public void setAnchor(AnchorBean anchor) {
                this.anchor = anchor;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setGrab_count(int grab_count) {
                this.grab_count = grab_count;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * Unlike the anchor beans in the other family models, userid here is an int defaulting
             * to 0, so matching it against string user ids needs conversion.
             */
            public static class AnchorBean {

                public int userid = 0;
                public String nickname = "";
                public String avatar = "";
                public int in_live = 0;//是否在直播
                public int liveid = 0;//直播间id

                public String getAvatar() {
                    return avatar;
                }

                public int getIn_live() {
                    return in_live;
                }

                public int getLiveid() {
                    return liveid;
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

                public void setIn_live(int in_live) {
                    this.in_live = in_live;
                }

                public void setLiveid(int liveid) {
                    this.liveid = liveid;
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
}
