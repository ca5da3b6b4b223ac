/*
 * Response carrying the room's coin and point balances under data, read through plain getters.
 */
package com.sellavo.libbiz.model.balance;

import app.net.BaseResponse;

public class LiveRoomBalanceModel extends BaseResponse {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int coin;
        public int point;

        public int getCoin() {
            return coin;
        }

        public int getPoint() {
            return point;
        }
    }
}
