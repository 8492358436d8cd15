package com.evrerel.universalapp.device.router.routerwifi;

import com.evrerel.universalapp.device.router.model.RouterWiFiSettingModel;

/** The router Wi-Fi settings screen, one item per band. */
public interface RouterWiFiSettingView {
    void setPresenter(RouterWiFiSettingPresenter presenter);

    void clearWifiList();

    void addWifiItem(int position, boolean expanded);

    void setBandTitle(int position, String title);

    void setWifiName(int position, String name);

    void setSignalStrength(int position, String strength);

    void setWifiPassword(int position, String password, boolean visible);

    void setSwitchState(int position, int state, boolean checked);

    void setWifiItemExpanded(int position, boolean expanded);

    void showRebootConfirm(int position, int checkedId);

    void openSecuritySetting(RouterWiFiSettingModel model, int position);

    void showContent();

    void showErrorMessage(int resId);

    void showToast(int resId);

    void showToast(String msg);

    void hideLoading();

    void finishRefreshing();

    void setResultOk();
}
