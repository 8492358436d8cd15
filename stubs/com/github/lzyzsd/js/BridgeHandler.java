/* Part of the JsBridge library copy (com.github.lzyzsd.js, not served here); see BridgeWebView. */
package com.github.lzyzsd.js;

/**
 * H5发消息给原生处理
 */

public interface BridgeHandler {
	
    /**
     * Called with the data sent from H5; the reply goes back through function.
     */
    void handler(String data, CallBackFunction function);
    
}
