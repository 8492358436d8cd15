/*
 * Runs the play screen of one camera, showing its live stream or its recorded playback together
 * with a timeline, talk, PTZ, snapshot, range-cut and download controls. The activity is the view
 * side of the PlaybackPresenter held in playerController: it calls the presenter for every device
 * action and gets state back through CameraPlayerView callbacks such as showContent, setMuted and
 * onPlaybackStop. isDataValid reads the launch data and creates the presenter, then findViews,
 * initDevice, initPlayerView and initOnResume run in that order, or wait for a DeviceTaskG event
 * when the camera is still unknown. Rotation re-points shared view fields at the portrait or
 * landscape views, and static accessors give inner listeners access to private state.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Dialog;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.speaker.AppResources;
import app.smarthome.util.IconLoader;
import app.ui.widget.ImmersiveHelper;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import com.airbnb.lottie.LottieAnimationView;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraBtnsModel;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.evrerel.universalapp.util.CommonUtil;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.v2.nhe.fullrelay.MatRaw2Mp4Proxy;
import com.v2.nhe.player.CLXPlayerControllerInterface;
import io.reactivex.disposables.Disposable;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import app.R;
import app.log2.DensityUtils;
import app.log2.DisplayUtil;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.ThreadHelper;
import app.config3.AppConfig;
import app.host.AppHost;
import app.user.UserInfo2;
import com.bumptech.glide.Glide;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.view.CornersTransform;
import com.pelderex.Raw2Mp4.CMMFRaw2Mp4;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.EventInfo;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.net.api.CameraBtnUtils;
import app.smarthome.util.ViewAnimUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.RecordStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.HeMuSpeedAdapter;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.GridLayoutManager;
import com.evrerel.universalapp.util.PermissionUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;
import java.util.Calendar;
import android.animation.LayoutTransition;
import app.common.core.smarthome.decoration.ColorDividerDecoration;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.ViewGroup;
import app.model2.Size;
import app.pelmeria.presenter.CameraPlayPresenter;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.util.AnimationFactory;
import app.smarthome.util.SnackbarUtils;
import app.smarthome.util.SpannableUtils;
import app.log2.ThreadUtil;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShotCutEntrance;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.v2.nhe.CLXDeviceSession;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Iterator;
import org.greenrobot.eventbus.EventBus;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;
import app.net.api.GridSpacingDecoration;
import app.ui.widget.KeyboardUtils;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import java.io.ByteArrayOutputStream;
import android.graphics.Color;
import android.util.TypedValue;
import app.smarthome.util.DeviceEnvironment;
import app.smarthome.util.SmartHomeUtil;
import android.content.DialogInterface;
import app.smarthome.util.PreferenceUtils;
import app.smarthome.util.TimeUtil;
import com.bradevio.clsdk.model.XmppSettingsRequest;
import com.bradevio.clsdk.protocol.IXmppRequest;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import io.reactivex.Observer;
import java.util.Map;
import android.app.Activity;
import android.os.Bundle;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.bradevio.clhttpclient.api.model.ShareDeviceInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import app.network3.NetworkChangeEvent;
import app.velvizo.base.FlagHolder;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.net.api.DeviceTaskG;

/**
 * Besides being the presenter's view, the activity is also the listener for clicks, touches and
 * gestures, control-bar taps, PTZ shortcut actions, timeline scrolling, PTZ long presses and
 * bottom-bar buttons. Each of those flows therefore ends in a method of this class that reads the
 * shared fields below and forwards the action to playerController. Most anonymous listeners inside
 * reach private state through the static accessors of this class rather than through the fields
 * directly.
 */
public class CameraPlayActivity extends ZBaseActivity implements CameraPlayerView, View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener,
        CameraPlayControlAdapter.PlayControlClickListener, CameraPtzShortCutAdapter.OnPtzActionListener, SdTimelineView.TimelineListener, YuntaiControlButton.LongPressListener, CameraBtnAdapter.OnButtonClickListener {
    private static boolean firstEnter = true;
    private Dialog snapshotDialog;
    private ImageView cutBeginImage;
    /**
     * Created only once playerController exists. onTouch feeds it the touches of btnPanel and
     * nothing else, so its onScroll and onSingleTapUp callbacks fire only for the screenshot
     * preview panel, where they collapse the panel or open the album.
     */
    private GestureDetectorCompat gestureDetector;
    private LinearLayout offlineLayout;
    private LottieAnimationView sleepLoadingAnimation;
    /**
     * Device type id taken from the intent extra intent_key_device_type_id or from the URI's
     * hardwareType parameter. isDataValid looks up controlModel with it turned into a string, and
     * it is passed on to the notice, settings, update and offline screens.
     */
    private int cameraIndex;
    /**
     * End of the chosen cut range in milliseconds, 0 while unset. It is written when the end frame
     * is captured in onClick, mirrored into playbackTimes[2] for the download, and cleared by
     * enterCutMode, restoreLayout and clearCutRange.
     */
    private long cutEndTime;
    /**
     * Moment fullscreen was entered; applyFullscreen subtracts it from fullscreenEndTime on the
     * way out to report how long fullscreen lasted.
     */
    private long fullscreenStartTime;
    private RecyclerView controlRecycler;

    /**
     * Start of the chosen cut range in milliseconds, 0 while unset. It is copied into
     * playbackTimes[1] for the download and compared with the timeline position while the end
     * point is dragged in onInteraction.
     */
    private long cutBeginTime;
    private long fullscreenEndTime;
    private CameraPlayControlAdapter controlAdapter;
    private long selectedTime = 0L;
    /**
     * When non-zero and playback is active, onRefreshStart seeks the presenter back to this time
     * after resuming it.
     */
    private long backTime;
    /**
     * Five-second timer that collapses the screenshot preview. showScreenShotPopup disposes any
     * running one before starting its own, so every new preview gets the full delay.
     */
    private Disposable hideDisposable;
    private View ptzPanel;
    /**
     * Timestamp taken in onPause; subtracting lastTimestamp from it gives the time spent on the
     * page since the last resume.
     */
    private long cutEndTime2;
    private RelativeLayout timelineLayout;
    private View centerView;
    /**
     * Holds the page duration in milliseconds computed in onPause and reported as live_page_time.
     */
    private int currentPlayIndex;
    private RelativeLayout btnPanel;
    private ImageView beginFrameView;
    /**
     * Gap between items computed by computeItemLayout from the screen width; itemOffset and
     * itemEdgeOffset are derived from it in the same call.
     */
    private int itemSpacing;
    private TextView beginTimeView;
    private int itemOffset;
    private TextView audioWaveText;
    private ImageView cutIcon;
    private int itemEdgeOffset;
    private TextView labelText;
    private TextView offlineTipText;
    /**
     * Bottom-bar and more-dialog button state. buildBottomButtons creates it from a
     * comma-separated button list; updateButtons, setFullScreen and updateControlState replace it
     * with copies whose buttons are enabled or disabled, and refreshBottomButtons pushes its
     * bottom list into btnAdapter.
     */
    private CameraBtnsModel btnsModel;
    private ImageView deviceIcon;
    private ImageView cutButton;
    private Dialog moreDialog;
    private ImageView cloudIcon;
    private TextView cutHintText;
    private Uri videoUri;
    private ImageView rightArrowIcon;
    private ImageView beginBox;
    private String recordPath;
    private TextView titleText;
    private ImageView endBox;
    private long playbackTime;
    private TextView beginTimeText;
    private String recordName;
    private PopupWindow timePickerPopup;
    private TextView endValueView;
    private VerticalDateView dateView;
    private ImageView snapshotIcon;
    private ImageView selectTimeIcon;
    private SpacingItemDecoration spacingItemDecoration;
    private ImageView fullscreenIcon2;
    /**
     * Converter created fresh by each startVideoDownload. The progress listener stops it on a
     * worker thread when it reports completion, and the cancel dialog stops it when the user gives
     * up.
     */
    private MatRaw2Mp4Proxy mp4Proxy;
    private Disposable refreshDisposable;
    /**
     * Icon of the notice type found at the last settled timeline position, shown next to the time
     * label.
     */
    private int noticeIconRes;
    private float touchDownX;
    private ImageView muteIcon;  //操作框静音按钮
    private float touchDownY;
    private ImageView muteIcon2;
    private Dialog cutDialog;
    private String currentDeviceId;
    private long recordStartTime;
    private TextView durationText;
    /**
     * Player height set on create to 9/16 of the screen width. While it is 0, applyPlayerHeight
     * leaves the inflated layout heights untouched.
     */
    private int videoHeight = 0;
    private SdTimelineView timelineView;
    /**
     * 控制摄像头
     */
    private ControlModel controlModel;
    private FrameLayout bufferingContainer;
    private RelativeLayout cutVideoPanel;
    private TextView choiceTimeView; // 当前年月日
    private TextView endTimeView;
    private ImmersiveHelper captureHelper;
    private View rootView;
    private boolean isSeeking;
    private TextView cutDurationText;
    private SpeakCheckBox speakCheckBox;
    /**
     * Presenter device id saved in onPause. When a later resume finds a different id,
     * onRefreshStart hides the controls and returns before any seek or refresh.
     */
    private String currentMediaId;
    private RelativeLayout setTimeContainer;
    private RecyclerView btnList;
    private RelativeLayout beginContainer;
    private FrameLayout playContainer;
    private PopupWindow ptzPopupWindow;
    private RelativeLayout cutPanelLayout;
    /**
     * The presenter driving all device and player work. Only TYPE_SD_DEVICE control models get one
     * in createPlayerController, so it stays null for other types, and onClick, onBackPressed,
     * onPause and others check for that.
     */
    private PlaybackPresenter playerController;
    private CameraPtzShortCutAdapter ptzShortcutAdapter;
    private LottieAnimationView cutPicLoadingAnimation;
    /**
     * One-second ticker from startClock that pushes the presenter's playback time to onTimestamp;
     * disposeLoadTask ends it.
     */
    private Disposable clockSubscription;
    private View controlLayout2;
    private TextView beginHintText;
    private TextView promptText;
    private TextView modeLabel;
    private TextView endTimeTipText;
    private ImageView settingIcon;
    private ImageView settingMarkIcon;
    private ImageView shareIcon;
    private TextView anchorText;
    private int fullscreenDuration;
    private RelativeLayout controlLayout;
    private TimerTask hideTask;
    private TextView alarmText;
    private RelativeLayout rootLayout;
    private RelativeLayout loadingLayout;
    /**
     * 电池图标
     */
    private ImageView batteryIcon;
    private TextView switchText;
    private RelativeLayout beginLayout;
    /**
     * 电池数值
     */
    private TextView batteryText;
    private ImageView recordIcon;
    private ProgressBar loadingBar;
    private RelativeLayout statePanel;
    private DeviceUpdateInfo deviceUpdateInfo;
    private CoordinatorLayout coordinatorLayout;
    private ImageView switchIcon;
    private TextView flowTipText;
    private ImageView dismissIcon;
    private View controlPanel;
    private ProgressBar progressBar;
    private View maskView;
    private long lastClickTime;
    private RecyclerView bottomBtnList;
    private TextView stateText;
    private Dialog loadingDialog;
    private CameraBtnAdapter btnAdapter;
    /**
     * Playback request flag. It comes from the intent or from a non-zero playback time, is passed
     * to the presenter constructor, and onRefreshStart clears it after jumping to the requested
     * time so later resumes take the normal path.
     */
    private boolean isLive = false;
    /**
     * Intent flag read from intent_key_is_sdcard_available. When true, the presenter's setMirror
     * is called on setup, and showContent re-enables setTimeContainer as long as isAutoPlay also
     * holds.
     */
    private boolean hasSoundOn = false;
    /**
     * Intent flag read from is_full_screen. When true, exitOnBack is set, so Back while streaming
     * closes the screen instead of returning to portrait.
     */
    private boolean hasPendingIntent = false;
    /**
     * Saved in onPause as "on a mobile network and silence supported for this device";
     * onRefreshStart reloads the player on resume when the current value differs.
     */
    public boolean isLandscape = false;
    private TagLogger logger = TagLogger.getLogger(CameraPlayActivity.class.getSimpleName());
    /**
     * True while the screenshot preview panel is shown. collapseBottomPanel does nothing while it
     * is false and clears it before animating, so the timer, scroll, tap and onPause paths
     * collapse one preview only once.
     */
    private boolean isCutMode = false;

    /**
     * 事件colors
     */
    private HashMap<String, HashMap<String, Integer>> eventMap = new HashMap<>();

    /**
     * Set while dragging a cut point when the range exceeds ten minutes; a settled position then
     * does not re-enable isAutoPlay.
     */
    private boolean isCapturing = false;
    /**
     * Set when the screen was opened for a specific playback time. Back and the notice control
     * then finish this activity, once, instead of launching the notice screen on top of it.
     */
    private boolean finishOnBack = false;
    /**
     * True once the presenter exists. onCreate and onResume skip all player work without it, and
     * onEvent(DeviceTaskG) uses it so that deferred setup runs only once.
     */
    private boolean initialized = false;

    /**
     * Timer of the current label-hiding task. Each settled scroll cancels it and starts a new one,
     * so only the latest position's label is hidden after DELAY.
     */
    private Timer hideTimer = null;//占时任务
    /**
     * True from showContent until onReset or reloadPlayer. Layout setups pass it to
     * updateTalkState, which enables talking only while it holds and the device is online.
     */
    private boolean hasPlayed = false;
    private boolean isPtzRunning = false;
    /**
     * Download range handed to mp4Proxy.start. Slot 0 is set to 1 for each download, slot 1 holds
     * cutBeginTime and slot 2 holds cutEndTime; the progress listener divides by slot 2 minus slot
     * 1, and clearCutRange zeroes both range slots.
     */
    private long[] playbackTimes = new long[3];

    /**
     * Playback type passed unchanged to mp4Proxy.start.
     */
    private CLXPlayerControllerInterface.PLAYBACK_TYPE playbackType =  CLXPlayerControllerInterface.PLAYBACK_TYPE.TYPE_NORMAL;
    /**
     * Set to true by the bottom-bar speak listener on press and on release. The release handler
     * stops capture only once it is true, reading it through isPlaybackActivity.
     */
    private boolean isMuteSet = false;
    private boolean cameraOff = false;
    private boolean isBeginSet = false;
    /**
     * Copied from hasPendingIntent. While it is set, Back during streaming finishes the screen and
     * clears the flag instead of leaving fullscreen.
     */
    private boolean exitOnBack = false;
    private boolean isOnline = true;

    /**
     * One-shot flag: when true, the next setStatusFlag clears it and does not open the screenshot
     * preview.
     */
    private boolean isCutRangeValid = false;
    /**
     * Whether a finished download is kept. Each download sets it to true; confirming the cancel
     * dialog sets it to false, so onFilePath deletes the produced file instead of registering it
     * in the media store.
     */
    private boolean isSoundOn = true;
    /**
     * Notice-type label of the last settled position. The settled handler and onSeekTime put it in
     * front of the formatted time, and it is emptied on every settle so a plain position shows
     * only the time.
     */
    private String pendingText = "";
    /**
     * Set when the firmware badge is shown; onActivityResult keeps the badge visible only while
     * this holds, reading it through isSnapshotting.
     */
    private boolean firmwareVisible = false;
    private int shortcutHeight = 0;
    private boolean isTalking = false;
    private boolean isRecording = false;
    private long selectedTimeValue = 0L;

    /**
     * Static default true. When false, onCreate plays the floating scale transition, and
     * toggleOverridePendingTransition reports the value to the base class.
     */
    private static boolean autoSoundDefault = true;
    /**
     * 实时状态切换
     */
    private ImageView modeStatusIcon;
    /**
     * Time recorded for a cut point, read through getPendingTime when a frame is captured for the
     * begin or end box.
     */
    private long currentPlaybackTime;
    /**
     * Playback time from the URI's time parameter. onRefreshStart jumps the presenter to it once
     * and then resets it to 0.
     */
    private long messagePlaybackTime;
    private RelativeLayout bottomContainer;
    private TextView startTimeTipView;
    private int gridSpaceTop;
    private ImageView cutStartIconView;
    private int gridSpaceRight;
    private TextView endTimeTipView;
    private ImageView cutEndIconView;
    private ImageView playIcon;
    private TextView cutStartTimeTipView;
    private long lastTimestamp;
    private TextView cutEndTimeTipView;
    private TextView midHintText;
    private Disposable playDisposable;
    /**
     * Download progress percent shown in downloadProgressBar; the progress listener clamps it to
     * 100.
     */
    private int pendingQuality;
    /**
     * 通话按钮
     */
    private ImageView callButton;
    /**
     * Device id from the intent or URI. It finds the CameraInfo, is passed to the notice, share
     * and album screens, and is compared with the id a settings screen reports as deleted.
     */
    private String iotDeviceId;
    private TextView controlBar;
    private TextView modeTextTip;
    private TextView controlModePlayTime;
    private TextView controlModeTotalTime;
    /**
     * State saved in onPause: isMuted is "not awake", isFullScreen is "online" and isMuted2 is set
     * to true. onRefreshStart reloads the player when isFullScreen holds and any saved value
     * differs from the value it computes on resume.
     */
    private boolean isMuted = false, isFullScreen = false, isMuted2 = false;
    /**
     * Set to the buffering flag by setMuted. While true, updateMuteState and updatePlayButton keep
     * the volume and play buttons disabled.
     */
    public boolean fullscreen = false;
    private View cutPanel;
    private View cutLoadingView;
    private TextView cutTimeText;
    private ImageView rotateImage;
    private Dialog popupDialog;
    private ImageView cutBeginBox;
    private ImageView cutEndBox;
    private PopupWindow popupWindow;
    private TextView endTimeText;
    private ImageView audioRecordImage;
    private SpacingItemDecoration spacingDecoration;
    private ImageView cutterImage;
    private int currentIndex;
    private float startX;
    private Dialog downloadDialog;
    private int viewHeight;
    private View contentView;
    private String deviceId;
    private RelativeLayout cutterLayout;
    private RelativeLayout cutBeginLayout;
    private RelativeLayout cutEndLayout;
    private TextView beginTimeHint;
    private TextView nameText;
    private TextView endTimeHint;
    private ImageView backButton;
    private TextView cutTitleText;
    private RelativeLayout overlayLayout;
    private RelativeLayout muteLayout;
    private ImageView fullScreenImage;
    private ProgressBar downloadProgressBar;
    private boolean muted = false;
    private boolean recording = false;
    /**
     * Whether the PTZ panel is on screen. showPtzPanel and hidePtzPanel check it, so their enter
     * or exit animation runs only on a real change.
     */
    private boolean ptzPanelShown = false;
    private Timer timer = null;
    private boolean pendingFlag = false;
    private boolean cutMode = false;
    private long[] nearRecord = new long[3];
    private boolean playing = false;
    private boolean paused = false;
    private boolean downloading = true;
    private boolean autoPlay = true;
    private boolean cutModeOn = false;
    private boolean stopped = false;

    private static boolean sInitFlag = true;
    private long lastEventTime;
    private RelativeLayout headerLayout;
    private int selectedIndex;
    private ImageView extraIcon;
    private String extraInfo;
    private SpaceItemDecoration itemDecoration;
    /**
     * 视频音量开关按钮
     */
    private ImageView volumeIcon;
    private long recordTime;
    private int screenState;
    private TextView fullscreenTextButton;
    private RelativeLayout topLayout;
    private ImageView speakIcon;
    private View loadingView;
    private View errorOverlay;
    private TextView hintText;
    private boolean autoSwitchScreen = false;
    private Timer refreshTimer = null;
    /**
     * True while the cut panel from enterCutMode is open. restoreLayout clears it, and
     * onInteraction uses it to preview the range and hold auto play while the timeline is dragged.
     */
    private boolean isCutMode2 = false;
    private boolean needLimitPtz = false;
    private String lastMessage = "";
    private boolean isSpeaking = false;
    private ImageView defaultImage;
    private TextView sleepText;
    private static boolean isFirstLaunch = true;
    private RecyclerView btnRecycler;
    private Disposable disposable;
    private int selectedPosition;
    private long lastSeekTime;
    private View ptzShortcutPanel;
    private int currentBtnPosition;
    private boolean ptzPanelShowing = false;
    private Timer delayTimer = null;
    private Dialog dialog;
    private View contentLayout;
    private int gridSpaceLeft;
    private TextView anchorName;
    private ImageView liveOrPlayBackImg;
    private RelativeLayout stateLayout;
    private TextView controlText;
    private TextView videoTypeText;
    private TextView chatStateText;
    private boolean isInitialized = false;
    private int actionState;
    private Disposable loadTask;
    private RelativeLayout innerController;
    private int lastActionState;
    private Uri mediaUri;
    private float startY;
    private Dialog alarmDialog;
    private TextView monthText;
    private TextView playTimeText;
    private TextView trafficUsage;
    private boolean pendingFullscreenToggle = false;
    private boolean voiceTalking = false;
    private boolean flipHorizontal = false;

    /**
     * Three seconds, the time the notice label under the timeline stays after scrolling settles
     * before the hide task removes it.
     */
    private static final int DELAY = 1000 * 3;//定时任务延时

    /**
     * Cleared while the timeline is dragged in cut mode and set again when the settled point is
     * valid. showContent re-enables setTimeContainer only while both this and hasSoundOn hold.
     */
    private boolean isAutoPlay = true;
    private static boolean isFirstShow = true;
    private boolean isAutoPlay2 = true;
    private ImageView coverImage;

    private TextView statusText, recordTimeText;
    private FrameLayout videoContainer;
    private int btnColumnCount;
    private long seekTimeValue;
    private boolean isPaused = false;
    private boolean isRecordingVideo = false;
    private boolean isCutting = false;
    private boolean isReleased = false;
    private TextView subtitleText;
    private ImageView cutEndImage;
    private ImageView backImage;
    private ImageView playImage;
    private View headerView;
    private ImageView voiceImage;
    private ImageView volumeImage;
    private TextView speedText;
    private TextView tipText;
    private RelativeLayout videoLayout;
    private DeviceUpdateInfo updateInfo;
    private ImageView snapshotImage;
    private ProgressBar loadingProgress;
    private boolean cutModeEnabled = false;
    public boolean active = false;
    private boolean playbackRequested = false;
    private long markTime;
    private Disposable loadDisposable;
    private View overlayView;
    private int currentPosition;
    private long mFrom;
    private long playbackPosition;


    /**
     * @description 电量控件就绪时开始采集
     */
    private void updateCameraView() {
        // Battery views are re-pointed by each orientation's setup method before they call this,
        // so the method returns quietly while either view is unbound and otherwise starts capture
        // through the presenter.
        if (batteryIcon == null || batteryText == null) return;
        playerController.startCapture();
    }

    /**
     * @description 保存加载框
     */
    public static Dialog setLoadingDialog(CameraPlayActivity activity, Dialog dialog) {
        return activity.loadingDialog = dialog;
    }

    /**
     * @description 获取加载框
     */
    public static Dialog getLoadingDialog(CameraPlayActivity activity) {
        // Returns loadingDialog, the same dialog getLoadingDialog2 returns and setDialog stores;
        // dismissAlarmDialog and dismissLoadingDialog2 both close it, and showCancelCutDialog
        // keeps its option dialog there.
        return activity.loadingDialog;
    }

    /**
     * @description 截屏
     */
    public static ImageView getSnapshotIcon(CameraPlayActivity activity) {
        return activity.snapshotIcon;
    }

    public static String formatPlaybackTime(CameraPlayActivity activity, long time) {
        // Lets the voice timer's anonymous consumer format its tick count with the private
        // formatter, which reads its argument as seconds.
        return activity.formatPlaybackTime(time);
    }

    /**
     * @description 播放时间
     */
    public static long getSelectedTime(CameraPlayActivity activity) {
        return activity.selectedTimeValue;
    }

    /**
     * @description 区间截图：选中起始时间
     */
    private void showCutBeginMode() {
        if (beginBox == null || endBox == null || beginContainer == null || cutPanelLayout == null ||
                setTimeContainer == null || cutHintText == null || beginHintText == null || endTimeTipText == null)
            return;
        // The tags record which cut point is being chosen. Begin true with end false is the state
        // hasCutTags() tests for, showCutEndMode sets the reverse that isVoiceToggled() tests, and
        // onClick uses both so tapping the box that is already selected does nothing.
        beginBox.setTag(true);
        endBox.setTag(false);
        // 起始滑块放大
        ViewCompat.animate(beginContainer).scaleX(1.08f).scaleY(1.08f).setDuration(0L).start();
        ViewCompat.animate(beginBox).scaleX(1.08f).scaleY(1.08f).setDuration(100L).start();
        // 结束滑块恢复正常
        ViewCompat.animate(cutPanelLayout).scaleX(1.0f).scaleY(1.0f).setDuration(0L).start();
        ViewCompat.animate(endBox).scaleX(1.0f).scaleY(1.0f).setDuration(100L).start();
        beginContainer.setBackgroundResource(AppResources.DrawableRes.pic_border);
        cutPanelLayout.setBackgroundResource(AppResources.ColorRes.transparent);
        cutHintText.setText(AppResources.StringRes.hardware_hemu_video_cut_set_begin_time);
        beginHintText.setText(AppResources.StringRes.hardware_hemu_video_set_begin_time);
        endTimeTipText.setText(AppResources.StringRes.hardware_hemu_video_set_end_time);
    }

    /**
     * @description 猫眼按钮点击
     */
    private void toggleCatEye(int position, CameraBottomBtnModel model) {
        // Without presenter capture support the button only shows a toast. Otherwise the button's
        // selection flips first through applyCatEyeState, and isSeeking() then decides the call:
        // when it is false (turnOnCateye) setRecordingEnabled(false) runs, when it is true
        // stopCapture runs.
        if (!playerController.isCapturing()) {
            ToastUtil.showShortToast(this, getResources().getString(AppResources.StringRes.hardware_cateye_unsuport));
            return;
        }
        boolean turnOnCateye = !playerController.isSeeking();
        applyCatEyeState(position, true, model);
        if (turnOnCateye) {
            playerController.setRecordingEnabled(false);
        } else {
            playerController.stopCapture();
        }
    }

    /**
     * @description 底部折叠控制栏
     */
    private void collapseBottomPanel() {
        if (!isCutMode) {
            return;
        }
        // index ends as the position of the last "album" or "more" button in list order, and stays
        // -1 without either. Example: [alarm, album, talk, more] gives 3; [more, album] gives 1;
        // an empty or missing list gives -1.
        int index = -1;

        // 找到相册或更多按钮的位置，作为缩放动画的目标
        if (btnsModel == null || btnsModel.getBottomBtns() == null || btnsModel.getBottomBtns().size() == 0) {
            index = -1;
        } else {
            List<CameraBottomBtnModel> bottomBtns = btnsModel.getBottomBtns();
            for (int i = 0; i < bottomBtns.size(); i++) {
                if ("album".equals(bottomBtns.get(i).getBtnType())) {
                    index = i;
                }
                if ("more".equals(bottomBtns.get(i).getBtnType())) {
                    index = i;
                }
            }
        }
        // Cleared before any animation starts, so repeated collapse calls from the timer, a
        // scroll, a tap or onPause run only once per preview.
        isCutMode = false;
        //如果正在看直播，不用显示缩放动画
        if (playerController.isStreaming() || index == -1) {
            // While streaming, or with no album or more button to shrink toward, the panel slides
            // out with the exit animation instead of scaling down onto a button.
            btnPanel.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, AppResources.AnimRes.exit_right_to_left);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    getBtnPanel(CameraPlayActivity.this).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            btnPanel.setAnimation(animation);
            btnPanel.setVisibility(View.GONE);
            return;
        }
        //获取目标view在这个页面的位置
        int[] location = new int[2];
        RecyclerView.ViewHolder viewHolder = bottomBtnList.findViewHolderForAdapterPosition(index);
        viewHolder.itemView.getLocationOnScreen(location);
        //获取目标view的中心位置
        int centerX = (int) (location[0] + viewHolder.itemView.getMeasuredWidth() / 2f);
        int centerY = (int) (location[1] + viewHolder.itemView.getMeasuredHeight() / 2f);

        //获取当前view在这个页面的位置
        int[] location2 = new int[2];
        btnPanel.getLocationOnScreen(location2);
        //当前view的左上角位置
        int centerX2 = location2[0];
        int centerY2 = location2[1];

        //计算缩放动画锚点
        float x = ((centerX - centerX2) * 1f) / btnPanel.getMeasuredWidth();
        float y = ((centerY - centerY2) * 1f) / btnPanel.getMeasuredHeight();

        // The pivot is the target button's centre as a fraction of the panel, measured from the
        // panel's top-left corner, which is what RELATIVE_TO_SELF expects. Example: button centre
        // x 540 with the panel's left at 40 and width 1000 gives x = 500 / 1000 = 0.5.
        btnPanel.clearAnimation();
        // Scales from full size to nothing over 300 ms around that pivot; when it ends both the
        // container and the panel are hidden.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, x, Animation.RELATIVE_TO_SELF, y);
        scaleAnimation.setDuration(300);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getBottomContainer(CameraPlayActivity.this).setVisibility(View.GONE);
                getBtnPanel(CameraPlayActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        btnPanel.startAnimation(scaleAnimation);
    }

    public static TextView getTimeTipText(CameraPlayActivity activity) {
        return activity.cutDurationText;
    }

    public static DeviceUpdateInfo getUpdateInfo(CameraPlayActivity activity) {
        return activity.deviceUpdateInfo;
    }

    /**
     * @description 更新设备信息
     */
    private void refreshDeviceInfo() {
        if (controlModel == null || deviceIcon == null || labelText == null || titleText == null ||
                rightArrowIcon == null || cloudIcon == null) {
            return;
        }
        // in_use as the presenter's device id selects the open cloud-storage icon, any other id
        // the off icon.
        boolean isListInUse = "in_use".equals(playerController.getDeviceId());
        String deviceName = playerController.getName();
        IconLoader.loadTemplateIconWithPlaceholder(deviceIcon, String.valueOf(controlModel.getDeviceTypeId()),
            AppResources.DrawableRes.hardware_icon_cameranotopen);

        // 云存储图标
        boolean isOff = playerController.isPaused();
        // The cloud icon itself appears only while the presenter's isPaused() is true.
        cloudIcon.setVisibility(isOff ? View.VISIBLE : View.GONE);
        cloudIcon.setImageDrawable(getResources().getDrawable(isListInUse ? AppResources.DrawableRes.hardware_icon_cloudstorageopen : AppResources.DrawableRes.hardware_icon_cloudstorageoff));
        labelText.setText(TextUtils.isEmpty(deviceName) ? "" : deviceName);
        // Title line: a share label while isDownloading(), the presenter's time text with a next
        // arrow while isPtzVisible(), otherwise neither the title nor the arrow.
        if (playerController.isDownloading()) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(AppResources.StringRes.hardware_hemu_share_flag));
            rightArrowIcon.setVisibility(View.GONE);
        } else if (playerController.isPtzVisible()) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(playerController.buildTimeText(true));
            rightArrowIcon.setVisibility(View.VISIBLE);
            rightArrowIcon.setImageDrawable(getResources().getDrawable(AppResources.DrawableRes.common_icon_nextgreen_nor));
        } else {
            titleText.setVisibility(View.GONE);
            rightArrowIcon.setVisibility(View.GONE);
        }
        // 不支持云台预置位时隐藏快捷按钮
        String notSupport = controlModel.getProperty("notSupportPtzPositonSet");
        // Any non-empty notSupportPtzPositonSet property hides the shortcut row; INVISIBLE rather
        // than GONE keeps its space, so the rest of the layout does not move.
        if (!TextUtils.isEmpty(notSupport)) {
            findViewById(AppResources.IdRes.ll_shortcut).setVisibility(View.INVISIBLE);
        } else {
            findViewById(AppResources.IdRes.ll_shortcut).setVisibility(View.VISIBLE);
        }

        /**
         * 云台按钮方向：1 时隐藏上下按钮，2 时隐藏左右按钮
         */
        String dir = controlModel.getProperty("ptzDirection");
        // Only the values 1 and 2 hide a pair of direction buttons; any other value, or no
        // property, leaves all four as they are.
        if (!TextUtils.isEmpty(dir)) {
            if ("1".equals(dir)) {
                findViewById(AppResources.IdRes.iv_ptz_up).setVisibility(View.GONE);
                findViewById(AppResources.IdRes.iv_ptz_down).setVisibility(View.GONE);
            } else if ("2".equals(dir)) {
                findViewById(AppResources.IdRes.iv_ptz_left).setVisibility(View.GONE);
                findViewById(AppResources.IdRes.iv_ptz_right).setVisibility(View.GONE);
            }
        }
    }

    public static boolean isExitOnBack(CameraPlayActivity activity) {
        return activity.exitOnBack;
    }

    /**
     * @description 根据屏幕宽度计算按钮间距
     * @param horizontalNum 横向排列的按钮数
     */
    private void computeItemLayout(int horizontalNum) {
        // 获取手机屏幕宽度
        WindowManager wm = (WindowManager) getSystemService("window");
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        // Example with five columns on a 1080 px screen where 45 dp is 135 px: itemSpacing = (1080
        // - 675) / 6 = 67 after integer division, and itemWidth = 1080 / 5 - 135 = 81.
        itemSpacing = (widthPixels - CommonUtil.dp2px(this, 45.0f) * horizontalNum) / (horizontalNum + 1);
        int itemWidth = widthPixels / horizontalNum - CommonUtil.dp2px(this, 45.0f);
        int spacing = itemSpacing;
        // The inner assignment sets itemOffset first, then itemEdgeOffset is spacing minus it.
        // Continuing the example: itemOffset = 81 - 67 = 14 and itemEdgeOffset = 67 - 14 = 53.
        itemEdgeOffset = spacing - (itemOffset = itemWidth - spacing);
    }

    /**
     * @description 加载进度条
     */
    public static ProgressBar getProgressBar(CameraPlayActivity activity) {
        return activity.downloadProgressBar;
    }

    public static boolean setSeeking(CameraPlayActivity activity, boolean seeking) {
        return activity.isSeeking = seeking;
    }

    /**
     * @description 关闭日期选择弹窗
     */
    private void dismissTimePicker() {
        // Clearing dateView as well stops showStatistics from feeding event maps to a picker that
        // is no longer shown. applyFullscreen calls this on every orientation change so the picker
        // never survives a rotation.
        if (timePickerPopup != null) {
            logger.info("dismissTimePicker");
            timePickerPopup.dismiss();
            timePickerPopup = null;
            dateView = null;
        }
    }

    /**
     * @description 更新控制栏显示
     */
    private void updateControlVisibility() {
        if (controlPanel == null || stateText == null) return;
        // Without a control model only reconnecting decides whether the panel shows.
        if (controlModel == null) {
            controlPanel.setVisibility(playerController.isReconnecting() ? View.VISIBLE : View.GONE);
            return;
        }
        // In playback, an in_use device id or a visible timeline hides the panel unless
        // reconnecting; any other playback state switches to the share-user message view instead.
        if (playerController.isPlayingSegment()) {
            String deviceId = playerController.getDeviceId();
            if (deviceId.equals("in_use") || playerController.isTimelineVisible()) {
                controlPanel.setVisibility(playerController.isReconnecting() ? View.VISIBLE : View.GONE);
                return;
            }
            showShareUserView();
            return;
        }
        boolean online = playerController.isDeviceOnline();
        // Live: the panel hides only when the device is online, isSpeedAvailable() is true and it
        // is not reconnecting. Example: online but with isSpeedAvailable() false keeps it visible,
        // and closeDialog runs in every live case.
        boolean hideControlPanel = online && playerController.isSpeedAvailable()
                && !playerController.isReconnecting();
        controlPanel.setVisibility(hideControlPanel ? View.GONE : View.VISIBLE);
        playerController.closeDialog();
    }

    public static boolean isSnapshotting(CameraPlayActivity activity) {
        return activity.firmwareVisible;
    }

    /**
     * @description 重新开始播放
     */
    public static void reloadVideo(CameraPlayActivity activity) {
        activity.reloadPlayer();
    }

    public static TextView getDateText(CameraPlayActivity activity) {
        return activity.audioWaveText;
    }

    /**
     * @description 取消定时订阅
     */
    private void disposeLoadTask() {
        // Nulling after disposing makes a second call harmless and lets startClock, which calls
        // this first, always begin from a clean state.
        if (clockSubscription != null) {
            clockSubscription.dispose();
            clockSubscription = null;
        }
    }

    public static Dialog getCutDialog(CameraPlayActivity activity) {
        return activity.downloadDialog;
    }

    /**
     * @description 区间截图：选中结束时间
     */
    private void showCutEndMode() {
        if (beginBox == null || endBox == null || beginContainer == null || cutPanelLayout == null ||
                setTimeContainer == null || cutHintText == null || beginHintText == null || endTimeTipText == null)
            return;
        // Reverse of showCutBeginMode: the end point is selected, which isVoiceToggled() reports
        // and which makes onClick ignore further taps on the end box.
        beginBox.setTag(false);
        endBox.setTag(true);
        // 结束滑块放大
        ViewCompat.animate(cutPanelLayout).scaleX(1.08f).scaleY(1.08f).setDuration(0L).start();
        ViewCompat.animate(endBox).scaleX(1.08f).scaleY(1.08f).setDuration(100L).start();
        // 起始滑块恢复正常
        ViewCompat.animate(beginContainer).scaleX(1.0f).scaleY(1.0f).setDuration(0L).start();
        ViewCompat.animate(beginBox).scaleX(1.0f).scaleY(1.0f).setDuration(100L).start();
        cutPanelLayout.setBackgroundResource(AppResources.DrawableRes.pic_border);
        beginContainer.setBackgroundResource(AppResources.ColorRes.transparent);
        cutHintText.setText(AppResources.StringRes.hardware_hemu_video_cut_set_end_time);
        beginHintText.setText(AppResources.StringRes.hardware_hemu_video_not_set_end_time);
        endTimeTipText.setText(AppResources.StringRes.hardware_hemu_video_set_end_time_tip);
    }

    public static long setCutBeginTime(CameraPlayActivity activity, long time) {
        return activity.cutBeginTime = time;
    }
    /**
     * Right-side gap after every item except the last, so a horizontal row ends flush with its
     * right edge. controlRecycler and the landscape control list both use it with 26 dp.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //获取最后一个索引
            int last = parent.getAdapter().getItemCount() - 1;
            //最后一项不留间距，其余项右侧留出间距
            if (parent.getChildAdapterPosition(view) == last) {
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
        // Resets the per-download state first: progress 0, isSoundOn true so the result is kept
        // unless cancelled, and playbackTimes[0] set to 1 beside the cut range already held in
        // slots 1 and 2.
        pendingQuality = 0;
        isSoundOn = true;
        playbackTimes[0] = 1;
        mp4Proxy = new MatRaw2Mp4Proxy();
        final long timeMillis = System.currentTimeMillis();
        // The date string is computed once here, so the saved media record carries the day the
        // download started rather than the day it finished.
        final String dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
        String directory = CameraDeviceManager.getInstance().getCateyeMediaDir(this, "video", timeMillis);
        String path = new File(directory).getAbsolutePath();
        // A random UUID names the output, so repeated downloads into the same directory never
        // share a file name.
        String saveFileName = UUID.randomUUID().toString();

        // blockingFirst waits on the calling thread until the presenter's message stream emits its
        // first value, which becomes the saved record's thumbnail URL.
        final String thumbnailUrl = playerController.observeMessages().blockingFirst();
        final CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(iotDeviceId);

        final String tempPath = path + "/" + saveFileName + "_" + "0" + ".mp4";
        showDownloadDialog();
        CMMFRaw2Mp4.OnProgressListener listener = new CMMFRaw2Mp4.OnProgressListener() {
            @Override
            public void onFilePath(String s) {
                getLogger(CameraPlayActivity.this).debug("download video  s  : " + s);
                // The file is kept only while isSoundOn is still true and a path arrived: it is
                // announced to the media scanner and stored as a media record of type 1 with cloud
                // id -1, empty download and play URLs and the user's avatar value as account. A
                // cancelled or empty result deletes the file instead.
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
                // b true marks the end: the proxy is stopped off the main thread, the bar jumps to
                // 100 and, 300 ms later, the download and option dialogs close and the
                // saved-to-album toast shows. The UI part runs only while the dialog and bar
                // exist.
                if (b) {
                    ThreadManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            getMp4Proxy(CameraPlayActivity.this).stop();
                        }
                    });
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
                    // Progress is l over the cut span. Example: begin 1,000,000, end 1,060,000 and
                    // l = 30,000 give 100 * 30,000 / 60,000 = 50; results above 100 are clamped. A
                    // zero or negative span returns before dividing, leaving the bar unchanged.
                    long span = getPlaybackTimes(CameraPlayActivity.this)[2] - getPlaybackTimes(CameraPlayActivity.this)[1];
                    if (span <= 0) {
                        return;
                    }
                    setPendingQuality(CameraPlayActivity.this, (int) ((100 * l) / span));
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
        // Starts the conversion for the camera's source id into path under saveFileName, with the
        // presenter's time text, the playbackTimes range, the listener above and playbackType.
        mp4Proxy.start(this, cameraInfo.getSrcId(), path, saveFileName, playerController.getTimeText(), playbackTimes, "", "", listener, playbackType);

    }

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
        if (playerController.isDeviceOnline()) {
            if (playerController.isSpeedAvailable()) {
                controlPanel.setVisibility(!playerController.isPlaying() ? View.VISIBLE : View.GONE);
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
        // Shows the container before validating the URL and cancels any pending collapse, so each
        // new preview restarts the five-second countdown; an empty URL stops after that with only
        // a warning logged.
        logger.info("showScreenShotPopWin & imageUrl <" + imageUrl + ">");

        bottomContainer.setVisibility(View.VISIBLE);

        if (hideDisposable != null && !hideDisposable.isDisposed()) {
            logger.info("dispose timer!");
            hideDisposable.dispose();
        }

        if (TextUtils.isEmpty(imageUrl)) {
            logger.warning("imageUrl is empty!!");
            return;
        }

        final CornersTransform cornersTransform = new CornersTransform(this,
                DisplayUtil.dpToPx(this, 2.0F), DisplayUtil.dpToPx(this, 2.0F), getResources().getColor(R.color.hardware_cor6));
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        ImageView capturePreview = (ImageView) findViewById(R.id.iv_screen_shot_preview);
        findViewById(R.id.iv_recoding_preview).setVisibility(isRecoding ? View.VISIBLE : View.GONE);


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnPanel.getLayoutParams();
        // In portrait the panel is pinned near the top, at rl_bottom's top plus 13 dp; while
        // streaming it sits at the bottom with a 71 dp margin. Each branch clears the opposite
        // alignment rule so the two never combine.
        if (!playerController.isStreaming()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.bottomMargin = 0;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.topMargin = findViewById(R.id.rl_bottom).getTop()
                    + DensityUtils.dpToPx(this, 13.0F);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.topMargin = 0;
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

        // Marks the preview as shown, which collapseBottomPanel requires; the timer below,
        // gestures on the panel and onPause all go through that method.
        isCutMode = true;

        // bindToLifecycle ties the five-second timer to the activity's lifecycle, and its result
        // is kept in hideDisposable so the next preview can cancel it.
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
        // Stores and returns the flag; isPlaybackActivity reads the same field.
        target.isMuteSet = isMuteSet;
        return isMuteSet;
    }

    /**
     * Builds the presenter's overlay inside bufferingContainer and returns it, or null without a
     * presenter; initPlayerView calls this once and keeps the result in rootView.
     */
    private View getPlayerView() {
        if (playerController != null) {
            return playerController.createOverlay(bufferingContainer);
        } else {
            return null;
        }
    }

    /**
     * 同步摄像界面播放模式状态
     */
    private void updateModeUi() {
        // Label and icon for playback or live follow isPlayingSegment(); only playback configures
        // and shows the timeline container.
        if (playerController.isPlayingSegment()) {
            modeLabel.setText(getResources().getString(R.string.hardware_hemu_realplay_playback));
            modeStatusIcon.setImageResource(R.drawable.hardware_icon_huifang);
        } else {
            modeLabel.setText(getResources().getString(R.string.hardware_hemu_realplay_live));
            modeStatusIcon.setImageResource(R.drawable.hardware_icon_shikuang);
        }

        if (playerController.isPlayingSegment() && timelineView != null) {
            // Timeline setup for playback: a 90-day span, the camera's time zone, this activity as
            // scroll listener and one colour per event type, with PIR and PIRMotion sharing one
            // colour.
            playContainer.setVisibility(View.VISIBLE);
            playerController.detachView(timelineView);
            timelineView.setEnabled(true);
            CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(iotDeviceId);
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
        // Any running voice timer is disposed first, so a later tick cannot overwrite the texts
        // set below.
        if (playDisposable != null && !playDisposable.isDisposed()) {
            playDisposable.dispose();
            playDisposable = null;
        }

        if (audioWaveText != null && playerController.isStreaming()) {
            // Only while streaming: the tip shows in live mode, and both its text and the talk
            // icon follow isSnapshotEnabled(), the click-to-speak text when true and
            // press-to-speak when false.
            audioWaveText.setVisibility(playerController.isPlayingSegment() ? View.GONE : View.VISIBLE);
            audioWaveText.setText(playerController.isSnapshotEnabled() ?
                    R.string.hardware_cateye_click_speak :
                    R.string.hardware_cateye_press_speak);

            if (!playerController.isSnapshotEnabled()) {
                if (speakCheckBox != null)
                    speakCheckBox.setBackgroundResource(R.drawable.equipment_max_icon_voice_normal);
            } else if (callButton != null) {
                callButton.setImageResource(R.drawable.equipment_max_icon_voice_normal);
            }

            // The tip is measured unconstrained and its right margin set to 45 dp minus half its
            // width, which puts its centre 45 dp from the right edge. Example: a 60 dp wide tip
            // gets a 15 dp right margin and a 4 dp bottom margin.
            int width = 45;
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            audioWaveText.measure(w, h);
            int voiceTipsWidth = DensityUtils.pxToDp(this, audioWaveText.getMeasuredWidth());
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

    /**
     * No anchor view, or an empty name from the presenter, leaves the title text unchanged.
     */
    private void updateTitleName() {
        if (anchorText == null) return;
        String name = playerController.getName();

        if (TextUtils.isEmpty(name)) return;
        if (anchorText == null) return;

        anchorText.setText(name);
    }

    public static long setSelectedTime(CameraPlayActivity target, long selectedTime) {
        target.selectedTime = selectedTime;
        return selectedTime;
    }

    private void handleBack() {
        if (playerController.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
            showWarningDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (invokeIsFinishOnBack(CameraPlayActivity.this)) {
                        setFinishOnBackOf(CameraPlayActivity.this, false);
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
                finishOnBack = false;
                finish();
            } else {
                if (playerController != null)
                    playerController.onStop();
                CameraNoticePlayActivity.launch(this, cameraIndex, iotDeviceId);
            }
        }
    }

    public static PopupWindow getPtzPopupWindow(CameraPlayActivity target) {
        return target.ptzPopupWindow;
    }

    /**
     * Reads its argument as seconds. Under an hour it gives mm:ss; from an hour on, the unpadded
     * hours come first. Example: 75 gives 01:15 and 3725 gives 1:02:05.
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
        target.refreshAllViews();
    }

    /**
     * Redraws everything that depends on presenter state: title, capture, device info row, mode
     * and timeline, the play button without toggling, and the volume icon from isReady().
     * handleCameraMessage calls it when the device reports state 1.
     */
    private void refreshAllViews() {
        updateTitleName();
        updateCameraView();
        refreshDeviceInfo();
        updateModeUi();
        updatePlayButton(false);
        updateMuteState(playerController.isReady());
    }

    public static void setLiveOf(CameraPlayActivity target, boolean isLive) {
        target.setLive(isLive);
    }

    private void openAlbum() {
        // While recording, the album opens only after the user confirms the warning; both paths
        // stop the presenter before starting the album screen.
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

    public static boolean setSpeakActive(CameraPlayActivity target, boolean speaking) {
        return target.isSpeaking = speaking;
    }

    public static boolean isSpeakActive(CameraPlayActivity target) {
        return target.isSpeaking;
    }

    public static boolean setSpeakPressed(CameraPlayActivity target, boolean pressed) {
        return target.isTalking = pressed;
    }

    public static long setLastTouchTime(CameraPlayActivity target, long time) {
        return target.lastClickTime = time;
    }

    public static boolean isBeginSetOf(CameraPlayActivity target) {
        return target.isBeginSet;
    }

    public static boolean isSeekingOf(CameraPlayActivity target) {
        return target.isSeeking;
    }

    public static TagLogger getLogger(CameraPlayActivity target) {
        return target.logger;
    }

    /**
     * Every view the cut panel touches must already be bound, otherwise the request is ignored
     * without any feedback.
     */
    private void enterCutMode() {
        if (cutDurationText == null || cutBeginBox == null || cutEndBox == null) {
            return;
        }
        if (cutBeginLayout == null) {
            return;
        }
        if (cutEndLayout == null) {
            return;
        }
        if (cutterLayout == null) {
            return;
        }
        if (cutHintText == null) {
            return;
        }
        if (beginTimeHint == null) {
            return;
        }
        if (endTimeHint == null) {
            return;
        }
        if (beginTimeText == null) {
            return;
        }
        if (endTimeText == null) {
            return;
        }
        if (cutPanel == null) {
            return;
        }
        if (cutLoadingView == null) {
            return;
        }
        if (overlayLayout == null) {
            return;
        }
        if (backButton == null) {
            return;
        }
        if (fullScreenImage == null) {
            return;
        }
        // Starts a clean cut session: both points cleared, the control bar disabled, and the
        // overlay, fullscreen, back and settings buttons hidden so only the cut panel is usable.
        cutMode = true;
        isCutMode2 = true;
        cutBeginTime = 0L;
        cutEndTime = 0L;
        cutDurationText.setVisibility(View.GONE);
        if (controlAdapter != null) {
            controlAdapter.setEnabled(false);
            controlAdapter.notifyDataSetChanged();
        }
        if (overlayLayout.getVisibility() == View.VISIBLE) {
            overlayLayout.setVisibility(View.GONE);
        }
        autoPlay = true;
        cutTitleText.setText(R.string.hardware_hemu_video_cut);
        fullScreenImage.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        settingIcon.setVisibility(View.INVISIBLE);
        // Zooms the timeline to 94 around its centre for finer cut positions; restoreLayout zooms
        // back to 24.
        if (timelineView != null) {
            timelineView.zoomAtCenter(94.0);
        }
        // The begin box starts as the selected point, scaled up and framed, while the end box is
        // reset; both time texts go back to 00:00:00 and stay hidden until a point is set.
        cutBeginBox.setTag(Boolean.TRUE);
        beginTimeHint.setText(R.string.hardware_hemu_video_set_begin_time);
        beginTimeHint.setVisibility(View.VISIBLE);
        ViewCompat.animate(cutBeginLayout).scaleX(1.08f).scaleY(1.08f).setDuration(0L).start();
        ViewCompat.animate(cutBeginBox).scaleX(1.08f).scaleY(1.08f).setDuration(0L).start();
        cutBeginLayout.setBackgroundResource(R.drawable.pic_border);
        cutBeginBox.setBackgroundColor(getResources().getColor(R.color.hardware_cut_time_bg));
        beginTimeText.setVisibility(View.GONE);
        beginTimeText.setText("00:00:00");
        endTimeHint.setText(R.string.hardware_hemu_video_set_end_time);
        endTimeHint.setVisibility(View.VISIBLE);
        ViewCompat.animate(cutEndLayout).scaleX(1.0f).scaleY(1.0f).setDuration(0L).start();
        ViewCompat.animate(cutEndBox).scaleX(1.0f).scaleY(1.0f).setDuration(0L).start();
        cutEndBox.setBackgroundColor(getResources().getColor(R.color.hardware_cut_time_bg));
        cutEndLayout.setBackgroundResource(R.color.transparent);
        cutEndBox.setImageDrawable(null);
        cutEndBox.setTag(Boolean.FALSE);
        endTimeText.setVisibility(View.GONE);
        endTimeText.setText("00:00:00");
        cutHintText.setText(R.string.hardware_hemu_video_cut_set_begin_time);
        ViewAnimUtil.setViewEnabled(cutterLayout, !(muteLayout.getVisibility() == View.VISIBLE));
        ViewAnimUtil.setViewEnabled(audioRecordImage, false);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.enter_down_to_up);
        cutPanel.setVisibility(View.VISIBLE);
        cutPanel.startAnimation(animation);
        cutLoadingView.setVisibility(View.GONE);
    }

    public static ImageView getRotateView(CameraPlayActivity activity) {
        return activity.rotateImage;
    }

    /**
     * Cutting is refused with a toast for an unknown or private-share camera; any other camera
     * opens the cut panel.
     */
    private void checkCutSupport() {
        CameraInfo info = DeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
        if (info == null || info.isPrivateShare()) {
            ToastUtil.showShortToastRes(R.string.hardware_hemu_share_device_not_support_this);
        } else {
            enterCutMode();
        }
    }

    public static CameraPlayControlAdapter getPlayControlAdapter(CameraPlayActivity activity) {
        return activity.controlAdapter;
    }

    public static void refreshPtzMenu(CameraPlayActivity activity) {
        activity.refreshBottomButtons();
    }

    /**
     * A finishing activity gets no dialog. Otherwise a new dialog is built for each download with
     * its progress bar reset to 0, and that bar is what the progress listener updates.
     */
    private void showDownloadDialog() {
        if (isFinishing()) {
            return;
        }
        downloading = true;
        downloadDialog = new Dialog(this, R.style.shareDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.hardware_sd_cut_video_download_dlg, null);
        downloadProgressBar = (ProgressBar) view.findViewById(R.id.pb_cutVideo_download_loading);
        downloadProgressBar.setProgress(0);
        // Cancel goes through a worker thread to showCancelCutDialog, which posts back to the main
        // thread. Confirming there dismisses this dialog, sets isSoundOn to false so onFilePath
        // deletes the file, and stops the proxy.
        view.findViewById(R.id.tv_download_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ThreadManager.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCancelCutDialog(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                getCutDialog(CameraPlayActivity.this).dismiss();
                                                setSoundOn(CameraPlayActivity.this, false);
                                                getMp4Proxy(CameraPlayActivity.this).stop();
                                            }
                                        });
                                    }
                                });
                    }
                });
        Window dialogWindow = downloadDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setContentView(view);
            dialogWindow.setWindowAnimations(R.style.Hardware_HeMu_Pop_Port);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
        }
        downloadDialog.show();
    }

    public static CameraPtzShortCutAdapter getPtzShortCutAdapter(CameraPlayActivity activity) {
        return activity.ptzShortcutAdapter;
    }

    public static void hideCutPanel(CameraPlayActivity activity) {
        activity.dismissTimePicker();
    }

    public static void setFullScreenFlag(CameraPlayActivity activity, boolean fullScreen) {
        activity.applyFullscreen(fullScreen);
    }

    /**
     * Going live sets the play icon, calls resumeLivePlayer and rebuilds the bottom bar; while
     * recording this waits for a warning that cannot be cancelled.
     */
    private void toggleStopRecording() {
        if (playerController.getRecordStatus() == RecordStatus.RECORDING) {
            showWarningDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPlayIcon(CameraPlayActivity.this).setImageResource(R.drawable.hardware_icon_stop_white);
                            resetPlayer(CameraPlayActivity.this);
                            refreshPtzMenu(CameraPlayActivity.this);
                        }
                    }, false, getResources().getString(R.string.hardware_is_recoing_warning1));
        } else {
            playIcon.setImageResource(R.drawable.hardware_icon_stop_white);
            resumeLivePlayer();
            refreshBottomButtons();
        }
    }

    /**
     * A full-width dialog at the bottom holding the more buttons, laid out by setupBottomButtons;
     * its cancel text only dismisses it.
     */
    private void showMoreDialog() {
        popupDialog = new Dialog(this, R.style.dialog_noframe);
        popupDialog.setContentView(R.layout.hardware_sd_more_dialog);
        popupDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams lp = popupDialog.getWindow().getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        popupDialog.getWindow().setAttributes(lp);
        RecyclerView rvMore = (RecyclerView) popupDialog.findViewById(R.id.rv_more);
        TextView tv = (TextView) popupDialog.findViewById(R.id.tv_more_cancel);
        setupBottomButtons(rvMore);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopDialog(CameraPlayActivity.this).dismiss();
            }
        });
        popupDialog.show();
    }

    public static TextView getCutTimeText(CameraPlayActivity activity) {
        return activity.cutTimeText;
    }

    public static long getRecordStartTime(CameraPlayActivity activity) {
        return activity.recordStartTime;
    }

    public static SpeakCheckBox getSpeakCheckBox(CameraPlayActivity activity) {
        return activity.speakCheckBox;
    }

    /**
     * Only requests the orientation, landscape for fullscreen and portrait otherwise; the view
     * swap follows in onConfigurationChanged.
     */
    private void initFullScreen(boolean fullScreen) {
        logger.info("<initFullScreen> isFull? " + fullScreen);
        int orientation = fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setRequestedOrientation(orientation);
    }

    private void showPtzPanel() {
        if (ptzPanel == null)
            return;
        if (ptzPanelShown)
            return;
        // Shortcuts are reloaded on every opening, so additions and deletions made since the last
        // one are shown.
        loadLocalPtzShortCuts(ptzShortcutAdapter, controlBar);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.enter_down_to_up);
        ptzPanel.setVisibility(View.VISIBLE);
        ptzPanel.startAnimation(animation);
        ptzPanelShown = true;
    }

    public static boolean isCutModeOn(CameraPlayActivity activity) {
        return activity.cutModeOn;
    }

    /**
     * While recording, the more dialog opens only after the warning is confirmed.
     */
    private void onMoreClick() {
        if (playerController.getRecordStatus() == RecordStatus.RECORDING) {
            showWarningDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invokeShowMoreDialog(CameraPlayActivity.this);
                        }
                    }, true, getResources().getString(R.string.hardware_is_recoing_warning));
        } else {
            showMoreDialog();
        }
    }

    public static PopupWindow getPopupWindow(CameraPlayActivity activity) {
        return activity.popupWindow;
    }

    public static boolean setPendingFlag(CameraPlayActivity activity, boolean pending) {
        activity.pendingFlag = pending;
        return pending;
    }

    private void updateButtons(boolean enabled) {
        // Rotate needs a known camera that is not a private share, plus enabled, live and
        // isSpeedAvailable(); PTZ needs only enabled, live and isSpeedAvailable(). Without a known
        // camera the rotate button keeps its state.
        CameraInfo info = DeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
        if (info != null) {
            boolean canRotate = enabled && !playerController.isPlayingSegment() && playerController.isSpeedAvailable() && !info.isPrivateShare();
            btnsModel = CameraBtnUtils.setBtnEnabled(btnsModel, "rotate", canRotate);
        }
        boolean canPtz = enabled && !playerController.isPlayingSegment() && playerController.isSpeedAvailable();
        btnsModel = CameraBtnUtils.setBtnEnabled(btnsModel, "ptz", canPtz);
        btnAdapter.setModels(btnsModel.getBottomBtns());
        // Java precedence makes this (enabled and isSpeedAvailable()) or playback, so the cutter
        // stays usable in playback even when enabled is false.
        ViewAnimUtil.setViewEnabled(cutterImage, enabled && playerController.isSpeedAvailable() || playerController.isPlayingSegment() ? true : false);
        refreshPanelState(enabled);
    }

    private void showSpeedDialog() {
        // In landscape the window is shown without focus, given immersive flags on its decor view,
        // then allowed focus again, so the immersive state is applied before the window can take
        // focus.
        final Dialog dialog = new Dialog(this, R.style.shareDialogTheme) {
            @Override
            public void show() {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    super.show();
                    getCaptureHelper(CameraPlayActivity.this).applyImmersive(getWindow().getDecorView());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                } else {
                    super.show();
                    getCaptureHelper(CameraPlayActivity.this).applyImmersive(getWindow().getDecorView());
                }
            }
        };
        View view = LayoutInflater.from(this).inflate(R.layout.hardware_hemu_realplay_speed_pop_dlg, null);
        View tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        // 初始化RecyclerView
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        app.core.hardware.smart.widget.ColorDividerDecoration dividerDecoration = new app.core.hardware.smart.widget.ColorDividerDecoration(this, 1, DisplayUtil.dpToPx(this, 0.5f), R.color.hardware_lincor2, 1);
        recyclerView.addItemDecoration(dividerDecoration);
        // Choosing a speed applies it through the presenter, redraws the control bar so it shows
        // the new value, and closes the dialog; the presenter's current speed is preselected in
        // the list.
        HeMuSpeedAdapter adapter = new HeMuSpeedAdapter(this, new HeMuSpeedAdapter.OnSpeedSelectListener() {
                    @Override
                    public void onSpeedSelected(SpeedModel model) {
                        getPlayerController(CameraPlayActivity.this).applySpeedLevel(model);
                        getPlayControlAdapter(CameraPlayActivity.this).notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }, playerController.isStreaming());
        adapter.setData(SpeedModel.getDefaultSpeedList());
        adapter.selectModel(playerController.getSpeed());
        recyclerView.setAdapter(adapter);
        Window dialogWindow = dialog.getWindow();
        // While streaming the sheet sits right and bottom with full height and the landscape
        // animation; otherwise it is a full-width sheet at the bottom.
        dialogWindow.setGravity(playerController.isStreaming() ? Gravity.RIGHT | Gravity.BOTTOM : Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (!playerController.isStreaming()) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(view);
        dialogWindow.setWindowAnimations(playerController.isStreaming() ? R.style.Hardware_HeMu_Pop_Land : R.style.Hardware_HeMu_Pop_Port);
        dialog.show();
    }

    public static ImageView getCutBeginImage(CameraPlayActivity activity) {
        return activity.cutBeginImage;
    }

    public static boolean isPtzShown(CameraPlayActivity activity) {
        return activity.isPtzShowing();
    }

    public static void refreshCutPanel(CameraPlayActivity activity) {
        activity.resetCutPanel();
    }

    private void onCatEyeClick() {
        // With hasRecording() true, a progress indicator shows and the presenter's rotateImage
        // runs; otherwise an unsupported toast shows.
        if (playerController.hasRecording()) {
            showProgress("");
            playerController.rotateImage();
        } else {
            ToastUtil.showShortToast(this, getResources().getString(R.string.hardware_cateye_unsuport));
        }
    }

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

        // Runs after findViews and again after every rotation, because each orientation re-points
        // fields such as callButton, speakCheckBox, volumeIcon and playIcon at different views
        // that need their own listeners.
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (speakCheckBox != null && callButton != null) {

            // Reports on each binding which call-button layout was bound, fullscreen or
            // half-screen.
            if (playerController.isStreaming()) {
                AppStatistics.reportEvent("Live_call_button_fullscreen", AppConfig.deviceId, 0);
            } else {
                AppStatistics.reportEvent("Live_call_button_halfscreen", AppConfig.deviceId, 0);
            }

            if (!playerController.isPlayingSegment()) {
                audioWaveText.setVisibility(View.VISIBLE);
            }
            audioWaveText.setText(playerController.isSnapshotEnabled()
                    ? AppResources.StringRes.hardware_cateye_click_speak
                    : AppResources.StringRes.hardware_cateye_press_speak);
            logger.debug("voiceTipsTv.setVisible:  bindUserOperateEvents  " + audioWaveText.getText());
            if (!playerController.isSnapshotEnabled()) {
                // Press-to-talk: on press the presenter records only if RECORD_AUDIO is granted at
                // that moment, and on release capture stops.
                speakCheckBox.setOnSpeakTouchListener(new SpeakCheckBox.OnSpeakTouchListener() {
                    @Override
                    public void onSpeakStart() {
                        setSpeakActive(CameraPlayActivity.this,
                                PermissionUtils.hasPermissions(CameraPlayActivity.this, "android.permission.RECORD_AUDIO"));
                        logger.debug("MotionEvent = ACTION_DOWN");
                        playerController.setRecordingEnabled(isSpeakActive(CameraPlayActivity.this));
                    }

                    @Override
                    public void onSpeakEnd() {
                        logger.debug("MotionEvent = ACTION_UP");
                        playerController.stopCapture();
                    }
                });


            } else {
                // 点击说话模式
                speakCheckBox.setVisibility(View.GONE);
                callButton.setVisibility(View.VISIBLE);
                // Click-to-talk: at most one click per second passes. Without presenter capture
                // support a toast shows; otherwise a click while not seeking starts recording if
                // RECORD_AUDIO is granted, and a click while seeking stops capture.
                RxView.clicks(callButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (!playerController.isCapturing()) {
                            ToastUtil.showShortToast(CameraPlayActivity.this, getResources().getString(AppResources.StringRes.hardware_cateye_unsuport));
                            return;
                        }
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
        if (selectTimeIcon != null) {
            selectTimeIcon.setOnClickListener(this);
        }
        View rv_camera_info = findViewById(AppResources.IdRes.rv_camera_info);
        CameraInfo camera = DeviceManager.getInstance().findCameraByIdOrSerial(iotDeviceId);
        // Only owned cameras, not private shares, make the camera-info row clickable, throttled to
        // one action per two seconds; the action calls resumeStream only while isPtzVisible().
        if (rv_camera_info != null && camera != null && !camera.isPrivateShare()) {
            if (playerController != null) {
                RxView.clicks(rv_camera_info).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (playerController.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
                            showWarningDialog(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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

        if (flowTipText != null) {
            flowTipText.setOnClickListener(this);
        }
        if (playIcon != null) {
            playIcon.setOnClickListener(this);
        }
        // Tapping the panel background leaves shortcut edit mode. Direction buttons send short
        // moves through onClick and held moves through onLongPressStart and onLongPressEnd.
        if (ptzPanel != null) {
            ptzPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        if (cutVideoPanel != null) {
            cutVideoPanel.setOnClickListener(this);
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
        if (setTimeContainer != null) {
            setTimeContainer.setOnClickListener(this);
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

        // The popup is built once and reused: wrap-content width while streaming, full width
        // otherwise, both full height.
        final boolean isGa = playerController.isStreaming();
        if (popupWindow == null) {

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
        // The range runs from today back getSelectedIndex() days, or one day when that is 0 or
        // less. Example: 7 shows the last week.
        int offset = playerController.getSelectedIndex() > 0 ? -playerController.getSelectedIndex() : -1;  //前一天
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        dateView = (VerticalDateView) popContentView.findViewById(AppResources.IdRes.dateView);
        dateView.setDateRange(date, calendar.getTime());

        final Date earliest = calendar.getTime();    //当前展示的第一天
        dateView.setOnTimeSelectListener(new VerticalDateView.OnTimeSelectListener2() {
            @Override
            public void onTimeSelect(Date pickedDate, View v) {

                if (playerController.isPlayingSegment()) {

                    // A pick searches one hour minus one second from the chosen time. Future picks
                    // are refused with a toast, and picks before the first shown day start at that
                    // day.
                    long start = pickedDate.getTime();
                    long end = start + 3599000L;
                    long now = System.currentTimeMillis();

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


                    long tempBegin = System.currentTimeMillis(); //当前时间

                    // A section counts when it covers start or begins inside the hour. A covering
                    // section keeps start and ends the search; otherwise the earliest later start
                    // wins, and tempBegin starts at now so only earlier starts can replace it.
                    // Example: pick 10:00 with sections 10:20-10:40 and 10:35-11:00 plays from
                    // 10:20.
                    List<TimelineSectionInfo> timelineSectionInfos = playerController.getTimelineSections();
                    if (timelineSectionInfos != null) {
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
                    // Events are searched only when no section matched. An event covering start
                    // sets keepStart so the picked time is used; otherwise the earliest event
                    // start inside the hour is taken.
                    if (playerController.getTimelineEvents() != null && !flag) {
                        for (TimelineEventInfo event : playerController.getTimelineEvents()) {
                            if ((event.getStartTime() <= start && start < event.getEndTime()) ||
                                    (event.getStartTime() > start && event.getStartTime() <= end)) {
                                flag = true;
                                if ((event.getStartTime() <= start && event.getEndTime() > start)) {
                                    showMsg = event.getServer();  //服务器返回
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

                    // With a match, the presenter gets the server text and the new start as both
                    // ends of the range, and the popup closes; without one a no-video toast shows
                    // and the popup stays.
                    if (flag) {
                        if (!keepStart) {
                            start = tempBegin;
                        }

                        playerController.showToast(showMsg);

                        playerController.setTimelineRange(start, start, false);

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
        popupWindow.showAtLocation(anchorText, isGa ? Gravity.RIGHT : Gravity.CENTER, 0, 0);
    }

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
        // buildBottomButtons runs even when there are no buttons to show.
        buildBottomButtons();
        // One grid column per bottom button, so the row always divides the width evenly. The list
        // is hidden right after setup; showPortraitControls makes it visible.
        if (btnsModel != null && btnsModel.getBottomBtns() != null && btnsModel.getBottomBtns().size() != 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, btnsModel.getBottomBtns().size());
            bottomBtnList.setLayoutManager(gridLayoutManager);
            btnAdapter = new CameraBtnAdapter(this, btnsModel.getBottomBtns(), true);
            bottomBtnList.setAdapter(btnAdapter);
            btnAdapter.setListener(CameraPlayActivity.this);
            // Press records whether RECORD_AUDIO is granted, sets isMuteSet and starts recording
            // with that result. Release stops capture only once isMuteSet is true.
            btnAdapter.setSpeakTouchListener(new SpeakCheckBox.OnSpeakTouchListener() {
                @Override
                public void onSpeakStart() {
                    setSpeakPressed(CameraPlayActivity.this, true);
                    setSpeakActive(CameraPlayActivity.this,
                            PermissionUtils.hasPermissions(CameraPlayActivity.this, "android.permission.RECORD_AUDIO"));
                    getLogger(CameraPlayActivity.this).debug("MotionEvent = ACTION_DOWN");
                    setMuteSet(CameraPlayActivity.this, true);
                    playerController.setRecordingEnabled(isSpeakActive(CameraPlayActivity.this));
                }

                @Override
                public void onSpeakEnd() {
                    if (isPlaybackActivity(CameraPlayActivity.this)) {
                        setSpeakPressed(CameraPlayActivity.this, false);

                        getLogger(CameraPlayActivity.this).debug("MotionEvent = ACTION_UP");
                        setMuteSet(CameraPlayActivity.this, true);
                        playerController.stopCapture();
                    }

                }
            });
            setBottomBtnsVisible(false);
        }
    }

    public static TextView getTimeText(CameraPlayActivity activity) {
        return activity.beginTimeView;
    }

    public static boolean setSoundOn(CameraPlayActivity activity, boolean soundOn) {
        activity.isSoundOn = soundOn;
        return soundOn;
    }

    /**
     * 切换当前播放的界面按钮状态
     */
    private void updatePlayButton(boolean forceUpdate) {

        // forceUpdate toggles playback from the current status: NONE or PAUSE calls showError and
        // shows the stop icon, PLAY calls resetPlayer and shows the play icon. Every other caller
        // passes false and only refreshes visibility and the enabled state.
        boolean isTimeShift = false;
        if (this.playIcon != null) {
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
            // Reconnecting always disables the button; otherwise it needs the device online and
            // fullscreen false, the flag setMuted sets while buffering.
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
        // Disposing first keeps one ticker at a time. Each second the presenter's playback time
        // goes to onTimestamp on the main thread, and bindToLifecycle ties the ticker to the
        // activity's lifecycle.
        disposeLoadTask();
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
        return activity.stateText;
    }

    /**
     * 退出裁剪状态，恢复播放界面布局
     */
    private void restoreLayout() {

        // Acts once per cut session; a second call finds isCutMode2 false and returns.
        if (!isCutMode2) {
            return;
        }
        isCutMode2 = false;

        if (controlAdapter != null) {
            controlAdapter.setEnabled(true);
            controlAdapter.notifyDataSetChanged();
        }
        // Clears both points and the download range slots before the timeline zooms back, so no
        // stale range is drawn.
        clearCutRange();

        backButton.setVisibility(View.VISIBLE);
        settingIcon.setVisibility(View.VISIBLE);
        // settingMarkIcon visibility follows isMuted2 rather than always showing.
        settingMarkIcon.setVisibility(isMuted2 ? View.VISIBLE : View.INVISIBLE);

        if (timelineView != null) {
            timelineView.zoomAtCenter(24.0);  //回归24小时
        }

        cutBeginTime = 0;
        cutEndTime = 0;
        timelineView.setRange(0, 0);
        timelineView.postInvalidate();

        // The cut panel slides down and the player overlay is shown again.
        Animation anim = AnimationUtils.loadAnimation(this, AppResources.AnimRes.exit_up_to_down);
        cutVideoPanel.startAnimation(anim);
        cutVideoPanel.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);

    }

    /**
     * Requires findViews to have run first, since it installs the LayoutTransition on rootLayout
     * that is read here without a null check.
     */
    private void applyFullscreen(boolean fullscreen) {
        // CHANGE_DISAPPEARING transitions on rootLayout are switched off while entering fullscreen
        // and back on when leaving it.
        LayoutTransition layoutTransition = rootLayout.getLayoutTransition();
        if (fullscreen) {
            layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        } else {
            layoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }
        // The date picker closes first, immersive mode follows the flag, then the orientation is
        // requested; the layout swap itself happens in onConfigurationChanged.
        dismissTimePicker();
        captureHelper.setImmersive(fullscreen);
        getWindow().getAttributes();
        if (fullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The presenter's audio setting follows the fullscreen flag.
        playerController.setAudioEnabled(fullscreen);
        // Report entering fullscreen, or the time spent in fullscreen when leaving it
        long currentTimeMillis = System.currentTimeMillis();
        if (fullscreen) {
            fullscreenStartTime = currentTimeMillis;
            boolean recording = playerController.isPlayingSegment();
            if (recording) {
                AppStatistics.reportEvent("icloud_fullscreen", AppConfig.deviceId, 0);
            } else {
                AppStatistics.reportEvent("live_fullscreen", AppConfig.deviceId, 0);
            }
        } else {
            fullscreenEndTime = currentTimeMillis;
            if (fullscreenEndTime <= fullscreenStartTime) {
                return;
            }
            // Example: entered at 1,000,000 ms and left at 1,045,000 ms reports 45,000 under the
            // playback or live fullscreen-time event. A non-positive span returns before
            // reporting.
            fullscreenDuration = (int) (fullscreenEndTime - fullscreenStartTime);
            boolean recording = playerController.isPlayingSegment();
            if (recording) {
                AppStatistics.reportEvent("icloud_fullscreen_time", AppConfig.deviceId, fullscreenDuration);
            } else {
                AppStatistics.reportEvent("live_fullscreen_time", AppConfig.deviceId, fullscreenDuration);
            }
        }
    }

    public static float setStartX(CameraPlayActivity activity, float x) {
        activity.startX = x;
        return x;
    }

    public static long getRecordStartTime2(CameraPlayActivity activity) {
        return activity.cutBeginTime;
    }

    /**
     * Binds the portrait views and wires their listeners. It reads playerController for the
     * control items and the default image, so the presenter must exist before this runs.
     */
    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(AppResources.IdRes.root);
        // applyFullscreen reads this transition back from rootLayout; without it that call would
        // get no transition to enable or disable.
        LayoutTransition newTransition = new LayoutTransition();
        rootLayout.setLayoutTransition(newTransition);

        bottomContainer = (RelativeLayout) findViewById(AppResources.IdRes.iv_screen_shot_popview);
        btnPanel = (RelativeLayout) findViewById(AppResources.IdRes.rv_scrent_short);
        btnPanel.setOnTouchListener(this);
        coordinatorLayout = (CoordinatorLayout) findViewById(AppResources.IdRes.snack_bar_container);
        recordTimeText = (TextView) findViewById(AppResources.IdRes.tv_recod_time);
        timelineLayout = (RelativeLayout) findViewById(AppResources.IdRes.rv_recod_time_container);
        loadingBar = (ProgressBar) findViewById(AppResources.IdRes.pb_record_loading);
        bottomBtnList = (RecyclerView) findViewById(AppResources.IdRes.rv_bottom_btns);
        audioWaveText = (TextView) findViewById(AppResources.IdRes.tv_voice_tip);
        backButton = (ImageView) findViewById(AppResources.IdRes.iv_back);
        settingIcon = (ImageView) findViewById(AppResources.IdRes.iv_set);
        modeLabel = (TextView) findViewById(AppResources.IdRes.tv_mode_status);
        statePanel = (RelativeLayout) findViewById(AppResources.IdRes.rv_state);
        anchorText = (TextView) findViewById(AppResources.IdRes.tv_title);
        loadingView = findViewById(AppResources.IdRes.layout_video_time);
        settingMarkIcon = (ImageView) findViewById(AppResources.IdRes.iv_set_mark);
        cutVideoPanel = findViewById(AppResources.IdRes.rl_cut_video_panel);
        beginFrameView = (ImageView) findViewById(AppResources.IdRes.iv_cut_video_panel_close);
        choiceTimeView = (TextView) findViewById(AppResources.IdRes.tv_choice_time);
        cutBeginImage = (ImageView) findViewById(AppResources.IdRes.iv_notice_evevt);
        beginTimeText = (TextView) findViewById(AppResources.IdRes.land_tv_choice_time);
        cutIcon = (ImageView) findViewById(AppResources.IdRes.land_iv_notice_evevt);
        cutHintText = (TextView) findViewById(AppResources.IdRes.tv_set_time);
        beginBox = (ImageView) findViewById(AppResources.IdRes.iv_begin_time);
        // Both cut boxes start without an image, so the captured frames set later as their
        // backgrounds show through.
        beginBox.setImageDrawable(null);
        endBox = (ImageView) findViewById(AppResources.IdRes.iv_end_time);
        endBox.setImageDrawable(null);
        beginTimeView = (TextView) findViewById(AppResources.IdRes.tv_begin_time);
        endTimeView = (TextView) findViewById(AppResources.IdRes.tv_end_time);
        cutButton = (ImageView) findViewById(AppResources.IdRes.iv_download);
        cutDurationText = (TextView) findViewById(AppResources.IdRes.tv_cut_time_length);
        setTimeContainer = (RelativeLayout) findViewById(AppResources.IdRes.set_time_container);
        cutPicLoadingAnimation = (LottieAnimationView) findViewById(AppResources.IdRes.get_cutpic_loading);
        beginContainer = (RelativeLayout) findViewById(AppResources.IdRes.r1_begin_container);
        cutPanelLayout = (RelativeLayout) findViewById(AppResources.IdRes.r1_end_container);
        beginHintText = (TextView) findViewById(AppResources.IdRes.tv_begin_time_tip);
        endTimeTipText = (TextView) findViewById(AppResources.IdRes.tv_end_time_tip);
        batteryIcon = (ImageView) findViewById(AppResources.IdRes.batteryView);
        batteryText = (TextView) findViewById(AppResources.IdRes.tv_battery);
        titleText = (TextView) findViewById(AppResources.IdRes.tv_cloud_storage_tip);
        loadingLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_loading);
        // the state views write the cover as coverImage and the state text as stateText
        coverImage = defaultImage = (ImageView) findViewById(AppResources.IdRes.iv_default);
        rightArrowIcon = (ImageView) findViewById(AppResources.IdRes.iv_right_arrow);
        controlPanel = findViewById(AppResources.IdRes.rl_status);
        errorOverlay = findViewById(AppResources.IdRes.r1_wake_up);
        statusText = (TextView) findViewById(AppResources.IdRes.tv_status);
        modeStatusIcon = (ImageView) findViewById(AppResources.IdRes.iv_mode_status);
        // stateText and sleepText are the same view, just as coverImage and defaultImage above and
        // playTimeText and fullscreenTextButton below.
        stateText = sleepText = (TextView) findViewById(AppResources.IdRes.tv_sleep_text);
        offlineTipText = (TextView) findViewById(AppResources.IdRes.tv_offline_tip);
        offlineTipText.setOnClickListener(this);
        offlineLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_offline);
        playIcon = (ImageView) findViewById(AppResources.IdRes.iv_play);
        controlLayout = (RelativeLayout) findViewById(AppResources.IdRes.rl_share_tip_container);
        endValueView = (TextView) findViewById(AppResources.IdRes.tv_share_see_more);
        dismissIcon = (ImageView) findViewById(AppResources.IdRes.iv_dismiss);
        // the portrait talk controls, else found only after a rotation (bindUserOperateEvents wires them)
        callButton = (ImageView) findViewById(AppResources.IdRes.iv_voice);
        speakCheckBox = (SpeakCheckBox) findViewById(AppResources.IdRes.speakingCheckBox_camera);
        // Talk controls stay disabled until playback starts and updateTalkState or
        // updateControlState enables them.
        ViewAnimUtil.setViewEnabled(speakCheckBox, false);
        labelText = (TextView) findViewById(AppResources.IdRes.tv_name);
        deviceIcon = (ImageView) findViewById(AppResources.IdRes.iv_storage);
        cloudIcon = (ImageView) findViewById(AppResources.IdRes.iv_storage_status);
        endValueView.setOnClickListener(this);
        dismissIcon.setOnClickListener(this);
        ViewAnimUtil.setViewEnabled(callButton, false);
        playTimeText = fullscreenTextButton = (TextView) findViewById(AppResources.IdRes.tv_play_time);
        fullscreenTextButton.setVisibility(View.GONE);
        selectTimeIcon = (ImageView) findViewById(AppResources.IdRes.iv_select_time);
        if (selectTimeIcon != null) {
            selectTimeIcon.setVisibility(View.GONE);
        }
        // Bottom buttons are built here, after bottomBtnList is bound and before the control bar
        // below.
        initBottomButtons();
        controlRecycler = (RecyclerView) findViewById(AppResources.IdRes.rv_control);
        List<String> items = playerController.getFileNames();
        items.size();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        controlRecycler.setLayoutManager(layoutManager);
        int itemSpacing = DisplayUtil.dpToPx(this, 26.0F);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(itemSpacing);
        // Control items are the presenter's file names; the adapter gets this activity as click
        // listener and the presenter for state.
        controlRecycler.addItemDecoration(itemDecoration);
        controlAdapter = new CameraPlayControlAdapter(this, this, this.playerController);
        controlAdapter.setData(items);
        controlRecycler.setAdapter(controlAdapter);
        bufferingContainer = (FrameLayout) findViewById(AppResources.IdRes.container_playback);
        volumeIcon = (ImageView) findViewById(AppResources.IdRes.iv_volume);
        volumeIcon.setVisibility(View.VISIBLE);
        centerView = findViewById(AppResources.IdRes.ll_flow);
        flowTipText = (TextView) findViewById(AppResources.IdRes.tv_flow_tip);
        durationText = (TextView) findViewById(AppResources.IdRes.tv_flow_not_show);

        ptzPanel = findViewById(AppResources.IdRes.rl_ptz_panel);
        controlBar = (TextView) findViewById(AppResources.IdRes.tv_ptz_shortcut_add);
        muteIcon = (ImageView) findViewById(AppResources.IdRes.iv_ptz_close);
        btnList = (RecyclerView) findViewById(AppResources.IdRes.rv_ptz_shortcut);
        if (btnList != null) {
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            btnList.setLayoutManager(manager);
            btnList.addItemDecoration(new ColorDividerDecoration(this, LinearLayoutManager.HORIZONTAL,
                    DisplayUtil.dpToPx(this, 15.0F), AppResources.ColorRes.transparent));
            ptzShortcutAdapter = new CameraPtzShortCutAdapter(this, this);
            btnList.setAdapter(ptzShortcutAdapter);
        }
        timelineView = (SdTimelineView) findViewById(AppResources.IdRes.timeline);
        playContainer = (FrameLayout) findViewById(AppResources.IdRes.rl_timeline);
        sleepLoadingAnimation = (LottieAnimationView) findViewById(AppResources.IdRes.sleep_loading);
        // Taps on settingIcon are throttled to one per second, so a quick double tap opens the
        // settings screen only once.
        if (settingIcon != null && playerController != null) {
            RxView.clicks(settingIcon)
                    .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (getPlayerController(CameraPlayActivity.this).getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
                                showWarningDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (getPlayerController(CameraPlayActivity.this) != null) {
                                            getPlayerController(CameraPlayActivity.this).onStop();
                                        }
                                        if ("TYPE_SD_DEVICE".equals(getControlModel(CameraPlayActivity.this).getDeviceType())) {
                                            CameraSettingActivity.startActivity2(CameraPlayActivity.this, getDeviceId(CameraPlayActivity.this),
                                                    "" + getCameraIndex(CameraPlayActivity.this), getPlayerController(CameraPlayActivity.this).isPlayingSegment(), 2);
                                        }
                                    }
                                }, true, getResources().getString(AppResources.StringRes.hardware_is_recoing_warning));
                            } else {
                                if (getPlayerController(CameraPlayActivity.this) != null) {
                                    getPlayerController(CameraPlayActivity.this).onStop();
                                }
                                if ("TYPE_SD_DEVICE".equals(getControlModel(CameraPlayActivity.this).getDeviceType())) {
                                    CameraSettingActivity.startActivity2(CameraPlayActivity.this, getDeviceId(CameraPlayActivity.this),
                                            "" + getCameraIndex(CameraPlayActivity.this), getPlayerController(CameraPlayActivity.this).isPlayingSegment(), 2);
                                }
                            }
                        }
                    });
        }
        // The download button is throttled to one tap per second and, while recording, waits for
        // the warning before takeSnapshot runs.
        if (cutButton != null && playerController != null) {
            RxView.clicks(cutButton)
                    .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (getPlayerController(CameraPlayActivity.this).getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
                                showWarningDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        takeSnapshot(CameraPlayActivity.this);
                                    }
                                }, true, getResources().getString(AppResources.StringRes.hardware_is_recoing_warning));
                            } else {
                                takeSnapshot(CameraPlayActivity.this);
                            }
                        }
                    });
        }

        // The placeholder image resource comes from the presenter.
        defaultImage.setImageResource(playerController.getDefaultImageRes());
    }

    /**
     * Runs after findViews: sets the orientation from isStreaming(), binds listeners on the views
     * just found, and clears the presenter cache.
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
        return activity.iotDeviceId;
    }

    /**
     * isOffline true shows the status panel and, unless the control type is 27, the battery icon;
     * false hides both and also the loading layout.
     */
    private void updateStatusVisibility(boolean isOffline) {
        if (modeLabel == null || batteryText == null || batteryIcon == null || loadingLayout == null) {
            return;
        }
        statePanel.setVisibility(isOffline ? View.VISIBLE : View.GONE);
        batteryIcon.setVisibility((isOffline && 27 != controlModel.getControlType()) ? View.VISIBLE : View.GONE);
        if (!isOffline) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public static LottieAnimationView getCutPicLoadingView(CameraPlayActivity activity) {
        return activity.cutPicLoadingAnimation;
    }

    public static long setRecordStartTime(CameraPlayActivity activity, long time) {
        activity.cutBeginTime = time;
        return time;
    }

    public static void setQuality(CameraPlayActivity activity, boolean standard) {
        activity.applyQuality(standard);
    }

    private boolean isPtzShowing() {
        return ptzPanelShown;
    }

    /**
     * ptzPanelShown marks the PTZ panel as shown; when it is false this returns early, so the exit
     * animation is not replayed on a hidden panel.
     */
    private void hidePtzPanel() {
        if (ptzPanel == null) {
            return;
        }
        if (!ptzPanelShown) {
            return;
        }
        View panel = findViewById(AppResources.IdRes.rl_ptz_panel);
        Animation anim = AnimationUtils.loadAnimation(this, AppResources.AnimRes.exit_up_to_down);
        panel.startAnimation(anim);
        panel.setVisibility(View.GONE);
        ptzPanelShown = false;
    }

    /**
     * true selects standard and false high quality, each with a toast; callers pass
     * playerController.isRecording(). The control bar is redrawn so its label follows.
     */
    private void applyQuality(boolean standard) {
        if (standard) {
            playerController.setHighQuality(false);
            ToastUtil.showShortToast(this, getResources().getString(AppResources.StringRes.hardware_hemu_realplay_quality_set_standard));
        } else {
            playerController.setHighQuality(true);
            ToastUtil.showShortToast(this, getResources().getString(AppResources.StringRes.hardware_hemu_realplay_quality_set_high));
        }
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

    /**
     * Reads the launch data into fields and creates the presenter. A URI must carry playType,
     * hardwareType and time; any empty one returns false, and a non-numeric hardwareType or time
     * throws NumberFormatException.
     */
    private boolean isDataValid() {
        Uri uri = getIntent().getData();
        this.videoUri = uri;
        this.logger.debug("playMessaageAtTime ActivityisDataValid : uri :" + this.videoUri);
        Uri uri2 = this.videoUri;
        if (uri2 != null) {
            this.recordPath = uri2.getQueryParameter("playType");
            String cameraIndexStr = this.videoUri.getQueryParameter("hardwareType");
            String timeStr = this.videoUri.getQueryParameter("time");
            if (TextUtils.isEmpty(this.recordPath) || TextUtils.isEmpty(cameraIndexStr) || TextUtils.isEmpty(timeStr)) {
                return false;
            }
            this.cameraIndex = Integer.valueOf(cameraIndexStr).intValue();
            this.iotDeviceId = this.videoUri.getQueryParameter("iotDeviceId");
            this.messagePlaybackTime = Long.valueOf(timeStr).longValue();
            if (this.messagePlaybackTime != 0) {
                this.isLive = true;
            }
            this.logger.debug("playMessaageAtTime ActivityisDataValid : messagePlaybackTime :" + this.messagePlaybackTime);
        }
        // Extras are read in every case; cameraIndex and iotDeviceId come from them only without a
        // URI, and isLive then takes the value of intent_key_playback_at_time.
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        if (this.videoUri == null) {
            this.cameraIndex = intent.getIntExtra("intent_key_device_type_id", 0);
            this.iotDeviceId = intent.getStringExtra("intent_key_device_id");
        }
        this.lastSeekTime = intent.getLongExtra("intent_key_playback_time", 0);
        this.hasPendingIntent = intent.getBooleanExtra("is_full_screen", false);
        this.isLive = intent.getBooleanExtra("intent_key_playback_at_time", false);
        this.hasSoundOn = intent.getBooleanExtra("intent_key_is_sdcard_available", false);
        this.controlModel = SmartHomeDeviceManager.getInstance().getControlModel("" + this.cameraIndex);
        CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(this.iotDeviceId);
        // An unknown camera shows the placeholder, refreshes the camera list and returns true with
        // initialized still false: onCreate then only registers for events, and
        // onEvent(DeviceTaskG) completes setup. After five seconds the worker shows a toast and
        // finishes unless isCutModeOn reports true.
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
        // A playback time means the screen was opened for playback: Back finishes it, and the
        // presenter starts in playback through isLive.
        if (this.lastSeekTime != 0) {
            this.finishOnBack = true;
            this.isLive = true;
        }
        if (this.hasPendingIntent) {
            this.exitOnBack = true;
        }
        this.deviceId = cameraInfo.getSrcId();
        // The presenter needs a control model and a source id; only a created presenter sets
        // initialized.
        if (this.controlModel != null && !TextUtils.isEmpty(this.deviceId)) {
            new CLXDeviceSession(cameraInfo);
            createPlayerController();
            if (this.playerController == null) {
                return false;
            }
            this.initialized = true;
            return true;
        }
        return false;
    }

    /**
     * Sizes the player, shows buffering, then attaches the overlay built once by getPlayerView. A
     * device online while isSpeedAvailable() is false gets the sleeping-state view from
     * onPlaybackStop right away.
     */
    private void initPlayerView() {
        boolean isPlaying = false;
        applyPlayerHeight();
        setMuted(true);
        EventBus.getDefault().post(new Size(4, 103));
        if (this.playerController.isDeviceOnline() && !this.playerController.isSpeedAvailable()) {
            isPlaying = true;
        }
        if (this.rootView == null) {
            this.rootView = getPlayerView();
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
     * Portrait: in playback, device ids none and long_expired disable the cut button; live
     * rebuilds the bottom bar; then the talk tip is reset. Landscape: talk controls are enabled
     * only when live, online, capture supported, isSpeedAvailable() and capturing all hold.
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
     * Chooses the default button list from share state and control type, lets a control-model
     * property replace it, then builds the model with the presenter's current flags.
     */
    private void buildBottomButtons() {
        ArrayList<Property> propertys = this.controlModel.getPropertyList();
        String params = "alarm,talk,album";
        String btnIdentify = "bottomBtns";
        // Shared devices read the shareBottomBtns property and never get dormant. Example: control
        // type 27, not shared, isSaving false and isCapturing true gives
        // alarm,liveAndRecord,talk,dormant,album; isSaving true adds ptz.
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
                // The first non-null property with the matching name wins, and its value replaces
                // the whole list.
                if (property != null && btnIdentify.equals(property.getName())) {
                    params = property.getValue();
                    break;
                }
            }
        }
        // The presenter flags decide each button's enabled and selected state; an in_use device id
        // is passed as its own flag.
        this.btnsModel = CameraBtnUtils.buildBtnsModel(params, this.playerController.isDeviceOnline(), this.playerController.isDeviceOnline() && this.playerController.isSpeedAvailable(), this.playerController.isReconnecting(), this.playerController.isPlayingSegment(), "in_use".equals(this.playerController.getDeviceId()), this.playerController.isSaving(), this.playerController.hasRecording(), this.playerController.isCapturing(), this.playerController.isSnapshotEnabled(), this.playerController.isSeeking());
    }

    /**
     * The status overlay gets the same height as the player so it covers it exactly. Example: a
     * 1080 px wide screen gives 1080 * 9 / 16 = 607 after integer division.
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

    /**
     * Words and places the talk tip above the talk button, only in portrait live mode with an
     * enabled or absent model; in any other state the tip is made invisible.
     */
    private void updateVoiceTip(int btnPos, boolean selected, CameraBottomBtnModel model) {
        if (!this.playerController.isStreaming() && (model == null || model.isEnabled()) && !this.playerController.isPlayingSegment()) {
            String oldText = this.audioWaveText.getText().toString();
            // A tip still containing the fixed marker text while seeking is left untouched when
            // the button is deselected.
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
                    // Width is estimated, not measured: four 14 dp characters, or ten for the
                    // running talk text.
                    decorationWidth = CommonUtil.dp2px(this, 14.0f) * 4;
                    this.logger.debug("tolmar decoration pos = isVoiceIng" + decorationWidth);
                } else {
                    String timeSpend = formatTime(0L);
                    String voiceText;
                    if (this.playerController.isStreaming()) {
                        Resources resources = getResources();
                        int textRes = this.playerController.isSnapshotEnabled() ? AppResources.StringRes.hardware_hemu_realplay_voice_ing_land : AppResources.StringRes.hardware_hemu_realplay_voice_ing_land_single;
                        Object[] formatArgs = new Object[1];
                        formatArgs[0] = timeSpend;
                        voiceText = resources.getString(textRes, formatArgs);
                    } else {
                        Resources resources = getResources();
                        int textRes = this.playerController.isSnapshotEnabled() ? AppResources.StringRes.hardware_hemu_realplay_voice_ing : AppResources.StringRes.hardware_hemu_realplay_voice_ing_single;
                        Object[] formatArgs = new Object[1];
                        formatArgs[0] = timeSpend;
                        voiceText = resources.getString(textRes, formatArgs);
                    }
                    this.audioWaveText.setText(SpannableUtils.highlightText(voiceText, timeSpend, getResources().getColor(AppResources.ColorRes.text_color1)));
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
            // Example: 1080 px screen, five buttons, position 2 and width 168 give 540 - 84 = 456.
            // Position 4 with width 420 gives 762, whose right edge passes 1080, so the margin
            // becomes 660; a negative result becomes 0.
            int left = (int) (screenWidth * (btnPos + 0.5) / this.btnsModel.getBottomBtns().size() - decorationWidth / 2);
            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) this.audioWaveText.getLayoutParams();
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
     * Opens the live screen for a device type id and device id; a null context is ignored. The
     * extras use the keys isDataValid reads.
     */
    public static void launch(Context context, int cameraIndex, String deviceId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CameraPlayActivity.class);
        intent.putExtra("intent_key_device_type_id", cameraIndex);
        intent.putExtra("intent_key_device_id", deviceId);
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    /**
     * Each frame from the presenter's shortcut stream opens the add-shortcut popup on the main
     * thread; errors, completion and a null stream are only logged.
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
                    CameraPlayActivity.getLogger(CameraPlayActivity.this).error("capturePtzFrame onError: " + throwable.getMessage());
                }

                @Override
                public void onComplete() {
                    CameraPlayActivity.getLogger(CameraPlayActivity.this).error("capturePtzFrame onComplete");
                }
            });
            return;
        }
        this.logger.error("capturePtzFrame observable == null ");
    }

    /**
     * Only TYPE_SD_DEVICE models get a CameraPlayPresenter; any other type leaves playerController
     * null, which isDataValid turns into false and onEvent(DeviceTaskG) into finish.
     */
    private void createPlayerController() {
        if ("TYPE_SD_DEVICE".equals(this.controlModel.getDeviceType())) {
            this.playerController = new CameraPlayPresenter(this, this, this.iotDeviceId, this.controlModel.getControlType(), this.isLive);
        }
    }

    /**
     * As launch, plus intent_key_playback_time; a non-zero time makes isDataValid set finishOnBack
     * and isLive.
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
     * OffByManual shows the sleeping view and On the waking view before profile/general/status is
     * written; any other value does nothing. While recording, OffByManual waits for a warning that
     * cannot be cancelled, whose callback does both steps, hence the early return.
     */
    private void setGeneralStatus(final String status) {
        if (status.equals("OffByManual")) {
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

    private void toggleLandscapeLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(AppResources.IdRes.ll_play).getLayoutParams();
        if (this.isPtzRunning) {
            findViewById(AppResources.IdRes.land_voice_include_view).setVisibility(this.playerController.isCapturing() ? View.VISIBLE : View.GONE);
            findViewById(AppResources.IdRes.land_voice_include_view).startAnimation(AnimationFactory.loadRightIn(this));
            findViewById(AppResources.IdRes.land_rl_title).setVisibility(View.VISIBLE);
            findViewById(AppResources.IdRes.land_rl_title).startAnimation(AnimationFactory.loadTopIn(this));
            findViewById(AppResources.IdRes.land_rl_bottom).setVisibility(View.VISIBLE);
            findViewById(AppResources.IdRes.land_rl_bottom).startAnimation(AnimationFactory.loadBottomIn(this));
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
     * True only when the begin box tag is true and the end box tag false, the state
     * showCutBeginMode sets; a missing tag gives false.
     */
    private boolean hasCutTags() {
        return this.beginBox.getTag() != null && this.endBox.getTag() != null && ((Boolean) this.beginBox.getTag()).booleanValue() && !((Boolean) this.endBox.getTag()).booleanValue();
    }

    /**
     * Snackbar for five seconds with the new version. Its action hides the container and runs the
     * given listener, and the snackbar view is lifted by a 90 dp bottom margin. A null root shows
     * nothing beyond the container.
     */
    private void showUpdateSnackBar(View root, DeviceUpdateInfo mDeviceUpdateInfo, View.OnClickListener onClickListener) {
        this.logger.info("showCollectSnackBar");
        this.coordinatorLayout.setVisibility(View.VISIBLE);
        if (root != null) {
            View view = LayoutInflater.from(this).inflate(AppResources.LayoutRes.hardware_sd_update_firmware_snackbar_view, null);
            ((TextView) view.findViewById(AppResources.IdRes.tv_update_version)).setText("V" + mDeviceUpdateInfo.getNewServiceVersion());
            SnackbarUtils util = SnackbarUtils.make(this.coordinatorLayout, "", 5000);
            util.setAction3(getResources().getString(AppResources.StringRes.update_ability), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraPlayActivity.getCoordinatorLayout(CameraPlayActivity.this).setVisibility(View.GONE);
                    onClickListener.onClick(v);
                }
            }).setBackground3(getResources().getDrawable(AppResources.DrawableRes.hardware_shape_sd_firmware_update_solid_black)).setHeight(DensityUtils.dpToPx(this, 77)).addView(view, 0, 77).setActionTextColor(getResources().getColor(AppResources.ColorRes.hardware_cor6)).setActionSize(DensityUtils.dpToPx(this, 84.0f), DensityUtils.dpToPx(this, 32.0f)).setActionTextSize(getResources().getDimension(AppResources.DimenRes.hardware_font_size14)).setActionBackground(getResources().getDrawable(AppResources.DrawableRes.selector_smallbtn_fill_color2_1));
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

    /**
     * Five-column grid of the more buttons with this activity as listener; computeItemLayout(5)
     * runs before the spacing decoration is added.
     */
    private void setupBottomButtons(RecyclerView rv) {
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        CameraBtnAdapter adapter = new CameraBtnAdapter(this, btnsModel.getMoreBtns(), false);
        computeItemLayout(5);
        rv.addItemDecoration(new GridSpacingDecoration(gridSpaceLeft, gridSpaceTop, gridSpaceRight));
        rv.setAdapter(adapter);
        adapter.setListener(this);
    }

    public static boolean isPlaybackActivity(CameraPlayActivity activity) {
        return activity.isMuteSet;
    }

    /**
     * Mirror of hasCutTags: begin tag false and end tag true, the state showCutEndMode sets.
     */
    private boolean isVoiceToggled() {
        return beginBox.getTag() != null && endBox.getTag() != null && (!((boolean) beginBox.getTag()) && ((boolean) endBox.getTag()));
    }

    /**
     * The window is reused until dismissPtzPopup nulls it, but its content is inflated fresh for
     * each frame.
     */
    @SuppressLint("WrongConstant")
    private void showAddShortcutPopup(PtzShotCutEntrance in) {
        if (ptzPopupWindow == null) {
            ptzPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View root = LayoutInflater.from(this).inflate(AppResources.LayoutRes.hardware_hemu_realplay_ptz_shortcut_pop_win, null);
        EditText et_name = (EditText) root.findViewById(AppResources.IdRes.et_name);
        TextView tv_ok = (TextView) root.findViewById(AppResources.IdRes.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is refused. saveSnapshot returns a positive value on success,
                // which reloads the shortcut list, confirms with a toast, hides the keyboard and
                // closes the popup; anything else shows a failure toast.
                String name = et_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showErrorToast(CameraPlayActivity.this, AppResources.StringRes.hardware_hemu_ptz_shortcut_name_tips, Toast.LENGTH_SHORT);
                    return;
                }
                long shortcut = getPlayerController(CameraPlayActivity.this).saveSnapshot(in.getBitmap(), name, in.getPtzPositionInfo());
                if (shortcut > 0L) {
                    refreshPtzShortCuts(CameraPlayActivity.this, getPtzShortCutAdapter(CameraPlayActivity.this), getControlBar(CameraPlayActivity.this));
                    ToastUtil.showSuccessToast(CameraPlayActivity.this, AppResources.StringRes.hardware_hemu_ptz_shortcut_add_succeed, Toast.LENGTH_SHORT);
                    KeyboardUtils.hideViewKeyboard(et_name, CameraPlayActivity.this);
                    dismissPtzPopupOf(CameraPlayActivity.this);
                } else {
                    ToastUtil.showErrorToast(CameraPlayActivity.this, AppResources.StringRes.hardware_hemu_ptz_shortcut_add_failed, Toast.LENGTH_SHORT);
                }
            }
        });
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // OK is enabled and coloured as active only while the field has text.
                boolean isTextEmpty = TextUtils.isEmpty(s);
                tv_ok.setEnabled(!isTextEmpty);
                tv_ok.setTextColor(
                        getResources().getColor(isTextEmpty ? AppResources.ColorRes.hardware_cor8 : AppResources.ColorRes.text_color1));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true marks send, done and an Enter key-down as handled by this
                // listener.
                return actionId == EditorInfo.IME_ACTION_SEND ||
                       actionId == EditorInfo.IME_ACTION_DONE ||
                       (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                        event.getAction() == KeyEvent.ACTION_DOWN);
            }
        });

        root.findViewById(AppResources.IdRes.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideViewKeyboard(et_name, CameraPlayActivity.this);
                dismissPtzPopupOf(CameraPlayActivity.this);
            }
        });
        ImageView iv_preview = (ImageView) root.findViewById(AppResources.IdRes.iv_shortcut_preview);
        // The frame is compressed to JPEG at quality 75 and Glide loads the bytes centre-cropped
        // into the preview.
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        in.getBitmap().compress(Bitmap.CompressFormat.JPEG, 75, byteStream);
        byte[] bytes = byteStream.toByteArray();
        Glide.with(this).load(bytes).centerCrop().into(iv_preview);
        ptzPopupWindow.setContentView(root);
        ptzPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                KeyboardUtils.hideActivityKeyboard(CameraPlayActivity.this);
            }
        });
        ptzPopupWindow.setFocusable(true);
        ptzPopupWindow.setTouchable(true);
        ptzPopupWindow.setAnimationStyle(AppResources.StyleRes.Hardware_HeMu_PtzShortShotPopAnim);
        ptzPopupWindow.setBackgroundDrawable(new ColorDrawable());
        ptzPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        ptzPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ptzPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // The keyboard is requested once the popup window gains focus; the listener then removes
        // itself, so later focus changes leave the keyboard alone.
        ptzPopupWindow.getContentView().getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    KeyboardUtils.showKeyboard(et_name, CameraPlayActivity.this);
                    getPtzPopupWindow(CameraPlayActivity.this).getContentView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                }
            }
        });
    }

    public static ImageView getPlayIcon(CameraPlayActivity activity) {
        return activity.playIcon;
    }

    public static long getPlayStartTime(CameraPlayActivity activity) {
        return activity.cutEndTime;
    }

    public static void openAddShortcutPopup(CameraPlayActivity activity, PtzShotCutEntrance entrance) {
        activity.showAddShortcutPopup(entrance);
    }

    /**
     * Stretches the player to the screen, hides the portrait chrome and re-points the shared
     * fields at the land_ views. Playback keeps 64 dp at the bottom for the timeline.
     */
    private void setupLandscapeLayout() {
        int ll_play = AppResources.IdRes.ll_play;
        View llPlayerLayout = findViewById(ll_play);
        RelativeLayout.LayoutParams llPlayerLayoutParams = (RelativeLayout.LayoutParams) llPlayerLayout.getLayoutParams();
        llPlayerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        findViewById(AppResources.IdRes.rv_bottom_btns).setVisibility(View.GONE);
        if (playerController.isPlayingSegment()) {
            llPlayerLayoutParams.setMargins(0, 0, 0, DensityUtils.dpToPx(this, 64.0F));
        }
        llPlayerLayout.setLayoutParams(llPlayerLayoutParams);

        int rl_play = AppResources.IdRes.rl_play;
        View playerLayout = findViewById(rl_play);
        ViewGroup.LayoutParams rlPlayerLayoutParams = playerLayout.getLayoutParams();
        rlPlayerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerLayout.setLayoutParams(rlPlayerLayoutParams);
        int rl_status = AppResources.IdRes.rl_status;
        View statusBar = findViewById(rl_status);
        ViewGroup.LayoutParams statusBarLayoutParams = statusBar.getLayoutParams();
        statusBarLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        statusBar.setLayoutParams(statusBarLayoutParams);

        findViewById(AppResources.IdRes.rl_title).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.rl_bottom).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.rl_ptz_panel).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.land_voice_include_view).setVisibility(playerController.isCapturing() ? View.VISIBLE : View.GONE);
        findViewById(AppResources.IdRes.layout_video_time).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.land_rl_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(AppResources.IdRes.land_tv_title)).setText(playerController.getName());
        controlLayout.setVisibility(View.GONE);
        findViewById(AppResources.IdRes.rl_media_control).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.land_rl_bottom).setVisibility(View.VISIBLE);
        findViewById(AppResources.IdRes.land_iv_back).setOnClickListener(this);

        volumeIcon = (ImageView) findViewById(AppResources.IdRes.land_iv_volume);
        if (playerController.isPlayingSegment() && playerController.isLoading()) {
            updateMuteState(true);
        } else {
            updateMuteState(playerController.isReady());
        }
        // The current play drawable carries over to the landscape play button before the field
        // switches to it.
        Drawable drawable_land = playIcon.getDrawable();
        playIcon = (ImageView) findViewById(AppResources.IdRes.land_iv_play);
        playIcon.setImageDrawable(drawable_land);
        updatePlayButton(false);
        RecyclerView land_controlRecycler = (RecyclerView) findViewById(AppResources.IdRes.land_rv_control);
        List<String> cameraList = playerController.getFileNames();
        land_controlRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The decoration is added once per activity, so later rotations reuse it without stacking
        // gaps.
        if (spacingDecoration == null) {
            int spacing = DisplayUtil.dpToPx(this, 26.0F);
            spacingDecoration = new SpacingItemDecoration(spacing);
            land_controlRecycler.addItemDecoration(spacingDecoration);
        }
        controlAdapter = new CameraPlayControlAdapter(this, this, playerController);
        controlAdapter.setData(cameraList);
        land_controlRecycler.setAdapter(controlAdapter);
        batteryIcon = (ImageView) findViewById(AppResources.IdRes.land_batteryView);
        batteryText = (TextView) findViewById(AppResources.IdRes.land_tv_battery);
        updateCameraView();
        boolean isDeviceOnline = playerController.isDeviceOnline() && (27 != controlModel.getControlType());
        batteryIcon.setVisibility(isDeviceOnline ? View.VISIBLE : View.GONE);
        if (isDeviceOnline) {
            updateControlVisibility();
        }
        modeLabel = (TextView) findViewById(AppResources.IdRes.land_tv_mode_status);
        stateLayout = (RelativeLayout) findViewById(AppResources.IdRes.land_rv_state);
        modeStatusIcon = (ImageView) findViewById(AppResources.IdRes.land_iv_mode_status);
        if (playerController.isPlayingSegment()) {
            modeLabel.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_playback));
            modeStatusIcon.setImageResource(AppResources.DrawableRes.hardware_icon_huifang);
        } else {
            modeLabel.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_live));
            modeStatusIcon.setImageResource(AppResources.DrawableRes.hardware_icon_shikuang);
        }

        if (playerController.isDownloading()) {
            findViewById(AppResources.IdRes.land_tv_shared).setVisibility(View.VISIBLE);
        }
        // Capture is stopped on every switch to landscape.
        playerController.stopCapture();

        // callButton and speakCheckBox switch to the landscape views before updateVoiceTips runs,
        // while audioWaveText switches only after it.
        callButton = (ImageView) findViewById(AppResources.IdRes.land_iv_voice);
        speakCheckBox = (SpeakCheckBox) findViewById(AppResources.IdRes.land_speakingCheckBox);
        updateVoiceTips();
        audioWaveText = (TextView) findViewById(AppResources.IdRes.land_tv_voice_tip);

        findViewById(AppResources.IdRes.tv_voice_tip).setVisibility(View.GONE);
        ViewAnimUtil.setViewEnabled(callButton, false);
        updateTalkState(hasPlayed);

        // Control type 29 aligns the landscape control list to the right edge.
        if (29 == controlModel.getControlType()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) land_controlRecycler.getLayoutParams();
            /** 控制RecycleView显示在右边 */
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            land_controlRecycler.setLayoutParams(params);
        }
        hidePtzPanel();
        // In playback the timeline is anchored to the bottom instead of below the player.
        if (playerController.isPlayingSegment()) {
            int rl_timeline = AppResources.IdRes.rl_timeline;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(rl_timeline).getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.BELOW, 0);
            findViewById(rl_timeline).setLayoutParams(params);
        }
        refreshLayoutState();
    }

    /**
     * Finds the first talk_single or talk_dowble button and refreshes the tip for its position;
     * without a talk button nothing happens.
     */
    private void selectTalkButton(boolean isVoice) {
        if (btnsModel.getBottomBtns() == null || btnsModel.getBottomBtns().size() <= 0) {
            return;
        }
        int pos = -1;
        CameraBottomBtnModel model = null;
        for (int i = 0; i < btnsModel.getBottomBtns().size(); i++) {
            model = btnsModel.getBottomBtns().get(i);
            if (model != null && ("talk_single".equals(model.getBtnType())
                                  || "talk_dowble".equals(model.getBtnType()))) {
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            updateVoiceTip(pos, isVoice, model);
        }
    }

    /**
     * An empty list first, then the current one, so the adapter takes the list afresh; btnsModel
     * itself is not rebuilt here.
     */
    private void refreshBottomButtons() {
        clearBottomButtons();
        btnAdapter.setModels(btnsModel.getBottomBtns());
    }

    public static void refreshPtzShortCuts(CameraPlayActivity activity, CameraPtzShortCutAdapter adapter, TextView tipsText) {
        activity.loadLocalPtzShortCuts(adapter, tipsText);
    }

    public static CoordinatorLayout getCoordinatorLayout(CameraPlayActivity activity) {
        return activity.coordinatorLayout;
    }

    public static long[] getPlaybackTimes(CameraPlayActivity activity) {
        return activity.playbackTimes;
    }

    public static TextView getEndTimeView(CameraPlayActivity activity) {
        return activity.endTimeView;
    }

    /**
     * The shortcut list loads on an io thread and lands on the main thread; the add tip hides once
     * three or more shortcuts exist.
     */
    private void loadLocalPtzShortCuts(final CameraPtzShortCutAdapter data, final TextView ptz_tips_tx) {
        Observable<List<PtzShortCutInfo>> observable = playerController.observeShortcutList();
        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<List<PtzShortCutInfo>>bindToLifecycle())
                    .subscribe(new DisposableObserver<List<PtzShortCutInfo>>() {
                        @Override
                        public void onNext(List<PtzShortCutInfo> shortCuts) {
                            if (data != null) {
                                data.setData(shortCuts);
                                if (ptz_tips_tx != null) {
                                    ptz_tips_tx.setVisibility(data.getItemCount() >= 3 ? View.GONE : View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getLogger(CameraPlayActivity.this).d("getLocalPtzShortCuts onError: " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            getLogger(CameraPlayActivity.this).info("getLocalPtzShortCuts onComplete");
                        }
                    });
        }
    }

    /**
     * Reverse of setupLandscapeLayout: player back to wrap height, portrait chrome visible and
     * shared fields re-pointed at the portrait views.
     */
    private void setupPortraitLayout() {
        int ll_play = AppResources.IdRes.ll_play;
        View llPlayerLayout = findViewById(ll_play);
        RelativeLayout.LayoutParams llPlayerLayoutParams = (RelativeLayout.LayoutParams) llPlayerLayout.getLayoutParams();
        llPlayerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        llPlayerLayoutParams.setMargins(0, 0, 0, 0);
        llPlayerLayout.setLayoutParams(llPlayerLayoutParams);
        findViewById(AppResources.IdRes.rv_bottom_btns).setVisibility(View.VISIBLE);
        showPortraitControls();

        findViewById(AppResources.IdRes.rl_title).setVisibility(View.VISIBLE);
        findViewById(AppResources.IdRes.rl_bottom).setVisibility(View.VISIBLE);
        findViewById(AppResources.IdRes.rl_ptz_panel).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.land_voice_include_view).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.layout_video_time).setVisibility(View.VISIBLE);
        findViewById(AppResources.IdRes.land_rl_title).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.rl_media_control).setVisibility(View.VISIBLE);
        findViewById(AppResources.IdRes.land_rl_bottom).setVisibility(View.GONE);
        volumeIcon = (ImageView) findViewById(AppResources.IdRes.iv_volume);
        if (playerController.isPlayingSegment() && playerController.isLoading()) {
            updateMuteState(true);
        } else {
            updateMuteState(playerController.isReady());
        }
        batteryIcon = (ImageView) findViewById(AppResources.IdRes.batteryView);
        batteryText = (TextView) findViewById(AppResources.IdRes.tv_battery);
        updateCameraView();
        boolean isDeviceOnline = playerController.isDeviceOnline() && (27 != controlModel.getControlType());
        batteryIcon.setVisibility(isDeviceOnline ? View.VISIBLE : View.GONE);
        if (isDeviceOnline) {
            updateControlVisibility();
        }
        modeLabel = (TextView) findViewById(AppResources.IdRes.tv_mode_status);
        stateLayout = (RelativeLayout) findViewById(AppResources.IdRes.rv_state);
        modeStatusIcon = (ImageView) findViewById(AppResources.IdRes.iv_mode_status);
        if (playerController.isPlayingSegment()) {
            modeLabel.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_playback));
            modeStatusIcon.setImageResource(AppResources.DrawableRes.hardware_icon_huifang);
        } else {
            modeLabel.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_live));
            modeStatusIcon.setImageResource(AppResources.DrawableRes.hardware_icon_shikuang);
        }
        Drawable drawable_portrait = playIcon.getDrawable();
        playIcon = (ImageView) findViewById(AppResources.IdRes.iv_play);
        playIcon.setImageDrawable(drawable_portrait);
        updatePlayButton(false);
        playerController.stopCapture();

        updateVoiceTips();
        // Only control type 27 re-points speakCheckBox; other types keep whichever speak box was
        // bound before.
        if (27 == controlModel.getControlType()) {
            callButton = (ImageView) findViewById(AppResources.IdRes.iv_voice);
            speakCheckBox = (SpeakCheckBox) findViewById(AppResources.IdRes.speakingCheckBox_camera);
        } else {
            callButton = (ImageView) findViewById(AppResources.IdRes.iv_voice);
        }
        audioWaveText = (TextView) findViewById(AppResources.IdRes.tv_voice_tip);
        ViewAnimUtil.setViewEnabled(callButton, false);
        updateTalkState(hasPlayed);
        if (controlAdapter != null) {
            List<String> cameraList = playerController.getFileNames();
            controlAdapter.setData(cameraList);
            controlRecycler.setAdapter(controlAdapter);
            controlAdapter.notifyDataSetChanged();
        }

        // The timeline goes back below the player.
        int rl_timeline = AppResources.IdRes.rl_timeline;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(rl_timeline).getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        params.addRule(RelativeLayout.BELOW, ll_play);
        findViewById(rl_timeline).setLayoutParams(params);
        refreshLayoutState();
        // Leaving playback also closes any open cut session.
        if (!playerController.isPlayingSegment()) {
            restoreLayout();
        }
    }

    /**
     * Calls the presenter's hideTimeline; toggleStopRecording and resetPlayer use this as their
     * go-live step.
     */
    private void resumeLivePlayer() {
        playerController.hideTimeline();
    }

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
     * Only while streaming: playback reserves 64 dp under the player and anchors the timeline to
     * the bottom; live removes the margin and places the timeline below the player.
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
     * Updates the talk tip every second while the presenter reports isSeeking(). Ticks start at 0
     * after one second and are formatted as seconds, so tick 65 shows 01:05.
     */
    private void startVoiceTimer() {
        playDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        getLogger(CameraPlayActivity.this).info("voiceTimer start at: " + tick);
                        String time = formatPlaybackTime(CameraPlayActivity.this, tick);
                        if (getPlayerController(CameraPlayActivity.this).isSeeking()) {
                            getLogger(CameraPlayActivity.this).info("daimin pos voiceTimer start");
                            // Landscape highlights the elapsed time, resets the talk icons and
                            // fixes the tip's margins at 18 dp right and 4 dp bottom; portrait
                            // only rewrites the text.
                            if (getPlayerController(CameraPlayActivity.this).isStreaming()) {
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
        return activity.popupDialog;
    }

    public static SdTimelineView getTimelineView(CameraPlayActivity activity) {
        return activity.timelineView;
    }

    public static float setStartY(CameraPlayActivity activity, float y) {
        activity.startY = y;
        return y;
    }

    /**
     * Nulling the field makes the next showAddShortcutPopup create a new window.
     */
    private void dismissPtzPopup() {
        PopupWindow popup = ptzPopupWindow;
        if (popup != null) {
            popup.dismiss();
            ptzPopupWindow = null;
        }
    }

    /**
     * Presenter callback that finishes live setup: status panel, orientation, listeners, overlay,
     * enabled buttons and capture. A device with isSpeedAvailable() false gets the sleeping-state
     * view.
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

        // Errors are not shown while cloud storage is active for iotDeviceId. The offline layout
        // appears only when the message exactly equals the offline resource string, and other
        // messages never hide it.
        if (!DeviceManager.getInstance().isCloudStorageActive(iotDeviceId) && error != null) {
            stateText.setText(error);
            if (SmartHomeUtil.getResourceString(R.string.hardware_hemu_realplay_status_offline).equals(error)) {
                offlineLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Announces the saved file through the media-scanner broadcast so media apps can find it.
     */
    public void scanMediaFile(File file) {
        Uri fileUri = Uri.fromFile(file);
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri);
        this.sendBroadcast(scanIntent);
    }

    /**
     * Resume logic shared by onResume, refresh, initOnResume and deferred setup. Without a pending
     * playback time it checks in order: finish, asleep, changed since onPause, or plain resume;
     * with one it jumps there once.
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
        // isLS is online with shouldFinishOnResume() true; that case returns RESULT_OK and closes.
        if (lastSeekTime == 0L && !isLive && messagePlaybackTime == 0L) {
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
                // Example: paused while online stores isFullScreen and isMuted2 as true; resuming
                // offline makes isOP false, so isMuted2 differs and the player reloads with a
                // fresh preview setting.
                playerController.setPreview((DeviceEnvironment.isMobileNetwork() && DeviceManager.getInstance().isSilenceSupported(CameraPlayActivity.this, deviceId)));
                reloadPlayer();
            } else {
                playerController.onResume();
                // A presenter device id different from the one saved at pause hides the controls
                // and stops here.
                if (!TextUtils.isEmpty(currentMediaId) && !currentMediaId.equals(playerController.getDeviceId())) {
                    playerController.setControlsVisible(false);
                    return;
                }
                if (backTime != 0L && playerController.isPlayingSegment()) {
                    playerController.seekToPosition(backTime);
                }
                if (!playerController.isPlaying()) {
                    playerController.refreshPlayer();
                }
            }
        } else {
            // Pending playback: jump to the message time, apply a queued fullscreen toggle, then
            // clear isLive, lastSeekTime and messagePlaybackTime so later resumes take the normal
            // path.
            playerController.jumpToTime(messagePlaybackTime);
            if (pendingFullscreenToggle) {
                applyFullscreen(!playerController.isStreaming());
                pendingFullscreenToggle = false;
            }
            if (!playerController.getDeviceId().equals("in_use") && !playerController.isTimelineVisible()) {
                settingMarkIcon.setVisibility(View.VISIBLE);
                playerController.showLoading();
            }

            fullscreenTextButton.setVisibility(View.INVISIBLE);
            playerController.setPlaybackTime(lastSeekTime);
            isLive = false;
            lastSeekTime = 0L;
            messagePlaybackTime = 0L;
        }
    }

    @Override
    public void hideControls() {
        if (controlAdapter != null) {
            controlAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the timeline container when live, then runs the resume logic unless PTZ is enabled.
     */
    @Override
    public void refresh() {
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

    public void dismissLoadingDialog2() {
        // Posted to the main thread because callers such as the download listener may run
        // elsewhere; a finishing activity is skipped.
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
     * muted picks the icon. The button is usable when online with isSpeedAvailable(), or in
     * playback, but not while fullscreen or reconnecting; the second setViewEnabled decides the
     * final state.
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

    /**
     * Resets the state views: hides the settings mark and sleep animation, shows the panel only
     * while reconnecting, restores 16 sp state text and rebuilds the bottom bar.
     */
    @Override
    public void onLogout() {
        settingMarkIcon.setVisibility(View.GONE);
        controlPanel.setVisibility(playerController.isReconnecting() ? View.VISIBLE : View.GONE);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        sleepLoadingAnimation.setVisibility(View.GONE);

        refreshBottomButtons();

    }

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
     * Ignored in playback. Otherwise returns to a stopped live state: clock stopped, timeline
     * reset to now, talk and snapshot disabled, capture stopped, overlay hidden and the control
     * panel showing the state text.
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
        stateText.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_go_to_order).setVisibility(View.GONE);
        playerController.closeDialog();
        if (controlAdapter != null) {
            controlAdapter.notifyDataSetChanged();
        }

        setRecording(false);
        updateStatusVisibility(false);
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }

        // Buttons are disabled before the bar is rebuilt, so the rebuilt list shows them disabled.
        updateButtons(false);
        refreshBottomButtons();
    }

    @Override
    public void updateProgressValue(int current, int duration) {

    }

    /**
     * Dispatches bottom and more buttons by type; wake and sleep break out to setGeneralStatus,
     * every other handled type returns inside the switch.
     */
    @Override
    public void onButtonClick(int position, CameraBottomBtnModel btnModel) {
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
                openAlbum();
                return;
            case "cut":
                checkCutSupport();
                return;
            // wake maps to On and sleep to OffByManual.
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
            // unlock and unknown types are ignored.
            case "unlock":
            default:
                return;
        }
        setGeneralStatus(powerState);
    }

    /**
     * Handles control-bar taps by tag; an unknown tag does nothing.
     */
    @Override
    public void onControlClick(int position, String tag) {

        if (playerController == null) {
            return;
        }
        if ("quality".equals(tag)) {
            // While recording, a quality change waits for a warning that cannot be cancelled.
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
            // Opened for a playback time: the notice control closes this screen instead of
            // stacking another notice screen.
            if (finishOnBack) {
                finishOnBack = false;
                finish();
                return;
            }
            CameraNoticePlayActivity.launch(this, cameraIndex, iotDeviceId);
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
            // NONE or STOP calls clearShortcuts, RECORDING calls showTimeline, and other statuses
            // do nothing.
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
            // Toggles fullscreen using isStreaming() as the current state; recording asks for
            // confirmation first.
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
            controlAdapter.setData(fileNames);
            controlAdapter.notifyDataSetChanged();
        } else if ("play".equals(tag)) {
            // Same status switch as updatePlayButton(true) without the icon change; the bar is
            // redrawn afterwards.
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
     * isNeedPlayTimeView defaults to true when absent. When false the time view is only enabled;
     * when true, negative timestamps are ignored and others are formatted with the resource
     * pattern on a transparent background.
     */
    @Override
    public void onTimestamp(long timestamp) {
        Boolean isNeedPlayTimeView = Boolean.parseBoolean(controlModel.getProperty("isNeedPlayTimeView") != null ? controlModel.getProperty("isNeedPlayTimeView") : "true");
        if (playTimeText != null && !isNeedPlayTimeView) {
            ViewAnimUtil.setViewEnabled(playTimeText, true);
        }
        if (playTimeText != null && isNeedPlayTimeView) {
            if (timestamp < 0L) {
                return;
            }
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timestamp);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getResources().getString(R.string.hardware_cateye_play_time_format), Locale.getDefault());
            playTimeText.setText(simpleDateFormat.format(cal.getTime()));
            playTimeText.setBackgroundColor(Color.argb(0, 0, 0, 0));
        }
    }

    /**
     * Timeline scroll callback: while scrolling it updates the time label and any cut-range
     * preview; when settled it shows the notice type and, if video exists there, starts playback
     * from that point.
     */
    @Override
    public void onInteraction(final SdTimelineView view, int state, final String region, final boolean isExistenceVideo, final boolean isNotice, final String noticeTime, final EventInfo.EventType type) {
        final SimpleDateFormat dateParser = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
        switch (state) {
            case 1: // scroll started
                logger.info("timelineView onScrollStateChanged SCROLL_STATE_START:   " + view.getCurrentPosition());
                break;
            case 2: // scroll ended
                logger.info("timelineView onScrollStateChanged SCROLL_STATE_END:    " + view.getCurrentPosition());
                break;
            case 4: // scrolling
                if (!playerController.isStreaming()) {
                    cutBeginImage.setVisibility(View.GONE);
                    choiceTimeView.setText(dateParser.format(view.getCurrentPosition()));
                    choiceTimeView.setVisibility(View.VISIBLE);

                    // Dragging in cut mode disables frame capture and holds auto play until the
                    // scroll settles.
                    if (isCutMode2) {
                        ViewAnimUtil.setViewEnabled(setTimeContainer,false);
                        isAutoPlay = false;
                    }

                    // Choosing the end: range from begin to position. Example: begin 12:00:00,
                    // position 12:03:25 gives 205 s, shown 03:25. Over ten minutes swaps the hint
                    // and sets isCapturing; a position before begin shows an error.
                    if (isCutMode2 && isVoiceToggled() && cutBeginTime != 0) {
                        timelineView.setRange(cutBeginTime, view.getCurrentPosition());
                        timelineView.postInvalidate();

                        cutDurationText.setVisibility(View.VISIBLE);

                        if (view.getCurrentPosition() < cutBeginTime) {
                            cutDurationText.setTextColor(getResources().getColor(AppResources.ColorRes.text_color10));
                            cutDurationText.setText(AppResources.StringRes.hardware_hemu_video_cut_brgin_big_than_end);
                        } else {
                            long time = (view.getCurrentPosition() - cutBeginTime) / 1000;
                            cutDurationText.setTextColor(getResources().getColor(AppResources.ColorRes.white));
                            cutDurationText.setText(String.format("%02d:%02d", time / 60 % 60, time % 60));
                            if ((view.getCurrentPosition() - cutBeginTime) > (1000 * 60 * 10)) {
                                cutHintText.setText(AppResources.StringRes.hardware_hemu_video_cut_longest_time);
                                isCapturing = true;
                            } else {
                                cutHintText.setText(AppResources.StringRes.hardware_hemu_video_cut_set_end_time);
                                isCapturing = false;
                            }
                        }
                    } else if (isCutMode2 && hasCutTags() && cutEndTime != 0) {
                        // Choosing the begin with an end set: the duration is end minus position,
                        // with the same ten-minute limit, and an error once the position passes
                        // the end.
                        timelineView.setRange(cutEndTime, view.getCurrentPosition());
                        timelineView.postInvalidate();

                        cutDurationText.setVisibility(View.VISIBLE);

                        if (view.getCurrentPosition() <= cutEndTime) {
                            cutDurationText.setVisibility(View.VISIBLE);

                            long time = (cutEndTime - view.getCurrentPosition()) / 1000;
                            cutDurationText.setTextColor(getResources().getColor(AppResources.ColorRes.white));
                            cutDurationText.setText(String.format("%02d:%02d", time / 60 % 60, time % 60));
                            if ((cutEndTime - view.getCurrentPosition()) > (1000 * 60 * 10)) {
                                cutHintText.setText(AppResources.StringRes.hardware_hemu_video_cut_longest_time);
                                isCapturing = true;
                            } else {
                                cutHintText.setText(AppResources.StringRes.hardware_hemu_video_cut_set_begin_time);
                                isCapturing = false;
                            }
                        } else {
                            cutDurationText.setTextColor(getResources().getColor(AppResources.ColorRes.text_color10));
                            cutDurationText.setText(AppResources.StringRes.hardware_hemu_video_cut_brgin_big_than_end);
                        }
                    }
                } else {
                    // Landscape shows only the time, on its own label.
                    cutIcon.setVisibility(View.GONE);
                    beginTimeText.setText(dateParser.format(view.getCurrentPosition()));
                    beginTimeText.setVisibility(View.VISIBLE);
                }
                logger.info("timelineView onScrollStateChanged SCROLL_ING:    " + view.getCurrentPosition());
                break;
            case 3: // scroll settled
                logger.info("timelineView onScrollStateChanged SCROLL_STATE_COMPLETE:   " + view.getCurrentPosition());

                logger.info("SCROLL_STATE_COMPLETE:   " + view.getCurrentPosition() + "    isExistenceVideo:  " + isExistenceVideo + "    isNotice:  " + isNotice);

                // Resetting pendingText means a position without a notice leaves no stale label
                // for onSeekTime.
                pendingText = "";
                if (isNotice) {
                    switch (type) {
                        case Sound:
                            pendingText = getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_sound);
                            noticeIconRes = AppResources.DrawableRes.hardware_safe_icon_voiceunusual_nor;
                            break;
                        case Motion:
                            pendingText = getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_motion);
                            noticeIconRes = AppResources.DrawableRes.hardware_safe_icon_imgunusual_nor;
                            break;
                        case PIR:
                        case PIRMotion:
                            pendingText = getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_pir);
                            noticeIconRes = AppResources.DrawableRes.hardware_safe_icon_walkingunusual_nor;
                            break;
                        case PEOPLE:
                            pendingText = getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_people);
                            noticeIconRes = AppResources.DrawableRes.hardware_safe_icon_walkingunusual_nor;
                            break;
                        case TK_RING_LIVING:
                        case TK_RING_CALLING:
                        case TK_RING_MISSED:
                            pendingText = getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_doorbell);
                            noticeIconRes = AppResources.DrawableRes.hardware_safe_icon_doorbellunusual_nor;
                            break;
                        case FORCE_DESTROY:
                            pendingText = getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_force_destroy);
                            noticeIconRes = AppResources.DrawableRes.hardware_safe_icon_openunusual_nor;
                            break;
                        default:
                            pendingText = getResources().getString(AppResources.StringRes.hardware_hemu_notice_type_other);
                            noticeIconRes = AppResources.DrawableRes.hardware_safe_icon_allunusual_nor;
                            break;
                    }
                    // Icon and label go to the landscape views while streaming, else to the
                    // portrait ones.
                    if (playerController.isStreaming()) {
                        cutIcon.setImageResource(noticeIconRes);
                        cutIcon.setVisibility(View.VISIBLE);
                        beginTimeText.setText(pendingText + dateParser.format(view.getCurrentPosition()));
                        beginTimeText.setVisibility(View.VISIBLE);
                    } else {
                        cutBeginImage.setImageResource(noticeIconRes);
                        cutBeginImage.setVisibility(View.VISIBLE);
                        choiceTimeView.setText(pendingText + dateParser.format(view.getCurrentPosition()));
                        choiceTimeView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!playerController.isStreaming()) {
                        cutBeginImage.setVisibility(View.GONE);
                    } else {
                        cutIcon.setVisibility(View.GONE);
                    }
                }

                // Cancelling the previous timer keeps only one pending hide; TimerTask runs on the
                // timer thread, hence runOnUiThread.
                if (hideTimer != null) {
                    hideTimer.cancel();
                }

                hideTimer = new Timer();

                hideTask = new TimerTask() {
                    @Override
                    public void run() {
                        hideTimer.cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (playerController.isStreaming()) {
                                    cutIcon.setVisibility(View.GONE);
                                    beginTimeText.setVisibility(View.GONE);
                                } else {
                                    CameraPlayActivity.getCutBeginImage(CameraPlayActivity.this).setVisibility(View.GONE);
                                    CameraPlayActivity.getStatusText(CameraPlayActivity.this).setVisibility(View.GONE);
                                }

                            }
                        });
                    }
                };

                hideTimer.schedule(hideTask, DELAY);

                // Auto play returns only for a valid settle: choosing the begin, with no end yet
                // or before the end within limits; choosing the end, with no begin yet or after it
                // within limits.
                if (isCutMode2) {
                    if (hasCutTags()) {
                        if (cutEndTime == 0 || (!isCapturing && view.getCurrentPosition() < cutEndTime)) {
                            isAutoPlay = true;
                        }
                    } else if (isVoiceToggled()) {
                        if (cutBeginTime == 0 || (!isCapturing && view.getCurrentPosition() > cutBeginTime)) {
                            isAutoPlay = true;
                        }
                    }
                }
                // With video, buffering shows unless reconnecting, the region goes to the
                // presenter and playback runs from the position to now.
                if (!isExistenceVideo) {
                    ToastUtil.showShortToastRes(AppResources.StringRes.hardware_hemu_no_content_in_ctrrent_time);
                } else {
                    if (!playerController.isReconnecting()) {
                        setMuted(true);
                    }
                    logger.debug("timelineView onScrollStateChanged SCROLL_STATE_COMPLETE: region:==" + region);
                    playerController.showToast(region);
                    playerController.setTimelineRange(view.getCurrentPosition(), System.currentTimeMillis(),false);
                    playIcon.setImageResource(AppResources.DrawableRes.hardware_icon_stop_white);
                }

                break;
        }

    }

    /**
     * Only redraws the control bar.
     */
    @Override
    public void onFocusChanged(SdTimelineView view, long item) {
        SimpleDateFormat dateParser = new SimpleDateFormat(getString(AppResources.StringRes.hardware_cateye_play_time_format), Locale.getDefault());
        controlAdapter.notifyDataSetChanged();
    }

    /**
     * The shortcut is removed from the store under the user's avatar value; success removes the
     * row and shows the add tip again below three items.
     */
    @Override
    public void onDeleteClick(CameraPtzShortCutAdapter adapter, int position, PtzShortCutInfo info) {
        boolean result = DeviceManager.getInstance().getShortcutStore().removeShortcut(this,UserInfo2.getInstance().getAvatar(),info.getId());
        if (result) {
            ToastUtil.showSuccessToast(AppHost.getInstance().getContext(), AppResources.StringRes.hardware_hemu_ptz_shortcut_remove_succeed, 0);
            adapter.removeItem(position);
            if(controlBar != null){
                controlBar.setVisibility(adapter.getItemCount() >= 3 ? View.GONE : View.VISIBLE);
            }
        } else {
            ToastUtil.showErrorToast(this, AppResources.StringRes.hardware_hemu_ptz_shortcut_remove_failed, 0);
        }
    }

    /**
     * Acts only with a non-empty update URL: shows the badge, then a once-a-day snackbar for
     * optional updates or a dialog for others.
     */
    @Override
    public void showUpdateInfo(final DeviceUpdateInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getUpdateUrl())) {
            if (fullscreenIcon2 != null) {
                fullscreenIcon2.setVisibility(View.VISIBLE);
                firmwareVisible = true;
            }
            deviceUpdateInfo = info;
            final Dialog dialog = new Dialog(this, AppResources.StyleRes.shareDialogTheme);
            View view = LayoutInflater.from(this).inflate(AppResources.LayoutRes.hardware_sd_update_firmware_dlg, null);
            final CameraInfo cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(iotDeviceId);
            if (info.getUpdateType() == DeviceUpdateInfo.UpdateType.Available) {
                // Optional updates are offered at most once a day
                String promptTime = PreferenceUtils.getPreference(this, deviceId, "");
                // The preference keyed by deviceId holds the last prompt's milliseconds. Example:
                // stored yesterday fails isSameDay, so the time is rewritten and the snackbar
                // shows; stored earlier today shows nothing.
                if (TextUtils.isEmpty(promptTime) || !TimeUtil.isSameDay(Long.parseLong(promptTime), System.currentTimeMillis())) {
                    PreferenceUtils.putPreference(this, deviceId, String.valueOf(System.currentTimeMillis()));
                    showUpdateSnackBar(coordinatorLayout, info, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cameraInfo != null) {
                                XiaomiDetailActivity.launch(CameraPlayActivity.this, cameraInfo.getSrcId(), "" + CameraPlayActivity.getCameraIndex(CameraPlayActivity.this), CameraPlayActivity.getDeviceId(CameraPlayActivity.this), playerController.getLiveFlag(), CameraPlayActivity.getControlModel(CameraPlayActivity.this), false, 2);
                            }
                        }
                    });
                }
            } else {
                // Forced updates hide cancel. Cancelling a forced update with Back finishes the
                // screen; tv_cancel's dismiss does not run the cancel listener.
                if (info.getUpdateType() == DeviceUpdateInfo.UpdateType.ForceUpdate) {
                    view.findViewById(AppResources.IdRes.tv_cancel).setVisibility(View.GONE);
                }
                view.findViewById(AppResources.IdRes.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                promptText = (TextView) view.findViewById(AppResources.IdRes.tv_prompt);
                // No version prompt text when getLiveFlag() is true.
                if (playerController.getLiveFlag()) {
                    promptText.setText("");
                } else {
                    promptText.setText(AppResources.StringRes.hardware_hemu_camera_home_update_power_version);
                }
                ((TextView) view.findViewById(AppResources.IdRes.tv_version)).setText(getResources().getString(AppResources.StringRes.hardware_xiaomi_camera_home_update_version, info.getNewServiceVersion()));
                view.findViewById(AppResources.IdRes.tv_go).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (cameraInfo != null) {
                            XiaomiDetailActivity.launch(CameraPlayActivity.this, cameraInfo.getSrcId(), "" + CameraPlayActivity.getCameraIndex(CameraPlayActivity.this), CameraPlayActivity.getDeviceId(CameraPlayActivity.this), playerController.getLiveFlag(), CameraPlayActivity.getControlModel(CameraPlayActivity.this), false, 2);
                        }
                    }
                });

                Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.CENTER);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp;
                    lp = window.getAttributes();
                    lp.verticalMargin = (float) 0.02;
                    window.setAttributes(lp);
                    window.setContentView(view);
                    window.setWindowAnimations(AppResources.StyleRes.Hardware_HeMu_Pop_Port);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                            CameraPlayActivity.setPromptTextOf(CameraPlayActivity.this, null);
                            if (deviceUpdateInfo != null && deviceUpdateInfo.getUpdateType() == DeviceUpdateInfo.UpdateType.ForceUpdate) {
                                finish();
                            }
                        }
                    });
                }
                dialog.show();
            }
        }
    }

    /**
     * Reacts to one settings request type only when the presenter's getDateText() equals the
     * request's source id; its parameter must parse as an int or parseInt throws.
     */
    @Override
    public void handleCameraMessage(OnCameraMessageListener.MessageType type, Object arg, Map<String, String> deviceInfo) {
        if (type == OnCameraMessageListener.MessageType.CameraMessage && arg instanceof IXmppRequest) {
            IXmppRequest xmppRequest = (IXmppRequest) arg;
            if (xmppRequest.getRequest() == 1816) {
                final XmppSettingsRequest settingsRequest = (XmppSettingsRequest) arg;
                if (playerController.getDateText().equals(settingsRequest.getSrcId())) {
                    final int stateValue = Integer.parseInt(String.valueOf(settingsRequest.getParamValue()));
                    // The fetched list is not read: its arrival on the main thread triggers the
                    // refresh, 1 redrawing the live views and any other value the sleeping-state
                    // view.
                    DeviceManager.getInstance().getCameraListObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<CameraInfo>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(List<CameraInfo> cameraInfoList) {
                                    playerController.hideControls();
                                    if (stateValue == 1) {
                                        CameraPlayActivity.refreshPlayerUiOf(CameraPlayActivity.this);
                                    } else {
                                        onPlaybackStop();
                                    }
                                    CameraPlayActivity.refreshPtzMenu(CameraPlayActivity.this);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }
            }
        }
    }

    @Override
    public void setStatusCode(String uId, int status) {
        ToastUtil.showErrorToastMessage(this, uId, status);
    }

    /**
     * Confirms with a toast and opens the preview for uId unless isCutRangeValid is set, which is
     * then cleared.
     */
    @Override
    public void setStatusFlag(String uId, boolean status) {
        if (controlAdapter != null) {
            controlAdapter.notifyDataSetChanged();
        }
        ToastUtil.showSuccessToast(this, AppResources.StringRes.hardware_sd_cateye_record_video_succeed, 0);
        if (isCutRangeValid) {
            isCutRangeValid = false;
        } else {
            showScreenShotPopup(uId, status);
        }
    }

    /**
     * Copies the old map then the new one, so entries of map win on equal keys. Example: old {a,
     * b} and new {b, c} keep a and take b and c from map.
     */
    @Override
    public void showStatistics(HashMap<String, HashMap<String, Integer>> map) {
        HashMap<String, HashMap<String, Integer>> tempMap = new HashMap<>();
        tempMap.putAll(eventMap);
        tempMap.putAll(map);
        eventMap = tempMap;
        if (dateView != null) {
            dateView.setEventMap(eventMap);
        }
    }

    /**
     * time is seconds: while loading the text says waiting, with a different message when time is
     * 0; otherwise 125 shows 02:05.
     */
    @Override
    public void setPlaybackState(boolean isPlaying, boolean isLoading, int time) {
        if (recordTimeText != null) {
            // recordTimeText is the only null check here; timelineLayout and loadingBar are assumed
            // to exist whenever it does.
            timelineLayout.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
            loadingBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            recordTimeText.setText(isLoading ? getResources().getString(time == 0 ? AppResources.StringRes.hardware_hemu_video_watting_recode : AppResources.StringRes.hardware_hemu_video_watting_save) : String.format("%02d:%02d", time / 60 % 60, time % 60));
        }
    }


    /**
     * While loading, open is inverted and looping turned off. open true reports sound off and
     * shows the volume-off icon; manual adds the statistic and toast, forceActive also calls
     * setTimelineVisible(open).
     */
    @Override
    public void setToolbarState(boolean open, boolean manual, boolean forceActive) {
        logger.debug("setPlayerSound      " + playerController.isLoading());
        if (playerController.isLoading()) {
            open = !open;
            playerController.setLooping(false);
        }
        playerController.setPtzVisible(open);

        if (manual) {
            String deviceId = AppConfig.deviceId;
            String msg;
            if (open) {
                AppStatistics.reportEvent("live_page_sound_off", deviceId, 0);
                msg = getResources().getString(AppResources.StringRes.hardware_hemu_realplay_volume_off);
            } else {
                AppStatistics.reportEvent("live_page_sound_on", deviceId, 0);
                msg = getResources().getString(AppResources.StringRes.hardware_hemu_realplay_volume_on);
            }
            ToastUtil.showShortToast(this, msg);
        }

        updateMuteState(open);
        if (forceActive) {
            playerController.setTimelineVisible(open);
        }
    }

    @Override public void hideHeader() {
        if (controlAdapter != null) {
            controlAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Always scrolls the timeline; the time labels change only while the portrait label is
     * visible, prefixed with the notice type.
     */
    @Override public void onSeekTime(long time) {
        seekTimeValue = time;
        timelineView.scrollToTime(time);
        if (choiceTimeView == null || beginTimeText == null || choiceTimeView.getVisibility() != View.VISIBLE) {
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
        choiceTimeView.setText(pendingText + sdf.format(time));
        beginTimeText.setText(pendingText + sdf.format(time));
    }

    /**
     * Applies the shortcut through the presenter's saveShortcut observable, with a being-set toast
     * on start and a result toast; a null observable does nothing.
     */
    @Override public void onItemClick(CameraPtzShortCutAdapter adapter, int position, PtzShortCutInfo item) {
        Observable<Boolean> savePtz = playerController.saveShortcut(item);
        if(savePtz == null)
            return ;
        savePtz.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).subscribe(new DisposableObserver<Boolean>() {
            public void onNext(Boolean o) {
                ToastUtil.showSuccessToast(CameraPlayActivity.this, AppResources.StringRes.hardware_hemu_ptz_shortcut_set_succeed, 0);
            }

            public void onError(Throwable e) {
                getLogger(CameraPlayActivity.this).error("setPtzPosition onError: " + e.getMessage());
                ToastUtil.showSuccessToast(CameraPlayActivity.this, AppResources.StringRes.hardware_hemu_ptz_shortcut_set_failed, 0);
            }

            public void onComplete() {
                getLogger(CameraPlayActivity.this).info("setPtzPosition onComplete");
            }

            public void onStart() {
                super.onStart();
                ToastUtil.showToastRes(CameraPlayActivity.this, AppResources.StringRes.hardware_hemu_ptz_shortcut_being_set, 0);
            }
        });
    }

    @Override public void setItemChecked(String key, boolean checked) {
        showScreenShotPopup(key, checked);
    }

    /**
     * Starts the talk timer once the tip view exists.
     */
    @Override public void hideFooter() {
        logger.debug("showAudioWave");
        if (audioWaveText == null) {
            return;
        }
        startVoiceTimer();
    }

    public void showSleepingView() {
        centerView.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.GONE);
        coverImage.setVisibility(View.VISIBLE);
        controlPanel.setVisibility(View.VISIBLE);
        findViewById(AppResources.IdRes.tv_go_to_order).setVisibility(View.GONE);
        sleepLoadingAnimation.setVisibility(View.VISIBLE);
        recordTimeText.setVisibility(View.GONE);
        errorOverlay.setVisibility(View.GONE);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        stateText.setText(AppResources.StringRes.hardware_hemu_realplay_status_sleeping);
    }

    @Override public void onDurationChanged(long time) {
        timelineView.setPlayerCurrentTime(time);
        timelineView.centerOnPlayerTime();
        // The presenter takes the server region that the timeline reports after it has been
        // centred on the new current time.
        playerController.showToast(timelineView.getSectionInfoServerRegion());
    }

    /**
     * Runs setRecording with the online state, then updateControlVisibility.
     */
    @Override public void showRetryButton() {
        setRecording(playerController.isDeviceOnline());
        updateControlVisibility();
    }

    /**
     * enabled true shows the share-user message with controls disabled and, unless
     * isDownloading(), an order link; false shows the sleep text and re-enables talk, volume and
     * play.
     */
    @Override public void setFullScreen(boolean enabled) {
        if (enabled) {
            offlineLayout.setVisibility(View.GONE);
            controlAdapter.setEnabled(false);
            coverImage.setVisibility(View.VISIBLE);
            sleepLoadingAnimation.setVisibility(View.GONE);
            bufferingContainer.setVisibility(View.GONE);
            setMuted(false);
            controlPanel.setVisibility(View.VISIBLE);
            errorOverlay.setVisibility(View.GONE);
            stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            statePanel.setVisibility(View.GONE);
            stateText.setText(AppResources.StringRes.hardware_hemu_share_user_tip_2);
            if (!playerController.isDownloading()) {
                recordTimeText.setVisibility(View.VISIBLE);
                recordTimeText.setText(AppResources.StringRes.hardware_hemu_need_cloud_tip);
                int id = AppResources.IdRes.tv_go_to_order;
                findViewById(id).setVisibility(View.VISIBLE);
                findViewById(id).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (getPlayerController(CameraPlayActivity.this).isPtzVisible()) {
                            AppStatistics.reportEvent("icloud_order", AppConfig.deviceId, 0);
                            getPlayerController(CameraPlayActivity.this).resumeStream();
                        }
                    }
                });
            }
            btnsModel = CameraBtnUtils.setAllBtnsEnabled(btnsModel, false);
            ViewAnimUtil.setViewEnabled(speakCheckBox, false);
            ViewAnimUtil.setViewEnabled(callButton, false);
            ViewAnimUtil.setViewEnabled(volumeIcon, false);
            ViewAnimUtil.setViewEnabled(playIcon, false);
        } else {
            offlineLayout.setVisibility(View.GONE);
            coverImage.setVisibility(View.VISIBLE);
            controlPanel.setVisibility(View.GONE);
            recordTimeText.setText(AppResources.StringRes.hardware_hemu_realplay_status_sleep_text);
            findViewById(AppResources.IdRes.tv_go_to_order).setVisibility(View.GONE);
            ViewAnimUtil.setViewEnabled(speakCheckBox, true);
            ViewAnimUtil.setViewEnabled(callButton, true);
            ViewAnimUtil.setViewEnabled(volumeIcon, true);
            ViewAnimUtil.setViewEnabled(playIcon, true);
            btnsModel = CameraBtnUtils.setAllBtnsEnabled(btnsModel, false);
        }
        btnAdapter.notifyDataSetChanged();
    }

    /**
     * Shows or hides the buffering layout and updates what depends on it. In playback, a false
     * value is ignored unless the presenter is snapshotting.
     */
    @Override public void setMuted(boolean buffering) {
        if (batteryText == null || batteryIcon == null || loadingLayout == null || playerController == null) {
            return;
        }
        if (playerController.isPlayingSegment() && !playerController.isSnapshotting() && !buffering) {
            return;
        }
        boolean bufferFlag;//UI显示有关缓冲的指示状态
        // With bufferingOffline false, buffering shows only when online or in playback. Example:
        // buffering true while offline and live gives no indicator; with the property true it
        // shows regardless.
        boolean bufferingOffline = Boolean.parseBoolean(controlModel.getProperty("bufferingOffline"));
        if (!bufferingOffline) {
            bufferFlag = buffering && (playerController.isDeviceOnline() || playerController.isPlayingSegment());
        } else {
            bufferFlag = buffering;
        }

        logger.debug("bBuffering:" + buffering + "   progressBar:" + (bufferFlag ? "View.VISIBLE" : "View.GONE"));

        loadingLayout.setVisibility(bufferFlag ? View.VISIBLE : View.GONE);
        batteryIcon.setVisibility(!playerController.isDeviceOnline() || buffering || 27 == controlModel.getControlType() ? View.GONE : View.VISIBLE);
        statePanel.setVisibility(playerController.isDeviceOnline() || playerController.isPlayingSegment() ? View.VISIBLE : View.GONE);
        controlAdapter.setLocked(bufferFlag);
        // fullscreen mirrors the buffering indicator and is set before updateMuteState and
        // updatePlayButton, which disable their buttons while it holds.
        fullscreen = bufferFlag;
        updateMuteState(playerController.isReady());
        updatePlayButton(false);

        controlAdapter.notifyDataSetChanged();
        updateControlVisibility();
    }

    public void showWakeupingView() {
        centerView.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.GONE);
        coverImage.setVisibility(View.VISIBLE);
        controlPanel.setVisibility(View.VISIBLE);
        sleepLoadingAnimation.setVisibility(View.VISIBLE);
        recordTimeText.setVisibility(View.GONE);
        errorOverlay.setVisibility(View.GONE);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        stateText.setText(AppResources.StringRes.hardware_hemu_realplay_status_wakeuping);
    }

    /**
     * Presenter callback for playback start: marks played, enables talk and snapshot, hides
     * buffering, and when live and awake or in playback starts the clock and sets buttons and
     * sound.
     */
    @Override public void showContent() {
        hasPlayed = true;
        updatePlayingState(true); // the stop's counterpart: talk and snapshot are enabled while playing
        logger.info("<onPlay>");
        logger.debug("showBufferingView == onPlay");
        setMuted(false);
        playerController.getPlaybackTime();
        if (hasSoundOn && isAutoPlay) {
            ViewAnimUtil.setViewEnabled(setTimeContainer, true);
        }

        if (playerController.isDeviceOnline() && playerController.isSpeedAvailable() || playerController.isPlayingSegment()) {
            startClock();
            logger.debug("setControlPanel  setVoiceView : onPlay ");
            updateButtons(true);

            // Loading playback turns looping off, calls setToolbarState with true (which it
            // inverts while loading), then turns looping back on.
            if (playerController.isPlayingSegment() && playerController.isLoading()) {
                playerController.setLooping(false);
                setToolbarState(true, false, false);
                playerController.setLooping(true);
            } else {
                setToolbarState(playerController.isReady(), false, false);
            }
            logger.debug("setPlayerSound      onPlay");
        }

        playerController.hideControls();
        coverImage.setVisibility(playerController.isSpeedAvailable() && playerController.isDeviceOnline() || playerController.isPlayingSegment() ? View.GONE : View.VISIBLE);

        // This second check decides the cover: hidden in playback with in_use or a visible
        // timeline, or live while awake and online.
        if (playerController.isPlayingSegment()
                ? playerController.getDeviceId().equals("in_use") || playerController.isTimelineVisible()
                : playerController.isSpeedAvailable() && playerController.isDeviceOnline()) {
            coverImage.setVisibility(View.GONE);
        } else {
            coverImage.setVisibility(View.VISIBLE);
        }
        updateControlState(true);
    }

    @Override public void getBundleExtras(Bundle bundle) {

    }

    @Override public int getContentViewLayoutID() {
        return AppResources.LayoutRes.hardware_activity_cateye_play_merge;
    }

    @Override public Activity getHost() {
        return this;
    }

    @Override public View getLoadingTargetView() {
        return null;
    }

    @Override public void initViewsAndEvents() {

    }

    @Override public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * The value is treated as a battery percent in quarters. Example: 40 picks the half icon and 0
     * the empty one; values below 0 or above 100 leave the icon unchanged.
     */
    @Override public void setSpeed(int speed) {
        TagLogger.getLogger("soundwawe").debug(speed + "%");
        if (speed == 0) {
            batteryIcon.setImageResource(AppResources.DrawableRes.hardware_safe_icon_zerobattery_nor);
        } else if (speed > 0 && speed <= 25) {
            batteryIcon.setImageResource(AppResources.DrawableRes.hardware_safe_icon_lowbattery_nor);
        } else if (speed > 25 && speed <= 50) {
            batteryIcon.setImageResource(AppResources.DrawableRes.hardware_safe_icon_halfbattery_nor);
        } else if (speed > 50 && speed <= 75) {
            batteryIcon.setImageResource(AppResources.DrawableRes.hardware_safe_icon_threebattery_nor);
        } else if (speed > 75 && speed <= 100) {
            batteryIcon.setImageResource(AppResources.DrawableRes.hardware_safe_icon_fullbattery_nor);
        }
    }

    /**
     * Locked message view: controls disabled, cover shown, and an order link unless
     * isDownloading(), the flag that shows the share label in refreshDeviceInfo; otherwise a
     * private-share message.
     */
    public void showShareUserView() {
        centerView.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.GONE);
        controlAdapter.setEnabled(false);
        coverImage.setVisibility(View.VISIBLE);
        sleepLoadingAnimation.setVisibility(View.GONE);
        bufferingContainer.setVisibility(View.GONE);
        controlPanel.setVisibility(View.VISIBLE);
        errorOverlay.setVisibility(View.GONE);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        statePanel.setVisibility(View.GONE);
        stateText.setText(AppResources.StringRes.hardware_hemu_share_user_tip_5);
        if (!playerController.isDownloading()) {
            recordTimeText.setVisibility(View.VISIBLE);
            recordTimeText.setText(AppResources.StringRes.hardware_hemu_need_cloud_tip1);
            int id = AppResources.IdRes.tv_go_to_order;
            findViewById(id).setVisibility(View.VISIBLE);
            findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (getPlayerController(CameraPlayActivity.this).isPtzVisible()) {
                        AppStatistics.reportEvent("icloud_order", AppConfig.deviceId, 0);
                        getPlayerController(CameraPlayActivity.this).resumeStream();
                    }
                }
            });
        } else {
            recordTimeText.setVisibility(View.VISIBLE);
            recordTimeText.setText(AppResources.StringRes.hardware_hemu_privite_need_cloud_tip);
        }
    }

    /**
     * Only hides the share tip container.
     */
    @Override public void showShareDevices(List<ShareDeviceInfo> shareDevices) {
        controlLayout.setVisibility(View.GONE);
    }

    /**
     * Refreshes the panel and control bar and hides buffering.
     */
    @Override public void showNetworkError() {
        logger.info("onInitFailed");
        updateControlVisibility();
        controlAdapter.notifyDataSetChanged();
        logger.debug("showBufferingView == onInitFailed");
        setMuted(false);
    }

    /**
     * In playback with in_use or a visible timeline, the cover shows only while reconnecting.
     * Otherwise play true while awake changes nothing, and any other case shows the cover and
     * hides the status views.
     */
    @Override public void setRecording(boolean play) {
        if (playerController.isPlayingSegment() && (playerController.getDeviceId().equals("in_use") || playerController.isTimelineVisible())) {
            coverImage.setVisibility(playerController.isReconnecting() ? View.VISIBLE : View.GONE);
            updateStatusVisibility(true);
        } else {
            if (play && playerController.isSpeedAvailable()) {
                return;
            }
            coverImage.setVisibility(View.VISIBLE);
            updateStatusVisibility(false);
        }
    }

    /**
     * Refreshes the panel and control bar, then calls pausePlayer on the presenter.
     */
    @Override public void hideNetworkError() {
        logger.info("onInitSuccess");
        updateControlVisibility();
        controlAdapter.notifyDataSetChanged();
        playerController.pausePlayer();
    }

    /**
     * Toggles the network-limit notice.
     */
    @Override public void setPaused(boolean paused) {
        findViewById(AppResources.IdRes.tv_network_limit).setVisibility(paused ? View.VISIBLE : View.GONE);
    }

    /**
     * Posted to the main thread because the download dialog calls it from a worker. The option
     * dialog is created once into loadingDialog and shown again later if hidden; continue does
     * nothing, cancel closes it and runs listener.
     */
    public void showCancelCutDialog(final View.OnClickListener listener) {
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override public void run() {
                if (isFinishing()) {
                    return;
                }
                if (getLoadingDialog2(CameraPlayActivity.this) == null) {
                    setDialog(CameraPlayActivity.this, DialogUtils.createOptionBottomDialog(CameraPlayActivity.this, getResources().getString(AppResources.StringRes.hardware_if_cancel_cut),
                            getResources().getString(AppResources.StringRes.hardware_cut_continue), getResources().getString(AppResources.StringRes.hardware_cancel_cut),
                            new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                }
                            }, new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    dismissLoadingDialog2();
                                    listener.onClick(v);
                                }
                            }, 1, false, false));
                } else if (!getLoadingDialog2(CameraPlayActivity.this).isShowing()) {
                    getLoadingDialog2(CameraPlayActivity.this).show();
                }
            }
        });
    }

    /**
     * The settings and update-detail screens are started with request code 2; request 1 is checked
     * for a reconnect flag.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String id = data.getStringExtra("intent_key_delete_id");
            // A deleted device matching this one closes the screen with RESULT_OK.
            if (id != null && id.equals(iotDeviceId)) {
                setResult(RESULT_OK, new Intent());
                finish();
            }

            // A new name updates the presenter, resets the cut panel and refreshes the label.
            final String newName = data.getStringExtra("intent_key_change_name");
            if (newName != null) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        getPlayerController(CameraPlayActivity.this).setName(newName);
                        refreshCutPanel(CameraPlayActivity.this);
                        if (getLabelText(CameraPlayActivity.this) != null) {
                            getLabelText(CameraPlayActivity.this).setText(getPlayerController(CameraPlayActivity.this).getName());
                        }
                    }
                });
            }
            // The update badge stays only without a new-firmware flag and while firmwareVisible
            // holds.
            final boolean newFirm = data.getBooleanExtra("intent_key_new_firm", false);
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    if (getMuteIcon(CameraPlayActivity.this) != null) {
                        getMuteIcon(CameraPlayActivity.this).setVisibility(!newFirm && isSnapshotting(CameraPlayActivity.this) ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            });
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // A reconnect request closes the screen with RESULT_OK.
            if (data.getBooleanExtra("intent_key_reconnect", false)) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // 如果播放器未初始化，就退出
        if (playerController == null) {
            finish();
            return;
        }

        // 如果当前正在录像，显示录像中退出警告
        if (playerController.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
            showWarningDialog(new View.OnClickListener() {
                // Confirming: streaming with isCutModeOn closes, streaming otherwise leaves
                // fullscreen, portrait closes.
                @Override public void onClick(View v) {
                    if (getPlayerController(CameraPlayActivity.this).isStreaming()) {

                        if (isCutModeOn(CameraPlayActivity.this)) {
                            finish();
                            setVoiceTalking(CameraPlayActivity.this, false);
                        } else {
                            setFullScreenFlag(CameraPlayActivity.this, false);
                        }
                    } else {
                        // 点击"退出"后如果不再播放直接退出
                        finish();
                    }
                }
            }, true, getResources().getString(AppResources.StringRes.hardware_is_recoing_warning));
        } else {
            // While streaming, Back first leaves fullscreen; only a screen opened in fullscreen
            // (exitOnBack) closes directly.
            if (playerController.isStreaming()) {

                // 退出本页面
                if (exitOnBack) {
                    finish();
                    exitOnBack = false;
                }
                else {
                    applyFullscreen(false);
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override public void onCameraOnline(String host, String region, Object params) {
        logger.debug("DownloadedSize:设备已在线");
    }

    /**
     * Central click handler for the views bound in findViews, bindUserOperateEvents and the layout
     * setups. The camera-missing placeholder and any click before the presenter exists are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.rv_camerainfo_null) {
            return;
        } else if (playerController == null) {
            return;
        }

        final HeMuConstant.RecordStatus recordStatus = playerController.getRecordStatus();

        // Back buttons: while recording ask first; while streaming leave fullscreen unless
        // exitOnBack; in portrait close.
        if (id == R.id.iv_back || id == R.id.land_iv_back) {
            if (recordStatus == HeMuConstant.RecordStatus.RECORDING) {
                showWarningDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CameraPlayActivity.getPlayerController(CameraPlayActivity.this).isStreaming()) {
                            if (CameraPlayActivity.isCutModeOn(CameraPlayActivity.this)) {
                                CameraPlayActivity.this.finish();
                                CameraPlayActivity.setVoiceTalking(CameraPlayActivity.this, false);
                                return;
                            }
                            CameraPlayActivity.getLogger(CameraPlayActivity.this)
                                    .debug("plackBackTime   back2Normal =" + CameraPlayActivity.getRecordStartTime(CameraPlayActivity.this));
                            CameraPlayActivity.setFullScreenFlag(CameraPlayActivity.this, false);
                        } else {
                            CameraPlayActivity.this.finish();
                        }
                    }
                }, true, getResources().getString(R.string.hardware_is_recoing_warning));
            } else if (playerController.isStreaming()) {
                if (exitOnBack) {
                    finish();
                    exitOnBack = false;
                    return;
                }
                logger.debug("plackBackTime   back2Normal =" + backTime);
                applyFullscreen(false);
            } else {
                finish();
            }
        } else if (id == R.id.iv_voice) {
            // no action
        } else if (id == R.id.rv_camera_info || id == R.id.tv_go_center) {
            if (recordStatus == HeMuConstant.RecordStatus.RECORDING) {
                showWarningDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CameraPlayActivity.getPlayerController(CameraPlayActivity.this).isPtzVisible()) {
                            CameraPlayActivity.getPlayerController(CameraPlayActivity.this).resumeStream();
                        }
                    }
                }, true, getResources().getString(R.string.hardware_is_recoing_warning));
            } else if (playerController.isPtzVisible()) {
                playerController.resumeStream();
            }
        } else if (id == R.id.tv_play_time) {
            logger.debug("click on play time icon");
            // The time picker opens only in playback; isDownloading() without isRecordingAudio()
            // gets a toast instead.
            if (playerController.isPlayingSegment()) {
                if (playerController.isDownloading() && !playerController.isRecordingAudio()) {
                    ToastUtil.showShortToast(this, getResources().getString(R.string.hardware_hemu_realplay_share_no_playback));
                } else {
                    showTimePicker();
                }
            }
        } else if (id == R.id.iv_volume || id == R.id.land_iv_volume) {
            // Volume is locked during playback at any zoom level other than 1.0.
            if (playerController.isPlayingSegment() && playerController.getZoomLevel() != 1.0) {
                ToastUtil.showShortToastRes(R.string.hardware_hemu_other_speed_can_not_change_voice);
                return;
            }
            setToolbarState(!playerController.isMuted(), true, true);
            updateMuteState(playerController.isMuted());
        } else if (id == R.id.tv_flow_tip) {
            // Either flow-tip button turns preview off, hides the tip, shows buffering and
            // refreshes; the not-show variant also stores that choice for this device.
            playerController.setPreview(false);
            hideFlowTip();
            setMuted(true);
            playerController.refreshPlayer();
        } else if (id == R.id.tv_flow_not_show) {
            playerController.setPreview(false);
            hideFlowTip();
            setMuted(true);
            playerController.refreshPlayer();
            CameraDeviceManager.getInstance().setFlowEnabled(this, deviceId, false);
        } else if (id == R.id.iv_play || id == R.id.land_iv_play) {
            // Toggles play or pause and the icon through updatePlayButton(true).
            updatePlayButton(true);
        } else if (id == R.id.tv_rotate) {
            // no action
        } else if (id == R.id.tv_ptz) {
            showPtzPanel();
        } else if (id == R.id.tv_ptz_shortcut_add) {
            logger.error("\u673a\u4f4d click");
            observePtzFrames();
        } else if (id == R.id.iv_ptz_close) {
            hidePtzPanel();
        } else if (id == R.id.tv_share_see_more) {
            if (recordStatus == HeMuConstant.RecordStatus.RECORDING) {
                showWarningDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraPlayActivity activity = CameraPlayActivity.this;
                        DeviceShareActivitySD.launch(activity, CameraPlayActivity.getDeviceId(activity));
                    }
                }, false, getResources().getString(R.string.hardware_is_recoing_warning));
            } else {
                DeviceShareActivitySD.launch(this, iotDeviceId);
            }
        } else if (id == R.id.iv_dismiss) {
            controlLayout.setVisibility(View.GONE);
        } else if (id == R.id.tv_offline_tip) {
            String desc = getString(playerController.isLive()
                    ? R.string.hekanhu_camera_offline_network_limit_tips
                    : R.string.hekanhu_camera_offline_tips);
            OfflineResolutionActivity.launchWithType(this, desc, cameraIndex);
        } else if (id == R.id.tv_mode) {
            // no action
        } else if (id == R.id.r1_wake_up) {
            // isSpeedAvailable() true only shows a toast; otherwise the waking view and a status
            // On request.
            if (playerController.isSpeedAvailable()) {
                ToastUtil.showShortToastRes(R.string.hardware_hemu_camera_home_wakeup);
            } else {
                showWakeupingView();
                playerController.setExtraValue("profile/general/status", "On");
            }
        } else if (id == R.id.iv_cut_video_panel_close) {
            restoreLayout();
        } else if (id == R.id.set_time_container) {
            // Captures a frame for the selected cut point; the loading animation runs until a
            // frame, or none, arrives.
            cutPicLoadingAnimation.setVisibility(View.VISIBLE);
            Observable<Bitmap> snapshot = playerController.observeSnapshots();
            if (snapshot != null) {
                snapshot
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Bitmap>() {
                            // No frame captured gives an empty snapshot; it takes the no-picture path of onNext.
                            private boolean received;

                            @Override
                            public void onSubscribe(Disposable d) {}

                            @Override
                            public void onNext(Bitmap bitmap) {
                                received = true;
                                CameraPlayActivity activity = CameraPlayActivity.this;
                                CameraPlayActivity.getLogger(activity).debug("playPresenter.getCaptureFrame(end)");
                                // isPtzShown() true fills the begin point from currentPlaybackTime
                                // and its frame, then moves selection to the end box;
                                // isBeginSetOf() true fills the end point the same way.
                                if (CameraPlayActivity.isPtzShown(activity)) {
                                    CameraPlayActivity.getTimeLabel(activity).setVisibility(View.GONE);
                                    CameraPlayActivity.setRecordStartTime(activity, CameraPlayActivity.getPendingTime(activity));
                                    CameraPlayActivity.getPlaybackTimes(activity)[1] = CameraPlayActivity.getRecordStartTime2(activity);

                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                                    CameraPlayActivity.getTimeText(activity).setText(getResources().getString(R.string.hardware_hemu_begin)
                                            + sdf.format(CameraPlayActivity.getPendingTime(activity)));
                                    CameraPlayActivity.getTimeText(activity).setVisibility(View.VISIBLE);

                                    if (bitmap != null) {
                                        CameraPlayActivity.getCutPicLoadingView(activity).setVisibility(View.GONE);
                                        BitmapDrawable bmp = new BitmapDrawable(bitmap);
                                        CameraPlayActivity.getBeginBox(activity).setBackground(bmp);
                                    } else {
                                        CameraPlayActivity.getCutPicLoadingView(activity).setVisibility(View.GONE);
                                    }
                                    CameraPlayActivity.invokeShowCutEndMode(activity);
                                } else if (CameraPlayActivity.isBeginSetOf(activity)) {
                                    CameraPlayActivity.getEndTimeTipText(activity).setVisibility(View.GONE);
                                    activity.cutEndTime = CameraPlayActivity.getPendingTime(activity);
                                    CameraPlayActivity.getPlaybackTimes(activity)[2] = CameraPlayActivity.getPlayStartTime(activity);

                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                                    CameraPlayActivity.getEndTimeView(activity).setText(getResources().getString(R.string.hardware_hemu_end)
                                            + sdf.format(CameraPlayActivity.getPendingTime(activity)));
                                    CameraPlayActivity.getEndTimeView(activity).setVisibility(View.VISIBLE);
                                    if (bitmap != null) {
                                        CameraPlayActivity.getCutPicLoadingView(activity).setVisibility(View.GONE);
                                        BitmapDrawable bmp = new BitmapDrawable(bitmap);
                                        CameraPlayActivity.getPlayIcon2(activity).setBackground(bmp);
                                    } else {
                                        CameraPlayActivity.getCutPicLoadingView(activity).setVisibility(View.GONE);
                                    }
                                }

                                CameraPlayActivity.getTimelineView(activity).setRange(CameraPlayActivity.getRecordStartTime2(activity),
                                        CameraPlayActivity.getPlayStartTime(activity));
                                CameraPlayActivity.getTimelineView(activity).postInvalidate();

                                // Once both points exist: end before begin shows an error and
                                // disables download; under 5 s or over 10 min disables it with a
                                // toast. Example: a 250 s range shows 04:10 and enables it.
                                if (CameraPlayActivity.getPlayStartTime(activity) != 0 && CameraPlayActivity.getRecordStartTime2(activity) != 0) {
                                    if (CameraPlayActivity.getPlayStartTime(activity) >= CameraPlayActivity.getRecordStartTime2(activity)) {
                                        // within valid range
                                    } else {
                                        CameraPlayActivity.getTimeTipText(activity).setTextColor(getResources().getColor(R.color.text_color10));
                                        CameraPlayActivity.getTimeTipText(activity).setText(R.string.hardware_hemu_video_cut_brgin_big_than_end);
                                        ViewAnimUtil.setViewEnabled(CameraPlayActivity.getSnapshotIcon(activity), false);
                                        return;
                                    }
                                    int tipRes = -1;
                                    if (CameraPlayActivity.getPlayStartTime(activity) - CameraPlayActivity.getRecordStartTime2(activity) >= 5000) {
                                        if (CameraPlayActivity.getPlayStartTime(activity) - CameraPlayActivity.getRecordStartTime2(activity) <= 600000) {
                                            ViewAnimUtil.setViewEnabled(CameraPlayActivity.getSnapshotIcon(activity), true);
                                            CameraPlayActivity.getTimeTipText(activity).setTextColor(getResources().getColor(R.color.white));
                                            CameraPlayActivity.getTimeTipText(activity).setText(String.format("%02d:%02d",
                                                    (CameraPlayActivity.getPlayStartTime(activity) - CameraPlayActivity.getRecordStartTime2(activity)) / 1000 / 60 % 60,
                                                    (CameraPlayActivity.getPlayStartTime(activity) - CameraPlayActivity.getRecordStartTime2(activity)) / 1000 % 60));
                                            return;
                                        } else {
                                            ViewAnimUtil.setViewEnabled(CameraPlayActivity.getSnapshotIcon(activity), false);
                                            tipRes = R.string.hardware_hemu_video_cut_time_lager_10min;
                                        }
                                    } else {
                                        ViewAnimUtil.setViewEnabled(CameraPlayActivity.getSnapshotIcon(activity), false);
                                        tipRes = R.string.hardware_hemu_video_cut_time_lager_5s;
                                    }
                                    ToastUtil.showShortToastRes(tipRes);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {
                                if (!received) {
                                    onNext(null);
                                }
                            }
                        });
            }
        } else if (id == R.id.iv_ptz_left) {
            // Short PTZ moves: left 1, right 2, up 3, down 4, the same codes onLongPressStart
            // sends to setZoom.
            playerController.setSpeedIndex(1);
        } else if (id == R.id.iv_ptz_right) {
            playerController.setSpeedIndex(2);
        } else if (id == R.id.iv_ptz_up) {
            playerController.setSpeedIndex(3);
        } else if (id == R.id.iv_ptz_down) {
            playerController.setSpeedIndex(4);
        } else if (id == R.id.iv_begin_time) {
            // Tapping a cut box switches selection only when it is not already the selected one.
            if (!hasCutTags()) {
                showCutBeginMode();
            }
        } else if (id == R.id.iv_end_time) {
            if (!isVoiceToggled()) {
                showCutEndMode();
            }
        }
    }

    @Override
    public void onComplete() {
        logger.info("<onComplete>");
    }

    /**
     * Swaps the view set for the new orientation and rebinds listeners, since each set has its own
     * views.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupLandscapeLayout();
            bindUserOperateEvents();
            findViewById(R.id.rl_click).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_click).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        CameraPlayActivity.setStartX(CameraPlayActivity.this, event.getX());
                        CameraPlayActivity.setStartY(CameraPlayActivity.this, event.getY());
                        long touchTime = System.currentTimeMillis();
                        // taps closer than 500 ms to the previous one are ignored
                        boolean valid = touchTime - lastClickTime >= 500;
                        // Ignored taps still update lastClickTime, so taps 300 ms apart keep being
                        // ignored; only a tap 500 ms or more after the last reloads. Returning
                        // false leaves the touch to other handlers.
                        if (valid) {
                            CameraPlayActivity.setLastTouchTime(CameraPlayActivity.this, touchTime);
                            CameraPlayActivity.reloadVideo(CameraPlayActivity.this);
                        } else {
                            CameraPlayActivity.setLastTouchTime(CameraPlayActivity.this, touchTime);
                        }
                    }
                    return false;
                }
            });
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setupPortraitLayout();
            bindUserOperateEvents();
            findViewById(R.id.rl_click).setVisibility(View.GONE);
        }
    }

    /**
     * Validates and creates the presenter, registers for events, then runs setup only when
     * initialized; otherwise onEvent(DeviceTaskG) completes it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!autoSoundDefault) {
            overridePendingTransition(R.anim.hemu_floating_scale_in, R.anim.hemu_floating_scale_out);
        }
        super.onCreate(savedInstanceState);

        if (!isDataValid()) {
            finish();
            return;
        }

        // Registered after validation, so both full and deferred setup receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        if (!initialized) return;

        gestureDetector = new GestureDetectorCompat(this, this);
        captureHelper = new ImmersiveHelper(this);
        // Player height is fixed at 16:9 of the screen width before findViews and
        // applyPlayerHeight use it.
        videoHeight = (DensityUtils.getScreenWidth(this) * 9) / 16;

        // Preview mode is on only on a mobile network for devices that support silence.
        boolean silentMode = DeviceEnvironment.isMobileNetwork()
                && CameraDeviceManager.getInstance().isSilenceSupported(this, deviceId);
        playerController.setPreview(silentMode);

        if (hasSoundOn) {
            playerController.setMirror(hasSoundOn);
        }
        if (hasSoundOn) {
            playerController.setMirror(hasSoundOn);
        }

        // Outside streaming the timeline is loaded up front.
        if (!playerController.isStreaming()) {
            playerController.refreshTimeline();
        }

        // Order matters: findViews needs the presenter, initDevice binds the views found,
        // initPlayerView sizes and attaches the overlay, initOnResume runs the resume logic.
        initPlayerState();
        findViews();
        initDevice();
        initPlayerView();
        logger.debug("initOnResumeDate   onCreate =");
        initOnResume();
        AppStatistics.reportEvent("live_page", AppConfig.deviceId, 0);
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and stops the presenter.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (playerController != null) {
            playerController.onStop();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Network changes on the main thread: state 0 while recording calls showTimeline, state 4
     * turns preview off and reloads if the flow tip is shown, state 3 recomputes preview and
     * reinitialises while reconnecting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeEvent action) {
        if (playerController == null) return;

        if (action.getState() == 0) {
            if (playerController.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
                playerController.showTimeline();
            }
        } else if (action.getState() == 4) {
            playerController.setPreview(false);
            if (centerView.getVisibility() == View.VISIBLE) {
                setMuted(true);
                playerController.refreshPlayer();
            }
        } else if (action.getState() == 3) {
            boolean silentMode = DeviceEnvironment.isMobileNetwork()
                    && CameraDeviceManager.getInstance().isSilenceSupported(this, deviceId);
            playerController.setPreview(silentMode);
            if (playerController.isReconnecting()) {
                initOnResume();
            }
        }
    }

    /**
     * Delivered on the posting thread; a true flag closes the screen with RESULT_OK.
     */
    @Subscribe
    public void onEvent(FlagHolder event) {
        if (event == null) return;
        logger.debug("reconnectEvent!");
        if (event.getFlag()) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Deferred setup for a camera unknown at launch; initialized is set first, so a second event
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceTaskG task) {
        if (initialized) {
            return;
        }
        initialized = true;

        // The camera is looked up by iotDeviceId; if it is unknown, a toast is shown and the screen
        // closes before any player is created.
        CameraInfo cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(iotDeviceId);

        if (cameraInfo == null) {
            ToastUtil.showShortToastRes(AppResources.StringRes.hekanhu_get_device_is_null);
            finish();
            return;
        }

        // A non-zero mFrom acts as a playback time: Back closes and the presenter starts in
        // playback.
        if (mFrom != 0L) {
            finishOnBack = true;
            isLive = true;
        }

        if (hasPendingIntent) {
            exitOnBack = true;
        }

        deviceId = cameraInfo.getSrcId();

        if (controlModel != null && !TextUtils.isEmpty(deviceId)) {
            new CLXDeviceSession(cameraInfo);
            createPlayerController();

            // createPlayerController is expected to create playerController; if it did not, finishing here
            // keeps the null controller from reaching the calls below.
            if (playerController == null) {
                finish();
                return;
            }

            gestureDetector = new GestureDetectorCompat(this, this);
            captureHelper = new ImmersiveHelper(this);

            videoHeight = DensityUtils.getScreenWidth(this) * 9 / 16;

            playerController.setPreview(DeviceEnvironment.isMobileNetwork() && DeviceManager.getInstance().isSilenceSupported(CameraPlayActivity.this, cameraInfo.getSrcId()));
            if (hasSoundOn) {
                playerController.setMirror(hasSoundOn);
            }
            if (hasSoundOn) {
                playerController.setMirror(hasSoundOn);
            }

            if (!playerController.isStreaming()) {
                playerController.refreshTimeline();
            }

            initPlayerState();
            findViews();
            initDevice();
            initPlayerView();
            logger.debug("initOnResumeDate   onCreate =");

            // Beyond onCreate's steps, it sets the mode, schedules immersive mode, starts page
            // timing, resumes playback and hides the placeholder.
            updateModeUi();
            AppStatistics.reportEvent("live_page", AppConfig.deviceId, 0);
            captureHelper.scheduleImmersive();
            lastTimestamp = System.currentTimeMillis();

            if (!playerController.isPtzEnabled()) {
                onRefreshStart();
            }
            findViewById(AppResources.IdRes.rv_camerainfo_null).setVisibility(View.GONE);

        } else {
            finish();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLoading() {
        logger.info("<onLoading>");
        if (controlAdapter != null) {
            controlAdapter.setEnabled(true);
            controlAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * Releasing a direction button calls reconnect on the presenter.
     */
    @Override
    public void onLongPressEnd(View view) {
        playerController.reconnect();
    }

    /**
     * Held moves by direction code while the button is pressed.
     */
    @Override
    public void onLongPressStart(View view) {
        if (playerController == null) {
            return;
        }
        if (view.getId() == AppResources.IdRes.iv_ptz_up) {
            playerController.setZoom(3);
        } else if (view.getId() == AppResources.IdRes.iv_ptz_down) {
            playerController.setZoom(4);
        } else if (view.getId() == AppResources.IdRes.iv_ptz_left) {
            playerController.setZoom(1);
        } else if (view.getId() == AppResources.IdRes.iv_ptz_right) {
            playerController.setZoom(2);
        }
    }

    /**
     * Saves state for onRefreshStart, stops capture, collapses the preview and reports page time.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (playerController == null)
            return;

        if (playerController.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
            playerController.showTimeline();
        }

        playbackPosition = playerController.getPlaybackTime();

        playerController.startPlayer();
        playerController.stopCapture();

        collapseBottomPanel();
        // isMuted, isFullScreen and isLandscape hold the awake, online and network state
        // onRefreshStart compares.
        isMuted = !playerController.isSpeedAvailable();
        isFullScreen = playerController.isDeviceOnline();
        isLandscape = DeviceEnvironment.isMobileNetwork() && DeviceManager.getInstance().isSilenceSupported(CameraPlayActivity.this, deviceId);
        isMuted2 = true;

        currentMediaId = playerController.getDeviceId();

        logger.debug("cameraState = pause----" + isFullScreen);
        cutEndTime2 = System.currentTimeMillis();
        // Example: resumed at 1,000,000 ms and paused at 1,090,000 reports 90,000; without a
        // resume timestamp nothing is reported.
        if (cutEndTime2 >= lastTimestamp && lastTimestamp > 0L) {
            currentPlayIndex = (int) (cutEndTime2 - lastTimestamp);
            AppStatistics.reportEvent("live_page_time", AppConfig.deviceId, currentPlayIndex);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Without initialized, setup is still waiting for DeviceTaskG and nothing runs.
        if (initialized) {
            captureHelper.scheduleImmersive();
            lastTimestamp = System.currentTimeMillis();
            if (!playerController.isPtzEnabled()) {
                onRefreshStart();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Any scroll on the preview panel collapses it.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        collapseBottomPanel();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * A tap on the preview panel collapses it and opens the album, after a warning while
     * recording.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        collapseBottomPanel();
        if (playerController == null) {
            return false;
        }
        if (playerController.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
            showWarningDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraAlbumActivity.start(CameraPlayActivity.this, CameraPlayActivity.getPlayerController(CameraPlayActivity.this).getDeviceInfo(), 0);
                }
            }, true, getResources().getString(AppResources.StringRes.hardware_is_recoing_warning));
        } else {
            CameraAlbumActivity.start(this, playerController.getDeviceInfo(), 0);
        }


        return false;
    }

    /**
     * Only btnPanel feeds the gesture detector; returning true consumes the touch so the detector
     * sees every event of the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        logger.debug("onTouchevent" + (v.getId() == AppResources.IdRes.rv_scrent_short));
        if (v.getId() == AppResources.IdRes.rv_scrent_short) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Shows the play icon, disables the control bar and rebuilds the bottom bar.
     */
    @Override
    public void onLoadFinished() {
        if (playIcon != null) {
            playIcon.setImageResource(AppResources.DrawableRes.hardware_icon_play_white);
        }

        if (controlAdapter != null) {
            controlAdapter.setEnabled(false);
            controlAdapter.notifyDataSetChanged();
        }
        refreshBottomButtons();
    }

    /**
     * Recorded sections are added to the timeline and it redraws.
     */
    @Override
    public void showTimeline(List<TimelineSectionInfo> list) {
        if (timelineView != null) {
            timelineView.addSections(list);
            timelineView.postInvalidate();
        }

    }

    /**
     * Posts a ShowDialogTask with message, cancel flag and callback to the main handler, so
     * callers on any thread can use it.
     */
    public void showWarningDialog(View.OnClickListener callback, boolean isCancelable, String msg) {
        ThreadUtil.postOnMainHandler(new ShowDialogTask(this, msg, isCancelable, callback));
    }

    /**
     * Mode switch: refreshes control items, sound (unless playback at zoom other than 1.0),
     * layouts, buttons and labels. isLive true shows the playback label and stops the clock; false
     * hides time labels.
     */
    @Override
    public void setLive(boolean isLive) {
        List<String> fileNames = playerController.getFileNames();
        controlAdapter.setData(fileNames);
        controlAdapter.notifyDataSetChanged();

        logger.debug("setPlayerSound      onPlayModeSwitch");

        if (!isLive || playerController.getZoomLevel() == 1.0) {
            setToolbarState(playerController.isReady(), false, false);
        }

        updateControlVisibility();
        updateLayoutMargins();
        updateCutIcon();
        updateModeUi(); // playback sets the timeline up (its span, time zone and listener)
        updateButtons(playerController.isDeviceOnline());
        setRecording(playerController.isDeviceOnline());
        if (playerController.isStreaming()) {
            audioWaveText.setVisibility(playerController.isPlayingSegment() ? View.GONE : View.VISIBLE);
        }
        if (isLive) {
            rootView.setVisibility(View.VISIBLE);
            modeLabel.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_playback));
            modeStatusIcon.setImageResource(AppResources.DrawableRes.hardware_icon_huifang);
            fullscreenTextButton.setVisibility(View.VISIBLE);
            ViewAnimUtil.setViewEnabled(fullscreenTextButton, false);
        } else {
            if (playerController.isStreaming()) {
                beginTimeText.setVisibility(View.GONE);
                cutIcon.setVisibility(View.GONE);
            } else {
                choiceTimeView.setVisibility(View.GONE);
                cutBeginImage.setVisibility(View.GONE);
            }
            modeLabel.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_live));
            modeStatusIcon.setImageResource(AppResources.DrawableRes.hardware_icon_shikuang);
            fullscreenTextButton.setVisibility(View.GONE);
            hideCutBeginImage();
        }

        if (isLive) {
            disposeLoadTask();
        }

        refreshBottomButtons();
    }

    @Override
    public void clearEvents() {
        logger.debug("hideAudioWave");
        hideAudioWaveView();
    }

    @Override
    public void showEvents(List<TimelineEventInfo> list) {
        if (timelineView != null) {
            timelineView.addEvents(list);
            timelineView.postInvalidate();
        }
    }

    /**
     * true shows the flow tip over the player with buffering hidden; false hides it, only if
     * shown, and restores the buffering container.
     */
    @Override
    public void setSoundEnabled(boolean enable) {
        logger.debug("showFlowTips == " + enable);
        if (!enable) {
            if (centerView.getVisibility() != View.VISIBLE) return;

            boolean isOnline = playerController.isDeviceOnline();
            logger.debug("online == " + playerController.isDeviceOnline());
            updateButtons(isOnline);
            controlPanel.setVisibility(View.GONE);
            settingMarkIcon.setVisibility(View.GONE);
            centerView.setVisibility(View.GONE);
            bufferingContainer.setVisibility(View.VISIBLE);
        } else {
            setMuted(false);
            controlPanel.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            findViewById(AppResources.IdRes.tv_go_to_order).setVisibility(View.GONE);
            offlineLayout.setVisibility(View.GONE);
            centerView.setVisibility(View.VISIBLE);
            settingMarkIcon.setVisibility(View.VISIBLE);
            bufferingContainer.setVisibility(View.GONE);
            logger.debug("showBufferingView == showFlowTips");
        }
    }


    @Override
    public boolean toggleOverridePendingTransition() {
        return autoSoundDefault;
    }

    /**
     * Refreshes the device info row.
     */
    @Override
    public void onPlaybackStart() {
        refreshDeviceInfo();
    }

    /**
     * Sleeping-state view: control panel with sleep texts and icon, and a wake overlay for cameras
     * that are not private shares.
     */
    @Override
    public void onPlaybackStop() {
        logger.debug("showFlowTips == showCameraOff  " + cameraOff);

        centerView.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.GONE);
        updateButtons(playerController.isDeviceOnline());
        stateText.setVisibility(View.VISIBLE);
        settingMarkIcon.setVisibility(View.VISIBLE);
        findViewById(AppResources.IdRes.tv_go_to_order).setVisibility(View.GONE);
        sleepLoadingAnimation.setVisibility(View.GONE);
        bufferingContainer.setVisibility(View.GONE);
        logger.debug("showBufferingView == showCameraOff");
        setMuted(false);
        controlPanel.setVisibility(View.VISIBLE);
        statusText.setText(AppResources.StringRes.hardware_hemu_realplay_status_sleep_text);
        statusText.setVisibility(View.VISIBLE);

        CameraInfo cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(iotDeviceId);
        if (cameraInfo != null) {
            errorOverlay.setVisibility(cameraInfo.isPrivateShare() ? View.GONE : View.VISIBLE);
        }
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        modeLabel.setText(getResources().getString(AppResources.StringRes.hardware_hemu_sleep));
        modeStatusIcon.setImageResource(AppResources.DrawableRes.hardware_icon_xiumian);
        stateText.setText(AppResources.StringRes.hekanhu_camera_is_sleep);

        refreshBottomButtons();
    }

    /**
     * Static entry for the download button; it runs startVideoDownload.
     */
    public static void takeSnapshot(CameraPlayActivity activity) {
        activity.startVideoDownload();
    }

    /**
     * State of one opening of the screen: nothing played, no cut range, no pending playback times.
     */
    private void initPlayerState() {
        hasPlayed = false;
        isCutMode = false;
        cutBeginTime = 0;
        cutEndTime = 0;
        playbackTimes = new long[3];
        // lastTimestamp starts page timing for onPause.
        lastTimestamp = System.currentTimeMillis();
    }

    /**
     * The resume work (onRefreshStart) runs only while PTZ is off, as in refresh().
     */
    private void initOnResume() {
        if (!playerController.isPtzEnabled()) {
            onRefreshStart();
        }
    }

    private void reloadPlayer() {
        // Clearing hasPlayed keeps talk disabled until the reloaded stream plays.
        hasPlayed = false;
        playerController.refreshPlayer();
    }

    private void showOfflineView() {
        centerView.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.VISIBLE);
        controlPanel.setVisibility(View.VISIBLE);
        sleepLoadingAnimation.setVisibility(View.GONE);
        errorOverlay.setVisibility(View.GONE);
        stateText.setText(AppResources.StringRes.hardware_hemu_realplay_status_offline);
    }

    /**
     * Shows the cat-eye button of the bottom bar selected or not; selected flips its state.
     */
    private void applyCatEyeState(int position, boolean selected, CameraBottomBtnModel model) {
        if (model == null || btnAdapter == null) {
            return;
        }
        // Example: selected true on a selected model clears it, on an unselected one sets it;
        // selected false always clears.
        model.setSelectd(selected && !model.isSelectd());
        btnAdapter.notifyItemChanged(position);
    }

    /**
     * The play controls follow the device state: usable only while it is online.
     */
    private void refreshPanelState(boolean enabled) {
        if (controlAdapter != null) {
            controlAdapter.setEnabled(enabled);
            controlAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops both cut points and their frames, and goes back to choosing the begin point.
     */
    private void resetCutPanel() {
        clearCutRange();
        beginBox.setBackground(null);
        endBox.setBackground(null);
        beginTimeView.setVisibility(View.GONE);
        endTimeView.setVisibility(View.GONE);
        cutDurationText.setVisibility(View.GONE);
        // Download stays disabled until a valid range enables it again.
        ViewAnimUtil.setViewEnabled(snapshotIcon, false);
        showCutBeginMode();
    }

    private void clearCutRange() {
        cutBeginTime = 0;
        cutEndTime = 0;
        // Slots 1 and 2 are the download range, so a cleared cut cannot be downloaded.
        playbackTimes[1] = 0;
        playbackTimes[2] = 0;
        if (timelineView != null) {
            timelineView.setRange(0, 0);
            timelineView.postInvalidate();
        }
    }

    private void setBottomBtnsVisible(boolean visible) {
        bottomBtnList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void clearBottomButtons() {
        if (btnAdapter != null) {
            btnAdapter.setModels(new ArrayList<CameraBottomBtnModel>());
        }
    }

    /**
     * Elapsed time as mm:ss, e.g. 83000 ms is "01:23".
     */
    private String formatTime(long millis) {
        long seconds = millis / 1000;
        // Minutes are not wrapped at 60: 3,725,000 ms gives 62:05.
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Talking needs a playing stream: the call button and speak box follow it.
     */
    private void updateTalkState(boolean playing) {
        boolean enabled = playing && playerController.isDeviceOnline();
        ViewAnimUtil.setViewEnabled(callButton, enabled);
        if (speakCheckBox != null) {
            ViewAnimUtil.setViewEnabled(speakCheckBox, enabled);
        }
    }

    /**
     * Redraws what depends on the layout just set: the bottom buttons, the play button and the
     * time line.
     */
    private void refreshLayoutState() {
        refreshBottomButtons();
        updatePlayButton(false);
        if (timelineView != null) {
            timelineView.postInvalidate();
        }
    }

    private void showPortraitControls() {
        setBottomBtnsVisible(true);
        controlRecycler.setVisibility(View.VISIBLE);
    }

    private void hideTimeline() {
        // Only live mode hides the timeline container.
        if (!playerController.isPlayingSegment() && playContainer != null) {
            playContainer.setVisibility(View.GONE);
        }
    }

    private void resetTimeline() {
        // Clears any range and moves the playhead to now.
        if (timelineView != null) {
            timelineView.setRange(0, 0);
            timelineView.setPlayerCurrentTime(System.currentTimeMillis());
            timelineView.postInvalidate();
        }
    }

    private void updatePlayingState(boolean playing) {
        // Play button, talk controls and snapshot follow the playing state.
        updatePlayButton(false);
        updateTalkState(playing);
        ViewAnimUtil.setViewEnabled(snapshotIcon, playing);
    }

    /**
     * The camera's alarms are its notices.
     */
    private void showAlarm() {
        CameraNoticePlayActivity.launch(this, cameraIndex, iotDeviceId);
    }

    private void hideFlowTip() {
        centerView.setVisibility(View.GONE);
    }

    /**
     * The notice icon beside the time shows only during playback.
     */
    private void updateCutIcon() {
        if (!playerController.isPlayingSegment()) {
            cutIcon.setVisibility(View.GONE);
        }
    }

    private void hideCutBeginImage() {
        cutBeginImage.setVisibility(View.GONE);
        choiceTimeView.setVisibility(View.GONE);
    }

    private void hideAudioWaveView() {
        audioWaveText.setVisibility(View.GONE);
    }
}
