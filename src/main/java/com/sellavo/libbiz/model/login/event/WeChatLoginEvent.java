package com.sellavo.libbiz.model.login.event;

/** A WeChat sign-in answer: loginType 0 authorised, -2 cancelled; loginCode is the auth code. */
public class WeChatLoginEvent {
    public int loginType;
    public String loginCode = "";

    public WeChatLoginEvent(int loginType, String loginCode) {
        this.loginType = loginType;
        this.loginCode = loginCode;
    }
}
