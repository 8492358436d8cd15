package com.evrerel.universalapp.device.router.routerwifi;

/** The router's Wi-Fi list (one item per band): switch, password, security and reboot. */
public interface RouterWiFiSettingPresenter {
    void onStart();

    void onStop();

    void refresh();

    void refreshWifiItem(int position);

    void switchWifi(int position, boolean isChecked);

    void editPassword(int position);

    void togglePasswordVisibility(int position);

    void onSecuritySettingChanged(int position);

    void confirmReboot(int position, int checkedId);

    void cancelReboot(int position, int checkedId);

    void setUserChanging(boolean isChanging);
}
