/*
 * In-memory cookie collection that can add, list, clear and iterate.
 */
package cache.memory;

import okhttp3.Cookie;

import java.util.Collection;
import java.util.List;

public interface MemoryCookieStore extends Iterable<Cookie> {
    void addAll(Collection<Cookie> collection);

    List<Cookie> getCookies();

    void clear();
}
