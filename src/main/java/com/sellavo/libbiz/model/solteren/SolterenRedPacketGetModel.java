/*
 * Response model whose data holds an int coin amount, an int isfirst and an icon string; data is
 * built at construction, so getData() needs no null check unless the parser stores null.
 */
package com.sellavo.libbiz.model.solteren;

import app.net.BaseResponse;

public class SolterenRedPacketGetModel extends BaseResponse {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int coin;
        public int isfirst;
        public String icon = "";

        public int getCoin() {
            return coin;
        }

        public int getIsfirst() {
            return isfirst;
        }

        public String getIcon() {
            return icon;
        }
    }
}
