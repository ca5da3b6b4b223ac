/*
 * Holds a list of wish entries for a list screen built on BaseListModel, exposing them both
 * directly and through the getListData override the base type declares. Each entry pairs a wish id
 * and gift id with the gift's name, icon, a validity flag and two counts, which default to 0 or an
 * empty string when never set. The list starts empty, but setData accepts null, and getListData
 * masks that.
 */
package com.sellavo.libbiz.model.wishlist;

import com.sellavo.libnet.list.BaseListModel;

import java.util.ArrayList;
import java.util.List;

public class WishListModel extends BaseListModel<WishListModel.DataBean> {
    

  
    public List<DataBean> data = new ArrayList<>();
  
    public List<DataBean> getData() {
        return data;
    }
    @Override
    public List<DataBean> getListData() {
        // setData can store null. Returning a new empty list here lets list code size or iterate
        // the result without a null check, though the fresh list is not kept, so adding to it
        // changes nothing.
        if (data==null){
            return new ArrayList<>();
        }
        return data;
    }
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        public int wishid = 0;

        public int giftid = 0;
        public String gift_name = "";
        public String gift_icon = "";
        public int gift_isvalid = 0;
        public int target_num = 0;
        public int receive_num = 0;

        public String getGift_icon() {
            return gift_icon;
        }

        public int getGift_isvalid() {
            return gift_isvalid;
        }

        public String getGift_name() {
            return gift_name;
        }

        public int getGiftid() {
            return giftid;
        }

        public int getReceive_num() {
            return receive_num;
        }

        public int getTarget_num() {
            return target_num;
        }

        public int getWishid() {
            return wishid;
        }

        public void setGift_icon(String gift_icon) {
            this.gift_icon = gift_icon;
        }

        public void setGift_isvalid(int gift_isvalid) {
            this.gift_isvalid = gift_isvalid;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public void setGiftid(int giftid) {
            this.giftid = giftid;
        }

        public void setReceive_num(int receive_num) {
            this.receive_num = receive_num;
        }

        public void setTarget_num(int target_num) {
            this.target_num = target_num;
        }

        public void setWishid(int wishid) {
            this.wishid = wishid;
        }
    }
}
