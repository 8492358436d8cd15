/*
 * Flattens a Device and its extraParams JSON into a read-only view, deriving a band label from
 * radio5.
 */
package ap.device.http;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.device.gateway.device.model.Device;

public class DeviceInfo2 {

    /**
     * Public and mutable, unlike the other fields; changing it later doesn't update band.
     */
    public String radio5;
    /**
     * 设备model
     */
    private String deviceClass;
    /**
     * 设备ID，设备属性中获取
     */
    private String deviceId;
    /**
     * 设备MAC地址，从getDeviceMAC()方法中获取
     */
    private String mac;
    /**
     * 设备名称，从getDevName()方法中获取
     */
    private String deviceName;
    /**
     * 设备IP地址，从getIp()方法中获取
     */
    private String ip;

    /**
     * 设备昵称
     */
    private String nickname;

    private String powerLevel;

    private String band;

    /**
     * A null device leaves every field null, band included, because the return comes before band
     * is set. Missing extraParams leaves deviceClass, radio5 and deviceId null.
     */
    public DeviceInfo2(Device device) {
        if (device == null) {
            return;
        }
        nickname = device.getNickname();
        ip = device.getIp();
        mac = device.getDeviceMAC();
        deviceName = device.getDevName();
        JSONObject extraParams = device.getExtraParams();
        if (extraParams != null) {
            String status = extraParams.getString("status");
            deviceClass = extraParams.getString("deviceClass");
            radio5 = extraParams.getString("radio5");
            deviceId = extraParams.getString("deviceId");
        }
        // Only radio5 "0" gives "2.4G"; any other value, null included, gives "2.4G/5G".
        band = "0".equals(radio5) ? "2.4G" : "2.4G/5G";
        powerLevel = device.getPowerLevel();
    }

    public String getDeviceClass() {
        return deviceClass;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMac() {
        return mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIp() {
        return ip;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPowerLevel() {
        return powerLevel;
    }

    public String getBand() {
        return band;
    }
}
