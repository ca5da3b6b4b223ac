/*
 * A response whose data nests a pay object holding one params string, reached through
 * getData().getPay().getParams(). Both levels are created up front, so the chain yields an empty
 * string when nothing is set.
 */
package com.sellavo.libbiz.model.pay;

import app.net.BaseResponse;

public class AliPayModel extends BaseResponse {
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
            public String params = "";

            public String getParams() {
                return params;
            }
        }
    }
}
