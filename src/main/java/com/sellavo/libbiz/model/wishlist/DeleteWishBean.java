/*
 * Carries a wish id and a gift id as two public int fields, both 0 until set, with a getter and
 * setter for each.
 */
package com.sellavo.libbiz.model.wishlist;

public class DeleteWishBean {

    public int wishid = 0;

    public int giftid = 0;


    public int getGiftid() {
        return giftid;
    }

    public int gettWishid() {
        return wishid;
    }



    public void setGiftid(int giftid) {
        this.giftid = giftid;
    }

    public void setWishid(int wishid) {
        this.wishid = wishid;
    }

  
}
