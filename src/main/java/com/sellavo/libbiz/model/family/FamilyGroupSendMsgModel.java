/*
 * Wraps the reply to sending a family group message: the message id, its send time as a long, and
 * a flag for whether the time is shown.
 */
package com.sellavo.libbiz.model.family;

import app.net.BaseResponse;

public class FamilyGroupSendMsgModel extends BaseResponse {

    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public String msgid = "";
        /**
         * sendtime defaults to 0 and isshowtime to false until set.
         */
        public long sendtime = 0;
        public boolean isshowtime = false;//是否显示时间

        public String getMsgid() {
            return msgid;
        }

        public long getSendtime() {
            return sendtime;
        }

        public boolean isIsshowtime() {
            return isshowtime;
        }

        public void setIsshowtime(boolean isshowtime) {
            this.isshowtime = isshowtime;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public void setSendtime(long sendtime) {
            this.sendtime = sendtime;
        }
    }
}
