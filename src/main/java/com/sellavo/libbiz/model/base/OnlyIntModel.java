/*
 * A response type that adds a single settable int, position, to what BaseResponse carries.
 */
package com.sellavo.libbiz.model.base;

import app.net.BaseResponse;

public class OnlyIntModel extends BaseResponse {
    public int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
