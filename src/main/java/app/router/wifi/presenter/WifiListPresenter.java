/*
 * Turns the outcome of an AP's WiFi list load into either the list or an error screen.
 */
package app.router.wifi.presenter;

import app.speaker.AppResources.StringRes;
import net.landevex.Status2;

import com.evrerel.universalapp.device.router.model.RouterWiFiSettingModel;

import java.util.List;

import router.wifi.settings.WifiSettingManager;

/**
 * Shows the WiFi list of an AP and the result of loading it.
 */
public class WifiListPresenter extends WifiSettingsBasePresenter {

    public WifiListPresenter(String sessionId, String userId,
                             WifiSettingManager dataManager, com.evrerel.universalapp.device.router.routerwifi.RouterWiFiSettingView view) {
        super(sessionId, userId, dataManager, view);
    }


    @Override
    public void handleWifiListResult(Status2 status2) {

        int errCode= StringRes.gateway_ap_wifi_list_error;
        boolean hasData= false;
        if(status2!=null) {
            // "1000000" is the success code; WifiSettingsBasePresenter substitutes it after
            // parsing data, so the list is shown at once.
            if (status2.getCode().equals("1000000")){
                hasData=true;
            }else{
                // A missing status keeps the generic list error; a no_network_connection message
                // switches to the reload text.
                if (status2.getMessage().equals("no_network_connection")) {
                    errCode = StringRes.network_fail_reload_new;
                }
            }
        }

        if(hasData){
            view.showContent();
            return;
        }
        showLoadResult(errCode, errCode, false);
    }

    private void showLoadResult(int msgId, int errMsgId, boolean toastBlow) {
        List<RouterWiFiSettingModel> settingModels = this.settingModels;
        // Models from an earlier load stay on screen instead of the error; handleWifiListResult
        // passes toastBlow false, so no toast follows.
        if (settingModels != null && settingModels.size() > 0) {
            refreshView();
            view.showContent();
        } else {
            view.showErrorMessage(errMsgId);
        }
        if (toastBlow) {
            view.showToast(msgId);
        }
    }

}
