/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.evrerel.universalapp.webview;

public interface WebViewListener {
}
