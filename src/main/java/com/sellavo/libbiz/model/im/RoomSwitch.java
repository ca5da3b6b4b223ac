/*
 * Gson maps the JSON key "switch", a Java keyword, onto mSwitch, which defaults to "0".
 */
package com.sellavo.libbiz.model.im;

import com.google.gson.annotations.SerializedName;

/**
 * desc: 房间开关
 */
public class RoomSwitch {

    @SerializedName("switch")
    public String mSwitch="0";
}
