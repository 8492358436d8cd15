/*
 * Drives the QR-code step of adding a camera. It asks the smart-link SDK to build a QR code from
 * the login account, app package name, Wi-Fi SSID, password and security type, shows that code in
 * the "qrcode" progress fragment, then waits for camera SDK messages. While the activity is
 * started the presenter is registered as a camera message listener. Add-success and add-error
 * messages go through onCameraAdd, which leads to the success page, the already-bound page, a
 * toast or the failure page. A device check task started by the "connecting.device" fragment runs
 * alongside and is stopped in activityOnStop.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.control;

import android.text.TextUtils;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.session2.AppSession;
import camera.device.CameraDeviceListManager;
import app.smarthome.util.TextUtil;
import app.user.UserInfo2;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.AddCameraErr;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.MvpBindAddSuccessActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentQRCode;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceListListener;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.util.WifiUtil;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.smartlinkopt.CLXSmartLinkCallback;
import com.bradevio.smartlinkopt.CLXSmartLinkQr;
import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.ICameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Extends the shared QR bind presenter and receives camera SDK callbacks; mView, mDeviceTypeId,
 * mDeviceId, mDataSet and similar fields are inherited rather than declared here.
 */
public class SDQrcodeBindPresenter extends BaseQrcodeBindPresenter  implements OnCameraMessageListener {
    private final static String TAG = "SDQrcodeBindPresenter" ;
    public TagLogger myLogger = TagLogger.getLogger(TAG);
    /**
     * Created lazily by getNewDeviceCheckTask so that startCheckNewDevice and stopCheckNewDevice
     * act on the same task instance.
     */
    private AddProgressBasePresenter.NewDeviceCheckTask mNewDeviceCheckTask;
    /**
     * Assigned inside the Observable body on an io thread and used again from the prepare callback
     * to start generation; each startBindDevice call replaces it.
     */
    private CLXSmartLinkQr smartLinkQr;

    public SDQrcodeBindPresenter(IAddProgress.View view, AndlinkDataSet dataSet) {
        super(view, dataSet);
    }

    /**
     * The task is built with the device type id turned into a string on first use, so a later
     * change to mDeviceTypeId does not reach a task that already exists.
     */
    private AddProgressBasePresenter.NewDeviceCheckTask getNewDeviceCheckTask() {
        if (mNewDeviceCheckTask == null) {
            mNewDeviceCheckTask = new AddProgressBasePresenter.NewDeviceCheckTask(String.valueOf(mDeviceTypeId));
        }
        return mNewDeviceCheckTask;
    }

    @Override
    public void onConnectResult(AddFlowConstant.ResultCode code, String errorText, String errorTextForLog, int connectFailedType) {
        myLogger.debug("onConnectResult:" + code);
        code.ordinal();
        // Error details are stored first; the failure page is shown only once the camera list
        // refetch calls back, whatever the list contains, and nothing happens when mView is null.
        if (mView != null) {
            setErrorText(errorText);
            setErrorTextForLog(errorTextForLog);
            setConnectFailedTyped(connectFailedType);
            CameraDeviceListManager.getInstance().fetchHmyDeviceList(new DeviceListListener<CameraInfo>() {

                @Override
                public void onDeviceListChanged(List<CameraInfo> filterAllDevices) {
                    toFailedPage();
                }
            });
        }
    }

    @Override
    public void onFragmentInitData(String tag, Object... data) {
        super.onFragmentInitData(tag, data);
        // A switch on a String throws NullPointerException if tag is null; tags other than
        // "connecting.device" get only the base handling.
        switch (tag) {
            // Polling for the new device starts here with the countdown limit held by the base
            // presenter.
            case "connecting.device":
                //开始定时设备查询
                startCheckNewDevice(mCountdownTimeLimit);
                break;
            default:
        }
    }

    public void startCheckNewDevice(int timeLimit) {
        getNewDeviceCheckTask().start(timeLimit);
    }

    public void stopCheckNewDevice() {
        getNewDeviceCheckTask().stop();
    }


    //===通知设备是否添加===


    @Override
    public void activityOnStart() {
        super.activityOnStart();
        // Registering on start and unregistering on stop ties message delivery to the visible
        // activity.
        CameraDeviceManager.getInstance().getIotSdk().registerCameraMessageListener(this);
    }

    @Override
    public void activityOnStop() {
        super.activityOnStop();
        CameraDeviceManager.getInstance().getIotSdk().unRegisterCameraMessageListener(this);
        // Stopping the check task here keeps it from running after the screen is no longer
        // visible.
        stopCheckNewDevice();
    }

    @Override
    public void onCameraMessage(MessageType messageType, Object o, Map<String, String> map) {
        myLogger.info("onCameraMessage, messageType is <"
                + messageType + ">");
        myLogger.info("onCameraMessage, Object is <" + o + ">");
        // For AddNewCamera the payload is the new camera's id as a String, passed on as srcId with
        // the success status.
        if (messageType == MessageType.AddNewCamera) {
            String addId = (String) o;
            myLogger.info("new camera is added!& addId: " + addId);
            onCameraAdd(HeMuConstant.HeMuStatus.CameraAddSucceed, addId, 0, null);
        } else if (messageType == MessageType.DeleteCamera) {
            String deleteId = (String) o;
            myLogger.info("camera is deleted & deleteId: " + deleteId);
        } else if (messageType == MessageType.CameraMessage) {
            myLogger.info("camera is CameraMessage & deleteId: " + messageType);
        } else if (messageType == MessageType.AddNewCameraError) {
            myLogger.error("AddNewCameraError: "
                    + (o != null ? o.toString() : ""));
            // A null payload or a JSON parse failure leaves this null; onCameraAdd still runs with
            // code -1 and type -13, which reaches the generic "绑定设备失败" text and the failure page.
            AddCameraErr addCameraErr = null;
            if (o!= null) {
                try {
                    addCameraErr = JSON.parseObject(o.toString() ,AddCameraErr.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            onCameraAdd(HeMuConstant.HeMuStatus.CameraAddFailed, "", -13, addCameraErr);
        } else if (messageType == MessageType.P2PError) {
            // we do not notify UI sending p2p error message
        } else if (messageType == MessageType.P2PLoginError) {
            // we do not notify UI sending p2p error message
        } else if (messageType == MessageType.DownloadProgress) {

        } else if (messageType == MessageType.DoorbellActive) {
            // we do not notify UI sending p2p error message
        }

    }

    @Override
    public void onCameraOffline(String macId, String docId, Object o) {
        // Online and offline events are only logged and do not change the add flow.
        myLogger.debug("onCameraOffline, macId = " + macId);
    }

    @Override
    public void onCameraOnline(String macId, String docId, Object o) {
        myLogger.debug("onCameraOnline, macId = " + macId);
    }

    /**
     * 监听设备状态的变化
     *
     * @param addId
     * @param type
     */
    public void onCameraAdd(final HeMuConstant.HeMuStatus addId, String srcId, int type, final Object o) {
        myLogger.error("onCameraAdd");
        if (addId.equals(HeMuConstant.HeMuStatus.CameraAddSucceed)) {
            // On success the success activity gets srcId and the device type, and the current view
            // is closed.
            MvpBindAddSuccessActivity.launch(mView.getContext(), mDeviceTypeName, srcId, mDeviceTypeName, mDeviceTypeId + "", mGuideModel.getDeviceType());
            mView.onFinished();

        } else {
            try {
                AddCameraErr addCameraErr = (AddCameraErr)o;
                // Parsed once; -1 (no error, empty or non-numeric code) matches none of the codes.
                int code = addCameraErr == null ? -1 : TextUtil.parseIntSafe(addCameraErr.getErrorcode());
                // Example: errorcode "4106" parses to 4106, so the already-bound page opens with
                // the old mobile filtered to digits, the failed type becomes 8, and onFinished
                // closes the view.
                if (1113 == code || 4106 == code) {
                    String oldmobile = TextUtil.filterNumeric(addCameraErr.getOldmobile());
                    AlreadyBindActivity.startActivity(mView.getContext(), String.valueOf(mDeviceTypeId), oldmobile, mDeviceTypeName);
                    setConnectFailedTyped(8);
                } else if (1112 == code && !TextUtils.isEmpty(addCameraErr.getDeviceid())) {
                    mView.showToast(AppResources.StringRes.hardware_mobaihe_you_has_bind_this_device);
                } else {
                    String errorText = "绑定设备失败";
                    // A non-numeric errorcode or third_code matches none of the known codes, and
                    // the failure page is still shown.
                    if (1115 == code) {
                        // Code 1115 sets failed type 2 and chooses the text from third_code: 1001
                        // gives the network message, 1002 the phone message, anything else "绑定失败".
                        setConnectFailedTyped(2);
                        if (1001 == TextUtil.parseIntSafe(addCameraErr.getThird_code())) {
                            errorText = getString(AppResources.StringRes.hardware_camera_bind_net_error);
                        } else if (1002 == TextUtil.parseIntSafe(addCameraErr.getThird_code())) {
                            errorText = getString(AppResources.StringRes.hardware_camera_bind_phone_error);
                        } else {
                            errorText = "绑定失败";
                        }
                    } else if (4099 == type) {
                        return;
                    } else if (addCameraErr != null && !TextUtils.isEmpty(addCameraErr.getErrorcode())) {
                        errorText = "绑定设备失败（" + addCameraErr.getErrorcode() + "）";
                    }
                    setErrorText(errorText);
                    toFailedPage();
                    return;
                }
                // Reached only from the already-bound and 1112 toast branches, because the failure
                // branch returns earlier.
                mView.onFinished();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void toSuccessPage() {
        // The list is refreshed first so findCameraByIdOrSerial can see the newly bound camera; if
        // it is still not found, nothing happens and the view stays.
        CameraDeviceListManager.getInstance().fetchHmyDeviceList(new DeviceListListener<CameraInfo>() {
            @Override
            public void onDeviceListChanged(List<CameraInfo> filterAllDevices) {
                ICameraInfo iCameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(mDeviceId);
                if (iCameraInfo != null) {
                    MvpBindAddSuccessActivity.launch(mView.getContext(),
                            mDataSet.getDeviceTypeName(), iCameraInfo.getSrcId(), mDataSet.getDeviceTypeName(), mDeviceTypeId + "",
                            mDataSet.guideModel.getDeviceType());
                    mView.onFinished();
                }
            }
        });
    }

    public void checkAfterTimeOut() {

    }

    @Override
    public void startBindDevice(final String ssid, final String wifiPassword) {
        // The "qrcode" fragment is shown before generation so that updateQrCode later has a
        // fragment to draw on.
        mView.switchProgress(getProgress("qrcode"));
        myLogger.debug("#startBindDevice " + AppSession.getInstance().getContext().getPackageName());
        Observable.create(new ObservableOnSubscribe<CLXSmartLinkResponse>(){
            @Override
            public void subscribe(final ObservableEmitter<CLXSmartLinkResponse> emitter) throws Exception {
                String account = UserInfo2.getInstance().getLoginAccount();
                String appId = AppSession.getInstance().getContext().getPackageName();
                String appVer = "";
                String hwVer = "a1";
                String swVer = "";
                String pwd = wifiPassword;
                // The security type of the currently connected Wi-Fi goes into the QR payload
                // along with the SSID and password.
                int wifiType = WifiUtil.getInstance().getCurrentSecurityType();
                smartLinkQr = new CLXSmartLinkQr(
                        account,
                        appId,
                        appVer,
                        hwVer,
                        swVer
                        , ssid,
                        pwd ,
                        wifiType);
                // prepare is called only when the "qrcode" fragment exists; otherwise the emitter
                // never emits and the observer receives nothing.
                if (getProgress("qrcode") != null)
                    smartLinkQr.prepare(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
                        @Override
                        public void onResponse(CLXSmartLinkResponse response) {
                            // A prepare response with code 0 starts generation, and each start
                            // response is emitted to onNext; a null or non-zero prepare response
                            // ends the stream through onError, which only logs.
                            if(response != null && response.getCode() == 0){
                                myLogger.debug("smartLinkQr start");
                                smartLinkQr.start(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
                                    @Override
                                    public void onResponse(CLXSmartLinkResponse response) {
                                        emitter.onNext(response);
                                    }
                                });

                            }else {
                                emitter.onError(new Exception("CLXSmartLinkResponse failed"));
                                myLogger.debug("CLXSmartLinkResponse failed");
                            }
                        }
                    });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<CLXSmartLinkResponse, ActivityEvent>bindUntilEvent2(ActivityEvent.DESTROY)).subscribeWith(new DisposableObserver<CLXSmartLinkResponse>() {
            @Override
            public void onComplete() {
                myLogger.debug("onComplete");
            }

            @Override
            public void onError(Throwable e) {
                myLogger.debug("CLXSmartLinkWr.prepare失败:" + e.getMessage());
            }

            @Override
            public void onNext(CLXSmartLinkResponse response) {
                myLogger.debug(String.format(">>>>>>> %s <<<<<<",response));
                if (response != null) {
                    // Code 0 with at least one string redraws the QR code; an empty or null array
                    // keeps the current one.
                    if (response.getCode() == 0) {
                        myLogger.debug("smartLinkQr success");
                        String[] qrCodeStrings = response.getQrCodeString();
                        if (qrCodeStrings != null && qrCodeStrings.length > 0) {
                            ((FragmentQRCode)getProgress("qrcode")).updateQrCode(qrCodeStrings);
                        }
                    } else {
                        myLogger.debug(getString(AppResources.StringRes.hekanhu_code_error_frequent));
                        String tipText = getString(AppResources.StringRes.hekanhu_code_error);
                        tipText += (" " + response.getCode());
                        // Other codes show the error text followed by the code, for example
                        // "<text> 42"; code 5018 replaces that with the frequent-request message
                        // instead.
                        if (response.getCode() == 5018) {
                            tipText = getString(AppResources.StringRes.hekanhu_code_error_frequent);
                        }
                        showToast(tipText);

                    }
                } else {
                    // A null start response shows the plain error text without any code.
                    showToast(getString(AppResources.StringRes.hekanhu_code_error));
                    myLogger.debug(getString(AppResources.StringRes.hekanhu_code_error));
                }

            }
        });
    }
}
