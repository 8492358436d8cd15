/*
 * Static Wi-Fi helpers over the system WifiManager: reading connection info, finding a scanned
 * access point by SSID prefix, enabling a saved network and removing saved networks by name
 * prefix. findSoftApBssid is the fallback HisMainManager.getBssid uses when the connection gives
 * no usable BSSID.
 */
package app.his.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.log2.TagLogger;

import java.util.Iterator;
import java.util.List;

public class WifiUtils {
    public static String SOFT_AP_PREFIX = "HIS-";
    private static String TAG = "c";

    public WifiUtils() {
    }

    public static WifiInfo getConnectionInfo2(Context context) {
        WifiManager wifiManager =(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    public static String findSoftApBssid(Context context,String ssidPrefix) {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        // startScan only requests a scan. getScanResults right after it returns the results of the
        // last finished scan, which may not include this request.
        wifiManager.startScan();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        TagLogger.getLogger(TAG).debug("ssidPre = "+ssidPrefix);
        String bssid = null;
        Iterator iterator = scanResults.iterator();

        while(iterator.hasNext()) {
            ScanResult result = (ScanResult)iterator.next();
            TagLogger.getLogger(TAG).debug( "SSID = " + result.SSID + " BSSID = " + result.BSSID);
            TagLogger.getLogger(TAG).debug("-------getSoftApSSID----SSID:" + result.SSID);
            // Every match overwrites bssid, so the last match wins. With results HIS-A then HIS-B
            // and prefix HIS-, HIS-B's BSSID is returned; no match gives null.
            if (result.SSID != null && result.SSID.startsWith(ssidPrefix)) {
                bssid = result.BSSID;
            }
        }

        return bssid;
    }

    public static void connectNetwork(Context context, int netId) {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        TagLogger.getLogger(TAG).debug( "-------connectNetwork");
        // Passing true asks the system to try connecting to this network, not just mark it
        // enabled.
        wifiManager.enableNetwork(netId, true);
    }

    public static void removeNetworksWithSsid(Context context, String ssid) {
        WifiManager mWifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
        // getConfiguredNetworks can return null; in that case nothing is removed.
        if (configuredNetworks == null) {
            return;
        }
        Iterator iterator = configuredNetworks.iterator();

        while(iterator.hasNext()) {
            WifiConfiguration wifiConfiguration = (WifiConfiguration)iterator.next();
            // Saved SSIDs are stored in double quotes, so the prefix is matched after an opening
            // quote. For example, ssid HIS- removes a saved "HIS-1234" and every other saved name
            // starting with HIS-.
            if (wifiConfiguration.SSID != null && wifiConfiguration.SSID.startsWith("\"" + ssid)) {
                TagLogger.getLogger(TAG).debug("-------removeNetwork----netId:" + wifiConfiguration.networkId + "---ssid:" + wifiConfiguration.SSID);
                mWifiManager.removeNetwork(wifiConfiguration.networkId);
            }
        }

    }
}
