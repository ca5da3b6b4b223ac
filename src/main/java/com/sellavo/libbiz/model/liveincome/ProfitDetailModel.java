/*
 * Carries one summary record under data rather than a list: five int amount fields that default to
 * 0. An instance built without any response therefore reads as all zeros.
 */
package com.sellavo.libbiz.model.liveincome;

import app.net.BaseResponse;

public class ProfitDetailModel extends BaseResponse {

    /**
     * Starting with an empty DataBean keeps getData() non-null until setData(null) is called.
     * Unlike the list models, nothing here guards against that null.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public int money = 0;
        public int freez_money = 0;
        public int total_in = 0;
        public int total_out = 0;
        public int today_withdraw = 0;

        public int getFreez_money() {
            return freez_money;
        }

        public int getMoney() {
            return money;
        }

        public int getToday_withdraw() {
            return today_withdraw;
        }

        public int getTotal_in() {
            return total_in;
        }

        public int getTotal_out() {
            return total_out;
        }

        public void setFreez_money(int freez_money) {
            this.freez_money = freez_money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setToday_withdraw(int today_withdraw) {
            this.today_withdraw = today_withdraw;
        }

        public void setTotal_in(int total_in) {
            this.total_in = total_in;
        }

        public void setTotal_out(int total_out) {
            this.total_out = total_out;
        }
    }
}
