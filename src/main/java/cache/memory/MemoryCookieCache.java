/*
 * Keeps cookies in memory as a HashSet of CookieKey wrappers. addAll replaces an equal entry,
 * getCookies returns an unwrapped copy, and the iterator unwraps on the fly. Removal through the
 * iterator deletes from the set; CookieCacheManager relies on this to prune expired cookies.
 */
package cache.memory;

import okhttp3.Cookie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MemoryCookieCache implements MemoryCookieStore {
    /**
     * HashSet gives no ordering, so cookies come back in arbitrary order.
     */
    public Set<CookieKey> cookies = new HashSet();

    /**
     * Static accessor used by the inner iterator to reach the set.
     */
    public static Set cookiesOf(MemoryCookieCache cache) {
        return cache.cookies;
    }

    // Removing first makes the new cookie replace an equal existing one
    @Override
    public void addAll(Collection<Cookie> cookies) {
        // HashSet.add would keep the existing equal element, so without the remove the stale value
        // and expiry would survive.
        for (CookieKey key : CookieKey.wrapAll(cookies)) {
            this.cookies.remove(key);
            this.cookies.add(key);
        }
    }

    @Override
    public List<Cookie> getCookies() {
        // Returns a new list, so changes to it do not affect the stored set.
        List<Cookie> unwrapped = new ArrayList(this.cookies.size());
        for (CookieKey wrapper : this.cookies) {
            unwrapped.add(wrapper.getCookie());
        }
        return unwrapped;
    }

    @Override
    public void clear() {
        this.cookies.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        return new CookieIterator();
    }

    public class CookieIterator implements Iterator<Cookie> {
        public Iterator<CookieKey> iterator;

        public CookieIterator() {
            this.iterator = MemoryCookieCache.cookiesOf(MemoryCookieCache.this).iterator();
        }

        @Override
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override
        public Cookie next() {
            return this.iterator.next().getCookie();
        }

        @Override
        public void remove() {
            // Delegates to the set's iterator, so the current cookie is removed from the cache
            // itself.
            this.iterator.remove();
        }
    }
}
