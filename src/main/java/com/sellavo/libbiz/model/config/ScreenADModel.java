/*
 * Models an ad response whose data holds a list of items; explicit annotations map keys such as
 * android_img, ios_img, ios_ximg and act_val to camelCase fields. Each item carries per-platform
 * image strings, an act and act_val pair, a timeout, and start and end times as longs. Absent keys
 * leave empty strings, an empty list, timeout 5 and times 0.
 */
package com.sellavo.libbiz.model.config;

import app.net.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ScreenADModel extends BaseResponse {

    @SerializedName("data")
    public DataBean data = new DataBean();

    public static class DataBean {
        @SerializedName("items")
        public List<ItemsBean> items = new ArrayList<>();

        public static class ItemsBean {

            @SerializedName("id")
            public String id = "";
            @SerializedName("title")
            public String title = "";
            @SerializedName("android_img")
            public String androidImg = "";
            @SerializedName("ios_img")
            public String iosImg = "";
            @SerializedName("ios_ximg")
            public String iosXimg = "";
            @SerializedName("act")
            public String act = "";
            @SerializedName("act_val")
            public String actVal = "";
            @SerializedName("timeout")
            public int timeout = 5;
            @SerializedName("starttime")
            public long starttime = 0;
            @SerializedName("endtime")
            public long endtime = 0;
        }
    }
}
