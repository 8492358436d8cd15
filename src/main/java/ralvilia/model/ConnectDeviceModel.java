/*
 * Stores a connected device's display name, host name and IP; with no setters, values are fixed
 * once constructed, and the no-argument constructor leaves all three null.
 */
package ralvilia.model;

public class ConnectDeviceModel {

    private String name;
    private String hostName;
    private String ip;

    public ConnectDeviceModel() {
    }

    public ConnectDeviceModel(String name, String hostName, String ip, String photoUrl) {
        this.name = name;
        this.hostName = hostName;
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public String getHostName() {
        return hostName;
    }

    public String getName() {
        return name;
    }

}
