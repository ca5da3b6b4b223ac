/*
 * Holds one comment submission for an ordered item: the order number, goods and product ids, text,
 * image list and star score, each with a getter and a setter.
 */
package com.sellavo.libbiz.model.shopping;

import java.util.ArrayList;
import java.util.List;

public class PublishCommentModel {
    public String order_sn = "";
    public int goodsid = 0;//商品id
    public int productid = 0;//订单里 商品对应的productid
    public String text = "";//评论文本
    public List<String> imgurl = new ArrayList<>();//评论图片
    /**
     * Stays 5 until setStar is called, and the setter applies no range check.
     */
    public int star = 5;//星级评分

    public int getGoodsid() {
        return goodsid;
    }

    public List<String> getImgurl() {
        return imgurl;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getProductid() {
        return productid;
    }

    public int getStar() {
        return star;
    }

    public String getText() {
        return text;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }

    /**
     * Stores the list reference itself, so later edits to the passed list show through getImgurl.
     */
    public void setImgurl(List<String> imgurl) {
        this.imgurl = imgurl;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setText(String text) {
        this.text = text;
    }
}
