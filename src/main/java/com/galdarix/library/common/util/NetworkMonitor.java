package com.galdarix.library.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns connectivity broadcasts into network changes: Wi-Fi joined, Wi-Fi switched to another
 * network, Ethernet, no network, or the phone serving a hotspot.
 */
public class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private final List<NetworkChangeListener> listeners = new ArrayList<>();
    private String lastWifi;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onConnectivityChanged(context);
        }
    };

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    private void onConnectivityChanged(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        List<NetworkChangeListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        if (NetworkUtil.isWifiApEnabled(context)) {
            lastWifi = null;
            for (NetworkChangeListener listener : copy) {
                listener.onNetWorkApEnable();
            }
        } else if (info == null || !info.isConnected()) {
            lastWifi = null;
            for (NetworkChangeListener listener : copy) {
                listener.onNetWorkDisConnect();
            }
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            String ssid = WifiUtils.getCurrentSsid(context);
            boolean switched = lastWifi != null && !lastWifi.equals(ssid);
            lastWifi = ssid;
            for (NetworkChangeListener listener : copy) {
                if (switched) {
                    listener.onSwitchWifi();
                } else {
                    listener.onConnectToWifi();
                }
            }
        } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            lastWifi = null;
            for (NetworkChangeListener listener : copy) {
                listener.onConnectToEthernet();
            }
        }
    }

    public synchronized void addWifiListener(Context context, NetworkChangeListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (listeners.size() == 1 && context != null) {
            context.getApplicationContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void removeWifiListener(Context context, NetworkChangeListener listener) {
        if (!listeners.remove(listener)) {
            return;
        }
        if (listeners.isEmpty() && context != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
        }
    }
}
