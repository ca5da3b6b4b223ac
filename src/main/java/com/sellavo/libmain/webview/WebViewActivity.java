/*
 * Hosts a WebViewWrapper that loads the URL from the "web_url" extra. Each URL the wrapper reports
 * through onOpenUrl goes to DeepLinkHandler.
 */
package com.sellavo.libmain.webview;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.util.DeepLinkHandler;

import com.sellavo.libmain.R;
import com.sellavo.libuikit.Base.BaseActivity;
import com.sellavo.libwebview.WebViewWrapper;

/**
 * The activity can be opened through the ARouter path below as well as by an explicit intent.
 */
@Route(path = "/dl_libmian/webview")
public class WebViewActivity extends BaseActivity implements WebViewWrapper.WebViewListener {

    public static final String EXTRA_WEB_URL = "web_url";
    public static final String PAYPAL_TAG = "PayPalActivity";
    public WebViewWrapper webView;
    public String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pl_libmain_activity_web_view);

        url = getIntent().getStringExtra(EXTRA_WEB_URL);

        webView = findViewById(R.id.web_view);
        webView.loadUrl(url);
        webView.setListener(this);
    }

    @Override
    public void onOpenUrl(String url) {
        // Each URL the wrapper hands over is resolved by the deep-link handler, with this activity
        // as context.
        DeepLinkHandler.handle(this, url);
    }

    @Override
    public void onPageFinished() {
    }
}
