/*
 * Carries a gift id and a count as public int fields that start at 0, each with a getter and
 * setter.
 */
package com.sellavo.libbiz.model.wishlist;

public class UpdateWishBean {

    public int giftid = 0;

    public int num = 0;


    public int getGiftid() {
        return giftid;
    }

    public int getNum() {
        return num;
    }



    public void setGiftid(int giftid) {
        this.giftid = giftid;
    }

    public void setNum(int num) {
        this.num = num;
    }


  
}
