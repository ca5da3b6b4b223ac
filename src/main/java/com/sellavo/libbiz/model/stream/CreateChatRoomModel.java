/*
 * Adds no fields, so callers read only what BaseResponse itself carries.
 */
package com.sellavo.libbiz.model.stream;

import app.net.BaseResponse;

public class CreateChatRoomModel extends BaseResponse {
}
