/*
 * Drives a siren's alarm screen. It restores the per-account, per-device duration, sound and light
 * choices from shared preferences, shows them on the view, and turns user actions into parameter
 * uploads. onResult, sendCommand and onComplete only update and persist local choices. onTimeout
 * packs those choices into one parameter list and uploads it, while onCancel uploads the alarm
 * key's first value. A successful upload flips the device's entry in the shared AlarmStateStore
 * map and the view's progress state, so a presenter built later for the same device restores the
 * indicator. onStart separately fetches the device from the server and shows its parameters.
 */
package app.alarm.siren;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.alarm.state.AlarmStateStore;
import app.device.manager.SmartHomeDeviceManager;
import app.event2.BaseResultObserver;
import app.network.observer.ObserverTag;
import app.session2.AppSession;
import app.smarthome.control3.DeviceManagerImpl;
import app.smarthome.control3.RetrofitManager;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources;
import app.user.UserInfo2;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.control.command.DeviceCommandListener;
import com.evrerel.universalapp.smarthome.control.fiberhome.siren.view.AlarmSoundView;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SoundLightAlarmControlParam;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SirenAlarmPresenter implements DeviceCommandListener {
    /**
     * Resolved once when the class loads, and used as the sound label until a label has been
     * saved.
     */
    private static final String defaultAlarmSound = SmartHomeUtil.getResourceString(AppResources.StringRes.hardware_siren_alarm_voice);
    /**
     * Built from the login account and the device id, each followed by a colon, so saved choices
     * stay apart per account and per device; every preference key below is this prefix plus a
     * suffix.
     */
    private String keyPrefix;
    private AlarmSoundView view;
    private String deviceId;
    private ControlModel controlModel;
    private final SharedPreferences preferences;
    private String durationValue;
    private String soundValue;
    private String soundLabel;
    private Boolean lightOn;
    /**
     * Supplies the keys and the comma-separated value pairs used to build uploads; it is left null
     * when the constructor gets no ControlModel.
     */
    private SoundLightAlarmControlParam alarmParam;
    private SmartHomeDevice device;
    private DeviceManagerImpl repository;

    public SirenAlarmPresenter(AlarmSoundView view, String deviceId, int deviceTypeID, ControlModel model) {
        this.view = view;
        this.deviceId = deviceId;
        this.controlModel = model;
        if (model != null) {
            alarmParam = model.getSoundLightAlarmControlParam();
        }

        repository = new DeviceManagerImpl(this.view);
        preferences = AppSession.getInstance().getSharedPreferences();
        keyPrefix = UserInfo2.getInstance().getLoginAccount() + ":" + this.deviceId + ":";
        // Defaults apply until the user picks something for this account and device: duration
        // "30", sound "1", the class's default label, and light on.
        durationValue = preferences.getString(keyPrefix + "duration_value", "30");
        soundValue = preferences.getString(keyPrefix + "sound_value", "1");
        soundLabel = preferences.getString(keyPrefix + "sound_label", defaultAlarmSound);
        lightOn = preferences.getBoolean(keyPrefix + "light_value", true);
        // Looked up only in the local device cache; a device that is not cached there leaves the
        // description unshown.
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(this.deviceId);

        if (device != null) {
            this.view.showMessage(device.getDesc());
        }

        view.setSoundName(durationValue);
        view.showResult(soundValue, soundLabel);
        view.setAlarmEnabled(lightOn);

        // The store keeps a Boolean per device id. A missing entry and false both leave the
        // progress indicator hidden, and only true shows it, restoring the state recorded by an
        // earlier successful onTimeout.
        if (AlarmStateStore.getInstance().getAlarmStates().get(this.deviceId) != null) {
            if (AlarmStateStore.getInstance().getAlarmStates().get(this.deviceId)) {
                view.showProgress2();
            }
        }

    }

    @Override
    public void onCancel() {
        List<Param> commands = new ArrayList<>();
        // The alarm value holds two comma-separated parts, and the first part is sent under the
        // alarm key; for example "0,1" sends "0". An empty value or one without a comma uploads
        // nothing and leaves the store unchanged.
        if (!TextUtils.isEmpty(alarmParam.getAlarmValue()) && alarmParam.getAlarmValue().contains(",")) {
            String[] valueArr = alarmParam.getAlarmValue().split(",");
            if (valueArr[0] != null) {
                commands.add(new Param(alarmParam.getAlarmKey(), valueArr[0]));
            }

            ObserverTag retryTag = new ObserverTag.ObserverTagBuilder()
                    .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters")
                    .build();

            // Uploaded on an io thread with the result delivered on the main thread, so the
            // success callback touches the view and the store map on the main thread.
            repository.uploadDeviceData(deviceId, RetrofitManager.buildParamBody(commands))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResultObserver<SmBaseEntity>(1, retryTag) {
                        @Override
                        public void onSuccess(SmBaseEntity o, String result) {
                            // Success hides the progress indicator and records false for this
                            // device, so a screen opened later starts idle.
                            getViewOf(SirenAlarmPresenter.this).hideProgress2();
                            AlarmStateStore.getInstance().getAlarmStates().put(getDeviceIdOf(SirenAlarmPresenter.this), false);
                        }
                    });
        }
    }

    @Override
    public void sendCommand(String value, String label) {
        // Only stores the choice; nothing reaches the device until onTimeout reads soundValue. The
        // label is persisted but not held in a field, so it is shown again only when a presenter
        // is next constructed.
        this.soundValue = value;
        preferences.edit().putString(keyPrefix + "sound_value", value).apply();
        preferences.edit().putString(keyPrefix + "sound_label", label).apply();
    }

    @Override
    public void onStart() {

        ObserverTag retryTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();

        // Fetches this device from the server and shows the parameters of the first entry; a null
        // or empty list shows nothing. The error and failure overrides only defer to the base
        // observer.
        repository.getDevices(deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(retryTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String result) {
                        if (smartHomeDevices != null && smartHomeDevices.size() > 0) {
                            getViewOf(SirenAlarmPresenter.this).showParameters(smartHomeDevices.get(0).getParameters());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                    }
                });
    }

    @Override
    public void onComplete() {
        // Toggles the light choice, updates the view at once and persists it; like the other
        // choices, it reaches the device only with the next onTimeout.
        lightOn = !lightOn;
        view.setAlarmEnabled(lightOn);
        preferences.edit().putBoolean(keyPrefix + "light_value", lightOn).apply();
    }

    @Override
    public void onTimeout() {

        List<Param> commands = new ArrayList<>();
        // Each entry is added only when the param says its view is shown, so the upload holds
        // between zero and four entries.
        if (alarmParam.isShowDurationView()) {
            commands.add(new Param(alarmParam.getAlarmDurationKey(), durationValue));
        }
        if (alarmParam.isShowSoundView()) {
            commands.add(new Param(alarmParam.getAlarmSoundKey(), soundValue));
        }
        if (alarmParam.isShowLightView()) {
            // Light defaults to "0" for off and "1" for on unless the param supplies its own comma
            // pair; for example, "2,3" sends "3" when lightOn is true and "2" when it is false.
            String[] lightValueArr = {"0", "1"};
            if (!TextUtils.isEmpty(alarmParam.getAlarmLightValue()) && alarmParam.getAlarmLightValue().contains(",")) {
                lightValueArr = alarmParam.getAlarmLightValue().split(",");
            }
            commands.add(new Param(alarmParam.getAlarmLightKey(), lightOn ? lightValueArr[1] : lightValueArr[0]));
        }

        if (!TextUtils.isEmpty(alarmParam.getAlarmValue()) && alarmParam.getAlarmValue().contains(",")) {
            String[] valueArr = alarmParam.getAlarmValue().split(",");
            // Here the second part of the alarm value is sent, and the literal "N" suppresses it:
            // "0,1" adds "1", while "0,N" adds nothing.
            if (valueArr[1] != null && !valueArr[1].equals("N")) {
                commands.add(new Param(alarmParam.getAlarmKey(), valueArr[1]));
            }
        }

        ObserverTag retryTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();

        repository.uploadDeviceData(deviceId, RetrofitManager.buildParamBody(commands))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(1, retryTag) {
                    @Override
                    public void onSuccess(SmBaseEntity o, String result) {
                        // Success shows the progress indicator and records true for the device,
                        // which the constructor reads back later.
                        getViewOf(SirenAlarmPresenter.this).showProgress2();
                        AlarmStateStore.getInstance().getAlarmStates().put(getDeviceIdOf(SirenAlarmPresenter.this), true);
                    }
                });

    }

    @Override
    public void onResult(String value) {
        // Keeps the chosen duration for the next onTimeout upload and persists it under the
        // duration key.
        this.durationValue = value;
        preferences.edit().putString(keyPrefix + "duration_value", value).apply();
    }


    /**
     * These static accessors let the anonymous observers reach the presenter's view and device id.
     */
    public static AlarmSoundView getViewOf(SirenAlarmPresenter item) {
        return item.view;
    }

    public static String getDeviceIdOf(SirenAlarmPresenter item) {
        return item.deviceId;
    }
}
