/*
 * A response describing a room on joining. data groups the room and its host (live), the current
 * user's coin, point and admin values (mine), a list of music strings, one prop with its price
 * options (props) and the audience list. Every nested object and list is created eagerly, so each
 * getter chain returns an empty value rather than null unless a field is replaced.
 */
package com.sellavo.libbiz.model.party;

import app.net.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class JoinPartyModel extends BaseResponse {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * live, mine and props are single objects, while audience_list holds one entry per user.
         */
        public LiveBean live = new LiveBean();
        public MineBean mine = new MineBean();
        public List<String> music = new ArrayList<>();
        public PropsBean props = new PropsBean();
        public List<AudienceListBean> audience_list = new ArrayList<>();

        public LiveBean getLive() {
            return live;
        }

        public MineBean getMine() {
            return mine;
        }

        public List<String> getMusic() {
            return music;
        }

        public PropsBean getProps() {
            return props;
        }

        public List<AudienceListBean> getAudience_list() {
            return audience_list;
        }

        public static class LiveBean {
            public String liveid = "";
            /**
             * live_chatid is an int while liveid is a string; in LiveFollowListModel both are
             * ints, so compare ids by the type declared in each model.
             */
            public int live_chatid;
            public String live_userid = "";
            public String live_user_nickname = "";
            public String live_user_avatar = "";
            /**
             * An int flag rather than a boolean, which reads 0 until set.
             */
            public int live_has_attention;
            public String live_question = "";
            public int live_wait_num;

            public String getLiveid() {
                return liveid;
            }

            public int getLive_chatid() {
                return live_chatid;
            }

            public String getLive_userid() {
                return live_userid;
            }

            public String getLive_user_nickname() {
                return live_user_nickname;
            }

            public String getLive_user_avatar() {
                return live_user_avatar;
            }

            public int getLive_has_attention() {
                return live_has_attention;
            }

            public String getLive_question() {
                return live_question;
            }

            public int getLive_wait_num() {
                return live_wait_num;
            }
        }

        public static class MineBean {
            public int coin;
            public int point;
            /**
             * is_admin is an int, not a boolean, so callers compare it against numbers.
             */
            public int is_admin;

            public int getCoin() {
                return coin;
            }

            public int getPoint() {
                return point;
            }

            public int getIs_admin() {
                return is_admin;
            }
        }

        /**
         * Differs from EquipmentMountModel's ListBean: it has no icon, expired_time or inuse, its
         * PriceBean has no selected flag, and neither class is Serializable.
         */
        public static class PropsBean {
            public String propsid = "";
            public String name = "";
            public int type;
            public String animation = "";
            public List<PriceBean> price = new ArrayList<>();

            public String getPropsid() {
                return propsid;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public String getAnimation() {
                return animation;
            }

            public List<PriceBean> getPrice() {
                return price;
            }

            public static class PriceBean {
                public int coin;
                public String tag = "";
                /**
                 * expire_days is an int and reads 0 when unset.
                 */
                public int expire_days;

                public int getCoin() {
                    return coin;
                }

                public String getTag() {
                    return tag;
                }

                public int getExpire_days() {
                    return expire_days;
                }
            }
        }

        public static class AudienceListBean {
            public String userid = "";
            public String nickname = "";
            public String avatar = "";
            public String avatar_frame = "";
            /**
             * level is an int here, while the guard and ranking rows carry it as a string.
             */
            public int level;

            public String getUserid() {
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

            public int getLevel() {
                return level;
            }
        }
    }
}
