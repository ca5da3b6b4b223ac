/*
 * Models a plain text message in a room as its text plus an optional extra block, and reports the
 * inherited TYPE_MESSAGE item type.
 */
package com.sellavo.libbiz.model.im;

public class RoomMessage extends BaseRoomMessage {

    public String txt="";
    /**
     * No initializer, so extra is null until set.
     */
    public ExtraBean extra;

    public static class ExtraBean {

        /**
         * Defaults to the string "0".
         */
        public String at_userid="0";

        public String getAt_userid() {
            return at_userid;
        }

        public void setAt_userid(String at_userid) {
            this.at_userid = at_userid;
        }
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    @Override
    public int getItemType() {
        return TYPE_MESSAGE;
    }

}
