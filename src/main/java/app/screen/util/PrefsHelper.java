/*
 * Wraps the app's default SharedPreferences for typed reads and writes. getPrefs stores the
 * instance in the static prefs on first use, and every other method goes through it. Each write
 * builds an edit and calls commit, which writes synchronously and returns whether it succeeded, so
 * these calls block the calling thread until the file is written. Reads return the given default
 * when a key is absent.
 */
package app.screen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import java.util.List;
import java.util.Map;

/* 设置和得到应用 SharedPreferences 信息 */
public class PrefsHelper {
    /**
     * Set by the first getPrefs call and never reset, so contexts passed after that are not used
     * to look it up again.
     */
    public static SharedPreferences prefs;
    /** 调试tag */
    public static final String TAG = "q0";

    /** 清空SharedPreferences信息 */
    public static boolean clearPrefs(Context context) {
        // Removes every key in the default preferences, just as clearAll does.
        SharedPreferences settings = getPrefs(context);
        Editor editor = settings.edit();
        editor.clear();
        return editor.commit();
    }

    /**
     * 获得SharedPreferences
     *
     * @return SharedPreferences
     */
    public static SharedPreferences getPrefs(Context ctx) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        }
        return prefs;
    }

    /**
     * 从SharedPreferences中移除key
     *
     * @return 是否移除成功
     */
    public static boolean removeKey(Context ctx, String key) {
        SharedPreferences settings = getPrefs(ctx);
        Editor editor = settings.edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * 得到String信息
     *
     * @param defaultValue
     *            没找到的情况下，默认设置
     */
    public static String getString(Context context, String key,
                                   String defaultValue) {
        try {
            SharedPreferences settings = getPrefs(context);
            // The catch covers a key that holds a value of another type, which makes getString
            // throw ClassCastException; the default is then returned.
            return settings.getString(key, defaultValue);
        } catch (Exception e) {
            e.getMessage();
            return defaultValue;
        }
    }

    /**
     * 存储String信息
     */
    public static boolean putString(Context context, String key, String value) {
        SharedPreferences settings = getPrefs(context);
        Editor editor = settings.edit();
        try {
            editor.putString(key, value);
        } catch (Exception ex) {
            editor.putString(key, value);
            ex.getMessage();
        }
        return editor.commit();
    }

    /**
     * 全部清理下
     */
    public static boolean clearAll(Context context) {
        SharedPreferences settings = getPrefs(context);
        Editor editor = settings.edit();
        editor.clear();
        return editor.commit();
    }

    /**
     * 得到Int信息
     *
     * @param defaultValue
     *            没找到的情况下，默认设置
     */
    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences settings = getPrefs(context);
        // Unlike getString, this getter and the other typed getters do not catch, so a key holding
        // another type throws ClassCastException to the caller.
        return settings.getInt(key, defaultValue);
    }

    /**
     * 得到Float信息
     *
     * @param defaultValue
     *            没找到的情况下，默认设置
     */
    public static float getFloat(Context context, String key,
                                 float defaultValue) {
        SharedPreferences settings = getPrefs(context);
        return settings.getFloat(key, defaultValue);
    }

    /**
     * 得到Long信息
     *
     * @param defaultValue
     *            没找到的情况下，默认设置
     */
    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences settings = getPrefs(context);
        return settings.getLong(key, defaultValue);
    }

    /**
     * 存储boolean信息
     */
    public static boolean putBoolean(Context context, String key, Boolean value) {
        SharedPreferences settings = getPrefs(context);
        Editor editor = settings.edit();
        // value is auto-unboxed, so a null Boolean throws NullPointerException here.
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * 存储Int信息
     */
    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences settings = getPrefs(context);
        Editor editor = settings.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * 得到 boolean 的信息
     */
    public static boolean getBoolean(Context context, String key,
                                     boolean defaultValue) {
        SharedPreferences settings = getPrefs(context);
        return settings.getBoolean(key, defaultValue);
    }

    /**
     * 存储数组
     */
    public static boolean putList(Context context, String key, List<?> list) {
        int len = list.size();
        // An empty list writes nothing and returns false.
        if (len < 1) {
            return false;
        }
        SharedPreferences settings = getPrefs(context);
        Editor editor = settings.edit();

        // The first element picks the type for the whole list, and a later element of another type
        // throws ClassCastException before commit, so nothing is stored. Element i goes under key
        // + i: key "ids" with [5, 7] writes "ids0" and "ids1". No count is saved, so a reader must
        // probe keys until contains returns false.
        if (list.get(0) instanceof String) {
            for (int i = 0; i < len; i++) {
                editor.putString(key + i, (String) list.get(i));
            }
        } else if (list.get(0) instanceof Long) {
            for (int i = 0; i < len; i++) {
                editor.putLong(key + i, (Long) list.get(i));
            }
        } else if (list.get(0) instanceof Float) {
            for (int i = 0; i < len; i++) {
                editor.putFloat(key + i, (Float) list.get(i));
            }
        } else if (list.get(0) instanceof Integer) {
            // Integers are stored as long, so read them back with getLong, not getInt.
            for (int i = 0; i < len; i++) {
                editor.putLong(key + i, (Integer) list.get(i));
            }
        } else if (list.get(0) instanceof Boolean) {
            for (int i = 0; i < len; i++) {
                editor.putBoolean(key + i, (Boolean) list.get(i));
            }
        }
        // Lists of any other element type, such as Double, fall through every branch and commit an
        // empty edit.
        return editor.commit();
    }

    /**
     * 存储Float信息
     */
    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences settings = getPrefs(context);
        Editor editor = settings.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    /**
     * 存储long信息
     */
    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences settings = getPrefs(context);
        Editor editor = settings.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static Map<String, ?> getAll(Context context, String key) {
        SharedPreferences settings = getPrefs(context);
        // Returns the whole map of stored entries.
        return settings.getAll();
    }

    /**
     * 判断key是否存在
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences settings = getPrefs(context);
        // Checks presence regardless of the stored type; for entries written by putList, pass the
        // key with its index appended.
        return settings.contains(key);
    }

}
