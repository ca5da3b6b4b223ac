/*
 * Describes one purchased product together with its order_sn and its attribute list in a single
 * Serializable object. It has the same product fields as AllOrderModel's ProductsBean, except
 * gift_point, and adds order_sn, so one object carries both the product and its order number.
 * Getters and setters only read and write the public fields.
 */
package com.sellavo.libbiz.model.shopping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseCommentCommodityBean implements Serializable {

    public int goodsid = 0;
    public int productid = 0;
    public String goods_name = "";
    public String goods_img = "";
    public int price = 0;
    public int num = 0;
    public String order_sn = "";
    public int has_comment = 0;
    /**
     * Java serialization writes this list along with its parent; that works because ArrayList and
     * AttributeBean are both Serializable, and storing a List implementation that is not
     * Serializable here would make writing the bean throw NotSerializableException.
     */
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

    public String getOrder_sn() {
        return order_sn;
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

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    /**
     * Implements Serializable itself so that a non-empty attribute list can be written; without
     * it, serializing the outer bean would fail on the first element.
     */
    public static class AttributeBean implements Serializable {

        public int attrid = 0;
        public int attr_vid = 0;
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
