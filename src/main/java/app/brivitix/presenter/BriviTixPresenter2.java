/*
 * Drives the control screen for one device id, loading its parameters from the cloud API and
 * handing them to the view. poll and reloadDevice fetch the device list and show the first
 * device's parameters; poll only does so after a timing list request also succeeds. Push events
 * for the same device lead to a reload or a new poll, and sendCommand polls again after each
 * upload. Property writes pass the written value and key to PropertyUpdateCallback, whose tasks
 * reach the private view through the static getView accessor. getTimingItems and getSwitchNames
 * build view rows from the injected ControlModel without any network call.
 */
package app.brivitix.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.LifecycleTransformer;
import app.smarthome.control3.TimingManager;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.control.newpowerstrip.BriviTixPresenter;
import com.evrerel.universalapp.smarthome.control.newpowerstrip.BriviTixView;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmTimingListRspEntity;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDevicePropertiesEntity;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BriviTixPresenter2 extends PollingPresenter implements BriviTixPresenter {

    /**
     * Network callbacks check this for null before use, but sendCommandWithValue, sendParameters,
     * removeTimer and the online/offline handler call it directly.
     */
    private BriviTixView view;
    private ControlModel controlModel;
    /**
     * Typed as the DeviceApi interface but always built as DeviceManagerImpl around the view;
     * every request in this class goes through it.
     */
    private DeviceApi deviceManager;

    /**
     * context and deviceId are not declared in this class, so they are inherited from
     * PollingPresenter; deviceId is the presenter's own device for polling and event filtering.
     */
    public BriviTixPresenter2(BriviTixView view, Context context, String deviceId, int delay,
                                ControlModel controlModel) {
        this.view = view;
        this.context = context;
        this.deviceId = deviceId;
        this.controlModel = controlModel;
        deviceManager = new DeviceManagerImpl(view);
        SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
    }

    /**
     * Static so the Property*Task runnables, which hold only the presenter, can reach the private
     * view.
     */
    public static BriviTixView getView(BriviTixPresenter2 presenter) {
        return presenter.view;
    }

    public static String getDeviceId(BriviTixPresenter2 presenter) {
        return presenter.deviceId;
    }

    @Override
    public void poll() {
        // 设备
        ObserverTag deviceObserverTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        // The request runs on the IO scheduler and its result is delivered on the Android main
        // thread, so the view is touched only on the UI thread.
        deviceManager.getDevices(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(true, deviceObserverTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> devices, String message) {
                        // An empty device list shows nothing, which differs from onFailed, where
                        // null is pushed to the view.
                        if (devices.size() > 0 && view != null) {
                            ObserverTag apiTimingsTag = new ObserverTag.ObserverTagBuilder()
                                    .setRetryText("espapi/cloud/json/timeTask?deviceId=" + deviceId)
                                    .build();
                            // A second request whose result is not read: its success only gates
                            // the display. The transformer is built from the view, and because
                            // this observer has no onFailed override, a failed timing fetch leaves
                            // the view unchanged from here.
                            TimingManager.getInstance().fetchTimingList().compose(
                                    new LifecycleTransformer.Builder().setView(view).build())
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                                    new BaseResultObserver<SmTimingListRspEntity>(true, apiTimingsTag) {
                                        @Override
                                        public void onSuccess(SmTimingListRspEntity result, String message) {
                                            // Only the first device in the list is shown; devices
                                            // is captured from the outer callback.
                                            view.showParameters(devices.get(0).getParameters());
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        // On failure the view receives null, so BriviTixView.showParameters must
                        // accept null.
                        super.onFailed(errorCode, message);
                        if (view != null) {
                            view.showParameters(null);
                        }

                    }
                });
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        // 无需实现
    }

    /**
     * Like poll but without the timing-list step, so parameters reach the view after one request.
     * It uses the argument, not the field, for the request path.
     */
    public void reloadDevice(String deviceId) {
        ObserverTag deviceObserverTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        deviceManager.getDevices(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(true, deviceObserverTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> devices, String message) {
                        if (devices.size() > 0 && view != null) {
                            view.showParameters(devices.get(0).getParameters());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        if (view != null) {
                            view.showParameters(null);
                        }
                    }
                });
    }




    @Override
    public void sendCommand(String deviceId, String command) {
        TagLogger.getLogger("BriviTixPresenter").debug("sendControlCommand: " + command);

        // "default" is an alias for this presenter's own device; any other id is sent as given.
        if ("default".equals(deviceId)) {
            deviceId = this.deviceId;
        }

        ObserverTag controlCodeObserverTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        // Unlike the other requests, no subscribeOn or observeOn is applied, so callback threads
        // follow whatever observable uploadDeviceData returns.
        deviceManager.uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), command))
                .subscribe(new BaseResultObserver<SmBaseEntity>(true, controlCodeObserverTag) {
                    @Override
                    public void onSuccess(SmBaseEntity result, String message) {
                        postBusy(false, getInterval());   //发送请求成功，不需要改变pollingInterval
                        //延迟800ms后刷新设备状态
                        ThreadUtil.postOnMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                poll();
                            }
                        }, 800);
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        postBusy(false, getInterval());   //发送请求失败，不需要改变pollingInterval
                        // On failure the refresh is immediate rather than delayed by 800 ms, so
                        // the view still shows the device's current state after a rejected
                        // command.
                        poll();
                    }
                });

    }

    @Override
    public void sendCommandWithValue(String deviceId, String propertyName, String propertyValue) {
        // Called before the request; both PropertySuccessTask and PropertyFailureTask later call
        // showProgress4, so each path pairs with this call.
        view.hideProgress4();
        ObserverTag controlCodeObserverTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/properties")
                .build();
        List<Param> params = new ArrayList<>();
        // The argument order ("uname", value, name) matches the Property that PropertySuccessTask
        // builds from the callback's value and key.
        params.add(new Param("uname", propertyValue, propertyName));
        deviceManager.setDeviceParams(deviceId, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PropertyUpdateCallback(this, true, controlCodeObserverTag, propertyValue, propertyName));
    }


    /**
     * Shows the caller-supplied parameters, not fetched ones, but only after the timing list
     * loads; if that fetch fails, nothing is shown.
     */
    @Override
    public void sendParameters(String deviceId, final List<Parameter> parameters) {
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/timeTask?deviceId=" + deviceId)
                .build();
        TimingManager.getInstance().fetchTimingList().compose(
                new LifecycleTransformer.Builder().setView(view).build())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new BaseResultObserver<SmTimingListRspEntity>(true, observerTag) {
                    @Override
                    public void onSuccess(SmTimingListRspEntity result, String message) {
                        view.showParameters(parameters);
                    }
                });
    }

    @Override
    public void removeTimer(String deviceId) {
        ObserverTag controlCodeObserverTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/properties")
                .build();

        // Reads the "uname" property of the device and shows it; nothing here changes server
        // state.
        deviceManager.getDeviceProperties(deviceId, "uname").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperDevicePropertiesEntity>(true, controlCodeObserverTag) {
                    @Override
                    public void onSuccess(SmWrapperDevicePropertiesEntity result, String message) {
                        // A null result or null property list silently skips the view update.
                        if (result != null) {
                            List<Property> properties = result.getProperties();
                            if (properties != null) {
                                view.showProperties(properties);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                    }
                });
    }

    @Override
    public ArrayList<ArrayMap<String, Object>> getTimingItems() {
        // Returns null rather than an empty list when the model or its switch buttons are missing,
        // so callers must null-check.
        if (controlModel == null || controlModel.getControlParameter() == null ||
                controlModel.getControlParameter().getSwitchBtns() == null) {
            return null;
        }
        ArrayList<ArrayMap<String, Object>> timingItems = new ArrayList<>();
        for (AirConditionerAtomicButton button : controlModel.getControlParameter()
                .getSwitchBtns()) {
            ArrayMap<String, Object> timingItem = new ArrayMap<>();
            timingItem.put("groupButtonLabel", button.getLabel());
            timingItem.put("groupButtonControlKey", button.getRequestKey());
            timingItem.put("switchType", button.getSingleButtonType());
            // Every row starts unchecked; the real switch state is not read here.
            timingItem.put("groupButtonChecked", false);
            timingItem.put("groupButtonNormalImage", button.getNormalHttpImg());
            timingItem.put("groupButtonPressImage", button.getSelectedHttpImg());
            timingItem.put("groupButtonDisImage", button.getDisableHttpImg());
            // Needs a non-null context, or resolving the color fails.
            timingItem.put("groupButtonColor", androidx.core.content.ContextCompat.getColor(context, AppResources.ColorRes.text_color4));
            timingItems.add(timingItem);
        }
        return timingItems;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceDataChangePushEvent event) {
        String deviceId = event.getDeviceId();
        // Events for other devices or with an empty id are ignored, and the reload uses this
        // presenter's own id.
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(this.deviceId)) {
            reloadDevice(this.deviceId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean isOnline = event.isOnline();
        String deviceId = event.getDeviceId();
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(this.deviceId)) {
            SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache
                    (this.deviceId);
            // A device missing from the cache gets no flag update, no view call and no poll.
            if (smartHomeDevice != null) {
                smartHomeDevice.setConnected(isOnline);
                view.showError3();
                poll();
            }
        }
    }

    @Override
    public void onStart() {
        super.startPolling();
    }

    @Override
    public void onStop() {
        super.stopPolling();
    }

    @Override
    public ArrayList<ArrayMap<String, String>> getSwitchNames() {

        // If any one of the four config values is missing, the method returns null instead of
        // partial rows.
        if (controlModel == null || controlModel.getControlParameter() == null ||
                controlModel.getControlParameter().getNonSwitchName() == null ||
                controlModel.getControlParameter().getNonSwitchParameterName() == null ||
                controlModel.getControlParameter().getNonSwitchNameUnit() == null) {
            return null;
        }
        ArrayList<ArrayMap<String, String>> nonSwitchNames = new ArrayList<>();
        // trim only strips the ends of the whole string, and split drops trailing empty entries: "
        // a, b," becomes ["a", " b"].
        String[] nonSwitchParameterNamesArray = controlModel.getControlParameter()
                .getNonSwitchParameterName()
                .trim().split(",");
        String[] nonSwitchNamesArray = controlModel.getControlParameter().getNonSwitchName()
                .trim().split(",");
        String[] nonSwitchNameUnitArray = controlModel.getControlParameter()
                .getNonSwitchNameUnit().trim().split(",");
        // The parameter-name list sets the row count; the name and unit lists must have at least
        // as many entries or indexing throws ArrayIndexOutOfBoundsException. Example: "p1,p2",
        // "N1,N2", "W,%" give two rows.
        for (int i = 0; i < nonSwitchParameterNamesArray.length; i++) {
            ArrayMap<String, String> nonSwitchItem = new ArrayMap<>();
            nonSwitchItem.put("parameterName", nonSwitchParameterNamesArray[i]);
            // Placeholder value shown until real data replaces it.
            nonSwitchItem.put("parameterValue", "- -");
            nonSwitchItem.put("nonSwitchName", nonSwitchNamesArray[i]);
            nonSwitchItem.put("nonSwitchNameUnit", nonSwitchNameUnitArray[i]);
            nonSwitchNames.add(nonSwitchItem);
        }
        return nonSwitchNames;
    }

}
