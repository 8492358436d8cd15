package com.galdarix.library.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the Wi-Fi broadcasts while at least one listener is registered: RSSI changes, Wi-Fi
 * switched on or off, connected or disconnected.
 */
public class WifiMonitor {
    private static final WifiMonitor INSTANCE = new WifiMonitor();

    private final List<WifiStateListener> listeners = new ArrayList<>();
    private boolean connected;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (WifiStateListener listener : snapshot()) {
                dispatch(intent, listener);
            }
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                connected = info != null && info.isConnected();
            }
        }
    };

    public static WifiMonitor getInstance() {
        return INSTANCE;
    }

    private synchronized List<WifiStateListener> snapshot() {
        return new ArrayList<>(listeners);
    }

    private void dispatch(Intent intent, WifiStateListener listener) {
        String action = intent.getAction();
        if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
            listener.onSignalLevelChanged();
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            if (state == WifiManager.WIFI_STATE_ENABLED) {
                listener.onWifiAppeared();
            } else if (state == WifiManager.WIFI_STATE_DISABLED) {
                listener.onWifiDisappeared();
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            boolean now = info != null && info.isConnected();
            if (now && !connected) {
                listener.onWifiConnected();
            } else if (!now && connected) {
                listener.onWifiDisconnected();
            }
        }
    }

    public synchronized void addListener(Context context, WifiStateListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (listeners.size() == 1 && context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            context.getApplicationContext().registerReceiver(receiver, filter);
        }
    }

    public synchronized void removeListener(Context context, WifiStateListener listener) {
        if (!listeners.remove(listener)) {
            return;
        }
        if (listeners.isEmpty() && context != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
        }
    }
}
