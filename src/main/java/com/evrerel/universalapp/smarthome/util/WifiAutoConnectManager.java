/*
 * Connects the device to a Wi-Fi network on a background thread. It reuses a saved configuration
 * for the SSID when one exists, and otherwise builds a new one and adds it. connect starts a
 * ConnectTask, which turns Wi-Fi on, waits while the state is WIFI_STATE_ENABLING, then either
 * enables the saved network or adds the one built by buildConfiguration. All of that work goes
 * through the WifiManager passed to the constructor, and the static helpers just forward to this
 * instance's private members. getCipherType works independently of that manager: it reads scan
 * results through the app context to choose a cipher type for an SSID.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.host.AppHost;
import app.log2.TagLogger;
import app.smarthome.util.RomUtil;

import java.util.List;

public class WifiAutoConnectManager {

    /**
     * getCipherType returns WIFICIPHER_INVALID when no scan result matches. For that type,
     * buildConfiguration sets nothing but the quoted SSID.
     */
    public static enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    /**
     * Called on the ConnectTask's worker thread, not on the UI thread.
     */
    public static interface ConnectCallback {
        public void onConnectResult(boolean result);
    }

    private WifiManager wifiManager;

    public WifiAutoConnectManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    //提供一个外部接口，传入要连接的无线网
    public void connect(String ssid, String password, WifiCipherType type) {
        // The task gets a null callback, so the outcome is only logged. To receive the result,
        // build a ConnectTask with a callback and run it yourself.
        new Thread(new ConnectTask(ssid, password, type, null)).start();
    }

    public class ConnectTask implements Runnable {
        private String ssid;
        private String password;
        private WifiCipherType cipherType;
        private ConnectCallback callback;

        public ConnectTask(String ssid, String password, WifiCipherType wifiCipherType, ConnectCallback callback) {
            this.ssid = ssid;
            this.password = password;
            this.cipherType = wifiCipherType;
            this.callback = callback;
        }

        public void run() {
            boolean connectResult = false;
            TagLogger.getLogger("WifiAutoConnectManager").debug("start run connect " + ssid);
            ensureWifiEnabledFor(WifiAutoConnectManager.this);
            // Polls every 100 ms until the state leaves ENABLING. The loop ends even if Wi-Fi
            // settles as disabled, because the result of ensureWifiEnabledFor is ignored. An
            // interrupt is logged and polling continues.
            while (getWifiManagerOf(WifiAutoConnectManager.this).getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    TagLogger.getLogger("WifiAutoConnectManager").debug(ie.toString());
                }
            }

            WifiConfiguration tempConfig = findConfiguredNetwork(WifiAutoConnectManager.this, ssid);
            if (tempConfig != null) {
                TagLogger.getLogger("WifiAutoConnectManager").debug("tempConfig is not null " + tempConfig.SSID);

                // On ROMs flagged by RomUtil.isSpecialRom, only enableNetwork is called. Elsewhere
                // the sequence is disconnect, enableNetwork, reconnect. In both branches the
                // callback gets the enableNetwork result; the reconnect result is only logged.
                if (RomUtil.isSpecialRom()) {
                    connectResult = getWifiManagerOf(WifiAutoConnectManager.this).enableNetwork(tempConfig.networkId, true);
                } else {
                    getWifiManagerOf(WifiAutoConnectManager.this).disconnect();
                    TagLogger.getLogger("WifiAutoConnectManager").debug("wifiManager.disconnect() ");
                    connectResult = getWifiManagerOf(WifiAutoConnectManager.this).enableNetwork(tempConfig.networkId, true);
                    TagLogger.getLogger("WifiAutoConnectManager").debug("wifiManager.start reconnectResult() ");
                    boolean reconnectResult = getWifiManagerOf(WifiAutoConnectManager.this).reconnect();
                    TagLogger.getLogger("WifiAutoConnectManager").debug("tempConfig is not null and enable Network result is:" + connectResult + ",reconnect result is:" + reconnectResult);
                }
                if (callback != null) {
                    callback.onConnectResult(connectResult);
                }
            } else {
                TagLogger.getLogger("WifiAutoConnectManager").debug("tempConfig is  null,and ssid is:" + ssid + ",type is:" + cipherType);
                WifiConfiguration wifiConfig = createWifiConfiguration(WifiAutoConnectManager.this, ssid, password, cipherType);
                // Returning here skips the callback entirely, so a caller waiting on
                // ConnectCallback gets no result for this case.
                if (wifiConfig == null) {
                    TagLogger.getLogger("WifiAutoConnectManager").info("wifiConfig is null!");
                    return;
                }
                // The callback reports true only when both enableNetwork on the new id and
                // reconnect return true.
                int netID = getWifiManagerOf(WifiAutoConnectManager.this).addNetwork(wifiConfig);
                boolean enabled = getWifiManagerOf(WifiAutoConnectManager.this).enableNetwork(netID, true);
                TagLogger.getLogger("WifiAutoConnectManager").info("enableNetwork status enable=" + enabled);
                boolean connected = getWifiManagerOf(WifiAutoConnectManager.this).reconnect();
                TagLogger.getLogger("WifiAutoConnectManager").info("enableNetwork connected=" + connected);
                if (callback != null) {
                    callback.onConnectResult((enabled && connected) ? true : false);
                }
            }
        }
    }

    /**
     * setWifiEnabled only reports whether the request was accepted. Wi-Fi may still be enabling
     * when this returns, which is why run polls the state afterwards.
     */
    private boolean ensureWifiEnabled()
    {
        if (!wifiManager.isWifiEnabled()) {
            return wifiManager.setWifiEnabled(true);
        }
        return true;
    }

    /**
     * Saved configurations store the SSID in double quotes, so "Home" is compared against
     * "\"Home\"". The first match wins, and a null list from getConfiguredNetworks gives null.
     */
    private WifiConfiguration findConfiguredNetworkBySsid(String ssid){
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (existingConfigs!=null){
            for (WifiConfiguration existingConfig : existingConfigs) {
                if(!TextUtils.isEmpty(existingConfig.SSID) && existingConfig.SSID.equals("\"" + ssid + "\"")){
                    return existingConfig;
                }
            }
        }
        return null;
    }

    //查看以前是否也配置过这个网络
    public static WifiConfiguration findConfiguredNetwork(WifiAutoConnectManager wifiAutoConnectManager,String SSID){
        return wifiAutoConnectManager.findConfiguredNetworkBySsid(SSID);
    }

    /**
     * All five bitsets are cleared and then set per cipher type. NOPASS sets only NONE key
     * management, while INVALID leaves every bitset empty.
     */
    private WifiConfiguration buildConfiguration(String SSID, String password, WifiCipherType Type) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        wifiConfig.SSID = "\"" + SSID + "\"";

        if (Type == WifiCipherType.WIFICIPHER_NOPASS) { // WIFICIPHER_NOPASS
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        if (Type == WifiCipherType.WIFICIPHER_WEP) { // WIFICIPHER_WEP
            if (!TextUtils.isEmpty(password)) {
                // A WEP password of 10, 26 or 58 hex characters is stored as a raw hex key.
                // Anything else is quoted as a text key, for example abcde becomes "\"abcde\"". An
                // empty password leaves wepKeys[0] unset.
                if (isWepKey(password)) {
                    wifiConfig.wepKeys[0] = password;
                } else {
                    wifiConfig.wepKeys[0] = "\"" + password + "\"";
                }
            }
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;

        }
        if (Type == WifiCipherType.WIFICIPHER_WPA) { // WIFICIPHER_WPA
            // The PSK is wrapped in quotes. Java string concatenation turns a null password into
            // "\"null\"".
            wifiConfig.preSharedKey = "\"" + password + "\"";
            // Marking the network hidden makes the system probe for it by SSID, so it can connect
            // even when the access point does not broadcast its name.
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            // Both TKIP and CCMP are allowed for group and pairwise ciphers, so either kind of
            // WPA/WPA2 access point can be joined.
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }
        return wifiConfig;
    }

    //根据扫描的无线设置，获取wificonfig
    public static WifiConfiguration createWifiConfiguration(WifiAutoConnectManager wifiAutoConnectManager,String ssid,String password,WifiCipherType Type){
        return wifiAutoConnectManager.buildConfiguration(ssid, password, Type);

    }

    /**
     * Scan SSIDs are unquoted, so ssid is compared as given. Results with empty capabilities are
     * skipped, and the first matching result with capabilities decides. WPA is checked before WEP,
     * so "[WPA2-PSK-CCMP][ESS]" gives WPA, and capabilities containing neither give NOPASS.
     */
    public static WifiCipherType getCipherType(String ssid){
        WifiCipherType type = WifiCipherType.WIFICIPHER_INVALID;
        WifiManager wifiManager = (WifiManager) AppHost.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResults = wifiManager.getScanResults();
        String capabilities;
        for (ScanResult scanResult : scanResults){
            if(!TextUtils.isEmpty(scanResult.SSID) && scanResult.SSID.equals(ssid)){
                capabilities = scanResult.capabilities;
                if(!TextUtils.isEmpty(capabilities)){
                    if(capabilities.contains("WPA") || capabilities.contains("wpa")){
                        TagLogger.getLogger("WifiAutoConnectManager").info("wpa");
                        return WifiCipherType.WIFICIPHER_WPA;
                    }else if(capabilities.contains("WEP") || capabilities.contains("wep")){
                        TagLogger.getLogger("WifiAutoConnectManager").info("wep");
                        return WifiCipherType.WIFICIPHER_WEP;
                    }
                    TagLogger.getLogger("WifiAutoConnectManager").info("no");
                    return WifiCipherType.WIFICIPHER_NOPASS;
                }
            }
        }
        return type;
    }

    public static WifiManager getWifiManagerOf(WifiAutoConnectManager wifiAutoConnectManager){
        return wifiAutoConnectManager.wifiManager;
    }

    public static boolean ensureWifiEnabledFor(WifiAutoConnectManager wifiAutoConnectManager){
        return wifiAutoConnectManager.ensureWifiEnabled();
    }

    /**
     * Only lengths of 10, 26 or 58 go on to the hex check, for example "0123456789" returns true
     * and "012345678g" returns false.
     */
    private static boolean isWepKey(String psw) {
        int len = psw.length();
        if (len != 10 && len != 26 && len != 58) {
            return false;
        }
        return isHexString(psw);
    }

    private static boolean isHexString(String s) {
        // An empty string would pass this check, but isWepKey never passes one because its length
        // test fails first.
        for (int i = s.length() - 1; i >= 0; --i) {
            final char c = s.charAt(i);
            if (!(c >= '0' && c <= '9') && !(c >= 'A' && c <= 'F')
                    && !(c >= 'a' && c <= 'f')) {
                return false;
            }
        }
        return true;
    }

}
