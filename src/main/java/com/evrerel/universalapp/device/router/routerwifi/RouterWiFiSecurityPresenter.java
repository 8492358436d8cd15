package com.evrerel.universalapp.device.router.routerwifi;

import com.evrerel.universalapp.device.router.model.RouterWiFiSettingModel;

/**
 * The two ends of the Wi-Fi security screen talk through this one type: the screen holds the
 * presenter as one and the presenter holds the screen as one. Each end implements its own half;
 * the other half is empty on it.
 */
public interface RouterWiFiSecurityPresenter {
    // the presenter's half
    default void onStart() { }
    default void onStop() { }
    default void showLoading() { }
    default void hideLoading() { }
    default void showContent() { }
    default void showSaveSuccess() { }
    default void showErrorMessage(String password) { }
    default void setPasswordHint(String ssid) { }
    default void setPasswordText(String txt) { }
    default void setWifiNameText(String mode) { }
    default void setSecurityChecked(boolean checked) { }

    // the screen's half
    default void attachView(RouterWiFiSecurityPresenter presenter) { }
    default void checkPassword(String ssid) { }
    default void dismissLoading() { }
    default void fetchSettings() { }
    default void load() { }
    default void release() { }
    default void save() { }
    default void setEncryption(String mode) { }
    default void setEncryptionEnabled(boolean enable) { }
    default void setModel(RouterWiFiSettingModel model) { }
    default void updateModel(RouterWiFiSettingModel model) { }
    default void setPassword(String password) { }
    default void setPasswordVisible(boolean visible) { }
    default void setWifiName(String name) { }
    default void setSecurityMode(int code, int msg) { }
    default void showToast(String msg) { }
    default void showToast(int resId) { }
}
