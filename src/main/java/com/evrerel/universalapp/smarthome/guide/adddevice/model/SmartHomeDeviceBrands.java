package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import java.util.List;

/**
 * The brand configuration served by the device catalogue.
 */
public class SmartHomeDeviceBrands {
    private List<SmartHomeDeviceBrand> brands;

    public List<SmartHomeDeviceBrand> getBrands() {
        return brands;
    }

    public void setBrands(List<SmartHomeDeviceBrand> brands) {
        this.brands = brands;
    }
}
