/*
 * Wraps a response whose data object is read into GroupTextMessage.ExtraBean, defaulting to
 * getExtra() of a new GroupTextMessage.
 */
package com.sellavo.libbiz.model.family;

import app.net.BaseResponse;

import com.sellavo.libbiz.model.im.group.GroupTextMessage;
import com.google.gson.annotations.SerializedName;

public class FamilySolterenSendModel extends BaseResponse {
    @SerializedName("data")
    public GroupTextMessage.ExtraBean data = new GroupTextMessage().getExtra();

    public GroupTextMessage.ExtraBean getData() {
        return data;
    }

    public void setData(GroupTextMessage.ExtraBean data) {
        this.data = data;
    }
}
