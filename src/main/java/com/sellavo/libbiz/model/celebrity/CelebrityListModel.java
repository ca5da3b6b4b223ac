/*
 * Maps a paged celebrity-video list response for BaseListModel. Gson fills data, whose listX takes
 * the JSON "list" array of video rows, and the getListData override hands those rows to the base
 * class. Each level has non-null defaults from its no-arg constructor, so absent keys leave empty
 * text, zeros and an empty list rather than nulls.
 */
package com.sellavo.libbiz.model.celebrity;

import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @className: CelebrityListModel
 * @call: 名人堂列表
 */
public class CelebrityListModel extends BaseListModel<CelebrityListModel.DataBean.ListBean> {

    /**
     * Set at declaration so getData() has an object before any parse; after setData(null),
     * getListData falls back to an empty list.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns the live data.listX, not a copy, so changes made by callers land in the model. When
     * data or listX is null it returns a new list that is never stored, so anything added to it is
     * lost.
     */
    @Override
    public List<DataBean.ListBean> getListData() {
        if (this.data != null && this.data.listX != null) {
            return this.data.listX;
        } else {
            return new ArrayList<>();
        }
    }

    public static class DataBean {

        /**
         * page and pagesize are strings defaulting to "0" while count is an int, so comparing them
         * as numbers needs a parse first.
         */
        public String page;
        public String pagesize;
        public int count;

        /**
         * Gson binds this field to the JSON key "list", so the Java name can change freely as long
         * as the annotation stays.
         */
        @SerializedName("list")
        public List<ListBean> listX;

        public DataBean() {
            page = "0";
            pagesize = "0";
            count = 0;
            listX = new ArrayList<>();
        }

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

        /**
         * One video row; the constructor sets videoid and hot to 0 and the three strings to empty,
         * so a row with missing keys holds no null text.
         */
        public static class ListBean {

            public int videoid;
            public String title;
            public String imgurl;
            public String video;
            public int hot;

            public ListBean() {
                videoid = 0;
                title = "";
                imgurl = "";
                video = "";
                hot = 0;
            }

            public int getHot() {
                return hot;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getTitle() {
                return title;
            }

            public String getVideo() {
                return video;
            }

            public int getVideoid() {
                return videoid;
            }

            public void setHot(int hot) {
                this.hot = hot;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public void setVideoid(int videoid) {
                this.videoid = videoid;
            }
        }
    }
}
