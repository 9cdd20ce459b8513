package com.talmelia.app.web;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;

/**
 * Shows the page named by the "web_url" extra (agreement and privacy pages); links stay in this
 * WebView and the page title becomes the screen title.
 */
public class WebViewActivity extends BasePresenterActivity {
    private WebView webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // This is called again for each page loaded, so the title follows the current
                // page.
                mTitleView.setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
