/*
 * A response whose data field is a UserInfo, created at construction.
 */
package com.sellavo.libbiz.model.login;

import app.net.BaseResponse;
import com.sellavo.libbiz.login.UserInfo;

public class RefreshUserInfoModel extends BaseResponse {
    public UserInfo data = new UserInfo();
}
