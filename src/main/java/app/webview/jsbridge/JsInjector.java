/*
 * Exposes bridge objects to page JavaScript. Each JsInterfaceType constant supplies a global name
 * (its scheme) and a way to obtain a JsCallbackResult. The injectors walk every constant, create
 * its object and add it to the WebView under that name when canInject allows. removeInterfaces and
 * isJsInterfaceName use the same names, so the enum is the single list of exposed globals. The
 * enum currently holds one constant.
 */
package app.webview.jsbridge;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sellavo.libwebview.NativeWebView;
import com.sellavo.libwebview.jsinterface.JsCallbackResult;

import java.lang.reflect.Constructor;

public class JsInjector {

    /**
     * Returns false only for a null view, and true otherwise even if nothing was added. Each
     * bridge gets the view's context and the listener before addJavascriptInterface, and page
     * script sees it only after the next page load.
     */
    public static boolean injectInterfaces(WebView webview, JsCallbackListener listener) {
        if (webview == null) {
            return false;
        }
        for (JsInterfaceType jsInterfaceType : JsInterfaceType.values()) {
            JsCallbackResult jsCallbackResult = jsInterfaceType.createCallbackResult();
            if (jsCallbackResult != null && jsCallbackResult.canInject()) {
                jsCallbackResult.setListener(webview.getContext(), listener);
                webview.addJavascriptInterface(jsCallbackResult,JsInterfaceType.getScheme(jsInterfaceType));
            }
        }

        return true;
    }

    /**
     * Removes by the same scheme names injection uses, whether or not each one was added.
     */
    public static void removeInterfaces(WebView webview) {
        for (JsInterfaceType jsInterfaceType : JsInterfaceType.values()) {
            webview.removeJavascriptInterface(JsInterfaceType.getScheme(jsInterfaceType));
        }
    }

    /**
     * Unlike injectInterfaces, this attaches no listener. Any exception, including the failed
     * cast, is swallowed, so every non-null view gets true.
     */
    public static boolean injectInterfacesSafe(Context context, WebView webView) {
        if (webView == null) {
            return false;
        }
        try {
            // only a NativeWebView gets the interfaces; any other view fails the cast
            NativeWebView nativeWebView = (NativeWebView) webView;
            for (JsInterfaceType jsInterfaceType : JsInterfaceType.values()) {
                JsCallbackResult jsCallbackResult = jsInterfaceType.createCallbackResult();
                if (jsCallbackResult != null && jsCallbackResult.canInject()) {
                    webView.addJavascriptInterface(jsCallbackResult,JsInterfaceType.getScheme(jsInterfaceType));
                }
            }
        } catch (Exception e) {
        }

        return true;
    }

    /**
     * Case-insensitive: "dalinjs_client" matches "DALINJS_Client", while null or empty returns
     * false.
     */
    public static boolean isJsInterfaceName(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        for (JsInterfaceType jsInterfaceType : JsInterfaceType.values()) {
            if (type.equalsIgnoreCase(JsInterfaceType.getScheme(jsInterfaceType))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each constant names a JavaScript global and how to get its bridge: a shared instance if one
     * is given, otherwise a new implClass built through its public no-arg constructor.
     */
    public enum JsInterfaceType {
        /**
         * instance is null here, so every createCallbackResult call builds a fresh
         * JsCallbackResult.
         */
        JS_COMMODITY_RESULT("DALINJS_Client", null, JsCallbackResult.class);

        public String scheme;
        public JsCallbackResult instance;
        public Class<? extends JsCallbackResult> implClass;

        JsInterfaceType(String scheme, JsCallbackResult instance, Class<? extends JsCallbackResult> implClass) {
            this.scheme = scheme;
            this.instance = instance;
            this.implClass = implClass;
        }

        public static String getScheme(JsInterfaceType jsInterfaceType) {
            return jsInterfaceType.scheme;
        }

        /**
         * Returns null when reflection fails, for example with no public no-arg constructor or a
         * constructor that throws; both injectors skip null results. The new object is not stored
         * back into instance.
         */
        public JsCallbackResult createCallbackResult() {
            if (instance != null) {
                return instance;
            }
            if (implClass != null) {
                Constructor<? extends JsCallbackResult> constructor;
                try {
                    constructor = implClass.getConstructor();
                    if (constructor != null) {
                        return constructor.newInstance();
                    }
                } catch (Exception e) {
                }
            }
            return null;
        }
    }
}
