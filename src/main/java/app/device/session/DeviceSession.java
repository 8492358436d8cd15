/*
 * Mutable holder of a device's type, address and state. The two-argument constructor sets state to
 * 1, while the no-argument constructor leaves every field at its default of 0 or null.
 */
package app.device.session;

public class DeviceSession {
    private int type;
    private String address;
    private int state;


    public DeviceSession() {
    }

    public DeviceSession(int type, String address) {
        this.type = type;
        this.address = address;
        this.state = 1;
    }

    public String getAddress() {
        return address;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }
}
