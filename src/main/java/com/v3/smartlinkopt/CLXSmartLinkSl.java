package com.v3.smartlinkopt;

/** The sound wave (smart link) step: the Wi-Fi and the account are sent to the camera by sound. */
public class CLXSmartLinkSl extends CLXSmartLinkOpt {
    public CLXSmartLinkSl(String userName, String bundleId, String timeZone, String qrKey, String password,
            String ssid, String wifiPwd, int mode) {
        super(new com.bradevio.smartlinkopt.CLXSmartLinkSl(userName, bundleId, timeZone, qrKey, password, ssid,
                wifiPwd, mode));
    }
}
