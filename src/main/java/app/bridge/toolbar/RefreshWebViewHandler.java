/*
 * Reloads the held WebView when page script asks, unless the checker's canGoForward() returns
 * false, in which case the caller gets "authority fail".
 */
package app.bridge.toolbar;

import android.webkit.WebView;

import app.log2.TagLogger;

import com.evrerel.universalapp.index.webcallback.WebViewCallback;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class RefreshWebViewHandler implements BridgeHandler {

    private static final TagLogger LOG = TagLogger.getLogger(RefreshWebViewHandler.class.getSimpleName());

    private WebView webView;
    private WebViewCallback signatureChecker;

    public RefreshWebViewHandler(WebView webView, WebViewCallback checker) {
        this.webView = webView;
        this.signatureChecker = checker;
    }

    @Override
    public void handler(String data, CallBackFunction callBack) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("apiName", "refreshWebView");
        // A missing checker skips the check entirely, so the reload goes ahead.
        if (signatureChecker != null && !signatureChecker.canGoForward()) {
            LOG.error("refreshWebView : checkSignatureSuccess failed.");
            if (callBack != null) {
                callBack.onCallBack("authority fail");
            }
            return;
        }
        // With no WebView given to the constructor the call does nothing; a successful reload
        // sends no reply.
        if (webView != null) {
            webView.reload();
        }
    }
}
