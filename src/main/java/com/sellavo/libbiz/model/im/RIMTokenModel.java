/*
 * A response whose data holds one token string, read as getData().getRctoken() and empty until
 * filled.
 */
package com.sellavo.libbiz.model.im;

import app.net.BaseResponse;

public class RIMTokenModel extends BaseResponse {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String rctoken = "";

        public String getRctoken() {
            return rctoken;
        }
    }
}
