/*
 * Models a paged list response extending the raw, untyped BaseListModel, with a DataBean holding
 * page text, page-size text, a count and the rows. getListData returns the rows from data, or a
 * new empty list when data or its list is null, so callers of that method never receive null. The
 * default constructors set page to "0", other text fields to empty, the flag to 0, and sex, age
 * and level to "1".
 */
package com.sellavo.libbiz.model.watchhistory;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WatchHistoryModel extends BaseListModel {

    /**
     * data : {"page":"0","pagesize":"","count":0,"list":[]}
     */

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Overrides the base list accessor with the raw List type, so the element type is not checked
     * at compile time.
     */
    @Override
    public List getListData() {
        // Both null checks are needed because setData(null) or setListX(null) can clear either
        // level; each fallback call builds a fresh list, so items added to it are not kept in the
        // model.
        if (data != null && data.listX != null) {
            return data.listX;
        } else {
            return new ArrayList<WatchHistoryModel.DataBean.ListBean>();
        }
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * An eager DataBean means getListData on a new model returns its empty listX rather than a
     * fallback list.
     */
    public WatchHistoryModel() {
        data = new DataBean();
    }

    public static class DataBean {
        /**
         * page : 0
         * pagesize :
         * count : 0
         * list : []
         */

        public String page;
        public String pagesize;
        /**
         * count is an int starting at 0 and is not derived from listX, so it can differ from the
         * list size.
         */
        public int count;
        /**
         * The annotation binds the JSON key list to this field whatever the field is named;
         * changing the value stops rows from being read.
         */
        @SerializedName("list")
        public List<ListBean> listX;

        public DataBean() {
            page = "0";
            pagesize = "";
            count = 0;
            listX = new ArrayList<>();
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPagesize() {
            return pagesize;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getListX() {
            return listX;
        }

        public void setListX(List<ListBean> listX) {
            this.listX = listX;
        }

        public static class ListBean {
            /**
             * Number-like values such as userid, sex, age and level are held as strings, so
             * comparisons must use equals, not ==.
             */
            public ListBean() {
                userid = "0";
                avatar = "";
                avatar_frame = "";
                nickname = "";
                sex = "1";
                age = "1";
                level = "1";
                has_attention = 0;
            }

            /**
             * userid : 0
             * avatar :
             * avatar_frame :
             * nickname :
             * sex : 1
             * age : 1
             * level : 1
             * has_attention : 0
             */

            public String userid;
            public String avatar;
            public String avatar_frame;
            public String nickname;
            public String sex;
            public String age;
            public String level;
            /**
             * has_attention is the only int in the row; every other field is a string.
             */
            public int has_attention;


            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAvatar_frame() {
                return avatar_frame;
            }

            public void setAvatar_frame(String avatar_frame) {
                this.avatar_frame = avatar_frame;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public int getHas_attention() {
                return has_attention;
            }

            public void setHas_attention(int has_attention) {
                this.has_attention = has_attention;
            }
        }
    }
}
