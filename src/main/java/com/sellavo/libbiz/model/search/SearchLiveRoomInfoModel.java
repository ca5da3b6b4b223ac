/*
 * Holds the result of a live room lookup: BaseResponse supplies the shared response part, and this
 * class adds one DataBean of room fields read through plain getters and setters. DataBean starts
 * every int at 0 and every String at the empty string, so a model built with no input reads back
 * zeros and blanks rather than null. Neither class checks or converts values, and each setter
 * stores its argument exactly as given.
 */
package com.sellavo.libbiz.model.search;

import app.net.BaseResponse;

public class SearchLiveRoomInfoModel extends BaseResponse {

    /**
     * Starts as an empty DataBean rather than null, so getData() on a fresh model returns an
     * object whose getters give 0 or "" instead of throwing.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the argument as given, including null; after setData(null), getData() returns null
     * and callers must check before reading fields.
     */
    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean {

        /**
         * These ids, flags and times are kept as raw ints, and no getter maps them to named
         * values; a DataBean that is never filled in reads 0 for each of them.
         */
        public int liveid = 0;
        public int live_chatid = 0;
        public int live_userid = 0;
        public int live_encrypt = 0;
        public int live_type = 0;
        public String live_name = "";
        public int live_status = 0;
        public int live_begintime = 0;
        public String live_pull_url = ""; //直播流地址
        public String live_cover = ""; //直播封面地址
        /**
         * Unlike the int fields above, this is a String, so its value is handled as text and
         * defaults to empty.
         */
        public String live_client_version = "";

        public int getLive_begintime() {
            return live_begintime;
        }

        public int getLive_chatid() {
            return live_chatid;
        }

        public String getLive_client_version() {
            return live_client_version;
        }

        public String getLive_cover() {
            return live_cover;
        }

        public int getLive_encrypt() {
            return live_encrypt;
        }

        public String getLive_name() {
            return live_name;
        }

        public String getLive_pull_url() {
            return live_pull_url;
        }

        public int getLive_status() {
            return live_status;
        }

        public int getLive_type() {
            return live_type;
        }

        public int getLive_userid() {
            return live_userid;
        }

        public int getLiveid() {
            return liveid;
        }

        public void setLive_begintime(int live_begintime) {
            this.live_begintime = live_begintime;
        }

        public void setLive_chatid(int live_chatid) {
            this.live_chatid = live_chatid;
        }

        public void setLive_client_version(String live_client_version) {
            this.live_client_version = live_client_version;
        }

        public void setLive_cover(String live_cover) {
            this.live_cover = live_cover;
        }

        public void setLive_encrypt(int live_encrypt) {
            this.live_encrypt = live_encrypt;
        }

        public void setLive_name(String live_name) {
            this.live_name = live_name;
        }

        public void setLive_pull_url(String live_pull_url) {
            this.live_pull_url = live_pull_url;
        }

        public void setLive_status(int live_status) {
            this.live_status = live_status;
        }

        public void setLive_type(int live_type) {
            this.live_type = live_type;
        }

        public void setLive_userid(int live_userid) {
            this.live_userid = live_userid;
        }

        public void setLiveid(int liveid) {
            this.liveid = liveid;
        }
    }
}
