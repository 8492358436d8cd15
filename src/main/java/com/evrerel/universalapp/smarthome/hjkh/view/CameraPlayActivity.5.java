package com.evrerel.universalapp.smarthome.hjkh.view;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.home.core.smarthome.decoration.ColorDividerDecoration;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.ViewAnimUtil;
import app.ui.widget.ImmersiveHelper;
import app.log2.DisplayUtil;
import app.log2.ToastUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.functions.Consumer;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CameraPlayActivity extends ZBaseActivity implements CameraPlayerView, View.OnClickListener, View.OnTouchListener,
        GestureDetector.OnGestureListener, CameraPlayControlAdapter.PlayControlClickListener, CameraPtzShortCutAdapter.OnPtzActionListener,
        SdTimelineView.TimelineListener, YuntaiControlButton.LongPressListener, CameraBtnAdapter.OnBtnClickListener {

    public boolean fullscreen = false;
    private PlaybackPresenter playerController;
    private RelativeLayout btnPanel;
    private RelativeLayout bottomContainer;
    private RelativeLayout controlLayout;
    private TextView endValueView;
    private LottieAnimationView loadingAnimation;
    private String deviceId2;
    private LottieAnimationView loadingAnimation2;
    private CoordinatorLayout coordinatorLayout;
    private ProgressBar loadingBar;
    private RelativeLayout timelineLayout;
    private RelativeLayout cutPanelLayout;
    private float startX;
    private Dialog loadingDialog;
    private TextView controlBar;
    private ImageView backIcon2;
    private RecyclerView btnList;
    private TextView audioWaveText;
    private ImageView modeStatusIcon;
    private ImageView muteIcon;
    private boolean cameraOff = false;
    private TextView statusText;
    private boolean isBeginSet = false;
    private TextView durationText;
    private TextView modeLabel;
    private ImageView batteryIcon;
    private TextView beginHintText;
    private TextView endTimeTipText;
    private ImageView backIcon;
    private CameraPtzShortCutAdapter ptzShortcutAdapter;
    private TextView beginTimeView2;
    private ImageView deviceIcon;
    private int fullscreenDuration;
    private View ptzPanel;
    private boolean isCapturing = false;
    private RecyclerView bottomBtnList;
    private ImageView dismissIcon;
    private ImageView cutIcon;
    private TextView cutDurationText;
    private RelativeLayout beginContainer2;
    private RelativeLayout bottomLayout2;
    private int cameraIndex;
    private ImageView endBox;
    private TextView choiceTimeView;
    private long cutBeginTime;
    private RelativeLayout bottomLayout;
    private ImageView defaultImage;
    private RecyclerView controlRecycler;
    private int pendingQuality;
    private TextView beginTimeText;
    private ImageView cloudIcon;
    private View controlPanel;
    private FrameLayout bufferingContainer;
    private View bottomPanel;
    private View centerView;
    private ImageView backButton;
    private SdTimelineView timelineView;
    private String pendingText = "";
    private FrameLayout playContainer;
    private TextView beginTimeView;
    private TextView labelText;
    private TextView statusText2;
    private TextView fullscreenTextButton;
    private TextView anchorText;
    private CameraPlayControlAdapter controlAdapter;
    private ImageView fullscreenIcon;
    private ImageView playIcon;
    private View errorOverlay;
    private RelativeLayout bottomPanel2;
    private ImageView cutBeginImage;
    private TextView titleText;
    private ControlModel controlModel;
    private ImageView volumeIcon;
    private TextView batteryText;
    private LinearLayout offlineLayout;
    private ImageView beginBox;
    private TextView sleepText;
    private ImageView cutButton;
    private ImageView callButton;
    private TextView endTimeView2;
    private ImageView rightArrowIcon;
    private View loadingView;
    private TextView endTimeView;
    private ImageView beginFrameView;
    private RelativeLayout beginContainer;
    private TextView cutHintText;
    private long fullscreenEndTime;
    private ImmersiveHelper captureHelper;
    private SpeakCheckBox speakCheckBox;
    private long fullscreenStartTime;
    private long currentPlaybackTime;

    /**
     * Adds a fixed gap to the right of every item except the last, so the gap appears only between
     * items and never after the final one.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int space) {
            spacing = space;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reads the count from the adapter, so the RecyclerView must already have an adapter
            // set when offsets are computed.
            int itemCount = parent.getAdapter().getItemCount();
            int position = parent.getChildAdapterPosition(view);
            // A child with no adapter position (-1) gets the gap unless the adapter is empty,
            // where -1 also equals itemCount - 1.
            if (position == itemCount - 1) {
                rect.set(0, 0, 0, 0);
            } else {
                rect.set(0, 0, spacing, 0);
            }
        }
    }

    /**
     * Requires findViews to have run first, since it installs the LayoutTransition on bottomLayout
     * that is read here without a null check.
     */
    private void applyFullscreen(boolean fullscreen) {
        LayoutTransition layoutTransition = bottomLayout.getLayoutTransition();
        // CHANGE_DISAPPEARING is off while fullscreen and back on when leaving it, so siblings
        // animate into freed space only in portrait.
        if (fullscreen) {
            layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        } else {
            layoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }
        dismissTimePicker();
        // Immersive mode, orientation and audio all follow the same flag, so entering and leaving
        // fullscreen always switch them together.
        captureHelper.setImmersive(fullscreen);
        getWindow().getAttributes();
        if (fullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Audio is switched on in fullscreen and off when leaving it.
        playerController.setAudioEnabled(fullscreen);
        // Report entering fullscreen, or the time spent in fullscreen when leaving it
        long currentTimeMillis = System.currentTimeMillis();
        // Entering only records the start time and reports the entry; the duration is reported on
        // the next call with false.
        if (fullscreen) {
            fullscreenStartTime = currentTimeMillis;
            // The event prefix depends on the stream type: "icloud_" while a recorded segment
            // plays, "live_" otherwise.
            boolean recording = playerController.isPlayingSegment();
            if (recording) {
                AppStatistics.reportEvent("icloud_fullscreen", AppConfig.deviceId, 0);
            } else {
                AppStatistics.reportEvent("live_fullscreen", AppConfig.deviceId, 0);
            }
        } else {
            fullscreenEndTime = currentTimeMillis;
            // An end time not after the start time reports nothing. Orientation, immersive mode
            // and audio are already switched by this point, so only the statistics are skipped.
            if (fullscreenEndTime <= fullscreenStartTime) {
                return;
            }
            // Duration is in milliseconds; 90 seconds in fullscreen reports 90000. The int cast
            // holds at most Integer.MAX_VALUE ms, about 24.8 days.
            fullscreenDuration = (int) (fullscreenEndTime - fullscreenStartTime);
            boolean recording = playerController.isPlayingSegment();
            if (recording) {
                AppStatistics.reportEvent("icloud_fullscreen_time", AppConfig.deviceId, fullscreenDuration);
            } else {
                AppStatistics.reportEvent("live_fullscreen_time", AppConfig.deviceId, fullscreenDuration);
            }
        }
    }

    /**
     * Static accessors write or read a private field and return the value written, so the caller
     * can use the assignment as an expression.
     */
    public static float setZoomScale(CameraPlayActivity activity, float zoom) {
        activity.startX = zoom;
        return zoom;
    }

    public static long getRecordStartTime2(CameraPlayActivity activity) {
        return activity.cutBeginTime;
    }

    /**
     * Needs playerController set beforehand: getFileNames and getDefaultImageRes are called on it
     * without a null check.
     */
    private void findViews() {
        bottomLayout = (RelativeLayout) findViewById(AppResources.IdRes.root);
        // applyFullscreen reads this transition back from bottomLayout; without it that call would
        // get no transition to enable or disable.
        LayoutTransition newTransition = new LayoutTransition();
        bottomLayout.setLayoutTransition(newTransition);

        bottomContainer = (RelativeLayout) findViewById(AppResources.IdRes.iv_screen_shot_popview);
        btnPanel = (RelativeLayout) findViewById(AppResources.IdRes.rv_scrent_short);
        btnPanel.setOnTouchListener(this);
        coordinatorLayout = (CoordinatorLayout) findViewById(AppResources.IdRes.snack_bar_container);
        statusText2 = (TextView) findViewById(AppResources.IdRes.tv_recod_time);
        timelineLayout = (RelativeLayout) findViewById(AppResources.IdRes.rv_recod_time_container);
        loadingBar = (ProgressBar) findViewById(AppResources.IdRes.pb_record_loading);
        bottomBtnList = (RecyclerView) findViewById(AppResources.IdRes.rv_bottom_btns);
        audioWaveText = (TextView) findViewById(AppResources.IdRes.tv_voice_tip);
        backButton = (ImageView) findViewById(AppResources.IdRes.iv_back);
        backIcon = (ImageView) findViewById(AppResources.IdRes.iv_set);
        modeLabel = (TextView) findViewById(AppResources.IdRes.tv_mode_status);
        bottomPanel2 = (RelativeLayout) findViewById(AppResources.IdRes.rv_state);
        anchorText = (TextView) findViewById(AppResources.IdRes.tv_title);
        loadingView = findViewById(AppResources.IdRes.layout_video_time);
        backIcon2 = (ImageView) findViewById(AppResources.IdRes.iv_set_mark);
        bottomPanel = findViewById(AppResources.IdRes.rl_cut_video_panel);
        beginFrameView = (ImageView) findViewById(AppResources.IdRes.iv_cut_video_panel_close);
        choiceTimeView = (TextView) findViewById(AppResources.IdRes.tv_choice_time);
        cutBeginImage = (ImageView) findViewById(AppResources.IdRes.iv_notice_evevt);
        beginTimeText = (TextView) findViewById(AppResources.IdRes.land_tv_choice_time);
        cutIcon = (ImageView) findViewById(AppResources.IdRes.land_iv_notice_evevt);
        cutHintText = (TextView) findViewById(AppResources.IdRes.tv_set_time);
        beginBox = (ImageView) findViewById(AppResources.IdRes.iv_begin_time);
        // Both time boxes start with no drawable.
        beginBox.setImageDrawable(null);
        endBox = (ImageView) findViewById(AppResources.IdRes.iv_end_time);
        endBox.setImageDrawable(null);
        beginTimeView = (TextView) findViewById(AppResources.IdRes.tv_begin_time);
        endTimeView2 = (TextView) findViewById(AppResources.IdRes.tv_end_time);
        cutButton = (ImageView) findViewById(AppResources.IdRes.iv_download);
        cutDurationText = (TextView) findViewById(AppResources.IdRes.tv_cut_time_length);
        beginContainer = (RelativeLayout) findViewById(AppResources.IdRes.set_time_container);
        loadingAnimation2 = (LottieAnimationView) findViewById(AppResources.IdRes.get_cutpic_loading);
        beginContainer2 = (RelativeLayout) findViewById(AppResources.IdRes.r1_begin_container);
        cutPanelLayout = (RelativeLayout) findViewById(AppResources.IdRes.r1_end_container);
        beginHintText = (TextView) findViewById(AppResources.IdRes.tv_begin_time_tip);
        endTimeTipText = (TextView) findViewById(AppResources.IdRes.tv_end_time_tip);
        batteryIcon = (ImageView) findViewById(AppResources.IdRes.batteryView);
        batteryText = (TextView) findViewById(AppResources.IdRes.tv_battery);
        titleText = (TextView) findViewById(AppResources.IdRes.tv_cloud_storage_tip);
        bottomLayout2 = (RelativeLayout) findViewById(AppResources.IdRes.rl_loading);
        defaultImage = (ImageView) findViewById(AppResources.IdRes.iv_default);
        rightArrowIcon = (ImageView) findViewById(AppResources.IdRes.iv_right_arrow);
        controlPanel = findViewById(AppResources.IdRes.rl_status);
        errorOverlay = findViewById(AppResources.IdRes.r1_wake_up);
        statusText = (TextView) findViewById(AppResources.IdRes.tv_status);
        modeStatusIcon = (ImageView) findViewById(AppResources.IdRes.iv_mode_status);
        sleepText = (TextView) findViewById(AppResources.IdRes.tv_sleep_text);
        endTimeView = (TextView) findViewById(AppResources.IdRes.tv_offline_tip);
        endTimeView.setOnClickListener(this);
        offlineLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_offline);
        playIcon = (ImageView) findViewById(AppResources.IdRes.iv_play);
        controlLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_share_tip_container);
        endValueView = (TextView) findViewById(AppResources.IdRes.tv_share_see_more);
        dismissIcon = (ImageView) findViewById(AppResources.IdRes.iv_dismiss);
        ViewAnimUtil.setViewEnabled(speakCheckBox, false);
        labelText = (TextView) findViewById(AppResources.IdRes.tv_name);
        deviceIcon = (ImageView) findViewById(AppResources.IdRes.iv_storage);
        cloudIcon = (ImageView) findViewById(AppResources.IdRes.iv_storage_status);
        endValueView.setOnClickListener(this);
        dismissIcon.setOnClickListener(this);
        ViewAnimUtil.setViewEnabled(callButton, false);
        fullscreenTextButton = (TextView) findViewById(AppResources.IdRes.tv_play_time);
        fullscreenTextButton.setVisibility(View.GONE);
        fullscreenIcon = (ImageView) findViewById(AppResources.IdRes.iv_select_time);
        // Checked for null because this view may be absent from the current layout.
        if (fullscreenIcon != null) {
            fullscreenIcon.setVisibility(View.GONE);
        }
        initBottomButtons();
        controlRecycler = (RecyclerView) findViewById(AppResources.IdRes.rv_control);
        List<String> items = playerController.getFileNames();
        items.size();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        controlRecycler.setLayoutManager(layoutManager);
        // 26 dp gap between control items, converted to pixels for the current screen density.
        int itemSpacing = DisplayUtil.dpToPx(this, 26.0F);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(itemSpacing);
        controlRecycler.addItemDecoration(itemDecoration);
        controlAdapter = new CameraPlayControlAdapter(this, this, this.playerController);
        controlAdapter.setItems(items);
        controlRecycler.setAdapter(controlAdapter);
        bufferingContainer = (FrameLayout) findViewById(AppResources.IdRes.container_playback);
        volumeIcon = (ImageView) findViewById(AppResources.IdRes.iv_volume);
        volumeIcon.setVisibility(View.VISIBLE);
        centerView = findViewById(AppResources.IdRes.ll_flow);
        beginTimeView2 = (TextView) findViewById(AppResources.IdRes.tv_flow_tip);
        durationText = (TextView) findViewById(AppResources.IdRes.tv_flow_not_show);

        ptzPanel = findViewById(AppResources.IdRes.rl_ptz_panel);
        controlBar = (TextView) findViewById(AppResources.IdRes.tv_ptz_shortcut_add);
        muteIcon = (ImageView) findViewById(AppResources.IdRes.iv_ptz_close);
        btnList = (RecyclerView) findViewById(AppResources.IdRes.rv_ptz_shortcut);
        // The PTZ shortcut list may be absent from the layout; when it is, ptzShortcutAdapter
        // stays null.
        if (btnList != null) {
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            btnList.setLayoutManager(manager);
            // 15 dp transparent divider between shortcut buttons.
            btnList.addItemDecoration(new ColorDividerDecoration(this, LinearLayoutManager.HORIZONTAL,
                    DisplayUtil.dpToPx(this, 15.0F), AppResources.ColorRes.transparent));
            ptzShortcutAdapter = new CameraPtzShortCutAdapter(this, this);
            btnList.setAdapter(ptzShortcutAdapter);
        }
        timelineView = (SdTimelineView) findViewById(AppResources.IdRes.timeline);
        playContainer = (FrameLayout) findViewById(AppResources.IdRes.rl_timeline);
        loadingAnimation = (LottieAnimationView) findViewById(AppResources.IdRes.sleep_loading);
        // Taps on backIcon are throttled to one per second, so a quick double tap opens the
        // settings screen only once.
        if (backIcon != null && playerController != null) {
            RxView.clicks(backIcon)
                    .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // While the device is recording, leaving for settings first needs
                            // confirmation in a warning dialog; otherwise it proceeds at once.
                            if (getPlaybackPresenter(CameraPlayActivity.this).getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
                                showWarningDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The presenter is stopped before the settings screen
                                        // starts. Only SD-type devices open the settings screen;
                                        // for other types this just stops playback.
                                        if (getPlaybackPresenter(CameraPlayActivity.this) != null) {
                                            getPlaybackPresenter(CameraPlayActivity.this).onStop();
                                        }
                                        if ("TYPE_SD_DEVICE".equals(getControlModel(CameraPlayActivity.this).getDeviceType())) {
                                            CameraSettingActivity.startActivity2(CameraPlayActivity.this, getDeviceId(CameraPlayActivity.this),
                                                    "" + getCameraIndex(CameraPlayActivity.this), getPlaybackPresenter(CameraPlayActivity.this).isPlayingSegment(), 2);
                                        }
                                    }
                                }, true, getResources().getString(AppResources.StringRes.hardware_is_recoing_warning));
                            } else {
                                if (getPlaybackPresenter(CameraPlayActivity.this) != null) {
                                    getPlaybackPresenter(CameraPlayActivity.this).onStop();
                                }
                                if ("TYPE_SD_DEVICE".equals(getControlModel(CameraPlayActivity.this).getDeviceType())) {
                                    CameraSettingActivity.startActivity2(CameraPlayActivity.this, getDeviceId(CameraPlayActivity.this),
                                            "" + getCameraIndex(CameraPlayActivity.this), getPlaybackPresenter(CameraPlayActivity.this).isPlayingSegment(), 2);
                                }
                            }
                        }
                    });
        }
        // Snapshot taps are throttled to one per second as well.
        if (cutButton != null && playerController != null) {
            RxView.clicks(cutButton)
                    .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // While recording, a snapshot needs confirmation first.
                            if (getPlaybackPresenter(CameraPlayActivity.this).getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
                                showWarningDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        takeSnapshot(CameraPlayActivity.this);
                                        takeSnapshot(CameraPlayActivity.this);
                                    }
                                }, true, getResources().getString(AppResources.StringRes.hardware_is_recoing_warning));
                            } else {
                                takeSnapshot(CameraPlayActivity.this);
                            }
                        }
                    });
        }

        // Shows the placeholder image supplied by the presenter until video is drawn.
        defaultImage.setImageResource(playerController.getDefaultImageRes());
    }

    /**
     * Full-screen setup and event binding run before the cache is cleared. initFullScreen reads
     * this.playerController directly, so the presenter must be set before this runs.
     */
    private void initDevice() {
        initFullScreen(this.playerController.isStreaming());
        bindUserOperateEvents();
        PlaybackPresenter playerController = this.playerController;
        if (playerController != null) {
            playerController.clearCache();
        }
    }

    public static int setPendingQuality(CameraPlayActivity activity, int quality) {
        activity.pendingQuality = quality;
        return quality;
    }

    public static String getDeviceId(CameraPlayActivity activity) {
        return activity.deviceId2;
    }

    /**
     * Does nothing unless all four checked views exist. Offline shows the state panel. Coming
     * online hides it along with the loading layout; going offline leaves the loading layout as it
     * is.
     */
    private void updateStatusVisibility(boolean isOffline) {
        if (modeLabel == null || batteryText == null || batteryIcon == null || bottomLayout2 == null) {
            return;
        }
        bottomPanel2.setVisibility(isOffline ? View.VISIBLE : View.GONE);
        // The battery icon shows only when offline and the control type is not 27.
        batteryIcon.setVisibility((isOffline && 27 != controlModel.getControlType()) ? View.VISIBLE : View.GONE);
        if (!isOffline) {
            bottomLayout2.setVisibility(View.GONE);
        }
    }

    public static LottieAnimationView getCutPicLoadingView(CameraPlayActivity activity) {
        return activity.loadingAnimation2;
    }

    public static long setRecordStartTime(CameraPlayActivity activity, long time) {
        activity.cutBeginTime = time;
        return time;
    }

    /**
     * Static entry point that switches quality on the given activity.
     */
    public static void setQuality(CameraPlayActivity activity, boolean standard) {
        activity.applyQuality(standard);
    }

    /**
     * isBeginSet marks the PTZ panel as shown; when it is false this returns early, so the exit
     * animation is not replayed on a hidden panel.
     */
    private void hidePtzPanel() {
        if (ptzPanel == null) {
            return;
        }
        if (!isBeginSet) {
            return;
        }
        // The panel is looked up again by id, so the animation runs on the view currently in the
        // layout.
        View panel = findViewById(AppResources.IdRes.rl_ptz_panel);
        Animation anim = AnimationUtils.loadAnimation(this, AppResources.AnimRes.exit_up_to_down);
        panel.startAnimation(anim);
        panel.setVisibility(View.GONE);
        // Cleared last, so the next call returns early until the panel is shown again.
        isBeginSet = false;
    }

    /**
     * true selects standard quality, false selects high; a toast confirms the choice.
     */
    private void applyQuality(boolean standard) {
        if (standard) {
            playerController.setHighQuality(false);
            ToastUtil.showShortToast(this, getResources().getString(AppResources.StringRes.hardware_hemu_realplay_quality_set_standard));
        } else {
            playerController.setHighQuality(true);
            ToastUtil.showShortToast(this, getResources().getString(AppResources.StringRes.hardware_hemu_realplay_quality_set_high));
        }
        // The control adapter was built with the presenter, so it is redrawn to reflect the new
        // quality setting.
        controlAdapter.notifyDataSetChanged();
    }

    public static Dialog setDialog(CameraPlayActivity activity, Dialog dialog) {
        activity.loadingDialog = dialog;
        return dialog;
    }

    public static ImageView getHideIcon(CameraPlayActivity activity) {
        return activity.callButton;
    }

    public static long getPendingTime(CameraPlayActivity activity) {
        return activity.currentPlaybackTime;
    }
}
