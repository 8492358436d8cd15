/*
 * Runs a three-step add-device guide (prepare, Wi-Fi entry, connecting countdown) for devices that
 * are set up through Tuya EZ config. The constructor registers on EventBus and adds a fragment for
 * each guide page the model defines, and onFragmentNext moves between these steps. Once Wi-Fi
 * credentials arrive, it requests a device token from the cloud and passes the token, SSID and
 * password to TuyaConfig. An outcome can come as a ConnectDeviceResultEvent on the bus, as a token
 * failure, or as a countdown timeout. All three end in onConnectResult, which stops EZ config,
 * unregisters from the bus and shows the success, already-bound or failure screen.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control;

import app.core.base.R;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.LifecycleTransformer;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.util.TextUtil;
import app.log2.TagLogger;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentCountDownConnectingDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.http.api.DeviceCategoryApi;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.tuya.smart.config.TuyaConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindByTuYaPresenter extends AddProgressBasePresenter {


    private static final String TAG = "BindByTuYaPresenter";

    /**
     * Created lazily by getNewDeviceCheckTask, so start and stop always work on the same instance.
     */
    private NewDeviceCheckTask mNewDeviceCheckTask;
    private GuidePage mPreparePage;
    private GuidePage mInputWifiPage;
    private GuidePage mConnectPage;
    /**
     * mSsid and mPassword are set from the input.wifi arguments before startuSDK runs, and are
     * read later in the token success callback.
     */
    private String mSsid;
    private String mPassword;
    /**
     * Countdown seconds for the connecting step, taken from the guide model's window period; zero
     * or a negative value falls back to 60, so a window period of 0 gives 60.
     */
    public int mCountdownTimeLimit;

    public BindByTuYaPresenter(IAddProgress.View view, AndlinkDataSet dataSet) {
        super(view, dataSet);
        // EventBus throws if an object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mGuideModel.setDirectZigbee(true);

        // A step is added only when the guide defines a page of that type; its key
        // ("prepare.device", "input.wifi", "zigbee.connect.device") is what getProgress,
        // onFragmentNext and onFragmentInitData use.
        mPreparePage = findGuidePageByPageType("prepareDevice");
        if (mPreparePage != null) {
            addFragment(FragmentPrepareDevice.newFragment("prepare.device", this, mGuideModel, mPreparePage, mDeviceTypeId + "", null, null, mDeviceTypeName));
        }

        mInputWifiPage = findGuidePageByPageType("inputWifi");
        if (mInputWifiPage != null) {
            addFragment(FragmentInputWifi.newInstance("input.wifi", this,mInputWifiPage));
        }

        mConnectPage = findGuidePageByPageType("connecting");
        if (mConnectPage != null) {
            addFragment(FragmentCountDownConnectingDevice.newFragment("zigbee.connect.device", this, mGuideModel, mConnectPage, String.valueOf(mDeviceTypeId)));
        }
        mCountdownTimeLimit = dataSet.guideModel.getWindowPeriod();
        if(mCountdownTimeLimit <= 0){
            mCountdownTimeLimit = 60;
        }

    }

    /**
     * Runs on every result and again on activity destroy, so the isRegistered check keeps the
     * second call from failing.
     */
    private void cleanConnectResources() {
        TuyaConfig.getEZInstance().stopConfig();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private NewDeviceCheckTask getNewDeviceCheckTask(){
        if(mNewDeviceCheckTask == null){
            mNewDeviceCheckTask = new NewDeviceCheckTask(String.valueOf(mDeviceTypeId));
        }
        return mNewDeviceCheckTask;
    }

    /**
     * The single exit for a connect attempt. resultCode chooses the screen, value is the text
     * shown (or the device id for BIND_BY_OTHER), logReason is the logged text, and errorType is
     * passed to setConnectFailedTyped. Resources are cleaned first, so no later bus events reach
     * this presenter.
     */
    private void onConnectResult(AddFlowConstant.ResultCode resultCode, String value,String logReason, int errorType) {
        TagLogger.getLogger(TAG).debug("onConnectResult:" + resultCode);
        cleanConnectResources();
        switch (resultCode) {
            case SUCCESS:
                if (mView != null) {
                    toSuccessPage();
                }
                break;
            case BIND_BY_OTHER:
                if (mView != null) {
                    // The already-bound case opens AlreadyBindActivity and ends the flow with
                    // failure type 8 instead of showing the failed page.
                    value = TextUtil.filterNumeric(value);
                    AlreadyBindActivity.startActivity(mView.getContext(),String.valueOf(mDeviceTypeId), value, mDeviceTypeName);
                    setConnectFailedTyped(8);
                    mView.onFinished();
                }
                break;
            default:
                if (mView != null) {
                    setErrorText(value);
                    setErrorTextForLog(logReason);
                    setConnectFailedTyped(errorType);
                    toFailedPage();
                }
                break;
        }
    }


    // Requests a device token, then starts Tuya EZ config with the entered Wi-Fi credentials.
    private void startuSDK() {
        // Builds the body {"properties":[{"name":"tokenType","value":"deviceToken"}]}, which is
        // sent as JSON together with the device type id.
        JSONObject deviceType = new JSONObject();
        deviceType.put("name", "tokenType");
        deviceType.put("value", "deviceToken");
        final JSONObject reqData = new JSONObject();
        JSONArray tokenArray = new JSONArray();
        tokenArray.add(deviceType);
        reqData.put("properties", tokenArray);
        // Sets the stored error text to the token-timeout message while the request is pending; a
        // token success replaces it with the wait-push message.
        setErrorText(mView.getContext().getString(R.string.hardware_device_failed_get_token_timeout));
        ObserverTag build = new ObserverTag.ObserverTagBuilder().setRetryText("/espapi/cloud/json/devices").build();
        // The request is tied to the connecting fragment's lifecycle up to DESTROY, runs on the io
        // scheduler and delivers results on the main thread, where the callbacks use mView.
        RetrofitManager.getInstance().createService(DeviceCategoryApi.class).bindDeviceByType(String.valueOf(mDeviceTypeId), "true",
                RequestBody.create(MediaType.parse("application/json"), reqData.toJSONString()))
                .compose(new LifecycleTransformer.Builder().setProvider(getProgress("zigbee.connect.device")).setFragmentEvent(FragmentEvent.DESTROY).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperBindRspEntity>(build) {

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                HashMap<String, String> param = new HashMap<>();
                param.put("TuyaToken", "Failed");
                // On a network or server failure, the message is used as both the shown and the
                // logged text, with error type 2.
                onConnectResult(AddFlowConstant.ResultCode.FAILED, message, message, 2);
                TagLogger.getLogger(TAG).debug("handler:getAuthToken + onFailed");
            }

            @Override
            public void onSuccess(SmWrapperBindRspEntity data, String errorMessage) {
                // A null body or a non-zero result code is reported as a token failure.
                if (data != null && data.getResultCode() == 0) {
                    TagLogger.getLogger(TAG).debug("handler:getDeviceToken received");
                    String deviceToken = data.getAuthToken();
                    // A response with result code 0 but a null token is treated the same as a
                    // failed token fetch.
                    if (null != deviceToken) {
                        HashMap<String, String> param = new HashMap<>();
                        param.put("TuyaToken", "Success");
                        // Starts EZ config with the credentials from input.wifi; success is then
                        // expected as a bind-success bus event.
                        TuyaConfig.getEZInstance().startConfig(mSsid, mPassword, deviceToken);
                        setErrorText(mView.getContext().getString(R.string.hardware_device_failed_wait_push));
                    } else {
                        HashMap<String, String> param = new HashMap<>();
                        param.put("TuyaToken", "Failed");
                        onConnectResult(AddFlowConstant.ResultCode.FAILED, mView.getContext().getString(R.string.hardware_device_failed_get_token), mView.getContext().getString(R.string.hardware_device_failed_get_token), 2);
                    }
                } else {
                    onConnectResult(AddFlowConstant.ResultCode.FAILED, mView.getContext().getString(R.string.hardware_device_failed_get_token), mView.getContext().getString(R.string.hardware_device_failed_get_token), 2);
                }
            }

        });
    }

    @Override
    public void activityOnDestroy() {
        super.activityOnDestroy();
        // Makes sure EZ config is stopped and the bus is unregistered even when no result ever
        // arrived.
        cleanConnectResources();
    }

    @Override
    public void activityOnStop() {
        super.activityOnStop();
        // On stop, only the new-device check is halted; EZ config keeps running until a result or
        // destroy.
        stopCheckNewDevice();
    }

    /**
     * Ignores events for other device types by comparing the event value with mDeviceTypeId as a
     * string, so an mDeviceTypeId of 12 matches only the value "12".
     */
    @Subscribe
    public void onEvent(SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent event) {
        String deviceTypeId = event.getValue();
        String deviceId = event.getDeviceId();
        TagLogger.getLogger(TAG).debug("onEvent + " + event.getType() + ",deviceTypeId:" + deviceTypeId + ",mDeviceTypeId:" + mDeviceTypeId);
        switch (event.getType()) {
            case "connect.device.bind.success":
                if (String.valueOf(mDeviceTypeId).equals(deviceTypeId)) {
                    // A success reports the presenter's own mDeviceId, not the event's device id.
                    onConnectResult(AddFlowConstant.ResultCode.SUCCESS, mDeviceId,mDeviceId, 0);
                }
                break;
            case "connect.device.bind.failed":
                if (String.valueOf(mDeviceTypeId).equals(deviceTypeId)) {
                    onConnectResult(AddFlowConstant.ResultCode.FAILED, "CONNECT_DEVICE_RESULT_TYPE_BIND_FAILED", "CONNECT_DEVICE_RESULT_TYPE_BIND_FAILED", 2);
                }
                break;
            case "connect.device.already.bound":
                // The already-bound case also needs a non-null device id, because that id is
                // passed on to the already-bound screen.
                if (String.valueOf(mDeviceTypeId).equals(deviceTypeId)
                        && null != deviceId) {
                    onConnectResult(AddFlowConstant.ResultCode.BIND_BY_OTHER, deviceId, deviceId, 8);
                }
                break;
        }
    }

    @Override
    public void onFragmentInitData(String type, Object... args) {
        switch (type) {
            case "zigbee.connect.device":
                // The device check starts when the connecting fragment initialises its data, using
                // the countdown limit in seconds.
                startCheckNewDevice(mCountdownTimeLimit);
                break;
        }
    }

    @Override
    public void startProgress() {
        mView.switchProgress(getProgress("prepare.device"));
    }

    @Override
    public void onFragmentNext(String type, Object... args) {
        switch (type) {
            case "prepare.device":
                mView.switchProgress(getProgress("input.wifi"));
                break;
            case "input.wifi":
                // args[0] must be the SSID and args[1] the password; with fewer arguments the flow
                // stays on the Wi-Fi page.
                if (args!=null&&args.length >= 2) {
                    mSsid = (String) args[0];
                    mPassword = (String) args[1];
                    mView.switchProgress(getProgress("zigbee.connect.device"));

                    startuSDK();

                }
                break;
            case "zigbee.connect.device":
                if (args!=null&&args.length > 0) {
                    // args[0] must be an Integer. Only the value 1 is handled, and it is reported
                    // as a connect timeout with error type 7.
                    int type2 = (int) args[0];
                    if (type2 == 1) {
                        onConnectResult(AddFlowConstant.ResultCode.FAILED, mView.getContext().getResources().getString(R.string.hardware_connect_timeout), mView.getContext().getResources().getString(R.string.hardware_connect_timeout), 7);
                    }
                }
                break;
        }
    }

    public void startCheckNewDevice(int timeLimit) {
        getNewDeviceCheckTask().start(timeLimit);
    }

    /**
     * Goes through getNewDeviceCheckTask, so calling stop before any start creates the task
     * instead of failing on null.
     */
    public void stopCheckNewDevice() {
        getNewDeviceCheckTask().stop();
    }
}
