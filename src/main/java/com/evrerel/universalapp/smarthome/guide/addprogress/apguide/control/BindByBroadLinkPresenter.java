/*
 * Runs a device-add flow through three guide fragments: prepare device, enter Wi-Fi credentials,
 * then a connecting countdown, each switched in by tag from onFragmentNext. Once the SSID and
 * password arrive, startConnecting runs two background tasks at the same time through the
 * BLSmartHomeAPI SDK. One sends the credentials with easyConfig and records the device address.
 * The other probes the LAN until a matching device appears, pairs with it, then binds it on the
 * server through DeviceBindApi. Each outcome goes through onConnectResult, which cancels
 * configuration and clears the searching flag before routing to the success, already-bound or
 * failed page.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control;

import android.Manifest;
import android.os.SystemClock;
import android.text.TextUtils;

import app.speaker.AppResources;
import app.smarthome.control3.LifecycleTransformer;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.util.TextUtil;
import app.smarthome.util.ThreadManager2;
import app.log2.ThreadUtil;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import cn.com.broadlink.smarthome.BLSmartHomeAPI;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.DevicePairInfo;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentCountDownConnectingDevice;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.http.api.DeviceBindApi;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.http.model.runnable.ThreadBean;
import com.evrerel.universalapp.smarthome.model.ConfigParam;
import com.evrerel.universalapp.smarthome.model.ConfigResult;
import com.evrerel.universalapp.smarthome.model.DeviceInfo;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.model.PairDescParam;
import com.evrerel.universalapp.smarthome.model.PairResult;
import com.evrerel.universalapp.smarthome.model.ProbeParam;
import com.evrerel.universalapp.smarthome.model.ProbeResult;
import com.evrerel.universalapp.util.PermissionUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * Depends on the base presenter's shared state (mGuideModel, mDeviceTypeId, mDeviceTypeName,
 * mDeviceId, mView) and its tag-based fragment registry, which getProgress reads.
 */
public class BindByBroadLinkPresenter extends AddProgressBasePresenter {
    private static final String TAG = "BindByBroadLinkPresenter";
    /**
     * Null until READ_PHONE_STATE is granted; startConnecting does nothing while it is null.
     */
    public BLSmartHomeAPI mNetworkAPI;
    private String mSsid;
    private String mPassword;
    private final static int SCAN_TIME = 6000;
    /**
     * Counts pairing attempts made by formatPairResult; it is reset to 0 just before the first
     * attempt for each found device.
     */
    private int retryTime = 0;
    /**
     * Set right after the request is issued, not in the callback, so the permission dialog is
     * shown at most once per presenter even if the prepare fragment initialises again.
     */
    private boolean hasRequestPermission = false;
    /**
     * 以下为控制配网时的变量声明
     */
    public String mDevAddr = "";
    /**
     * Written by both background tasks and by cleanConnectResources; the probe loop reads it to
     * stop after a match.
     */
    public boolean isFound = false;
    /**
     * Loop guard for the probe task; cleanConnectResources clears it, which ends probing on the
     * next iteration check.
     */
    public boolean searching = false;
    private GuidePage mPreparePage, mInputWifiPage, mConnectPage;
    /**
     * Each fragment is registered only if the guide data has a page of the matching type, under
     * the tag later passed to getProgress and onFragmentNext.
     */
    public BindByBroadLinkPresenter(IAddProgress.View view, AndlinkDataSet dataSet) {
        super(view, dataSet);
        mGuideModel.setDirectZigbee(true);
        mPreparePage = findGuidePageByPageType("prepareDevice");
        if (mPreparePage != null) {
            FragmentPrepareDevice fragment = FragmentPrepareDevice.newFragment("prepare.device", this, mGuideModel, mPreparePage, mDeviceTypeId + "", null, null, mDeviceTypeName);
            addFragment(fragment);
        }
        mInputWifiPage = findGuidePageByPageType("inputWifi");
        if (mInputWifiPage != null) {
            addFragment(FragmentInputWifi.newInstance("input.wifi", this, mInputWifiPage));
        }
        mConnectPage = findGuidePageByPageType("connecting");
        if (mConnectPage != null) {
            addFragment(FragmentCountDownConnectingDevice.newFragment(
                    "zigbee.connect.device", this, mGuideModel, mConnectPage, String.valueOf(mDeviceTypeId)));
        }
    }
    /**
     * Sends the paired device's mac, pid (as "type") and cookie (as "token") as a properties body,
     * keyed by its did and the device type code. The lifecycle transformer ties the request to the
     * connecting fragment's DESTROY event.
     */
    private Observable<SmWrapperBindRspEntity> bindToPP(DevicePairInfo deviceInfo, String typeCode) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mac", deviceInfo.getMac());
        paramsMap.put("type", deviceInfo.getPid());
        paramsMap.put("token", deviceInfo.getCookie());
        return RetrofitManager.getInstance()
                .createService(DeviceBindApi.class)
                .bindDeviceWithTokenBody(deviceInfo.getDid(),typeCode, "true", RetrofitManager.buildPropertiesBody(paramsMap))
                .compose(new LifecycleTransformer.Builder()
                        .setProvider(getProgress("zigbee.connect.device"))
                        .setFragmentEvent(FragmentEvent.DESTROY).build());
    }
    /**
     * Enables the prepare-page checkbox and creates the SDK instance only when READ_PHONE_STATE is
     * held, either already or after the user grants it.
     */
    private void checkPermission() {
        if (!PermissionUtils.hasPermissions(mView.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            if (!hasRequestPermission) {
                // The callback runs later, after the user answers; on denial the checkbox stays
                // disabled and a toast explains why, so the flow cannot move on.
                PermissionUtils.requestPermissions(mView.getContext(), new PermissionUtils.GrantedCallback() {
                    @Override
                    public void grantedState(List<String> grantedList, boolean isGranted) {
                        if (isGranted) {
                            setCheckBoxEnabled(true);
                            setNetworkAPI();
                        } else {
                            setCheckBoxEnabled(false);
                            ToastUtil.showDefaultToastRes(mView.getContext(), AppResources.StringRes.hardware_broadlink_permission);
                        }

                    }
                }, Manifest.permission.READ_PHONE_STATE);
                hasRequestPermission = true;
            }

        } else {
            setCheckBoxEnabled(true);
            setNetworkAPI();
        }
    }
    /**
     * 清理配网资源
     */
    private void cleanConnectResources() {
        // Called both when a result arrives and when the activity is destroyed, so configuration
        // is cancelled in both cases; with no SDK instance only the flags are reset.
        TagLogger.getLogger(TAG).debug("SDK Trace:==========SDK Cancel CONFIG==========");
        if (mNetworkAPI != null) {
            String result = mNetworkAPI.easyConfig("ConfigCancel", "{}");
            TagLogger.getLogger(TAG).debug("SDK Trace:==========SDK Cancel CONFIG RESULT:" + result + "==========");
        }
        // Setting isFound true together with searching false makes the probe loop stop at its next
        // check.
        isFound = true;
        searching = false;
    }
    /**
     * Calls DevicePair and retries itself recursively, up to five times. A status of -4000 waits
     * 3000 ms and retries; an empty reply waits 500 ms and retries. Example: five -4000 replies
     * move retryTime from 0 to 5 after about 15 s, and the sixth call returns its result whatever
     * the status. Five empty replies followed by a sixth empty one return null.
     */
    private PairResult formatPairResult(String paramValue) {
        String runResult = mNetworkAPI.pairDevice("DevicePair", paramValue);
        TagLogger.getLogger(TAG).debug("formatPairResult: " + runResult);
        if (!TextUtils.isEmpty(runResult)) {
            PairResult result = JSON.parseObject(runResult, PairResult.class);

            // Any status other than -4000 is returned at once, including failures, for the caller
            // to inspect.
            if (result.getStatus() == -4000 && retryTime < 5) {
                TagLogger.getLogger(TAG).debug("formatPairResult: retry " + retryTime);
                SystemClock.sleep(3000);
                retryTime++;
                return formatPairResult(paramValue);
            } else {
                return result;
            }
        } else {
            if (retryTime < 5) {
                SystemClock.sleep(500);
                retryTime++;
                return formatPairResult(paramValue);
            } else {
                return null;
            }
        }
    }
    /**
     * 配网回调
     */
    private void onConnectResult(AddFlowConstant.ResultCode resultCode, String msgTip, String msgLog, int errorCodeType) {
        // Every outcome first cancels configuration and stops probing, so no further probe or pair
        // work follows a result.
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
                    // The server message is reduced by TextUtil.filterNumeric before being handed
                    // to AlreadyBindActivity; the presenter's view is then finished instead of
                    // showing a result page.
                    msgTip = TextUtil.filterNumeric(msgTip);
                    AlreadyBindActivity.startActivity(mView.getContext(), String.valueOf(mDeviceTypeId), msgTip,mDeviceTypeName);
                    setConnectFailedTyped(8);
                    mView.onFinished();
                }
                break;
            // FAILED and THIRD_PART_ERROR both land here, carrying the user tip, the log text and
            // the failure type code.
            default:
                if (mView != null) {
                    setErrorText(msgTip);
                    setErrorTextForLog(msgLog);
                    setConnectFailedTyped(errorCodeType);
                    toFailedPage();
                }
        }
    }
    /**
     * The prepare fragment is looked up by tag and cast; if it is not registered, nothing is
     * updated.
     */
    private void setCheckBoxEnabled(boolean enabled) {
        FragmentPrepareDevice progress = (FragmentPrepareDevice) getProgress("prepare.device");
        if (progress != null) progress.updateCheckBoxStatus(enabled);
    }
    private void setNetworkAPI() {
        mNetworkAPI = BLSmartHomeAPI.getInstance(mView.getContext());
    }
    /**
     * 开始配网
     */
    private void startConnecting() {
        // Both tasks below start at once and share mDevAddr, isFound and searching, so probing can
        // begin before easyConfig has returned an address.
        if (mNetworkAPI != null) {
            searching = true;
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    TagLogger.getLogger(TAG).debug("SDK Trace:==========SDK CONFIG==========");
                    String runResult;
                    ConfigParam configParam = new ConfigParam();
                    configParam.setSsid(mSsid);
                    configParam.setPassword(mPassword);
                    // The timeout and cfgversion values are passed to the SDK exactly as written
                    // and are not interpreted here.
                    configParam.setTimeout(100);
                    configParam.setCfgversion(3);
                    // the parameters hold the Wi-Fi password, so only the SSID is logged
                    TagLogger.getLogger(TAG).debug("SDK Trace:==========PARAM ssid:" + mSsid + "==========");

                    runResult = mNetworkAPI.easyConfig("ConfigStart", JSON.toJSONString(configParam));
                    TagLogger.getLogger(TAG).debug("SDK Trace:==========SDK CONFIG RESULT:" + runResult + "==========");

                    if (!TextUtils.isEmpty(runResult)) {
                        ConfigResult configResult = JSON.parseObject(runResult, ConfigResult.class);
                        if (configResult.getStatus() == 0) {
                            // Appending "@80" makes the address comparable with a probed device's
                            // lanaddr, which is matched case-insensitively below. On a non-zero
                            // status or an empty reply, mDevAddr keeps its previous value.
                            mDevAddr = configResult.getDevaddr() + "@80";
                        }
                    }
                }
            });
            // Runs up to 60 probes, each with SCAN_TIME as its scan time, and stops early on a
            // match or when searching is cleared. If nothing matches, deviceInfo stays null and
            // this task reports no result.
            ThreadManager2.getInstance().runThread(new ThreadBean("broadlinksearch") {
                @Override
                public void run() {
                    isFound = false;
                    DeviceInfo deviceInfo = null;
                    for (int i = 0; i < 60 && searching; i++) {
                        ProbeParam probeParam = new ProbeParam();
                        probeParam.setScantime(SCAN_TIME);
                        probeParam.setVersion(1);
                        String runResult = mNetworkAPI.probeDevice("DeviceProbe", JSON.toJSONString(probeParam));
                        TagLogger.getLogger(TAG).debug("SDK Trace:==========SDK PROBE " + String.valueOf(i) + " RESULT:" + runResult + "==========");
                        if (!TextUtils.isEmpty(runResult)) {

                            ProbeResult probeResult = JSON.parseObject(runResult, ProbeResult.class);

                            if (probeResult.getStatus() == 0 && probeResult.getList() != null) {
                                for (DeviceInfo info : probeResult.getList()) {
                                    // A device counts as found if the SDK marks it new-config, or
                                    // if its lanaddr equals the address from easyConfig. While
                                    // mDevAddr is still "", only the new-config flag can match in
                                    // practice.
                                    if (info.isNewconfig() || info.getLanaddr().equalsIgnoreCase(mDevAddr)) {
                                        isFound = true;
                                        deviceInfo = info;
                                        break;
                                    }
                                }

                                // The inner break leaves only the device list, so this second
                                // break is needed to end the probe loop.
                                if (isFound) {
                                    break;
                                }
                            }
                        }
                    }

                    if (deviceInfo != null) {
                        String paramValue;
                        PairDescParam pairDescParam = new PairDescParam();
                        pairDescParam.setDeviceInfo(deviceInfo);
                        paramValue = JSON.toJSONString(pairDescParam);
                        // Reset here so each pairing gets its full five retries, whatever earlier
                        // runs left in the counter.
                        retryTime = 0;
                        PairResult runResult;
                        runResult = formatPairResult(paramValue);
                        // Null means six empty pair replies; it is reported as "device not found"
                        // with failure type 1.
                        if (runResult == null) {
                            onConnectResult(AddFlowConstant.ResultCode.FAILED, mView.getContext().getString(AppResources.StringRes.hardware_add_device_failed_device_not_found), mView.getContext().getString(AppResources.StringRes.hardware_add_device_failed_device_not_found), 1);
                        } else {
                            if (runResult.getStatus() == 0) {

                                // The bind runs only after the SDK reports pairing status 0. Its
                                // result codes are mapped as follows: 0 succeeds and stores the
                                // did as mDeviceId, 22 means the device is bound by another
                                // account, and any other code fails with type 2.
                                bindToPP(runResult.getDevicePairedInfo(),String.valueOf(mDeviceTypeId)).subscribe(new Observer<SmWrapperBindRspEntity>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(SmWrapperBindRspEntity spWrapperBindRspEntity) {
                                        if (spWrapperBindRspEntity.getResultCode() == 0) {
                                            mDeviceId = runResult.getDevicePairedInfo().getDid();
                                            onConnectResult(AddFlowConstant.ResultCode.SUCCESS, runResult.getDevicePairedInfo().getDid(), runResult.getDevicePairedInfo().getDid(), 0);
                                        } else if (spWrapperBindRspEntity.getResultCode() == 22) {
                                            onConnectResult(AddFlowConstant.ResultCode.BIND_BY_OTHER, spWrapperBindRspEntity.getResultCodeMessage(), spWrapperBindRspEntity.getResultCodeMessage(), 8);
                                        } else {
                                            onConnectResult(AddFlowConstant.ResultCode.THIRD_PART_ERROR, spWrapperBindRspEntity.getResultCodeMessage(), spWrapperBindRspEntity.getResultCodeMessage(), 2);

                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Network or parse errors from the bind request end the
                                        // flow as a connect failure of type 3, with the exception
                                        // message kept for the log text.
                                        onConnectResult(AddFlowConstant.ResultCode.FAILED, mView.getContext().getString(AppResources.StringRes.hardware_add_device_failed_connect_failed), "bind failed" + e.getMessage(), 3);

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                            } else {
                                // A non-zero pair status, including -4000 after the retries run
                                // out, is reported with that status in both messages.
                                onConnectResult(AddFlowConstant.ResultCode.FAILED, "pair failed" + runResult.getStatus(), "pair failed" + runResult.getStatus(), 2);
                            }
                        }
                    }

                }
            }, 3);
        }
    }
    @Override
    public void activityOnDestroy() {
        // Cancels any running configuration and stops probing, so background tasks do not keep
        // calling the SDK after the screen is gone.
        super.activityOnDestroy();
        //停止配网
        cleanConnectResources();
    }
    @Override
    public void onFragmentInitData(String fragmentTag, Object... params) {
        super.onFragmentInitData(fragmentTag, params);
        switch (fragmentTag) {
            case "prepare.device":
                // The checkbox starts disabled and is enabled only by checkPermission, which keeps
                // the user from proceeding before the SDK exists.
                setCheckBoxEnabled(false);
                checkPermission();
                break;
            default:
                break;
        }
    }
    @Override
    public void startProgress() {
        // The flow always opens on the prepare page; the other pages are reached only through
        // onFragmentNext.
        mView.switchProgress(getProgress("prepare.device"));
    }
    @Override
    public void onFragmentNext(String currentFragmentTag, final Object... params) {
        switch (currentFragmentTag) {
            case "prepare.device":
                mView.switchProgress(getProgress("input.wifi"));
                break;
            case "input.wifi":
                // Expects exactly two arguments, SSID then password; any other shape leaves the
                // user on the Wi-Fi page without starting configuration.
                if (params != null && params.length == 2) {
                    mSsid = (String) params[0];
                    mPassword = (String) params[1];
                    //进入配网中
                    mView.switchProgress(getProgress("zigbee.connect.device"));
                    // The connecting page is shown first so its countdown runs while the
                    // background tasks search.
                    startConnecting();
                }
                break;
            case "zigbee.connect.device":
                if (params != null && params.length > 0) {
                    // The countdown fragment passes 1 when it times out, which ends the flow as a
                    // timeout failure of type 7; other values are ignored here.
                    if ((int) params[0] == 1) {
                        onConnectResult(AddFlowConstant.ResultCode.FAILED, mView.getContext().getResources().getString(AppResources.StringRes.hardware_connect_timeout), mView.getContext().getResources().getString(AppResources.StringRes.hardware_connect_timeout), 7);
                    }
                }
                break;
        }
    }
}
