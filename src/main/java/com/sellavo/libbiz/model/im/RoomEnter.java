/*
 * Holds a top-level long score and an extra block with a long sort_score, and returns TYPE_ENTER
 * as its item type.
 */
package com.sellavo.libbiz.model.im;

public class RoomEnter extends BaseRoomMessage {

    public ExtraBean extra = new ExtraBean();

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    @Override
    public int getItemType() {
        return TYPE_ENTER;
    }

    /**
     * Has no initializer, but as a long it starts at 0.
     */
    public long score;

    public static class ExtraBean {

        public long sort_score = 0L;

        public long getSort_score() {
            return sort_score;
        }

        public void setSort_score(long sort_score) {
            this.sort_score = sort_score;
        }
    }
}
