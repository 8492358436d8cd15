package com.evrerel.universalapp.smarthome.hjkh.data.event;

/**
 * The video service's connection state (1 connected, 2 lost).
 */
public class ConnectEvent {
    private int status;

    public ConnectEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
