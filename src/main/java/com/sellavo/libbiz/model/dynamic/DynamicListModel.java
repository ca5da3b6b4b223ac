/*
 * A paged list response of user posts: data.list holds the posts, and data.lastid comes back with
 * the page. getListData hands the posts to BaseListModel callers, so consumers can iterate without
 * null checks. Every string field starts as an empty string and every list as an empty ArrayList,
 * so a field that was never filled reads as empty rather than null.
 */
package com.sellavo.libbiz.model.dynamic;

import com.sellavo.libnet.list.BaseListModel;
import java.util.ArrayList;
import java.util.List;

public class DynamicListModel extends BaseListModel<DynamicListModel.DataBean.DynamicModel> {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    @Override
    public List<DataBean.DynamicModel> getListData() {
        // When data or its list is null, a new ArrayList is returned, so adding to it does not
        // change this model. Otherwise the live data.list is returned, and edits to it go straight
        // into the model.
        return data != null && data.list != null ? data.list : new ArrayList<>();
    }

    public static class DataBean {
        public int lastid;
        public List<DynamicModel> list = new ArrayList<>();

        public int getLastid() {
            return lastid;
        }

        public static class DynamicModel {
            public String userid = "";
            public int zoneid;
            public String avatar = "";
            public String avatar_frame = "";
            public String nickname = "";
            public long createtime;
            /**
             * age, sex and level are strings here, while CenterFollowListModel holds age and level
             * as ints.
             */
            public String age = "";
            public String sex = "";
            public String level = "";
            public String text = "";
            /**
             * Each post carries its own list of image strings, which starts empty rather than
             * null.
             */
            public List<String> imgurl = new ArrayList<>();
            /**
             * own and attention both default to false until they are set.
             */
            public boolean own;
            public boolean attention;

            public String getUserid() {
                return userid;
            }

            public int getZoneid() {
                return zoneid;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getAvatar_frame() {
                return avatar_frame;
            }

            public String getNickname() {
                return nickname;
            }

            public long getCreatetime() {
                return createtime;
            }

            public String getAge() {
                return age;
            }

            public String getSex() {
                return sex;
            }

            public String getLevel() {
                return level;
            }

            public String getText() {
                return text;
            }

            public List<String> getImgurl() {
                return imgurl;
            }

            public boolean isOwn() {
                return own;
            }

            public boolean isAttention() {
                return attention;
            }
        }
    }
}
