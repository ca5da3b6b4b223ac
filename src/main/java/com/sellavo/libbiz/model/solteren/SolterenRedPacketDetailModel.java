/*
 * Response model that feeds the shared list base class: getListData exposes data.grab_log as the
 * page items, while count, grab_count and duration stay readable through getData().
 */
package com.sellavo.libbiz.model.solteren;

import com.sellavo.libnet.list.BaseListModel;
import java.util.ArrayList;
import java.util.List;

public class SolterenRedPacketDetailModel extends BaseListModel<SolterenRedPacketDetailModel.DataBean.GrabLogBean> {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    @Override
    public List<DataBean.GrabLogBean> getListData() {
        // Guards both data and grab_log against null and returns a fresh empty list then, so list
        // code never receives null; otherwise the grab_log list itself is returned, not a copy, so
        // changes to it show up in the model.
        return data != null && data.grab_log != null ? data.grab_log : new ArrayList<>();
    }

    public static class DataBean {
        public int count;
        public int grab_count;
        public int duration;
        public List<GrabLogBean> grab_log = new ArrayList<>();

        public int getCount() {
            return count;
        }

        public int getGrab_count() {
            return grab_count;
        }

        public int getDuration() {
            return duration;
        }

        public static class GrabLogBean {
            public String avatar = "";
            public String nickname = "";
            public int level;
            public String icon = "";
            public int coin;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public int getLevel() {
                return level;
            }

            public String getIcon() {
                return icon;
            }

            public int getCoin() {
                return coin;
            }
        }
    }
}
