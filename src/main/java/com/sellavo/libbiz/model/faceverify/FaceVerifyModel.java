/*
 * Carries the payload of a face-verification response. It is a BaseResponse subclass whose data
 * field holds one DataBean of string values: app id, user id, version, ticket, nonce, sign, order
 * number, name, ID number and face id. Callers reach the bean through getData and setData, and the
 * bean exposes each value through a plain getter and setter with no checks or conversions.
 */
package com.sellavo.libbiz.model.faceverify;

import app.net.BaseResponse;

public class FaceVerifyModel extends BaseResponse {
    /**
     * Starts as an empty DataBean, so getData returns a bean rather than null until setData is
     * called; setData stores whatever it is given, null included.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field starts as an empty string, so reading a value that was never assigned yields ""
     * rather than null; the setters store their argument unchanged.
     */
    public static class DataBean {

        public String wbappid = "";//应用id
        public String userId = "";//用户Id
        public String version = "";//版本
        public String ticket = "";
        public String nonceStr = "";//随机字符串
        public String sign = "";//签名
        public String orderNo = "";//订单号
        public String name = "";//识别姓名
        public String idNo = "";//身份证号
        public String faceid = "";//人脸id

        public String getFaceid() {
            return faceid;
        }

        public String getIdNo() {
            return idNo;
        }

        public String getName() {
            return name;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getSign() {
            return sign;
        }

        public String getTicket() {
            return ticket;
        }

        public String getUserId() {
            return userId;
        }

        public String getVersion() {
            return version;
        }

        public String getWbappid() {
            return wbappid;
        }

        public void setFaceid(String faceid) {
            this.faceid = faceid;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setWbappid(String wbappid) {
            this.wbappid = wbappid;
        }
    }
}
