/*
 * A response whose data holds a single int, unread_count, which is read directly because there is
 * no getter.
 */
package com.sellavo.libbiz.model.family;

import app.net.BaseResponse;

public class FamilyAllMessageUnreadModel extends BaseResponse {
    public DataBean data = new DataBean();

    public static class DataBean {
        public int unread_count;
    }
}
