/*
 * Models a list of shipping addresses that arrives as a bare data array. Each entry holds a
 * contact name, mobile, province, city, district and detail, plus a default marker and a local
 * selection flag. getListData exposes that array to the BaseListModel side.
 */
package com.sellavo.libbiz.model.shopping;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShippingAddressModel extends BaseListModel<ShippingAddressModel.DataBean> {

    /**
     * Starts empty, so getListData returns this list rather than a fresh one until setData
     * replaces it.
     */
    public List<DataBean> data = new ArrayList<>();

    @Override
    public List<DataBean> getListData() {
        if (data != null && data != null) {
            // The stored list itself is returned, so callers who edit it change this model.
            return data;
        }
        // Reached only after setData(null); the new list is not stored.
        return new ArrayList<>();
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        public int addressid = 0;
        public String username = "";
        public String mobile = "";
        public String province = "";
        public String city = "";
        public String district = "";
        public String detail = "";
        /**
         * default is a Java keyword, so the field is named defaultX and SerializedName binds it to
         * the JSON key default.
         */
        @SerializedName("default")
        public int defaultX = 0;
        /**
         * Carries no SerializedName; setSelected and isSelected read and write this one flag,
         * which starts false for every address.
         */
        public boolean isSelected = false;

        public int getAddressid() {
            return addressid;
        }

        public String getCity() {
            return city;
        }

        public int getDefaultX() {
            return defaultX;
        }

        public String getDetail() {
            return detail;
        }

        public String getDistrict() {
            return district;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getUsername() {
            return username;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setAddressid(int addressid) {
            this.addressid = addressid;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDefaultX(int defaultX) {
            this.defaultX = defaultX;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
