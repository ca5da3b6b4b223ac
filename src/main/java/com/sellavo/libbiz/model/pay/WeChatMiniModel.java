/*
 * Response model whose data.pay carries an appid, a path and a sourceid as strings. The nested
 * beans are built at construction, so getData().getPay() needs no null check unless the parser
 * stores null there.
 */
package com.sellavo.libbiz.model.pay;

import app.net.BaseResponse;

public class WeChatMiniModel extends BaseResponse {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public PayBean pay = new PayBean();

        public PayBean getPay() {
            return pay;
        }

        public static class PayBean {
            public String appid = "";
            public String path = "";
            public String sourceid = "";

            public String getAppid() {
                return appid;
            }

            public String getPath() {
                return path;
            }

            public String getSourceid() {
                return sourceid;
            }
        }
    }
}
