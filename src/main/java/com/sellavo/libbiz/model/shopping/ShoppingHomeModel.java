/*
 * Models the shopping home page response: a BaseResponse carrying an update time string and a list
 * of sections. Each section has a type number, title, sort key, more link, background image and
 * colour, plus a config list. Each config entry mixes link fields (image, jump link, name) with
 * goods fields (id, name, intro, tips, price, market price). Every field starts as an empty
 * string, zero or an empty list, so an object built without JSON input has no null fields.
 */
package com.sellavo.libbiz.model.shopping;

import app.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the list models in this package, this extends BaseResponse and has no getListData, so
 * sections are read through getData().getList().
 */
public class ShoppingHomeModel extends BaseResponse {

    /**
     * Can be replaced through setData, which accepts null, so getData can return null after such a
     * call.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as a String exactly as received; nothing here parses it.
         */
        public String updatetime = "";
        /**
         * Sections keep the order they arrive in; sort is a separate field that this class does
         * not apply.
         */
        public List<ListBean> list = new ArrayList<>();

        public List<ListBean> getList() {
            return list;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public static class ListBean {

            /**
             * type is a bare int, and this class attaches no meaning to its values, so layout
             * choices depend on the code that reads it.
             */
            public int type = 0;
            public String title = "";
            public int sort = 0;
            public String more_url = "";
            /**
             * Entries in config are ConfigBean items; one section's list can hold any number of
             * them, including none.
             */
            public List<ConfigBean> config = new ArrayList<>();
            public String bg_imgurl = "";
            /**
             * The colour is kept as a string, as received.
             */
            public String bg_color = "";

            public String getBg_color() {
                return bg_color;
            }

            public String getBg_imgurl() {
                return bg_imgurl;
            }

            public List<ConfigBean> getConfig() {
                return config;
            }

            public String getMore_url() {
                return more_url;
            }

            public int getSort() {
                return sort;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public void setBg_color(String bg_color) {
                this.bg_color = bg_color;
            }

            public void setBg_imgurl(String bg_imgurl) {
                this.bg_imgurl = bg_imgurl;
            }

            public void setConfig(List<ConfigBean> config) {
                this.config = config;
            }

            public void setMore_url(String more_url) {
                this.more_url = more_url;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * A single config entry carries both the link fields imgurl, jumpurl and name and the
             * goods fields; the response decides which ones are filled, not this class.
             */
            public static class ConfigBean {

                public String imgurl = "";
                public String jumpurl = "";
                public String name = "";
                public int goodsid = 0;
                public String goods_name = "";
                public String goods_intro = "";
                public String tips = "";
                /**
                 * Both prices are plain ints, with no unit or currency recorded here.
                 */
                public int goods_price = 0;
                public int market_price = 0;

                public String getGoods_intro() {
                    return goods_intro;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public int getGoods_price() {
                    return goods_price;
                }

                public int getGoodsid() {
                    return goodsid;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getJumpurl() {
                    return jumpurl;
                }

                public int getMarket_price() {
                    return market_price;
                }

                public String getName() {
                    return name;
                }

                public String getTips() {
                    return tips;
                }

                public void setGoods_intro(String goods_intro) {
                    this.goods_intro = goods_intro;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public void setGoods_price(int goods_price) {
                    this.goods_price = goods_price;
                }

                public void setGoodsid(int goodsid) {
                    this.goodsid = goodsid;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public void setJumpurl(String jumpurl) {
                    this.jumpurl = jumpurl;
                }

                public void setMarket_price(int market_price) {
                    this.market_price = market_price;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setTips(String tips) {
                    this.tips = tips;
                }
            }
        }
    }
}
