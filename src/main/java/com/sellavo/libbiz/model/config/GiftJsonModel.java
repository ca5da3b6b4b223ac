/*
 * Models a gift catalog document: a root holding an update-time string and two lists, one of gift
 * entries and one of mount entries, with each mount carrying its own list of purchase options.
 * Every field starts with a value, so entries built by the default constructor with keys left out
 * read back as those defaults rather than null. Unlike the client config model there are no
 * annotations and no toString, so under name-based binding each JSON key must be spelled exactly
 * like its field.
 */
package com.sellavo.libbiz.model.config;

import java.util.ArrayList;
import java.util.List;

public class GiftJsonModel {
    /**
     * Kept as raw text; nothing here parses or compares it, and an absent key leaves it empty.
     */
    public String updatetime = "";
    public List<GiftsBean> gifts = new ArrayList<>();
    public List<MountsBean> mounts = new ArrayList<>();

    public List<GiftsBean> getGifts() {
        return gifts;
    }

    public List<MountsBean> getMounts() {
        return mounts;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setGifts(List<GiftsBean> gifts) {
        this.gifts = gifts;
    }

    public void setMounts(List<MountsBean> mounts) {
        this.mounts = mounts;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * One gift entry; the getters and setters only read and write the public fields, so either
     * route sees the same value.
     */
    public static class GiftsBean {

        public String giftid = "";
        public String name = "";
        /**
         * Defaults to 1 rather than 0, so a gift entry with no cat_id reads back as cat_id 1.
         */
        public int cat_id = 1;
        public int type = 0;
        public int sort = 0;
        /**
         * A single whole-number price held in an int, so it holds values up to 2147483647 and an
         * absent key reads as 0.
         */
        public int price = 0;
        public String icon = "";
        public String animation = "";
        public String voice = "";
        /**
         * position and isvalid both default to 1, so an entry missing them reads as position 1 and
         * isvalid 1, while type, sort, price and give_broadcast fall back to 0.
         */
        public int position = 1;
        public int isvalid = 1;
        public int give_broadcast = 0;
        /**
         * The md5 strings sit beside animation and voice as text; this class never computes or
         * checks them.
         */
        public String animation_md5 = "";
        public String voice_md5 = "";

        public String getAnimation() {
            return animation;
        }

        public String getAnimation_md5() {
            return animation_md5;
        }

        public int getCat_id() {
            return cat_id;
        }

        public String getGiftid() {
            return giftid;
        }

        public int getGive_broadcast() {
            return give_broadcast;
        }

        public String getIcon() {
            return icon;
        }

        public int getIsvalid() {
            return isvalid;
        }

        public String getName() {
            return name;
        }

        public int getPosition() {
            return position;
        }

        public int getPrice() {
            return price;
        }

        public int getSort() {
            return sort;
        }

        public int getType() {
            return type;
        }

        public String getVoice() {
            return voice;
        }

        public String getVoice_md5() {
            return voice_md5;
        }

        public void setAnimation(String animation) {
            this.animation = animation;
        }

        public void setAnimation_md5(String animation_md5) {
            this.animation_md5 = animation_md5;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        public void setGiftid(String giftid) {
            this.giftid = giftid;
        }

        public void setGive_broadcast(int give_broadcast) {
            this.give_broadcast = give_broadcast;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIsvalid(int isvalid) {
            this.isvalid = isvalid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public void setVoice_md5(String voice_md5) {
            this.voice_md5 = voice_md5;
        }
    }

    /**
     * A mount entry whose type, isvalid and sort all default to 1, unlike GiftsBean where type and
     * sort default to 0, so the same missing key yields different values in the two classes.
     */
    public static class MountsBean {

        public String propsid = "";
        public String name = "";
        public int type = 1;
        public int isvalid = 1;
        public int sort = 1;
        public String icon = "";
        public String animation = "";
        public String animation_md5 = "";
        /**
         * A list of purchase options here, not the single int price of GiftsBean; it starts empty,
         * so a mount with no price key has no options rather than null.
         */
        public List<PriceBean> price = new ArrayList<>();

        public String getAnimation() {
            return animation;
        }

        public String getAnimation_md5() {
            return animation_md5;
        }

        public String getIcon() {
            return icon;
        }

        public int getIsvalid() {
            return isvalid;
        }

        public String getName() {
            return name;
        }

        public List<PriceBean> getPrice() {
            return price;
        }

        public String getPropsid() {
            return propsid;
        }

        public int getSort() {
            return sort;
        }

        public int getType() {
            return type;
        }

        public void setAnimation(String animation) {
            this.animation = animation;
        }

        public void setAnimation_md5(String animation_md5) {
            this.animation_md5 = animation_md5;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIsvalid(int isvalid) {
            this.isvalid = isvalid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(List<PriceBean> price) {
            this.price = price;
        }

        public void setPropsid(String propsid) {
            this.propsid = propsid;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * One purchase option; coin and expire_days default to 0, so an option missing expire_days
         * reads as 0 days, and what 0 means for expiry is left to the caller.
         */
        public static class PriceBean {

            public String tag = "";//购买选项名
            public int coin = 0;//购买金额
            public int expire_days = 0;

            public int getCoin() {
                return coin;
            }

            public int getExpire_days() {
                return expire_days;
            }

            public String getTag() {
                return tag;
            }

            public void setCoin(int coin) {
                this.coin = coin;
            }

            public void setExpire_days(int expire_days) {
                this.expire_days = expire_days;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }
    }
}
