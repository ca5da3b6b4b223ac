/*
 * Response model for live-room recommendations. It maps the payload's list key onto
 * DataBean.recommendModel and exposes that list to BaseListModel through getListData and
 * setListData. Each RecommendModel is one live room and also a MultiItemEntity, so getItemType
 * tells a multi-type list which layout to use: RECOMMEND_ITEM (2) by default, or RECOMMEND_BANNER
 * (1) once code sets it and fills bannerBeanList. Paging values page and pagesize are strings
 * defaulting to "1" and "20", and count is an int. Fields start non-null, but the setters store
 * null if given it.
 */
package com.sellavo.libbiz.model.recommend;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.sellavo.libbiz.model.config.ClientConfigModel;
import com.sellavo.libnet.list.BaseListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 直播间推荐 返回实体模型
 */
public class RecommendListModel extends BaseListModel<RecommendListModel.DataBean.RecommendModel> {

    /**
     * Item-type values returned by RecommendModel.getItemType. A MultiItemEntity consumer tells
     * rows apart only by this int, so the two constants must stay distinct.
     */
    public static final int RECOMMEND_BANNER = 1;
    public static final int RECOMMEND_ITEM = 2;


    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    /**
     * Returns the model's own list when both data and its list are non-null, and a new empty list
     * otherwise, so callers never get null. In the fallback case the list is not attached to this
     * model, so adding to it changes nothing here. The local name shadows the field, which is why
     * the field is reached as this.data.
     */
    @Override
    public List<DataBean.RecommendModel> getListData() {
        List<DataBean.RecommendModel> data = null;
        if (this.data != null && this.data.recommendModel != null) {
            data = this.data.recommendModel;
        } else {
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    public void setListData(List<DataBean.RecommendModel> list) {
        data.recommendModel = list;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public int count = 0;
        public String page = "1";
        public String pagesize = "20";
        public String updatetime = "";

        /**
         * The annotation maps the JSON key list to recommendModel, and getListData and setListData
         * both read and write this field.
         */
        @SerializedName("list")
        public List<RecommendModel> recommendModel = new ArrayList<>();

        public int getCount() {
            return count;
        }

        public String getPage() {
            return page;
        }

        public String getPagesize() {
            return pagesize;
        }

        public List<RecommendModel> getRecommendModel() {
            return recommendModel;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        public void setRecommendModel(List<RecommendModel> recommendModel) {
            this.recommendModel = recommendModel;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public static class RecommendModel implements MultiItemEntity {
            /**
             * An explicit no-arg constructor. Together with the field initialisers, a new instance
             * starts as a RECOMMEND_ITEM row with empty strings, zeros and an empty banner list.
             */
            public RecommendModel(){

            }

            public int liveid = 0;
            public int live_chatid = 0;
            public String live_userid = "";
            public String live_cover = "";
            public int live_status = 0;
            public int live_type = 0;
            public String live_name = "";
            public int live_encrypt = 0;
            public String live_pull_url = "";
            /**
             * Live flags such as live_is_pk, live_encrypt and live_status are raw ints; this class
             * gives their values no meaning.
             */
            public int live_is_pk = 0;
            public int live_total_num = 0;
            public int live_rank = 0;

            /**
             * Every row defaults to RECOMMEND_ITEM. A banner row needs
             * setItemType(RECOMMEND_BANNER) and a filled bannerBeanList, because nothing here
             * derives the type from the list's contents.
             */
            public int itemType = RECOMMEND_ITEM;
            /**
             * Banner entries use ClientConfigModel's BannerBean type, not this package's
             * BannerModel, so the two cannot be used in place of each other.
             */
            public List<ClientConfigModel.DataBean.AdBean.BannerBean> bannerBeanList = new ArrayList<>();

            public List<ClientConfigModel.DataBean.AdBean.BannerBean> getBannerBeanList() {
                return bannerBeanList;
            }

            @Override
            public int getItemType() {
                return itemType;
            }

            public int getLive_chatid() {
                return live_chatid;
            }

            public String getLive_cover() {
                return live_cover;
            }

            public int getLive_encrypt() {
                return live_encrypt;
            }

            public int getLive_is_pk() {
                return live_is_pk;
            }

            public String getLive_name() {
                return live_name;
            }

            public String getLive_pull_url() {
                return live_pull_url;
            }

            public int getLive_rank() {
                return live_rank;
            }

            public int getLive_status() {
                return live_status;
            }

            public int getLive_total_num() {
                return live_total_num;
            }

            public int getLive_type() {
                return live_type;
            }

            public String getLive_userid() {
                return live_userid;
            }

            public int getLiveid() {
                return liveid;
            }

            public void setBannerBeanList(List<ClientConfigModel.DataBean.AdBean.BannerBean> bannerBeanList) {
                this.bannerBeanList = bannerBeanList;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public void setLive_chatid(int live_chatid) {
                this.live_chatid = live_chatid;
            }

            public void setLive_cover(String live_cover) {
                this.live_cover = live_cover;
            }

            public void setLive_encrypt(int live_encrypt) {
                this.live_encrypt = live_encrypt;
            }

            public void setLive_is_pk(int live_is_pk) {
                this.live_is_pk = live_is_pk;
            }

            public void setLive_name(String live_name) {
                this.live_name = live_name;
            }

            public void setLive_pull_url(String live_pull_url) {
                this.live_pull_url = live_pull_url;
            }

            public void setLive_rank(int live_rank) {
                this.live_rank = live_rank;
            }

            public void setLive_status(int live_status) {
                this.live_status = live_status;
            }

            public void setLive_total_num(int live_total_num) {
                this.live_total_num = live_total_num;
            }

            public void setLive_type(int live_type) {
                this.live_type = live_type;
            }

            public void setLive_userid(String live_userid) {
                this.live_userid = live_userid;
            }

            public void setLiveid(int liveid) {
                this.liveid = liveid;
            }

        }
    }
}
