/*
 * Holds one order's details: a DataBean with an order id string, status and time ints, money ints,
 * flat address strings, a LastShipBean with a shipping text and time, and a list of product lines
 * that each carry attribute pairs. Every field starts at 0, an empty string, a new bean or an
 * empty list, so a fresh model reads without null checks. Nothing here computes anything: status
 * meanings, time differences and totals are left to callers. The mix of int and String time fields
 * means each field must be read as its own type.
 */
package com.sellavo.libbiz.model.shopping;

import app.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 订单详情model
 */
public class OrderDetailModel extends BaseResponse {

    /**
     * Non-null default. setData replaces it whole, and earlier getData() results keep the old
     * object.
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
         * auto_gettime and ship_gettime are Strings, while createtime, now and pay_closetime are
         * ints, so code comparing them must convert one side itself.
         */
        public String auto_gettime = "";
        public String city = "";
        public int createtime = 0;
        public String detail = "";
        public int discount_money = 0;
        public String district = "";
        public int gift_point = 0;
        /**
         * Starts as a new LastShipBean, so getLast_ship().getText() returns an empty string when
         * nothing has been set, instead of throwing.
         */
        public LastShipBean last_ship = new LastShipBean();
        public String mobile = "";
        public int money = 0;
        public String note = "";
        /**
         * now is stored beside createtime and pay_closetime, but nothing here subtracts them. Any
         * difference, for example 1600 − 1000 = 600, is computed outside this class.
         */
        public int now = 0;
        public String order_sn = "";
        public int pay_closetime = 0;
        /**
         * Product lines start empty. The setter stores the caller's list itself, so later edits to
         * that list show up here.
         */
        public List<ProductsBean> products = new ArrayList<>();
        public String province = "";
        public String ship_gettime = "";
        public int ship_money = 0;
        /**
         * status is a bare int. No constants or mapping appear here, so its values carry meaning
         * only in the code that reads them.
         */
        public int status = 0;
        public String username = "";

        public String getAuto_gettime() {
            return auto_gettime;
        }

        public String getCity() {
            return city;
        }

        public int getCreatetime() {
            return createtime;
        }

        public String getDetail() {
            return detail;
        }

        public int getDiscount_money() {
            return discount_money;
        }

        public String getDistrict() {
            return district;
        }

        public int getGift_point() {
            return gift_point;
        }

        public LastShipBean getLast_ship() {
            return last_ship;
        }

        public String getMobile() {
            return mobile;
        }

        public int getMoney() {
            return money;
        }

        public String getNote() {
            return note;
        }

        public int getNow() {
            return now;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public int getPay_closetime() {
            return pay_closetime;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public String getProvince() {
            return province;
        }

        public String getShip_gettime() {
            return ship_gettime;
        }

        public int getShip_money() {
            return ship_money;
        }

        public int getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public void setAuto_gettime(String auto_gettime) {
            this.auto_gettime = auto_gettime;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCreatetime(int createtime) {
            this.createtime = createtime;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setDiscount_money(int discount_money) {
            this.discount_money = discount_money;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setGift_point(int gift_point) {
            this.gift_point = gift_point;
        }

        public void setLast_ship(LastShipBean last_ship) {
            this.last_ship = last_ship;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setNow(int now) {
            this.now = now;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setPay_closetime(int pay_closetime) {
            this.pay_closetime = pay_closetime;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setShip_gettime(String ship_gettime) {
            this.ship_gettime = ship_gettime;
        }

        public void setShip_money(int ship_money) {
            this.ship_money = ship_money;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUsername(String username) {
            this.username = username;
        }


        /**
         * One ordered product line. num and price are kept apart and nothing multiplies them, so a
         * line total such as 2 × 150 = 300 is the caller's work.
         */
        public static class ProductsBean {

            public int goodsid = 0;
            public int productid = 0;
            public String goods_name = "";
            public String goods_img = "";
            public int price = 0;
            public int num = 0;
            /**
             * has_comment is an int, not a boolean, and this class defines no meaning for its
             * values.
             */
            public int has_comment = 0;
            public List<AttributeBean> attribute = new ArrayList<>();

            public List<AttributeBean> getAttribute() {
                return attribute;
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

            public int getHas_comment() {
                return has_comment;
            }

            public int getNum() {
                return num;
            }

            public int getPrice() {
                return price;
            }

            public int getProductid() {
                return productid;
            }

            public void setAttribute(List<AttributeBean> attribute) {
                this.attribute = attribute;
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

            public void setHas_comment(int has_comment) {
                this.has_comment = has_comment;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setProductid(int productid) {
                this.productid = productid;
            }


            /**
             * Has the same fields as the attribute pair types in the other models, declared in a
             * different order and as its own type. Values must be copied field by field to move
             * between them.
             */
            public static class AttributeBean {

                public String attr_name = "";
                public int attr_vid = 0;
                public String attr_vname = "";
                public int attrid = 0;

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
         * Shipping note with its time. time is an int here, unlike the String time in
         * LogisticsMsgModel.ChildNodeBean.
         */
        public static class LastShipBean {

            public String text = "";
            public int time = 0;

            public String getText() {
                return text;
            }

            public int getTime() {
                return time;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setTime(int time) {
                this.time = time;
            }
        }
    }
}
