/*
 * Declares an interface with no methods or constants of its own.
 */
package com.evrerel.universalapp.webview;

public interface WebViewBridge {
}
