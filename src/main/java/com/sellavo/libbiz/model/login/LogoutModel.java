/*
 * A response type that adds no fields to BaseResponse.
 */
package com.sellavo.libbiz.model.login;

import app.net.BaseResponse;

public class LogoutModel extends BaseResponse {
}
