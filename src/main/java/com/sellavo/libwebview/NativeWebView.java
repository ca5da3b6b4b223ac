package com.sellavo.libwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view inside WebViewWrapper, the only kind JsInjector.injectInterfacesSafe serves.
 */
public class NativeWebView extends WebView {
    public NativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
