/*
 * Models a list of entries, each holding an image URL string and a type name, nested under data
 * and exposed through getListData; Gson maps the JSON key list onto listX.
 */
package com.sellavo.libbiz.model.shopping;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TestShoppingBannerModel extends BaseListModel<TestShoppingBannerModel.DataBean.ListBean> {

    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public List<DataBean.ListBean> getListData() {
        // Falls back to a new, unstored empty list when data or listX has been set to null;
        // otherwise it returns the stored list itself, so caller edits change this model.
        if (data != null && data.listX != null) {
            return data.listX;
        }
        return new ArrayList<>();
    }

    public static class DataBean {
        @SerializedName("list")
        public List<ListBean> listX = new ArrayList<>();

        public List<ListBean> getListX() {
            return listX;
        }

        public void setListX(List<ListBean> listX) {
            this.listX = listX;
        }

        public static class ListBean {

            /**
             * Both strings start empty, so an entry built without JSON input has no null fields.
             */
            public String imageUrl = "";
            public String typeName = "";

            public String getImageUrl() {
                return imageUrl;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }
    }
}
