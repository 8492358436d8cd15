package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * A lock or cat-eye found by a gateway.
 */
public class GatewayDevice {
    private String device_id;
    private String device_type;
    private String device_name;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }
}
