/*
 * Response model for the popularity ranking, extending BaseListModel typed on its ListBean rows.
 * Gson maps the payload's list key onto DataBean.listX, next to updatetime (a string) and lasttime
 * (an int). Each ListBean is one ranked user with id, avatar and avatar frame, level, nickname,
 * coin and a follow flag. All fields start non-null, and the setters store their arguments
 * unchanged.
 */
package com.sellavo.libbiz.model.rank;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 人气榜
 */
public class RankPopularityModel extends BaseListModel<RankPopularityModel.DataBean.ListBean> {

    /**
     * Created with the object, so getData() returns a usable DataBean before any response fills
     * it.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public String updatetime = "";
        public int lasttime = 0;
        /**
         * The annotation maps the JSON key list to listX, so getListX and setListX are the
         * accessors for the ranking rows. The Java field can be renamed freely, but without the
         * annotation Gson would no longer fill it from the payload.
         */
        @SerializedName("list")
        public List<ListBean> listX = new ArrayList<>();

        public int getLasttime() {
            return lasttime;
        }

        public List<ListBean> getListX() {
            return listX;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setLasttime(int lasttime) {
            this.lasttime = lasttime;
        }

        public void setListX(List<ListBean> listX) {
            this.listX = listX;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public static class ListBean {

            public int userid = 0;
            public String avatar = "";
            public String avatar_frame = "";
            /**
             * level and coin are numeric-looking strings that default to "0" rather than empty.
             * Integer.parseInt on a fresh row therefore yields 0 instead of throwing on an empty
             * string.
             */
            public String level = "0";
            public String nickname = "";
            public String coin = "0";
            public int has_attention = 0;

            public String getAvatar() {
                return avatar;
            }

            public String getAvatar_frame() {
                return avatar_frame;
            }

            public String getCoin() {
                return coin;
            }

            public int getHas_attention() {
                return has_attention;
            }

            public String getLevel() {
                return level;
            }

            public String getNickname() {
                return nickname;
            }

            public int getUserid() {
                return userid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setAvatar_frame(String avatar_frame) {
                this.avatar_frame = avatar_frame;
            }

            public void setCoin(String coin) {
                this.coin = coin;
            }

            public void setHas_attention(int has_attention) {
                this.has_attention = has_attention;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }
        }
    }
}
