/*
 * Holds two separate lists of Brand, the full brandList and a hotList.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;
import java.util.List;

public class BrandList implements Serializable {
    public List<Brand> brandList;
    /**
     * Starts null like brandList, and nothing links the two lists, so one brand may sit in both.
     */
    public List<Brand> hotList;

    public List<Brand> getBrandList() {
        return brandList;
    }

    public List<Brand> getHotList() {
        return hotList;
    }

    public void setBrandList(List<Brand> brandList) {
        this.brandList = brandList;
    }

    public void setHotList(List<Brand> hotList) {
        this.hotList = hotList;
    }
}
