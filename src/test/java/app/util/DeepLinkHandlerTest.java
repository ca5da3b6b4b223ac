/*
 * Passes links to DeepLinkHandler.handle and reads the next activity the application recorded as
 * started, then checks its class and its extras. When open() returns null, the link started
 * nothing.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.shopping.router.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "@@client" links the handler lists, each to its screen with the value read from the link. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each open() sees only the activity
     * its own link started.
     */
    private static Intent open(String link) {
        DeepLinkHandler.handle(RuntimeEnvironment.getApplication(), link);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // Drops everything up to the last dot, so only the simple class name is compared.
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void linksReachTheirScreens() {
        Intent live = open("@@client/live?live_type=2");
        assertEquals("MainActivity", screen(live));
        // live_type=2 selects tab index 1 and fragmentIndex 2; the tid link at the end has no
        // live_type and gives fragmentIndex 1.
        assertEquals(1, live.getIntExtra("index", 0));
        assertEquals(2, live.getIntExtra("fragmentIndex", 0));
        assertEquals(3, open("@@client/shopping").getIntExtra("index", 0));
        assertEquals("12", open("@@client/?catid=12").getStringExtra("catId"));
        assertEquals("501", open("@@client/goods?goodsid=501").getStringExtra("goodsid"));
        Intent user = open("@@client/userpage?userid=10006");
        assertEquals("PersonalHomePageActivity", screen(user));
        // The user id is read from the link text but is delivered as an int extra.
        assertEquals(10006, user.getIntExtra("userid", 0));
        assertEquals("PayCoinActivity", screen(open("@@client/pay")));
        // A plain http link is passed on whole as the web_url extra.
        assertEquals("http://res.sample.example/page/a.html", open("http://res.sample.example/page/a.html").getStringExtra("web_url"));
        // Each of these starts nothing: an unknown path, an empty userid, and a user id under a
        // different key.
        assertNull(open("@@client/unknown"));
        assertNull(open("@@client/userpage?userid="));
        assertNull(open("@@client/userpage?id=5"));
        assertEquals(1, open("@@client/live?tid=2").getIntExtra("fragmentIndex", 0));
    }

    /** The shop's router opens no personal page for a link without a readable user id. */
    @Test
    public void shopLinkWithoutAUserIdOpensNothing() {
        // The same link as in the previous test, this time through the shop's own UrlRouter.
        UrlRouter.handleUrl(RuntimeEnvironment.getApplication(), "@@client/userpage?id=5");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
