/*
 * Models a paged list of family anchors for the shared list layer. It extends BaseListModel typed
 * on the nested ListBean, and getListData hands that layer the entries held in data.listX, which
 * Gson fills from the JSON key list. DataBean also carries paging values and a total count, while
 * each ListBean describes one user with profile strings and two live-status numbers.
 */
package com.sellavo.libbiz.model.family;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FamilyAnchorModel extends BaseListModel<FamilyAnchorModel.DataBean.ListBean> {

    /**
     * Initialised to an empty DataBean so getListData finds a non-null list before any response is
     * applied.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    /**
     * Returns the stored list itself when both data and data.listX are non-null, so changes made
     * through the result show up in the model. Otherwise it builds a new empty ArrayList on each
     * call, for example after setData(null) or a JSON null for list, and anything added to that
     * list is not kept.
     */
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
         * Page and page size are strings defaulting to "0", while count is an int, so callers
         * doing arithmetic with the paging values must parse them first.
         */
        public String page = "0";//页数
        public String pagesize = "0";//每页数
        public int count = 0;
        /**
         * Gson maps the JSON key list onto this field, so renaming the Java field does not affect
         * parsing but changing the annotation value does.
         */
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

        public static class ListBean {

            public String userid = "";//用户id
            public String nickname = "";//用户昵称
            public String intro = "";//用户简介
            public String avatar = "";//用户头像
            public String level = "";//等级
            public String sex = "";//性别
            public String age = "";//年龄
            public String avatar_frame = "";//头像框ID
            /**
             * These two are ints while the profile values above are strings, so they read 0 rather
             * than "" when never assigned.
             */
            public int in_live = 0;//是否在直播
            public int liveid = 0;//直播间id

            public String getAge() {
                return age;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getAvatar_frame() {
                return avatar_frame;
            }

            public int getIn_live() {
                return in_live;
            }

            public String getIntro() {
                return intro;
            }

            public String getLevel() {
                return level;
            }

            public int getLiveid() {
                return liveid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSex() {
                return sex;
            }

            public String getUserid() {
                return userid;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setAvatar_frame(String avatar_frame) {
                this.avatar_frame = avatar_frame;
            }

            public void setIn_live(int in_live) {
                this.in_live = in_live;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setLiveid(int liveid) {
                this.liveid = liveid;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }
        }
    }
}
