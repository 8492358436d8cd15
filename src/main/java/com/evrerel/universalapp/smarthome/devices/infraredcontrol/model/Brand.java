/*
 * Pairs a brand name with its numeric brand id.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;

public class Brand implements Serializable {
    public String brand;
    public int brandid;

    /**
     * This is the only constructor, so every Brand is built with both name and id given.
     */
    public Brand(String brand,int brandid){
        this.brand = brand;
        this.brandid = brandid;
    }
    public String getBrand() {
        return brand;
    }

    public int getBrandid() {
        return brandid;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }
}
