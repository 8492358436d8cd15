/*
 * Mutable per-device card state: whether the switch property is on, that property's name, and the
 * status text shown. DeviceCardBinder keeps one instance per device id in a caller-owned map, so
 * changes show on the next bind.
 */
package app.operating;

public class DevicePropertyState {
    private boolean enabled;
    private String propertyName;
    private String propertyValue;

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void clearState(String id) {
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
