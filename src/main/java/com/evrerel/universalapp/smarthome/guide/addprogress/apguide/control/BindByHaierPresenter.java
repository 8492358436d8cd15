/*
 * Runs a guided add-device flow that sets up a device's network over SoftAP with the uSDK and then
 * binds it to the account. Guide pages step from device preparation to Wi-Fi input to switching
 * Wi-Fi, then to connecting. At connecting, the SDK is started, the router credentials are sent to
 * the device, and the phone is moved back to the entered network. When setup reports a device, its
 * ids go to a background bind call whose outcome returns as EventBus events. Each final outcome
 * goes through onConnectResult, which unregisters from EventBus before showing the success,
 * already-bound or failure screen.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import app.core.base.R;
import app.host.AppHost;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.smarthome.util.TextUtil;
import smarthome.devicetype.data.DeviceProperty;
import smarthome.devicetype.data.SmartHomeDeviceTypeData;

import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view.FragmentApConnecting;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view.FragmentApSwitchWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;
import com.evrerel.universalapp.smarthome.util.WifiAutoConnectManager;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKGetDeviceBindInfoCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApCallback;
import com.galdarix.uhome.usdk.api.uSDKCloudConnectionState;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKLogLevelConst;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.galdarix.uhome.usdk.api.uSDKSoftApConfigInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 海尔设备,通过 SoftAP 配网绑定
 */

public class BindByHaierPresenter extends AddProgressBasePresenter {
    private static final String TAG = "BindByHaierPresenter";
    /**
     * Process-wide SDK singletons; startuSDK, writeConfigInfo and the device listener all act on
     * these shared instances.
     */
    public uSDKManager uSDKMgr = uSDKManager.getSingleInstance();
    public uSDKDeviceManager uSDKDeviceMgr = uSDKDeviceManager.getSingleInstance();
    /**
     * Filled only by the "input.wifi" step and read later by writeConfigInfo and switchWifi, so
     * both stay null if that step never delivers two values.
     */
    private String mSsid, mPassword;
    /**
     * Holds the authen string from the first "22300" bind success and is passed to
     * getDeviceBindInfo in getData.
     */
    private String token = "";
    /**
     * Rebuilt on every writeConfigInfo call from the current SSID and password.
     */
    private uSDKSoftApConfigInfo readyConfigInfo = null;
    /**
     * As a field initializer this lookup runs after the super constructor returns but before the
     * constructor body, unlike the other page lookups, which run in the body.
     */
    private GuidePage mPreparePage = findGuidePageByPageType("prepareDevice");
    private GuidePage mInputWifiPage;
    private GuidePage mSwitchWifiPage;
    private GuidePage mConnectPage;
    /**
     * Set only by a successful SoftAP callback; bindDevice and getData dereference it, so both
     * must run after that callback.
     */
    private uSDKDevice uSDKDev;
    /**
     * Marks that the first "22300" success was handled, so the next "22300" success event
     * completes the flow.
     */
    private boolean mSecondBindStarted = false;
    /**
     * Allows exactly one rebind after a "22300" failure event.
     */
    private boolean mFailedBindRetried = false;
    public BindByHaierPresenter(IAddProgress.View view, AndlinkDataSet guideModel) {
        super(view, guideModel);

        // The check avoids registering the same subscriber twice on the default bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A page missing from the guide model leaves out its fragment, but the progress steps
        // still switch to its tag.
        if (mPreparePage != null) {

            addFragment(FragmentPrepareDevice.newFragment("prepare.device", this, mGuideModel, mPreparePage,
                    mDeviceTypeId + "", null, null, mDeviceTypeName));
        }

        mInputWifiPage = findGuidePageByPageType("inputWifi");
        if (mInputWifiPage != null) {
            addFragment(FragmentInputWifi.newInstance("input.wifi", this, mInputWifiPage));
        }

        mSwitchWifiPage = findGuidePageByPageType("switchWifi");
        if (mSwitchWifiPage != null) {
            // The hotspot prefix falls back to "U-" when the page gives an empty or null one.
            addFragment(FragmentApSwitchWifi.newFragment("switch.wifi", this, mSwitchWifiPage,
                    mDeviceTypeId + "", mDeviceTypeName,
                    TextUtils.isEmpty(mSwitchWifiPage.getWifiPrefix()) ? "U-" : mSwitchWifiPage.getWifiPrefix()));
        }
    }
    /**
     * Builds the mac, deviceName and typeIdentifier properties from the configured device and
     * binds on a worker thread; the result arrives later through onEvent, not as a return value.
     */
    private void bindDevice() {
        mDeviceId = uSDKDev.getDeviceId();
        String typeIndentifier = uSDKDev.getUplusId();
        String deviceName = "default_name";

        List<DeviceProperty> list = new ArrayList<>();
        TagLogger.getLogger(TAG).error("mac:" + mDeviceId +
                ",deviceName:" + deviceName +
                ",typeIndentifier:" + typeIndentifier);

        DeviceProperty macProperty = new DeviceProperty("mac", mDeviceId);
        list.add(macProperty);

        DeviceProperty nameProperty = new DeviceProperty("deviceName", deviceName);
        list.add(nameProperty);

        DeviceProperty typeIdentifierProperty = new DeviceProperty("typeIdentifier", typeIndentifier);
        list.add(typeIdentifierProperty);
        // The bind call and the type-id remap run off the calling thread.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // 部分设备类型 id 在绑定前替换
                if (mDeviceTypeId == 20217) {
                    mDeviceTypeId = 20218;
                }

                if (mDeviceTypeId == 20258) {
                    mDeviceTypeId = 20259;
                }
                // The remap writes mDeviceTypeId itself, so later event matching and the
                // already-bound screen use the new id: after 20217 becomes 20218, only events
                // whose value is "20218" end the flow. Running bindDevice again leaves the id
                // unchanged.
                SmartHomeDeviceTypeData.getInstance().bindDevice(mDeviceId,
                        String.valueOf(mDeviceTypeId), list);
            }
        });
    }
    /**
     * Only unregisters from EventBus. It is called from every result and on destroy, and the
     * isRegistered guard lets repeat calls do nothing.
     */
    private void cleanConnectResources() {
        TagLogger.getLogger(TAG).error("ADDHAIXINDEVICE -- onStop ");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 用 token 获取设备绑定信息，成功后绑定设备
     */
    private void getData() {
        // Reached only in the two-stage "22300" path with a non-empty token; an OK reply rebinds,
        // and any other code fails the flow with type 2 and the SDK error id in the text.
        uSDKDev.getDeviceBindInfo(token, new IuSDKGetDeviceBindInfoCallback() {
            @Override
            public void onDeviceBindInfoGet(uSDKErrorConst uSDKErrorConst, String s) {
                TagLogger.getLogger(TAG).debug("getDeviceBindInfo s = " + s + "uSDKErrorConst = " + uSDKErrorConst);
                if (uSDKErrorConst.RET_USDK_OK == uSDKErrorConst) {
                    bindDevice();
                } else {
                    onConnectResult(AddFlowConstant.ResultCode.FAILED, "startSDK get key failed" + uSDKErrorConst.getErrorId(),
                            "startSDK get key failed" + uSDKErrorConst.getErrorId(), 2);
                }
            }
        });
    }
    /**
     * Single exit for the flow. Type codes passed in this class are 0 for success, 2 for SDK,
     * setup or bind failures, 7 for timeout and 8 for a device bound by another account.
     */
    private void onConnectResult(AddFlowConstant.ResultCode resultCode, String userErrorText, String debugErrorText, int errorType) {
        TagLogger.getLogger(TAG).debug("onConnectResult:" + resultCode);
        // Unregistering first means any bind event posted after a result is no longer delivered to
        // onEvent.
        cleanConnectResources();
        switch (resultCode) {
            case SUCCESS:
                if (mView != null) {
                    toSuccessPage();

                }
                break;
            case BIND_BY_OTHER:
                if (mView != null) {
                    // Here userErrorText carries the event's deviceId, reduced by filterNumeric
                    // before it reaches the already-bound screen.
                    userErrorText = TextUtil.filterNumeric(userErrorText);
                    AlreadyBindActivity.startActivity(mView.getContext(), String.valueOf(mDeviceTypeId), userErrorText, mDeviceTypeName);
                    // Records type 8 and closes the view instead of opening the failure page.
                    setConnectFailedTyped(8);
                    mView.onFinished();
                }
                break;
            default:
                if (mView != null) {
                    setErrorText(userErrorText);
                    setErrorTextForLog(debugErrorText);
                    setConnectFailedTyped(errorType);
                    toFailedPage();
                }
                break;
        }
    }
    /**
     * Uses the localized timeout text for both the user and log messages and error type 7.
     */
    private void onTimeOut() {
        TagLogger.getLogger(TAG).error("onTimeOut------- >------------");
        onConnectResult(AddFlowConstant.ResultCode.FAILED, mView.getContext().getString(R.string.hardware_connect_timeout), mView.getContext().getString(R.string.hardware_connect_timeout), 7);
    }

    /**
     * Every listener callback only logs; none of them moves the flow forward or ends it.
     */
    private void registerDevicesManageLogic() {
        // add listener to uSDKDeviceManager
        uSDKDeviceMgr.setDeviceManagerListener(new IuSDKDeviceManagerListener() {
            /*
             * the result of connect to Remote Server, here message if we could
             * control device by remote
             */
            @Override
            public void onCloudConnectionStateChange(
                    uSDKCloudConnectionState uSDKCloudConnectionState) {
                if (uSDKCloudConnectionState.CLOUD_CONNECTION_STATE_CONNECTED == uSDKCloudConnectionState) {
                    TagLogger.getLogger(TAG).debug(" connect to Remote Server : OK");
                }
            }

            /*
             * after executed bind action, the device has been added to account
             * listen to event, the bind device will be got here
             */
            @Override
            public void onDeviceBind(String s) {
                System.out
                        .println("Remote Server push msg:" + s + " has been added to accout");
                TagLogger.getLogger(TAG).debug("Remote Server push msg:" + s + " has been added to accout");
            }

            /*
             * after executed unbind action, the device has been removed from account
             * remove device by another app or somewhere else
             */
            @Override
            public void onDeviceUnBind(String s) {
                System.out
                        .println("Remote Server push msg:" + s + " has been removed from accout");
                TagLogger.getLogger(TAG).debug("Remote Server push msg:" + s + " has been removed from accout");
            }

            @Override
            public void onDevicesAdd(List<uSDKDevice> uSDKDevices) {
                // A null list returns early, before size() is read.
                if (uSDKDevices == null)
                    return;
                TagLogger.getLogger(TAG).debug("onDevicesAdd: smart device added...." + uSDKDevices.size());
                System.out.println("smart device added....");
            }

            @Override
            public void onDevicesRemove(List<uSDKDevice> uSDKDevices) {
                System.out.println("smart device has been invalid....");
                TagLogger.getLogger(TAG).debug("onDevicesRemove smart device has been invalid...." + uSDKDevices.size());
            }
        });
    }

    private void setBaseSoftAPConfigInfo(String ssid, String passWord) {

        // Router credentials go in with the security flag off and a config timeout of 90.
        uSDKSoftApConfigInfo.Builder builder = new uSDKSoftApConfigInfo.Builder();

        builder.routerInfo(ssid, passWord)
                .security(false)
                .configTimeout(90);
        readyConfigInfo = builder.build();
    }

    /**
     * The device-manager listener is installed before the SDK is started.
     */
    private void startConnecting() {
        registerDevicesManageLogic();
        startuSDK();
    }

    private void startuSDK() {
        TagLogger.getLogger(TAG).debug("start USDK ------- >------------");
        // Presets the error text, so a failure page shown before initLog reports back names SDK
        // initialization; the initLog callback then swaps in the network-setup failure text,
        // whatever code it returns.
        setErrorText(mView.getContext().getString(R.string.hardware_device_failed_sdk_not_ini));
        // 初始化日志输出，用于调试
        uSDKMgr.initLog(uSDKLogLevelConst.USDK_LOG_DEBUG, true, new IuSDKCallback() {

            @Override
            public void onCallback(uSDKErrorConst errc) {
                setErrorText(mView.getContext().getString(R.string.hardware_device_failed_distribution_network));
                TagLogger.getLogger(TAG).debug("start USDK onCallback------- >------------" + errc);
            }
        });

        // 启动SDK
        uSDKMgr.startSDK(new IuSDKCallback() {

            @Override
            public void onCallback(uSDKErrorConst errc) {

                // Only an OK start moves on to sending the SoftAP config; any other code fails
                // with type 2.
                if (errc == uSDKErrorConst.RET_USDK_OK) {
                    TagLogger.getLogger(TAG).debug("startSDK onCallback:ok ------");
                    writeConfigInfo();
                } else {
                    TagLogger.getLogger(TAG).error("startSDK failed ------");
                    onConnectResult(AddFlowConstant.ResultCode.FAILED, "startSDK failed", "startSDK failed", 2);
                }
            }
        });
    }
    /**
     * Connects the phone to the network entered in the input step, with the cipher type chosen
     * from the SSID by WifiAutoConnectManager.
     */
    private void switchWifi() {

        TagLogger.getLogger(TAG).debug("phone switch to normal Wifi: " + mSsid);
        WifiManager wifiManager = (WifiManager) AppHost.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
        WifiAutoConnectManager wifiAutoConnectManager = new WifiAutoConnectManager(wifiManager);
        wifiAutoConnectManager.connect(mSsid, mPassword, WifiAutoConnectManager.getCipherType(mSsid));
    }


    private void writeConfigInfo() {
        setBaseSoftAPConfigInfo(mSsid, mPassword);
        TagLogger.getLogger(TAG).debug("writeConfigInfo: start--->" + mSsid + "," + readyConfigInfo);
        // The SDK reports twice: sendConfigInfoSuccess once the credentials reach the device,
        // which returns the phone to the home network, and onSoftApConfigCallback with the final
        // device or error.
        uSDKDeviceMgr.configDeviceBySoftAp(readyConfigInfo,
                new IuSDKSoftApCallback() {

                    @Override
                    public void onSoftApConfigCallback(uSDKDevice device,
                                                       uSDKErrorConst error) {
                        TagLogger.getLogger(TAG).debug("configDeviceBySoftAp: " + error);
                        // A non-OK result ends the flow as FAILED with type 2.
                        if (error == uSDKErrorConst.RET_USDK_OK) {
                            // Stored before bindDevice because bindDevice reads the device id and
                            // identifier from this field.
                            uSDKDev = device;
                            bindDevice();
                        } else {
                            onConnectResult(AddFlowConstant.ResultCode.FAILED, "configDeviceBySoftAp failed" + error.getErrorId(),
                                    "configDeviceBySoftAp failed" + error.getErrorId(), 2);
                        }
                    }

                    @Override
                    public void sendConfigInfoSuccess() {
                        switchWifi();
                    }

                });
    }

    @Override
    public void activityOnDestroy() {
        super.activityOnDestroy();
        // Leaving the screen unregisters too, so bind events posted after it are no longer
        // delivered.
        cleanConnectResources();
    }

    /**
     * Matches bind events by the value string against the current type id, with special handling
     * for the literal "22300" whatever mDeviceTypeId is.
     */
    @Subscribe
    public void onEvent(SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent event) {
        String value = event.getValue();
        String deviceId = event.getDeviceId();
        String authen = event.getAuthen();
        TagLogger.getLogger(TAG).debug("onEvent + " + event.getType() + ",deviceTypeId:" + value + ",mDeviceTypeId:"+mDeviceTypeId);
        switch (event.getType()) {

            case "connect.device.bind.success":
                // Type "22300" uses a two-stage bind. A success with a non-empty authen stores it
                // as token, fetches bind info with it, and binds only if that fetch returns OK. An
                // empty authen binds directly. The success of that second bind completes the flow.
                if ("22300".equals(value)) {
                    if (mSecondBindStarted) {
                        onConnectResult(AddFlowConstant.ResultCode.SUCCESS, mDeviceId, mDeviceId, 0);
                        return;
                    }
                    mSecondBindStarted = true;
                    token = authen;
                    if (TextUtils.isEmpty(authen)) {
                        bindDevice();
                        return;
                    }
                    getData();
                    return;
                }

                // For other types, a success ends the flow only if the event value equals the
                // current, possibly remapped, type id; other values are ignored.
                if (String.valueOf(mDeviceTypeId).equals(value)) {
                    onConnectResult(AddFlowConstant.ResultCode.SUCCESS, mDeviceId, mDeviceId, 0);
                }
                break;
            case "connect.device.bind.failed":

                // A failed "22300" bind calls bindDevice once more; a further failure is reported.
                if ("22300".equals(value) && !mFailedBindRetried) {
                    mFailedBindRetried = true;
                    bindDevice();
                    return;
                }

                // A failure for the current type id, or a second "22300" failure after the one
                // retry, ends the flow as THIRD_PART_ERROR with type 2.
                if (String.valueOf(mDeviceTypeId).equals(value)
                        || "22300".equals(value)) {
                    onConnectResult(AddFlowConstant.ResultCode.THIRD_PART_ERROR, deviceId, deviceId, 2);
                }
                break;
            case "connect.device.already.bound":
                // Already-bound is handled only when the type id matches and the event carries a
                // device id; otherwise the flow keeps waiting.
                if (String.valueOf(mDeviceTypeId).equals(value)
                        && null != deviceId) {
                    onConnectResult(AddFlowConstant.ResultCode.BIND_BY_OTHER, deviceId, deviceId, 8);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Advances the step order prepare.device, input.wifi, switch.wifi, ap.connect.device; each
     * step's Next switches progress to the following tag.
     */
    @Override
    public void onFragmentNext(String tag, Object... datas) {

        switch (tag) {

            case "switch.wifi":

                mConnectPage = findGuidePageByPageType("connecting");
                if (mConnectPage != null) {
                    addFragment(FragmentApConnecting.newFragment("ap.connect.device", this, mConnectPage, mGuideModel, mDeviceTypeId + "",
                            mDeviceTypeName, mSsid));
                }
                // The connecting step is shown and the SDK started even when no connecting page
                // was found, in which case no fragment is added for it.
                mView.switchProgress(getProgress("ap.connect.device"));

                startConnecting();
                break;

            case "input.wifi":
                // Anything other than exactly two values leaves the flow on the Wi-Fi input step
                // with no stored credentials.
                if (datas == null || datas.length != 2)
                    return;

                mSsid = (String) datas[0];
                mPassword = (String) datas[1];

                mView.switchProgress(getProgress("switch.wifi"));
                break;

            case "prepare.device":
                mView.switchProgress(getProgress("input.wifi"));
                break;

            case "ap.connect.device":
                if (datas == null || datas.length <= 0) {
                    return;
                }

                // Only the value 7 from the connecting fragment is acted on, as a timeout; other
                // values are ignored.
                if ((Integer) datas[0] == 7) {
                    onTimeOut();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentUIClicked(String tag, int viewId, Object... datas) {

        switch (tag) {

            case "switch.wifi":
                // The switch-Wi-Fi Next button opens the system Wi-Fi settings screen; moving to
                // the connecting step happens separately through onFragmentNext.
                if (viewId == R.id.sm_guide_next_btn) {
                    mView.getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void startProgress() {
        // Entry point of the flow: shows the preparation step first.
        mView.switchProgress(getProgress("prepare.device"));
    }
}
