/*
 * Holds a public name, payload object and flag, with getters for the first two.
 */
package app.device.model;

public class DeviceTag {
    public String name;
    public Object payload;
    public boolean flag;

    public Object getPayload() {
        return payload;
    }

    public String getName() {
        return name;
    }
}
