/*
 * A list response of followed users who are live: each ListBean carries room ids, a pull URL, a
 * cover, an audience count and the host's profile fields. getListData passes data.list to
 * BaseListModel and returns a new empty list when data or its list is null. There is no paging
 * field and no getData, so the list is reached only through getListData or the public data field.
 */
package com.sellavo.libbiz.model.follow;

import com.sellavo.libnet.list.BaseListModel;
import java.util.ArrayList;
import java.util.List;

public class LiveFollowListModel extends BaseListModel<LiveFollowListModel.DataBean.ListBean> {
    public DataBean data = new DataBean();

    @Override
    public List<DataBean.ListBean> getListData() {
        return data != null && data.list != null ? data.list : new ArrayList<>();
    }

    public static class DataBean {
        public List<ListBean> list = new ArrayList<>();

        public static class ListBean {
            public int liveid;
            public int live_chatid;
            /**
             * live_encrypt defaults to false until it is set.
             */
            public boolean live_encrypt;
            public String live_pull_url = "";
            public String live_cover = "";
            /**
             * Spelled in camel case, unlike its snake_case neighbours, so any name-based field
             * mapping has to use this exact spelling.
             */
            public String withDays = "";
            public int live_audience_num;
            public String age = "";
            public String level = "";
            public String sex = "";
            public String nickname = "";
            public String avatar = "";

            public int getLiveid() {
                return liveid;
            }

            public int getLive_chatid() {
                return live_chatid;
            }

            public boolean isLive_encrypt() {
                return live_encrypt;
            }

            public String getLive_pull_url() {
                return live_pull_url;
            }

            public String getLive_cover() {
                return live_cover;
            }

            public String getWithDays() {
                return withDays;
            }

            public int getLive_audience_num() {
                return live_audience_num;
            }

            public String getAge() {
                return age;
            }

            public String getLevel() {
                return level;
            }

            public String getSex() {
                return sex;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
