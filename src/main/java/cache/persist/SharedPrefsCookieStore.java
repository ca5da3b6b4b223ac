/*
 * Persists cookies in a private SharedPreferences file, with one string entry per cookie. The key
 * is built from the cookie's scheme, domain, path and name, and the value is CookieSerializer's
 * hex encoding. Saving a cookie with the same key overwrites the earlier entry. Reading skips
 * entries that fail to decode. Every write uses commit, so it completes before the method returns.
 */
package cache.persist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import okhttp3.Cookie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@SuppressLint({"CommitPrefEdits"})
public class SharedPrefsCookieStore implements PersistentStore {
    public final SharedPreferences prefs;

    public SharedPrefsCookieStore(Context context) {
        // All instances built from a Context share the one "CookiePersistence" preferences file.
        this(context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE));
    }

    public SharedPrefsCookieStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList(this.prefs.getAll().size());
        for (Map.Entry<String, ?> entry : this.prefs.getAll().entrySet()) {
            // Every stored value is assumed to be a String. Entries that decode to null are left
            // out rather than failing the whole load.
            Cookie cookie = new CookieSerializer().decode((String) entry.getValue());
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveCookies(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = this.prefs.edit();
        for (Cookie cookie : cookies) {
            editor.putString(cookieKey(cookie), new CookieSerializer().encode(cookie));
        }
        // commit writes synchronously, so a following getCookies sees the saved cookies.
        editor.commit();
    }

    // Key format: scheme://domain + path|name
    public static String cookieKey(Cookie cookie) {
        // httpOnly and hostOnly are not part of the key, so two cookies that differ only in those
        // flags overwrite each other in storage.
        StringBuilder sb = new StringBuilder();
        String str = "://";
        sb.append(cookie.secure() ? "https" : "http");
        sb.append(str);
        sb.append(cookie.domain());
        sb.append(cookie.path());
        sb.append("|");
        sb.append(cookie.name());
        return sb.toString();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = this.prefs.edit();
        for (Cookie cookie : cookies) {
            // Keys are rebuilt from the cookies, so the cookies passed in only need matching
            // scheme, domain, path and name; absent keys are ignored.
            editor.remove(cookieKey(cookie));
        }
        editor.commit();
    }

    @Override
    public void clear() {
        // Clears every entry in this preferences file, including any that did not come from this
        // class.
        this.prefs.edit().clear().commit();
    }
}
