/*
 * A list response whose data is itself the array of gifts, with no wrapper object. getListData
 * returns that list, or a new empty one when data is null. Each gift carries server fields plus
 * num and clicked, which have setters so a row's count or selection can be changed in place.
 */
package com.sellavo.libbiz.model.gift;

import com.sellavo.libnet.list.BaseListModel;
import java.util.ArrayList;
import java.util.List;

public class GiftListModel extends BaseListModel<GiftListModel.DataBean> {
    public List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    /**
     * setData accepts null. In that case getListData falls back to an empty list, but getData
     * returns null.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public List<GiftListModel.DataBean> getListData() {
        return data != null ? data : new ArrayList<>();
    }

    public static class DataBean {
        public int giftid;
        public String name = "";
        public String icon = "";
        public int price;
        public int num;
        /**
         * isvalid is an int, not a boolean, and reads 0 until set.
         */
        public int isvalid;
        public boolean clicked;

        public int getGiftid() {
            return giftid;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }

        public int getIsvalid() {
            return isvalid;
        }

        public boolean isClicked() {
            return clicked;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setClicked(boolean clicked) {
            this.clicked = clicked;
        }
    }
}
