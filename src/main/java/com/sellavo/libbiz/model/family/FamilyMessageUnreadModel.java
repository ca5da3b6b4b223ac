/*
 * A response whose data holds one int, unread_count. Because data is created up front,
 * getData().getUnread_count() returns 0 until it is set.
 */
package com.sellavo.libbiz.model.family;

import app.net.BaseResponse;

public class FamilyMessageUnreadModel extends BaseResponse {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int unread_count;

        public int getUnread_count() {
            return unread_count;
        }
    }
}
