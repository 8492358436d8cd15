/*
 * Holds a device name and serial pair. Both setDeviceSn and setCurrentDeviceSn write the same
 * deviceSn field, and the name can only be set through setCurrentDeviceName.
 */
package app.model.search;

public class CurrentDevice {

    private String deviceName;

    private String deviceSn;

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setCurrentDeviceName(String currentDeviceName) {
        deviceName = currentDeviceName;
    }

    public void setCurrentDeviceSn(String currentDeviceSn) {
        deviceSn = currentDeviceSn;
    }
}
