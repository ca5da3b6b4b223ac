/*
 * Hosts the customer-service web page in a WebView and lets that page pick images from the device.
 * The page URL is the service address from the client config, with the user id appended as both
 * uid and c1. When the page asks for a file, the chrome client stores its callback in
 * uploadMessage or uploadMessageArray, and startImageChooser launches a picker. onActivityResult
 * hands the picked Uri back through the stored callback and clears it, and onResume answers any
 * callback still pending with null.
 */
package com.sellavo.libsetting.customerservice;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.user.UserManager;

import com.sellavo.libsetting.R;

/**
 * 客服页面
 */
@Route(path = "/dl_libsetting/customer_service")
public class CustomerServiceActivity extends Activity {

    /**
     * Request code that ties the picker launched by startImageChooser to the result checked in
     * onActivityResult and handleChooserResult.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 1000001;


    /**
     * Static entry point the anonymous chrome client uses to reach the private picker launch.
     */
    public static void openImageChooser(CustomerServiceActivity context) {
        context.startImageChooser();
    }


    /**
     * Single-Uri callback from the openFileChooser overloads; it is non-null only while a pick is
     * pending and is cleared once it has been answered.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Multi-Uri callback from onShowFileChooser; when results come back it is served before
     * uploadMessage.
     */
    public ValueCallback<Uri[]> uploadMessageArray;
    public WebView webView;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != FILE_CHOOSER_REQUEST_CODE)
            return;
        // With no stored callback there is nothing to hand the result to, so it is dropped.
        if (uploadMessage == null && uploadMessageArray == null)
            return;
        // A cancelled pick or a missing intent gives null; only the single-Uri branch uses this
        // value, since handleChooserResult reads the intent itself.
        Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
        // The array callback is checked first, so if both are set only uploadMessageArray is
        // answered here, and uploadMessage is then answered with null in onResume.
        if (uploadMessageArray != null)
            handleChooserResult(requestCode, resultCode, intent);
        else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            // Clearing after delivery stops onResume, which Android calls after onActivityResult,
            // from answering the same callback a second time with null.
            uploadMessage = null;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libsetting_activity_customer_service);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // JavaScript is on for the page's own scripts, and a later setting lets those scripts open
        // windows without a user gesture.
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Wide viewport plus overview mode fits the page's layout width to the screen; zoom works
        // by gesture while the on-screen zoom buttons stay hidden.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadsImagesAutomatically(true);

        settings.setDefaultTextEncodingName("utf-8");

        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Only the last setCacheMode call is in effect, so the page loads from the network rather
        // than from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The openFileChooser overloads are the pre-Lollipop hooks and onShowFileChooser is the
        // current one. Every overload and onShowFileChooser keep their callback.
        webView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                CustomerServiceActivity.openImageChooser(CustomerServiceActivity.this);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                CustomerServiceActivity.openImageChooser(CustomerServiceActivity.this);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                uploadMessage = uploadMsg;
                CustomerServiceActivity.openImageChooser(CustomerServiceActivity.this);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }


            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageArray = filePathCallback;
                CustomerServiceActivity.openImageChooser(CustomerServiceActivity.this);
                // Returning true tells the WebView that this client will answer filePathCallback
                // itself.
                return true;
            }
        });


        //让webView加载我们给定的url
        webView.loadUrl(UserManager.getInstance().getClientConfig().getData().getUser_service_addr()+"&uid="+ UserManager.getInstance().getUserId()+"&c1="+UserManager.getInstance().getUserId());
    }


    @Override
    public void onResume() {
        super.onResume();
        // On return from the picker, onActivityResult runs before onResume, so a callback still
        // set here was never answered; passing null cancels the page's request instead of leaving
        // it waiting.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);
            uploadMessageArray = null;
        }
    }


    private void startImageChooser() {
        // GET_CONTENT with CATEGORY_OPENABLE limits the picker to images that can be opened as a
        // stream, and the picker is wrapped in a chooser titled Image Chooser.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        CustomerServiceActivity.this.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || uploadMessageArray == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // Several picked images arrive as ClipData; for example, three picked items fill a
            // three-element array.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++)
                    results[i] = clipData.getItemAt(i).getUri();
            }
            // A data string, when present, replaces any ClipData list with one Uri, so a result
            // that carries both yields a single-element array.
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        // A cancelled pick leaves results null, and the page receives that as no file chosen.
        uploadMessageArray.onReceiveValue(results);
        uploadMessageArray = null;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 只有在输入法已经显示的时候才去关闭输入法
        if (imm.isActive()) {
            // The focused view and its window token are both checked, because there may be no
            // focused view and hideSoftInputFromWindow needs a token.
            if (getCurrentFocus() != null)
                if (getCurrentFocus().getWindowToken() != null)
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
