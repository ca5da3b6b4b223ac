/*
 * Wraps one private SharedPreferences file, app_prefs, behind a static instance set by init. The
 * getters return an empty string or false for a key that was never written.
 */
package app.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store, opened by the Application with init(Context) before anything reads it.
 */
public class PrefsManager {
    public static PrefsManager instance;
    public SharedPreferences prefs;

    public PrefsManager(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Uses the application context so the held instance keeps no activity alive. Before init,
        // getInstance returns null.
        instance = new PrefsManager(context.getApplicationContext());
    }

    public static PrefsManager getInstance() {
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() writes to disk asynchronously, but getString sees the new value at once.
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
