/*
 * Holds the data for paying one order: an order id string, amount and time ints, and a list of
 * PaymentBean choices. Each PaymentBean also carries a boolean isSelected flag that starts false.
 * Nothing here keeps at most one choice selected, so callers that need single selection must clear
 * the others themselves. Other fields default to 0, empty strings or an empty list.
 */
package com.sellavo.libbiz.model.shopping;

import app.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 确认支付model
 */
public class OrderPayMessageModel extends BaseResponse {

    /**
     * Non-null default. setData replaces it whole, and earlier getData() results keep the old
     * object.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public int createtime = 0;
        public int money = 0;
        /**
         * createtime, now and pay_closetime are stored side by side and never compared here, so
         * any time difference between them is computed by the caller.
         */
        public int now = 0;
        public String order_sn = "";
        public int pay_closetime = 0;
        /**
         * Starts empty, so a model with no payment choices iterates zero times rather than
         * throwing.
         */
        public List<PaymentBean> payment = new ArrayList<>();

        public int getCreatetime() {
            return createtime;
        }

        public int getMoney() {
            return money;
        }

        public int getNow() {
            return now;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public int getPay_closetime() {
            return pay_closetime;
        }

        public List<PaymentBean> getPayment() {
            return payment;
        }

        public void setCreatetime(int createtime) {
            this.createtime = createtime;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setNow(int now) {
            this.now = now;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setPay_closetime(int pay_closetime) {
            this.pay_closetime = pay_closetime;
        }

        public void setPayment(List<PaymentBean> payment) {
            this.payment = payment;
        }

        public static class PaymentBean {

            public String icon = "";
            public int id = 0;
            /**
             * The field and the isSelected() getter share one name, which Java allows because
             * fields and methods are looked up separately. setSelected writes the field without
             * "this." because its parameter has a different name.
             */
            public boolean isSelected = false;
            public String payment = "";
            public String show_name = "";

            public String getIcon() {
                return icon;
            }

            public int getId() {
                return id;
            }

            public String getPayment() {
                return payment;
            }

            public String getShow_name() {
                return show_name;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPayment(String payment) {
                this.payment = payment;
            }

            /**
             * Changes only this entry. Selecting entry B after entry A leaves both true unless the
             * caller first sets A back to false.
             */
            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public void setShow_name(String show_name) {
                this.show_name = show_name;
            }
        }
    }
}
