package smarthome.devicetype.data;

import java.io.Serializable;

/**
 * One name/value property sent with a device binding (mac, deviceName, typeIdentifier, phone ...).
 */
public class DeviceProperty implements Serializable {
    private String name;
    private String value;

    public DeviceProperty() {
    }

    public DeviceProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
