package com.sellavo.libbiz.model.chat;

import app.net.BaseResponse;

public class QueryChatUnreadCountModel extends BaseResponse {
}
