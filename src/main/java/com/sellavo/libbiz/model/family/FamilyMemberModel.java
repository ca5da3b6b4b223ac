/*
 * Holds a family member list response. A top-level data object wraps a list read from the JSON key
 * "list", and getListData hands that list to the BaseListModel list code. Each ListBean entry
 * carries one member's profile fields plus a selection flag. Every field starts at a non-null
 * default, so a response that omits a key leaves that default in place.
 */
package com.sellavo.libbiz.model.family;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberModel extends BaseListModel<FamilyMemberModel.DataBean.ListBean> {

    /**
     * Starts non-null so getListData has a list to return before anything is parsed. Calling
     * setData(null), or a JSON null for data, can still make it null, which getListData guards
     * against.
     */
    public DataBean data = new DataBean();

    @Override
    public List<DataBean.ListBean> getListData() {
        if (data!=null&&data.listX!=null) {
            return data.listX;
        } else {
            return new ArrayList<>();
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean {

        /**
         * Gson binds the JSON key "list" to this field through the annotation rather than the
         * field name. Renaming listX leaves parsing unchanged, but removing the annotation would
         * stop the key from matching.
         */
        @SerializedName("list")
        public List<ListBean> listX = new ArrayList<>();

        public List<ListBean> getListX() {
            return listX;
        }

        public void setListX(List<ListBean> listX) {
            this.listX = listX;
        }


        public static class ListBean {

            public String userid = "";
            public String nickname = "";
            public String avatar = "";
            public String sex = "";
            public int level = 0;
            public String age = "";
            public String avatar_frame = "";
            public int family_member_type = 0;
            /**
             * Has no annotation, and only setSelect changes it here. Each parsed entry starts at
             * false unless the JSON holds a key of the same name.
             */
            public boolean isSelect = false;
            public int glory = 0;
            public int in_live =0;
            public int liveid =0;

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

            public int getGlory() {
                return glory;
            }

            public int getIn_live() {
                return in_live;
            }

            public int getLevel() {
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

            public boolean isSelect() {
                return isSelect;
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

            public void setGlory(int glory) {
                this.glory = glory;
            }

            public void setIn_live(int in_live) {
                this.in_live = in_live;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setLiveid(int liveid) {
                this.liveid = liveid;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setSelect(boolean select) {
                isSelect = select;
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
