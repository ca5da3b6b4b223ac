/*
 * Gson response model for PK contribution rankings. data holds one DataBean per host, each with
 * that host's score and a ranklist of contributors carrying uid, score, rank, avatar and guardian
 * and MVP markers.
 */
package com.sellavo.libbiz.model.pk;

import app.net.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe pk贡献值榜单
 */
public class PkTop3ListModel extends BaseResponse {

    /**
     * The capacities 2 here and 3 on ranklist only size the first backing array; the lists grow to
     * whatever the payload holds.
     */
    @SerializedName("data")
    public List<DataBean> data = new ArrayList<>(2);

    public static class DataBean {

        @SerializedName("hostid")
        public String hostid = "";
        @SerializedName("score")
        public int score = 0;
        @SerializedName("ranklist")
        public List<RanklistBean> ranklist = new ArrayList<>(3);

        public static class RanklistBean {

            @SerializedName("uid")
            public String uid = "";
            @SerializedName("score")
            public int score = 0;
            @SerializedName("rank")
            public int rank = 0;
            @SerializedName("avatar")
            public String avatar = "";
            @SerializedName("is_guardian")
            public int is_guardian = 0;
            @SerializedName("is_mvp")
            public boolean is_mvp = false;
        }
    }
}
