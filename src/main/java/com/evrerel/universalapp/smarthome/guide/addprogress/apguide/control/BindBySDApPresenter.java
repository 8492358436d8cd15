/*
 * Runs the steps of adding a camera by way of the device's access point. The constructor registers
 * the prepare, Wi‑Fi input and switch‑Wi‑Fi pages. The presenter collects the SSID and password,
 * hands them to the smart‑link AP object, and starts the link once the phone reports a Wi‑Fi name
 * other than the entered one. After the link starts, it polls camera info every five seconds and
 * also hears IoT SDK camera messages. A fetched camera or an AddNewCamera message opens the
 * success screen; error messages lead to an already‑bound screen, a toast or the failure page. The
 * SDK listener lives between activityOnStart and activityOnStop, and activityOnStop also cancels
 * the poll.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.apguide.control;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import app.speaker.AppResources;
import app.smarthome.util.TextUtil;
import app.smarthome.util.ThreadHelper;
import app.log2.TagLogger;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.AddCameraErr;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.MvpBindAddSuccessActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view.FragmentApConnecting;
import com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view.FragmentApSwitchWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentInputWifi;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentPrepareDevice;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.manager.ApLinkManager;
import com.evrerel.universalapp.smarthome.model.GuidePage;
import com.evrerel.universalapp.smarthome.util.WifiUtil;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.smartlinkopt.CLXSmartLinkAp;
import com.bradevio.smartlinkopt.CLXSmartLinkCallback;
import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Each step is a fragment whose string tag is both the key for getProgress and the tag passed back
 * into the onFragment callbacks.
 */
public class BindBySDApPresenter extends AddProgressBasePresenter implements OnCameraMessageListener {

    private static final String TAG = "BindBySDPresenter";

    /**
     * Set in onFragmentInitData for "switch.wifi" and used by startApLink, so that page must have
     * initialised before the link can start.
     */
    private CLXSmartLinkAp clxSmartLinkAp;

    private GuidePage mPreparePage;
    private GuidePage mInputWifiPage;
    /**
     * mSsid and mPassword are filled by the "input.wifi" step; the "switch.wifi" step later
     * compares the reported current Wi‑Fi against mSsid.
     */
    private String mSsid;
    private String mPassword;
    private GuidePage mSwitchWifiPage;
    private GuidePage mConnectPage;
    /**
     * Handle of the five‑second polling subscription; cancelGetSelfDevice disposes it but leaves
     * the reference in place.
     */
    private Disposable getSelfDeviceDispose;


    public BindBySDApPresenter(IAddProgress.View view, AndlinkDataSet data) {
        super(view, data);
        // Guide type 5 matches the "_5" page types, which are tried before the generic ones for
        // the prepare and connecting pages.
        mGuideModel.setGuideType(5);

        // Falls back to the generic "prepareDevice" page when no type‑5 page exists; a page found
        // by neither lookup adds no fragment.
        mPreparePage = findGuidePageByPageType("prepareDevice_5");
        if (mPreparePage == null){
            mPreparePage = findGuidePageByPageType("prepareDevice");
        }

        if (mPreparePage != null){
            addFragment(FragmentPrepareDevice.newFragment("prepare.device", this, mGuideModel, mPreparePage, mDeviceTypeId+"", null, null, mDeviceTypeName));
        }

        mInputWifiPage = findGuidePageByPageType("inputWifi");
        if (mInputWifiPage != null){
            addFragment(FragmentInputWifi.newInstance("input.wifi", this, mInputWifiPage));
        }

        mSwitchWifiPage = findGuidePageByPageType("switchWifi");
        if (mSwitchWifiPage != null){
            // When the page gives no Wi‑Fi prefix, "CMCC" is passed to the fragment instead.
            addFragment(FragmentApSwitchWifi.newFragment("switch.wifi",this,mSwitchWifiPage, mDeviceTypeId+"", mDeviceTypeName, TextUtils.isEmpty(mSwitchWifiPage.getWifiPrefix())?"CMCC":mSwitchWifiPage.getWifiPrefix()));
        }


    }


    @Override
    public void startProgress() {
        // The flow always begins at the prepare step.
        mView.switchProgress(getProgress("prepare.device"));
    }

    @Override
    public void onFragmentNext(String tag, Object... data) {
        switch (tag){
            case "prepare.device":
                mView.switchProgress(getProgress("input.wifi"));
                // The AP link is prepared as the Wi‑Fi input page appears, ahead of getSmartLinkAp
                // being read when the switch‑Wi‑Fi page initialises.
                ApLinkManager.getInstance(mView.getContext().getApplicationContext()).prepareApLink();
                break;
            case "input.wifi":
                // Only a two‑element payload (SSID, password) advances; any other payload leaves
                // the user on the input page.
                if (data != null && data.length == 2){
                    mSsid = (String) data[0];
                    mPassword = (String) data[1];
                    mView.switchProgress(getProgress("switch.wifi"));
                }
                break;
            case "switch.wifi":
                // The connecting page and its fragment are created here, each time this step
                // reports a different network, rather than in the constructor.
                mConnectPage = findGuidePageByPageType("connecting_5");
                TagLogger.getLogger(TAG).info("onFragmentNext:  current wifi  = " + data[0]);
                // The link starts only when the reported Wi‑Fi name differs from the entered SSID;
                // an equal name does nothing and the page stays.
                if (!mSsid.equals(data[0])) {
                    if (mConnectPage == null){
                        mConnectPage = findGuidePageByPageType("connecting");
                    }
                    if (mConnectPage != null){
                        addFragment(FragmentApConnecting.newFragment("ap.connect.device",this,mConnectPage, mGuideModel,mDeviceTypeId+"", mDeviceTypeName, mSsid));
                    }
                    mView.switchProgress(getProgress("ap.connect.device"));
                    startApLink();
                }
                break;

            case "ap.connect.device":
                // A first value of 7 from the connecting fragment is reported as a timeout, using
                // the timeout string for both the shown and the logged text and 7 as the failure
                // type.
                if (data != null && data.length > 0 && (int)data[0] == 7) {
                    TagLogger.getLogger(TAG).d("onTimeOut------- >------------");
                    onConnectResult(AddFlowConstant.ResultCode.FAILED, mView.getContext().getString(AppResources.StringRes.hardware_connect_timeout),mView.getContext().getString(AppResources.StringRes.hardware_connect_timeout),7);

                }
                break;
        }
    }

    @Override
    public void onFragmentUIClicked(String tag, int resId, Object... data) {
        switch (tag){
            case "switch.wifi":
                // The next button on the switch‑Wi‑Fi page opens the system Wi‑Fi settings.
                if (resId == AppResources.IdRes.sm_guide_next_btn){
                    mView.getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
                break;
        }
    }

    @Override
    public void onFragmentInitData(String tag, Object... data) {
        switch (tag){
            case "prepare.device":

                break;
            case "switch.wifi":
                //绑定ssid和密码
                clxSmartLinkAp = ApLinkManager.getInstance(mView.getContext().getApplicationContext()).getSmartLinkAp();
                // The security type is read from the network the phone is on when this page
                // initialises.
                clxSmartLinkAp.setWifiInfo(mSsid, mPassword, WifiUtil.getInstance().getCurrentSecurityType());
                break;
        }
    }

    @Override
    public void activityOnStart() {
        super.activityOnStart();
        // Registering on start pairs with unregistering in activityOnStop; activityOnStart does
        // not restart a poll that stop cancelled.
        DeviceManager.getInstance().getIotSdk().registerCameraMessageListener(this);

    }

    @Override
    public void activityOnStop() {
        super.activityOnStop();
        // The poll is cancelled before the listener is removed, so while the activity is stopped
        // neither source can launch the success screen.
        cancelGetSelfDevice();
        DeviceManager.getInstance().getIotSdk().unRegisterCameraMessageListener(this);
    }

    /**
     * 设备连接结果
     *
     * @param errorMsg 失败提示信息
     */
    private void onConnectResult(AddFlowConstant.ResultCode resultCode, String errorMsg,String errorMsgForLog,int errorType) {
        TagLogger.getLogger(TAG).info("onConnectResult:" + resultCode);
        switch (resultCode) {
            case FAILED:
        }
        // The display text, log text and failure type are stored on the base presenter before
        // toFailedPage; all of it is skipped when the view is gone.
        if (mView != null) {
            setErrorText(errorMsg);
            setErrorTextForLog(errorMsgForLog);
            setConnectFailedTyped(errorType);
            toFailedPage();
        }

    }



    /**
     * Any non‑null response starts polling whatever its code; a null response shows a
     * request‑error toast and fails with type 5 and empty messages.
     */
    private void startApLink() {
        clxSmartLinkAp.start(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
            @Override
            public void onResponse(CLXSmartLinkResponse clxSmartLinkResponse) {
                if (clxSmartLinkResponse != null) {
                    TagLogger.getLogger("sd").info(" ap link start result:" + clxSmartLinkResponse.getCode());
                    beginGetSelfDeivice();
                } else {
                    TagLogger.getLogger("sd").info("ap link start failed");
                    showToast(getString(AppResources.StringRes.hekanhu_request_error));
                    onConnectResult(AddFlowConstant.ResultCode.FAILED, "","",5);
                }
            }
        });
    }

    /**
     * 开始轮训获取自己设备信息
     */
    public void beginGetSelfDeivice() {
        //获取设备ID
        cancelGetSelfDevice();
        // interval emits its first tick after five seconds and then every five seconds, and each
        // tick issues a fresh fetchCameraInfo. Ticks are emitted on the io scheduler and observed
        // on the main thread.
        getSelfDeviceDispose = Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        DeviceManager.getInstance().fetchCameraInfo(new CommonCallback<CameraInfo>() {
                            @Override
                            public void onSuccess(final CameraInfo cameraInfo) {
                                TagLogger.getLogger(TAG).info("getNewAddCamerainfo:");
                                // The launch and finish are posted through ThreadHelper.runOnMain;
                                // onSuccess itself does not dispose the poll.
                                ThreadHelper.runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        MvpBindAddSuccessActivity.launch(mView.getContext(), mDeviceTypeName, cameraInfo.getSrcId(),mDeviceTypeName, mDeviceTypeId+"",mGuideModel.getDeviceType());
                                        mView.onFinished();
                                    }
                                });
                            }

                            // A failed fetch is ignored, so polling simply retries on the next
                            // tick.
                            @Override
                            public void fail(String msg) {

                            }
                        }, "");
                    }
                });

    }

    /**
     * Can be called repeatedly; beginGetSelfDeivice calls it first so only one poll runs at a
     * time.
     */
    public void cancelGetSelfDevice() {
        if (getSelfDeviceDispose != null){
            getSelfDeviceDispose.dispose();
        }
    }

    /**
     * Handles both outcomes. On success, msg is the new camera's id; on failure, object is
     * expected to be an AddCameraErr or null.
     */
    public void onCameraAdd(HeMuConstant.HeMuStatus status, String msg, int code, Object object) {
        TagLogger.getLogger(TAG).d("onCameraAdd");
        if (status.equals(HeMuConstant.HeMuStatus.CameraAddSucceed)) {
            MvpBindAddSuccessActivity.launch(mView.getContext(), mDeviceTypeName, msg,mDeviceTypeName, mDeviceTypeId+"",mGuideModel.getDeviceType());
            mView.onFinished();
        } else {
            //failed
            try {
                // A non-numeric error code or third code throws here or below and lands in the
                // catch, which shows the generic failure page.
                AddCameraErr addCameraErr = (AddCameraErr) object;
                // Error codes 1113 and 4106 open the already‑bound screen with the old mobile
                // reduced to digits, set failure type 8, and then fall through to mView.onFinished
                // below.
                if (addCameraErr != null && !TextUtils.isEmpty(addCameraErr.getErrorcode())
                        && (
                        1113==Integer.parseInt(addCameraErr.getErrorcode())
                                ||
                                4106 == Integer.parseInt(addCameraErr.getErrorcode()))) {
                    String oldMobile = TextUtil.filterNumeric(addCameraErr.getOldmobile());
                    AlreadyBindActivity.startActivity(mView.getContext(), String.valueOf(mDeviceTypeId),oldMobile,mDeviceTypeName);
                    setConnectFailedTyped(8);
                }else if (addCameraErr != null && !TextUtils.isEmpty(addCameraErr.getErrorcode()) && !TextUtils.isEmpty(addCameraErr.getDeviceid()) && 1112==Integer.parseInt(addCameraErr.getErrorcode())){
                    mView.showToast(AppResources.StringRes.hardware_mobaihe_you_has_bind_this_device);
                }else if (addCameraErr != null && !TextUtils.isEmpty(addCameraErr.getErrorcode()) && 1115==Integer.parseInt(addCameraErr.getErrorcode())) {
                    setConnectFailedTyped(2);
                    String errStr  = "绑定失败";
                    //1001绑定设备失败  1002 绑定手机失败
                    if (1001 == Integer.parseInt(addCameraErr.getThird_code())) {
                        errStr = getString(AppResources.StringRes.hardware_camera_bind_net_error);
                    }else if (1002 == Integer.parseInt(addCameraErr.getThird_code())) {
                        errStr = getString(AppResources.StringRes.hardware_camera_bind_phone_error);
                    }
                    setErrorText(errStr);
                    toFailedPage();
                    return;
                }else {
                    // In the last branch, code 4099 ends quietly. Any other code shows the generic
                    // text, with the error code appended when present; errorcode "2001" gives
                    // "绑定设备失败（2001）".
                    if (4099 == code) {
                        return;
                    } else {
                        String errStr = "绑定设备失败";
                        if (addCameraErr != null && !TextUtils.isEmpty(addCameraErr.getErrorcode())) {
                            errStr += "（" + addCameraErr.getErrorcode() + "）";
                        }
                        setErrorText(errStr);
                        toFailedPage();
                        return;
                    }
                }
                // Reached only after the already‑bound and toast branches; the others return or
                // throw first.
                mView.onFinished();
            } catch (Exception e) {
                e.printStackTrace();
                setErrorText("绑定设备失败");
                toFailedPage();
            }
        }
    }

    @Override
    public void onCameraMessage(MessageType messageType, Object obj, Map<String, String> map) {
        TagLogger.getLogger(TAG).e("onCameraMessage, messageType is <" + messageType + ">");
        TagLogger.getLogger(TAG).e("onCameraMessage, Object is <" + obj + ">");

        // For AddNewCamera, obj is cast to the new camera's id and routed through the same success
        // path the poll uses.
        if (messageType == MessageType.AddNewCamera) {
            String newCameraId = (String) obj;
            TagLogger.getLogger(TAG).e("new camera is added!& addId: " + newCameraId);
            onCameraAdd(HeMuConstant.HeMuStatus.CameraAddSucceed, newCameraId, 0, null);
        } else if (messageType == MessageType.DeleteCamera) {
            String newCameraId = (String) obj;
            TagLogger.getLogger(TAG).e("camera is deleted & deleteId: " + newCameraId);
        } else if (messageType == MessageType.CameraMessage) {
            TagLogger.getLogger(TAG).e("camera is CameraMessage & deleteId: " + messageType);
        } else if (messageType == MessageType.AddNewCameraError) {
            TagLogger.getLogger(TAG).d("AddNewCameraError: " + (obj != null ? obj.toString() : ""));
            // A null obj or a JSON parse failure leaves addCameraErr null. onCameraAdd then skips
            // every code branch and, since -13 is not 4099, shows the generic failure text without
            // a code.
            AddCameraErr addCameraErr = null;
            if (obj != null) {
                try {
                    addCameraErr = JSON.parseObject(obj.toString(), AddCameraErr.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            onCameraAdd(HeMuConstant.HeMuStatus.CameraAddFailed, "", -13, addCameraErr);
        } else if (messageType == MessageType.P2PError) {
        } else if (messageType == MessageType.P2PLoginError) {
        } else if (messageType == MessageType.DownloadProgress) {
        } else if (messageType == MessageType.DoorbellActive) {
        }

    }

    @Override
    public void onCameraOffline(String srcId, String groupNo, Object obj) {
        TagLogger.getLogger(TAG).info("onCameraOffline, macId = " + srcId);

    }

    @Override
    public void onCameraOnline(String srcId, String groupNo, Object obj) {
        TagLogger.getLogger(TAG).info("onCameraOnline, macId = " + srcId);
    }
}
