/*
 * A response whose data holds one int, verify, read through getData().getVerify(); it is 0 when
 * never set.
 */
package com.sellavo.libbiz.model.liveroom;

import app.net.BaseResponse;

public class PasswordVerifyModel extends BaseResponse {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int verify;

        public int getVerify() {
            return verify;
        }
    }
}
