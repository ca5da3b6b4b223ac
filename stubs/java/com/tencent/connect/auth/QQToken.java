/* Stand-in for QQ connect's QQToken (com.tencent.connect.auth): the signed-in user's token. */
package com.tencent.connect.auth;

public class QQToken {
    private String openId, accessToken;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }
}
