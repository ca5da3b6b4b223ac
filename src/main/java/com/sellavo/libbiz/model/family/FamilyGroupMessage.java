/*
 * Models a page of family group chat messages typed on GroupTextMessage, with data.listX filled by
 * Gson from the JSON key list.
 */
package com.sellavo.libbiz.model.family;

import com.sellavo.libbiz.model.im.group.GroupTextMessage;
import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FamilyGroupMessage extends BaseListModel<GroupTextMessage> {

    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    @Override
    public List<GroupTextMessage> getListData() {
        if (null != data && null != data.listX) {
            return data.listX;
        }
        return new ArrayList<GroupTextMessage>();
    }

    @Override
    public void setListData(List<GroupTextMessage> list) {
        data.listX = list;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public String page = "0";//页数
        public String pagesize = "0";//每页数
        public int count = 0;
        @SerializedName(value = "list")
        public List<GroupTextMessage> listX = new ArrayList<GroupTextMessage>();
    }
}
