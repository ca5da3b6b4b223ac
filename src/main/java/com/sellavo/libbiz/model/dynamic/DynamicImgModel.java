/*
 * One tile of the editor, exposed through MultiItemEntity so that a multi-type adapter can choose
 * its layout from getItemType. Every field is public and mutable and has a matching getter and
 * setter.
 */
package com.sellavo.libbiz.model.dynamic;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A tile of the post editor: item type 0 is the add tile, 1 a picture. */
public class DynamicImgModel implements MultiItemEntity {
    public boolean add;
    /**
     * Stored separately from add, and nothing in this class keeps itemType and add in step.
     */
    public int itemType;
    public String imgUrl = "";
    public String realUrl = "";
    /**
     * Starts false and changes only through setFail or direct assignment.
     */
    public boolean fail;

    public boolean isAdd() {
        return add;
    }

    public int getItemType() {
        return itemType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRealUrl() {
        return realUrl;
    }

    public boolean isFail() {
        return fail;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    public void setFail(boolean fail) {
        this.fail = fail;
    }
}
