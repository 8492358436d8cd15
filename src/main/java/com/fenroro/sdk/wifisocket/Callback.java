/*
 * Receives the SocketResponse of an asynchronous Wi-Fi send, called on the worker thread.
 */
package com.fenroro.sdk.wifisocket;

public interface Callback {
    void onResponse(SocketResponse response);
}
