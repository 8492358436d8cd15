/*
 * Drives a three-step guided flow for adding a device: a prepare page, a Wi-Fi input page, then a
 * countdown page while the uSDK smart-link pushes the entered SSID and password to the device.
 * When smart-link succeeds, the device is bound to the platform on a background thread. The
 * presenter then waits for a ConnectDeviceResultEvent on the default EventBus to learn whether
 * binding worked. Every outcome ends in onConnectResult: bind events, SDK errors and the
 * countdown's failure report. onConnectResult first stops smart-link and unregisters from
 * EventBus, then routes to the success page, the failed page or the already-bound screen.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control;

import android.os.SystemClock;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import smarthome.devicetype.data.DeviceProperty;
import smarthome.devicetype.data.SmartHomeDeviceTypeData;
import app.smarthome.util.TextUtil;

import com.evrerel.universalapp.smarthome.guide.adddevice.model.DeviceTypeRepository;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentCountDownConnectingDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSmartLinkCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKLogLevelConst;
import com.galdarix.uhome.usdk.api.uSDKManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragments are registered under the ids "prepare.device", "input.wifi" and
 * "zigbee.connect.device", and onFragmentNext moves through them in that order.
 */
public class BindByHaierSmartConfigPresenter extends AddProgressBasePresenter {

    private static final String TAG = "BindByHaierSmartConfigPresenter";
    private GuidePage mPreparePage;
    private GuidePage mInputWifiPage;
    private GuidePage mConnectPage;
    /**
     * These SDK singletons and the repository are fetched once in the constructor and shared by
     * startuSDK, its callbacks and cleanConnectResources.
     */
    public uSDKManager uSDKMgr;
    public uSDKDeviceManager uSDKDeviceMgr;
    public DeviceTypeRepository mSmartHomeDeviceTypeDataSource;

    /**
     * Set only by the "input.wifi" step and read when smart-link configuration starts, so they are
     * null until the user submits that page.
     */
    private String mSsid;
    private String mPassword;

    public BindByHaierSmartConfigPresenter(IAddProgress.View view, AndlinkDataSet deviceTypeGuidePage) {
        super(view, deviceTypeGuidePage);
        uSDKMgr = uSDKManager.getSingleInstance();
        uSDKDeviceMgr = uSDKDeviceManager.getSingleInstance();
        mSmartHomeDeviceTypeDataSource = SmartHomeDeviceTypeData.getInstance();
        // EventBus rejects a second registration of the same subscriber, so the check keeps
        // repeated construction paths from failing here.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The guide model is flagged before the fragments are built, so the prepare and connecting
        // fragments that receive mGuideModel see the flag.
        mGuideModel.setDirectZigbee(true);
        mPreparePage = findGuidePageByPageType("prepareDevice");
        // Each page is optional; if the guide data has no page of that type, no fragment is added
        // under its id.
        if (mPreparePage != null) {
            final FragmentPrepareDevice fragmentPrepareDevice = FragmentPrepareDevice.newFragment("prepare.device", this, mGuideModel, mPreparePage, mDeviceTypeId + "",  null, null, mDeviceTypeName);
            addFragment(fragmentPrepareDevice);
        }
        mInputWifiPage = findGuidePageByPageType("inputWifi");
        if (mInputWifiPage != null) {

            FragmentInputWifi fragmentInputWifi = FragmentInputWifi.newInstance("input.wifi", this, mInputWifiPage);
            addFragment(fragmentInputWifi);
        }
        mConnectPage = findGuidePageByPageType("connecting");
        if (mConnectPage != null) {
            FragmentCountDownConnectingDevice fragmentConnectingDevice = FragmentCountDownConnectingDevice.newFragment("zigbee.connect.device", this, mGuideModel, mConnectPage, String.valueOf(mDeviceTypeId));
            addFragment(fragmentConnectingDevice);
        }
    }

    @Override
    public void startProgress() {
        mView.switchProgress(getProgress("prepare.device"));
    }

    private void cleanConnectResources(){

        // Smart-link is stopped with an empty callback, so stop errors are ignored; this runs on
        // every result and again on destroy.
        if (uSDKDeviceMgr != null){
            uSDKDeviceMgr.stopSmartLinkConfig(new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst uSDKErrorConst) {

                }
            });
        }
        // Unregistering here means no further bind events reach this presenter once a result has
        // been handled.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
    private void onConnectResult(AddFlowConstant.ResultCode resultCode, String message, String log, int failType){
        TagLogger.getLogger(TAG).debug("onConnectResult:" + resultCode);
        // Cleanup runs before the switch, so even a successful result stops smart-link and
        // detaches from EventBus first.
        cleanConnectResources();
        switch (resultCode){

            case SUCCESS:
                if (mView != null) {
                    toSuccessPage();
                }
                break;
            // The default branch is written before BIND_BY_OTHER, but Java matches by label, so it
            // still catches only FAILED, THIRD_PART_ERROR and any other unlisted code.
            default:
                if (mView != null){
                    setErrorText(message);
                    setErrorTextForLog(log);
                    setConnectFailedTyped(failType);
                    toFailedPage();
                }
                break;
            case BIND_BY_OTHER:
                if (mView != null){
                    // The message here is the device id from the already-bound event, passed
                    // through TextUtil.filterNumeric before the already-bound screen opens. The
                    // flow then finishes instead of showing the failed page.
                    message = TextUtil.filterNumeric(message);
                    AlreadyBindActivity.startActivity(mView.getContext(), String.valueOf(mDeviceTypeId), message, mDeviceTypeName);
                    setConnectFailedTyped(failType);
                    mView.onFinished();
                }
                break;
        }
    }

    @Override
    public void activityOnDestroy() {
        super.activityOnDestroy();
        // Destroying the activity mid-flow stops any running smart-link and unregisters even when
        // no result ever arrived.
        cleanConnectResources();
    }

    @Subscribe
    public void onEvent(SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent connectDeviceResultEvent){
        String deviceTypeId = connectDeviceResultEvent.getValue();
        String deviceId = connectDeviceResultEvent.getDeviceId();
        TagLogger.getLogger(TAG).debug("onEvent + " + connectDeviceResultEvent.getType()
        + ",deviceTypeId:" + deviceTypeId + "," + "mDeviceTypeId:" + mDeviceTypeId);
        switch (connectDeviceResultEvent.getType()){
            case "connect.device.bind.success":
                // Events are compared by device type id as a string, so events for other device
                // types being added elsewhere are ignored.
                if(String.valueOf(mDeviceTypeId).equals(deviceTypeId)){
                    // On success, mDeviceId, captured in the smart-link callback, serves as both
                    // message and log text.
                    onConnectResult(AddFlowConstant.ResultCode.SUCCESS, mDeviceId, mDeviceId, 0);
                }
                break;
            case "connect.device.already.bound":
                // An already-bound event without a device id is dropped, leaving the countdown to
                // time out.
                if(String.valueOf(mDeviceTypeId).equals(deviceTypeId) && deviceId != null){
                    onConnectResult(AddFlowConstant.ResultCode.BIND_BY_OTHER, deviceId, deviceId, 8);
                }
                break;
            case "connect.device.bind.failed":
                if(String.valueOf(mDeviceTypeId).equals(deviceTypeId)){
                    onConnectResult(AddFlowConstant.ResultCode.THIRD_PART_ERROR, deviceId, deviceId, 2);
                }
                break;
            default:
        }

    }

    @Override
    public void onFragmentNext(String fragmentId, Object... obj) {


        switch (fragmentId) {
            case "prepare.device":
                mView.switchProgress(getProgress("input.wifi"));
                break;
            case "input.wifi":
                // The input step must supply exactly two values, SSID then password; any other
                // shape leaves the flow on the Wi-Fi page.
                if (obj != null && obj.length == 2) {
                    mSsid = (String) obj[0];
                    mPassword = (String) obj[1];
                    // The countdown page is shown before the SDK starts, so its timer runs during
                    // SDK startup, smart-link and binding.
                    mView.switchProgress(getProgress("zigbee.connect.device"));
                    startuSDK();
                }
                break;
            case "zigbee.connect.device":
                if(obj != null && obj.length > 0){
                    // Only a value of 1 is acted on; any other countdown report is ignored.
                    int result = (Integer) obj[0];
                    if(result == 1){//执行失败
                        onConnectResult(AddFlowConstant.ResultCode.FAILED, mView.getContext().getResources().getString(AppResources.StringRes.hardware_connect_timeout),
                                mView.getContext().getResources().getString(AppResources.StringRes.hardware_connect_timeout), 7);
                    }
                }
                break;
            default:
        }
    }

    private void startuSDK(){
        TagLogger.getLogger(TAG).debug("start USDK ------- >------------");
        // A preset error text stays in place if nothing later replaces it; the log-init callback
        // overwrites it as soon as it fires.
        setErrorText(mView.getContext().getString(AppResources.StringRes.hardware_device_failed_sdk_not_ini));
        uSDKMgr.initLog(uSDKLogLevelConst.USDK_LOG_DEBUG, true , new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst uSDKErrorConst) {
                TagLogger.getLogger(TAG).debug("start USDK onCallback------- >------------" + uSDKErrorConst);
                setErrorText(mView.getContext().getString(AppResources.StringRes.hardware_device_failed_distribution_network));
            }
        });
        uSDKMgr.startSDK(new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst Result) {
                // Smart-link is started only from inside the startSDK callback, because
                // configuration needs a started SDK; a start failure is reported with the error's
                // value as message and log.
                if(Result == uSDKErrorConst.RET_USDK_OK)
                {
                    // Uses the SSID and password stored by the "input.wifi" step.
                    uSDKDeviceMgr.configDeviceBySmartLink(mSsid, mPassword, null, 60, false,new IuSDKSmartLinkCallback() {

                        @Override
                        public void onSmartLinkCallback(uSDKDevice device, uSDKErrorConst Result) {
                            if(Result == uSDKErrorConst.RET_USDK_OK) {
                                // The device id is kept in mDeviceId because the success event
                                // handler reports it, and it is also sent as the "mac" property.
                                mDeviceId = device.getDeviceId();
                                String typeIdentifier = device.getUplusId();
                                final List<DeviceProperty> deviceProperties = new ArrayList<>();
                                deviceProperties.add(new DeviceProperty("mac", mDeviceId));
                                deviceProperties.add(new DeviceProperty("deviceName", "default_name"));
                                deviceProperties.add(new DeviceProperty("typeIdentifier", typeIdentifier));
                                //bind to yun devices
                                ThreadUtil.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The hook returns seconds, so a subclass returning 3
                                        // delays binding by 3000 ms; the base value 0 binds at
                                        // once.
                                        SystemClock.sleep(getExtraWaitingTimeBeforeRegisterToPlatform()*1000);
                                        mSmartHomeDeviceTypeDataSource.bindDevice(mDeviceId, mDeviceTypeId + "", deviceProperties);
                                    }
                                });
                            } else {
                                // A smart-link failure uses fail type 2, the same as an SDK start
                                // failure and a failed bind event.
                                onConnectResult(AddFlowConstant.ResultCode.FAILED, Result.getValue(),Result.getValue(), 2);
                            }
                        }
                    });

                }else {
                    onConnectResult(AddFlowConstant.ResultCode.FAILED, Result.getValue(), Result.getValue(), 2);
                }
            }
        });
    }

    /**
     * 用于在注册设备到相关平台之前的额外等待时间（秒）
     */
    public int getExtraWaitingTimeBeforeRegisterToPlatform(){
        // Subclasses override this to add a delay; it is read once per successful smart-link, just
        // before binding.
        return 0;
    }
}
