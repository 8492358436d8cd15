/*
 * Event value holding the id of a device, set only by the constructor.
 */
package com.evrerel.universalapp.sdk;

public class QuitShareEvent {

    public QuitShareEvent(String deviceId) {
        this.deviceId = deviceId;
    }

    private String deviceId;
}
