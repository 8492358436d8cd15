/*
 * Edits one WiFi band's settings, keeps the values it started with, and after each edit works out
 * which kinds of change were made. Each setter updates the view, writes one field of wifiModel,
 * then calls updateChangeState, which stores a change code and the modified flag. showSaveSuccess
 * validates and calls release, showLoading sends the requests the code selects, and the
 * WifiConfigEvent and WifiPowerLevelEvent handlers finish them by matching pending request ids in
 * the WifiSettingManager. Events arrive only between onStart and onStop.
 */
package app.router.wifi.presenter;

import ap.device.http.*;
import android.text.TextUtils;

import app.log2.TagLogger;
import app.speaker.AppResources.StringRes;
import net.landevex.Status2;
import net.landevex.RequestTag;

import router.wifi.settings.WifiSettingManager;

import com.evrerel.universalapp.device.router.model.RouterWiFiSettingModel;
import com.evrerel.universalapp.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Edits the name, password, security mode and transmit power of one WiFi band.
 */
public abstract class WifiEditPresenter implements com.evrerel.universalapp.device.router.routerwifi.RouterWiFiSecurityView {

    /**
     * Baseline values, read from wifiModel in the constructor; compareChanges measures edits
     * against them, and nothing here reassigns them afterwards.
     */
    private String ssid = "";
    private String password = "";
    private String securityMode = "";
    private String transmitPower = "";

    /** 是否修改过设置 */
    private boolean modified = false;
    /**
     * Last result of compareChanges, 0 to 3; showLoading reads it to choose which requests to
     * send.
     */
    private int pendingCheckResult;

    public com.evrerel.universalapp.device.router.routerwifi.RouterWiFiSecurityPresenter view;
    private WifiSettingManager dataManager;
    /**
     * The setters edit it in place; the constructor copies its starting values into the baseline
     * fields.
     */
    private RouterWiFiSettingModel wifiModel;

    private String routerId;
    private String deviceId;

    private static final TagLogger log = TagLogger.getLogger(WifiEditPresenter.class.getSimpleName());

    public WifiEditPresenter(String sessionId, String userId, String routerAccount,
                             int type, RouterWiFiSettingModel wifiModel,
                             WifiSettingManager dataManager,
                             com.evrerel.universalapp.device.router.routerwifi.RouterWiFiSecurityPresenter view) {
        this.view = view;
        routerId = userId;
        deviceId = sessionId;
        this.dataManager = dataManager;
        this.wifiModel = wifiModel;
        this.securityMode = this.wifiModel.getSecurityMode();
        this.password = this.wifiModel.getPwd();
        this.ssid = this.wifiModel.getSSID();
        this.transmitPower = this.wifiModel.getTransmitPower();
        view.attachView(this);
    }


    public void updateChangeState() {
        pendingCheckResult = compareChanges(wifiModel);
        // Any of codes 1, 2 or 3 makes modified true, and that value goes to setPasswordVisible.
        modified = compareChanges(wifiModel) != 0;
        view.setPasswordVisible(modified);
    }


    @Override
    public void hideLoading() {
        // After a change the view is asked to fetch settings again instead of only dismissing the
        // loading state.
        if (modified) {
            view.fetchSettings();
        } else {
            view.dismissLoading();
        }
    }

    /**
     * 检测修改状态
     *
     * @return 1 仅修改了加密方式、名称或密码<br></br>
     * 2 仅修改了强度<br></br>
     * 3 两者都修改了<br></br>
     * 0 未修改
     */
    private int compareChanges(RouterWiFiSettingModel wifiModel) {
        // Null values read from the model count as unchanged. An SSID change sets the same flag as
        // a password change, so name, password and security mode all map to code 1, and transmit
        // power alone maps to 2. Example: a new password plus a new power gives 3.
        String newSecurity = wifiModel.getSecurityMode();
        String newSSID = wifiModel.getSSID();
        String newPassword = wifiModel.getPwd();
        String newTransmitPower = wifiModel.getTransmitPower();

        boolean isSecurityChanged = false;
        boolean isPasswordChanged = false;
        boolean isPowerChanged = false;

        if (newSecurity != null && !newSecurity.equals(securityMode)) {
            isSecurityChanged = true;
        }

        if (newSSID != null && !newSSID.equals(ssid)) {
            isPasswordChanged = true;
        }

        if (newPassword != null && !newPassword.equals(password)) {
            isPasswordChanged = true;
        }

        if (newTransmitPower != null && !newTransmitPower.equals(transmitPower)) {
            isPowerChanged = true;
        }

        int result;
        if ((isSecurityChanged || isPasswordChanged) && isPowerChanged) {
            result = 3;
        } else if (isSecurityChanged || isPasswordChanged) {
            result = 1;
        } else if (isPowerChanged) {
            result = 2;
        } else {
            result = 0;
        }

        return result;
    }

    @Override
    public void setPasswordText(String txt) {
        view.setWifiName(txt);
        // The text goes to view.setWifiName but is stored as the transmit power, then the change
        // code is recomputed.
        wifiModel.setTransmitPower(txt);
        updateChangeState();
    }


    private void applyChanges() {
        // Reports code 1 whichever request completed; the subclass decides how to show it.
        showModifySuccess(1);
    }

    @Override
    public void setSecurityChecked(boolean checked) {
        view.setEncryptionEnabled(checked);
        // Checked stores security mode "5", unchecked stores "1".
        String val = checked ? "5" : "1";
        wifiModel.setSecurityMode(val);
        updateChangeState();

    }

    @Override
    public void showLoading() {
        view.load();
        // Code 1 sends only the WiFi settings, code 2 sends only the transmit power, and codes 3
        // and 0 send both. Example: pendingCheckResult 2 skips setWifiSettings and calls
        // setTransmitPower.
        if (this.pendingCheckResult == 1) {
            dataManager.setWifiSettings(routerId, deviceId, wifiModel);
        } else {
            if (this.pendingCheckResult != 2) {
                dataManager.setWifiSettings(routerId, deviceId, wifiModel);
            }
            dataManager.setTransmitPower(routerId, deviceId, wifiModel);
        }
    }


    @Override
    public void setWifiNameText(String txt) {
        view.setEncryption(txt);
        wifiModel.setSecurityMode(txt);
        updateChangeState();
    }

    @Override
    public void showSaveSuccess() {

        String securityMode = wifiModel.getSecurityMode();
        String ssid = wifiModel.getSSID();
        String pwd = wifiModel.getPwd();
        wifiModel.getTransmitPower();

        // Password and SSID are checked only when the mode is not "None", and the password must be
        // 8 to 16 characters long; the first failing check shows a toast and stops the save.
        if (!"None".equals(securityMode)) {

            if (pwd.length() < 8 || pwd.length() > 16) {
                view.showToast(StringRes.gateway_wifi_pwd_8_16chars);
                return;
            }

            if (TextUtils.isEmpty(ssid)) {
                view.showToast(StringRes.gateway_wifi_pwd_not_empty);
                return;
            }
        }

        // The 32-character SSID limit applies in every security mode.
        if (ssid.length() > 32) {
            view.showToast(StringRes.gateway_wifi_ssid_32_chars);
            return;
        }
        // release runs only when compareChanges found a difference; otherwise the user is told
        // nothing changed.
        if (modified) {
            view.release();
        } else {
            view.showToast(StringRes.gateway_no_modify);
        }
    }

    @Override
    public void showErrorMessage(String ssid) {
        // The argument is stored as the password only if it is non-empty, has no Chinese
        // characters and is 8 to 16 characters long; each failure has its own toast.
        if (TextUtils.isEmpty(ssid)) {
            view.showToast(StringRes.gateway_popup_window_edit_text_invalid);
            return;
        }
        if (CommonUtil.containsChinese(ssid)) {
            view.showToast(StringRes.gateway_wifi_pwd_not_contains_chinese);
        } else if (ssid.length() < 8 || ssid.length() > 16) {
            view.showToast(StringRes.gateway_wifi_pwd_8_16chars);
        } else {
            view.setPassword(ssid);
            wifiModel.setPwd(ssid);
            updateChangeState();
        }
    }


    @Override
    public void showContent() {
        view.setModel(wifiModel);
    }

    @Override
    public void setPasswordHint(String txt) {
        // Whitespace-only text is rejected; otherwise the untrimmed text becomes the SSID.
        if (TextUtils.isEmpty(txt.trim())) {
            view.showToast(StringRes.gateway_popup_window_edit_text_invalid);
            return;
        }
        view.checkPassword(txt);
        wifiModel.setSSID(txt);
        updateChangeState();
    }


    /**
     * Priority 2 lets this handler receive the event before lower-priority main-thread
     * subscribers.
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    public void onEvent(WifiConfigEvent e) {
        log.debug("WifiConfigEvent");

        RequestTag requestTag = e.getTag();
        if (requestTag == null) {
            return;
        }

        // Only responses to requests still pending in the manager are handled; removing the id
        // afterwards makes a repeated event fail this check.
        if (!dataManager.getPendingIds().contains(requestTag.getName())) {
            log.debug("WifiConfigEvent   seqId not exist");
            return;
        }
        view.save();

        dataManager.removePendingId(requestTag.getName());
        if (e.getData() == null) {
            Status2 status = e.getStatus();
            if (status != null) {
                status.getCode();
                // A no_network_connection message maps to a localized text, any other message is
                // shown as it is, and a missing status gives a generic failure text.
                if (status.getMessage().equals("no_network_connection")) {
                    view.showToast(StringRes.network_no_connection);
                } else {
                    view.showToast(status.getMessage());
                }
            } else {
                view.showToast(StringRes.network_access_fail);
            }
        } else {

            // On success, the edited model and the manager's model for the same band index are
            // passed to copyWifiModel, then success is reported.
            RouterWiFiSettingModel source = wifiModel;
            RouterWiFiSettingModel target = this.dataManager.getModelByIndex(source.getIndex());
            RouterWiFiSettingModel.copyWifiModel(target, source);

            applyChanges();
        }
    }

    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    public void onEvent(WifiPowerLevelEvent e) {
        log.debug("SetWifiPowerLeveLEvent");

        RequestTag requestTag = e.getTag();
        if (requestTag == null) {
            return;
        }

        if (!dataManager.getPendingIds().contains(requestTag.getName())) {
            log.debug("SetWifiPowerLeveLEvent   seqId not exist");
            return;
        }
        view.save();

        dataManager.removePendingId(requestTag.getName());
        if (e.getData() == null) {
            Status2 status = e.getStatus();
            if (status != null) {
                status.getCode();
                if (status.getMessage().equals("no_network_connection")) {
                    view.showToast(StringRes.network_no_connection);
                } else {
                    view.showToast(status.getMessage());
                }
            } else {
                view.showToast(StringRes.network_access_fail);
            }
        } else {
            // Unlike the config handler, the source here is the model the manager links to this
            // request tag, not wifiModel.
            RouterWiFiSettingModel source = dataManager.getModelByRequest(requestTag);
            RouterWiFiSettingModel target = this.dataManager.getModelByIndex(source.getIndex());
            RouterWiFiSettingModel.copyWifiModel(target, source);

            applyChanges();
        }
    }

    @Override
    public void onStart() {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        view.updateModel(wifiModel);
    }

    @Override
    public void onStop() {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        // With pending ids cleared, responses that arrive after stop fail the pending check even
        // if the presenter registers again.
        dataManager.clearPendingIds();
    }


    /**
     * applyChanges calls it with 1 after a successful response.
     */
    public abstract void showModifySuccess(int errorCode);
}
