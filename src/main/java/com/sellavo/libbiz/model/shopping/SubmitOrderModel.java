/*
 * Models the response to submitting an order: a BaseResponse whose data holds the delivery
 * address, money amounts, note, order number, the ints now, pay_closetime and createtime, a gift
 * coin count and the ordered products with their attributes. Unlike the other models in this
 * package, no field has an initializer. Reference fields such as data, address, note, order_sn,
 * products and each attribute list stay null until set, and int fields stay 0. Readers walk
 * getData(), then getAddress() or getProducts(), then each product's getAttribute(), and any step
 * can return null.
 */
package com.sellavo.libbiz.model.shopping;

import app.net.BaseResponse;

import java.util.List;

public class SubmitOrderModel extends BaseResponse {

    /**
     * Has no initializer, so getData returns null until setData runs or the field is filled.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A plain holder whose getters and setters read and write the public fields directly, so
     * fields can also be assigned without them.
     */
    public static class DataBean {

        public AddressBean address;
        /**
         * money, discount_money and ship_money are separate ints, and this class computes no total
         * from them.
         */
        public int money;
        public int discount_money;
        public int ship_money;
        public String note;
        /**
         * order_sn is a String here, as in PublishCommentModel, and is null until set.
         */
        public String order_sn;
        /**
         * now, pay_closetime and createtime are plain ints with no unit stated here; since int is
         * 32-bit, each holds at most 2147483647.
         */
        public int now;
        public int pay_closetime;
        public int createtime;
        /**
         * Zero unless set, like every int field in this class.
         */
        public int gift_coin;
        /**
         * One ProductsBean per line item; it is null until set, so callers iterating it must check
         * for null first.
         */
        public List<ProductsBean> products;

        public AddressBean getAddress() {
            return address;
        }

        public int getCreatetime() {
            return createtime;
        }

        public int getDiscount_money() {
            return discount_money;
        }

        public int getGift_coin() {
            return gift_coin;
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

        public int getShip_money() {
            return ship_money;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public void setCreatetime(int createtime) {
            this.createtime = createtime;
        }

        public void setDiscount_money(int discount_money) {
            this.discount_money = discount_money;
        }

        public void setGift_coin(int gift_coin) {
            this.gift_coin = gift_coin;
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

        /**
         * Stores the caller's list reference, so later edits to that list show through
         * getProducts.
         */
        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public void setShip_money(int ship_money) {
            this.ship_money = ship_money;
        }

        /**
         * The address held in the order data; compared with ShippingAddressModel.DataBean it adds
         * userid and lacks the default marker and selection flag.
         */
        public static class AddressBean {

            /**
             * addressid and userid default to 0, so a 0 here can mean the field was never set.
             */
            public int addressid;
            public int userid;
            /**
             * All six string fields start null rather than empty, so concatenating an unset one,
             * as in province + city, yields the text null.
             */
            public String username;
            public String mobile;
            public String province;
            public String city;
            public String district;
            public String detail;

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

        public static class ProductsBean {

            /**
             * Each product line carries both goodsid and productid, the same pair used by
             * ShoppingCartModel.DataBean.
             */
            public int goodsid;
            public int productid;
            public String goods_name;
            public int price;
            /**
             * need_stock and stock sit side by side, and this class does not compare them.
             */
            public int need_stock;
            public int stock;
            /**
             * isvalid is an int flag whose values are not interpreted here.
             */
            public int isvalid;
            public String goods_img;
            /**
             * Null until set; each AttributeBean holds an attribute id and name with a value id
             * and name.
             */
            public List<AttributeBean> attribute;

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

            /**
             * Stores the id as given; no check ties productid to goodsid.
             */
            public void setProductid(int productid) {
                this.productid = productid;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            /**
             * Has the same four fields as ShoppingCartModel's ProductAttributeBean, but every
             * field defaults to null or 0.
             */
            public static class AttributeBean {

                public int attrid;
                public String attr_name;
                public int attr_vid;
                public String attr_vname;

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
