/*
 * Callbacks that WebViewClientAdapter forwards: URL loading decisions, SSL and load errors, and
 * page completion.
 */
package app.webview.client;

import android.webkit.WebView;

public interface WebViewEventListener {

    boolean shouldOverrideUrl(WebView view, String url);

    boolean onSslError(String url);

    void onReceiveError(String url);

    void onPageFinished(String url);

}
