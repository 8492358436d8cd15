package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.model2.Size;
import app.pelmeria.presenter.CameraPlayPresenter;
import app.net.api.CameraBtnUtils;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.util.AnimationFactory;
import app.smarthome.util.SnackbarUtils;
import app.smarthome.util.SpannableUtils;
import app.smarthome.util.ViewAnimUtil;
import app.log2.DensityUtils;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraBtnsModel;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShotCutEntrance;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.util.CommonUtil;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.player.CLXPlayerControllerInterface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

public class CameraPlayActivity extends ZBaseActivity implements CameraPlayerView, View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener, CameraPlayControlAdapter.PlayControlClickListener, CameraPtzShortCutAdapter.OnPtzActionListener, SdTimelineView.TimelineListener, YuntaiControlButton.LongPressListener, CameraBtnAdapter.OnBtnClickListener {
    private static boolean isFirstLaunch = true;
    private RecyclerView btnRecycler;
    private ImageView batteryIcon;
    private TextView audioWaveText;
    private CameraBtnsModel btnsModel;
    private Uri videoUri;
    private ImageView beginBox;
    private String recordPath;
    private TextView titleText;
    private ImageView endBox;
    private long messagePlaybackTime;
    private TextView batteryText;
    private Disposable disposable;
    private int selectedPosition;
    private ImageView callButton;
    private String deviceId;
    private long lastSeekTime;
    private int cameraIndex;
    private ControlModel controlModel;
    private View rootView;
    private SpeakCheckBox speakCheckBox;
    private String deviceId2;
    private RelativeLayout bottomLayout;
    private FrameLayout bufferingContainer;
    private PopupWindow ptzPopupWindow;
    private RelativeLayout controlLayout;
    private PlaybackPresenter playerController;
    private CameraPtzShortCutAdapter ptzShortcutAdapter;
    private LottieAnimationView loadingAnimation;
    private View ptzShortcutPanel;
    private TextView durationText;
    private TextView beginTimeText;
    private TextView beginHintText;
    private TextView endTimeTipText;
    private ImageView beginFrameView;
    private int currentBtnPosition;
    private TextView controlBar;
    private RelativeLayout beginContainer;
    private RelativeLayout timelineLayout;
    private ImageView muteIcon;
    private RelativeLayout cutPanelLayout;
    private TextView fullscreenTextButton;
    private CoordinatorLayout coordinatorLayout;
    private TextView promptText;
    private ProgressBar progressBar;
    private TextView anchorText;
    private CameraBtnAdapter btnAdapter;
    private boolean isMuted = false;
    private boolean isFullScreen = false;
    private boolean isMuted2 = false;
    private boolean isLandscape = false;
    public boolean fullscreen = false;
    private TagLogger logger = TagLogger.getLogger(CameraPlayActivity.class.getSimpleName());
    private boolean ptzPanelShowing = false;
    private Timer delayTimer = null;
    private CLXPlayerControllerInterface.PLAYBACK_TYPE playbackType = CLXPlayerControllerInterface.PLAYBACK_TYPE.TYPE_NORMAL;
    private boolean isLive = false;
    private boolean hasSoundOn = false;
    private boolean hasPendingIntent = false;
    private boolean exitOnBack = false;
    private String pendingText = "";
    private boolean finishOnBack = false;
    private boolean initialized = false;
    private int videoHeight = 0;
    private boolean isPtzRunning = false;
    private long selectedTime = 0L;

    // Adds the given right spacing after every item except the last one.
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Requires the RecyclerView to have an adapter. The last adapter position gets no
            // right spacing, so n items get n - 1 gaps.
            int itemCount = parent.getAdapter().getItemCount();
            int position = parent.getChildAdapterPosition(view);
            if (position == itemCount - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, this.spacing, 0);
            }
        }
    }

    private boolean isDataValid() {
        Uri uri = getIntent().getData();
        this.videoUri = uri;
        this.logger.debug("playMessaageAtTime ActivityisDataValid : uri :" + this.videoUri);
        Uri uri2 = this.videoUri;
        if (uri2 != null) {
            this.recordPath = uri2.getQueryParameter("playType");
            String cameraIndexStr = this.videoUri.getQueryParameter("hardwareType");
            String timeStr = this.videoUri.getQueryParameter("time");
            // All three query parameters must be non-empty. If any is missing, the URI is rejected
            // outright.
            if (TextUtils.isEmpty(this.recordPath) || TextUtils.isEmpty(cameraIndexStr) || TextUtils.isEmpty(timeStr)) {
                return false;
            }
            // A non-numeric hardwareType or time parameter throws NumberFormatException here
            // instead of returning false.
            this.cameraIndex = Integer.valueOf(cameraIndexStr).intValue();
            this.deviceId2 = this.videoUri.getQueryParameter("iotDeviceId");
            this.messagePlaybackTime = Long.valueOf(timeStr).longValue();
            if (this.messagePlaybackTime != 0) {
                this.isLive = true;
            }
            this.logger.debug("playMessaageAtTime ActivityisDataValid : messagePlaybackTime :" + this.messagePlaybackTime);
        }
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        // Without a URI, the device type and id come from the launch extras. The type defaults to
        // 0.
        if (this.videoUri == null) {
            this.cameraIndex = intent.getIntExtra("intent_key_device_type_id", 0);
            this.deviceId2 = intent.getStringExtra("intent_key_device_id");
        }
        this.lastSeekTime = intent.getLongExtra("intent_key_playback_time", 0);
        this.hasPendingIntent = intent.getBooleanExtra("is_full_screen", false);
        // This replaces any isLive value taken from the URI. A non-zero playback time below can
        // still force it back to true.
        this.isLive = intent.getBooleanExtra("intent_key_playback_at_time", false);
        this.hasSoundOn = intent.getBooleanExtra("intent_key_is_sdcard_available", false);
        // The control model is keyed by the type id as a string, so type 27 looks up "27".
        this.controlModel = SmartHomeDeviceManager.getInstance().getControlModel("" + this.cameraIndex);
        CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(this.deviceId2);
        // With no camera found the method still returns true, without a player controller and with
        // initialized left false. A background thread waits five seconds for the refreshed list,
        // then shows a toast and finishes the activity unless cut mode is on.
        if (cameraInfo == null) {
            findViewById(AppResources.IdRes.rv_camerainfo_null).setVisibility(View.VISIBLE);
            findViewById(AppResources.IdRes.rv_camerainfo_null).setOnClickListener(this);
            CameraDeviceManager.getInstance().refreshCameraList();
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(5000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!CameraPlayActivity.isCutModeOn(CameraPlayActivity.this)) {
                        ToastUtil.showShortToastRes(AppResources.StringRes.hekanhu_get_device_is_null);
                        CameraPlayActivity.this.finish();
                    }
                }
            });
            return true;
        }
        // A non-zero playback time from launchWithTime marks the session as finish-on-back and
        // forces isLive to true.
        if (this.lastSeekTime != 0) {
            this.finishOnBack = true;
            this.isLive = true;
        }
        if (this.hasPendingIntent) {
            this.exitOnBack = true;
        }
        this.deviceId = cameraInfo.getSrcId();
        // The player controller is built only when a control model exists and the camera has a
        // non-empty source id. If createPlayerController leaves it null, the data is reported
        // invalid.
        if (this.controlModel != null && !TextUtils.isEmpty(this.deviceId)) {
            new CLXDeviceSession(cameraInfo);
            createPlayerController();
            if (this.playerController == null) {
                return false;
            }
            // This is the only path that sets initialized.
            this.initialized = true;
            return true;
        }
        return false;
    }

    /**
     * The root view is created once and reused on later calls. The controller must be attached
     * before onPlaybackStop runs.
     */
    private void initPlayerView() {
        boolean isPlaying = false;
        prepareLayout();
        setMuted(true);
        EventBus.getDefault().post(new Size(4, 103));
        // Playback is stopped after attaching when the device is online but not speed-capable.
        if (this.playerController.isDeviceOnline() && !this.playerController.isSpeedAvailable()) {
            isPlaying = true;
        }
        if (this.rootView == null) {
            this.rootView = createRootView();
        }
        this.rootView.setVisibility(View.VISIBLE);
        this.playerController.attachView(this.rootView);
        if (isPlaying) {
            onPlaybackStop();
        }
        refreshBottomButtons();
    }

    public static TextView setPromptTextOf(CameraPlayActivity activity, TextView promptText) {
        activity.promptText = promptText;
        return promptText;
    }

    /**
     * When not streaming, the talk button is always deselected. While a segment is playing, cut is
     * disabled only for the "none" and "long_expired" device ids.
     */
    private void updateControlState(boolean capturing) {
        if (!this.playerController.isStreaming()) {
            if (this.playerController.isPlayingSegment()) {
                if ("none".equals(this.playerController.getDeviceId()) || "long_expired".equals(this.playerController.getDeviceId())) {
                    this.btnsModel = CameraBtnUtils.setBtnEnabled(this.btnsModel, "cut", false);
                    this.btnAdapter.notifyDataSetChanged();
                }
            } else {
                refreshBottomButtons();
            }
            selectTalkButton(false);
        } else if (this.speakCheckBox != null && this.callButton != null) {
            // Speak and call are enabled only when all five conditions hold. Otherwise both are
            // disabled.
            if (!this.playerController.isPlayingSegment() && this.playerController.isDeviceOnline() && capturing && this.playerController.isCapturing() && this.playerController.isSpeedAvailable()) {
                ViewAnimUtil.setViewEnabled(this.speakCheckBox, true);
                ViewAnimUtil.setViewEnabled(this.callButton, true);
                return;
            }
            ViewAnimUtil.setViewEnabled(this.speakCheckBox, false);
            ViewAnimUtil.setViewEnabled(this.callButton, false);
        }
    }

    public static ImageView getBeginBox(CameraPlayActivity activity) {
        return activity.beginBox;
    }

    public static PlaybackPresenter getPlayerController(CameraPlayActivity activity) {
        return activity.playerController;
    }

    public static int getCameraIndex(CameraPlayActivity activity) {
        return activity.cameraIndex;
    }

    /**
     * Picks the default button list from the sharing state and the control type, then lets a model
     * property override it. Control type 27 adds liveAndRecord, adds talk when saving or
     * capturing, and adds ptz only when saving. The non-shared list also gets dormant.
     */
    private void buildBottomButtons() {
        ArrayList<Property> propertys = this.controlModel.getPropertyList();
        String params = "alarm,talk,album";
        String btnIdentify = "bottomBtns";
        // Downloading selects the shared list id "shareBottomBtns", whose defaults never include
        // dormant.
        if (this.playerController.isDownloading()) {
            btnIdentify = "shareBottomBtns";
            if (27 == this.controlModel.getControlType()) {
                if (this.playerController.isSaving() || this.playerController.isCapturing()) {
                    if (!this.playerController.isSaving()) {
                        params = "alarm,liveAndRecord,talk,album";
                    } else {
                        params = "alarm,liveAndRecord,talk,ptz,album";
                    }
                } else {
                    params = "alarm,liveAndRecord,album";
                }
            }
        } else if (27 == this.controlModel.getControlType()) {
            if (this.playerController.isSaving() || this.playerController.isCapturing()) {
                if (!this.playerController.isSaving()) {
                    params = "alarm,liveAndRecord,talk,dormant,album";
                } else {
                    params = "alarm,liveAndRecord,talk,ptz,dormant,album";
                }
            } else {
                params = "alarm,liveAndRecord,dormant,album";
            }
        }
        // A matching property of the control model overrides the default button list.
        if (propertys != null) {
            Iterator<Property> iterator = propertys.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Property property = iterator.next();
                // The first property whose name equals the list id wins, and its value replaces
                // params whole.
                if (property != null && btnIdentify.equals(property.getName())) {
                    params = property.getValue();
                    break;
                }
            }
        }
        // The talk-related flag needs the device both online and speed-capable. The in-use flag is
        // true only when getDeviceId() equals "in_use".
        this.btnsModel = CameraBtnUtils.buildBtnsModel(params, this.playerController.isDeviceOnline(), this.playerController.isDeviceOnline() && this.playerController.isSpeedAvailable(), this.playerController.isReconnecting(), this.playerController.isPlayingSegment(), "in_use".equals(this.playerController.getDeviceId()), this.playerController.isSaving(), this.playerController.hasRecording(), this.playerController.isCapturing(), this.playerController.isSnapshotEnabled(), this.playerController.isSeeking());
    }

    /**
     * A height of 0 means no height has been set, and the layout keeps its own sizes. Otherwise
     * the play and status areas get the same height.
     */
    private void applyPlayerHeight() {
        if (this.videoHeight != 0) {
            ViewGroup.LayoutParams layoutParams = findViewById(AppResources.IdRes.rl_play).getLayoutParams();
            layoutParams.height = this.videoHeight;
            this.logger.debug("playerViewHeight ==" + this.videoHeight);
            findViewById(AppResources.IdRes.rl_play).setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = findViewById(AppResources.IdRes.rl_status).getLayoutParams();
            layoutParams2.height = this.videoHeight;
            findViewById(AppResources.IdRes.rl_status).setLayoutParams(layoutParams2);
        }
    }

    private void updateVoiceTip(int btnPos, boolean selected, CameraBottomBtnModel model) {
        if (!this.playerController.isStreaming() && (model == null || model.isEnabled()) && !this.playerController.isPlayingSegment()) {
            String oldText = this.audioWaveText.getText().toString();
            // While a talk is in progress and the tip already shows the stop prompt, a deselect
            // leaves the text and position unchanged.
            if (!selected && !TextUtils.isEmpty(oldText) && oldText.contains("点击停止") && this.playerController.isSeeking()) {
                this.logger.debug("tolmar pos talking not refreshUI");
                return;
            }
            int decorationWidth;
            if (selected) {
                if (this.playerController.isSeeking()) {
                    this.logger.debug("tolmar decoration pos = isVoiceIng");
                    if (this.playerController.isSnapshotEnabled()) {
                        this.audioWaveText.setText(AppResources.StringRes.hardware_cateye_click_speak);
                    } else {
                        this.audioWaveText.setText(AppResources.StringRes.hardware_cateye_press_speak);
                    }
                    // The tip is four 14dp units wide for the short prompt and ten units for the
                    // timed prompt (line 379). These widths feed the centring below.
                    decorationWidth = CommonUtil.dp2px(this, 14.0f) * 4;
                    this.logger.debug("tolmar decoration pos = isVoiceIng" + decorationWidth);
                } else {
                    String timeSpend = formatTime(0L);
                    String mText2;
                    if (this.playerController.isStreaming()) {
                        Resources resources = getResources();
                        int i = this.playerController.isSnapshotEnabled() ? AppResources.StringRes.hardware_hemu_realplay_voice_ing_land : AppResources.StringRes.hardware_hemu_realplay_voice_ing_land_single;
                        Object[] objArr = new Object[1];
                        objArr[0] = timeSpend;
                        mText2 = resources.getString(i, objArr);
                    } else {
                        Resources resources2 = getResources();
                        int i2 = this.playerController.isSnapshotEnabled() ? AppResources.StringRes.hardware_hemu_realplay_voice_ing : AppResources.StringRes.hardware_hemu_realplay_voice_ing_single;
                        Object[] objArr2 = new Object[1];
                        objArr2[0] = timeSpend;
                        mText2 = resources2.getString(i2, objArr2);
                    }
                    this.audioWaveText.setText(SpannableUtils.highlightText(mText2, timeSpend, getResources().getColor(AppResources.ColorRes.text_color1)));
                    decorationWidth = CommonUtil.dp2px(this, 14.0f) * 10;
                    this.logger.debug("tolmar decoration pos = notVoiceIng" + decorationWidth);
                }
            } else {
                if (this.playerController.isSnapshotEnabled()) {
                    this.audioWaveText.setText(AppResources.StringRes.hardware_cateye_click_speak);
                } else {
                    this.audioWaveText.setText(AppResources.StringRes.hardware_cateye_press_speak);
                }
                decorationWidth = CommonUtil.dp2px(this, 14.0f) * 4;
            }
            // Centre the tip over the button, kept inside the screen.
            int screenWidth = DensityUtils.getScreenWidth(this);
            // Centres the tip over button btnPos out of n equal-width buttons. Example: screen
            // 1080px, 4 buttons, btnPos 1, decoration 168px: 1080 * 1.5 / 4 - 84 = 321.
            int left = (int) (screenWidth * (btnPos + 0.5) / this.btnsModel.getBottomBtns().size() - decorationWidth / 2);
            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) this.audioWaveText.getLayoutParams();
            // Clamps the margin to the screen. A negative left becomes 0, and a tip that would
            // pass the right edge is pinned to screenWidth - decorationWidth.
            if (left < 0) {
                textParams.leftMargin = 0;
            } else if (left + decorationWidth < screenWidth) {
                textParams.leftMargin = left;
            } else {
                textParams.leftMargin = screenWidth - decorationWidth;
            }
            this.logger.debug("tolmar decoration pos = " + btnPos + ";left = " + textParams.leftMargin + ";left = " + left + ";click = " + selected + "width=" + decorationWidth);
            this.audioWaveText.setLayoutParams(textParams);
            this.audioWaveText.setVisibility(View.VISIBLE);
            return;
        }
        // In every other state the tip is hidden but keeps its layout space.
        findViewById(AppResources.IdRes.tv_voice_tip).setVisibility(View.INVISIBLE);
    }

    public static boolean setFinishOnBackOf(CameraPlayActivity activity, boolean finishOnBack) {
        activity.finishOnBack = finishOnBack;
        return finishOnBack;
    }

    public static void invokeShowCutEndMode(CameraPlayActivity activity) {
        activity.showCutEndMode();
    }

    /**
     * A null context is ignored and nothing is started.
     */
    public static void launch(Context context, int cameraIndex, String deviceId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CameraPlayActivity.class);
        intent.putExtra("intent_key_device_type_id", cameraIndex);
        intent.putExtra("intent_key_device_id", deviceId);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when the context is not an
        // Activity.
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    /**
     * Shortcut frames are produced on the io scheduler and handled on the main thread, and each
     * one opens the add-shortcut popup. Errors and completion are only logged.
     */
    private void observePtzFrames() {
        Observable<PtzShotCutEntrance> observable = this.playerController.observeShortcuts();
        if (observable != null) {
            this.logger.error("capturePtzFrame observable != null ");
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new DisposableObserver<PtzShotCutEntrance>() {
                @Override
                public void onNext(PtzShotCutEntrance frame) {
                    CameraPlayActivity.openAddShortcutPopup(CameraPlayActivity.this, frame);
                }

                @Override
                public void onError(Throwable throwable) {
                    CameraPlayActivity.getLoggerOf(CameraPlayActivity.this).error("capturePtzFrame onError: " + throwable.getMessage());
                }

                @Override
                public void onComplete() {
                    CameraPlayActivity.getLoggerOf(CameraPlayActivity.this).error("capturePtzFrame onComplete");
                }
            });
            return;
        }
        // A null observable means no shortcut frames are delivered at all.
        this.logger.error("capturePtzFrame observable == null ");
    }

    /**
     * Only the "TYPE_SD_DEVICE" device type gets a controller. Any other type leaves
     * playerController null.
     */
    private void createPlayerController() {
        if ("TYPE_SD_DEVICE".equals(this.controlModel.getDeviceType())) {
            this.playerController = new CameraPlayPresenter(this, this, this.deviceId2, this.controlModel.getControlType(), this.isLive);
        }
    }

    /**
     * A non-zero playbackTime makes the activity finish on back and sets isLive (see isDataValid).
     */
    public static void launchWithTime(Context context, int cameraIndex, String deviceId, long playbackTime) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CameraPlayActivity.class);
        intent.putExtra("intent_key_device_type_id", cameraIndex);
        intent.putExtra("intent_key_device_id", deviceId);
        intent.putExtra("intent_key_playback_time", playbackTime);
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    public static void invokeResetCutPanel(CameraPlayActivity activity) {
        activity.resetCutPanel();
    }

    /**
     * Only "OffByManual" and "On" are acted on. Any other status returns without sending anything.
     * A null status throws NullPointerException.
     */
    private void setGeneralStatus(final String status) {
        if (status.equals("OffByManual")) {
            // While recording, going to sleep needs confirmation. The sleeping view and the status
            // change are applied only from the dialog's click, so the method returns without
            // sending.
            if (this.playerController.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
                showWarningDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraPlayActivity.this.showSleepingView();
                        CameraPlayActivity.getPlayerController(CameraPlayActivity.this).setExtraValue("profile/general/status", status);
                    }
                }, false, getResources().getString(AppResources.StringRes.hardware_is_recoing_warning2));
                return;
            }
            showSleepingView();
        } else if (status.equals("On")) {
            showWakeupingView();
        } else {
            return;
        }
        this.playerController.setExtraValue("profile/general/status", status);
    }

    public static void invokeShowMoreDialog(CameraPlayActivity activity) {
        activity.showMoreDialog();
    }

    public static boolean isVoiceToggledOf(CameraPlayActivity activity) {
        return activity.isVoiceToggled();
    }

    /**
     * isPtzRunning true means the landscape controls are currently hidden. Each call flips between
     * hiding and showing them with matching slide animations.
     */
    private void toggleLandscapeLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(AppResources.IdRes.ll_play).getLayoutParams();
        if (this.isPtzRunning) {
            findViewById(AppResources.IdRes.land_voice_include_view).setVisibility(this.playerController.isCapturing() ? View.VISIBLE : View.GONE);
            findViewById(AppResources.IdRes.land_voice_include_view).startAnimation(AnimationFactory.loadRightIn(this));
            findViewById(AppResources.IdRes.land_rl_title).setVisibility(View.VISIBLE);
            findViewById(AppResources.IdRes.land_rl_title).startAnimation(AnimationFactory.loadTopIn(this));
            findViewById(AppResources.IdRes.land_rl_bottom).setVisibility(View.VISIBLE);
            findViewById(AppResources.IdRes.land_rl_bottom).startAnimation(AnimationFactory.loadBottomIn(this));
            // During segment playback the timeline is shown too, with a 64dp bottom margin for the
            // play area. Hiding it resets the margin to 0.
            if (this.playerController.isPlayingSegment()) {
                findViewById(AppResources.IdRes.rl_timeline).setVisibility(View.VISIBLE);
                findViewById(AppResources.IdRes.rl_timeline).startAnimation(AnimationFactory.loadBottomIn(this));
                layoutParams.setMargins(0, 0, 0, DensityUtils.dpToPx(this, 64.0f));
            }
            this.isPtzRunning = false;
            return;
        }
        findViewById(AppResources.IdRes.land_voice_include_view).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.land_voice_include_view).startAnimation(AnimationFactory.loadRightOut(this));
        findViewById(AppResources.IdRes.land_rl_title).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.land_rl_title).startAnimation(AnimationFactory.loadTopOut(this));
        findViewById(AppResources.IdRes.land_rl_bottom).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.land_rl_bottom).startAnimation(AnimationFactory.loadBottomOut(this));
        if (this.playerController.isPlayingSegment()) {
            findViewById(AppResources.IdRes.rl_timeline).setVisibility(View.GONE);
            findViewById(AppResources.IdRes.rl_timeline).startAnimation(AnimationFactory.loadBottomOut(this));
            layoutParams.setMargins(0, 0, 0, 0);
        }
        this.isPtzRunning = true;
    }

    /**
     * True only when both tags are set, the begin tag is true and the end tag is false. Both tags
     * must be Boolean, or the casts throw ClassCastException.
     */
    private boolean hasCutTags() {
        return this.beginBox.getTag() != null && this.endBox.getTag() != null && ((Boolean) this.beginBox.getTag()).booleanValue() && !((Boolean) this.endBox.getTag()).booleanValue();
    }

    /**
     * The coordinator layout is made visible even when root is null, but the snackbar is shown
     * only for a non-null root.
     */
    private void showUpdateSnackBar(View root, DeviceUpdateInfo mDeviceUpdateInfo, View.OnClickListener onClickListener) {
        this.logger.info("showCollectSnackBar");
        this.coordinatorLayout.setVisibility(View.VISIBLE);
        if (root != null) {
            View view = LayoutInflater.from(this).inflate(AppResources.LayoutRes.hardware_sd_update_firmware_snackbar_view, null);
            ((TextView) view.findViewById(AppResources.IdRes.tv_update_version)).setText("V" + mDeviceUpdateInfo.getNewServiceVersion());
            // The snackbar stays up for 5000 ms and is 77dp high. The layout below lifts it 90dp
            // from the bottom.
            SnackbarUtils util = SnackbarUtils.make(this.coordinatorLayout, "", 5000);
            util.setAction3(getResources().getString(AppResources.StringRes.update_ability), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The coordinator is hidden before the caller's listener runs.
                    CameraPlayActivity.getCoordinatorLayout(CameraPlayActivity.this).setVisibility(View.GONE);
                    onClickListener.onClick(v);
                }
            }).setBackground3(getResources().getDrawable(AppResources.DrawableRes.hardware_shape_sd_firmware_update_solid_black)).setHeight(DensityUtils.dpToPx(this, 77)).addView(view, 0, 77).setActionTextColor(getResources().getColor(AppResources.ColorRes.hardware_cor6)).setActionSize(DensityUtils.dpToPx(this, 84.0f), DensityUtils.dpToPxHeight(this, 32.0f)).setActionTextSize(getResources().getDimension(AppResources.DimenRes.hardware_font_size14)).setActionBackground(getResources().getDrawable(AppResources.DrawableRes.selector_smallbtn_fill_color2_1));
            ViewGroup.LayoutParams layoutParams = util.getSnackbar().getView().getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, 0, DensityUtils.dpToPx(this, 90.0f));
            util.getSnackbar().getView().setLayoutParams(layoutParams);
            util.show3();
        }
    }

    public static boolean invokeIsFinishOnBack(CameraPlayActivity activity) {
        return activity.finishOnBack;
    }

    public static TextView getEndTimeTipText(CameraPlayActivity activity) {
        return activity.endTimeTipText;
    }
}
