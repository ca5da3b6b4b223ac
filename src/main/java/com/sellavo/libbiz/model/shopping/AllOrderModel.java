/*
 * Models a paged order list: data holds the paging fields and a list of orders, each order holds
 * its products, and each product holds its chosen attributes. The class extends BaseListModel
 * typed to ListBean, and getListData() is the override that gives that generic list code the
 * orders in data.listX. Every nested list starts as an empty ArrayList and every other field
 * starts at 0 or "", so a freshly built tree has no null members until a setter stores one.
 */
package com.sellavo.libbiz.model.shopping;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllOrderModel extends BaseListModel<AllOrderModel.DataBean.ListBean> {

    /**
     * Initialised so that getData() and getListData() have a DataBean to read before any setData
     * call.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    /**
     * getListData returns the live data.listX, so edits to the returned list change the model.
     * When data or listX is null, it returns a new empty ArrayList that is not stored, so adding
     * to that list leaves the model unchanged. Example: after setData(null), getListData() returns
     * a size-0 list rather than null, and each later call returns another new list.
     */
    @Override
    public List<DataBean.ListBean> getListData() {
        if (data == null || data.listX == null) {
            return new ArrayList<>();
        }
        return data.listX;
    }

    /**
     * Accepts null; getData() then returns null, while getListData() still falls back to an empty
     * list.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * page and pagesize are Strings here and no method parses them, while count is an int;
         * callers that need numbers must convert the text themselves.
         */
        public String page = "";
        public String pagesize = "";
        public int count = 0;


        /**
         * Gson reads and writes this field under the JSON key "list"; dropping the annotation
         * would make Gson look for a "listX" key instead.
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

        public void setListX(List<ListBean> list) {
            this.listX = list;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        /**
         * One order, holding its order_sn, the status and createtime ints stored without
         * conversion, and its products; products starts empty, so looping over an order with no
         * products runs zero times.
         */
        public static class ListBean {

            public String order_sn = "";
            public int status = 0;
            public int createtime = 0;
            public List<ProductsBean> products = new ArrayList<>();


            public int getCreatetime() {
                return createtime;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public List<ProductsBean> getProducts() {
                return products;
            }

            public int getStatus() {
                return status;
            }

            public void setCreatetime(int createtime) {
                this.createtime = createtime;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public void setProducts(List<ProductsBean> products) {
                this.products = products;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * One product line inside an order; price, num, gift_point and has_comment are raw
             * ints that no method here combines or checks, so a line total, for example, must be
             * computed by the caller.
             */
            public static class ProductsBean {

                public int goodsid = 0;
                public int productid = 0;
                public String goods_name = "";
                public String goods_img = "";
                public int price = 0;
                public int num = 0;
                public int gift_point = 0;
                public int has_comment = 0;
                /**
                 * Empty by default, so a product that was never given attributes still yields a
                 * list to loop over; setAttribute(null) undoes that.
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
                 * One attribute pair, attrid with attr_name and attr_vid with attr_vname, stored
                 * as given with no lookup between an id and its name.
                 */
                public static class AttributeBean {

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
    }
}
