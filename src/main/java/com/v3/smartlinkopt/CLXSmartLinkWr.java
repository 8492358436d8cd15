package com.v3.smartlinkopt;

/** The wired step: a camera on the cable is bound to the account by its sign (bind type 0). */
public class CLXSmartLinkWr extends CLXSmartLinkOpt {
    public CLXSmartLinkWr(String userName, String bundleId, String timeZone, String qrKey, String sign) {
        super(new com.bradevio.smartlinkopt.CLXSmartLinkWr(userName, bundleId, timeZone, qrKey, sign, 0));
    }
}
