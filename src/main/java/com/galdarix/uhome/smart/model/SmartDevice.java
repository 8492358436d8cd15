package com.galdarix.uhome.smart.model;

import com.galdarix.uhome.smart.model.listener.DeviceListener;

/**
 * A device the app serves to the cloud through the smart device service. Its id is replaced by
 * the id the service stores it under once it is added.
 */
public class SmartDevice {
    private String devId;
    private String macAddress;
    private String productId;
    private String serialNo;
    private String firmwareVersion;
    private String uplusId;
    private boolean authDevice;
    private DeviceListener listener;

    public SmartDevice(String devId, String macAddress, String productId, String serialNo,
            String firmwareVersion, String uplusId, boolean authDevice) {
        this.devId = devId;
        this.macAddress = macAddress;
        this.productId = productId;
        this.serialNo = serialNo;
        this.firmwareVersion = firmwareVersion;
        this.uplusId = uplusId;
        this.authDevice = authDevice;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getProductId() {
        return productId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getUplusId() {
        return uplusId;
    }

    public boolean isAuthDevice() {
        return authDevice;
    }

    public DeviceListener getListener() {
        return listener;
    }

    public void setListener(DeviceListener listener) {
        this.listener = listener;
    }
}
