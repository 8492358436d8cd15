/*
 * Shows a camera's details (model, serial, MAC, Wi-Fi name, firmware and embedded versions) and
 * drives its firmware update. onCreate reads the intent extras, fills the views, fetches the share
 * token and then the Wi-Fi name, fetches update info, and registers for camera messages until
 * onDestroy. The update row opens a confirm dialog: camera devices start the update directly,
 * while others go through an activation dialog whose UpdateClickListener checks the battery first.
 * During an update, download-progress messages move the bar, a 300 ms timer animates the install
 * phase and enforces a timeout, and the camera coming back online finishes the activity with a
 * success result.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.smarthome.util.ConfigUtils;
import app.smarthome.util.IconLoader;
import app.smarthome.util.ThreadHelper;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.retrofit.network.NoNetworkException;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.bradevio.clsdk.model.DownloadProgressInfo;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.settings.bean.General;
import com.bradevio.settings.bean.Profile;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as a camera message listener in onCreate. Online and offline events are matched to
 * this camera by comparing source ids case-insensitively.
 */
public class XiaomiDetailActivity extends BaseFragmentActivity implements View.OnClickListener, OnCameraMessageListener {

    private TagLogger logger = TagLogger.getLogger(XiaomiDetailActivity.class.getSimpleName());
    private String deviceId = "";
    private String sourceId = "";
    private String deviceTypeId = "";

    /**
     * Chooses between the direct camera update and the activation-plus-battery path. It also picks
     * the timeout length, the minutes shown in the tip, and the release text.
     */
    private boolean isCameraDevice = false;
    /**
     * True when the check found no update info or no update URL. It hides the go button, tip,
     * release text and new-version line in the confirm dialog, and is also set after a successful
     * update.
     */
    private boolean isNewestFirmware = false;
    /**
     * Set when the timer is scheduled or when a progress message with a nonzero total arrives.
     * onCameraOnline treats an online event as update success only while this is true; cancel and
     * success reset it.
     */
    private boolean updateStarted = false;
    /**
     * Set 200 ms after the downloaded size reaches the total. From then on, progress messages are
     * ignored and the timer ticks the bar up as the install phase.
     */
    private boolean downloadComplete = false;
    /**
     * Set by the timer once elapsedMillis reaches updateTimeoutMillis. After that, camera messages
     * only cancel the timer and online events no longer count as success.
     */
    private boolean timedOut = false;
    /**
     * Enables the plain online toast in onCameraOnline when no update is tracked. The go button
     * sets it for non-camera devices, and it is cleared right before the battery check.
     */
    private boolean showOnlineToast = false;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    private CompositeDisposable disposables;
    /**
     * 900000 ms (15 minutes) by default. The go button sets 15 minutes for camera devices and
     * 600000 ms (10 minutes) for others.
     */
    private int updateTimeoutMillis = 15 * 60 * 1000;
    private CameraInfo cameraInfo;
    /**
     * Built from cameraInfo in readIntentExtras. startFirmwareUpdate sends the update command
     * through its command session.
     */
    private CLXDeviceSession deviceSession;
    private Dialog progressDialog;
    private ScrollView contentScrollView;
    private TextView deviceModelView, deviceNameView, wifiNameView, firmwareVersionView, embeddedVersionView,
            updateNumberView, updateConfirmTipView, releaseContentView, updateWarningView, updatingTipView;
    /**
     * The first entry of the update-check result, null until fetchFirmwareInfo succeeds. onClick,
     * the confirm dialog and startFirmwareUpdate all need it.
     */
    private DeviceUpdateInfo updateInfo;
    private List<String> functionList;
    private String functionsString, updateImageUrl, updateDesc;
    /**
     * Written only through setBatteryLevel by UpdateClickListener and PowerStatusTask, and 0 until
     * then.
     */
    private int batteryLevel;
    private boolean isSettingActivity = false;
    private ControlModel controlModel;

    /**
     * Shared by two writers. The progress handler stores the real download percent, and after
     * downloadComplete the timer restarts it at 0 as a synthetic install percent.
     */
    private int downloadPercent;
    private ProgressBar progressBar;
    /**
     * Milliseconds since the timer started, 300 per tick; 900000 / 300 means the 15-minute limit
     * is reached on tick 3000.
     */
    private int elapsedMillis;

    /**
     * Starts this screen for a result, and the extra keys must match those read in
     * readIntentExtras. Result intents carry is_update_firm_success for settings callers; other
     * callers get intent_key_delete_id or intent_key_new_firm.
     */
    public static void launch(Activity activity, String sourceId, String deviceTypeId, String deviceId, boolean isDevice, ControlModel controlModel, boolean isSettingActivity, int requestCode) {
        Intent intent = new Intent(activity, XiaomiDetailActivity.class);
        intent.putExtra("intent_key_src_id", sourceId);
        intent.putExtra("intent_key_devicetype_id", deviceTypeId);
        intent.putExtra("KEY_DEVICE_ID", deviceId);
        intent.putExtra("intent_key_is_camera_device", isDevice);
        intent.putExtra("device_control_model", controlModel);
        intent.putExtra("is_setting_activity", isSettingActivity);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hardware_activity_xiaomi_doorbell_detail);
        // Created before readIntentExtras so that onDestroy can dispose it even when the activity
        // finishes early just below.
        disposables = new CompositeDisposable();
        // False means no intent, no source id or no known camera, and the screen closes before any
        // view or network setup.
        if (!readIntentExtras()) {
            finish();
            return;
        }
        setTitleText("");
        initViews();
        // fetchWifiName is called only from fetchShareToken, so the SDK token setting is always in
        // place before the profile request.
        fetchShareToken();
        fetchFirmwareInfo();
        // Must stay paired with the unregister call in onDestroy.
        DeviceManager.getInstance().getIotSdk().registerCameraMessageListener(this);
    }

    /**
     * Reads the launch extras and resolves the camera, control-model properties and function list.
     * It returns false when the screen has nothing to show.
     */
    private boolean readIntentExtras() {
        if (getIntent() == null) {
            return false;
        }
        sourceId = getIntent().getStringExtra("intent_key_src_id");
        deviceTypeId = getIntent().getStringExtra("intent_key_devicetype_id");
        deviceId = getIntent().getStringExtra("KEY_DEVICE_ID");
        isCameraDevice = getIntent().getBooleanExtra("intent_key_is_camera_device", false);
        if (TextUtils.isEmpty(sourceId)) {
            return false;
        }
        cameraInfo = DeviceManager.getInstance().findCameraBySrcId(sourceId);
        // Defaults to true, so a caller that omits the extra gets the settings-style result
        // intents.
        isSettingActivity = getIntent().getBooleanExtra("is_setting_activity", true);
        deviceSession = new CLXDeviceSession(cameraInfo);
        controlModel = (ControlModel) getIntent().getSerializableExtra("device_control_model");
        // A source id with no matching camera makes the screen close.
        if (cameraInfo == null) {
            return false;
        }
        // Owned cameras read the full function list plus the activation image and text. Privately
        // shared cameras read a separate list and leave updateImageUrl and updateDesc null.
        if (!cameraInfo.isPrivateShare()) {
            functionsString = controlModel.getProperty("allFunctions");
            updateImageUrl = controlModel.getProperty("updateImageHttpUrl");
            updateDesc = controlModel.getProperty("updateDesc");
        } else {
            functionsString = controlModel.getProperty("sharedAllFunctions");
        }

        // Splits on commas: "deviceModel,mac,firmwareUpdate" gives three entries.
        // isFunctionEnabled matches whole entries only, so spaces after commas stop a match.
        functionList = Arrays.asList(functionsString.split(","));
        return true;
    }

    private void initViews() {
        hideUnsupportedRows();
        deviceModelView = (TextView) findViewById(AppResources.IdRes.tv_device_model);
        deviceModelView.setText(cameraInfo.getCameraModelAlias());
        ((TextView) findViewById(AppResources.IdRes.tv_device_id)).setText(cameraInfo.getSerialNumber());
        ((TextView) findViewById(AppResources.IdRes.tv_device_mac)).setText(cameraInfo.getMacAddress());
        wifiNameView = (TextView) findViewById(AppResources.IdRes.tv_wifi_name);
        firmwareVersionView = (TextView) findViewById(AppResources.IdRes.tv_firmware_version);
        embeddedVersionView = (TextView) findViewById(AppResources.IdRes.tv_embedded_version);
        updateNumberView = (TextView) findViewById(AppResources.IdRes.tv_update_number);
        findViewById(AppResources.IdRes.iv_back).setOnClickListener(this);
        // Both views are dispatched by id in this activity's onClick.
        findViewById(AppResources.IdRes.ll_firmware_update).setOnClickListener(this);
    }

    /**
     * A privately shared camera needs a share token stored in the SDK settings before the profile
     * request. If fetching it fails, only an error is logged and the Wi-Fi name stays empty.
     */
    private void fetchShareToken() {
        if (cameraInfo.isPrivateShare()) {
            DeviceManager.getInstance().getSharedCameraToken2(cameraInfo.getShareId(), new CommonCallback<String>() {

                @Override
                public void onSuccess(String token) {
                    logger.debug("getShare token success");
                    DeviceManager.getInstance().getIotSdk().setSettingConfig("token", token);
                    fetchWifiName();
                }

                @Override
                public void fail(String errorMsg) {
                    logger.error("getShare token fail:");
                }
            });
        } else {
            DeviceManager.getInstance().getIotSdk().setSettingConfig("token", "");
            fetchWifiName();
        }
    }

    /**
     * Loads the device profile on an IO thread and delivers it on the main thread so setWifiName
     * can touch views. The disposable is kept so onDestroy cancels a pending request.
     */
    private void fetchWifiName() {
        disposables.add(
                DeviceManager.getInstance().getDeviceProfile(cameraInfo.getSrcId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Profile>() {

                            @Override
                            public void onNext(Profile profile) {
                                if (profile != null) {
                                    General general = profile.getGeneral();
                                    // A profile without a General section leaves the Wi-Fi label
                                    // unchanged.
                                    if (general == null)
                                        return;
                                    setWifiName(general.getWifiNetWork().getValue());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are reported through showRequestError, which chooses
                                // between the network and the generic message.
                                dismissDialog2();
                                showRequestError(e);
                            }

                            @Override
                            public void onComplete() {

                            }

                        })
        );
    }

    private void setWifiName(String wifiName) {
        if (wifiNameView == null)
            return;
        // A null or empty name is shown as an empty label.
        wifiNameView.setText(TextUtils.isEmpty(wifiName) ? "" : wifiName);
    }

    /**
     * Asks DeviceManager whether an update exists for sourceId and uses only the first
     * DeviceUpdateInfo. onNext updates views directly without choosing a scheduler here, so
     * checkDeviceUpdate has to emit on the main thread.
     */
    private void fetchFirmwareInfo() {
        disposables.add(DeviceManager.getInstance().checkDeviceUpdate(sourceId).subscribeWith(new DisposableObserver<CheckDeviceUpdateResult>() {
            @Override
            public void onNext(CheckDeviceUpdateResult result) {
                dismissDialog2();
                // A nonzero fail flag is handled like a missing result. The toast shows and
                // updateInfo keeps its previous value, null on first load, so the update row later
                // answers with an error toast.
                if (result == null || result.getFailflag() != 0) {
                    ToastUtil.showShortMessage(getString(AppResources.StringRes.hekanhu_request_error));
                    logger.debug("获取固件信息失败：");
                    return;
                }
                List<DeviceUpdateInfo> deviceUpdateInfos = result.getDeviceUpdateInfos();
                // A null or empty list gives null, which marks the firmware as newest below.
                updateInfo = deviceUpdateInfos == null || deviceUpdateInfos.isEmpty() ? null : deviceUpdateInfos.get(0);
                logger.debug("getFirmInfo:" + updateInfo);
                if (updateInfo != null) {
                    // The first service version fills the firmware label and the second, when
                    // present, the embedded label; a one-entry list leaves the embedded label as
                    // it was.
                    firmwareVersionView.setText(updateInfo.getCurrentServiceVersionList().get(0).serviceVersion);
                    if (updateInfo.getCurrentServiceVersionList().size() > 1) {
                        embeddedVersionView.setText(updateInfo.getCurrentServiceVersionList().get(1).serviceVersion);
                    }
                }
                // No update URL means nothing to install, so the version badge is hidden.
                // Otherwise the badge shows the new version.
                if (updateInfo == null || TextUtils.isEmpty(updateInfo.getUpdateUrl())) {
                    isNewestFirmware = true;
                    updateNumberView.setVisibility(View.GONE);
                } else {
                    updateNumberView.setVisibility(View.VISIBLE);
                    updateNumberView.setText("升级-" + updateInfo.getNewServiceVersion());
                    isNewestFirmware = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                logger.error(e.toString());
                dismissDialog2();
                showRequestError(e);
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    /**
     * Cancels and nulls both the task and the timer, so it can run repeatedly: from the timer
     * thread on timeout, from cancel or success, and from onDestroy.
     */
    private void cancelTimer() {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    /**
     * Resets all update state and starts a 300 ms timer for the timeout and install animation. It
     * then sends the update command in the background with the URL, service type, new version and
     * checksum from updateInfo. Later progress comes from onCameraMessage and completion from
     * onCameraOnline.
     */
    private void startFirmwareUpdate() {
        // Returns without starting the timer or sending anything when update info or the camera is
        // missing.
        if (updateInfo == null || cameraInfo == null)
            return;

        timedOut = false;
        updateStarted = false;
        downloadComplete = false;
        elapsedMillis = 0;
        downloadPercent = 0;
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                // Each tick adds its 300 ms period. With the 10-minute limit of 600000 ms, the
                // timeout fires on tick 2000.
                elapsedMillis += 300;
                if (elapsedMillis >= updateTimeoutMillis) {
                    timedOut = true;
                    cancelTimer();
                    // TimerTask runs on the Timer's own thread, so toasts and dialogs are posted
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToastRes(AppResources.StringRes.hardware_xiaomi_upda_fail);
                            dismissProgressDialog();
                            // The confirm dialog is reopened after a timeout so the update can be
                            // tried again.
                            showUpdateConfirmDialog();
                        }
                    });
                    return;
                }
                // Before the download finishes the timer only counts time. Afterwards it adds 1
                // per tick, so going from 0 to 100 takes 100 ticks, about 30 seconds.
                if (downloadComplete) {
                    downloadPercent += 1;
                    if (downloadPercent > 99) {
                        // Clamped at 100, so every later tick computes 101 and lands back here,
                        // keeping the bar at 99.
                        downloadPercent = 100;
                        if (progressBar == null) {
                            return;
                        }
                        // the bar is held at 99 until the device reports back online
                        progressBar.setProgress(99);
                    } else {
                        logger.debug("DownloadedSize:progress = " + downloadPercent);
                        if (progressBar == null) {
                            return;
                        }
                        progressBar.setProgress(downloadPercent);
                    }
                }

            }
        };
        // progressBar must already exist. Both callers run showUpdatingDialog first, and the first
        // tick comes 300 ms after scheduling.
        if (!updateStarted) {
            updateStarted = true;
            progressBar.setMax(100);
            refreshTimer.schedule(refreshTask, 300, 300);
        }
        ThreadHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                logger.debug("DownloadedSize:发送升级指令");
                // ThreadHelper runs the session command off the UI thread.
                deviceSession.getCmdSession().startCameraUpdate(sourceId, updateInfo.getUpdateUrl(), updateInfo.getServiceType(), updateInfo.getNewServiceVersion(), updateInfo.getChecksum(), 50000);
            }
        });
    }

    /**
     * NoNetworkException and ConnectException map to the network-error message; any other
     * throwable maps to the generic request-error message.
     */
    public void showRequestError(Throwable e) {
        logger.debug("http请求失败" + e.toString());
        ToastUtil.showShortMessage(getString(e instanceof NoNetworkException || e instanceof ConnectException ?
                AppResources.StringRes.hekanhu_network_error : AppResources.StringRes.hekanhu_request_error));
    }

    /**
     * Hides each detail row whose function name is missing from functionList. An empty functions
     * string splits into [""], a list of one entry, so isFunctionEnabled returns false for every
     * name and every row here is hidden.
     */
    private void hideUnsupportedRows() {
        if (!isFunctionEnabled("deviceModel")) {
            findViewById(AppResources.IdRes.rl_device_model).setVisibility(View.GONE);
        }
        if (!isFunctionEnabled("deviceSN")) {
            findViewById(AppResources.IdRes.rl_device_sn).setVisibility(View.GONE);
        }
        if (!isFunctionEnabled("mac")) {
            findViewById(AppResources.IdRes.rl_device_mac).setVisibility(View.GONE);
        }
        if (!isFunctionEnabled("wifiName") || cameraInfo.isPrivateShare()) {
            findViewById(AppResources.IdRes.rl_wifi_name).setVisibility(View.GONE);
        }
        if (!isFunctionEnabled("embeddedVersion")) {
            findViewById(AppResources.IdRes.rl_embedded_version).setVisibility(View.GONE);
        }
        if (!isFunctionEnabled("firmwareVersion")) {
            findViewById(AppResources.IdRes.rl_firmware_version).setVisibility(View.GONE);
        }
        if (!isFunctionEnabled("firmwareUpdate")) {
            findViewById(AppResources.IdRes.ll_firmware_update).setVisibility(View.GONE);
        }
    }

    /**
     * Builds a full-screen bottom dialog with the current and new versions. updateInfo must be
     * non-null: onClick checks it, and the timeout path runs only after startFirmwareUpdate, which
     * requires it. When isNewestFirmware is set, the up-to-date text replaces the device name and
     * the go button is hidden.
     */
    private void showUpdateConfirmDialog() {
        final Dialog dialog = new Dialog(this, AppResources.StyleRes.QRcodeDialogBackground);
        View view = LayoutInflater.from(this).inflate(AppResources.LayoutRes.hardware_sd_update_confirm_dlg, null);
        view.findViewById(AppResources.IdRes.iv_update_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentScrollView = (ScrollView) view.findViewById(AppResources.IdRes.scroll_view_content);
        updateConfirmTipView = (TextView) view.findViewById(AppResources.IdRes.tv_udate_tip);
        releaseContentView = contentScrollView.findViewById(AppResources.IdRes.tv_release_content);
        updateConfirmTipView.setVisibility(isNewestFirmware ? View.INVISIBLE : View.VISIBLE);
        releaseContentView.setVisibility(isNewestFirmware ? View.INVISIBLE : View.VISIBLE);
        releaseContentView.setText(AppResources.StringRes.hardware_xiaomi_update_device_desc);
        updateConfirmTipView.setText(AppResources.StringRes.hardware_hemu_camera_release_update_content);
        // Camera devices replace the release text set just above with the camera-specific
        // description.
        if (isCameraDevice) {
            releaseContentView.setText(AppResources.StringRes.hardware_sd_camera_update_desc);
        }
        ImageView imageView = (ImageView) view.findViewById(AppResources.IdRes.iv_device_img);
        IconLoader.loadTemplateThumbnail(imageView, deviceTypeId);
        TextView deviceNameTextView = (TextView) view.findViewById(AppResources.IdRes.tv_device_name);
        deviceNameTextView.setText(isNewestFirmware ? getResources().getString(AppResources.StringRes.hardware_xiaomi_camera_home_current_firmware_version_is_new) : cameraInfo.getName());
        TextView currentVersion = (TextView) view.findViewById(AppResources.IdRes.tv_current_version);
        currentVersion.setText(getResources().getString(AppResources.StringRes.hardware_xiaomi_camera_home_firmware_current_version, updateInfo.getCurrentServiceVersionList().get(0).serviceVersion));
        TextView newVersionTextView = (TextView) view.findViewById(AppResources.IdRes.tv_new_versoin);
        newVersionTextView.setVisibility(isNewestFirmware ? View.GONE : View.VISIBLE);
        newVersionTextView.setText(getResources().getString(AppResources.StringRes.hardware_xiaomi_camera_home_firmware_new_version, updateInfo.getNewServiceVersion()));
        final TextView goTextView = (TextView) view.findViewById(AppResources.IdRes.tv_go);
        goTextView.setVisibility(isNewestFirmware ? View.INVISIBLE : View.VISIBLE);
        goTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera devices must be online and start at once with a 15-minute limit. Other
                // devices get a 10-minute limit and the activation dialog, where the battery check
                // decides whether to start.
                if (isCameraDevice) {
                    updateTimeoutMillis = 15 * 60 * 1000;
                    if (cameraInfo.isOnline()) {
                        dialog.dismiss();
                        showUpdatingDialog();
                        startFirmwareUpdate();
                    } else {
                        ToastUtil.showShortToastRes(AppResources.StringRes.hardware_hemu_camera_home_offline);
                    }
                } else {
                    dialog.dismiss();
                    updateTimeoutMillis = 10 * 60 * 1000;
                    // Lets an online toast appear while the device is being activated; the battery
                    // check clears it before the update starts.
                    showOnlineToast = true;
                    showActivateDialog();
                }
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Both sides fill the screen here, while the activation dialog wraps its height.
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setContentView(view);
            window.setWindowAnimations(AppResources.StyleRes.Hardware_HeMu_Pop_Port);
        }
        dialog.show();
    }

    /**
     * Shows a bottom sheet with the activation image and instructions from the control model. Its
     * confirm button gets an UpdateClickListener bound to this activity and dialog, so the online
     * and battery checks run on confirm.
     */
    private void showActivateDialog() {
        final Dialog activateDialog = new Dialog(this, AppResources.StyleRes.shareDialogTheme);
        View activateDlg = LayoutInflater.from(this).inflate(AppResources.LayoutRes.hardware_hemu_home_active_device_dlg, null);
        activateDlg.findViewById(AppResources.IdRes.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activateDialog.dismiss();
            }
        });
        ImageView resetImg = (ImageView) activateDlg.findViewById(AppResources.IdRes.img_camera_dialog_ensure);
        TextView activeDescTextView = (TextView) activateDlg.findViewById(AppResources.IdRes.tv_active_method_desc);
        // When the URL built from updateImageUrl is empty, the image view is hidden instead of
        // loaded.
        String fullUrl = ConfigUtils.getImageUrl(this, SmartHomeConstant.SM_CONTROL, updateImageUrl);
        if (resetImg != null) {
            if (!TextUtils.isEmpty(fullUrl)) {
                RequestOptions options = new RequestOptions();
                // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk,
                // and the load fades in over 500 ms.
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(this).load(fullUrl).transition(DrawableTransitionOptions.withCrossFade(500)).apply(options).into(resetImg);
            } else {
                resetImg.setVisibility(View.GONE);
            }
        }

        if (activeDescTextView != null && !TextUtils.isEmpty(updateDesc)) {
            // Turns typed backslash-n pairs in the configured text into real line breaks, so "Step
            // 1\nStep 2" with a literal backslash shows as two lines.
            activeDescTextView.setText(updateDesc.replace("\\n", "\n"));
        }
        activateDlg.findViewById(AppResources.IdRes.dialog_camera_ensure_actived).setOnClickListener(new UpdateClickListener(this, activateDialog));
        Window window = activateDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setContentView(activateDlg);
            window.setWindowAnimations(AppResources.StyleRes.Hardware_HeMu_Pop_Port);
        }
        activateDialog.show();
    }

    /**
     * Creates the progress dialog and sets progressBar, deviceNameView and updateWarningView,
     * which the timer, onCameraMessage and onCameraOnline need. It has to run before
     * startFirmwareUpdate.
     */
    private void showUpdatingDialog() {
        progressDialog = new Dialog(this, AppResources.StyleRes.QRcodeDialogBackground);
        View view = LayoutInflater.from(this).inflate(AppResources.LayoutRes.hardware_sd_update_firmware_progress_dlg, null);
        view.findViewById(AppResources.IdRes.iv_update_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShortToastRes(AppResources.StringRes.hardware_xiaomi_updating);
                Intent intent;
                // Leaving mid-update returns RESULT_OK. Settings callers get
                // is_update_firm_success false, and other callers get the device id under
                // intent_key_delete_id.
                if (isSettingActivity) {
                    intent = new Intent();
                    intent.putExtra("is_update_firm_success", false);
                } else {
                    intent = new Intent();
                    intent.putExtra("intent_key_delete_id", deviceId);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        progressBar = (ProgressBar) view.findViewById(AppResources.IdRes.rv_progress);
        progressBar.setProgress(0);
        deviceNameView = (TextView) view.findViewById(AppResources.IdRes.tv_device_name);
        deviceNameView.setText(cameraInfo.getName());
        updateWarningView = (TextView) view.findViewById(AppResources.IdRes.tv_update_warring);
        updateWarningView.setText(AppResources.StringRes.hardware_xiaomi_is_downloading);
        updatingTipView = (TextView) view.findViewById(AppResources.IdRes.tv_udate_tip);
        // Minutes shown in the tip: 10 by default and 15 for camera devices, matching the limits
        // the go button sets.
        int time = 10;
        if (isCameraDevice) {
            time = 15;
        }
        updatingTipView.setText(getResources().getString(AppResources.StringRes.hardware_xiaomi_is_updating_message, time));

        Window window = progressDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setAttributes(layoutParams);
        window.setContentView(view);
        window.setWindowAnimations(AppResources.StyleRes.Hardware_HeMu_Pop_Port);
        // Outside touches do not close it. A back press cancels it and runs the listener below.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The timer stops first so no tick runs against a closed dialog; the result
                // returned is then the same as the back icon's.
                updateStarted = false;
                cancelTimer();
                dismissProgressDialog();
                ToastUtil.showShortToastRes(AppResources.StringRes.hardware_xiaomi_updating);
                Intent intent;
                if (isSettingActivity) {
                    intent = new Intent();
                    intent.putExtra("is_update_firm_success", false);
                } else {
                    intent = new Intent();
                    intent.putExtra("intent_key_delete_id", deviceId);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // Starts the update only with more than 50% battery and the device online
    private void checkBatteryAndUpdate(Dialog dialog, int batteryLevel, boolean online) {
        if (batteryLevel > 50 && online) {
            dialog.dismiss();
            showUpdatingDialog();
            startFirmwareUpdate();
        } else {
            int messageRes;
            // Low battery is reported before the offline state. For example, 50 and offline gives
            // the 50% message, while 80 and offline gives the offline message.
            if (batteryLevel <= 50) {
                messageRes = AppResources.StringRes.hardware_xiaomi_update_power_need_50_persent;
            } else {
                if (online) {
                    return;
                }
                messageRes = AppResources.StringRes.hardware_hemu_camera_home_offline;
            }
            ToastUtil.showShortToastRes(messageRes);
        }
    }

    /**
     * Like the other static bridges, this lets UpdateClickListener, PowerStatusTask and
     * PowerUpdateRunnable reach private state. It does no thread switching, so this UI-touching
     * call must come from the UI thread.
     */
    public static void runBatteryCheck(XiaomiDetailActivity activity, Dialog dialog, int batteryLevel, boolean online) {
        activity.checkBatteryAndUpdate(dialog, batteryLevel, online);
    }

    public static CameraInfo getCameraInfo(XiaomiDetailActivity activity) {
        return activity.cameraInfo;
    }

    public static int getBatteryLevel(XiaomiDetailActivity activity) {
        return activity.batteryLevel;
    }

    public static int setBatteryLevel(XiaomiDetailActivity activity, int batteryLevel) {
        activity.batteryLevel = batteryLevel;
        return batteryLevel;
    }

    public static boolean setShowOnlineToast(XiaomiDetailActivity activity, boolean showOnlineToast) {
        activity.showOnlineToast = showOnlineToast;
        return showOnlineToast;
    }

    public static String getSourceId(XiaomiDetailActivity activity) {
        return activity.sourceId;
    }

    /**
     * Stops the timer, disposes pending profile and update-check subscriptions, and unregisters so
     * the SDK stops delivering camera messages here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
        disposables.dispose();
        DeviceManager.getInstance().getIotSdk().unRegisterCameraMessageListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.IdRes.iv_back) {
            finish();
        } else if (id == AppResources.IdRes.ll_firmware_update) {
            // 已经在onCreate方法中获取了固件信息，此方法中不再查询，如果有固件升级key将显示升级版本
            if (updateInfo == null) {
                // A null updateInfo means the check failed or has not returned yet, so an error
                // toast is shown instead of the dialog.
                ToastUtil.showShortMessage(getString(AppResources.StringRes.hekanhu_request_error));
                return;
            }
            showUpdateConfirmDialog();
        }
    }

    /**
     * A null or empty list allows every function. Otherwise the name must equal a whole entry,
     * case-sensitively.
     */
    public boolean isFunctionEnabled(String functionName) {
        if (functionList != null && functionList.size() > 0) {
            return functionList.contains(functionName);
        }
        return true;
    }

    /**
     * Handles only DownloadProgress, turning downloaded over total into a bar percent until the
     * download finishes. After a timeout, any message just cancels the timer.
     */
    @Override
    public void onCameraMessage(final MessageType type, Object data, Map<String, String> DataMap) {
        if (!timedOut) {
            logger.debug("receive onCameraMessage:" + type + "//data:" + data);
            switch (type) {
                case DownloadProgress: {
                    // Once the install phase has begun the timer owns the bar, so further progress
                    // messages are dropped.
                    if (downloadComplete) {
                        return;
                    }
                    DownloadProgressInfo downloadProgressInfo = (DownloadProgressInfo) data;
                    // progressBar and updateWarningView exist only after showUpdatingDialog, so
                    // messages arriving before an update are ignored.
                    if (downloadProgressInfo == null || updateWarningView == null || progressBar == null) {
                        return;
                    }
                    logger.debug("DownloadedSize: " + downloadProgressInfo.getDownloadedSize() + "  TotalSize: " + downloadProgressInfo.getTotalSize());
                    // Skipped so the division below never divides by zero.
                    if (downloadProgressInfo.getTotalSize() == 0) {
                        return;
                    }
                    updateStarted = true;
                    // Multiplies before dividing, so 300 of 1200 gives 300*100/1200 = 25.
                    downloadPercent = (int) (downloadProgressInfo.getDownloadedSize() * 100 / downloadProgressInfo.getTotalSize());
                    // A downloaded size above the total would give more than 100, so the bar is
                    // capped.
                    if (downloadPercent >= 100) {
                        progressBar.setProgress(100);
                    } else {
                        progressBar.setProgress(downloadPercent);
                    }
                    // The switch to the install phase is posted 200 ms later on the main thread,
                    // so the full bar shows briefly before dropping to 0.
                    if (downloadProgressInfo.getDownloadedSize() == downloadProgressInfo.getTotalSize() && !downloadComplete) {
                        ThreadHelper.runOnMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Hands the bar to the timer, which counts it up from 0 as the
                                // install progress, and relabels the warning as updating.
                                downloadComplete = true;
                                logger.debug("DownloadedSize:开始升级");
                                downloadPercent = 0;
                                logger.debug("DownloadedSize:progress=0");
                                progressBar.setProgress(0);
                                updateWarningView.setText(AppResources.StringRes.hardware_xiaomi_is_updating);
                            }
                        }, 200);
                    }
                }
                break;
                default:
                    break;
            }
        } else {
            cancelTimer();
        }
    }

    /**
     * Marks this camera online. During an active, unexpired update it treats the camera's return
     * as success: it stops the timer, fills the bar, and 300 ms later reports success and
     * finishes.
     */
    @Override
    public void onCameraOnline(String srcId, String cameraNumber, Object tag) {
        logger.debug("receive onCameraOnline:" + srcId);
        logger.debug("DownloadedSize:设备已在线");
        logger.debug("DownloadedSize:" + srcId + "  " + sourceId);
        if (sourceId.equalsIgnoreCase(srcId)) {
            cameraInfo.setOnline(true);
        }
        // The view checks confirm the progress dialog exists, and updateStarted with !timedOut
        // limit this path to an active update. Another camera coming online in that state reaches
        // the return below with no toast.
        if (embeddedVersionView != null && updateNumberView != null && progressBar != null && updateWarningView != null
                && updateStarted && !timedOut) {
            if (srcId.equalsIgnoreCase(sourceId)) {
                cancelTimer();
                progressBar.setProgress(100);
                updateStarted = false;
                ThreadHelper.runOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortMessage(cameraInfo.getName() + getResources().getString(AppResources.StringRes.hardware_sd_camera_is_online));
                        isNewestFirmware = true;
                        updateNumberView.setVisibility(View.GONE);
                        dismissProgressDialog();
                        Intent intent;
                        // Success result: settings callers get is_update_firm_success true, and
                        // other callers get intent_key_new_firm true.
                        if (isSettingActivity) {
                            intent = new Intent();
                            intent.putExtra("is_update_firm_success", true);
                        } else {
                            intent = new Intent();
                            intent.putExtra("intent_key_new_firm", true);
                        }

                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, 300);
            }
            return;
        }
        // Outside an active update, the plain online toast appears only when showOnlineToast is
        // set, and then for any camera's online event.
        if (showOnlineToast) {
            ToastUtil.showShortMessage("设备已上线");
        }
    }

    @Override
    public void onCameraOffline(String srcId, String cameraNumber, Object tag) {
        // Marks the camera offline only when srcId matches this camera.
        if (sourceId.equalsIgnoreCase(srcId)) {
            cameraInfo.setOnline(false);
        }
        logger.debug("DownloadedSize:" + srcId + "设备已离线");
    }

}
