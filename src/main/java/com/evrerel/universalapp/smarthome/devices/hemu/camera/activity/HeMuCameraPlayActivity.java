package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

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

public class HeMuCameraPlayActivity extends ZBaseActivity
    implements View.OnClickListener, View.OnTouchListener,
    FullRelayProxy.FullRelayProxyCallback, TimelineView.OnScrollListener, OrderCallback,
    VerticalDateView.OnTimeSelectListener2, ProfileCallback, ActionCallback, ClipOperationCallback,
    HeMuPtzShortCutAdapter.ShortCutListener, VoidCallback, TextCallback {

    /**
     * Static, so the value outlives any one activity instance.
     */
    private static boolean sFirstLaunch = true;
    /**
     * Static, so one long-press flag is shared by every instance. It is set from the long-press
     * timer thread and cleared on the UI thread.
     */
    private static boolean sLongPressed;
    private TextView dateText;
    private ProgressBar bufferProgress;
    private TextView cloudLabelView;
    private ClipStorageResult clipStorageResult;
    private TextView liveLabelText;
    private GetClipFileList.ClipFileInfo clipFileInfo;
    private TextView modeLabel;
    private LinearLayout bottomBar;
    private RelativeLayout statusLayout;
    private RelativeLayout controlLayout;
    private ImageView snapshotButton;
    private long currentPlayTime;
    private ImageView playPauseButton;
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
    private long lastPlayTime;
    private View controlPanel;
    private long lastSeekTime;
    private TextView errorDetail;
    private TextView speedView;
    private TextView durationView;
    private TextView qualityView;
    private CLXPlayerView playerView;
    private ImageView placeholderImage;
    private CLStreamSession streamSession;
    private TextView hintView;
    private AudioTalker audioTalker;
    private TextView liveTextView;
    private CLXDeviceSession deviceSession;
    private ImageView zoomButton;
    private ImageView captureButton;
    private TextView liveStatusView;
    private VerticalDateView verticalDateView;
    private ImageView ptzButton;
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
    private NoticeInfo noticeInfo;
    private long recordStartTime;
    private ImageView snapShotIcon;
    private View noticeBar;
    private RadioButton leftViewRadio;
    private TimelineView timelineView;
    private ProgressBar loadingProgress;
    private RadioButton middleViewRadio;
    private long[] playTimeRange;
    private RadioButton rightViewRadio;
    private String cameraName;
    private ImageView loadingIcon;
    private String deviceId;
    private Disposable dateDisposable;
    private String snapshotPath;
    private String nextServer;
    private Disposable immerseDisposable;
    private Uri snapshotUri;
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
    /**
     * Touch-down coordinates kept for the 20 px slop test in the PTZ touch listener.
     */
    public float downX = 0.0F;
    public float downY = 0.0F;
    private TagLogger logger = HeMuLoggers.getLogger(HeMuCameraPlayActivity.class.getSimpleName());
    private boolean fullScreen = false;
    /**
     * Starts as "none" until a mode is chosen.
     */
    private String currentMode = "none";
    private boolean playbackMode = false;
    private boolean liveLocked = false;
    private boolean isTalking = false;
    private boolean isRecording = false;
    private boolean isMuted = false;
    private PlayerEvent playerEvent = null;
    private boolean controlsVisible = false;
    private boolean cameraShow = false;
    private boolean hasSdCard = false;
    private HashMap<String, HashMap<String, Integer>> deviceConfigMap = new HashMap<>();
    private boolean flowTipsShown = false;
    private boolean isPtzControl = false;
    private boolean hasTimelineData = false;
    private List<TimelineSectionInfo> sectionList = new ArrayList<>();
    private List<TimelineEventInfo> eventList = new ArrayList<>();
    /**
     * Non-null only while a long press is pending on the current PTZ touch.
     */
    private Timer longPressTimer = null;
    private boolean ptzMoving = false;
    // Press starts a long-press timer; moving beyond the slop cancels it, release stops the PTZ move
    private View.OnTouchListener ptzTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            // Records the down point for the slop test on MOVE. It also starts a fresh timer that
            // sets the static long-press flag after 500 ms on the timer's own thread.
            if (action == MotionEvent.ACTION_DOWN) {
                HeMuCameraPlayActivity.this.downX = event.getX();
                HeMuCameraPlayActivity.this.downY = event.getY();
                HeMuCameraPlayActivity.setLongPressTimer(HeMuCameraPlayActivity.this, new Timer());
                HeMuCameraPlayActivity.getLongPressTimer(HeMuCameraPlayActivity.this).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        HeMuCameraPlayActivity.setLongPressed(true);
                    }
                }, 500L);
                HeMuCameraPlayActivity.onPtzDown(HeMuCameraPlayActivity.this, view, event);
                return true;
            }
            if (action == MotionEvent.ACTION_MOVE) {
                // Cancels the long-press timer once the finger strays more than 20 px
                // (straight-line distance) from the touch-down point. For example, a move of (12,
                // 16) is exactly 20 px and keeps the timer, while (15, 16) is about 21.9 px and
                // cancels it. After a cancel, this press never turns into a PTZ drag.
                if (Math.sqrt((event.getX() - HeMuCameraPlayActivity.this.downX)
                        * (event.getX() - HeMuCameraPlayActivity.this.downX) + (event.getY()
                        - HeMuCameraPlayActivity.this.downY)
                        * (event.getY() - HeMuCameraPlayActivity.this.downY)) > 20.0
                        && HeMuCameraPlayActivity.getLongPressTimer(HeMuCameraPlayActivity.this) != null) {
                    HeMuCameraPlayActivity.getLongPressTimer(HeMuCameraPlayActivity.this).cancel();
                    HeMuCameraPlayActivity.setLongPressTimer(HeMuCameraPlayActivity.this, null);
                }
                // Before the 500 ms long press has fired, moves are consumed without steering the
                // camera.
                if (!HeMuCameraPlayActivity.isLongPressed()) {
                    return true;
                }
                HeMuCameraPlayActivity.onPtzMove(HeMuCameraPlayActivity.this, (ImageView) view, event);
                // Drops the timer reference while the drag is under way, so the cleanup at the end
                // of the gesture has no timer to cancel.
                HeMuCameraPlayActivity.setLongPressTimer(HeMuCameraPlayActivity.this, null);
                return true;
            }
            // The camera is told to stop only when the press became a long press. A short tap just
            // clears the pressed look of the button.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (HeMuCameraPlayActivity.isLongPressed()) {
                    HeMuCameraPlayActivity.setPtzMoving(HeMuCameraPlayActivity.this, false);
                    HeMuCameraController.getInstance2()
                            .stopPtz(HeMuCameraPlayActivity.getCameraItemInfo(HeMuCameraPlayActivity.this),
                            HeMuCameraPlayActivity.getDeviceSession(HeMuCameraPlayActivity.this));
                }
                // The pressed look is cleared on both release and cancel, so the button never
                // stays highlighted.
                HeMuCameraPlayActivity.setPtzPressed(HeMuCameraPlayActivity.this, (ImageView) view, false);
            }
            // Every action other than DOWN and MOVE ends here. It clears the shared long-press
            // flag and cancels any pending timer, so a timer left over from this press cannot mark
            // the next press as long.
            HeMuCameraPlayActivity.setLongPressed(false);
            if (HeMuCameraPlayActivity.getLongPressTimer(HeMuCameraPlayActivity.this) != null) {
                HeMuCameraPlayActivity.getLongPressTimer(HeMuCameraPlayActivity.this).cancel();
                HeMuCameraPlayActivity.setLongPressTimer(HeMuCameraPlayActivity.this, null);
            }
            // Every event is consumed, so this view keeps receiving the rest of the gesture.
            return true;
        }
    };

    /**
     * Shows the progress indicator with empty text.
     */
    private void showLoadingProgress() {
        showProgress("");
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Static pass-through so code outside this instance can reach the private method. The other
     * static getters here follow the same pattern.
     */
    public static void startTalkOf(HeMuCameraPlayActivity activity, String msg, int code) {
        activity.startTalkWithDevice(msg, code);
    }

    private void checkOverlayPermission() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        boolean granted = getPackageManager().checkPermission("android.permission.SYSTEM_ALERT_WINDOW",
            getPackageName()) == 0;
        // Lowercased so the maker checks below match regardless of case.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        logger.e("manuFact is <" + manufacturer + ">");

        // On Xiaomi, the compat path runs regardless of whether the permission is already granted.
        // On Meizu, the float-permission path runs only when it is not granted.
        if (manufacturer.contains("xiaomi") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ensureFloatPermissionCompat();
        } else if (manufacturer.contains("meizu") && Build.VERSION.SDK_INT >= 19 && !granted) {
            ensureFloatPermission();
        } else {
            // Because SDK_INT >= O already implies SDK_INT >= 19, this requests the permission on
            // Android 8.0+ for every maker except vivo. The settings page below is opened in this
            // branch either way, e.g. a vivo phone on API 28 gets only the page.
            if ((!manufacturer.contains("vivo") || Build.VERSION.SDK_INT < 19)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SystemUtils.requestOverlayPermission(this);
            }
            openOverlayPermissionPage();
        }
    }

    public static CLXDeviceSession getDeviceSession(HeMuCameraPlayActivity activity) {
        return activity.deviceSession;
    }

    public static void initTimePickerOf(HeMuCameraPlayActivity activity, List events) {
        activity.initTimePicker(events);
    }

    private void startImmerseTimer() {

                // Emits once after 5000 ms on the main thread. Controls are hidden only when
                // neither voice nor play mode is active at that moment.
                immerseDisposable = Observable.timer(5_000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                getLogger(HeMuCameraPlayActivity.this).e("immerseTimer count down !");
                                if (!isVoiceOn(HeMuCameraPlayActivity.this) && !isPlayMode(HeMuCameraPlayActivity.this)) {
                                    setFishEyeFlag(HeMuCameraPlayActivity.this, true);
                                    hideControlsOf(HeMuCameraPlayActivity.this);
                                }
                            }
                        });


    }

    /**
     * Playback restarts and views refresh first. The quality label is updated only when a profile
     * is loaded.
     */
    private void applyProfileSettings() {
        restartPlayback();
        refreshViews();
        // Without a profile, the quality view keeps its current text.
        if (profile != null) {
            updateQualityView(profile.getGeneral().getHdVideo().getValue());
        }
    }

    private void loadLocalPtzShortCuts(HeMuPtzShortCutAdapter adapter, TextView titleTextView) {
        // Does nothing without a camera or when the camera has no PTZ support.
        if (cameraItemInfo == null || !cameraItemInfo.isSupportPtz()) {
            return;
        }
        // The store is read on the io scheduler and the result is applied to the adapter on the
        // main thread.
        Observable.create(new ObservableOnSubscribe<List<PtzShortCutInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PtzShortCutInfo>> emitter) throws Exception {
                List<PtzShortCutInfo> ptzShotCutInfos = HeMuCameraController.getInstance2()
                    .getTimelineStore().getPtzShortCuts(HeMuCameraPlayActivity.this, UserInfo2.getInstance().getAvatar(),
                        getCameraItemInfo(HeMuCameraPlayActivity.this).getSrcId());
                // A null list is reported as an error. The subscriber only logs it and leaves the
                // adapter untouched.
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
                        adapter.setItems(infos);
                        if (titleTextView != null) {
                            // The hint title is shown while fewer than three shortcuts exist, e.g.
                            // it is visible for 2 and hidden for 3.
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

    @SuppressLint("WrongConstant")
    private void showPtzShortCutPopup(final PtzShotCutEntrance entrance) {
        // The window is created once and reused. Its content view is inflated fresh on each call,
        // so listeners and text do not carry over.
        if (shortCutPopupWindow == null) {
            shortCutPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.hardware_hemu_realplay_ptz_shortcut_pop_win, null);
        EditText nameEdit = (EditText) popupView.findViewById(R.id.et_name);
        TextView okView = (TextView) popupView.findViewById(R.id.tv_ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                String name = nameEdit.getText().toString();
                // An empty name leaves the popup open so the user can type one.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showWarningToast(HeMuCameraPlayActivity.this, R.string.hardware_hemu_ptz_shortcut_name_tips, 0);
                    return;
                }
                // A result above zero counts as a saved shortcut. Zero or below keeps the popup
                // open and shows the failure toast.
                if (HeMuCameraController.getInstance2()
                        .addPtzShortCut(HeMuCameraPlayActivity.this, entrance.getBitmap(),
                        getCameraItemInfo(HeMuCameraPlayActivity.this), name, entrance.getPtzPositionInfo()) > 0L) {
                    HeMuCameraPlayActivity activity = HeMuCameraPlayActivity.this;
                    refreshPtzShortCuts(activity, getPtzShortCutAdapter(activity),
                            getShortCutHintView(HeMuCameraPlayActivity.this));
                    ToastUtil.showSuccessToast(HeMuCameraPlayActivity.this, R.string.hardware_hemu_ptz_shortcut_add_succeed, 0);
                    KeyboardUtils.hideSoftInput(nameEdit, HeMuCameraPlayActivity.this);
                    dismissShortCutPopup(HeMuCameraPlayActivity.this);
                    return;
                }
                ToastUtil.showWarningToast(HeMuCameraPlayActivity.this, R.string.hardware_hemu_ptz_shortcut_add_failed, 0);
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // OK stays disabled and greyed out while the name is empty.
                boolean empty = TextUtils.isEmpty(sequence);
                okView.setEnabled(!empty);
                okView.setTextColor(HeMuCameraPlayActivity.this.getResources()
                        .getColor(!empty ? R.color.text_color1 : R.color.hardware_cor8));
            }
        });
        nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Send, Done and Enter key-down are reported as handled, so the IME takes no
                // default action. Saving still happens only through the OK button.
                return actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });
        popupView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                KeyboardUtils.hideSoftInput(nameEdit, HeMuCameraPlayActivity.this);
                dismissShortCutPopup(HeMuCameraPlayActivity.this);
            }
        });
        ImageView previewView = (ImageView) popupView.findViewById(R.id.iv_shortcut_preview);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The bitmap is JPEG-encoded at quality 75 to give Glide bytes for the preview. The
        // entrance must carry a non-null bitmap.
        entrance.getBitmap().compress(Bitmap.CompressFormat.JPEG, 75, stream);
        byte[] bytes = stream.toByteArray();
        Glide.with(this).load(bytes).centerCrop().into(previewView);
        shortCutPopupWindow.setContentView(popupView);
        shortCutPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.4 dimming applied when the popup was shown, and hides the keyboard
                // whatever way the popup was closed.
                SystemUtils.setWindowAlpha(HeMuCameraPlayActivity.this.getWindow(), 1.0F);
                KeyboardUtils.hideWindowSoftInput(HeMuCameraPlayActivity.this);
            }
        });
        // Focusable so the name field can take keyboard input.
        shortCutPopupWindow.setFocusable(true);
        shortCutPopupWindow.setTouchable(true);
        shortCutPopupWindow.setAnimationStyle(R.style.Hardware_HeMu_PtzShortShotPopAnim);
        // A background drawable lets touches outside dismiss the popup on older Android versions.
        shortCutPopupWindow.setBackgroundDrawable(new ColorDrawable());
        shortCutPopupWindow.setSoftInputMode(1);
        // This call replaces the mode set just above, so 16 (SOFT_INPUT_ADJUST_RESIZE) is the mode
        // in effect and the popup resizes above the keyboard.
        shortCutPopupWindow.setSoftInputMode(16);
        shortCutPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Show the keyboard once the popup has focus, then stop listening
        shortCutPopupWindow.getContentView().getViewTreeObserver()
                .addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    KeyboardUtils.showSoftInput(nameEdit, HeMuCameraPlayActivity.this);
                    getShortCutPopupWindow(HeMuCameraPlayActivity.this).getContentView().getViewTreeObserver()
                            .removeOnWindowFocusChangeListener(this);
                }
            }
        });
        // Dims the activity while the popup is up. The dismiss listener sets the alpha back to
        // 1.0.
        SystemUtils.setWindowAlpha(getWindow(), 0.4F);
    }
}
