/*
 * Formats counts, distances and numeric strings for display. formatCount scales large counts into
 * units of ten thousand or a hundred million, rounds to one decimal and drops a trailing ".0"
 * through stripTrailingZero.
 */
package app.screen.util;

import java.math.BigDecimal;
import java.util.Random;

public class NumberFormatUtils {

    /**
     * Text that Double.parseDouble rejects, including null, returns "". "123456" becomes 12.3456,
     * rounded to "12.3万", and "150000" gives 15.0, stripped to "15万". Below 10000 the value is
     * truncated, so "99.9" gives "99".
     */
    public static String formatCount(final String text) {

        try {
            double number = Double.parseDouble(text);
            String str;
            if (number >= 1E8) {
                str = String.valueOf((number / 1E8));
                str = stripTrailingZero(new BigDecimal(str).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
                return str + "亿";
            } else if (number >= 10000) {
                str = String.valueOf((number / 10000));
                str = stripTrailingZero(new BigDecimal(str).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
                return str + "万";
            } else {
                return String.valueOf((int) number);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only an empty src is replaced, by a random whole number from 1 to 10 as a string.
     */
    public static String randomIfEmpty(String src){
        String v = src;
        if (src.isEmpty()) {
            Random random = new Random();
            int num = random.nextInt(10);
            v = String.format("%d", num + 1);
        }
        return v;
    }

    /**
     * Character.isDigit also accepts non-ASCII digits. The empty string returns true, while signs
     * and decimal points return false.
     */
    static public boolean isNumeric(String str){
        int i = str.length();
        while(--i >= 0){
            if (!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }

    static public String stripTrailingZero(String str)
    {
        String nopoint;
        if (str ==null) {
            return str;
        }
        try {
            if(str.endsWith(".0")){
                nopoint = str.substring(0, str.length()-2);
                return nopoint;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 格式化距离
     */
    public static String formatDistance(final Long distance) {
        String distanceStr = "";
        float distanceReal = 0f;

        if (distance <= 1000 * 1000) {
            distanceReal = distance / 1000f;
            distanceStr = "mm";
        } else if (distance < 1000 * 1000 * 1000) {
            distanceReal = distance / (1000 * 1000f);
            distanceStr = "m";
        } else {
            distanceReal = distance / (1000 * 1000 * 1000f);
            distanceStr = "km";
        }

        // Rounds to two decimals: 2,345,678 passes the second test, scales to 2.345678 and prints
        // as "2.35m".
        distanceReal = Math.round(distanceReal * 100) / 100f;
        distanceStr = distanceReal + distanceStr;

        return distanceStr;
    }
}
