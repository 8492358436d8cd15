/* Part of the JsBridge library copy (com.github.lzyzsd.js, not served here); see BridgeWebView. */
package com.github.lzyzsd.js;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * @description: bridge chrome client
 */
public class BridgeWebChromeClient extends WebChromeClient {

    /**
     * Progress percentage at which the local bridge script is loaded, before the page reaches 100.
     */
    public static final int FINISH_THRESHOLD = 80;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        BridgeLogger.d(BridgeLogger.TAG_CHROMIUM, "onProgressChanged() ---> progress: " + newProgress);

        if (newProgress >= FINISH_THRESHOLD && view instanceof BridgeWebView) {
            BridgeWebView bridgeWebView = (BridgeWebView) view;
            // Progress callbacks repeat above the threshold; this check skips loading once the
            // view reports it done.
            if (!bridgeWebView.isHasLoadLocalJsFile()) {
                BridgeLogger.d(BridgeLogger.TAG_CHROMIUM, "onProgressChanged() ---> load local js file");
                BridgeWebViewClient.loadLocalJsFileAndInit(bridgeWebView);
            }
        }
    }

}
