/*
 * Holds one family's summary for a user: id, name, member type, nameplate, level, IM group chat id
 * and an anchor flag, each read and written through plain getters and setters with no validation.
 */
package com.sellavo.libbiz.model.family;

public class FamilyBean {

    /**
     * id and level are strings defaulting to "0", whereas member_type and is_anchor are ints
     * defaulting to 0, so comparisons must use the type each field actually has.
     */
    public String id = "0";
    public String name = "";//家族名称
    public int member_type = 0;//成员类型
    public String nameplate = "";//会标号
    public String level = "0";//家族等级
    public String chat_groupid = "";//IM群聊id
    public int is_anchor = 0;

    public String getChat_groupid() {
        return chat_groupid;
    }

    public String getId() {
        return id;
    }

    public int getIs_anchor() {
        return is_anchor;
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

    public void setChat_groupid(String chat_groupid) {
        this.chat_groupid = chat_groupid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_anchor(int is_anchor) {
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
