/*
 * Models a paged list of withdrawal application records. DataBean holds the paging fields and the
 * record list, and getListData returns that list with an empty-list fallback. The Java field for
 * the list is named listX but is bound to the JSON key "list" through Gson's SerializedName. The
 * accessor names getListX and setListX therefore differ from the wire name.
 */
package com.sellavo.libbiz.model.liveincome;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WithdrawApplyListModel extends BaseListModel<WithdrawApplyListModel.DataBean.ListBean> {

    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    @Override
    public List<DataBean.ListBean> getListData() {
        // Reads listX, the field Gson fills from the "list" key. A null data or a null listX gives
        // a new empty list.
        if(data != null && data.listX != null) {
            return data.listX;
        }
        return new ArrayList<>();
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public String page = "0";
        public String pagesize = "0";
        public int count = 0;
        /**
         * Without this annotation Gson would look for a "listX" key, find none, and leave the
         * default empty list in place.
         */
        @SerializedName("list")
        public List<ListBean> listX = new ArrayList<>();

        public int getCount() {
            return count;
        }

        public List<ListBean> getListX() {
            return listX;
        }

        public String getPage() {
            return page;
        }

        public String getPagesize() {
            return pagesize;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setListX(List<ListBean> listX) {
            this.listX = listX;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        public static class ListBean {

            public int money = 0;
            /**
             * status is a raw int, and this class attaches no meaning to its values.
             */
            public int status = 0;
            public String note = "";
            public int createtime = 0;

            public int getCreatetime() {
                return createtime;
            }

            public int getMoney() {
                return money;
            }

            public String getNote() {
                return note;
            }

            public int getStatus() {
                return status;
            }

            public void setCreatetime(int createtime) {
                this.createtime = createtime;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
