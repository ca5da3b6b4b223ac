/*
 * Bridges calls from web page script to a native JsCallbackListener. Each void method copies its
 * arguments into a Runnable and posts it to a new main-looper Handler, so the listener runs on the
 * UI thread after the script call has already returned. isWifi and isNetConnected instead answer
 * at once through NetworkUtils and the stored context. setListener must run before the page calls
 * in, since the runnables and queries use mListener and context without null checks.
 */
package com.sellavo.libwebview.jsinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.screen.util.NetworkUtils;
import app.webview.jsbridge.JsCallbackListener;

/**
 * JavaScript interface that forwards page calls to the listener on the main thread.
 */
public class JsCallbackResult {

    /**
     * Read when each posted Runnable runs, not when the page calls, so a listener swapped in
     * between receives the pending call.
     */
    public JsCallbackListener mListener;
    public Context context;

    /**
     * Only methods carrying this annotation are reachable from page script, and they run on a
     * WebView background thread rather than the UI thread.
     */
    @JavascriptInterface
    public void share(final String iosShare, final String title, final String desc,final String text) {
        // post returns immediately, so script gets no result here and queued calls reach the
        // listener in posting order.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.share(iosShare,title,desc,text);
            }
        });
    }
    @JavascriptInterface
    public void close() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.close();
            }
        });
    }


    @JavascriptInterface
    public void login(final String isJump) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.login(isJump);
            }
        });

    }

    @JavascriptInterface
    public void openClient(final String applink){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.openClient(applink);
            }
        });
    }


    /**
     * Not posted: it runs on the calling thread so the value can be the call's return, given as
     * the string "true" or "false" rather than a boolean.
     */
    @JavascriptInterface
    public String isWifi() {
        boolean wifi = NetworkUtils.isWifi(context);
        return wifi ? "true" : "false";
    }

    @JavascriptInterface
    public String isNetConnected() {
        boolean connected = NetworkUtils.isNetworkConnected(context);
        return connected ? "true" : "false";
    }

    @JavascriptInterface
    public void showRelation(final String item){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.showRelation(item);
            }
        });
    }

    /**
     * isPro arrives as a JavaScript boolean, while every other argument is passed through as a
     * string.
     */
    @JavascriptInterface
    public void showShareIcon(final boolean isPro,final String order_id,final String pro_id,final String pro_name,final String pro_price){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.showShareIcon(isPro,order_id,pro_id,pro_name,pro_price);
            }
        });
    }

    @JavascriptInterface
    public void registerSucc(final String isJump){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.registerSucc(isJump);
            }
        });
    }

    @JavascriptInterface
    public void openUrl(final String aim_url){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.openUrl(aim_url);
            }
        });
    }

    @JavascriptInterface
    public void getUserInfoBuyVip(){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.getUserInfoBuyVip();
            }
        });
    }

    /**
     * Forwards to onHideComplete, a listener method whose name differs from this page-facing name.
     */
    @JavascriptInterface
    public void hideComplete(){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onHideComplete();
            }
        });
    }

    @JavascriptInterface
    public void showComplete(){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onShowComplete();
            }
        });
    }

    @JavascriptInterface
    public void openNewDetail(final String productId){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.openNewDetail(productId);
            }
        });
    }

    /**
     * 是否允许在此注入JavaScript
     *
     * @return 是否允许在此注入JavaScript
     */
    public boolean canInject() {
        // Always true; it lacks @JavascriptInterface, so native code can call it but page script
        // cannot.
        return true;
    }

    /**
     * Both fields are plain public assignments with no synchronization, so call this before the
     * page loads.
     */
    public void setListener(Context context,JsCallbackListener onBYOClickListener) {
        this.context = context;
        this.mListener = onBYOClickListener;
    }
}
