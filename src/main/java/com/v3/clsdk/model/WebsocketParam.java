package com.v3.clsdk.model;

/** A websocket command session's settings: the router's and the lookup server that it connects to. */
public class WebsocketParam {
    public final RouterParam routerParam;
    public final String server;
    public final int port;

    public WebsocketParam(RouterParam routerParam, String server, int port) {
        this.routerParam = routerParam;
        this.server = server;
        this.port = port;
    }
}
