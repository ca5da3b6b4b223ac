/*
 * Response model whose data is a list of types, each with a string id, an imgurl string and a
 * display name; the list starts empty, so an unset data reads as no types.
 */
package com.sellavo.libbiz.model.stream;

import app.net.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class StreamTypeModel extends BaseResponse {
    public List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String id = "";
        public String imgurl = "";
        public String name = "";

        public String getId() {
            return id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getName() {
            return name;
        }
    }
}
