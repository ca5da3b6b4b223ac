/*
 * Wraps an OkHttp Cookie so that a HashSet treats two cookies as the same entry when their
 * identifying fields match. Value and expiry are ignored, so a refreshed cookie replaces the old
 * one. equals and hashCode read the same five fields, which keeps set lookups consistent.
 */
package cache.memory;

import okhttp3.Cookie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

// Identifies a cookie by name, domain, path, secure and host-only flags
public class CookieKey {
    public Cookie cookie;

    public CookieKey(Cookie cookie) {
        this.cookie = cookie;
    }

    public static List<CookieKey> wrapAll(Collection<Cookie> cookies) {
        List<CookieKey> wrappers = new ArrayList(cookies.size());
        for (Cookie cookie : cookies) {
            wrappers.add(new CookieKey(cookie));
        }
        return wrappers;
    }

    @Override
    public boolean equals(Object obj) {
        // A null or foreign object is never equal.
        if (!(obj instanceof CookieKey)) {
            return false;
        }
        CookieKey that = (CookieKey) obj;
        return that.cookie.name().equals(this.cookie.name()) && that.cookie.domain().equals(this.cookie.domain()) && that.cookie.path().equals(this.cookie.path()) && that.cookie.secure() == this.cookie.secure() && that.cookie.hostOnly() == this.cookie.hostOnly();
    }

    @Override
    public int hashCode() {
        // The hash starts from 17 * 31 = 527 and folds in each field with factor 31. A false flag
        // adds 1 and a true flag adds 0.
        int result = ((((((527 + this.cookie.name().hashCode()) * 31) + this.cookie.domain().hashCode()) * 31) + this.cookie.path().hashCode()) * 31) + (!this.cookie.secure() ? 1 : 0);
        return (result * 31) + (!this.cookie.hostOnly() ? 1 : 0);
    }

    public Cookie getCookie() {
        return this.cookie;
    }
}
