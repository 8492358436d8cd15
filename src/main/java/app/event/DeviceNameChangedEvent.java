package app.event;

/** Posted when a device's name was changed: the device and its new name. */
public class DeviceNameChangedEvent {
    private final String deviceId;
    private final String desc;

    public DeviceNameChangedEvent(String deviceId, String desc) {
        this.deviceId = deviceId;
        this.desc = desc;
    }

    public String getDeviceId() { return deviceId; }
    public String getDesc() { return desc; }
}
