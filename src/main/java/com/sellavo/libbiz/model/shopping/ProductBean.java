/*
 * Holds a product id and a quantity as a Serializable pair, set by the constructor or the setters.
 */
package com.sellavo.libbiz.model.shopping;

import java.io.Serializable;

public class ProductBean implements Serializable {
    public int productid = 0;//商品id
    public int num = 0;//商品数量

    public ProductBean(int productid, int num) {
        this.productid = productid;
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public int getProductid() {
        return productid;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    @Override
    public String toString() {
        // For productid 12 and num 3 this returns {productid:12, num:3}, with the keys left
        // unquoted.
        return "{" +
                "productid:" + productid +
                ", num:" + num +
                '}';
    }
}
