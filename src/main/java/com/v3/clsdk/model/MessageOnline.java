package com.v3.clsdk.model;

/** A camera's online message: the camera and the relay (IP and port) that it is reached through. */
public class MessageOnline {
    private String deviceId;
    private String ip;
    private int port;

    public MessageOnline(String deviceId, String ip, int port) {
        this.deviceId = deviceId;
        this.ip = ip;
        this.port = port;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
