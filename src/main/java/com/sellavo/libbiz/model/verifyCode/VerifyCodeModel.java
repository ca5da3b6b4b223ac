/*
 * Declares nothing of its own; a result is read only through BaseResponse's fields.
 */
package com.sellavo.libbiz.model.verifyCode;

import app.net.BaseResponse;

public class VerifyCodeModel extends BaseResponse {
}
