/*
 * Specializes WifiEditPresenter by handing every constructor argument to it unchanged and
 * replacing only how a successful modification is reported.
 */
package app.router.wifi.presenter;

import app.speaker.AppResources;
import router.wifi.settings.WifiSettingManager;

import com.evrerel.universalapp.device.router.model.RouterWiFiSettingModel;
import com.evrerel.universalapp.device.router.routerwifi.RouterWiFiSecurityPresenter;

public class WifiSettingEditor extends WifiEditPresenter {
    public WifiSettingEditor(String deviceId, String routerId, String securityType, int loginSecured, RouterWiFiSettingModel settings, WifiSettingManager manager, RouterWiFiSecurityPresenter presenter) {
        super(deviceId, routerId, securityType, loginSecured, settings, manager, presenter);

    }

    @Override
    public void showModifySuccess(int index) {
        view.setSecurityMode(index, AppResources.StringRes.gateway_wifi_modify_success);
    }
}
