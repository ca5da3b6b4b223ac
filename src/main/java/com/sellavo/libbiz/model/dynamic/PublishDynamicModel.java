/*
 * A plain request body for a new post: text plus a list of image URL strings. Both start non-null,
 * but setImgurl accepts null.
 */
package com.sellavo.libbiz.model.dynamic;

import java.util.ArrayList;
import java.util.List;

public class PublishDynamicModel {
    public String text = "";
    public List<String> imgurl = new ArrayList<>();

    public String getText() {
        return text;
    }

    public List<String> getImgurl() {
        return imgurl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImgurl(List<String> imgurl) {
        this.imgurl = imgurl;
    }
}
