/*
 * Shows a temperature control device's live state and lets the user switch its power and choose a
 * target temperature. The static factories fill the configuration fields before the fragment is
 * attached. onCreateView then binds the views, and onViewCreated caches the air-conditioner
 * mapping parameters. Device updates arrive through onDeviceStateChanged, which waits for
 * attachment and then rebuilds the UI on the main thread. Slider and plus/minus changes are
 * debounced by a TemperatureSendThread, which posts a single sendParam after 400 ms of quiet. The
 * volatile sending flag it sets stops incoming updates from moving the slider while a change is
 * pending.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.speaker.AppResources;
import sample.HistoryDataSource;
import app.smarthome.util.ConfigUtils;
import app.ui.fragment2.BaseNavFragment;
import app.log2.DensityUtils;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.IntStringCallback;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.SubInformation;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.model.AirConditionerControlParam;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Main fragment of temperature control device.
 */
public class FragmentMain extends BaseNavFragment implements View.OnClickListener, View.OnTouchListener, DeviceStateListener {
    private static TagLogger logger = TagLogger.getLogger(FragmentMain.class.getSimpleName());
    private String deviceId;
    /**
     * Slider bounds in temperature units; the seek bar runs from 0 to maxTemp - minTemp, and
     * progress p stands for temperature p + minTemp.
     */
    private int maxTemp = 100;
    private int minTemp = 0;
    private String labelText;
    private String mainDataKey;
    private String temperatureKey;
    private boolean showTemperatureSetting;
    /**
     * Maps a device parameter key to the label shown as an indicator chip whenever that
     * parameter's value is exactly "1".
     */
    private Map<String, String> indicators = new HashMap<>();
    private View areaInformation;
    private View alertDeviceStatus;
    private RelativeLayout powerButton;
    private TemperatureDialView dialView;
    private TextView labelMainData;
    private TextView mainDataValue;
    private TextView currentTemperatureSet;
    /**
     * Cached in onCreateView, so it is null until the view exists.
     */
    private String noValueText;
    private SeekBar temperatureSeekBar;
    private View minusButton;
    private View plusButton;
    private TemperatureCalculator temperatureCalculator;
    private LinearLayout indicatorsContainer;
    private LinearLayout subInformationContainer;
    private TextView deviceStatusText;
    private TextView deviceTipText;
    /**
     * Last state received from onDeviceStateChanged; onTouch reads it to decide whether a power
     * tap turns the device on or off.
     */
    private SmartHomeConstant.DeviceState currentState;
    private List<SubInformation> subInformations = new ArrayList<>();
    private TemperatureSendThread sendThread;
    private AlertDialogFragment progressDialog;
    private ControlModel controlModel;
    private AirConditionerControlParam airConditionerControlParam;
    /**
     * Written by the send thread and read inside main-thread runnables, hence volatile; true while
     * a debounced temperature change is still counting down.
     */
    private volatile boolean sending = false;

    /**
     * Builds a fragment with the temperature-setting area shown; maxTemp and minTemp define the
     * slider range and temperatureKey names the parameter that is read and sent.
     */
    public static FragmentMain newInstanceWithRange(String deviceId, int maxTemp, int minTemp, String labelText, String mainDataKey,
                                                    String temperatureKey, Map<String, String> indicators, List<SubInformation> subInformations,
                                                    @NonNull TemperatureCalculator temperatureCalculator, ControlModel controlModel) {
        FragmentMain fragmentMain = new FragmentMain();
        fragmentMain.setDeviceId(deviceId);
        fragmentMain.setShowTemperatureSetting(true);
        fragmentMain.setMaxTemp(maxTemp);
        fragmentMain.setMinTemp(minTemp);
        fragmentMain.setLabelText(labelText);
        fragmentMain.setMainDataKey(mainDataKey);
        fragmentMain.setTemperatureKey(temperatureKey);
        fragmentMain.setIndicators(indicators);
        fragmentMain.setSubInformations(subInformations);
        fragmentMain.setTemperatureCalculator(temperatureCalculator);
        fragmentMain.setControlModel(controlModel);
        return fragmentMain;
    }

    /**
     * Builds a fragment without the temperature-setting area; maxTemp and minTemp keep their
     * defaults of 100 and 0, and temperatureKey stays null.
     */
    public static FragmentMain newInstance(String deviceId,
                                           String labelText, String mainDataKey,
                                           Map<String, String> indicators, List<SubInformation> subInformations,
                                           @NonNull TemperatureCalculator temperatureCalculator,
                                           ControlModel controlModel) {
        FragmentMain fragmentMain = new FragmentMain();
        fragmentMain.setDeviceId(deviceId);
        fragmentMain.setShowTemperatureSetting(false);
        fragmentMain.setLabelText(labelText);
        fragmentMain.setMainDataKey(mainDataKey);
        fragmentMain.setIndicators(indicators);
        fragmentMain.setSubInformations(subInformations);
        fragmentMain.setTemperatureCalculator(temperatureCalculator);
        fragmentMain.setControlModel(controlModel);
        return fragmentMain;
    }

    private void setMainDataKey(String mainDataKey) {
        this.mainDataKey = mainDataKey;
    }

    /**
     * Dismisses any dialog it is already tracking before showing a new one, so one field owns one
     * dialog; it uses the fragment manager and must run on the main thread.
     */
    private void showProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = DialogUtils.createProcessingFragment(false);
        progressDialog.show(getFragmentManager(), "progress");
    }

    private void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    private void setTemperatureCalculator(TemperatureCalculator temperatureCalculator) {
        this.temperatureCalculator = temperatureCalculator;
    }

    private void setShowTemperatureSetting(boolean showTemperatureSetting) {
        this.showTemperatureSetting = showTemperatureSetting;
    }

    /**
     * Debounces sends: while a thread is still alive its countdown is restarted and its value
     * replaced, otherwise a new 400 ms thread starts. For example, taps at 0, 200 and 300 ms
     * produce one send at about 700 ms carrying the last value.
     */
    private void scheduleTemperatureSend(int value) {
        if (sendThread != null && sendThread.isAlive()) {
            sendThread.resetDelay(value);
        } else {
            sendThread = new TemperatureSendThread(400, temperatureKey, value);
            sendThread.start();
        }
    }

    /**
     * The currentTemperatureSet check also acts as a guard that the view has been created.
     */
    private void setSeekBarProgress(int value) {
        if (temperatureSeekBar != null && currentTemperatureSet != null) {
            // Converts a temperature to slider progress. With minTemp 16 and maxTemp 30, a value
            // of 24 gives progress 8, while 35 or 10 falls outside the range and gives 0, which
            // displays as 16.
            temperatureSeekBar.setProgress(value > maxTemp || value < minTemp ? 0 : value - minTemp);
        }
    }

    /**
     * Values of three or more characters, such as 100 or -10, switch to the smaller 50 text size
     * so they fit; shorter values use 98.
     */
    private void setMainDataNumber(int value) {
        if (mainDataValue != null) {
            String strVal = String.valueOf(value);
            if (!TextUtils.isEmpty(strVal) && strVal.length() >= 3) {
                mainDataValue.setTextSize(50);
            } else {
                mainDataValue.setTextSize(98);
            }
            mainDataValue.setText(String.valueOf(value));
        }
    }

    private void sendParam(Param param) {
        List<Param> params = new ArrayList<>();
        params.add(param);
        sendParams(params);
    }

    /**
     * Shows the progress dialog before the request. Both callbacks dismiss it through
     * dismissProgress, which posts to the main thread, so the callbacks can run on any thread;
     * only failures go on to showResultError.
     */
    private void sendParams(List<Param> params) {
        showProgress();
        HistoryDataSource.getInstance().requestPage(deviceId, params, 0x01, new IntStringCallback() {
            @Override
            public void onSuccess(int errorCode, String successBody) {
                dismissProgress();
            }

            @Override
            public void onFailed(int errorCode, String failBody) {
                dismissProgress();
                showResultError(failBody);
            }
        });
    }

    private void setControlModel(ControlModel controlModel) {
        this.controlModel = controlModel;
    }

    /**
     * Copies the entries into the fragment's own list, so later changes to the caller's list have
     * no effect here; a null argument would throw at addAll.
     */
    private void setSubInformations(@NonNull List<SubInformation> subInformations) {
        this.subInformations.clear();
        this.subInformations.addAll(subInformations);
    }

    /**
     * Called on the main thread after the views exist. ON enables the slider and buttons, and the
     * power touch handler is attached only if the model allows a close button. OFF keeps the power
     * handler under the same rule so the device can be switched back on. Any other state,
     * including null, removes it and disables the controls.
     */
    private void applyDeviceState(final SmartHomeConstant.DeviceState state) {
        if (SmartHomeConstant.DeviceState.ON == state) {
            powerButton.setOnTouchListener(hasCloseButton() ? this : null);
            temperatureSeekBar.setEnabled(true);
            minusButton.setEnabled(true);
            plusButton.setEnabled(true);
        } else {
            if (SmartHomeConstant.DeviceState.OFF == state) {
                powerButton.setOnTouchListener(hasCloseButton() ? this : null);
            } else {
                powerButton.setOnTouchListener(null);
            }
            temperatureSeekBar.setEnabled(false);
            minusButton.setEnabled(false);
            plusButton.setEnabled(false);
        }
    }

    /**
     * Defaults to true when there is no control model or no air-conditioner parameter, so the
     * power button works unless the model explicitly disables it.
     */
    private boolean hasCloseButton() {
        return controlModel == null || controlModel.getAirConditionerControlParam() == null
                || controlModel.getAirConditionerControlParam().isHasCloseBtn();
    }

    /**
     * Copies into the fragment's own map; a null map would throw at putAll.
     */
    private void setIndicators(@NonNull Map<String, String> indicators) {
        this.indicators.clear();
        this.indicators.putAll(indicators);
    }

    private void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    private void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    private void setTemperatureKey(String temperatureKey) {
        this.temperatureKey = temperatureKey;
    }

    /**
     * An empty or null value hides the line instead of showing an empty formatted string.
     */
    private void setCurrentTemperatureText(String value) {
        if (currentTemperatureSet != null) {
            if (!TextUtils.isEmpty(value)) {
                currentTemperatureSet.setText(getString(AppResources.StringRes.hardware_haier_air_cleaner_current_temperature, value));
                currentTemperatureSet.setVisibility(View.VISIBLE);
            } else {
                currentTemperatureSet.setVisibility(View.GONE);
            }
        }
    }

    private void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    /**
     * Posted to the main thread because the request callbacks may run elsewhere. isAdded skips
     * dismissal once the fragment is detached, and the state-loss variant avoids an exception
     * after the state has been saved.
     */
    private void dismissProgress() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && isAdded()) {
                    progressDialog.dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Inner class, so it reads the fragment's minTemp, temperatureCalculator and sending fields
     * directly; each instance sends at most one value, namely the last one given before its
     * countdown ends.
     */
    public class TemperatureSendThread extends Thread {
        private int totalDelay;
        /**
         * Milliseconds left before sending; volatile because resetDelay writes it from the main
         * thread while run reads it in the loop.
         */
        private volatile int remaining = 0;
        private int sleepInterval = 50;
        private String key;
        private volatile int value;

        public TemperatureSendThread(int totalDelay, String key, int value) {
            this.totalDelay = totalDelay;
            this.remaining = totalDelay;
            this.key = key;
            this.value = value;
        }

        /**
         * Synchronized on the same monitor as the decrement in run, so a reset cannot be
         * overwritten by a read-modify-write that is running at the same moment.
         */
        public synchronized void resetDelay(int value) {
            remaining = totalDelay;
            this.value = value;
        }

        @Override
        public void run() {
            // Raised while the countdown runs so that device reports do not move the slider back
            // under the user.
            sending = true;
            // Sleeps in 50 ms steps, so a 400 ms delay takes 8 passes after the last reset.
            while (remaining > 0) {
                SystemClock.sleep(sleepInterval);
                synchronized (this) {
                    remaining -= sleepInterval;
                }
            }
            // The send is posted to the main thread because showProgress and the dialog need it;
            // sending is cleared just after posting, before that runnable has necessarily run.
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    showProgress();
                    // value is the absolute temperature (progress + minTemp); the calculator turns
                    // it into the value the device expects, using minTemp as it needs.
                    sendParam(new Param(key, null, String.valueOf(temperatureCalculator.calculate(value, minTemp))));
                }
            });
            sending = false;
        }
    }

    private void showCurrentTemperature(String value) {
        setCurrentTemperatureText(value);
    }

    /**
     * Polls every 50 ms on the calling thread until the fragment has a context, which blocks the
     * caller until attachment. It then does all view work in a posted runnable, because it may be
     * called from a background thread.
     */
    @Override
    public void onDeviceStateChanged(final SmartHomeConstant.DeviceState state, final SmartHomeDevice device) {
        currentState = state;
        while (getContext() == null) {
            SystemClock.sleep(50);
        }
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                applyDeviceState(state);
                // A null state means no data has arrived yet, so the loading message is shown
                // instead of values.
                if (state == null) {
                    areaInformation.setVisibility(View.GONE);
                    alertDeviceStatus.setVisibility(View.VISIBLE);
                    if (showTemperatureSetting) {
                        showCurrentTemperature(noValueText);
                    }
                    deviceStatusText.setText(AppResources.StringRes.hardware_device_data_loading);
                    deviceTipText.setText(AppResources.StringRes.hardware_please_wait_a_moment);
                } else {
                    if (SmartHomeConstant.DeviceState.ON == state) {
                        areaInformation.setVisibility(View.VISIBLE);
                        alertDeviceStatus.setVisibility(View.GONE);
                        // This local string shadows the mainDataValue TextView field, which is why
                        // the view is reached through FragmentMain.this below.
                        String mainDataValue = device.getParametersMap().containsKey(mainDataKey)
                                ? device.getParametersMap().get(mainDataKey).getValue()
                                : null;
                        logger.debug("get current main data value: " + (mainDataValue != null ? mainDataValue : "no value"));
                        if (showTemperatureSetting) {
                            // The layout differs by mode: with the setting area, the label sits at
                            // 42/66 dp and the value at 66 dp with size 98; without it, the
                            // offsets are 36/79 dp and 79 dp with size 80.
                            RelativeLayout.LayoutParams labelMainDataLayoutParams
                                    = (RelativeLayout.LayoutParams) labelMainData.getLayoutParams();
                            labelMainDataLayoutParams.setMargins(DensityUtils.dpToPx(getContext(), 42), DensityUtils.dpToPx(getContext(), 66), 0, 0);
                            labelMainData.setLayoutParams(labelMainDataLayoutParams);
                            RelativeLayout.LayoutParams mainDataLayoutParams
                                    = (RelativeLayout.LayoutParams) FragmentMain.this.mainDataValue.getLayoutParams();
                            mainDataLayoutParams.setMargins(0, DensityUtils.dpToPx(getContext(), 66), 0, 0);
                            FragmentMain.this.mainDataValue.setLayoutParams(mainDataLayoutParams);
                            FragmentMain.this.mainDataValue.setTextSize(98);
                        } else {
                            RelativeLayout.LayoutParams labelMainDataLayoutParams
                                    = (RelativeLayout.LayoutParams) labelMainData.getLayoutParams();
                            labelMainDataLayoutParams.setMargins(DensityUtils.dpToPx(getContext(), 36), DensityUtils.dpToPx(getContext(), 79), 0, 0);
                            labelMainData.setLayoutParams(labelMainDataLayoutParams);
                            RelativeLayout.LayoutParams mainDataLayoutParams
                                    = (RelativeLayout.LayoutParams) FragmentMain.this.mainDataValue.getLayoutParams();
                            mainDataLayoutParams.setMargins(0, DensityUtils.dpToPx(getContext(), 79), 0, 0);
                            FragmentMain.this.mainDataValue.setLayoutParams(mainDataLayoutParams);
                            FragmentMain.this.mainDataValue.setTextSize(80);
                        }
                        if (mainDataValue != null) {
                            // The mapping is two comma-separated lists matched by position. With
                            // values "0,1" and descs "Low,High", a device value of "1" finds index
                            // 1 and shows "High" in the current-temperature line instead of a
                            // number.
                            if (airConditionerControlParam != null &&
                                    !TextUtils.isEmpty(airConditionerControlParam.getMainDataValue())
                                    && !TextUtils.isEmpty(airConditionerControlParam.getMainDataDesc())) {
                                String[] values = airConditionerControlParam.getMainDataValue().split(",");
                                String[] descs = airConditionerControlParam.getMainDataDesc().split(",");
                                if (descs != null && values != null) {
                                    int index = -1;
                                    int len = values.length;
                                    for (int i = 0; i < len; i++) {
                                        if (!TextUtils.isEmpty(values[i])) {
                                            if (values[i].equals(mainDataValue)) {
                                                index = i;
                                                break;
                                            }
                                        }
                                    }
                                    // The length check covers a descs list shorter than the values
                                    // list; an unmatched or unlabelled value falls back to numeric
                                    // display.
                                    if (index != -1 && index < descs.length) {
                                        String desc = descs[index];
                                        setCurrentTemperatureText(desc);
                                    } else {
                                        try {
                                            // The value is parsed as a float and truncated toward
                                            // zero, so "23.7" shows 23. Non-numeric text shows the
                                            // no-value message in the current-temperature line.
                                            float floatRealTempVal = Float.valueOf(mainDataValue);
                                            int realTempVal = (int) floatRealTempVal;
                                            setMainDataNumber(realTempVal);
                                        } catch (Exception e) {
                                            setCurrentTemperatureText(getString(AppResources.StringRes.hardware_no_value));
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                // Without mapping parameters, the same numeric path is used:
                                // parse, truncate and display.
                                try {
                                    float fRealTempVal = Float.valueOf(mainDataValue);
                                    int realTempVal = (int) fRealTempVal;
                                    setMainDataNumber(realTempVal);
                                } catch (Exception e) {
                                    setCurrentTemperatureText(getString(AppResources.StringRes.hardware_no_value));
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            setCurrentTemperatureText(getString(AppResources.StringRes.hardware_no_value));
                        }
                        // A missing temperature parameter leaves an empty string, which fails to
                        // parse and keeps minTemp. A present value is rounded, so "22.5" becomes
                        // 23.
                        if (showTemperatureSetting) {
                            String temperatureSettingValue = "";
                            Parameter parameter = device.getParametersMap() != null ? device.getParametersMap().get(temperatureKey) : null;
                            if (parameter == null) {
                                temperatureSettingValue = "";
                            } else {
                                temperatureSettingValue = parameter.getValue();
                            }
                            logger.debug("get current temperature set value: " + temperatureSettingValue);
                            int temperatureValue = minTemp;
                            try {
                                temperatureValue = Math.round(Float.parseFloat(temperatureSettingValue));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Skipped while a debounced send is pending, so the device's older set
                            // point does not overwrite the user's new choice. Setting progress
                            // here fires the listener with fromUser false, which does not schedule
                            // another send.
                            if (!sending) {
                                showCurrentTemperature(String.valueOf(temperatureValue));
                                setSeekBarProgress(temperatureValue);
                            }
                        }
                        // Chips are rebuilt from scratch on each update; HashMap iteration means
                        // their order is not fixed.
                        indicatorsContainer.removeAllViews();
                        for (Map.Entry<String, String> indicatorEntry : indicators.entrySet()) {
                            if (device.getParametersMap().containsKey(indicatorEntry.getKey())) {
                                if ("1".equals(device.getParametersMap().get(indicatorEntry.getKey()).getValue())) {
                                    View indicatorView = LayoutInflater.from(getContext()).inflate(
                                            AppResources.LayoutRes.hardware_indicator_of_temperature_control_device, indicatorsContainer, false);
                                    TextView tvIndicatorText = indicatorView.findViewById(AppResources.IdRes.text_indicator);
                                    tvIndicatorText.setText(indicatorEntry.getValue());
                                    indicatorsContainer.addView(indicatorView);
                                }
                            }
                        }

                        subInformationContainer.removeAllViews();
                        // With no sub-information rows, the label and value are centred
                        // horizontally and the start alignment is dropped.
                        if (subInformations.size() == 0) {
                            if (labelMainData != null && FragmentMain.this.mainDataValue != null) {

                                RelativeLayout.LayoutParams labelMainDataLayoutParams
                                        = (RelativeLayout.LayoutParams) labelMainData.getLayoutParams();
                                labelMainDataLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                labelMainData.setLayoutParams(labelMainDataLayoutParams);
                                RelativeLayout.LayoutParams mainDataLayoutParams
                                        = (RelativeLayout.LayoutParams) FragmentMain.this.mainDataValue.getLayoutParams();
                                mainDataLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                mainDataLayoutParams.removeRule(RelativeLayout.ALIGN_START);
                                FragmentMain.this.mainDataValue.setLayoutParams(mainDataLayoutParams);

                            }
                        }
                        // Only entries whose key is present in the device parameters get a row;
                        // the others are left out of this update.
                        for (SubInformation information : subInformations) {
                            if (device.getParametersMap().containsKey(information.getKey())) {
                                View subInformationView = LayoutInflater.from(getContext()).inflate(
                                        AppResources.LayoutRes.hardware_temperature_control_device_sub_information, subInformationContainer, false);
                                ImageView ivInformationIcon = subInformationView.findViewById(AppResources.IdRes.image_information_icon);
                                // Using today's date as the Glide signature makes cached icons
                                // expire once per calendar day.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                RequestOptions options = new RequestOptions().centerCrop()
                                        .placeholder(AppResources.ColorRes.hardware_cor2)
                                        .error(AppResources.ColorRes.hardware_cor2)
                                        .signature(new ObjectKey(simpleDateFormat.format(new Date(System.currentTimeMillis()))));
                                Glide.with(getContext()).load(ConfigUtils.getImageUrl(getContext(),
                                        SmartHomeConstant.SM_CONTROL, information.getIconUrl()))
                                        .transition(DrawableTransitionOptions.withCrossFade(500))
                                        .apply(options).into(ivInformationIcon);
                                TextView tvInformationLabel = subInformationView.findViewById(AppResources.IdRes.text_information_label);
                                tvInformationLabel.setText(information.getDisplayName());

                                TextView tvInformationValue = subInformationView.findViewById(AppResources.IdRes.text_information_value);
                                // Defaults to the no-value text; a numeric parameter is rounded to
                                // an integer, so "18.6" becomes 19. A null or non-numeric value
                                // keeps the default, and the result is inserted into the entry's
                                // own format string.
                                String realVal = getString(AppResources.StringRes.hardware_no_value);
                                try {
                                    realVal = String.valueOf((int) Math.round(
                                            Double.valueOf(device.getParametersMap().get(information.getKey()).getValue())));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                tvInformationValue.setText(String.format(information.getValueFormat(), realVal));
                                subInformationContainer.addView(subInformationView);
                            }
                        }
                    } else {
                        // Any non-null state other than ON hides the data area; OFF gets the off
                        // message and every other state the offline message.
                        areaInformation.setVisibility(View.GONE);
                        alertDeviceStatus.setVisibility(View.VISIBLE);
                        if (showTemperatureSetting) {
                            showCurrentTemperature(noValueText);
                        }
                        if (SmartHomeConstant.DeviceState.OFF == state) {
                            deviceStatusText.setText(AppResources.StringRes.hardware_device_off);
                            deviceTipText.setText(AppResources.StringRes.hardware_device_off_tip);
                        } else {
                            deviceStatusText.setText(AppResources.StringRes.hardware_device_offline);
                            deviceTipText.setText(AppResources.StringRes.hardware_device_offline_tip);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread so it can toast. Only a failure body with resultCode "100403" and a
     * resultInfo shows resultInfo to the user; other codes, bodies that do not parse, and a
     * missing activity produce no message.
     */
    public void showResultError(final String failBody) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject failObject = JSON.parseObject(failBody);
                    if (failObject != null && failObject.containsKey("resultCode") && failObject.containsKey("resultInfo")) {
                        String resultCode = failObject.getString("resultCode");
                        if ("100403".equals(resultCode)) {
                            String errorMsg = failObject.getString("resultInfo");
                            if (getActivity() != null)
                                ToastUtil.showShortToast(getActivity(), errorMsg);
                        }
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Calculate real temperature set value.
     */
    public interface TemperatureCalculator {
        /**
         * Converts the absolute temperature chosen on the slider into the value sent for
         * temperatureKey.
         */
        int calculate(int value, int minTemp);
    }

    /**
     * Minus and plus move the progress by one step, and the seek bar clamps it to its range.
     * Because programmatic setProgress is not from the user, the send is scheduled here
     * explicitly; clicks on other views return before sending.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        int currentProgress = 0;
        if (id == AppResources.IdRes.button_set_temperature_minus) {
            currentProgress = temperatureSeekBar.getProgress();
            temperatureSeekBar.setProgress(--currentProgress);
        } else if (id == AppResources.IdRes.button_set_temperature_plus) {
            currentProgress = temperatureSeekBar.getProgress();
            temperatureSeekBar.setProgress(++currentProgress);
        } else {
            return;
        }
        scheduleTemperatureSend(temperatureSeekBar.getProgress() + minTemp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(AppResources.LayoutRes.hardware_fragment_main_temperature_control_device, container, false);
        areaInformation = contentView.findViewById(AppResources.IdRes.area_information);
        alertDeviceStatus = contentView.findViewById(AppResources.IdRes.alert_device_status);
        powerButton = contentView.findViewById(AppResources.IdRes.button_power);
        labelMainData = contentView.findViewById(AppResources.IdRes.label_main_data);
        mainDataValue = contentView.findViewById(AppResources.IdRes.text_main_data_value);
        currentTemperatureSet = contentView.findViewById(AppResources.IdRes.text_current_temperature_set);
        temperatureSeekBar = contentView.findViewById(AppResources.IdRes.seek_bar_set_temperature);
        minusButton = contentView.findViewById(AppResources.IdRes.button_set_temperature_minus);
        plusButton = contentView.findViewById(AppResources.IdRes.button_set_temperature_plus);
        indicatorsContainer = contentView.findViewById(AppResources.IdRes.container_indicators);
        subInformationContainer = contentView.findViewById(AppResources.IdRes.container_sub_informations);
        deviceStatusText = contentView.findViewById(AppResources.IdRes.text_device_status);
        deviceTipText = contentView.findViewById(AppResources.IdRes.text_device_tip);

        View areaTemperatureSetting = contentView.findViewById(AppResources.IdRes.area_temperature_setting);

        noValueText = getString(AppResources.StringRes.hardware_no_value);

        labelMainData.setText(labelText);

        // The dial is drawn inside the power button, and onTouch uses its containsPoint so only
        // taps on the dial count.
        dialView = new TemperatureDialView(getContext());
        dialView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        dialView.invalidate();
        powerButton.addView(dialView);
        powerButton.setOnTouchListener(this);

        // If the model has no close button, the button gets another background and no touch
        // handler; applyDeviceState applies the same rule on later updates.
        if (controlModel != null && controlModel.getAirConditionerControlParam() != null
                && !controlModel.getAirConditionerControlParam().isHasCloseBtn()) {
            powerButton.setBackgroundResource(AppResources.DrawableRes.hardware_combined_shape);
            powerButton.setOnTouchListener(null);
        }

        if (showTemperatureSetting) {
            areaTemperatureSetting.setVisibility(View.VISIBLE);

            // With minTemp 16 and maxTemp 30 the slider runs from 0 to 14.
            temperatureSeekBar.setMax(maxTemp - minTemp);
            temperatureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Every change updates the displayed temperature, but only drags by the user
                    // schedule a send; clicks and device updates do not.
                    showCurrentTemperature(String.valueOf(progress + minTemp));
                    if (fromUser) {
                        scheduleTemperatureSend(progress + minTemp);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Do nothing.
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Do nothing.
                }
            });

            minusButton.setOnClickListener(this);
            plusButton.setOnClickListener(this);
        } else {
            areaTemperatureSetting.setVisibility(View.GONE);
        }

        return contentView;
    }

    /**
     * Returns true for every event, so the power button consumes all touches. Only an ACTION_UP
     * inside the dial sends powerStatus: "0" when the last state was ON, otherwise "1" (including
     * OFF or no state yet).
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == AppResources.IdRes.button_power) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (dialView != null && dialView.containsPoint((int) event.getX(), (int) event.getY())) {
                    String powerStatus = SmartHomeConstant.DeviceState.ON == currentState
                            ? "0" : "1";
                    sendParam(new Param("powerStatus", null, powerStatus));
                }
            }
        }
        return true;
    }

    /**
     * Caches the mapping parameters that onDeviceStateChanged uses for turning values into labels;
     * while this is null, values are shown as numbers.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (controlModel != null) {
            airConditionerControlParam = controlModel.getAirConditionerControlParam();
        }
    }
}
