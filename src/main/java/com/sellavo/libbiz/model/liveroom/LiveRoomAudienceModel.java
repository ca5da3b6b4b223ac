/*
 * Models a paged room audience list. DataBean carries the paging values and the entries, and
 * getListData returns those entries with an empty-list fallback. Unlike the income list models,
 * page and pagesize default to empty strings instead of "0". Each entry stores every value as a
 * string, including userid, level and is_admin, alongside a boolean isInvited flag that defaults
 * to false.
 */
package com.sellavo.libbiz.model.liveroom;

import com.sellavo.libnet.list.BaseListModel;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomAudienceModel extends BaseListModel<LiveRoomAudienceModel.DataBean.ListBean> {

    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    @Override
    public List<DataBean.ListBean> getListData() {
        // Guards against both a null data and a null list. A model whose data was cleared with
        // setData(null) therefore still yields a new empty list.
        if(data != null && data.list != null) {
            return data.list;
        }
        return new ArrayList<>();
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Because page and pagesize default to empty strings rather than "0", a numeric parse of
         * an unset value needs a guard. Integer.parseInt("") throws NumberFormatException.
         */
        public String page = "";
        public String pagesize = "";
        public int count = 0;
        public List<ListBean> list = new ArrayList<>();

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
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

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        public static class ListBean {

            public String userid = "";
            public String avatar = "";
            public String avatar_frame = "";
            public String nickname = "";
            public String level = "";
            public String is_admin = "";
            /**
             * The accessors for isInvited are isInvited() and setInvited(boolean), following the
             * JavaBean form for a field already prefixed with "is". The getter name therefore
             * matches the field name exactly.
             */
            public boolean isInvited = false;

            public String getAvatar() {
                return avatar;
            }

            public String getAvatar_frame() {
                return avatar_frame;
            }

            public String getIs_admin() {
                return is_admin;
            }

            public String getLevel() {
                return level;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUserid() {
                return userid;
            }

            public boolean isInvited() {
                return isInvited;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setAvatar_frame(String avatar_frame) {
                this.avatar_frame = avatar_frame;
            }

            public void setInvited(boolean invited) {
                isInvited = invited;
            }

            public void setIs_admin(String is_admin) {
                this.is_admin = is_admin;
            }

            public void setLevel(String level) {
                this.level = level;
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
