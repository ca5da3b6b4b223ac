/*
 * Turns a link string into in-app navigation through RouterNavigator. Links containing "@@client"
 * are split into a route name and query parameters, and the route picks the target screen. Other
 * links containing "http" open in a web view. Empty links and anything else are ignored.
 */
package app.shopping.router;

import android.content.Context;
import android.text.TextUtils;

import app.router.RouterNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlRouter {

    /**
     * 跳转路由
     */
    public static void handleUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (matchesPattern(url, "\\@\\@client")) {
            // The lookbehind captures the text after "@@client/" up to the first '?' or '&', then
            // each parameter that follows a '?' or '&'. For example, "x@@client/goods?abcdefg=42"
            // gives ["goods", "abcdefg=42"], and substring(8) below yields "42". Likewise
            // "x@@client/?abcde=7" gives ["", "abcde=7"], an empty route, and substring(6) yields
            // "7".
            List<String> matched = extractMatches(url, "(?<=@@client/|[?&])[^?&]*");

            if (matched.size() <= 0) {
                return;
            }

            if (matched.get(0).equals("")) {
                if (matched.size() <= 1) {
                    return;
                }
                String value = matched.get(1);
                //跳转分类
                RouterNavigator.openCommodityClassify(value.substring(6));
            } else if (matched.get(0).equals("goods")) {
                if (matched.size() <= 1) {
                    return;
                }
                String value = matched.get(1);
                //跳转商品详情
                RouterNavigator.openCommodityDetails(value.substring(8));
            } else if (matched.get(0).equals("userpage")) {
                if (matched.size() <= 1) {
                    return;
                }
                String value = matched.get(1);
                // If the value is shorter than seven characters or is not an integer, the method
                // ends without navigating.
                int userId;
                try {
                    userId = Integer.parseInt(value.substring(7));
                } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                    // 无有效用户id时不跳转
                    return;
                }
                //跳转个人主页
                RouterNavigator.openPersonalHomePage(userId);
            } else if (matched.get(0).equals("pay")) {
                //跳转充值
                RouterNavigator.openPayCoin();
            } else if (matched.get(0).equals("shopping")) {
                //跳转商城home
                RouterNavigator.openMainTab(3);
            }
        } else if (matchesPattern(url, "http")) {
            // Reached only when no "@@client" marker is present. Because find matches the text
            // anywhere, both http and https links end up here.
            RouterNavigator.openWebView(url);
        }
    }

    /**
     * 正则匹配目标
     */
    public static boolean matchesPattern(String input, String pattern) {
        // Returns true when the pattern occurs anywhere in the input, not only when it matches the
        // whole string. The pattern is compiled again on every call.
        Pattern pattern1 = Pattern.compile(pattern);
        if (pattern1.matcher(input).find()) {
            return true;
        }
        return false;
    }

    /**
     * 取出匹配的字符串
     */
    public static List<String> extractMatches(String input, String pattern) {
        // Collects every non-overlapping match in order; the list is empty when nothing matches.
        List<String> matches = new ArrayList<>();
        Pattern pattern1 = Pattern.compile(pattern);
        Matcher matcher = pattern1.matcher(input);

        while (matcher.find()) {
            String match = matcher.group();
            matches.add(match);
        }

        return matches;
    }

}
