package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import app.ui.utils.SystemUtils;
import app.log2.DisplayUtil;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ActionCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ClipOperationCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.OrderCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ProfileCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.TextCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.VoidCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMediaInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.InterceptTouchLayout;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.RippleView;
import com.evrerel.universalapp.smarthome.view.RippleBackground;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.v2.clsdk.model.TimelineEventInfo;
import com.v2.clsdk.model.TimelineSectionInfo;
import com.v2.clsdk.player.CLXPlayerController;
import com.v2.clsdk.player.CLXPlayerView;
import com.v2.clsdk.widget.TimelineView;
import com.v2.settings.bean.Profile;
import com.v3.clsdk.FullRelayProxy;
import com.v3.clsdk.protocol.CLStreamSession;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Camera screen that switches between live view and timeline playback, with voice talk, screenshot
 * preview, speed and PTZ controls.
 */
public class HeMuCameraPlayActivity extends ZBaseActivity implements View.OnClickListener, View.OnTouchListener, FullRelayProxy.FullRelayProxyCallback,
        TimelineView.OnScrollListener, ProfileCallback, VerticalDateView.OnTimeSelectListener2, OrderCallback, ActionCallback, ClipOperationCallback, HeMuPtzShortCutAdapter.ShortCutListener, VoidCallback, TextCallback {

    private static boolean playbackFlag = false;
    private static boolean sFirstLaunch = true;
    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuCameraPlayActivity.class.getSimpleName());
    public float zoomScale = 0;
    private String deviceId;//设备ID
    private String cameraName;
    private Uri fileUri;
    private boolean playbackMode = Boolean.FALSE;//当前处于直播还是回放模式
    private NoticeInfo noticeInfo;//直播回放信息
    private String playStatus = "none";

    private Disposable clipSubscription, dateSubscription, loadSubscription;
    private boolean isPlaying = false;
    private boolean screenShotShowing = false;

    private boolean fullScreen = false;

    private long lastPlayTime, lastSeekTime, lastSeekTime2;

    private boolean isTalking2 = false;
    private boolean isLoading = false;
    private boolean liveLocked = false;
    private boolean cameraLoaded = false;
    private long recordStartTime;
    private CameraItemInfo cameraInfo;

    private CLStreamSession streamSession;
    private CLXPlayerView playerView;
    private CLXPlayerController playerController;
    private TimelineView timelineView;

    private View bottomPanel, bottomBar2;
    private TextView dateText;
    private TextView dateRangeText;
    private TextView hintLabel, cruiseLabelView, modeText;
    private TextView endTimeText;
    private ImageView voiceButton, loadingIcon, noticeIcon;
    private RadioButton fullViewRadio2, ptzRightRadio;
    private ProgressBar bufferProgress, loadingProgress;
    private RippleBackground rippleBackground;
    private RippleView rippleView;
    private RelativeLayout overlayLayout;
    private InterceptTouchLayout interceptLayout;
    private PopupWindow ptzShortcutPopup;
    private HeMuPtzShortCutAdapter ptzShortCutAdapter;
    private TextView ptzLeftButton;
    private PopupWindow modeWindow;
    private Profile profile;
    private List<TimelineSectionInfo> sectionList = new ArrayList<>();
    private List<TimelineEventInfo> eventList = new ArrayList<>();
    private long[] playTimeRange;
    private Timer longPressTimer = null;

    /**
     * Static accessors give the anonymous callbacks in this class access to its private state.
     */
    public static CameraItemInfo getCameraInfo(HeMuCameraPlayActivity hemuCameraPlayActivity) {
        return hemuCameraPlayActivity.cameraInfo;
    }

    /**
     * Returns the timer it stores so the call can be used as an expression.
     */
    public static Timer setTimer(HeMuCameraPlayActivity hemuCameraPlayActivity, Timer s) {
        hemuCameraPlayActivity.longPressTimer = s;
        return s;
    }

    public static boolean setPlaybackFlag(boolean z) {
        playbackFlag = z;
        return z;
    }

    private void hideRipple() {
        if (rippleView == null) {
            return;
        }
        rippleView.stopRippleAnimation();
        // 4 is View.INVISIBLE, so the view keeps its layout space.
        rippleView.setVisibility(4);
        resetRippleState();
    }

    private void setPlayerVolume(final int i, final boolean showToast, final boolean notifyServer) {
        if (playerController != null && cameraInfo != null) {
            // The volume is set on a new thread; toasts and the server notice run on the main
            // thread afterwards.
            Observable.fromCallable(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    getLogger(HeMuCameraPlayActivity.this).info("setPlayerSound & sound: " + i);
                    if (getPlayerController(HeMuCameraPlayActivity.this) != null) {
                        getPlayerController(HeMuCameraPlayActivity.this).setVolume(i);
                    }
                    return 1;
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(HeMuCameraPlayActivity.this.bindToLifecycle())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            if (showToast) {
                                // Only 1 (on) and 0 (off) produce a toast; other values change the
                                // volume silently.
                                if (i == 1) {
                                    ToastUtil.showShortToast(HeMuCameraPlayActivity.this, getResources().getString(AppResources.StringRes.hardware_hemu_realplay_volume_on));
                                } else if (i == 0) {
                                    ToastUtil.showShortToast(HeMuCameraPlayActivity.this, getResources().getString(AppResources.StringRes.hardware_hemu_realplay_volume_off));
                                }
                            }
                            if (notifyServer) {
                                showMessageFromActivity(HeMuCameraPlayActivity.this, getCameraInfo(HeMuCameraPlayActivity.this).getSrcId(), i);
                            }
                        }
                    });
        }
    }

    /**
     * Shows the loading icon and the rotate layout in the opposite way to showVoiceIcon.
     */
    private void hideVoiceIcon() {
        loadingIcon.setVisibility(View.INVISIBLE);
        this.findViewById(AppResources.IdRes.layout_c50_rotate).setVisibility(View.VISIBLE);
    }

    private void startPlayer() {

        if (cameraInfo != null && playerController != null && playerView != null) {
            // A locked live stream switches codec once before the next start, and the flag is
            // cleared so it is not switched again.
            if (liveLocked) {
                liveLocked = false;
                playerController.switchVCODEC();
            }
            resetPlayState();
            playerController.preparePlayer();
            // The stream session is read after preparePlayer and before start.
            streamSession = playerView.getStreamSession();
            playerController.start();
            isPlaying = true;
        }
    }

    public static long getScreenShotTime(HeMuCameraPlayActivity hemuCameraPlayActivity) {
        return hemuCameraPlayActivity.lastSeekTime2;
    }

    private void showScreenShotPopWin(long localVideoId, View containerView) {

        logger.info("showScreenShotPopWin & screenShotId <" + localVideoId + ">");
        // A timer left from an earlier screenshot is disposed first, so it cannot dismiss the
        // popup shown now.
        if (clipSubscription != null && !clipSubscription.isDisposed()) {
            logger.info("dispose timer!");
            clipSubscription.dispose();
        }
        if (containerView == null) {
            return;
        }

        lastSeekTime2 = System.currentTimeMillis();
        LocalMediaInfo screenShotByLocalId = HeMuCameraController.getInstance2().getMediaStore().getScreenShotByLocalId(HeMuCameraPlayActivity.this,
                localVideoId, 0);
        if (screenShotByLocalId == null) {
            logger.error("screenShotByLocalId is null!!");
            return;
        }
        // The popup and its layout are created once and reused for later screenshots.
        if (ptzShortcutPopup == null) {
            ptzShortcutPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View inflate = LayoutInflater.from(HeMuCameraPlayActivity.this).inflate(AppResources.LayoutRes.hardware_hemu_realplay_screenshot_pop_win, null);
            ptzShortcutPopup.setContentView(inflate);
        }

        View contentView = ptzShortcutPopup.getContentView();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        ImageView imageView = contentView.findViewById(AppResources.IdRes.iv_screenshot_preview);
        RequestOptions requestOptions = new RequestOptions();
        // The signature changes every second, so Glide reloads the file instead of serving a
        // cached image for the same path.
        requestOptions.centerCrop().signature(new ObjectKey(formatter.format(new Date(System.currentTimeMillis()))));

        Glide.with(HeMuCameraPlayActivity.this).load(screenShotByLocalId.getFilePath()).apply(requestOptions).into(imageView);
        imageView.setOnClickListener(this);
        ptzShortcutPopup.setBackgroundDrawable(new ColorDrawable());
        ptzShortcutPopup.setAnimationStyle(AppResources.StyleRes.Hardware_HeMu_ScreenshotPopAnim);

        int[] iArr = new int[2];
        containerView.getLocationOnScreen(iArr);
        ptzShortcutPopup.setFocusable(true);
        ptzShortcutPopup.setTouchable(true);
        ptzShortcutPopup.setOutsideTouchable(false);

        SystemUtils.setTouchModal(ptzShortcutPopup, false);
        // The popup is placed 142 dp above the top edge of the container view.
        ptzShortcutPopup.showAtLocation(containerView, 0, 0, iArr[1] - DisplayUtil.dpToPx(HeMuCameraPlayActivity.this, 142.0F));
        screenShotShowing = true;
        ptzShortcutPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                long curtime = System.currentTimeMillis();
                long screenshottime = getScreenShotTime(HeMuCameraPlayActivity.this);
            }
        });
        // The popup is dismissed after 5000 ms, and the timer ends with the activity lifecycle.
        clipSubscription = Observable
                .timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(HeMuCameraPlayActivity.this.bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onScreenShotTimeout(HeMuCameraPlayActivity.this);
                    }
                });
    }

    private void onPlayModeSwitched(long preTime) {
        if (cameraInfo == null) {
            return;
        }
        // isLoading is what isVoiceOn reports, so an active voice talk is ended and its button
        // reset before the mode switch updates the controls.
        if (this.isLoading) {
            this.voiceButton.setImageDrawable(getResources().getDrawable(this.fullScreen ? AppResources.DrawableRes.hardware_fullscreen_icon_voice_normal : AppResources.DrawableRes.hardware_icon_voice_normal));
            this.stopVoiceTalk();
        }

        setVoiceEnabled(isVoiceEnabled());
        updateControlsEnabled(fullScreen);
        updateTimelineView();
        updatePlaybackControls();
        updateControlVisibility();
        updateRefreshButton();
        updateOfflineStatus();
        // "On" is assumed for HD video until the profile has loaded.
        String resolution = profile != null ? profile.getGeneral().getHdVideo().getValue() : "On";
        updateQualityView(resolution);
        updateViewState();
        if (playbackMode && cameraInfo.isPrivateShare() && !cameraInfo.isPlaybackEnableShared()) {
            disposeSignal();
        }
        if (!playbackMode) {

            // Live play starts only for an online camera with device status 1, at the default
            // speed and with the playback range cleared. Otherwise the player is stopped.
            if (cameraInfo.isOnline() && cameraInfo.getDeviceStatus() == 1) {
                applySpeedModel(SpeedModel.getDefaultSpeed());
                playTimeRange = null;
                this.initTimeline();
            } else {
                this.stopPlayer();
                disposeSignal();
            }
            updateSpeedButton(false);
        } else {
            this.setPlaybackState(false);
            SpeedModel Speed = this.loadSavedSpeed();
            boolean setPlaybackSpeedStatus = this.setPlaybackSpeed(Speed.getValue());
            logger.info("onPlayModeSwitched >> setPlaybackSpeed <" + setPlaybackSpeedStatus + ">");
            this.applySpeedModel(Speed);
            updateSpeedButton(false);
            // A non-shared camera plays back only when playStatus is "in_use". A privately shared
            // camera plays back only when playback sharing is enabled and its service status is 1.
            // Every other case stops the player and disposes the signal.
            if (!cameraInfo.isPrivateShare()) {
                if ("in_use".equals(playStatus)) {
                    logger.info("onPlayModeSwitched >> setPlaybackSpeed <" + timelineView.getCurrentPosition() + ">");
                    if (timelineView == null) {
                        return;
                    }
                    this.initTimeline();
                    // The resume time falls back in order: the caller's time, then the timeline's
                    // current position, then 50 s (50,000 ms) before now.
                    if (preTime == 0L) {
                        preTime = this.timelineView.getCurrentPosition();
                    }

                    if (preTime == 0L) {
                        preTime = System.currentTimeMillis() - 50000L;
                    }

                    this.loadTimeline(preTime);

                } else {
                    this.disposeSignal();
                    this.stopPlayer();
                }
            } else {
                if (cameraInfo.isPlaybackEnableShared() && cameraInfo.getServiceStatusNew() == 1) {
                    if (timelineView == null) {
                        return;
                    }

                    this.initTimeline();
                    if (preTime == 0L) {
                        preTime = this.timelineView.getCurrentPosition();
                    }

                    if (preTime == 0L) {
                        preTime = System.currentTimeMillis() - 50000L;
                    }

                    this.loadTimeline(preTime);
                } else {
                    this.disposeSignal();
                    this.stopPlayer();
                }
            }

        }
    }

    private void initTimePicker(final List<TimelineEventInfo> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        logger.info("initTimePicker");
        // Per-day, per-hour event counts are added on top of the stored map rather than rebuilt.
        // Two events starting in the same hour of one day add 2 to that hour.
        Observable.create(new ObservableOnSubscribe<HashMap<String, HashMap<String, Integer>>>() {
            @Override
            public void subscribe(ObservableEmitter<HashMap<String, HashMap<String, Integer>>> emitter) throws Exception {
                HashMap<String, HashMap<String, Integer>> mp = new HashMap<>();
                HashMap<String, HashMap<String, Integer>> oriEventMap = getSpeedSettings(HeMuCameraPlayActivity.this);
                mp.putAll(oriEventMap);
                for (TimelineEventInfo eventInfo : events) {
                    Date date = new Date(eventInfo.getStartTime());
                    String dayTag = VerticalDateView.DATE_TIME_FORMAT.format(date);
                    String hourTag = VerticalDateView.HOUR_FORMAT.format(date);
                    if (mp.containsKey(dayTag)) {
                        HashMap<String, Integer> hourMap = mp.get(dayTag);
                        if (hourMap.containsKey(hourTag)) {
                            hourMap.put(hourTag, hourMap.get(hourTag) + 1);
                        } else {
                            hourMap.put(hourTag, 1);
                        }
                    } else {
                        HashMap<String, Integer> hourMap = new HashMap<>();
                        hourMap.put(hourTag, 1);
                        mp.put(dayTag, hourMap);
                    }
                }
                emitter.onNext(mp);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HashMap<String, HashMap<String, Integer>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HashMap<String, HashMap<String, Integer>> stringHashMapHashMap) {
                        setSpeedSettings(HeMuCameraPlayActivity.this, stringHashMapHashMap);
                        if (getDateView(HeMuCameraPlayActivity.this) != null)
                            getDateView(HeMuCameraPlayActivity.this).setEventMap(getSpeedSettings(HeMuCameraPlayActivity.this));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private boolean isDataValid() {
        fileUri = this.getIntent().getData();
        String playType, hardwareType, time;
        if (fileUri != null) {
            // playType "1" selects playback mode even when the URI is later rejected for a missing
            // parameter.
            playType = fileUri.getQueryParameter("playType");
            if ("1".equals(playType)) {
                this.playbackMode = true;
            }
            hardwareType = fileUri.getQueryParameter("hardwareType");
            time = fileUri.getQueryParameter("time");
            // A URI launch needs playType, hardwareType and time all non-empty. A time that is not
            // a number makes Long.valueOf throw NumberFormatException.
            if (TextUtils.isEmpty(playType)
                    || TextUtils.isEmpty(hardwareType)
                    || TextUtils.isEmpty(time)) {
                return false;
            }
            deviceId = fileUri.getQueryParameter("iotDeviceId");
            recordStartTime = Long.valueOf(time);
        } else {
            Intent intent = this.getIntent();
            if (intent == null) {
                return false;
            }
            deviceId = intent.getStringExtra("intent_key_src_id");
            if (TextUtils.isEmpty(deviceId)) {
                return false;
            }
            noticeInfo = (NoticeInfo) intent.getSerializableExtra("intent_key_timeline_event");
            // Playback mode defaults to whether a timeline event was passed, and an explicit
            // boolean extra overrides it.
            this.playbackMode = noticeInfo != null;
            this.playbackMode = intent.getBooleanExtra("intent_key_is_playback_mode", this.playbackMode);
        }
        CameraItemInfo cameraInfo = HeMuCameraController.getInstance2().getCameraInfo(deviceId);
        // An unknown camera still counts as valid. A background task waits 5 s and closes the
        // screen only if no camera has been loaded by then.
        if (cameraInfo == null) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!isCameraLoaded(HeMuCameraPlayActivity.this)) {
                        ToastUtil.showShortToastRes(AppResources.StringRes.hekanhu_get_device_is_null);
                        HeMuCameraPlayActivity.this.finish();
                    }
                }
            });
            return true;
        }
        this.cameraInfo = cameraInfo;
        this.cameraLoaded = true;
        return true;
    }

    private void showVoiceIcon() {
        this.loadingIcon.setVisibility(View.VISIBLE);
        this.findViewById(AppResources.IdRes.layout_c50_rotate).setVisibility(View.GONE);
    }

    private void playBackAtTime(long defaultTime, String defaultServer) {
        String server = defaultServer;
        updatePlayTime(defaultTime);
        long targetTime = defaultTime;
        if (playTimeRange == null) {
            playTimeRange = new long[3];
        }

        // A requested record time is resolved only once and then cleared below. Later seeks use
        // the time the caller passed in unchanged.
        if (recordStartTime != 0) {
            logger.info("<playBackAttime> begin");

            long forwardTime = 0;
            long backTime = System.currentTimeMillis();
            long lastTime = 0;
            String forwardServer = "";
            String backServer = "";
            String lastServer = "";

            server = defaultServer;
            boolean isInTimeline = false;
            if (sectionList != null) {
                // If a section contains the requested time, the loop breaks at once. The nearest
                // and latest values gathered so far are then left unused, because isInTimeline
                // skips the fallback.
                for (TimelineSectionInfo section : sectionList) {
                    if (recordStartTime >= section.getStartTime() && recordStartTime <= section.getEndTime()) {
                        server = section.getServer();
                        isInTimeline = true;
                        break;
                    }
                    if (section.getStartTime() < recordStartTime && section.getStartTime() > forwardTime) {
                        forwardTime = section.getStartTime();
                        forwardServer = section.getServer();
                    }
                    if (section.getStartTime() > recordStartTime && section.getStartTime() < backTime) {
                        backTime = section.getStartTime();
                        backServer = section.getServer();
                    }
                    if (section.getStartTime() > lastTime) {
                        lastTime = section.getStartTime();
                        lastServer = section.getServer();
                    }
                }
            }

            // Events are searched only when no section contains the requested time. A matching
            // event plays at exactly that time on the event's server.
            if (eventList != null && !isInTimeline) {
                for (TimelineEventInfo event : eventList) {
                    if (recordStartTime >= event.getStartTime() && recordStartTime <= event.getEndTime()) {
                        server = event.getServer();
                        isInTimeline = true;
                        break;
                    }
                }
            }

            if (isInTimeline) {
                targetTime = recordStartTime;
            } else {
                // On equal distance the earlier section wins, because of <=. If no section starts
                // before the request, forwardTime stays 0, so the later section is normally
                // chosen.
                if (Math.abs(recordStartTime - forwardTime) <= Math.abs(recordStartTime - backTime)) {
                    targetTime = forwardTime;
                } else {
                    targetTime = backTime;
                }

                if (targetTime == forwardTime) {
                    server = forwardServer;
                } else {
                    server = backServer;
                }

                // Outside the timeline the target is kept only if the requested time lies within
                // the search window and the nearest section start is at most 2 h (7,200,000 ms)
                // away. Otherwise the latest section start is played and a no-video toast is
                // shown. For example, a search window of 7 days is 604,800,000 ms.
                if (Math.abs(recordStartTime - System.currentTimeMillis()) > getSearchDays() * 24 * 60 * 60 * 1000 || Math.abs(targetTime - recordStartTime) > 2 * 60 * 60 * 1000) {
                    targetTime = lastTime;
                    server = lastServer;
                    ToastUtil.showShortToast(this, getResources().getString(AppResources.StringRes.hardware_hemu_realplay_no_video));
                }
            }

            recordStartTime = 0;
        }

        // Start and end are both set to the target time. The array is reused across seeks and is
        // only allocated here when null; switching to live mode resets it to null.
        playTimeRange[0] = 1;
        playTimeRange[1] = targetTime;
        playTimeRange[2] = targetTime;
        // Recordings on the SD card are sought without a server, while cloud recordings need the
        // server picked above.
        if (cameraInfo.isPlayRecordWithSDCard()) {
            playerController.seek(0, playTimeRange);
        } else {
            playerController.seek(0, playTimeRange, server, null, null);
        }
        isPlaying = true;
        timelineView.setPlayerCurrentTime(targetTime);
        timelineView.scrollToPlayerTime();
    }

    public static boolean isVoiceOn(HeMuCameraPlayActivity hemuCameraPlayActivity) {
        return hemuCameraPlayActivity.isLoading;
    }

    private void updateSpeedButton(boolean z) {
        if (this.ptzLeftButton == null) {
            return;
        }
        this.ptzLeftButton.setEnabled(z);
        this.ptzLeftButton.setTextColor(this.getResources().getColor(z ? AppResources.ColorRes.hardware_cor6 : AppResources.ColorRes.hardware_cor4));
        if (!this.fullScreen) {
            this.ptzLeftButton.setBackground(this.getResources().getDrawable(z ? AppResources.DrawableRes.hardware_shape_hemu_rectangle_stroke_white_1 : AppResources.DrawableRes.hardware_shape_hemu_rectangle_stroke_gray));
        } else {
            this.ptzLeftButton.setBackground(this.getResources().getDrawable(AppResources.DrawableRes.hardware_icon_bg_multi_speed));
        }
    }

    public static void onScreenShotTimeout(HeMuCameraPlayActivity hemuCameraPlayActivity) {
        hemuCameraPlayActivity.dismissPtzPopup();
    }

    /**
     * 使用Context启动Activity.
     *
     * @param context  上下文环境.
     * @param deviceId 设备ID.
     */
    public static void launch(Context context, String deviceId) {

        // A null context or an empty device ID launches nothing.
        if (null == context || TextUtils.isEmpty(deviceId)) {
            return;
        }

        Intent intent = new Intent(context, HeMuCameraPlayActivity.class);
        intent.putExtra("intent_key_src_id", deviceId);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean getPlaybackFlag() {
        return playbackFlag;
    }

    public static boolean isMultiSpeedMode(HeMuCameraPlayActivity hemuCameraPlayActivity) {
        return hemuCameraPlayActivity.fullScreen;
    }

    private void hidePtzPanel() {
        if (cameraInfo != null) {
            cameraInfo.isSupportPtz();
        }
        if (bottomPanel == null || rippleBackground == null) return;
        // The panel is hidden only while isTalking2 is set, and the flag is cleared once hidden.
        if (!isTalking2) {
            return;
        }
        View panelrl = this.findViewById(AppResources.IdRes.rl_ptz_panel);
        panelrl.startAnimation(AnimationUtils.loadAnimation(this, AppResources.AnimRes.exit_up_to_down));
        panelrl.setVisibility(View.GONE);
        rippleBackground.setVisibility(View.VISIBLE);
        isTalking2 = false;
    }

}
