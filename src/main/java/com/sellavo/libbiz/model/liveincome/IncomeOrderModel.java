/*
 * Models a paged list of income records. data carries page, pagesize and count alongside the
 * ListBean entries, and getListData hands those entries to the BaseListModel side. The list
 * accessor guards two levels of null, so a missing data object and a missing list both yield an
 * empty list instead of a NullPointerException. Each ListBean is a flat record of int amounts, an
 * int createtime and a note string.
 */
package com.sellavo.libbiz.model.liveincome;

import com.sellavo.libnet.list.BaseListModel;

import java.util.ArrayList;
import java.util.List;

public class IncomeOrderModel extends BaseListModel<IncomeOrderModel.DataBean.ListBean> {

    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    @Override
    public List<DataBean.ListBean> getListData() {
        // Both checks are needed because setData(null) leaves data null and setList(null) leaves
        // data.list null. For example, data present with a null list falls through to the new
        // empty list.
        if(data != null && data.list != null) {
            return data.list;
        }
        return new ArrayList<>();
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * page and pagesize are strings defaulting to "0" while count is an int, so code comparing
         * paging values must convert page and pagesize first.
         */
        public String page = "0";
        public String pagesize = "0";
        public int count = 0;
        public List<ListBean> list = new ArrayList<>();

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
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

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        public static class ListBean {

            public int userid = 0;
            public int type = 0;
            /**
             * money and left_money are plain ints, and this class applies no unit or conversion to
             * them.
             */
            public int money = 0;
            public int left_money = 0;
            public String note = "";
            public int createtime = 0;

            public int getCreatetime() {
                return createtime;
            }

            public int getLeft_money() {
                return left_money;
            }

            public int getMoney() {
                return money;
            }

            public String getNote() {
                return note;
            }

            public int getType() {
                return type;
            }

            public int getUserid() {
                return userid;
            }

            public void setCreatetime(int createtime) {
                this.createtime = createtime;
            }

            public void setLeft_money(int left_money) {
                this.left_money = left_money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }
        }
    }
}
