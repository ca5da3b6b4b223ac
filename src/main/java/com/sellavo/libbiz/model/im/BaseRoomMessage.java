/*
 * Shared base for the room message models. It holds the sender and recipient profiles carried with
 * each message and declares the item-type codes that subclasses return through getItemType.
 * Implementing MultiItemEntity lets a multi-item list adapter pick a row layout from that code.
 * The Gson SerializedName tags bind the JSON keys, so the wire names stay fixed even if the Java
 * fields are renamed.
 */
package com.sellavo.libbiz.model.im;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.google.gson.annotations.SerializedName;

public abstract class BaseRoomMessage implements MultiItemEntity {


    /**
     * The sender profile is read from the JSON key "user", not "from". Both profiles start as
     * fresh UserBean objects, so they are non-null even when a key is absent.
     */
    @SerializedName("user")
    public UserBean from = new UserBean();

    @SerializedName("to")
    public UserBean to = new UserBean();

    /**
     * Profile of one user as sent in a room message; every field has a default, so a partial
     * profile still gives usable values.
     */
    public static class UserBean {

        @SerializedName("userid")
        public int userid = 0;
        @SerializedName("nickname")
        public String nickname = "";
        @SerializedName("avatar")
        public String avatar = "";
        @SerializedName("level")
        public int level = 0;
        /**
         * isvalid defaults to 1 while the other int fields default to 0, so an absent isvalid key
         * is not read as 0.
         */
        @SerializedName("isvalid")
        public int isvalid = 1;
        @SerializedName("experience")
        public int experience = 0;
        /**
         * The Java name isadmin differs from the key is_admin; only the annotation decides which
         * key is read.
         */
        @SerializedName("is_admin")
        public int isadmin = 0;
        @SerializedName("is_guardian")
        public int is_guardian = 0;
        @SerializedName("top")
        public int top = 0;
        @SerializedName("avatar_frame")
        public String avatar_frame = "";
        /**
         * mountid and sex are held as text with a "0" default rather than as numbers.
         */
        @SerializedName("mountid")
        public String mountid = "0";
        @SerializedName("family_member_type")
        public int family_member_type = 0;
        @SerializedName("sex")
        public String sex = "0";
        @SerializedName("age")
        public int age = 0;
        @SerializedName("family_level")
        public int family_level = 0;
        @SerializedName("family_nameplate")
        public String family_nameplate = "";
    }

    /**
     * Subclasses return these codes from getItemType. Several subclasses return 0 instead, a value
     * none of these codes uses.
     */
    public static final int TYPE_MESSAGE = 10;              //普通消息
    public static final int TYPE_FLY_MESSAGE = 11;          //飞屏消息
    public static final int TYPE_GIFT = 12;                 //送礼物消息
    public static final int TYPE_SYSTEM_NOTICE = 8;         //系统消息 高亮
    public static final int TYPE_KICK_OUT = 35;             //后台踢出房间
    public static final int TYPE_ENTER = 20;                //进入房间
    public static final int TYPE_ALL_MESSAGE = 36;          //全站消息
    public static final int TYPE_COMMON_SYSTEM_NOTICE = 511; //普通 系统消息
    public static final int TYPE_TIPS_SEND_GIFT = 510;      //赠送礼物提示

    public static final int TYPE_PARTY_TAP = 37;            //派对拍一拍消息

    public static final int TYPE_ADD_ADMIN = 17;            //设置管理员
    public static final int TYPE_CANCEL_ADMIN = 18;        //取消管理员

    public static final int TYPE_GUARD_OPEN = 34;            //开通守护

    public static final int TYPE_MESSAGE_START_PK = 27;            //开始PK
    public static final int TYPE_MESSAGE_APPLY_PK = 26;            //申请PK
    public static final int TYPE_MESSAGE_SURRENDER_PK = 29;            //投降PK

    public static final int TYPE_MESSAGE_GROUP_TEXT = 101;    //--------------------------------群聊文字消息
    public static final int TYPE_MESSAGE_GROUP_TEXT_LEFT = 102;  //--------------------------------群聊文字消息左边+头像
    public static final int TYPE_MESSAGE_GROUP_TEXT_RIGHT = 103;  //----------------------------群聊文字消息右边没有头像
    public static final int TYPE_MESSAGE_GROUP_SOLTEREN_LEFT = 104; //------------------------------群聊口令消息消息=左边 需要头像
    public static final int TYPE_MESSAGE_GROUP_SOLTEREN_RIGHT = 105; //------------------------------群聊口令消息消息=右边 不需要头像
    public static final int TYPE_MESSAGE_GROUP_BAN_ALL = 106; //--------------------------------开启全员禁言
    public static final int TYPE_MESSAGE_GROUP_BAN_ALL_CANCEL = 107; //--------------------------------关闭全员禁言

}
