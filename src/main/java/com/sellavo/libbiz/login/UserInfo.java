package com.sellavo.libbiz.login;

import com.google.gson.annotations.SerializedName;
import com.sellavo.libbiz.model.family.FamilyBean;

/**
 * The signed-in user, as /live/user/userinfo sends it (RefreshUserInfoModel.data); UserManager keeps
 * it as JSON under PrefKey.BL_USERINFO. Numbers read through Integer.parseInt are kept as Strings.
 */
public class UserInfo {

    @SerializedName("userid")
    public String userId = "0";
    public String nickname = "";
    public String avatar = "";
    @SerializedName("intro")
    public String personalDesc = "";
    /** "1" man, "2" woman. */
    public String sex = "0";
    public int age = 0;
    public int level = 0;
    public String experience = "0";
    @SerializedName("isvalid")
    public String isValid = "0";
    /** Masked phone number; empty while none is bound. */
    @SerializedName("mobile")
    public String phone = "";
    public int coin = 0;
    public int point = 0;
    /** "2" may publish posts. */
    @SerializedName("user_type")
    public String userType = "0";
    /** Anchor certification: "0" none, "1" in review, "2" passed, "3" refused. */
    @SerializedName("certification")
    public String checkStatus = "0";
    /** Family-leader certification; "0" while the user has none. */
    @SerializedName("family_leader_certification")
    public String familyStatus = "0";
    public FamilyBean family = new FamilyBean();
}
