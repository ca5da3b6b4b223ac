/*
 * A response describing the latest message and the unread count: data holds last_message, which
 * holds the text and a user with a nickname. Each nested object is created eagerly, so
 * getData().getLast_message().getUser().getNickname() yields an empty string instead of failing,
 * unless some level is replaced with null.
 */
package com.sellavo.libbiz.model.family;

import app.net.BaseResponse;

public class FamilyHomeLastMsgModel extends BaseResponse {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public LastMessageBean last_message = new LastMessageBean();
        public int unread_count;

        public LastMessageBean getLast_message() {
            return last_message;
        }

        public int getUnread_count() {
            return unread_count;
        }

        public static class LastMessageBean {
            public String txt = "";
            public UserBean user = new UserBean();

            public String getTxt() {
                return txt;
            }

            public UserBean getUser() {
                return user;
            }

            public static class UserBean {
                public String nickname = "";

                public String getNickname() {
                    return nickname;
                }
            }
        }
    }
}
