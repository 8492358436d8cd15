package com.galdarix.uhome.base.hiwifi;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationCallback;

import java.util.List;

/**
 * Asks the HiWiFi router whether it sees the given devices. Stand-in for the router's API: no
 * HiWiFi router answers here, so the devices are not found.
 */
public class HiWifiManager {
    private static final HiWifiManager INSTANCE = new HiWifiManager();

    public static HiWifiManager getInstance() {
        return INSTANCE;
    }

    public void checkDevices(List<String> deviceIds, OperationCallback callback) {
        if (callback != null) {
            callback.onResult(deviceIds == null || deviceIds.isEmpty()
                    ? ErrorConst.ERR_USDK_INVALID_PARAM : ErrorConst.ERR_USDK_DEVICE_NOT_FOUND);
        }
    }
}
