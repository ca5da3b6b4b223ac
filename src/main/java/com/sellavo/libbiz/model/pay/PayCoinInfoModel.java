/*
 * Response model for buying coins: data holds a list of payment methods and a list of recharge
 * rules, each item with an int id. Field initializers give empty lists and empty strings as
 * defaults, so anything the parser leaves unset reads as empty rather than null. Both item types
 * also carry a selected flag with a setter, so screen code can keep its selection state on the
 * same objects it displays.
 */
package com.sellavo.libbiz.model.pay;

import app.net.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class PayCoinInfoModel extends BaseResponse {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<PaymentBean> payment = new ArrayList<>();
        public List<RulesBean> rules = new ArrayList<>();

        public List<PaymentBean> getPayment() {
            return payment;
        }

        public List<RulesBean> getRules() {
            return rules;
        }

        public static class PaymentBean {
            public int id;
            /**
             * payment holds a method string and show_name a separate label string; both default to
             * empty.
             */
            public String payment = "";
            public String icon = "";
            public String show_name = "";
            public boolean selected;

            public int getId() {
                return id;
            }

            public String getPayment() {
                return payment;
            }

            public String getIcon() {
                return icon;
            }

            public String getShow_name() {
                return show_name;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        public static class RulesBean {
            public int id;
            public int coin;
            public int gift_coin;
            /**
             * price is a long, while coin and gift_coin are ints.
             */
            public long price;
            public boolean selected;

            public int getId() {
                return id;
            }

            public int getCoin() {
                return coin;
            }

            public int getGift_coin() {
                return gift_coin;
            }

            public long getPrice() {
                return price;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
