package com.evrerel.universalapp.smarthome.control.panel.presenter;

import android.text.TextUtils;

import app.base.PollingPresenter;
import app.event2.BaseResultObserver;
import app.log2.ThreadUtil;
import app.network.observer.ObserverTag;
import app.smarthome.control3.DeviceManagerImpl;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.control.lamplight.adapter.FlexBoxAdapter;
import com.evrerel.universalapp.smarthome.control.lamplight.inter.ProLampLightContact;
import com.evrerel.universalapp.smarthome.control.lamplight.model.FlexBoxButton;
import com.evrerel.universalapp.smarthome.devices.lamp.LightingLampControlParameter;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.AirConditionerFunctionGroupButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import control.switchbutton.model.DefaultSwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The lamp page's presenter. It reads what the lamp offers from its control model (power key,
 * brightness and colour-temperature keys and ranges, modes, extra switches and timers), polls the
 * lamp's parameters into the page and sends each change the page makes.
 */
public class ControlPanelPresenterImpl extends PollingPresenter implements ProLampLightContact.Presenter {
    private final ProLampLightContact.View view;
    private final DeviceApi deviceApi;
    private final LightingLampControlParameter lamp;

    public ControlPanelPresenterImpl(ProLampLightContact.View view, String deviceId, int deviceTypeId, ControlModel controlModel) {
        this.view = view;
        this.deviceId = deviceId;
        this.deviceApi = new DeviceManagerImpl(view);
        this.lamp = controlModel.getLightingLampControlParameter();
    }

    /** "a,b" or "a-b" as {a, b}; the fallback when the model gives no range. */
    private static int[] range(String value, int min, int max) {
        if (!TextUtils.isEmpty(value)) {
            String[] parts = value.trim().split("\\s*[,\\-~]\\s*");
            if (parts.length >= 2) {
                try {
                    return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
                } catch (NumberFormatException ignored) {
                    // falls back below
                }
            }
        }
        return new int[]{min, max};
    }

    @Override
    public boolean isEnabled() {
        return lamp != null && !TextUtils.isEmpty(lamp.getBrightnessName());
    }

    @Override
    public boolean isVisible() {
        return lamp != null && !TextUtils.isEmpty(lamp.getColorTempName());
    }

    @Override
    public boolean isReady() {
        return lamp != null && lamp.getFunctionBtns() != null && !lamp.getFunctionBtns().isEmpty();
    }

    @Override
    public boolean isSingleSelect() {
        return lamp != null && lamp.getSwitchBtns() != null && !lamp.getSwitchBtns().isEmpty();
    }

    /** The colour temperature's range (kelvin). */
    @Override
    public int[] getDefaultIndexes() {
        return range(lamp == null ? null : lamp.getColorTempRealValue(), 2700, 6500);
    }

    /** The brightness's range. */
    @Override
    public int[] getSelectedIndexes() {
        return range(lamp == null ? null : lamp.getBrightnessRealValue(), 1, 100);
    }

    /** The key of the lamp's power parameter. */
    @Override
    public String getDefaultValue() {
        return lamp == null || TextUtils.isEmpty(lamp.getLampParameterName()) ? "powerStatus" : lamp.getLampParameterName();
    }

    @Override
    public String getTitle() {
        return lamp == null ? "" : lamp.getBrightnessName();
    }

    @Override
    public String getSubtitle() {
        return lamp == null ? "" : lamp.getColorTempName();
    }

    /** The extra switches, and the timer and countdown entries, of the "more" panel. */
    @Override
    public List<FlexBoxButton> getButtons() {
        List<FlexBoxButton> buttons = new ArrayList<>();
        if (isSingleSelect()) {
            for (AirConditionerAtomicButton button : lamp.getSwitchBtns()) {
                if ("SWITCH_TYPE_COUNT_DOWN".equals(button.getSingleButtonType())) {
                    buttons.add(new FlexBoxButton("countDown", button.getLabel(), FlexBoxAdapter.Style.STYLE_HALF));
                } else if ("SWITCH_TYPE_TIME".equals(button.getSingleButtonType())) {
                    buttons.add(new FlexBoxButton("time", button.getLabel(), FlexBoxAdapter.Style.STYLE_HALF));
                } else {
                    buttons.add(new FlexBoxButton(button.getRequestKey(), button.getLabel(), FlexBoxAdapter.Style.STYLE_SWITCH));
                }
            }
        }
        return buttons;
    }

    /** The lamp's modes: one button per value of each mode group. */
    @Override
    public List<DefaultSwitchButton> getOptions() {
        List<DefaultSwitchButton> options = new ArrayList<>();
        if (isReady()) {
            for (AirConditionerFunctionGroupButton group : lamp.getFunctionBtns()) {
                if (group.getButtons() == null) {
                    continue;
                }
                for (AirConditionerAtomicButton button : group.getButtons()) {
                    String key = TextUtils.isEmpty(button.getRequestKey()) ? group.getGroupControlKey() : button.getRequestKey();
                    options.add(new DefaultSwitchButton(options.size(), button.getLabel(), key, button.getRequestValue(),
                            button.getNormalImg(), button.getSelectedImg(), button.getDisableImg(), false, false, "SWITCH_TYPE_CONTROL"));
                }
            }
        }
        return options;
    }

    @Override
    public void poll() {
        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        deviceApi.getDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<List<SmartHomeDevice>>(tag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> devices, String message) {
                        if (devices != null && !devices.isEmpty() && devices.get(0).getParameters() != null) {
                            view.updateDeviceData(new ArrayList<Parameter>(devices.get(0).getParameters()));
                        }
                    }
                });
    }

    @Override
    public void handleDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        poll();
    }

    @Override
    public void refresh() {
        poll();
    }

    /** A slider drag starts: device reports stop moving the sliders until it ends. */
    @Override
    public void reset() {
        stopPolling();
    }

    /** The drag ended: reports resume. */
    @Override
    public void clearSelection() {
        startPolling();
    }

    /** Sends one parameter's new value, then reads the lamp back (the page shows its own loading for the power switch). */
    @Override
    public void updateState(String key, String value, boolean switchOn) {
        setBusy(true);
        ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                .setRetryText("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        deviceApi.uploadDeviceData(deviceId, RequestBody.create(MediaType.parse("application/json"), new Param(key, value).toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity entity, String message) {
                        postBusy(false, getInterval());
                        ThreadUtil.postOnMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                poll();
                            }
                        }, 500);
                    }

                    @Override
                    public void onFailed(int status, String message) {
                        super.onFailed(status, message);
                        postBusy(false, getInterval());
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void onStart() {
        startPolling();
    }

    @Override
    public void onStop() {
        stopPolling();
    }

    /** True while a sent change has not come back yet. */
    @Override
    public boolean isChecked() {
        return isBusy();
    }
}
