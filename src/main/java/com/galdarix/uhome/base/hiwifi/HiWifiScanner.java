package com.galdarix.uhome.base.hiwifi;

import java.util.Collections;
import java.util.List;

/**
 * Asks the HiWiFi router the phone is on for the device hotspots it sees. Stand-in for the
 * router's API: no HiWiFi router answers here, so every scan sees no device.
 */
public class HiWifiScanner {
    private static final HiWifiScanner INSTANCE = new HiWifiScanner();

    public interface ScanCallback {
        void onScanResult(List<HiWifiDeviceInfo> devices);
    }

    public static HiWifiScanner getInstance() {
        return INSTANCE;
    }

    public void scan(ScanCallback callback) {
        if (callback != null) {
            callback.onScanResult(Collections.<HiWifiDeviceInfo>emptyList());
        }
    }
}
