/*
 * Groups five nested records of the join-room response under one DataBean. Every object and list
 * field starts non-null as a new bean or an empty ArrayList. A caller reading data.live or
 * data.audience_list therefore gets defaults rather than null, unless a setter has been passed
 * null. The nested types hold no references to each other, and nothing here keeps their values
 * consistent with one another.
 */
package com.sellavo.libbiz.model.liveroom;

import app.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The response to joining a room, under data: room details, the caller's own state, audience, wish
 * gifts and a family solteren notice.
 */
public class JoinLiveRoomModel extends BaseResponse {
    /**
     * The default instance makes getData() non-null on a freshly constructed response.
     */
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * live holds room-level values while mine holds per-caller values. Because they are
         * separate objects, setLive or setMine can replace one without touching the other.
         */
        public LiveBean live = new LiveBean();
        public MineBean mine = new MineBean();
        /**
         * audience_list defaults to an empty ArrayList, so iterating it needs no null check unless
         * setAudience_list(null) was called.
         */
        public List<AudienceListBean> audience_list = new ArrayList<>();
        /**
         * wish_gift is a list of WishBean despite its singular-looking name, and each element is
         * one gift entry.
         */
        public List<WishBean> wish_gift = new ArrayList<>();
        /**
         * family_solteren is a single object, not a list. It defaults to an instance with an empty
         * family_name and both times at 0.
         */
        public FamilySolterenBean family_solteren = new FamilySolterenBean();

        public List<AudienceListBean> getAudience_list() {
            return audience_list;
        }

        public FamilySolterenBean getFamily_solteren() {
            return family_solteren;
        }

        public LiveBean getLive() {
            return live;
        }

        public MineBean getMine() {
            return mine;
        }

        public List<WishBean> getWish_gift() {
            return wish_gift;
        }

        public void setAudience_list(List<AudienceListBean> audience_list) {
            this.audience_list = audience_list;
        }

        public void setFamily_solteren(FamilySolterenBean family_solteren) {
            this.family_solteren = family_solteren;
        }

        public void setLive(LiveBean live) {
            this.live = live;
        }

        public void setMine(MineBean mine) {
            this.mine = mine;
        }

        public void setWish_gift(List<WishBean> wish_gift) {
            this.wish_gift = wish_gift;
        }

        /**
         * nowtime and expiretime are longs, unlike the int createtime fields in the income models.
         * The bean only stores them and does no arithmetic, so a caller must derive any remaining
         * span itself. For example, expiretime 1000 minus nowtime 400 gives 600 in the same unit.
         */
        public static class FamilySolterenBean {
            public String family_name = "";
            public long nowtime = 0;
            public long expiretime = 0;

            public long getExpiretime() {
                return expiretime;
            }

            public String getFamily_name() {
                return family_name;
            }

            public long getNowtime() {
                return nowtime;
            }

            public void setExpiretime(long expiretime) {
                this.expiretime = expiretime;
            }

            public void setFamily_name(String family_name) {
                this.family_name = family_name;
            }

            public void setNowtime(long nowtime) {
                this.nowtime = nowtime;
            }
        }

        /**
         * A compact audience entry in which userid and level are ints. LiveRoomAudienceModel's
         * entries hold the same kinds of values as strings, so code mapping between the two must
         * convert types.
         */
        public static class AudienceListBean {

            public int userid = 0;
            public String avatar = "";
            public String avatar_frame = "";
            public int level = 0;
            /**
             * enperience and level are separate ints, and nothing here derives one from the other.
             */
            public int enperience = 0;
            /**
             * sort_score is stored as received. This class does not order audience_list by it, so
             * any ordering comes from the order the list arrived in or from caller sorting.
             */
            public int sort_score = 0;

            public String getAvatar() {
                return avatar;
            }

            public String getAvatar_frame() {
                return avatar_frame;
            }

            public int getEnperience() {
                return enperience;
            }

            public int getLevel() {
                return level;
            }

            public int getSort_score() {
                return sort_score;
            }

            public int getUserid() {
                return userid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setAvatar_frame(String avatar_frame) {
                this.avatar_frame = avatar_frame;
            }

            public void setEnperience(int enperience) {
                this.enperience = enperience;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setSort_score(int sort_score) {
                this.sort_score = sort_score;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }
        }

        /**
         * Room-level record combining identity, streaming addresses, owner display fields and
         * counters. All ints default to 0 and all strings to empty, so a LiveBean built from an
         * empty response has liveid 0 and empty URLs.
         */
        public static class LiveBean {
            public int liveid = 0;
            public int live_chatid = 0;
            public int live_userid = 0;
            public int live_status = 0;
            /**
             * live_encrypt is the only boolean in this bean. Its getter is isLive_encrypt,
             * following the JavaBean boolean getter form.
             */
            public boolean live_encrypt = false;
            public String live_name = "";
            public int live_type = 0;
            /**
             * Push and pull URLs travel in the same record, and this class does not choose which
             * one a given caller uses.
             */
            public String live_push_url = "";
            public String live_pull_url = "";
            public String live_cover = "";
            public String live_user_avatar = "";
            public String live_user_nickname = "";
            /**
             * live_audience_now_num is an independent count. It is not derived from DataBean's
             * audience_list and may differ from that list's size.
             */
            public int live_audience_now_num = 0;
            /**
             * live_has_attention is an int rather than a boolean, so callers compare it against a
             * value instead of testing it directly.
             */
            public int live_has_attention = 0;
            public int live_guardian_num = 0;
            /**
             * live_profit and live_rank are plain ints with no range checks, so negative values
             * are stored as given.
             */
            public int live_profit = 0;
            public int live_rank = 0;
            public String pk_tag = "";

            public int getLive_audience_now_num() {
                return live_audience_now_num;
            }

            public int getLive_chatid() {
                return live_chatid;
            }

            public String getLive_cover() {
                return live_cover;
            }

            public int getLive_guardian_num() {
                return live_guardian_num;
            }

            public int getLive_has_attention() {
                return live_has_attention;
            }

            public String getLive_name() {
                return live_name;
            }

            public int getLive_profit() {
                return live_profit;
            }

            public String getLive_pull_url() {
                return live_pull_url;
            }

            public String getLive_push_url() {
                return live_push_url;
            }

            public int getLive_rank() {
                return live_rank;
            }

            public int getLive_status() {
                return live_status;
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

            public int getLive_userid() {
                return live_userid;
            }

            public int getLiveid() {
                return liveid;
            }

            public String getPk_tag() {
                return pk_tag;
            }

            public boolean isLive_encrypt() {
                return live_encrypt;
            }

            public void setLive_audience_now_num(int live_audience_now_num) {
                this.live_audience_now_num = live_audience_now_num;
            }

            public void setLive_chatid(int live_chatid) {
                this.live_chatid = live_chatid;
            }

            public void setLive_cover(String live_cover) {
                this.live_cover = live_cover;
            }

            public void setLive_encrypt(boolean live_encrypt) {
                this.live_encrypt = live_encrypt;
            }

            public void setLive_guardian_num(int live_guardian_num) {
                this.live_guardian_num = live_guardian_num;
            }

            public void setLive_has_attention(int live_has_attention) {
                this.live_has_attention = live_has_attention;
            }

            public void setLive_name(String live_name) {
                this.live_name = live_name;
            }

            public void setLive_profit(int live_profit) {
                this.live_profit = live_profit;
            }

            public void setLive_pull_url(String live_pull_url) {
                this.live_pull_url = live_pull_url;
            }

            public void setLive_push_url(String live_push_url) {
                this.live_push_url = live_push_url;
            }

            public void setLive_rank(int live_rank) {
                this.live_rank = live_rank;
            }

            public void setLive_status(int live_status) {
                this.live_status = live_status;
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

            public void setLive_userid(int live_userid) {
                this.live_userid = live_userid;
            }

            public void setLiveid(int liveid) {
                this.liveid = liveid;
            }

            public void setPk_tag(String pk_tag) {
                this.pk_tag = pk_tag;
            }
        }

        /**
         * Values specific to the joining user. is_admin and is_guardian are ints rather than
         * booleans, and mountid is a String defaulting to "0", so an absent mountid reads as the
         * text "0".
         */
        public static class MineBean {

            public int is_admin = 0;
            public int coin = 0;
            public int point = 0;
            public int is_guardian = 0;
            public String mountid = "0";

            public int getCoin() {
                return coin;
            }

            public int getIs_admin() {
                return is_admin;
            }

            public int getIs_guardian() {
                return is_guardian;
            }

            public String getMountid() {
                return mountid;
            }

            public int getPoint() {
                return point;
            }

            public void setCoin(int coin) {
                this.coin = coin;
            }

            public void setIs_admin(int is_admin) {
                this.is_admin = is_admin;
            }

            public void setIs_guardian(int is_guardian) {
                this.is_guardian = is_guardian;
            }

            public void setMountid(String mountid) {
                this.mountid = mountid;
            }

            public void setPoint(int point) {
                this.point = point;
            }
        }

        /**
         * One wish-gift entry holding receive_num and target_num side by side, both defaulting to
         * 0. The bean computes nothing, so a caller forming a ratio must guard against a
         * target_num of 0. For example, receive_num 3 over target_num 10 gives 0.3.
         */
        public static class WishBean {

            public int giftid = 0;
            public String gift_name = "";
            public String gift_icon = "";
            public int target_num = 0;
            public int receive_num = 0;

            public String getGift_icon() {
                return gift_icon;
            }

            public String getGift_name() {
                return gift_name;
            }

            public int getGiftid() {
                return giftid;
            }

            public int getReceive_num() {
                return receive_num;
            }

            public int getTarget_num() {
                return target_num;
            }

            public void setGift_icon(String gift_icon) {
                this.gift_icon = gift_icon;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public void setGiftid(int giftid) {
                this.giftid = giftid;
            }

            public void setReceive_num(int receive_num) {
                this.receive_num = receive_num;
            }

            public void setTarget_num(int target_num) {
                this.target_num = target_num;
            }
        }
    }
}
