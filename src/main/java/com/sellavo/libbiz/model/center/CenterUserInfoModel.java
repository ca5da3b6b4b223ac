/*
 * Holds a user-profile response on top of BaseResponse. data carries identity, profile, counter
 * and balance fields, plus one nested object with level-progress experience figures and one with
 * family membership. Each no-arg constructor gives its fields non-null defaults and builds nested
 * objects eagerly, so a tree whose fields were never assigned can still be walked, as in
 * getData().getFamily().getName(), without null checks. Fields are public and also have getters
 * and setters, so both routes read and write the same state. No field carries a naming annotation,
 * so the snake_case names are the keys any reflective mapper would use.
 */
package com.sellavo.libbiz.model.center;

import app.net.BaseResponse;

public class CenterUserInfoModel extends BaseResponse {

    /**
     * Built at declaration so getData() never starts as null; after setData(null), chained calls
     * such as getData().getLevel() throw NullPointerException.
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
         * userid is text defaulting to "0" while accountid is a long defaulting to 0, so the two
         * ids need a conversion before they can be compared.
         */
        public String userid;
        public long accountid;
        public String nickname;
        /**
         * isvalid, sex and certification are plain ints defaulting to 0; nothing here limits them
         * to a set of values.
         */
        public int isvalid;
        public String avatar;
        public String intro;
        public int sex;
        public int age;
        public int experience;
        public int level;
        /**
         * area_code is an int, so a code written with a leading zero does not keep it; for
         * example, "086" would be held as 86.
         */
        public int area_code;
        public String mobile;
        public int certification;
        public int attention_num;
        public int fans_num;
        /**
         * coin, point and profit are 32-bit ints, so amounts above 2,147,483,647 do not fit.
         */
        public int coin;
        public int point;
        public int profit;

        /**
         * Each instance gets its own level_process and family objects, so two DataBean instances
         * share nested state only when a setter hands them the same object.
         */
        public DataBean() {
            userid = "0";
            accountid = 0;
            nickname = "";
            isvalid = 0;
            avatar = "";
            intro = "";
            sex = 0;
            age = 0;
            experience = 0;
            level = 0;
            area_code = 0;
            mobile = "";
            certification = 0;
            attention_num = 0;
            fans_num = 0;
            coin = 0;
            point = 0;
            profit = 0;
            // These fields are declared below the constructor; Java allows assigning them here
            // because source order matters only for field initializers, not for constructor
            // bodies.
            level_process = new DataBean.levelProcessBean();
            family = new DataBean.FamilyBean();
            family_leader_certification = "";
        }

        /**
         * Holds its own experience and level beside the outer fields of the same names. Nothing
         * keeps the two pairs in step, so code that updates one pair must also update the other if
         * they are meant to match.
         */
        public levelProcessBean level_process;

        public FamilyBean family;
        /**
         * A String defaulting to empty, unlike the int certification field above.
         */
        public String family_leader_certification;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public long getAccountid() {
            return accountid;
        }

        public void setAccountid(long accountid) {
            this.accountid = accountid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getIsvalid() {
            return isvalid;
        }

        public void setIsvalid(int isvalid) {
            this.isvalid = isvalid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getExperience() {
            return experience;
        }

        public void setExperience(int experience) {
            this.experience = experience;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getArea_code() {
            return area_code;
        }

        public void setArea_code(int area_code) {
            this.area_code = area_code;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getCertification() {
            return certification;
        }

        public void setCertification(int certification) {
            this.certification = certification;
        }

        public int getAttention_num() {
            return attention_num;
        }

        public void setAttention_num(int attention_num) {
            this.attention_num = attention_num;
        }

        public int getFans_num() {
            return fans_num;
        }

        public void setFans_num(int fans_num) {
            this.fans_num = fans_num;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getProfit() {
            return profit;
        }

        public void setProfit(int profit) {
            this.profit = profit;
        }

        public levelProcessBean getLevel_process() {
            return level_process;
        }

        public void setLevel_process(levelProcessBean level_process) {
            this.level_process = level_process;
        }

        /**
         * Returns the held FamilyBean itself, so edits made through it change this DataBean.
         */
        public FamilyBean getFamily() {
            return family;
        }

        public void setFamily(FamilyBean family) {
            this.family = family;
        }

        public String getFamily_leader_certification() {
            return family_leader_certification;
        }

        public void setFamily_leader_certification(String family_leader_certification) {
            this.family_leader_certification = family_leader_certification;
        }

        /**
         * Holds four int figures, each defaulting to 0, so a fresh instance has
         * next_level_experience equal to last_level_experience. Any ratio built on their
         * difference gets 0 as its divisor and must check for that.
         */
        public static class levelProcessBean {
            public int last_level_experience;

            public int next_level_experience;

            public int experience;

            public int level;

            public levelProcessBean() {
                last_level_experience = 0;
                next_level_experience = 0;
                experience = 0;
                level = 0;
            }

            public int getExperience() {
                return experience;
            }

            public int getLast_level_experience() {
                return last_level_experience;
            }

            public int getLevel() {
                return level;
            }

            public int getNext_level_experience() {
                return next_level_experience;
            }

            public void setExperience(int experience) {
                this.experience = experience;
            }

            public void setLast_level_experience(int last_level_experience) {
                this.last_level_experience = last_level_experience;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setNext_level_experience(int next_level_experience) {
                this.next_level_experience = next_level_experience;
            }
        }

        /**
         * Family membership; id defaults to "0" and the other text to empty. Its level is a String
         * although the user's own level is an int.
         */
        public static class FamilyBean {

            public String id;
            public String name;
            public String nameplate;
            public String level;
            public String chat_groupid;
            /**
             * member_type defaults to 0 and is_anchor to false; is_anchor is read through
             * isIs_anchor().
             */
            public int member_type;
            public boolean is_anchor;

            public FamilyBean() {
                id = "0";
                name = "";
                nameplate = "";
                level = "";
                chat_groupid = "";
                member_type = 0;
                is_anchor = false;
            }

            public String getChat_groupid() {
                return chat_groupid;
            }

            public String getId() {
                return id;
            }

            public String getLevel() {
                return level;
            }

            public int getMember_type() {
                return member_type;
            }

            public String getName() {
                return name;
            }

            public String getNameplate() {
                return nameplate;
            }

            public boolean isIs_anchor() {
                return is_anchor;
            }

            public void setChat_groupid(String chat_groupid) {
                this.chat_groupid = chat_groupid;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_anchor(boolean is_anchor) {
                this.is_anchor = is_anchor;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setMember_type(int member_type) {
                this.member_type = member_type;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNameplate(String nameplate) {
                this.nameplate = nameplate;
            }
        }
    }
}
