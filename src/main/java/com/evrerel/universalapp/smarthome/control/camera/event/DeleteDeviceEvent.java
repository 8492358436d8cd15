package com.evrerel.universalapp.smarthome.control.camera.event;

/** Posted when a device is deleted, so that its open control screens close. */
public class DeleteDeviceEvent {
    private final String deviceId;

    public DeleteDeviceEvent(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
