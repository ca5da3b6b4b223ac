/*
 * Models one page of commodity search results as a list model. The response's data object carries
 * paging counters and the item list, and getListData hands that list to the BaseListModel side.
 * Each item carries an id, a main image, a name, an intro, two integer prices, a comment count and
 * a rate string. Gson maps the JSON key list onto the field listX.
 */
package com.sellavo.libbiz.model.shopping;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchCommodityModel extends BaseListModel<SearchCommodityModel.DataBean.ListBean> {

    /**
     * Starts as an empty DataBean, so getListData has a list to return before any data is set.
     */
    public DataBean data  = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public List<DataBean.ListBean> getListData() {
        // Both checks are needed because setData and setListX accept null, and either null gives
        // an empty result.
        if (data != null && data.listX != null) {
            // Returns the stored list itself, so changes made by the caller alter this model.
            return data.listX;
        }
        // A new empty list is created on each call and not stored, so items added to it are lost.
        return new ArrayList<>();
    }

    public static class DataBean {

        /**
         * page, pagesize and count are filled from the response; nothing here checks them against
         * the list length.
         */
        public int page = 0;
        public int pagesize = 0;
        public int count = 0;
        @SerializedName("list")
        public List<ListBean> listX  = new ArrayList<>();

        public int getCount() {
            return count;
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

            /**
             * goodsid is a String here, while the cart and order models use int.
             */
            public String goodsid = "";
            public String img_main = "";
            public String name = "";
            public String intro = "";
            public int min_price = 0;
            public int market_price = 0;
            public int comment_num = 0;
            public String high_rate = "";

            public int getComment_num() {
                return comment_num;
            }

            public String getGoodsid() {
                return goodsid;
            }

            public String getHigh_rate() {
                return high_rate;
            }

            public String getImg_main() {
                return img_main;
            }

            public String getIntro() {
                return intro;
            }

            public int getMarket_price() {
                return market_price;
            }

            public int getMin_price() {
                return min_price;
            }

            public String getName() {
                return name;
            }

            public void setComment_num(int comment_num) {
                this.comment_num = comment_num;
            }

            public void setGoodsid(String goodsid) {
                this.goodsid = goodsid;
            }

            public void setHigh_rate(String high_rate) {
                this.high_rate = high_rate;
            }

            public void setImg_main(String img_main) {
                this.img_main = img_main;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setMarket_price(int market_price) {
                this.market_price = market_price;
            }

            public void setMin_price(int min_price) {
                this.min_price = min_price;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
