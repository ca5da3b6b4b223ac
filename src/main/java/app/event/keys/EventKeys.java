/*
 * Holds string keys naming app-wide events such as coin, user info, dynamic, cart and comment
 * updates, tab switches and the pay dialog. Senders and listeners must use the same constant so
 * the strings match.
 */
package app.event.keys;

public interface EventKeys {
    String UPDATE_USER_COIN = "update_user_coin";
    String UPDATE_DYNAMIC = "update_dynamic";
    String SHOW_PAY_DIALOG = "show_pay_dialog";
    String WECHAT_LOGIN_CODE_EVENT = "event_key_wechat_login_code";
    String TO_TAB_LIVE = "to_tab_live";
    String TO_TAB_DYNAMIC = "to_tab_dynamic";
    String TO_TAB_SHOPPING = "to_tab_shopping";
    String TO_TAB_CENTER = "to_tab_center";
    String UPDATE_APP = "update_app";
    String FOLLOW_ANCHOR = "follow_anchor";
    String CART_REFRESH = "cart_refresh";
    String UPDATE_COMMODITY_COMMENT = "update_commodity_comment";
    String UPDATE_USER_INFO = "update_user_info";
}
