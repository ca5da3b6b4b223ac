/*
 * Response model for a mobile binding check: mobile_bind and third_bind are ints read as numeric
 * codes, and user holds an avatar and a nickname. The nested data and user beans are created at
 * construction, so getData().getUser() needs no null check unless the parser stores null.
 */
package com.sellavo.libbiz.model.verifyCode;

import app.net.BaseResponse;

public class MobileHasBindModel extends BaseResponse {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int mobile_bind;
        public int third_bind;
        public UserBean user = new UserBean();

        public int getMobile_bind() {
            return mobile_bind;
        }

        public int getThird_bind() {
            return third_bind;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            public String avatar = "";
            public String nickname = "";

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
