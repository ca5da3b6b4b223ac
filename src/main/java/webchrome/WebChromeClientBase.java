package webchrome;

import android.webkit.WebChromeClient;

/**
 * Base of the app's chrome clients; the platform's behaviour unless overridden.
 */
public class WebChromeClientBase extends WebChromeClient {
}
