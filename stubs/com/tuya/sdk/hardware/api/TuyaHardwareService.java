// Stand-in for the Tuya smart SDK's hardware service (not served). It is never started, so
// stopping it does nothing.
package com.tuya.sdk.hardware.api;

import android.content.Context;

public final class TuyaHardwareService {
    private static final TuyaHardwareService INSTANCE = new TuyaHardwareService();

    private TuyaHardwareService() {
    }

    public static TuyaHardwareService getInstance() {
        return INSTANCE;
    }

    public void stopService(Context context) {
    }
}
