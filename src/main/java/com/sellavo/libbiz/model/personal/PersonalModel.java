/*
 * Response model for a user's profile: display fields, follow and fan counters, live-room state, a
 * list of zone image strings, and nested family and guardian beans. certification, has_attention,
 * in_live and is_admin are ints rather than booleans, so callers compare them against numeric
 * codes. All strings default to empty and all lists and nested beans are created at construction,
 * so getters return non-null values unless the parser stores null.
 */
package com.sellavo.libbiz.model.personal;

import app.net.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class PersonalModel extends BaseResponse {
    public DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * userid and accountid are Strings here, while SearchListModel.DataBean holds userid as an
         * int; code moving ids between the two must convert.
         */
        public String userid = "";
        public String accountid = "";
        public String nickname = "";
        public String avatar = "";
        public String sex = "";
        public int age;
        public int level;
        public String intro = "";
        public int certification;
        public int attention_num;
        public int fans_num;
        public int has_attention;
        public int in_live;
        public int liveid;
        public int is_admin;
        /**
         * One string per image, empty by default, so a user with no zone images reads as an empty
         * list.
         */
        public List<String> zone_img = new ArrayList<>();
        public FamilyBean family = new FamilyBean();
        public GuardianBean guardian = new GuardianBean();

        public String getUserid() {
            return userid;
        }

        public String getAccountid() {
            return accountid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public int getLevel() {
            return level;
        }

        public String getIntro() {
            return intro;
        }

        public int getCertification() {
            return certification;
        }

        public int getAttention_num() {
            return attention_num;
        }

        public int getFans_num() {
            return fans_num;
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

        public int getIs_admin() {
            return is_admin;
        }

        public List<String> getZone_img() {
            return zone_img;
        }

        public FamilyBean getFamily() {
            return family;
        }

        public GuardianBean getGuardian() {
            return guardian;
        }

        /**
         * The user's family; id is a String rather than a number, and nameplate is a separate
         * string from name.
         */
        public static class FamilyBean {
            public String id = "";
            public String name = "";
            public String avatar = "";
            public int level;
            public String nameplate = "";

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getLevel() {
                return level;
            }

            public String getNameplate() {
                return nameplate;
            }
        }

        /**
         * num is stored apart from avatar_list, and nothing here keeps it equal to
         * avatar_list.size().
         */
        public static class GuardianBean {
            public int num;
            public List<String> avatar_list = new ArrayList<>();

            public int getNum() {
                return num;
            }

            public List<String> getAvatar_list() {
                return avatar_list;
            }
        }
    }
}
