/*
 * A paged list response of followed users: data.list holds one ListBean per user, and data.lastid
 * comes back with the page. getListData gives BaseListModel that list, or a new empty list when
 * data or the list is null. Unlike in the post list, userid, age and level are ints here; in_live
 * and liveid are ints as well, with no meaning attached in this code.
 */
package com.sellavo.libbiz.model.follow;

import com.sellavo.libnet.list.BaseListModel;
import java.util.ArrayList;
import java.util.List;

public class CenterFollowListModel extends BaseListModel<CenterFollowListModel.DataBean.ListBean> {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    @Override
    public List<DataBean.ListBean> getListData() {
        // The fallback list is detached from the model, so anything added to it is lost.
        return data != null && data.list != null ? data.list : new ArrayList<>();
    }

    public static class DataBean {
        public int lastid;
        public List<ListBean> list = new ArrayList<>();

        public int getLastid() {
            return lastid;
        }

        public static class ListBean {
            public int userid;
            public String nickname = "";
            public String avatar = "";
            public String avatar_frame = "";
            public int age;
            public String sex = "";
            public int level;
            public int in_live;
            public int liveid;

            public int getUserid() {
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

            public int getLevel() {
                return level;
            }

            public int getIn_live() {
                return in_live;
            }

            public int getLiveid() {
                return liveid;
            }
        }
    }
}
