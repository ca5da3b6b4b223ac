/*
 * Response model whose data.pay carries the parameters of an app payment request: app and partner
 * ids, a prepay id, a nonce string, a timestamp and a signature. Each defaults to an empty string,
 * and both nested beans are built at construction.
 */
package com.sellavo.libbiz.model.pay;

import app.net.BaseResponse;

public class WeChatPayModel extends BaseResponse {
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
            public String partnerid = "";
            public String prepayid = "";
            public String noncestr = "";
            /**
             * timestamp is a String, not a number, so any caller doing arithmetic with it must
             * parse it first.
             */
            public String timestamp = "";
            public String sign = "";

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
