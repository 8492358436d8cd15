/*
 * Drives one camera's play screen. isDataValid resolves the camera from a deep link or from intent
 * extras. onCreate, or onDone when the camera arrives later, then finds the views, binds
 * listeners, creates the player and device session and starts playing. startVideoPlayer plays live
 * while playTimeRange is null. playBackAtTime fills playTimeRange and seeks to a time picked from
 * the timeline sections and events, which are fetched in chunks of up to seven days and zipped
 * into one list. Most update methods share the same gates, and updateAllViews reapplies them all.
 * The static helpers let the anonymous listeners reach instance state.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import static app.smarthome.util.ViewAnimUtil.setViewEnabled;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.mobile.base.R;
import app.user.UserInfo2;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import app.ui.utils.SystemUtils;
import app.mobile.base.smart.media.player.PlayerEvent;
import app.ui.widget.KeyboardUtils;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import com.bumptech.glide.Glide;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ActionCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ClipOperationCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.OrderCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ProfileCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.TextCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.VoidCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.PtzShotCutEntrance;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.InterceptTouchLayout;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.RippleView;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.SignalView;
import com.evrerel.universalapp.smarthome.view.RippleBackground;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.v2.clhttpclient.api.model.ClipStorageResult;
import com.v2.clhttpclient.api.model.GetClipFileList;
import com.v2.clsdk.CLXDeviceSession;
import com.v2.clsdk.fullrelay.AudioTalker;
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import android.graphics.drawable.Drawable;
import androidx.annotation.IntRange;
import app.camera.hemu.HeMuEventNotifier;
import app.smarthome.util.IconLoader;
import app.smarthome.util.SpannableUtils;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.data.TimePeriod;
import com.v2.cldevicedata.CLRegionCallback;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.model.CloudRequestResult;
import com.v2.clhttpclient.api.model.GetClipFileListResult;
import io.reactivex.functions.Function;
import app.speaker.AppResources;
import com.v2.clhttpclient.api.model.GetTimelineDataListResult;
import com.v2.clhttpclient.api.model.SectionInfo;
import com.v2.clsdk.player.CLXFishEyePlayerInterface;
import java.util.concurrent.Callable;
import android.content.Intent;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import app.ui.utils.AnimationHelper;
import app.log2.DisplayUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.service.HeMuFloatingService;
import java.text.DecimalFormat;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.common.core.smarthome.decoration.ColorDividerDecoration;
import com.v2.clhttpclient.api.model.EventInfo;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import android.content.Context;
import app.log2.ThreadUtil;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMediaInfo;
import io.reactivex.Observer;
import java.util.Date;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import app.ui.utils.SnackbarUtils;
import app.smarthome.util.SharedPrefsCache;
import app.smarthome.util.ViewAnimUtil;
import app.log2.DensityUtils;
import com.arcsoft.fullrelayjni.TimelineDef;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuSpeedAdapter;
import app.user.UserInfo;
import com.pelderex.MediaPlayer.CMMFMediaPlayer;
import com.v2.clsdk.model.CameraInfo;
import com.v2.clsdk.player.CLXPlayerDelegate;
import com.v2.clsdk.player.CLXPlayerInterface;
import com.v2.clsdk.player.CLXPlayerViewCallback;
import app.model2.Size;
import app.host.AppHost;
import app.download.task.FileDownloadTask;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.CollectStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.DownloadStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.HeMuStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.ResponseOrderDetail;
import com.v2.settings.bean.BaseIntValueObject;
import com.v3.clsdk.model.PtzPositionInfo;
import io.reactivex.functions.BiFunction;
import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.widget.Toast;
import app.speaker.AppResources.AnimRes;
import app.speaker.AppResources.DrawableRes;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.speaker.AppResources.StringRes;
import app.bridge.model.NameHolder;
import app.velvizo.base.FlagHolder;
import app.ui.utils.FloatWindowPermission;
import app.ui.utils.FloatWindowPermissionCompat;
import org.greenrobot.eventbus.Subscribe;
import android.util.Log;

/**
 * 云睿摄像头播放 Activity
 *
 * This is the play screen for a single camera. It handles live view, timeline playback, talk, PTZ
 * and clip download, and it serves as the callback target for the SDK and its own adapters.
 *
 * Camera screen that switches between live view and timeline playback, with voice talk, screenshot
 * preview, speed and PTZ controls.
 *
 * Camera live and playback screen; it receives player, relay, timeline, date picker and PTZ
 * shortcut callbacks itself.
 *
 * Live and playback screen for one camera. It reacts to controller callbacks for settings, orders,
 * clips, downloads and PTZ shortcuts. The public static helpers only forward to this instance's
 * private methods.
 *
 * Play screen for one camera. It covers live view and playback, full screen, two-way talk, clip
 * download and collect, PTZ shortcuts and fisheye modes, and receives relay, profile and clip
 * callbacks.
 */
public class HeMuCameraPlayActivity extends ZBaseActivity
    implements View.OnClickListener, View.OnTouchListener,
    FullRelayProxy.FullRelayProxyCallback, TimelineView.OnScrollListener, OrderCallback,
    VerticalDateView.OnTimeSelectListener2, ProfileCallback, ActionCallback, ClipOperationCallback,
    HeMuPtzShortCutAdapter.ShortCutListener, VoidCallback, TextCallback {

    /**
     * Static, so the value outlives any one activity instance.
     *
     * Static, so these values are shared by every instance of this screen in the process.
     *
     * While false, onCreate opens this screen with the floating scale-in and scale-out animations.
     */
    private static boolean sFirstLaunch = true; //保存该activity启动状态，用于悬浮窗转换时的动画
    private static boolean sLongPressed;
    private TextView dateText;
    private ProgressBar bufferProgress;
    private TextView cloudLabelView;
    /**
     * Filled by the answer to fetchClipStorage. Until that answer arrives, hasEnoughStorage
     * returns false, so a collect tap is refused with the storage snackbar instead of sending a
     * request.
     */
    private ClipStorageResult clipStorageResult;
    private TextView liveLabelText;
    /**
     * The collected or downloaded cloud clip for the replayed event. removeClipCollect deletes by
     * its file id, and its answer is ignored once this field points at a different file.
     */
    private GetClipFileList.ClipFileInfo clipFileInfo;
    private TextView modeLabel;
    private LinearLayout bottomBar;
    private RelativeLayout statusLayout;
    private RelativeLayout controlLayout;
    private ImageView snapshotButton;
    /**
     * Refreshed every second from the player by startPlaybackTimer and saved across recreation.
     * restartPlayback uses it as the playback position when no notice is being replayed.
     */
    private long currentPlayTime; //时间回退的状态值 // 当前播放时间
    private ImageView playPauseButton;
    /**
     * Obtained from playerView in initPlayer. Most player calls check it for null, so they do
     * nothing before initPlayer has run.
     */
    private CLXPlayerController playerController;
    private ImageView muteButton;
    private PopupWindow shortCutPopupWindow;
    private TextView refreshButton;
    private HeMuPtzShortCutAdapter ptzShortCutAdapter;
    private TextView dateRangeText;
    private TextView startTimeText;
    private View contentView;
    private TextView endTimeText;
    private View bottomPanel;
    private TextView qualityButton;
    private RelativeLayout bottomLayout;
    private ImageView fullscreenButton;
    private RelativeLayout overlayLayout;
    private TextView errorTitle;
    /**
     * After a timeline scroll ends on a gap, this holds the start of the nearest later section, or
     * the moment the scroll ended when no later section starts before now. The rv_next_video click
     * plays from it.
     */
    private long lastPlayTime;
    private View controlPanel;
    /**
     * After a timeline scroll ends on a gap, this holds the start of the nearest earlier section,
     * or 0 when none exists. The rv_last_video click plays from it and does nothing while it is 0.
     */
    private long lastSeekTime;
    private TextView errorDetail;
    private TextView speedView;
    private TextView durationView;
    private TextView qualityView;
    private CLXPlayerView playerView;
    private ImageView placeholderImage;
    /**
     * Taken from the player view right after each prepare. The talk code adds and removes the
     * talker's audio buffer on the session of the stream that is current at that moment.
     */
    private CLStreamSession streamSession;
    private TextView hintView;
    /**
     * 对讲
     */
    private AudioTalker audioTalker;
    private TextView liveTextView;
    /**
     * Created in onCreate or onDone once the camera is known. PTZ commands and the 4G signal query
     * go through it, and it carries the relay callbacks that this class implements.
     */
    private CLXDeviceSession deviceSession;
    private ImageView zoomButton;
    private ImageView captureButton;
    private TextView liveStatusView;
    private VerticalDateView verticalDateView;
    private TextView ptzButton;
    private CheckBox fullScreenCheckBox;
    private TextView hdButtonView;
    private RadioButton fourViewRadio;
    private TextView collectButton;
    private RadioButton fullViewRadio;
    private RadioButton fisheyeViewRadio;
    private ImageView noticeIcon;
    private RippleBackground rippleBackground;
    private View dividerView;
    private InterceptTouchLayout interceptLayout;
    private RippleView rippleView;
    private RecyclerView shortCutRecyclerView;
    private RelativeLayout shortCutLayout;
    private TextView usePtzShortCutTextView;
    private TextView doneButton;
    private CameraItemInfo cameraItemInfo;
    private ImageView fullscreenIcon;
    private TextView shortcutErrorTitle;
    /**
     * 回看：通知对应的实体
     */
    private NoticeInfo noticeInfo; //直播回放信息
    /**
     * Start time requested by a deep link's time parameter. playBackAtTime searches around it once
     * and then sets it back to 0, so later seeks play exactly the time they are given.
     */
    private long recordStartTime;
    private ImageView snapShotIcon;
    private View noticeBar;
    private RadioButton leftViewRadio;
    private TimelineView timelineView;
    private ProgressBar loadingProgress;
    private RadioButton middleViewRadio;
    /**
     * Null while live. playBackAtTime fills it as {1, target, target}, and startVideoPlayer takes
     * the playback path whenever it is set.
     */
    private long[] playTimeRange; // playback time range //播放时间区间
    private RadioButton rightViewRadio;
    /**
     * onScrollStateChanged stores here the server of the nearest earlier section. The
     * rv_last_video click passes it to playBackAtTime together with lastSeekTime.
     */
    private String cameraName;
    private ImageView loadingIcon;
    /**
     * Set by isDataValid from the link's iotDeviceId or from the intent's src id. onDone looks the
     * camera up again by this id when it was not yet known in onCreate.
     */
    private String deviceId; //设备ID
    private Disposable dateDisposable;
    private String snapshotPath;
    /**
     * Server of the nearest later section found by onScrollStateChanged. The rv_next_video click
     * uses it together with lastPlayTime.
     */
    private String nextServer;
    private Disposable immerseDisposable;
    private Uri snapshotUri;
    /**
     * Camera settings delivered by onProfile after loadCameraSettings. The quality button and the
     * rotate toggle read them, and both skip their work while this is null.
     */
    private Profile profile;
    private Disposable clipDisposable;
    private long lastClickTime;
    private PopupWindow dateTimePickerPopWindow;
    private View ptzPanel;
    private PopupWindow qualityPopupWindow;
    private TextView uploadCloudButton;
    private PopupWindow recordPopupWindow;
    private TextView cloudProcessButton;
    private TextView checkFileCapacityText;
    private SignalView signalView;
    private TextView fishViewButton;
    private ImageView cancelNoticeButton;
    private TextView signalText;
    private TextView allViewButton;
    private TextView recordHintText;
    private TextView ptzStatusText;
    private ImageView recordButton;
    private Disposable loadDisposable;
    private TextView hdLabelView;
    public float downX = 0.0F;
    public float downY = 0.0F;
    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuCameraPlayActivity.class.getSimpleName());
    /**
     * Updated by updateFullScreenState and saved across recreation, so restoreState and
     * setLandscape bring the same orientation back after a restart.
     */
    private boolean fullScreen = false;
    private String currentMode = "none";
    private boolean playbackMode = false; //当前处于直播还是回放模式 //false live, true play.
    /**
     * Set when the player reports message 14. The next startPlayer or enterPlayBackMode calls
     * switchVCODEC once and then clears it.
     */
    private boolean liveLocked = false;
    /**
     * True from enterPlayBackMode until destroyVideoPlayer or setPlaybackState(false).
     * applyPlaybackSpeed refuses to change the speed while it is false.
     */
    private boolean isTalking = false;
    private boolean isRecording = false;
    private boolean isMuted = false;
    private PlayerEvent playerEvent = null;
    /**
     * Set to true whenever the full-screen controls are hidden by the immerse timer or by a tap.
     * showControlsWithAnimation animates only while it is true.
     */
    private boolean controlsVisible = false;
    private boolean cameraShow = false;
    private boolean hasSdCard = false;
    private HashMap<String, HashMap<String, Integer>> deviceConfigMap = new HashMap<>();
    /**
     * True on a tablet whose flow setting is on, or as restored from saved state. While it is set,
     * the live and playback areas show the placeholder and most buttons stay disabled until a flow
     * tip is tapped.
     */
    private boolean flowTipsShown = false;
    private boolean isPtzControl = false;
    /**
     * Becomes true on the first onOrderDetail call. Until then, updateControlVisibility leaves the
     * cloud offer bar unchanged for an owned camera whose cloud status is not "in_use".
     */
    private boolean hasTimelineData = false;
    /**
     * Sections from the last timeline load; loadTimeline replaces the whole list. playBackAtTime
     * and onScrollStateChanged search it for the section that covers a time and for its
     * neighbours.
     */
    private List<TimelineSectionInfo> sectionList = new ArrayList<>();
    /**
     * Events merged from all chunks of loadTimelineEvents and cleared before each reload. A time
     * that falls inside an event counts as playable even when no section covers it.
     */
    private List<TimelineEventInfo> eventList = new ArrayList<>();
    /**
     * One Timer per PTZ press. Its task sets the static playbackFlag after 500 ms, and the touch
     * listener cancels and drops it when the finger moves too far or lifts.
     */
    private Timer longPressTimer = null;
    private boolean ptzMoving = false;
    // Press starts a long-press timer; moving beyond the slop cancels it, release stops the PTZ move
    private View.OnTouchListener ptzTouchListener = new View.OnTouchListener() {
        // Handles all four PTZ arrows, which bindClickListeners registers with this one listener;
        // the arrow is told apart by view id further down, in onPtzPress, onPtzRelease and
        // setPtzIconState.
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // The press point is kept so that later moves can measure how far the finger has
                // travelled from it.
                HeMuCameraPlayActivity.this.downX = event.getX();
                HeMuCameraPlayActivity.this.downY = event.getY();
                // A new Timer for every press. Any earlier timer has already been cancelled and
                // dropped by the end of the previous gesture.
                HeMuCameraPlayActivity.setTimer(HeMuCameraPlayActivity.this, new Timer());
                HeMuCameraPlayActivity.getLongPressTimer(HeMuCameraPlayActivity.this).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the timer's own thread, not on the main thread. The flag is a
                        // static field, so every instance reads the same value.
                        HeMuCameraPlayActivity.setPlaybackFlag(true);
                    }
                }, 500L);
                // The press itself sends startCameraStream for the arrow's direction and shows the
                // pressed icon, before it is known whether this becomes a long press.
                HeMuCameraPlayActivity.dispatchViewTouch(HeMuCameraPlayActivity.this, view, event);
                return true;
            }
            if (action == MotionEvent.ACTION_MOVE) {
                // The slop is 20 px of straight-line distance. A move of (12, 16) px is exactly 20
                // and keeps the timer; (15, 16) px is about 21.9 and cancels it, so this hold
                // never becomes a long press.
                if (Math.sqrt((event.getX() - HeMuCameraPlayActivity.this.downX)
                        * (event.getX() - HeMuCameraPlayActivity.this.downX) + (event.getY()
                        - HeMuCameraPlayActivity.this.downY)
                        * (event.getY() - HeMuCameraPlayActivity.this.downY)) > 20.0
                        && HeMuCameraPlayActivity.getLongPressTimer(HeMuCameraPlayActivity.this) != null) {
                    HeMuCameraPlayActivity.getLongPressTimer(HeMuCameraPlayActivity.this).cancel();
                    HeMuCameraPlayActivity.setTimer(HeMuCameraPlayActivity.this, null);
                }
                // Until the 500 ms flag is set, moves are consumed without sending anything to the
                // camera.
                if (!HeMuCameraPlayActivity.getPlaybackFlag()) {
                    return true;
                }
                // With the flag set, each move calls onPtzRelease. That method sends connectCamera
                // only on its first call, because isLongPressing stays true until the finger
                // lifts.
                HeMuCameraPlayActivity.dispatchImageTouch(HeMuCameraPlayActivity.this, (ImageView) view, event);
                // Cancels and drops the timer while the drag is under way, so the cleanup at the
                // end of the gesture has no timer to cancel.
                if (HeMuCameraPlayActivity.getLongPressTimer(HeMuCameraPlayActivity.this) != null) {
                    HeMuCameraPlayActivity.getLongPressTimer(HeMuCameraPlayActivity.this).cancel();
                }
                HeMuCameraPlayActivity.setTimer(HeMuCameraPlayActivity.this, null);
                return true;
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Only a hold that reached 500 ms clears isLongPressing and sends stopPtz; a short
                // tap sends no stop command here.
                if (HeMuCameraPlayActivity.getPlaybackFlag()) {
                    HeMuCameraPlayActivity.setLongPressing(HeMuCameraPlayActivity.this, false);
                    HeMuCameraController.getInstance2()
                            .stopPtz(HeMuCameraPlayActivity.getCameraInfo(HeMuCameraPlayActivity.this),
                            HeMuCameraPlayActivity.getDeviceSession(HeMuCameraPlayActivity.this));
                }
                // The arrow goes back to its normal icon on every release or cancel, long press or
                // not.
                HeMuCameraPlayActivity.updatePtzIcon(HeMuCameraPlayActivity.this, (ImageView) view, false);
            }
            // Reached on release, on cancel and on any other action. Clearing the shared flag here
            // keeps the next press from starting out as a long press.
            HeMuCameraPlayActivity.setPlaybackFlag(false);
            if (HeMuCameraPlayActivity.getLongPressTimer(HeMuCameraPlayActivity.this) != null) {
                HeMuCameraPlayActivity.getLongPressTimer(HeMuCameraPlayActivity.this).cancel();
                HeMuCameraPlayActivity.setTimer(HeMuCameraPlayActivity.this, null);
            }
            return true;
        }
    };

    /**
     * Shows the base activity's progress indicator with an empty message. hideLoadingView hides it
     * again when a collect request answers.
     */
    private void showLoadingProgress() {
        showProgress("");
    }

    /**
     * Read from the current configuration, so it reflects the orientation that is in effect now,
     * not one that was only just requested.
     */
    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Passes the camera id and the value on to startTalkWithDevice, which stores them through the
     * controller's setSilenceEnabled. setPlayerVolume calls this when asked to notify.
     */
    public static void startTalkOf(HeMuCameraPlayActivity activity, String msg, int code) {
        activity.startTalkWithDevice(msg, code);
    }

    /**
     * Chooses how to get floating-window permission by the lower-cased manufacturer name. On API
     * 19 or later, the first named manufacturer always uses the compat helper. The second uses the
     * plain helper only while the platform permission check fails. Both helpers start the floating
     * service once permission is present; every other device only requests the permission here.
     */
    private void checkOverlayPermission() {
        // 0 is the platform's PERMISSION_GRANTED value.
        boolean granted = getPackageManager().checkPermission("android.permission.SYSTEM_ALERT_WINDOW",
            getPackageName()) == 0;
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        logger.e("manuFact is <" + manufacturer + ">");

        if (manufacturer.contains("xiaomi") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            startFloatWithPermissionCompat();
        } else if (manufacturer.contains("meizu") && Build.VERSION.SDK_INT >= 19 && !granted) {
            startFloatWithPermission();
        } else {
            // API 26 is above 19, so this condition reduces to: API 26 or later and the name does
            // not contain the third manufacturer string. FloatWindowPermission.applyPermission
            // then runs in every case of this branch.
            if ((!manufacturer.contains("vivo") || Build.VERSION.SDK_INT < 19)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SystemUtils.requestOverlayPermission(this);
            }
            FloatWindowPermission.applyPermission(this);
        }
    }

    public static CLXDeviceSession getDeviceSession(HeMuCameraPlayActivity activity) {
        return activity.deviceSession;
    }

    public static void initTimePickerOf(HeMuCameraPlayActivity activity, List events) {
        activity.initTimePicker(events);
    }

    /**
     * One-shot 5 s timer. When it fires while no talk is running (isVoiceOn) and the screen is in
     * live mode, it marks the controls hidden and calls hideControls, which only acts in full
     * screen.
     */
    private void startImmerseTimer() {

                immerseDisposable = Observable.timer(5_000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                getLogger(HeMuCameraPlayActivity.this).e("immerseTimer count down !");
                                if (!isVoiceOn(HeMuCameraPlayActivity.this) && !isPlaybackMode(HeMuCameraPlayActivity.this)) {
                                    setControlsVisible(HeMuCameraPlayActivity.this, true);
                                    requestHideControls(HeMuCameraPlayActivity.this);
                                }
                            }
                        });


    }

    /**
     * Used when a flow tip is tapped. It restarts live or playback, redraws every view for the new
     * flowTipsShown, and refreshes the quality button from the loaded profile.
     */
    private void applyProfileSettings() {
        restartPlayback();
        updateAllViews();
        if (profile != null) {
            updateQualityButton(profile.getGeneral().getHdVideo().getValue());
        }
    }

    /**
     * Reads the saved PTZ shortcuts for the current account and camera on an io thread, then gives
     * them to the adapter on the main thread. Cameras without PTZ support are skipped. A null list
     * ends in onError, which only logs, so the adapter keeps its previous data.
     */
    private void loadLocalPtzShortCuts(HeMuPtzShortCutAdapter adapter, TextView titleTextView) {
        if (cameraInfo == null || !cameraInfo.isSupportPtz()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<PtzShortCutInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PtzShortCutInfo>> emitter) throws Exception {
                List<PtzShortCutInfo> ptzShotCutInfos = HeMuCameraController.getInstance2()
                    .getTimelineStore().listByAccountAndSrcId(HeMuCameraPlayActivity.this, UserInfo2.getInstance().getAvatar(),
                        getCameraInfo(HeMuCameraPlayActivity.this).getSrcId());
                if (ptzShotCutInfos == null) {
                    emitter.onError(new Exception("ptzShotCutInfos is null!"));
                } else {
                    emitter.onNext(ptzShotCutInfos);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(new DisposableObserver<List<PtzShortCutInfo>>() {
                @Override
                public void onNext(List<PtzShortCutInfo> infos) {
                    if (adapter != null) {
                        adapter.setData(infos);
                        if (titleTextView != null) {
                            // The hint stays visible until there are three shortcuts, the same
                            // limit that addPtzShortCut enforces.
                            titleTextView.setVisibility(adapter.getItemCount() >= 3 ? View.GONE : View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onComplete() {
                    getLogger(HeMuCameraPlayActivity.this).d("getLocalPtzShortCuts onComplete");
                }

                @Override
                public void onError(Throwable e) {
                    getLogger(HeMuCameraPlayActivity.this).d("getLocalPtzShortCuts onError: " + e.getMessage());
                }
            });
    }

    public static SpeedModel getSavedSpeed(HeMuCameraPlayActivity activity) {
        return activity.loadSavedSpeed();
    }

    public static AudioTalker getAudioTalker(HeMuCameraPlayActivity activity) {
        return activity.audioTalker;
    }

    /**
     * Lets the user name a PTZ shortcut built from a captured frame and a PTZ position. The
     * PopupWindow is created once and reused, but its content is inflated again on every call, so
     * the listeners below never see views from an earlier entrance.
     */
    @SuppressLint("WrongConstant")
    private void showPtzShortCutPopup(final PtzShotCutEntrance entrance) {
        if (shortCutPopupWindow == null) {
            shortCutPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.hardware_hemu_realplay_ptz_shortcut_pop_win, null);
        EditText nameEdit = (EditText) popupView.findViewById(R.id.et_name);
        TextView okView = (TextView) popupView.findViewById(R.id.tv_ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // An empty name shows an error toast and leaves the popup open.
                String name = nameEdit.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showErrorToast(HeMuCameraPlayActivity.this, R.string.hardware_hemu_ptz_shortcut_name_tips, 0);
                    return;
                }
                // A result above 0 counts as saved. On success, the list and hint are reloaded,
                // the keyboard is hidden and the popup closes; otherwise an error toast shows and
                // the popup stays open.
                if (HeMuCameraController.getInstance2()
                        .addPtzShortCut(HeMuCameraPlayActivity.this, entrance.getBitmap(),
                        getCameraInfo(HeMuCameraPlayActivity.this), name, entrance.getPtzPositionInfo()) > 0L) {
                    HeMuCameraPlayActivity activity = HeMuCameraPlayActivity.this;
                    reloadPtzShortCuts(activity, getPtzShortCutAdapterOf(activity),
                            getShortCutHintView(HeMuCameraPlayActivity.this));
                    ToastUtil.showSuccessToast(HeMuCameraPlayActivity.this, R.string.hardware_hemu_ptz_shortcut_add_succeed, 0);
                    KeyboardUtils.hideViewKeyboard(nameEdit, HeMuCameraPlayActivity.this);
                    dismissShortCutPopup(HeMuCameraPlayActivity.this);
                    return;
                }
                ToastUtil.showErrorToast(HeMuCameraPlayActivity.this, R.string.hardware_hemu_ptz_shortcut_add_failed, 0);
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                boolean empty = TextUtils.isEmpty(sequence);
                // OK is enabled and drawn in the active colour only while the name is non-empty.
                okView.setEnabled(!empty);
                okView.setTextColor(HeMuCameraPlayActivity.this.getResources()
                        .getColor(!empty ? R.color.text_color1 : R.color.hardware_cor8));
            }
        });
        nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Returning true for send, done, or an Enter key-down consumes the action, so the
                // editor's default handling does not run. Saving still only happens through the OK
                // button.
                return actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });
        popupView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                KeyboardUtils.hideViewKeyboard(nameEdit, HeMuCameraPlayActivity.this);
                dismissShortCutPopup(HeMuCameraPlayActivity.this);
            }
        });
        ImageView previewView = (ImageView) popupView.findViewById(R.id.iv_shortcut_preview);
        // The frame is recompressed to JPEG at quality 75, and Glide loads the bytes into the
        // centre-cropped preview.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        entrance.getBitmap().compress(Bitmap.CompressFormat.JPEG, 75, stream);
        byte[] bytes = stream.toByteArray();
        Glide.with(this).load(bytes).centerCrop().into(previewView);
        shortCutPopupWindow.setContentView(popupView);
        shortCutPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SystemUtils.setWindowAlpha(HeMuCameraPlayActivity.this.getWindow(), 1.0F);
                KeyboardUtils.hideActivityKeyboard(HeMuCameraPlayActivity.this);
            }
        });
        shortCutPopupWindow.setFocusable(true);
        shortCutPopupWindow.setTouchable(true);
        shortCutPopupWindow.setAnimationStyle(R.style.Hardware_HeMu_PtzShortShotPopAnim);
        shortCutPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // Only the later call takes effect. 16 is the platform's adjust-resize soft-input mode, so
        // the popup window resizes above the keyboard.
        shortCutPopupWindow.setSoftInputMode(1);
        shortCutPopupWindow.setSoftInputMode(16);
        shortCutPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Show the keyboard once the popup has focus, then stop listening
        shortCutPopupWindow.getContentView().getViewTreeObserver()
                .addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    KeyboardUtils.showKeyboard(nameEdit, HeMuCameraPlayActivity.this);
                    getShortCutPopupWindow(HeMuCameraPlayActivity.this).getContentView().getViewTreeObserver()
                            .removeOnWindowFocusChangeListener(this);
                }
            }
        });
        // Dims the activity window to 40 % while the popup is shown; the dismiss listener restores
        // full opacity.
        SystemUtils.setWindowAlpha(getWindow(), 0.4F);
    }

    /**
     * Static, so the value is shared by every instance of this activity.
     *
     * Static, so the value is shared by all instances and survives the activity being recreated
     * within the process.
     */
    private static boolean sFirstEnter = true;
    private static boolean sNeedRefresh;
    /**
     * 摄像机信息
     */
    private CameraItemInfo cameraInfo;

    private TextView hintText;
    /**
     * True once startAudioTalk succeeds and false when stopAudioTalk finishes. isVoiceOn,
     * onPlayModeSwitched, onTimeSelect and the full-screen tap path read it as "talk is running".
     */
    private boolean isLoading = false;

    public float zoomScale = 0f;

    private TextView dateView;
    /**
     * False until the camera is found in the controller, either in isDataValid or later in onDone.
     * While it is false, onCreate stops after registering listeners, and the delayed check in
     * isDataValid finishes the screen if it is still false after 5 s.
     */
    private boolean cameraLoaded = false;

    /**
     * Compared against "in_use" to decide SD-event display and multi-speed mode.
     *
     * Starts as "none" and is replaced in onCreate by the cloud file status. Only "in_use" lets
     * the camera owner open the time picker.
     */
    private String playStatus = "none";

    private RelativeLayout mRlPlayBackMix;

    private ImageView mImgMsg;

    private Uri fileUrl;

    private String ipcURL;

    /**
     * Holds the day → hour → event-count map that initTimePicker builds. showTimePicker and
     * initTimePicker hand it to the date view.
     */
    private HashMap<String, HashMap<String, Integer>> ptzParamMap = new HashMap<>(); //control PTZ related
    /**
     * Written by setVoiceEnabled together with the enabled state of the two talk views.
     */
    private boolean talkEnable = false;
    private boolean offLineType = false;
    private RelativeLayout mRlPlayBack;
    private RadioButton mRbFourSplit;
    private RadioButton mRbSingleSplit;
    private RadioButton mRbMultiSplit;

    private TextView liveStatusText;
    private TextView mTvSwitchPtzShort;
    private TextView mTvPtzHint;

    private PopupWindow ptzPopupWindow;
    private PopupWindow popupWindow;
    private View ptzPanelView;
    private View menuPanelView;
    private View errorView;
    private TextView mTvCameraName;
    private ImageView mImgCameraImg;
    private ImageView mImgAlert;
    private TextView mTvEventTips;
    private ImageView mTvSdCard;
    private CheckBox mCbVoice;
    private TextView infoText;
    private TextView statusText;
    private TextView tipText;
    private TextView speedText;
    /**
     * Subscription of the once-per-second talk timer, bound to the activity lifecycle.
     */
    private Disposable voiceTimerDisposable;

    /**
     * 回放相关
     */
    private Disposable playbackSubscription;

    /**
     * Once the stream plays, polls the player every second and passes its time to updatePlayTime.
     * That rewrites the time text and, in playback, scrolls the timeline. Any earlier poll is
     * disposed first, so only one runs at a time; disposeSignal stops it. A time of 0 or less is
     * skipped.
     */
    private void startPlaybackTimer() {

        // The mode status text, which showLoading hid while loading, is shown again.
        liveStatusText.setVisibility(View.VISIBLE);
        disposeSignal();

        playbackSubscription = Observable.interval(1000L, TimeUnit.MILLISECONDS).
                observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (getPlayerController(HeMuCameraPlayActivity.this) != null && getCameraInfo(HeMuCameraPlayActivity.this) != null) {
                            HeMuCameraPlayActivity.this.currentPlayTime = getPlayerController(HeMuCameraPlayActivity.this).getCurrentTime();
                            if (HeMuCameraPlayActivity.this.currentPlayTime > 0) {
                                seekToTime(HeMuCameraPlayActivity.this, HeMuCameraPlayActivity.this.currentPlayTime);
                            }
                        }
                    }
                });
    }

    /**
     * Asks the cloud to remove the collected clip. On success it clears clipFileInfo and redraws
     * the collect button as not collected, with tag NOT_COLLECT, which the next tap reads.
     */
    private void removeClipCollect(final GetClipFileList.ClipFileInfo fileInfo) {
        if (this.cameraInfo == null || this.noticeInfo == null) {
            return;
        }
        if (fileInfo == null) {
            return;
        }
        List<String> fileIds = new ArrayList<>();
        fileIds.add(fileInfo.getFile_id());
        HeMuCameraController.getInstance2().getSdk().deleteCollectedClips(cameraInfo.getSrcId(), fileIds, fileInfo.getRegion(), new CLCallback<CloudRequestResult>() {
            @Override
            public void onResponse(CloudRequestResult cloudRequestResult) {
                // The progress shown by the collect tap is hidden on every answer, even one for a
                // clip that is no longer current.
                hideLoadingView();
                // Answers for a file other than the one now in clipFileInfo are dropped, so a slow
                // reply cannot reset the button after the clip has changed.
                if (getClipFileInfo(HeMuCameraPlayActivity.this) == null
                        || !getClipFileInfo(HeMuCameraPlayActivity.this).getFile_id().equals(fileInfo.getFile_id())) {
                    return;
                }
                // A null result or any nonzero code counts as failure; the clip stays collected
                // and a failure toast shows.
                if (cloudRequestResult == null || cloudRequestResult.getCode() != 0) {
                    ToastUtil.showShortToast(HeMuCameraPlayActivity.this, getResources().getString(R.string.hardware_hemu_realplay_collect_cancel_failed));
                    return;
                }
                setClipFileInfo(HeMuCameraPlayActivity.this, null);
                ToastUtil.showSuccessToast(HeMuCameraPlayActivity.this, R.string.hardware_hemu_realplay_collect_cancel_success, 0);
                // The drawable update is posted to the UI thread because this callback may arrive
                // on another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getCollectButton(HeMuCameraPlayActivity.this) != null) {
                            Drawable drawable = getResources().getDrawable(R.drawable.hardware_icon_collect);
                            /// 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            getCollectButton(HeMuCameraPlayActivity.this).setCompoundDrawables(null, drawable, null, null);
                            getCollectButton(HeMuCameraPlayActivity.this).setTag(HeMuConstant.CollectStatus.NOT_COLLECT);
                        }
                    }
                });
            }
        });
    }

    public static void restartVideoPlayerOf(HeMuCameraPlayActivity activity) {
        activity.restartVideoPlayer();
    }

    /**
     * Loads cloud events for the whole service period. When all chunks have answered, it builds
     * the time picker counts and draws the events on the timeline. Cameras that play records from
     * the SD card skip this. The list is cleared first, so events are never added twice.
     */
    private void loadTimelineEvents() {
        if (this.cameraInfo == null) {
            return;
        }
        long endTime = System.currentTimeMillis();
        if (this.noticeInfo != null) {
            endTime = this.noticeInfo.getEndTime();
        }
        int searchDays = cameraInfo.getServiceDays();
        logger.info("shareId " + (cameraInfo.getShareId() != null ? cameraInfo.getShareId() : ""));
        if (cameraInfo.isPlayRecordWithSDCard()) {
            return;
        }
        eventList.clear();
        // A private share passes its share id to the query; an owned camera passes an empty id.
        // Chunks are 7 days long and together cover getServiceDays() days.
        Observable<List<TimelineEventInfo>> observable = cameraInfo.isPrivateShare() ? buildTimelineRequests(7, getServiceDays(), cameraInfo.getShareId())
                : buildTimelineRequests(7, getServiceDays(), "");
        // The controller's retry handler decides when the zipped request is subscribed again after
        // an error.
        observable.retryWhen(HeMuCameraController.getInstance2().getCloudApiClient().getRetryHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DisposableObserver<List<TimelineEventInfo>>() {
                    @Override
                    public void onNext(List<TimelineEventInfo> list) {
                        logger.info("getTimelineEvents result size: " + list.size());
                        getEventList(HeMuCameraPlayActivity.this).addAll(list);

                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error("getTimelineEvents onError: " + e.getMessage());

                    }

                    @Override
                    public void onComplete() {
                        // Runs after the single zipped list has been appended. With zero chunks,
                        // onComplete runs without any onNext, and initTimePicker returns at once
                        // on the empty list.
                        initTimePickerOf(HeMuCameraPlayActivity.this, getEventList(HeMuCameraPlayActivity.this));
                        getTimelineView(HeMuCameraPlayActivity.this).addEventList(getEventList(HeMuCameraPlayActivity.this));
                        getTimelineView(HeMuCameraPlayActivity.this).postInvalidate();
                    }
                });
    }

    /**
     * Returns false without touching the player unless a controller exists, the screen is in
     * playback and a playback stream has started (isTalking). An exception from the player also
     * yields false.
     */
    private boolean applyPlaybackSpeed(double speed) {
        if (this.playerController == null) {
            return false;
        }
        if (!this.playbackMode) {
            return false;
        }
        if (!this.isTalking) {
            this.logger.error("player is not start, speed is not allowed to set!!!");
            return false;
        }
        try {
            boolean ret = this.playerController.setPlaybackSpeed(speed);
            this.logger.debug("set play back result" + ret);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Collects the replayed event's clip after a storage check. The amount needed is the event
     * length in seconds, e.g. 120 for an event lasting 120,000 ms. When it does not fit, the
     * snackbar offers the album instead of sending the request.
     */
    private void collectCurrentClip() {
        if (cameraInfo == null) {
            return;
        }
        if (noticeInfo == null) {
            return;
        }
        long endTime = noticeInfo.getEndTime();
        long startTime = noticeInfo.getStartTime();
        if (!hasEnoughStorage((endTime - startTime) / 1000)) {
            showCollectSnackBar(this.collectButton);
            return;
        }
        // The outcome comes back through the clip callbacks: onClipSelected logs success and
        // onClipTag logs failure. Both clear the loading view and show a toast, because the tap
        // set collectChanged.
        HeMuCameraController.getInstance2().makeTimelineClip(cameraInfo, noticeInfo.getEventId(),
                startTime, endTime);
    }

    public static void stopRippleOf(HeMuCameraPlayActivity activity) {
        activity.stopRipple();
    }

    public static boolean applyPlaybackSpeedOf(HeMuCameraPlayActivity activity, double speed) {
        return activity.applyPlaybackSpeed(speed);
    }

    /**
     * Starts whichever stream fits the current state: live while playTimeRange is null, otherwise
     * playback with the stored range. Does nothing before initPlayer has set the controller.
     */
    private void startVideoPlayer() {
        this.logger.info("startVideoPlayer");
        if (this.playerController == null) {
            return;
        }
        // The volume button shows (and its tag holds) whether the camera is silenced, as onRelease sets it.
        updateVolumeIcon(isCameraSilenced());
        if (this.playTimeRange == null) {
            this.startPlayer();
        } else {
            this.enterPlayBackMode();
        }
    }

    /**
     * Releases the current player and starts again. After message 14 liveLocked is set, so this
     * restart switches codec first.
     */
    private void restartVideoPlayer() {
        this.logger.info("restartVideoPlayer");
        this.destroyVideoPlayer();
        this.startVideoPlayer();
    }

    public static boolean setLoadingOf(HeMuCameraPlayActivity activity, boolean isLoading) {
        activity.isLoading = isLoading;
        return isLoading;
    }

    public static boolean isCameraLoadedOf(HeMuCameraPlayActivity activity) {
        return activity.cameraLoaded;
    }

    public static void hideRippleOf(HeMuCameraPlayActivity activity) {
        activity.hideRipple();
    }

    /**
     * Reapplies every view rule from the current state; onCreate, onResume and
     * applyProfileSettings call it. Each step returns early when its own views or data are
     * missing. Order matters only where a later step writes the same view, e.g. the quality button
     * last takes the profile value.
     */
    private void updateAllViews() {
        if (this.cameraInfo == null) {
            return;
        }
        this.updateNameText();
        this.updatePlayTime(System.currentTimeMillis());
        this.applyControlState(this.isLiveAvailable());
        this.updateViewState();
        this.updateDeviceStatusViews();
        this.updateTimelineView();
        this.updateCameraInfoViews();
        this.updatePrivateShareText();
        this.updateControlVisibility();
        SpeedModel savedSpeed = this.loadSavedSpeed();
        this.showSpeedDescription(savedSpeed);
        // Rule for enabling the speed button. A private share follows isPlaybackEnableShared. An
        // owned camera needs a replayed notice or cloud status "in_use", and no flow tips.
        // Example: owned camera, no notice, status "in_use", tips off → true.
        boolean multiMode = this.cameraInfo.isPrivateShare() ? this.cameraInfo.isPlaybackEnableShared()
                : (this.noticeInfo != null || "in_use".equals(this.playStatus)) && !flowTipsShown;
        this.updateSpeedButton(multiMode);
        this.updateFullScreenState(this.fullScreen);
        this.updatePlaybackControls();
        this.updateRefreshButton();
        this.updateStatusView();
        if (this.profile != null) {
            this.updateQualityButton(this.profile.getGeneral().getHdVideo().getValue());
            this.logger.debug("camera state " + this.profile.getGeneral().getStatus());
        }
    }


    /**
     * 停止播放并释放播放器
     */
    private void destroyVideoPlayer() {
        this.logger.info("destroyVideoPlayer");
        if (this.playerController != null) {
            try {
                // The MP4 mux handle is reset to 0 before release. isTalking is cleared, so speed
                // changes are refused until the next playback start.
                this.playerController.setMP4MuxHandle(0);
                this.playerController.releasePlayer();
                this.isTalking = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds whether the replayed event is already among the camera's collected clips, matching any
     * file whose name contains the event id. It sets the collect button's icon and tag to match.
     * An empty or failed answer changes nothing.
     */
    private void refreshCollectState() {
        if (cameraInfo == null) {
            return;
        }
        if (noticeInfo == null) {
            return;
        }
        HeMuCameraController.getInstance2().getSdk().queryCollectedClips(cameraInfo.getSrcId(), new CLRegionCallback<GetClipFileListResult>() {
            @Override
            public void onDataComplete(long startTime, long endTime) {

            }

            @Override
            public void onDataChanged(GetClipFileListResult result) {
                if (result == null || result.getData() == null) {
                    return;
                }
                List<GetClipFileList.ClipFileInfo> fileInfoList = result.getData().getData_list();
                if (fileInfoList == null || fileInfoList.isEmpty()) {
                    return;
                }
                boolean isHavaCollected = false;
                // Scans from the last entry of the list towards the first and stops at the first
                // match.
                for (int i = fileInfoList.size() - 1; i >= 0; i--) {
                    GetClipFileList.ClipFileInfo fileInfo = fileInfoList.get(i);
                    if (!TextUtils.isEmpty(fileInfo.getFile_name())) {
                        if (getNoticeInfo(HeMuCameraPlayActivity.this) != null
                                && fileInfo.getFile_name().contains(getNoticeInfo(HeMuCameraPlayActivity.this).getEventId())) {
                            isHavaCollected = true;
                            setClipFileInfo(HeMuCameraPlayActivity.this, fileInfo);
                            break;
                        }
                    }
                }
                final boolean finalIsHavaCollected = isHavaCollected;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getCollectButton(HeMuCameraPlayActivity.this) != null) {
                            Drawable drawable = getResources().getDrawable(
                                    (finalIsHavaCollected ? R.drawable.hardware_icon_collected : R.drawable.hardware_icon_collect));
                            /// 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            getCollectButton(HeMuCameraPlayActivity.this).setCompoundDrawables(null, drawable, null, null);
                            getCollectButton(HeMuCameraPlayActivity.this).setTag(finalIsHavaCollected ?
                                    HeMuConstant.CollectStatus.COLLECTED : HeMuConstant.CollectStatus.NOT_COLLECT);
                        }
                    }
                });
            }

            @Override
            public void onDataError(int errorCode) {

            }

            @Override
            public boolean isContinue() {
                // Returns true on every call.
                return true;
            }
        });
    }

    /**
     * Fills the camera card: type icon, cloud-storage icon (open only for "in_use"), and name. It
     * then shows either the share flag (private share, with the SD icon hidden) or the coloured
     * storage status from buildStatusMessage. Returns early if any of the five views is unset.
     */
    private void updateCameraInfoViews() {
        if (this.cameraInfo == null) {
            return;
        }
        if (mImgCameraImg == null || mTvCameraName == null || mTvSdCard == null || mTvEventTips == null || mImgAlert == null) {
            return;
        }
        boolean isSdEvent = "in_use".equals(playStatus);
        String note = cameraInfo.getName();
        IconLoader.loadTemplateIconWithPlaceholder(mImgCameraImg, "" + cameraInfo.parseCameraType(), R.drawable.hardware_icon_cameranotopen);
        mImgAlert.setImageDrawable(getResources().getDrawable((isSdEvent ? R.drawable.hardware_icon_cloudstorageopen : R.drawable.hardware_icon_cloudstorageoff)));
        mTvCameraName.setText(TextUtils.isEmpty(note) ? "" : note);
        if (cameraInfo.isPrivateShare()) {
            mTvEventTips.setVisibility(View.VISIBLE);
            mTvEventTips.setText(getResources().getString(R.string.hardware_hemu_share_flag));
            mTvSdCard.setVisibility(View.GONE);
        } else {
            mTvEventTips.setVisibility(View.VISIBLE);
            mTvSdCard.setVisibility(View.VISIBLE);
            mTvEventTips.setText(buildStatusMessage(playStatus, true));
            mTvSdCard.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_nextgreen_nor));
        }
    }

    /**
     * Removes this activity from every controller callback list. onDestroy calls it, so the
     * controller stops delivering to this activity once it is destroyed.
     */
    private void unregisterListeners() {
        HeMuEventNotifier callbacks = HeMuCameraController.getInstance2().getCallbacks();
        callbacks.removeSetListener(this);
        callbacks.removeOrderListener(this);
        callbacks.removeVideoListener(this);
        callbacks.removeCameraStatusListener(this);
        callbacks.removeWakeupListener(this);
        callbacks.removeRefreshListener(this);
    }

    /**
     * The speed label is shown only in playback. In live mode it is hidden whatever model is
     * passed; a null model changes nothing.
     */
    private void showSpeedDescription(SpeedModel speedModel) {
        if (speedText == null) {
            return;
        }
        if (speedModel == null) {
            return;
        }
        if (this.playbackMode) {
            speedText.setVisibility(View.VISIBLE);
            speedText.setText(speedModel.getDes());
        } else {
            speedText.setVisibility(View.GONE);
        }
    }


    public static CLStreamSession getStreamSession(HeMuCameraPlayActivity activity) {
        return activity.streamSession;
    }

    public static long setCurrentPlayTimeOf(HeMuCameraPlayActivity activity, long time) {
        activity.currentPlayTime = time;
        return time;
    }

    public static long getCurrentPlayTimeOf(HeMuCameraPlayActivity activity) {
        return activity.currentPlayTime;
    }

    public static HeMuPtzShortCutAdapter getPtzShortCutAdapterOf(HeMuCameraPlayActivity activity) {
        return activity.ptzShortCutAdapter;
    }

    /**
     * The hint above the shortcut list, the view that loadLocalPtzShortCuts is given.
     */
    public static TextView getShortCutHintView(HeMuCameraPlayActivity activity) {
        return activity.dateRangeText;
    }

    public static PopupWindow getShortCutPopupWindow(HeMuCameraPlayActivity activity) {
        return activity.shortCutPopupWindow;
    }

    public static void dismissShortCutPopup(HeMuCameraPlayActivity activity) {
        if (activity.shortCutPopupWindow != null) {
            activity.shortCutPopupWindow.dismiss();
        }
    }

    /**
     * Starts a tick once per second, counting from 0, that writes the elapsed talk time into
     * modeText, highlighted in text_color1. Full screen (isMultiSpeedMode) and full-duplex support
     * choose one of four text templates. Example: tick 75 is shown as "01:15".
     */
    private void startVoiceTimer() {
        if (hintText != null) {
            hintText.setVisibility(View.GONE);
        }
        voiceTimerDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long seconds) throws Exception {
                        getLogger(HeMuCameraPlayActivity.this).info("voiceTimer start at: " + seconds);
                        String duration = formatDurationOf(HeMuCameraPlayActivity.this, seconds);
                        String text = isMultiSpeedMode(HeMuCameraPlayActivity.this)
                                ? getResources().getString(getCameraInfo(HeMuCameraPlayActivity.this).isSupportFullDuplexTalk()
                                ? R.string.hardware_hemu_realplay_voice_ing_land
                                : R.string.hardware_hemu_realplay_voice_ing_land_single, duration)
                                : getResources().getString(getCameraInfo(HeMuCameraPlayActivity.this).isSupportFullDuplexTalk()
                                ? R.string.hardware_hemu_realplay_voice_ing
                                : R.string.hardware_hemu_realplay_voice_ing_single, duration);
                        // Ticks keep running while modeText is unset; they just write nothing.
                        if (getTimeText2(HeMuCameraPlayActivity.this) == null) {
                            return;
                        }
                        getTimeText2(HeMuCameraPlayActivity.this).setText(SpannableUtils.highlightText(text, duration,
                                getResources().getColor(R.color.text_color1)));
                        getTimeText2(HeMuCameraPlayActivity.this).setVisibility(View.VISIBLE);
                    }
                });
    }

    // Splits the search range into chunks of daysPerRequest days and merges the results of all chunks.
    private Observable<List<TimelineEventInfo>> buildTimelineRequests(@IntRange(from = 1L, to = 7L) int daysPerRequest,
                                                                      int totalDays, String shareId) {
        List<TimePeriod> periods = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();
        long dayMillis = TimePeriod.TIME_PERIOD_DAY;
        // Example with daysPerRequest 7 and totalDays 30: four full chunks cover 0–7, 7–14, 14–21
        // and 21–28 days back. The remaining 2 days form a fifth chunk from 28 to 30 days back.
        long chunkMillis = (long) daysPerRequest * dayMillis;
        int fullChunks = totalDays / daysPerRequest;
        for (int index = 0; index < fullChunks; index++) {
            TimePeriod period = new TimePeriod();
            period.setStartTime(currentTimeMillis - chunkMillis * (index + 1));
            period.setEndTime(currentTimeMillis - chunkMillis * index);
            period.setLoaded(false);
            periods.add(period);
        }
        int remainingDays = totalDays % daysPerRequest;
        if (remainingDays != 0) {
            TimePeriod period = new TimePeriod();
            period.setStartTime(currentTimeMillis - chunkMillis * fullChunks - remainingDays * dayMillis);
            period.setEndTime(currentTimeMillis - chunkMillis * fullChunks);
            period.setLoaded(false);
            periods.add(period);
        }
        List<Observable<List<TimelineEventInfo>>> requests = new ArrayList<>();
        for (TimePeriod period : periods) {
            // Each period is passed end first and start second, matching the parameter order of
            // fetchTimelineEvents, which hands the SDK start before end.
            requests.add(fetchTimelineEvents(period.getEndTime(), period.getStartTime(), shareId));
        }
        // zip waits for one list from every chunk. Each chunk emits exactly once before
        // completing, so the result is a single merged list in chunk order, newest chunk first.
        return Observable.zip(requests, new Function<Object[], List<TimelineEventInfo>>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<TimelineEventInfo> apply(Object[] results) throws Exception {
                List<TimelineEventInfo> events = new ArrayList<>();
                for (Object result : results) {
                    events.addAll((List<TimelineEventInfo>) result);
                }
                return events;
            }
        });
    }
    /**
     * The time-picker popup built by showTimePicker. dismissRightPopup clears it, so the next
     * showTimePicker builds a new one.
     */
    private PopupWindow modeWindow;
    private RecyclerView cameraInfoRecycler;
    private View offlineMask;
    private TextView offlineLabel;
    private TextView modeView;
    private TextView nameView;
    private TextView downloadButton;
    private TextView hintLabel;
    private TextView cruiseLabelView;
    private RadioButton fishViewRadio;
    private TextView liveLabel;
    private ImageView voiceButton;
    private static boolean sStateFlag;
    private RelativeLayout nextVideoView;
    private View centerStatusView;
    private TextView deviceName;
    private RippleBackground audioButton;
    private PopupWindow modePopup;

    /**
     * Refreshes the playback error/offer bar. Does nothing until cameraInfo and both views are
     * set. Every path that does not return early ends by hiding centerStatusView.
     */
    private void updateControlVisibility() {
        if (centerStatusView == null || cameraInfo == null || dividerView == null) {
            return;
        }
        if (playbackMode) {
            // Private share in playback: a share without playback shows a message; a share whose
            // service status is not 1 shows the need-cloud tip; otherwise the bar is hidden at the
            // end.
            if (cameraInfo.isPrivateShare()) {
                if (!cameraInfo.isPlaybackEnableShared()) {
                    centerStatusView.setVisibility(View.VISIBLE);
                    errorTitle.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_share_no_playback));
                    errorDetail.setVisibility(View.INVISIBLE);
                    hdButtonView.setVisibility(View.INVISIBLE);
                    return;
                }
                if (cameraInfo.getServiceStatusNew() != 1) {
                    placeholderImage.setVisibility(View.VISIBLE);
                    centerStatusView.setVisibility(View.VISIBLE);
                    errorTitle.setVisibility(View.VISIBLE);
                    errorDetail.setVisibility(View.VISIBLE);
                    errorDetail.setText(AppResources.StringRes.hardware_hemu_privite_need_cloud_tip);
                    hdButtonView.setVisibility(View.INVISIBLE);
                    return;
                }
            } else if (!"in_use".equals(playStatus)) {
                if (!hasTimelineData) {
                    // Without timeline data this returns before the final hide, so centerStatusView
                    // keeps whatever visibility it already had.
                    return;
                }
                centerStatusView.setVisibility(View.VISIBLE);
                errorTitle.setVisibility(View.VISIBLE);
                errorDetail.setVisibility(View.VISIBLE);
                hdButtonView.setVisibility(View.VISIBLE);
                hdButtonView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_cloud_open_now));
                return;
            }
        } else {
            // In live mode the no-video layout (dividerView) is hidden along with the bar.
            dividerView.setVisibility(View.GONE);
        }
        centerStatusView.setVisibility(View.GONE);
    }

    /**
     * Wraps one paged SDK section query as an Observable that emits everything collected exactly
     * once, on completion or on error. A failing chunk therefore gives a partial list instead of
     * failing the zip in buildTimePeriodsObservable. Callers pass the period's end as startTime
     * and its start as endTime; the SDK call below swaps them back.
     */
    private Observable<List<TimelineSectionInfo>> queryTimelineSections(final long startTime, final long endTime, final String deviceId) {
        final List<TimelineSectionInfo> sections = new ArrayList<>();
        return Observable.create(new ObservableOnSubscribe<List<TimelineSectionInfo>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<TimelineSectionInfo>> emitter) throws Exception {
                HeMuCameraController
                        .getInstance()
                        .getSdk()
                        .getTimelineDataList(getCameraInfo(HeMuCameraPlayActivity.this), deviceId, endTime, startTime, 100, new CLRegionCallback<GetTimelineDataListResult>() {
                            @Override
                            public void onDataChanged(GetTimelineDataListResult datas) {
                                // A null page or a nonzero code adds nothing but does not end the
                                // stream; onDataComplete or onDataError still emits.
                                if (datas == null || datas.getCode() != 0) {
                                    return;
                                }
                                String downloadServer = datas.getDownloadServer();
                                List<SectionInfo> sectionInfos = datas.getSections();
                                for (SectionInfo info : sectionInfos) {
                                    TimelineSectionInfo sectionInfo = new TimelineSectionInfo(info, info.getRegion());
                                    sections.add(sectionInfo);
                                }
                            }

                            @Override
                            public boolean isContinue() {
                                return true;
                            }

                            @Override
                            public void onDataComplete(long startTime, long endTime) {
                                emitter.onNext(sections);
                                emitter.onComplete();
                                getLogger(HeMuCameraPlayActivity.this).debug("onDataComplete startTime<" + startTime + "> endTime<" + endTime + ">");
                            }

                            @Override
                            public void onDataError(int errorCode) {
                                getLogger(HeMuCameraPlayActivity.this).error("onDataError errorCode<" + errorCode);
                                emitter.onNext(sections);
                                emitter.onComplete();
                            }
                        });
            }
        });
    }

    private void dismissModePopup() {
        if (modePopup != null) {
            modePopup.dismiss();
            modePopup = null;
        }
    }

    /**
     * The player controller is used through its fisheye interface. The mode changes, and the radio
     * and label UI follows, only when both the controller and the player view exist.
     */
    private void setFishEyeModeAndRefresh(int mode) {
        if (cameraInfo == null) {
            return;
        }
        CLXFishEyePlayerInterface fishEyeInterface = playerController;
        if (fishEyeInterface != null && playerView != null) {
            fishEyeInterface.setFishEyeMode(mode);
            updateViewModeUi(mode);
        }
    }

    public static SignalView getSignalView(HeMuCameraPlayActivity activity) {
        return activity.signalView;
    }

    public static List<TimelineEventInfo> getEventList(HeMuCameraPlayActivity activity) {
        return activity.eventList;
    }

    /**
     * Sets visibility and enabled state of the main controls from one snapshot of camera state. A
     * replayed notice switches to event mode: download, date, collect and the mode label appear,
     * while the mode toggle and PTZ go away. Otherwise the toggle, talk and PTZ need an online
     * camera with status 1 and no flow tips.
     */
    private void updateViewState() {
        if (cameraInfo == null) {
            return;
        }
        boolean isPrivateShare = cameraInfo.isPrivateShare();
        boolean isOnline = cameraInfo.isOnline();
        int deviceStatus = cameraInfo.getDeviceStatus();
        boolean supportCtrl = cameraInfo.isSupportPtz();
        boolean hasNotice = noticeInfo != null;
        if (modeView != null) {
            if (hasNotice) {
                if (noticeIcon != null) {
                    noticeIcon.setVisibility(View.INVISIBLE);
                }
                modeView.setVisibility(View.GONE);
            } else {
                if (noticeIcon != null) {
                    noticeIcon.setVisibility(View.VISIBLE);
                }
                modeView.setVisibility(View.VISIBLE);
                // A private share cannot open the mode switch.
                setViewEnabled(modeView, !isPrivateShare);
            }
        }
        if (downloadButton != null) {
            downloadButton.setVisibility(hasNotice ? View.VISIBLE : View.GONE);
            // Every refresh resets the download tag to NONE, so the next tap starts a new
            // download.
            downloadButton.setTag(HeMuConstant.DownloadStatus.NONE);
            setViewEnabled(downloadButton, !flowTipsShown);
        }
        if (nameView != null) {
            if (hasNotice) {
                nameView.setVisibility(View.GONE);
            } else {
                nameView.setVisibility(View.VISIBLE);
                if (!fullScreen) {
                    // The button offers the other mode: in playback it shows the live icon and
                    // text, in live the playback ones.
                    int livePlaybackIcon = playbackMode ? AppResources.DrawableRes.hardware_icon_live_nor
                            : AppResources.DrawableRes.hardware_icon_playback_normal;
                    Drawable livePlaybackDrawable = getResources().getDrawable(livePlaybackIcon);
                    livePlaybackDrawable.setBounds(0, 0, livePlaybackDrawable.getMinimumWidth(), livePlaybackDrawable.getMinimumHeight());
                    nameView.setCompoundDrawables(null, livePlaybackDrawable, null, null);
                    nameView.setText(getResources().getString(playbackMode ? AppResources.StringRes.hardware_hemu_realplay_live
                            : AppResources.StringRes.hardware_hemu_realplay_playback));
                    liveLabel.setVisibility(playbackMode ? View.GONE : View.VISIBLE);
                } else {
                    int liveIcon = playbackMode ? AppResources.DrawableRes.hardware_icon_livewhite_normal
                            : AppResources.DrawableRes.hardware_icon_playbackwhite_normal;
                    Drawable liveWhiteDrawable = getResources().getDrawable(liveIcon);
                    liveWhiteDrawable.setBounds(0, 0, liveWhiteDrawable.getMinimumWidth(), liveWhiteDrawable.getMinimumHeight());
                    nameView.setCompoundDrawablesRelative(null, null, liveWhiteDrawable, null);
                    nameView.setText("");
                    liveLabel.setVisibility(View.GONE);
                }
                // Example: owned camera, online, status 1, tips off → enabled. A private share
                // additionally needs isPlaybackEnableShared.
                boolean nameEnabled = !isPrivateShare
                        ? (!flowTipsShown && isOnline && deviceStatus == 1)
                        : (cameraInfo.isPlaybackEnableShared()
                        && !flowTipsShown && isOnline && deviceStatus == 1);
                setViewEnabled(nameView, nameEnabled);
            }
        }
        if (dateView != null) {
            dateView.setVisibility(hasNotice ? View.VISIBLE : View.GONE);
            setViewEnabled(dateView, !flowTipsShown);
        }
        if (hasNotice) {
            if (bottomBar != null && controlLayout != null) {
                // The weight sum sets how many equal slots the bottom bar is divided into: 2 or 3
                // in event mode and 4 or 5 in live, the smaller value for cat-eye cameras.
                if (cameraInfo.isCatEye()) {
                    bottomBar.setWeightSum(2);
                } else {
                    bottomBar.setWeightSum(3);
                }
                controlLayout.setVisibility(View.GONE);
                if (cameraInfo.isC52()) {
                    bottomBar.setWeightSum(2);
                    downloadButton.setVisibility(View.INVISIBLE);
                    findViewById(AppResources.IdRes.rl_container_rotate).setVisibility(View.GONE);
                    dateView.setVisibility(View.INVISIBLE);
                }
            }
            voiceButton.setVisibility(View.GONE);
            liveLabelText.setVisibility(View.GONE);
        } else {
            if (bottomBar != null && controlLayout != null) {
                if (cameraInfo.isCatEye()) {
                    bottomBar.setWeightSum(4);
                    voiceButton.setVisibility(View.GONE);
                    liveLabelText.setVisibility(View.VISIBLE);
                } else {
                    bottomBar.setWeightSum(5);
                }
                controlLayout.setVisibility(View.VISIBLE);
            }
            voiceButton.setVisibility(View.VISIBLE);
            // Talk is only offered for cameras with a microphone, except the C71 model
            if (cameraInfo.hasMicrophone() && !cameraInfo.getCameraModelAlias().contains("C71")) {
                // Talk is enabled only in live mode, for an online camera with status 1 and no
                // flow tips.
                boolean talkEnabled = !playbackMode && isOnline && deviceStatus == 1 && !flowTipsShown;
                voiceButton.setEnabled(talkEnabled);
                liveLabelText.setEnabled(talkEnabled);
                if (!talkEnabled) {
                    voiceButton.setImageDrawable(getResources().getDrawable(fullScreen
                            ? AppResources.DrawableRes.hardware_fullscreen_icon_voice_disable
                            : AppResources.DrawableRes.hardware_icon_voice_disable));
                    if (fullScreen) {
                        voiceButton.setVisibility(View.GONE);
                        liveLabelText.setVisibility(View.GONE);
                    } else if (cameraInfo.isCatEye()) {
                        liveLabelText.setVisibility(View.VISIBLE);
                        voiceButton.setVisibility(View.GONE);
                    } else {
                        voiceButton.setVisibility(View.VISIBLE);
                        liveLabelText.setVisibility(View.GONE);
                    }
                } else {
                    voiceButton.setImageDrawable(getResources().getDrawable(fullScreen
                            ? AppResources.DrawableRes.hardware_fullscreen_icon_voice_normal
                            : AppResources.DrawableRes.hardware_icon_voice_normal));
                }
            } else {
                liveLabelText.setEnabled(false);
                voiceButton.setEnabled(false);
                voiceButton.setImageDrawable(getResources().getDrawable(fullScreen
                        ? AppResources.DrawableRes.hardware_fullscreen_icon_voice_disable
                        : AppResources.DrawableRes.hardware_icon_voice_disable));
            }
        }
        if (fullscreenButton != null) {
            boolean btnEnabled = isOnline && deviceStatus == 1 && !flowTipsShown;
            setViewEnabled(fullscreenButton, btnEnabled);
        }
        if (modeLabel != null) {
            modeLabel.setVisibility(hasNotice ? View.VISIBLE : View.GONE);
            setViewEnabled(modeLabel, !flowTipsShown);
        }
        if (ptzButton != null) {
            if (supportCtrl && !hasNotice) {
                ptzButton.setVisibility(View.VISIBLE);
                setViewEnabled(ptzButton, !playbackMode && isOnline && deviceStatus == 1 && !flowTipsShown);
            } else {
                ptzButton.setVisibility(View.GONE);
            }
        }
        if (cameraInfo.isCatEye() && !isLandscape()) {
            findViewById(AppResources.IdRes.rl_container_rotate).setVisibility(View.GONE);
        } else {
            if (qualityView != null) {
                if (supportCtrl || hasNotice) {
                    qualityView.setVisibility(View.GONE);
                } else {
                    boolean support = false;
                    // The quality (rotate) view is usable only on rotate-capable cameras for which
                    // isC50() is false. It is never usable for a private share, in playback,
                    // offline, turned off, or while tips show.
                    if (cameraInfo.isSupportRotate()) {
                        if (cameraInfo.isC50()) {
                            support = false;
                        } else {
                            support = true;
                        }
                    }
                    qualityView.setVisibility(View.VISIBLE);
                    setViewEnabled(qualityView, support && !isPrivateShare && !playbackMode
                            && isOnline && deviceStatus == 1 && !flowTipsShown);
                }
            }
        }
        if (!isLandscape()) {
            View modeLayout = findViewById(AppResources.IdRes.rl_mode);
            if (hasNotice) {
                modeLayout.setVisibility(View.GONE);
            } else {
                modeLayout.setVisibility(View.VISIBLE);
            }
        }
        if (collectButton != null) {
            // The collect tag is reset to NOT_COLLECT on every refresh; refreshCollectState or
            // onClipSelected set COLLECTED later.
            collectButton.setTag(HeMuConstant.CollectStatus.NOT_COLLECT);
            if (hasNotice) {
                setViewEnabled(collectButton, !flowTipsShown);
                collectButton.setVisibility(View.VISIBLE);
            } else {
                collectButton.setVisibility(View.GONE);
            }
        }
        if (this.cruiseLabelView != null) {
            if (hasNotice) {
                this.cruiseLabelView.setVisibility(View.GONE);
            } else {
                boolean isC50 = cameraInfo.isC50();
                boolean isC52 = cameraInfo.isC52();
                // For these two camera types the mode label replaces the quality view; only the
                // isC50() type can tap it.
                if (isC50) {
                    this.cruiseLabelView.setVisibility(View.VISIBLE);
                    if (qualityView != null) qualityView.setVisibility(View.GONE);
                    setViewEnabled(this.cruiseLabelView, isC50);
                } else if (isC52) {
                    this.cruiseLabelView.setVisibility(View.VISIBLE);
                    if (qualityView != null) qualityView.setVisibility(View.GONE);
                    setViewEnabled(this.cruiseLabelView, false);
                    this.cruiseLabelView.setEnabled(false);
                }
            }
        }
    }

    public static List<TimelineSectionInfo> setSectionList(HeMuCameraPlayActivity activity, List<TimelineSectionInfo> sections) {
        activity.sectionList = sections;
        return sections;
    }

    /**
     * On a new thread, detaches the talker's audio buffer from the stream session and stops the
     * talker. Then, on the main thread, it clears isLoading and stops both ripple styles. Both
     * objects are null-checked, so without a talk nothing is stopped on them. Talk toggles,
     * onPause and onDestroy call it.
     */
    private void stopAudioTalk() {
        Observable
                .fromCallable(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        getLogger(HeMuCameraPlayActivity.this).info("stopAudioTalk ");
                        if (getStreamSession(HeMuCameraPlayActivity.this) != null) {
                            getStreamSession(HeMuCameraPlayActivity.this).removeAudioBuf();
                        }
                        if (getAudioTalker(HeMuCameraPlayActivity.this) != null) {
                            getAudioTalker(HeMuCameraPlayActivity.this).stop();
                        }
                        return 1;
                    }
                })
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        setLoadingOf(HeMuCameraPlayActivity.this, false);
                        stopRippleOf(HeMuCameraPlayActivity.this);
                        hideRippleOf(HeMuCameraPlayActivity.this);
                    }
                });
    }

    public static TagLogger getLogger(HeMuCameraPlayActivity activity) {
        return activity.logger;
    }

    /**
     * Hands the camera id and the value to the controller's setSilenceEnabled. The value is the 0
     * or 1 volume that setPlayerVolume passes on.
     */
    private void startTalkWithDevice(String cid, int durationSeconds) {
        HeMuCameraController.getInstance().setSilenceEnabled(this, cid, durationSeconds);
    }

    public static TextView getHintLabel(HeMuCameraPlayActivity activity) {
        return activity.hintLabel;
    }

    /**
     * Covers the live view with the status layer when the camera is offline or its status is not
     * 1; during event replay or playback the layer is hidden. The text tells offline from turned
     * off. Example: online with status 0 shows the turned-off text and hides the offline tip.
     */
    private void updateDeviceStatusViews() {
        if (cameraInfo == null) {
            return;
        }
        if (noticeInfo != null || playbackMode) {
            offlineMask.setVisibility(View.GONE);
            return;
        }
        boolean isOnline = cameraInfo.isOnline();
        int deviceStatus = cameraInfo.getDeviceStatus();
        offlineMask.setVisibility(isOnline && deviceStatus == 1 ? View.GONE : View.VISIBLE);
        if (offlineLabel != null) {
            offlineLabel.setVisibility(isOnline ? View.GONE : View.VISIBLE);
        }
        hdLabelView.setVisibility(isOnline && deviceStatus == 1 ? View.GONE : View.VISIBLE);
        hdLabelView.setText(!isOnline ? getResources().getString(
                AppResources.StringRes.hardware_hemu_realplay_status_offline)
                : (deviceStatus == 1 ? "" : getResources().getString(
                AppResources.StringRes.hardware_hemu_realplay_status_turnoff)));
    }

    public static boolean setControlsVisible(HeMuCameraPlayActivity activity, boolean visible) {
        activity.controlsVisible = visible;
        return visible;
    }

    // Mode 2 is the full view, 3 the four-way view and 1 the fish-eye view
    private void updateViewModeUi(int mode) {
        // In portrait, the matching radio is checked and the label shows the mode name and icon;
        // in landscape only the white mode image changes.
        if (mode == 2) {
            if (!isLandscape()) {
                fullViewRadio.setChecked(true);
                this.cruiseLabelView.setText(this
                        .getText(AppResources.StringRes.hardware_hemu_realplay_full_view_model));
                Drawable topDrawable = this.getResources().getDrawable(
                        AppResources.DrawableRes.hardware_icon_fullview_nor);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                        topDrawable.getMinimumHeight());
                this.cruiseLabelView.setCompoundDrawables(null, topDrawable, null, null);
            } else {
                loadingIcon.setImageDrawable(getResources().getDrawable(
                        AppResources.DrawableRes.hardware_icon_fullviewwhite));
            }
        }
        if (mode == 3) {
            if (!isLandscape()) {
                fourViewRadio.setChecked(true);
                this.cruiseLabelView.setText(this
                        .getText(AppResources.StringRes.hardware_hemu_realplay_four_view_model));
                Drawable topDrawable = this.getResources().getDrawable(
                        AppResources.DrawableRes.hardware_icon_four_nor);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                        topDrawable.getMinimumHeight());
                this.cruiseLabelView.setCompoundDrawables(null, topDrawable, null, null);
            } else {
                loadingIcon.setImageDrawable(getResources().getDrawable(
                        AppResources.DrawableRes.hardware_icon_fourwhite));
            }
        }
        if (mode == 1) {
            if (!isLandscape()) {
                // Mode 1 uses a different label for each of the two fisheye types; only the
                // isC50() type has a fisheye radio to check.
                if (cameraInfo.isC50()) {
                    fishViewRadio.setChecked(true);
                    this.cruiseLabelView.setText(getText(AppResources.StringRes.hardware_hemu_realplay_fish_view_model));
                } else if (cameraInfo.isC52()) {
                    this.cruiseLabelView.setText(this
                            .getText(AppResources.StringRes.hardware_hemu_realplay_fish_eye_view_model));
                }
                Drawable topDrawable = this.getResources().getDrawable(
                        AppResources.DrawableRes.hardware_icon_fisheye_nor);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                        topDrawable.getMinimumHeight());
                this.cruiseLabelView.setCompoundDrawables(null, topDrawable, null, null);
            } else {
                loadingIcon.setImageDrawable(getResources().getDrawable(
                        AppResources.DrawableRes.hardware_icon_fisheyewhite));
            }
        }
    }

    /**
     * Refresh is usable only in live mode, for an online camera with status 1 and no tips; in
     * playback it is always disabled.
     */
    private void updateRefreshButton() {
        if (cameraInfo == null || refreshButton == null) {
            return;
        }
        boolean isOnline = cameraInfo.isOnline();
        boolean isDeviceOn = isOnline && (cameraInfo.getDeviceStatus() == 1);
        if (!playbackMode) {
            setViewEnabled(refreshButton, isDeviceOn && !flowTipsShown);
        } else {
            setViewEnabled(refreshButton, false);
        }
    }
    private static boolean sFromBackground;

    private String cameraId;
    private Disposable dateSubscription;
    private RadioButton fullViewRadio2;
    private RadioButton ptzRightRadio;
    private boolean isPlaying = false;
    private CheckBox fullscreenCheckBox;
    private PopupWindow timePickerPopup;
    private VerticalDateView popupDateView;
    private TextView modeText;

    private Uri fileUri;

    private PopupWindow ptzShortcutPopup;


    /**
     * 位置调整，使用 post() 在布局完成后再计算位置
     */
    private void positionControls() {
        if (liveLabelText == null || rippleView == null || modeText == null) {
            return;
        }

        // Posted so that the measurement runs after layout, when getGlobalVisibleRect returns the
        // label's real position.
        liveLabelText.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                getTimeText(HeMuCameraPlayActivity.this).getGlobalVisibleRect(rect);

                // The ripple is a square 246dp view centred on the talk label. It is anchored to
                // the parent bottom, so its bottom margin is the label centre's distance from the
                // screen bottom minus half the size; e.g. at density 3, w=738px, and with cx=540
                // the left margin is 171px.
                int w = DisplayUtil.dpToPx(HeMuCameraPlayActivity.this, 246.0F);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, w);
                int cx = rect.centerX();
                int dx = DisplayUtil.getScreenHeight(HeMuCameraPlayActivity.this) - rect.centerY();
                lp.setMargins(cx - w / 2, 0, 0, dx - w / 2);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                getRippleView(HeMuCameraPlayActivity.this).setLayoutParams(lp);

                // Centres the talk-time text over the label. Example: with the label centre at 540
                // px and a text width of 200 px, the left margin is 440 px.
                int left = rect.centerX() - getTimeText2(HeMuCameraPlayActivity.this).getWidth() / 2;

                RelativeLayout.LayoutParams timeTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                timeTextParams.setMargins(left, 0, 0, DisplayUtil.dpToPx(HeMuCameraPlayActivity.this, 10.0F));
                // The text sits 10 dp above the container_root layout.
                timeTextParams.addRule(RelativeLayout.ABOVE, AppResources.IdRes.container_root);
                getTimeText2(HeMuCameraPlayActivity.this).setLayoutParams(timeTextParams);

            }
        });
    }

    // 关闭PTZ菜单
    private void dismissPtzPopup() {
        // Works only while screenShotShowing is set; dismissing clears it, so a second call does
        // nothing.
        if (!screenShotShowing)
            return;

        if (ptzShortcutPopup == null)
            return;

        ptzShortcutPopup.dismiss();
        ptzShortcutPopup = null;
        screenShotShowing = false;
    }


    /**
     * 更新状态栏 UI 显示
     * 根据设备状态、播放模式等更新顶部状态信息
     */
    private void updateStatusView() {
        if (cameraInfo == null)
            return;

        if (durationView == null || snapshotButton == null)
            return;

        boolean isOnline = cameraInfo.isOnline();
        int deviceStatus = cameraInfo.getDeviceStatus();
        // The mode status that showLoading hid while loading is shown again.
        modeStatusLayout.setVisibility(View.VISIBLE);
        if (noticeInfo != null) {
            durationView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_camera_noitce_play));
            snapshotButton.setImageResource(AppResources.DrawableRes.hardware_icon_huifang);
        } else if (!playbackMode) { // 显示直播状态
            if (isOnline && deviceStatus == 1) { // 云睿在线并且已开启
                durationView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_live));
                snapshotButton.setImageResource(AppResources.DrawableRes.hardware_icon_shikuang);
            } else { // 休眠
                snapshotButton.setImageResource(AppResources.DrawableRes.hardware_icon_xiumian);
                durationView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_shut_down));
            }
        } else { //  回放状态
            durationView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_playback));
            snapshotButton.setImageResource(AppResources.DrawableRes.hardware_icon_huifang);
        }
    }


    /**
     * 构建并返回状态消息的SpannableStringBuilder对象
     * 根据传入的状态字符串和是否应用颜色参数，生成相应的状态消息。
     *
     * @param state      状态字符串，用于确定要显示的消息类型
     * @param applyColor 是否应用颜色
     * @return 返回一个SpannableStringBuilder对象，包含格式化的状态消息
     */
    private SpannableStringBuilder buildStatusMessage(String state, boolean applyColor) {
        if (cameraInfo != null) {
            // Picks the storage-status text for a cloud status and colours its tail. start is the
            // index just after the first full-width comma, e.g. 2 for the text "A，B", or 0 when
            // there is no comma, since indexOf then gives -1. Branches that skip the comma search
            // pass -1.
            String result = null;
            int start = -1;
            // 根据不同的状态字符串，设置不同的消息和可能的颜色范围
            switch (state) {
                case "none":
                case "long_expired":
                    result = getResources().getString(AppResources.StringRes.hardware_hemu_cloud_long_expired);
                    // 计算目标字符串起始位置，索引定位到逗号后面
                    start = result.indexOf("，") + 1;
                    return applyColor ? SpannableUtils.applyColorFrom(result, start, getResources().getColor(AppResources.ColorRes.text_color1)) : new SpannableStringBuilder(result);
                case "not_associated":
                    result = getResources().getString(AppResources.StringRes.hardware_hemu_cloud_to_bind);
                    start = result.indexOf("，") + 1;
                    return applyColor ? SpannableUtils.applyColorFrom(result, start, getResources().getColor(AppResources.ColorRes.text_color1)) : new SpannableStringBuilder(result);
                case "not_effective":
                    // A count of 0 uses a text without a number and no colour start. A higher
                    // count is formatted into the text, which is coloured after its comma.
                    int recordCount = HeMuCameraController.getInstance2().getRecordCount(cameraInfo.getMac());
                    if (recordCount == 0) {
                        result = getResources().getString(AppResources.StringRes.hardware_hemu_cloud_to_effective_2);
                        start = -1;
                    } else {
                        result = getResources().getString(AppResources.StringRes.hardware_hemu_cloud_to_effective_1, recordCount);
                        start = result.indexOf("，") + 1;
                    }
                    return applyColor ? SpannableUtils.applyColorFrom(result, start, getResources().getColor(AppResources.ColorRes.text_color1)) : new SpannableStringBuilder(result);
                case "shot_expired":
                    int cloudCount = HeMuCameraController.getInstance2().getCloudCount(cameraInfo.getMac());
                    if (cloudCount == 0) {
                        result = getResources().getString(AppResources.StringRes.hardware_hemu_cloud_short_expired_1);
                        // 计算目标字符串起始位置，索引定位到逗号后面
                        start = result.indexOf("，") + 1;
                    } else {
                        result = getResources().getString(AppResources.StringRes.hardware_hemu_cloud_short_expired_2, cloudCount);
                        // 计算目标字符串起始位置
                        start = result.indexOf("，") + 1;
                    }
                    return applyColor ? SpannableUtils.applyColorFrom(result, start, getResources().getColor(AppResources.ColorRes.text_color1)) : new SpannableStringBuilder(result);
                case "in_use":
                    int deviceCount = HeMuCameraController.getInstance2().getDeviceCount(cameraInfo.getMac());
                    // The device count chooses one of three texts: -1, 0, or a positive count. For
                    // a positive count the text shows the slot count instead.
                    if (deviceCount == -1) {
                        result = getResources().getString(AppResources.StringRes.hardware_hemu_cloud_no_expired_3);
                        start = result.indexOf("，") + 1;
                        return applyColor ? SpannableUtils.applyColorFrom(result, start, getResources().getColor(AppResources.ColorRes.text_color1)) : new SpannableStringBuilder(result);
                    } else if (deviceCount == 0) {
                        result = getResources().getString(AppResources.StringRes.hardware_hemu_cloud_no_expired_1);
                        return applyColor ? SpannableUtils.applyColorFrom(result, -1, getResources().getColor(AppResources.ColorRes.text_color1)) : new SpannableStringBuilder(result);
                    } else {
                        int slot = HeMuCameraController.getInstance2().getDeviceSlots(this.cameraInfo.getMac());
                        result = getResources().getString(AppResources.StringRes.hardware_hemu_cloud_no_expired_2, slot);
                        start = result.indexOf("，") + 1;
                        return applyColor ? SpannableUtils.applyColorFrom(result, start, getResources().getColor(AppResources.ColorRes.text_color1)) : new SpannableStringBuilder(result);
                    }
            }


        }
        // cameraInfo为null或状态未知时返回空文本
        return SpannableUtils.applyColorFrom("", -1, getResources().getColor(AppResources.ColorRes.text_color1));
    }


    /**
     * 停止悬浮窗服务
     */
    private void stopFloatService() {
        // Counterpart of startFloatService, which starts the same service with this camera's id
        // and then finishes this screen.
        logger.e("stopFloatService");
        Intent serviceIntent = new Intent(this, HeMuFloatingService.class);
        stopService(serviceIntent);

    }

    /**
     * 根据设备的在线状态和播放模式更新播放器、占位图和控制面板的显示隐藏状态
     */
    private void updatePlaybackControls() {
        // Decides between the player view and the placeholder image, and whether the control panel
        // shows. With flow tips, the placeholder always shows and the panel appears only if
        // playing would be allowed. Without tips, the panel is hidden and the player shows exactly
        // when playing is allowed: "in_use" for owned playback, shared playback for a private
        // share, online with status 1 for live.
        if (cameraInfo == null || playerView == null || placeholderImage == null || controlPanel == null)
            return;

        boolean deviceOnline = cameraInfo.isOnline();
        boolean deviceEnabled = cameraInfo.getDeviceStatus() == 1;
        boolean canPlay = deviceOnline && deviceEnabled;

        if (playbackMode) { // 回放模式
            if (!cameraInfo.isPrivateShare()) {
                boolean hasDevice = "in_use".equals(playStatus);
                if (flowTipsShown) {
                    controlPanel.setVisibility(hasDevice ? View.VISIBLE : View.GONE);
                    placeholderImage.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.GONE);
                } else {
                    controlPanel.setVisibility(View.GONE);
                    playerView.setVisibility(hasDevice ? View.VISIBLE : View.GONE);
                    placeholderImage.setVisibility(hasDevice ? View.GONE : View.VISIBLE);
                }
            } else { // 私有分享的回放
                boolean shouldShowControlPanel = cameraInfo.isPlaybackEnableShared();
                if (flowTipsShown) {
                    controlPanel.setVisibility(shouldShowControlPanel ? View.VISIBLE : View.GONE);
                    playerView.setVisibility(View.GONE);
                    placeholderImage.setVisibility(View.VISIBLE);
                } else {
                    controlPanel.setVisibility(View.GONE);
                    playerView.setVisibility(shouldShowControlPanel ? View.VISIBLE : View.GONE);
                    placeholderImage.setVisibility(shouldShowControlPanel ? View.GONE : View.VISIBLE);
                }
            }
        } else {
            if (flowTipsShown) {//实时
                controlPanel.setVisibility(canPlay ? View.VISIBLE : View.GONE);
                placeholderImage.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
            } else {
                controlPanel.setVisibility(View.GONE);
                playerView.setVisibility(canPlay ? View.VISIBLE : View.GONE);
                placeholderImage.setVisibility(canPlay ? View.GONE : View.VISIBLE);
            }


        }
    }

    /**
     * 获取时间轴 VIEW
     *
     * @param activity 播放Activity
     * @return TimelineView 时间轴视图实例
     */
    public static TimelineView getTimelineView(HeMuCameraPlayActivity activity) {
        return activity.timelineView;
    }

    /**
     * Only dismisses the mode popup.
     */
    public static void refreshDisplay(HeMuCameraPlayActivity activity) {
        activity.dismissModePopup();
    }

    /**
     * 根据摄像头信息更新私有分享标签的显示
     */
    private void updatePrivateShareText() {
        if (cameraInfo != null && cloudLabelView != null) {
            cloudLabelView.setVisibility(cameraInfo.isPrivateShare() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Section counterpart of buildTimelineRequests. It splits type days into chunks of days,
     * queries each chunk through queryTimelineSections and zips the lists into one. With days 7
     * and type 30, chunks run 0–7, 7–14, 14–21, 21–28 and 28–30 days back. A type of 0 gives no
     * chunks.
     */
    private Observable<List<TimelineSectionInfo>> buildTimePeriodsObservable(@IntRange(from = 1, to = 7) int days, int type, final String deviceId) {
        final List<TimePeriod> timePeriods = new ArrayList<>();
        long nowMillis = System.currentTimeMillis();

        // 每段时间的天数 1 - 7 天
        int step = days;

        // 计算完整时间段数量
        int completeGroups = type / step;

        for (int i = 0; i < completeGroups; i++) {
            TimePeriod timePeriod = new TimePeriod();
            timePeriod.setStartTime(nowMillis -
                    (long) (i + 1) * step * TimePeriod.TIME_PERIOD_DAY);
            timePeriod.setEndTime(nowMillis -
                    (long) i * step * TimePeriod.TIME_PERIOD_DAY);
            timePeriod.setLoaded(false);
            timePeriods.add(timePeriod);
        }

        // 计算剩余天数
        int remainingDays = type % step;

        // 剩余天数组成最后一段
        if (remainingDays != 0) {
            TimePeriod timePeriod = new TimePeriod();
            timePeriod.setStartTime(nowMillis -
                    (long) type * TimePeriod.TIME_PERIOD_DAY);
            timePeriod.setEndTime(nowMillis -
                    (long) completeGroups * step * TimePeriod.TIME_PERIOD_DAY);
            timePeriod.setLoaded(false);
            timePeriods.add(timePeriod);
        }

        List<Observable<List<TimelineSectionInfo>>> observables = new ArrayList<>();
        for (TimePeriod timePeriod : timePeriods) {
            // End is passed first and start second, the order queryTimelineSections expects from
            // its callers.
            Observable<List<TimelineSectionInfo>> periodObservable = queryTimelineSections(
                    timePeriod.getEndTime(), timePeriod.getStartTime(), deviceId
            );
            observables.add(periodObservable);
        }

        // zip emits once every chunk has emitted its single list, keeping chunk order.
        return Observable.zip(observables, new Function<Object[], List<TimelineSectionInfo>>() {
            @Override
            public List<TimelineSectionInfo> apply(Object[] objects) throws Exception {
                List<TimelineSectionInfo> result = new ArrayList<>();
                for (Object obj : objects) {
                    List<TimelineSectionInfo> timelineList = (List<TimelineSectionInfo>) obj;
                    result.addAll(timelineList);
                }
                return result;
            }
        });
    }


    /**
     * 关闭右侧弹窗
     */
    private void dismissRightPopup() {
        // modeWindow is the time-picker popup from showTimePicker. Clearing it makes the next
        // showTimePicker build a new popup.
        if (modeWindow != null) {
            modeWindow.dismiss();
            modeWindow = null;
        }
    }

    /**
     * 获取4G信号强度，并根据信号强度设置信号等级
     */
    private void loadSignalStrength() {
        // Queries the 4G signal on a new thread through the device session's command session, so
        // deviceSession must exist first. The reading maps to a level: 75 or more → 4, 50–74 → 3,
        // 26–49 → 2, 1–25 → 1, negative → 0. A reading of exactly 0 matches no branch and leaves
        // the level as it was.
        Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return getDeviceSession(HeMuCameraPlayActivity.this).getCmdSession().get4GSignalStrength(getCameraInfo(HeMuCameraPlayActivity.this).getSrcId());
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long strength) throws Exception {
                        // 信号强度 高 4
                        if (strength >= 75) {
                            getSignalView(HeMuCameraPlayActivity.this).setSignalLevel(4);
                        }
                        // 信号强度 中 3
                        if (strength >= 50 && strength < 75) {
                            getSignalView(HeMuCameraPlayActivity.this).setSignalLevel(3);
                        }
                        // 信号强度 中 2
                        if (strength > 25 && strength < 50) {
                            getSignalView(HeMuCameraPlayActivity.this).setSignalLevel(2);
                        }
                        // 信号强度 低 1
                        if (strength > 0 && strength <= 25) {
                            getSignalView(HeMuCameraPlayActivity.this).setSignalLevel(1);
                        }
                        // 无信号
                        if (strength < 0) {
                            getSignalView(HeMuCameraPlayActivity.this).setSignalLevel(0);
                        }
                    }
                });
        // The signal view is shown at once, before the first reading arrives.
        signalView.setVisibility(View.VISIBLE);
    }


    /**
     * 更新云睿播放时间
     *
     * @param activity 云睿播放Activity
     * @param offset   时间偏移量
     */
    public static void seekToTime(HeMuCameraPlayActivity activity, long offset) {
        // Only updates the time text and, in playback, the timeline position; the player itself
        // does not seek.
        activity.updatePlayTime(offset);
    }


    /**
     * 释放尚未释放的刷新订阅
     */
    private void disposeRefresh() {
        // The full-screen tap path and showControlsWithAnimation call it before starting the
        // immerse timer again.
        if (dateSubscription != null && !dateSubscription.isDisposed()) {
            dateSubscription.dispose();
            dateSubscription = null;
        }
    }


    /**
     * 根据回放标志位显示或隐藏时间轴
     */
    private void updateTimelineView() {
        // In playback, shows the timeline panel and applies the service days and time zone.
        // Scrolling is enabled only when playback is possible ("in_use" for owned, shared playback
        // for a private share) and no flow tips show. In live mode the panel is hidden. The enter
        // or exit animation runs only in full screen.
        if (cameraInfo != null && contentView != null && timelineView != null) {
            if (playbackMode) {
                //回放模式则展示时间轴
                if (fullScreen) {
                    AnimationHelper.startViewAnimation(contentView, AppResources.AnimRes.enter_down_to_up);
                }
                contentView.setVisibility(View.VISIBLE);
                liveLabel.setVisibility(View.GONE);

                boolean state = false;
                if (!cameraInfo.isPrivateShare()) {
                    if ("in_use".equals(playStatus) && !flowTipsShown) {
                        state = true;
                    } else {
                        state = false;
                    }
                } else { // 私有分享回放
                    if (cameraInfo.isPlaybackEnableShared() && !flowTipsShown) {
                        state = true;
                    } else {
                        state = false;
                    }
                }

                timelineView.setEnabled(state);
                timelineView.setDays(cameraInfo.getServiceDays());
                timelineView.setTimeZone(cameraInfo.getTimeZone(this));
                // This activity becomes the scroll listener, so onScroll and onScrollStateChanged
                // drive the speed button and the seeks.
                timelineView.setOnScrollListener(this);
            } else {
                //否则隐藏时间轴
                if (fullScreen) {
                    AnimationHelper.startViewAnimation(contentView, AppResources.AnimRes.exit_up_to_down);
                }
                contentView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置底部可见性
     *
     * @param visible 是否可见
     */
    public static void setBottomVisible(HeMuCameraPlayActivity activity, boolean visible) {
        // Calls showLoading: true shows the spinner and hides the mode status, false hides the
        // spinner and redraws the mode status.
        activity.showLoading(visible);
    }


    /**
     * 获取云睿播放Popup
     *
     * @param activity 播放Activity
     * @return PopupWindow Popup窗口实例
     */
    public static PopupWindow getPtzPopup(HeMuCameraPlayActivity activity) {
        return activity.modePopup;
    }

    /**
     * 标题显示更新
     */
    private void updateNameText() {
        if (cameraInfo != null && hintView != null) {
            String cameraName = cameraInfo.getName();
            // 检查cameraName是否为空
            if (!TextUtils.isEmpty(cameraName)) {
                // An empty name leaves the previous title in place.
                hintView.setText(cameraName);
            }
        }
    }

    /**
     * Slides the bottom layout up and disables the mode, talk-label and name buttons while it
     * shows. Does nothing while bottomLayout is unset.
     */
    private void showBottomLayout() {
        // 展示快捷按钮
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.VISIBLE);
            modeView.setEnabled(false);
            liveLabelText.setEnabled(false);
            nameView.setEnabled(false);
            Animation slideInAnimation = AnimationUtils.loadAnimation(this, AppResources.AnimRes.enter_down_to_up);
            bottomLayout.startAnimation(slideInAnimation);
        }
    }


    /**
     * 关闭时间选择器底部弹窗
     */
    private void dismissTimePicker() {
        if (timePickerPopup != null) {
            logger.e("dismissTimePicker");
            timePickerPopup.dismiss();
            timePickerPopup = null;
            // popupDateView is cleared together with its popup so the old view is not used after
            // dismissal.
            popupDateView = null;
        }
    }


    public static ClipStorageResult setClipStorageResult(HeMuCameraPlayActivity activity, ClipStorageResult result) {
        activity.clipStorageResult = result;
        return activity.clipStorageResult;
    }

    /**
     * 将秒数格式化为 [时:]分:秒
     */
    private String formatDuration(long duration) {
        String formattedTime;
        // 使用DecimalFormat来确保时间始终以两位数显示
        DecimalFormat df = new DecimalFormat("00");

        // Input is in seconds. Under one hour the result is mm:ss, e.g. 75 → "01:15". From one
        // hour on it is h:mm:ss with unpadded hours, e.g. 3725 → "1:02:05".
        if (duration < 3600) {
            // 小于一小时，只显示分钟和秒，每个占两位
            formattedTime = df.format((int) duration % 3600 / 60) + ":" + df.format(duration % 60);
        } else {
            // 大于等于一小时，显示小时、分钟和秒

            formattedTime = (int) duration / 3600 + ":" + df.format((int) duration % 3600 / 60) + ":" + df.format(duration % 60);
        }

        return formattedTime;
    }


    /**
     * 释放回放订阅
     */
    private void disposeSignal() {
        // Stops the once-per-second player poll started by startPlaybackTimer.
        if (playbackSubscription != null) {
            playbackSubscription.dispose();
            playbackSubscription = null;
        }
    }


    /**
     * 设置云存储文件信息
     *
     * @param activity     播放Activity
     * @param clipFileInfo 云存储文件信息
     * @return 返回传入的ClipFileInfo对象
     */
    public static GetClipFileList.ClipFileInfo setClipFileInfo(HeMuCameraPlayActivity activity, GetClipFileList.ClipFileInfo clipFileInfo) {
        activity.clipFileInfo = clipFileInfo;
        return activity.clipFileInfo;
    }

    /**
     * 获取摄像机ID
     *
     * @param activity HeMuCameraPlayActivity类的实例
     * @return 摄像机的ID
     */
    public static String getCameraId(HeMuCameraPlayActivity activity) {
        return activity.cameraId;
    }


    public static NoticeInfo getNoticeInfo(HeMuCameraPlayActivity activity) {
        return activity.noticeInfo;
    }

    /**
     * Returns speedView, which findViews points at the talk label. positionControls and the
     * screenshot popup anchor to it.
     */
    public static TextView getTimeText(HeMuCameraPlayActivity activity) {
        return activity.speedView;
    }
    private static boolean sShownOnce;
    /**
     * Progress bar that startDownload resets to 0 and shows.
     */
    private ProgressBar downloadProgress;
    private TextView shareButton;
    private TextView modeStatusText;
    private LinearLayout rootContainer;
    private RelativeLayout modeStatusLayout;
    private RelativeLayout centerContainer;
    private ImageView modeStatusIcon;
    private ImageView volumeButton;
    private TextView rotateButton;
    private TextView screenshotButton;
    private View flowLayout;
    private TextView noticeButton;
    private View noVideoLayout;
    private TextView modeButton;
    private RelativeLayout lastVideoLayout;
    private RelativeLayout nextVideoLayout;
    private ImageView screenshotIcon;
    private TextView flowTipText;
    private TextView offlineTipText;
    private TextView flowNotShowText;
    private TextView nameText;
    private TextView shareStatusText;
    private ImageView storageIcon;
    private ImageView storageStatusIcon;
    private TextView cloudStorageTip;
    private ImageView rightArrow;
    private CheckBox rotateCheckBox;
    private TextView voiceTip;
    private TextView speakTip;
    private RecyclerView ptzShortcutList;
    private RelativeLayout c50RotateLayout;
    private TextView addShortcutButton;
    private TextView rotateText;
    private ImageView ptzCloseButton;
    private TextView rotateCloseButton;
    private ImageView rotateImage;
    private View timelineContainer;
    private RadioButton fisheyeViewFullRadio;
    private RadioButton fourViewFullRadio;
    private RadioButton fullViewFullRadio;
    private ImageView settingsButton;
    private Disposable loadSubscription;
    private View centerStatusLayout;
    private TextView goCenterButton;
    private PopupWindow morePopup;
    private TextView centerTitle;
    private TextView centerTip;
    private TextView playTimeText;
    private ImageView backButton;
    private TextView voiceText;
    private TextView titleText;
    private TextView floatButton;
    private TextView speedButton;
    private boolean isRefreshing = false;
    private boolean liveLockedFlag = false;
    /**
     * Set by a collect tap so that the next success or failure callback shows one toast. Callbacks
     * that no tap started stay silent.
     */
    private boolean collectChanged = false;
    /**
     * Guards onPtzRelease so that one long press sends connectCamera only once; it is cleared on
     * release.
     */
    private boolean isLongPressing = false;

    /**
     * Sets the enabled state of the time text and picker icon: always enabled in playback, in live
     * only for an online camera with status 1; with flow tips the icon is hidden. For a
     * non-negative time, it then writes the time in the resource's date format and, in playback,
     * scrolls the timeline to it. A negative time only updates the enabled states.
     */
    private void updatePlayTime(long timeMillis) {
        if (this.cameraInfo == null || this.playTimeText == null || this.zoomButton == null || this.timelineView == null) {
            return;
        }

        if (this.flowTipsShown) {
            this.playTimeText.setEnabled(false);
            this.zoomButton.setEnabled(false);
            this.zoomButton.setVisibility(View.GONE);
        } else {
            this.zoomButton.setVisibility(View.VISIBLE);
            if (!this.playbackMode) {
                boolean enable = this.cameraInfo.isOnline() && this.cameraInfo.getDeviceStatus() == 1;
                this.playTimeText.setEnabled(enable);
                this.zoomButton.setEnabled(enable);
            } else {
                this.playTimeText.setEnabled(true);
                this.zoomButton.setEnabled(true);
            }
        }
        if (timeMillis < 0) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        // The pattern comes from a string resource, so it follows that resource's translation.
        SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.hardware_cateye_play_time_format), Locale.getDefault());
        this.playTimeText.setText(dateFormat.format(calendar.getTime()));

        if (this.playbackMode) {
            this.timelineView.scrollTo(timeMillis);
        }
    }

    public static AudioTalker setAudioTalker(HeMuCameraPlayActivity activity, AudioTalker talker) {
        activity.audioTalker = talker;
        return talker;
    }

    public static boolean setLiveLocked(HeMuCameraPlayActivity activity, boolean locked) {
        activity.liveLocked = locked;
        return locked;
    }

    /**
     * Downloads the replayed event's clip, unless the media store already has a file named after
     * the event id. The button switches to its in-progress look with tag PREPARED at once, so
     * further taps only log until a callback changes the tag.
     */
    private void startDownload() {
        if (this.cameraInfo == null || this.noticeInfo == null) {
            return;
        }
        // A file already named after the event id means the clip was downloaded earlier, so only a
        // toast shows.
        if (HeMuCameraController.getInstance().getMediaStore().existsByName(this, noticeInfo.getEventId())) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.hardware_hemu_realplay_download_already));
            return;
        }

        if (downloadButton != null && downloadProgress != null) {
            Drawable top = getResources().getDrawable(R.drawable.hardware_icon_bedownloading_pause);
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            downloadButton.setCompoundDrawables(null, top, null, null);
            downloadButton.setText(getResources().getString(R.string.hardware_hemu_realplay_download_processing));
            downloadButton.setTag(HeMuConstant.DownloadStatus.PREPARED);
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.setProgress(0);
        }
        HeMuCameraController.getInstance().downloadTimelineClip(this.cameraInfo, noticeInfo.getEventId(), noticeInfo.getThumbnail(),
                noticeInfo.getStartTime(), noticeInfo.getEndTime());
    }

    /**
     * Ripple used by layouts without the cat-eye RippleView; it also starts the talk timer.
     * Returns early unless voiceTip exists.
     */
    private void startVoiceRipple() {
        if (rippleBackground == null || voiceTip == null) {
            return;
        }

        rippleBackground.startRipple();
        startVoiceTimer();
    }

    /**
     * Event counterpart of queryTimelineSections. It gathers events from every page, logging and
     * skipping null entries, and emits the list exactly once, on completion or on SDK error.
     * cameraId here is the share id, or empty for an owned camera.
     */
    private Observable<List<TimelineEventInfo>> fetchTimelineEvents(long endTime, long startTime, String cameraId) {
        final List<TimelineEventInfo> timelineEvents = new ArrayList<>();
        return Observable.create(new ObservableOnSubscribe<List<TimelineEventInfo>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<TimelineEventInfo>> e) throws Exception {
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
                        e.onNext(timelineEvents);
                        e.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Disposes loadSubscription and clears the voice tip, then shows the speak hint again when no
     * event is being replayed.
     */
    private void resetLoadSubscription() {
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
        if (loadSubscription != null && loadSubscription.isDisposed() && voiceTip != null) {
            loadSubscription = null;
            voiceTip.setText("");
            voiceTip.setVisibility(View.GONE);
        }
        if (speakTip != null && noticeInfo == null) {
            speakTip.setVisibility(View.VISIBLE);
        }
    }

    public static String formatDurationOf(HeMuCameraPlayActivity activity, long timeMillis) {
        return activity.formatDuration(timeMillis);
    }

    /**
     * Talk display for the cat-eye portrait layout: starts the ripple, places it over the talk
     * label and starts the talk timer.
     */
    private void showRipple() {
        if (rippleView == null) {
            return;
        }
        rippleView.startRipple();
        rippleView.setVisibility(View.VISIBLE);
        positionControls();
        startVoiceTimer();
    }

    public static GetClipFileList.ClipFileInfo getClipFileInfo(HeMuCameraPlayActivity activity) {
        return activity.clipFileInfo;
    }

    /**
     * Requests the camera's clip storage usage. The answer is kept for hasEnoughStorage; a null
     * answer keeps collecting refused.
     */
    private void fetchClipStorage() {
        if (cameraInfo == null) {
            return;
        }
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

    public static void refreshControls(HeMuCameraPlayActivity activity) {
        activity.updatePlaybackControls();
    }

    /**
     * Brings back the title, the bottom bar and the voice ripple with slide-in animations, and
     * starts the 5 s immerse timer again. It acts only while controlsVisible is true.
     */
    private void showControlsWithAnimation() {
        if (!controlsVisible) {
            return;
        }
        View titleView = this.findViewById(R.id.rl_title);
        if (titleView != null) {
            AnimationHelper.startViewAnimation(titleView, R.anim.enter_up_to_down);
            titleView.setVisibility(View.VISIBLE);
        }
        View bottomView = this.findViewById(R.id.rl_bottom);
        if (bottomView != null) {
            AnimationHelper.startViewAnimation(bottomView, R.anim.enter_down_to_up);
            bottomView.setVisibility(View.VISIBLE);
        }
        View voiceView = this.findViewById(R.id.ripple_voice);
        if (voiceView != null) {
            AnimationHelper.startViewAnimation(voiceView, R.anim.enter_right_to_left);
            voiceView.setVisibility(View.VISIBLE);
        }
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

    /**
     * True only when storage usage is known and the maximum exceeds used plus requiredSize.
     * Example: max 3600, used 3500, required 120 gives 3620 > 3600, so false.
     */
    private boolean hasEnoughStorage(long requiredSize) {
        return this.clipStorageResult != null
                && this.clipStorageResult.getMaxStorageTime() > this.clipStorageResult.getUsedStorageTime() + requiredSize;
    }

    /**
     * Sends a wake-up only to dormant cameras; onDone calls it before starting the stream.
     */
    private void wakeUpIfDormant() {
        if (cameraInfo.isDormant()) {
            HeMuCameraController.getInstance().wakeUpBell(cameraInfo.getSrcId());
        }
    }

    /**
     * While loading, the spinner shows and the mode status is hidden; when loading ends,
     * updateStatusView fills the mode status and shows it again. Returns early when either view is
     * unset.
     */
    private void showLoading(boolean show) {
        if (loadingProgress == null || modeStatusText == null) {
            return;
        }
        loadingProgress.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        if (!show) {
            updateStatusView();
        } else {
            modeStatusLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Closes the rotate layout only while it is visible. It re-enables the notice, voice-text and
     * mode buttons and plays the slide-down animation.
     */
    private void hideBottomLayout() {
        if (c50RotateLayout == null) {
            return;
        }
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

    /**
     * Looks up the layout's views and points the many alias fields at them. Later methods use the
     * alias names, so this must run before bindClickListeners and before any update method. It
     * reads cameraInfo (cat-eye, duplex, fisheye type), so it cannot run before the camera is
     * loaded.
     */
    private void findViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        centerStatusLayout = findViewById(R.id.ll_status_center);
        goCenterButton = (TextView) findViewById(R.id.tv_go_center);
        centerTitle = (TextView) findViewById(R.id.tv_title_center);
        centerTip = (TextView) findViewById(R.id.tv_tip_center);
        // updateControlVisibility shows the playback offer bar (its title, detail and open-cloud button) under these names.
        centerStatusView = centerStatusLayout;
        errorTitle = centerTitle;
        errorDetail = centerTip;
        hdButtonView = goCenterButton;
        settingsButton = (ImageView) findViewById(R.id.iv_set);
        titleText = (TextView) findViewById(R.id.tv_title);
        // updateNameText writes the camera's name into the title under the name hintView.
        hintView = titleText;
        playTimeText = (TextView) findViewById(R.id.tv_play_time);
        zoomButton = (ImageView) findViewById(R.id.iv_select_time);
        modeStatusLayout = (RelativeLayout) findViewById(R.id.rv_mode_status);
        modeStatusIcon = (ImageView) findViewById(R.id.iv_mode_status);
        modeStatusText = (TextView) findViewById(R.id.tv_mode_status);
        // updateStatusView writes the mode status (live, playback, asleep) through these names.
        durationView = modeStatusText;
        snapshotButton = modeStatusIcon;
        // startPlaybackTimer shows the mode status once the stream plays, under the name liveStatusText.
        liveStatusText = modeStatusText;
        volumeButton = (ImageView) findViewById(R.id.iv_volume);
        // The volume icon code (updateVolumeIcon) reads the same button as recordButton.
        recordButton = volumeButton;

        voiceButton = (ImageView) findViewById(R.id.iv_voice);
        // Both talk views start with tag false, meaning not talking; the click handler flips the
        // tag.
        voiceButton.setTag(false);
        // Only the cat-eye portrait layout has its own RippleView. Elsewhere rippleView stays
        // null, and talk uses the ripple background instead.
        if (cameraInfo.isCatEye() && !isLandscape()) {
            rippleView = (RippleView) findViewById(R.id.c80_ripple_voice);
        }
        voiceText = (TextView) findViewById(R.id.tv_voice);
        voiceText.setTag(false);
        // The talk label is the same view that the talk and full-screen code calls liveLabelText.
        liveLabelText = voiceText;
        // The talk ripple and the screenshot popup are placed by it under the name speedView (getTimeText).
        speedView = voiceText;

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
        // updateDeviceStatusViews shows the status layer, its text and the offline tip under these names.
        offlineMask = statusLayout;
        hdLabelView = statusText;
        offlineLabel = offlineTipText;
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
        // The voice button is drawn in front of the ripple.
        rippleBackground.setFrontChildId(R.id.iv_voice);
        voiceTip = (TextView) findViewById(R.id.tv_voice_tip);
        speakTip = (TextView) findViewById(R.id.tv_voice_tip_1);
        // Full-duplex cameras show the tap-to-speak hint and the others press-and-hold, matching
        // the click or touch listener that bindClickListeners installs.
        speakTip.setText(cameraInfo.isSupportFullDuplexTalk() ? R.string.hardware_cateye_click_speak : R.string.hardware_cateye_press_speak);
        bottomPanel = ptzPanel = findViewById(R.id.rl_ptz_panel);
        addShortcutButton = (TextView) findViewById(R.id.tv_ptz_shortcut_add);
        ptzCloseButton = (ImageView) findViewById(R.id.iv_ptz_close);
        ptzShortcutList = (RecyclerView) findViewById(R.id.rv_ptz_shortcut);
        if (ptzShortcutList != null) {
            // Horizontal shortcut list with 15 dp transparent gaps. This activity is both the
            // adapter's context and its click and delete listener.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            ptzShortcutList.setLayoutManager(layoutManager);
            ptzShortcutList.addItemDecoration(new ColorDividerDecoration(this, 0,
                    DisplayUtil.dpToPx(this, 15.0F), R.color.transparent));
            ptzShortCutAdapter = new HeMuPtzShortCutAdapter(this, HeMuCameraPlayActivity.this);
            ptzShortcutList.setAdapter(ptzShortCutAdapter);
        }

        loadingProgress = (ProgressBar) findViewById(R.id.pb_loading);
        // The camera's going offline and coming online (onSsidChanged, onPasswordChanged) hide the same spinner as bufferProgress.
        bufferProgress = loadingProgress;
        flowLayout = findViewById(R.id.ll_flow);
        noVideoLayout = findViewById(R.id.ll_no_video);
        lastVideoLayout = (RelativeLayout) findViewById(R.id.rv_last_video);
        nextVideoLayout = (RelativeLayout) findViewById(R.id.rv_next_video);
        // The timeline code reads the no-video layout and its previous/next buttons under these names.
        dividerView = noVideoLayout;
        overlayLayout = lastVideoLayout;
        nextVideoView = nextVideoLayout;

        flowTipText = (TextView) findViewById(R.id.tv_flow_tip);
        flowNotShowText = (TextView) findViewById(R.id.tv_flow_not_show);
        rotateCheckBox = (CheckBox) findViewById(R.id.cb_rotate);
        fisheyeViewRadio = (RadioButton) findViewById(R.id.rb_fisheye_view);
        fourViewRadio = (RadioButton) findViewById(R.id.rb_four_view);
        fullViewRadio = (RadioButton) findViewById(R.id.rb_full_view);
        c50RotateLayout = (RelativeLayout) findViewById(R.id.rl_c50_rotate);
        rotateText = (TextView) findViewById(R.id.tv_c50_rotate);
        // The view-mode code reads the fisheye radio and the C50 mode label under these names.
        fishViewRadio = fisheyeViewRadio;
        cruiseLabelView = rotateText;
        rotateCloseButton = (TextView) findViewById(R.id.tv_c50_rotate_close);
        signalView = (SignalView) findViewById(R.id.view_signal);
        rotateImage = (ImageView) findViewById(R.id.img_c50_rotate);
        // The landscape view-mode code sets the white mode icon on this image under the name loadingIcon.
        loadingIcon = rotateImage;
        // Fisheye types start in mode 1. In landscape, the white mode image and the full-screen
        // fisheye radio are shown.
        if (cameraInfo.isC50()) {
            if (isLandscape()) {
                rotateImage.setVisibility(View.VISIBLE);
                fisheyeViewFullRadio = (RadioButton) findViewById(R.id.rb_fisheye_view_full);
                fourViewFullRadio = (RadioButton) findViewById(R.id.rb_four_view_full);
                fullViewFullRadio = (RadioButton) findViewById(R.id.rb_full_view_full);
                fisheyeViewFullRadio.setChecked(true);
            }
            ViewAnimUtil.setViewEnabled(rotateCheckBox, true);
            rotateCheckBox.setVisibility(View.VISIBLE);
            updateViewModeUi(1);
        }
        if (cameraInfo.isC52()) {
            if (isLandscape()) rotateImage.setVisibility(View.VISIBLE);
            ViewAnimUtil.setViewEnabled(rotateCheckBox, true);
            rotateCheckBox.setVisibility(View.INVISIBLE);
            updateViewModeUi(1);
        }
        // Ends by drawing the mode status for the initial state.
        updateStatusView();
    }

    /**
     * Long-press flag set by the PTZ timer after 500 ms. It is static, so all instances share one
     * value.
     */
    private static boolean playbackFlag = false;

    private Disposable clipSubscription;
    /**
     * True while the screenshot preview popup shows; dismissPtzPopup checks it and clears it.
     */
    private boolean screenShotShowing = false;
    /**
     * Time at which the latest screenshot preview was shown.
     */
    private long screenShotTime;

    /**
     * True while the PTZ panel is open. Back and the close button hide it, and showBottomPanel
     * ignores a repeated open.
     */
    private boolean bottomPanelShown = false;
    private TextView ptzLeftButton;

    public static CameraItemInfo getCameraInfo(HeMuCameraPlayActivity activity) {
        return activity.cameraInfo;
    }

    public static Timer setTimer(HeMuCameraPlayActivity activity, Timer s) {
        activity.longPressTimer = s;
        return s;
    }

    public static boolean setPlaybackFlag(boolean flag) {
        playbackFlag = flag;
        return flag;
    }

    /**
     * Stops the ripple, makes it invisible while keeping its layout space (4 is View.INVISIBLE),
     * and resets the load subscription and voice tip.
     */
    private void hideRipple() {
        if (rippleView == null) {
            return;
        }
        rippleView.stopRipple();
        rippleView.setVisibility(4);
        resetLoadSubscription();
    }

    /**
     * Sets player volume i on a new thread. Then, on the main thread, it can show an on or off
     * toast for 1 or 0, and can pass i to startTalkOf, which stores it through setSilenceEnabled.
     * Does nothing without a controller or camera.
     */
    private void setPlayerVolume(final int i, final boolean showToast, final boolean notifyServer) {
        if (playerController != null && cameraInfo != null) {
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
                                if (i == 1) {
                                    ToastUtil.showShortToast(HeMuCameraPlayActivity.this, getResources().getString(AppResources.StringRes.hardware_hemu_realplay_volume_on));
                                } else if (i == 0) {
                                    ToastUtil.showShortToast(HeMuCameraPlayActivity.this, getResources().getString(AppResources.StringRes.hardware_hemu_realplay_volume_off));
                                }
                            }
                            if (notifyServer) {
                                startTalkOf(HeMuCameraPlayActivity.this, getCameraInfo(HeMuCameraPlayActivity.this).getSrcId(), i);
                            }
                        }
                    });
        }
    }

    /**
     * Hides the mode image and shows the rotate layout; showVoiceIcon does the reverse.
     */
    private void hideVoiceIcon() {
        loadingIcon.setVisibility(View.INVISIBLE);
        this.findViewById(AppResources.IdRes.layout_c50_rotate).setVisibility(View.VISIBLE);
    }

    /**
     * Starts the live stream. It switches codec once if message 14 asked for it, prepares the
     * player, takes the new stream session so talk audio can attach to it, and starts.
     */
    private void startPlayer() {

        if (cameraInfo != null && playerController != null && playerView != null) {
            if (liveLocked) {
                liveLocked = false;
                playerController.switchVCODEC();
            }
            resetPlayState();
            playerController.preparePlayer();
            streamSession = playerView.getStreamSession();
            playerController.start();
            isPlaying = true;
        }
    }

    public static long getScreenShotTime(HeMuCameraPlayActivity activity) {
        return activity.screenShotTime;
    }

    /**
     * Shows a preview of the screenshot just saved above containerView and dismisses it after 5 s.
     * A pending auto-dismiss from an earlier shot is cancelled first, so each shot gets its own
     * full 5 s.
     */
    private void showScreenShotPopWin(long screenShotId, View containerView) {

        logger.info("showScreenShotPopWin & screenShotId <" + screenShotId + ">");
        if (clipSubscription != null && !clipSubscription.isDisposed()) {
            logger.info("dispose timer!");
            clipSubscription.dispose();
        }
        if (containerView == null) {
            return;
        }

        screenShotTime = System.currentTimeMillis();
        // Looks the screenshot up by the id that captureFrame2 returned. A failed capture passes
        // -1L, and an id without a record returns here with a log.
        LocalMediaInfo screenShotByLocalId = HeMuCameraController.getInstance2().getMediaStore().findById(HeMuCameraPlayActivity.this,
                screenShotId, 0);
        if (screenShotByLocalId == null) {
            logger.error("screenShotByLocalId is null!!");
            return;
        }
        if (ptzShortcutPopup == null) {
            ptzShortcutPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View inflate = LayoutInflater.from(HeMuCameraPlayActivity.this).inflate(AppResources.LayoutRes.hardware_hemu_realplay_screenshot_pop_win, null);
            ptzShortcutPopup.setContentView(inflate);
        }

        View contentView = ptzShortcutPopup.getContentView();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        ImageView imageView = contentView.findViewById(AppResources.IdRes.iv_screenshot_preview);
        RequestOptions requestOptions = new RequestOptions();
        // The Glide signature is the current time to the second, so a request in a new second does
        // not reuse an image cached for the same path.
        requestOptions.centerCrop().signature(new ObjectKey(formatter.format(new Date(System.currentTimeMillis()))));

        Glide.with(HeMuCameraPlayActivity.this).load(screenShotByLocalId.getFilePath()).apply(requestOptions).into(imageView);
        imageView.setOnClickListener(this);
        ptzShortcutPopup.setBackgroundDrawable(new ColorDrawable());
        ptzShortcutPopup.setAnimationStyle(AppResources.StyleRes.Hardware_HeMu_ScreenshotPopAnim);

        int[] location = new int[2];
        containerView.getLocationOnScreen(location);
        ptzShortcutPopup.setFocusable(true);
        ptzShortcutPopup.setTouchable(true);
        ptzShortcutPopup.setOutsideTouchable(false);

        SystemUtils.setTouchModal(ptzShortcutPopup, false);
        // Shown 142 dp above the top of containerView at x 0; NO_GRAVITY makes the offsets plain
        // window coordinates.
        ptzShortcutPopup.showAtLocation(containerView, Gravity.NO_GRAVITY, 0, location[1] - DisplayUtil.dpToPx(HeMuCameraPlayActivity.this, 142.0F));
        screenShotShowing = true;
        ptzShortcutPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                long curtime = System.currentTimeMillis();
                long screenshottime = getScreenShotTime(HeMuCameraPlayActivity.this);
            }
        });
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

    /**
     * Applies a switch between live and playback that the caller has already written to
     * playbackMode. It stops a running talk, reapplies the view rules, then starts the matching
     * stream. preTime 0 means the start is picked here: the timeline's current position, or 50 s
     * before now if that is 0 too, e.g. 12:00:00 → 11:59:10.
     */
    private void onPlayModeSwitched(long preTime) {
        if (cameraInfo == null) {
            return;
        }
        if (this.isLoading) {
            this.voiceButton.setImageDrawable(getResources().getDrawable(this.fullScreen ? AppResources.DrawableRes.hardware_fullscreen_icon_voice_normal : AppResources.DrawableRes.hardware_icon_voice_normal));
            this.stopAudioTalk();
        }

        setVoiceEnabled(isVoiceEnabled());
        updateFullScreenState(fullScreen);
        updateTimelineView();
        updatePlaybackControls();
        updateControlVisibility();
        updateRefreshButton();
        updateDeviceStatusViews();
        // Without a profile, the quality button is drawn as "On", the high-quality label.
        String resolution = profile != null ? profile.getGeneral().getHdVideo().getValue() : "On";
        updateQualityButton(resolution);
        updateViewState();
        if (playbackMode && cameraInfo.isPrivateShare() && !cameraInfo.isPlaybackEnableShared()) {
            disposeSignal();
        }
        if (!playbackMode) {

            if (cameraInfo.isOnline() && cameraInfo.getDeviceStatus() == 1) {
                showSpeedDescription(SpeedModel.getDefaultSpeed());
                // Back in live mode: clearing playTimeRange makes later startVideoPlayer calls
                // start the live player.
                playTimeRange = null;
                this.loadTimelineEvents();
            } else {
                this.destroyVideoPlayer();
                disposeSignal();
            }
            updateSpeedButton(false);
        } else {
            // With isTalking cleared, applyPlaybackSpeed returns false here. onPlayStateChanged
            // applies the saved speed again once state 9 is reported.
            this.setPlaybackState(false);
            SpeedModel Speed = this.loadSavedSpeed();
            boolean setPlaybackSpeedStatus = this.applyPlaybackSpeed(Speed.getValue());
            logger.info("onPlayModeSwitched >> setPlaybackSpeed <" + setPlaybackSpeedStatus + ">");
            this.showSpeedDescription(Speed);
            updateSpeedButton(false);
            // Owned cameras need cloud status "in_use"; private shares need shared playback and
            // service status 1. Otherwise the poll stops and the player is released.
            if (!cameraInfo.isPrivateShare()) {
                if ("in_use".equals(playStatus)) {
                    logger.info("onPlayModeSwitched >> setPlaybackSpeed <" + timelineView.getCurrentPosition() + ">");
                    if (timelineView == null) {
                        return;
                    }
                    this.loadTimelineEvents();
                    if (preTime == 0L) {
                        preTime = this.timelineView.getCurrentPosition();
                    }

                    if (preTime == 0L) {
                        preTime = System.currentTimeMillis() - 50000L;
                    }

                    this.loadTimeline(preTime);

                } else {
                    this.disposeSignal();
                    this.destroyVideoPlayer();
                }
            } else {
                if (cameraInfo.isPlaybackEnableShared() && cameraInfo.getServiceStatusNew() == 1) {
                    if (timelineView == null) {
                        return;
                    }

                    this.loadTimelineEvents();
                    if (preTime == 0L) {
                        preTime = this.timelineView.getCurrentPosition();
                    }

                    if (preTime == 0L) {
                        preTime = System.currentTimeMillis() - 50000L;
                    }

                    this.loadTimeline(preTime);
                } else {
                    this.disposeSignal();
                    this.destroyVideoPlayer();
                }
            }

        }
    }

    /**
     * Counts events per day and hour on an io thread and stores the map in ptzParamMap on the main
     * thread. An open date view receives it at once, and a later showTimePicker reads it. A null
     * or empty list leaves the previous map.
     */
    private void initTimePicker(final List<TimelineEventInfo> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        logger.info("initTimePicker");
        // Per-day, per-hour event counts are rebuilt from the given events on each call.
        // Two events starting in the same hour of one day add 2 to that hour.
        Observable.create(new ObservableOnSubscribe<HashMap<String, HashMap<String, Integer>>>() {
            @Override
            public void subscribe(ObservableEmitter<HashMap<String, HashMap<String, Integer>>> emitter) throws Exception {
                HashMap<String, HashMap<String, Integer>> mp = new HashMap<>();
                for (TimelineEventInfo eventInfo : events) {
                    Date date = new Date(eventInfo.getStartTime());
                    // The day and hour keys use the date view's own formats, so the view can look
                    // them up directly.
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
                        setPtzParamMap(HeMuCameraPlayActivity.this, stringHashMapHashMap);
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

    /**
     * Resolves which camera to show. A data URI needs non-empty playType, hardwareType and time;
     * playType "1" means playback. An intent needs a src id, plus an optional notice that selects
     * playback and an optional boolean that overrides it. Returns false only for missing input; an
     * unknown camera still returns true, with cameraLoaded false.
     */
    private boolean isDataValid() {
        fileUri = this.getIntent().getData();
        String playType, hardwareType, time;
        if (fileUri != null) {
            playType = fileUri.getQueryParameter("playType");
            if ("1".equals(playType)) {
                this.playbackMode = true;
            }
            hardwareType = fileUri.getQueryParameter("hardwareType");
            time = fileUri.getQueryParameter("time");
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
            // A notice means one event is replayed, so playback is the default unless the boolean
            // extra says otherwise.
            this.playbackMode = noticeInfo != null;
            this.playbackMode = intent.getBooleanExtra("intent_key_is_playback_mode", this.playbackMode);
        }
        CameraItemInfo cameraInfo = HeMuCameraController.getInstance2().getCameraInfo(deviceId);
        if (cameraInfo == null) {
            // A background check gives the camera list 5 s. If onDone has not loaded the camera by
            // then, a toast shows and the screen finishes.
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!isCameraLoadedOf(HeMuCameraPlayActivity.this)) {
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

    /**
     * Seeks the player to defaultTime on defaultServer, unless a deep-link start time is pending.
     * Then it plays that time if a section or event covers it, otherwise the nearer neighbouring
     * section start; ties go to the earlier one. It falls back to the latest section, with a
     * no-video toast, when the requested time is older than the service days or the neighbour is
     * more than 2 hours away.
     */
    private void playBackAtTime(long defaultTime, String defaultServer) {
        String server = defaultServer;
        updatePlayTime(defaultTime);
        long targetTime = defaultTime;
        if (playTimeRange == null) {
            playTimeRange = new long[3];
        }

        if (recordStartTime != 0) {
            logger.info("<playBackAttime> begin");

            long forwardTime = 0;
            // backTime starts at now, so any section that starts after the requested time and
            // before now lowers it.
            long backTime = System.currentTimeMillis();
            long lastTime = 0;
            String forwardServer = "";
            String backServer = "";
            String lastServer = "";

            server = defaultServer;
            boolean isInTimeline = false;
            if (sectionList != null) {
                for (TimelineSectionInfo section : sectionList) {
                    if (recordStartTime >= section.getStartTime() && recordStartTime <= section.getEndTime()) {
                        server = section.getServer();
                        isInTimeline = true;
                        break;
                    }
                    // Example: request 10:00, sections start at 09:30 and 10:20 and none covers
                    // 10:00. Forward is 09:30 (30 min away), back is 10:20 (20 min away), so 10:20
                    // wins, being within 2 hours.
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

                // 2 h is 7,200,000 ms; service days are converted to ms, e.g. 7 days = 604,800,000
                // ms.
                if (Math.abs(recordStartTime - System.currentTimeMillis()) > getServiceDays() * 24L * 60 * 60 * 1000 || Math.abs(targetTime - recordStartTime) > 2 * 60 * 60 * 1000) {
                    targetTime = lastTime;
                    server = lastServer;
                    ToastUtil.showShortToast(this, getResources().getString(AppResources.StringRes.hardware_hemu_realplay_no_video));
                }
            }

            recordStartTime = 0;
        }

        // The player takes a three-slot range {1, start, start}. SD-card cameras seek without a
        // server.
        playTimeRange[0] = 1;
        playTimeRange[1] = targetTime;
        playTimeRange[2] = targetTime;
        if (cameraInfo.isPlayRecordWithSDCard()) {
            playerController.seek(0, playTimeRange);
        } else {
            playerController.seek(0, playTimeRange, server, null, null);
        }
        isPlaying = true;
        // The timeline moves to the target so that its cursor matches the seek.
        timelineView.setPlayerCurrentTime(targetTime);
        timelineView.scrollToPlayerTime();
    }

    /**
     * Returns isLoading, which is true while a talk is running.
     */
    public static boolean isVoiceOn(HeMuCameraPlayActivity activity) {
        return activity.isLoading;
    }

    /**
     * Enables or disables the speed button, held in ptzLeftButton, and styles it: white or grey
     * stroke in portrait, the multi-speed background in full screen. Does nothing while it is
     * unset.
     */
    private void updateSpeedButton(boolean enabled) {
        if (this.ptzLeftButton == null) {
            return;
        }
        this.ptzLeftButton.setEnabled(enabled);
        this.ptzLeftButton.setTextColor(this.getResources().getColor(enabled ? AppResources.ColorRes.hardware_cor6 : AppResources.ColorRes.hardware_cor4));
        if (!this.fullScreen) {
            this.ptzLeftButton.setBackground(this.getResources().getDrawable(enabled ? AppResources.DrawableRes.hardware_shape_hemu_rectangle_stroke_white_1 : AppResources.DrawableRes.hardware_shape_hemu_rectangle_stroke_gray));
        } else {
            this.ptzLeftButton.setBackground(this.getResources().getDrawable(AppResources.DrawableRes.hardware_icon_bg_multi_speed));
        }
    }

    /**
     * Called by the 5 s timer from showScreenShotPopWin.
     */
    public static void onScreenShotTimeout(HeMuCameraPlayActivity activity) {
        activity.dismissPtzPopup();
    }

    /**
     * 使用Context启动Activity.
     *
     * @param context  上下文环境.
     * @param deviceId 设备ID.
     */
    public static void launch(Context context, String deviceId) {

        if (null == context || TextUtils.isEmpty(deviceId)) {
            return;
        }

        Intent intent = new Intent(context, HeMuCameraPlayActivity.class);
        intent.putExtra("intent_key_src_id", deviceId);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean getPlaybackFlag() {
        return playbackFlag;
    }

    /**
     * Returns fullScreen. The talk-timer text, the volume set when playing starts, and the capture
     * popup use it as the full-screen test.
     */
    public static boolean isMultiSpeedMode(HeMuCameraPlayActivity activity) {
        return activity.fullScreen;
    }

    private void hidePtzPanel() {
        if (cameraInfo != null) {
            cameraInfo.isSupportPtz();
        }
        if (bottomPanel == null || rippleBackground == null) return;
        // The panel is hidden only while bottomPanelShown is set, and the flag is cleared once hidden.
        if (!bottomPanelShown) {
            return;
        }
        // rl_ptz_panel is the same view that findViews stores as bottomPanel; the talk ripple
        // comes back in its place.
        View panelrl = this.findViewById(AppResources.IdRes.rl_ptz_panel);
        panelrl.startAnimation(AnimationUtils.loadAnimation(this, AppResources.AnimRes.exit_up_to_down));
        panelrl.setVisibility(View.GONE);
        rippleBackground.setVisibility(View.VISIBLE);
        bottomPanelShown = false;
    }

    /**
     * Intent extra keys shared by the static launch methods and isDataValid.
     */
    private static final String INTENT_KEY_SRC_ID = "intent_key_src_id";
    private static final String INTENT_KEY_EVENT = "intent_key_timeline_event";
    /**
     * Saved-state keys; onSaveInstanceState writes the same strings and restoreState reads them.
     */
    public static final String KEY_LAST_STATE_TIME = "bundle_key_current_play_time";
    public static final String KEY_LAST_STATE_FULL = "bundle_key_full_screen";
    public static final String KEY_LAST_STATE_MODE = "bundle_key_play_mode";
    public static final String KEY_LAST_STATE_FLOW_TIP = "bundle_key_show_flow_tips";

    /**
     * Longest chunk, in days, of one timeline section query.
     */
    private static final int MAX_QUERY_DUR_DAY = 7;


    /**
     * Opens the screen to replay one notice; isDataValid then starts it in playback.
     */
    public static void launch(Context context, String srcId, NoticeInfo notice) {
        if (context == null || TextUtils.isEmpty(srcId)) {
            return;
        }
        Intent intent = new Intent(context, HeMuCameraPlayActivity.class);
        intent.putExtra(INTENT_KEY_SRC_ID, srcId);
        intent.putExtra(INTENT_KEY_EVENT, notice);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    private static boolean sFlag;
    private ImageView ptzButton2;

    private long recordTime;
    private String filePath;
    private Disposable timerDisposable;
    private Disposable pollDisposable;

    private String currentServer;


    /**
     * Does nothing while bottomPanelShown is set, so repeated calls don't replay the enter animation or
     * reload shortcuts.
     */
    private void showBottomPanel() {
        if (bottomPanel == null || rippleBackground == null) {
            return;
        }
        if (bottomPanelShown) {
            return;
        }
        // Shortcuts are reloaded each time the panel opens, with dateRangeText as the hint that
        // shows below the limit of three.
        loadLocalPtzShortCuts(ptzShortCutAdapter, dateRangeText);
        Animation displayTalkingAnim = AnimationUtils.loadAnimation(this, AppResources.AnimRes.enter_down_to_up);
        bottomPanel.setVisibility(View.VISIBLE);
        bottomPanel.startAnimation(displayTalkingAnim);
        // The talk ripple is hidden while the PTZ panel covers its place; hidePtzPanel shows it
        // again.
        rippleBackground.setVisibility(View.GONE);
        bottomPanelShown = true;
    }

    /**
     * Starts a playback stream: switches codec if that is pending, prepares with cameraId as the
     * server and with playTimeRange, takes the new session and starts. isTalking is set before the
     * speed call, so applyPlaybackSpeed accepts the saved speed.
     */
    private void enterPlayBackMode() {
        if (playerController == null || cameraInfo == null || playerView == null) {
            return;
        }
        if (liveLocked) {
            liveLocked = false;
            playerController.switchVCODEC();
        }
        resetPlayState();
        playerController.preparePlayer(cameraId, playTimeRange, null, null);
        streamSession = playerView.getStreamSession();
        playerController.start();
        isTalking = true;
        SpeedModel speed = loadSavedSpeed();
        boolean setSpeed = applyPlaybackSpeed(speed.getValue());
        logger.info("enterPlayBackMode >> setPlaybackSpeed <" + setSpeed + ">");
    }

    public static HashMap getSpeedSettings(HeMuCameraPlayActivity activity) {
        return activity.ptzParamMap;
    }

    /**
     * Restores only the four saved values. With no saved state (a first launch), the defaults and
     * the flow-tips value computed in onCreate stay.
     */
    private void restoreState(Bundle state) {
        if (state == null) {
            return;
        }
        fullScreen = state.getBoolean(KEY_LAST_STATE_FULL);
        playbackMode = state.getBoolean(KEY_LAST_STATE_MODE);
        currentPlayTime = state.getLong(KEY_LAST_STATE_TIME);
        flowTipsShown = state.getBoolean(KEY_LAST_STATE_FLOW_TIP);
    }

    /**
     * Loads recorded sections, then plays lastPlayTime. From the cloud, 7-day chunks over the
     * service days are drawn on the timeline and replace sectionList. A server is then chosen: the
     * current cameraId, else the first section's server, else the camera's region. From the SD
     * card, the SDK fills sections without a server, and they are only drawn; playback is not
     * started.
     */
    private void loadTimeline(long lastPlayTime) {
        if (cameraInfo == null)
            return;
        logger.info("<requestTimelineSelection> begin");
        long currentTime = System.currentTimeMillis();
        long endTime = currentTime;

        if (noticeInfo != null) {
            endTime = noticeInfo.getEndTime();
        }

        boolean todayQuery = currentTime != endTime - cameraInfo.getServiceDays() * 24 * 60 * 60 * 1000L;
        updateSpeedButton(todayQuery);

        if (!cameraInfo.isPlayRecordWithSDCard()) {
            if (noticeInfo == null && cameraInfo.isPrivateShare() && "none".equals(playStatus)) {
                if (!cameraInfo.isPrivateShare()) {
                    return;
                }
            }
            logger.info("<requestTimelineSelection> from server");
            int limit = getServiceDays();
            String key = "";
            if (cameraInfo.isPrivateShare()) {
                key = cameraInfo.getShareId();
            }
            // Private shares query with their share id, owned cameras with an empty key.
            buildTimePeriodsObservable(MAX_QUERY_DUR_DAY, limit, key)
                    .retryWhen(HeMuCameraController.getInstance2().getCloudApiClient().getRetryHandler())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<List<TimelineSectionInfo>>bindToLifecycle())
                    .subscribe(new DisposableObserver<List<TimelineSectionInfo>>() {
                        @Override
                        public void onNext(List<TimelineSectionInfo> timelineSectionInfos) {
                            getLogger(HeMuCameraPlayActivity.this).info("getTimelineSections result size: " + timelineSectionInfos.size());
                            getTimelineView(HeMuCameraPlayActivity.this).addSectionList(timelineSectionInfos);
                            getTimelineView(HeMuCameraPlayActivity.this).postInvalidate();

                            if (TextUtils.isEmpty(getCameraId(HeMuCameraPlayActivity.this)) && timelineSectionInfos.size() > 0) {
                                setCameraId(HeMuCameraPlayActivity.this, timelineSectionInfos.get(0).getServer());
                            }
                            setSectionList(HeMuCameraPlayActivity.this, timelineSectionInfos);

                            // Fall back to the camera's region when no section gave a server.
                            if (TextUtils.isEmpty(getCameraId(HeMuCameraPlayActivity.this))) {
                                setCameraId(HeMuCameraPlayActivity.this, getCameraInfo(HeMuCameraPlayActivity.this).getRegion());
                            }

                            // Playback starts only once the sections are known, so playBackAtTime
                            // can search them for a pending deep-link time.
                            onRecordResult(HeMuCameraPlayActivity.this, lastPlayTime, getCameraId(HeMuCameraPlayActivity.this));
                        }

                        @Override
                        public void onError(Throwable e) {
                            getLogger(HeMuCameraPlayActivity.this).error("getTimelineSections onError: " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        } else {//from sdcard
            logger.info("<requestTimelineSelection> from sdcard");

            final long finalEndTime = endTime;
            Observable.create(new ObservableOnSubscribe<List<TimelineSectionInfo>>() {
                @Override
                public void subscribe(ObservableEmitter<List<TimelineSectionInfo>> emitter) throws Exception {
                    TimelineDef.OutTimeLineParam out = new TimelineDef.OutTimeLineParam();
                    // The SDK writes its results into the out parameter; the queried range runs
                    // from 0 to the end time.
                    HeMuCameraController.getInstance2().getSdk()
                            .queryTimeline(getCameraInfo(HeMuCameraPlayActivity.this), 0, finalEndTime, out);

                    List<TimelineSectionInfo> timelineSectionInfoList = new ArrayList<>();
                    if (out.sectionInfo != null && out.sectionInfo.length > 0) {
                        for (int i = 0; i < out.sectionInfo.length; i++) {
                            SectionInfo sectionInfo = new SectionInfo();
                            sectionInfo.setStartTime(out.sectionInfo[i].llStartTime);
                            sectionInfo.setEndTime(out.sectionInfo[i].llEndTime);
                            timelineSectionInfoList.add(new TimelineSectionInfo(sectionInfo, ""));
                        }
                    }

                    emitter.onNext(timelineSectionInfoList);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<List<TimelineSectionInfo>>bindToLifecycle())
                    .subscribe(new Consumer<List<TimelineSectionInfo>>() {
                        @Override
                        public void accept(List<TimelineSectionInfo> timelineSectionInfos) throws Exception {
                            getTimelineView(HeMuCameraPlayActivity.this).addSectionList(timelineSectionInfos);
                            getTimelineView(HeMuCameraPlayActivity.this).postInvalidate();
                        }
                    });
        }
    }

    /**
     * Returns modeText, where the talk timer writes the elapsed time; positionControls places it.
     */
    public static TextView getTimeText2(HeMuCameraPlayActivity activity) {
        return activity.modeText;
    }

    /**
     * Writes HDVideo under the settings path that onProfileResult watches, so a successful save
     * also redraws the quality button there.
     */
    private void setVideoProfile(String level) {
        if (cameraInfo == null) {
            return;
        }
        HeMuCameraController.getInstance2().saveSettingByPath(cameraInfo.getSrcId(), "profile/general/HDVideo", level);
    }

    /**
     * Explains that collect storage is full and offers a clear-storage action that opens the album
     * on page type 1. The bar is 48 dp high, sits 16 dp from the sides and 8 dp above the anchor
     * view, and its action is 80 dp wide.
     */
    private void showCollectSnackBar(View view) {
        logger.info("showCollectSnackBar");
        if (view == null) {
            return;
        }
        SnackbarUtils snackbar = SnackbarUtils.make(view,
                getResources().getString(AppResources.StringRes.hardware_hemu_realplay_collect_not_allow));
        int[] location = new int[2];
        getWindow().findViewById(android.R.id.content).getLocationInWindow(location);
        int margin = DensityUtils.dpToPx(this, 8.0F);
        int sideMargin = DensityUtils.dpToPx(this, 16.0F);
        SnackbarUtils styled = snackbar.setHeight(DensityUtils.dpToPx(this, 48.0F))
                .setPositionAboveView(view, location[1], sideMargin, margin, margin)
                .setAction(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_collect_storage_clear),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HeMuCameraPlayActivity activity = HeMuCameraPlayActivity.this;
                                HeMuAlbumActivity.startWithPageType(activity, getCameraInfo(activity).getSrcId(), 1);
                            }
                        })
                .setBackground(getResources().getDrawable(AppResources.DrawableRes.hardware_shape_hemu_rectangle_solid_black));
        Resources resources = getResources();
        int textColor = AppResources.ColorRes.hardware_cor6;
        styled.setMessageTextColor(resources.getColor(textColor))
                .setActionTextColor(getResources().getColor(textColor))
                .setActionSize(DensityUtils.dpToPx(this, 80.0F), DensityUtils.toPixelSize(this, 28.0F))
                .setActionTextSize(getResources().getDimension(AppResources.DimenRes.hardware_font_size14))
                .setActionBackground(getResources().getDrawable(AppResources.DrawableRes.selector_smallbtn_fill_color2_1))
                .show();
    }

    public static boolean isPlaybackMode(HeMuCameraPlayActivity activity) {
        return activity.playbackMode;
    }

    private void setLandscape(boolean screen) {
        setRequestedOrientation(screen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void resetPlayState() {
    }

    // 发送云台命令
    private void onPtzPress(View v, MotionEvent event) {
        // Direction codes 1 to 4 mean left, right, up and down. The press sends startCameraStream
        // with the code and shows the pressed arrow. Other views send nothing, and setPtzIconState
        // ignores their ids.
        int id = v.getId();
        ImageView iv = (ImageView) v;
        if (id == AppResources.IdRes.iv_ptz_left) {
            HeMuCameraController.getInstance2().startCameraStream(cameraInfo, 1, deviceSession);
        } else if (id == AppResources.IdRes.iv_ptz_right) {
            HeMuCameraController.getInstance2().startCameraStream(cameraInfo, 2, deviceSession);
        } else if (id == AppResources.IdRes.iv_ptz_up) {
            HeMuCameraController.getInstance2().startCameraStream(cameraInfo, 3, deviceSession);
        } else if (id == AppResources.IdRes.iv_ptz_down) {
            HeMuCameraController.getInstance2().startCameraStream(cameraInfo, 4, deviceSession);
        }

        setPtzIconState(iv, true);
    }

    // 注册摄像头事件监听
    private void registerListeners() {
        // Subscribes this activity to the controller's setting, order, video, status, wake-up and
        // refresh lists. onCreate calls it before the camera-loaded check, so onDone can still
        // arrive for a camera that is found later.
        HeMuEventNotifier notifier = HeMuCameraController.getInstance2().getCameraListeners();
        notifier.addSetListener(this);
        notifier.addOrderListener(this);
        notifier.addVideoListener(this);
        notifier.addCameraStatusListener(this);
        notifier.addWakeupListener(this);
        notifier.addRefreshListener(this);
    }


    /**
     * Hides the title, the bottom bar and the voice ripple with slide-out animations; only in full
     * screen.
     */
    private void hideControls() {
        if (!fullScreen) {
            return;
        }
        View top = findViewById(AppResources.IdRes.rl_title);
        if (top != null) {
            AnimationHelper.startViewAnimation(top, AppResources.AnimRes.exit_down_to_up);
            top.setVisibility(View.GONE);
        }
        View bottom = findViewById(AppResources.IdRes.rl_bottom);
        if (bottom != null) {
            AnimationHelper.startViewAnimation(bottom, AppResources.AnimRes.exit_up_to_down);
            bottom.setVisibility(View.GONE);
        }
        View voice = findViewById(AppResources.IdRes.ripple_voice);
        if (voice != null) {
            AnimationHelper.startViewAnimation(voice, AppResources.AnimRes.exit_left_to_right);
            voice.setVisibility(View.GONE);
        }
    }

    public static VerticalDateView getDateView(HeMuCameraPlayActivity activity) {
        return activity.popupDateView;
    }

    // Sends the PTZ direction once until the long press is reset, and marks the arrow as pressed.
    private void onPtzRelease(ImageView v, MotionEvent event) {
        if (isLongPressing) return;
        isLongPressing = true;
        int id = v.getId();
        if (id == AppResources.IdRes.iv_ptz_left) {
            HeMuCameraController.getInstance2().connectCamera(cameraInfo, 1, deviceSession);
        } else if (id == AppResources.IdRes.iv_ptz_right) {
            HeMuCameraController.getInstance2().connectCamera(cameraInfo, 2, deviceSession);
        } else if (id == AppResources.IdRes.iv_ptz_up) {
            HeMuCameraController.getInstance2().connectCamera(cameraInfo, 3, deviceSession);
        } else if (id == AppResources.IdRes.iv_ptz_down) {
            HeMuCameraController.getInstance2().connectCamera(cameraInfo, 4, deviceSession);
        }

        setPtzIconState(v, true);
    }

    /**
     * Opens a bottom sheet with the default speed list and preselects the saved speed. A pick
     * applies the speed and saves its index in per-camera preferences (file "sp_key_speed" plus
     * src id, key "sp_key_speed"), which loadSavedSpeed reads; the label is updated too. In full
     * screen the sheet sits bottom-right at content width; in portrait it spans the width.
     */
    private void showSpeedDialog() {
        final Dialog dialog = new Dialog(this, AppResources.StyleRes.shareDialogTheme);
        View view = LayoutInflater.from(this).inflate(AppResources.LayoutRes.hardware_hemu_realplay_speed_pop_dlg, null);
        view.findViewById(AppResources.IdRes.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(AppResources.IdRes.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new ColorDividerDecoration(this, 1, DisplayUtil.dpToPx(this, 0.5F),
                AppResources.ColorRes.hardware_lincor2));
        HeMuSpeedAdapter adapter = new HeMuSpeedAdapter(this, new HeMuSpeedAdapter.OnSpeedSelectListener() {
            @Override
            public void onSpeedSelected(SpeedModel model) {
                applyPlaybackSpeedOf(HeMuCameraPlayActivity.this, model.getValue());
                SharedPrefsCache.getPrefs(HeMuCameraPlayActivity.this,
                        "sp_key_speed" + getCameraInfo(HeMuCameraPlayActivity.this).getSrcId())
                        .putInt("sp_key_speed", model.getIndex());
                changeSpeed(HeMuCameraPlayActivity.this, model);
                dialog.dismiss();
            }
        });
        adapter.setData(SpeedModel.getDefaultSpeedList());
        adapter.select(loadSavedSpeed());
        recyclerView.setAdapter(adapter);
        Window window = dialog.getWindow();
        window.setGravity(fullScreen ? Gravity.BOTTOM | Gravity.RIGHT : Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = fullScreen ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setContentView(view);
        window.setWindowAnimations(fullScreen ? AppResources.StyleRes.Hardware_HeMu_Pop_Land
                : AppResources.StyleRes.Hardware_HeMu_Pop_Port);
        dialog.show();
    }

    public static TextView getDateText(HeMuCameraPlayActivity activity) {
        return activity.dateText;
    }

    /**
     * The label names the current quality: "On" reads as high, any other value as standard. Hidden
     * for private shares; enabled only in live mode, for an online camera with status 1 and no
     * tips.
     */
    private void updateQualityButton(String level) {
        if (qualityButton != null && cameraInfo != null) {
            if (cameraInfo.isPrivateShare()) {
                qualityButton.setVisibility(View.GONE);
            } else {
                qualityButton.setVisibility(View.VISIBLE);
                boolean enabled = !playbackMode && cameraInfo.isOnline() && cameraInfo.getDeviceStatus() == 1
                        && !flowTipsShown;
                ViewAnimUtil.setViewEnabled(qualityButton, enabled);
                qualityButton.setText(getResources().getString("On".equals(level)
                        ? AppResources.StringRes.hardware_hemu_realplay_quality_high
                        : AppResources.StringRes.hardware_hemu_realplay_quality_standard));
                qualityButton.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_cor6));
                qualityButton.setBackground(getResources()
                        .getDrawable(AppResources.DrawableRes.hardware_shape_hemu_rectangle_stroke_white_1));
            }
        }
    }

    /**
     * Maps the four arrow ids to their pressed or normal icons; other ids are ignored.
     */
    private void setPtzIconState(ImageView view, boolean pressed) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        int drawableId;
        if (id == AppResources.IdRes.iv_ptz_left) {
            drawableId = pressed ? AppResources.DrawableRes.hardware_icon_left_press
                    : AppResources.DrawableRes.hardware_icon_left_nor;
        } else if (id == AppResources.IdRes.iv_ptz_right) {
            drawableId = pressed ? AppResources.DrawableRes.hardware_icon_right_press
                    : AppResources.DrawableRes.hardware_icon_right_nor;
        } else if (id == AppResources.IdRes.iv_ptz_up) {
            drawableId = pressed ? AppResources.DrawableRes.hardware_icon_up_press
                    : AppResources.DrawableRes.hardware_icon_up_nor;
        } else if (id == AppResources.IdRes.iv_ptz_down) {
            drawableId = pressed ? AppResources.DrawableRes.hardware_icon_down_press
                    : AppResources.DrawableRes.hardware_icon_down_nor;
        } else {
            return;
        }
        view.setImageDrawable(getResources().getDrawable(drawableId));
    }

    public static void requestHideControls(HeMuCameraPlayActivity activity) {
        activity.hideControls();
    }

    /**
     * Records the new full-screen flag and turns on touch interception in the play container while
     * full screen. ptzButton2, when set, is enabled in plain live view only for an online camera
     * with status 1.
     */
    private void updateFullScreenState(boolean fullScreen) {
        if (cameraInfo == null) {
            return;
        }
        if (ptzButton2 != null) {
            if (noticeInfo == null && !playbackMode) {
                ptzButton2.setEnabled(cameraInfo.isOnline() && cameraInfo.getDeviceStatus() == 1);
            } else {
                ptzButton2.setEnabled(true);
            }
        }
        this.fullScreen = fullScreen;
        interceptLayout.setIntercept(fullScreen);
    }

	private static boolean sSecondaryFlag = false;
	private static boolean sAudioEnabled = true;

	/**
	 * Live: starts the player for an online camera with status 1. Playback: reloads the sections
	 * and plays from the notice start, or from currentPlayTime when there is no notice.
	 */
	private void restartPlayback() {
		if (this.cameraInfo == null) {
			return;
		}
		if (!playbackMode) {
			if (this.cameraInfo.isOnline() && this.cameraInfo.getDeviceStatus() == 1) {
				startPlayer();
			}
		} else {
			loadTimeline(noticeInfo ==null? currentPlayTime: noticeInfo.getStartTime());
		}
	}

	/**
	 * Forwards to setPlayerVolume(value, show toast, notify).
	 */
	public static void applyPlaybackMode(HeMuCameraPlayActivity activity, int value, boolean firstFlag, boolean secondFlag) {
		activity.setPlayerVolume(value, firstFlag, secondFlag);
	}

	/**
	 * Makes this activity the click handler of every control it holds. Full-duplex cameras toggle
	 * talk by click, others talk while the voice button is held (onTouch). Null checks skip views
	 * that the current layout does not have.
	 */
	private void bindClickListeners() {
		if (zoomButton != null) {
			zoomButton.setOnClickListener(this);
		}
		logger.debug("alex  "+cameraInfo.isSupportFullDuplexTalk());
		if (cameraInfo.isSupportFullDuplexTalk()) {
			if (voiceButton != null) {
				voiceButton.setOnClickListener(this);
			}
		} else {
			if (voiceButton != null) {
				voiceButton.setOnTouchListener(this);
			}
		}
		if (liveLabelText != null) {
			liveLabelText.setOnClickListener(this);
		}
		if (hintView != null) {
			hintView.setOnClickListener(this);
		}
		if (centerStatusView != null) {
			centerStatusView.setOnClickListener(this);
		}
		if (playerView != null) {
			playerView.setOnClickListener(this);
		}
		if (muteButton != null) {
			muteButton.setOnClickListener(this);
		}
		if (ptzButton2 != null) {
			ptzButton2.setOnClickListener(this);
		}
		if (ptzLeftButton != null) {
			ptzLeftButton.setOnClickListener(this);
		}
		if (recordButton != null) {
			recordButton.setOnClickListener(this);
		}
		if (qualityButton != null) {
			qualityButton.setOnClickListener(this);
		}
		if (liveLabel != null) {
			liveLabel.setOnClickListener(this);
		}
		if (nameView != null) {
			nameView.setOnClickListener(this);
		}
		if (speedView != null) {
			speedView.setOnClickListener(this);
		}
		if (fullscreenButton != null) {
			fullscreenButton.setOnClickListener(this);
		}
		if (modeLabel != null) {
			modeLabel.setOnClickListener(this);
		}
		if (ptzButton != null) {
			ptzButton.setOnClickListener(this);
		}
		if (ptzButton != null) {
			ptzButton.setOnClickListener(this);
		}
		if (modeView != null) {
			modeView.setOnClickListener(this);
		}
		if (modeView != null) {
			modeView.setOnClickListener(this);
		}
		if (dateView != null) {
			dateView.setOnClickListener(this);
		}
		if (dateView != null) {
			dateView.setOnClickListener(this);
		}
		if (hdButtonView != null) {
			hdButtonView.setOnClickListener(this);
		}
		if (fullscreenIcon != null) {
			fullscreenIcon.setOnClickListener(this);
		}
		if (modeText != null) {
			modeText.setOnClickListener(this);
		}
		if (fullscreenCheckBox != null) {
			fullscreenCheckBox.setOnClickListener(this);
		}
		if (fishViewRadio != null) {
			fishViewRadio.setOnClickListener(this);
		}
		if (fourViewRadio != null) {
			fourViewRadio.setOnClickListener(this);
		}
		if (fullViewRadio != null) {
			fullViewRadio.setOnClickListener(this);
		}
		if (fullViewRadio2 != null) {
			fullViewRadio2.setOnClickListener(this);
		}
		if (ptzRightRadio != null) {
			ptzRightRadio.setOnClickListener(this);
		}
		if (fisheyeViewRadio != null) {
			fisheyeViewRadio.setOnClickListener(this);
		}
		if (overlayLayout != null) {
			overlayLayout.setOnClickListener(this);
		}
		if (nextVideoView != null) {
			nextVideoView.setOnClickListener(this);
		}
		if (cruiseLabelView != null) {
			cruiseLabelView.setOnClickListener(this);
		}
		if (dateText != null) {
			dateText.setOnClickListener(this);
		}
		if (loadingIcon != null) {
			loadingIcon.setOnClickListener(this);
		}
		View rl_play = findViewById(R.id.rl_play);
		if (rl_play != null) {
			rl_play.setOnClickListener(this);
		}

		if (interceptLayout != null) {
			interceptLayout.setOnClickListener(this);
		}
		View rv_camera_info = findViewById(R.id.rv_camera_info);
		View camera_name_text = findViewById(R.id.camera_name_text);
		View cloud_storage_text = findViewById(R.id.cloud_storage_text);
		if (rv_camera_info != null) {
			rv_camera_info.setOnClickListener(this);
		}
		if (camera_name_text != null) {
			camera_name_text.setOnClickListener(this);
		}

		if (cloud_storage_text != null) {
			cloud_storage_text.setOnClickListener(this);
		}
		if (null != bottomPanel) {
			// Tapping the panel background leaves shortcut edit mode.
			bottomPanel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getPtzShortCutAdapterOf(HeMuCameraPlayActivity.this).setEditMode(false);
				}
			});
			// All four arrows share ptzTouchListener, which tells them apart by view id.
			findViewById(R.id.iv_ptz_up).setOnTouchListener(ptzTouchListener);
			findViewById(R.id.iv_ptz_down).setOnTouchListener(ptzTouchListener);
			findViewById(R.id.iv_ptz_left).setOnTouchListener(ptzTouchListener);
			findViewById(R.id.iv_ptz_right).setOnTouchListener(ptzTouchListener);
		}
		if (null != downloadButton) {
			downloadButton.setOnClickListener(this);
		}
		if (null != collectButton) {
			collectButton.setOnClickListener(this);
		}
		if (null != qualityView) {
			qualityView.setOnClickListener(this);
		}
		if (null != dateRangeText) {
			dateRangeText.setOnClickListener(this);
		}

		if (null != noticeIcon) {
			noticeIcon.setOnClickListener(this);
		}
		if (null != hintLabel) {
			hintLabel.setOnClickListener(this);
		}
		if (null != endTimeText) {
			endTimeText.setOnClickListener(this);
		}
		if (null != refreshButton) {
			refreshButton.setOnClickListener(this);
		}
		if (null != rippleBackground) {
			rippleBackground.setOnClickListener(this);
		}
		// onClick handles these views' ids; findViews finds them under names the listeners above don't use.
		for (View view : new View[]{backButton, settingsButton, noticeButton, screenshotButton, screenshotIcon, modeButton,
				rotateButton, floatButton, speedButton, goCenterButton, offlineTipText, playTimeText, ptzCloseButton, addShortcutButton}) {
			if (view != null) {
				view.setOnClickListener(this);
			}
		}
	}

	/**
	 * Requests the order detail for this account and the camera's MAC from the controller.
	 * onCreate, onDone and the NameHolder event call it.
	 */
	private void unregisterDevice() {
		if (this.cameraInfo == null) {
			return;
		}
		HeMuCameraController.getInstance().fetchOrderDetailByCamera(UserInfo.getInstance().getLoginAccount(),cameraInfo.getMac());
	}

	/**
	 * Stops the ripple background's animation if it is running, then hides the RippleView; both
	 * rippleBackground and liveStatusView must be set.
	 */
	private void stopRipple() {
		if (this.cameraInfo != null) {
			this.cameraInfo.isSupportPtz();
		}
		if (rippleBackground != null && liveStatusView != null) {
			if (rippleBackground.isAnimating()) {
				rippleBackground.stopRipple();
			}
			hideRipple();
		}
	}

	public static void closeTimePicker(HeMuCameraPlayActivity activity) {
		activity.dismissTimePicker();
	}

	public static void onSnapshotResult(HeMuCameraPlayActivity activity, long time, View view) {
		activity.showScreenShotPopWin(time, view);
	}

	/**
	 * Opens the vertical date picker covering now back to service-days days ago, or 1 day when
	 * service days are 0 or less, with the per-hour event counts. The popup is built once, and its
	 * width — full width in portrait, content width in full screen — is fixed on that first call.
	 * Picks arrive in onTimeSelect.
	 */
	private void showTimePicker() {
		if (modeWindow == null) {
			modeWindow = new PopupWindow(!fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT, -1);
			View inflate = LayoutInflater.from(this).inflate(R.layout.hardware_hemu_vertical_date_pop_win, null);
			modeWindow.setContentView(inflate);
		}
		logger.info("showTimePicker");
		View contentView = modeWindow.getContentView();
		contentView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeTimePicker(HeMuCameraPlayActivity.this);
			}
		});
		popupDateView = (VerticalDateView) contentView.findViewById(R.id.dateView);
		popupDateView.setOnTimeSelectListener(this);
		Date date = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Example: service days 7 with today the 10th gives a range back to the 3rd.
		calendar.add(Calendar.DAY_OF_MONTH,
				(cameraInfo.getServiceDays() > 0) ? -cameraInfo.getServiceDays() : -1);
		popupDateView.setDateRange(date, calendar.getTime());
		popupDateView.setEventMap(ptzParamMap);
		modeWindow.setBackgroundDrawable(new ColorDrawable());
		modeWindow.setAnimationStyle(fullScreen ? R.style.Hardware_HeMu_Pop_Land : R.style.Hardware_HeMu_Pop_Port);
		modeWindow.setFocusable(true);
		modeWindow.setTouchable(true);
		modeWindow.setOutsideTouchable(false);
		modeWindow.showAtLocation(hintView, !fullScreen ? Gravity.CENTER : Gravity.RIGHT, 0, 0);
	}

	public static RippleView getRippleView(HeMuCameraPlayActivity activity) {
		return activity.rippleView;
	}

	/**
	 * Switches to the other quality. The button text names the current one, so high saves "Off"
	 * and standard saves "On", each followed by a toast. Any other text does nothing.
	 */
	private void switchQuality(String quality) {
		Resources resources;
		int toastRes;
		if (getResources().getString(R.string.hardware_hemu_realplay_quality_high).equals(quality)) {
			setVideoProfile("Off");
			updateQualityButton("Off");
			resources = getResources();
			toastRes = R.string.hardware_hemu_realplay_quality_set_standard;
		} else {
			if (!getResources().getString(R.string.hardware_hemu_realplay_quality_standard).equals(quality)) {
				return;
			}
			setVideoProfile("On");
			updateQualityButton("On");
			resources = getResources();
			toastRes = R.string.hardware_hemu_realplay_quality_set_high;
		}
		ToastUtil.showShortToast(this, resources.getString(toastRes));
	}

	public static void onRecordResult(HeMuCameraPlayActivity activity, long time, String text) {
		activity.playBackAtTime(time, text);
	}

	public static void resumeAfterDelay(HeMuCameraPlayActivity activity) {
		activity.startPlayer();
	}

	public static void setAudioEnabled(boolean audioEnabled) {
		sAudioEnabled = audioEnabled;
	}

	/**
	 * Closes the time picker, resets playback to the default speed, and requests landscape or
	 * portrait; updateFullScreenState records the flag separately.
	 */
	private void switchFullScreen(boolean full) {
		dismissTimePicker();
		boolean speeded;
		if (playbackMode) {
			speeded = applyPlaybackSpeed(SpeedModel.getDefaultSpeed().getValue());
			logger.info("switchFullScreen >> setPlaybackSpeed <" + speeded + ">");
		}
		setRequestedOrientation(!full ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * Initialises the player view, using the camera's fisheye flag, and registers its callbacks.
	 * Retry is enabled, no next-time list or recording handle is given, and SD-card playback is
	 * reported when service days are 0 or less.
	 */
	private void initPlayer() {
		logger.debug("initPlayer : ");
		this.playerView.init(cameraInfo.isFishEyeCamera(), true, cameraInfo, false, null);
		playerView.setPlayerViewCallback(new CLXPlayerViewCallback() {
			@Override
			public boolean enableRetry() {
				return true;
			}

			@Override
			public long[] getNextTimeList() {
				return new long[0];
			}

			@Override
			public long getRecordingHandler() {
				getLogger(HeMuCameraPlayActivity.this).debug("record handler:" + 0L);
				return 0;
			}

			@Override
			public boolean isPlaySdCard() {
				CameraInfo currentCameraInfo = HeMuCameraPlayActivity.getCameraInfo(HeMuCameraPlayActivity.this);
				boolean isPlaySDCard = false;
				if (currentCameraInfo != null) {
					isPlaySDCard = currentCameraInfo.getServiceDays() <= 0;
				}
				return isPlaySDCard;
			}
		});
		playerController = playerView.getPlayerController();
		playerController.setPlayerStateDelegate(new CLXPlayerDelegate() {
			@Override
			public void onPlayMessage(int message, int extra) {
				// Message 14, logged as an unsupported video codec, sets liveLocked and restarts,
				// so the next start switches codec.
				if (message == 14) {
					getLogger(HeMuCameraPlayActivity.this).debug("MESSAGE_VCODEC_UNSUPPORTED");
					setLiveLocked(HeMuCameraPlayActivity.this, true);
					restartVideoPlayerOf(HeMuCameraPlayActivity.this);
				}
			}

			@Override
			public void onPlayStateChanged(int playState, int code) {
				getLogger(HeMuCameraPlayActivity.this)
						.error("onPlayStateChanged with playState<" + playState + "> & code<" + code + ">");
				// States 6 and 7 show loading; 8 and 11 hide it. State 9, logged as playing, hides
				// it, sets volume 1 in portrait or 0 in full screen with notify, starts the
				// per-second poll and applies the speed. State 2 hides loading and starts the live
				// player again after 5 s.
				switch (playState) {
					case 6:
					case 7:
						setBottomVisible(HeMuCameraPlayActivity.this, true);
						break;
					case 8:
					case 11:
						setBottomVisible(HeMuCameraPlayActivity.this, false);
						break;
					case 9:
						setBottomVisible(HeMuCameraPlayActivity.this, false);
						applyPlaybackMode(HeMuCameraPlayActivity.this, !isMultiSpeedMode(HeMuCameraPlayActivity.this) ? 1 : 0, false, true);
						startPlaybackTimer();
						if (!isPlaybackMode(HeMuCameraPlayActivity.this)) {
							applyPlaybackSpeedOf(HeMuCameraPlayActivity.this, SpeedModel.getDefaultSpeed().getValue());
						} else {
							SpeedModel _speedModel = getSavedSpeed(HeMuCameraPlayActivity.this);
							boolean speeded = applyPlaybackSpeedOf(HeMuCameraPlayActivity.this, _speedModel.getValue());
							getLogger(HeMuCameraPlayActivity.this).info("onPlayStateChanged<state_playing> setPlaybackSpeed <" + speeded + ">");
						}
						break;
					case 2:
						showLoading(false);
						// 延迟五秒进入播放状态
						Observable.timer(5 * 1000, TimeUnit.MILLISECONDS)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.compose(HeMuCameraPlayActivity.this.bindToLifecycle())
								.subscribe(new Consumer<Long>() {
									@Override
									public void accept(Long aLong) throws Exception {
										resumeAfterDelay(HeMuCameraPlayActivity.this);
									}
								});
						break;
				}
			}

			@Override
			public void onPlayerDataCollection(CMMFMediaPlayer player, String data_usage, String data_rate) {
			}

			@Override
			public void onPlayerVideoSize(CLXPlayerInterface player, int width, int height) {
			}
		});
	}

	public static void dispatchViewTouch(HeMuCameraPlayActivity activity, View view, MotionEvent event) {
		activity.onPtzPress(view, event);
	}

	/**
	 * Grabs the current frame on a new thread and saves it through the controller. The returned id
	 * opens the preview popup above the talk label; no frame gives -1L.
	 */
	@SuppressLint("CheckResult")
	private void captureFrame2() {
		if (playerController == null || null == cameraInfo) {
			return;
		}
		// 保存截屏
		logger.info("captureFrame");
		Observable.fromCallable(new Callable<Long>() {
			@Override
			public Long call() throws Exception {
				Bitmap src = getPlayerController(HeMuCameraPlayActivity.this).captureFrame();
				if (src == null) {
					return -1L;
				}
				return HeMuCameraController.getInstance().saveScreenshot(HeMuCameraPlayActivity.this.getApplicationContext(),
						src, getCameraInfo(HeMuCameraPlayActivity.this));
			}
		})
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(this.<Long>bindToLifecycle())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long timeMs) throws Exception {
						onSnapshotResult(HeMuCameraPlayActivity.this, timeMs, isMultiSpeedMode(HeMuCameraPlayActivity.this) ? getTimeText(HeMuCameraPlayActivity.this) : getTimeText(HeMuCameraPlayActivity.this));
					}
				});
	}

	/**
	 * Reads the saved speed index from the per-camera preferences written by showSpeedDialog. The
	 * fallback index is the default speed's value cast to int, e.g. 1.0 gives index 1. Without a
	 * camera the default speed is returned.
	 */
	private SpeedModel loadSavedSpeed() {
		if (cameraInfo == null) {
			return SpeedModel.getDefaultSpeed();
		}
		int speedIndex = SharedPrefsCache.getPrefs(this, "sp_key_speed" + cameraInfo.getSrcId())
				.getInt("sp_key_speed", (int) SpeedModel.getDefaultSpeed().getValue());
		return SpeedModel.getDefaultSpeedList().get(speedIndex);
	}

	/**
	 * The player counts as ready once it is playing.
	 */
	private boolean checkPlayerReady() {
		return playerController != null && playerController.isPlaying();
	}

	/**
	 * Puts the player back to the default speed and shows that speed.
	 */
	private void resetSpeed() {
		applyPlaybackSpeed(SpeedModel.getDefaultSpeed().getValue());
		showSpeedDescription(SpeedModel.getDefaultSpeed());
	}

	public static boolean isPlayerReady(HeMuCameraPlayActivity activity) {
		return activity.checkPlayerReady();
	}

	public static void dispatchImageTouch(HeMuCameraPlayActivity activity, ImageView view, MotionEvent event) {
		activity.onPtzRelease(view, event);
	}
    private static boolean sLongPressFlag = false;
    /**
     * Set when a download is prepared. A tap while the tag is PAUSE cancels it, and starting a new
     * download clears it first.
     */
    private FileDownloadTask downloadTask = null;
    private PopupWindow nameEditPopup;
    private long recordEndTime;
    private ImageView fullScreenButton;
    private RadioButton firstRadioButton;
    private RadioButton secondRadioButton;

    /**
     * Starts two-way talk. It checks the record-audio permission, creates the talker once —
     * sharing the player's audio output pointer on full-duplex cameras — starts it and attaches
     * its buffer to the stream session. Result 1 marks talk as running; 0 (no permission or no
     * camera) shows a permission toast. throttleFirst drops repeats within 500 ms.
     */
    private void startAudioTalk() {
        if (liveLabel != null) {
            liveLabel.setVisibility(View.GONE);
        }
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int ret = 0;
                if (getCameraInfo(HeMuCameraPlayActivity.this) != null) {
                    getLogger(HeMuCameraPlayActivity.this).info("startAudioTalk ");
                    // A value of 0 from the permission helper is treated as granted.
                    ret = SystemUtils.requestRecordAudioPermission(HeMuCameraPlayActivity.this);
                    if (ret == 0) {
                        long aoPointer = 0;
                        if (getCameraInfo(HeMuCameraPlayActivity.this).isSupportFullDuplexTalk()) {
                            aoPointer = getPlayerController(HeMuCameraPlayActivity.this).getAudioOutputPointer();
                        }
                        if (getAudioTalker(HeMuCameraPlayActivity.this) == null) {
                            setAudioTalker(HeMuCameraPlayActivity.this, new AudioTalker());
                            getAudioTalker(HeMuCameraPlayActivity.this).init(getCameraInfo(HeMuCameraPlayActivity.this).getAudioFormat(), aoPointer);
                        }
                        getAudioTalker(HeMuCameraPlayActivity.this).start(aoPointer);
                        if (getStreamSession(HeMuCameraPlayActivity.this) != null) {
                            getStreamSession(HeMuCameraPlayActivity.this).addAudioBuf(getAudioTalker(HeMuCameraPlayActivity.this).getAudioTalkerHandle());
                        }
                        emitter.onNext(1);
                    } else {
                        emitter.onNext(0);
                    }
                } else {
                    emitter.onNext(0);
                }
                emitter.onComplete();
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer result) throws Exception {
                if (result == 0) {
                    ToastUtil.showShortToast(HeMuCameraPlayActivity.this, getResources().getString(AppResources.StringRes.hardware_hemu_realplay_speaking_permission));
                } else {
                    setLoadingOf(HeMuCameraPlayActivity.this, true);
                    // A cat-eye camera whose player is not playing starts the live stream first
                    // and then attaches talk to it.
                    if (getCameraInfo(HeMuCameraPlayActivity.this).isCatEye() && !isPlayerReady(HeMuCameraPlayActivity.this)) {
                        beginTalkPlayback(HeMuCameraPlayActivity.this);
                    } else {
                        beginVoiceTalk(HeMuCameraPlayActivity.this);
                    }
                }
            }
        });
    }

    public static ImageView getRecordButton(HeMuCameraPlayActivity activity) {
        return activity.recordButton;
    }

    /**
     * Reads the controller's silence setting for this camera; without a camera it asks with an
     * empty id.
     */
    private boolean isCameraSilenced() {
        return HeMuCameraController.getInstance2().isSilenceEnabled(this,cameraInfo == null ? "" : cameraInfo.getSrcId());
    }

    public static void updatePtzIcon(HeMuCameraPlayActivity activity, ImageView view, boolean muted) {
        activity.setPtzIconState(view, muted);
    }

    public static boolean checkCameraSilenced(HeMuCameraPlayActivity activity) {
        return activity.isCameraSilenced();
    }

    /**
     * Shows the off or on volume icon (full-screen variants in full screen) and stores isSilenced
     * in the button tag that the volume click reads. With flow tips the button is disabled and
     * forced to the off icon; otherwise it is enabled only for an online camera with status 1.
     */
    private void updateVolumeIcon(boolean isSilenced) {
        if (cameraInfo != null && recordButton != null) {
            if (!fullScreen) {//非全屏
                recordButton.setImageDrawable(isSilenced ? getResources().getDrawable(AppResources.DrawableRes.hardware_selector_hemu_camera_volume_off) : getResources().getDrawable(AppResources.DrawableRes.hardware_selector_hemu_camera_volume_on));
            } else {//全屏
                recordButton.setImageDrawable(isSilenced ? getResources().getDrawable(AppResources.DrawableRes.hardware_selector_hemu_camera_volume_off_fullscreen) : getResources().getDrawable(AppResources.DrawableRes.hardware_selector_hemu_camera_volume_on_fullscreen));
            }
            if (flowTipsShown) {
                ViewAnimUtil.setViewEnabled(recordButton, false);
                recordButton.setImageDrawable(getResources().getDrawable(fullScreen ? AppResources.DrawableRes.hardware_selector_hemu_camera_volume_off_fullscreen : AppResources.DrawableRes.hardware_selector_hemu_camera_volume_off));
            } else {
                ViewAnimUtil.setViewEnabled(recordButton, cameraInfo.isOnline() && cameraInfo.getDeviceStatus() == 1);
            }

            recordButton.setTag(isSilenced);
        }
    }

    /**
     * Live controls can be used only for an online camera whose device status is 1, while the
     * flow tips are not shown.
     */
    private boolean isLiveAvailable() {
        return cameraInfo != null && cameraInfo.isOnline() && cameraInfo.getDeviceStatus() == 1 && !flowTipsShown;
    }

    // The screenshot and floating-window controls follow whether live view can be used.
    private void applyControlState(boolean enabled) {
        ViewAnimUtil.setViewEnabled(screenshotButton, enabled);
        ViewAnimUtil.setViewEnabled(screenshotIcon, enabled);
        ViewAnimUtil.setViewEnabled(floatButton, enabled);
    }

    // Talk is possible in live mode only, with the same conditions as the talk block of updateViewState.
    private boolean isVoiceEnabled() {
        return !playbackMode && isLiveAvailable();
    }

    private void setVoiceEnabled(boolean enabled) {
        talkEnable = enabled;
        voiceButton.setEnabled(enabled);
        liveLabelText.setEnabled(enabled);
    }

    /**
     * Records whether the playback stream is running; speed changes are applied only while it is
     * (see applyPlaybackSpeed).
     */
    private void setPlaybackState(boolean playing) {
        isTalking = playing;
    }

    /**
     * Talk has started: the cat-eye portrait layout shows its ripple view, every other layout the
     * ripple background. Both start the talk timer.
     */
    private void startVoiceTalk() {
        if (rippleView != null) {
            showRipple();
        } else {
            startVoiceRipple();
        }
    }

    /**
     * A cat-eye camera whose player is not running yet: the live player is started, the talker's
     * buffer joins its new stream session and the talk is shown as running.
     */
    private void startTalkPlayback() {
        startPlayer();
        if (streamSession != null && audioTalker != null) {
            streamSession.addAudioBuf(audioTalker.getAudioTalkerHandle());
        }
        startVoiceTalk();
    }

    // The downloaded clip is the one later collect and share actions work on.
    private void handleDownloadedClip(GetClipFileList.ClipFileInfo fileInfo) {
        if (fileInfo != null) {
            this.clipFileInfo = fileInfo;
        }
    }

    private void closeNoticePopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * onPause stopped the timer that moves the timeline with the player; it comes back when a
     * playback stream is running (isTalking, see setPlaybackState).
     */
    private void resumePlayback() {
        if (playbackMode && isTalking) {
            startPlaybackTimer();
        }
    }

    /**
     * No section or event lies under the cursor: the player is stopped and the placeholder shown
     * in its place.
     */
    private void showNoRecordView() {
        destroyVideoPlayer();
        disposeSignal();
        if (playerView != null && placeholderImage != null) {
            playerView.setVisibility(View.GONE);
            placeholderImage.setVisibility(View.VISIBLE);
        }
    }

    public static void beginTalkPlayback(HeMuCameraPlayActivity activity) {
        activity.startTalkPlayback();
    }

    public static void reloadPtzShortCuts(HeMuCameraPlayActivity activity, HeMuPtzShortCutAdapter adapter, TextView view) {
        activity.loadLocalPtzShortCuts(adapter, view);
    }

    /**
     * Captures the current frame and the PTZ position on io threads and opens the naming popup
     * with both. At most three shortcuts are allowed per account and camera. A missing frame or
     * position ends in onError, which only logs.
     */
    private void addPtzShortCut() {
        if (playerController == null || cameraInfo == null) {
            return;
        }
        int shortCutCount = HeMuCameraController.getInstance2().getTimelineStore().countByAccountAndSrcId(this, UserInfo2.getInstance().getAvatar(), cameraInfo.getSrcId());
        if (shortCutCount >= 3) {
            ToastUtil.showErrorToast(this, AppResources.StringRes.hardware_hemu_ptz_shortcut_add_max, 0);
            return;
        }
        logger.info("capturePtzFrame");
        Observable<Bitmap> obBitmaps = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap bitmap = getPlayerController(HeMuCameraPlayActivity.this).captureFrame();
                if (bitmap == null) {
                    emitter.onError(new Exception("bitmap is null"));
                } else {
                    emitter.onNext(bitmap);
                }
                emitter.onComplete();
            }
        });
        Observable<PtzPositionInfo> obPtzPositionInfo = Observable.create(new ObservableOnSubscribe<PtzPositionInfo>() {
            @Override
            public void subscribe(ObservableEmitter<PtzPositionInfo> emitter) throws Exception {
                PtzPositionInfo posInfo = HeMuCameraController.getInstance2().getPtzPosition(getCameraInfo(HeMuCameraPlayActivity.this));
                if (posInfo == null) {
                    emitter.onError(new Exception("ptzPosition is null"));
                } else {
                    emitter.onNext(posInfo);
                }
                emitter.onComplete();
            }
        });
        // zip pairs the one frame with the one position; if either source errors, no pair is
        // emitted.
        Observable.zip(obBitmaps, obPtzPositionInfo, new BiFunction<Bitmap, PtzPositionInfo, PtzShotCutEntrance>() {
            @Override
            public PtzShotCutEntrance apply(Bitmap bitmap, PtzPositionInfo ptzPositionInfo) throws Exception {
                PtzShotCutEntrance shotEntrance = new PtzShotCutEntrance();
                shotEntrance.setBitmap(bitmap);
                shotEntrance.setPtzPositionInfo(ptzPositionInfo);
                return shotEntrance;
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DisposableObserver<PtzShotCutEntrance>() {
                    @Override
                    public void onNext(PtzShotCutEntrance shotEntrance) {
                        onPtzFrameCaptured(HeMuCameraPlayActivity.this, shotEntrance);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLogger(HeMuCameraPlayActivity.this).info("capturePtzFrame onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        getLogger(HeMuCameraPlayActivity.this).info("capturePtzFrame onComplete");
                    }
                });
    }


    /**
     * 1 when no camera is set, so the period queries still cover one day.
     */
    private int getServiceDays() {
        return cameraInfo == null ? 1 : cameraInfo.getServiceDays();
    }

    private boolean isFlowEnabled() {
        return cameraInfo != null && HeMuCameraController.getInstance2().isFlowEnabled(this,cameraInfo.getSrcId());
    }

    public static void onPtzFrameCaptured(HeMuCameraPlayActivity activity, PtzShotCutEntrance entrance) {
        activity.showPtzShortCutPopup(entrance);
    }

    /**
     * Hands the camera to HeMuFloatingService by src id, releases this screen's player and
     * finishes. The floating scale animation is used when sFirstLaunch is false.
     */
    private void startFloatService() {
        logger.info("startFloatService");
        Intent intent = new Intent(this, HeMuFloatingService.class);
        intent.putExtra("intent_key_src_id", cameraInfo.getSrcId());
        startService(intent);
        destroyVideoPlayer();
        if (!sFirstLaunch) {
            overridePendingTransition(AppResources.AnimRes.hemu_floating_scale_in, AppResources.AnimRes.hemu_floating_scale_out);
        }
        finish();
    }

    public static void beginVoiceTalk(HeMuCameraPlayActivity activity) {
        activity.startVoiceTalk();
    }

    public static void changeSpeed(HeMuCameraPlayActivity activity, SpeedModel model) {
        activity.showSpeedDescription(model);
    }

    public static void restoreSpeed(HeMuCameraPlayActivity activity) {
        activity.resetSpeed();
    }

    /**
     * Treated as the camera going offline. The first such call marks it offline, hides the
     * spinner, and stops the poll and the player; repeats do nothing.
     */
    @Override
    public void onSsidChanged(String s) {
        if (cameraInfo.isOnline()) {
            cameraInfo.setOnline(false);
            bufferProgress.setVisibility(View.GONE);
            disposeSignal();
            destroyVideoPlayer();
        }
    }

    /**
     * Treated as the camera coming back online: marks it online, refreshes the player and status
     * views, starts live, reloads the settings and redraws the volume icon.
     */
    @Override
    public void onRelease() {
        cameraInfo.setOnline(true);
        updatePlaybackControls();
        startPlayer();
        updateDeviceStatusViews();
        updateViewState();
        updateRefreshButton();
        //获取最新设置
        HeMuCameraController.getInstance2().loadCameraSettings(this, cameraInfo.getSrcId());
        updateVolumeIcon(isCameraSilenced());
    }

    /**
     * Download prepared: keeps the task, so a later tap with tag PAUSE can cancel it, and shows
     * the in-progress button with tag PREPARED and progress 0.
     */
    @Override
    public void setDeviceUpdateListener(FileDownloadTask task) {
        logger.debug("downLoadFile onDownloadPrepared");
        downloadTask = task;
        if (downloadButton != null && loadingProgress != null && noticeInfo != null) {
            Drawable dra = getResources().getDrawable(AppResources.DrawableRes.hardware_icon_bedownloading_pause);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            downloadButton.setCompoundDrawables(null, dra, null, null);
            downloadButton.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_download_processing));
            downloadButton.setTag(DownloadStatus.PREPARED);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingProgress.setProgress(0);
        }
    }

    /**
     * Only a successful settings load replaces the profile; the quality button then follows its
     * HDVideo value.
     */
    @Override
    public void onProfile(HeMuStatus status, Profile tempProfile) {
        if (status.equals(HeMuStatus.LoadSetSucceed)) {
            profile = tempProfile;
            if (profile != null) {
                updateQualityButton(profile.getGeneral().getHdVideo().getValue());
                logger.debug("camera state " + profile.getGeneral().getStatus());
            }
        }

    }

    /**
     * After a successful setting change, refreshes cameraInfo from the controller and updates only
     * what the changed path affects: the quality text, the title, the image rotation (starting
     * live again), or the power status (releasing the player when turned off in live).
     */
    @Override
    public void onProfileResult(HeMuStatus status, String path, String field, Object value) {
        logger.debug("onSetChange");
        if (status.equals(HeMuStatus.ChangeSetSucceed)) {
            if (path == null || value == null || cameraInfo == null) return;
            CameraItemInfo item = HeMuCameraController.getInstance2().getCameraInfo(cameraInfo.getSrcId());
            if (item != null) {
                cameraInfo = item;
                logger.debug("onSetChange camera<" + cameraInfo.getName() + "> status is: " + cameraInfo.getDeviceStatus());
            }
            if ("profile/general/HDVideo".equals(path)) {//画质
                updateQualityButton(String.valueOf(value));
            } else if ("profile/general/title".equals(path)) {//名称
                updateNameText();
                updatePrivateShareText();
            } else if ("profile/general/cameraImageRotate".equals(path)) {    //翻转
                if (profile != null && profile.getGeneral() != null) {
                    BaseIntValueObject cameraImageRotate = profile.getGeneral().getCameraImageRotate();
                    if (cameraImageRotate != null) {
                        try {
                            // The new rotation is written into the cached profile, so the next
                            // rotate tap flips from it; a value that is not an int is logged and
                            // skipped.
                            int valueInt = Integer.parseInt(String.valueOf(value));
                            cameraImageRotate.setValue(valueInt);
                            
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                if(!playbackMode)startPlayer();
            } else if ("profile/general/status".equals(path)) {
                if (!playbackMode && cameraInfo.getDeviceStatus() != 1)
                    destroyVideoPlayer();
            }
        }
    }

    /**
     * Deletes the shortcut for this account by id. On success it removes the row and shows the add
     * hint again while fewer than three items remain.
     */
    @Override
    public void onDelete(HeMuPtzShortCutAdapter adapter, int position, PtzShortCutInfo ptzShortCutInfo) {
        boolean ret = HeMuCameraController.getInstance2().getTimelineStore().deleteById(this, UserInfo2.getInstance().getAvatar(), ptzShortCutInfo.getId());
        if (ret) {
            ToastUtil.showSuccessToast(AppHost.getInstance().getContext(), AppResources.StringRes.hardware_hemu_ptz_shortcut_remove_succeed, 0);
            adapter.removeItem(position);
            if (dateRangeText != null) {
                dateRangeText.setVisibility(adapter.getItemCount() >= 3 ? View.GONE : View.VISIBLE);
            }
        } else {
            ToastUtil.showErrorToast(this, AppResources.StringRes.hardware_hemu_ptz_shortcut_remove_failed, 0);
        }
    }

    /**
     * Reads the cloud status for this camera again; only a change acts on it. Becoming "in_use"
     * starts playback again (unless tips show), starts the live player again, reapplies the volume
     * and posts the Size event. Every call marks order data as arrived and refreshes the offer bar
     * and the share label.
     */
    @Override
    public void onOrderDetail(String srcId, ResponseOrderDetail detail) {
        if (cameraInfo == null) return;
        String result = HeMuCameraController.getInstance2().getCloudFileCount(cameraInfo.getMac());
        hasTimelineData = true;
        if (!playStatus.equals(result)) {
            playStatus = result;
            if ("in_use".equals(playStatus)) {
                if(!flowTipsShown) {
                    restartPlayback();
                }
                disposeSignal();
                startPlayer();
                setPlayerVolume(!isCameraSilenced() ? 1 : 0, false, true);//设置声音
                EventBus.getDefault().post(new Size(3,103));
            }
        }
        updateControlVisibility();
        updatePrivateShareText();
    }

    /**
     * Download finished: shows a toast, resets the button to its download look with tag DOWNLOADED
     * and hides the progress; the clip becomes the current clipFileInfo. Ignored outside event
     * replay.
     */
    @Override
    public void onClipDownloadStart(String srcId, String cameraLocalPath, long statDownloadTime, String cloudFileName, GetClipFileList.ClipFileInfo clipFileInfo) {
        if (noticeInfo == null) return;

        logger.info("downLoadFile succeed!" + srcId);
        ToastUtil.showSuccessToast(AppHost.getInstance().getContext(), AppResources.StringRes.hardware_hemu_realplay_download_success, 0);
        if (downloadButton != null && loadingProgress != null) {
            Drawable dra = getResources().getDrawable(AppResources.DrawableRes.hardware_icon_download);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            downloadButton.setCompoundDrawables(null, dra, null, null);
            downloadButton.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_download));
            downloadButton.setTag(DownloadStatus.DOWNLOADED);
            loadingProgress.setProgress(100);//下载成功
            loadingProgress.setVisibility(View.GONE);
        }
        handleDownloadedClip(clipFileInfo);
    }

    /**
     * Collect succeeded: stores the clip, hides the loading view, and shows the button as
     * collected with tag COLLECTED. The toast shows only for a collect that a tap started.
     */
    @Override
    public void onClipSelected(String srcId, String type, String cloudFilePath, GetClipFileList.ClipFileInfo clipFileInfo) {
        logger.info("onCollectedSuccess");
        this.clipFileInfo = clipFileInfo;
        if(collectButton != null){
            hideLoadingView();
            if (collectChanged) {
                ToastUtil.showSuccessToast(AppHost.getInstance().getContext(), AppResources.StringRes.hardware_hemu_realplay_collect_success, 0);
                collectChanged = false;
            }
            Drawable dra = getResources().getDrawable(AppResources.DrawableRes.hardware_icon_collected);
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            collectButton.setCompoundDrawables(null, dra, null, null);
            collectButton.setTag(CollectStatus.COLLECTED);
        }
    }

    /**
     * Moves the camera to a saved PTZ position on an io thread; a false result becomes onError.
     * Toasts report the start, the success or the failure.
     */
    @Override
    public void onItemClick(HeMuPtzShortCutAdapter adapter, int position, PtzShortCutInfo ptzShortCutInfo) {
        if(ptzShortCutInfo == null || ptzShortCutInfo.getPtzPositionInfo() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean setPtz = HeMuCameraController.getInstance2().isPtzAtPosition( getCameraInfo(HeMuCameraPlayActivity.this),ptzShortCutInfo.getPtzPositionInfo());
                if(!setPtz){
                    emitter.onError(new Exception("setPtzPosition failed"));
                }else{
                    emitter.onNext(setPtz);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(
                new DisposableObserver<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        getLogger(HeMuCameraPlayActivity.this).error("setPtzPosition onError: " + e.getMessage());
                        ToastUtil.showSuccessToast(HeMuCameraPlayActivity.this, AppResources.StringRes.hardware_hemu_ptz_shortcut_set_failed, 0);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        ToastUtil.showSuccessToast(HeMuCameraPlayActivity.this, AppResources.StringRes.hardware_hemu_ptz_shortcut_set_succeed, 0);
                    }

                    @Override
                    public void onComplete() {
                        getLogger(HeMuCameraPlayActivity.this).info("setPtzPosition onComplete");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        ToastUtil.showToastRes(HeMuCameraPlayActivity.this, AppResources.StringRes.hardware_hemu_ptz_shortcut_being_set, 0);
                    }
                });
    }

    private static boolean sPendingFlag;

    @Override
    public int getContentViewLayoutID() {
        return LayoutRes.hardware_activity_hemu_play;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {

    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
    }

    public void hideLoadingView() {
        hideProgress();
    }

    /**
     * Starts the floating window when the permission helper reports permission. Otherwise it shows
     * a toast and asks for the permission, leaving the service unstarted.
     */
    public void startFloatWithPermission() {
        if (FloatWindowPermission.checkPermission(this)) {
            startFloatService();
        } else {
            ToastUtil.showErrorToast(this, StringRes.hardware_hemu_float_permission, Toast.LENGTH_SHORT);
            FloatWindowPermission.applyPermission(this);
        }
    }

    /**
     * Same as startFloatWithPermission, using the compat permission helper.
     */
    public void startFloatWithPermissionCompat() {
        if (FloatWindowPermissionCompat.checkPermission(this)) {
            startFloatService();
        } else {
            ToastUtil.showErrorToast(this, StringRes.hardware_hemu_float_permission, Toast.LENGTH_SHORT);
            FloatWindowPermissionCompat.applyPermission(this);
        }
    }

    @Override
    public void onCommon(String jsonString) {

    }

    /**
     * Download progress: json carries the percentage as text, e.g. "42" sets the bar to 42. The
     * tag is set to DOWNLOADING before parsing, and a value that is not a number is logged while
     * the bar keeps its state.
     */
    @Override
    public void onClipShare(String json) {
        if (downloadButton == null || loadingProgress == null) return;
        if (noticeInfo != null) {
            try {
                downloadButton.setTag(HeMuConstant.DownloadStatus.DOWNLOADING);
                loadingProgress.setProgress(Integer.parseInt(json));
                loadingProgress.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            logger.info("downLoadFile processing && progress<" + json + ">!");
        }
    }


    /**
     * Shows the no-space download toast; the button is left as it is.
     */
    @Override
    public void onClipRename(String json) {
        ToastUtil.showErrorToast(AppHost.getInstance().getContext(), StringRes.hardware_hemu_realplay_download_no_space, Toast.LENGTH_SHORT);
    }

    /**
     * Download failed: shows a toast, then resets the button with tag FAILED, so the next tap
     * starts a new download.
     */
    @Override
    public void onClipDelete(String json) {
        logger.info("downLoadFile failed!");
        ToastUtil.showErrorToast(AppHost.getInstance().getContext(), StringRes.hardware_hemu_realplay_download_failed, Toast.LENGTH_SHORT);
        if (downloadButton == null || loadingProgress == null) return;
        //图片处理
        Drawable drawable = getResources().getDrawable(DrawableRes.hardware_icon_download);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        downloadButton.setCompoundDrawables(null, drawable, null, null);
        downloadButton.setText(getResources().getString(StringRes.hardware_hemu_realplay_download));
        downloadButton.setTag(HeMuConstant.DownloadStatus.FAILED);
        loadingProgress.setProgress(0);
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Type 2 stops the talk; other types are ignored.
     */
    @Override
    public void onAudioTalkStatusChanged(String selectedId, int type) {
        if (type == 2) {
            stopAudioTalk();
        }
    }

    /**
     * Request code 1 is the settings screen opened by the iv_set click. If it reports this
     * camera's src id as deleted, this screen finishes with RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // result of HeMuSettingActivity
            if (resultCode == Activity.RESULT_OK) {
                String srcId = data.getStringExtra("intent_key_delete_id");
                if (null != srcId) {
                    if (cameraInfo != null && srcId.equals(cameraInfo.getSrcId())) {
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back first leaves full screen, then closes the PTZ panel, and only after that releases the
     * player and leaves.
     */
    @Override
    public void onBackPressed() {
        if (fullScreen) {
            switchFullScreen(false);
            updateFullScreenState(false);
        } else if (bottomPanelShown) {
            hidePtzPanel();
        } else {
            destroyVideoPlayer();
            super.onBackPressed();
        }
    }

    /**
     * Central click handler for every bound view. A click on anything but the screenshot button
     * closes the screenshot preview. In full screen it also restarts the immerse timer or hides
     * the controls before the per-id action runs.
     */
    @Override
    public void onClick(View v) {

        if (cameraInfo == null) return;
        logger.debug("click!");
        int id = v.getId();

        if (id != IdRes.iv_screenshot_new) {
            dismissPtzPopup();
        }

        if (id == IdRes.tv_screenshot) {
            // 截图列表页面
            HeMuAlbumActivity.start(this, cameraInfo.getSrcId());
        }


        if (fullScreen) {
            // 全屏时：点击控件按钮重置沉浸计时，点击其他区域切换控件的显示
            if (id == IdRes.iv_back || id == IdRes.tv_title || id == IdRes.tv_play_time ||
                    id == IdRes.iv_select_time || id == IdRes.iv_voice || id == IdRes.iv_volume ||
                    id == IdRes.tv_quality || id == IdRes.tv_notice || id == IdRes.iv_screenshot_new
                    || id == IdRes.tv_mode) {
                logger.debug("stopImmerseTimer at first!");
                disposeRefresh();

                // The mode button stops the timer without restarting it; the other control ids
                // restart it.
                if (id != IdRes.tv_mode) {
                    logger.debug("restart immerseTimer");
                    startImmerseTimer();
                }
            } else {
                // controlsVisible is set true whenever the controls are hidden, so false means
                // they have not been hidden yet; a running talk or playback keeps them shown.
                if (!controlsVisible) {
                    boolean isTimelineVisible = timelineView.getVisibility() == View.VISIBLE;
                    if (!isLoading && !playbackMode) {
                        controlsVisible = true;
                        hideControls();
                    }
                } else {
                    controlsVisible = false;
                    showControlsWithAnimation();
                }
            }
        }

        if (id == IdRes.iv_back) {
            // return to parent
            if (fullScreen) {
                switchFullScreen(false);
                updateFullScreenState(false);
            } else {
                finish();
            }
        } else if (id == IdRes.iv_set) {
            // Tag true means talking. Talk is stopped and both tags are cleared before the
            // settings screen opens.
            boolean isTalking = (Boolean) voiceButton.getTag();
            if (isTalking) {

                stopAudioTalk();

                voiceButton.setTag(!isTalking);
                liveLabelText.setTag(!isTalking);
            }

            final String srcId = cameraInfo.getSrcId();
            // Request code 1 is checked in onActivityResult.
            HeMuSettingActivity.start(this, srcId, 1);
        } else if (id == IdRes.tv_notice) {
            boolean isTalking = (Boolean) voiceButton.getTag();
            if (isTalking) {

                stopAudioTalk();

                voiceButton.setTag(!isTalking);
                liveLabelText.setTag(!isTalking);
            }

            closeNoticePopup();
            HeMuNoticeActivity.start(this, cameraInfo.getSrcId(), playStatus);
        } else if (id == IdRes.iv_volume) {
            // The tag holds the silenced state. Example: tag true gives volume 1, an on toast,
            // stores 1 through startTalkOf, and redraws the icon as not silenced.
            boolean isEnable = (Boolean) ((ImageView) v).getTag();
            setPlayerVolume(isEnable ? 1 : 0, true, true);
            updateVolumeIcon(!isEnable);
        } else if (id == IdRes.tv_quality) {
            // The button text names the current quality, which switchQuality swaps.
            String text = ((TextView) v).getText().toString();
            switchQuality(text);
        } else if (id == IdRes.tv_offline_tip) {
            HeMuOfflineReasonActivity.start(this, cameraInfo.getSrcId(), 2);
        } else if (id == IdRes.rv_camera_info || id == IdRes.tv_go_center || id == IdRes.camera_name_text || id == IdRes.cloud_storage_text) {
            if (cameraInfo != null && !cameraInfo.isPrivateShare()) {
                HeMuCameraController.getInstance2().openPackageUrl(this, cameraInfo.getMac(), playStatus);
            }
        } else if (id == IdRes.iv_voice || id == IdRes.tv_voice) {
            // Toggles talk from the tag and writes the new state into both talk views.
            boolean isTalking = (Boolean) voiceButton.getTag();
            if (!isTalking) {

                voiceButton.setImageDrawable(getResources().getDrawable(DrawableRes.hardware_icon_voice_normal));

                startAudioTalk();
            } else {

                voiceButton.setImageDrawable(getResources().getDrawable(fullScreen ? DrawableRes.hardware_fullscreen_icon_voice_normal : DrawableRes.hardware_icon_voice_normal));

                stopAudioTalk();
                if (!controlsVisible) {
                    controlsVisible = true;
                    hideControls();
                }
            }
            voiceButton.setTag(!isTalking);
            liveLabelText.setTag(!isTalking);
        } else if (id == IdRes.iv_screenshot_new) {
            captureFrame2();
        } else if (id == IdRes.tv_ptz) {
            showBottomPanel();
        } else if (id == IdRes.tv_rotate) {
            if (profile != null) {
                int image = profile.getGeneral().getCameraImageRotate().getValue();
                // Flips the rotation between 0 and 180: |0 − 180| = 180 and |180 − 180| = 0.
                HeMuCameraController.getInstance2().saveSettingByPath(cameraInfo.getSrcId(), "profile/general/cameraImageRotate", Math.abs(image - 180));
            }

        } else if (id == IdRes.tv_mode) {
            // toggle the playback mode
            playbackMode = !playbackMode;
            // Passing 0 lets onPlayModeSwitched choose the start time itself.
            onPlayModeSwitched(0);
        } else if (id == IdRes.iv_screenshot_preview) {
            // The preview image in the screenshot popup is bound to this handler by
            // showScreenShotPopWin.
            HeMuAlbumActivity.start(this, cameraInfo.getSrcId());
        } else if (id == IdRes.iv_select_time || id == IdRes.tv_play_time) {
            logger.debug("click on play time icon");
            // Owned cameras open the picker only with cloud status "in_use"; private shares only
            // with shared playback.
            if ("in_use".equals(playStatus)) {
                if (cameraInfo.isPrivateShare()) {
                    if (cameraInfo.isPlaybackEnableShared()) {
                        showTimePicker();
                    } else {
                        ToastUtil.showShortToast(HeMuCameraPlayActivity.this, getResources().getString(StringRes.hardware_hemu_realplay_share_no_playback));
                    }
                } else {
                    showTimePicker();
                }
            } else {
                if (cameraInfo.isPrivateShare()) {
                    if (cameraInfo.isPlaybackEnableShared()) {
                        showTimePicker();
                    } else {
                        ToastUtil.showShortToast(HeMuCameraPlayActivity.this, getResources().getString(StringRes.hardware_hemu_realplay_share_no_playback));
                    }
                } else {
                    ToastUtil.showShortToast(HeMuCameraPlayActivity.this, getResources().getString(StringRes.hardware_hemu_cloud_open_to_review));
                }
            }
        } else if (id == IdRes.iv_full_screen) {
            // toggle full screen
            boolean enableFullscreen = !fullScreen;
            switchFullScreen(enableFullscreen);
            updateFullScreenState(enableFullscreen);
        } else if (id == IdRes.tv_speed) {
            showSpeedDialog();
        } else if (id == IdRes.tv_download) {
            // The tag holds the download state. NONE, DOWNLOADED or FAILED start a new download;
            // PAUSE cancels the stored task; PREPARED and DOWNLOADING only log.
            HeMuConstant.DownloadStatus statusCurrent = (HeMuConstant.DownloadStatus) v.getTag();
            switch (statusCurrent) {
                case NONE:
                case DOWNLOADED:
                case FAILED:
                    downloadTask = null;
                    startDownload();
                    break;
                case PAUSE:
                    downloadTask.cancel();
                    break;
                case PREPARED:
                case DOWNLOADING:
                    logger.debug(getString(StringRes.hardware_hemu_realplay_download_processing));
                    break;
                default:
                    break;
            }
        } else if (id == IdRes.tv_collect) {
            // Tag COLLECTED removes the collect; anything else collects. collectChanged lets the
            // answer show one toast.
            HeMuConstant.CollectStatus collectStatus = (HeMuConstant.CollectStatus) v.getTag();
            showLoadingProgress();
            collectChanged = true;
            if (HeMuConstant.CollectStatus.COLLECTED == collectStatus) {
                removeClipCollect(clipFileInfo);
            } else {
                collectCurrentClip();
            }

        } else if (id == IdRes.tv_ptz_shortcut_add) {
            addPtzShortCut();
        } else if (id == IdRes.iv_ptz_close) {
            hidePtzPanel();
        } else if (id == IdRes.tv_flow_tip) {
            // Both flow-tip actions hide the tips and reapply the views; the second also turns the
            // flow setting off for later launches.
            flowTipsShown = false;
            applyProfileSettings();
        } else if (id == IdRes.tv_flow_not_show) {
            flowTipsShown = false;
            HeMuCameraController.getInstance2().setFlowEnabled(this, cameraInfo == null ? "" : cameraInfo.getSrcId(), false);
            applyProfileSettings();
        } else if (id == IdRes.tv_float) {
            checkOverlayPermission();
        } else if (id == IdRes.cb_rotate) {
            boolean isRotateEnabled = ((CheckBox) v).isChecked();
            // Turns fisheye cruise on or off at speed 1.0.
            playerController.setFishEyeCruiseStatus(isRotateEnabled, 1.0f);
        } else if (id == IdRes.rb_full_view || id == IdRes.rb_full_view_full) {
            setFishEyeModeAndRefresh(2);
        } else if (id == IdRes.rb_four_view || id == IdRes.rb_four_view_full) {
            setFishEyeModeAndRefresh(3);
        } else if (id == IdRes.rb_fisheye_view || id == IdRes.rb_fisheye_view_full) {
            setFishEyeModeAndRefresh(1);
        } else if (id == IdRes.tv_c50_rotate) {
            if (cameraInfo.isC50()) {
                showBottomLayout();
            }
        } else if (id == IdRes.tv_c50_rotate_close) {
            if (isLandscape()) {
                showVoiceIcon();
            } else {
                destroyVideoPlayer();
            }
        } else if (id == IdRes.rv_last_video) {
            // Plays from the nearest earlier section's start with its server, as found by the last
            // timeline scroll; 0 means there was none.
            if (lastSeekTime == 0) {
                return;
            }
            updatePlaybackControls();
            dividerView.setVisibility(View.GONE);
            playBackAtTime(lastSeekTime, cameraName);
        } else if (id == IdRes.rv_next_video) {
            if (lastPlayTime == 0) {
                return;
            }
            updatePlaybackControls();
            dividerView.setVisibility(View.GONE);
            playBackAtTime(lastPlayTime, nextServer);
        } else if (id == IdRes.img_c50_rotate) {
            if (cameraInfo.isC50()) {
                hideVoiceIcon();
            }
        }
    }

    /**
     * Order matters here. It validates input, registers for EventBus and controller callbacks
     * (even while the camera is missing, so onDone can finish setup), and computes flow tips
     * before restoreState can override them. Only then does it find and bind views, read the cloud
     * status before anything branches on it, and create the player and device session before
     * starting the stream.
     */
    @Override
    public void onCreate(Bundle param) {
        // Uses the floating scale animation when sFirstLaunch is false.
        if (!sFirstLaunch) {
            overridePendingTransition(AnimRes.hemu_floating_scale_in, AnimRes.hemu_floating_scale_out);
        }
        super.onCreate(param);
        if (!isDataValid()) {
            finish();
            return;
        }
        // Registered before the loaded check, so FlagHolder and NameHolder events reach a screen
        // that is still waiting for its camera.
        EventBus.getDefault().register(this);

        registerListeners();
        if (!cameraLoaded) {
            return;
        }
        long startTime = System.currentTimeMillis();
        flowTipsShown = SystemUtils.isTabletDevice() && isFlowEnabled();
        // extract data from saved state or intent
        restoreState(param);
        // set orientation according to the full screen state
        setLandscape(fullScreen);
        // find views and register listeners
        findViews();
        // bind click listeners
        bindClickListeners();
        // load cameraInfo and set up views
        updateCameraInfoViews();
        unregisterDevice();
        fetchClipStorage();
        // playStatus must be set before loadTimelineEvents and updateAllViews, which branch on
        // "in_use".
        playStatus = HeMuCameraController.getInstance2().getCloudFileCount(cameraInfo.getMac());
        // setup timeline
        loadTimelineEvents();
        updateAllViews();
        // load camera abilities
        HeMuCameraController.getInstance2().loadCameraSettings(HeMuCameraPlayActivity.this, cameraInfo.getSrcId());
        // initialize the player
        initPlayer();
        // The floating window service is stopped once this screen has its own player.
        stopFloatService();

        // get infos related to the camera
        deviceSession = new CLXDeviceSession(cameraInfo);
        deviceSession.addFullRelayCallback(this);

        // Only cameras whose model alias contains this string show a 4G signal, and the query
        // needs the device session created above.
        if (cameraInfo.getCameraModelAlias().contains("C15-4G"))
            loadSignalStrength();
        // start playback
        startVideoPlayer();
    }

    /**
     * Releases what is registered beyond the view: the EventBus and relay registrations and the
     * controller listeners; it also stops talk and closes all popups.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (deviceSession != null) {
            deviceSession.removeFullRelayCallback(this);
        }
        unregisterListeners();
        stopAudioTalk();
        closeNoticePopup();
        dismissTimePicker();
        dismissRightPopup();
        dismissModePopup();
    }

    /**
     * Requests the order detail again, unless the screen is finishing.
     */
    @Subscribe
    public void onEvent(NameHolder nameHolder) {
        logger.debug("webViewDestroyEvent!");
        if (!isFinishing()) {
            unregisterDevice();
        }
    }

    /**
     * A true flag finishes the screen with RESULT_OK.
     */
    @Subscribe
    public void onEvent(FlagHolder flagHolder) {
        if (flagHolder == null) {
            return;
        }
        logger.debug("reconnectEvent!");
        if (flagHolder.getFlag()) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Relay messages are only logged.
     */
    @Override
    public void onMessage(int msgId, int action, String code, byte[] result) {
        logger.debug(String.format("onMessage， type = [%s], value = [%s], data = [%s]", msgId, action, code));
    }

    /**
     * Stops playback work while in the background: preview popup, ripples, player, talk and the
     * per-second poll. The volume is applied to the player without storing a setting.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissPtzPopup();
        stopRipple();
        hideRipple();
        destroyVideoPlayer();
        // stop audio talk
        stopAudioTalk();
        setPlayerVolume((isCameraSilenced() ? 0 : 1), false, false);
        disposeSignal();
        closeNoticePopup();
    }

    /**
     * Starts the stream again unless flow tips are up, restarts the playback poll if a playback
     * stream was running, reapplies the views and the volume (stored through startTalkOf), and
     * posts the Size event.
     */
    @Override
    public void onResume() {
        super.onResume();
        logger.debug("onResume");
        if (!cameraLoaded)
            return;
        if (!flowTipsShown) restartPlayback();
        resumePlayback();
        updateAllViews();
        setPlayerVolume(isCameraSilenced() ? 0 : 1, false, true);
        EventBus.getDefault().post(new Size(3, 103));
    }

    /**
     * The three restored keys match the KEY_LAST_STATE_* constants.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        logger.info("onSaveInstanceState");

        savedInstanceState.putBoolean("bundle_key_full_screen", fullScreen);
        savedInstanceState.putBoolean("bundle_key_play_mode", playbackMode);
        savedInstanceState.putLong("bundle_key_current_play_time", currentPlayTime);

        savedInstanceState.putBoolean("bundle_key_player_create_delayed", true);

        savedInstanceState.putBoolean("bundle_key_show_flow_tips", flowTipsShown);
    }

    /**
     * While scrolling in playback or event replay, enables the speed button only for times before
     * now; a private share also needs shared playback. Live mode disables it.
     */
    @Override
    public void onScroll(TimelineView view, long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(getString(StringRes.hardware_cateye_play_time_format),
                Locale.getDefault());
        logger.info("timelineView onScroll to time: " + sdf.format(new Date(time)));

        // 更新速度按钮状态
        boolean changeEnabled = (playbackMode || (this.noticeInfo != null));
        if (changeEnabled) {
            if (cameraInfo.isPrivateShare()) {
                if (cameraInfo.isPlaybackEnableShared() && time < System.currentTimeMillis()) {
                    changeEnabled = true;
                } else {
                    changeEnabled = false;
                }
            } else {
                changeEnabled = (time < System.currentTimeMillis());
            }
        }
        updateSpeedButton(changeEnabled);
    }

    /**
     * State 3, logged as complete, searches the cursor position the way playBackAtTime does. It
     * plays at once if a section or event covers the position; otherwise it shows the no-video
     * layout with previous and next buttons.
     */
    @Override
    public void onScrollStateChanged(final TimelineView view, int i) {
        switch (i) {
            case 1:
                logger.info("timelineView onScrollStateChanged SCROLL_STATE_START");
                break;
            case 2:
                logger.info("timelineView onScrollStateChanged SCROLL_STATE_END");
                break;
            case 3:
                this.lastSeekTime = 0L;
                // lastPlayTime starts at now; any section starting after the cursor but before now
                // lowers it to that section's start.
                final long scrollTime = this.lastPlayTime = System.currentTimeMillis();
                final long currentPosition = view.getCurrentPosition();
                boolean found = false;
                // Find the section under the cursor and the nearest sections before and after it
                if (this.sectionList != null) {
                    for (TimelineSectionInfo section : sectionList) {
                        if (currentPosition >= section.getStartTime() && currentPosition <= section.getEndTime()) {
                            this.cameraId = section.getServer();
                            found = true;
                        }
                        if (section.getStartTime() < currentPosition && section.getStartTime() > this.lastSeekTime) {
                            this.lastSeekTime = section.getStartTime();
                            this.cameraName = section.getServer();
                        }
                        if (section.getStartTime() > currentPosition && section.getStartTime() < this.lastPlayTime) {
                            this.lastPlayTime = section.getStartTime();
                            this.nextServer = section.getServer();
                        }
                    }
                }
                if (this.eventList != null) {
                    for (TimelineEventInfo event : eventList) {
                        if (currentPosition >= event.getStartTime() && currentPosition <= event.getEndTime()) {
                            found = true;
                            break;
                        }
                    }
                }

                if (found) {
                    this.dividerView.setVisibility(View.GONE);
                    playBackAtTime(currentPosition, cameraId);
                } else {
                    // The overlay is enabled only if an earlier section exists. nextVideoView is
                    // enabled only if the later-section search moved lastPlayTime away from its
                    // start value.
                    ViewAnimUtil.setViewEnabled(this.overlayLayout, this.lastSeekTime != 0L);
                    ViewAnimUtil.setViewEnabled(this.nextVideoView, this.lastPlayTime != scrollTime);
                    this.dividerView.setVisibility(View.VISIBLE);
                    this.showNoRecordView();
                }
                logger.info("timelineView onScrollStateChanged SCROLL_STATE_COMPLETE");
                break;
        }
    }

    /**
     * A picked time in the future is ignored. Otherwise a running talk stops, and playback starts
     * at the picked time if the cloud status is "in_use" (owned camera) or shared playback is
     * allowed (private share).
     */
    @Override
    public void onTimeSelect(Date date, View view) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        logger.debug("select date str: " + format.format(date));
        if (this.cameraInfo == null) {
            return;
        }
        this.dismissTimePicker();

        long time = date.getTime();
        if (time >= System.currentTimeMillis()) {
            return;
        } else {
            if (this.isLoading) {
                this.voiceButton.setImageDrawable(this.getResources().getDrawable(this.fullScreen ? DrawableRes.hardware_fullscreen_icon_voice_normal : DrawableRes.hardware_icon_voice_normal));
                this.stopAudioTalk();
            }
            if (!this.cameraInfo.isPrivateShare()) {
                if ("in_use".equals(this.playStatus)) {
                    this.playbackMode = true;
                    this.onPlayModeSwitched(time);
                } else {
                    ToastUtil.showShortToast(this, this.getResources().getString(StringRes.hardware_hemu_notice_cloud_not_open));
                }
            } else if (this.cameraInfo.isPlaybackEnableShared()) {
                this.playbackMode = true;
                this.onPlayModeSwitched(time);
            } else {
                ToastUtil.showShortToast(this, this.getResources().getString(StringRes.hardware_hemu_realplay_share_no_playback));
            }
        }
    }

    /**
     * Push-to-talk for cameras without full duplex: action 0 (down) starts, 1 (up) and 3 (cancel)
     * stop. Every touch is consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.cameraInfo == null) {
            return true;
        } else if (view.getId() != IdRes.iv_voice) {
            return true;
        } else {
            switch (motionEvent.getAction()) {
                case 0:
                    this.startAudioTalk();
                    break;
                case 1:
                case 3:
                    this.stopAudioTalk();
                    break;
                default:
                    break;
            }

        }
        return true;
    }

    /**
     * Treated as the camera coming online. Only when it was offline, this marks it online, hides
     * the spinner, redraws the status and starts the stream.
     */
    @Override
    public void onPasswordChanged(final String mac) {
        if (!this.cameraInfo.isOnline()) {
            this.cameraInfo.setOnline(true);
            this.bufferProgress.setVisibility(View.GONE);
            this.updateDeviceStatusViews();
            this.startVideoPlayer();
        }
    }

    /**
     * Collect failed: hides the loading view and shows one toast for a collect that a tap started.
     */
    @Override
    public void onClipTag(String tag) {
        logger.error("onCollectedFailed!");
        this.hideLoadingView();
        if (this.collectChanged) {
            ToastUtil.showErrorToast(AppHost.getInstance().getContext(), StringRes.hardware_hemu_realplay_collect_failed, 0);
            this.collectChanged = false;
        }
    }

    private static boolean flagB;

    /**
     * Returns sFirstLaunch to the base activity.
     */
    @Override
    public boolean toggleOverridePendingTransition() {
        return sFirstLaunch;
    }

    /**
     * Download paused: the button shows continue with tag PAUSE, so the next tap cancels the
     * stored task.
     */
    @Override
    public void onRefresh() {
        logger.debug("downLoadFile onDownloadPause");
        if (this.downloadButton != null && this.loadingProgress != null) {
            Drawable drawable = getResources().getDrawable(DrawableRes.hardware_icon_continue_play);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.downloadButton.setCompoundDrawables(null, drawable, null, null);
            this.downloadButton.setText(getResources().getString(StringRes.hardware_hemu_realplay_download_continue));
            this.downloadButton.setTag(HeMuConstant.DownloadStatus.PAUSE);
            this.loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Camera list changed. For a screen that started before its camera was known, this looks the
     * camera up again and, once found, runs the rest of onCreate's setup, also waking a dormant
     * camera and applying the volume. Screens that are already loaded ignore the call.
     */
    @Override
    public void onDone() {
        if (!this.cameraLoaded) {
            Log.d("HeMuMgr", "onCameraListChanged");
            CameraItemInfo info = HeMuCameraController.getInstance2().getCameraInfo(deviceId);
            Log.d("HeMuMgr", "onCameraListChanged " + (info == null));
            if (info == null) {
                return;
            }

            cameraInfo = info;
            cameraLoaded = true;
            System.currentTimeMillis();
            flowTipsShown = SystemUtils.isTabletDevice() && this.isFlowEnabled();
            setLandscape(fullScreen);
            findViews();
            bindClickListeners();
            unregisterDevice();
            playStatus = HeMuCameraController.getInstance2().getCloudFileCount(info.getMac());
            fetchClipStorage();
            updateNameText();
            HeMuCameraController.getInstance2().loadCameraSettings(this, info.getSrcId());
            this.initPlayer();
            this.stopFloatService();
            deviceSession = new CLXDeviceSession(info);
            deviceSession.addFullRelayCallback(this);
            if (info.getCameraModelAlias().contains("C15-4G")) {
                loadSignalStrength();
            }
            wakeUpIfDormant();
            startVideoPlayer();
            updateNameText();
            setPlayerVolume(isCameraSilenced() ? 0 : 1, false, true);
            EventBus.getDefault().post(new Size(3, 103));
        }
    }
}
