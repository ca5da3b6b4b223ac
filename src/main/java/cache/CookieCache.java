/*
 * OkHttp cookie jar that can also list, clear and reload its cookies.
 */
package cache;

import okhttp3.Cookie;
import okhttp3.CookieJar;

import java.util.List;

public interface CookieCache extends CookieJar {
    List<Cookie> getCookies();

    void clear();

    void reload();
}
