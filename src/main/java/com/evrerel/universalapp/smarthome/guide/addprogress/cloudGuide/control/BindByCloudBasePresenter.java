/*
 * Runs the cloud-binding stage of adding a smart-home device. It lazily creates an
 * AndlinkConfigManager, gives it Wi-Fi credentials and extras, and starts device search; results
 * come back through mAndlink3Listener. Those callbacks set mSendNetInfoResult and flags, which
 * failedCheck turns into a failure type and message before toCloudFailedPage resets the data set
 * and shows the failure page. A matching "qlink/regist" leads to the success page instead. Each
 * change to the step list in mConnectingSteps is pushed to the waiting fragment. If switching to
 * the device hotspot fails, a dialog asks the user to join it by hand, and activityOnStart resumes
 * the countdown once the phone is on it.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import app.speaker.AppResources.StringRes;
import app.device.manager.DeviceCache;
import app.hardware.check.DeviceTypeCache;
import andlink.gateway.DeviceParser;
import app.device.session.DeviceSession;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.smarthome.util.SmartHomeDialogs;
import app.smarthome.util.RequestUtil;
import app.log2.ToastUtil;
import app.log2.TagLogger;
import app.log2.NetworkUtils;
import app.log2.ThreadUtil;

import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentWaitingConnect;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.BluetoothUtil;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AndlinkConfigManager;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkCallback;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.NetInfo;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.util.WifiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mDeviceTypeId, mGuideModel, mDataSet, mView and mDeviceId are not declared here, so they come
 * from AddProgressBasePresenter.
 */
public class BindByCloudBasePresenter extends AddProgressBasePresenter {

    // region constants
    private static final TagLogger MY_LOGGER = TagLogger.getLogger(BindByCloudBasePresenter.class.getSimpleName());
    // endregion

    // region properties
    public AndlinkConfigManager mAndlinkManager;
    /**
     * Cleared on every reset; nothing in this class sets it to true.
     */
    public boolean mIsSearchDeviceTriggered;
    public IotDevice mIotDevice;
    public boolean mIsSelfDiscovered;
    public boolean mIsStartConnecting;
    /**
     * Passed both to the manager countdown and to the new-device check, so both run for the same
     * limit.
     */
    public int mCountdownTimeLimit;
    /**
     * Holds "send.netinfo.success", "send.netinfo.failed" or whatever value the qlink/netinfo
     * callback carries. Empty means no result yet, and failedCheck gives that case the same
     * message as a failed send.
     */
    public String mSendNetInfoResult;
    /**
     * The SSID given to updateWifiInfo; failedCheck compares it with the phone's current SSID.
     */
    public String mWifiSsid;

    /**
     * Earlier steps are all set to state 2 whenever a new step is added, so only the newest step
     * keeps its own state.
     */
    public List<DeviceSession> mConnectingSteps;

    private NewDeviceCheckTask mNewDeviceCheckTask;
    /**
     * Cached after the first successful lookup; an empty array counts as not cached.
     */
    private String[] mEquivalentDeviceTypeIds;

    /**
     * Built once on the main thread and reused, so its click listeners keep the activity from the
     * first call.
     */
    private Dialog mDialogSwitchWifi;

    /**
     * Set when the user has to join the device hotspot by hand, and cleared again once
     * activityOnStart sees the phone on it.
     */
    private boolean mIsSwitchToDeviceApFailed;
    /**
     * Set to true in activityOnDestroy.
     */
    private boolean mIsProgressFinished;
    private boolean mIsSingleProgressEnd;

    /**
     * Device hotspot SSID parsed from the IoT device; isConnectedToDeviceAp matches it exactly
     * against the current SSID.
     */
    private String mDeviceAp;

    private SmartHomeDeviceBrand mDeviceBrand = DeviceTypeCache.getInstance().getBrandById(mDeviceTypeId);

    /**
     * Set only when a qlink/success callback carries a "device.mac" key. In failedCheck it picks
     * the wrong-Wi-Fi message over the gateway-bind message.
     */
    private boolean mIsReceiveQlinkSuccess;
    // endregion

    // region constructors
    public BindByCloudBasePresenter(IAddProgress.View view, AndlinkDataSet dataSet) {
        super(view, dataSet);
        this.mIotDevice = dataSet.iotDevice;
        this.mIsSelfDiscovered = dataSet.selfDiscovered;
        // Takes the guide's window period, and falls back to 60 when that is zero or negative. For
        // example, a period of 0 becomes 60, while 90 stays 90.
        if ((mCountdownTimeLimit = dataSet.guideModel.getWindowPeriod()) <= 0) {
            mCountdownTimeLimit = 60;
        }
        // This is the manager's first use, so getAndlinkManager creates it here using the
        // mDeviceTypeId the superclass constructor left.
        this.setNetInfoExtra(dataSet.getExtraParams());

        mSendNetInfoResult = "";
        mIsSwitchToDeviceApFailed = false;
        mIsProgressFinished = false;
        mConnectingSteps = new ArrayList<>();
    }
    // endregion

    // region implements AddProgressBasePresenter
    @Override
    public void startProgress() {
        // Starting the progress only resets state. reset also begins listening for device search
        // with mAndlink3Listener.
        reset();
    }

    @Override
    public void activityOnStart() {
        super.activityOnStart();
        // Runs when the user returns, for example from system Wi-Fi settings, while the
        // manual-switch dialog is still up. The flow resumes only if the phone is now on the
        // device hotspot.
        if (mDialogSwitchWifi != null && mDialogSwitchWifi.isShowing()) {
            if (isConnectedToDeviceAp()) {
                dismissSwitchWifiDialog();
                // Runs off the main thread. The order is: show step 4, clear the failed flag,
                // start the countdown and the new-device check with the same limit, then ask the
                // manager to switch to the device AP.
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        addNewStep(4);
                        mIsSwitchToDeviceApFailed = false;
                        getAndlinkManager().startCountdown(mCountdownTimeLimit, mAndlink3Listener);
                        startCheckNewDevice(mCountdownTimeLimit);
                        getAndlinkManager().switchToDeviceAp(mAndlink3Listener);
                    }
                });
            }
        }
    }

    @Override
    public void activityOnDestroy() {
        super.activityOnDestroy();

        boolean isSingleDeviceAdd = mIsSingleProgressEnd;
        // The manager is released and set to null after its countdown and listening stop, so any
        // later getAndlinkManager call would build a new one.
        mIsProgressFinished = true;
        if (mAndlinkManager != null) {
            mAndlinkManager.cancelCountdown();
            mAndlinkManager.stopListening(null);
            mAndlinkManager = null;
        }

        // If no check task exists yet, getNewDeviceCheckTask creates one just so it can be
        // stopped.
        stopCheckNewDevice();

        disconnectBluetoothDevice(); // 断开蓝牙连接
    }

    @Override
    public void onFragmentNext(String tag, Object... args) {

    }
    // endregion

    // region implements start
    private int[] getAllDeviceConnectTypes() {
        return mDataSet.connectTypes;
    }

    /**
     * Example with types {1, 4, 5}. With current type 4 the loop breaks at currentIndex 2; since 2
     * < 3 the method returns types[2] = 5. With current type 5, currentIndex is 3, which is not
     * below 3, so index 0 gives 1. A type not in the array also gives index 0. An empty array
     * throws on the final lookup.
     */
    public int getNextConnectType() {
        int connectType = 0;
        int currentIndex = 0;
        // currentIndex ends one past the current type, wrapping to the first one
        for (Integer i : getAllDeviceConnectTypes()) {
            currentIndex++;
            if (mDataSet.connectType == i) {
                break;
            }
        }
        if (currentIndex < getAllDeviceConnectTypes().length) {
            connectType = currentIndex;
        }
        connectType = getAllDeviceConnectTypes()[connectType];
        return connectType;
    }
    // endregion

    // region properties access
    public AndlinkConfigManager getAndlinkManager() {
        // Created on first access, and the device type is set only at creation. After
        // activityOnDestroy nulls the field, the next call builds a fresh manager.
        if (mAndlinkManager == null) {
            mAndlinkManager = new AndlinkConfigManager();
            mAndlinkManager.setDeviceType(mDeviceTypeId);
        }
        return mAndlinkManager;
    }

    public void setNetInfoExtra(Map<String, Object> extra) {
        // A null map is swapped for an empty one, so the manager always receives a map.
        if (extra == null) {
            extra = new HashMap<String, Object>();
        }
        getAndlinkManager().setExtra(extra);
    }

    /**
     * Keeps the field and the data set pointing at the same device, then updates the cache with
     * that device's type ID, or with mDeviceTypeId when the device is null.
     */
    public void setIotDevice(IotDevice iotDevice) {
        mIotDevice = iotDevice;
        mDataSet.iotDevice = iotDevice;
        DeviceCache.getInstance().updateTypeId(getIotDeviceTypeIdInString());
    }

    private void disconnectBluetoothDevice() {
        // Only Bluetooth devices whose IoT object holds a BLE device are disconnected; nothing
        // happens for any other device.
        if (mDataSet.iotDevice != null && mDataSet.iotDevice.isBluetoothDevice()) {
            IotDevice.BluetoothDevice tag =
                    (IotDevice.BluetoothDevice) mDataSet.iotDevice.getIotObject();
            if (tag != null && tag.getBleDevice() != null) {
                BluetoothUtil.getInstance().disconnectDevice(tag.getBleDevice());
            }
        }
    }
    // endregion

    // region protected methods
    public String[] getEquivalentDeviceTypeIds() {
        if (mEquivalentDeviceTypeIds != null && mEquivalentDeviceTypeIds.length > 0) {
            return mEquivalentDeviceTypeIds;
        }
        if (mGuideModel != null) {
            String typeIds = mGuideModel.getEquivalentDeviceType();
            if (!TextUtils.isEmpty(typeIds)) {
                // Spaces are removed before splitting on commas, so "12, 34" becomes ["12", "34"],
                // and the result is cached.
                return mEquivalentDeviceTypeIds = typeIds.replace(" ", "").split(",");
            }
        }
        // With no guide model or no configured equivalents, the device's own type ID is the only
        // entry.
        return mEquivalentDeviceTypeIds = new String[]{String.valueOf(mDeviceTypeId)};
    }

    public void startCheckNewDevice(int time) {
        // The task captures the equivalent type IDs when it is first created; later changes to
        // them do not reach it.
        getNewDeviceCheckTask().start(time);
    }

    public void stopCheckNewDevice() {
        getNewDeviceCheckTask().stop();
    }

    // endregion

    // region private methods
    private void addNewStep(DeviceSession step) {
        for (DeviceSession connectingStep : mConnectingSteps) {
            connectingStep.setState(2);
        }
        mConnectingSteps.add(step);
        // The waiting fragment is looked up by the tag "waiting.connect". If it isn't attached,
        // the step is still stored and appears on the next update that finds the fragment.
        FragmentWaitingConnect fragment = (FragmentWaitingConnect) getProgress("waiting.connect");
        if (fragment != null) {
            fragment.updateSteps(mConnectingSteps);
        }
    }

    public String getIotDeviceTypeIdInString() {
        // The type ID of a discovered device is preferred over the presenter's configured type.
        if (mDataSet.iotDevice != null) {
            return mDataSet.iotDevice.getDeviceTypeId();
        } else {
            return String.valueOf(mDeviceTypeId);
        }
    }

    private void dismissSwitchWifiDialog() {
        // Dismissal is posted to the main handler, and the showing check is repeated there because
        // the dialog may already be gone by the time it runs.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                if (mDialogSwitchWifi != null && mDialogSwitchWifi.isShowing()) {
                    mDialogSwitchWifi.dismiss();
                }
            }
        });
    }

    private void updateSendNetinfoFailedError() {
        String error;
        // Connect type 4 gets the Bluetooth wording. Otherwise phones whose manufacturer string
        // contains "huawei" in any case get their own text. Every branch records failure type 4
        // with trace enabled.
        if (mDataSet.connectType == 4) {
            error = mView.getContext().getString(StringRes.hardware_add_device_failed_send_netinfo_failed_bluetooth);
        } else {
            String manufacturer = android.os.Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("huawei")) {
                error = mView.getContext().getString(StringRes.hardware_add_device_failed_send_netinfo_failed_huawei);
            } else {
                error = mView.getContext().getString(StringRes.hardware_add_device_failed_send_netinfo_failed_normal);
            }
        }
        updateFailedReason(4, error, true);
    }

    //region bind-by-cloud steps
    public void addNewStep(int step) {
        DeviceSession session = null;
        switch (step) {
            case 1:
                session = new DeviceSession(1,
                        mView.getActivity().getString(StringRes.hardware_add_andlink3_progress_check_andlink_preparation));
                break;
            case 2:
                session = new DeviceSession(2,
                        mView.getActivity().getString(StringRes.hardware_add_andlink3_progress_get_wifi_info));
                break;
            case 3:
                session = new DeviceSession(3,
                        mView.getActivity().getString(StringRes.hardware_add_andlink3_progress_switch_wifi));
                break;
            case 4:
                session = new DeviceSession(4,
                        mView.getActivity().getString(StringRes.hardware_add_andlink3_progress_connecting));
                break;
            case 5:
                session = new DeviceSession(5,
                        mView.getActivity().getString(StringRes.hardware_add_andlink3_progress_connecting_via_andlink));
                break;
            case 6:
                session = new DeviceSession(6,
                        mView.getActivity().getString(StringRes.hardware_add_andlink3_progress_connecting_via_bluetooth));
                break;
            case 7:
                session = new DeviceSession(7,
                        mView.getActivity().getString(StringRes.hardware_add_andlink3_progress_after_scan_and_send_netinfo));
        }
        if (session != null) {
            addNewStep(session);
        }
    }

    /**
     * Only the first step of the given type is changed, and a null name keeps its old address. The
     * fragment is refreshed even when no step matches.
     */
    public void updateStep(int type, String name, int state) {
        if (mConnectingSteps != null) {
            for (DeviceSession step : mConnectingSteps) {
                if (step.getType() == type) {
                    if (name != null) {
                        step.setAddress(name);
                    }
                    step.setState(state);
                    break;
                }
            }
        }
        FragmentWaitingConnect fragment = (FragmentWaitingConnect) getProgress("waiting.connect");
        if (fragment != null) {
            fragment.updateSteps(mConnectingSteps);
        }
    }

    // region connect device AP failed
    public void connectDeviceApManually() {
        // The countdown is cancelled so it cannot run out while the user joins the hotspot by
        // hand.
        mIsSwitchToDeviceApFailed = true;
        getAndlinkManager().cancelCountdown();
        try {
            // If the hotspot SSID can't be parsed, failure type 9 is recorded with trace and the
            // flow goes straight to the failure page without showing the dialog.
            mDeviceAp = DeviceParser.getSsid2(mDataSet.iotDevice);
        } catch (Exception e) {
            updateFailedReason(9,
                    mView.getContext().getString(StringRes.hardware_add_device_failed_device_get_device_ap_failed), true);
            e.printStackTrace();
            toCloudFailedPage();
            return;
        }
        // Stops here if the view is gone or its activity is finishing.
        if (isFinished()) return;
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                final Activity activity = mView.getActivity();
                if (activity != null && !activity.isFinishing()) {
                    if (mDialogSwitchWifi == null) {
                        mDialogSwitchWifi = SmartHomeDialogs.createManualSwitchWifiDialog(activity, mDeviceAp,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The first button means the user gives up. It reports the
                                        // event, marks net info as failed, records failure type 4
                                        // without trace, and shows the failure page.
                                        RequestUtil.requestWithTypeId("Hardware_Device_DeviceWiFi_Close", mDeviceTypeId);
                                        mSendNetInfoResult = "send.netinfo.failed";
                                        updateFailedReason(4,
                                                mView.getContext().getString(StringRes.hardware_add_device_failed_manually_switch_wifi_failed),
                                                false);
                                        toCloudFailedPage();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The second button opens the Wi-Fi settings returned by
                                        // NetworkUtils. If that fails it tries the standard
                                        // ACTION_WIFI_SETTINGS intent, and if that also fails it
                                        // shows a toast.
                                        RequestUtil.requestWithTypeId("Hardware_Device_DeviceWiFi_ConnectDevice", mDeviceTypeId);
                                        if (activity.isFinishing()) {
                                            return;
                                        }
                                        if (activity.isFinishing()) {
                                            return;
                                        }
                                        try {
                                            activity.startActivity(NetworkUtils.createWifiSettingsIntent());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            try {
                                                activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                            } catch (Exception e1) {
                                                ToastUtil.showShortMessage(mView.getContext().getString(StringRes.hardware_wifi_open));
                                                e1.printStackTrace();
                                            }
                                        }
                                    }
                                });
                    }
                    mDialogSwitchWifi.show();
                }
            }
        });
    }
    // endregion

    public void failedCheck() {
        // A failed send skips the device-list check and uses the send-failure message. A success
        // result checks which Wi-Fi the phone is on. Any other value, including empty, also gets
        // the send-failure message.
        if ("send.netinfo.failed".equals(mSendNetInfoResult)) {
            MY_LOGGER.debug("下发配网信息不成功，不检查当前设备列表");
            updateSendNetinfoFailedError();
        } else {
            MY_LOGGER.debug("检查当前设备列表是否有绑定新设备：" + Arrays.toString(getEquivalentDeviceTypeIds()));
            if ("send.netinfo.success".equals(mSendNetInfoResult)) {
                int failedReasonDesc;
                // Wi-Fi device, known target SSID, and the phone on a different SSID: failure type
                // 4 with the wrong-Wi-Fi message. Otherwise failure type 5, with the gateway-bind
                // message unless qlink/success was received.
                if (mIotDevice != null && mIotDevice.isWifiDevice() && !TextUtils.isEmpty(mWifiSsid) &&
                        !mWifiSsid.equals(WifiUtil.getInstance().getCurrentSsid())) {
                    setConnectFailedTyped(4);
                    failedReasonDesc = StringRes.hardware_add_device_failed_not_connect_to_target_wifi;
                } else {
                    boolean isRuter = mIsReceiveQlinkSuccess;
                    setConnectFailedTyped(5);
                    if (!isRuter) {
                        failedReasonDesc = StringRes.hardware_add_device_failed_remote_gateway_bind_failed;
                    } else {
                        failedReasonDesc = StringRes.hardware_add_device_failed_not_connect_to_target_wifi;
                    }
                }
                setErrorText(getString(failedReasonDesc));
            } else {
                updateSendNetinfoFailedError();
            }
        }
        // Every branch ends on the cloud failure page.
        toCloudFailedPage();
    }

    public void toCloudFailedPage() {
        // Clears the discovered device and local-connection state, then switches progress mode to
        // remote gateway before the failure page is shown.
        mDataSet.iotDevice = null;
        mDataSet.extraInfo = "";
        mDataSet.isLocalConnected = false;
        mDataSet.selfDiscovered = false;
        mDataSet.progressMode = "progress.mode.remote.gateway";

        if (TextUtils.isEmpty(mDataSet.modeKey)) {
            // An empty mode key is derived from the current connect type.
            mDataSet.modeKey = SmartHomeDeviceUtil.getModeKey(mDataSet.connectType);
        }
        // When no earlier step set a failure description, a generic message chosen by manufacturer
        // is used. A log text is added only if none was already set.
        String error = getFailedInfo().failedDesc;
        if (TextUtils.isEmpty(error)) {
            if (TextUtils.isEmpty(getFailedInfo().failedDescForLog)) {
                setErrorTextForLog("下发配网信息成功后超时");
            }
            String resError;
            String manufacturer = android.os.Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("huawei")) {
                resError = getString(StringRes.hardware_add_device_failed_huawei);
            } else {
                resError = getString(StringRes.hardware_add_device_failed_normal);
            }
            error = resError;
        }

        setErrorText(error);
        toFailedPage();
    }

    private boolean isFinished() {
        // A missing view counts as finished.
        return mView == null || mView.getActivity().isFinishing();
    }

    private boolean isConnectedToDeviceAp() {
        // A null hotspot SSID always gives false.
        return mDeviceAp != null && mDeviceAp.equals(WifiUtil.getInstance().getCurrentSsid());
    }

    public void reset() {
        // Steps and failure info are cleared, and any countdown and listening are stopped, before
        // a new device-search listen starts with mAndlink3Listener. Then the Bluetooth link and
        // the new-device check are stopped and the flags are cleared.
        if (mConnectingSteps == null) {
            mConnectingSteps = new ArrayList<>();
        }
        mConnectingSteps.clear();
        getFailedInfo().reset();
        getAndlinkManager().cancelCountdown();
        getAndlinkManager().stopListening(null);
        getAndlinkManager().listenDeviceSearch(mAndlink3Listener);
        disconnectBluetoothDevice();
        stopCheckNewDevice();
        mIsSearchDeviceTriggered = false;
        mIsSingleProgressEnd = false;
        mIsStartConnecting = false;
        mIsReceiveQlinkSuccess = false;
    }

    /**
     * Records the failure type, error text and trace flag together.
     */
    private void updateFailedReason(int failedType, String error, boolean isAddTrace) {
        setConnectFailedTyped(failedType);
        setErrorText(error);
        setIsAddTrace(isAddTrace);
    }
    //endregion

    public void getNetInfo(final SmBaseListener<NetInfo> listener) {
        // Adapts the manager's untyped callback to NetInfo and sets the codes to 0 on success and
        // 1 on failure. A success result that isn't a NetInfo throws ClassCastException in the
        // cast.
        getAndlinkManager().fetchGatewayInfo(new SmBaseListener<Object>() {
            @Override
            public void onSuccess(int code, Object object) {
                listener.onSuccess(0, (NetInfo) object);
            }

            @Override
            public void onFailure(int code, Object object) {
                listener.onFailure(1, null);
            }
        });
    }

    /**
     * The SSID is kept so failedCheck can later tell whether the phone is still on the target
     * network.
     */
    public void updateWifiInfo(String wifiSsid, String password, String encryption) {
        this.mWifiSsid = wifiSsid;
        getAndlinkManager().setWifiCredentials(this.mWifiSsid, password, encryption);
    }
    // endregion

    // region listener
    public AndlinkCallback mAndlink3Listener = new AndlinkCallback() {
        @Override
        public void onFailed(String action, Map<String, String> extras) {
            // Any failure type carried in the extras is applied first, so the explicit cases below
            // can still replace it.
            updateFailedTypeFromCallback(extras);
            switch (action) {
                // A failed switch to the device AP turns into the manual hotspot dialog rather
                // than the failure page.
                case "action.key.switch.wifi":
                    connectDeviceApManually();
                    break;
                case "qlink/netinfo":
                    mSendNetInfoResult = "send.netinfo.failed";
                    failedCheck();
                    break;
                // A failed "qlink/wlantest?1" records failure type 4 without trace and goes
                // straight to the failure page, skipping failedCheck.
                case "qlink/wlantest?1":
                    updateFailedReason(4,
                            mView.getContext().getString(StringRes.hardware_add_device_failed_get_netinfo_failed), false);
                    toCloudFailedPage();
                    break;
                default:
                    failedCheck();
            }
        }

        @Override
        public void onSuccess(String action, Map<String, String> extras) {
            switch (action) {
                // Registration counts only when "device.type" is present and equal to the expected
                // type ID. Otherwise it is ignored and the countdown keeps running.
                case "qlink/regist":
                    if (extras != null && extras.containsKey("device.type")) {
                        String deviceTypeId = extras.get("device.type");
                        if (TextUtils.isEmpty(deviceTypeId) || !deviceTypeId.equals(getIotDeviceTypeIdInString())) {
                            break;
                        }
                        mDeviceId = extras.get("device.id");
                        MY_LOGGER.debug("收到coap广播qlink/regist(" + mDeviceId + ")");
                        toSuccessPage();
                    }

                    break;
                case "qlink/netinfo":
                    // Without an explicit "send.netinfo.result", a qlink/netinfo success is
                    // treated as "send.netinfo.success".
                    if (extras != null && extras.containsKey("send.netinfo.result")) {
                        mSendNetInfoResult = extras.get("send.netinfo.result");
                    } else {
                        mSendNetInfoResult = "send.netinfo.success";
                    }
                    break;
                case "qlink/success":
                    // The flag is set whenever the key is present; the data set MAC is replaced
                    // only by a non-empty value.
                    if (extras != null && extras.containsKey("device.mac")) {
                        mIsReceiveQlinkSuccess = true;
                        String mac = extras.get("device.mac");
                        if (!TextUtils.isEmpty(mac)) {
                            mDataSet.deviceMac = mac;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onProgress(String progress, Map<String, String> extras) {

        }
    };

    public void updateFailedTypeFromCallback(Map<String, String> extras) {
        // A missing or non-numeric "failed.type" makes Integer.valueOf throw. That is caught, so
        // the failure type stays unchanged.
        if (extras != null && extras.containsKey("failed.type")) {
            try {
                String failedType = extras.get("failed.type");
                setConnectFailedTyped(Integer.valueOf(failedType));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The resource ID is resolved to text on the main thread when the posted runnable runs.
     */
    public void showProgress(final int msgId) {
        if (mView != null) {
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    mView.showProgress(mView.getContext().getString(msgId));
                }
            });
        }
    }

    public void hideProgress() {
        if (mView != null) {
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    mView.hideProgress();
                }
            });
        }
    }

    /**
     * Created on first use for both start and stop calls, and then kept for the presenter's
     * lifetime.
     */
    private NewDeviceCheckTask getNewDeviceCheckTask() {
        if (mNewDeviceCheckTask == null) {
            mNewDeviceCheckTask = new NewDeviceCheckTask(getEquivalentDeviceTypeIds());
        }
        return mNewDeviceCheckTask;
    }
    // endregion
}
