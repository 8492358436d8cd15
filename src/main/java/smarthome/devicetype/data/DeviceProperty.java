package smarthome.devicetype.data;

import java.io.Serializable;

/**
 * One key/value property sent with a device binding (mac, deviceName, typeIdentifier, phone ...).
 */
public class DeviceProperty implements Serializable {
    private String key;
    private String value;

    public DeviceProperty() {
    }

    public DeviceProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
