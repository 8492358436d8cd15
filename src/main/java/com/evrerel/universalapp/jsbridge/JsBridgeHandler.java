/*
 * Handles named calls from a WebView's JavaScript, returning a string at once or replying later
 * via the callback.
 */
package com.evrerel.universalapp.jsbridge;

import android.webkit.WebView;

import com.github.lzyzsd.js.CallBackFunction;

public interface JsBridgeHandler {
    String handleSync(String handlerName, String data, WebView webView);

    void handleAsync(String handlerName, String data, CallBackFunction callBackFunction, WebView webView);
}
