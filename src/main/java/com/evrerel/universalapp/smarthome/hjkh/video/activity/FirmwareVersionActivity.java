/*
 * Shows a camera device's current and newest firmware versions with its update notes, lets the
 * user confirm an upgrade, and follows that upgrade by asking for its status once a second until
 * the device reports success or failure. Firmware info comes from the launching intent or, if it
 * is absent, is fetched first. requestUpgrade sends the current version through
 * reportFirmwareVersion and, on a zero code, restarts the polling loop. A Timer posts
 * queryUpdateStatus onto the main thread through a Handler. The shared polling flag and the
 * pollGeneration counter decide whether a status reply is a page-open check or upgrade progress,
 * and whether it belongs to an old loop.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.speaker.AppResources;
import app.net.api.ApiClient;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWare;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareUpdateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.network.api.CameraService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

public class FirmwareVersionActivity extends BaseActivity {

    private static TagLogger logger=TagLogger.getLogger("FirmwareVersionActivity");

    private String deviceId;
    /**
     * Read from the "isForce" extra, which only startForceUpdate sets; when true the upgrade
     * starts with no confirmation dialog.
     */
    private boolean forceUpdate = false;
    /**
     * Comes from the intent or from fetchFirmwareInfo; requestUpgrade does nothing while it is
     * null.
     */
    private FirmWare firmware;

    private TextView currentVersionText;
    private TextView newestVersionText;
    private TextView updateLogText;
    private TextView updateButton;

    /**
     * Every request subscription is added here so onDestroy can dispose them together.
     */
    private CompositeDisposable disposables;
    // Set when the page opens without starting an upgrade; cleared once the first status arrives
    private boolean polling = false;
    // Bumped whenever a polling loop starts or stops; replies from an earlier loop are ignored
    private int pollGeneration = 0;
    /**
     * A single instance is kept so that handler.removeCallbacks can drop a query that is posted
     * but not yet run.
     */
    private Runnable refreshRunnable = () -> queryUpdateStatus();
    private Handler handler;
    /**
     * Replaced on each startPolling, because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hekanhu_activity_firmware_version);
        initTitleBar(getString(AppResources.StringRes.hekanhu_device_setting));
        // These extra keys must match the ones that start and startForceUpdate write.
        deviceId = getIntent().getStringExtra("extra_device_id");
        firmware = getIntent().getParcelableExtra("extra_firm_info");
        forceUpdate = getIntent().getBooleanExtra("isForce", false);
        disposables = new CompositeDisposable();
        currentVersionText = (TextView) findViewById(AppResources.IdRes.tv_current_version);
        newestVersionText = (TextView) findViewById(AppResources.IdRes.tv_newest_version);
        updateLogText = (TextView) findViewById(AppResources.IdRes.tv_update_log);
        updateButton = (TextView) findViewById(AppResources.IdRes.tv_update);

        // Without firmware in the intent, the version views stay unfilled until fetchFirmwareInfo
        // returns.
        if (firmware != null) {
            bindFirmwareInfo();
        } else {
            fetchFirmwareInfo();
        }

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog's cancel button has a null listener; only its confirm
                // button goes on to requestUpgrade.
                DialogUtils.createCommonDialog(
                        FirmwareVersionActivity.this,
                        getString(AppResources.StringRes.hekanhu_update_firm_hint),
                        "取消",
                        "确定",
                        null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestUpgrade();
                        }
                    }).show();
            }
        });

        // Created on the main thread, so the runnables posted by the timer thread run there; it
        // must exist before the first startPolling.
        handler = new Handler();
        // Force mode starts the upgrade right away (or once fetched firmware info arrives), with no
        // confirmation dialog, and leaves polling false so replies are treated as upgrade progress.
        if (forceUpdate) {
            logger.debug("need force update");
            requestUpgrade();
        } else {
            polling = true;
            // This is a check on page open: a reply of 0, 2 or 3 only stops the loop, while 1
            // means an upgrade is already running and switches to progress mode.
            startPolling();
        }
    }

    /**
     * pollGeneration is bumped first, so replies to queries sent by the earlier loop are dropped.
     * Any old task and timer are then cancelled and replaced; the first tick fires after 100 ms
     * and later ones every 1000 ms.
     */
    private void startPolling() {
        pollGeneration++;
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(refreshRunnable);
            }
        };
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(refreshTask, 100, 1000);
    }

    /**
     * Cancels the timer and removes a posted but unrun query. It also bumps the generation, so
     * replies already in flight are ignored.
     */
    private void stopPolling() {
        refreshTimer.cancel();
        handler.removeCallbacks(refreshRunnable);
        pollGeneration++;
    }

    /**
     * Loads the device's firmware info with the "cn" argument and shows it on a zero code. In
     * force mode it then calls requestUpgrade whatever the code, and that returns at once if
     * firmware is still null.
     */
    private void fetchFirmwareInfo() {
        showLoadingDialog("");
        disposables.add(ApiClient.getInstance().createService(CameraService.class).getFirmwareVersion(deviceId, "cn")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<FirmWareResult>() {
                    @Override
                    public void onNext(FirmWareResult firmWareResult) {
                        if (firmWareResult.getCode().equals("0")) {
                            logger.debug(firmWareResult.toString());
                            firmware = firmWareResult.getData();
                            bindFirmwareInfo();
                        } else {
                            showToast(getString(AppResources.StringRes.hekanhu_request_error));
                            logger.debug("获取固件信息失败：" + firmWareResult.getMessage());
                        }

                        dismissLoadingDialog();
                        if (forceUpdate) {
                            requestUpgrade();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        dismissLoadingDialog();
                        showNetworkError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Called only after firmware has been set, from the intent or from a successful fetch.
     */
    private void bindFirmwareInfo() {
        currentVersionText.setText(firmware.getCurrent_version());
        newestVersionText.setText(firmware.getLatest_version());
        updateLogText.setText(firmware.getUpdate_description());
    }

    /**
     * Subscriptions are disposed first so no late reply touches a finishing page; the handler and
     * timer are then stopped, which also covers closing the page in the middle of an upgrade.
     */
    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
        handler.removeCallbacks(refreshRunnable);
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * Opens the page with request code 1; if firmWare is null the page fetches the info itself.
     */
    public static void start(Activity activity, String deviceId, FirmWare firmWare) {
        Intent intent = new Intent(activity, FirmwareVersionActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_firm_info", firmWare);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Same as start but sets isForce, so the upgrade begins without the confirmation dialog.
     */
    public static void startForceUpdate(Activity activity, String deviceId, FirmWare firmWare) {
        Intent intent = new Intent(activity, FirmwareVersionActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_firm_info", firmWare);
        intent.putExtra("isForce", true);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * On a zero code the loading dialog stays up while polling tracks progress; on any other code,
     * or on an error, the dialog is dismissed.
     */
    private void requestUpgrade() {
        if (firmware == null) {
            return;
        }
        showLoadingDialog("升级中");

        disposables.add(ApiClient.getInstance().createService(CameraService.class).reportFirmwareVersion(deviceId, firmware.getCurrent_version())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult yooCamBaseResult) {
                        if (yooCamBaseResult.getCode().equals("0")) {
                            // From here the status loop decides when the upgrade has finished or
                            // failed; a page-open check still out is then ignored.
                            polling = false;
                            startPolling();
                        } else {
                            logger.error("update fail:" + yooCamBaseResult.getMessage());
                            showToast(getString(AppResources.StringRes.hekanhu_request_error));
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleRequestError(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * The generation is captured when the query is sent and compared when its reply arrives.
     * Status 3 and status 2 end an upgrade in progress mode: 3 shows a success dialog that
     * finishes the page, and 2 shows a toast and goes to DeviceListActivity. Status values other
     * than 0 to 3 are ignored, and the loop keeps asking.
     */
    private void queryUpdateStatus() {
        final int generation = pollGeneration;
        disposables.add(ApiClient.getInstance().createService(CameraService.class).getFirmwareUpdateResult(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FirmWareUpdateResult>() {
                    @Override
                    public void onNext(FirmWareUpdateResult firmWareUpdateResult) {
                        // For example, a page-open query sent in generation 1 and answered after
                        // requestUpgrade started generation 2 returns here unhandled.
                        if (generation != pollGeneration) {
                            return;
                        }
                        if (firmWareUpdateResult.getCode().equals("0")) {
                            // In page-open mode (polling true), a finished upgrade only stops the
                            // check and shows no dialog.
                            if (firmWareUpdateResult.getData().getStatus() == 3) {
                                logger.debug("device update success");
                                if (!polling) {
                                    stopPolling();
                                    dismissLoadingDialog();

                                    DialogUtils.createSingleButtonDialog(FirmwareVersionActivity.this,
                                            getString(AppResources.StringRes.hekanhu_update_success_waiting_reset),
                                            AppResources.StringRes.hekanhu_common_confirm,
                                            new DialogUtils.OnDialogClickListener() {
                                                @Override
                                                public void onClick() {
                                                    finish();
                                                }
                                            }
                                    ).show();
                                } else {
                                    stopPolling();
                                    polling = false;
                                }
                            } else if (firmWareUpdateResult.getData().getStatus() == 1) {
                                logger.debug("device updating");
                                polling = false;
                                if (!isLoadingDialogShowing()) {
                                    showLoadingDialog("升级中");
                                }
                            } else if (firmWareUpdateResult.getData().getStatus() == 0) {
                                logger.debug("device update not start");
                                if (polling) {
                                    stopPolling();
                                    polling = false;
                                }
                            } else if (firmWareUpdateResult.getData().getStatus() == 2) {
                                if (!polling) {
                                    showToast("升级失败");
                                    stopPolling();
                                    dismissLoadingDialog();
                                    DeviceListActivity.launch(FirmwareVersionActivity.this);
                                    finish();
                                    logger.debug("device update failed");
                                } else {
                                    stopPolling();
                                    polling = false;
                                }
                            }

                        } else {
                            logger.debug("请求失败");
                            dismissLoadingDialog();
                        }
                    }

                    // Any network error ends the page: the timer is cancelled and the activity
                    // finishes.
                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.getMessage());
                        dismissLoadingDialog();
                        refreshTimer.cancel();
                        showNetworkError(e);
                        finish();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
