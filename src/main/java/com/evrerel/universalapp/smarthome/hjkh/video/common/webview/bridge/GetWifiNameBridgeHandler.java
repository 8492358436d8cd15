/*
 * Answers the web page with the SSID of the connected Wi-Fi network, or with an empty string when
 * there is none.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.bridge;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.log2.TagLogger;
import app.smarthome.util.NetworkUtils;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

public class GetWifiNameBridgeHandler implements BridgeHandler {
    public TagLogger logger = TagLogger.getLogger("GetWifiNameBridgeHandler");
    private Context context;

    public GetWifiNameBridgeHandler(Context context) {
        this.context = context;
    }

    /**
     * The SSID is read only when NetworkUtils reports a Wi-Fi connection and connection info is
     * available; otherwise the empty default is returned.
     */
    private String getWifiName() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;

        String ssid = "";
        if (NetworkUtils.isWifiConnected(context) && wifiInfo != null) {
            ssid = wifiInfo.getSSID();
            // The platform wraps readable SSIDs in double quotes, so a quoted Home becomes Home;
            // unquoted values pass through unchanged.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }
        return ssid;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        logger.debug("receive GetWifiNameBridgeHandler:" + data);
        function.onCallBack(getWifiName());
    }
}
