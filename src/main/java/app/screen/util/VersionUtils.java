/*
 * Checks the running SDK level and compares dotted version strings numerically.
 */
package app.screen.util;

import android.os.Build;

public class VersionUtils {

    public static boolean isAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    /**
     * Returns 1, 0 or -1. Parts compare as integers, so "1.10" beats "1.9". When the shared parts
     * tie, extra parts count only if non-zero, so "1.0.0" equals "1.0" and "1.0.1" beats "1.0". A
     * non-numeric part throws NumberFormatException.
     */
    public static int compareVersion(String version1, String version2) {
        //如果两个版本号字符串相等，返回0
        if (version1.equals(version2)) {
            return 0;
        }

        //分割版本号
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");

        //获取最小长度值
        int minLen = Math.min(version1Array.length, version2Array.length);

        int index = 0;
        int diff = 0;

        //循环判断每位的大小
        for (; index < minLen && (diff = Integer.parseInt(version1Array[index]) - Integer.parseInt(version2Array[index])) == 0; index++) {

        }

        if (diff == 0) {
            //如果位数不一致，比较多余位数
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }
            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        }
        return (diff > 0) ? 1 : -1;
    }
}
