/*
 * A response that carries object storage settings in data: ak, sk, token, bucket, base_path and
 * oss_endpoint, all strings. Every field starts as an empty string, so a missing value reads as
 * empty rather than null.
 */
package com.sellavo.libbiz.model.oss;

import app.net.BaseResponse;

public class OssPathModel extends BaseResponse {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String ak = "";
        public String sk = "";
        public String token = "";
        public String bucket = "";
        public String base_path = "";
        public String oss_endpoint = "";

        public String getAk() {
            return ak;
        }

        public String getSk() {
            return sk;
        }

        public String getToken() {
            return token;
        }

        public String getBucket() {
            return bucket;
        }

        public String getBase_path() {
            return base_path;
        }

        public String getOss_endpoint() {
            return oss_endpoint;
        }
    }
}
