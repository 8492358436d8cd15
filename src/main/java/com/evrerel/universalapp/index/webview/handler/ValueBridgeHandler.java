package com.evrerel.universalapp.index.webview.handler;

import com.github.lzyzsd.js.BridgeHandler;

/**
 * A BridgeHandler that is also handed a result string.
 */
public interface ValueBridgeHandler extends BridgeHandler {

    void onResult(String json);
}
