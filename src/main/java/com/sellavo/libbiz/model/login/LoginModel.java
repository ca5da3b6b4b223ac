/*
 * A response whose data holds a single jwt string, read through getData().getJwt() and empty until
 * filled.
 */
package com.sellavo.libbiz.model.login;

import app.net.BaseResponse;

public class LoginModel extends BaseResponse {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String jwt = "";

        public String getJwt() {
            return jwt;
        }
    }
}
