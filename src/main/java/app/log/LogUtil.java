/*
 * Wraps the Logger library in static helpers so callers log by tag and level without touching
 * adapters. init must run first: it records the app's debuggable flag and, for a debuggable app or
 * the "androidqa" flavor, installs a logcat adapter tagged DLLOG plus a CSV disk adapter tagged
 * BLLOG. Otherwise it clears every adapter, so later calls have nowhere to write. Each log method
 * forwards its tag, format string and arguments to Logger at the matching level.
 */
package app.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * 控制调试日志
 */
public final class LogUtil {
    /**
     * Set only by init, from the debuggable flag; the androidqa flavor does not set it, and it
     * stays false until init runs.
     */
    public static boolean debuggable;

    public static void init(Context context, String flavor) {
        debuggable = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // TextUtils.isEmpty catches null, so a null flavor counts as non-QA instead of throwing.
        boolean isAndroidQA = !TextUtils.isEmpty(flavor) && flavor.equals("androidqa");
        if (debuggable || isAndroidQA) {
            // methodCount(0) and no thread info keep each logcat entry down to the tagged message.
            PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder().showThreadInfo(false).methodCount(0).tag("DLLOG").build();//日志格式配置
            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
            // init calls this only on the debuggable or QA path, after the first addLogAdapter call.
            initAdapter();
        } else {
            // Clearing, rather than just not adding, also removes adapters left by any earlier
            // init call.
            Logger.clearLogAdapters();
        }
    }

    public static boolean isDebuggable(){
        return debuggable;
    }

    public static void logVerbose(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        Logger.t(tag).v(msg, args);
    }

    public static void log(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        Logger.t(tag).d(msg, args);
    }

    public static void logInfo(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        Logger.t(tag).i(msg, args);
    }

    public static void logWarn(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        Logger.t(tag).w(msg, args);
    }

    /**
     * Logs at error level with no throwable, the same output as logError.
     */
    public static void logWtf(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        Logger.t(tag).e(null, msg, args);
    }

    public static void logJson(@NonNull String tag, @Nullable String json) {
        Logger.t(tag).json(json);
    }

    public static void initAdapter() {
        CsvFormatStrategy formatStrategy = CsvFormatStrategy.newBuilder().tag("BLLOG").build();
        Logger.addLogAdapter(new DiskLogAdapter(formatStrategy));
    }

    public static void logError(@NonNull String tag, @NonNull String msg, @Nullable Object... args) {
        Logger.t(tag).e(msg, args);
    }

    /**
     * Uses Logger's global tag and an empty message, so the throwable's details are the whole
     * entry.
     */
    public static void logException(Throwable e) {
        Logger.e(e, "");
    }

    public static void logDefault(@NonNull String msg, @Nullable Object... args) {
        Logger.t("DefaultLog").e(null, msg, args);
    }

    /**
     * Despite the plain name, this goes through logDefault and logs at error level under the
     * DefaultLog tag.
     */
    public static void log(@NonNull String msg, @Nullable Object... args) {
        logDefault(msg, args);
    }

    public static void logExceptionWithTag(@NonNull String tag, Throwable e) {
        Logger.t(tag).e(e, "");
    }

    public static void logXml(@NonNull String tag, @Nullable String xml) {
        Logger.t(tag).xml(xml);
    }
}
