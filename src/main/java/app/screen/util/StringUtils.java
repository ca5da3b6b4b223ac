/*
 * Static string helpers: blank checks, null-aware comparisons, e-mail and mobile-number regex
 * checks, emoji stripping, URL query building, clipboard access, and conversion of cent amounts to
 * decimal strings. All regex checks go through matchesRegex3, which returns false for blank input
 * before matching. buildQueryString relies on buildQueryPair to URL-encode each value. The class
 * holds no state.
 */
package app.screen.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

    public static boolean isBlank(CharSequence str) {
        if (str == null || "".equals(str))
            return true;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != ' ' && str.charAt(i) != '\r' && str.charAt(i) != '\n' && str.charAt(i) != '\t')
                return false;
        }
        return true;
    }

    public static boolean isAllBlank(CharSequence... values) {
        // A null array or zero arguments counts as all blank.
        if (values != null) {
            for (CharSequence cs : values) {
                if (isBlank(cs) == false)
                    return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        if (a == b)
            return true;
        if (a == null || b == null)
            return false;
        return a.equalsIgnoreCase(b);
    }

    public static final String EMAIL_REGEX = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";

    public static boolean isEmail(CharSequence str) {
        return matchesRegex(EMAIL_REGEX, str);
    }

    /**
     * With matches() the pattern must cover the whole input, so it accepts exactly eleven digits
     * starting with 1, e.g. "13812345678".
     */
    public static final String PHONE_REGEX = "1\\d{10}$";

    public static boolean isPhoneNumber(CharSequence str) {
        return matchesRegex2(PHONE_REGEX, str);
    }

    public static String maskPhoneNumber(String mobile) {
        // Masks the middle four digits of each 3+4+4 run, so "13812345678" becomes "138****5678".
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static boolean matchesRegex2(String regex, CharSequence str) {
        return matchesRegex3(regex, str);
    }

    public static boolean matchesRegex(String regex, CharSequence str) {
        return matchesRegex3(regex, str);
    }

    public static boolean matchesRegex3(String regex, CharSequence str) {
        if (isBlank(str) || isBlank(str))
            return false;
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static boolean isEqual(CharSequence cs1, CharSequence cs2) {
        if (cs1 == cs2)
            return true;

        if (cs1 == null || cs2 == null)
            return false;

        int length = cs1.length();
        if (length != cs2.length())
            return false;

        // Two Strings of equal length use String.equals; other CharSequence types are compared
        // char by char.
        if ((cs1 instanceof String) && (cs2 instanceof String))
            return cs1.equals(cs2);

        for (int i = 0; i < length; i++) {
            if (cs1.charAt(i) != cs2.charAt(i))
                return false;
        }

        return true;
    }

    public static String removeEmoji(String emoji) {
        if (isBlank(emoji))
            return "";
        StringBuffer sb = new StringBuffer();
        // The loop steps by code point, so a surrogate pair is read as one value. Every code point
        // at or above 0x10000 counts as emoji, so only single-char code points reach the append,
        // and the char cast keeps them whole.
        for (int i = 0; i < emoji.length(); ) {
            int codePoint = emoji.codePointAt(i);
            if (!isEmojiCodePoint(codePoint)) {
                sb.append((char) codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return sb.toString();
    }

    public static boolean isEmojiCodePoint(int codePoint) {
        return (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号与符号字体
                || codePoint == 0x303D
                || codePoint == 0x2049
                || codePoint == 0x203C
                || (codePoint >= 0x3200 && codePoint <= 0x32FF) // 带圈字母和月份
                || (codePoint >= 0x2100 && codePoint <= 0x214F) // 字母式符号 32
                || (codePoint >= 0x2300 && codePoint <= 0x23FF) // 各种技术符号 32
                || (codePoint >= 0x2900 && codePoint <= 0x297F) // 补充箭头
                || (codePoint >= 0x10000); // emoji

    }

    public static String randomUuid() {
        // Gives 32 hex characters: the 36-character UUID text with its four hyphens removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static int indexOfThirdSlash(String path) {
        Matcher slashMatcher = Pattern.compile("/").matcher(path);
        int mIdx = 0;
        while (slashMatcher.find()) {
            mIdx++;
            // 当"/"符号第三次出现的位置
            if (mIdx == 3) {
                break;
            }
        }
        return slashMatcher.start();
    }

    public static boolean isDigits(String str) {
        // The "*" quantifier also matches an empty string, so "" counts as all digits.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public static String urlEncode(String s) {
        try {
            // Blank input and the UnsupportedEncodingException path both return "".
            if (!isBlank(s)) {
                return URLEncoder.encode(s, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
        }
        return "";
    }

    public static void copyToClipboard(CharSequence text, Context ctx) {
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);

        // The clip gets a null label and carries only the text.
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);
    }

    public static CharSequence getClipboardText(Context ctx) {
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item only. getText returns null when that item holds a URI or an intent
        // instead of text.
        if (clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            final ClipData.Item item = clip.getItemAt(0);
            return item.getText();
        } else {
            return null;
        }
    }
    
	public static String buildQueryString(Map<String, String> params) {

		// Pairs follow the map's iteration order, and each pair except the last is followed by
		// '&'; e.g. {a=1, b=x y} gives "a=1&b=x+y". The map needs at least one entry, since the
		// last key is read at index size − 1.
		List<String> keys = new ArrayList<String>(params.keySet());
		StringBuilder queryString = new StringBuilder();
		for (int i = 0; i < keys.size() - 1; i++) {
			String key = keys.get(i);
			String value = params.get(key);
			queryString.append(buildQueryPair(key, value, true)).append("&");
		}

		// 最后一组参数不添加&
		String lastKey = keys.get(keys.size() - 1);
		queryString.append(buildQueryPair(lastKey, params.get(lastKey), true));

		return queryString.toString();
	}

	public static String buildQueryPair(String key, String value, boolean quote) {
		StringBuilder pair = new StringBuilder();
		pair.append(key).append("=");
		if (quote) {
			try {
				// URLEncoder encodes the value as UTF-8 form data, turning spaces into '+'. The
				// key is appended unencoded.
				pair.append(URLEncoder.encode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				pair.append(value);
			}
		} else {
			pair.append(value);
		}
		return pair.toString();
	}

	public static final String MONEY_REGEX = "\\-?[0-9]+";

	/**
	 * 将以分为单位的金额转换为普通格式如:0.01
	 * @return
	 * @throws Exception
	 */
	public static String formatMoney(Long money) throws Exception{
		if(!money.toString().matches(MONEY_REGEX)){
			throw new Exception("金额格式有误");
		}
		// The sign is stripped here and re-added at the end, so the digit rules below work on the
		// absolute number of cents.
		String al=money.toString();
		boolean isNegative=false;
		if(al.charAt(0)=='-'){
			isNegative=true;
			al=al.substring(1);
		}
		StringBuffer result = new StringBuffer();
		// One or two digits are cents only: 5 gives "0.05", 45 gives "0.45", and 0 gives "0".
		if(al.length()==1){
			if(al.equals("0")){
				return "0";
			}
			else{
				result.append("0.0").append(al);
			}
		}
		else if(al.length()==2){
			result.append("0.").append(al);
		}else{
			// subStr holds the whole units. The loop appends its digits last to first, and the
			// reverse() calls below restore their order before any decimals are appended.
			String subStr=al.substring(0, al.length()-2);
			for(int i=1;i<=subStr.length();i++){
				result.append(subStr.substring(subStr.length()-i, subStr.length()-i+1));
			}
			// Trailing zeros of the fraction are dropped: 12345 gives "123.45", 12340 gives
			// "123.4", and 12300 gives "123".
			if(!al.substring(al.length()-2).equals("00")){
				if(al.substring(al.length()-1).equals("0")){
					result.reverse().append(".").append(al.substring(al.length()-2, al.length()-1));
				}else{
					result.reverse().append(".").append(al.substring(al.length()-2));
				}
			}
			else{
				result.reverse();
			}
		}
		if(isNegative==true){
			return "-"+result.toString();
		}
		else{
			return result.toString();
		}
	}
}
