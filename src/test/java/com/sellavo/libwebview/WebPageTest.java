/*
 * Signs in, opens an event page through RouterNavigator and checks the page's DALINJS_Client
 * bridge. The bridge reports the network as connected, is removed when the page navigates out of
 * the app's domain and is restored for a page of the app's own. Its openUrl then opens a further
 * WebViewActivity.
 */
package com.sellavo.libwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import app.main.Screens;
import app.router.RouterNavigator;

import com.sellavo.libmain.webview.WebViewActivity;
import com.sellavo.libwebview.jsinterface.JsCallbackResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void pageLoadsAndItsBridgeOpensAnotherPage() {
        Screens.signIn();
        RouterNavigator.openWebView("http://h5.sample.example/event.html");
        WebViewActivity page = Screens.next(WebViewActivity.class);
        NativeWebView web = page.findViewById(R.id.web_view_wrapper_nativeWebView);
        // The Robolectric shadow of the web view records the last loaded URL and the JavaScript
        // interfaces added to it.
        assertEquals("http://h5.sample.example/event.html", shadowOf(web).getLastLoadedUrl());

        JsCallbackResult bridge = (JsCallbackResult) shadowOf(web).getJavascriptInterface("DALINJS_Client");
        // The bridge answers with strings, so connectivity reads as "true".
        assertEquals("true", bridge.isNetConnected());
        // A link out of the app's domain takes the native bridge away; a page of the app's own gets it back.
        page.webView.shouldOverrideUrl(web, "http://pages.other.example/offer.html");
        assertNull(shadowOf(web).getJavascriptInterface("DALINJS_Client"));
        page.webView.shouldOverrideUrl(web, "http://h5.sample.example/prize.html");
        assertNotNull(shadowOf(web).getJavascriptInterface("DALINJS_Client"));
        bridge.openUrl("http://h5.sample.example/prize.html");
        WebViewActivity next = Screens.next(WebViewActivity.class);
        // The new page's url field holds the address given to openUrl.
        assertEquals("http://h5.sample.example/prize.html", next.url);
    }
}
