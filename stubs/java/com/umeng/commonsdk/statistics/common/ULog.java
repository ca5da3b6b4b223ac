/* Replacement for Umeng's ULog (com.umeng.commonsdk.statistics.common): formats the message and logs it through android.util.Log. */
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

public class ULog {
    public static void i(String tag, String format, Object... args) {
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }
}
