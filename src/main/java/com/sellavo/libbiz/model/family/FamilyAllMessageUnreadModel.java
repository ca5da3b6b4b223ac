package com.sellavo.libbiz.model.family;

import app.net.BaseResponse;

public class FamilyAllMessageUnreadModel extends BaseResponse {
}
