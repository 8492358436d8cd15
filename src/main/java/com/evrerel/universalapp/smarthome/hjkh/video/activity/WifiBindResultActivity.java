/*
 * Shows a waiting screen while a newly configured camera comes online, then sends the user to a
 * config screen, the device list, the bindJumpUrl deep link, or a dialog, depending on the bind
 * status. Models that app.net.api.DeviceManager reports as unsupported are tracked by polling the
 * server every second for to-be-bound devices, with a spoken prompt on each resume. Supported
 * models instead register with the camera SDK as a message listener and react to online and
 * add-error callbacks. A two-minute countdown runs alongside, and stopWaiting cancels the poll
 * timer and countdown and stops the animation. The same isMacSupported check picks the branch in
 * onCreate, onResume, onStop and onDestroy, so those methods stay consistent only because macModel
 * is set once in onCreate.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;


import app.home.core.R;
import app.config3.AppConfig;
import app.log2.TagLogger;
import app.common.util.AppStateUtils;
import app.net.api.ActivityCollector;
import app.net.api.RetrofitHelper;
import app.wificonfig.dialog.WifiConfigDialog;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.ThreadHelper;
import app.user.UserInfo2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceTobeBindResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * Activity that owns the waiting UI, the poll timer, the countdown and the prompt player, and acts
 * as the SDK's camera listener for supported models.
 */
public class WifiBindResultActivity extends BaseActivity implements OnCameraMessageListener {
    private static TagLogger log = TagLogger.getLogger(WifiBindResultActivity.class.getSimpleName());
    /**
     * Read from the "add_device_wire" extra and defaulting to true. When false for the G26C group
     * of models, the failure link becomes a disabled label and the countdown dialog uses mode 11
     * instead of 3.
     */
    private boolean addDeviceWire = true;
    private GifImageView waitingGif;
    private TextView timerText;
    private TextView hintText;
    private TextView connectFailedText;
    /**
     * The handler, timer and task are only created on the polling branch, so they stay null for
     * SDK-supported models and are only touched on that branch.
     */
    private Handler handler;
    private Timer timer;
    private TimerTask timerTask;
    private MediaPlayer mediaPlayer;

    /**
     * Replaced in onCreate by the "extra_mac_model" extra; every later equals call is made on this
     * field, so the extra must be a non-null MacModel.
     */
    private MacModel macModel = MacModel.HDC_51;
    private String bindJumpUrl;
    private String macId;
    /**
     * Read from the "deviceId" extra, which launch does not set, so it is null when started
     * through launch. onCameraOnline treats an empty value as no preselected camera.
     */
    private String deviceId; //用户当前选择绑定摄像头的macid
    private String userAccount;
    private CountDownTimer countDownTimer;
    /**
     * Timestamps in milliseconds used by onPause to report how long the screen stayed in the
     * foreground; resumeTime stays 0 until the first onResume.
     */
    private long pauseTime, resumeTime;

    /**
     * Packs the model as a serializable extra and the jump URL as a string. Extras it does not set
     * take the defaults used in onCreate: deviceId null and add_device_wire true.
     */
    public static void launch(Activity activity, MacModel macModel, String bindJumpUrl) {
        Intent intent = new Intent(activity, WifiBindResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", macModel);
        intent.putExtras(bundle);
        intent.putExtra("urlBindJump", bindJumpUrl);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.hekanhu_activity_wifi_bind_result);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // getExtras() is dereferenced directly, so starting this screen without any extras fails
        // here.
        macModel = (MacModel) getIntent().getExtras().get("extra_mac_model");
        bindJumpUrl = getIntent().getStringExtra("urlBindJump");
        deviceId = getIntent().getStringExtra("deviceId");
        addDeviceWire = getIntent().getBooleanExtra("add_device_wire", true);
        fragmentManager = getSupportFragmentManager();
        disposables = new CompositeDisposable();
        waitingGif = findViewById(R.id.gif_waiting);
        timerText = findViewById(R.id.tv_timer);
        hintText = findViewById(R.id.tv_hint);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        connectFailedText = findViewById(R.id.tv_connect_failed);
        // Picks the failure-link text by model group; the next block may overwrite it for wireless
        // adds.
        if (macModel.equals(MacModel.U_30) || macModel.equals(MacModel.U_11) || MacModel.CMTP7C.equals(macModel)) {
            connectFailedText.setText(getString(R.string.hekanhu_wifi_connect_u30_failed));
        } else if (macModel.equals(MacModel.G26C) || macModel.equals(MacModel.HDC_55_SW) || macModel.equals(MacModel.HDC_51_SW)) {
            connectFailedText.setText(getString(R.string.hekanhu_wifi_connect_g26c_failed));
        } else {
            connectFailedText.setText(getString(R.string.hekanhu_wifi_connect_failed));
        }
        // For these models added without a wire, the link is turned into a grey "connecting" label
        // and disabled, so its click listener below does not fire.
        if (macModel.equals(MacModel.G26C) || macModel.equals(MacModel.DS_2CD2225C_ZHY) || macModel.equals(MacModel.DS_2CD2325CV3_ZHY)
                || macModel.equals(MacModel.G33P) || macModel.equals(MacModel.U_50_4G)) {
            if (!addDeviceWire) {
                connectFailedText.setText("正在连接中……");
                connectFailedText.setTextColor(getResources().getColor(R.color.hekanhu_color_grey));
                connectFailedText.setEnabled(false);
            }
        }
        connectFailedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reports a statistics event before opening the help dialog; the integer
                // passed to newInstance is a mode chosen per model.
                AppStatistics.reportEvent("Connection_p5_instruction", AppConfig.deviceId, 0);
                WifiConfigDialog dialog;
                if (macModel.equals(MacModel.I9_MAX)) {
                    dialog = WifiConfigDialog.newInstance(6, macModel);
                } else if (macModel.equals(MacModel.CAT_Y_M)) {
                    dialog = WifiConfigDialog.newInstance(9, macModel);
                } else {
                    dialog = WifiConfigDialog.newInstance(3, macModel);
                }
                dialog.show(getSupportFragmentManager(), "WifiConfigDialog");
            }
        });
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home button prefers the deep link and falls back to the device list; this
                // screen is not finished here.
                if (TextUtils.isEmpty(bindJumpUrl)) {
                    DeviceListActivity.launch(WifiBindResultActivity.this);
                } else {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(bindJumpUrl));
                    startActivity(intent);
                }
            }
        });
        // Chooses the waiting animation and hint per model. I9_MAX, CAT_Y_M and the default case
        // hide the hint instead of setting its text.
        switch (macModel) {
            case I9_MAX:
                waitingGif.setImageResource(R.drawable.hekanhu_gif_i9max_waiting_bind_result);
                hintText.setVisibility(View.GONE);
                break;
            case CAT_Y_M:
                waitingGif.setImageResource(R.drawable.hekanhu_gif_cat_eye_waiting_bind_result);
                hintText.setVisibility(View.GONE);
                break;
            case G26C:
            case G33P:
            case DS_2CD2225C_ZHY:
            case DS_2CD2325CV3_ZHY:
            case U_50_4G:
                waitingGif.setImageResource(R.drawable.hekanhu_gif_g26c_waiting_bind_result_sd);
                hintText.setText(R.string.hekanhu_wait_for_connection_hint_green_flash_sd);
                break;
            case HDC_51:
                waitingGif.setImageResource(R.drawable.hekanhu_gif_hdc_51_waiting_bind_result);
                hintText.setText(R.string.hekanhu_wait_for_connection_hint);
                break;
            case HDC_55:
                waitingGif.setImageResource(R.drawable.hekanhu_gif_hdc_55_waiting_bind_result);
                hintText.setText(R.string.hekanhu_wait_for_connection_hint);
                break;
            case HDC_55_2:
                waitingGif.setImageResource(R.drawable.hekanhu_gif_hdc_55_2_waiting_bind_result);
                hintText.setText(R.string.hekanhu_wait_for_connection_hint);
                break;
            case HDC_21N:
                waitingGif.setImageResource(R.drawable.hekanhu_gif_hdc_21n_waiting_bind_result);
                hintText.setText(R.string.hekanhu_wait_for_connection_hint_green);
                break;
            case HDC_61:
                waitingGif.setImageResource(R.drawable.hekanhu_gif_hdc_61_waiting_bind_result);
                hintText.setText(R.string.hekanhu_wait_for_connection_hint);
                break;
            default:
                waitingGif.setImageResource(R.drawable.hekanhu_gif_common_waiting_bind_result);
                hintText.setVisibility(View.GONE);
                break;
        }
        // The cast relies on every drawable chosen above being a GIF that GifImageView loads as a
        // GifDrawable.
        GifDrawable gifDrawable = (GifDrawable) waitingGif.getDrawable();
        gifDrawable.start();
        // The phone number is the key the poll request sends to the server.
        userAccount = UserInfo2.getInstance().getPhoneNumber();
        // Models without SDK support are found by polling the server; the others report through the camera SDK
        if (!app.net.api.DeviceManager.getInstance().isMacSupported(macModel)) {
            // The Handler is created on the main thread here, so pollRunnable runs on the main
            // thread even though the Timer fires on its own background thread. The first poll
            // comes after 100 ms, then one every 1000 ms.
            handler = new Handler();
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(pollRunnable);
                }
            };
            timer.schedule(timerTask, 100, 1000);
        } else {
            // Results come through onCameraOnline and onCameraMessage instead; onDestroy
            // unregisters this listener on the same branch.
            DeviceManager.getInstance().getIotSdk().registerCameraMessageListener(this);
        }
        // Counts down 120000 ms with a tick each second. Integer division shows whole seconds, so
        // 59500 ms left displays 59.
        countDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                timerText.setText(String.format(getString(R.string.hekanhu_second), second));
            }

            @Override
            public void onFinish() {
                // Time is up: polling and the countdown stop, then a help dialog is added.
                // commitAllowingStateLoss lets the dialog be added even after the activity state
                // has been saved, for example while in the background.
                stopWaiting();

                WifiConfigDialog dialog;
                if (macModel.equals(MacModel.I9_MAX)) {
                    dialog = WifiConfigDialog.newInstance(6, macModel);
                } else if (macModel.equals(MacModel.CAT_Y_M)) {
                    dialog = WifiConfigDialog.newInstance(9, macModel);
                } else if (macModel.equals(MacModel.G26C)
                        || macModel.equals(MacModel.DS_2CD2225C_ZHY)
                        || macModel.equals(MacModel.DS_2CD2325CV3_ZHY)
                        || macModel.equals(MacModel.G33P)
                        || macModel.equals(MacModel.U_50_4G)) {
                    // For the G26C group the dialog mode depends on how the device is being added:
                    // 3 when wired, 11 otherwise. All these dialogs pass false as the close-button
                    // argument.
                    if (addDeviceWire) {
                        dialog = WifiConfigDialog.newInstanceWithCloseButton(3, false, macModel);
                    } else {
                        dialog = WifiConfigDialog.newInstanceWithCloseButton(11, false, macModel);
                    }
                } else {
                    dialog = WifiConfigDialog.newInstanceWithCloseButton(3, false, macModel);
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(dialog, "WifiConfigDialog");
                transaction.commitAllowingStateLoss();
            }
        };
        countDownTimer.start();
        // Registers this screen with the shared activity collector.
        ActivityCollector.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any in-flight poll requests, so their onNext and onError callbacks do
        // not run after destruction.
        disposables.dispose();
        if (!app.net.api.DeviceManager.getInstance().isMacSupported(macModel)) {
            // Queued poll callbacks are removed because cancelling the timer does not remove
            // runnables already posted to the handler.
            handler.removeCallbacks(pollRunnable);
            releaseMediaPlayer();
        } else {
            DeviceManager.getInstance().getIotSdk().unRegisterCameraMessageListener(this);
        }
        // Safe to repeat after an earlier stopWaiting, because cancelTimer and cancelCountDown
        // null their fields and skip when already null.
        stopWaiting();
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // Only reports when onResume has run and the clock did not go backwards. For example,
        // resume at 1000 and pause at 4500 report 3500 ms.
        if (pauseTime >= resumeTime && resumeTime > 0) {
            AppStatistics.reportEvent("Connection_p5_duration", AppConfig.deviceId, (int) (pauseTime - resumeTime));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        if (!app.net.api.DeviceManager.getInstance().isMacSupported(macModel)) {
            // The prompt is replayed on every resume, because onStop releases the player whenever
            // the screen leaves view.
            playConnectingPrompt();
        } else {
            // SDK-supported models hand the resume to the SDK-side DeviceManager together with the
            // jump URL and model.
            DeviceManager.getInstance().resumeAddDevice(this, bindJumpUrl, macModel);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!app.net.api.DeviceManager.getInstance().isMacSupported(macModel)) {
            // Releasing the player here stops the prompt from playing while the screen is not
            // visible.
            releaseMediaPlayer();
        }
    }

    /**
     * Initialised when the instance is constructed, before onCreate, so the timer task can post it
     * from the first tick.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            queryBindResult();
        }
    };

    /**
     * 查询待绑定设备的结果
     */
    private void queryBindResult() {
        log.debug("start time task");
        disposables.add(RetrofitHelper.getInstance().createService(CameraService.class)
                .getTobeBindDevices(userAccount).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<DeviceTobeBindResult>() {
                    @Override
                    public void onNext(DeviceTobeBindResult result) {
                        try {
                            log.debug(result.toString());
                            // Only code "0" is examined further; any other code is logged and
                            // polling continues on the next tick.
                            if (result.getCode().equals("0")) {
                                if (result.getDeviceModel() == null) {
                                    log.error("获取待绑定设备device is null");
                                    return;
                                }
                                log.debug(result.getDeviceModel().toString());
                                // Milliseconds since Constant.SOUND_WAVE_FINISH_TIME, or 0 if that
                                // time lies in the future. For example, a finish time of 10000 and
                                // a current time of 25000 give 15000.
                                int timeDifference = 0;
                                long currentTime = System.currentTimeMillis();
                                if (currentTime > Constant.SOUND_WAVE_FINISH_TIME) {
                                    timeDifference = (int) (currentTime - Constant.SOUND_WAVE_FINISH_TIME);
                                }
                                if (result.getDeviceModel().getStatus().equals("1")) { // 在线 设备直接跳到设置页面
                                    // A null timer means stopWaiting already ran, so a late
                                    // "online" response after navigation is ignored instead of
                                    // opening the config screen twice.
                                    if (timer == null) {
                                        return;
                                    }
                                    AppStatistics.reportEvent("Connection_deviceonline_success", AppConfig.deviceId, 0);
                                    AppStatistics.reportEvent("Connection_deviceonline_duration", AppConfig.deviceId, timeDifference);
                                    stopWaiting();
                                    log.debug("获取设备信息成功");
                                    macId = result.getDeviceModel().getMac_id();
                                    // Online device: opens the model's config screen with the
                                    // bound flag false. This activity stays open underneath.
                                    if (macModel.equals(MacModel.I9_MAX)) {
                                        LockConfigActivity.start(WifiBindResultActivity.this, macId, false, "", false, bindJumpUrl);
                                    } else if (macModel.equals(MacModel.CAT_Y_M)) {
                                        CatEyeConfigActivity.start(WifiBindResultActivity.this, macId, false, bindJumpUrl);
                                    } else {
                                        DeviceConfigActivity.start(WifiBindResultActivity.this, macId, false, bindJumpUrl, macModel, null);
                                    }
                                } else if (result.getDeviceModel().getStatus().equals("2")) { //已绑定 停止倒计时
                                    AppStatistics.reportEvent("Connection_deviceonline_success", AppConfig.deviceId, 0);
                                    AppStatistics.reportEvent("Connection_deviceonline_duration", AppConfig.deviceId, timeDifference);
                                    stopWaiting();
                                    macId = result.getDeviceModel().getMac_id();
                                    // Status "2": if the device is in the local list and not
                                    // shared, its config screen opens with the bound flag true.
                                    // Otherwise a dialog shows the server's description and leads
                                    // to the device list.
                                    if (app.net.api.DeviceManager.getInstance().getDeviceById(macId) != null) {
                                        if (!app.net.api.DeviceManager.getInstance().getDeviceById(macId).isSharedDevice()) {
                                            if (macModel.equals(MacModel.I9_MAX)) {
                                                LockConfigActivity.start(WifiBindResultActivity.this, macId, true, "", false, bindJumpUrl);
                                            } else if (macModel.equals(MacModel.CAT_Y_M)) {
                                                CatEyeConfigActivity.start(WifiBindResultActivity.this, macId, true, bindJumpUrl);
                                            } else {
                                                DeviceConfigActivity.start(WifiBindResultActivity.this, macId, true, bindJumpUrl, macModel, null);
                                            }
                                        } else {
                                            DialogUtils.createSingleButtonDialog(WifiBindResultActivity.this, result.getDeviceModel().getDesc(), R.string.hekanhu_common_confirm, new DialogUtils.OnDialogClickListener() {
                                                @Override
                                                public void onClick2() {
                                                    finish();
                                                    DeviceListActivity.launch(WifiBindResultActivity.this);
                                                }
                                            }).show();
                                        }
                                    } else {
                                        DialogUtils.createSingleButtonDialog(WifiBindResultActivity.this, result.getDeviceModel().getDesc(), R.string.hekanhu_common_confirm, new DialogUtils.OnDialogClickListener() {
                                            @Override
                                            public void onClick2() {
                                                finish();
                                                DeviceListActivity.launch(WifiBindResultActivity.this);
                                            }
                                        }).show();
                                    }
                                    log.debug("该设备已被他人绑定");
                                } else if (result.getDeviceModel().getStatus().equals("3") || result.getDeviceModel().getStatus().equals("4")) {
                                    stopWaiting();
                                    DialogUtils.createSingleButtonDialog(WifiBindResultActivity.this, result.getDeviceModel().getDesc(), R.string.hekanhu_common_confirm, new DialogUtils.OnDialogClickListener() {
                                        @Override
                                        public void onClick2() {
                                            if (TextUtils.isEmpty(bindJumpUrl)) {
                                                DeviceListActivity.launch(WifiBindResultActivity.this);
                                            } else {
                                                Intent intent = new Intent();
                                                intent.setData(Uri.parse(bindJumpUrl));
                                                startActivity(intent);
                                            }
                                            finish();
                                        }
                                    }).show();
                                    return;
                                } else {
                                    // Any other status leaves the timer running, so the next tick
                                    // queries again.
                                    log.debug("设备信息为空");
                                }
                            } else {
                                log.debug("获取待绑定设备未开始");
                            }
                        } catch (Exception e) {
                            // Exceptions inside the handler, such as a null code or status, are
                            // only printed, and polling continues on the next tick.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        log.error(e.toString());
                        // The timer is not cancelled on failure, so a network error is shown for
                        // each failed request, up to once per second.
                        showNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 停止等待界面
     */
    private void stopWaiting() {
        // Clears the timer and countdown, then stops the GIF on the main thread. A null timer
        // afterwards is the signal that the "online" branch checks.
        cancelTimer();
        cancelCountDown();
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                GifDrawable gifDrawable = (GifDrawable) waitingGif.getDrawable();
                gifDrawable.stop();
            }
        });
    }

    private void cancelTimer() {
        if (timer != null) {
            // Timer.cancel stops future ticks, and nulling the field lets later calls skip.
            timer.cancel();
            timer = null;
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onCameraOnline(String macId, String resourceId, Object customData) {
        log.debug("onCameraOnline, macId = " + macId);
        if (DeviceManager.getInstance().containsSrcId(macId) && (TextUtils.isEmpty(deviceId) || !deviceId.equals(macId))) {
            if (TextUtils.isEmpty(deviceId) && DeviceManager.getInstance().containsSrcId(macId)) {
                if (AppStateUtils.isAppInBackground(WifiBindResultActivity.this)) {
                    DeviceManager.getInstance().setAddDeviceState(3, "", deviceId);
                } else {
                    if (TextUtils.isEmpty(bindJumpUrl)) {
                        DeviceListActivity.launch(WifiBindResultActivity.this);
                    } else {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(bindJumpUrl));
                        startActivity(intent);
                    }
                    finish();
                }
            }
        } else if (AppStateUtils.isAppInBackground(WifiBindResultActivity.this)) {
            DeviceManager.getInstance().setAddDeviceState(1, "", macId);
        } else {
            DeviceConfigActivity.start(WifiBindResultActivity.this, macId, false, bindJumpUrl, macModel, null);
        }
    }

    @Override
    public void onCameraOffline(String macId, String resourceId, Object customData) {
        log.debug("onCameraOffline, macId = " + macId);
    }

    @Override
    public void onCameraMessage(OnCameraMessageListener.MessageType messageType, Object object, Map<String, String> map) {
        // Only AddNewCameraError messages with a payload are handled; the payload is parsed as
        // JSON from its string form.
        log.debug("onCameraMessage, messageType = " + messageType + "map = " + map + "object = " + object);

        if (messageType.equals(OnCameraMessageListener.MessageType.AddNewCameraError) && object != null) {
            JSONObject jsonObject = JSON.parseObject(String.valueOf(object));
            if (jsonObject != null) {
                // Error code "1113" carries the previous owner's phone number in "oldmobile";
                // other codes are ignored.
                if (jsonObject.get("errorcode").equals("1113")) {
                    String mobile = jsonObject.get("oldmobile").toString();
                    // If the previous owner is the current user, the screen leaves for the deep
                    // link or the list. When the app is in the background, state 3 is recorded
                    // with that number instead.
                    if (!TextUtils.isEmpty(mobile) && UserInfo2.getInstance().getPhoneNumber().equals(mobile)) {
                        if (!UserInfo2.getInstance().getPhoneNumber().equals(mobile)) return;
                        if (!AppStateUtils.isAppInBackground(WifiBindResultActivity.this)) {
                            if (TextUtils.isEmpty(bindJumpUrl)) {
                                DeviceListActivity.launch(WifiBindResultActivity.this);
                            } else {
                                Intent intent = new Intent();
                                intent.setData(Uri.parse(bindJumpUrl));
                                startActivity(intent);
                            }
                            finish();
                        } else {
                            DeviceManager.getInstance().setAddDeviceState(3, mobile, "");
                        }
                    } else { //已绑定 弹框
                        if (!TextUtils.isEmpty(mobile)) {
                            // Masks the middle four digits of the first 11-digit run, so
                            // "12345678901" becomes "123****8901"; strings without such a run are
                            // unchanged.
                            mobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                        }
                        if (!AppStateUtils.isAppInBackground(WifiBindResultActivity.this)) {
                            DialogUtils.createSingleButtonDialog(WifiBindResultActivity.this, "该设备已被" + mobile + "绑定", R.string.hekanhu_common_confirm, new DialogUtils.OnDialogClickListener() {
                                @Override
                                public void onClick2() {
                                    if (TextUtils.isEmpty(bindJumpUrl)) {
                                        DeviceListActivity.launch(WifiBindResultActivity.this);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setData(Uri.parse(bindJumpUrl));
                                        startActivity(intent);
                                    }
                                    finish();
                                }
                            }).show();
                        } else {
                            // In the background no dialog is shown; state 2 is recorded with the
                            // masked number instead.
                            DeviceManager.getInstance().setAddDeviceState(2, mobile, "");
                        }
                    }
                }
            }
        }
    }

    private void playConnectingPrompt() {
        // Any earlier player is released first, so only one prompt plays at a time. The audio is
        // streamed from a remote file and prepared asynchronously, then started when ready. An
        // IOException from setDataSource is only printed and no sound plays.
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource("http://cdn.example/upload/data/file/upload/prompt/connecting.mp3");
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseMediaPlayer() {
        // Stops the player if it is playing, releases it and nulls the field, so repeated calls
        // from onStop, onDestroy and playConnectingPrompt do nothing.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
