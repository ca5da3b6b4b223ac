/*
 * Carries one commodity's details as a tree of plain mutable beans that hang off a single
 * DataBean, reached through the data field or getData(). The DataBean holds scalar fields and five
 * lists: plain string lists, attribute groups with their selectable values, product entries that
 * each list the attribute pairs they carry, and comment entries. Every field starts at 0, an empty
 * string or an empty ArrayList, so a freshly built model can be read end to end without null
 * checks until a setter or a direct assignment stores null. Fields are public and the accessors
 * neither check nor copy, so both routes read and write the same state.
 */
package com.sellavo.libbiz.model.shopping;

import app.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 商品详情model
 */
public class CommodityDetailsModel extends BaseResponse {

    /**
     * Starts as an empty DataBean rather than null, so getData().getProducts().size() on a new
     * model returns 0 instead of throwing.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        // Replaces the whole DataBean; a caller still holding an earlier getData() result keeps
        // reading the old object, not this one.
        this.data = data;
    }

    /**
     * Root of the details payload. No constructor is declared, so the implicit no-arg one applies
     * and every field keeps its declared default until it is assigned.
     */
    public static class DataBean {

        /**
         * Counts, prices and flags below are plain ints stored exactly as given. Nothing here
         * compares one field with another, such as goods_sale_stock with goods_stock or min_price
         * with market_price, so any such relation must be checked by the caller.
         */
        public int catid = 0;
        public int comment_count = 0;
        public String goods_name = "";
        public int goods_sale_stock = 0;
        public int goods_stock = 0;
        public int goodsid = 0;
        public String high_rate = "";
        public String img_main = "";
        public String intro = "";
        /**
         * isvalid is an int, not a boolean, and this class defines no meaning for its values.
         */
        public int isvalid = 0;
        public int market_price = 0;
        public int max_gift_point = 0;
        public int min_price = 0;
        /**
         * The five lists begin empty and non-null. The setters below store the passed list itself,
         * so later changes the caller makes to that list show through here, and passing null
         * replaces the empty default with null.
         */
        public List<String> detail = new ArrayList<>();
        public List<AttributeBean> attribute = new ArrayList<>();
        public List<ProductsBean> products = new ArrayList<>();
        public List<Top_commentBean> top_comment = new ArrayList<>();
        public List<String> img_desc = new ArrayList<>();


        /**
         * Returns the live list, not a copy: adding or removing items through the result changes
         * this model.
         */
        public List<AttributeBean> getAttribute() {
            return attribute;
        }

        public int getCatid() {
            return catid;
        }

        public int getComment_count() {
            return comment_count;
        }

        public List<String> getDetail() {
            return detail;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getGoods_sale_stock() {
            return goods_sale_stock;
        }

        public int getGoods_stock() {
            return goods_stock;
        }

        public int getGoodsid() {
            return goodsid;
        }

        public String getHigh_rate() {
            return high_rate;
        }

        public List<String> getImg_desc() {
            return img_desc;
        }

        public String getImg_main() {
            return img_main;
        }

        public String getIntro() {
            return intro;
        }

        public int getIsvalid() {
            return isvalid;
        }

        public int getMarket_price() {
            return market_price;
        }

        public int getMax_gift_point() {
            return max_gift_point;
        }

        public int getMin_price() {
            return min_price;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public List<Top_commentBean> getTop_comment() {
            return top_comment;
        }


        /**
         * Stores the reference without copying or null checks, the same as every list setter in
         * this class.
         */
        public void setAttribute(List<AttributeBean> attribute) {
            this.attribute = attribute;
        }

        public void setCatid(int catid) {
            this.catid = catid;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public void setDetail(List<String> detail) {
            this.detail = detail;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_sale_stock(int goods_sale_stock) {
            this.goods_sale_stock = goods_sale_stock;
        }

        public void setGoods_stock(int goods_stock) {
            this.goods_stock = goods_stock;
        }

        public void setGoodsid(int goodsid) {
            this.goodsid = goodsid;
        }

        public void setHigh_rate(String high_rate) {
            this.high_rate = high_rate;
        }

        public void setImg_desc(List<String> img_desc) {
            this.img_desc = img_desc;
        }

        public void setImg_main(String img_main) {
            this.img_main = img_main;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setIsvalid(int isvalid) {
            this.isvalid = isvalid;
        }

        public void setMarket_price(int market_price) {
            this.market_price = market_price;
        }

        public void setMax_gift_point(int max_gift_point) {
            this.max_gift_point = max_gift_point;
        }

        public void setMin_price(int min_price) {
            this.min_price = min_price;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public void setTop_comment(List<Top_commentBean> top_comment) {
            this.top_comment = top_comment;
        }



        /**
         * One product entry inside DataBean.products. Its attribute list uses AttributeBeanX,
         * which holds one attribute id and one value id per item, unlike AttributeBean, which
         * holds one id with a list of values.
         */
        public static class ProductsBean {
            public int isvalid = 0;
            public int price = 0;
            public int productid = 0;
            public int sale_stock = 0;
            public int stock = 0;
            /**
             * Nothing in these classes links an AttributeBeanX's attrid and attr_vid to the
             * AttributeBean and ValuesBean ids in DataBean.attribute. To find a product carrying
             * attrid 3 with value 7, a caller has to scan products for one whose list holds an
             * AttributeBeanX with attrid 3 and attr_vid 7.
             */
            public List<AttributeBeanX> attribute = new ArrayList<>();

            public List<AttributeBeanX> getAttribute() {
                return attribute;
            }

            public int getIsvalid() {
                return isvalid;
            }

            public int getPrice() {
                return price;
            }

            public int getProductid() {
                return productid;
            }

            public int getSale_stock() {
                return sale_stock;
            }

            public int getStock() {
                return stock;
            }


            public void setAttribute(List<AttributeBeanX> attribute) {
                this.attribute = attribute;
            }

            public void setIsvalid(int isvalid) {
                this.isvalid = isvalid;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setProductid(int productid) {
                this.productid = productid;
            }

            public void setSale_stock(int sale_stock) {
                this.sale_stock = sale_stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }


            /**
             * A flat pair of ids with their names. Defaults are 0 and empty strings, so an
             * unfilled entry reads as id 0 rather than null.
             */
            public static class AttributeBeanX {
                public int attr_vid = 0;
                public int attrid = 0;
                public String attr_name = "";
                public String attr_vname = "";

                public String getAttr_name() {
                    return attr_name;
                }

                public int getAttr_vid() {
                    return attr_vid;
                }

                public String getAttr_vname() {
                    return attr_vname;
                }

                public int getAttrid() {
                    return attrid;
                }

                public void setAttr_name(String attr_name) {
                    this.attr_name = attr_name;
                }

                public void setAttr_vid(int attr_vid) {
                    this.attr_vid = attr_vid;
                }

                public void setAttr_vname(String attr_vname) {
                    this.attr_vname = attr_vname;
                }

                public void setAttrid(int attrid) {
                    this.attrid = attrid;
                }
            }
        }

        /**
         * One comment entry. date is kept as a String, so no date parsing or sorting happens here,
         * and top_comment keeps whatever order it was filled in.
         */
        public static class Top_commentBean {
            public int goodsid = 0;
            public String text = "";
            public String reply = "";
            public String user_avatar = "";
            public String user_nickname = "";
            public String date = "";
            /**
             * Starts empty, so an entry without images yields size 0 rather than null.
             */
            public List<String> imgurl = new ArrayList<>();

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

        /**
         * An attribute group: one id and name together with its list of ValuesBean choices.
         */
        public static class AttributeBean {

            public int attrid = 0;
            public String attr_name = "";
            /**
             * Starts empty. setValues stores the given list by reference and accepts null.
             */
            public List<ValuesBean> values = new ArrayList<>();

            public String getAttr_name() {
                return attr_name;
            }

            public int getAttrid() {
                return attrid;
            }

            public List<ValuesBean> getValues() {
                return values;
            }

            public void setAttr_name(String attr_name) {
                this.attr_name = attr_name;
            }

            public void setAttrid(int attrid) {
                this.attrid = attrid;
            }

            public void setValues(List<ValuesBean> values) {
                this.values = values;
            }

            /**
             * A single choice within an attribute group, identified by vid. vid stays 0 until it
             * is set.
             */
            public static class ValuesBean {
                public int vid = 0;
                public String vname = "";

                public int getVid() {
                    return vid;
                }

                public String getVname() {
                    return vname;
                }

                public void setVid(int vid) {
                    this.vid = vid;
                }

                public void setVname(String vname) {
                    this.vname = vname;
                }
            }
        }
    }
}
