/*
 * Shows every WiFi band of a router as a list item and turns bands on or off. refresh asks the
 * WifiSettingManager for the list; the WifiListEvent handler merges radio data into the
 * configurations, stores them in the manager, redraws, and hands the status to the subclass's
 * handleWifiListResult. A switch request records the wanted state in enableStates and calls the
 * manager; the GatewayRebootEvent handler removes that entry and applies or reverts the change.
 * Bus events arrive only between onStart and onStop.
 */
package app.router.wifi.presenter;

import ap.device.http.*;
import app.log2.TagLogger;
import app.speaker.AppResources;
import net.landevex.Status2;
import net.landevex.RequestTag;

import router.wifi.settings.WifiSettingManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.device.router.model.RouterWiFiSettingModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the WiFi bands of a router and switches them on or off.
 */
public abstract class WifiSettingsBasePresenter implements com.evrerel.universalapp.device.router.routerwifi.RouterWiFiSettingPresenter {

    public com.evrerel.universalapp.device.router.routerwifi.RouterWiFiSettingView view;
    /**
     * Null until the first WifiListEvent with data, then taken from the manager; refreshView and
     * the per-item methods read it directly.
     */
    public List<RouterWiFiSettingModel> settingModels;

    public final WifiSettingManager dataManager;

    /**
     * Set by setUserChanging; while it is true, the next switchWifi call does nothing but reset it
     * to false.
     */
    private boolean suppressCallback;

    /**
     * Keyed by band index: an absent or true entry shows the password, false hides it.
     */
    private Map<Integer, Boolean> pwdSecurityStates = new HashMap<>();//需要显示密码的Index
    /**
     * Band index to requested on/off state, kept from saveEnableState until the matching
     * GatewayRebootEvent removes it. An entry marks a switch request as in flight.
     */
    private Map<Integer, Boolean> enableStates = new HashMap<>();
    private final String routerId;
    private final String deviceId;

    private static final TagLogger log = TagLogger.getLogger(WifiSettingsBasePresenter.class.getSimpleName());

    public WifiSettingsBasePresenter(String routerId, String deviceId,
                                     WifiSettingManager dataManager,
                                     com.evrerel.universalapp.device.router.routerwifi.RouterWiFiSettingView view) {
        this.view = view;
        this.dataManager = dataManager;
        this.routerId = routerId;
        this.deviceId = deviceId;
        view.setPresenter(this);
        // The shared manager starts this screen with no pending request ids.
        dataManager.clearPendingIds();
    }


    private void applyModel(int position, RouterWiFiSettingModel model) {
        view.setWifiName(position, model.getSSID());
        view.setSignalStrength(position, model.getTransmitPower());
        view.setBandTitle(position, model.getRadio());
        updatePwdView(position);
        updateEnableView(position);
    }

    /**
     * Linear search from band index to list position; when no model matches, the count reaches the
     * list size and -1 is returned.
     */
    private int findPositionByIndex(int index) {
        int count = 0;
        for (RouterWiFiSettingModel settingModel : settingModels) {
            if (index == settingModel.getIndex()) {
                break;
            }
            count++;
        }
        return count >= settingModels.size() ? -1 : count;
    }

    private void updatePwdView(int position) {
        RouterWiFiSettingModel model = settingModels.get(position);

        boolean displayed = false;
        Boolean shouldDisplay = pwdSecurityStates.get(model.getIndex());
        // A band that was never toggled counts as shown.
        if ((shouldDisplay != null && shouldDisplay)
                || shouldDisplay == null) {
            //加密态下默认显示密码
            displayed = true;
        }

        String pwd = model.getPwd();
        // Security mode "None" passes a null password.
        if ("None".equals(model.getSecurityMode())) {
            pwd = null;
        }

        view.setWifiPassword(position, pwd, displayed);
    }

    /**
     * 更新各频段的开关状态和点击事件
     */
    private void updateEnableView(int position) {
        RouterWiFiSettingModel model = settingModels.get(position);
        Boolean savedState = enableStates.get(model.getIndex());
        // The shown state is the model's enable, not the requested one; the third argument is true
        // while a switch request for this band is in flight.
        view.setSwitchState(position, model.getEnable(), savedState != null);
    }

    @Override
    public void refresh() {
        dataManager.getWifiList(routerId, deviceId);
    }

    @Override
    public void refreshWifiItem(int position) {
        if (settingModels.size() <= 0) {
            return;
        }
        view.setSignalStrength(position, settingModels.get(position).getTransmitPower());
    }

    @Override
    public void cancelReboot(int position, int checkedId) {
        // Redrawing from the unchanged model puts the switch back to its previous state.
        updateEnableView(position);
    }

    @Override
    public void switchWifi(int position, boolean isChecked) {
        if (settingModels.size() <= 0) {
            return;
        }
        // Turning a band off first asks for confirmation through showRebootConfirm with 0; turning
        // it on sends the request and redraws the item at once.
        if (!suppressCallback) {

            if (!isChecked) {
                view.showRebootConfirm(position, isChecked ? 1 : 0);
            } else {
                int enable = isChecked ? 1 : 0;
                saveEnableState(position, enable);
                updateEnableView(position);
            }
        } else {
            // Each setUserChanging(true) skips only one callback.
            suppressCallback = false;
        }
    }


    @Override
    public void setUserChanging(boolean isChanging) {
        suppressCallback = isChanging;
    }

    @Override
    public void togglePasswordVisibility(int position) {
        if (settingModels.size() <= position) {
            log.error("onPwdSecurityClick --> position is invalidity.");
            return;
        }
        RouterWiFiSettingModel model = settingModels.get(position);
        if (model == null) {
            log.error("onPwdSecurityClick --> setting model is null");
            return;
        }
        int key = model.getIndex();

        //获取最终pwd需要显示的isDisplayPwd属性
        Boolean isDisplayPwd = pwdSecurityStates.get(key);


        // The first toggle stores false, hiding the password shown by default; later toggles
        // invert the stored value.
        if (isDisplayPwd == null) {
            isDisplayPwd = false;
        } else {
            isDisplayPwd = !isDisplayPwd ? true : false;
        }
        pwdSecurityStates.put(key, isDisplayPwd);
        updatePwdView(position);
    }

    @Override
    public void confirmReboot(int position, int checkedId) {
        // The confirmed checkedId is saved as the requested state, then the item is collapsed.
        saveEnableState(position, checkedId);
        updateEnableView(position);
        view.setWifiItemExpanded(position, false);
    }

    @Override
    public void onSecuritySettingChanged(int position) {
        if (settingModels.size() <= 0) {
            return;
        }
        view.setWifiName(position, settingModels.get(position).getSSID());
        updatePwdView(position);
        view.setSignalStrength(position, settingModels.get(position).getTransmitPower());
    }

    public abstract void handleWifiListResult(Status2 status);

    public void refreshView() {
        view.clearWifiList();

        int size = settingModels.size();
        for (int i = 0; i < size; i++) {
            RouterWiFiSettingModel model = settingModels.get(i);
            int enable = model.getEnable();
            boolean expanded = false;
            // isOpen is true when enable is not 1. Example: a band with enable 0 and no request in
            // flight is added expanded, but with a request pending it stays collapsed.
            boolean isOpen = 1 == enable ? false : true;
            Boolean savedState = enableStates.get(model.getIndex());
            if (savedState == null && isOpen) {
                expanded = true;
            }
            view.addWifiItem(i, expanded);

            applyModel(i, model);
        }

    }

    @Override
    public void editPassword(int position) {
        if (settingModels.size() <= 0) {
            return;
        }
        view.openSecuritySetting(settingModels.get(position), position);
    }

    public void saveEnableState(int position, int checkedId) {
        // The band index, not the list position, keys enableStates and goes to the manager; the
        // reboot handler maps it back with findPositionByIndex.
        int key = settingModels.get(position).getIndex();
        // Only checkedId 1 is stored as true.
        enableStates.put(key, 1 == checkedId ? true : false);
        String radio = settingModels.get(position).getRadio();
        dataManager.switchWifi(routerId, deviceId, key, radio, checkedId);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiListEvent e) {
        log.debug("WifiListEvent");
        RequestTag requestTag = e.getTag();
        if (requestTag == null) {
            return;
        }

        // The pending id is dropped for failures too, before any data check.
        dataManager.removePendingId(requestTag.getName());

        view.finishRefreshing();

        Status2 status2 = e.getStatus();
        // The data is a JSON object with Configurations and Radios arrays, each parsed into a list
        // of RouterWiFiSettingModel.
        if (e.getData() != null) {
            if (e.getData() == null) {
                return;
            }
            JSONObject jsonObj = (JSONObject) e.getData();
            JSON conObj = jsonObj.getJSONArray("Configurations");
            String rdStr = jsonObj.getJSONArray("Radios").toJSONString();

            List<RouterWiFiSettingModel> radios = JSON.parseArray(rdStr, RouterWiFiSettingModel.class);

            String wifi = conObj.toJSONString();
            List<RouterWiFiSettingModel> conf = JSON.parseArray(wifi, RouterWiFiSettingModel.class);

            if (radios != null && conf != null) {
                // Channel and transmit power are copied from each radio to the configuration at
                // the same position, up to the shorter list. Example: 2 configurations and 3
                // radios copy 2 pairs.
                int len = conf.size() < radios.size() ? conf.size() : radios.size();
                for (int j = 0; j < len; j++) {
                    conf.get(j).setChannel(radios.get(j).getChannel());
                    conf.get(j).setTransmitPower(radios.get(j).getTransmitPower());
                }
            }
            dataManager.updateModels(conf);
            settingModels = dataManager.getModels();
            refreshView();

            // After a data load the status becomes code 1000000 with the original message, so
            // handleWifiListResult treats it as success; without data the original status,
            // possibly null, is passed on.
            String message = status2 != null ? status2.getMessage() : "";
            status2 = new Status2("1000000", message);

        }
        handleWifiListResult(status2);
    }

    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    public void onEvent(GatewayRebootEvent e) {
        log.debug("GatewayRebootEvent");
        RequestTag requestTag = e.getTag();
        if (requestTag == null) {
            return;
        }
        view.hideLoading();
        dataManager.removePendingId(requestTag.getName());

        // The request tag's extra is read as the band index.
        int index = (int) requestTag.getExtra();

        // Removing the entry ends the in-flight state before any redraw; checkedId is the
        // requested state, or null if none was recorded.
        Boolean checkedId = enableStates.remove(index);
        int position = findPositionByIndex(index);


        // On failure the switch is redrawn from the unchanged model, and a band the user tried to
        // turn off is expanded again.
        if (e.getData() == null) {
            Status2 status = e.getStatus();
            if (status != null) {
                status.getCode();
                if (status.getMessage().equals("no_network_connection")) {
                    view.showToast(AppResources.StringRes.network_no_connection);
                } else {
                    view.showToast(status.getMessage());
                }

                if (position >= 0) {
                    updateEnableView(position);
                }

                if (checkedId != null && !checkedId) {
                    view.setWifiItemExpanded(position, true);
                }
            } else {
                view.showToast(AppResources.StringRes.gateway_ap_info_get_failed);
            }
        } else {
            // On success the requested state is written into the cached model, a band turned on is
            // expanded, and the switch is redrawn.
            view.showToast(AppResources.StringRes.gateway_wifi_modify_success);
            view.setResultOk();

            RouterWiFiSettingModel entity = null;

            if (position >= 0) {
                entity = settingModels.get(position);
            }

            if (entity != null && checkedId != null) {
                entity.setEnable(checkedId ? 1 : 0);

                if (checkedId) {
                    view.setWifiItemExpanded(position, true);
                }
            }
            if (position >= 0) {
                updateEnableView(position);
            }
        }

    }

    @Override
    public void onStart() {
        log.debug("onStart");
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        // Returning to the screen redraws any cached bands without starting a new load.
        if (settingModels != null && settingModels.size() > 0) {
            refreshView();
        }

    }

    @Override
    public void onStop() {
        log.debug("onStop");
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        // With pending ids cleared, responses that arrive after stop go unmatched.
        dataManager.clearPendingIds();
    }


}
