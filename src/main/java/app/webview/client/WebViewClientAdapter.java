/*
 * Adapts WebView client callbacks to an optional WebViewEventListener. Page completion first
 * flushes cookies, then passes the URL on. SSL errors report the URL and cancel the load. Selected
 * connection-level load errors report the failing URL. URL loading decisions go to the listener,
 * and with no listener the WebView loads every URL itself. Each callback checks the listener for
 * null, so the adapter also works without one.
 */
package app.webview.client;

import android.net.http.SslError;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import webclient.WebViewClientBase;

public class WebViewClientAdapter extends WebViewClientBase {

    public WebViewEventListener listener;

    public WebViewClientAdapter(WebViewEventListener listener) {
       this.listener=listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Flushes cookies set during this load to storage before the listener sees the finished
        // URL.
        CookieSyncManager.getInstance().sync();
        if (listener!=null){
            listener.onPageFinished(url);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The listener's boolean result is ignored, and it is called only when sslError is
        // non-null because the URL comes from it; super is not called.
        if (listener!=null&&sslError!=null){
            listener.onSslError(sslError.getUrl());
        }
        // reject the connection on SSL errors
        if (sslErrorHandler != null) {
            try {
                sslErrorHandler.cancel();
            } catch (Exception e) {
            }
        }
    }

    /**
     * s is the description and s1 the failing URL; only s1 reaches the listener, while super runs
     * for every code.
     */
    @Override
    public void onReceivedError(WebView webView, int errCode, String s, String s1) {
        // only connection-level failures are reported to the listener
        if (errCode == WebViewClient.ERROR_CONNECT || errCode == WebViewClient.ERROR_HOST_LOOKUP
                || errCode == WebViewClient.ERROR_UNKNOWN || errCode == WebViewClient.ERROR_TIMEOUT
                || errCode == WebViewClient.ERROR_IO || errCode == WebViewClient.ERROR_PROXY_AUTHENTICATION
                || errCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME || errCode == WebViewClient.ERROR_BAD_URL) {
            if (listener!=null){
                listener.onReceiveError(s1);
            }
        }
        super.onReceivedError(webView, errCode, s, s1);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String s, String s1) {
    }

    /**
     * With a listener, its result decides: true keeps the WebView from loading url, and false lets
     * it load.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (listener!=null){
           return listener.shouldOverrideUrl(view, url);
        }else {
            return false;
        }
    }

}
