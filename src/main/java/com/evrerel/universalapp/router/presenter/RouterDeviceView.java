/*
 * Callbacks a router device screen implements so a presenter can show the device name, router list
 * and details, smart-home devices, Wi-Fi state, SSID and password, messages of several severities,
 * loading and refresh states, and close or refresh the page.
 */
package com.evrerel.universalapp.router.presenter;

import app.router.state.RouterSpeedState;

import com.evrerel.universalapp.device.router.model.RouterDeviceInfo;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.List;

public interface RouterDeviceView {

    void showDeviceName(String name);

    void showRouterList(List<RouterDeviceInfo> localDeviceIds);

    void showRouterInfo(RouterDeviceInfo info);

    void showSmartDevice(SmartHomeDevice smartHomeDevice);

    void showError(String message);

    void showMessage(String message);

    void showLoading();

    void hideLoading();

    void setRefreshing(boolean refreshing);

    void finishPage();

    void removeSmartDevice(SmartHomeDevice device);

    void refreshPage();

    void showTitle(String title);

    void showWifiStatus(RouterSpeedState status);

    void showSsid(String ssid);

    void showPassword(String password);

    void showWarning(String message);

    void clearState();

    void onRetry();

    void showNotice(String message);
}
