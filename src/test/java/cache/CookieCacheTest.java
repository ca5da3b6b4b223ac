/*
 * Saves three cookies through one CookieCacheManager, then loads through a second manager that
 * shares only the SharedPreferences, so only cookies that were persisted can come back.
 */
package cache;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import cache.memory.MemoryCookieCache;
import cache.persist.SharedPrefsCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CookieCacheTest {

    private static Cookie cookie(String name, long expiresAt) {
        Cookie.Builder builder = new Cookie.Builder().name(name).value("v").domain("apidev.sample.example");
        // An expiresAt of 0 leaves the expiry unset, which gives a session cookie that okhttp does
        // not mark as persistent.
        return (expiresAt == 0 ? builder : builder.expiresAt(expiresAt)).build();
    }

    @Test
    public void persistentCookiesSurviveANewCacheAndExpiredOnesAreDropped() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("cookie-test", 0);
        HttpUrl url = HttpUrl.get("http://apidev.sample.example/live/user/userinfo");
        long now = System.currentTimeMillis();
        new CookieCacheManager(new MemoryCookieCache(), new SharedPrefsCookieStore(prefs))
                .saveFromResponse(url, List.of(cookie("sid", now + 3_600_000), cookie("session", 0), cookie("old", now - 1000)));

        // Of sid (expires in an hour), session (no expiry) and old (expired a second ago), only
        // sid comes back, because the new memory cache starts empty.
        List<Cookie> sent = new CookieCacheManager(new MemoryCookieCache(), new SharedPrefsCookieStore(prefs)).loadForRequest(url);
        assertEquals(1, sent.size());
        assertEquals("sid", sent.get(0).name());
        // After the load, prefs hold exactly one entry, so nothing is kept for the other two
        // cookies.
        assertEquals(1, prefs.getAll().size());
    }
}
