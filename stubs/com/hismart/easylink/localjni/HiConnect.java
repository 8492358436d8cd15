// Stand-in for the HiSmart EasyLink JNI (Wi-Fi provisioning, native, not served). Without the
// native layer no radio is driven and no device is reached: every call fails with FAILED.
package com.hismart.easylink.localjni;

public final class HiConnect {
    public static final int FAILED = -1;

    private HiConnect() {
    }

    /** Loads the native layer in the vendor library; there is none here. */
    public static void a() {
    }

    public static int smartConfig(int type, String ssid, int ssidLength, String password, int passwordLength) {
        return FAILED;
    }

    public static int smartStop() {
        return FAILED;
    }

    public static int start(String wifiId, JniCallBack callBack) {
        return FAILED;
    }

    public static int finish() {
        return FAILED;
    }

    public static int control(String deviceId, String data, String wifiId) {
        return FAILED;
    }

    public static int reset(String deviceId) {
        return FAILED;
    }
}
