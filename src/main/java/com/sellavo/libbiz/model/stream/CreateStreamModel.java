/*
 * Models a response that extends BaseResponse and carries one nested DataBean describing a live
 * session: ids, user display text, status and counter integers, push and pull URL strings, and a
 * list of WishBean entries. The no-argument constructors of the model and both nested beans fill
 * every field with 0, an empty string or an empty ArrayList, so a newly built model exposes no
 * null values. All fields are public, so callers may use either the getters and setters or the
 * fields directly, and both routes touch the same storage.
 */
package com.sellavo.libbiz.model.stream;

import app.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CreateStreamModel extends BaseResponse {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    public CreateStreamModel() {
        // Building data eagerly means getData on a fresh model returns a usable bean; it becomes
        // null only if setData is given null.
        data = new DataBean();
    }

    /**
     * Plain bean with public fields and matching accessors; no accessor validates or converts
     * values, so any int or string, including null through a setter, is stored as given.
     */
    public static class DataBean {
        public DataBean(){
            liveid = 0;
            live_userid = 0;
            live_chatid = 0;
            live_user_avatar = "";
            live_user_nickname = "";
            live_has_attention = 0;
            live_encrypt = 0;
            live_type = 0;
            live_name = "";
            live_status = 0;
            live_begintime = 0;
            live_push_url = "";
            live_pull_url = "";
            live_cover = "";
            live_client_version = "";
            live_profit = 0;
            live_audience_now_num = 0;
            live_guardian_num = 0;
            pk_tag = "";
            live_rank = 0;
            // An empty mutable ArrayList rather than null lets callers loop over or append to
            // wish_gift straight away.
            wish_gift = new ArrayList<>();
        }

        /**
         * liveid : 0
         * live_userid : 0
         * live_chatid : 0
         * live_user_avatar :
         * live_user_nickname :
         * live_has_attention : 0
         * live_encrypt : 0
         * live_type : 0
         * live_name :
         * live_status : 0
         * live_begintime : 0
         * live_push_url :
         * live_pull_url :
         * live_cover :
         * live_client_version :
         * live_profit : 0
         * live_audience_now_num : 0
         * live_guardian_num : 0
         * pk_tag :
         * live_rank : 0
         * wish_gift : []
         */

        public int liveid;
        /**
         * live_userid and live_chatid are ints separate from liveid, and nothing in the bean keeps
         * the three in step.
         */
        public int live_userid;
        public int live_chatid;
        public String live_user_avatar;
        public String live_user_nickname;
        /**
         * live_has_attention and live_encrypt are plain ints, and nothing here restricts them to
         * particular values.
         */
        public int live_has_attention;
        public int live_encrypt;
        public int live_type;
        public String live_name;
        public int live_status;
        public int live_begintime;
        /**
         * Push and pull addresses are separate strings, and both default to empty rather than
         * null.
         */
        public String live_push_url;
        public String live_pull_url;
        public String live_cover;
        /**
         * The version text is kept as a String and is not compared or parsed anywhere in this
         * class.
         */
        public String live_client_version;
        public int live_profit;
        public int live_audience_now_num;
        public int live_guardian_num;
        /**
         * pk_tag is free text defaulting to empty, while live_rank beside it is an int starting at
         * 0.
         */
        public String pk_tag;
        public int live_rank;
        /**
         * Holds WishBean entries in list order; the constructor default is an empty list.
         */
        public List<WishBean> wish_gift;

        /**
         * Getters return the public field directly, so they and direct field access always agree.
         */
        public int getLiveid() {
            return liveid;
        }

        public void setLiveid(int liveid) {
            this.liveid = liveid;
        }

        public int getLive_userid() {
            return live_userid;
        }

        public void setLive_userid(int live_userid) {
            this.live_userid = live_userid;
        }

        public int getLive_chatid() {
            return live_chatid;
        }

        public void setLive_chatid(int live_chatid) {
            this.live_chatid = live_chatid;
        }

        public String getLive_user_avatar() {
            return live_user_avatar;
        }

        public void setLive_user_avatar(String live_user_avatar) {
            this.live_user_avatar = live_user_avatar;
        }

        public String getLive_user_nickname() {
            return live_user_nickname;
        }

        public void setLive_user_nickname(String live_user_nickname) {
            this.live_user_nickname = live_user_nickname;
        }

        public int getLive_has_attention() {
            return live_has_attention;
        }

        public void setLive_has_attention(int live_has_attention) {
            this.live_has_attention = live_has_attention;
        }

        public int getLive_encrypt() {
            return live_encrypt;
        }

        public void setLive_encrypt(int live_encrypt) {
            this.live_encrypt = live_encrypt;
        }

        public int getLive_type() {
            return live_type;
        }

        public void setLive_type(int live_type) {
            this.live_type = live_type;
        }

        public String getLive_name() {
            return live_name;
        }

        public void setLive_name(String live_name) {
            this.live_name = live_name;
        }

        public int getLive_status() {
            return live_status;
        }

        public void setLive_status(int live_status) {
            this.live_status = live_status;
        }

        public int getLive_begintime() {
            return live_begintime;
        }

        public void setLive_begintime(int live_begintime) {
            this.live_begintime = live_begintime;
        }

        public String getLive_push_url() {
            return live_push_url;
        }

        public void setLive_push_url(String live_push_url) {
            this.live_push_url = live_push_url;
        }

        public String getLive_pull_url() {
            return live_pull_url;
        }

        public void setLive_pull_url(String live_pull_url) {
            this.live_pull_url = live_pull_url;
        }

        public String getLive_cover() {
            return live_cover;
        }

        public void setLive_cover(String live_cover) {
            this.live_cover = live_cover;
        }

        public String getLive_client_version() {
            return live_client_version;
        }

        public void setLive_client_version(String live_client_version) {
            this.live_client_version = live_client_version;
        }

        public int getLive_profit() {
            return live_profit;
        }

        public void setLive_profit(int live_profit) {
            this.live_profit = live_profit;
        }

        public int getLive_audience_now_num() {
            return live_audience_now_num;
        }

        public void setLive_audience_now_num(int live_audience_now_num) {
            this.live_audience_now_num = live_audience_now_num;
        }

        public int getLive_guardian_num() {
            return live_guardian_num;
        }

        public void setLive_guardian_num(int live_guardian_num) {
            this.live_guardian_num = live_guardian_num;
        }

        public String getPk_tag() {
            return pk_tag;
        }

        public void setPk_tag(String pk_tag) {
            this.pk_tag = pk_tag;
        }

        public int getLive_rank() {
            return live_rank;
        }

        public void setLive_rank(int live_rank) {
            this.live_rank = live_rank;
        }

        /**
         * Returns the stored list itself, so adding or removing through the result changes this
         * bean's wish_gift.
         */
        public List<WishBean> getWish_gift() {
            return wish_gift;
        }

        /**
         * Stores the given reference without copying; passing null makes getWish_gift return null
         * afterwards.
         */
        public void setWish_gift(List<WishBean> wish_gift) {
            this.wish_gift = wish_gift;
        }

        /**
         * One entry of wish_gift, pairing a gift id, name and icon string with two counts.
         */
        public static class WishBean {
            /**
             * Starting from 0 and empty strings means a bean built without data shows zero counts
             * and empty text.
             */
            public WishBean() {
                giftid = 0;
                gift_name = "";
                gift_icon = "";
                target_num = 0;
                receive_num = 0;
            }

            /**
             * giftid : 0
             * gift_name :
             * gift_icon :
             * target_num : 0
             * receive_num : 0
             */

            public int giftid;
            public String gift_name;
            public String gift_icon;
            /**
             * target_num and receive_num are independent ints; nothing here relates one to the
             * other or caps receive_num at target_num.
             */
            public int target_num;
            public int receive_num;

            /**
             * Accessors in WishBean behave like those in DataBean, returning or assigning the
             * field with no checks.
             */
            public int getGiftid() {
                return giftid;
            }

            public void setGiftid(int giftid) {
                this.giftid = giftid;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getGift_icon() {
                return gift_icon;
            }

            public void setGift_icon(String gift_icon) {
                this.gift_icon = gift_icon;
            }

            public int getTarget_num() {
                return target_num;
            }

            public void setTarget_num(int target_num) {
                this.target_num = target_num;
            }

            public int getReceive_num() {
                return receive_num;
            }

            public void setReceive_num(int receive_num) {
                this.receive_num = receive_num;
            }
        }
    }
}
