/*
 * Models the online members of a family group as a list for the shared list layer. getListData
 * returns data.listX, filled from the JSON key list, and count holds the number reported alongside
 * it. Each ListBean is a user id, nickname and avatar.
 */
package com.sellavo.libbiz.model.family;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FamilyGroupOnlineModel extends BaseListModel<FamilyGroupOnlineModel.DataBean.ListBean> {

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
         * count is a separate value and is not derived from listX, so setListX leaves it
         * unchanged.
         */
        public int count = 0;//人数
        @SerializedName("list")
        public List<ListBean> listX = new ArrayList<>();

        public int getCount() {
            return count;
        }

        public List<ListBean> getListX() {
            return listX;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setListX(List<ListBean> listX) {
            this.listX = listX;
        }

        public static class ListBean {

            /**
             * userid defaults to the string "0" rather than an empty string, so an unset entry
             * reads as "0".
             */
            public String userid = "0";//用户id
            public String nickname = "";//用户昵称
            public String avatar = "";//用户头像

            public String getAvatar() {
                return avatar;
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

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }
        }
    }
}
