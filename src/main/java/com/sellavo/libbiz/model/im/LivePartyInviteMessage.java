/*
 * Carries a single extra block describing the inviting live session: ids, type, host avatar and
 * nickname, password, pull URL and cover. It is Serializable, as is its ExtraBean, so it can pass
 * through Java serialization. Its item type is 0.
 */
package com.sellavo.libbiz.model.im;

import java.io.Serializable;

/**
 * 派对邀请消息
 **/
public class LivePartyInviteMessage extends BaseRoomMessage implements Serializable {

    /**
     * BaseRoomMessage is not Serializable, so Java serialization writes only this extra block. On
     * reading back, from and to are rebuilt as empty UserBean objects by the base class's field
     * initializers.
     */
    public ExtraBean extra = new ExtraBean();

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Must stay Serializable, since a field of a non-serializable type makes serializing the outer
     * message fail with NotSerializableException.
     */
    public static class ExtraBean implements Serializable {

        /**
         * The ids are strings defaulting to "0", while live_type is an int defaulting to 0; the
         * text fields default to empty strings.
         */
        public String liveid = "0";
        public String live_chatid = "0";
        public String live_userid = "0";
        public int live_type = 0;
        public String live_user_avatar = "";
        public String live_user_nickname = "";
        public String live_password = "";
        public String live_pull_url = "";
        public String live_cover = "";

        public String getLive_chatid() {
            return live_chatid;

        }

        public String getLive_cover() {
            return live_cover;
        }

        public String getLive_password() {
            return live_password;
        }

        public String getLive_pull_url() {
            return live_pull_url;
        }

        public int getLive_type() {
            return live_type;
        }

        public String getLive_user_avatar() {
            return live_user_avatar;
        }

        public String getLive_user_nickname() {
            return live_user_nickname;
        }

        public String getLive_userid() {
            return live_userid;
        }

        public String getLiveid() {
            return liveid;
        }

        public void setLive_chatid(String live_chatid) {
            this.live_chatid = live_chatid;
        }

        public void setLive_cover(String live_cover) {
            this.live_cover = live_cover;
        }

        public void setLive_password(String live_password) {
            this.live_password = live_password;
        }

        public void setLive_pull_url(String live_pull_url) {
            this.live_pull_url = live_pull_url;
        }

        public void setLive_type(int live_type) {
            this.live_type = live_type;
        }

        public void setLive_user_avatar(String live_user_avatar) {
            this.live_user_avatar = live_user_avatar;
        }

        public void setLive_user_nickname(String live_user_nickname) {
            this.live_user_nickname = live_user_nickname;
        }

        public void setLive_userid(String live_userid) {
            this.live_userid = live_userid;
        }

        public void setLiveid(String liveid) {
            this.liveid = liveid;
        }
    }
}
