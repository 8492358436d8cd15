/*
 * Reuses the whole WiFi band edit flow of WifiEditPresenter, including loading, validation, saving
 * and response handling, and only sets how a finished change is reported.
 */
package app.router.wifi.presenter;

import app.speaker.AppResources.StringRes;

import com.evrerel.universalapp.device.router.model.RouterWiFiSettingModel;

import router.wifi.settings.WifiSettingManager;

/**
 * Edit presenter for the WiFi band of an AP.
 */
public class ApWifiEditPresenter extends WifiEditPresenter {

    public ApWifiEditPresenter(String sessionId, String userId, String routerAccount,
                               int type, RouterWiFiSettingModel wifiModel, WifiSettingManager dataManager,
                               com.evrerel.universalapp.device.router.routerwifi.RouterWiFiSecurityPresenter view) {
        super(sessionId, userId, routerAccount, type, wifiModel, dataManager, view);
    }

    @Override
    public void showModifySuccess(int code) {
        // The code comes from applyChanges, which passes 1 after a successful response; it goes to
        // the view with the AP-specific success text.
        view.setSecurityMode(code, StringRes.gateway_ap_wifi_modify_success);
    }


}
