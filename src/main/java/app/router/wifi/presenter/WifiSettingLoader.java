/*
 * Turns router Wi-Fi list results into view states, using the models, view and refreshView
 * inherited from WifiSettingsBasePresenter.
 */
package app.router.wifi.presenter;

import router.wifi.settings.WifiSettingManager;

import com.evrerel.universalapp.device.router.routerwifi.RouterWiFiSettingView;

import app.speaker.AppResources;

import net.landevex.Status2;

public class WifiSettingLoader extends WifiSettingsBasePresenter {
    public WifiSettingLoader(String deviceId, String routerId, WifiSettingManager manager, RouterWiFiSettingView view) {
        super(deviceId,routerId,manager,view);
    }

    /**
     * With at least one model, the view is refreshed and its content shown; with a null or empty
     * list, failureMessage is shown as an error. The toast shows successMessage and appears only
     * when the flag is true.
     */
    private void showLoadResult(int successMessage, int failureMessage, boolean showFailureToast) {
        if (settingModels != null && settingModels.size() > 0) {
            refreshView();
            view.showContent();
        } else {
            view.showErrorMessage(failureMessage);
        }
        if(showFailureToast) {
            view.showToast(successMessage);
        }
    }

    @Override
    public void handleWifiListResult(Status2 result) {
        // "1000000" is the success code of the request
        if (result != null && result.getCode().equals("1000000")) {
            view.showContent();
        } else {
            // A null result or any other code falls back to showLoadResult with no toast, so the
            // view shows the existing models or get_data_error.
            this.showLoadResult(AppResources.StringRes.network_access_fail, AppResources.StringRes.get_data_error, false);
        }
    }
}
