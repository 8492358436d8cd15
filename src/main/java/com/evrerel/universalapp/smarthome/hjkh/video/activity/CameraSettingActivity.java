/*
 * Shows and edits the settings of one camera, identified by the device id passed in the launching
 * intent. onCreate first fills the screen from the locally bound device record. It then starts two
 * requests: full device info, which on success chains a firmware-version request, and lamp status.
 * The flip and light switches send their new values to the server as the user toggles them, while
 * values loaded from the server are applied without firing those listeners. Every request is added
 * to one CompositeDisposable that onDestroy disposes, and the loading dialog is dismissed from
 * each request's callbacks.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources.ColorRes;
import app.speaker.AppResources.DrawableRes;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.speaker.AppResources.StringRes;
import app.config3.AppConfig;
import app.log2.TagLogger;
import app.net.api.ActivityCollector;
import app.net.api.ApiClient;
import app.net.api.DeviceManager;
import app.smarthome.util.ThreadHelper;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWare;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceSettingsStore;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the name row, copy button, firmware row and unbind text, telling them apart
 * by view id.
 */
public class CameraSettingActivity extends BaseActivity implements View.OnClickListener {
    private static TagLogger LOGGER = TagLogger.getLogger("com.evrerel.hgcc.jty");
    /**
     * Dotted indicator put on the right of the firmware text by disableControls and removed again
     * once firmware info arrives.
     */
    private Drawable loadingDrawable;

    private TextView deviceNumberText;
    private Button copyButton;
    private RelativeLayout firmwareLayout;
    private SwitchButton flipSwitch;
    private SwitchButton lightSwitch;
    private TextView firmwareText;
    private RelativeLayout cameraNameLayout;
    private TextView cameraNameText;
    private TextView macTypeText;
    private TextView unbindText;

    private String deviceName;
    /**
     * Replaced in onCreate by the "intent_device_id" extra, which may be null if the launcher did
     * not set it.
     */
    private String deviceId = "";

    /**
     * Both stay null until their requests succeed, and the firmware-row click checks each before
     * opening the firmware screen.
     */
    private DeviceFullInfoEntity deviceInfo;
    private FirmWare firmWare;

    private CompositeDisposable disposables;
    private ImageView newFirmImage;

    /**
     * Set from the firmware update status; it decides whether a firmware-row click opens the
     * firmware screen or only shows a toast.
     */
    private boolean alreadyNewest = false;

    /**
     * Holds the flip value last read from the server in showDeviceInfo; the flip listener sends
     * its own value rather than this field.
     */
    private String flipStatus = "";

    private BindedDeviceModel bindedDevice;

    /**
     * Entry point for other screens; the extra key used here is the one onCreate reads back.
     */
    public static void launch(final Context context, final String deviceId) {
        Intent intent = new Intent(context, CameraSettingActivity.class);
        intent.putExtra("intent_device_id", deviceId);
        context.startActivity(intent);
    }

    private void initViews() {
        loadingDrawable = getResources().getDrawable(DrawableRes.hekanhu_set_loadingdot);
        // setCompoundDrawables draws a drawable at its current bounds, so they are fixed once here
        // to the drawable's minimum size before disableControls uses it.
        loadingDrawable.setBounds(0, 0, loadingDrawable.getMinimumWidth(), loadingDrawable.getMinimumHeight());

        deviceNumberText = findViewById(IdRes.tv_device_number);
        copyButton = findViewById(IdRes.btn_copy);

        firmwareLayout = findViewById(IdRes.rl_firmware_number);
        flipSwitch = findViewById(IdRes.switch_camera_flip);
        lightSwitch = findViewById(IdRes.switch_light_status);
        firmwareText = findViewById(IdRes.tv_firmware_number);

        newFirmImage = findViewById(IdRes.iv_new_firm);

        cameraNameLayout = findViewById(IdRes.rl_camera_name);
        cameraNameText = findViewById(IdRes.tv_camera_name);
        macTypeText = findViewById(IdRes.tv_mac_type);
        unbindText = findViewById(IdRes.tv_unbind_device);
        // When auto login is off, the unbind text is INVISIBLE rather than GONE, so it still keeps
        // its space in the layout.
        if (AppConfig.autoLoginEnabled) {
            unbindText.setVisibility(View.VISIBLE);
        } else {
            unbindText.setVisibility(View.INVISIBLE);
        }
        unbindText.setOnClickListener(this);

        cameraNameLayout.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        firmwareLayout.setOnClickListener(this);

        // Checked sends "3" and unchecked sends "0"; showDeviceInfo shows the switch checked for
        // any server value except "0", so a stored "3" reads back as checked.
        flipSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setFlipStatus(isChecked ? "3" : "0");
            }
        });

        // The mapping is inverted: checked sends 0 and unchecked sends 1, which matches
        // loadLampStatus, where a status of "0" shows the switch checked.
        lightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setLightStatus(isChecked ? 0 : 1);
            }
        });

        // deviceName has not been assigned yet when this runs, and onCreate then overwrites the
        // text from the bound device record.
        setCameraName(deviceName);
    }

    @Override
    public void onClick(View v) {
        // Each branch may set a string resource id, and a single toast is shown at the end; 0
        // means no toast.
        int stringId = 0;
        if (v.getId() == IdRes.rl_camera_name) {
            Intent intent = new Intent(this, EditDeviceNameActivity.class);
            intent.putExtra("intent_device_id", deviceId);
            intent.putExtra("extra_device_name", deviceName);
            // Request code 17 is matched in onActivityResult, which reads the edited name back
            // from the result intent.
            startActivityForResult(intent, 17);
        } else if (v.getId() == IdRes.btn_copy) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("", deviceNumberText.getText());
            // getSystemService can return null, so the copy is skipped then, but the success toast
            // is still shown.
            if (cmb != null) {
                cmb.setPrimaryClip(clipData);
            }
            stringId = StringRes.hekanhu_copy_success;
        } else if (v.getId() == IdRes.rl_firmware_number) {
            // A click made before device info has loaded, or after loading failed, is ignored
            // without feedback.
            if (deviceInfo == null) {
                return;
            }
            if (firmWare == null) {
                showToast(getString(StringRes.hekanhu_request_error));
                return;
            }
            if (!alreadyNewest) {
                FirmwareVersionActivity.start(this, deviceInfo.getMac_id(), firmWare);
            } else {
                stringId = StringRes.hekanhu_already_newest_version;
            }
        } else if (v.getId() == IdRes.tv_unbind_device) {
            // The cancel callback does nothing, and confirm calls unbindDevice whatever the
            // checkbox state.
            DialogUtils.showCheckBoxDialog(this, getString(StringRes.hekanhu_sure_to_delete_camera), String.format(getString(StringRes.hekanhu_unbind_hint), deviceName), getString(StringRes.hekanhu_checkbox_know_it), "取消", "确认", ColorRes.hekanhu_color_green, ColorRes.hekanhu_color_light_green, false, new DialogUtils.OnCheckedConfirmListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm(View view, boolean checkboxChecked) {
                    unbindDevice();
                }
            });
        }
        if (0 != stringId) {
            showToast(getString(stringId));
        }
    }

    /**
     * Sends the lamp state for this camera together with the app-wide AppConfig.deviceId. Any
     * reply other than code "0" shows an error toast, and the loading dialog is dismissed on both
     * success and error.
     */
    private void setLightStatus(final int switchStatus) {
        showLoadingDialog("");
        disposables.add(
        ApiClient.getInstance().createService(CameraService.class).setLampControl(deviceId, AppConfig.deviceId, switchStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        dismissLoadingDialog();
                        // The result code is a string, so it is compared with equals rather than
                        // as a number.
                        if (!result.getCode().equals("0")) {
                            showToast(getString(StringRes.hekanhu_request_error));
                        }
                        LOGGER.debug("设置状态灯 " + result.getMessage());
                    }

                    @Override
                    public void onError(Throwable ex) {
                        LOGGER.debug("设置状态灯 " + ex.getMessage());
                        dismissLoadingDialog();
                        handleRequestError(ex);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * The parameter shadows the field of the same name, so the cached flipStatus is not changed by
     * a toggle.
     */
    private void setFlipStatus(final String flipStatus) {
        showLoadingDialog("");
        disposables.add(
        ApiClient.getInstance().createService(CameraService.class).setFlipStatus(deviceId, flipStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        dismissLoadingDialog();
                        if (!result.getCode().equals("0")) {
                            showToast(getString(StringRes.hekanhu_request_error));
                        }
                        LOGGER.debug("设置翻转 " + result.getMessage());
                    }

                    @Override
                    public void onError(Throwable ex) {
                        LOGGER.debug("设置翻转 " + ex.getMessage());
                        dismissLoadingDialog();
                        handleRequestError(ex);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void setCameraName(String deviceName) {
        cameraNameText.setText(deviceName);
    }

    /**
     * Fetches full device info. On code "0" it stores and shows it, then chains loadFirmwareInfo,
     * which dismisses the loading dialog. On "3006" it shows the offline message and disables
     * controls. On any other code it closes the screen.
     */
    private void loadDeviceInfo() {
        showLoadingDialog("");
        disposables.add(
        ApiClient.getInstance().createService(CameraService.class).getFullDeviceInfo(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceFullInfoResult>() {

                    @Override
                    public void onNext(DeviceFullInfoResult info) {
                        if (info.getCode().equals("0")) {
                            deviceInfo = info.getData();
                            // The observer already runs on the main thread through observeOn, so
                            // this post only delays showDeviceInfo until after loadFirmwareInfo
                            // has been started.
                            ThreadHelper.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    showDeviceInfo(deviceInfo);
                                }
                            });
                            loadFirmwareInfo();
                        } else if (info.getCode().equals("3006")) {
                            showToast(getString(StringRes.hekanhu_device_offline_unable_get_config));
                            dismissLoadingDialog();
                            ThreadHelper.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    disableControls();
                                }
                            });
                        } else {
                            showToast(getString(StringRes.hekanhu_device_error_get_config));
                            dismissLoadingDialog();
                            // Any code other than "0" or "3006" ends the screen after the error
                            // toast.
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        LOGGER.error(ex.toString());

                        dismissLoadingDialog();
                        handleRequestError(ex);
                        ThreadHelper.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                disableControls();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Asks for the firmware version with the fixed region argument "cn". It is only called after
     * device info succeeds, and it owns dismissing the loading dialog shown by loadDeviceInfo.
     */
    private void loadFirmwareInfo() {
        disposables.add(
        ApiClient.getInstance().createService(CameraService.class).getFirmwareVersion(deviceId, "cn")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FirmWareResult>() {
                    @Override
                    public void onNext(FirmWareResult info) {
                        if (info.getCode().equals("0")) {
                            LOGGER.debug(info.toString());
                            firmWare = info.getData();
                            // Removes any loading indicator placed by disableControls before the
                            // version text is shown.
                            firmwareText.setCompoundDrawables(null, null, null, null);
                            firmwareText.setText(firmWare.getCurrent_version());
                            // An update status of "2" marks the firmware as current, which hides
                            // the new-firmware badge; any other value shows it and lets a click
                            // open the firmware screen.
                            if (firmWare.getUpdate_status().equals("2")) {
                                alreadyNewest = true;
                                newFirmImage.setVisibility(View.INVISIBLE);
                            } else {
                                newFirmImage.setVisibility(View.VISIBLE);
                                alreadyNewest = false;
                            }
                        } else {
                            // On a non-zero code firmWare stays null, so a later firmware-row
                            // click shows the request-error toast.
                            LOGGER.debug("获取固件信息失败：" + info.getMessage());
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        LOGGER.error(ex.toString());
                        dismissLoadingDialog();

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Re-enables both switches and replaces the values shown from the local record with the
     * server's id, name and model.
     */
    private void showDeviceInfo(DeviceFullInfoEntity entity) {
        flipSwitch.setClickable(true);
        lightSwitch.setClickable(true);

        flipStatus = entity.getFlip_status();
        // setCheckedNoEvent changes the switch without calling its listener, so showing the loaded
        // value does not send it back to the server.
        flipSwitch.setCheckedNoEvent(!"0".equals(flipStatus));

        deviceNumberText.setText(entity.getMac_id());
        deviceName = entity.getMac_name();
        cameraNameText.setText(deviceName);
        macTypeText.setText(entity.getMac_model());
    }

    /**
     * The reply is read as a raw body and parsed by hand: "code" must be the integer 0 and
     * "data.status" the string "0" for the light switch to show checked. A reply without "data"
     * leaves the switch unchanged.
     */
    private void loadLampStatus() {
        disposables.add(
        ApiClient.getInstance().createService(CameraService.class).getLampStatus(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody info) {
                        try {
                            // string() reads the whole body, so the body is consumed here and
                            // parsed only from s.
                            String s = info.string();
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("code") == 0) {
                                if (object.has("data")) {
                                    JSONObject dataObject = object.getJSONObject("data");
                                    lightSwitch.setCheckedNoEvent(dataObject.getString("status").equals("0"));
                                }
                            } else {
                                LOGGER.error("get lamp status fail code not 0");
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        LOGGER.error(ex.toString());
                        // Unlike the other requests, this one reports failures through
                        // showNetworkError, and it never touches the loading dialog.
                        showNetworkError(ex);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Stops both switches from being toggled and shows the loading indicator in place of the
     * firmware version; showDeviceInfo undoes the first part and loadFirmwareInfo the second.
     */
    private void disableControls() {
        flipSwitch.setClickable(false);
        lightSwitch.setClickable(false);
        firmwareText.setCompoundDrawables(null, null, loadingDrawable, null);
    }

    /**
     * Deletes the camera from the account on the server and, on code "0", leaves the whole
     * settings flow for the add-device screen.
     */
    private void unbindDevice() {
        showLoadingDialog("");
        disposables.add(
        ApiClient.getInstance().createService(CameraService.class).deleteCamera(deviceId, AppConfig.deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        dismissLoadingDialog();
                        if (result.getCode().equals("0")) {
                            // reset mute
                            DeviceSettingsStore settingsStore = new DeviceSettingsStore(CameraSettingActivity.this);
                            settingsStore.setMuteState(deviceId, false);
                            // The add-device screen is started before this activity and all
                            // collected activities are finished.
                            AddDeviceMainActivity.launch(CameraSettingActivity.this);
                            finish();
                            ActivityCollector.getInstance().finishAll();
                        } else {
                            showToast(getString(StringRes.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        dismissLoadingDialog();
                        LOGGER.error(ex.toString());
                        handleRequestError(ex);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Order matters: deviceId must be read before the device lookup, the disposables must exist
     * before initViews and the requests, and the views must be found before the local record is
     * shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.hekanhu_activity_camera_setting);
        initTitleBar(getString(StringRes.hekanhu_device_setting));

        deviceId = getIntent().getStringExtra("intent_device_id");
        bindedDevice = DeviceManager.getInstance().getDeviceById(deviceId);

        disposables = new CompositeDisposable();
        initViews();

        // If the id is not in the local device list, the fields keep their layout defaults until
        // loadDeviceInfo fills them.
        if (null != bindedDevice) {
            deviceName = bindedDevice.getDeviceName();
            deviceNumberText.setText(bindedDevice.getDeviceId());
            cameraNameText.setText(deviceName);
            macTypeText.setText(bindedDevice.getPrefixMacModel());
        }

        // Both requests run at the same time; only loadDeviceInfo shows the loading dialog.
        loadDeviceInfo();
        loadLampStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with code 1 and RESULT_OK reloads device info; code 17 is the name editor
        // started from onClick.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    loadDeviceInfo();
                }
                break;
            case 17:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the label is updated here, from the "intent_device_name" extra of the
                    // result, and no request is sent.
                    deviceName = data.getStringExtra("intent_device_name");
                    setCameraName(deviceName);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Disposing first cancels pending requests so their callbacks do not touch views of a
        // destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
