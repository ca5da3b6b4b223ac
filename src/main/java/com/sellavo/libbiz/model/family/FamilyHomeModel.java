/*
 * Models the family home page response. It is a single DataBean with the family's profile, leader
 * details, counts and level, plus three lists of members, member anchors and activities, each with
 * its own nested bean type. Every DataBean scalar except has_invitation is a string defaulting to
 * "", and every list starts empty, so readers get empty values rather than null until setters
 * replace them. Callers go through getData, then the DataBean getters, then the nested beans; no
 * method computes or checks anything.
 */
package com.sellavo.libbiz.model.family;

import app.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class FamilyHomeModel extends BaseResponse {

    /**
     * Starts as an empty DataBean, so getData returns non-null until setData stores a different
     * value, which may be null.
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
         * The leader_ fields describe the family leader as separate strings, and nothing keeps
         * them consistent with any entry in member.
         */
        public String leader_nickname = "";
        public String avatar = "";
        /**
         * Kept as raw text; no method here interprets the join condition.
         */
        public String join_condition = "";
        /**
         * The limit and count fields are strings, so comparing them as numbers needs parsing
         * first; compared as text, "10" sorts before "9".
         */
        public String member_limit = "";//成员上限
        /**
         * rank, level and glory are strings with an empty default, so an unset value is "" rather
         * than "0".
         */
        public String rank = "";
        public String declaration = "";//家族宣言
        public String id = "";
        public String leader_agent_tree = "";
        public String member_count = "";
        /**
         * Holds the IM chat room id for this family; it shares its name with the field in
         * FamilyBean, but nothing here links the two.
         */
        public String chat_groupid = "";//IM聊天室ID
        public String nameplate = "";//会标码
        public String leader_accountid = "";
        public String name = "";
        public String manager_count = "";//管理员成员
        public String anchor_count = "";//主播成员
        public String leader_userid = "";//族长用户ID
        public String level = "";
        public String glory = "";//家族荣耀
        public boolean has_invitation = false;
        /**
         * The three lists start as empty ArrayLists, so iterating them needs no null check until a
         * setter stores null; their sizes are independent of the count strings above.
         */
        public List<MemberBean> member = new ArrayList<>();//家族成员
        public List<AnchorBean> anchor = new ArrayList<>();//成员主播
        public List<ActivityBean> activity = new ArrayList<>();//活动

        /**
         * Getters return the stored lists themselves, so callers that modify them change this
         * bean's data.
         */
        public List<ActivityBean> getActivity() {
            return activity;
        }

        public List<AnchorBean> getAnchor() {
            return anchor;
        }

        public String getAnchor_count() {
            return anchor_count;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getChat_groupid() {
            return chat_groupid;
        }

        public String getDeclaration() {
            return declaration;
        }

        public String getGlory() {
            return glory;
        }

        public String getId() {
            return id;
        }

        public String getJoin_condition() {
            return join_condition;
        }

        public String getLeader_accountid() {
            return leader_accountid;
        }

        public String getLeader_agent_tree() {
            return leader_agent_tree;
        }

        public String getLeader_nickname() {
            return leader_nickname;
        }

        public String getLeader_userid() {
            return leader_userid;
        }

        public String getLevel() {
            return level;
        }

        public String getManager_count() {
            return manager_count;
        }

        public List<MemberBean> getMember() {
            return member;
        }

        public String getMember_count() {
            return member_count;
        }

        public String getMember_limit() {
            return member_limit;
        }

        public String getName() {
            return name;
        }

        public String getNameplate() {
            return nameplate;
        }

        public String getRank() {
            return rank;
        }

        public boolean isHas_invitation() {
            return has_invitation;
        }

        /**
         * List setters replace the reference without copying, so the caller's list and this bean
         * share contents afterwards.
         */
        public void setActivity(List<ActivityBean> activity) {
            this.activity = activity;
        }

        public void setAnchor(List<AnchorBean> anchor) {
            this.anchor = anchor;
        }

        public void setAnchor_count(String anchor_count) {
            this.anchor_count = anchor_count;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setChat_groupid(String chat_groupid) {
            this.chat_groupid = chat_groupid;
        }

        public void setDeclaration(String declaration) {
            this.declaration = declaration;
        }

        public void setGlory(String glory) {
            this.glory = glory;
        }

        public void setHas_invitation(boolean has_invitation) {
            this.has_invitation = has_invitation;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJoin_condition(String join_condition) {
            this.join_condition = join_condition;
        }

        public void setLeader_accountid(String leader_accountid) {
            this.leader_accountid = leader_accountid;
        }

        public void setLeader_agent_tree(String leader_agent_tree) {
            this.leader_agent_tree = leader_agent_tree;
        }

        public void setLeader_nickname(String leader_nickname) {
            this.leader_nickname = leader_nickname;
        }

        public void setLeader_userid(String leader_userid) {
            this.leader_userid = leader_userid;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setManager_count(String manager_count) {
            this.manager_count = manager_count;
        }

        public void setMember(List<MemberBean> member) {
            this.member = member;
        }

        public void setMember_count(String member_count) {
            this.member_count = member_count;
        }

        public void setMember_limit(String member_limit) {
            this.member_limit = member_limit;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameplate(String nameplate) {
            this.nameplate = nameplate;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        /**
         * One activity entry, holding only a banner and an image value, both defaulting to "".
         */
        public static class ActivityBean {

            public String banner = "";
            public String image = "";

            public String getBanner() {
                return banner;
            }

            public String getImage() {
                return image;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }

        /**
         * One anchor who belongs to the family; in_live is an int, not a boolean.
         */
        public static class AnchorBean {
            public String userid = "";
            public String nickname = "";
            public String avatar = "";
            public int in_live = 0;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUserid() {
                return userid;
            }

            /**
             * Despite the is prefix, this returns the raw int in_live, so callers compare it
             * against a number instead of using it directly as a condition.
             */
            public int isIn_live() {
                return in_live;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setIn_live(int in_live) {
                this.in_live = in_live;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }
        }

        /**
         * One family member with profile, level, mount, experience and role values. top, is_admin
         * and is_guardian are booleans defaulting to false, while family_member_type is an int
         * defaulting to 0.
         */
        public static class MemberBean {

            public String userid = "";
            public String nickname = "";
            public String avatar = "";
            public String level = "";
            public String sex = "";
            public String age = "";
            public boolean top = false;
            public String mountid = "";
            public boolean is_admin = false;
            public String experience = "";
            public boolean is_guardian = false;
            public String avatar_frame = "";
            /**
             * Stored separately from is_admin and is_guardian; no method here derives one from the
             * others, so they can disagree if set independently.
             */
            public int family_member_type=0;

            public String getAge() {
                return age;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getAvatar_frame() {
                return avatar_frame;
            }

            public String getExperience() {
                return experience;
            }

            public int getFamily_member_type() {
                return family_member_type;
            }

            public String getLevel() {
                return level;
            }

            public String getMountid() {
                return mountid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSex() {
                return sex;
            }

            public String getUserid() {
                return userid;
            }

            /**
             * Boolean getters use the is prefix and return the stored flag unchanged; false comes
             * back until the matching setter is called.
             */
            public boolean isIs_admin() {
                return is_admin;
            }

            public boolean isIs_guardian() {
                return is_guardian;
            }

            public boolean isTop() {
                return top;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setAvatar_frame(String avatar_frame) {
                this.avatar_frame = avatar_frame;
            }

            public void setExperience(String experience) {
                this.experience = experience;
            }

            public void setFamily_member_type(int family_member_type) {
                this.family_member_type = family_member_type;
            }

            public void setIs_admin(boolean is_admin) {
                this.is_admin = is_admin;
            }

            public void setIs_guardian(boolean is_guardian) {
                this.is_guardian = is_guardian;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setMountid(String mountid) {
                this.mountid = mountid;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setTop(boolean top) {
                this.top = top;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }
        }
    }
}
