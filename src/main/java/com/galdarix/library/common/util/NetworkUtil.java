package com.galdarix.library.common.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.net.InetAddress;

/**
 * Network facts of the phone: the Wi-Fi gateway and BSSID, whether the phone serves a hotspot,
 * and host name lookups.
 */
public class NetworkUtil {

    private static WifiManager wifi(Context context) {
        return context == null ? null
                : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The Wi-Fi gateway as dotted text, or null without Wi-Fi.
     */
    public static String getGatewayAddress(Context context) {
        WifiManager manager = wifi(context);
        if (manager == null || manager.getDhcpInfo() == null || manager.getDhcpInfo().gateway == 0) {
            return null;
        }
        int ip = manager.getDhcpInfo().gateway;
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    public static String getBssid(Context context) {
        WifiManager manager = wifi(context);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }

    public static boolean isWifiApEnabled(Context context) {
        WifiManager manager = wifi(context);
        if (manager == null) {
            return false;
        }
        try {
            Method method = manager.getClass().getMethod("isWifiApEnabled");
            return Boolean.TRUE.equals(method.invoke(manager));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The address of a host name, or null when it does not resolve.
     */
    public static String resolveHost(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public static String resolveHostAddress(String host) {
        return resolveHost(host);
    }
}
