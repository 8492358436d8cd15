package com.bradevio.clsdk;

/**
 * The relay that the cloud last assigned to the websocket session: its host and port.
 */
public class WebSocketSessionParam {
    private static final WebSocketSessionParam INSTANCE = new WebSocketSessionParam();

    private volatile String ip;
    private volatile int port;

    public static WebSocketSessionParam getInstance() {
        return INSTANCE;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
