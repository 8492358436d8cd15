/*
 * Presents a multi-outlet device's control screen. It reads parameters from the device API and
 * hands them to the view, sends JSON commands and rename requests, and builds the row data the
 * view lists for switch buttons and non-switch readings. The device id and context are set in the
 * constructor but are fields inherited from PollingPresenter, whose polling calls poll between
 * onStart and onStop. Poll, command results and push events for this device all end in
 * view.showParameters, with null passed after a failed read. Rename outcomes go to RenameCallback
 * and its two tasks, which reach the view through viewOf.
 */
package app.brivitix.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.base.PollingPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.event2.BaseResultObserver;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.network.observer.ObserverTag;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.LifecycleTransformer;
import app.smarthome.control3.TimingManager;
import app.speaker.AppResources;

import androidx.core.content.ContextCompat;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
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

public class BriviTixPresenter extends PollingPresenter implements com.evrerel.universalapp.smarthome.control.newpowerstrip.BriviTixPresenter {
    /**
     * Button and parameter configuration read by getTimingItems and getSwitchNames; either returns
     * null when the parts it needs are absent.
     */
    private ControlModel controlModel;
    /**
     * Built around the view in the constructor; every device request in this class goes through
     * it.
     */
    private DeviceApi dataSource;
    private BriviTixView view;

    public BriviTixPresenter(BriviTixView view, Context context, String deviceId, int deviceTypeId, ControlModel controlModel) {
        this.view = view;
        this.context = context;
        this.deviceId = deviceId;
        this.controlModel = controlModel;
        this.dataSource = new DeviceManagerImpl(view);
        SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
    }

    // Accessors for the rename callback classes
    public static BriviTixView viewOf(BriviTixPresenter presenter) {
        return presenter.view;
    }

    public static String deviceIdOf(BriviTixPresenter presenter) {
        return presenter.deviceId;
    }

    @Override
    public void poll() {
        // Copied to a local so that the request and its retry text use the id this poll started
        // with.
        String deviceId = this.deviceId;
        this.dataSource.getDevices(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<List<SmartHomeDevice>>(true, new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build()) {
            @Override
            public void onSuccess(List<SmartHomeDevice> list, String message) {
                // Parameters are shown only after the timing list also loads, and only from the
                // first returned device; an empty list or a missing view leaves the screen
                // unchanged.
                if (list.size() > 0 && BriviTixPresenter.this.view != null) {
                    // The lifecycle transformer binds the timing request to the view.
                    TimingManager.getInstance().fetchTimingList().compose(new LifecycleTransformer.Builder().setView(BriviTixPresenter.this.view).build()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmTimingListRspEntity>(true, new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/timeTask?deviceId=" + BriviTixPresenter.this.deviceId).build()) {
                        @Override
                        public void onSuccess(SmTimingListRspEntity smTimingListRspEntity, String message) {
                            BriviTixPresenter.this.view.showParameters(list.get(0).getParameters());
                        }
                    });
                }
            }

            @Override
            public void onFailed(int code, String desc) {
                super.onFailed(code, desc);
                // After the base observer's own failure handling, the view receives null
                // parameters.
                if (BriviTixPresenter.this.view != null) {
                    BriviTixPresenter.this.view.showParameters(null);
                }
            }
        });
    }

    /**
     * Left empty, so device list events change nothing on this screen.
     */
    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent getDeviceListEvent) {
    }

    /**
     * Same read as poll, but the first device's parameters are shown directly without waiting for
     * the timing list; a data-change push for this device calls it.
     */
    public void refreshParameters(String deviceId) {
        this.dataSource.getDevices(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<List<SmartHomeDevice>>(true, new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build()) {
            @Override
            public void onSuccess(List<SmartHomeDevice> list, String message) {
                if (list.size() > 0 && BriviTixPresenter.this.view != null) {
                    BriviTixPresenter.this.view.showParameters(list.get(0).getParameters());
                }
            }

            @Override
            public void onFailed(int code, String desc) {
                super.onFailed(code, desc);
                if (BriviTixPresenter.this.view != null) {
                    BriviTixPresenter.this.view.showParameters(null);
                }
            }
        });
    }

    @Override
    public void sendCommand(String deviceId, String cmd) {
        TagLogger.getLogger("BriviTixPresenter").debug("sendControlCommand: " + cmd);
        // The literal "default" stands for the presenter's own device.
        if ("default".equals(deviceId)) {
            deviceId = this.deviceId;
        }
        String targetDeviceId = deviceId;
        this.dataSource.uploadDeviceData(targetDeviceId, RequestBody.create(MediaType.parse("application/json"), cmd)).subscribe(new BaseResultObserver<SmBaseEntity>(true, new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + targetDeviceId + "/parameters").build()) {
            @Override
            public void onSuccess(SmBaseEntity smBaseEntity, String message) {
                // On success the busy flag is cleared with the regular interval, and the device is
                // re-read 800 ms later on the main thread.
                BriviTixPresenter.this.postBusy(false, BriviTixPresenter.this.getInterval());
                ThreadUtil.postOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BriviTixPresenter.this.poll();
                    }
                }, 800);
            }

            @Override
            public void onFailed(int code, String desc) {
                super.onFailed(code, desc);
                // On failure the device is re-read at once, so the view is refreshed even though
                // the command did not apply.
                BriviTixPresenter.this.postBusy(false, BriviTixPresenter.this.getInterval());
                BriviTixPresenter.this.poll();
            }
        });
    }

    @Override
    public void sendCommandWithValue(final String deviceId, String newName, final String index) {
        // The progress indicator stays up until RenameSuccessTask or RenameFailTask hides it.
        this.view.showProgress4();
        List<Param> arrayList = new ArrayList<>();
        // Param takes the index before the name. RenameCallback receives them in the same order,
        // and RenameSuccessTask rebuilds the Property from them.
        arrayList.add(new Param("uname", index, newName));
        // RenameCallback handles the response and posts the view updates to the main handler.
        this.dataSource.setDeviceParams(deviceId, arrayList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RenameCallback(this, true, new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/properties").build(), index, newName));
    }

    @Override
    public void sendParameters(String deviceId, final List<Parameter> list) {
        // The given list is shown only once the timing list loads; deviceId is used only in the
        // retry text.
        TimingManager.getInstance().fetchTimingList().compose(new LifecycleTransformer.Builder().setView(this.view).build()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmTimingListRspEntity>(true, new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/timeTask?deviceId=" + deviceId).build()) {
            @Override
            public void onSuccess(SmTimingListRspEntity smTimingListRspEntity, String message) {
                BriviTixPresenter.this.view.showParameters(list);
            }
        });
    }

    @Override
    public void removeTimer(String deviceId) {
        // Reads the device's "uname" properties and shows them; a null wrapper or property list
        // leaves the view untouched, and a failure gets only the base handling.
        this.dataSource.getDeviceProperties(deviceId, "uname").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmWrapperDevicePropertiesEntity>(true, new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/properties").build()) {
            @Override
            public void onSuccess(SmWrapperDevicePropertiesEntity smWrapperDevicePropertiesEntity, String message) {
                if (smWrapperDevicePropertiesEntity != null) {
                    List<Property> properties = smWrapperDevicePropertiesEntity.getProperties();
                    if (properties != null) {
                        BriviTixPresenter.this.view.showProperties(properties);
                    }
                }
            }

            @Override
            public void onFailed(int code, String desc) {
                super.onFailed(code, desc);
            }
        });
    }

    @Override
    public ArrayList<ArrayMap<String, Object>> getTimingItems() {
        // Null, not an empty list, when any part of the button configuration is missing.
        if (this.controlModel == null || this.controlModel.getControlParameter() == null || this.controlModel.getControlParameter().getSwitchBtns() == null) {
            return null;
        }
        ArrayList<ArrayMap<String, Object>> arrayList = new ArrayList<>();
        for (AirConditionerAtomicButton airConditionerAtomicButton : this.controlModel.getControlParameter().getSwitchBtns()) {
            // Timer and countdown buttons are left out, as is the button whose request key equals
            // the main parameter name. Example: four buttons typed SWITCH_TYPE_TIME,
            // SWITCH_TYPE_COUNT_DOWN and two others, one of them keyed by the main parameter, give
            // one row.
            if (!("SWITCH_TYPE_TIME".equals(airConditionerAtomicButton.getSingleButtonType()) || "SWITCH_TYPE_COUNT_DOWN".equals(airConditionerAtomicButton.getSingleButtonType()))) {
                if (!this.controlModel.getControlParameter().getParameterName().equals(airConditionerAtomicButton.getRequestKey())) {
                    ArrayMap<String, Object> arrayMap = new ArrayMap<>();
                    arrayMap.put("groupButtonLabel", airConditionerAtomicButton.getLabel());
                    arrayMap.put("groupButtonControlKey", airConditionerAtomicButton.getRequestKey());
                    arrayMap.put("switchType", airConditionerAtomicButton.getSingleButtonType());
                    // Every row starts unchecked and uses the same text colour, whatever the
                    // button.
                    arrayMap.put("groupButtonChecked", Boolean.valueOf(false));
                    arrayMap.put("groupButtonNormalImage", airConditionerAtomicButton.getNormalImg());
                    arrayMap.put("groupButtonPressImage", airConditionerAtomicButton.getSelectedImg());
                    arrayMap.put("groupButtonDisImage", airConditionerAtomicButton.getDisableImg());
                    arrayMap.put("groupButtonColor", ContextCompat.getColor(this.context, AppResources.ColorRes.text_color4));
                    arrayList.add(arrayMap);
                }
            }
        }
        return arrayList;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceDataChangePushEvent deviceDataChangePushEvent) {
        String deviceId = deviceDataChangePushEvent.getDeviceId();
        // Pushes for other devices, or with an empty id, are ignored.
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(this.deviceId)) {
            refreshParameters(this.deviceId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent deviceOnlineOfflinePushEvent) {
        boolean isOnline = deviceOnlineOfflinePushEvent.isOnline();
        String deviceId = deviceOnlineOfflinePushEvent.getDeviceId();
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(this.deviceId)) {
            // The cached device's connection flag is updated before polling; if the device is not
            // cached, nothing happens, not even the error display.
            SmartHomeDevice findDeviceInCache = SmartHomeDeviceManager.getInstance().findDeviceInCache(this.deviceId);
            if (findDeviceInCache != null) {
                findDeviceInCache.setConnected(isOnline);
                this.view.showError3();
                poll();
            }
        }
    }

    @Override
    public void onStart() {
        // Polling runs only while the screen is started; onStop halts it.
        super.startPolling();
    }

    @Override
    public void onStop() {
        super.stopPolling();
    }

    @Override
    public ArrayList<ArrayMap<String, String>> getSwitchNames() {
        if (this.controlModel == null || this.controlModel.getControlParameter() == null || this.controlModel.getControlParameter().getNonSwitchName() == null || this.controlModel.getControlParameter().getNonSwitchParameterName() == null || this.controlModel.getControlParameter().getNonSwitchNameUnit() == null) {
            return null;
        }
        // The three comma lists are paired by position, so the name and unit lists must hold at
        // least as many entries as the parameter list. Trim strips only the outer ends: "a, b"
        // splits into "a" and " b".
        String[] parameterNames = this.controlModel.getControlParameter().getNonSwitchParameterName().trim().split(",");
        String[] switchNames = this.controlModel.getControlParameter().getNonSwitchName().trim().split(",");
        String[] switchUnits = this.controlModel.getControlParameter().getNonSwitchNameUnit().trim().split(",");
        ArrayList<ArrayMap<String, String>> arrayList = new ArrayList<>();
        for (int i = 0; i < parameterNames.length; i++) {
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            arrayMap.put("parameterName", parameterNames[i]);
            // Every value starts as the "- -" placeholder.
            arrayMap.put("parameterValue", "- -");
            arrayMap.put("nonSwitchName", switchNames[i]);
            arrayMap.put("nonSwitchNameUnit", switchUnits[i]);
            arrayList.add(arrayMap);
        }
        return arrayList;
    }
}
