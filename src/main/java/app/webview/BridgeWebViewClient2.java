/*
 * Defines the page-event callbacks a web view client must supply: subclasses handle page start,
 * page finish and URL override decisions, while both interception hooks default to returning null.
 */
package app.webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public abstract class BridgeWebViewClient2 {

    public abstract void onPageStarted(WebView webView, String url);

    public abstract void onPageFinished(WebView webView, String url);

    public WebResourceResponse interceptUrl(WebView webView, String url) {
        return null;
    }

    public WebResourceResponse interceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return null;
    }

    public abstract boolean shouldOverrideUrl(WebView webView, String url);
}
