/*
 * Maps the official-message history response for BaseListModel. Gson fills data.listX from the
 * JSON "list" array of SysOfficialMessage rows, alongside a page size and lastid. getListData
 * returns that live list, or a fresh, unstored empty list when data or listX is null.
 */
package com.sellavo.libbiz.model.chat;

import com.sellavo.libbiz.model.im.user.SysOfficialMessage;
import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @className: OfficialChatHistoryMsgModel
 * @call: 官方消息列表
 */
public class OfficialChatHistoryMsgModel extends BaseListModel<SysOfficialMessage> {

    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public List<SysOfficialMessage> getListData() {
        if (this.data != null && this.data.listX != null) {
            return this.data.listX;
        } else {
            return new ArrayList<>();
        }
    }

    public static class DataBean {

        public String pagesize;
        /**
         * lastid is an int defaulting to 0 and pagesize a String defaulting to "0"; unlike the
         * celebrity list, there is no page or count field.
         */
        public int lastid;

        /**
         * Starts as an empty list, so a response lacking "list" yields zero rows rather than null.
         */
        @SerializedName("list")
        public List<SysOfficialMessage> listX;

        public DataBean() {
            pagesize = "0";
            lastid = 0;
            listX = new ArrayList<>();
        }

        public int getLastid() {
            return lastid;
        }

        public List<SysOfficialMessage> getListX() {
            return listX;
        }

        public String getPagesize() {
            return pagesize;
        }

        public void setLastid(int lastid) {
            this.lastid = lastid;
        }

        public void setListX(List<SysOfficialMessage> listX) {
            this.listX = listX;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }
    }
}
