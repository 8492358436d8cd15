/*
 * Builds an IotDevice from a hotspot SSID made of three dash-separated parts, and reads a Wi-Fi
 * device's SSID back out.
 */
package andlink.gateway;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.model.IotDevice;

public class DeviceParser {

    /**
     * For example, "CMQLINK-12-ab" gives did "12" and devId "ab"; a wrong prefix, a wrong part
     * count, an empty part or a non-positive or non-numeric did returns null.
     */
    public static IotDevice parseDevice(String ssid, String uuid) {
        if (!TextUtils.isEmpty(ssid) && ssid.startsWith("CMQLINK")) {
            String[] segments = ssid.split("-");
            if (segments.length == 3) {
                String did = segments[1];
                String devId = segments[2];
                try {
                    if (!TextUtils.isEmpty(did) && Integer.parseInt(did) > 0 && !TextUtils.isEmpty(devId)) {
                        IotDevice iotDevice = new IotDevice(1, did, uuid, new IotDevice.WifiDevice(ssid, devId));
                        return iotDevice;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Throws when the SSID is empty; a device whose object is not a WifiDevice fails the cast.
     */
    public static String getSsid2(IotDevice iotDevice) throws Exception {
        IotDevice.WifiDevice wifiDevice = (IotDevice.WifiDevice) iotDevice.getIotObject();
        String ssid = wifiDevice.getSsid();
        if (TextUtils.isEmpty(ssid)) {
            throw new Exception();
        }
        return ssid;
    }
}
