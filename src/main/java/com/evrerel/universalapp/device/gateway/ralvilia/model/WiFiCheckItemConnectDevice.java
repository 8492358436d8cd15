package com.evrerel.universalapp.device.gateway.ralvilia.model;

import java.util.List;

import ralvilia.model.ConnectDeviceModel;
import ralvilia.model.WiFiCheckItem;

/** Connected devices check: the devices found on the network. */
public class WiFiCheckItemConnectDevice extends WiFiCheckItem {
    private List<ConnectDeviceModel> deviceModels;

    public WiFiCheckItemConnectDevice() {
    }

    public WiFiCheckItemConnectDevice(int checkState, int type, String name) {
        super(checkState, type, name);
    }

    public List<ConnectDeviceModel> getDeviceModels() { return deviceModels; }
    public void setDeviceModels(List<ConnectDeviceModel> deviceModels) { this.deviceModels = deviceModels; }
}
