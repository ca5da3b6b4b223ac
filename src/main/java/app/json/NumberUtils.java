/*
 * Small numeric helpers: a plain-decimal check used by the JSON adapters and a compact count
 * formatter.
 */
package app.json;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {
    public static boolean isNumeric(String str) {
        // Optional minus, digits, optional fraction with at least one digit: "-12.5" passes; "1.",
        // ".5", "+1" and "1e5" fail.
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Up to 9999 prints as-is; up to 99999999 it is divided by 1000 and cut, not rounded, to one
     * decimal plus "k", so 12345 gives "12.3k"; negatives and larger counts give "0".
     */
    public static String formatCount(int count) {
        String show="0";
        if(count<0){
            return show;
        }else if(count<=9999){
            show=count+"";
        }else if(count<=99999999){
            String formatWan=String.valueOf(count*1.0/1000);
            show=formatWan.substring(0,formatWan.indexOf(".")+2)+"k";
        }
        return show;
    }
}
