/*
 * A response whose data field is a bare int status value.
 */
package com.sellavo.libbiz.model.family;

import app.net.BaseResponse;

public class FamilyGroupBanStatusModel extends BaseResponse {
    public int data;

    public int getData() {
        return data;
    }
}
