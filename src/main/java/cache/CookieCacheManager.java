/*
 * Implements OkHttp's cookie jar with an in-memory set backed by a persistent store. The
 * constructor and reload fill memory from storage. Responses add every cookie to memory but store
 * only persistent ones. Requests read from memory and drop expired cookies from both layers. Every
 * public method is synchronized on the manager, so memory and storage change together.
 */
package cache;

import cache.memory.MemoryCookieStore;
import cache.persist.PersistentStore;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CookieCacheManager implements CookieCache {
    public MemoryCookieStore memory;
    public PersistentStore persistent;

    public CookieCacheManager(MemoryCookieStore memory, PersistentStore persistent) {
        this.memory = memory;
        this.persistent = persistent;
        // Loading at construction makes cookies saved in earlier runs available to the first
        // request.
        memory.addAll(persistent.getCookies());
    }

    @Override
    public synchronized void reload() {
        // Clearing first means cookies no longer in storage, such as session-only ones, are
        // dropped from memory.
        memory.clear();
        memory.addAll(persistent.getCookies());
    }

    // Only cookies with an expiry date are written to persistent storage
    public static List<Cookie> keepPersistent(List<Cookie> cookies) {
        List<Cookie> persistentCookies = new ArrayList();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistentCookies.add(cookie);
            }
        }
        return persistentCookies;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        memory.addAll(cookies);
        persistent.saveCookies(keepPersistent(cookies));
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList();
        List<Cookie> validCookies = new ArrayList();
        Iterator<Cookie> memoryIterator = memory.iterator();
        while (memoryIterator.hasNext()) {
            Cookie currentCookie = memoryIterator.next();
            if (isExpired(currentCookie)) {
                expired.add(currentCookie);
                // Removing through the iterator deletes from the backing set during traversal
                // without a ConcurrentModificationException.
                memoryIterator.remove();
            } else if (currentCookie.matches(url)) {
                validCookies.add(currentCookie);
            }
        }
        // Expired cookies are deleted from storage as well, so they do not return on the next
        // reload.
        persistent.removeAll(expired);
        return validCookies;
    }

    public static boolean isExpired(Cookie cookie) {
        // The test is strict, so a cookie whose expiry equals the current millisecond is still
        // sent.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    @Override
    public synchronized void clear() {
        memory.clear();
        persistent.clear();
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        return memory.getCookies();
    }
}
