/*
 * Factory contract for web views. It holds a JsHandlerProvider configuration, attaches plain
 * WebViews, creates JsBridge and RedirectResolver instances, exposes a set of JavaScript names,
 * and attaches or detaches bridge web views.
 */
package com.evrerel.universalapp.index.webview;

import android.content.Context;
import android.webkit.WebView;

import com.evrerel.universalapp.jsbridge.JsHandlerProvider;
import com.evrerel.universalapp.index.plugin.bridge.JsBridge;
import com.evrerel.universalapp.index.plugin.bridge.RedirectResolver;
import com.github.lzyzsd.js.BridgeWebView;

import java.util.Set;

public interface WebViewFactory {
	void setWebClientConfig(JsHandlerProvider provider);
	JsHandlerProvider getWebClientConfig();
	void attachWebView(WebView v);

	JsBridge createJsBridge(Context ctx);

	RedirectResolver createRedirectResolver(Context context, String path);

	Set<String> getJsNames();
	void detachBridge(BridgeWebView webView);
	void attachBridge(BridgeWebView webView);
}
