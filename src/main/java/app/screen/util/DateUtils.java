/*
 * Formats epoch times into date strings and relative "ago" texts. The plain formatters take
 * milliseconds and build a new SimpleDateFormat in the default time zone on each call. The
 * relative and elapsed methods and formatWithFormat take seconds and multiply by 1000 first.
 * Relative texts come from string resources in the library's R class, with counts filled in by
 * String.format or getString arguments.
 */
package app.screen.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.sellavo.libutils.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {


    /**
     * Date.parse is the lenient legacy parser and throws IllegalArgumentException on text it
     * cannot read. The milliseconds come back as a decimal string.
     */
    public static String parseDateToTimestamp(final String date) {
        final long d = Date.parse(date);
        return "" + d;
    }

    public static String formatHourMinute(final long time) {
        final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        final Date d = new Date(time);
        return formatter.format(d);
    }

    /**
     * Returns only the minute of the hour, 00 to 59, which the relative formatters parse back to
     * an int.
     */
    public static String formatMinute(final long time) {
        final SimpleDateFormat formatter = new SimpleDateFormat("mm");
        final Date d = new Date(time);
        return formatter.format(d);
    }

    public static String formatDateTimeMinute(final long time) {
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final Date d = new Date(time);
        return formatter.format(d);
    }

    public static String formatDate(final long time) {
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        final Date d = new Date(time);
        return formatter.format(d);
    }

    public static String formatDateTime(final long time) {
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final Date d = new Date(time);
        return formatter.format(d);
    }

    public static String formatShortDateTime(final long time) {
        final SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm");
        final Date d = new Date(time);
        return formatter.format(d);
    }

    /**
     * 格式化相对时间
     */
    @SuppressLint("StringFormatMatches")
    public static String formatRelativeTime(final Context context, final long time2) {
        // time2 is in seconds. This method compares calendar fields rather than the real gap. Any
        // difference in day, month or two-digit year gives days as years*365 + months*30 + days.
        // On the same date, only the minute of the hour is compared and the hour is not.
        final long millis1 = System.currentTimeMillis();
        final long millis2 = time2 * 1000;
        String timeString;

        final SimpleDateFormat formatDay = new SimpleDateFormat("dd");
        final SimpleDateFormat formatMonth = new SimpleDateFormat("MM");
        final SimpleDateFormat formatYear = new SimpleDateFormat("yy");

        int day1, day2, year1, year2, month1, month2;
        final Date current = new Date(millis1);
        final Date fromDate = new Date(millis2);
        day1 = Integer.parseInt(formatDay.format(current));
        day2 = Integer.parseInt(formatDay.format(fromDate));
        month1 = Integer.parseInt(formatMonth.format(current));
        month2 = Integer.parseInt(formatMonth.format(fromDate));
        year1 = Integer.parseInt(formatYear.format(current));
        year2 = Integer.parseInt(formatYear.format(fromDate));
        final int minute1 = Integer.parseInt(formatMinute(System.currentTimeMillis()));
        final int minute2 = Integer.parseInt(formatMinute(millis2));
        final int dayPassed = day1 - day2;
        final int monthPassed = month1 - month2;
        final int yearPassed = year1 - year2;
        final int minutesPassed = minute1 - minute2;
        if (dayPassed != 0 || monthPassed != 0 || yearPassed != 0) {
            // For 2024-03-10 against 2024-03-05 only the day differs, so days = 5 and the daysago
            // text is formatted with 5.
            final int days = yearPassed * 365 + monthPassed * 30 + dayPassed;
            if (days >= 365) {
                timeString = context.getResources().getString(R.string.yearago);
            } else if (days >= 2) {
                timeString = String.format(context.getString(R.string.daysago), days);
            } else {
                timeString = String.format(context.getString(R.string.dayago), days);
            }

        } else {
            if (minutesPassed != 0) {
                // A minute difference of 1 to 3 shows the "just" text, other non-zero values show
                // minutesago, and zero falls through to the event's own clock time.
                if (minutesPassed == 1 || minutesPassed == 2 || minutesPassed == 3) {
                    timeString = context.getResources().getString(R.string.just);
                } else {
                    timeString = String.format(context.getString(R.string.minutesago), minutesPassed);
                }
            } else {
                // Same date and same minute shows the event's own HH:mm instead of a relative
                // text.
                timeString = formatHourMinute(millis2);
            }
        }
        return timeString;
    }

    /**
     * time is in seconds. The text comes from the true elapsed milliseconds, using the largest
     * unit that reaches one, with a 360-day year and a 30-day month. For example, a 40-day gap
     * gives years 0 and months 1, so monthago_format is used. A gap under a minute, or a future
     * time, gives the "just" text.
     */
    public static String formatRelativeTimeDetailed(final Context context, final long time) {
        final SimpleDateFormat formatDay = new SimpleDateFormat("dd");
        final SimpleDateFormat formatMonth = new SimpleDateFormat("MM");
        final SimpleDateFormat formatYear = new SimpleDateFormat("yy");

        int day1, day2, month1, month2, year1, year2, minute1, minute2;
        final Date current = new Date(System.currentTimeMillis());
        final Date fromDate = new Date(time * 1000);
        day1 = Integer.parseInt(formatDay.format(current));
        day2 = Integer.parseInt(formatDay.format(fromDate));
        month1 = Integer.parseInt(formatMonth.format(current));
        month2 = Integer.parseInt(formatMonth.format(fromDate));
        year1 = Integer.parseInt(formatYear.format(current));
        year2 = Integer.parseInt(formatYear.format(fromDate));

        minute1 = Integer.parseInt(formatMinute(System.currentTimeMillis()));
        minute2 = Integer.parseInt(formatMinute(time));

        final long diff = System.currentTimeMillis() - time * 1000;
        long years = diff / (360L * 24 * 3600 * 1000);
        long months = diff / (30L * 24 * 3600 * 1000);
        long days = diff / (24 * 3600 * 1000);
        long hours = diff / (3600 * 1000);
        long min = diff / (60 * 1000);
        String text;
        if (years > 0) {
            text = context.getResources().getString(R.string.yearago_format, String.valueOf(years));
        } else if (months > 0) {
            text = context.getResources().getString(R.string.monthago_format, String.valueOf(months));
        } else if (days > 0) {
            text = context.getResources().getString(R.string.dayago, String.valueOf(days));
        } else if (hours > 0) {
            text = context.getResources().getString(R.string.hourago_format, String.valueOf(hours));
        } else if (min > 0) {
            text = context.getResources().getString(R.string.minutesago, String.valueOf(min));
        } else {
            text = context.getResources().getString(R.string.just);
        }

        return text;
    }

    /**
     * thenT is in seconds. Gaps of at least 360 days use formatDate and at least one day
     * use formatDateTimeMinute. Anything shorter, including future times, uses formatHourMinute.
     */
    public static String formatElapsed(final long thenT) {
        final long millis1 = System.currentTimeMillis();
        final long millis2 = thenT * 1000;
        String timestr;

        long diff = millis1 - millis2;
        long years = diff / (360L * 24 * 3600 * 1000);
        long months = diff / (30L * 24 * 3600 * 1000);
        long days = diff / (24 * 3600 * 1000);
        long hours = diff / (3600 * 1000);
        long min = diff / (60 * 1000);

        if (years > 0) {
            timestr = formatDate(millis2);
        } else if (days > 0) {
            timestr = formatDateTimeMinute(millis2);
        } else {
            timestr = formatHourMinute(millis2);
        }

        return timestr;
    }


    /**
     * Steps back 365 days, not one calendar year, and adds 1 to the month because Calendar.MONTH
     * is zero-based. Fields are not padded, so a result looks like "2023-3-5 9:7:2".
     */
    public static String dateTimeOneYearAgoText() {
        String text;
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -365);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        final int second = calendar.get(Calendar.SECOND);
        text = year + "-" + month + "-" + dayOfMonth + " " + hour + ":" + minute + ":" + second;
        return text;
    }


    /**
     * Builds the same string as dateTimeOneYearAgoText, by the same steps.
     */
    public static String dateTimeOneYearAgo() {
        String text;
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -365);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        final int second = calendar.get(Calendar.SECOND);
        text = year + "-" + month + "-" + dayOfMonth + " " + hour + ":" + minute + ":" + second;
        return text;
    }


    /**
     * timeSec is in seconds. A null format falls back to year/month/day with slashes, such as
     * "2024/03/05". A passed format is used as is, including its own time zone.
     */
    public static String formatWithFormat(final long timeSec, SimpleDateFormat format) {
        if (format == null) {
            format = new SimpleDateFormat("yyyy/MM/dd");
        }
        final Date d = new Date(timeSec * 1000);
        return format.format(d);
    }

    /**
     * Both arguments are milliseconds. Integer division truncates toward zero, so a 90-second gap
     * gives 1 and a gap of -90 seconds gives -1.
     */
    public static long minutesBetween(long date1,long date2){
        return (date1 - date2)/ (1000 * 60 );
    }
}
