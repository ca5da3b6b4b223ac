/*
 * Durable cookie storage that can list, save, remove and clear cookies.
 */
package cache.persist;

import okhttp3.Cookie;

import java.util.Collection;
import java.util.List;

public interface PersistentStore {
    List<Cookie> getCookies();

    void saveCookies(Collection<Cookie> collection);

    void clear();

    void removeAll(Collection<Cookie> collection);
}
