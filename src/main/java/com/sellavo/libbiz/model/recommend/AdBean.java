/*
 * Abstract Gson-mapped ad record holding an image, an action and the action's value. Subclasses
 * override onPerformClick, which does nothing by default.
 */
package com.sellavo.libbiz.model.recommend;

import com.google.gson.annotations.SerializedName;

public abstract class AdBean {

    @SerializedName("img")
    public String img = "";
    @SerializedName("act_val")
    public String actVal = "";
    @SerializedName("act")
    public String act = "";

    /**
     * 执行操作
     */
    public void onPerformClick(){

    }
}
