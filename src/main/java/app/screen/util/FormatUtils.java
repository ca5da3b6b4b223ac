/*
 * Small static string helpers: prefix tests, path trimming, null-safe equality, and formatting of
 * playback rate, byte sizes, millisecond durations and file names. The methods share no state;
 * formatTime and formatTimeWithHours only choose one of the two layouts built in formatDuration.
 */
package app.screen.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class FormatUtils {
    public static final String TAG = "VLC/Util/Strings";

    public static boolean startsWithAny(String[] prefixes, String str) {
        for(String prefix : prefixes) {
            if(str.startsWith(prefix))
                return true;
        }

        return false;
    }

    /**
     * Remove trailing slash from folder path.
     * @param folder
     * @return
     */
    public static String removeTrailingSlash(String folder) {
        String trimmedFolder = folder;
        // The length check keeps a lone "/" as the root path instead of trimming it to an empty
        // string.
        if(folder.endsWith("/") && folder.length() > 1) {
            trimmedFolder = folder.substring(0, folder.length() - 1);
        }
        return trimmedFolder;
    }

    public static boolean equalsNullSafe(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    public static String formatRate(float rate) {
        return String.format(Locale.US, "%.2fx", rate);
    }

    public static String formatSize(long bytes) {
        if (bytes <= 0) return "0";
        String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
        // digitGroups is the base-1024 exponent: 1536 bytes gives log10(1536)/log10(1024) ≈ 1.06,
        // so 1, and the result is "1.5 kB". For 1023 it is 0, giving "1,023 B". The units array
        // covers exponents 0 to 4, that is sizes below 1024^5 bytes.
        int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, digitGroups)) + " " +units[digitGroups];
    }

    public static String formatTime(long duration) {
        return formatDuration(duration, false);
    }

    public static String formatTimeWithHours(long duration) {
        return formatDuration(duration, true);
    }

    public static String formatDuration(long duration, boolean includeHours) {
        // The sign is split off first so the division and modulo steps work on the magnitude; e.g.
        // -61500 ms becomes 61 s, then 1 min and 1 s, giving "-1:01".
        String sign = duration < 0 ? "-" : "";
        duration = Math.abs(duration);
        duration /= 1000;
        int seconds = (int) (duration % 60);
        duration /= 60;
        int minutes = (int) (duration % 60);
        duration /= 60;
        int hours = (int) duration;
        // A US-locale "00" pattern pads minutes and seconds to two ASCII digits whatever the
        // device locale is.
        DecimalFormat twoDigitFormatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        twoDigitFormatter.applyPattern("00");
        String timeString;
        if (includeHours) {
            // After the divisions, duration holds whole hours, so this branch needs an hour or
            // more: 3 720 000 ms gives 3720 s, then 62 min, then 1 h and 2 min, so "1h02min".
            // Under an hour only minutes are shown, and under a minute only seconds.
            if (duration > 0){
                timeString = sign + hours + "h"
                        + twoDigitFormatter.format(minutes) + "min";
            } else if (minutes > 0){
                timeString = sign + minutes + "min";
            }
            else {
                timeString = sign + seconds + "s";
            }
        } else {
            // Clock layout is "h:mm:ss" from one hour up and "m:ss" below it; e.g. 3 723 000 ms
            // gives "1:02:03".
            if (duration > 0){
                timeString = sign + hours + ":"
                        + twoDigitFormatter.format(minutes) + ":"
                        + twoDigitFormatter.format(seconds);
            } else {
                timeString = sign + minutes + ":"
                        + twoDigitFormatter.format(seconds);
            }
        }
        return timeString;
    }

    public static String getFileName(String str) {
        // Returns the text after the last '/', the whole string when there is no slash, "" for a
        // trailing slash, and "" for null.
        if (str == null) return "";
        int start = str.lastIndexOf('/');
        if (start > -1) str = str.substring(start+1);
        return str;
    }
}
