/*
 * A response whose data field is a single boolean, read through isData.
 */
package com.sellavo.libbiz.model.family;

import app.net.BaseResponse;

public class FamilyQueryCreateModel extends BaseResponse {
    public boolean data;

    public boolean isData() {
        return data;
    }
}
