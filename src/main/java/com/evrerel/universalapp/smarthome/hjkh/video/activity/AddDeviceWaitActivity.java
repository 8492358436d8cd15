/*
 * Shows the waiting screen of the add-device flow until the newly configured device comes online,
 * then opens a config screen. onCreate reads the extras set by the two static starters, binds the
 * guide text and image, and picks one of two paths. For the VOICE add type, a java.util.Timer
 * posts waitRunnable to a main-thread Handler each second, and each run asks the server for
 * to-be-bound devices keyed by statusKey. For other types, a camera message listener is registered
 * and CameraDeviceManager is polled every five seconds. Both paths share a two-minute countdown
 * that shows an error dialog when it runs out; when the app is in the background, results are
 * stored through CameraDeviceManager.setAddDeviceStateWithModel instead of opening a screen.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.module.base.R;
import app.config3.AppConfig;
import app.log2.TagLogger;
import app.net.api.ActivityCollector;
import app.net.api.ApiClient;
import app.net.api.DeviceManager;
import app.smarthome.devicelist.ErrorDialogFragment;
import app.common.util.AppStateUtils;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.ThreadHelper;
import app.smarthome.util.UrlHelper;
import app.user.UserInfo2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceType;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceTobeBindResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.http.api.DeviceServiceAPI;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 等待设备添加
 */
public class AddDeviceWaitActivity extends BaseActivity {
    private static TagLogger log = TagLogger.getLogger("com.evrerel.hgcc.jty");
    /**
     * Key sent with each to-be-bound query; onCreate sets it to AppConfig.deviceId.
     */
    private String statusKey;
    /**
     * Subscription to the five-second camera poll; stopPolling disposes it but keeps the
     * reference.
     */
    private Disposable pollingDisposable;
    private TimerTask timerTask;
    /**
     * Timer for the VOICE path; its thread only posts waitRunnable to handler, so each request is
     * started from the main thread.
     */
    private Timer timer;
    private Handler handler;
    private AddDeviceAllModel deviceModel;
    /**
     * 语音
     */
    private String voiceUrl;
    /**
     * Starts as HDC_51, but onCreate overwrites it with the extra_mac_model extra; it decides
     * which config screen opens.
     */
    private MacModel macModel = MacModel.HDC_51;
    private ImageView guideGifView;
    private TextView timerText;
    private TextView hintText;
    private TextView connectFailedText;
    /**
     * Two-minute timeout shared by both waiting paths.
     */
    private CountDownTimer countDownTimer;
    private MediaPlayer mediaPlayer;
    private String macId;
    /**
     * pauseTime and resumeTime time the visible period reported in onPause; resumeTime stays 0
     * until the first onResume.
     */
    private long pauseTime;
    private long resumeTime;
    /**
     * Built in initCameraListener on both paths, but registered only on the non-VOICE path.
     */
    private OnCameraMessageListener cameraListener;
    /**
     * 绑定的url
     */
    private String urlBindJump;
    /**
     * When set, lets onCameraOnline accept a device id that CameraDeviceManager already holds.
     */
    private String deviceId;
    /**
     * Passed to fetchCameraInfo on each poll; it is null when the screen was started through
     * start7.
     */
    private String verifyCode;
    /**
     * Posted by the timer thread every second; onDestroy removes any post still queued.
     */
    private Runnable waitRunnable = new Runnable() {
        @Override
        public void run() {
            startTimeTask();
        }
    };

    /**
     * Packs the extras that onCreate reads: the mac model as Serializable, the device model as
     * Parcelable, plus deviceId and urlBindJump. verifyCode is left unset.
     */
    public static void start7(Activity from, MacModel macModel, AddDeviceAllModel deviceModel, String urlBindJump, String
            deviceId) {
        Intent starter = new Intent(from, AddDeviceWaitActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("extra_mac_model", macModel);
        data.putParcelable("addDeviceAllModel", deviceModel);
        starter.putExtras(data);
        starter.putExtra("deviceId", deviceId);
        starter.putExtra("urlBindJump", urlBindJump);
        from.startActivity(starter);
    }

    /**
     * Same as start7 with an added verifyCode extra; the keys must match the ones read in
     * onCreate.
     */
    public static void startWithVerifyCode(Activity from, MacModel macModel, AddDeviceAllModel deviceModel, String
            urlBindJump, String deviceId, String verifyCode) {
        Intent starter = new Intent(from, AddDeviceWaitActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("extra_mac_model", macModel);
        data.putParcelable("addDeviceAllModel", deviceModel);
        starter.putExtras(data);
        starter.putExtra("deviceId", deviceId);
        starter.putExtra("urlBindJump", urlBindJump);
        starter.putExtra("verifyCode", verifyCode);
        from.startActivity(starter);
    }

    /**
     * 播放音频
     */
    private void playVoice() {
        // Nothing is played when the waiting page has no voice URL.
        if (TextUtils.isEmpty(voiceUrl)) {
            return;
        }
        // Releases any earlier player first, because onResume calls this each time the screen
        // returns.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(voiceUrl);
            // Preparation is asynchronous and playback begins in onPrepared; an IOException from
            // setDataSource is only printed, and the screen continues silent.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    AddDeviceWaitActivity.this.mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取绑定状态
     */
    private void startTimeTask() {
        log.debug("start time task");
        DisposableObserver<DeviceTobeBindResult> disposableObserver = new DisposableObserver<DeviceTobeBindResult>() {

            @Override
            public void onNext(DeviceTobeBindResult result) {
                // Handles one poll reply. A code other than "0", a null device model or an unknown
                // status leaves the timer running, so the next second asks again. Any exception
                // thrown here is caught and printed and never reaches onError.
                try {
                    log.debug(result.toString());
                    if (result.getCode().equals("0")) {
                        if (result.getDeviceModel() == null) {
                            log.error("获取待绑定设备device is null");
                            return;
                        }
                        log.debug(result.getDeviceModel().toString());
                        // timeval is the milliseconds since Constant.SOUND_WAVE_FINISH_TIME, or 0
                        // if that time has not passed. For example, a current time of 50,000 and a
                        // finish time of 42,000 give 8000, which is reported as the online
                        // duration.
                        long currentTime = System.currentTimeMillis();
                        int timeval = 0;
                        if (currentTime > Constant.SOUND_WAVE_FINISH_TIME) {
                            timeval = (int) (currentTime - Constant.SOUND_WAVE_FINISH_TIME);
                        }
                        if (result.getDeviceModel().getStatus().equals("1")) {
                            AppStatistics.reportEvent("Connection_deviceonline_success", AppConfig.deviceId, 0);
                            AppStatistics.reportEvent("Connection_deviceonline_duration", AppConfig.deviceId, timeval);
                            // Stops further polls, the countdown and any pending request before
                            // navigating.
                            cancelTimers();
                            log.debug("获取设备信息成功");
                            macId = result.getDeviceModel().getMac_id();
                            // The mac model chooses the next screen: I9_MAX goes to
                            // LockConfigActivity, CAT_Y_M to CatEyeConfigActivity, and all others
                            // to DeviceConfigActivity with the device model. The boolean passed is
                            // false here and true in the status "2" branch.
                            if (macModel.equals(MacModel.I9_MAX)) {
                                LockConfigActivity.start(AddDeviceWaitActivity.this, macId, false, "", false, urlBindJump);
                            } else if (macModel.equals(MacModel.CAT_Y_M)) {
                                CatEyeConfigActivity.start(AddDeviceWaitActivity.this, macId, false, urlBindJump);
                            } else {
                                DeviceConfigActivity.start(AddDeviceWaitActivity.this, macId, false, urlBindJump, macModel, deviceModel);
                            }
                        }
                        // 设备已经被他人绑定
                        else if (result.getDeviceModel().getStatus().equals("2")) {
                            AppStatistics.reportEvent("Connection_deviceonline_success", AppConfig.deviceId, 0);
                            AppStatistics.reportEvent("Connection_deviceonline_duration", AppConfig.deviceId, timeval);
                            cancelTimers();
                            macId = result.getDeviceModel().getMac_id();
                            // Only a device found in DeviceManager's list that is not shared goes
                            // on to config with the flag true. A shared or unknown device gets the
                            // server's desc in a dialog; its confirm button reopens
                            // AddDeviceMainActivity and finishes every collected activity.
                            if (DeviceManager.getInstance().getDeviceById(macId) != null) {
                                if (!DeviceManager.getInstance().getDeviceById(macId).isSharedDevice()) {
                                    if (macModel.equals(MacModel.I9_MAX)) {
                                        LockConfigActivity.start(AddDeviceWaitActivity.this, macId, true, "", false, urlBindJump);
                                    } else if (macModel.equals(MacModel.CAT_Y_M)) {
                                        CatEyeConfigActivity.start(AddDeviceWaitActivity.this, macId, true, urlBindJump);
                                    } else {
                                        DeviceConfigActivity.start(AddDeviceWaitActivity.this, macId, true, urlBindJump, macModel, deviceModel);
                                    }
                                } else {
                                    DialogUtils.createSingleButtonDialog(AddDeviceWaitActivity.this, result.getDeviceModel().getDesc(), R.string.hekanhu_common_confirm, new DialogUtils.OnDialogClickListener() {
                                        @Override
                                        public void onClick2() {
                                            AddDeviceMainActivity.launch(AddDeviceWaitActivity.this);
                                            ActivityCollector.getInstance().finishAll();
                                            AddDeviceWaitActivity.this.finish();
                                        }
                                    }).show();
                                }
                            } else {
                                DialogUtils.createSingleButtonDialog(AddDeviceWaitActivity.this, result.getDeviceModel().getDesc(), R.string.hekanhu_common_confirm, new DialogUtils.OnDialogClickListener() {
                                    @Override
                                    public void onClick2() {
                                        AddDeviceMainActivity.launch(AddDeviceWaitActivity.this);
                                        ActivityCollector.getInstance().finishAll();
                                        AddDeviceWaitActivity.this.finish();
                                    }
                                }).show();
                            }
                            log.debug("该设备已被他人绑定");
                        } else if (result.getDeviceModel().getStatus().equals("3") || result.getDeviceModel().getStatus().equals("4")) {
                            // Statuses "3" and "4" end the wait and show the server's desc;
                            // confirm restarts the add flow.
                            cancelTimers();
                            DialogUtils.createSingleButtonDialog(AddDeviceWaitActivity.this, result.getDeviceModel().getDesc(), R.string.hekanhu_common_confirm, new DialogUtils.OnDialogClickListener() {
                                @Override
                                public void onClick2() {
                                    AddDeviceMainActivity.launch(AddDeviceWaitActivity.this);
                                    ActivityCollector.getInstance().finishAll();
                                    AddDeviceWaitActivity.this.finish();
                                }
                            }).show();
                        } else {
                            log.debug("设备信息为空");
                        }
                    } else {
                        // A nonzero code is only logged; the next timer tick retries.
                        log.debug("获取待绑定设备未开始");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            @Override
            public void onError(Throwable e) {
                // A failed request logs the error and shows a network error, but the timer is not
                // cancelled, so the next tick sends another request.
                log.error(e.toString());
                showNetworkError(e);
            }

            @Override
            public void onComplete() {

            }
        };
        // Runs the query on the IO scheduler and delivers results on the main thread, where the UI
        // and navigation calls happen.
        ApiClient.getInstance().createService(DeviceServiceAPI.class)
                .getTobeBindDevices(statusKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObserver);
        // The observer is kept in disposables so onDestroy can drop responses that are still in
        // flight.
        disposables.add(disposableObserver);
    }

    /**
     * Fills the hint and error texts from the waiting page. A GIF URL is loaded with asGif and a
     * DATA disk cache; any other URL is loaded as a plain image.
     */
    private void bindGuideContent() {
        hintText.setText(deviceModel.getWaitingPage().getGuideContent());
        connectFailedText.setText(deviceModel.getWaitingPage().getErrorContent());
        RequestBuilder load;
        if (UrlHelper.isGifUrl(deviceModel.getWaitingPage().getGuideImage())) {
            load = Glide.with(this)
                    .asGif().load(deviceModel.getWaitingPage().getGuideImage())
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
        } else {
            load = Glide.with(this).load(deviceModel.getWaitingPage().getGuideImage());
        }
        load.into(guideGifView);
    }

    /**
     * Cancels the Timer and nulls it, so later calls do nothing.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Stops playback only if the player is playing, then releases it and drops the reference. It
     * does nothing when there is no player, so both onStop and playVoice can call it.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Common shutdown for success and timeout: stops the VOICE timer and the countdown, and clears
     * pending requests. clear leaves the CompositeDisposable usable for later adds, unlike the
     * dispose in onDestroy.
     */
    private void cancelTimers() {
        cancelTimer();
        cancelCountDown();
        disposables.clear();
    }

    private void initCameraListener() {
        cameraListener = new OnCameraMessageListener() {
            @Override
            public void onCameraMessage(final OnCameraMessageListener.MessageType messageType, final Object object
                    , Map<String, String> map) {
                log.debug("onCameraMessage, messageType = " + messageType + "map = " + map + "object = " + object);

                // Only AddNewCameraError with a payload is handled. The payload's string form is
                // parsed as JSON, and only errorcode "1113" is acted on, by comparing oldmobile
                // with the signed-in user's mobile.
                if (messageType.equals(OnCameraMessageListener.MessageType.AddNewCameraError)
                        && object != null) {
                    JSONObject jsonObject = JSON.parseObject(String.valueOf(object));
                    if (jsonObject != null) {
                        if (jsonObject.get("errorcode").equals("1113")) {
                            String oldMobile = jsonObject.get("oldmobile").toString();
                            if (!TextUtils.isEmpty(oldMobile) && UserInfo2.getInstance().getMobile().equals(oldMobile)) {
                                if (UserInfo2.getInstance().getMobile().equals(oldMobile)) {
                                    // When the old mobile is the user's own, the background case
                                    // stores state 3; the foreground case restarts the add flow
                                    // and shows a toast.
                                    if (AppStateUtils.isAppInBackground(AddDeviceWaitActivity.this)) {
                                        CameraDeviceManager.getInstance().setAddDeviceStateWithModel(3, oldMobile, "", deviceModel);
                                    } else {
                                        AddDeviceMainActivity.launch(AddDeviceWaitActivity.this);
                                        ActivityCollector.getInstance().finishAll();
                                        showToast(getString(R.string.hekanhu_device_binded_by_self));
                                        finish();
                                    }

                                }
                            } else {
                                if (!TextUtils.isEmpty(oldMobile)) {
                                    // Masks the middle four digits of the first 3-4-4 digit run;
                                    // for example, 12345678901 becomes 123****8901. An empty value
                                    // is left as it is.
                                    oldMobile = oldMobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                                }
                                // In the background, state 2 is stored with the masked number; in
                                // the foreground, a dialog names the number and its confirm button
                                // restarts the add flow.
                                if (AppStateUtils.isAppInBackground(AddDeviceWaitActivity.this)) {
                                    CameraDeviceManager.getInstance().setAddDeviceStateWithModel(2, oldMobile, "", deviceModel);
                                } else {
                                    DialogUtils.createSingleButtonDialog(AddDeviceWaitActivity.this,
                                            "该设备已被" + oldMobile + "绑定",
                                            R.string.hekanhu_common_confirm,
                                            new DialogUtils.OnDialogClickListener() {
                                                @Override
                                                public void onClick2() {
                                                    AddDeviceMainActivity.launch(AddDeviceWaitActivity.this);
                                                    ActivityCollector.getInstance().finishAll();
                                                    AddDeviceWaitActivity.this.finish();
                                                }
                                            }
                                    ).show();
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onCameraOffline(String macId, String reason, Object object) {
                log.debug("onCameraOffline, macId = " + macId);
            }

            @Override
            public void onCameraOnline(String macId, String roomId, Object object) {
                log.debug("onCameraOnline, macId = " + macId);
                // A source id that CameraDeviceManager already holds is accepted only when it
                // equals deviceId; an unknown id is always accepted. For example, an empty
                // deviceId with a known id is ignored.
                if (CameraDeviceManager.getInstance().containsSrcId(macId)) {
                    if (TextUtils.isEmpty(deviceId) || !deviceId.equals(macId)) {
                        return;
                    }
                }
                // Stops the camera poll and the countdown once the device is found. In the
                // background, state 1 with macId is stored instead of opening
                // DeviceConfigActivity.
                stopPolling();
                cancelCountDown();
                if (AppStateUtils.isAppInBackground(AddDeviceWaitActivity.this)) {
                    CameraDeviceManager.getInstance().setAddDeviceStateWithModel(1, "", macId, deviceModel);
                } else {
                    DeviceConfigActivity.start(AddDeviceWaitActivity.this, macId, false, urlBindJump, macModel, deviceModel);
                }
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_add_device_wait);
        // Keeps the screen on for the whole wait.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        verifyCode = getIntent().getStringExtra("verifyCode");
        // Extras come from start7 or startWithVerifyCode. deviceModel must be present, because its
        // waiting page is read at once.
        macModel = (MacModel) getIntent().getExtras().get("extra_mac_model");
        deviceId = getIntent().getStringExtra("deviceId");
        urlBindJump = getIntent().getStringExtra("urlBindJump");
        deviceModel = getIntent().getExtras().getParcelable("addDeviceAllModel");
        voiceUrl = deviceModel.getWaitingPage().getVoiceUrl();

        // These are used by the timeout dialog, startTimeTask and cancelTimers, so they are set
        // before any of them can run.
        fragmentManager = getSupportFragmentManager();
        disposables = new CompositeDisposable();
        guideGifView = (ImageView) findViewById(R.id.gif_waiting);
        timerText = (TextView) findViewById(R.id.tv_timer);
        hintText = (TextView) findViewById(R.id.tv_hint);
        TextView title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        connectFailedText = (TextView) findViewById(R.id.tv_connect_failed);

        // Needs the views found above.
        bindGuideContent();

        // The listener is built on both paths; only the non-VOICE path registers it, and onDestroy
        // unregisters it there.
        initCameraListener();
        connectFailedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStatistics.reportEvent("Connection_p5_instruction", AppConfig.deviceId, 0);
                // Shows the waiting page's error image under the same tag as the timeout dialog.
                ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(deviceModel.getWaitingPage().getErrorImage(), true);
                errorDialogFragment.show(getSupportFragmentManager(), "WifiConfigDialog");
            }
        });
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home restarts the add flow and closes every activity in ActivityCollector,
                // including this one.
                AddDeviceMainActivity.launch(AddDeviceWaitActivity.this);
                ActivityCollector.getInstance().finishAll();
                AddDeviceWaitActivity.this.finish();
            }
        });
        //开始轮询

        //使用设备id
        statusKey = AppConfig.deviceId;
        // VOICE waits by polling the server. Other types wait for the camera SDK listener and the
        // five-second poll.
        if (deviceModel.getType() == AddDeviceType.VOICE.value()) {
            handler = new Handler();
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(waitRunnable);
                }
            };
            // First run comes after 100 ms and then every 1000 ms, so about one server request
            // goes out per second until cancelTimers runs.
            timer.schedule(timerTask, 100, 1000);

        } else {
            CameraDeviceManager.getInstance().getIotSdk().registerCameraMessageListener(cameraListener);
            // hideSoftInput starts the five-second camera poll here.
            hideSoftInput();
        }

        // Runs 120,000 ms with 1000 ms ticks; each tick shows whole seconds left, so 119,400 ms
        // shows 119.
        countDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText(String.format(AddDeviceWaitActivity.this.getString(R.string.hekanhu_second),
                        millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // On timeout, all waiting stops, then the error dialog is added.
                // commitAllowingStateLoss lets the commit go through even after the state was
                // saved.
                cancelTimers();
                ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstanceWithClose(deviceModel.getWaitingPage().getErrorImage(), true, false);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(errorDialogFragment, "WifiConfigDialog");
                transaction.commitAllowingStateLoss();
            }
        };
        countDownTimer.start();
        // Registered so that the home button and dialog confirms can close it through finishAll.
        ActivityCollector.getInstance().addActivity(this);
    }

    /**
     * 停止轮询
     */
    public void stopPolling() {
        // Disposes the camera poll if one was started; disposing it a second time has no effect.
        if (pollingDisposable != null) {
            pollingDisposable.dispose();
        }
    }

    /**
     * 每5秒轮询新添加摄像头的信息
     */
    public void hideSoftInput() {
        // Disposes any earlier interval first, so only one poll runs. Observable.interval first
        // fires after five seconds and then every five seconds; each tick asks CameraDeviceManager
        // for the new camera, passing verifyCode.
        stopPolling();
        pollingDisposable = Observable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) throws Exception {
                        CameraDeviceManager.getInstance().fetchCameraInfo(new CommonCallback<CameraInfo>() {
                            @Override
                            public void onSuccess(final CameraInfo cameraInfo) {
                                log.debug("getNewAddCamerainfo:");
                                // The result is handled on the main thread through ThreadHelper
                                // before any screen or state change.
                                ThreadHelper.runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopPolling();
                                        cancelCountDown();
                                        // Unregisters the camera listener so that onCameraOnline
                                        // can no longer open the config screen after this.
                                        CameraDeviceManager.getInstance().getIotSdk().unRegisterCameraMessageListener(cameraListener);
                                        if (AppStateUtils.isAppInBackground(AddDeviceWaitActivity.this)) {
                                            CameraDeviceManager.getInstance().setAddDeviceStateWithModel(1, "", cameraInfo.getSrcId(), deviceModel);
                                        } else {
                                            DeviceConfigActivity.start(AddDeviceWaitActivity.this, cameraInfo.getSrcId(), false, urlBindJump, macModel, deviceModel);
                                        }
                                    }
                                });
                            }

                            // A failed fetch is ignored, and the next interval tick tries again.
                            @Override
                            public void fail(String errorMsg) {

                            }
                        }, verifyCode);

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dispose drops any to-be-bound replies still in flight. Next, the VOICE path removes a
        // queued waitRunnable, and the other path unregisters the listener.
        disposables.dispose();
        stopPolling();
        if (deviceModel.getType() == AddDeviceType.VOICE.value()) {
            handler.removeCallbacks(waitRunnable);
        } else {
            CameraDeviceManager.getInstance().getIotSdk().unRegisterCameraMessageListener(cameraListener);
        }
        cancelTimers();
        // cancelTimers has already cancelled the Timer; the task is cancelled as well and dropped.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // Reports the time since the last onResume, only after a resume has happened and when the
        // clock did not go backwards. For example, a resume at 10,000 and a pause at 25,000 report
        // 15,000 ms.
        if (pauseTime >= resumeTime && resumeTime > 0) {
            AppStatistics.reportEvent("Connection_p5_duration", AppConfig.deviceId, (int) (pauseTime - resumeTime));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        // Voice guidance starts over on each resume, because onStop released the player.
        playVoice();
        // Passes this activity, the jump URL and the mac model to CameraDeviceManager on every
        // resume.
        CameraDeviceManager.getInstance().handleAddDeviceResult(this, urlBindJump, macModel);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is released when the screen is hidden; onResume builds a new one.
        releasePlayer();
    }

}
