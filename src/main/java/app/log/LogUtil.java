package app.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.m.a.b_2;
import c.m.a.c_2;
import c.m.a.i_2;
import c.m.a.k_2;

import com.orhanobut.logger.AndroidLogAdapter;

/**
 * 控制调试日志
 */
public final class LogUtil {
    /**
     * False until init runs; public, so any code may overwrite it afterwards.
     */
    public static boolean debuggable;

    public static void init(Context context, String flavor) {
        // Reads FLAG_DEBUGGABLE from the installed app, not a build constant; a null
        // ApplicationInfo counts as not debuggable.
        debuggable = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Exact, case-sensitive match; a null or empty flavor is never QA.
        boolean isAndroidQA = !TextUtils.isEmpty(flavor) && flavor.equals("androidqa");
        if (debuggable || isAndroidQA) {
            k_2 formatStrategy = k_2.a().a(false).a(0).a("DLLOG").a();//日志格式配置
            i_2.a(new AndroidLogAdapter(formatStrategy));
            // init calls this only on the debuggable or QA path, after the first i_2.a call.
            initAdapter();
        } else {
            // Release, non-QA path: no adapter is passed and initAdapter is not called.
            i_2.a();
        }
    }

    public static boolean isDebuggable(){
        return debuggable;
    }

    public static void logVerbose(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        i_2.b(tag).f(msg, args);
    }

    public static void logDebug(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        i_2.b(tag).b(msg, args);
    }

    public static void logInfo(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        i_2.b(tag).d(msg, args);
    }

    public static void logWarn(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        i_2.b(tag).e(msg, args);
    }

    public static void logWtf(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        // Passes null as the first argument, unlike logError, which passes only msg and args.
        i_2.b(tag).a(null, msg, args);
    }

    public static void logJson(@NonNull String tag, @Nullable String json) {
        i_2.b(tag).b(json);
    }

    public static void initAdapter() {
        b_2 formatStrategy = b_2.a().a("BLLOG").a();
        i_2.a(new c_2(formatStrategy));
    }

    public static void logError(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        i_2.b(tag).a(msg, args);
    }

    public static void logException(Throwable e) {
        // The message is always empty; only the throwable is passed.
        i_2.a(e, "");
    }

    public static void logDefault(@NonNull String msg, @Nullable Object... args) {
        i_2.b("DefaultLog").a(null, msg, args);
    }

    public static void logExceptionWithTag(@NonNull String tag, Throwable e) {
        i_2.b(tag).a(e, "");
    }

    public static void logXml(@NonNull String tag, @Nullable String xml) {
        i_2.b(tag).c(xml);
    }
}
