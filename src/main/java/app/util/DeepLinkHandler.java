/*
 * Routes a link string to an app screen. handle first checks for the literal "@@client". If it is
 * present, findMatches splits the link into the path segment after "@@client/" and each query part
 * after "?" or "&"; the first segment picks a RouterNavigator target and the second supplies its
 * argument. Otherwise a link containing "http" anywhere is opened in a web view, and any other
 * link is ignored.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.router.RouterNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 深度链接处理类
 */
public class DeepLinkHandler {

    /**
     * 点击跳转的全路径
     *
     * @param deepLink 跳转的路径
     */
    public static void handle(Context mContext, String deepLink) {
        if (TextUtils.isEmpty(deepLink)) return;

        if (containsMatch(deepLink, "\\@\\@client")) {
            //  @@client/
            List<String> list = findMatches(deepLink, "(?<=@@client/|[?&])[^?&]*");
            if (list.size() <= 0) return;
            String first = list.get(0);
            if (first.equals("")) {
                if (list.size() <= 1) return;
                String item = list.get(1);
                // Drops the first six characters of the second part, so "abcdef12" gives "12".
                String extContent = item.substring(6);
                // 跳商品类别
                RouterNavigator.openCommodityClassify(extContent);
            } else if (first.equals("goods")) {
                if (list.size() <= 1) return;
                String item = list.get(1);
                // Drops the first eight characters, so "abcdefg=7" gives "7".
                String extContent = item.substring(8);
                // 跳商品详情
                RouterNavigator.openCommodityDetails(extContent );
            } else if (first.equals("userpage")) {
                if (list.size() <= 1) return;
                String item = list.get(1);
                int ucid;
                // If the part is too short for substring(7) or its tail is not numeric, handling
                // ends without navigating.
                try {
                    String extContent = item.substring(7);
                    ucid = Integer.parseInt(extContent );
                } catch (NumberFormatException | StringIndexOutOfBoundsException e){
                    // 无有效用户id时不跳转
                    return;
                }
                // 跳个人信息页面
                RouterNavigator.openPersonalHomePage(ucid);
            } else if (first.equals("pay")) {
                // 充值界面
                RouterNavigator.openPayCoin();
            } else if (first.equals("shopping")) {
                // 商城
                RouterNavigator.openMainTab(3);
            } else if (first.equals("live")) {
                // With no second part this opens main tab 1. Otherwise the text after the first
                // ten characters is parsed as an id, and the id stays 1 if that fails for any
                // reason.
                if (list.size() <= 1) {
                    RouterNavigator.openMainTab(1);
                } else {
                    String item = list.get(1);
                    int tid = 1;
                    try {
                        String extContent = item.substring(10);
                        tid = Integer.parseInt(extContent);
                    } catch (Exception e){
                        // 解析失败时使用默认值
                    }
                    RouterNavigator.openMainFragment(1, tid);
                }
            }
        } else if (containsMatch(deepLink, "http")) {
            // 跳H5界面
            RouterNavigator.openWebView(deepLink);
        }
    }

    /**
     * 是否包含 regex 正则的内容
     */
    public static boolean containsMatch(String input, String regex) {
        // Returns true as soon as any substring matches, so the pattern need not cover the whole
        // input.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        // 返回 true 表示有匹配到的结果，返回 false 表示没有
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据 正则 来获取内容
     */
    public static List<String> findMatches(String input, String regex) {
        // Collects every non-overlapping match in order; the list is empty, never null, when
        // nothing matches.
        List<String> matches = new ArrayList<>();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            String matchText = matcher.group();
            matches.add(matchText);
        }
        return matches;
    }

}
