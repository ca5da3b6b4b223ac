/*
 * Holds one privilege entry: an int icon id, a title, a message and an unlock flag, defaulting to
 * 0, empty text and false, so a new entry reads as locked.
 */
package com.sellavo.libbiz.model.center;

public class PrivilegeIntroductionModel {

    public int iconId;
    public String introductionTitle;
    public String introductionMessage;
    public boolean isUnlock;

    public PrivilegeIntroductionModel() {
        this.iconId = 0;
        this.introductionTitle = "";
        this.introductionMessage = "";
        this.isUnlock = false;
    }

    public int getIconId() {
        return iconId;
    }

    public String getIntroductionMessage() {
        return introductionMessage;
    }

    public String getIntroductionTitle() {
        return introductionTitle;
    }

    public boolean isUnlock() {
        return isUnlock;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setIntroductionMessage(String introductionMessage) {
        this.introductionMessage = introductionMessage;
    }

    public void setIntroductionTitle(String introductionTitle) {
        this.introductionTitle = introductionTitle;
    }

    /**
     * The setter and getter use the property name unlock while the field is named isUnlock, so
     * bean tools and field-based mappers see different names for the same flag.
     */
    public void setUnlock(boolean unlock) {
        isUnlock = unlock;
    }
}
