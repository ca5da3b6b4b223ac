package webclient;

import android.webkit.WebViewClient;

/**
 * Base of the app's web view clients; the platform's behaviour unless overridden.
 */
public class WebViewClientBase extends WebViewClient {
}
