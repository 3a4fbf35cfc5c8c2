package com.obveno.v2.beldatra.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obveno.v2.beldatra.R;

/**
 * Shows the web page named by the intent's "url" extra.
 */
public class WebActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.web_view);
        // Keeps links and form posts inside this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getUrl());
        initBack();
    }

    /**
     * Subclasses override this to show a fixed page. Without a "url" extra this returns null.
     */
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }
}
