/*
 * Holds the data for confirming an order: a DataBean with int amounts and points, one delivery
 * address bean and a list of product lines, each carrying its own attribute pairs. Every field is
 * initialised to 0, an empty string, a new bean or an empty ArrayList, so a new model reads
 * without null checks until something stores null. The amounts are separate fields, and no method
 * here adds them or checks them against each other, so any total must be worked out by the caller.
 * Public fields and accessors share the same state and do no copying or validation.
 */
package com.sellavo.libbiz.model.shopping;

import app.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 确认订单数据model
 */
public class ConfirmOrderModel extends BaseResponse {

    /**
     * Non-null from construction. setData swaps in another DataBean wholesale, after which earlier
     * getData() results point to the detached old one.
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
         * These amounts are stored as given and never combined here. With money 100,
         * discount_money 20 and ship_money 10, the model keeps exactly those three values and
         * derives no figure from them.
         */
        public int discount_money = 0;
        public int gift_point = 0;
        public int money = 0;
        public int ship_money = 0;
        /**
         * A new AddressBean rather than null, so getAddress().getCity() on an unfilled model
         * returns an empty string. An unfilled address can be recognised only by its default
         * values, such as addressid 0, not by a null check.
         */
        public AddressBean address = new AddressBean();
        /**
         * Starts empty. The setter stores the given list by reference and accepts null.
         */
        public List<ProductsBean> products = new ArrayList<>();

        public AddressBean getAddress() {
            return address;
        }

        public int getDiscount_money() {
            return discount_money;
        }

        public int getGift_point() {
            return gift_point;
        }

        public int getMoney() {
            return money;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public int getShip_money() {
            return ship_money;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public void setDiscount_money(int discount_money) {
            this.discount_money = discount_money;
        }

        public void setGift_point(int gift_point) {
            this.gift_point = gift_point;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public void setShip_money(int ship_money) {
            this.ship_money = ship_money;
        }


        /**
         * Plain address record. Nothing here formats or joins province, city, district and detail,
         * so building a one-line address is up to the caller.
         */
        public static class AddressBean {

            public int addressid = 0;
            public int userid = 0;
            public String username = "";
            public String mobile = "";
            public String province = "";
            public String city = "";
            public String district = "";
            public String detail = "";

            public int getAddressid() {
                return addressid;
            }

            public String getCity() {
                return city;
            }

            public String getDetail() {
                return detail;
            }

            public String getDistrict() {
                return district;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvince() {
                return province;
            }

            public int getUserid() {
                return userid;
            }

            public String getUsername() {
                return username;
            }

            public void setAddressid(int addressid) {
                this.addressid = addressid;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * One product line to confirm. stock and need_stock are independent ints that nothing here
         * compares, so a check such as need_stock 3 against stock 2 has to be made by the caller.
         */
        public static class ProductsBean {

            public int goodsid = 0;
            public int productid = 0;
            public String goods_name = "";
            public String goods_img = "";
            public int price = 0;
            public int gift_point = 0;
            public int isvalid = 0;
            public int stock = 0;
            public int need_stock = 0;
            /**
             * Per-line attribute pairs, empty by default. getAttribute returns the live list, so
             * edits through it change this model.
             */
            public List<AttributeBean> attribute = new ArrayList<>();

            public List<AttributeBean> getAttribute() {
                return attribute;
            }

            public int getGift_point() {
                return gift_point;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public int getGoodsid() {
                return goodsid;
            }

            public int getIsvalid() {
                return isvalid;
            }

            public int getNeed_stock() {
                return need_stock;
            }

            public int getPrice() {
                return price;
            }

            public int getProductid() {
                return productid;
            }

            public int getStock() {
                return stock;
            }

            public void setAttribute(List<AttributeBean> attribute) {
                this.attribute = attribute;
            }

            public void setGift_point(int gift_point) {
                this.gift_point = gift_point;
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

            public void setIsvalid(int isvalid) {
                this.isvalid = isvalid;
            }

            public void setNeed_stock(int need_stock) {
                this.need_stock = need_stock;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setProductid(int productid) {
                this.productid = productid;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }


            /**
             * Has the same fields as CommodityDetailsModel's AttributeBeanX but is a separate
             * type. An instance of one cannot go into a list typed for the other without copying
             * its fields.
             */
            public static class AttributeBean {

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
    }
}
