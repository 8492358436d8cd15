/*
 * Wraps a list of GatewayDevice under device_list; the list is stored and returned as given and
 * can be null.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class GatewayDeviceList {
    private List<GatewayDevice> device_list;

    public List<GatewayDevice> getDevice_list() {
        return device_list;
    }

    public void setDevice_list(List<GatewayDevice> device_list) {
        this.device_list = device_list;
    }
}
