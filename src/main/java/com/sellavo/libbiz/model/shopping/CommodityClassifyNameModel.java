/*
 * Models a list of categories, each with a catid, a name, a selection flag and its banners, where
 * every banner pairs an imgurl with a jumpurl. Unlike the paged models, data is the list itself
 * and has no paging fields around it.
 */
package com.sellavo.libbiz.model.shopping;

import com.sellavo.libnet.list.BaseListModel;

import java.util.ArrayList;
import java.util.List;

public class CommodityClassifyNameModel extends BaseListModel<CommodityClassifyNameModel.DataBean> {

    /**
     * Has no initializer, so data is null until setData runs; in that state getData() returns null
     * while getListData() returns a new empty list.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public List<CommodityClassifyNameModel.DataBean> getListData() {
        if (data != null) {
            return data;
        }
        return new ArrayList<>();
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        public int catid = 0;
        public String name = "";
        /**
         * Starts false and changes only through setSelected; nothing here clears the flag on other
         * entries, so keeping a single selection is left to the caller.
         */
        public boolean isSelected = false;
        public List<BannerBean> banner = new ArrayList<>();

        public List<BannerBean> getBanner() {
            return banner;
        }

        public int getCatid() {
            return catid;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public void setCatid(int catid) {
            this.catid = catid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public static class BannerBean {

            public String imgurl = "";
            public String jumpurl = "";

            public String getImgurl() {
                return imgurl;
            }

            public String getJumpurl() {
                return jumpurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setJumpurl(String jumpurl) {
                this.jumpurl = jumpurl;
            }
        }
    }
}
