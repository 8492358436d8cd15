/*
 * Builds a QR code payload on the caller's thread for display. When checkId is set, the stored
 * credentials go through createQrCodeInfo, and the resulting string array is returned in the
 * response with code 0. When checkId is empty, the response carries error code 4116 instead. With
 * a null callback nothing is built at all.
 */
package com.bradevio.smartlinkopt;

import android.text.TextUtils;

import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;
import com.v3.smartlinkopt.model.QRCodeInfoBase;
import com.v2.nhe.common.CLLog;

/**
 * qr code smart link option
 */
public class CLXSmartLinkQr extends CLXSmartLinkOpt {
    private String qrKey;
    private String password;
    private String ssid;
    private String wifiPwd;
    private int mode;
    private static final String TAG = "CLXSmartLinkQr";

    public CLXSmartLinkQr(String userName, String bundleId, String timeZone, String qrKey, String password,
            String ssid, String wifiPwd, int mode) {
        super(userName, bundleId, timeZone);
        this.qrKey = qrKey;
        this.password = password;
        this.ssid = ssid;
        this.wifiPwd = wifiPwd;
        this.mode = mode;
    }

    @Override
    public void start(final CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        // The base start is empty, so this call has no effect.
        super.start(callback);
        // create qr code info
        CLXSmartLinkResponse response = new CLXSmartLinkResponse();
        if (callback != null) {
            if (!TextUtils.isEmpty(checkId)) {
                // mode is passed as the security value, and password is only the fallback user
                // password used when no short token exists.
                QRCodeInfoBase qrCodeInfo = createQrCodeInfo(userName, password, ssid, qrKey, wifiPwd, checkId, mode);
                qrCodeInfo.setEncryptAll(true);
                response.setCode(0);
                response.setMsg("Generate QrCodeInfo success");
                // The QR content travels as the string array from toStringArray, not in the data
                // field.
                response.setQrCodeString(qrCodeInfo.toStringArray());
            } else {
                CLLog.e(TAG, "error: checkId is null");
                response.setCode(4116);
                response.setMsg("checkId is null");
            }
            callback.onResponse(response);
        }
    }
}
