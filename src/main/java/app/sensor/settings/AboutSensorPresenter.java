/*
 * Backs the sensor settings screen. It reads one device's parameters to show its name or firmware
 * version, finds who shared the device, and hands delete and rename to the device manager. It can
 * also quit a share or open the add-device page for this device type. Results of delete, rename
 * and switch arrive as EventBus events, and they reach this object only after start() registers
 * it. The registered flag lets the subscription outlive onReset while the add page is open, so a
 * FinishEvent from that page can still close this screen and refresh the device list.
 */
package app.sensor.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.speaker.AppResources;
import app.network.observer.ObserverTag;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.LifecycleTransformer;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.log2.ToastUtil;
import app.log2.TagLogger;
import app.hardware.check.DeviceTypeCache;
import app.device.manager.SmartHomeDeviceManager;
import app.event2.BaseResultObserver;

import com.evrerel.universalapp.sdk.QuitShareEvent;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorView;
import com.evrerel.universalapp.smarthome.callback.result.ResultCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.SmSharedDeviceEntity;
import com.evrerel.universalapp.smarthome.hjkh.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.FinishEvent;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.google.gson.Gson;

import support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：传感器设置界面presenter层实现</p>
 */
public class AboutSensorPresenter implements com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorPresenter {

    /**
     * Tagged with the simple class name; the delete path below logs through its own logger built
     * from a literal tag.
     */
    private TagLogger logger = TagLogger.getLogger(AboutSensorPresenter.class.getSimpleName());
    private AboutSensorView view;
    /**
     * Copied from the device at construction and used by every request that takes no id argument.
     */
    private String deviceId;
    private SmartHomeDeviceManager deviceModel;
    /**
     * Disposed in onReset; a CompositeDisposable disposed this way also disposes anything added to
     * it afterwards.
     */
    private CompositeDisposable disposables;
    /**
     * Built over the view and queried by onDataLoaded and onFailure for a device's parameter list.
     */
    private DeviceApi sensorRepository;
    /**
     * Kept as an int; FinishEvent compares it as its decimal string.
     */
    private int deviceTypeId;
    /**
     * True from attachActivity opening the add page until start() or a matching FinishEvent; while
     * true, onReset keeps the EventBus subscription and only then is FinishEvent acted on.
     */
    private boolean registered;


    /**
     * Only the device's type id and id are read here, so later changes to the device object are
     * not seen.
     */
    public AboutSensorPresenter(AboutSensorView view, SmartHomeDeviceManager model, SmartHomeDevice device, ControlModel controlModel) {
        this.view = view;
        this.deviceModel = model;
        deviceTypeId = device.getDeviceTypeId();
        deviceId = device.getId();
        disposables = new CompositeDisposable();
        sensorRepository = new DeviceManagerImpl(view);
        registered = false;
    }

    @Override
    public void onReset() {
        // While registered is true the add page is still pending, so the EventBus subscription is
        // kept for its FinishEvent even as the screen resets.
        if (!registered) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        disposables.dispose();
    }

    @Override
    public void deleteDevice(int deviceType, String deviceId) {
        // The status popup stays up until dismissPopup, which the DeleteDevice event handler calls
        // for both success and failure.
        view.showStatus(view.getStringById(AppResources.StringRes.hardware_being_delete_device));
        TagLogger.getLogger("AboutSensorPresenter").debug("START deleteSensor!!!!!!!!");
        // The factory string derived from the type is checked first, so an id containing "Xiaomi-"
        // is routed by that substring only when the factory test does not match.
        String deviceFactoryStr = SmartHomeDeviceUtil.getDeviceFactory(deviceType);
        if (deviceFactoryStr == "FACTORY_JD") {
            deleteJdSensor(deviceId);
        } else if (deviceId.contains("Xiaomi-")) {
            deleteXiaomiSensor(deviceId);
        } else {
            deviceModel.deleteDevice(deviceId);
        }
    }

    private void deleteJdSensor(String deviceId) {
    }

    private void deleteXiaomiSensor(String deviceId) {
    }

    @Override
    public void attachActivity(Activity activity) {
        // When the type is missing from the cache nothing happens: no page opens, the screen stays
        // and registered stays false.
        SmartHomeDeviceType dTypeModel = DeviceTypeCache.getInstance().getDeviceTypeById(deviceTypeId);
        if (dTypeModel != null) {
            // Set before the page starts and the screen finishes, so the onReset that follows
            // keeps the subscription alive.
            registered = true;
            String modelStr = new Gson().toJson(dTypeModel);
            // The device type travels as its URI-encoded Gson JSON, appended to the add URL after
            // "dTypeModel=".
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dTypeModel=" + Uri.encode(modelStr)));
            activity.startActivity(it);
            // The settings screen closes right after launching the add page; from then on only the
            // FinishEvent handler reacts.
            view.finishWithResult();
        }
    }


    //请求设备参数，取出key对应的值，回调中触发UI更新设备名称
    @Override
    public void onDataLoaded(@NonNull final String key) {
        // The retry text carries the parameters endpoint for this device.
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        sensorRepository.getDevices(deviceId).subscribeOn(Schedulers.io()).flatMap(new Function<List<SmartHomeDevice>, Observable<String>>() {
            @Override
            public Observable<String> apply(List<SmartHomeDevice> devices) throws Exception {
                // Only the first device returned is examined; an empty list yields "" rather than
                // an error.
                if (devices.size() > 0) {
                    SmartHomeDevice smartHomeDevice = devices.get(0);
                    ArrayList<Parameter> parameters = smartHomeDevice.getParameters();
                    String value = "";
                    if (parameters.size() > 0) {
                        // The first parameter whose name equals key wins, e.g. key "name" over
                        // [("power","on"),("name","Kitchen")] gives "Kitchen"; no match leaves "".
                        for (Parameter p : parameters) {
                            if (key.equals(p.getName())) {
                                value = p.getValue();
                                break;
                            }
                        }
                    }
                    return Observable.just(value);
                } else {
                    return Observable.just("");
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<String>(tag) {
            @Override
            public void onSuccess(String name, String message) {
                // An empty string is passed on too, so the shown name can be blank.
                view.showName(name);
            }
        });

    }

    @Override
    public void onSettingChanged(String param, String value, boolean hasElectricity) {
        // The three values go to the device manager unchanged; the RenameDevice handler updates
        // the shown name from the event data.
        deviceModel.renameDevice(param, value, hasElectricity);
    }

    @Override
    public void onStop() {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/share/get").build();
        // The lifecycle transformer is built from the view, tying this request to it.
        ShareDeviceManager.getInstance().loadSharedDevices().compose(new LifecycleTransformer.Builder().setView(view).build()).subscribe(new BaseResultObserver<List<SmSharedDeviceEntity>>(tag) {
            @Override
            public void onSuccess(List<SmSharedDeviceEntity> response, String message) {
                if (response != null && response.size() > 0) {
                    for (SmSharedDeviceEntity sd : response) {
                        // Every entry with this device id calls showDetail with its sharer and the
                        // "receiver" role, so duplicates call it more than once.
                        if (sd.getDeviceId().equals(deviceId)) {
                            String shareFrom = sd.getShareFrom();
                            view.showDetail(shareFrom, "receiver");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void cancelShare(String deviceType) {
        // Shows the same status text as device deletion while the share is removed.
        view.showStatus(view.getStringById(AppResources.StringRes.hardware_being_delete_device));
        ShareDeviceManager.getInstance().deleteShare(deviceId, new ResultCallback() {
            @Override
            public void onSuccess(int type, String message) {
                view.dismissPopup();
                //退出共享成功发送案例删除成功信息
                EventBus.getDefault().post(new QuitShareEvent(deviceId));
                //删除成功后，重新加载一次共享设备列表；
                ShareDeviceManager.getInstance().loadSharedDevices().subscribe(
                        new Observer<List<SmSharedDeviceEntity>>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(List<SmSharedDeviceEntity> smartHomeEntity) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                // Runs right after the reload is subscribed, without waiting for it to finish.
                view.finishWithResult();
            }

            @Override
            public void onFailed(int code, String message) {
                // On failure only a toast and popup dismissal happen; the screen stays open.
                ToastUtil.showShortToastRes(AppResources.StringRes.hardware_device_delete_false);
                view.dismissPopup();

            }
        });
    }

    @Override
    public void onFailure(String deviceId) {
        // Uses the deviceId argument, not the field, for both the retry text and the request.
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        sensorRepository.getDevices(deviceId).subscribeOn(Schedulers.io()).flatMap(new Function<List<SmartHomeDevice>, Observable<String>>() {
            @Override
            public Observable<String> apply(List<SmartHomeDevice> devices) throws Exception {
                if (devices.size() > 0) {
                    SmartHomeDevice smartHomeDevice = devices.get(0);
                    ArrayList<Parameter> parameters = smartHomeDevice.getParameters();
                    String value = "";
                    if (parameters.size() > 0) {
                        for (Parameter p : parameters) {
                            // Looks only for the "softVersion" parameter; the first match is
                            // taken.
                            if ("softVersion".equals(p.getName())) {
                                value = p.getValue();
                                break;
                            }
                        }
                    }
                    return Observable.just(value);
                } else {
                    return Observable.just("");
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<String>(tag) {
            @Override
            public void onSuccess(String response, String message) {
                if (TextUtils.isEmpty(response)) {
                    // An empty result, whether from no device or no softVersion, is shown as
                    // "1.0".
                    view.showFirmwareVersion("1.0");
                } else {
                    view.showFirmwareVersion(response);
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.DeleteDevice event) {
        logger.debug("GetApiKeyEvent");
        // Events without a tag are skipped, and the popup is then left showing.
        if (event.getTag() == null)
            return;
        view.dismissPopup();
        // Only code "1000000" closes the screen and refetches the device list; any other code
        // shows a toast.
        if ("1000000".equals(event.getStatus().getCode())) {
            view.showMessage("delete");
            view.finishWithResult();
            deviceModel.fetchDeviceList(null, false);
        } else {
            // The message "no_network_connection" picks the no-connection toast; any other failure
            // shows the generic access-failure toast.
            if (event.getStatus().getMessage().equals("no_network_connection")) {
                view.showToast(AppResources.StringRes.network_no_connection);
            } else
                view.showToast(AppResources.StringRes.network_access_fail);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.RenameDevice event) {
        logger.debug("RenameDevice");
        if (event.getTag() == null)
            return;
        if ("1000000".equals(event.getStatus().getCode())) {
            // On success the event data is cast to SmartHomeDevice and its desc becomes the shown
            // name.
            SmartHomeDevice device = (SmartHomeDevice) event.getData();
            view.setName(device.getDesc());
        } else {
            if (event.getStatus().getMessage().equals("no_network_connection")) {
                view.showToast(AppResources.StringRes.network_no_connection);
            } else
                view.showToast(AppResources.StringRes.network_access_fail);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartHomeDeviceEventRepertories.SwitchDeviceEvent event) {
        logger.debug("GetApiKeyEvent");
        if (event.getTag() == null)
            return;
        // Success is silent for switch events; only failures produce a toast.
        if (!"1000000".equals(event.getStatus().getCode())) {
            if (event.getStatus().getMessage().equals("no_network_connection")) {
                view.showToast(AppResources.StringRes.network_no_connection);
            } else
                view.showToast(AppResources.StringRes.network_access_fail);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        // Ignored unless attachActivity opened the add page and start() has not run since.
        if (!registered)
            return;
        // The type id must match as a string, e.g. deviceTypeId 12 needs "12", and the add must
        // have succeeded.
        if (event != null && event.getDeviceTypeId().equals(String.valueOf(deviceTypeId)) && event.isAddDeviceSuccess()) {
            // Cleared and unregistered first, so a second matching event cannot finish the screen
            // twice.
            registered = false;
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
            view.showMessage("delete");
            view.finishWithResult();
            deviceModel.fetchDeviceList(null, false);
        }
    }

    @Override
    public void start() {
        // Clears any pending add flow, so a later onReset unregisters again.
        registered = false;
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Static accessors expose the view and device id held by a given instance.
     */
    public static AboutSensorView getView(AboutSensorPresenter instance) {
        return instance.view;
    }

    public static String getDeviceId(AboutSensorPresenter instance) {
        return instance.deviceId;
    }

}
