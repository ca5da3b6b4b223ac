/*
 * Models the shopping cart as a flat list of entries, one per product, exposed through getListData
 * for list handling. Each entry holds goods and product ids, quantity, name, image, integer price,
 * stock, a validity number, gift points and two UI flags. It also holds a list of attribute
 * entries, each with an attribute id, a value id and their names.
 */
package com.sellavo.libbiz.model.shopping;

import com.sellavo.libnet.list.BaseListModel;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartModel extends BaseListModel<ShoppingCartModel.DataBean> {

    /**
     * Initialised empty, so a model created without a response still returns a usable list.
     */
    public List<DataBean> data = new ArrayList<>();

    @Override
    public List<DataBean> getListData() {
        if (data != null) {
            // Returns the stored list, not a copy, so removing entries from the result removes
            // them from the cart model.
            return data;
        }
        // Only reached after setData(null); the fresh list is discarded after the call.
        return new ArrayList<>();
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        public int goodsid = 0;
        public int productid = 0;
        /**
         * num and stock are separate ints, and no check here keeps num within stock.
         */
        public int num = 0;
        public String goods_name = "";
        public String goods_img = "";
        public int price = 0;
        public int stock = 0;
        public int isvalid = 0;
        public int gift_point = 0;
        /**
         * Both flags start false for each entry and travel with it, so replacing data through
         * setData resets them.
         */
        public boolean isSelected = false;//是否选中
        public boolean isShowDelete = false;//是否显示删除
        /**
         * Each ProductAttributeBean pairs an attribute id and name with a value id and name; the
         * list starts empty.
         */
        public List<ProductAttributeBean> product_attribute = new ArrayList<>();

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

        /**
         * isvalid is an int, not a boolean, and this class gives no meaning to its values.
         */
        public int getIsvalid() {
            return isvalid;
        }

        public int getNum() {
            return num;
        }

        public int getPrice() {
            return price;
        }

        public List<ProductAttributeBean> getProduct_attribute() {
            return product_attribute;
        }

        public int getProductid() {
            return productid;
        }

        public int getStock() {
            return stock;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public boolean isShowDelete() {
            return isShowDelete;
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

        /**
         * Stores the quantity as given, including zero or negative values.
         */
        public void setNum(int num) {
            this.num = num;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setProduct_attribute(List<ProductAttributeBean> product_attribute) {
            this.product_attribute = product_attribute;
        }

        public void setProductid(int productid) {
            this.productid = productid;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setShowDelete(boolean showDelete) {
            isShowDelete = showDelete;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        /**
         * Has the same four fields as SubmitOrderModel's AttributeBean, but with empty-string and
         * zero defaults instead of null.
         */
        public static class ProductAttributeBean {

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
}
