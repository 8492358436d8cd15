package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.R;
import app.config3.AppConfig;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.ViewAnimUtil;
import app.smarthome.util.DeviceEnvironment;
import app.smarthome.util.SmartHomeUtil;
import app.smarthome.util.SpannableUtils;
import app.log2.TagLogger;
import app.log2.DensityUtils;
import app.log2.ThreadUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.v2.nhe.player.CLXPlayerControllerInterface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Player screen for one camera. Playback, recording and device state are delegated to
 * playerController; this class mostly decides which views show and which controller call runs for
 * each callback.
 */
public class CameraPlayActivity extends ZBaseActivity implements CameraPlayerView, View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener, CameraPlayControlAdapter.PlayControlClickListener, CameraPtzShortCutAdapter.OnPtzActionListener, SdTimelineView.TimelineListener, YuntaiControlButton.LongPressListener, CameraBtnAdapter.ButtonListener {

    private static boolean isFirstLaunch = true;
    private TextView anchorText;
    private Dialog loadingDialog;
    private TextView titleText;
    private GestureDetectorCompat gestureDetector;
    private LinearLayout offlineLayout;
    private LottieAnimationView loadingAnimation;
    private int actionState;
    private long lastTimestamp;
    private CameraPlayControlAdapter controlAdapter;
    private Disposable loadTask;
    private RelativeLayout innerController;
    private View loadingView;
    private int lastActionState;
    private TextView fullscreenTextButton;
    private ImageView playIcon;
    private Dialog moreDialog;
    private Uri mediaUri;
    private TextView statusText;
    private ImageView endBox;
    private long messagePlaybackTime;
    private String currentMediaId;
    private PopupWindow popupWindow;
    private VerticalDateView dateView;
    private ImageView volumeIcon;
    private Disposable playDisposable;
    private ImageView deviceIcon;
    private float startY;
    private ImageView backButton;
    private Dialog alarmDialog;
    private String deviceId;
    private long lastSeekTime;
    private TextView monthText;
    private int cameraIndex;
    private SdTimelineView timelineView;
    private ControlModel controlModel;
    private View centerView;
    private View rootView;
    private String deviceId2;
    private FrameLayout bufferingContainer;
    private PopupWindow ptzPopupWindow;
    private RelativeLayout timelineLayout;
    private PlaybackPresenter playerController;
    private LottieAnimationView loadingAnimation2;
    private TextView playTimeText;
    private ImageView muteIcon;
    private ImageView callButton;
    private TextView batteryText;
    private RelativeLayout bottomContainer;
    private ImageView batteryIcon;
    private TextView trafficUsage;
    private TextView statusText2;
    private RelativeLayout bottomLayout2;
    private ImageView backIcon2;
    private ImageView fullscreenIcon2;
    private View controlPanel;
    private ProgressBar progressBar;
    private View errorOverlay;
    private long backTime;
    private RecyclerView bottomBtnList;
    private TextView durationText2;
    private Dialog cutDialog;
    private CameraBtnAdapter btnAdapter;
    private boolean isMuted = false;
    private boolean isMuted2 = false;
    private boolean isFullScreen = false;
    private boolean isLandscape = false;
    public boolean fullscreen = false;
    private TagLogger logger = TagLogger.getLogger(CameraPlayActivity.class.getSimpleName());
    private HashMap<String, HashMap<String, Integer>> eventMap = new HashMap<>();
    private boolean cameraOff = false;
    private CLXPlayerControllerInterface.PLAYBACK_TYPE playbackType = CLXPlayerControllerInterface.PLAYBACK_TYPE.TYPE_NORMAL;
    private boolean isLive = false;
    private boolean pendingFullscreenToggle = false;
    private boolean voiceTalking = false;
    private String pendingText = "";
    private boolean finishOnBack = false;
    private boolean flipHorizontal = false;
    private boolean hasPlayed = false;
    private boolean firmwareVisible = false;

    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * A gap of spacing px goes to the right of every item except the last. For example, 4
         * items with spacing 10 give 3 gaps, so 30 px in total. With an empty adapter, itemCount -
         * 1 is -1, which equals the position reported for a detached view, so such a view also
         * gets no offset.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemCount = parent.getAdapter().getItemCount();
            // no spacing after the last item
            if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, spacing, 0);
            }
        }
    }

    private void resumeLivePlayer() {
        playerController.hideTimeline();
    }

    /**
     * Returns the stored value so it can be used inline.
     */
    public static boolean setVoiceTalking(CameraPlayActivity activity, boolean voiceTalking) {
        activity.voiceTalking = voiceTalking;
        return voiceTalking;
    }

    public static void resetPlayer(CameraPlayActivity activity) {
        activity.resumeLivePlayer();
    }

    public static ImageView getPlayIcon2(CameraPlayActivity activity) {
        return activity.endBox;
    }

    public static ImageView getMuteIcon(CameraPlayActivity activity) {
        return activity.fullscreenIcon2;
    }

    public static Dialog getLoadingDialog2(CameraPlayActivity activity) {
        return activity.loadingDialog;
    }

    /**
     * Only adjusts layout while streaming. During segment playback, ll_play gets a 64dp bottom
     * margin and the timeline is pinned to the parent bottom. Otherwise the margin is removed and
     * the timeline is placed below ll_play. Passing 0 to addRule removes that rule, so the two
     * branches never leave both rules set. setLayoutParams is what makes the change take effect.
     */
    private void updateLayoutMargins() {
        if (playerController.isStreaming()) {
            int llPlay = R.id.ll_play;
            RelativeLayout.LayoutParams ll_play = (RelativeLayout.LayoutParams) findViewById(llPlay).getLayoutParams();
            if (playerController.isPlayingSegment()) {
                ll_play.setMargins(0, 0, 0, DensityUtils.dpToPx(this, 64f));
                findViewById(llPlay).setLayoutParams(ll_play);

                int rlTimeline = R.id.rl_timeline;
                RelativeLayout.LayoutParams rl_timeline = (RelativeLayout.LayoutParams) findViewById(rlTimeline).getLayoutParams();
                rl_timeline.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rl_timeline.addRule(RelativeLayout.BELOW, 0);
                findViewById(rlTimeline).setLayoutParams(rl_timeline);
            } else if (!playerController.isPlayingSegment()) {
                ll_play.setMargins(0, 0, 0, 0);
                findViewById(llPlay).setLayoutParams(ll_play);

                int rlTimeline = R.id.rl_timeline;
                RelativeLayout.LayoutParams rl_timeline = (RelativeLayout.LayoutParams) findViewById(rlTimeline).getLayoutParams();
                rl_timeline.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                rl_timeline.addRule(RelativeLayout.BELOW, llPlay);
                findViewById(rlTimeline).setLayoutParams(rl_timeline);
            }
        }
    }

    /**
     * Ticks once per second on the main thread, and the subscription ends with the activity
     * lifecycle. The tick count starts at 0 on the first emission, one second after subscribing.
     * The text changes only while the controller reports isSeeking.
     */
    private void startVoiceTimer() {
        playDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getLogger(CameraPlayActivity.this).info("voiceTimer start at: " + aLong);
                        String time = formatPlaybackTime(CameraPlayActivity.this, aLong);
                        if (getPlayerController(CameraPlayActivity.this).isSeeking()) {
                            getLogger(CameraPlayActivity.this).info("daimin pos voiceTimer start");
                            if (getPlayerController(CameraPlayActivity.this).isStreaming()) {
                                // The string choice depends on isSnapshotEnabled, and time is
                                // highlighted inside the formatted string.
                                String string = getResources().getString(getPlayerController(CameraPlayActivity.this).isSnapshotEnabled() ? R.string.hardware_hemu_realplay_voice_ing_land : R.string.hardware_hemu_realplay_voice_ing_land_single, time);
                                getDateText(CameraPlayActivity.this).setText(SpannableUtils.highlightText(string, time, getResources().getColor(R.color.text_color1)));
                                getDateText(CameraPlayActivity.this).setVisibility(View.VISIBLE);
                                if (!getPlayerController(CameraPlayActivity.this).isSnapshotEnabled()) {
                                    if (getSpeakCheckBox(CameraPlayActivity.this) != null) {
                                        getSpeakCheckBox(CameraPlayActivity.this).setBackgroundResource(R.drawable.hardware_icon_voice_normal);
                                    }
                                } else if (getHideIcon(CameraPlayActivity.this) != null) {
                                    getHideIcon(CameraPlayActivity.this).setImageResource(R.drawable.hardware_icon_voice_normal);
                                }
                                if (getSpeakCheckBox(CameraPlayActivity.this) != null) {
                                    getSpeakCheckBox(CameraPlayActivity.this).setBackgroundResource(R.drawable.equipment_max_icon_voice_normal);
                                }
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getDateText(CameraPlayActivity.this).getLayoutParams();
                                // Right margin 18dp and bottom margin 4dp, converted to px for the
                                // current density.
                                layoutParams.setMargins(0, 0, DensityUtils.dpToPx(CameraPlayActivity.this, 18f), DensityUtils.dpToPx(CameraPlayActivity.this, 4f));
                                getDateText(CameraPlayActivity.this).setLayoutParams(layoutParams);
                            } else {
                                String string = getResources().getString(getPlayerController(CameraPlayActivity.this).isSnapshotEnabled() ? R.string.hardware_hemu_realplay_voice_ing : R.string.hardware_hemu_realplay_voice_ing_single, time);
                                getDateText(CameraPlayActivity.this).setText(SpannableUtils.highlightText(string, time, getResources().getColor(R.color.text_color1)));
                            }

                        }
                    }
                });
    }

    public static Dialog getPopDialog(CameraPlayActivity activity) {
        return activity.moreDialog;
    }

    public static SdTimelineView getTimelineView(CameraPlayActivity activity) {
        return activity.timelineView;
    }

    /**
     * Stores the value in startY and returns it unchanged.
     */
    public static float setZoomScale2(CameraPlayActivity activity, float mStartY) {
        activity.startY = mStartY;
        return mStartY;
    }

    /**
     * Clearing the field makes a second call a no-op.
     */
    private void dismissPtzPopup() {
        PopupWindow popup = ptzPopupWindow;
        if (popup != null) {
            popup.dismiss();
            ptzPopupWindow = null;
        }
    }

    /**
     * Rebuilds the visible state from the controller. Playback stops when no speed is available.
     */
    @Override
    public void showDeleteDialog() {
        controlPanel.setVisibility(playerController.isReconnecting() ? View.VISIBLE : View.GONE);
        updateStatusVisibility(true);
        initFullScreen(playerController.isStreaming());
        bindUserOperateEvents();
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }

        updateButtons(true);
        updateCameraView();
        if (!playerController.isSpeedAvailable()) {
            onPlaybackStop();
        }
        refreshBottomButtons();

    }

    @Override
    public void showErrorMessage(String error) {

        // Errors are not shown while cloud storage is active for deviceId2. The offline layout
        // appears only when the message exactly equals the offline resource string, and other
        // messages never hide it.
        if (!DeviceManager.getInstance().isCloudStorageActive(deviceId2) && error != null) {
            durationText2.setText(error);
            if (SmartHomeUtil.getResourceString(R.string.hardware_hemu_realplay_status_offline).equals(error)) {
                offlineLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The broadcast asks the media scanner to index the saved file so it shows up in the gallery.
     */
    public void scanMediaFile(File file) {
        Uri localUri = Uri.fromFile(file);
        Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
        this.sendBroadcast(localIntent);
    }

    /**
     * Resume logic. If there is no pending seek, no live flag and no message time, the normal
     * resume path runs. Otherwise the player jumps to the pending message time, and all three
     * values are cleared so the next resume takes the normal path.
     */
    @Override
    public void onRefreshStart() {
        playerController.toggleMute();
        playerController.hideControls();
        boolean isSub = playerController.isDeviceOnline() && !playerController.isSpeedAvailable();
        boolean isLS = playerController.isDeviceOnline() && playerController.shouldFinishOnResume();
        boolean isOP = playerController.isDeviceOnline();
        boolean isLP = DeviceEnvironment.isMobileNetwork() && DeviceManager.getInstance().isSilenceSupported(CameraPlayActivity.this, deviceId);
        logger.debug("cameraState = " + "onResume----" + isOP);
        logger.debug("playMessaageAtTime ActivityResume : mPlaybackTime :" + lastSeekTime + "  playback: " + isLive + "  messagePlaybackTime:  " + messagePlaybackTime + "  IN_USE : " + playerController.getDeviceId());
        if (lastSeekTime == 0L && !isLive && messagePlaybackTime == 0L) {
            // Finishing with RESULT_OK comes before any player work, so nothing below runs once
            // shouldFinishOnResume holds for an online device.
            if (isLS) {
                setResult(RESULT_OK, new Intent());
                finish();
                return;
            }
            if (isSub && !playerController.isPlayingSegment()) {
                onPlaybackStop();
            } else if (isFullScreen && (isMuted != isSub || isMuted2 != isOP || isLandscape != isLP)) {
                // the device or network state changed since it was last saved: reload the player
                logger.debug("initOnResumeDate   onresume =");
                playerController.setPreview((DeviceEnvironment.isMobileNetwork() && DeviceManager.getInstance().isSilenceSupported(CameraPlayActivity.this, deviceId)));
                reloadPlayer();
            } else {
                playerController.onResume();
                // When the media id differs from the controller's device id, controls are hidden
                // and the seek and refresh below are skipped.
                if (!TextUtils.isEmpty(currentMediaId) && !currentMediaId.equals(playerController.getDeviceId())) {
                    playerController.setControlsVisible(false);
                    return;
                }
                // A zero backTime means there is no saved position, so segment playback resumes
                // wherever the controller already is.
                if (backTime != 0L && playerController.isPlayingSegment()) {
                    playerController.seekToPosition(backTime);
                }
                if (!playerController.isPlaying()) {
                    playerController.refreshPlayer();
                }
            }
        } else {
            playerController.jumpToTime(messagePlaybackTime);
            // The pending fullscreen toggle is applied once and then cleared.
            if (pendingFullscreenToggle) {
                applyFullscreen(!playerController.isStreaming());
                pendingFullscreenToggle = false;
            }
            if (!playerController.getDeviceId().equals("in_use") && !playerController.isTimelineVisible()) {
                backIcon2.setVisibility(View.VISIBLE);
                playerController.showLoading();
            }

            fullscreenTextButton.setVisibility(View.INVISIBLE);
            // This must read lastSeekTime before it is zeroed two lines below.
            playerController.setPlaybackTime(lastSeekTime);
            isLive = false;
            lastSeekTime = 0L;
            messagePlaybackTime = 0L;
        }
    }

    @Override
    public void showHeader() {
        if (controlAdapter != null) {
            controlAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The resume logic reruns only when PTZ is disabled.
     */
    @Override
    public void onDateLoadingFinished() {
        hideTimeline();
        logger.debug("initOnResumeDate   onDateLoadingFinished =");
        if (!playerController.isPtzEnabled()) {
            onRefreshStart();
        }

    }

    @Override
    public void showEmptyState() {
        controlAdapter.notifyDataSetChanged();
    }

    /**
     * Posted to the main handler so it can be called from any thread. The call is skipped once the
     * activity is finishing. The isShowing check makes repeated calls harmless.
     */
    public void dismissLoadingDialog2() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (getLoadingDialog2(CameraPlayActivity.this) != null && getLoadingDialog2(CameraPlayActivity.this).isShowing()) {
                    getLoadingDialog2(CameraPlayActivity.this).dismiss();
                }
            }
        });
    }

    /**
     * Enabled only when the device is online with speed available, or during segment playback, and
     * never while fullscreen is set. Reconnecting always forces it disabled, and the block below
     * decides the final state.
     */
    public void updateMuteState(boolean muted) {
        logger.info("mute? " + muted);
        int volumeResId = muted ? R.drawable.hardware_volumeoff_normal : R.drawable.hardware_icon_volumeon_normal;
        boolean isEnabled = (playerController.isDeviceOnline() && playerController.isSpeedAvailable() || playerController.isPlayingSegment()) && !fullscreen;
        ViewAnimUtil.setViewEnabled(volumeIcon, isEnabled);
        volumeIcon.setImageResource(volumeResId);
        if (playerController.isReconnecting()) {
            ViewAnimUtil.setViewEnabled(volumeIcon, false);
        } else {
            ViewAnimUtil.setViewEnabled(volumeIcon, (playerController.isDeviceOnline() && playerController.isSpeedAvailable() || playerController.isPlayingSegment()) && !fullscreen);
        }

    }

    @Override
    public void onLogout() {
        backIcon2.setVisibility(View.GONE);
        controlPanel.setVisibility(playerController.isReconnecting() ? View.VISIBLE : View.GONE);
        durationText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        loadingAnimation.setVisibility(View.GONE);

        refreshBottomButtons();

    }

    /**
     * Same rules as dismissLoadingDialog2, applied to the dialog returned by getLoadingDialog.
     */
    public void dismissAlarmDialog() {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (getLoadingDialog(CameraPlayActivity.this) != null && getLoadingDialog(CameraPlayActivity.this).isShowing()) {
                    getLoadingDialog(CameraPlayActivity.this).dismiss();
                }
            }
        });
    }

    /**
     * Does nothing during segment playback. Otherwise it cancels the load task, clears the
     * timeline and playing state, and returns the views to their stopped layout.
     */
    @Override
    public void onReset() {
        if (playerController.isPlayingSegment()) {
            return;
        }
        hasPlayed = false;
        disposeLoadTask();
        resetTimeline();
        updatePlayingState(false);
        playerController.stopCapture();
        centerView.setVisibility(View.GONE);
        controlPanel.setVisibility(View.VISIBLE);
        anchorText.setVisibility(View.GONE);
        errorOverlay.setVisibility(View.GONE);
        durationText2.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_go_to_order).setVisibility(View.GONE);
        playerController.closeDialog();
        if (controlAdapter != null) {
            controlAdapter.notifyDataSetChanged();
        }

        setRecording(false);
        updateStatusVisibility(false);
        if (bottomLayout2 != null) {
            bottomLayout2.setVisibility(View.GONE);
        }
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }

        updateButtons(false);
        refreshBottomButtons();
    }

    @Override
    public void updateProgressValue(int current, int duration) {

    }

    /**
     * Any click closes the more dialog first, even when the click is then ignored. Button types
     * must match exactly, including "talk_dowble". Only "wake" and "sleep" reach
     * switchCameraPower, with "On" and "OffByManual". "unlock" and unknown types do nothing.
     */
    @Override
    public void onBottomButtonClick(int position, CameraBottomBtnModel btnModel) {
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        if (btnModel == null || playerController == null) {
            return;
        }
        String powerState;
        switch (btnModel.getBtnType()) {
            case "alarm":
                showAlarm();
                return;
            case "album":
                showAlbum();
                return;
            case "cut":
                checkCutSupport();
                return;
            case "wake":
                powerState = "On";
                break;
            case "sleep":
                powerState = "OffByManual";
                break;
            case "live":
                selectTalkButton(false);
                toggleStopRecording();
                return;
            case "record":
                toggleStopRecording();
                fullscreenTextButton.setVisibility(View.INVISIBLE);
                return;
            case "more":
                onMoreClick();
                return;
            case "ptz":
                showPtzPanel();
                return;
            case "talk_dowble":
                toggleCatEye(position, btnModel);
                return;
            case "rotate":
                onCatEyeClick();
                return;
            case "unlock":
            default:
                return;
        }
        switchCameraPower(powerState);
    }

    /**
     * Tags are matched exactly, and an unmatched tag is ignored. For "quality" and "fullscreen"
     * during recording, the action runs only from the warning dialog's confirm click.
     */
    @Override
    public void onControlClick(int position, String tag) {

        if (playerController == null) {
            return;
        }
        if ("quality".equals(tag)) {
            if (playerController.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
                showWarningDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setQuality(CameraPlayActivity.this, getPlayerController(CameraPlayActivity.this).isRecording());
                        AppStatistics.reportEvent("live_page_resolution", AppConfig.deviceId, 0);
                    }
                }, false, getResources().getString(R.string.hardware_is_recoing_warning3));

            } else {
                applyQuality(playerController.isRecording());
                AppStatistics.reportEvent("live_page_resolution", AppConfig.deviceId, 0);
            }
        } else if ("speed".equals(tag)) {
            showSpeedDialog();
        } else if ("volume".equals(tag)) {
            setToolbarState(!playerController.isMuted(), true, true);
            controlAdapter.notifyDataSetChanged();
        } else if ("notice".equals(tag)) {
            // finishOnBack is consumed on the first "notice" click, which finishes instead of
            // opening the notice screen.
            if (finishOnBack) {
                finishOnBack = false;
                finish();
                return;
            }
            CameraNoticePlayActivity.launch(this, cameraIndex, deviceId2);
        } else if ("screenshot".equals(tag)) {
            if (playerController.isPlayingSegment()) {
                AppStatistics.reportEvent("icloud_photo_clicks", AppConfig.deviceId, 0);
            } else {
                AppStatistics.reportEvent("live_photo_clicks", AppConfig.deviceId, 0);
            }
            playerController.pauseStream();

        } else if ("record".equals(tag)) {
            AppStatistics.reportEvent("live_video_save", AppConfig.deviceId, 0);

            HeMuConstant.RecordStatus recordStatus = playerController.getRecordStatus();
            logger.debug("recordStatus:   " + recordStatus.toString());
            // NONE and STOP clear shortcuts, and RECORDING shows the timeline. Other statuses do
            // nothing.
            switch (recordStatus) {
                case NONE:
                case STOP:
                    playerController.clearShortcuts();
                    break;
                case RECORDING:
                    playerController.showTimeline();
                    break;
                default:
                    break;
            }
        } else if ("fullscreen".equals(tag)) {
            if (playerController.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
                showWarningDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getLogger(CameraPlayActivity.this).debug("plackBackTime   fullscreenClick =" + getPlayerController(CameraPlayActivity.this).getPlaybackTime());
                        setFullScreenFlag(CameraPlayActivity.this, !getPlayerController(CameraPlayActivity.this).isStreaming());
                    }
                }, true, getResources().getString(R.string.hardware_is_recoing_warning));
            } else {
                logger.debug("plackBackTime   fullscreenClick =" + playerController.getPlaybackTime());
                applyFullscreen(!playerController.isStreaming());
            }
        } else if ("replay".equals(tag)) {
            playerController.hideTimeline();
            List<String> fileNames = playerController.getFileNames();
            controlAdapter.setItems(fileNames);
            controlAdapter.notifyDataSetChanged();
        } else if ("play".equals(tag)) {
            // NONE and PAUSE call showError, and PLAY resets the player. The adapter is refreshed
            // in every case.
            switch (playerController.getPlayStatus()) {
                case NONE:
                case PAUSE:
                    playerController.showError();
                    break;
                case PLAY:
                    playerController.resetPlayer();
                    break;
                default:
                    break;
            }
            if (controlAdapter != null) {
                controlAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * A missing isNeedPlayTimeView property counts as "true". parseBoolean treats only "true", in
     * any case, as true, so a value such as "yes" hides the time path.
     */
    @Override
    public void onTimestamp(long timestamp) {
        Boolean isNeedPlayTimeView = Boolean.parseBoolean(controlModel.getProperty("isNeedPlayTimeView") != null ? controlModel.getProperty("isNeedPlayTimeView") : "true");
        if (playTimeText != null && !isNeedPlayTimeView) {
            ViewAnimUtil.setViewEnabled(playTimeText, true);
        }
        if (playTimeText != null && isNeedPlayTimeView) {
            // Negative timestamps leave the current text unchanged.
            if (timestamp < 0L) {
                return;
            }
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timestamp);
            // The pattern comes from a string resource and is formatted in the default locale. A
            // new formatter is built on every call.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getResources().getString(R.string.hardware_cateye_play_time_format), Locale.getDefault());
            playTimeText.setText(simpleDateFormat.format(cal.getTime()));
            // argb(0, 0, 0, 0) is a fully transparent background.
            playTimeText.setBackgroundColor(Color.argb(0, 0, 0, 0));
        }
    }
}
