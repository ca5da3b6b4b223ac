package com.sellavo.libwebview;

import static org.junit.Assert.assertEquals;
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
        assertEquals("http://h5.sample.example/event.html", shadowOf(web).getLastLoadedUrl());

        JsCallbackResult bridge = (JsCallbackResult) shadowOf(web).getJavascriptInterface("DALINJS_Client");
        assertEquals("true", bridge.isNetConnected());
        bridge.openUrl("http://h5.sample.example/prize.html");
        WebViewActivity next = Screens.next(WebViewActivity.class);
        assertEquals("http://h5.sample.example/prize.html", next.url);
    }
}
