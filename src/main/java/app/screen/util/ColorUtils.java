/*
 * Validates color strings in two forms: a '#' followed by hex digits with a total length of 7 or
 * 9, or one of the names in COLOR_NAMES, matched without regard to case. The three wrappers share
 * isValidColor and differ only in what replaces an empty or invalid value: a caller-given default,
 * DEFAULT_COLOR_HEX, or the empty string. Valid input comes back as given, not normalized.
 */
package app.screen.util;

import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Size;

import java.util.HashMap;
import java.util.Locale;

public final class ColorUtils {
    public static final String DEFAULT_COLOR_HEX = "#FF0000";

    @ColorInt
    public static final int BLACK = 0xFF000000;

    @ColorInt
    public static final int DARK_GRAY = 0xFF444444;

    @ColorInt
    public static final int GRAY = 0xFF888888;

    @ColorInt
    public static final int LIGHT_GRAY = 0xFFCCCCCC;

    @ColorInt
    public static final int WHITE = 0xFFFFFFFF;

    @ColorInt
    public static final int RED = 0xFFFF0000;

    @ColorInt
    public static final int GREEN = 0xFF00FF00;

    @ColorInt
    public static final int BLUE = 0xFF0000FF;

    @ColorInt
    public static final int YELLOW = 0xFFFFFF00;

    @ColorInt
    public static final int CYAN = 0xFF00FFFF;

    @ColorInt
    public static final int MAGENTA = 0xFFFF00FF;

    @ColorInt
    public static final int MAROON = 0xFF800000;

    @ColorInt
    public static final int NAVY = 0xFF000080;

    @ColorInt
    public static final int OLIVE = 0xFF808000;

    @ColorInt
    public static final int PURPLE = 0xFF800080;

    @ColorInt
    public static final int SILVER = 0xFFC0C0C0;

    @ColorInt
    public static final int TEAL = 0xFF008080;

    /**
     * Keys are lowercase because isValidColor lowercases with Locale.ROOT before the lookup.
     * Several aliases share a value, such as "aqua" and "cyan". The map is public and mutable, so
     * entries added elsewhere also become valid names.
     */
    public static final HashMap<String, Integer> COLOR_NAMES = new HashMap<String, Integer>();

    static {
        COLOR_NAMES.put("black", BLACK);
        COLOR_NAMES.put("darkgray", DARK_GRAY);
        COLOR_NAMES.put("gray", GRAY);
        COLOR_NAMES.put("lightgray", LIGHT_GRAY);
        COLOR_NAMES.put("white", WHITE);
        COLOR_NAMES.put("red", RED);
        COLOR_NAMES.put("green", GREEN);
        COLOR_NAMES.put("blue", BLUE);
        COLOR_NAMES.put("yellow", YELLOW);
        COLOR_NAMES.put("cyan", CYAN);
        COLOR_NAMES.put("magenta", MAGENTA);
        COLOR_NAMES.put("aqua", CYAN);
        COLOR_NAMES.put("fuchsia", MAGENTA);
        COLOR_NAMES.put("darkgrey", DARK_GRAY);
        COLOR_NAMES.put("grey", GRAY);
        COLOR_NAMES.put("lightgrey", LIGHT_GRAY);
        COLOR_NAMES.put("lime", GREEN);
        COLOR_NAMES.put("maroon", MAROON);
        COLOR_NAMES.put("navy", NAVY);
        COLOR_NAMES.put("olive", OLIVE);
        COLOR_NAMES.put("purple", PURPLE);
        COLOR_NAMES.put("silver", SILVER);
        COLOR_NAMES.put("teal", TEAL);
    }

    /**
     * Null also yields the default, since TextUtils.isEmpty treats null as empty.
     */
    public static String valueOrDefault(String value, String defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            if (isValidColor(value)) {
                return value;
            }
        }

        return defaultValue;
    }


    public static String validOrDefaultColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return DEFAULT_COLOR_HEX;
        } else {
            if (isValidColor(value)) {
                return value;
            }
        }

        return DEFAULT_COLOR_HEX;
    }

    /**
     * The string must not be empty, because charAt(0) throws on "". The wrappers here check
     * TextUtils.isEmpty before calling.
     */
    public static boolean isValidColor(@Size(min = 1) final String color) {
        final char c = color.charAt(0); // incoming param not empty string
        if (c == '#') {
            //validate hex string, return false if invalid
            try{
                // Throws, and so returns false, for any non-hex character and for a bare "#",
                // whose substring is empty.
                Long.parseLong(color.substring(1), 16);
            }catch (NumberFormatException e){
                e.printStackTrace();
                return false;
            }
            // Parsing as hex is not enough on its own: "#FFF" parses but fails here, leaving only
            // the six- and eight-digit forms.
            return color.length() == 7 || color.length() == 9;
        } else {
            //validate it is at least one of the named colors, return false otherwise
            return COLOR_NAMES.get(color.toLowerCase(Locale.ROOT)) != null;
        }
    }

    /**
     * ColorResolver treats the empty result as its cue to use the default resource color.
     */
    public static String validOrEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            if (isValidColor(value)) {
                return value;
            }
        }

        return "";
    }
}
