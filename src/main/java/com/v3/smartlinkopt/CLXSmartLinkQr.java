package com.v3.smartlinkopt;

/** The QR code step: the camera is shown QR codes with the Wi-Fi and the account. */
public class CLXSmartLinkQr extends CLXSmartLinkOpt {
    public CLXSmartLinkQr(String userName, String bundleId, String timeZone, String qrKey, String password,
            String ssid, String wifiPwd, int mode) {
        super(new com.bradevio.smartlinkopt.CLXSmartLinkQr(userName, bundleId, timeZone, qrKey, password, ssid,
                wifiPwd, mode));
    }
}
