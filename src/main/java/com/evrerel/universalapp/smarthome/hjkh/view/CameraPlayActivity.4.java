package com.evrerel.universalapp.smarthome.hjkh.view;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.config3.AppConfig;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.ViewAnimUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraBtnsModel;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.evrerel.universalapp.util.PermissionUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.v2.nhe.fullrelay.MatRaw2Mp4Proxy;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;
import com.v2.nhe.player.CLXPlayerControllerInterface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class CameraPlayActivity extends ZBaseActivity
        implements CameraPlayerView, View.OnClickListener,
        View.OnTouchListener, GestureDetector.OnGestureListener,
        CameraPlayControlAdapter.PlayControlClickListener,
        CameraPtzShortCutAdapter.OnPtzActionListener,
        SdTimelineView.TimelineListener,
        YuntaiControlButton.LongPressListener,
        CameraBtnAdapter.OnButtonClickListener {

    private static boolean sInitFlag = true;
    private long cutBeginTime;
    private long cutEndTime;
    private CameraPlayControlAdapter controlAdapter;
    private long lastEventTime;
    private View bottomPanel;
    private RelativeLayout headerLayout;
    private View rootView;
    private int selectedIndex;
    private ImageView beginFrameView;
    private TextView durationText2;
    private TextView voiceTipsText;
    private TextView beginTimeView;
    private CameraBtnsModel btnsModel;
    private ImageView extraIcon;
    private ImageView beginBox;
    private TextView titleText;
    private ImageView endBox;
    private TextView choiceTimeView; // 当前年月日
    private String extraInfo;
    private PopupWindow popupWindow;
    private VerticalDateView dateView;
    private ImageView fullscreenIcon;
    private SpaceItemDecoration itemDecoration;
    private ImageView volumeIcon;
    private MatRaw2Mp4Proxy mp4Proxy;
    private ImageView callButton;
    private ImageView playIcon;
    private long recordTime;
    private int screenState;
    private SdTimelineView timelineView;
    private ControlModel controlModel;
    private TextView beginTimeView2;
    private TextView durationText;
    private View controlPanel;
    private SpeakCheckBox speakCheckBox;
    private String deviceId2;
    private RelativeLayout beginContainer;
    private FrameLayout bufferingContainer;
    private RelativeLayout bottomLayout;
    private PlaybackPresenter playerController;
    private LottieAnimationView loadingAnimation;
    private Disposable clockSubscription;
    private View ptzPanel;
    private TextView labelText;
    private TextView fullscreenTextButton;
    private TextView controlBar;
    private ImageView backButton;
    private ImageView muteIcon;  //操作框静音按钮
    private ImageView backIcon;
    private RelativeLayout topLayout;
    private TextView anchorText;
    private RelativeLayout cutPanelLayout;
    private ImageView deviceIcon;
    private TextView audioWaveText;
    private RelativeLayout bottomPanel2;
    private ImageView speakIcon;
    private ImageView backIcon2;
    private View loadingView;
    private View errorOverlay;
    private RecyclerView bottomBtnList;
    private TextView hintText;
    private CameraBtnAdapter btnAdapter;
    private boolean isMuted = false;
    private boolean initialized = false;
    private boolean autoSwitchScreen = false;
    public boolean fullscreen = false;
    private TagLogger logger = TagLogger.getLogger(CameraPlayActivity.class.getSimpleName());
    private HashMap<String, HashMap<String, Integer>> eventMap = new HashMap<>();
    private Timer refreshTimer = null;
    private boolean isCutMode2 = false;
    private CLXPlayerControllerInterface.PLAYBACK_TYPE playbackType = CLXPlayerControllerInterface.PLAYBACK_TYPE.TYPE_NORMAL;
    private boolean hasPendingIntent = false;
    private boolean needLimitPtz = false;
    private boolean isSoundOn = true;
    private String lastMessage = "";
    private boolean isMuted2 = false;
    private boolean isSpeaking = false;

    /**
     * 列表项间距，最后一项不留间距
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemCount = parent.getAdapter().getItemCount();
            if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, space, 0);
            }
        }
    }

    /**
     * 绑定按钮事件
     */
    private void bindUserOperateEvents() {

        // Every view is null-checked because this wires whichever of them were found; a view that
        // is absent simply gets no listener.
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        // The speak controls are set up only when both the hold-to-speak box and the call button
        // exist.
        if (speakCheckBox != null && callButton != null) {

            if (playerController.isStreaming()) {
                AppStatistics.reportEvent("Live_call_button_fullscreen", AppConfig.deviceId, 0);
            } else {
                AppStatistics.reportEvent("Live_call_button_halfscreen", AppConfig.deviceId, 0);
            }

            // The voice tip is made visible only outside segment playback, but its text is set in
            // both cases.
            if (!playerController.isPlayingSegment()) {
                voiceTipsText.setVisibility(View.VISIBLE);
            }
            voiceTipsText.setText(playerController.isSnapshotEnabled()
                    ? AppResources.StringRes.hardware_cateye_click_speak
                    : AppResources.StringRes.hardware_cateye_press_speak);
            logger.debug("voiceTipsTv.setVisible:  bindUserOperateEvents  " + voiceTipsText.getText());
            // Two speak modes: hold-to-speak when snapshot is disabled, tap-to-speak (call button
            // shown, check box hidden) when it is enabled.
            if (!playerController.isSnapshotEnabled()) {
                speakCheckBox.setOnSpeakTouchListener(new SpeakCheckBox.OnSpeakTouchListener() {
                    @Override
                    public void onSpeakStart() {
                        // setSpeakActive stores whether RECORD_AUDIO is granted, and that same
                        // result is what gets passed to setRecordingEnabled.
                        setSpeakActive(CameraPlayActivity.this,
                                PermissionUtils.hasPermissions(CameraPlayActivity.this, "android.permission.RECORD_AUDIO"));
                        logger.debug("MotionEvent = ACTION_DOWN");
                        playerController.setRecordingEnabled(isSpeakActive(CameraPlayActivity.this));
                    }

                    @Override
                    public void onSpeakEnd() {
                        logger.debug("MotionEvent = ACTION_UP");
                        // Releasing always stops capture, whether or not recording was enabled on
                        // press.
                        playerController.stopCapture();
                    }
                });


            } else {
                // 点击说话模式
                speakCheckBox.setVisibility(View.GONE);
                callButton.setVisibility(View.VISIBLE);
                // throttleFirst keeps the first tap in each 1000 ms window and drops the rest, so
                // a double tap acts once.
                RxView.clicks(callButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // If the player is not capturing, only a toast is shown and the speak
                        // state is left unchanged.
                        if (!playerController.isCapturing()) {
                            ToastUtil.showShortToast(CameraPlayActivity.this, getResources().getString(AppResources.StringRes.hardware_cateye_unsuport));
                            return;
                        }
                        // A tap while seeking stops capture instead of starting it.
                        if (!playerController.isSeeking()) {
                            setSpeakActive(CameraPlayActivity.this,
                                    PermissionUtils.hasPermissions(CameraPlayActivity.this, "android.permission.RECORD_AUDIO"));
                            playerController.setRecordingEnabled(isSpeakActive(CameraPlayActivity.this));
                        } else {
                            playerController.stopCapture();
                        }
                    }
                });
            }
        }
        if (fullscreenIcon != null) {
            fullscreenIcon.setOnClickListener(this);
        }
        View rv_camera_info = findViewById(AppResources.IdRes.rv_camera_info);
        CameraInfo camera = DeviceManager.getInstance().findCameraByIdOrSerial(deviceId2);
        // The camera info entry is wired only for a camera that is found and not a private share,
        // and only once playerController exists.
        if (rv_camera_info != null && camera != null && !camera.isPrivateShare()) {
            if (playerController != null) {
                RxView.clicks(rv_camera_info).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // While recording, a warning dialog comes first and the stream is resumed
                        // only from the dialog's click handler.
                        if (playerController.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
                            showWarningDialog(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both paths still need the PTZ panel visible before reporting
                                    // and resuming.
                                    if (playerController.isPtzVisible()) {
                                        AppStatistics.reportEvent("icloud_order", AppConfig.deviceId, 0);
                                        playerController.resumeStream();
                                    }
                                }
                            }, true, getResources().getString(AppResources.StringRes.hardware_is_recoing_warning));

                        } else {
                            if (playerController.isPtzVisible()) {
                                AppStatistics.reportEvent("icloud_order", AppConfig.deviceId, 0);
                                playerController.resumeStream();
                            }
                        }
                    }
                });
            }

        }
        if (fullscreenTextButton != null) {
            fullscreenTextButton.setOnClickListener(this);
        }
        if (volumeIcon != null) {
            volumeIcon.setOnClickListener(this);
        }
        if (durationText != null) {
            durationText.setOnClickListener(this);
        }

        if (beginTimeView2 != null) {
            beginTimeView2.setOnClickListener(this);
        }
        if (playIcon != null) {
            playIcon.setOnClickListener(this);
        }
        if (ptzPanel != null) {
            ptzPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the panel background leaves shortcut edit mode.
                    getPtzShortCutAdapter(CameraPlayActivity.this).setEditMode(false);
                }
            });
            // 监听四个方向控件
            ((YuntaiControlButton) findViewById(AppResources.IdRes.iv_ptz_up)).setOnClickListener(this);
            ((YuntaiControlButton) findViewById(AppResources.IdRes.iv_ptz_down)).setOnClickListener(this);
            ((YuntaiControlButton) findViewById(AppResources.IdRes.iv_ptz_left)).setOnClickListener(this);
            ((YuntaiControlButton) findViewById(AppResources.IdRes.iv_ptz_right)).setOnClickListener(this);
            // 监听长按
            ((YuntaiControlButton) findViewById(AppResources.IdRes.iv_ptz_up)).setOnLongPressActionListener(this);
            ((YuntaiControlButton) findViewById(AppResources.IdRes.iv_ptz_down)).setOnLongPressActionListener(this);
            ((YuntaiControlButton) findViewById(AppResources.IdRes.iv_ptz_left)).setOnLongPressActionListener(this);
            ((YuntaiControlButton) findViewById(AppResources.IdRes.iv_ptz_right)).setOnLongPressActionListener(this);
        }
        if (bottomPanel != null) {
            bottomPanel.setOnClickListener(this);
        }
        if (controlBar != null) {
            controlBar.setOnClickListener(this);
        }
        if (muteIcon != null) {
            muteIcon.setOnClickListener(this);
        }
        if (errorOverlay != null) {
            errorOverlay.setOnClickListener(this);
        }
        if (beginFrameView != null) {
            beginFrameView.setOnClickListener(this);
        }
        if (beginContainer != null) {
            beginContainer.setOnClickListener(this);
        }
        if (beginBox != null) {
            beginBox.setOnClickListener(this);
        }
        if (endBox != null) {
            endBox.setOnClickListener(this);
        }

    }

    /**
     * 展示时间选择器
     */
    private void showTimePicker() {

        // isGa picks the landscape variant: wrap-content width, right gravity and the landscape
        // animation.
        final boolean isGa = playerController.isStreaming();
        // The popup is built once and reused; the listeners, date range and event map below are
        // re-applied on every call.
        if (popupWindow == null) {

            // -2 and -1 are the LayoutParams values WRAP_CONTENT and MATCH_PARENT; height always
            // matches the parent.
            int width = -2;
            int height = -1;
            popupWindow = new PopupWindow(isGa ? width : height, height);
            LayoutInflater inflater = LayoutInflater.from(this);
            View contentView = inflater.inflate(AppResources.LayoutRes.hardware_hemu_vertical_date_pop_win, null);
            popupWindow.setContentView(contentView);
        }

        logger.info("showTimePicker");
        View popContentView = popupWindow.getContentView();

        popContentView.findViewById(AppResources.IdRes.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCutPanel(CameraPlayActivity.this);
            }
        });

        Date date;
        Calendar calendar;
        date = new Date(System.currentTimeMillis());
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        // With selectedIndex n > 0 the range goes n days back, otherwise one day. Example:
        // selectedIndex 7 on the 10th gives the 3rd to the 10th.
        int offset = playerController.getSelectedIndex() > 0 ? -playerController.getSelectedIndex() : -1;  //前一天
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        dateView = (VerticalDateView) popContentView.findViewById(AppResources.IdRes.dateView);
        dateView.setDateRange(date, calendar.getTime());

        // earliest keeps the current time of day, not midnight, so picks earlier on that day are
        // clamped up to it.
        final Date earliest = calendar.getTime();    //当前展示的第一天
        dateView.setOnTimeSelectListener(new VerticalDateView.OnTimeSelectListener2() {
            @Override
            public void onTimeSelect(Date date2, View v) {

                // Picks are acted on only during segment playback; otherwise they are ignored.
                if (playerController.isPlayingSegment()) {

                    long start = date2.getTime();
                    // 3,599,000 ms is 59 min 59 s, so the search window for a 10:00:00 pick is
                    // 10:00:00 to 10:59:59.
                    long end = start + 3599000L;
                    long now = System.currentTimeMillis();

                    // The future check runs before clamping, on the time as picked.
                    if (start > now) {
                        ToastUtil.showShortToastRes(AppResources.StringRes.hardware_hemu_no_video_in_ctrrent_time);
                        return;
                    }

                    if (start < earliest.getTime()) {
                        // 如果选择时间比左边距还要小，则将beginTime定在左边距
                        start = earliest.getTime();
                    }

                    boolean flag = false; //有无录像
                    boolean keepStart = false; //事件正好覆盖所选时间时，保留所选时间
                    String showMsg = "";


                    // tempBegin starts at now, so a later-starting item replaces it only if it
                    // begins before the current time.
                    long tempBegin = System.currentTimeMillis(); //当前时间

                    List<TimelineSectionInfo> timelineSectionInfos = playerController.getTimelineSections();
                    if (timelineSectionInfos != null) {
                        // A section covering start wins at once and stops the loop; otherwise the
                        // earliest section starting inside the window is chosen.
                        for (TimelineSectionInfo section : playerController.getTimelineSections()) {
                            if ((section.getStartTime() <= start && start < section.getEndTime()) ||
                                    (section.getStartTime() > start && section.getStartTime() <= end)) {
                                flag = true; //设置是否有合法录像标识
                                if ((section.getStartTime() <= start && section.getEndTime() > start)) {
                                    showMsg = section.getServer();
                                    tempBegin = start;
                                    break;
                                } else {
                                    if (section.getStartTime() > start &&
                                            section.getStartTime() < tempBegin) {
                                        tempBegin = section.getStartTime();
                                        showMsg = section.getServer();
                                    }
                                }
                            }
                        }
                    }
                    // Events are consulted only when no section matched, using the same rules.
                    if (playerController.getTimelineEvents() != null && !flag) {
                        for (TimelineEventInfo event : playerController.getTimelineEvents()) {
                            if ((event.getStartTime() <= start && start < event.getEndTime()) ||
                                    (event.getStartTime() > start && event.getStartTime() <= end)) {
                                flag = true;
                                if ((event.getStartTime() <= start && event.getEndTime() > start)) {
                                    showMsg = event.getServer();  //服务器返回
                                    // For an event covering start, start stays as picked and
                                    // tempBegin is ignored.
                                    keepStart = true;
                                    break;
                                } else {
                                    if (event.getStartTime() > start && event.getStartTime() < tempBegin) {
                                        tempBegin = event.getStartTime();
                                        showMsg = event.getServer(); //服务器返回
                                    }
                                }
                            }
                        }
                    }

                    // A match that begins inside the window but after now sets flag without moving
                    // tempBegin, so start then becomes the current time and showMsg may stay
                    // empty.
                    if (flag) {
                        if (!keepStart) {
                            start = tempBegin;
                        }

                        playerController.showToast(showMsg);

                        // The jump passes start as both range bounds.
                        playerController.setTimelineRange(start, start, false);

                        // The popup is dismissed only after a successful jump; with no recording
                        // it stays open behind the toast.
                        if (getPopupWindow(CameraPlayActivity.this) != null) {
                            getPopupWindow(CameraPlayActivity.this).dismiss();
                        }
                    } else {
                        ToastUtil.showShortToastRes(AppResources.StringRes.hardware_hemu_no_video_in_ctrrent_time);
                    }


                }


            }
        });
        dateView.setEventMap(eventMap);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(isGa
                ? AppResources.StyleRes.Hardware_HeMu_Pop_Land : AppResources.StyleRes.Hardware_HeMu_Pop_Port);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // The anchor only supplies the window; the popup sits at the right edge in landscape and
        // is centred otherwise.
        popupWindow.showAtLocation(anchorText, isGa ? Gravity.RIGHT : Gravity.CENTER, 0, 0);
    }

    /**
     * These static accessors expose private fields to callers outside this class.
     */
    public static ControlModel getControlModel(CameraPlayActivity activity) {
        return activity.controlModel;
    }

    public static TextView getLabelText(CameraPlayActivity activity) {
        return activity.labelText;
    }

    /**
     * 初始化底部按钮
     */
    private void initBottomButtons() {
        // prepareBottomBar runs even when there are no buttons to show.
        prepareBottomBar();
        // The adapter is built only for a non-empty list; GridLayoutManager rejects a span count
        // below 1.
        if (btnsModel != null && btnsModel.getBottomBtns() != null && btnsModel.getBottomBtns().size() != 0) {
            // One column per button puts them all in a single row, e.g. 4 buttons give 4 columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, btnsModel.getBottomBtns().size());
            bottomBtnList.setLayoutManager(gridLayoutManager);
            btnAdapter = new CameraBtnAdapter(this, btnsModel.getBottomBtns(), true);
            bottomBtnList.setAdapter(btnAdapter);
            btnAdapter.setButtonListener(CameraPlayActivity.this);
            btnAdapter.setSpeakTouchListener(new SpeakCheckBox.OnSpeakTouchListener() {
                @Override
                public void onSpeakStart() {
                    setSpeakPressed(CameraPlayActivity.this, true);
                    setSpeakActive(CameraPlayActivity.this,
                            PermissionUtils.hasPermissions(CameraPlayActivity.this, "android.permission.RECORD_AUDIO"));
                    getLogger(CameraPlayActivity.this).debug("MotionEvent = ACTION_DOWN");
                    setSpeakState(CameraPlayActivity.this, true);
                    playerController.setRecordingEnabled(isSpeakActive(CameraPlayActivity.this));
                }

                @Override
                public void onSpeakEnd() {
                    // Release is acted on only when isPlaybackActivity holds; otherwise pressed
                    // state and capture are left as they are.
                    if (isPlaybackActivity(CameraPlayActivity.this)) {
                        setSpeakPressed(CameraPlayActivity.this, false);

                        getLogger(CameraPlayActivity.this).debug("MotionEvent = ACTION_UP");
                        setSpeakState(CameraPlayActivity.this, true);
                        playerController.stopCapture();
                    }

                }
            });
            // The bar is built hidden and shown later.
            setBottomBtnsVisible(false);
        }
    }

    public static TextView getTimeText(CameraPlayActivity activity) {
        return activity.beginTimeView;
    }

    /**
     * Returns the value it stored, so a caller can assign and test in one expression.
     */
    public static boolean setSoundOn(CameraPlayActivity activity, boolean soundOn) {
        activity.isSoundOn = soundOn;
        return soundOn;
    }

    /**
     * 切换当前播放的界面按钮状态
     */
    private void updatePlayButton(boolean forceUpdate) {

        boolean isTimeShift = false;
        if (this.playIcon != null) {
            // A forced update acts as a toggle: from NONE or PAUSE it calls showError and shows
            // the stop icon; from PLAY it resets the player and shows the play icon.
            if (forceUpdate) {
                HeMuConstant.PlayStatus status = playerController.getPlayStatus();
                switch (status) {
                    case NONE:
                    case PAUSE:
                        playerController.showError();
                        playIcon.setImageResource(AppResources.DrawableRes.hardware_icon_stop_white);
                        break;
                    case PLAY:
                        playerController.resetPlayer();
                        playIcon.setImageResource(AppResources.DrawableRes.hardware_icon_play_white);
                        break;
                }
            }


            isTimeShift = playerController.isPlayingSegment();
            playIcon.setVisibility(isTimeShift ? View.GONE : View.GONE);
            // The button is enabled only when not reconnecting, the device is online and the view
            // is not fullscreen.
            if (playerController.isReconnecting()) {
                ViewAnimUtil.setViewEnabled(playIcon, false);
            } else {
                ViewAnimUtil.setViewEnabled(playIcon,
                        playerController.isDeviceOnline() && !fullscreen);
            }
        }
    }

    public static TextView getStatusText(CameraPlayActivity activity) {
        return activity.choiceTimeView;
    }

    /**
     * 开启读秒的刷新时间功能
     */
    private void startClock() {
        disposeLoadTask();
        // Ticks every 1000 ms, the first one second after subscribing, on the main thread.
        // bindToLifecycle ends it with the activity, and each tick pushes the playback time to
        // onTimestamp.
        clockSubscription = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(CameraPlayActivity.this.<Long>bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLon) throws Exception {
                        onTimestamp(playerController.getPlaybackTime());
                    }
                });
    }

    public static TextView getTimeLabel(CameraPlayActivity activity) {
        return activity.durationText2;
    }

    /**
     * 退出裁剪状态，恢复播放界面布局
     */
    private void restoreLayout() {

        // The guard makes repeat calls no-ops; the flag is cleared before the layout is restored.
        if (!isCutMode2) {
            return;
        }
        isCutMode2 = false;

        // The play controls disabled for cutting are re-enabled and redrawn.
        if (controlAdapter != null) {
            controlAdapter.setEnabled(true);
            controlAdapter.notifyDataSetChanged();
        }
        clearCutRange();

        backButton.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.VISIBLE);
        // backIcon2 visibility follows isMuted2 rather than always showing.
        backIcon2.setVisibility(isMuted2 ? View.VISIBLE : View.INVISIBLE);

        if (timelineView != null) {
            // Zooms the timeline back out to a 24-hour span.
            timelineView.zoomAtCenter(24.0);  //回归24小时
        }

        // The cut bounds go back to 0 and the timeline range is cleared to (0, 0) before the
        // redraw.
        cutBeginTime = 0;
        cutEndTime = 0;
        timelineView.setRange(0, 0);
        timelineView.postInvalidate();

        Animation anim = AnimationUtils.loadAnimation(this, AppResources.AnimRes.exit_up_to_down);
        bottomPanel.startAnimation(anim);
        bottomPanel.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);

    }
}
