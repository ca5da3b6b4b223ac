/*
 * Holds five independent int counters in one DataBean, reached through data, and each counter
 * starts at 0. Setters store values as given with no lower bound, and no method sums the counters
 * or relates one to another.
 */
package com.sellavo.libbiz.model.shopping;

import app.net.BaseResponse;

/**
 * Des: 订单数量model
 */
public class OrderCountModel extends BaseResponse {

    /**
     * Non-null default, so getData().getCart() on a new model returns 0 rather than throwing.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All five counters keep their 0 default until set, so a counter that was never filled
         * cannot be told apart from a real zero.
         */
        public int cart = 0;
        public int pay_wait = 0;
        public int send_wait = 0;
        public int comment_wait = 0;
        public int confirm_wait = 0;

        public int getCart() {
            return cart;
        }

        public int getComment_wait() {
            return comment_wait;
        }

        public int getConfirm_wait() {
            return confirm_wait;
        }

        public int getPay_wait() {
            return pay_wait;
        }

        public int getSend_wait() {
            return send_wait;
        }

        public void setCart(int cart) {
            this.cart = cart;
        }

        public void setComment_wait(int comment_wait) {
            this.comment_wait = comment_wait;
        }

        public void setConfirm_wait(int confirm_wait) {
            this.confirm_wait = confirm_wait;
        }

        public void setPay_wait(int pay_wait) {
            this.pay_wait = pay_wait;
        }

        public void setSend_wait(int send_wait) {
            this.send_wait = send_wait;
        }
    }
}
