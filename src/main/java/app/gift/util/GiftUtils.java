package app.gift.util;

import android.text.TextUtils;

import app.user.UserManager;

import com.sellavo.libbiz.model.config.GiftJsonModel;

/**
 * Gift lookup helpers backed by the gift configuration held by {@link UserManager}.
 */
public class GiftUtils {

    /**
     * Looks up a gift by ID.
     *
     * @param giftId The unique gift identifier as a String
     * @return The matching [GiftJsonModel.GiftsBean]
     */
    public static GiftJsonModel.GiftsBean getGift(String giftId) {
        // The lookup goes straight to the gift resource manager's gift configuration on every
        // call. Nothing is cached here.
        return UserManager.getInstance().getGiftResourceManager().findGiftById(giftId);
    }

    /**
     * Returns the gift name for the given ID.
     *
     * @param giftId The unique gift identifier
     * @return The gift name string; empty string if giftId is blank
     */
    public static String getGiftName(String giftId) {
        // A null or empty ID returns an empty name and skips the configuration lookup.
        if (TextUtils.isEmpty(giftId)) {
            return "";
        }
        return getGift(giftId).getName();
    }

    }
