/*
 * Provisions a device over its access point. Wi-Fi credentials come from the long constructor or
 * from setWifiInfo. start hands them, with the user name, the cloud short token and a
 * locale-prefixed checkId, to APManager.addToWifi on a new thread. checkId must already hold a
 * value from the inherited prepare; otherwise start answers at once with error code 4116.
 * getWifiList scans on its own thread. Callbacks run on worker threads, not the caller's.
 */
package com.bradevio.smartlinkopt;

import android.text.TextUtils;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;
import com.v2.nhe.ap.APManager;
import com.v2.nhe.apdevice.CLXApDeviceCallback;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.LocaleUtils;

import java.util.ArrayList;

public class CLXSmartLinkAp extends CLXSmartLinkOpt {
    private static final String TAG = "CLXSmartLinkAp";
    private String qrKey;
    private String ssid;
    private String wifiPwd;
    private int mode;
    /**
     * Passed unchanged to addToWifi; it defaults to 0 and is set by both constructors.
     */
    private int hideNet = 0;

    /**
     * Leaves ssid and wifiPwd null and mode 0, so setWifiInfo must be called before start.
     */
    public CLXSmartLinkAp(String userName, String bundleId, String timeZone, String qrKey, int hideNet) {
        super(userName, bundleId, timeZone);
        this.qrKey = qrKey;
        this.hideNet = hideNet;
    }

    public CLXSmartLinkAp(String userName, String bundleId, String timeZone, String qrKey, String ssid, String wifiPwd,
            int mode, int hideNet) {
        super(userName, bundleId, timeZone);
        this.qrKey = qrKey;
        this.ssid = ssid;
        this.wifiPwd = wifiPwd;
        this.mode = mode;
        this.hideNet = hideNet;
    }

    /**
     * Each call starts a new thread; the list from APManager is handed to the callback on that
     * thread as returned.
     */
    public void getWifiList(final CLXSmartLinkCallback<ArrayList<APManager.WiFiInfo>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<APManager.WiFiInfo> wifiList = APManager.getInstance().getWiFiList();
                if (callback != null) {
                    callback.onResponse(wifiList);
                }
            }
        }).start();

    }

    /**
     * The fields are read only when start's worker thread runs, so calling this after start is
     * racy.
     */
    public void setWifiInfo(String ssid, String wifiPwd, int mode) {
        this.ssid = ssid;
        this.wifiPwd = wifiPwd;
        this.mode = mode;

    }

    @Override
    public void start(final CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        if (!TextUtils.isEmpty(checkId)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The broadcast IP is set up on the worker thread before every addToWifi call.
                    APManager.getInstance().initBroadcastIP();
                    APManager.WiFiInfo apInfo = new APManager.WiFiInfo();
                    apInfo.ssid = ssid;
                    apInfo.mode = mode;
                    // The locale string is prefixed directly to checkId. For example, a locale
                    // "en" and checkId "42" give "en42".
                    String finalCheckId = LocaleUtils.getLocale(true) + checkId;
                    APManager.getInstance().addToWifi(apInfo, wifiPwd, userName,
                            CloudManager.getInstance().getShortToken(), finalCheckId, qrKey,
                            0, hideNet, new CLXApDeviceCallback<String>() {
                                @Override
                                public void onResponse(String id) {
                                    CLXSmartLinkResponse response = null;
                                    // A null id yields a null response rather than an error
                                    // object, so callers must check for null.
                                    if (id != null) {
                                        response = new CLXSmartLinkResponse();
                                        response.setCode(0);
                                        response.setData(id);
                                    }
                                    if (callback != null) {
                                        callback.onResponse(response);
                                    }
                                }
                            });
                }
            }).start();
        } else {
            // An empty checkId means prepare was not run or has not succeeded. No thread is
            // started.
            CLLog.e(TAG, "error: checkId is null");
            if (callback != null) {
                CLXSmartLinkResponse errorResp = new CLXSmartLinkResponse();
                errorResp.setCode(4116);
                errorResp.setMsg("checkId is null");
                callback.onResponse(errorResp);
            }
        }
    }
}
