/*
 * Models one page of goods in a category: data carries the paging fields and the goods list, and
 * getListData() exposes that list to the generic BaseListModel code. Each ListBean holds one
 * product's name, id, image, intro and two int prices. Every field starts non-null, and Gson maps
 * the JSON key "list" onto listX.
 */
package com.sellavo.libbiz.model.shopping;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommodityClassifyContentModel extends BaseListModel<CommodityClassifyContentModel.DataBean.ListBean> {

    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    /**
     * Returns data.listX itself when both references are set, and otherwise a new empty ArrayList
     * that is not kept, so setData(null) or setListX(null) gives callers an empty list rather than
     * null.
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
         * Paging values are Strings here, unlike count, and nothing in this class parses them.
         */
        public String page = "";
        public String pagesize = "";
        public int count = 0;


        /**
         * Gson reads and writes this field under the key "list"; dropping the annotation would
         * make it use "listX".
         */
        @SerializedName("list")
        public List<ListBean> listX = new ArrayList<>();


        public int getCount() {
            return count;
        }

        public List<ListBean> getListX() {
            return listX;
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

        public void setListX(List<ListBean> listX) {
            this.listX = listX;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        public static class ListBean {

            public String goods_name = "";
            public int goodsid = 0;
            public String goods_img = "";
            public String intro = "";
            /**
             * min_price and market_price are separate ints stored as given; no method checks that
             * one is below the other or derives a discount from them.
             */
            public int min_price = 0;
            public int market_price = 0;

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public int getGoodsid() {
                return goodsid;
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

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setGoodsid(int goodsid) {
                this.goodsid = goodsid;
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
        }
    }
}
