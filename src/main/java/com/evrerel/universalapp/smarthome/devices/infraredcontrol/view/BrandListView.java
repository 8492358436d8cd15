/*
 * View contract for a brand list screen: show a BrandList, or show or hide an empty placeholder.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.BrandList;

public interface BrandListView {
    void showBrandList(BrandList brandList);
    void showEmptyView();
    void hideEmptyView();
}
