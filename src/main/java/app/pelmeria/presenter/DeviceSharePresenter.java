/*
 * Runs the settings actions for one camera and reports each result to a SettingsView through its
 * view methods and toasts. The actions are formatting the SD card, removing or leaving the device,
 * saving profile settings, reloading the profile and service status, and counting share members.
 * The constructor resolves the camera and its ControlModel once and derives the function list, FAQ
 * link and connector link from model properties; later calls read those fields. Most actions run
 * their request on an io thread and deliver results on the main thread. Failures go through
 * showError, which picks one of two messages.
 */
package app.pelmeria.presenter;

import android.app.Activity;
import android.view.View;

import app.base.LifecycleTransformer;
import app.device.manager.SmartHomeDeviceManager;
import app.host.AppHost;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources.StringRes;
import app.user.UserInfo2;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.sdk.QuitShareEvent;
import com.evrerel.universalapp.smarthome.base.NoNetworkException;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceShareModelSD;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.SettingsView;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.ControlPresenter;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.settings.bean.Profile;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceSharePresenter implements ControlPresenter {

    private TagLogger logger = TagLogger.getLogger(DeviceSharePresenter.class.getSimpleName());

    private SettingsView view;

    /**
     * Id or serial given at construction; reset() uses it to look the camera up again after the
     * camera list reloads.
     */
    private String cameraKey;

    private String modelKey;

    /**
     * Only sent in the QuitShareEvent after leaving a share; camera lookups use cameraKey instead.
     */
    private String deviceId;

    private String faqLink;

    private String connectorLink;

    private DeviceShareModelSD shareModel;

    /**
     * Looked up by modelKey, and the constructor reads its properties directly, so a model must
     * exist for that key.
     */
    private ControlModel controlModel;

    private CompositeDisposable disposables;

    private Activity activity;

    /**
     * Null when no camera matches the id, and reset() can replace it; disconnect and setParam
     * check for null, while refresh and start read it directly and so need a camera.
     */
    private CameraInfo camera;

    /**
     * Fixed-size list over the split functionsText, read by hasKey.
     */
    private List<String> functionList;

    /**
     * Comma-separated function keys, returned unchanged by getToken.
     */
    private String functionsText;

    public DeviceSharePresenter(SettingsView view , String id , String deviceId , String modelKey , Activity activity){
        this.activity = activity;
        this.view = view;
        this.cameraKey = id;
        this.deviceId = deviceId;
        this.modelKey = modelKey;
        disposables = new CompositeDisposable();
        shareModel = new DeviceShareModelSD();
        controlModel = SmartHomeDeviceManager.getInstance().getControlModel(modelKey);
        camera = CameraDeviceManager.getInstance().findCameraByIdOrSerial(id);
        // A camera that is not a private share gets the full function set; a private-share camera
        // or a missing one gets the shared set.
        if (camera != null){
            if (camera.isPrivateShare()){
                functionsText = controlModel.getProperty("sharedAllFunctions");
            }else {
                functionsText = controlModel.getProperty("allFunctions");
                controlModel.getProperty("updateImageHttpUrl");
            }
        }else {
            functionsText = controlModel.getProperty("sharedAllFunctions");
        }
        // For example "a,b,c" gives [a, b, c]; split drops trailing empty strings, so "a,b," gives
        // [a, b].
        functionList = Arrays.asList(functionsText.split(","));
        faqLink = controlModel.getProperty("FAQLink");
        connectorLink = controlModel.getProperty("connectorMatchLink");
    }

    @Override
    public void start() {
        // Only shows a confirmation dialog about formatting the card; the click listener passed to
        // it runs the format on an io thread and reports the result code.
        DialogUtils.createCommonDialog(activity, "该卡需要格式化才可支持回放功能，是否格式化该卡？", "否", "是", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.showProgress("正在格式化");
                final CLXDeviceSession deviceSession = new CLXDeviceSession(camera);
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        // Emits the single integer result of the format command; the emitter never
                        // calls onComplete.
                        emitter.onNext(deviceSession.getCmdSession().formatSDCard(camera.getSrcId()));
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(view.bindUntilEvent2(ActivityEvent.DESTROY))
                        .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        view.hideLoading();
                        // Code 0 is success: a toast, then view.updateProgress(3). Any other code
                        // is put into the failure toast, e.g. -1 gives "[result = -1]" before the
                        // failure text.
                        if (result == 0){
                            ToastUtil.showShortMessage("格式化成功");
                            logger.debug("[result = " + result +"]" + "format success");
                            view.updateProgress(3);
                        } else {
                            logger.debug("[result = " + result +"]" + "format error");
                            ToastUtil.showShortMessage("[result = " + result +"]" + "格式化失败");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        ToastUtil.showShortMessage("格式化失败");
                        logger.debug("format error:"+throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

            }
        }).show();
    }

    @Override
    public void disconnect() {
        // Without a camera there is nothing to remove, so the spinner is cleared and a no-device
        // toast is shown.
        if (camera == null){
            view.hideLoading();
            ToastUtil.showShortMessage(SmartHomeUtil.getStringById(StringRes.hardware_no_device));
            return;
        }
        // Silence settings are cleared before either path runs, so they are gone even if the later
        // request fails.
        CameraDeviceManager.getInstance().clearSilence(AppHost.getInstance().getContext(),camera.getSrcId());
        // A privately shared camera is left via quitShare; any other camera is unregistered via
        // removeDevice.
        if (camera.isPrivateShare()){
            quitShare();
        }else {
            removeDevice();
        }
    }

    /**
     * With observeOn(mainThread) these callbacks run on the main thread.
     */
    private void removeDevice(){
        // The lifecycle transformer is applied before subscribeOn, which still moves the
        // unregister request onto an io thread.
        CameraDeviceManager.getInstance().unregisterCamera(camera)
                .compose(new LifecycleTransformer.Builder().setView(view).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<EsdRequestResult>() {
                    @Override
                    public void onNext(EsdRequestResult esdRequestResult) {
                        view.hideLoading();
                        // A null result and a nonzero fail flag both end in the same request-error
                        // toast.
                        if (esdRequestResult == null) {
                            ToastUtil.showErrorToast(activity, StringRes.hekanhu_request_error, 0);
                            return;
                        }
                        if (esdRequestResult.getFailflag() == 0) {
                            // Order on success: remove its stored notices, update media files, then
                            // showLoadingState.
                            CameraDeviceManager.getInstance().getDeviceHelper().removeNoticesByDevice(activity, UserInfo2.getInstance().getAvatar(), camera.getSrcId());
                            CameraDeviceManager.getInstance().updateMediaFile(activity, UserInfo2.getInstance().getAvatar(), camera.getSrcId());
                            view.showLoadingState();
                        } else {
                            ToastUtil.showErrorToast(activity, StringRes.hekanhu_request_error, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        showError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void quitShare() {
        //退出该设备的分享
        CameraDeviceManager.getInstance().getIotSdk().cancelDeviceShare(camera.getSrcId(), camera.getShareId(), 5, new CLCallback<EsdRequestResult>() {
            @Override
            public void onResponse(EsdRequestResult esdRequestResult) {
                if (esdRequestResult != null && esdRequestResult.getFailflag() == 0) {
                    CameraDeviceManager.getInstance().refreshCameraList();
                    CameraDeviceManager.getInstance().getDeviceHelper().removeNoticesByDevice(activity, UserInfo2.getInstance().getAvatar(), camera.getSrcId());
                    CameraDeviceManager.getInstance().updateMediaFile(activity, UserInfo2.getInstance().getAvatar(), camera.getSrcId());
                    // The event carries deviceId, not cameraKey, so listeners must match on that
                    // id.
                    EventBus.getDefault().post(new QuitShareEvent(deviceId));
                    view.showLoadingState();
                } else {
                    // The failure toast is posted to the main handler, so it shows on the main
                    // thread whichever thread runs the callback.
                    ThreadUtil.postOnMainHandler(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortMessage("退出分享失败，请稍后再试");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setParam(String path, Object value) {
        // With no camera no request is made and the observable stays null, so only the spinner is
        // hidden.
        Observable<EsdRequestResult> observable = camera == null ? null : CameraDeviceManager.getInstance().saveSettingForPath(camera.getSrcId(), path, value);
        if (observable != null) {
            observable.compose(new LifecycleTransformer.Builder().setView(view).build()).subscribe(new DisposableObserver<EsdRequestResult>() {
                @Override
                public void onNext(EsdRequestResult esdRequestResult) {
                    view.hideLoading();
                    if (esdRequestResult.getFailflag() == 0) {
                        // On fail flag 0 the profile is reloaded via refresh. The toast then says
                        // whether the change applies now or when the camera next comes online.
                        refresh();
                        int toastRes = 0;
                        if (camera.isOnline()) {
                            toastRes = StringRes.hardware_set_success;
                        } else {
                            toastRes = StringRes.hardware_hemu_next_online;
                        }
                        ToastUtil.showShortToastRes(toastRes);
                        // Writing the status path also updates the cached camera: "On" sets device
                        // status 1 and any other value, e.g. "Off", sets 4.
                        if ("profile/general/status".equals(path)) {
                            camera.setDeviceStatus("On".equals(value) ? 1 : 4);
                        }
                    } else {
                        ToastUtil.showShortToastRes(StringRes.hekanhu_request_error);
                    }

                }

                @Override
                public void onError(Throwable throwable) {
                    // Two toasts can show here: showError's message, then the request-error toast.
                    showError(throwable);
                    ToastUtil.showShortToastRes(StringRes.hekanhu_request_error);
                    view.hideLoading();
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            view.hideLoading();
        }
    }

    @Override
    public void reset() {
        // Reloads the camera list and re-finds the camera by cameraKey, replacing the field so
        // later calls see the fresh object; errors are ignored.
        CameraDeviceManager.getInstance().getCameraListObservable()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CameraInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<CameraInfo> cameraInfos) {
                if (cameraInfos != null) {
                    camera = CameraDeviceManager.getInstance().findCameraByIdOrSerial(cameraKey);
                    // If the key no longer matches a camera, the view is left unchanged.
                    if (camera != null) {
                        String serviceStatus;
                        // Service status 4 maps to "none", 3 to "long_expired" and any other value
                        // to "in_use". For example, 3 turns the switch off and shows
                        // "long_expired".
                        if (camera.getServiceStatusNew() == 4) {
                            serviceStatus = "none";
                        } else if (camera.getServiceStatusNew() == 3) {
                            serviceStatus = "long_expired";
                        } else {
                            serviceStatus = "in_use";
                        }
                        if (view != null) {
                            view.setSwitchState(serviceStatus.equals("in_use"));
                            view.showMessage(serviceStatus);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void refresh() {
        // Needs a non-null camera, since getSrcId is read before the request starts. On error the
        // view is given a null profile, then the error toast.
        CameraDeviceManager.getInstance().getDeviceProfile(camera.getSrcId())
                .compose(new LifecycleTransformer.Builder().setView(view).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Profile>() {
            @Override
            public void onNext(Profile profile) {
                view.showProfile(profile);
            }

            @Override
            public void onError(Throwable e) {
                view.showProfile(null);
                showError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public boolean hasKey(String key) {
        // An empty list returns false. Otherwise matching is exact and case-sensitive: with "a,b"
        // the key "b" is found but "B" and " b" are not.
        if (functionList != null && functionList.size() > 0){
            return functionList.contains(key);
        }
        return false;
    }

    @Override
    public String getToken() {
        return functionsText;
    }

    @Override
    public void setToken(String functionsText) {
        // The parameter only feeds getSharedMemberList and is not stored, so the field and
        // getToken are unaffected; the subscription is added to disposables.
        disposables.add(shareModel.getSharedMemberList(functionsText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent2(ActivityEvent.DESTROY))
                .subscribeWith(new DisposableObserver<GetPrivateShareListResult>() {
                    @Override
                    public void onNext(GetPrivateShareListResult getPrivateShareListResult) {
                        // The mode is the share-list size, or 0 when the result or its list is
                        // null; e.g. two members give setMode(2).
                        if (getPrivateShareListResult != null && getPrivateShareListResult.getSharelist() != null){
                            view.setMode(getPrivateShareListResult.getSharelist().size());
                        }else {
                            view.setMode(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public String getAddress() {
        return faqLink;
    }

    @Override
    public String getDeviceName() {
        // Returns the connectorMatchLink property read in the constructor.
        return connectorLink;
    }

    @Override
    public Boolean getEnabledFlag() {
        // True only when the model's control type is exactly 27.
        return 27 == controlModel.getControlType();
    }

    @Override
    public ControlModel getControlModel() {
        return controlModel;
    }

    public void showError(Throwable e) {
        // NoNetworkException and ConnectException map to the network-error string; every other
        // throwable maps to the request-error string.
        ToastUtil.showShortMessage(SmartHomeUtil.getStringById((e instanceof NoNetworkException) || (e instanceof ConnectException) ?
                StringRes.hekanhu_network_error : StringRes.hekanhu_request_error));
    }
}
