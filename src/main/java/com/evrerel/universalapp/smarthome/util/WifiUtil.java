/*
 * A singleton wrapper around the Wi-Fi and connectivity system services. It runs repeated scans,
 * caches their results, and answers questions about the current connection, SSID, security and
 * addresses. requestScan stores a listener and asks for location and Wi-Fi change permissions if
 * they are missing. startWifiScan then registers scanReceiver and starts a scan. Each results
 * broadcast refreshes the cache, notifies the listener and, while receiverRegistered is set,
 * starts the next scan. stopListening ends this loop. The service managers are fetched lazily from
 * the application context held by AppHost.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.speaker.AppResources;
import app.host.AppHost;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.smarthome.util.SmartHomeUtil;

import com.evrerel.universalapp.util.PermissionUtils;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class WifiUtil {

    private static volatile WifiUtil instance = null;

    public static interface ScanResultListener {

        void onResult();
    }

    /**
     * The list is refilled in place on each broadcast, and getCachedScanResults hands out this
     * same list, so holders of it see later refreshes.
     */
    private List<ScanResult> scanResults = new ArrayList<ScanResult>();

    /**
     * Volatile so that a listener set by requestScan or cleared by stopListening is seen by
     * notifyResult.
     */
    private volatile ScanResultListener listener;

    /**
     * Drives the endless scan loop in the receiver and tells startWifiScan whether a registration
     * must be undone first.
     */
    private boolean receiverRegistered = false;

    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction() == null || !intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                    return;
                }

                // If no WifiManager is available, the listener is still notified so it is not left
                // waiting; the cache stays as it was.
                if (getWifiManager() == null) {
                    notifyResult();
                    return;
                }

                List<ScanResult> results = null;
                try {
                    results = wifiManager.getScanResults();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A failed or null fetch keeps the previous cache rather than emptying it.
                if (results != null) {
                    scanResults.clear();
                    scanResults.addAll(results);
                }

                notifyResult();

                // keep scanning while the receiver stays registered
                if (receiverRegistered) {
                    wifiManager.startScan();
                }
            } catch (Exception e) {
                e.printStackTrace();
                TagLogger.getLogger("WifiUtil").error("onReceive: ------------Exception:" + e.toString());
            }
        }
    };

    private WifiUtil() {
    }

    private WifiManager wifiManager;

    private ConnectivityManager connectivityManager;

    private Context getContext() {
        return AppHost.getInstance().getContext();
    }

    public static WifiUtil getInstance() {
        if (instance == null) {
            synchronized (WifiUtil.class) {
                if (instance == null) {
                    instance = new WifiUtil();
                }
            }
        }
        return instance;
    }

    private WifiManager getWifiManager() {
        if (wifiManager == null) {
            wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        }
        return wifiManager;
    }

    private ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    /**
     * The listener is checked again under the class lock, because stopListening may null it after
     * the first check.
     */
    private void notifyResult() {
        if (listener != null) {
            synchronized (WifiUtil.class) {
                if (listener != null) {
                    listener.onResult();
                }
            }
        }
    }

    private void startWifiScan() {
        if (getWifiManager() != null) {
            try {
                // Unregistering before registering stops repeated requestScan calls from stacking
                // registrations of the same receiver.
                if (receiverRegistered) {
                    getContext().unregisterReceiver(scanReceiver);
                }
                IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                getContext().registerReceiver(scanReceiver, filter);
                receiverRegistered = true;
                wifiManager.startScan();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null listener starts no scan. If permission is denied, the user sees a toast and the
     * listener is never called.
     */
    public void requestScan(ScanResultListener listener) {
        if (listener == null) {
            return;
        }

        this.listener = listener;
        if (!PermissionUtils.hasPermissions(getContext(), "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.CHANGE_WIFI_STATE")) {
            PermissionUtils.requestPermissions(getContext(), new PermissionUtils.GrantedCallback() {
                @Override
                public void grantedState(List<String> list, boolean isGranted) {
                    if (isGranted) {
                        startWifiScan();
                    } else {
                        ToastUtil.showShortMessage(SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_wifi_util_open_location_permissions));
                    }
                }
            }, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.CHANGE_WIFI_STATE");
        } else {
            startWifiScan();
        }
    }

    /**
     * 获取wifimanager里的scanResults
     */
    public List<ScanResult> fetchScanResults() {
        // Reads fresh results straight from the system and leaves the cache untouched. It returns
        // null if the service is missing or the call throws.
        WifiManager wm = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResults = null;
        if (wm != null) {
            try {
                scanResults = wm.getScanResults();
            } catch (Exception e) {

            }
            return scanResults;
        }
        return null;

    }

    public List<ScanResult> getCachedScanResults() {
        return scanResults;
    }

    public void stopListening() {
        receiverRegistered = false;
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; that exception is caught and printed here.
            getContext().unregisterReceiver(scanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener = null;
    }

    public WifiInfo getConnectionInfo() {
        if (getWifiManager() == null) {
            return null;
        }

        return wifiManager.getConnectionInfo();
    }

    /**
     * True only when the default active network is Wi-Fi. isWifiConnected below checks the Wi-Fi
     * network's own state, whichever network is the default.
     */
    public boolean isWifiNetworkActive() {
        if (getConnectivityManager() == null) {
            return false;
        }

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }

        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    public boolean isWifiConnected() {
        if (getConnectivityManager() == null) {
            return false;
        }

        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info == null) {
            return false;
        }

        return info.isConnected();
    }

    public boolean isWifiEnabled() {
        if (getWifiManager() == null) {
            return false;
        }

        return wifiManager.isWifiEnabled();
    }

    /**
     * Finds the connected access point by BSSID and by SSID with its surrounding quotes stripped,
     * for example "\"Home\"" becomes "Home". It returns getSecurityType of that result, or -1 if
     * no scan result matches.
     */
    public int getCurrentSecurityType() {
        if (getWifiManager() == null) {
            return -1;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        List<ScanResult> scanResults = wifiManager.getScanResults();

        for (ScanResult ap : scanResults) {
            if (ap.BSSID.equalsIgnoreCase(info.getBSSID())
                    && ap.SSID.equalsIgnoreCase(info.getSSID().substring(1, info.getSSID().length() - 1))) {
                return getSecurityType(ap);
            }
        }

        return -1;
    }

    public String getCurrentSsid() {
        WifiInfo info = getConnectionInfo();
        // A network id of -1 means no configured network is associated, so null is returned.
        // Otherwise all quotes are removed from the SSID.
        if (info == null || info.getNetworkId() == -1) {
            return null;
        }
        return info.getSSID().replace("\"", "");
    }

    public String getGatewayIp() {
        String gatewayIp = "0.0.0.0";
        if (getWifiManager() == null) {
            return gatewayIp;
        }

        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo != null) {
            gatewayIp = intToIp(dhcpInfo.gateway);
        }

        return gatewayIp;
    }

    /**
     * 得到wlan广播地址
     */
    public static String getWlanBroadcastIp() {

        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                if (!intf.isLoopback() && intf.getName().contains("wlan")) {
                    List<InterfaceAddress> addrs = intf.getInterfaceAddresses();
                    for (InterfaceAddress addr : addrs) {
                        if (addr.getBroadcast() != null) {
                            InetAddress broadcast = addr.getBroadcast();

                            String wlanBroadcastIp = broadcast.toString();
                            wlanBroadcastIp = wlanBroadcastIp.substring(1);
                            return wlanBroadcastIp;
                        }
                    }
                }
            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return null;
    }

    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    private int getSecurityType(ScanResult scanResult) {
        if (scanResult != null) {
            String capabilities = scanResult.capabilities;
            if (!TextUtils.isEmpty(capabilities)) {
                // Order matters: "WPA2-PSK" does not contain "WPA-PSK", so 4 needs both tokens,
                // while 2 and 1 need only one. WEP gives 3, and exactly "[ESS]" gives 0. Anything
                // else gives -1, for example "[WPA2-EAP-CCMP][ESS]".
                if (capabilities.contains("WPA2-PSK") && capabilities.contains("WPA-PSK")) {
                    return 4;
                } else if (capabilities.contains("WPA2-PSK")) {
                    return 2;
                } else if (capabilities.contains("WPA-PSK")) {
                    return 1;
                } else if (capabilities.contains("WEP")) {
                    return 3;
                } else if (capabilities.equals("[ESS]")) {
                    return 0;
                }
            }
        }
        return -1;
    }

}
