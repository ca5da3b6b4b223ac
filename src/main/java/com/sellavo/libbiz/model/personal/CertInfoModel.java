/*
 * Response model for a user's certification: an int certification status, the real name, the ID
 * number and, under imgurl, three image strings named direct, back and hold. Each nested bean is
 * created at construction and each string defaults to empty, so reads through
 * getData().getImgurl() need no null checks unless the parser stores null.
 */
package com.sellavo.libbiz.model.personal;

import app.net.BaseResponse;

public class CertInfoModel extends BaseResponse {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int certification;
        public String realname = "";
        public String id_number = "";
        public ImgurlBean imgurl = new ImgurlBean();

        public int getCertification() {
            return certification;
        }

        public String getRealname() {
            return realname;
        }

        public String getId_number() {
            return id_number;
        }

        public ImgurlBean getImgurl() {
            return imgurl;
        }

        public static class ImgurlBean {
            public String direct = "";
            public String back = "";
            public String hold = "";

            public String getDirect() {
                return direct;
            }

            public String getBack() {
                return back;
            }

            public String getHold() {
                return hold;
            }
        }
    }
}
