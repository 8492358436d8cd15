/* Part of the JsBridge library copy (com.github.lzyzsd.js, not served here); see BridgeWebView. */
package com.github.lzyzsd.js;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Injects the bridge script into every page (unless the chrome client already did). */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    /** Lets the listener run its pre-init script, loads the bridge script, then sends queued messages. */
    public static void loadLocalJsFileAndInit(BridgeWebView webView) {
        webView.getIBridgeWebView().loadBeforeInitJsBridge(webView);
        webView.getIBridgeWebView().loadLocalJsFile(webView);
        webView.setHasLoadLocalJsFile(true);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.setHasLoadLocalJsFile(false);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!webView.isHasLoadLocalJsFile()) {
            loadLocalJsFileAndInit(webView);
        }
    }
}
