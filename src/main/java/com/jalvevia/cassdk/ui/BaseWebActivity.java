package com.jalvevia.cassdk.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.ui.web.AlertWebChromeClient;

/**
 * Web page of the e-ID card SDK: shows the page at extra "URL" under the title in extra "TITLE";
 * the page's alert() calls show as dialogs.
 */
public class BaseWebActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zenritor.community.R.layout.card_empty_activity);
        showTitleBar(true, getIntent().getStringExtra("TITLE"));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new AlertWebChromeClient(this));
        ((LinearLayout) findViewById(com.zenritor.community.R.id.card_title_bar).getParent()).addView(webView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        String url = getIntent().getStringExtra("URL");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
