package com.v3.clsdk.session;

import com.v3.clsdk.PKTCPBufferCallback;
import com.v3.clsdk.model.WebsocketParam;

/**
 * Stand-in for the command session that one product's cameras use over the cloud's websocket; as
 * the logon session, no camera answers on it.
 */
public class WebsocketSession extends LogonSession {
    private WebsocketParam params;

    public void init(WebsocketParam params, PKTCPBufferCallback callback) {
        this.params = params;
    }
}
