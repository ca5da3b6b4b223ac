/*
 * A list response of a room's guards: data.list holds one ListBean per user, with profile fields
 * and guardian_days. getListData passes that list to BaseListModel, or a new empty list when data
 * or the list is null. getData().getList() returns the raw list instead, so it can be null if list
 * was replaced.
 */
package com.sellavo.libbiz.model.guard;

import com.sellavo.libnet.list.BaseListModel;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomGuardModel extends BaseListModel<LiveRoomGuardModel.DataBean.ListBean> {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    @Override
    public List<DataBean.ListBean> getListData() {
        return data != null && data.list != null ? data.list : new ArrayList<>();
    }

    public static class DataBean {
        public List<ListBean> list = new ArrayList<>();

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            public String userid = "";
            public String nickname = "";
            public String avatar = "";
            public String avatar_frame = "";
            /**
             * age is an int while level is a string in the same row, so they need different
             * formatting.
             */
            public int age;
            public String sex = "";
            public String level = "";
            public int guardian_days;

            public String getUserid() {
                return userid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getAvatar_frame() {
                return avatar_frame;
            }

            public int getAge() {
                return age;
            }

            public String getSex() {
                return sex;
            }

            public String getLevel() {
                return level;
            }

            public int getGuardian_days() {
                return guardian_days;
            }
        }
    }
}
