package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.shared.common.smarthome.decoration.ColorDividerDecoration;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import app.camera.hemu.HeMuEventNotifier;
import app.ui.utils.AnimationHelper;
import app.ui.utils.SnackbarUtils;
import app.smarthome.util.SharedPrefsCache;
import app.smarthome.util.ViewAnimUtil;
import app.log2.DensityUtils;
import app.log2.DisplayUtil;
import app.log2.TagLogger;

import com.arcsoft.fullrelayjni.TimelineDef;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ActionCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ProfileCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.TextCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.OrderCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ClipOperationCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.VoidCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuSpeedAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.InterceptTouchLayout;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.RippleView;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.SignalView;
import com.evrerel.universalapp.smarthome.view.RippleBackground;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.v2.clhttpclient.api.model.SectionInfo;
import com.v2.clsdk.CLXDeviceSession;
import com.v2.clsdk.model.TimelineSectionInfo;
import com.v2.clsdk.player.CLXPlayerController;
import com.v2.clsdk.player.CLXPlayerView;
import com.v2.clsdk.widget.TimelineView;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HeMuCameraPlayActivity extends ZBaseActivity implements View.OnClickListener, View.OnTouchListener,
        FullRelayProxy.FullRelayProxyCallback, TimelineView.OnScrollListener, ProfileCallback,
        VerticalDateView.OnTimeSelectListener2, OrderCallback, ActionCallback,
        ClipOperationCallback, HeMuPtzShortCutAdapter.ShortCutListener, VoidCallback, TextCallback {

    private static final String INTENT_KEY_SRC_ID = "intent_key_src_id";
    private static final String INTENT_KEY_EVENT = "intent_key_timeline_event";
    public static final String KEY_LAST_STATE_TIME = "bundle_key_current_play_time";
    public static final String KEY_LAST_STATE_FULL = "bundle_key_full_screen";
    public static final String KEY_LAST_STATE_MODE = "bundle_key_play_mode";
    public static final String KEY_LAST_STATE_FLOW_TIP = "bundle_key_show_flow_tips";

    /**
     * Number of days requested from the server for timeline sections.
     */
    private static final int MAX_QUERY_DUR_DAY = 7;


    /**
     * Null context or empty srcId returns silently without starting anything.
     */
    public static void launch(Context context, String srcId, NoticeInfo notice) {
        if (context == null || TextUtils.isEmpty(srcId)) {
            return;
        }
        Intent intent = new Intent(context, HeMuCameraPlayActivity.class);
        intent.putExtra(INTENT_KEY_SRC_ID, srcId);
        intent.putExtra(INTENT_KEY_EVENT, notice);
        // NEW_TASK lets this be called from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Static, so these values are shared by every instance of this screen in the process.
     */
    private static boolean sFirstLaunch = true;
    private static boolean sFlag;


    private CameraItemInfo cameraInfo;
    private NoticeInfo noticeInfo;

    private VerticalDateView dateView2;
    private ImageView noticeIcon;
    private CLXDeviceSession deviceSession;
    private CLXPlayerView playerView;
    private TimelineView timelineView;

    private View contentView;
    private TextView cameraName, dateText;
    private TextView dateRangeText, liveLabelText, modeText;

    private ImageView loadingIcon, ptzButton2;
    private TextView qualityButton;
    private View bottomBar2;
    private View controlPanel;
    private SignalView signalView;

    private View bottomPanel;
    private RippleBackground rippleBackground;

    private HeMuPtzShortCutAdapter ptzShortCutAdapter;

    private InterceptTouchLayout interceptLayout;
    private RadioButton fisheyeViewRadio;

    public float zoomScale = 0f;


    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuCameraPlayActivity.class.getSimpleName());

    private long currentPlayTime; //时间回退的状态值

    private long recordTime;

    private RippleView rippleView;
    private Uri fileUri;
    private String filePath;

    private PopupWindow modeWindow;

    private Disposable loadDisposable;
    private Disposable timerDisposable;
    private Disposable pollDisposable;

    private boolean playbackMode = false; //false live, true play.

    private String playStatus = "none";

    private boolean fullScreen = false;
    private boolean controlsVisible = false;
    private boolean isTalking2 = false;

    private boolean isTalking = false;
    private boolean flowTipsShown = false;
    private boolean liveLocked = false;

    private HashMap<String, HashMap<String, Integer>> ptzParamMap = new HashMap<>();

    private boolean collectChanged = false;
    private boolean cameraLoaded = false;
    private boolean hasTimelineData = false;

    private CLStreamSession streamSession;

    private CLXPlayerController playerController;

    private long lastPlayTime;

    private long[] playTimeRange; //播放时间区间

    private String cameraId;

    private String nextServer;

    private String currentServer;

    private boolean isLongPressing = false;


    /**
     * Does nothing while isTalking2 is set, so repeated calls don't replay the enter animation or
     * reload shortcuts.
     */
    private void showBottomPanel() {
        if (bottomPanel == null || rippleBackground == null) {
            return;
        }
        if (isTalking2) {
            return;
        }
        loadLocalPtzShortCuts(ptzShortCutAdapter, dateRangeText);
        Animation displayTalkingAnim = AnimationUtils.loadAnimation(this, AppResources.AnimRes.enter_down_to_up);
        bottomPanel.setVisibility(View.VISIBLE);
        bottomPanel.startAnimation(displayTalkingAnim);
        rippleBackground.setVisibility(View.GONE);
        // Set last, after the panel is shown and the ripple hidden.
        isTalking2 = true;
    }

    /**
     * Requires player controller, camera info and player view; any null returns without playing.
     */
    private void enterPlayBackMode() {
        if (playerController == null || cameraInfo == null || playerView == null) {
            return;
        }
        // A live lock is cleared once and the video codec switched before the player is prepared
        // for playback.
        if (liveLocked) {
            liveLocked = false;
            playerController.switchVCODEC();
        }
        resetPlayState();
        // Order matters: prepare, then read the stream session, then start. The saved speed is
        // applied only after start.
        playerController.preparePlayer(cameraId, playTimeRange, null, null);
        streamSession = playerView.getStreamSession();
        playerController.start();
        isTalking = true;
        SpeedModel speed = loadSavedSpeed();
        boolean setSpeed = setPlaybackSpeed(speed.getValue());
        logger.info("enterPlayBackMode >> setPlaybackSpeed <" + setSpeed + ">");
    }

    /**
     * Returns the activity's own map itself, so changes through it affect the activity.
     */
    public static HashMap getSpeedSettings(HeMuCameraPlayActivity activity) {
        return activity.ptzParamMap;
    }

    /**
     * A null state means a fresh start and the field defaults are kept. Missing keys read as false
     * or 0.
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

    private void loadTimeline(long lastPlayTime) {
        if (cameraInfo == null)
            return;
        logger.info("<requestTimelineSelection> begin");
        long currentTime = System.currentTimeMillis();
        long endTime = currentTime;

        if (noticeInfo != null) {
            endTime = noticeInfo.getEndTime();
        }

        // With a service window of 7 days the subtracted span is 7 * 86,400,000 = 604,800,000 ms.
        // The 1000L factor makes the last multiply long. The flag is false only when the current
        // time equals the end time minus that span exactly.
        boolean todayQuery = currentTime != endTime - cameraInfo.getServiceDays() * 24 * 60 * 60 * 1000L;
        updateSpeedButton(todayQuery);

        if (!cameraInfo.isPlayRecordWithSDCard()) {
            // Both tests here read isPrivateShare(), so the inner return fires only if its value
            // changes between the two calls.
            if (noticeInfo == null && cameraInfo.isPrivateShare() && "none".equals(playStatus)) {
                if (!cameraInfo.isPrivateShare()) {
                    return;
                }
            }
            logger.info("<requestTimelineSelection> from server");
            int limit = getShareType();
            // Sections are queried without a share key unless the camera is a private share.
            String key = "";
            if (cameraInfo.isPrivateShare()) {
                key = cameraInfo.getShareId();
            }
            // The query runs on the io scheduler and is retried under the cloud client's policy.
            // Results arrive on the main thread and are dropped once the activity's lifecycle
            // ends.
            buildTimePeriodsObservable(MAX_QUERY_DUR_DAY, limit, key)
                    .retryWhen(HeMuCameraController.getInstance2().getCloudApiClient().retryPolicy())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<List<TimelineSectionInfo>>bindToLifecycle())
                    .subscribe(new DisposableObserver<List<TimelineSectionInfo>>() {
                        @Override
                        public void onNext(List<TimelineSectionInfo> timelineSectionInfos) {
                            getLogger(HeMuCameraPlayActivity.this).info("getTimelineSections result size: " + timelineSectionInfos.size());
                            getTimelineView(HeMuCameraPlayActivity.this).addSectionList(timelineSectionInfos);
                            getTimelineView(HeMuCameraPlayActivity.this).postInvalidate();

                            // The first section's server becomes the camera id only if none is set
                            // yet. An empty result list leaves it empty, so the region fallback
                            // below applies.
                            if (TextUtils.isEmpty(getCameraId(HeMuCameraPlayActivity.this)) && timelineSectionInfos.size() > 0) {
                                setCameraId(HeMuCameraPlayActivity.this, timelineSectionInfos.get(0).getServer());
                            }
                            setTimelineSections(HeMuCameraPlayActivity.this, timelineSectionInfos);

                            // Fall back to the camera's region when no section gave a server.
                            if (TextUtils.isEmpty(getCameraId(HeMuCameraPlayActivity.this))) {
                                setCameraId(HeMuCameraPlayActivity.this, getCameraInfo(HeMuCameraPlayActivity.this).getRegion());
                            }

                            // This uses the lastPlayTime parameter, not the field of the same
                            // name.
                            onRecordResult(HeMuCameraPlayActivity.this, lastPlayTime, getCameraId(HeMuCameraPlayActivity.this));
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged. Sections already added to the timeline stay,
                            // and onRecordResult is not called.
                            getLogger(HeMuCameraPlayActivity.this).error("getTimelineSections onError: " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        } else {//from sdcard
            logger.info("<requestTimelineSelection> from sdcard");

            // The anonymous subscriber below can only capture a final local, and endTime is
            // reassigned above.
            final long finalEndTime = endTime;
            Observable.create(new ObservableOnSubscribe<List<TimelineSectionInfo>>() {
                @Override
                public void subscribe(ObservableEmitter<List<TimelineSectionInfo>> emitter) throws Exception {
                    TimelineDef.OutTimeLineParam out = new TimelineDef.OutTimeLineParam();
                    // The SD card timeline is queried from time 0 up to the chosen end time.
                    HeMuCameraController.getInstance2().getSdk()
                            .queryTimeline(getCameraInfo(HeMuCameraPlayActivity.this), 0, finalEndTime, out);

                    List<TimelineSectionInfo> timelineSectionInfoList = new ArrayList<>();
                    // A null or empty result still emits, so subscribers get an empty list rather
                    // than nothing.
                    if (out.sectionInfo != null && out.sectionInfo.length > 0) {
                        for (int i = 0; i < out.sectionInfo.length; i++) {
                            SectionInfo sectionInfo = new SectionInfo();
                            sectionInfo.setStartTime(out.sectionInfo[i].llStartTime);
                            sectionInfo.setEndTime(out.sectionInfo[i].llEndTime);
                            // SD card sections carry an empty server string.
                            timelineSectionInfoList.add(new TimelineSectionInfo(sectionInfo, ""));
                        }
                    }

                    // Emits a single list.
                    emitter.onNext(timelineSectionInfoList);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<List<TimelineSectionInfo>>bindToLifecycle())
                    .subscribe(new Consumer<List<TimelineSectionInfo>>() {
                        @Override
                        public void accept(List<TimelineSectionInfo> timelineSectionInfos) throws Exception {
                            // This path only draws the sections. The camera id and onRecordResult
                            // are left as they are.
                            getTimelineView(HeMuCameraPlayActivity.this).addSectionList(timelineSectionInfos);
                            getTimelineView(HeMuCameraPlayActivity.this).postInvalidate();
                        }
                    });
        }
    }

    public static TextView getTimeText2(HeMuCameraPlayActivity activity) {
        return activity.modeText;
    }

    private void setVideoProfile(String level) {
        if (cameraInfo == null) {
            return;
        }
        // Stores the level under profile/general/HDVideo for this camera's srcId. The call is
        // skipped without camera info.
        HeMuCameraController.getInstance2().saveSettingByPath(cameraInfo.getSrcId(), "profile/general/HDVideo", level);
    }

    private void showCollectSnackBar(View view) {
        logger.info("showCollectSnackBar");
        if (view == null) {
            return;
        }
        SnackbarUtils snackbar = SnackbarUtils.make(view,
                getResources().getString(AppResources.StringRes.hardware_hemu_realplay_collect_not_allow));
        // The content view's top offset in the window is passed as the snackbar's vertical margin.
        int[] location = new int[2];
        getWindow().findViewById(android.R.id.content).getLocationInWindow(location);
        int margin = DensityUtils.dpToPx(this, 8.0F);
        int sideMargin = DensityUtils.dpToPx(this, 16.0F);
        SnackbarUtils styled = snackbar.setHeight(DensityUtils.dpToPx(this, 48.0F))
                .setMargins(view, location[1], sideMargin, margin, margin)
                .setAction(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_collect_storage_clear),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HeMuCameraPlayActivity activity = HeMuCameraPlayActivity.this;
                                HeMuAlbumActivity.launch(activity, getCameraInfo(activity).getSrcId(), 1);
                            }
                        })
                .setBackground(getResources().getDrawable(AppResources.DrawableRes.hardware_shape_hemu_rectangle_solid_black));
        Resources resources = getResources();
        int textColor = AppResources.ColorRes.hardware_cor6;
        styled.setMessageColor(resources.getColor(textColor))
                .setActionColor(getResources().getColor(textColor))
                .setActionSize(DensityUtils.dpToPx(this, 80.0F), DensityUtils.toPixelSize(this, 28.0F))
                .setActionTextSize(getResources().getDimension(AppResources.DimenRes.hardware_font_size14))
                .setActionBackground(getResources().getDrawable(AppResources.DrawableRes.selector_smallbtn_fill_color2_1))
                .show();
    }

    public static boolean isPlaybackMode(HeMuCameraPlayActivity activity) {
        return activity.playbackMode;
    }

    /**
     * true requests landscape, false portrait.
     */
    private void setLandscape(boolean screen) {
        setRequestedOrientation(screen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void resetPlayState() {
    }

    // 发送云台命令
    private void onPtzPress(View v, MotionEvent event) {
        int id = v.getId();
        // The touched view must be an ImageView, or this cast throws.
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

        // Runs for any id, but setPtzIconState leaves views other than the four arrows unchanged.
        setPtzIconState(iv, true);
    }

    // 注册摄像头事件监听
    private void registerListeners() {
        // Registers this activity as a listener of six kinds on the controller's shared notifier.
        HeMuEventNotifier notifier = HeMuCameraController.getInstance2().getCameraListeners();
        notifier.addSetListener(this);
        notifier.addOrderListener(this);
        notifier.addVideoListener(this);
        notifier.addCameraStatusListener(this);
        notifier.addWakeupListener(this);
        notifier.addRefreshListener(this);
    }


    private void hideControls() {
        // Controls are hidden only in full screen; in portrait this returns at once.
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
        return activity.dateView2;
    }

    // Sends the PTZ direction once until the long press is reset, and marks the arrow as pressed.
    private void onPtzRelease(ImageView v, MotionEvent event) {
        // Once set, later calls return without sending anything until the flag is cleared.
        if (isLongPressing) return;
        isLongPressing = true;
        int id = v.getId();
        // Same direction codes as onPtzPress: left 1, right 2, up 3, down 4.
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
        // Divider between speed rows: 0.5 dp converted to pixels.
        recyclerView.addItemDecoration(new ColorDividerDecoration(this, 1, DisplayUtil.dipToPx(this, 0.5F),
                AppResources.ColorRes.hardware_lincor2));
        HeMuSpeedAdapter adapter = new HeMuSpeedAdapter(this, new HeMuSpeedAdapter.OnSpeedSelectListener() {
            @Override
            public void onSpeedSelected(SpeedModel model) {
                applyPlaybackSpeed(HeMuCameraPlayActivity.this, model.getValue());
                // The preference file name includes the camera's srcId, so each camera keeps its
                // own speed. The list index is stored, not the speed value.
                SharedPrefsCache.get(HeMuCameraPlayActivity.this,
                        "sp_key_speed" + getCameraInfo(HeMuCameraPlayActivity.this).getSrcId())
                        .putInt("sp_key_speed", model.getIndex());
                updateSpeed(HeMuCameraPlayActivity.this, model);
                dialog.dismiss();
            }
        });
        adapter.setData(SpeedModel.getDefaultSpeedList());
        // Preselects the speed saved for this camera.
        adapter.setSelected(loadSavedSpeed());
        recyclerView.setAdapter(adapter);
        Window window = dialog.getWindow();
        // In full screen the sheet sits bottom-right at content width; otherwise it spans the
        // bottom edge.
        window.setGravity(fullScreen ? Gravity.BOTTOM | Gravity.RIGHT : Gravity.BOTTOM);
        // Clears the decor padding so a MATCH_PARENT width reaches the screen edges.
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

    private void updateQualityButton(String level) {
        if (qualityButton != null && cameraInfo != null) {
            if (cameraInfo.isPrivateShare()) {
                qualityButton.setVisibility(View.GONE);
            } else {
                qualityButton.setVisibility(View.VISIBLE);
                // Quality can be changed only in live mode, with the camera online, device status
                // 1 and the flow tips not shown.
                boolean enabled = !playbackMode && cameraInfo.isOnline() && cameraInfo.getDeviceStatus() == 1
                        && !flowTipsShown;
                ViewAnimUtil.setEnabled(qualityButton, enabled);
                // Only "On" shows high quality. Any other level, null included, shows standard.
                qualityButton.setText(getResources().getString("On".equals(level)
                        ? AppResources.StringRes.hardware_hemu_realplay_quality_high
                        : AppResources.StringRes.hardware_hemu_realplay_quality_standard));
                qualityButton.setTextColor(getResources().getColor(AppResources.ColorRes.hardware_cor6));
                // The button is styled the same whether enabled or not; ViewAnimUtil handles the
                // enabled look.
                qualityButton.setBackground(getResources()
                        .getDrawable(AppResources.DrawableRes.hardware_shape_hemu_rectangle_stroke_white_1));
            }
        }
    }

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
            // Ids other than the four arrows leave the view unchanged.
            return;
        }
        view.setImageDrawable(getResources().getDrawable(drawableId));
    }

    public static void requestHideControls(HeMuCameraPlayActivity activity) {
        activity.hideControls();
    }

    private void updateFullScreenState(boolean fullScreen) {
        if (cameraInfo == null) {
            return;
        }
        if (ptzButton2 != null) {
            // In live mode without a notice, PTZ follows the camera being online with status 1.
            // Otherwise the button is always enabled.
            if (noticeInfo == null && !playbackMode) {
                ptzButton2.setEnabled(cameraInfo.isOnline() && cameraInfo.getDeviceStatus() == 1);
            } else {
                ptzButton2.setEnabled(true);
            }
        }
        // The field is written after the button update, and interceptLayout must be non-null here.
        // Touches are intercepted only in full screen.
        this.fullScreen = fullScreen;
        interceptLayout.setIntercept(fullScreen);
    }
}
