/*
 * A response whose data holds one int, cardid, reached through getData().getCardid(). It reads 0
 * if unset.
 */
package com.sellavo.libbiz.model.liveincome;

import app.net.BaseResponse;

public class AddBankModel extends BaseResponse {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int cardid;

        public int getCardid() {
            return cardid;
        }
    }
}
