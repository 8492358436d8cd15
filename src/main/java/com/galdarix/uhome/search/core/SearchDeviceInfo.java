package com.galdarix.uhome.search.core;

/**
 * A device as the search reports it: where it answers on the LAN, its appliance type value and
 * whether it is still online.
 */
public class SearchDeviceInfo {

    private final String name;
    private final String mac;
    private final String ip;
    private final int type;
    private final int flags;
    private final boolean online;
    private final int port;
    private final boolean fromDevice;

    public SearchDeviceInfo(String name, String mac, String ip, int type, int flags, boolean online, int port,
                            boolean fromDevice) {
        this.name = name;
        this.mac = mac;
        this.ip = ip;
        this.type = type;
        this.flags = flags;
        this.online = online;
        this.port = port;
        this.fromDevice = fromDevice;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }

    public int getType() {
        return type;
    }

    public int getFlags() {
        return flags;
    }

    public boolean isOnline() {
        return online;
    }

    public int getPort() {
        return port;
    }

    public boolean isFromDevice() {
        return fromDevice;
    }
}
