/*
 * Names the keys PrefsManager stores values under. Each constant is the literal key written to the
 * preferences file, so changing a value would leave data already saved under the old key unread.
 */
package app.common.prefs;

/**
 * Keys of the values PrefsManager keeps.
 */
public interface PrefKey {
    String BL_USERINFO = "bl_userinfo";
    String IS_TEST_ENVIRONMENT = "is_test_environment";
    String JWT = "jwt";
    String LANGUAGE = "language";
    String LASTTIMEISLOGINED = "last_time_is_logined";
    String LAST_LOGIN_METHOD = "last_login_method";
    String LIVE_AD_DIALOG_TIME = "live_ad_dialog_time";
    String LIVE_AGREEMENT_DIALOG_TIME = "live_agreement_dialog_time";
    String LOGIN_AGREEMENT = "login_agreement";
    String TEENS_PWD = "teens_pwd";
    String TEENS_TIME = "teens_time";
}
