package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Dialog;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.log2.DensityUtils;
import app.log2.DisplayUtil;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.ThreadHelper;
import app.ui.widget.ImmersiveHelper;
import app.config3.AppConfig;
import app.host.AppHost;
import app.user.UserInfo2;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraBtnsModel;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.view.CornersTransform;
import com.pelderex.Raw2Mp4.CMMFRaw2Mp4;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.fullrelay.MatRaw2Mp4Proxy;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.EventInfo;
import com.v2.nhe.player.CLXPlayerControllerInterface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class CameraPlayActivity extends ZBaseActivity implements CameraPlayerView, View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener,
        CameraPlayControlAdapter.PlayControlClickListener, CameraPtzShortCutAdapter.OnPtzActionListener, SdTimelineView.TimelineListener, YuntaiControlButton.LongPressListener, CameraBtnAdapter.ButtonClickListener {
    private static boolean autoSoundDefault = true;
    private Dialog moreDialog;
    private ImageView modeStatusIcon;
    private LinearLayout offlineLayout;
    private long currentPlaybackTime;
    private long messagePlaybackTime;
    private long cutEndTime;
    private Disposable hideDisposable;
    private RelativeLayout bottomContainer;
    private RelativeLayout btnPanel;
    private TextView startTimeTipView;
    private int gridSpaceTop;
    private TextView audioWaveText;
    private ImageView cutStartIconView;
    private int gridSpaceRight;
    private TextView endTimeTipView;
    private CameraBtnsModel btnsModel;
    private ImageView cutEndIconView;
    private Dialog loadingDialog;
    private ImageView playIcon;
    private TextView cutStartTimeTipView;
    private Uri videoUri;
    private ImageView beginBox;
    private String recordPath;
    private TextView durationText;
    private ImageView endBox;
    private long lastTimestamp;
    private TextView cutEndTimeTipView;
    private String currentMediaId;
    private TextView midHintText;
    private MatRaw2Mp4Proxy mp4Proxy;
    private Disposable playDisposable;
    private int pendingQuality;
    private ImageView callButton;
    private ImageView cloudIcon;
    private int cameraIndex;
    private SdTimelineView timelineView;
    private FrameLayout playContainer;
    private ImmersiveHelper captureHelper;
    private boolean isSeeking;
    private SpeakCheckBox speakCheckBox;
    private String deviceId2;
    private FrameLayout bufferingContainer;
    private PopupWindow ptzPopupWindow;
    private RelativeLayout timelineLayout;
    private PlaybackPresenter playerController;
    private LottieAnimationView loadingAnimation2;
    private TextView titleText;
    private TextView controlBar;
    private TextView modeLabel;
    private TextView anchorText;
    private RelativeLayout cutPanelLayout;
    private ImageView batteryIcon;
    private TextView modeTextTip;
    private TextView controlModePlayTime;
    private RelativeLayout bottomLayout2;
    private View controlPanel;
    private TextView controlModeTotalTime;
    private CameraBtnAdapter btnAdapter;
    private boolean isMuted = false, isFullScreen = false, isMuted2 = false;
    public boolean fullscreen = false;
    private TagLogger logger = TagLogger.getLogger(CameraPlayActivity.class.getSimpleName());
    private boolean isCutMode = false;
    private boolean isMuteSet = false;
    private Timer hideTimer = null;
    private long[] playbackTimes = new long[3];
    private CLXPlayerControllerInterface.PLAYBACK_TYPE playbackType = CLXPlayerControllerInterface.PLAYBACK_TYPE.TYPE_NORMAL;
    private boolean isSoundOn = true;
    private boolean isCapturing = false;
    private String pendingText = "";
    private boolean finishOnBack = false;
    private boolean initialized = false;
    private boolean hasPlayed = false;
    private long selectedTime = 0;

    /**
     * Adds right-hand spacing after every item except the last, so a horizontal list has gaps only
     * between items. With 4 items and spacing 10, items 0 to 2 get 10 px on the right and item 3
     * gets 0.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int length = parent.getAdapter().getItemCount();

            int pos = parent.getChildAdapterPosition(view);

            if (pos == length - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, spacing, 0);
            }
        }
    }

    /**
     * 开始下载视频
     */
    private void startVideoDownload() {
        pendingQuality = 0;
        playbackTimes[0] = 1;
        mp4Proxy = new MatRaw2Mp4Proxy();
        final long timeMillis = System.currentTimeMillis();
        // The date is captured once, when the download starts, so the saved record carries the
        // start day even if conversion ends after midnight.
        final String dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
        String directory = CameraDeviceManager.getInstance().getCateyeMediaDir(this, "video", timeMillis);
        String path = new File(directory).getAbsolutePath();
        String saveFileName = UUID.randomUUID().toString();

        // blockingFirst() holds the calling thread until the presenter emits its first message.
        // That value becomes the thumbnail URL stored with the saved record.
        final String thumbnailUrl = (String) playerController.observeMessages().blockingFirst();
        final CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(deviceId2);

        final String tempPath = path + "/" + saveFileName + "_" + "0" + ".mp4";
        showDownloadDialog();
        CMMFRaw2Mp4.OnProgressListener listener = new CMMFRaw2Mp4.OnProgressListener() {
            @Override
            public void onFilePath(String s) {
                getLogger(CameraPlayActivity.this).debug("download video  s  : " + s);
                // A result is scanned, reported and stored as media info only while isSoundOn is
                // true and the path is non-empty. In every other case the produced file is deleted
                // if it exists as a regular file.
                if (isSoundOnOf(CameraPlayActivity.this) && !TextUtils.isEmpty(s)) {
                    AppStatistics.reportEvent("live_video_save", AppConfig.deviceId, 0);
                    scanMediaFile(new File(s));
                    HmFishEyeMediaInfo photoInfo = new HmFishEyeMediaInfo();
                    photoInfo.setAccount(UserInfo2.getInstance().getAvatar());
                    File file = new File(s.trim());
                    photoInfo.setFileName(file.getName());
                    photoInfo.setFilePath(s);
                    photoInfo.setCreateTime(System.currentTimeMillis());
                    photoInfo.setCreateDate(dateFormat);
                    photoInfo.setDeviceId(String.valueOf(cameraInfo.getSrcId()));
                    photoInfo.setMediaType(1);
                    photoInfo.setCloudId("-1");
                    photoInfo.setDownloadUrl("");
                    photoInfo.setPlayUrl("");
                    photoInfo.setThumbnailUrl(thumbnailUrl);
                    CameraDeviceManager.getInstance().saveMediaInfo(AppHost.getInstance().getContext(), photoInfo);
                } else {
                    File file = new File(s);
                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }
                }
            }

            @Override
            public void onProgressChange(final long l, boolean b) {
                // When the flag is set, the proxy is stopped on a ThreadManager worker rather than
                // the callback's thread. The bar is forced to 100, and the dialogs close 300 ms
                // later, leaving the full bar visible briefly.
                if (b) {
                    ThreadManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            getMp4Proxy(CameraPlayActivity.this).stop();
                        }
                    });
                    // If either the cut dialog or its progress bar is null, nothing is dismissed
                    // and no toast is shown.
                    if (getCutDialog(CameraPlayActivity.this) != null && getProgressBar(CameraPlayActivity.this) != null) {
                        getProgressBar(CameraPlayActivity.this).setProgress(100);
                        ThreadHelper.runOnMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getCutDialog(CameraPlayActivity.this).dismiss();
                                dismissLoadingDialog2();
                                ToastUtil.showShortToastRes(R.string.hardware_hemu_cut_video_save_into_device_album);
                            }
                        }, 300L);
                    }

                } else {
                    // Progress is the converted amount as a share of end minus start, clamped to
                    // 100. For example, start 1000, end 5000 and l = 2000 gives 50.
                    setPendingQuality(CameraPlayActivity.this, (int) ((100 * l) / (getPlaybackTimes(CameraPlayActivity.this)[2] -
                            getPlaybackTimes(CameraPlayActivity.this)[1])));
                    if (getPendingQuality(CameraPlayActivity.this) > 100) {
                        setPendingQuality(CameraPlayActivity.this, 100);
                    }
                    getProgressBar(CameraPlayActivity.this).setProgress(getPendingQuality(CameraPlayActivity.this));

                    getLogger(CameraPlayActivity.this).debug("download video:   startTime:  " + getPlaybackTimes(CameraPlayActivity.this)[1] + "  endTime: " +
                            getPlaybackTimes(CameraPlayActivity.this)[2] + "  ALL: " + (getPlaybackTimes(CameraPlayActivity.this)[2] - getPlaybackTimes(CameraPlayActivity.this)[1]) + "  L:  " + l + "   " + (int) l * 100 / (getPlaybackTimes(CameraPlayActivity.this)[2] - getPlaybackTimes(CameraPlayActivity.this)[1]) + "%");
                }
            }
        };
        logger.debug("download path: " + path + "   sever: " + playerController.getTimeText());
        // The same playbackTimes array is passed, not a copy of its values. The listener's
        // progress maths reads [1] and [2] from this array.
        mp4Proxy.start(this, cameraInfo.getSrcId(), path, saveFileName, playerController.getTimeText(), playbackTimes, "", "", listener, playbackType);

    }

    /**
     * Static accessors like this give anonymous inner classes access to private state through an
     * explicit activity reference.
     */
    public static int getPendingQuality(CameraPlayActivity target) {
        return target.pendingQuality;
    }

    public static RelativeLayout getBtnPanel(CameraPlayActivity target) {
        return target.btnPanel;
    }

    public static void collapseBottomPanelOf(CameraPlayActivity target) {
        target.collapseBottomPanel();
    }

    // Shows the control panel when the device is connected and awake, otherwise the matching state view
    private void updateDeviceStateView() {
        if (playerController.isConnected()) {
            if (playerController.isAwake()) {
                controlPanel.setVisibility(playerController.isControlPanelShown() ? View.VISIBLE : View.GONE);
            } else {
                showSleepingView();
            }
        } else {
            showOfflineView();
        }
    }

    /**
     * 展示截图预览
     */
    private void showScreenShotPopup(String imageUrl, boolean isRecoding) {
        logger.info("showScreenShotPopWin & imageUrl <" + imageUrl + ">");

        // The panel is shown and the previous 5 s hide timer is disposed before the URL check. An
        // empty URL therefore leaves the panel visible with no automatic collapse.
        bottomContainer.setVisibility(View.VISIBLE);

        if (hideDisposable != null && !hideDisposable.isDisposed()) {
            logger.info("dispose timer!");
            hideDisposable.dispose();
        }

        if (TextUtils.isEmpty(imageUrl)) {
            logger.warn("imageUrl is empty!!");
            return;
        }

        final CornersTransform cornersTransform = new CornersTransform(this,
                DisplayUtil.dpToPx(this, 2.0F), DisplayUtil.dpToPx(this, 2.0F), getResources().getColor(R.color.hardware_cor6));
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        ImageView capturePreview = (ImageView) findViewById(R.id.iv_screen_shot_preview);
        findViewById(R.id.iv_recoding_preview).setVisibility(isRecoding ? View.VISIBLE : View.GONE);


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnPanel.getLayoutParams();
        if (!playerController.isStreaming()) {
            // RelativeLayout keeps every rule that has been added. The opposite anchor is cleared
            // with 0 first, so the panel is never pinned to both the top and the bottom.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.bottomMargin = 0;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // getTop() reflects the last layout pass, so the panel sits 13 dp below the top edge
            // of rl_bottom as it was last laid out.
            layoutParams.topMargin = findViewById(R.id.rl_bottom).getTop()
                    + DensityUtils.dpToPx(this, 13.0F);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.topMargin = 0;
            // While streaming, the panel is anchored to the bottom, 71 dp up from the parent's
            // bottom edge.
            layoutParams.bottomMargin = DensityUtils.dpToPx(this, 71.0F);
        }
        btnPanel.setLayoutParams(layoutParams);
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(capturePreview);

        btnPanel.clearAnimation();
        btnPanel.setAnimation(AnimationUtils.loadAnimation(this, R.anim.enter_left_to_right));
        btnPanel.setVisibility(View.VISIBLE);

        // Cut mode is set only after a non-empty image URL has been handed to Glide.
        isCutMode = true;

        // Collapses the bottom panel after 5 s on the main thread. bindToLifecycle ends the
        // subscription with the activity lifecycle, so the callback does not run after that.
        hideDisposable = Observable.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        collapseBottomPanelOf(CameraPlayActivity.this);
                    }
                });
    }

    public static boolean isSoundOnOf(CameraPlayActivity target) {
        return target.isSoundOn;
    }

    public static TextView getControlBar(CameraPlayActivity target) {
        return target.controlBar;
    }

    public static boolean setMuteSet(CameraPlayActivity target, boolean isMuteSet) {
        target.isMuteSet = isMuteSet;
        return isMuteSet;
    }

    /**
     * Returns null when there is no controller. Callers must handle a missing view.
     */
    private View getPlayerView() {
        if (playerController != null) {
            return playerController.createView(bufferingContainer);
        } else {
            return null;
        }
    }

    /**
     * 同步摄像界面播放模式状态
     */
    private void updateModeUi() {
        // Playback segments show the playback label and icon; anything else is treated as live.
        if (playerController.isPlayingSegment()) {
            modeLabel.setText(getResources().getString(R.string.hardware_hemu_realplay_playback));
            modeStatusIcon.setImageResource(R.drawable.hardware_icon_huifang);
        } else {
            modeLabel.setText(getResources().getString(R.string.hardware_hemu_realplay_live));
            modeStatusIcon.setImageResource(R.drawable.hardware_icon_shikuang);
        }

        // The timeline is detached from the player and reconfigured every time segment playback is
        // shown. It always covers 90 days in the camera's own time zone.
        if (playerController.isPlayingSegment() && timelineView != null) {
            playContainer.setVisibility(View.VISIBLE);
            playerController.detachView(timelineView);
            timelineView.setEnabled(true);
            CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(deviceId2);
            cameraInfo.getServiceDays();
            timelineView.setDays(90);
            timelineView.setTimeZone(cameraInfo.getTimeZone(this));
            timelineView.setOnScrollListener(this);
            timelineView.setEventColor(EventInfo.EventType.PIR, getResources().getColor(R.color.event_pir_color));
            timelineView.setEventColor(EventInfo.EventType.PIRMotion, getResources().getColor(R.color.event_pir_color));
            timelineView.setEventColor(EventInfo.EventType.Motion, getResources().getColor(R.color.event_motion_color));
            timelineView.setEventColor(EventInfo.EventType.PEOPLE, getResources().getColor(R.color.event_body_color));
            timelineView.setEventColor(EventInfo.EventType.FORCE_DESTROY, getResources().getColor(R.color.event_forcedestroy_color));
            timelineView.setEventColor(EventInfo.EventType.Sound, getResources().getColor(R.color.event_sound_color));
        } else {
            // In live mode the playback container is hidden and the timeline is left untouched.
            playContainer.setVisibility(View.GONE);
        }
    }

    public static Timer getHideTimer(CameraPlayActivity target) {
        return target.hideTimer;
    }

    public static RelativeLayout getBottomContainer(CameraPlayActivity target) {
        return target.bottomContainer;
    }

    public static void dismissPtzPopupOf(CameraPlayActivity target) {
        target.dismissPtzPopup();
    }

    private void updateVoiceTips() {
        // Any pending voice-tip timer is cancelled first, so an older timer cannot act on the tip
        // shown here.
        if (playDisposable != null && !playDisposable.isDisposed()) {
            playDisposable.dispose();
            playDisposable = null;
        }

        if (audioWaveText != null && playerController.isStreaming()) {
            audioWaveText.setVisibility(playerController.isPlayingSegment() ? View.GONE : View.VISIBLE);
            // When snapshot is enabled, the tip reads "click to speak" and the call button icon is
            // reset. Otherwise the tip reads "press to speak" and the speak checkbox background is
            // reset.
            audioWaveText.setText(playerController.isSnapshotEnabled() ?
                    R.string.hardware_cateye_click_speak :
                    R.string.hardware_cateye_press_speak);

            if (!playerController.isSnapshotEnabled()) {
                if (speakCheckBox != null)
                    speakCheckBox.setBackgroundResource(R.drawable.equipment_max_icon_voice_normal);
            } else if (callButton != null) {
                callButton.setImageResource(R.drawable.equipment_max_icon_voice_normal);
            }

            int width = 45;
            // UNSPECIFIED specs measure the tip at its natural width, independent of any layout
            // pass.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            audioWaveText.measure(w, h);
            int voiceTipsWidth = DensityUtils.pxToDp(this, audioWaveText.getMeasuredWidth());
            // The right margin is 45 dp minus half the tip width, which centres the tip on a point
            // 45 dp from the right edge. A 30 dp tip gets a 30 dp margin.
            width = width - (voiceTipsWidth / 2);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) audioWaveText.getLayoutParams();
            layoutParams2.setMargins(0, 0, DensityUtils.dpToPxValue(this, width), DensityUtils.dpToPxValue(this, 4.0F));
            audioWaveText.setLayoutParams(layoutParams2);
            logger.debug("voiceTipsTv.setVisible:  stopVoiceTimer" + audioWaveText.getText());
        }
    }

    public static MatRaw2Mp4Proxy getMp4Proxy(CameraPlayActivity target) {
        return target.mp4Proxy;
    }

    private void updateTitleName() {
        if (anchorText == null) return;
        String name = playerController.getName();

        // An empty name leaves the title as it was instead of blanking it.
        if (TextUtils.isEmpty(name)) return;
        if (anchorText == null) return;

        anchorText.setText(name);
    }

    public static long setSelectedTime(CameraPlayActivity target, long selectedTime) {
        target.selectedTime = selectedTime;
        return selectedTime;
    }

    private void handleBack() {
        // While recording, leaving needs confirmation in the warning dialog. Once the recording
        // has finished, confirming closes the activity; otherwise it stops the player and opens
        // CameraNoticePlayActivity.
        if (playerController.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
            showWarningDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isRecordingFinished(CameraPlayActivity.this)) {
                        setFinishOnBack(CameraPlayActivity.this, false);
                        finish();
                    } else {
                        if (getPlayerController(CameraPlayActivity.this) != null) {
                            getPlayerController(CameraPlayActivity.this).onStop();
                        }
                        CameraNoticePlayActivity.launch(CameraPlayActivity.this, getCameraIndex(CameraPlayActivity.this), getDeviceId(CameraPlayActivity.this));
                    }
                }
            }, true, getResources().getString(R.string.hardware_is_recoing_warning));
        } else {
            if (finishOnBack) {
                // The flag is cleared before finishing, so it takes effect for a single back press
                // only.
                finishOnBack = false;
                finish();
            } else {
                // The player is stopped before CameraNoticePlayActivity is launched.
                if (playerController != null)
                    playerController.onStop();
                CameraNoticePlayActivity.launch(this, cameraIndex, deviceId2);
            }
        }
    }

    public static PopupWindow getPtzPopupWindow(CameraPlayActivity target) {
        return target.ptzPopupWindow;
    }

    /**
     * The value is treated as seconds. Under an hour the result is mm:ss, for example 75 gives
     * "01:15". From an hour up it is h:mm:ss with unpadded hours, for example 3725 gives
     * "1:02:05".
     */
    private String formatPlaybackTime(long timeMills) {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        long second = timeMills;
        String timePlayText = "";
        if (second < 60 * 60) {
            timePlayText += decimalFormat.format((second / 60 % 60)) + ":" + decimalFormat.format((second % 60));
        } else {
            timePlayText += (int) (second / 3600) + ":" + decimalFormat.format((second / 60 % 60))
                    + ":" + decimalFormat.format((second % 60));
        }
        return timePlayText;
    }

    public static void refreshPlayerUiOf(CameraPlayActivity target) {
        target.refreshPlayerUi();
    }

    private void refreshAllViews() {
        // The mode UI and play button are refreshed before the mute state, which is synced to
        // whether the player is ready.
        updateTitleName();
        updateCameraView();
        refreshDeviceInfo();
        updateModeUi();
        updatePlayButton(false);
        updateMuteState(playerController.isReady());
    }

    public static void setLiveOf(CameraPlayActivity target, boolean isLive) {
        target.setLiveState(isLive);
    }

    private void openAlbum() {
        // Opening the album stops the player first. While recording, that stop happens only after
        // the user confirms the warning.
        if (playerController.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
            showWarningDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getPlayerController(CameraPlayActivity.this) != null) {
                        getPlayerController(CameraPlayActivity.this).onStop();
                    }
                    CameraAlbumActivity.start(CameraPlayActivity.this, getPlayerController(CameraPlayActivity.this).getDeviceInfo(), 0);
                }
            }, true, getResources().getString(R.string.hardware_is_recoing_warning));
        } else {
            if (playerController != null) {
                playerController.onStop();
            }
            CameraAlbumActivity.start(CameraPlayActivity.this, playerController.getDeviceInfo(), 0);
        }
    }

    public static ImmersiveHelper getCaptureHelper(CameraPlayActivity target) {
        return target.captureHelper;
    }

    public static boolean isSeekingOf(CameraPlayActivity target) {
        return target.isSeeking;
    }

    public static TagLogger getLogger(CameraPlayActivity target) {
        return target.logger;
    }
}
