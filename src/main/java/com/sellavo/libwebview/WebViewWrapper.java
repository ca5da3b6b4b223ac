/*
 * Hosts a WebView under a loading view and an error view and moves between them. init shows
 * loading, onReceiveError sets loadFailed, onPageFinished then shows either the page or the error
 * view, and a click on the error view reloads. The WebViewClientAdapter is given this view as its
 * listener, and the listener methods that forward anything do so to listener fields that are
 * ignored while null. loadUrlInternal and handlePageUrl attach the native bridge only for hosts
 * that isAppHost accepts. File picks go through FileChooserChromeClient, and the host Activity
 * must pass its results to onActivityResult.
 */
package com.sellavo.libwebview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.config.ApiUrls;
import app.screen.util.ApkDownloadUtil;
import app.webview.client.WebViewClientAdapter;
import app.webview.client.WebViewEventListener;
import app.webview.jsbridge.JsCallbackListener;
import app.webview.jsbridge.JsInjector;
import app.log.LogUtil;

import com.sellavo.libuikit.layout.CommonLoadErrorLayout;

import java.net.URL;

import webchrome.WebChromeClientBase;

public class WebViewWrapper extends FrameLayout implements WebViewEventListener,
    JsCallbackListener, View.OnClickListener {

  public static final String CHOOSER_TITLE = "选择图片";
  /**
   * The request codes tell the two chooser paths apart in onActivityResult: 100 for
   * onShowFileChooser, 1 for the openFileChooser overloads.
   */
  public static final int FILE_CHOOSER_REQUEST_CODE = 100;
  public static final int LEGACY_FILE_CHOOSER_REQUEST_CODE = 1;
  public static final String ACCEPTED_MIME_TYPES = "image/*,video/*";

  public WebView webView;
  public View loadingView;
  public View errorView;
  public String url;
  public Context context;
  public LoginListener loginListener;
  public BuyVipListener buyVipListener;
  public ShowCompleteListener showCompleteListener;
  public HideCompleteListener hideCompleteListener;
  public OpenNewDetailListener openNewDetailListener;
  public ShowRelationListener showRelationListener;
  public BottomDialogListener bottomDialogListener;
  /**
   * These are the pending callbacks of a chooser that is open. Each is answered once in
   * onActivityResult and then cleared.
   */
  public ValueCallback<Uri> uploadMessage;
  public ValueCallback<Uri[]> uploadMessageArray;
  public final String TAG = "WebViewWrapper";

  public interface LoginListener {
    void onLoginSuccess(String token);
  }

  public interface BuyVipListener {
    void getUserInfoBuyVip();
  }

  public interface ShowCompleteListener {
    void onShowComplete();
  }

  public interface HideCompleteListener {
    void onHideComplete();
  }

  public interface OpenNewDetailListener {
    void onOpenNewDetail(String url);
  }

  public interface ShowRelationListener {
    void onShowRelation(String url);
  }

  public interface BottomDialogListener {
    void onBottomDialog(String hintMsg, String confirmText, String cancelText, String referId);

    void onBottomDialogWithFlag(boolean isRecharge, String hintMsg, String confirmText, String cancelText, String referId);
  }

  public WebViewListener webViewListener;

  public interface WebViewListener {

    void onPageFinished();

    void onOpenUrl(String url);
  }

  public WebViewWrapper(Context context) {
    super(context);
    init(context);
  }

  public WebViewWrapper(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public WebViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void setListener(WebViewListener webViewListener) {
    this.webViewListener = webViewListener;
  }

  /**
   * Set by onReceiveError and reset by loadUrlInternal and the error-view click. onPageFinished
   * reads it to choose between the page and the error view.
   */
  public boolean loadFailed = false;

  /**
   * Last non-http URL that onPageFinished reloaded, so each such URL is reloaded only once in a
   * row.
   */
  private String reloadedLocalUrl;

  public class FileChooserChromeClient extends WebChromeClientBase {

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
      // An earlier request that is still pending is answered with null first, so the page isn't
      // left waiting on it when a new one replaces it.
      if (uploadMessageArray != null) {
        uploadMessageArray.onReceiveValue(null);
        uploadMessageArray = null;
      }
      uploadMessageArray = filePathCallback;
      Intent intent = fileChooserParams.createIntent();
      // The context must be an Activity, since the result comes back through it. If no app can
      // handle the intent, the callback is dropped and false reports that it won't be invoked.
      try {
        ((Activity)context).startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
      } catch (ActivityNotFoundException e) {
        uploadMessageArray = null;
        return false;
      }
      return true;
    }

    /**
     * These overloads serve older WebView versions that have no onShowFileChooser. Each stores the
     * single-Uri callback and opens a chooser for images and videos with request code 1, answered
     * in onActivityResult.
     */
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
      uploadMessage = valueCallback;

      Intent i = new Intent(Intent.ACTION_GET_CONTENT);
      i.addCategory(Intent.CATEGORY_OPENABLE);
      i.setType(ACCEPTED_MIME_TYPES);

      ((Activity)context).startActivityForResult(
          Intent.createChooser(i, CHOOSER_TITLE),
          LEGACY_FILE_CHOOSER_REQUEST_CODE
      );
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
      uploadMessage = uploadMsg;
      Intent i = new Intent(Intent.ACTION_GET_CONTENT);
      i.addCategory(Intent.CATEGORY_OPENABLE);
      i.setType(ACCEPTED_MIME_TYPES);
      ((Activity)context).startActivityForResult(
          Intent.createChooser(i, CHOOSER_TITLE),
          LEGACY_FILE_CHOOSER_REQUEST_CODE
      );
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
      uploadMessage = uploadMsg;
      Intent i = new Intent(Intent.ACTION_GET_CONTENT);
      i.addCategory(Intent.CATEGORY_OPENABLE);
      i.setType(ACCEPTED_MIME_TYPES);
      ((Activity)context).startActivityForResult(
          Intent.createChooser(i, CHOOSER_TITLE),
          LEGACY_FILE_CHOOSER_REQUEST_CODE
      );
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      if (!url.equalsIgnoreCase(title)) {
        if (webViewListener != null) {
        }
      }
    }
  }

  private void clearCookies() {
    // CookieSyncManager.getInstance throws unless createInstance ran first, hence the call before
    // sync.
    CookieSyncManager.createInstance(context);
    CookieManager.getInstance().removeAllCookie();
    CookieSyncManager.getInstance().sync();
  }

  public void acceptCookies() {
    if (context != null) {
      CookieSyncManager.createInstance(context);
      CookieManager.getInstance().setAcceptCookie(true);
      CookieSyncManager.getInstance().sync();
    }
  }

  private void init(Context ctx) {
    this.context = ctx;
    // In the layout editor only the context is kept; nothing below runs, so the view fields stay
    // null.
    if (isInEditMode()) {
      return;
    }
    LayoutInflater.from(context).inflate(R.layout.pl_libwebview_layout_webview, this, true);
    loadingView = findViewById(R.id.web_view_wrapper_layout_loading);
    errorView = findViewById(R.id.web_view_wrapper_layout_load_error);
    webView = findViewById(R.id.web_view_wrapper_nativeWebView);

    // Start in the loading state; onPageFinished or onReceiveError moves on from here.
    loadingView.setVisibility(VISIBLE);
    webView.setVisibility(INVISIBLE);
    errorView.setVisibility(GONE);
    ((CommonLoadErrorLayout)errorView).setErrorIconMode(CommonLoadErrorLayout.MODE_WHITE);
    webView.setWebChromeClient(new FileChooserChromeClient());
    webView.setHorizontalScrollBarEnabled(false);

    webView.setWebViewClient(new WebViewClientAdapter(this));
    WebSettings webSettings = webView.getSettings();
    // Pages are never served from the HTTP cache, and DOM storage is on for pages that use
    // localStorage.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webSettings.setDomStorageEnabled(true);
    acceptCookies();

    webView.loadUrl(url);
    errorView.setOnClickListener(this);
    // Giving the loading view a listener makes it clickable, so taps on it are consumed while it
    // covers the page. onClick acts only on the error view.
    loadingView.setOnClickListener(this);
  }

  @Override
  public void onReceiveError(String error) {
    // Only shows the error state and flags the failure. If onPageFinished follows, the flag keeps
    // the error view up instead of the page.
    errorView.setVisibility(VISIBLE);
    loadingView.setVisibility(GONE);
    webView.setVisibility(INVISIBLE);
    loadFailed = true;

  }

  @Override
  public void getUserInfoBuyVip() {
    if (buyVipListener != null) {
      buyVipListener.getUserInfoBuyVip();
    }
  }

  @Override
  public void onHideComplete() {
    if (hideCompleteListener != null) {
      hideCompleteListener.onHideComplete();
    }
  }

  /**
   * 加载成功时，移除进度条，显示 webview
   * 当前页面的子页出现错误的时候，显示错误页面
   */
  @Override
  public void onPageFinished(String url) {
    if (webViewListener != null) {
      webViewListener.onPageFinished();
    }
    if (loadFailed) {
      errorView.setVisibility(VISIBLE);
      webView.setVisibility(INVISIBLE);
      loadingView.setVisibility(GONE);
    } else {
      if (!url.startsWith("http") && !url.equals(reloadedLocalUrl)) {
        reloadedLocalUrl = url;
        webView.loadUrl(url);
      }
      webView.setVisibility(VISIBLE);
      errorView.setVisibility(GONE);
      loadingView.setVisibility(GONE);
    }
  }

  @Override
  public void login(String token) {
    String info = "loginSuccess: " + token;
    if (loginListener != null) {
      loginListener.onLoginSuccess(token);
    }
  }

  @Override
  public void close() {

  }

  @Override
  public void openUrl(String url) {
    if (webViewListener != null) {
      webViewListener.onOpenUrl(url);
    }
  }

  @Override
  public void openClient(String applink) {
  }

  public void onToast(String text) {
  }

  @Override
  public void share(String iosShare, String title, String desc, String text) {
  }

  @Override
  public void showShareIcon(boolean isPro, String orderId, String proId, String proName, String proPrice) {
  }

  @Override
  public void registerSucc(String isJump) {
  }

  @Override
  public boolean onSslError(String error) {
    return false;
  }

  public void loadUrl(String url) {
    loadUrlInternal(url, false);
  }

  public void loadUrlInternal(String url, boolean clearCache) {
    this.url = url;
    loadFailed = false;
    // host stays null when java.net.URL can't parse the string, for example a relative or
    // custom-scheme URL. isAppHost then returns false, so the bridge is removed.
    String host = null;
    try {
      URL u = new URL(url);
      host = u.getHost();
      String query = u.getQuery();
      boolean isA = TextUtils.isEmpty(query);
    } catch (Exception e) {
    }
    try {
      // The bridge is set before loadUrl, so the new page starts with the interfaces that match
      // its host.
      if (isAppHost(host)) {
        JsInjector.injectInterfaces(webView, this);
      } else {
        JsInjector.removeInterfaces(webView);
      }
    } catch (Exception e) {
      LogUtil.logExceptionWithTag(TAG, e);
    }
    webView.loadUrl(url);
  }

  @Override
  public boolean shouldOverrideUrl(WebView webView, String url) {
    // The bridge is updated for every navigation before the decisions below, so a page reached by
    // a link gets or loses the interfaces by its own host.
    handlePageUrl(webView, url);
    try {
      Uri uri = Uri.parse(url);
      String path = uri.getPath();
      // Paths ending in .apk or .APK go to ApkDownloadUtil and are not loaded; mixed case such as
      // .Apk falls through. The download is posted, so it runs after this callback returns.
      if (path != null && (path.endsWith(".apk") || path.endsWith(".APK"))) {
        post(new Runnable() {
          @Override
          public void run() {
            ApkDownloadUtil.startDownload((Activity)context, url);
          }
        });
        return true;
      }

      String scheme = uri.getScheme();
      // With no scheme, returning false lets the WebView load the URL itself.
      if (TextUtils.isEmpty(scheme)) {
        return false;
      }
      if (scheme.equals("dalin")) {
        Intent view = new Intent(Intent.ACTION_VIEW, uri);
        try {
          context.startActivity(view);
        } catch (ActivityNotFoundException e) {
          LogUtil.logExceptionWithTag(TAG, e);
        }
        // dalin and mailto links are consumed even when no app handles them, since
        // ActivityNotFoundException is only logged. Any other scheme, or an exception while
        // parsing, returns false and is left to the WebView.
        return true;
      } else if (scheme.equals("mailto")) {
        Intent sendto = new Intent(Intent.ACTION_SENDTO, uri);
        try {
          context.startActivity(sendto);
        } catch (ActivityNotFoundException e) {
          LogUtil.logExceptionWithTag(TAG, e);
        }
        return true;
      }
    } catch (Exception e) {
    }
    return false;
  }

  private void handlePageUrl(WebView webView, String url) {
    String host;
    try {
      URL u = new URL(url);
      host = u.getHost();
    } catch (Exception e) {
      // not a web page (dalin:, mailto: ...): the page shown stays, with its bridge
      return;
    }
    try {
      if (isAppHost(host)) {
        JsInjector.injectInterfaces(webView, this);
      } else {
        JsInjector.removeInterfaces(webView);
      }
    } catch (Exception e) {
      LogUtil.logExceptionWithTag(TAG, e);
    }
  }

  /**
   * The native bridge (login token, open URL ...) is only for the app's own pages: hosts in the domain of its API
   * (api.sample.example gives sample.example).
   */
  private static boolean isAppHost(String host) {
    // The first label is stripped from the release API host. The check then needs an exact match
    // or a dot before the domain: with domain sample.example, m.sample.example passes while
    // othersample.example fails.
    String domain = Uri.parse(ApiUrls.releaseUrl).getHost().replaceFirst("^[^.]+\\.", "");
    return host != null && (host.equals(domain) || host.endsWith("." + domain));
  }

  public void setLoginListener(LoginListener loginListener) {
    this.loginListener = loginListener;
  }

  public void setBuyVipListener(BuyVipListener buyVipListener) {
    this.buyVipListener = buyVipListener;
  }

  public void setShowCompleteListener(ShowCompleteListener showCompleteListener) {
    this.showCompleteListener = showCompleteListener;
  }

  public void setHideCompleteListener(HideCompleteListener hideCompleteListener) {
    this.hideCompleteListener = hideCompleteListener;
  }

  public void setOpenNewDetailListener(OpenNewDetailListener openNewDetailListener) {
    this.openNewDetailListener = openNewDetailListener;
  }

  public void setShowRelationListener(ShowRelationListener showRelationListener) {
    this.showRelationListener = showRelationListener;
  }

  @Override
  public void openNewDetail(String url) {
    if (openNewDetailListener != null) {
      openNewDetailListener.onOpenNewDetail(url);
    }
  }

  @Override
  public void onShowComplete() {
    if (showCompleteListener != null) {
      showCompleteListener.onShowComplete();
    }
  }

  @Override
  public void showRelation(String docId) {
    if (showRelationListener != null) {
      showRelationListener.onShowRelation(docId);
    }
  }

  public void onBottomDialog(String hintMsg, String confirmText, String cancelText, String referId) {
    if (bottomDialogListener != null) {
      bottomDialogListener.onBottomDialog(hintMsg, confirmText, cancelText, referId);
    }
  }

  public void onBottomDialogWithFlag(boolean isRecharge, String hintMsg, String confirmText, String cancelText, String referId) {
    if (bottomDialogListener != null) {
      bottomDialogListener.onBottomDialogWithFlag(isRecharge, hintMsg, confirmText, cancelText, referId);
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // Retry returns to the loading state and reloads the current page. loadFailed is cleared, so
    // the next onPageFinished shows the page unless a new error arrives.
    if (id == R.id.web_view_wrapper_layout_load_error) {
      // 点击刷新
      loadFailed = false;
      webView.setVisibility(INVISIBLE);
      errorView.setVisibility(GONE);
      loadingView.setVisibility(VISIBLE);
      webView.reload();
    }
  }

  public void setBottomDialogListener(BottomDialogListener bottomDialogListener) {
    this.bottomDialogListener = bottomDialogListener;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // The branch follows the platform level. On Lollipop and later only code 100 with the Uri
    // array callback is handled; before that only code 1 with the single-Uri callback. Other
    // codes, or no pending callback, are ignored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (requestCode != FILE_CHOOSER_REQUEST_CODE || uploadMessageArray == null) {
        return;
      }
      // parseResult yields null for a cancelled pick, which still answers the page. Clearing the
      // field lets the next chooser start fresh.
      uploadMessageArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
      uploadMessageArray = null;
    } else {
      if (requestCode != LEGACY_FILE_CHOOSER_REQUEST_CODE || uploadMessage == null) {
        return;
      }
      Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
      uploadMessage.onReceiveValue(result);
      uploadMessage = null;
    }
  }
}
