/*
 * A response whose data holds two ints, coin and point. The nested object is created up front, so
 * getData starts non-null.
 */
package com.sellavo.libbiz.model.equipment;

import app.net.BaseResponse;

public class BuyEquipmentModel extends BaseResponse {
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
