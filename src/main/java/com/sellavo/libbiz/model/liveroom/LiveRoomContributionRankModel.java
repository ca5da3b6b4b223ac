/*
 * A list response whose data is the bare array of ranked users, each with profile strings and an
 * int cost. getListData returns that array, or a new empty list when data is null. The order is
 * kept exactly as received, and nothing here sorts by cost.
 */
package com.sellavo.libbiz.model.liveroom;

import com.sellavo.libnet.list.BaseListModel;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomContributionRankModel extends BaseListModel<LiveRoomContributionRankModel.DataBean> {
    public List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public List<LiveRoomContributionRankModel.DataBean> getListData() {
        return data != null ? data : new ArrayList<>();
    }

    public static class DataBean {
        public String userid = "";
        public String nickname = "";
        public String avatar = "";
        public String avatar_frame = "";
        public String level = "";
        /**
         * cost is an int, unlike the string level beside it, so it can be compared or summed
         * directly.
         */
        public int cost;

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

        public String getLevel() {
            return level;
        }

        public int getCost() {
            return cost;
        }
    }
}
