/*
 * Display callbacks for a screen that lists device categories and brands, with content, retry and
 * empty states.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import java.util.List;

public interface BrandCategoryView {

    void showCategories(List<SmartHomeDeviceCategory> categories);

    void showBrands(List<SmartHomeDeviceBrand> brands);

    void showContent();

    void showRetry();

    void hideContent();

    void showEmpty();
}
