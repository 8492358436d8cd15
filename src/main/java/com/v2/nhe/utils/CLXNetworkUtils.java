package com.v2.nhe.utils;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/** The phone's network as the AP-mode calls need it. */
public class CLXNetworkUtils {

    /** The broadcast address of the first active IPv4 network (the camera's AP), or null. */
    public static String getBroadcastIp() throws SocketException {
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (nif.isLoopback() || !nif.isUp()) {
                continue;
            }
            for (InterfaceAddress address : nif.getInterfaceAddresses()) {
                InetAddress broadcast = address.getBroadcast();
                if (broadcast != null) {
                    return broadcast.getHostAddress();
                }
            }
        }
        return null;
    }
}
