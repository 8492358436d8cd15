/*
 * Shows one camera's model, device id, MAC and firmware and embedded versions, and runs its
 * firmware upgrade. onCreate loads the camera from the intent, registers with the controller's
 * event notifier and asks for update info, which arrives in onDevicesUpdated and decides whether
 * an update is offered. Tapping the update row opens a confirm dialog; confirming starts the SDK
 * upgrade on a worker thread, opens a non-cancelable progress dialog and starts a one-minute
 * timer. onProgress switches the dialog between download and install text and sets
 * firmwareDownloaded, which makes the timer refresh the camera list. onDone reports success once
 * the camera is back online, and the timer's tenth tick reports failure.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.speaker.AppResources;
import app.log2.ThreadUtil;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import app.camera.hemu.HeMuEventNotifier;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ActionCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.DeviceUpdateCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.DownloadCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.v2.clhttpclient.api.model.DeviceUpdateInfo;
import com.v3.clsdk.model.DownloadProgressInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HeMuCameraDetailActivity extends BaseFragmentActivity implements ActionCallback, DeviceUpdateCallback, DownloadCallback, View.OnClickListener {

    private TagLogger logger = HeMuLoggers.cameraLogger(
            HeMuCameraDetailActivity.class.getSimpleName());

    /**
     * Set once in onCreate from the intent's src id; the activity finishes when it cannot be
     * found, so later code treats it as non-null.
     */
    private CameraItemInfo cameraInfo;
    /**
     * The update entry for this camera; null means none has arrived yet or the last result was
     * cancelled or confirmed. onClick shows an error toast and onDone skips its success check
     * while it is null.
     */
    private DeviceUpdateInfo updateInfo = null;
    private String newServiceVersion;
    private TextView firmwareVersionText, embeddedVersionText;
    private View firmwareUpdateLayout;
    private TextView updateNumberText;
    /**
     * True once a progress report shows the whole image downloaded. It is reset before each
     * upgrade start and gates both the timer's list refresh and onDone's success check.
     */
    private boolean firmwareDownloaded = false;

    private Disposable updateTimer;
    /**
     * updateDialog, progressView and resultView are set together in showUpdateDialog and cleared
     * together in dismissUpdateDialog; the callbacks check them for null before touching views.
     */
    private Dialog updateDialog;
    private View progressView, resultView;
    /**
     * Set by onDevicesUpdated when the camera's update type is neither ForceUpdate nor Available;
     * onClick then only shows a toast.
     */
    private boolean alreadyNewest = false;
    private ScrollView contentScrollView;
    private TextView releaseContentView;


    /**
     * Requires updateDialog to be non-null. Clearing the panel references makes late onProgress or
     * onCameraUpdateResult calls return early.
     */
    private void dismissUpdateDialog() {
        this.updateDialog.dismiss();
        this.progressView = null;
        this.resultView = null;
        this.updateDialog = null;
    }

    // Ticks once a minute; on the tenth tick the update is treated as failed.
    private void startCameraUpdateTimer() {
        logger.debug("<startCameraUpdateTimer>");
        // Disposing any previous timer keeps a single countdown running, for example when retry
        // restarts the upgrade.
        stopCameraUpdateTimer();
        // interval emits 0, 1, 2, and so on, the first value after 60 seconds; observing on the
        // main thread lets the handler touch dialog views.
        updateTimer = Observable.interval(60000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Exception {
                        logger.error("<startCameraUpdateTimer> count down: " + count);
                        // Counts start at 0, so the value 9 is the tenth tick, about 600 seconds
                        // after the upgrade starts.
                        if (count + 1 == 10) {
                            logger.error("<startCameraUpdateTimer> count down end, update process time out");
                            stopCameraUpdateTimer();
                            onCameraUpdateResult(false);
                        } else {
                          // Before the download completes, ticks do nothing but wait for the
                          // timeout. Afterwards each tick refreshes the camera list that onDone
                          // checks for the camera coming back online.
                          if(firmwareDownloaded){
                              HeMuCameraController.getInstance2().updateCameraList();
                          }

                        }
                    }
                });
    }

    private void stopCameraUpdateTimer() {
        logger.debug("<stopCameraUpdateTimer>");
        if (updateTimer != null) {
            updateTimer.dispose();
            updateTimer = null;
        }
    }

    /**
     * Returns false when there is no intent, the src id extra is empty, or the controller knows no
     * camera for that id; onCreate then finishes.
     */
    private boolean loadCameraFromIntent() {
        Intent i = getIntent();
        if (i == null) {
            return false;
        }
        String srcId = i.getStringExtra("intent_key_src_id");
        if (TextUtils.isEmpty(srcId)) {
            return false;
        }
        this.cameraInfo = HeMuCameraController.getInstance2().getCameraInfo(srcId);
        if (this.cameraInfo == null) {
            return false;
        }
        return true;
    }

    /**
     * Swaps the update dialog from the progress panel to the result panel and fills icon, text and
     * button for success or failure. Both the timeout and onDone call it.
     */
    private void onCameraUpdateResult(boolean result) {
        logger.debug("<onCameraUpdateResult> result: " + result);
        // When the user has cancelled, or the dialog is already dismissed, the result is dropped.
        if (this.updateDialog == null || !this.updateDialog.isShowing()) {
            return;
        }
        if (this.progressView == null || this.resultView == null) {
            return;
        }
        this.progressView.setVisibility(View.GONE);
        this.resultView.setVisibility(View.VISIBLE);

        ImageView updateIcon = (ImageView) this.resultView.findViewById(AppResources.id.iv_icon);
        updateIcon.setImageDrawable(getResources().getDrawable(result ? AppResources.drawable.common_img_right36px_nor : AppResources.drawable.common_icon_fail36px_nor));

        TextView updateResult = (TextView) this.resultView.findViewById(AppResources.id.tv_result);
        // showUpdateDialog stored updateInfo and it is cleared only when the dialog is dismissed,
        // so it is set while the dialog shows.
        String content = result ? getResources().getString(AppResources.string.hardware_hemu_camera_home_update_suc_result, this.updateInfo.getNewServiceVersion())
                : getResources().getString(AppResources.string.hardware_hemu_camera_home_update_failed);
        updateResult.setText(content);

        TextView updateTip = (TextView) this.resultView.findViewById(AppResources.id.tv_result_tip);
        String tip = result ? getResources().getString(AppResources.string.hardware_hemu_camera_home_update_suc_tip)
                : getResources().getString(AppResources.string.hardware_hemu_camera_home_update_failed_tip);
        updateTip.setText(tip);

        final TextView updateReset = (TextView) this.resultView.findViewById(AppResources.id.tv_retry);
        String resetText = result ? getResources().getString(AppResources.string.hardware_confirm)
                : getResources().getString(AppResources.string.retry);
        updateReset.setText(resetText);
        // On failure the button retries: it dismisses, resets the download flag, restarts the
        // upgrade, and opens a fresh dialog and timer. On success it only closes.
        updateReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissUpdateDialog();
                if (!result) {
                    firmwareDownloaded = false;
                    doUpgrade(cameraInfo, updateInfo);

                    showUpdateDialog(updateInfo);
                    startCameraUpdateTimer();
                } else {
                    // After success the update row shows the request-error toast until
                    // onDevicesUpdated supplies a new entry.
                    updateInfo = null;
                }
            }
        });

        TextView updateCancel = (TextView) this.resultView.findViewById(AppResources.id.tv_cancel);
        // Cancel is offered only after a failure; after success the confirm button is the only way
        // out.
        updateCancel.setVisibility(result ? View.GONE : View.VISIBLE);
    }

    public static void launch(Context context, String srcId) {
        Intent i = new Intent(context, HeMuCameraDetailActivity.class);
        i.putExtra("intent_key_src_id", srcId);
        // NEW_TASK lets this start from a non-activity context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    private void initViews(CameraItemInfo info) {
        findViewById(AppResources.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView modelText = (TextView) findViewById(AppResources.id.tv_device_model);
        modelText.setText(info.getCameraModelAlias());
        TextView deviceIdText = (TextView) findViewById(AppResources.id.tv_device_id);
        deviceIdText.setText(info.getDeviceId());
        TextView macText = (TextView) findViewById(AppResources.id.tv_device_mac);
        macText.setText(info.getMacAddress());

        // The version texts stay empty until onDevicesUpdated fills them.
        this.firmwareVersionText = (TextView) findViewById(AppResources.id.tv_firmware_version);
        this.embeddedVersionText = (TextView) findViewById(AppResources.id.tv_embedded_version);
        this.firmwareUpdateLayout = findViewById(AppResources.id.ll_firmware_update);
        this.firmwareUpdateLayout.setOnClickListener(this);
        // The update row is hidden for privately shared cameras, so they cannot start an upgrade
        // here.
        this.firmwareUpdateLayout.setVisibility(info.isPrivateShare() ? View.GONE : View.VISIBLE);
        this.updateNumberText = (TextView) findViewById(AppResources.id.tv_update_number);
        findViewById(AppResources.id.iv_back).setOnClickListener(this);
    }


    /**
     * Bottom sheet dialog that shows the new version and release notes. Confirming hands off to
     * the upgrade, the progress dialog and the timeout timer.
     */
    private void showConfirmDialog(final CameraItemInfo info, final DeviceUpdateInfo updateInfo) {

        final Dialog dialog = new Dialog(this, AppResources.style.shareDialogTheme);

        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(AppResources.layout.hardware_hemu_home_confirm_dlg, null);
        contentView.findViewById(AppResources.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView version = (TextView) contentView.findViewById(AppResources.id.tv_version);
        version.setText(getResources().getString(AppResources.string.hardware_hemu_camera_home_update_version, updateInfo.getNewServiceVersion()));
        TextView prompt = (TextView) contentView.findViewById(AppResources.id.tv_prompt);
        // Only cat-eye devices that are not the D1 doorbell get this prompt; others keep the
        // layout's default text.
        if (info.isCatEye() && !info.isDoorBellD1()) {
            prompt.setText(getResources().getString(AppResources.string.hardware_hemu_camera_home_update_version_prompt));
        }
        this.contentScrollView = (ScrollView) contentView.findViewById(AppResources.id.scroll_view_content);
        this.releaseContentView = (TextView) this.contentScrollView.findViewById(AppResources.id.tv_release_content);
        this.releaseContentView.setGravity(Gravity.LEFT);
        this.releaseContentView.setText(updateInfo.getDeviceDesc());
        contentView.findViewById(AppResources.id.tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the flag before starting stops a true value left from an earlier run
                // from triggering timer refreshes or an early success in onDone.
                firmwareDownloaded = false;
                doUpgrade(info, updateInfo);

                dialog.dismiss();

                showUpdateDialog(updateInfo);
                startCameraUpdateTimer();
            }
        });

        // Bottom gravity, zero decor padding and MATCH_PARENT width make the dialog span the full
        // width at the screen's bottom edge.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lpDialog = window.getAttributes();
        lpDialog.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpDialog.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lpDialog);
        window.setContentView(contentView);
        window.setWindowAnimations(AppResources.style.Hardware_HeMu_Pop_Port);
        dialog.show();

    }

    /**
     * Stores the entry being installed and builds the dialog. It keeps the progress and result
     * panels in fields for onProgress and onCameraUpdateResult.
     */
    private void showUpdateDialog(DeviceUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
        this.updateDialog = new Dialog(this, AppResources.style.shareDialogTheme);

        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(AppResources.layout.hardware_hemu_home_update_dlg, null);
        contentView.findViewById(AppResources.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing updateInfo first makes onDone skip its success check for this cancelled
                // run.
                HeMuCameraDetailActivity.this.updateInfo = null;
                dismissUpdateDialog();
            }
        });
        this.progressView = contentView.findViewById(AppResources.id.rv_progress);
        this.resultView = contentView.findViewById(AppResources.id.rv_result);

        Window window = updateDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lpDialog = window.getAttributes();
        lpDialog.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpDialog.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lpDialog);
        window.setContentView(contentView);
        window.setWindowAnimations(AppResources.style.Hardware_HeMu_Pop_Port);

        // Not cancelable, so back presses and outside touches do nothing; only the cancel or
        // result buttons close it.
        this.updateDialog.setCancelable(false);
        this.updateDialog.show();
    }

    /**
     * Runs on a worker thread via ThreadUtil. It attaches the update entry to the camera item,
     * then passes the entry's URL, service type, version and checksum plus the camera's channel
     * number to the SDK.
     */
    private void doUpgrade(final CameraItemInfo info, final DeviceUpdateInfo updateInfo) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {

                info.setCameraUpdateInfo(updateInfo);
                HeMuCameraController.getInstance2().getSdk()
                        .upgradeCamera(info, updateInfo.getUpdateUrl(), updateInfo.getServiceType(), updateInfo.getNewServiceVersion(), updateInfo.getChecksum(), info.getChannelNum(), 30000);

            }
        });
    }

    /**
     * Finish, cancel and status events are left empty; the dialog is driven by onProgress, the
     * timer and onDone.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onStatusChanged(HeMuConstant.HeMuStatus status, String srcId, int cmdType) {

    }

    @Override
    public void onStatusChangedWithData(HeMuConstant.HeMuStatus status, String srcId, int cmdType, Object data) {

    }

    /**
     * Ignores reports when no update dialog is open. Otherwise it shows the progress panel and
     * marks the firmware downloaded only when downloaded equals total. For example, 512 of 2048
     * shows download text, and 2048 of 2048 shows install text and sets the flag. A 0 of 0 report
     * also counts as downloaded.
     */
    @Override
    public void onProgress(DownloadProgressInfo info) {
        logger.debug("<onDownloadProgress>");
        if (info == null) {
            return;
        }
        if (this.updateDialog == null || !this.updateDialog.isShowing()) {
            return;
        }
        if (this.progressView == null || this.resultView == null) {
            return;
        }

        logger.debug("<onDownloadProgress> downloadedSize: " + info.getDownloadedSize());
        logger.debug("<onDownloadProgress> totalSize: " + info.getTotalSize());
        long downloadedSize = info.getDownloadedSize();
        long totalSize = info.getTotalSize();

        // A progress report that arrives after a result replaces the result panel with the
        // progress panel again.
        this.progressView.setVisibility(View.VISIBLE);
        this.resultView.setVisibility(View.GONE);
        TextView deviceName = (TextView) this.progressView.findViewById(AppResources.id.tv_progress);
        TextView deviceTip = (TextView) this.progressView.findViewById(AppResources.id.tv_tip);

        this.firmwareDownloaded = (downloadedSize == totalSize);
        deviceName.setText(this.firmwareDownloaded ? getResources().getString(AppResources.string.hardware_hemu_camera_home_install)
                : getResources().getString(AppResources.string.hardware_hemu_camera_home_download));
        deviceTip.setText(this.firmwareDownloaded ? getResources().getString(AppResources.string.hardware_hemu_camera_home_install_tip)
                : getResources().getString(AppResources.string.hardware_hemu_camera_home_download_tip));
    }

    /**
     * The loop has no break, so the last entry whose src id matches case-insensitively wins. If
     * none matches, updateInfo keeps its earlier value. Service type 1 fills the firmware version
     * and 2 the embedded one, and a type that is absent leaves its text empty.
     */
    @Override
    public void onDevicesUpdated(List<DeviceUpdateInfo> deviceUpdateInfoList) {
        if (deviceUpdateInfoList != null) {
            for (DeviceUpdateInfo info : deviceUpdateInfoList) {
                if (info.getSrcId().equalsIgnoreCase(this.cameraInfo.getSrcId())) {
                    this.updateInfo = info;
                }
            }
            if (this.updateInfo != null) {
                List<DeviceUpdateInfo.CurrentServiceVersion> currentServiceVersions = this.updateInfo.getCurrentServiceVersionList();
                String firmwareVersion = "";
                String embeddedVersion = "";
                this.newServiceVersion = this.updateInfo.getNewServiceVersion();
                DeviceUpdateInfo.UpdateType updateType = this.updateInfo.getUpdateType();
                if (currentServiceVersions != null && !currentServiceVersions.isEmpty()) {
                    for (DeviceUpdateInfo.CurrentServiceVersion version : currentServiceVersions) {
                        if (version.serviceType == 1) {
                            firmwareVersion = version.serviceVersion;
                        }
                        if (version.serviceType == 2) {
                            embeddedVersion = version.serviceVersion;
                        }
                    }
                }
                this.embeddedVersionText.setText(embeddedVersion);
                this.firmwareVersionText.setText(firmwareVersion);
                // ForceUpdate and Available both show the new version number next to the row; any
                // other type counts as already newest.
                if (this.updateInfo.getSrcId().equalsIgnoreCase(this.cameraInfo.getSrcId())
                        && (DeviceUpdateInfo.UpdateType.ForceUpdate.equals(updateType) || DeviceUpdateInfo.UpdateType.Available.equals(updateType))) {
                    this.alreadyNewest = false;
                    this.updateNumberText.setVisibility(View.VISIBLE);
                    this.updateNumberText.setText(newServiceVersion);
                } else {
                    this.alreadyNewest = true;
                    this.updateNumberText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Back finishes the activity. The update row shows a toast when there is no entry or it is
     * already newest, and opens the confirm dialog otherwise.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == AppResources.id.iv_back) {
            finish();
        }
        if (vId == AppResources.id.ll_firmware_update) {
            if (this.updateInfo == null) {
                ToastUtil.showShortMessage(getString(AppResources.string.hekanhu_request_error));
                return;
            }
            if (this.alreadyNewest) {
                ToastUtil.showShortMessage(getString(AppResources.string.hekanhu_already_newest_version));
            } else {
                showConfirmDialog(this.cameraInfo, this.updateInfo);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.hardware_activity_hemu_camera_detail);
        if (!loadCameraFromIntent()) {
            finish();
            return;
        }
        // Listeners are registered before update info is requested so that the reply reaches
        // onDevicesUpdated. That method writes to the text views that initViews assigns.
        HeMuEventNotifier callbacks = HeMuCameraController.getInstance2().getCallbacks();
        callbacks.addRefreshListener(this);
        callbacks.addUpdateInfoListener(this);
        callbacks.addCameraListener(this);
        HeMuCameraController.getInstance2().requestDeviceUpdateInfo();
        initViews(this.cameraInfo);
    }

    /**
     * Unregistering stops controller events reaching a destroyed activity. Dismissing the dialog
     * avoids leaving its window attached, and stopping the timer ends the pending ticks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        HeMuEventNotifier callbacks = HeMuCameraController.getInstance2().getCallbacks();
        callbacks.removeRefreshListener(this);
        callbacks.removeUpdateInfoListener(this);
        callbacks.removeCameraListener(this);
        stopCameraUpdateTimer();
        if (this.updateDialog != null) {
            dismissUpdateDialog();
        }
    }

    /**
     * Success is declared only when an upgrade entry is set and the firmware is downloaded, and
     * the repository lists the camera with that src id as online. Otherwise the timer keeps
     * running toward its timeout; for example, an offline camera during install leaves cameraExist
     * false.
     */
    @Override
    public void onDone() {
        if (this.updateInfo == null) {
            logger.debug("refreshNotice after cameraListChanged");
        } else if (firmwareDownloaded == false) {
            logger.info("<onCameraListChanged> firmware not downloaded");
        } else {
            logger.info("<onCameraListChanged> firmware downloaded");
            boolean cameraExist = false;
            List<CameraItemInfo> cameraInfoList = HeMuCameraController.getInstance2().getCameraRepository().getCameraList();
            if (cameraInfoList != null && !cameraInfoList.isEmpty()) {
                for (CameraItemInfo info : cameraInfoList) {
                    if (info.getSrcId().equalsIgnoreCase(this.updateInfo.getSrcId()) && info.isOnline()) {
                        cameraExist = true;
                        break;
                    }
                }
            }
            if (cameraExist) {
                stopCameraUpdateTimer();
                onCameraUpdateResult(true);
            }
        }
    }
}
