/*
 * Holds three string constants, implicitly public static final as interface fields.
 */
package com.sellavo.libbiz.model.config;

public interface GiftType {
    String TYPE_GIFT_LBJ = "lbj";
    String TYPE_GIFT_AVATAR = "gmshow";
    String TYPE_GIFT_BANNER = "bnshow";
}
