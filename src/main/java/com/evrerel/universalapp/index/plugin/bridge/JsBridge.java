/*
 * Contract for a JavaScript bridge bound to a CustomWebView: attach it, load URLs, register named
 * handlers, then clear and release.
 */
package com.evrerel.universalapp.index.plugin.bridge;

import com.github.lzyzsd.js.CallBackFunction;
import com.github.lzyzsd.js.CustomWebView;

public interface JsBridge {
    void attach(CustomWebView webView);
    void loadUrl(String url);

    void registerHandler(String handlerName, CallBackFunction handler);
    void clear();
    void release();
}
