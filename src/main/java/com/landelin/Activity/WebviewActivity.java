/*
 * Loads the URL from the "content" extra in a WebView with JavaScript and DOM storage turned on,
 * keeping link navigation inside the view. The back key steps back through the page history before
 * it leaves the screen.
 */
package com.landelin.Activity;

import android.support.annotation.NonNull;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landelin.Base.BaseActivity;
import com.landelin.Base.BasePresenter;
import com.landelin.R;

/**
 * Shows the page at the "content" url under the "title" bar, which "isShowTitle" false hides.
 */
public class WebviewActivity extends BaseActivity {

    private WebView webView;

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initview() {
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes followed links load in this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        String content = getIntent().getStringExtra("content");
        // Without the extra, nothing is loaded and the view stays blank.
        if (content != null) {
            webView.loadUrl(content);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected boolean hidetitle() {
        // With no extra the default is true, so the bar is shown unless the caller passes false.
        return !getIntent().getBooleanExtra("isShowTitle", true);
    }

    @Override
    protected String settitle() {
        return getIntent().getStringExtra("title");
    }
}
