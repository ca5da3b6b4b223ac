/*
 * Models a list response that extends BaseListModel typed to its own ListBean, with a DataBean
 * holding two integer totals and a list of ListBean rows. Gson's SerializedName maps the JSON key
 * list onto the field listX, so the Java name differs from the wire name. Constructors fill every
 * field with 0, an empty string or an empty ArrayList, so a new model has no null fields.
 */
package com.sellavo.libbiz.model.stream;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StreamBottomGiftModel extends BaseListModel<StreamBottomGiftModel.DataBean.ListBean> {

    /**
     * data : {"profit":0,"list":[],"user_num":0}
     */

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    /**
     * Creating data up front means getData on a new model returns a bean whose listX is an empty
     * list rather than null.
     */
    public StreamBottomGiftModel() {
        data = new DataBean();
    }

    /**
     * Holds the totals profit and user_num beside the row list; nothing ties user_num to the size
     * of listX.
     */
    public static class DataBean {
        public DataBean() {
            profit = 0;
            user_num = 0;
            listX = new ArrayList<>();
        }

        /**
         * profit : 0
         * list : []
         * user_num : 0
         */

        public int profit;
        public int user_num;
        /**
         * Gson reads and writes this field under the key list, not listX, so changing the
         * annotation value breaks the mapping of rows.
         */
        @SerializedName("list")
        public List<ListBean> listX;

        public int getProfit() {
            return profit;
        }

        public void setProfit(int profit) {
            this.profit = profit;
        }

        public int getUser_num() {
            return user_num;
        }

        public void setUser_num(int user_num) {
            this.user_num = user_num;
        }

        /**
         * Returns the stored list itself, so changes made through it change this bean.
         */
        public List<ListBean> getListX() {
            return listX;
        }

        /**
         * Keeps the given reference without copying; null is accepted and then returned by
         * getListX.
         */
        public void setListX(List<ListBean> listX) {
            this.listX = listX;
        }

        /**
         * One row of the list, giving a user's id and display strings plus a gift's id, name,
         * price and count.
         */
        public static class ListBean {
            public ListBean() {
                userid = 0;
                nickname = "";
                avatar = "";
                avatar_frame = "";
                giftid = 0;

                gift_name = "";
                gift_price = 0;
                num = 0;
            }

            /**
             * userid : 0
             * nickname :
             * avatar :
             * avatar_frame :
             * giftid : 0
             * gift_name :
             * gift_price : 0
             * num : 0
             */

            public int userid;
            public String nickname;
            public String avatar;
            public String avatar_frame;
            public int giftid;
            public String gift_name;
            /**
             * gift_price and num are separate ints; no total is computed here, so any product of
             * the two is left to callers.
             */
            public int gift_price;
            public int num;

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAvatar_frame() {
                return avatar_frame;
            }

            public void setAvatar_frame(String avatar_frame) {
                this.avatar_frame = avatar_frame;
            }

            public int getGiftid() {
                return giftid;
            }

            public void setGiftid(int giftid) {
                this.giftid = giftid;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public int getGift_price() {
                return gift_price;
            }

            public void setGift_price(int gift_price) {
                this.gift_price = gift_price;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}
