/*
 * Shows a string-to-integer brand map or an empty state, and inherits hideLoading.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import java.util.Map;

public interface BrandMapView extends LoadingView {
    void showEmptyBrands();
    void showBrandMap(Map<String, Integer> brandList);
}
