/*
 * Minimal contract for hiding a loading indicator, extended by the brand map, device info and
 * smart home device views.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

public interface LoadingView {
    void hideLoading();
}
