/*
 * Builds a JSON list of nearby Wi-Fi networks for the web page. Scan results are sorted and then
 * reduced to one entry per SSID. Each entry becomes an object with the SSID, an encryption flag,
 * the signal level and a 2.4 GHz flag. The array goes back as a string through the bridge
 * callback; after an exception nothing is sent.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.bridge;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import app.log2.TagLogger;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetWifiNameListBridgeHandler implements BridgeHandler {
    public TagLogger logger = TagLogger.getLogger("GetWifiNameListBridgeHandler");

    private Context context;

    public GetWifiNameListBridgeHandler(Context context) {
        this.context = context;
    }

    private List<ScanResult> scanWifiList() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // startScan only requests a scan, so getScanResults returns the latest completed results
        // rather than waiting for this scan.
        wifiManager.startScan();
        List<ScanResult> list = wifiManager.getScanResults();
        if (null != list && !list.isEmpty()) {
            Collections.sort(list, scanResultComparator);
            removeDuplicateSsids(list);
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Sorts by frequency ascending, then by level descending within one frequency. For example,
     * 2412 MHz at -40 comes before 2412 MHz at -70, which comes before 5180 MHz. Below KitKat
     * every pair compares equal, so the original order stays.
     */
    private Comparator<ScanResult> scanResultComparator = new Comparator<ScanResult>() {
        @Override
        public int compare(ScanResult lhs, ScanResult rhs) {
            // 首先按照wifi带宽升序排序
            int i = ((Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) ? 0 : Integer.compare(lhs.frequency, rhs.frequency));
            // 同一wifi带宽下，按照信号强度降序排序
            if ((i == 0) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
                i = -Integer.compare(lhs.level, rhs.level);
            }
            return i;
        }
    };

    /**
     * Keeps the first entry for each SSID, which after sorting is the lowest frequency and then
     * the strongest signal. After a removal the index and size are both decremented, so the
     * element that shifted into the current slot is checked next.
     */
    private void removeDuplicateSsids(List<ScanResult> list) {
        if (list.isEmpty()) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        for (int i = 0, s = list.size(); i < s; i++) {
            ScanResult scanResult = list.get(i);
            if (hashMap.containsKey(scanResult.SSID)) {
                list.remove(scanResult);
                i--;
                s--;
                continue;
            }
            hashMap.put(scanResult.SSID, scanResult);
        }
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        logger.debug("receive GetWifiNameListBridgeHandler:" + data);
        try {
            List<ScanResult> scanResultList = scanWifiList();
            JSONArray array = new JSONArray();
            for (ScanResult scanResult : scanResultList) {
                JSONObject obj = new JSONObject();
                obj.put("SSID", scanResult.SSID);
                // An empty capability string, or one that is exactly [ESS], counts as open; any
                // string listing a security scheme counts as encrypted.
                if (TextUtils.isEmpty(scanResult.capabilities) || "[ESS]".equals(scanResult.capabilities)) {
                    obj.put("isEncrypt", false);
                } else {
                    obj.put("isEncrypt", true);
                }
                obj.put("level", scanResult.level);
                obj.put("is24GHz", isIn24GHzBand(scanResult.frequency));
                array.put(obj);
            }
            function.onCallBack(array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frequency is in MHz and both bounds are exclusive: 2412 gives true and 5180 gives false.
     */
    private boolean isIn24GHzBand(int mFrequency) {
        if ((mFrequency > 2400) && (mFrequency < 2500))
            return true;
        return false;
    }

}
