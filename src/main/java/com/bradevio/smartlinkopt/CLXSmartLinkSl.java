/*
 * Sends the QR credential payload to the device through CLSmartLink. start builds the payload and
 * runs startSmartLink on a dedicated thread. The callback fires with code 0 and the payload string
 * once that call returns. stop asks CLSmartLink to stop on another thread and interrupts the
 * stored worker. An empty checkId gives error 4116 with no thread.
 */
package com.bradevio.smartlinkopt;

import android.text.TextUtils;

import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;
import com.v3.smartlinkopt.model.QRCodeInfo;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.smartlink.CLSmartLink;

/**
 * qr code smart link option
 */
public class CLXSmartLinkSl extends CLXSmartLinkOpt {
    private int mode;
    private String ssid;
    private String qrKey;
    private String password;
    private String wifiPwd;
    private QRCodeInfo mQrCodeInfo;
    private static final String TAG = "CLXSmartLinkSl";
    private Thread mSmartLinkThread;

    public CLXSmartLinkSl(String userName, String bundleId, String timeZone, String qrKey, String password,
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
        CLXSmartLinkResponse response = new CLXSmartLinkResponse();
        if (!TextUtils.isEmpty(checkId)) {
            // Kept in a field because the worker thread reads it after start returns.
            mQrCodeInfo = createQrCodeInfo(userName, password, ssid, qrKey, wifiPwd, checkId, mode);
            response.setCode(0);
            response.setMsg("Generate QrCodeInfo success");
            response.setData(mQrCodeInfo.toString());
            // Stored so stop can interrupt it; a second start replaces the reference without
            // stopping the earlier thread.
            mSmartLinkThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    CLSmartLink.getInstance().startSmartLink(mQrCodeInfo.toString(), ssid, wifiPwd, mode, 1, 1);

                    // Called after startSmartLink returns, always with code 0.
                    if (callback != null) {
                        CLXSmartLinkResponse response = new CLXSmartLinkResponse();
                        response.setCode(0);
                        response.setData(mQrCodeInfo.toString());
                        callback.onResponse(response);
                    }
                }
            });
            mSmartLinkThread.start();
        } else {
            CLLog.e(TAG, "error: checkId is null");
            response.setCode(4116);
            response.setMsg("checkId is null");
            if (callback != null) {
                callback.onResponse(response);
            }
        }

    }

    @Override
    public void stop() {
        // stopSmartLink runs on its own thread, so stop returns without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CLSmartLink.getInstance().stopSmartLink();
            }
        }).start();
        // After the interrupt the field is cleared, so a second stop only repeats stopSmartLink.
        if (mSmartLinkThread != null) {
            mSmartLinkThread.interrupt();
            mSmartLinkThread = null;
        }
    }
}
