/*
 * Models a response that extends BaseResponse with one nested DataBean of account, avatar,
 * nickname and integer counter fields. The no-argument constructor creates the DataBean at once,
 * so data stays non-null unless setData is given null. Every DataBean field starts at zero or an
 * empty string, which gives readers defaults when no values have been set.
 */
package com.sellavo.libbiz.model.stream;

import app.net.BaseResponse;

public class CloseStreamModel extends BaseResponse {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    public CloseStreamModel() {
        // Creating data here lets callers read data fields on a new model without a null check.
        data = new DataBean();
    }

    public static class DataBean {
        /**
         * Numbers start at 0 and strings at empty, so text fields are non-null until a setter
         * stores null.
         */
        public DataBean() {
            accountid = 0;
            avatar = "";
            nickname = "";
            audience_num = 0;
            profit = 0;
            live_seconds = 0;
        }

        /**
         * accountid : 0
         * avatar :
         * nickname :
         * audience_num : 0
         * profit : 0
         * live_seconds : 0
         */

        public long accountid;
        public String avatar;
        public String nickname;
        public int audience_num;
        public int profit;
        public int live_seconds;

        public long getAccountid() {
            return accountid;
        }

        public void setAccountid(long accountid) {
            this.accountid = accountid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getAudience_num() {
            return audience_num;
        }

        public void setAudience_num(int audience_num) {
            this.audience_num = audience_num;
        }

        public int getProfit() {
            return profit;
        }

        public void setProfit(int profit) {
            this.profit = profit;
        }

        public int getLive_seconds() {
            return live_seconds;
        }

        public void setLive_seconds(int live_seconds) {
            this.live_seconds = live_seconds;
        }
    }
}
