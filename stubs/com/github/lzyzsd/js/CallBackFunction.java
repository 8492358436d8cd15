/* Part of the JsBridge library copy (com.github.lzyzsd.js, not served here); see BridgeWebView. */
package com.github.lzyzsd.js;

/** Receives the reply of the other side of the bridge. */
public interface CallBackFunction {
    void onCallBack(String data);
}
