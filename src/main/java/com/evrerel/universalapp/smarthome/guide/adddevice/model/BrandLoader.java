/*
 * Loads brands through a callback and reports whether any are already present.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import java.util.List;

/**
 * 品牌列表加载器
 */
public interface BrandLoader {

    void loadBrands(DataCallback<List<SmartHomeDeviceBrand>> callback);

    boolean hasBrands();

}
