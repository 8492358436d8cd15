package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.R;
import app.ui.utils.AnimationHelper;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import app.common.base.module.view.ViewUtil;
import app.common.base.module.widget.ColorDividerDecoration;
import app.log2.DisplayUtil;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ActionCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ClipOperationCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.OrderCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ProfileCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.TextCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.VoidCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.InterceptTouchLayout;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.RippleView;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.SignalView;
import com.evrerel.universalapp.smarthome.view.RippleBackground;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.v2.cldevicedata.CLRegionCallback;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.model.ClipStorageResult;
import com.v2.clhttpclient.api.model.EventInfo;
import com.v2.clhttpclient.api.model.GetClipFileList;
import com.v2.clhttpclient.api.model.GetTimelineDataListResult;
import com.v2.clsdk.fullrelay.AudioTalker;
import com.v2.clsdk.model.TimelineEventInfo;
import com.v2.clsdk.player.CLXPlayerController;
import com.v2.clsdk.player.CLXPlayerView;
import com.v2.clsdk.widget.TimelineView;
import com.v3.clsdk.FullRelayProxy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * This is the play screen for a single camera. It handles live view, timeline playback, talk, PTZ
 * and clip download, and it serves as the callback target for the SDK and its own adapters.
 */
public class HeMuCameraPlayActivity extends ZBaseActivity implements View.OnClickListener, View.OnTouchListener,
        FullRelayProxy.FullRelayProxyCallback, TimelineView.OnScrollListener, ProfileCallback,
        VerticalDateView.OnDateSelectListener, OrderCallback, ActionCallback, ClipOperationCallback,
        HeMuPtzShortCutAdapter.ShortCutListener, VoidCallback, TextCallback {

    private static boolean sFirstLaunch = true;
    private static boolean sShownOnce;
    private TextView downloadButton;
    private ProgressBar downloadProgress;
    private TextView collectButton;
    private ClipStorageResult clipStorageResult;
    private TextView shareButton;
    private GetClipFileList.ClipFileInfo clipFileInfo;
    private TextView modeStatusText;
    private LinearLayout rootContainer;
    private RelativeLayout modeStatusLayout;
    private RelativeLayout centerContainer;
    private ImageView modeStatusIcon;
    private ImageView volumeButton;
    private CLXPlayerController playerController;
    private ImageView voiceButton;
    private TextView ptzButton;
    private HeMuPtzShortCutAdapter ptzShortCutAdapter;
    private TextView rotateButton;
    private TextView screenshotButton;
    private View flowLayout;
    private TextView noticeButton;
    private View noVideoLayout;
    private TextView modeButton;
    private RelativeLayout lastVideoLayout;
    private RelativeLayout nextVideoLayout;
    private ImageView screenshotIcon;
    private View statusLayout;
    private long lastPlayTime;
    private TextView statusText;
    private TextView flowTipText;
    private TextView offlineTipText;
    private TextView flowNotShowText;
    private CLXPlayerView playerView;
    private ImageView placeholderImage;
    private TextView nameText;
    private AudioTalker audioTalker;
    private TextView shareStatusText;
    private ImageView storageIcon;
    private ImageView storageStatusIcon;
    private TextView cloudStorageTip;
    private VerticalDateView dateView;
    private ImageView rightArrow;
    private CheckBox rotateCheckBox;
    private TextView voiceTip;
    private RadioButton fisheyeViewRadio;
    private TextView speakTip;
    private RadioButton fourViewRadio;
    private RadioButton fullViewRadio;
    private ImageView zoomButton;
    private RippleBackground rippleBackground;
    private View ptzPanel;
    private InterceptTouchLayout interceptLayout;
    private RippleView rippleView;
    private RecyclerView ptzShortcutList;
    private RelativeLayout c50RotateLayout;
    private TextView addShortcutButton;
    private TextView rotateText;
    private CameraItemInfo cameraInfo;
    private ImageView ptzCloseButton;
    private TextView rotateCloseButton;
    private NoticeInfo noticeInfo;
    private ImageView rotateImage;
    private View timelineContainer;
    private RadioButton fisheyeViewFullRadio;
    private TimelineView timelineView;
    private ProgressBar loadingProgress;
    private RadioButton fourViewFullRadio;
    private RadioButton fullViewFullRadio;
    private String cameraId;
    private ImageView settingsButton;
    private String deviceName;
    private Disposable loadSubscription;
    private PopupWindow ptzShortcutPopup;
    private View centerStatusLayout;
    private TextView goCenterButton;
    private PopupWindow morePopup;
    private TextView centerTitle;
    private TextView centerTip;
    private SignalView signalView;
    private TextView playTimeText;
    private ImageView backButton;
    private TextView voiceText;
    private TextView titleText;
    private TextView qualityButton;
    private TextView floatButton;
    private ImageView fullscreenButton;
    private TextView speedButton;
    public float zoomScale = 0.0F;
    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuCameraPlayActivity.class.getSimpleName());
    private boolean playbackMode = false;
    private boolean controlsVisible = false;
    private boolean isRefreshing = false;
    private boolean flowTipsShown = false;
    private boolean liveLockedFlag = false;
    private HashMap<String, HashMap<String, Integer>> ptzParamMap = new HashMap<>();
    private boolean collectChanged = false;
    private Timer longPressTimer = null;
    private boolean isLongPressing = false;

    /**
     * If the camera info or any of the views this uses is missing, the method does nothing.
     */
    private void updatePlayTime(long timeMillis) {
        if (this.cameraInfo == null || this.playTimeText == null || this.zoomButton == null || this.timelineView == null) {
            return;
        }

        // While the data-flow tip is shown, the zoom button is removed from the layout and the
        // time label is disabled.
        if (this.flowTipsShown) {
            this.playTimeText.setEnabled(false);
            this.zoomButton.setEnabled(false);
            this.zoomButton.setVisibility(View.GONE);
        } else {
            this.zoomButton.setVisibility(View.VISIBLE);
            if (!this.playbackMode) {
                // In live mode the time label and zoom button are enabled only when the camera is
                // online and its device status is 1. In playback mode they are always enabled.
                boolean enable = this.cameraInfo.isOnline() && this.cameraInfo.getDeviceStatus() == 1;
                this.playTimeText.setEnabled(enable);
                this.zoomButton.setEnabled(enable);
            } else {
                this.playTimeText.setEnabled(true);
                this.zoomButton.setEnabled(true);
            }
        }
        // A negative time only refreshes the enabled state above; the label text and timeline
        // position are left unchanged.
        if (timeMillis < 0) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.hardware_cateye_play_time_format), Locale.getDefault());
        this.playTimeText.setText(dateFormat.format(calendar.getTime()));

        // Only playback follows the time on the timeline; in live mode the timeline is not moved.
        if (this.playbackMode) {
            this.timelineView.scrollTo(timeMillis);
        }
    }

    /**
     * The static accessors below read or write private state on the given instance, so code
     * outside this class can reach it.
     */
    public static AudioTalker setAudioTalker(HeMuCameraPlayActivity activity, AudioTalker talker) {
        activity.audioTalker = talker;
        return talker;
    }

    public static boolean setLiveLocked(HeMuCameraPlayActivity activity, boolean locked) {
        activity.liveLockedFlag = locked;
        return locked;
    }

    private void startDownload() {
        // A download needs both the camera and a selected notice. The button changes to its
        // in-progress look before the request is sent.
        if (this.cameraInfo == null || this.noticeInfo == null) {
            return;
        }
        // An event that is already stored locally is not downloaded again. The user gets a toast,
        // and the button and progress bar keep their current state.
        if (HeMuCameraController.getInstance().getMediaStore().isDownloaded(this, noticeInfo.getEventId())) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.hardware_hemu_realplay_download_already));
            return;
        }

        if (downloadButton != null && downloadProgress != null) {
            Drawable top = getResources().getDrawable(R.drawable.hardware_icon_bedownloading_pause);
            // setCompoundDrawables draws nothing unless the drawable already has bounds, so they
            // are set here from its minimum size.
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            downloadButton.setCompoundDrawables(null, top, null, null);
            downloadButton.setText(getResources().getString(R.string.hardware_hemu_realplay_download_processing));
            // The PREPARED tag marks the button's download state for code that reads the tag
            // later.
            downloadButton.setTag(HeMuConstant.DownloadStatus.PREPARED);
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.setProgress(0);
        }
        HeMuCameraController.getInstance().downloadTimelineClip(this.cameraInfo, noticeInfo.getEventId(), noticeInfo.getThumbnail(),
                noticeInfo.getStartTime(), noticeInfo.getEndTime());
    }

    /**
     * Both the ripple background and the voice tip must exist; if either is missing, nothing is
     * started.
     */
    private void startVoiceRipple() {
        if (rippleBackground == null || voiceTip == null) {
            return;
        }

        rippleBackground.startRipple();
        refreshVoiceState();
    }

    /**
     * The parameters are declared as endTime, startTime, but the query below passes them as
     * startTime, endTime.
     */
    private Observable<List<TimelineEventInfo>> fetchTimelineEvents(long endTime, long startTime, String cameraId) {
        // The list is created once per call of this method, not per subscription. Every
        // onDataChanged batch is added to it, and the whole list is emitted only once the query
        // completes or fails.
        final List<TimelineEventInfo> timelineEvents = new ArrayList<>();
        return Observable.create(new ObservableOnSubscribe<List<TimelineEventInfo>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<TimelineEventInfo>> e) throws Exception {
                // The query is bound to this activity's camera info and the id passed in. The
                // callback below gathers results over one or more onDataChanged calls.
                HeMuCameraController.getInstance().getSdk().queryTimelineEvents(getCameraInfo(HeMuCameraPlayActivity.this), cameraId, startTime, endTime, 100, new CLRegionCallback<GetTimelineDataListResult>() {
                    @Override
                    public void onDataChanged(GetTimelineDataListResult response) {
                        getLogger(HeMuCameraPlayActivity.this).debug("onDataChanged startTime");
                        if (response != null && response.getCode() == 0) {
                            for (EventInfo eventInfo : response.getEvents()) {
                                if (eventInfo != null) {
                                    timelineEvents.add(new TimelineEventInfo(eventInfo, eventInfo.getDownloadServer()));
                                } else {
                                    getLogger(HeMuCameraPlayActivity.this).debug("sectionInfo from cloud is null!!");
                                }
                            }
                        }
                    }

                    @Override
                    public boolean isContinue() {
                        return true;
                    }

                    @Override
                    public void onDataComplete(long startTime, long endTime) {
                        getLogger(HeMuCameraPlayActivity.this).debug("onDataComplete startTime<" + startTime + "> endTime<" + endTime + ">");
                        e.onNext(timelineEvents);
                        e.onComplete();
                    }

                    @Override
                    public void onDataError(int code) {
                        // Emit whatever was collected so far even on error
                        getLogger(HeMuCameraPlayActivity.this).error("onDataError errorCode<" + code);
                        // This error path still calls onNext and then onComplete, so subscribers
                        // never get onError. After a failure they receive whatever events arrived
                        // before it, which may be an empty list.
                        e.onNext(timelineEvents);
                        e.onComplete();
                    }
                });
            }
        });
    }

    private void resetLoadSubscription() {
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
        // The reference is cleared and the voice tip hidden only once the subscription is disposed
        // and voiceTip exists. If voiceTip is null, the disposed subscription is kept.
        if (loadSubscription != null && loadSubscription.isDisposed() && voiceTip != null) {
            loadSubscription = null;
            voiceTip.setText("");
            voiceTip.setVisibility(View.GONE);
        }
        // The speak hint is shown again only when no notice is being played.
        if (speakTip != null && noticeInfo == null) {
            speakTip.setVisibility(View.VISIBLE);
        }
    }

    public static String formatDurationOf(HeMuCameraPlayActivity activity, long timeMillis) {
        return activity.formatDuration(timeMillis);
    }

    private void showRipple() {
        if (rippleView == null) {
            return;
        }
        rippleView.startRipple();
        rippleView.setVisibility(View.VISIBLE);
        // The controls are repositioned only after the ripple is made visible, so the layout
        // accounts for it.
        positionControls();
        refreshVoiceState();
    }

    public static GetClipFileList.ClipFileInfo getClipFileInfo(HeMuCameraPlayActivity activity) {
        return activity.clipFileInfo;
    }

    private void fetchClipStorage() {
        if (cameraInfo == null) {
            return;
        }
        // The storage result is stored whenever the response arrives, and hasEnoughStorage reads
        // it. Until then, hasEnoughStorage reports false.
        HeMuCameraController.getInstance().getSdk().getClipStorage(cameraInfo.getSrcId(), new CLCallback<ClipStorageResult>() {
            @Override
            public void onResponse(ClipStorageResult response) {
                setClipStorageResult(HeMuCameraPlayActivity.this, response);
            }
        });
    }

    public static String setCameraId(HeMuCameraPlayActivity activity, String cameraId) {
        activity.cameraId = cameraId;
        return cameraId;
    }

    /**
     * This goes through resetPlayback, which rebuilds the controls for the current mode.
     */
    public static void refreshControls(HeMuCameraPlayActivity activity) {
        activity.resetPlayback();
    }

    private void showControlsWithAnimation() {
        // This returns early while controlsVisible is false, so that flag must be true before the
        // controls are shown.
        if (!controlsVisible) {
            return;
        }
        View titleView = this.findViewById(R.id.rl_title);
        if (titleView != null) {
            AnimationHelper.startAnimation(titleView, R.anim.enter_up_to_down);
            titleView.setVisibility(View.VISIBLE);
        }
        View bottomView = this.findViewById(R.id.rl_bottom);
        if (bottomView != null) {
            AnimationHelper.startAnimation(bottomView, R.anim.enter_down_to_up);
            bottomView.setVisibility(View.VISIBLE);
        }
        View voiceView = this.findViewById(R.id.ripple_voice);
        if (voiceView != null) {
            AnimationHelper.startAnimation(voiceView, R.anim.enter_right_to_left);
            voiceView.setVisibility(View.VISIBLE);
        }
        // Pending refresh work is disposed before the immersive timer restarts, so the controls
        // get a full timeout after being shown.
        disposeRefresh();
        startImmerseTimer();
    }

    public static CLXPlayerController getPlayerController(HeMuCameraPlayActivity activity) {
        return activity.playerController;
    }

    public static HashMap setPtzParamMap(HeMuCameraPlayActivity activity, HashMap map) {
        activity.ptzParamMap = map;
        return map;
    }

    private boolean hasEnoughStorage(long requiredSize) {
        // A null storage result always counts as not enough. The comparison is strict: with max
        // 100, used 60 and required 40, 100 > 100 is false, so the request is refused.
        return this.clipStorageResult != null
                && this.clipStorageResult.getMaxStorageTime() > this.clipStorageResult.getUsedStorageTime() + requiredSize;
    }

    private void wakeUpIfDormant() {
        // cameraInfo is not null-checked here, so it must be set before this is called. A wake-up
        // is sent only when the camera reports itself dormant.
        if (cameraInfo.isDormant()) {
            HeMuCameraController.getInstance().wakeUpBell(cameraInfo.getSrcId());
        }
    }

    private void showLoading(boolean show) {
        if (loadingProgress == null || modeStatusText == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the spinner's space in the layout, so nothing shifts
        // when it toggles.
        loadingProgress.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        if (!show) {
            updateStatusView();
        } else {
            // modeStatusLayout is not null-checked, unlike the two views above. While loading, the
            // mode status is hidden; when loading ends, updateStatusView decides what is shown.
            modeStatusLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void hideBottomLayout() {
        if (c50RotateLayout == null) {
            return;
        }
        // The buttons are re-enabled and the exit animation played only if the rotate layout was
        // visible. Calling this when it is already hidden does nothing.
        boolean visible = c50RotateLayout.getVisibility() == View.VISIBLE;
        if (visible) {
            c50RotateLayout.setVisibility(View.GONE);
            noticeButton.setEnabled(true);
            voiceText.setEnabled(true);
            modeButton.setEnabled(true);

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.exit_up_to_down);
            c50RotateLayout.startAnimation(animation);
        }
    }

    public static Timer getLongPressTimer(HeMuCameraPlayActivity activity) {
        return activity.longPressTimer;
    }

    public static boolean setLongPressing(HeMuCameraPlayActivity activity, boolean pressing) {
        activity.isLongPressing = pressing;
        return pressing;
    }

    public static TextView getCollectButton(HeMuCameraPlayActivity activity) {
        return activity.collectButton;
    }

    private void findViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        centerStatusLayout = findViewById(R.id.ll_status_center);
        goCenterButton = (TextView) findViewById(R.id.tv_go_center);
        centerTitle = (TextView) findViewById(R.id.tv_title_center);
        centerTip = (TextView) findViewById(R.id.tv_tip_center);
        settingsButton = (ImageView) findViewById(R.id.iv_set);
        titleText = (TextView) findViewById(R.id.tv_title);
        playTimeText = (TextView) findViewById(R.id.tv_play_time);
        zoomButton = (ImageView) findViewById(R.id.iv_select_time);
        modeStatusLayout = (RelativeLayout) findViewById(R.id.rv_mode_status);
        modeStatusIcon = (ImageView) findViewById(R.id.iv_mode_status);
        modeStatusText = (TextView) findViewById(R.id.tv_mode_status);
        volumeButton = (ImageView) findViewById(R.id.iv_volume);

        voiceButton = (ImageView) findViewById(R.id.iv_voice);
        // The voice button and label start tagged false; their tags hold the on/off state later
        // read from the view.
        voiceButton.setTag(false);
        // rippleView is bound only for a cat-eye camera in portrait. In every other case it stays
        // null and showRipple returns without doing anything.
        if (cameraInfo.isCatEye() && !isLandscapeOrientation()) {
            rippleView = (RippleView) findViewById(R.id.c80_ripple_voice);
        }
        voiceText = (TextView) findViewById(R.id.tv_voice);
        voiceText.setTag(false);

        interceptLayout = (InterceptTouchLayout) findViewById(R.id.container_play);
        ptzButton = (TextView) findViewById(R.id.tv_ptz);

        screenshotButton = (TextView) findViewById(R.id.tv_screenshot);
        screenshotIcon = (ImageView) findViewById(R.id.iv_screenshot_new);
        rotateButton = (TextView) findViewById(R.id.tv_rotate);
        noticeButton = (TextView) findViewById(R.id.tv_notice);
        modeButton = (TextView) findViewById(R.id.tv_mode);
        downloadButton = (TextView) findViewById(R.id.tv_download);
        collectButton = (TextView) findViewById(R.id.tv_collect);
        shareButton = (TextView) findViewById(R.id.tv_share);

        findViewById(R.id.ll_share_loading);
        rootContainer = (LinearLayout) findViewById(R.id.container_root);
        centerContainer = (RelativeLayout) findViewById(R.id.container_center);
        downloadProgress = (ProgressBar) findViewById(R.id.pb_download);
        qualityButton = (TextView) findViewById(R.id.tv_quality);
        floatButton = (TextView) findViewById(R.id.tv_float);
        fullscreenButton = (ImageView) findViewById(R.id.iv_full_screen);
        speedButton = (TextView) findViewById(R.id.tv_speed);
        statusLayout = findViewById(R.id.rl_status);
        statusText = (TextView) findViewById(R.id.tv_status);
        offlineTipText = (TextView) findViewById(R.id.tv_offline_tip);
        playerView = (CLXPlayerView) findViewById(R.id.csv_video);

        placeholderImage = (ImageView) findViewById(R.id.iv_default);
        timelineContainer = findViewById(R.id.container_timeline);
        timelineView = (TimelineView) findViewById(R.id.timeline);
        storageIcon = (ImageView) findViewById(R.id.iv_storage);
        storageStatusIcon = (ImageView) findViewById(R.id.iv_storage_status);
        nameText = (TextView) findViewById(R.id.tv_name);
        shareStatusText = (TextView) findViewById(R.id.tv_share_status);
        cloudStorageTip = (TextView) findViewById(R.id.tv_cloud_storage_tip);
        rightArrow = (ImageView) findViewById(R.id.iv_right_arrow);
        rippleBackground = (RippleBackground) findViewById(R.id.ripple_voice);
        // The front child makes the ripple draw behind the voice button rather than over it.
        rippleBackground.setFrontChildId(R.id.iv_voice);
        voiceTip = (TextView) findViewById(R.id.tv_voice_tip);
        speakTip = (TextView) findViewById(R.id.tv_voice_tip_1);
        // The hint depends on talk mode: cameras with full-duplex talk get the tap-to-speak text,
        // others get the press-to-speak text.
        speakTip.setText(cameraInfo.isSupportFullDuplexTalk() ? R.string.hardware_cateye_click_speak : R.string.hardware_cateye_press_speak);
        ptzPanel = findViewById(R.id.rl_ptz_panel);
        addShortcutButton = (TextView) findViewById(R.id.tv_ptz_shortcut_add);
        ptzCloseButton = (ImageView) findViewById(R.id.iv_ptz_close);
        ptzShortcutList = (RecyclerView) findViewById(R.id.rv_ptz_shortcut);
        if (ptzShortcutList != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            ptzShortcutList.setLayoutManager(layoutManager);
            // A transparent 15 dp gap is placed between shortcut items in the horizontal list.
            ptzShortcutList.addItemDecoration(new ColorDividerDecoration(this, 0,
                    DisplayUtil.dpToPx(this, 15.0F), R.color.transparent));
            // The adapter reports shortcut actions back to this activity through ShortCutListener.
            ptzShortCutAdapter = new HeMuPtzShortCutAdapter(this, HeMuCameraPlayActivity.this);
            ptzShortcutList.setAdapter(ptzShortCutAdapter);
        }

        loadingProgress = (ProgressBar) findViewById(R.id.pb_loading);
        flowLayout = findViewById(R.id.ll_flow);
        noVideoLayout = findViewById(R.id.ll_no_video);
        lastVideoLayout = (RelativeLayout) findViewById(R.id.rv_last_video);
        nextVideoLayout = (RelativeLayout) findViewById(R.id.rv_next_video);

        flowTipText = (TextView) findViewById(R.id.tv_flow_tip);
        flowNotShowText = (TextView) findViewById(R.id.tv_flow_not_show);
        rotateCheckBox = (CheckBox) findViewById(R.id.cb_rotate);
        fisheyeViewRadio = (RadioButton) findViewById(R.id.rb_fisheye_view);
        fourViewRadio = (RadioButton) findViewById(R.id.rb_four_view);
        fullViewRadio = (RadioButton) findViewById(R.id.rb_full_view);
        c50RotateLayout = (RelativeLayout) findViewById(R.id.rl_c50_rotate);
        rotateText = (TextView) findViewById(R.id.tv_c50_rotate);
        rotateCloseButton = (TextView) findViewById(R.id.tv_c50_rotate_close);
        signalView = (SignalView) findViewById(R.id.view_signal);
        rotateImage = (ImageView) findViewById(R.id.img_c50_rotate);
        // The full-screen view-mode radios are bound only for a C50 in landscape. In portrait they
        // stay null, so any code that uses them must check for that.
        if (cameraInfo.isC50()) {
            if (isLandscapeOrientation()) {
                rotateImage.setVisibility(View.VISIBLE);
                fisheyeViewFullRadio = (RadioButton) findViewById(R.id.rb_fisheye_view_full);
                fourViewFullRadio = (RadioButton) findViewById(R.id.rb_four_view_full);
                fullViewFullRadio = (RadioButton) findViewById(R.id.rb_full_view_full);
                fisheyeViewFullRadio.setChecked(true);
            }
            ViewUtil.setViewEnabled(rotateCheckBox, true);
            rotateCheckBox.setVisibility(View.VISIBLE);
            updateViewModeUi(1);
        }
        if (cameraInfo.isC52()) {
            if (isLandscapeOrientation()) rotateImage.setVisibility(View.VISIBLE);
            ViewUtil.setViewEnabled(rotateCheckBox, true);
            // The C52 keeps the rotate checkbox INVISIBLE, not GONE, so it still holds its space
            // in the layout.
            rotateCheckBox.setVisibility(View.INVISIBLE);
            updateViewModeUi(1);
        }
        // This runs last because it reads views bound above. cameraInfo must be non-null before
        // findViews is called, since it is dereferenced here without a check.
        updateStatusView();
    }
}
