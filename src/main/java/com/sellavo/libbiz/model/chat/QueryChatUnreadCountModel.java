/*
 * A response whose data holds one int, unread_count; data is created up front, so it starts
 * non-null.
 */
package com.sellavo.libbiz.model.chat;

import app.net.BaseResponse;

public class QueryChatUnreadCountModel extends BaseResponse {
    public DataBean data = new DataBean();

    public static class DataBean {
        public int unread_count;
    }
}
