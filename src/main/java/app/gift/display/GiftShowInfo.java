/*
 * Turns a room gift message into display data for a gift banner, and maps combo counts to
 * text-style and background drawables. create looks the gift up by id through the user manager's
 * gift resource manager and copies the sender, recipient and gift fields. It then formats the
 * message from a string resource and picks the text style from the combo count. Both mapping
 * methods use the same tier bounds of 50, 100 and 150.
 */
package app.gift.display;

import app.user.UserManager;

import com.sellavo.libbiz.model.config.GiftJsonModel;
import com.sellavo.libbiz.model.im.RoomGift;
import com.sellavo.libgift.R;

public class GiftShowInfo {

    //连击数档位
    public static final int comboTierMin = 0;
    /**
     * Each tier starts at its value, inclusive: 0–49, 50–99, 100–149, then 150 and up.
     */
    public static final int comboTierOne = 50;
    public static final int comboTierTwo = 100;
    public static final int comboTierThree = 150;

    public String giftIcon;
    public String senderAvatar;
    public String userId;
    public String senderNickname;
    public String recipientNickname;
    public String  message;
    public int     giftId;
    public String  giftName;
    public int  comboNum;
    public int extraCount;
    public boolean show;
    public int     nameColor;
    public int     highlightColor;
    public int     backgroundRes;
    public int     magicTextRes;
    public int     senderLevel;
    /**
     * Taken from System.nanoTime, so it only serves to order or time events within one process
     * run, not as wall-clock time.
     */
    public long    timestampNanos;


    /**
     * Returns null when the gift resource manager knows no gift with this id or its type is not
     * 1, so callers must check for null.
     */
    public static GiftShowInfo create(RoomGift gift) {
        GiftJsonModel.GiftsBean taskGiftBean = UserManager.getInstance().getGiftResourceManager()
                .findGiftById(gift.getExtra().getGiftid());
        // A missing gift, or one whose type is anything other than 1, ends here with null.
        if (taskGiftBean == null) {
            return null;
        }

        if (taskGiftBean.getType() != 1) {
            return null;
        }

        GiftShowInfo showInfo = new GiftShowInfo();
        showInfo.senderNickname = gift.from.nickname;
        showInfo.giftId = Integer.valueOf(taskGiftBean.getGiftid());
        showInfo.comboNum = gift.getExtra().getCombo_num();
        showInfo.giftIcon = taskGiftBean.getIcon();
        showInfo.giftName = taskGiftBean.getName();
        showInfo.show = true;
        showInfo.senderAvatar = gift.from.avatar;
        showInfo.userId = gift.from.userid + "";
        showInfo.timestampNanos = System.nanoTime();
        showInfo.senderLevel = gift.from.level;

        // The gift name fills the format placeholder in the localized send-gift string.
        showInfo.message = String.format(UserManager.getInstance()
                .getAppContext()
                .getResources()
                .getString(R.string.pl_libgift_live_send_gift), taskGiftBean.getName());
        showInfo.nameColor = R.color.c_d9d9d9;
        showInfo.highlightColor = R.color.c_ffec28;
        // The background is set to the black drawable here whatever the combo; only the text style
        // below depends on the combo count.
        showInfo.backgroundRes = R.drawable.pl_libgift_gift_background_black;
        showInfo.magicTextRes = textStyleForCombo(gift.getExtra().getCombo_num());

        showInfo.recipientNickname = gift.to.nickname;

        return showInfo;
    }


    /**
     * Combos from 0 to 49 give style one, 50 to 99 style two, and 100 and up style three. A
     * negative combo matches no range and keeps the default style three; for example 75 gives two,
     * and 120 and 500 both give three.
     */
    public static int textStyleForCombo(int combo) {
        int magicTextRes = R.drawable.pl_libgift_shape_magic_text_three;
        if (combo >= comboTierMin && combo < comboTierOne) {
            magicTextRes = R.drawable.pl_libgift_shape_magic_text_one;
        } else if (combo >= comboTierOne && combo < comboTierTwo) {
            magicTextRes = R.drawable.pl_libgift_shape_magic_text_two;
        } else if (combo >= comboTierTwo && combo < comboTierThree) {
            magicTextRes = R.drawable.pl_libgift_shape_magic_text_three;
        } else if (combo >= comboTierThree) {
            magicTextRes = R.drawable.pl_libgift_shape_magic_text_three;
        }
        return magicTextRes;
    }


    /**
     * The last branch is a plain else, so negative combos and 150 and up both get the 810ef6
     * background. For example 30 gives black, 75 gives fd3673 and 120 gives 0795f8.
     */
    public static int backgroundForCombo(int combo) {
        int background = R.drawable.pl_libgift_gift_background_black;
        if (combo >= comboTierMin && combo < comboTierOne) {
            background = R.drawable.pl_libgift_gift_background_black;
        } else if (combo >= comboTierOne && combo < comboTierTwo) {
            background = R.drawable.pl_libgift_gift_background_fd3673;
        } else if (combo >= comboTierTwo && combo < comboTierThree) {
            background = R.drawable.pl_libgift_gift_background_0795f8;
        } else {
            background = R.drawable.pl_libgift_gift_background_810ef6;
        }
        return background;
    }




}
