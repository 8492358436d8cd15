/*
 * Static front for the native link layer. Most calls pass straight to HiConnect, while start and
 * the callback methods go through WifiManager2, so its device list and callback registry stay in
 * step.
 */
package app.smartconfig;

import com.hismart.easylink.localjni.DevCallBack;
import com.hismart.easylink.localjni.HiConnect;

public class SmartConfigHelper {
    static {
        // Runs once when the class is initialized, so it comes before every method below.
        HiConnect.a();
    }

    public static int smartConfig(int type, String ssid, int tidx, String pwd, int timeout) {
        return HiConnect.smartConfig(type, ssid, tidx, pwd, timeout);
    }

    public static int start(String wifiId) {
        return WifiManager2.start(wifiId);
    }

    public static int smartStop() {
        return HiConnect.smartStop();
    }

    public static int finish() {
        return HiConnect.finish();
    }

    public static int control(String deviceId, String data, String wifiId) {
        return HiConnect.control(deviceId, data, wifiId);
    }

    public static void cancelDevCb(DevCallBack devcb) {
        WifiManager2.unregDevCb(devcb);
    }

    public static void regDevCb(DevCallBack devcb) {
        WifiManager2.regDevCb(devcb);
    }

    public static int reset(String deviceId) {
        return HiConnect.reset(deviceId);
    }

}
