/*
 * Models a paged list of family events for the shared list layer. getListData returns data.listX,
 * which Gson fills from the JSON key list, and each ListBean carries an activity's id, banner,
 * entry image, sort order and status. Unlike the other family list models here, page and pagesize
 * are ints.
 */
package com.sellavo.libbiz.model.family;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FamilyEventListModel extends BaseListModel<FamilyEventListModel.DataBean.ListBean> {

    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    @Override
    public List<DataBean.ListBean> getListData() {
        if (null != data && null != data.listX) {
            return data.listX;
        }
        return new ArrayList<>();
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public int page = 0;
        public int pagesize = 0;
        public int count = 0;//总数
        @SerializedName(value = "list")
        public List<ListBean> listX = new ArrayList<>();


        public int getCount() {
            return count;
        }

        public List<ListBean> getListX() {
            return listX;
        }

        public int getPage() {
            return page;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setListX(List<ListBean> listX) {
            this.listX = listX;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public static class ListBean {

            /**
             * banner, image, sort and status have no initialiser, so the strings stay null and the
             * ints 0 until assigned, while id starts as an empty string; banner and image need a
             * null check before use.
             */
            public String banner;//活动banner
            public String image;//活动入口图标
            public int sort;//显示排序
            public int status;//状态
            public String id = "";//活动id

            public String getBanner() {
                return banner;
            }

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public int getSort() {
                return sort;
            }

            public int getStatus() {
                return status;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
