package app.screen.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Display texts for times. Every time argument is in milliseconds; callers holding server
 * seconds multiply by 1000 first.
 */
public class TimeFormatter {

    /** "yyyy-MM-dd HH:mm". */
    public static String format(long millis) {
        return DateUtils.formatDateTimeMinute(millis);
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        return DateUtils.formatDate(millis);
    }

    /** "HH:mm". */
    public static String formatTime(long millis) {
        return DateUtils.formatHourMinute(millis);
    }

    /** A count of seconds as "mm:ss". */
    public static String formatSeconds(int seconds) {
        return TimeFormatUtils.formatDuration(seconds * 1000L);
    }

    /** The span from fromMillis to toMillis as days, hours and minutes, e.g. "2d 3h 15m". */
    public static String formatInterval(long fromMillis, long toMillis) {
        long minutes = DateUtils.minutesBetween(toMillis, fromMillis);
        return minutes / 1440 + "d " + minutes / 60 % 24 + "h " + minutes % 60 + "m";
    }

    /** Parses "yyyy-MM-dd HH:mm:ss"; text in another form gives 0. */
    public static Long parseMillis(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
