/*
 * Serializable holder that pairs a brand list with the popular device types, which are kept as a
 * single string. Both fields start null, and the getters return them unchanged.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import java.io.Serializable;
import java.util.List;

public class SmartHomeDeviceBrandsAndPopularDeviceTypes implements Serializable {

    private List<SmartHomeDeviceBrand> brands;
    private String hotDeviceTypes;

    public List<SmartHomeDeviceBrand> getBrands() {
        return brands;
    }

    public String getHotDeviceTypes() {
        return hotDeviceTypes;
    }

    public void setBrands(List<SmartHomeDeviceBrand> brands) {
        this.brands = brands;
    }

    public void setHotDeviceTypes(String hotDeviceTypes) {
        this.hotDeviceTypes = hotDeviceTypes;
    }
}
