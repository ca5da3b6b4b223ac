/*
 * Maps a numeric level to a drawable resource id. familyLevelBackground uses one image per level
 * from 1 to 6. The other two methods share the same ten-wide bands, so a background and an icon
 * chosen for the same level belong to the same band. Levels below the first band fall back to the
 * first image, and levels above the last band use the last one.
 */
package app.util;

import com.sellavo.libuikit.R;

public class LevelResources {

    public static int familyLevelBackground(int level) {
        //# 战队等级底
        int itemBackground = R.drawable.ic_family_level_bg_one;
        // Levels of 1 or lower, including zero and negatives, use the first image. Each later
        // branch only sees levels above the previous bound, so level 4 reaches the fourth branch.
        // Level 7 and up get the sixth image, the same as level 6.
        if (level <= 1) {
            itemBackground = R.drawable.ic_family_level_bg_one;
        } else if (level <= 2) {
            itemBackground = R.drawable.ic_family_level_bg_two;
        } else if (level <= 3) {
            itemBackground = R.drawable.ic_family_level_bg_three;
        } else if (level <= 4) {
            itemBackground = R.drawable.ic_family_level_bg_four;
        } else if (level <= 5) {
            itemBackground = R.drawable.ic_family_level_bg_five;
        } else if (level <= 6) {
            itemBackground = R.drawable.ic_family_level_bg_six;
        } else {
            itemBackground = R.drawable.ic_family_level_bg_six;
        }

        return itemBackground;
    }

    public static int levelBackground(int level) {
        //# 等级背景
        int itemBackground = R.drawable.level_bg_1;
        // Ten-wide bands: 1 to 9 gives image 1 and 10 to 19 gives image 2, up to 90 to 99 for
        // image 10. For example, 45 falls in 40 to 49 and gives level_bg_5. Zero or negative
        // levels match no branch and keep the initial level_bg_1.
        if (level > 0 && level <= 9) {
            itemBackground = R.drawable.level_bg_1;
        } else if (level > 9 && level <= 19) {
            itemBackground = R.drawable.level_bg_2;
        } else if (level > 19 && level <= 29) {
            itemBackground = R.drawable.level_bg_3;
        } else if (level > 29 && level <= 39) {
            itemBackground = R.drawable.level_bg_4;
        } else if (level > 39 && level <= 49) {
            itemBackground = R.drawable.level_bg_5;
        } else if (level > 49 && level <= 59) {
            itemBackground = R.drawable.level_bg_6;
        } else if (level > 59 && level <= 69) {
            itemBackground = R.drawable.level_bg_7;
        } else if (level > 69 && level <= 79) {
            itemBackground = R.drawable.level_bg_8;
        } else if (level > 79 && level <= 89) {
            itemBackground = R.drawable.level_bg_9;
        } else if (level > 89 && level <= 99) {
            itemBackground = R.drawable.level_bg_10;
        } else if (level > 99) {
            itemBackground = R.drawable.level_bg_11;
        }

        return itemBackground;
    }

    public static int levelIcon(int level) {
        //# 等级图标
        int itemBackground = R.drawable.level_icon_1;
        // Uses the same bands as levelBackground, so 45 gives level_icon_5 and 100 or more gives
        // level_icon_11; zero or negative levels keep level_icon_1.
        if (level > 0 && level <= 9) {
            itemBackground = R.drawable.level_icon_1;
        } else if (level > 9 && level <= 19) {
            itemBackground = R.drawable.level_icon_2;
        } else if (level > 19 && level <= 29) {
            itemBackground = R.drawable.level_icon_3;
        } else if (level > 29 && level <= 39) {
            itemBackground = R.drawable.level_icon_4;
        } else if (level > 39 && level <= 49) {
            itemBackground = R.drawable.level_icon_5;
        } else if (level > 49 && level <= 59) {
            itemBackground = R.drawable.level_icon_6;
        } else if (level > 59 && level <= 69) {
            itemBackground = R.drawable.level_icon_7;
        } else if (level > 69 && level <= 79) {
            itemBackground = R.drawable.level_icon_8;
        } else if (level > 79 && level <= 89) {
            itemBackground = R.drawable.level_icon_9;
        } else if (level > 89 && level <= 99) {
            itemBackground = R.drawable.level_icon_10;
        } else if (level > 99) {
            itemBackground = R.drawable.level_icon_11;
        }

        return itemBackground;
    }
}
