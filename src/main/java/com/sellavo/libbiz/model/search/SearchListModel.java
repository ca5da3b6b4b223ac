/*
 * Response model for a user search: data is a list of user rows, each with profile fields, a
 * level, live-room state and two values that screen code can change in place. setHas_attention and
 * setInvited are the only setters, so a row can be updated after a local action without a new
 * request.
 */
package com.sellavo.libbiz.model.search;

import app.net.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class SearchListModel extends BaseResponse {
    /**
     * Starts as an empty list, so an unset data reads as zero rows.
     */
    public List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * userid is an int here, unlike the String userid in PersonalModel.
         */
        public int userid;
        public String nickname = "";
        public String avatar = "";
        public String avatar_frame = "";
        public int age;
        public String sex = "";
        public int level;
        public int certification;
        public int has_attention;
        public int in_live;
        public int liveid;
        /**
         * invited is a plain boolean, false until set, whereas has_attention is an int.
         */
        public boolean invited;

        public int getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAvatar_frame() {
            return avatar_frame;
        }

        public int getAge() {
            return age;
        }

        public String getSex() {
            return sex;
        }

        public int getLevel() {
            return level;
        }

        public int getCertification() {
            return certification;
        }

        public int getHas_attention() {
            return has_attention;
        }

        public int getIn_live() {
            return in_live;
        }

        public int getLiveid() {
            return liveid;
        }

        public boolean isInvited() {
            return invited;
        }

        public void setHas_attention(int has_attention) {
            this.has_attention = has_attention;
        }

        public void setInvited(boolean invited) {
            this.invited = invited;
        }
    }
}
