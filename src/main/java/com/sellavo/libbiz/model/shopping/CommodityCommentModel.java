/*
 * Models a page of product comments: data holds the int paging fields, the total count, a
 * high_rate string and the comment list, and getListData() hands that list to BaseListModel. Each
 * ListBean is one comment with the author's avatar, frame and nickname, the comment text, a reply,
 * the goodsid, a date string and a list of imgurl strings. Every field starts at 0, "" or an empty
 * list.
 */
package com.sellavo.libbiz.model.shopping;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommodityCommentModel extends BaseListModel<CommodityCommentModel.DataBean.ListBean> {

    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    /**
     * Falls back to a new, unstored empty ArrayList when data or listX is null, and otherwise
     * returns the live list, so removing an item from the result removes it from the model.
     */
    @Override
    public List<DataBean.ListBean> getListData() {
        if (data == null || data.listX == null) {
            return new ArrayList<>();
        }
        return data.listX;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Here page and pagesize are ints that default to 0, whereas the order and category models
         * keep them as Strings; code that moves paging values between these models must convert
         * them.
         */
        public int page = 0;
        public int pagesize = 0;
        public int count = 0;
        /**
         * Kept as a String with no parsing, so it is passed on as text and is never computed from
         * count or from the list.
         */
        public String high_rate = "";


        /**
         * Gson maps the JSON key "list" onto this field.
         */
        @SerializedName("list")
        public List<ListBean> listX = new ArrayList<>();


        public int getCount() {
            return count;
        }

        public String getHigh_rate() {
            return high_rate;
        }

        public List<ListBean> getListX() {
            return listX;
        }

        public int getPage() {
            return page;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setHigh_rate(String high_rate) {
            this.high_rate = high_rate;
        }

        public void setListX(List<ListBean> listX) {
            this.listX = listX;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public static class ListBean {

            public String user_avatar = "";
            public String avatar_frame = "";
            public String user_nickname = "";
            public String text = "";
            /**
             * reply and the other text fields default to "", so an entry with no reply reads as
             * empty rather than null.
             */
            public String reply = "";
            public int goodsid = 0;
            public String date = "";
            /**
             * Starts as an empty list so a comment with no images can be iterated directly;
             * setImgurl(null) replaces it with null.
             */
            public List<String> imgurl = new ArrayList<>();


            public String getAvatar_frame() {
                return avatar_frame;
            }

            public String getDate() {
                return date;
            }

            public int getGoodsid() {
                return goodsid;
            }

            public List<String> getImgurl() {
                return imgurl;
            }

            public String getReply() {
                return reply;
            }

            public String getText() {
                return text;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setAvatar_frame(String avatar_frame) {
                this.avatar_frame = avatar_frame;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setGoodsid(int goodsid) {
                this.goodsid = goodsid;
            }

            public void setImgurl(List<String> imgurl) {
                this.imgurl = imgurl;
            }

            public void setReply(String reply) {
                this.reply = reply;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }
        }
    }
}
