/*
 * Runs the settings screen of one camera. It resolves the camera and its smart-home device from
 * intent extras, binds rows and switches, and shows or hides rows using the presenter's capability
 * keys and the Profile that the presenter delivers through the SettingsView callbacks. Switch
 * changes go out in one of two ways: presenter.setParam with a profile path and an
 * "On"/"OffByManual"/"Off" value, or the IoT SDK with a JSON value that is copied into the
 * camera's settingExtends map on success. initViewsAndEvents must validate the intent, find views
 * and create the presenter before listeners are bound. onResume reloads the camera and refreshes
 * each time the screen returns.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.platform.common.R;
import app.bridge.HostBridge;
import app.config3.AppConfig;
import app.net.api.ActivityCollector;
import app.net.api.CameraFeatures;
import app.net.api.CloudPkgHelper;
import app.pelmeria.presenter.DeviceSharePresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.hardware.check.DeviceTypeCache;
import app.smarthome.control3.LifecycleTransformer;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.BitFlags;
import app.smarthome.util.SmartHomeDialogs;
import app.smarthome.util.TimeUtils;
import app.smarthome.util.ViewAnimUtil;
import app.log2.DensityUtils;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.SoundLightAlarmSettingBean;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraPreferences;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.retrofit.network.NoNetworkException;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.ControlPresenter;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.ICommonRenameContract;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.room.view.RoomChooseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kyleduo.switchbutton.SwitchButton;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.ScheduleValue;
import com.v2.nhe.CLXCameraCapability;
import com.v2.nhe.model.CameraInfo;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives presenter results through the SettingsView methods and handles clicks on rows
 * registered with this listener in onClick, by view id. It tracks the camera's online flag through
 * the camera message listener methods.
 */
public class CameraSettingActivity extends ZBaseActivity implements SettingsView, View.OnClickListener, OnCameraMessageListener {
    /**
     * Reloaded from DeviceManager by srcId in onResume and setSwitchState, so each of those calls
     * works on the currently cached object. It is non-null once isDataValid has returned true.
     */
    private CameraInfo cameraInfo;
    /**
     * Holds either the cached smart-home record or a placeholder built in isDataValid.
     * refreshDeviceInfo replaces it with whatever the cache currently holds. The presenter
     * constructor and the share deep link read its id.
     */
    private SmartHomeDevice smartHomeDevice;
    /**
     * Created in initViewsAndEvents as a DeviceSharePresenter and null before that, which is why
     * updateOptionVisibility checks it. The switch listeners and row clicks call it only after it
     * exists.
     */
    private ControlPresenter presenter;
    /**
     * When true, onResume keeps the power switch disabled whether or not the camera is online.
     */
    private boolean isPlayback;
    private String srcId;
    /**
     * Must hold a decimal integer: isDataValid and the Wi-Fi change row both pass it to
     * Integer.parseInt.
     */
    private String deviceTypeId;
    private SwitchButton powerSwitch;
    private SwitchButton moveDetectionSwitch;
    private SwitchButton pirDetectionSwitch;
    private SwitchButton tamperAlarmSwitch;
    private SwitchButton motionTrackerSwitch;
    private SwitchButton lowBatterySwitch;
    private SwitchButton soundLightAlarmSwitch;
    private SwitchButton faceDetectionSwitch;
    private SwitchButton peopleDetectionSwitch;

    private TextView sdCardView, switchTimingView, shareView, deleteView, openView, sensorRoomView, nameView;
    private RelativeLayout sensorRoomLayout;
    private View detailView;
    private RelativeLayout faceDetectionLayout;
    private ImageView faceFlagIcon;
    private TextView faceFlagText;
    private RelativeLayout faceFlagBackground;
    private RelativeLayout soundLightScheduleLayout;
    private TextView soundLightScheduleStatus;
    /**
     * Rebuilt from cameraInfo in initViewsAndEvents and again on every onResume. showProfile asks
     * it whether SD formatting and the tamper alarm are supported.
     */
    private CLXCameraCapability cameraCapability;
    /**
     * Last cloud storage status passed to showMessage. The code compares it with "in_use", "none"
     * and "long_expired", and null is treated as not in use.
     */
    private String cloudStatus;
    private TagLogger logger = TagLogger.getLogger(CameraSettingActivity.class.getSimpleName());
    /**
     * Read from the "intent.key.unified.payment" extra; when true, the room row stays hidden and
     * no room name is loaded. startActivity2 does not set this extra, so launches through it leave
     * the flag false.
     */
    private boolean isUnifiedPayment = false;
    
    /**
     * Builds the key used for the smart-home device cache. For example, deviceTypeId "12" and
     * serial "AB34" give "cmcc-12-AB34". An empty or null serial gives "" rather than a partial
     * key.
     */
    private String getSmartHomeDeviceId(String sn) {
        return TextUtils.isEmpty(sn) ? "" : "cmcc-" + deviceTypeId +
                "-" + sn;
    }

    /**
     * Returns -1 for empty or non-numeric text. formatRepeatText then gets a type that matches
     * none of its branches and returns "".
     */
    private int parseIntOrDefault(String value) {
        if (TextUtils.isEmpty(value)) return -1;
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Same contract as parseIntOrDefault, for long values. applyScheduleValue multiplies the
     * result by 1000, so a bad value becomes -1000 ms rather than a skipped time.
     */
    private long parseLongOrDefault(String value) {
        if (TextUtils.isEmpty(value)) return -1L;
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
            return -1L;
        }
    }

    /**
     * setCheckedNoEvent moves the switch without firing the listener from bindSwitchListeners, so
     * showing the device value does not send it back through setParam. Only the exact text "On"
     * counts as on; null, "OffByManual" and any other value show off.
     */
    private void setMotionTrackChecked(String value) {
        if (motionTrackerSwitch != null) {
            motionTrackerSwitch.setCheckedNoEvent("On".equals(value));
        }
    }

    private void setPirChecked(String value) {
        if (pirDetectionSwitch != null) {
            pirDetectionSwitch.setCheckedNoEvent("On".equals(value));
        }
    }

    /**
     * Inverted to match the power listener, where a checked switch means the device is off. "On"
     * unchecks the switch, and any other value, such as "OffByManual", checks it.
     */
    private void setPowerChecked(String value) {
        if (powerSwitch != null) {
            powerSwitch.setCheckedNoEvent(!"On".equals(value));
        }
    }

    /**
     * Stores the three extras under the same keys that isDataValid reads back. The caller gets the
     * result with reqcode, carrying the extras set in onBackPressed, showLoadingState or
     * onActivityResult.
     */
    public static void startActivity2(Activity activity, String srcId,
                                      String deviceTypeId, boolean isPlayback, int reqcode) {
        Intent intent = new Intent(activity, CameraSettingActivity.class);
        intent.putExtra("intent_key_src_id", srcId);
        intent.putExtra("intent_key_devicetype_id", deviceTypeId);
        intent.putExtra("intent.key.playback", isPlayback);
        activity.startActivityForResult(intent, reqcode);
    }

    /**
     * Turns the first timer schedule into the switchTimingView label. Start and end arrive in
     * seconds and are scaled to milliseconds before being formatted as hour and minute text.
     */
    private void applyScheduleValue(ScheduleValue timing) {
        int repeat = parseIntOrDefault(timing.getRepeat());
        int repeatType = parseIntOrDefault(timing.getRepeatType());
        String repeatDesc = formatRepeatText(repeatType, repeat);
        long startTime = parseLongOrDefault(timing.getStart()) * 1000;
        long endTime = parseLongOrDefault(timing.getEnd()) * 1000;
        String timeStart = TimeUtils.formatHourMinute(startTime);
        String timeEnd = TimeUtils.formatHourMinute(endTime);
        logger.debug("updateSetting# startTimeStr:" + timeStart + ", endTimeStr:" + timeEnd);
        // The two presets need repeatDesc to equal the R.string.everyday text, which
        // formatRepeatText returns for repeat type 1. Every-day 20:00 to 08:00 shows the night
        // text; every-day 08:00 to 20:00 shows the day text.
        if ("08:00".equalsIgnoreCase(timeEnd) && "20:00".equalsIgnoreCase(timeStart) &&
                getString(R.string.everyday).equalsIgnoreCase(repeatDesc)) {// 夜间
            switchTimingView.setText(getString(R.string.hardware_sd_time_night));
        } else if (timeEnd.equals("20:00") && timeStart.equals("08:00") &&
                getString(R.string.everyday).equalsIgnoreCase(repeatDesc)) {// 白天
            switchTimingView.setText(getString(R.string.hardware_sd_time_day));
        } else {// 自定义
            // Custom ranges compare the formatted strings. For zero-padded "HH:mm" text, 09:00 to
            // 18:00 shows "09:00 - 18:00", while 22:00 to 06:00 becomes "22:00 - 次日06:00", with
            // the next-day mark. Equal start and end also take the next-day branch. The repeat
            // text goes on a second line.
            if (timeEnd.compareTo(timeStart) > 0) {
                switchTimingView.setText(timeStart + " - " + timeEnd + "\n" + repeatDesc);
            } else {
                switchTimingView.setText(timeStart + " - 次日" + timeEnd + "\n" + repeatDesc);
            }
        }
    }

    /**
     * NoNetworkException and ConnectException get the network error text; every other failure gets
     * the generic request error text.
     */
    private void showRequestError(Throwable e) {
        String errorMsg = getString(e instanceof NoNetworkException || e instanceof ConnectException ?
                R.string.hekanhu_network_error : R.string.hekanhu_request_error);
        ToastUtil.showShortMessage(errorMsg);
    }

    /**
     * Type 0 returns the once text, 1 the R.string.everyday text and 3 the monthly text. Any other
     * type, including -1 from a failed parse, returns "".
     */
    private String formatRepeatText(int type, int value) {
        int count = 0;
        List<String> timer = new ArrayList<>();
        if (type == 0) {// 一次性
            return getString(R.string.hekanhu_setting_timing_only_once);
        } else if (type == 1) {// 每天
            return getString(R.string.everyday);
        } else if (type == 2) {
            // count becomes 1 after the first matched day and only decides whether a space goes
            // before the next name. timer collects day indexes, 0 for Sunday to 6 for Saturday,
            // and is read only by the weekday and every-day checks below.
            StringBuilder weekTime = new StringBuilder();
            if (BitFlags.hasBit1(value)) {
                weekTime.append(getString(R.string.hekanhu_sunday));
                count = 1;
                //周日的对应数字是0
                timer.add("0");
            }
            if (BitFlags.hasBit2(value)) {
                if (count == 1) {
                    weekTime.append(" ");
                }
                count = 1;
                weekTime.append(getString(R.string.hekanhu_monday));
                timer.add("1");
            }
            if (BitFlags.hasBit4(value)) {
                if (count == 1) {
                    weekTime.append(" ");
                }
                count = 1;
                weekTime.append(getString(R.string.hekanhu_tuesday));
                timer.add("2");
            }
            if (BitFlags.hasBit8(value)) {
                if (count == 1) {
                    weekTime.append(" ");
                }
                count = 1;
                weekTime.append(getString(R.string.hekanhu_wednesday));
                timer.add("3");
            }
            if (BitFlags.hasBit16(value)) {
                if (count == 1) {
                    weekTime.append(" ");
                }
                count = 1;
                weekTime.append(getString(R.string.hekanhu_thursday));
                timer.add("4");
            }
            if (BitFlags.hasBit32(value)) {
                if (count == 1) {
                    weekTime.append(" ");
                }
                count = 1;
                weekTime.append(getString(R.string.hekanhu_friday));
                timer.add("5");
            }
            if (BitFlags.hasBit64(value)) {
                if (count == 1) {
                    weekTime.append(" ");
                }
                count = 1;
                weekTime.append(getString(R.string.hekanhu_saturday));
                timer.add("6");
            }
            // If at least one day matched, the "every" prefix is inserted at the front. If no bit
            // is set, the builder holds only the appended once text.
            if (count == 1) {
                weekTime.insert(0, getString(R.string.hekanhu_setting_timing_every));
            } else {
                weekTime.append(getString(R.string.hekanhu_setting_timing_only_once));
            }
            // Value 62 (bits 2, 4, 8, 16 and 32) gives Monday to Friday: five entries with neither
            // 0 nor 6, so the weekdays text is returned.
            if (timer.size() == 5 && !timer.contains("6") && !timer.contains("0")) {
                return getString(R.string.hekanhu_weekdays);
            }

            // Value 127 sets all seven bits and returns the hekanhu_everyday text, a different
            // resource from the R.string.everyday text that type 1 returns.
            if (timer.size() == 7) {
                return getString(R.string.hekanhu_everyday);
            }
            // Otherwise returns the joined names, with each space followed by 周 replaced by a
            // comma. Value 65, for example, matches Sunday and Saturday and carries the every
            // prefix.
            return weekTime.toString().replace(" 周", ",");
        } else if (type == 3) {// 每月
            return getString(R.string.hekanhu_setting_timing_month);
        }
        return "";
    }

    /**
     * Must run after findViews, because detailView and every switch are assigned there, and after
     * the presenter exists, because the listeners call it. The name row, room row and sound-light
     * schedule row get their listeners in findViews instead.
     */
    private void bindUserOperateEvents() {
        detailView.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.rl_share).setOnClickListener(this);
        findViewById(R.id.rl_wifi_change).setOnClickListener(this);//修改网络
        findViewById(R.id.rl_cloud_storage).setOnClickListener(this);//云存储
        findViewById(R.id.rl_conversation_set).setOnClickListener(this);//通话设置
        findViewById(R.id.rl_sensitivity).setOnClickListener(this);//侦测设置
        findViewById(R.id.rl_faq).setOnClickListener(this);
        findViewById(R.id.rl_connector).setOnClickListener(this);
        findViewById(R.id.rl_switch_timing).setOnClickListener(this);//定时开关
        findViewById(R.id.rl_card_storage).setOnClickListener(this);//TF卡存储
        findViewById(R.id.rl_picture_and_sound).setOnClickListener(this);//图像和声音setting
        findViewById(R.id.rl_message).setOnClickListener(this);//推送设置入口
        findViewById(R.id.rl_no_disturb_time).setOnClickListener(this);//免扰时间
        findViewById(R.id.rl_call_number).setOnClickListener(this);
        bindSwitchListeners();
    }

    /**
     * Does nothing once the activity is finishing, so a late listener call does not open a
     * progress dialog on a closing screen.
     */
    private void showLoadingProgress() {
        if (!isFinishing()) {
            showProgress(getResources().getString(R.string.processing));
        }
    }

    /**
     * Each switch either calls presenter.setParam with a profile path or saves through the IoT
     * SDK. Progress shown here is hidden by hideLoading, which the SDK callbacks below and
     * showProfile call.
     */
    private void bindSwitchListeners() {
        powerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showLoadingProgress();
                //开关选中表示设备关闭
                presenter.setParam("profile/general/status", !isChecked ? "On" : "OffByManual");
            }
        });

        // Sends its value without showing progress, unlike the power, PIR and motion track
        // switches. updateOptionVisibility always hides this row.
        moveDetectionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value = isChecked ? "On" : "OffByManual";
                presenter.setParam("profile/general/motionDetection", value);
            }
        });
        tamperAlarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showLoadingProgress();
                List<SettingAttributeModel> modelList = new ArrayList<>();
                // This is the shared SettingAttributeModel.AttributeId_TamperAlarm instance, so
                // setValue changes the same object that syncTamperAlarmState reads and writes.
                SettingAttributeModel attrs = SettingAttributeModel.AttributeId_TamperAlarm;
                String statusConfig = isChecked ? "{\"status\":1}" : "{\"status\":0}";
                attrs.setValue(statusConfig);
                modelList.add(attrs);
                // When failflag is 0, the new JSON is stored in the camera's settingExtends map
                // under the tamper id, creating the map if missing, so syncTamperAlarmState reads
                // it on the next refresh. A non-zero failflag shows a toast; a null response only
                // hides loading.
                DeviceManager.getInstance().getIotSdk().saveDeviceSetting(cameraInfo.getSrcId(), modelList, new CLCallback<EsdRequestResult>() {
                    @Override
                    public void onResponse(EsdRequestResult resp) {
                        hideLoading();
                        if (resp != null) {
                            if (resp.getFailflag() == 0) {
                                //set成功
                                Map<Integer, String> extends_map = cameraInfo.getSettingExtends();
                                if (extends_map == null) {
                                    extends_map = new HashMap<Integer, String>();
                                }
                                extends_map.put(SettingAttributeModel.AttributeId_TamperAlarm.getId(), attrs.getValue());
                                cameraInfo.setSettingExtends(extends_map);
                            } else {
                                //set失败
                                ToastUtil.showShortToastRes(R.string.hardware_xiaomi_setting_tamperAlarm_fail);
                            }
                        }
                    }
                });
            }
        });
        pirDetectionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showLoadingProgress();
                String value = isChecked ? "On" : "OffByManual";
                presenter.setParam("profile/general/PIRStatus", value);
            }
        });
        motionTrackerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showLoadingProgress();
                String value = isChecked ? "On" : "OffByManual";
                presenter.setParam("profile/general/motionTrack", value);
            }
        });
        lowBatterySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ToastUtil.showShortMessage("请升级app后再来体验哦");
            }
        });
        // Saves a default schedule for the new state. The schedule row appears only when the
        // soundAndLightAlarmSwitch key exists and the switch is now on.
        soundLightAlarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showLoadingProgress();
                saveSoundLightSetting(isChecked);
                soundLightScheduleLayout.setVisibility(presenter.hasKey("soundAndLightAlarmSwitch") && isChecked ? View.VISIBLE : View.GONE);
            }
        });
        faceDetectionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on requires cloudStatus to be "in_use", compared case-insensitively.
                // Otherwise the switch is reset without an event, so nothing is sent, and a bottom
                // dialog routes the buy button to reportPayClick. Turning off sends "Off", not
                // "OffByManual".
                if (isChecked) {
                    if (cloudStatus == null || !cloudStatus.equalsIgnoreCase("in_use")) {
                        //云存储未开通时，侦测开关不可打开，并提示
                        faceDetectionSwitch.setCheckedNoEvent(false);
                        DialogUtils.showColoredBottomDialog(CameraSettingActivity.this,
                                getString(R.string.hardware_sd_please_join_cloud_to_use_face_detection),
                                getString(R.string.hardware_cancel),
                                getString(R.string.hardware_hemu_cloud_buy_now),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //ignore
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        reportPayClick();
                                    }
                                }, 3);
                        return;
                    }
                    //侦测开关正常开启
                    presenter.setParam("profile/general/faceActivityRecognition", "On");
                } else {
                    //关闭侦测开关
                    presenter.setParam("profile/general/faceActivityRecognition", "Off");
                }
            }
        });
        // Sends "On" or "Off", which showProfile reads back with a case-insensitive "On" check.
        peopleDetectionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value = isChecked ? "On" : "Off";
                presenter.setParam("profile/general/peopleDetection", value);
            }
        });
    }

    /**
     * Depends on cameraInfo set by isDataValid; without it, no view field is assigned. Names
     * longer than 15 characters are cut: a 20-character name shows its first 15 characters plus
     * "...". That shortened label is what onBackPressed returns.
     */
    private void findViews() {
        if (cameraInfo == null) return;
        nameView = (TextView) findViewById(R.id.tv_name);
        if (cameraInfo.getName() != null) {
            String name = cameraInfo.getName();
            if (name.length() > 15) {
                name = name.substring(0, 15) + "...";
            }
            nameView.setText(name);
        }
        // 收到分享的设备不允许更改名称
        if (!cameraInfo.isPrivateShare()) {
            findViewById(R.id.rl_name).setOnClickListener(this);
        } else {
            findViewById(R.id.rl_name).setOnClickListener(null);
        }
        detailView = findViewById(R.id.rl_detail);
        TextView talkVolumeView = (TextView) findViewById(R.id.tv_talk_volume);
        shareView = (TextView) findViewById(R.id.tv_share);
        openView = (TextView) findViewById(R.id.tv_open);
        deleteView = (TextView) findViewById(R.id.tv_delete);
        deleteView.setText(getResources().getString(cameraInfo.isPrivateShare() ?
                R.string.hardware_sd_setting_delete_share : R.string.hardware_hemu_setting_delete));
        // INVISIBLE rather than GONE keeps the delete button's space in the layout when
        // AppConfig.autoLoginEnabled is off.
        boolean showDelete = AppConfig.autoLoginEnabled;
        if (showDelete) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.INVISIBLE);
        }
        sensorRoomLayout = (RelativeLayout) findViewById(R.id.layout_sensor_room);
        sensorRoomView = (TextView) findViewById(R.id.tv_sensor_room);
        // The room row is shown only for a known device that is not a no-room device, outside
        // unified payment, and with AppConfig.roomSettingEnabled on. Its click opens room
        // selection, keyed by the cache id from getSmartHomeDeviceId.
        if (smartHomeDevice == null || isUnifiedPayment || RoomDevicesManager.getInstance().isNoRoomDevice(smartHomeDevice) || !AppConfig.roomSettingEnabled) {
            sensorRoomLayout.setVisibility(View.GONE);
        } else {
            sensorRoomLayout.setVisibility(View.VISIBLE);
            sensorRoomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CameraSettingActivity.this, RoomChooseActivity.class);
                    intent.putExtra("device.id", getSmartHomeDeviceId(cameraInfo.getSerialNumber()));
                    startActivity(intent);
                }
            });
        }
        sdCardView = (TextView) findViewById(R.id.tv_sdcard);
        // bindSwitchListeners dereferences each switch assigned below, so these lookups must
        // succeed before it runs.
        powerSwitch = (SwitchButton) findViewById(R.id.cb_switch);
        moveDetectionSwitch = (SwitchButton) findViewById(R.id.cb_move_detection);
        pirDetectionSwitch = (SwitchButton) findViewById(R.id.cb_pir_detection);
        tamperAlarmSwitch = (SwitchButton) findViewById(R.id.cb_force_destroy);
        lowBatterySwitch = (SwitchButton) findViewById(R.id.cb_low_battery);
        soundLightAlarmSwitch = (SwitchButton) findViewById(R.id.cb_change_sound_light_alarm);
        SwitchButton callNoDisturbSwitch = (SwitchButton) findViewById(R.id.cb_call_no_disturb_switch);
        motionTrackerSwitch = (SwitchButton) findViewById(R.id.cb_motion_tracker);
        faceDetectionSwitch = (SwitchButton) findViewById(R.id.cb_face_detection);
        peopleDetectionSwitch = (SwitchButton) findViewById(R.id.cb_people_detection);
        switchTimingView = (TextView) findViewById(R.id.tv_switch_timing);// 定时开关
        RelativeLayout switchButtonView = (RelativeLayout) findViewById(R.id.rl_switch);
        TextView callNumberTxt = (TextView) findViewById(R.id.tv_call_number);//呼叫对象
        TextView noDisturbTimeTxt = (TextView) findViewById(R.id.tv_no_disturb_time);//免扰时间
        faceDetectionLayout = (RelativeLayout) findViewById(R.id.rl_face_detection);
        faceFlagBackground = (RelativeLayout) findViewById(R.id.rl_face_detection_flag_bg);
        faceFlagIcon = (ImageView) findViewById(R.id.iv_face_detection_flag_icon);
        faceFlagText = (TextView) findViewById(R.id.tv_face_detection_flag_text);
        soundLightScheduleLayout = (RelativeLayout) findViewById(R.id.rl_sound_light_schedule);
        soundLightScheduleStatus = (TextView) findViewById(R.id.tv_sound_light_schedule_status);
        CheckBox flowBox = (CheckBox) findViewById(R.id.cb_flow);
        soundLightScheduleLayout.setOnClickListener(this);
    }

    /**
     * Points the presenter at the camera's srcId before refreshing it. Then it re-reads the cached
     * device, which replaces the placeholder from isDataValid and becomes null if the cache has no
     * entry. Room names longer than 10 characters are cut to 10 plus "...", and a missing room
     * shows the unset text.
     */
    private void refreshDeviceInfo() {
        if (cameraInfo == null) return;
        presenter.setToken(cameraInfo.getSrcId());
        presenter.refresh();
        smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(this.getSmartHomeDeviceId(cameraInfo.getSerialNumber()));
        if (smartHomeDevice != null && !isUnifiedPayment) {
            Room room = RoomDevicesManager.getInstance().getRoomById(smartHomeDevice.getRoomId());
            String roomName = room == null ? getString(R.string.hardware_unset) : room.getRoomName();
            if (roomName.length() > 10) {
                roomName = roomName.substring(0, 10) + "...";
            }
            sensorRoomView.setText(roomName);
        }
        syncTamperAlarmState();
    }

    /**
     * 传入的intent不可用时，返回false，跳转结束。
     */
    private boolean isDataValid() {
        // The extras are read into fields here, since getBundleExtras does nothing.
        if (getIntent() == null) return false;
        srcId = getIntent().getStringExtra("intent_key_src_id");
        deviceTypeId = getIntent().getStringExtra("intent_key_devicetype_id");
        isPlayback = getIntent().getBooleanExtra("intent.key.playback", false);
        isUnifiedPayment = getIntent().getBooleanExtra("intent.key.unified.payment",  false);
        if (TextUtils.isEmpty(srcId) || TextUtils.isEmpty(deviceTypeId)) return false;
        cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(srcId);
        if (cameraInfo == null) return false;
        smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(this.getSmartHomeDeviceId(cameraInfo.getSerialNumber()));
        // If the cache has no record, a placeholder is filled from the camera so the presenter and
        // the share link have an id and type. The background fetch later swaps in the cache entry
        // found by srcId. The method returns true without waiting for that fetch.
        if (smartHomeDevice == null) {
            smartHomeDevice = new SmartHomeDevice();
            smartHomeDevice.setId(srcId);
            smartHomeDevice.setDeviceTypeId(Integer.parseInt(deviceTypeId));
            smartHomeDevice.setShared(cameraInfo.isPrivateShare());
            smartHomeDevice.setDesc(cameraInfo.getName());
            SmartHomeDeviceManager.getInstance().fetchAllDevices(new SmCallBackListener() {
                @Override
                public void onSuccess(String url, Object object) {
                    smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceInCache(srcId);
                }

                @Override
                public void onFailure(String url, Object object) {

                }
            });
        }
        return true;
    }

    private void initPlaceholder() {
    }

    /**
     * 获取云存储开通链接
     */
    private void fetchCloudPackage() {
        if (cameraInfo == null) {
            return;
        }
        // observeOn the main thread lets the callbacks start activities. A non-zero code or any
        // error falls back to CloudPkgHelper.openCloudStorage with the serial; success opens the
        // returned URL in WebViewActivity.
        CloudPkgHelper.fetchCloudPkgUrl(cameraInfo.getSerialNumber()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<CloudPkgUrl>() {
            @Override
            public void onNext(CloudPkgUrl model) {
                logger.debug("getCloudPkgUrl:" + model);
                if (model.getCode() != 0) {
                    CloudPkgHelper.openCloudStorage(CameraSettingActivity.this, cameraInfo.getSerialNumber());
                    logger.error("getCloudPkgUrl fail:" + model.getMsg());
                    return;
                }
                Intent intent = new Intent(CameraSettingActivity.this, WebViewActivity.class);
                intent.putExtra("title", "开通云存储");
                intent.putExtra("url", model.getUrl());
                startActivity(intent);
            }

            @Override
            public void onError(Throwable e) {
                CloudPkgHelper.openCloudStorage(CameraSettingActivity.this, cameraInfo.getSerialNumber());
                logger.error("getCloudPkgUrl fail:" + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Hides each of the three section containers when every row inside it is GONE. It reads row
     * visibility, so it must run after showProfile or updateOptionVisibility has set the rows.
     */
    private void updateSettingsVisibility() {
        List<ViewGroup> groups = new ArrayList<ViewGroup>() {
            {
                add((RelativeLayout) findViewById(R.id.rl_switch_timing));
                add((RelativeLayout) findViewById(R.id.rl_picture_and_sound));
                add((RelativeLayout) findViewById(R.id.rl_sensitivity));
                add((RelativeLayout) findViewById(R.id.rl_message));
                add((RelativeLayout) findViewById(R.id.rl_cloud_storage));
                add((RelativeLayout) findViewById(R.id.rl_card_storage));
                add((RelativeLayout) findViewById(R.id.rl_conversation_set));
            }
        };
        findViewById(R.id.include_preference_basic_preference).setVisibility(allGroupsHidden(groups) ?
                View.GONE : View.VISIBLE);

        // Rows of the function section: detection, tracking, tamper, battery, voice and
        // sound-light alarm.
        List<ViewGroup> mGeneralGroups = new ArrayList<ViewGroup>() {
            {
                add((RelativeLayout) findViewById(R.id.rl_pir_detection));
                add(faceDetectionLayout);
                add((RelativeLayout) findViewById(R.id.rl_people_detection));
                add((RelativeLayout) findViewById(R.id.rl_motion_tracker));
                add((RelativeLayout) findViewById(R.id.rl_force_destroy));
                add((RelativeLayout) findViewById(R.id.rl_low_battery));
                add((RelativeLayout) findViewById(R.id.rl_change_voice));
                add((RelativeLayout) findViewById(R.id.rl_change_sound_light_alarm_switch));
            }
        };
        findViewById(R.id.include_preference_function_preference).setVisibility(allGroupsHidden(mGeneralGroups) ?
                View.GONE : View.VISIBLE);

        // Rows of the other section: connector, Wi-Fi change, flow tips and FAQ.
        List<ViewGroup> mOtherGroups = new ArrayList<ViewGroup>() {
            {
                add((RelativeLayout) findViewById(R.id.rl_connector));
                add((RelativeLayout) findViewById(R.id.rl_wifi_change));
                add((RelativeLayout) findViewById(R.id.rl_flow_tips));
                add((RelativeLayout) findViewById(R.id.rl_faq));
            }
        };
        findViewById(R.id.include_preference_other_preference).setVisibility(allGroupsHidden(mOtherGroups) ?
                View.GONE : View.VISIBLE);
    }

    // 隐藏第一个可见分组中的纯 View 子项（分隔线），并判断是否全部分组都已隐藏
    private boolean allGroupsHidden(@NonNull List<ViewGroup> parents) {
        // Only GONE counts as hidden, so an INVISIBLE row keeps its section shown. Classes are
        // compared exactly, so subclasses such as TextView are left alone. Example: rows GONE,
        // VISIBLE, GONE return false and hide the plain View children of the middle row. Children
        // hidden here are not shown again by later calls.
        int hiddenCount = 0;
        boolean removed = false;
        for (ViewGroup parent : parents) {
            if (parent.getVisibility() == View.GONE) {
                hiddenCount++;
            }
            if (parent.getVisibility() == View.VISIBLE && !removed) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View v = parent.getChildAt(i);
                    Class clazz = View.class;
                    if (v.getClass().equals(clazz)) {
                        v.setVisibility(View.GONE);
                    }
                    logger.debug(" ===> " + v.getClass());
                }
                removed = true;
            }
        }
        return hiddenCount == parents.size();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_sd_device_preference;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    /**
     * The progress shown first stays until hideLoading runs: at once on invalid data, otherwise
     * from showProfile or from the shared-device branch of onResume. The presenter is created
     * after findViews and before listeners are bound, because the listeners and
     * updateOptionVisibility call it.
     */
    @Override
    public void initViewsAndEvents() {
        showProgress("");
        AppStatistics.reportEvent("set_page", AppConfig.deviceId, 0);
        if (!isDataValid()) {
            hideLoading();
            finish();
            return;
        }
        String phoneNumber = AppConfig.deviceId;
        findViews();
        initPlaceholder();
        presenter = new DeviceSharePresenter(this, srcId, smartHomeDevice.getId(), deviceTypeId, this);
        cameraCapability = new CLXCameraCapability(cameraInfo);
        bindUserOperateEvents();
        updateOptionVisibility(cameraInfo.isPrivateShare());
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * In this screen, showLoadingState ends the page. It clears the mute state, finishes the collected
     * activities and returns RESULT_OK with intent_key_delete_id set to srcId.
     */
    @Override
    public void showLoadingState() {
        new CameraPreferences(this).setMuteState(srcId, false);
        ActivityCollector.getInstance().finishAll();
        Intent intent = new Intent();
        String cameraId = cameraInfo.getSrcId();
        intent.putExtra("intent_key_delete_id", srcId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void hideLoading() {
        // Skipped once finishing, so callbacks that arrive after finish do not touch the progress
        // dialog.
        if (isFinishing()) return;
        hideProgress();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * Clears the share label whatever mode is passed. Returns early if findViews has not assigned
     * shareView.
     */
    @Override
    public void setMode(int mode) {
        if(shareView == null){
            return;
        }
        shareView.setText("");
    }

    /**
     * Status values 1 to 4 choose an SD card text, as the profile status does in showProfile. Any
     * other value leaves the label unchanged.
     */
    @Override
    public void updateProgress(int status) {
        switch (status) {
            case 1:
                sdCardView.setText(R.string.hardware_hemu_setting_sdcard_not_installed);
                sdCardView.setText(R.string.hardware_hemu_setting_sdcard_abnormal);
                break;
            case 2:
                sdCardView.setText(R.string.hardware_hemu_setting_sdcard_abnormal);
                break;
            case 3:
                sdCardView.setText(R.string.hardware_hemu_setting_sdcard_installed);
                break;
            case 4:
                sdCardView.setText(R.string.hardware_sd_no_support_tf_system);
                break;
            default:
                break;
        }
    }

    /**
     * true means cloud storage is active. The button reads opened, on a transparent shape with no
     * right padding, and the share row follows the shareDevice key alone, without the strictMode
     * check in updateOptionVisibility. false shows the red buy-now button, switches face detection
     * off without an event and shows the join-cloud hint. Padding is 14 dp by 4 dp, which is 28 by
     * 8 pixels on a density-2 screen.
     */
    @Override
    public void setSwitchState(boolean state) {
        cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(srcId);
        if (openView == null) {
            return;
        }
        openView.setText(getResources().getString(state ? R.string.hardware_hemu_cloud_opened :
                R.string.hardware_hemu_cloud_buy_now));
        openView.setBackground(getResources().getDrawable(state ? R.drawable.hardware_shape_hemu_rectangle_solid_tranparent :
                R.drawable.hardware_shape_hemu_rectangle_solid_red_1));
        openView.setTextColor(getResources().getColor(state ? R.color.hardware_cor4 : R.color.hardware_cor6));
        int hPadding = DensityUtils.dp2px(this, 14.0F);
        int vPadding = DensityUtils.dp2px(this, 4.0F);
        if (state) {
            openView.setPadding(hPadding, vPadding, 0, vPadding);
            findViewById(R.id.rl_share).setVisibility(presenter.hasKey("shareDevice") ? View.VISIBLE : View.GONE);
        } else {
            openView.setPadding(hPadding, vPadding, hPadding, vPadding);
        }
        if (state) {
            faceFlagIcon.setVisibility(View.VISIBLE);
            faceFlagBackground.setBackgroundResource(R.drawable.bg_hjkh_face_detection_vip);
            faceFlagText.setText(R.string.hardware_sd_cloud_vip_only);
        } else {
            faceDetectionSwitch.setCheckedNoEvent(false);
            faceFlagIcon.setVisibility(View.GONE);
            faceFlagBackground.setBackgroundResource(R.drawable.bg_hjkh_face_detection);
            faceFlagText.setText(R.string.hardware_sd_please_join_cloud);
        }
    }

    @Override
    public void showMessage(String cloudStatus) {
        this.cloudStatus = cloudStatus;
    }

    @Override
    public void showProfile(Profile profile) {
        // Hides the progress left by initViewsAndEvents or a switch change. A null profile or
        // general section leaves the rows as updateOptionVisibility set them. Most blocks below
        // show a row only when the profile marks the feature supported and the presenter has its
        // key, and they set switches without firing listeners.
        hideLoading();
        if (profile == null || profile.getGeneral() == null) {
            return;
        }
        // Support must be "1", compared case-insensitively, and the cardStorage key must exist.
        // Status 2 calls presenter.start() when the camera supports SD formatting and otherwise
        // shows a cannot-format dialog. Status 4 sets the unsupported file system text and shows a
        // dialog.
        if (profile.getGeneral().getSdCard() != null &&
                "1".equalsIgnoreCase(profile.getGeneral().getSdCard().getSupport()) &&
                presenter.hasKey("cardStorage")) {
            findViewById(R.id.rl_card_storage).setVisibility(presenter.hasKey("cardStorage") ?
                    View.VISIBLE : View.GONE);
            if (profile.getGeneral().getSdCard() != null) {
                switch (profile.getGeneral().getSdCard().getStatus()) {
                    case 1:
                        sdCardView.setText(R.string.hardware_hemu_setting_sdcard_not_installed);
                        break;
                    case 2:
                        if (cameraCapability.isSupportSDFormat()) {
                            presenter.start();
                        } else {
                            DialogUtils.createCommonDialog(
                                    this, getString(R.string.hardware_sd_no_support_format_sdcard),
                                    getString(R.string.hekanhu_common_confirm), "",
                                    null, null).show();
                        }
                        sdCardView.setText(R.string.hardware_hemu_setting_sdcard_abnormal);
                        break;
                    case 3:
                        sdCardView.setText(R.string.hardware_hemu_setting_sdcard_installed);
                        break;
                    case 4:
                        sdCardView.setText(R.string.hardware_sd_no_support_tf_system);
                        DialogUtils.createCommonDialog(
                                this, getString(R.string.hardware_sd_no_support_file_system),
                                getString(R.string.hekanhu_common_confirm), "",
                                null, null).show();
                        break;
                    default:
                        break;
                }
            } else {
                sdCardView.setText(R.string.hardware_hemu_setting_sdcard_not_installed);
            }

        } else {
            findViewById(R.id.rl_card_storage).setVisibility(View.GONE);
        }
        if (profile.getGeneral().getPIRStatus() != null &&
                "1".equalsIgnoreCase(profile.getGeneral().getPIRStatus().getSupport())) {
            findViewById(R.id.rl_pir_detection).setVisibility(presenter.hasKey("PIRmoveDetection") ?
                    View.VISIBLE : View.GONE);
            if (profile.getGeneral().getPIRStatus() != null &&
                    profile.getGeneral().getPIRStatus().getValue() != null) {
                setPirChecked(profile.getGeneral().getPIRStatus().getValue());
            } else {
                // A missing PIR value is treated as "OffByManual", so the switch shows off.
                setPirChecked("OffByManual");
            }
        } else {
            findViewById(R.id.rl_pir_detection).setVisibility(View.GONE);
        }
        if (profile.getGeneral().getStatus() != null &&
                "1".equalsIgnoreCase(profile.getGeneral().getStatus().getSupport())) {
            findViewById(R.id.ll_basic_function).setVisibility(presenter.hasKey("switch") ?
                    View.VISIBLE : View.GONE);
            if (profile.getGeneral().getStatus() != null &&
                    profile.getGeneral().getStatus().getValue() != null) {
                setPowerChecked(profile.getGeneral().getStatus().getValue());
            } else {
                // A missing status value is treated as "On", which leaves the power switch
                // unchecked, meaning the device is on.
                setPowerChecked("On");
            }
        } else {
            findViewById(R.id.ll_basic_function).setVisibility(View.GONE);
        }
        // The sensitivity, picture-and-sound and message rows appear when any one of their
        // CameraFeatures checks is true. This replaces the key-only choice made in
        // updateOptionVisibility.
        boolean showSensitivity = CameraFeatures.isMoveSensitivityVisible(profile,
                presenter.getToken()) || CameraFeatures.isSoundSensitivityVisible(profile,
                presenter.getToken()) || CameraFeatures.isPirMoveSensitivityVisible(profile,
                presenter.getToken()) || CameraFeatures.isMoveDetectAreaVisible(profile,
                presenter.getToken()) || CameraFeatures.isVisiblePeopleDetectionArea(cameraInfo,
                presenter.getToken());
        findViewById(R.id.rl_sensitivity).setVisibility(showSensitivity ?
                View.VISIBLE : View.GONE);

        boolean showPictureAndSound = CameraFeatures.isRotateImageVisible(profile, cameraInfo,
                presenter.getToken()) || CameraFeatures.isIndicatorLightVisible(profile,
                presenter.getToken()) || CameraFeatures.isNightVisionOrColorVisible(
                profile, cameraInfo, presenter.getToken()) ||
                CameraFeatures.isTalkVolumeVisible(cameraInfo, presenter.getToken()) ||
                CameraFeatures.isBellVolumeVisible(cameraInfo, presenter.getToken()) ||
                CameraFeatures.isBellRingTypeVisible(cameraInfo, presenter.getToken());
        findViewById(R.id.rl_picture_and_sound).setVisibility(showPictureAndSound ?
                View.VISIBLE : View.GONE);

        boolean showMessageIn = CameraFeatures.isMoveDetectionPushVisible(profile,
                presenter.getToken()) || CameraFeatures.isVisiblePeopleDetectionPush(profile,
                presenter.getToken()) || CameraFeatures.isSoundDetectionPushVisible(profile,
                presenter.getToken()) || CameraFeatures.isPirMoveDetectionPushVisible(
                presenter.getToken()) || CameraFeatures.isMessagePushScheduleVisible(profile,
                presenter.getToken());
        findViewById(R.id.rl_message).setVisibility(showMessageIn ? View.VISIBLE : View.GONE);
        if (profile.getGeneral().getMotionTrack() != null &&
                "1".equalsIgnoreCase(profile.getGeneral().getMotionTrack().getSupport())) {
            findViewById(R.id.rl_motion_tracker).setVisibility(presenter.hasKey(
                    "moveTracking") ? View.VISIBLE : View.GONE);
            if (profile.getGeneral().getMotionTrack() != null &&
                    profile.getGeneral().getMotionTrack().getValue() != null) {
                setMotionTrackChecked(profile.getGeneral().getMotionTrack().getValue());
            } else {
                setMotionTrackChecked("OffByManual");
            }
        } else {
            findViewById(R.id.rl_motion_tracker).setVisibility(View.GONE);
        }
        // The sound-light row follows CameraFeatures.isAntitamperVisible here, not the
        // soundAndLightAlarmSwitch key used in updateOptionVisibility. Its switch and schedule
        // label come from the stored antitamper JSON.
        if(CameraFeatures.isAntitamperVisible(cameraInfo, presenter.getToken())){
            findViewById(R.id.rl_change_sound_light_alarm_switch).setVisibility(View.VISIBLE);
            updateSoundLightAlarmStatus();
        }else {
            findViewById(R.id.rl_change_sound_light_alarm_switch).setVisibility(View.GONE);

        }
        // The tamper row needs both the capability check and the TamperAlarm key.
        if (cameraCapability != null && cameraCapability.isSupportDeviceTamperAlarm()) {
            findViewById(R.id.rl_force_destroy).setVisibility(presenter.hasKey(
                    "TamperAlarm") ? View.VISIBLE : View.GONE);
        } else {
            findViewById(R.id.rl_force_destroy).setVisibility(View.GONE);
        }

        // Unlike the other blocks, any support value other than "0" counts as supported. Only the
        // first schedule is shown. An empty list or an "Off" status shows the not-open text, and a
        // null schedules object leaves the label as it was.
        if (profile.getGeneral().getScheduleTurnOff() != null &&
                !"0".equalsIgnoreCase(profile.getGeneral().getScheduleTurnOff().getSupport())) {
            findViewById(R.id.rl_switch_timing).setVisibility(presenter.hasKey(
                    "scheduleTimeSetting") ? View.VISIBLE : View.GONE);
            if (profile.getGeneral().getScheduleTurnOff() != null &&
                    profile.getGeneral().getScheduleTurnOff().getSchedules() != null) {
                List<ScheduleValue> list = profile.getGeneral().getScheduleTurnOff().getSchedules().getValues();
                if (list != null && list.size() != 0) {
                    ScheduleValue timing = list.get(0);

                    if (!"Off".equalsIgnoreCase(timing.getStatus())) {
                        applyScheduleValue(timing);
                    } else {
                        switchTimingView.setText(R.string.hardware_sd_not_open);
                    }
                } else {
                    switchTimingView.setText(R.string.hardware_sd_not_open);
                }
            }
        } else {
            findViewById(R.id.rl_switch_timing).setVisibility(View.GONE);
        }
// 人体识别侦测
        if (CameraFeatures.isVisiblePeopleDetection(profile, presenter.getToken())) {
            // The people detection row follows CameraFeatures.isVisiblePeopleDetection; its switch
            // is on only for a case-insensitive "On" value.
            findViewById(R.id.rl_people_detection).setVisibility(View.VISIBLE);
            String value = profile.getGeneral().getPeopleDetection().getValue();
            peopleDetectionSwitch.setCheckedNoEvent("On".equalsIgnoreCase(value));
        } else {
            findViewById(R.id.rl_people_detection).setVisibility(View.GONE);
        }
        // Runs last, so the section containers reflect every row visibility set above.
        updateSettingsVisibility();
    }

    /**
     * isRecDevice is the received-share flag: the rename arrow becomes INVISIBLE and the room,
     * call, no-disturb and flow rows are hidden. Without a presenter the method stops there.
     * Otherwise every row is set from capability keys, and showProfile may later override many of
     * them from the profile.
     */
    private void updateOptionVisibility(boolean isRecDevice) {
        findViewById(R.id.iv_name_right_arrow).setVisibility(isRecDevice ? View.INVISIBLE : View.VISIBLE);
        // 收到的分享设备隐藏以下项
        if (isRecDevice) {
            sensorRoomLayout.setVisibility(View.GONE);
            findViewById(R.id.rl_call_no_disturb_switch).setVisibility(View.GONE);//免扰开关
            findViewById(R.id.rl_call_number).setVisibility(View.GONE);//呼叫对象
            findViewById(R.id.rl_no_disturb_time).setVisibility(View.GONE);//免扰时间
            findViewById(R.id.rl_flow_tips).setVisibility(View.GONE);//流量使用说明
        }
        if (presenter == null) return;
        // The basic function group holding the power switch follows the switch key. showProfile
        // also hides it when the profile does not support status.
        findViewById(R.id.ll_basic_function).setVisibility(presenter.hasKey(
                "switch") ? View.VISIBLE : View.GONE);
        boolean showDetailGroup = presenter.hasKey("deviceModel") ||
                presenter.hasKey("deviceSN") || presenter.hasKey(
                "mac") || presenter.hasKey(
                "firmwareVersion") ||
                presenter.hasKey("firmwareUpdate") ||
                presenter.hasKey("wifiName");
        findViewById(R.id.rl_detail).setVisibility(showDetailGroup ? View.VISIBLE : View.GONE);
        // Share needs both the shareDevice key and AppConfig.strictMode, and an active cloud
        // storage subscription hides it again. setSwitchState(true) later sets it from the key
        // alone.
        findViewById(R.id.rl_share).setVisibility(presenter.hasKey("shareDevice")&&AppConfig.strictMode ?
                View.VISIBLE : View.GONE);
        if (DeviceManager.getInstance().isCloudStorageActive(srcId)) {
            findViewById(R.id.rl_share).setVisibility(View.GONE);
        }
        findViewById(R.id.rl_switch_timing).setVisibility(presenter.hasKey(
                "scheduleTimeSetting") ? View.VISIBLE : View.GONE);
        boolean showPictureAndSound = presenter.hasKey("rotateImage") ||
                presenter.hasKey("indicatorLight") || presenter.hasKey(
                "nightVision") || presenter.hasKey(
                "bellVolume") || presenter.hasKey(
                "TamperAlarm");
        findViewById(R.id.rl_picture_and_sound).setVisibility(showPictureAndSound ?
                View.VISIBLE : View.GONE);
        boolean showSensitivity = presenter.hasKey("moveSensitivity") ||
                presenter.hasKey("soundSensitivity") || presenter.hasKey(
                "PIRMoveSensitivity") || presenter.hasKey(
                "moveDetectArea") || presenter.hasKey(
                "humanShapeDetectArea");
        findViewById(R.id.rl_sensitivity).setVisibility(showSensitivity ?
                View.VISIBLE : View.GONE);
        boolean showMessageIn = presenter.hasKey("closePushSwitch") ||
                presenter.hasKey("messagePushSchedule") || presenter.hasKey(
                "soundDetectionPush") || presenter.hasKey(
                "moveDetectionPush") || presenter.hasKey(
                "humanShapeDetectionPush") || presenter.hasKey(
                "PIRmoveDetectionPush");
        findViewById(R.id.rl_message).setVisibility(showMessageIn ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_cloud_storage).setVisibility(presenter.hasKey(
                "cloudStorage") ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_card_storage).setVisibility(presenter.hasKey(
                "cardStorage") ? View.VISIBLE : View.GONE);
        // No method in this class shows the move detection, face detection, low battery or voice
        // change rows again after these calls.
        findViewById(R.id.rl_move_detection).setVisibility(View.GONE);
        findViewById(R.id.rl_pir_detection).setVisibility(presenter.hasKey(
                "PIRmoveDetection") ? View.VISIBLE : View.GONE);
        faceDetectionLayout.setVisibility(View.GONE);
        findViewById(R.id.rl_motion_tracker).setVisibility(presenter.hasKey(
                "moveTracking") ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_force_destroy).setVisibility(presenter.hasKey(
                "TamperAlarm") ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_low_battery).setVisibility(View.GONE);
        findViewById(R.id.rl_change_voice).setVisibility(View.GONE);
        findViewById(R.id.rl_change_sound_light_alarm_switch).setVisibility(presenter.hasKey(
                "soundAndLightAlarmSwitch")? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_people_detection).setVisibility(presenter.hasKey(
                "humanShapeDetection") ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_connector).setVisibility(presenter.hasKey(
                "connectorMatch") ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_wifi_change).setVisibility(presenter.hasKey(
                "changeWIFI") ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_faq).setVisibility(presenter.hasKey(
                "FAQLink") ? View.VISIBLE : View.GONE);
    }

    /**
     * Received shares skip the purchase link and only record the event. The event name follows
     * cloudStatus; null or any other status records nothing. Called from the face detection
     * dialog, the cloud storage row and the cloud-required delete dialog.
     */
    public void reportPayClick() {
        if (cameraInfo != null && !cameraInfo.isPrivateShare()) {
            fetchCloudPackage();
        }
        if ("none".equals(cloudStatus)) {
            AppStatistics.reportEvent("set_pay_clicks_unordered", AppConfig.deviceId, 0);
        } else if ("long_expired".equals(cloudStatus)) {
            AppStatistics.reportEvent("set_pay_clicks_expired", AppConfig.deviceId, 0);
        } else if ("in_use".equals(cloudStatus)) {
            AppStatistics.reportEvent("set_pay_clicks_ordered", AppConfig.deviceId, 0);
        }
    }

    /**
     * Unlike findViews, the new name is shown in full and also written to cameraInfo.
     */
    private void setName(String name) {
        if (nameView == null) return;
        nameView.setText(name);
        cameraInfo.setName(name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. For request code 1, a successful firmware
        // update returns intent_key_new_firm, any other result returns intent_key_delete_id with
        // srcId, and the screen finishes in both cases.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            boolean updateFirmSuccess = data.getBooleanExtra("is_update_firm_success", false);
            Intent intent;
            if (updateFirmSuccess) {
                intent = new Intent();
                intent.putExtra("intent_key_new_firm", true);
            } else {
                intent = new Intent();
                intent.putExtra("intent_key_delete_id", srcId);
            }
            setResult(Activity.RESULT_OK, intent);
            this.finish();
        }
        // Code 5668 carries the new name in the "newName" extra; setName shows it and stores it on
        // the camera.
        if (requestCode == 5668) {
            String result = data.getStringExtra("newName");
            setName(result);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the label text under intent_key_change_name. This may be the 15-character
        // shortened form that findViews set.
        Intent intent = new Intent();
        intent.putExtra("intent_key_change_name", nameView.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the camera is no longer found, the screen closes. Received shares skip the refresh:
        // the progress is hidden and the sections are sized from the rows that
        // updateOptionVisibility set.
        cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(srcId);
        if (cameraInfo == null) {
            finish();
            return;
        }
        cameraCapability = new CLXCameraCapability(cameraInfo);
        if (!cameraInfo.isPrivateShare()) {
            // The power switch is enabled only outside playback and while the camera is online.
            // refreshDeviceInfo and presenter.reset then reload the profile.
            ViewAnimUtil.setViewEnabled(powerSwitch, !isPlayback && cameraInfo.isOnline());
            refreshDeviceInfo();
            presenter.reset();
        } else {
            hideLoading();
            updateSettingsVisibility();
        }
    }


    @Override
    public void onClick(View v) {
        // rl_name gets this listener only for cameras that are not received shares. Renaming also
        // needs AppConfig.netCheckEnabled.
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.rl_name) {
            if (!AppConfig.netCheckEnabled) {
                return;
            }
            CommonRenameActivity.start(CameraSettingActivity.this, nameView.getText().toString(),
                    deviceTypeId, cameraInfo.getSrcId(), "", ICommonRenameContract.Type.CAMERA);
        } else if (v.getId() == R.id.rl_detail) {
            // The last argument, 1, matches the request code handled in onActivityResult for
            // firmware update and deletion.
            XiaomiDetailActivity.launch(CameraSettingActivity.this, cameraInfo.getSrcId(), deviceTypeId,
                    srcId, presenter.getEnabledFlag(),
                    presenter.getControlModel(), true, 1);
        } else if (v.getId() == R.id.rl_sensitivity) {
            SdSensitivityActivity.start(CameraSettingActivity.this, cameraInfo.getSrcId(),
                    presenter.getToken());
        } else if (v.getId() == R.id.rl_faq) {
            // The FAQ and connector rows open the strings from presenter.getAddress and
            // presenter.getDeviceName through HostBridge. They do nothing when the string is
            // empty.
            String addressUrl = presenter.getAddress();
            if (TextUtils.isEmpty(addressUrl)) return;
            HostBridge.getInstance().openUrl(CameraSettingActivity.this, addressUrl);
        } else if (v.getId() == R.id.rl_connector) {
            String connectorName = presenter.getDeviceName();
            if (TextUtils.isEmpty(connectorName)) return;
            HostBridge.getInstance().openUrl(CameraSettingActivity.this, connectorName);
        } else if (v.getId() == R.id.tv_delete) {
            showDeleteDialog();
        } else if (v.getId() == R.id.rl_share) {
            // The device id, type and description are placed into the deep link query without
            // encoding; type=2 is fixed.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(AppConfig.scheme + "://hejiaqin/shareDevice" +
                            "?deviceId=" + smartHomeDevice.getId() + "&deviceType=" +
                            smartHomeDevice.getDeviceTypeId() + "&deviceName=" +
                            smartHomeDevice.getDesc() + "&type=2"));
            startActivity(intent);
        } else if (v.getId() == R.id.rl_wifi_change) {
            // An unknown type id does nothing. Otherwise the type is serialized with Gson and
            // URL-encoded into the dTypeModel parameter of the add-device link.
            SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getTypeById(Integer.parseInt(deviceTypeId));
            if (deviceType == null) return;
            String deviceTypeJson = new Gson().toJson(deviceType);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_ADD_URL + "dTypeModel="
                    + Uri.encode(deviceTypeJson)));
            startActivity(intent);
        } else if (v.getId() == R.id.rl_cloud_storage) {
            reportPayClick();
        } else if (v.getId() == R.id.rl_conversation_set) {//通话设置
            Intent intent = new Intent();
            // Opens the call settings deep link with module type 2 and the raw srcId.
            intent.setData(Uri.parse("cmcc://digitalhome/hejiaTelephoneProxy?moduletype=" + 2 + "&deviceid=" + srcId));
            this.startActivity(intent);
        } else if (v.getId() == R.id.rl_switch_timing) {
            // These rows pass the camera's srcId to their screens; the message and picture rows
            // also pass the presenter token and the camera object.
            CameraTimeSwitchListActivity.launch(CameraSettingActivity.this, cameraInfo.getSrcId());
        } else if (v.getId() == R.id.rl_message) {
            SdMessagePushPreferenceActivity.start(CameraSettingActivity.this, cameraInfo.getSrcId(), deviceTypeId, presenter.getToken(), cameraInfo);
        } else if (v.getId() == R.id.rl_picture_and_sound) {
            SdPictureAndSoundPreferenceActivity.start(CameraSettingActivity.this, cameraInfo.getSrcId(), deviceTypeId, presenter.getToken(), cameraInfo);
        } else if (v.getId() == R.id.rl_sound_light_schedule) {
            SoundAndLightScheduleListActivity.launch(this, cameraInfo.getSrcId());
        }
    }

    /**
     * Reads the antitamper JSON stored by saveSoundLightSetting; a null map leaves the switch
     * unchanged. Gson returns null for a missing entry, and that, like an empty schedule list,
     * throws inside the try. The generic catch then turns the switch off and hides the schedule
     * row.
     */
    private void updateSoundLightAlarmStatus() {
        Map<Integer, String> extends_map = cameraInfo.getSettingExtends();
        if (extends_map == null) return;
        try {
            String antitamper_json = extends_map.get(SettingAttributeModel.AttributeId_Antitamper.getId());
            SoundLightAlarmSettingBean bean = new Gson().fromJson(antitamper_json, SoundLightAlarmSettingBean.class);
            SoundLightAlarmSettingBean.SchBean schBean = bean.getSch().get(0);
            // sta 1 shows the switch on. The schedule row also needs the soundAndLightAlarmSwitch
            // key.
            if (schBean.getSta() == 1) {
                soundLightAlarmSwitch.setCheckedNoEvent(true);
                soundLightScheduleLayout.setVisibility(presenter.hasKey("soundAndLightAlarmSwitch")?View.VISIBLE:View.GONE);
            } else {
                soundLightScheduleLayout.setVisibility(View.GONE);
                soundLightAlarmSwitch.setCheckedNoEvent(false);
            }

            // Times are seconds scaled to milliseconds. Every-day 00:00 to 23:59 is all day, 08:00
            // to 20:00 is day and 20:00 to 08:00 is night. Other ranges show start, end and repeat
            // text, with the next-day mark when end is not later than start.
            long startTime = schBean.getStart();
            long endTime = schBean.getEnd();
            String Day = formatRepeatText(schBean.getRpt(),schBean.getWk());

            String startTimeStr = TimeUtils.formatHourMinute(startTime*1000);
            String endTimeStr = TimeUtils.formatHourMinute(endTime*1000);
            if ("00:00".equalsIgnoreCase(startTimeStr)&&"23:59".equalsIgnoreCase(endTimeStr)&& getString(R.string.everyday).equalsIgnoreCase(Day)) {
                soundLightScheduleStatus.setText(getString(R.string.hardware_sd_time_all_day));
            } else if ("08:00".equalsIgnoreCase(startTimeStr)&&"20:00".equalsIgnoreCase(endTimeStr)&& getString(R.string.everyday).equalsIgnoreCase(Day)) {
                soundLightScheduleStatus.setText(getString(R.string.hardware_sd_time_day));
            } else if ("20:00".equalsIgnoreCase(startTimeStr)&&"08:00".equalsIgnoreCase(endTimeStr)&& getString(R.string.everyday).equalsIgnoreCase(Day)) {
                soundLightScheduleStatus.setText(getString(R.string.hardware_sd_time_night));
            } else {
                if (endTimeStr.compareTo(startTimeStr) > 0) {
                    soundLightScheduleStatus.setText( startTimeStr + " - " + endTimeStr + "\n" + Day);
                } else {
                    soundLightScheduleStatus.setText(startTimeStr + " - 次日" + endTimeStr + "\n" + Day);
                }
            }
        } catch (JsonSyntaxException e) {
            logger.error("json syntax error" + e.getMessage());
            soundLightAlarmSwitch.setCheckedNoEvent(false);
            soundLightScheduleLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            logger.error("unknown error" + e.getMessage());
            soundLightAlarmSwitch.setCheckedNoEvent(false);
            soundLightScheduleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCameraOnline(String source, String detail, Object extra) {
        // Only flags the cached camera; onResume reads this flag to enable the power switch.
        if(cameraInfo != null) {
            cameraInfo.setOnline(true);
        }
    }

    @Override
    public void onCameraOffline(String source, String detail, Object extra) {
        if(cameraInfo != null) {
            cameraInfo.setOnline(false);
        }
    }

    @Override
    public void onCameraMessage(MessageType messageType, Object object, Map<String, String> map) {

    }

    /**
     * Needs the TamperAlarm key and a non-empty stored value; otherwise the switch is left as it
     * is. Here setChecked, unlike setCheckedNoEvent elsewhere, fires the listener from
     * bindSwitchListeners when the state changes, which shows progress and saves the value again.
     */
    private void syncTamperAlarmState(){
        if(tamperAlarmSwitch != null){
            if(!presenter.hasKey("TamperAlarm")){
                return;
            }
            Map<Integer, String> extends_map = cameraInfo.getSettingExtends();
            if (extends_map != null) {
                SettingAttributeModel attrs = SettingAttributeModel.AttributeId_TamperAlarm;
                String value = extends_map.get(attrs.getId());
                if(!TextUtils.isEmpty(value)){
                    JSONObject json = JSON.parseObject(value);
                    // A null result from JSON.parseObject takes the else branch. That branch turns
                    // the switch on and writes {"status":1} back to the device. It updates
                    // settingExtends on success and shows an initialization failure toast
                    // otherwise.
                    if(json != null) {
                        int status = json.getInteger("status");
                        tamperAlarmSwitch.setChecked(status==1);
                    }else {
                        // 无法解析时默认开启并写回设备
                        tamperAlarmSwitch.setChecked(true);
                        List<SettingAttributeModel> modelList = new ArrayList<>();
                        String statusConfig = "{\"status\":1}";
                        attrs.setValue(statusConfig);
                        modelList.add(attrs);
                        DeviceManager.getInstance().getIotSdk().saveDeviceSetting(cameraInfo.getSrcId(), modelList, new CLCallback<EsdRequestResult>() {
                            @Override
                            public void onResponse(EsdRequestResult resp) {
                                if(resp!=null){
                                    if(resp.getFailflag()==0){
                                        //set成功
                                        Map<Integer, String> extends_map = cameraInfo.getSettingExtends();
                                        if (extends_map == null) {
                                            extends_map = new HashMap<Integer, String>();
                                        }
                                        extends_map.put(SettingAttributeModel.AttributeId_TamperAlarm.getId(), attrs.getValue());
                                        cameraInfo.setSettingExtends(extends_map);
                                    }else{
                                        //set失败
                                        ToastUtil.showShortToastRes(R.string.hardware_xiaomi_tamperAlarm_Initialization_fail);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }
    /**
     * When DeviceManager.isCloudStorageRequired is true, the dialog offers only next time or
     * cancelling the business, which leads to reportPayClick, so nothing is deleted from it.
     * Otherwise the confirm button calls presenter.disconnect, with texts for leaving a received
     * share or deleting an own device.
     */
    private void showDeleteDialog() {
        String title;
        String message;
        String negativeText;
        String positiveText;
        View.OnClickListener rightListener;
        View.OnClickListener leftListener;
        if (DeviceManager.getInstance().isCloudStorageRequired(srcId)) {
            title = getString(R.string.hardware_hemu_delete_ensure_tip);
            message = getString(R.string.camera_force_cloud_delete_tip);
            negativeText = getString(R.string.hardware_next_time);
            positiveText = getString(R.string.hardware_cancel_business);
            leftListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            };
            rightListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportPayClick();
                }
            };
        } else {
            title = getString(cameraInfo.isPrivateShare() ?
                    R.string.hardware_sd_delete_share_ensure_tip : R.string.hardware_hemu_delete_ensure_tip);
            message = getString(R.string.camera_delete_tip);
            negativeText = getString(R.string.hardware_cancel);
            positiveText = getString(cameraInfo.isPrivateShare() ?
                    R.string.hardware_sd_exit : R.string.delete);
            leftListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            };
            rightListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.disconnect();
                }
            };
        }
        SmartHomeDialogs.createConfirmDialog(CameraSettingActivity.this, title,
                message, negativeText, positiveText, leftListener, rightListener).show();
    }

    /**
     * Sends the default bean for the new state, 1 for on and 0 for off, as JSON under the
     * antitamper id. The lifecycle transformer ties the subscription to this view. A null
     * observable sends nothing.
     */
    private void saveSoundLightSetting(boolean isChecked) {
        SoundLightAlarmSettingBean bean = SoundLightAlarmSettingBean.getDefaultBean(isChecked ? 1 : 0);
        String antitamper_json = new Gson().toJson(bean);
        logger.debug("S&L Alarm ==>" + antitamper_json);
        Observable observable = DeviceManager.getInstance().saveDeviceSetting2(cameraInfo.getSrcId(), SettingAttributeModel.AttributeId_Antitamper.getId(), antitamper_json);
        if (observable != null) {
            observable.compose(new LifecycleTransformer.Builder().setView(this).build()).subscribe(new DisposableObserver<EsdRequestResult>() {
                @Override
                public void onNext(EsdRequestResult requestResult) {
                    hideLoading();
                    // Success stores the same JSON in settingExtends so
                    // updateSoundLightAlarmStatus reads it back, asks DeviceManager to refresh the
                    // camera list and sets the label to the all-day text. A non-zero failflag
                    // shows the generic error; onError separates network failures through
                    // showRequestError.
                    if (requestResult.getFailflag() == 0) {
                        logger.debug("saveSettingByType ==> success");
                        Map<Integer, String> extends_map = cameraInfo.getSettingExtends();
                        if (extends_map == null) {
                            extends_map = new HashMap<Integer, String>();
                        }
                        extends_map.put(SettingAttributeModel.AttributeId_Antitamper.getId(), antitamper_json);
                        cameraInfo.setSettingExtends(extends_map);
                        DeviceManager.getInstance().refreshCameraList();
                        soundLightScheduleStatus.setText(getString(R.string.hardware_sd_time_all_day));
                    } else {
                        ToastUtil.showShortToastRes(R.string.hekanhu_request_error);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                    logger.debug("saveSettingByType ==> onError :" + e.getMessage());
                    showRequestError(e);
                }

                @Override
                public void onComplete() {
                    logger.debug("saveSettingByType ==> onComplete");
                }
            });
        }
    }
}
