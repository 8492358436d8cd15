package com.huawei.speakersdk.netconfig.common.util;

import android.os.Build;

/**
 * The phone id sent to the speaker cloud: a hash of the build's maker, model and fingerprint.
 */
public final class DeviceIdProvider {

    private DeviceIdProvider() {
    }

    public static String getPhoneId() {
        return CryptoUtil.sha256Hex(Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT);
    }
}
