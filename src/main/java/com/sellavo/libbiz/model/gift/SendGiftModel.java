/*
 * A response type that adds no fields to BaseResponse.
 */
package com.sellavo.libbiz.model.gift;

import app.net.BaseResponse;

public class SendGiftModel extends BaseResponse {
}
