/*
 * Models a paged family ranking response for BaseListModel. The data object carries page, pagesize
 * and count plus ranked entries read from the JSON key "list", and getListData returns those
 * entries. Each ListBean is one ranked user with a rank, a glory value and profile fields.
 * Defaults are non-null throughout, so omitted keys fall back to empty strings, zeros, or page "1"
 * and page size "20".
 */
package com.sellavo.libbiz.model.family;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FamilyRankModel extends BaseListModel<FamilyRankModel.DataBean.ListBean> {


    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public List<DataBean.ListBean> getListData() {
        if (data!=null&&data.listX!=null) {
            return data.listX;
        } else {
            return new ArrayList<>();
        }
    }


    public static class DataBean {

        /**
         * Held as strings, so a caller computing the next page must parse them. With the defaults,
         * Integer.parseInt(page) + 1 gives 2.
         */
        public String page = "1";
        public String pagesize = "20";
        public int count = 0;

        @SerializedName("list")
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

            public int userid = 0;
            /**
             * glory is text here but an int in FamilyMemberModel, so comparing or summing glory
             * across the two models needs a parse.
             */
            public String glory = "";
            /**
             * rank is stored as received; nothing here derives it from the entry's position in
             * listX.
             */
            public int rank = 0;
            public String nickname = "";
            public String avatar = "";
            public String level = "";
            public String sex = "";
            public String age = "";
            public String mountid = "";
            /**
             * An int flag, unlike the boolean of the same name in FamilyMessageModel's UserBean.
             * isIs_guardian returns this int unchanged, so callers compare it against a number
             * rather than use it as a boolean.
             */
            public int is_guardian = 0;
            public String avatar_frame = "";
            public int family_member_type = 0;

            public String getAge() {
                return age;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getAvatar_frame() {
                return avatar_frame;
            }

            public int getFamily_member_type() {
                return family_member_type;
            }

            public String getGlory() {
                return glory;
            }

            public String getLevel() {
                return level;
            }

            public String getMountid() {
                return mountid;
            }

            public String getNickname() {
                return nickname;
            }

            public int getRank() {
                return rank;
            }

            public String getSex() {
                return sex;
            }

            public int getUserid() {
                return userid;
            }

            public int isIs_guardian() {
                return is_guardian;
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

            public void setFamily_member_type(int family_member_type) {
                this.family_member_type = family_member_type;
            }

            public void setGlory(String glory) {
                this.glory = glory;
            }

            public void setIs_guardian(int is_guardian) {
                this.is_guardian = is_guardian;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setMountid(String mountid) {
                this.mountid = mountid;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }
        }
    }
}
