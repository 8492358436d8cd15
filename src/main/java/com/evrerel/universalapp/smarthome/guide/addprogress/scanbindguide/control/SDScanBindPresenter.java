/*
 * Binds a camera over the wired smart-link path. A scanned QR code (JSON holding "cameraID") or a
 * typed serial goes to bindCameraWired, which prepares and starts a CLXSmartLinkWr on an IO thread
 * and handles its responses on the main thread. Response code 0 opens the connecting step, whose
 * data init starts the new-device check task with the countdown limit. While the activity is
 * started, camera messages from the IoT SDK are routed through onCameraAdd to the success,
 * already-bound, toast or failure path. A countdown timeout arrives through onConnectResult, which
 * refreshes the camera list before showing the failure page.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.control;

import android.text.TextUtils;

import app.speaker.AppResources;
import app.session2.AppSession;
import app.user.UserInfo2;
import camera.device.CameraDeviceListManager;
import app.smarthome.util.TextUtil;
import app.log2.ToastUtil;
import app.log2.TagLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.AddCameraErr;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.MvpBindAddSuccessActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.control.AddProgressBasePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.model.IAddProgress;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.guide.connectdeviceguide.AddFlowConstant;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceListListener;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.smartlinkopt.CLXSmartLinkCallback;
import com.bradevio.smartlinkopt.CLXSmartLinkWr;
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

public class SDScanBindPresenter extends BaseScanBindPresenter implements OnCameraMessageListener {
    private static final TagLogger MY_LOGGER = TagLogger.getLogger(SDScanBindPresenter.class.getSimpleName());
    /**
     * JSON key that scanBindDevice reads from the scanned QR content.
     */
    private static final String ID_KEY = "cameraID";

    /**
     * Created anew inside each bind subscription, and the prepare callback reads this field to
     * call start on the same instance.
     */
    private CLXSmartLinkWr smartLinkWr;
    /**
     * Created lazily by getNewDeviceCheckTask and reused for every later start and stop.
     */
    private AddProgressBasePresenter.NewDeviceCheckTask mNewDeviceCheckTask;


    public SDScanBindPresenter(IAddProgress.View view, AndlinkDataSet dataSet) {
        super(view, dataSet);
    }

    /**
     * Builds the task once, for this presenter's device type. stopCheckNewDevice also comes
     * through here, so stopping before any start still creates a task.
     */
    private NewDeviceCheckTask getNewDeviceCheckTask() {
        if (mNewDeviceCheckTask == null) {
            mNewDeviceCheckTask = new NewDeviceCheckTask(String.valueOf(mDeviceTypeId));
        }
        return mNewDeviceCheckTask;
    }

    @Override
    public void activityOnStart() {
        super.activityOnStart();
        // Paired with the unregister in activityOnStop, so camera add messages reach this
        // presenter only while the activity is started.
        DeviceManager.getInstance().getIotSdk().registerCameraMessageListener(this);
    }


    @Override
    public void activityOnStop() {
        super.activityOnStop();
        DeviceManager.getInstance().getIotSdk().unRegisterCameraMessageListener(this);
        // Leaving the activity also ends the new-device polling begun by the connecting step.
        stopCheckNewDevice();
    }


    /**
     * 有线连接
     */
    private void bindCameraWired(final String verifyCode) {
        MY_LOGGER.debug("start bindCameraWired verifyCode " + verifyCode);
        // An empty serial aborts before setDeviceMac or any smart-link work.
        if (TextUtils.isEmpty(verifyCode)) {
            mView.showToast("请输入设备序列号");
            return;
        }
        setDeviceMac(verifyCode);
        MY_LOGGER.debug("#bindCameraWired " + AppSession.getInstance().getContext().getPackageName());
        Observable.create(new ObservableOnSubscribe<CLXSmartLinkResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<CLXSmartLinkResponse> emitter) throws Exception {

                // Built inside subscribe, so construction and prepare run on the IO scheduler set
                // below.
                smartLinkWr = new CLXSmartLinkWr(UserInfo2.getInstance().getLoginAccount(), AppSession.getInstance().getContext()
                        .getPackageName(), "",
                        "a1",
                        verifyCode,
                        1);

                smartLinkWr.prepare(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
                    @Override
                    public void onResponse(CLXSmartLinkResponse resultObj) {
                        if (resultObj != null) {
                            MY_LOGGER.debug("resultObj = " + resultObj.toString());
                            // start is called only after prepare reports code 0. Any other prepare
                            // code, or a null response, ends the stream in onError, which sets the
                            // error text and shows the failure page.
                            if (resultObj.getCode() == 0) {
                                smartLinkWr.start(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
                                    @Override
                                    public void onResponse(CLXSmartLinkResponse resultObj) {
                                        // Each start response is emitted, and the stream never
                                        // completes. It lives until an error or until the
                                        // activity's DESTROY event disposes it.
                                        emitter.onNext(resultObj);
                                    }
                                });
                            } else {
                                emitter.onError(new Exception("smartLinkWr.prepare failed"));
                            }
                        } else {
                            emitter.onError(new Exception("CLXSmartLinkResponse is null"));
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<CLXSmartLinkResponse, ActivityEvent>bindUntilEvent2(ActivityEvent.DESTROY))
                .subscribeWith(new DisposableObserver<CLXSmartLinkResponse>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MY_LOGGER.error("bindCameraWired error: " + e);
                        setErrorText("绑定设备失败");
                        toFailedPage();
                    }

                    @Override
                    public void onNext(CLXSmartLinkResponse resultObj) {
                        MY_LOGGER.debug(String.format(">>>>>>> %s <<<<<<", resultObj));
                        // The connecting fragment's init then starts the new-device check in
                        // onFragmentInitData.
                        if (resultObj.getCode() == 0) {
                            mView.switchProgress(getProgress("connecting.device"));
                        } else if (resultObj.getCode() == 5019) {
                            MY_LOGGER.debug("已绑定");
                            String phone = resultObj.getData();
                            if (!TextUtils.isEmpty(phone)) {
                                if (phone.equals(UserInfo2.getInstance().getLoginAccount())) {
                                    mView.showToast(AppResources.StringRes.hardware_mobaihe_you_has_bind_this_device);
                                } else {
                                    phone = TextUtil.filterNumeric(phone);
                                    AlreadyBindActivity.startActivity(
                                            mView.getContext(),
                                            String.valueOf(mDeviceTypeId),
                                            phone,
                                            mDeviceTypeName);
                                    setConnectFailedTyped(8);
                                }
                                mView.onFinished();
                            }
                        } else {
                            // Other codes only show a toast, made of the code-error text, a space
                            // and the number (for example 4001). Code 5018 gets the too-frequent
                            // message instead, and the page does not change.
                            String errCode = getString(AppResources.StringRes.hekanhu_code_error) + " " + resultObj.getCode();
                            if (resultObj.getCode() == 5018) {
                                errCode = getString(AppResources.StringRes.hekanhu_code_error_frequent);
                            }
                            showToast(errCode);
                        }
                    }
                });
    }

    @Override
    public void onFragmentInitData(String fragmentTagKey, Object... args) {
        super.onFragmentInitData(fragmentTagKey, args);
        switch (fragmentTagKey) {
            case "connecting.device":
                // The connecting step's data init is what starts polling for the new device, using
                // the base presenter's countdown limit.
                startCheckNewDevice(mCountdownTimeLimit);
                break;
            default:
                break;
        }
    }

    public void startCheckNewDevice(int timeLimit) {
        getNewDeviceCheckTask().start(timeLimit);
    }

    public void stopCheckNewDevice() {
        getNewDeviceCheckTask().stop();
    }

    @Override
    public void scanBindDevice(String verifyCode) {
        MY_LOGGER.debug("start bindCameraWired verifyCode " + verifyCode);
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showShortMessage("请输入设备序列号");
        } else {
            JSONObject jsonObject = null;
            boolean success = true;
            try {
                jsonObject = JSON.parseObject(verifyCode);
                if (null == jsonObject || !jsonObject.containsKey(ID_KEY)) {
                    success = false;
                } else {
                    final String cameraID = jsonObject.getString(ID_KEY);

                    // An empty cameraID value still counts as success here, and bindCameraWired
                    // then shows its own empty-serial toast.
                    bindCameraWired(cameraID);
                }
            } catch (Exception e) {
                success = false;
            }

            if (!success) {
                mView.showToast(AppResources.StringRes.hardware_qr_code_not_available);
            }
        }
    }

    @Override
    public void inputBindDevice(String deviceNo) {
        // Typed serials skip JSON parsing and go straight to the wired bind.
        bindCameraWired(deviceNo);
    }

    @Override
    public void onCameraMessage(OnCameraMessageListener.MessageType messageType, Object object, Map<String, String> context) {
        MY_LOGGER.info("onCameraMessage, messageType is <" + messageType + ">");
        MY_LOGGER.info("onCameraMessage, Object is <" + object + ">");
        // Only AddNewCamera and AddNewCameraError drive the flow, while delete and generic camera
        // messages are only logged.
        if (messageType == OnCameraMessageListener.MessageType.AddNewCamera) {
            // The SDK object is cast to the new camera's id, which onCameraAdd passes on as the
            // success page's device id.
            String id = (String) object;
            MY_LOGGER.info("new camera is added!& addId: " + id);
            onCameraAdd(HeMuConstant.HeMuStatus.CameraAddSucceed, id, 0, null);

        } else if (messageType == OnCameraMessageListener.MessageType.DeleteCamera) {
            MY_LOGGER.info("camera is deleted & deleteId: " + (String) object);
        } else if (messageType == OnCameraMessageListener.MessageType.CameraMessage) {
            MY_LOGGER.info("camera is CameraMessage & deleteId: " + messageType);
        } else if (messageType == OnCameraMessageListener.MessageType.AddNewCameraError) {
            String errorMessage = "";
            if (object != null) errorMessage = object.toString();
            MY_LOGGER.error("AddNewCameraError: " + errorMessage);
            // A missing or unparsable payload leaves error null, which onCameraAdd turns into the
            // generic failure message.
            AddCameraErr error = null;
            if (object != null) {
                try {
                    error = JSON.parseObject(object.toString(), AddCameraErr.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Passing -13 means this path never hits the 4099 early return in onCameraAdd.
            onCameraAdd(HeMuConstant.HeMuStatus.CameraAddFailed, "", -13, error);
        }
    }

    @Override
    public void onCameraOnline(String srcId, String groupNo, Object obj) {
        MY_LOGGER.debug("onCameraOnline, macId = " + srcId);
    }

    @Override
    public void onCameraOffline(String srcId, String groupNo, Object obj) {

        MY_LOGGER.debug("onCameraOffline, macId = " + srcId);
    }

    public void onCameraAdd(HeMuConstant.HeMuStatus status, String topic, int rescode, Object resBundle) {
        MY_LOGGER.error("onCameraAdd");
        if (status.equals(HeMuConstant.HeMuStatus.CameraAddSucceed)) {
            // The device type name fills both name arguments, and the topic is used as the device
            // id.
            MvpBindAddSuccessActivity.launch(mView.getContext(), mDeviceTypeName, topic, mDeviceTypeName, mDeviceTypeId + "", mGuideModel.getDeviceType());
            mView.onFinished();
        } else {
            try {
                AddCameraErr err = (AddCameraErr) resBundle;
                // Parsed once; -1 (no error, empty or non-numeric code) matches none of the codes.
                int code = err == null ? -1 : TextUtil.parseIntSafe(err.getErrorcode());
                // Codes 1113 and 4106 mean another account holds the device. The old mobile is
                // reduced to digits, AlreadyBindActivity opens with fail type 8, and the view
                // closes.
                if (1113 == code || 4106 == code) {
                    String phone = err.getOldmobile();
                    phone = TextUtil.filterNumeric(phone);
                    AlreadyBindActivity.startActivity(
                            mView.getContext(),
                            String.valueOf(mDeviceTypeId),
                            phone,
                            mDeviceTypeName);
                    setConnectFailedTyped(8);
                    mView.onFinished();

                } else if (1112 == code && !TextUtils.isEmpty(err.getDeviceid())) {
                    mView.showToast(AppResources.StringRes.hardware_mobaihe_you_has_bind_this_device);
                    mView.onFinished();
                } else {
                    String err_msg = "绑定设备失败";
                    // For example, error code "2001" gives "绑定设备失败（2001）".
                    if (err != null && !TextUtils.isEmpty(err.getErrorcode())) {
                        err_msg += "（" + err.getErrorcode() + "）";
                    }
                    // 1115 sets failure type 2, and the third-party code picks the message: 1001
                    // or 1002, otherwise "绑定失败". A non-numeric error code matches none of the
                    // known codes, and the failure page is still shown.
                    if (1115 == code) {
                        setConnectFailedTyped(2);
                        if ("1001".equals(err.getThird_code())) {
                            err_msg = getString(AppResources.StringRes.hardware_camera_bind_net_error);
                        } else if ("1002".equals(err.getThird_code())) {
                            err_msg = getString(AppResources.StringRes.hardware_camera_bind_phone_error);
                        } else {
                            err_msg = "绑定失败";
                        }
                    } else if (4099 == rescode) {
                        return;
                    }
                    setErrorText(err_msg);
                    toFailedPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onConnectResult(AddFlowConstant.ResultCode resultCode, String message, String detail, int failType) {
        MY_LOGGER.debug("onConnectResult:" + resultCode);
        // Message, log detail and fail type are stored before the camera list is refetched, and
        // toFailedPage runs only in that list callback.
        if (mView != null) {
            setErrorText(message);
            setErrorTextForLog(detail);
            setConnectFailedTyped(failType);
            CameraDeviceListManager.getInstance().fetchHmyDeviceList(new DeviceListListener<CameraInfo>() {
                @Override
                public void onDeviceListChanged(List<CameraInfo> list) {
                    toFailedPage();
                }
            });
        }
    }

    @Override
    public void toSuccessPage() {
        // 获取设备列表，看看有没有刚刚添加的设备
        CameraDeviceListManager.getInstance().fetchHmyDeviceList(new DeviceListListener<CameraInfo>() {
            @Override
            public void onDeviceListChanged(List<CameraInfo> list) {
                // 获取刚刚添加成功的设备
                ICameraInfo iCameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(mDeviceId);
                if (iCameraInfo != null) {
                    MvpBindAddSuccessActivity.launch(mView.getContext(), mDataSet.getDeviceTypeName(), iCameraInfo.getSrcId(), mDataSet.getDeviceTypeName(), mDeviceTypeId + "", mDataSet.guideModel.getDeviceType());
                    // 关闭当前界面
                    mView.onFinished();
                }
            }
        });
    }

}
