/*
 * A response shaped like LoginModel's, whose data holds a jwt string plus a third_login string.
 * Both start empty and are read through getters.
 */
package com.sellavo.libbiz.model.login;

import app.net.BaseResponse;

public class LoginOtherModel extends BaseResponse {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String jwt = "";
        public String third_login = "";

        public String getJwt() {
            return jwt;
        }

        public String getThird_login() {
            return third_login;
        }
    }
}
