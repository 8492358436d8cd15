package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.view.GestureDetectorCompat;

import app.core.base.RES;
import app.config3.AppConfig;
import app.network3.NetworkChangeEvent;
import app.velvizo.base.FlagHolder;
import app.smarthome.util.AppStatistics;
import app.core.base.smarthome.util.AppUtil;
import app.smarthome.util.DeviceEnvironment;
import app.ui.widget.ImmersiveHelper;
import app.log2.DensityUtils;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.PlaybackPresenter;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.v2.nhe.player.CLXPlayerControllerInterface;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Single screen for live and recorded camera playback. It implements every listener it uses
 * itself, and onClick routes all button taps by view id.
 */
public class CameraPlayActivity extends ZBaseActivity implements CameraPlayerView, View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener,
        CameraPlayControlAdapter.PlayControlClickListener, CameraPtzShortCutAdapter.OnPtzActionListener, SdTimelineView.TimelineListener, YuntaiControlButton.LongPressListener, CameraBtnAdapter.OnBtnClickListener {

    private static boolean autoSoundDefault = true;
    private TextView titleText;
    private TextView subtitleText;
    private GestureDetectorCompat gestureDetector;
    private LottieAnimationView loadingAnimation;
    private long cutBeginTime;
    private long cutEndTime;
    private CameraPlayControlAdapter controlAdapter;
    private ImageView cutEndImage;
    private int gridSpaceLeft;
    private ImageView backImage;
    private String recordPath;
    private TextView statusText;
    private ImageView playImage;
    private Dialog cutDialog;
    private String deviceId;
    private int cameraIndex;
    private View centerView;
    private TextView beginTimeText;
    private ImmersiveHelper captureHelper;
    private View headerView;
    private TextView endTimeText;
    private String deviceId2;
    private PopupWindow ptzPopupWindow;
    private RelativeLayout cutPanel;
    private PlaybackPresenter playerController;
    private CameraPtzShortCutAdapter ptzShortcutAdapter;
    private LottieAnimationView loadingAnimation2;
    private View ptzPanel;
    private TextView nameText;
    private ImageView voiceImage;
    private RelativeLayout controlLayout;
    private ImageView volumeImage;
    private TextView speedText;
    private TextView tipText;
    private RelativeLayout videoLayout;
    private DeviceUpdateInfo updateInfo;
    private ImageView snapshotImage;
    private ProgressBar loadingProgress;
    private long backTime;
    private Dialog alarmDialog;
    private CameraBtnAdapter btnAdapter;
    private boolean fullscreen = false;
    private boolean cutModeEnabled = false;
    private boolean cameraOff = false;
    public boolean active = false;
    private TagLogger logger = TagLogger.getLogger(CameraPlayActivity.class.getSimpleName());
    private boolean isBeginSet = false;
    private boolean isCutRangeValid = false;
    private boolean hasPendingIntent = false;
    private Timer timer = null;
    private boolean isPtzRunning = false;
    private CLXPlayerControllerInterface.PLAYBACK_TYPE playbackType = CLXPlayerControllerInterface.PLAYBACK_TYPE.TYPE_NORMAL;
    private boolean hasSoundOn = false;
    private boolean playbackRequested = false;
    private boolean exitOnBack = false;
    private String pendingText = "";
    private boolean initialized = false;
    private int videoHeight = 0;
    private boolean isTalking = false;

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // This id returns before the presenter null check, so taps on it are dropped even once the
        // player exists.
        if (id == RES.id.rv_camerainfo_null) {
            return;
        } else if (playerController == null) {
            return;
        }

        // Read once before the branches. Several actions must first show the "recording" warning
        // dialog while a recording is in progress.
        final HeMuConstant.RecordStatus recordStatus = playerController.getRecordStatus();

        // Back never simply closes the screen while recording or streaming. Recording asks for
        // confirmation first, and streaming leaves fullscreen instead of finishing, unless
        // exitOnBack is set.
        if (id == RES.id.iv_back || id == RES.id.land_iv_back) {
            if (recordStatus == HeMuConstant.RecordStatus.RECORDING) {
                showWarningDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CameraPlayActivity.getPlayer(CameraPlayActivity.this).isStreaming()) {
                            if (CameraPlayActivity.isCutMode(CameraPlayActivity.this)) {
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
                }, true, getResources().getString(RES.string.hardware_is_recoing_warning));
            } else if (playerController.isStreaming()) {
                if (exitOnBack) {
                    finish();
                    // finish() does not stop this method, so the flag is still cleared here. This
                    // makes exitOnBack a one-shot request.
                    exitOnBack = false;
                    return;
                }
                logger.debug("plackBackTime   back2Normal =" + backTime);
                applyFullscreen(false);
            } else {
                finish();
            }
        } else if (id == RES.id.iv_voice) {
            // no action
        } else if (id == RES.id.rv_camera_info || id == RES.id.tv_go_center) {
            if (recordStatus == HeMuConstant.RecordStatus.RECORDING) {
                showWarningDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CameraPlayActivity.getPlayer(CameraPlayActivity.this).isPtzVisible()) {
                            CameraPlayActivity.getPlayer(CameraPlayActivity.this).resumeStream();
                        }
                    }
                }, true, getResources().getString(RES.string.hardware_is_recoing_warning));
            } else if (playerController.isPtzVisible()) {
                playerController.resumeStream();
            }
        } else if (id == RES.id.tv_play_time) {
            logger.debug("click on play time icon");
            if (playerController.isPlayingSegment()) {
                if (playerController.isDownloading() && !playerController.isRecordingAudio()) {
                    ToastUtil.showShortToast(this, getResources().getString(RES.string.hardware_hemu_realplay_share_no_playback));
                } else {
                    showTimePicker();
                }
            }
        } else if (id == RES.id.iv_volume || id == RES.id.land_iv_volume) {
            // When a segment is playing at a level other than 1.0, the mute state is locked, and
            // the toast explains why.
            if (playerController.isPlayingSegment() && playerController.getZoomLevel() != 1.0) {
                ToastUtil.showShortToastRes(RES.string.hardware_hemu_other_speed_can_not_change_voice);
                return;
            }
            setToolbarState(!playerController.isMuted(), true, true);
            // isMuted() is read again after setToolbarState, so updateMuteState gets whatever
            // state that call leaves.
            updateMuteState(playerController.isMuted());
        } else if (id == RES.id.tv_flow_tip) {
            // Both flow-tip buttons leave preview mode, mute and reload the player.
            // tv_flow_not_show also stores the opt-out for deviceId, so the tip is not offered
            // again for this device.
            playerController.setPreview(false);
            hideFlowTip();
            setMuted(true);
            playerController.refreshPlayer();
        } else if (id == RES.id.tv_flow_not_show) {
            playerController.setPreview(false);
            hideFlowTip();
            setMuted(true);
            playerController.refreshPlayer();
            CameraDeviceManager.getInstance().setFlowEnabled(this, deviceId, false);
        } else if (id == RES.id.iv_play || id == RES.id.land_iv_play) {
            updatePlayButton(true);
        } else if (id == RES.id.tv_rotate) {
            // no action
        } else if (id == RES.id.tv_ptz) {
            showPtzPanel();
        } else if (id == RES.id.tv_ptz_shortcut_add) {
            logger.error("\u673a\u4f4d click");
            addPtzShortcut();
        } else if (id == RES.id.iv_ptz_close) {
            hidePtzPanel();
        } else if (id == RES.id.tv_share_see_more) {
            if (recordStatus == HeMuConstant.RecordStatus.RECORDING) {
                showWarningDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraPlayActivity activity = CameraPlayActivity.this;
                        DeviceShareActivitySD.launch(activity, CameraPlayActivity.getDeviceId(activity));
                    }
                }, false, getResources().getString(RES.string.hardware_is_recoing_warning));
            } else {
                DeviceShareActivitySD.launch(this, deviceId2);
            }
        } else if (id == RES.id.iv_dismiss) {
            controlLayout.setVisibility(View.GONE);
        } else if (id == RES.id.tv_offline_tip) {
            String desc = getString(playerController.isLive()
                    ? RES.string.hekanhu_camera_offline_network_limit_tips
                    : RES.string.hekanhu_camera_offline_tips);
            OfflineResolutionActivity.launchWithType(this, desc, cameraIndex);
        } else if (id == RES.id.tv_mode) {
            // no action
        } else if (id == RES.id.r1_wake_up) {
            // A wake-up request is sent only when isSpeedAvailable() is false. Otherwise the user
            // just gets a toast.
            if (playerController.isSpeedAvailable()) {
                ToastUtil.showShortToastRes(RES.string.hardware_hemu_camera_home_wakeup);
            } else {
                showWakeupingView();
                playerController.setExtraValue("profile/general/status", "On");
            }
        } else if (id == RES.id.iv_cut_video_panel_close) {
            restoreLayout();
        } else if (id == RES.id.set_time_container) {
            loadingAnimation2.setVisibility(View.VISIBLE);
            // The presenter may return null here, and then nothing is subscribed. The frame is
            // grabbed on the io scheduler, but views are touched only on the main thread.
            Observable<Bitmap> snapshot = playerController.observeSnapshots();
            if (snapshot != null) {
                snapshot
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Bitmap>() {
                            @Override
                            public void onSubscribe(Disposable d) {}

                            @Override
                            public void onNext(Bitmap bitmap) {
                                CameraPlayActivity activity = CameraPlayActivity.this;
                                CameraPlayActivity.getLogger(activity).debug("playPresenter.getCaptureFrame(end)");
                                // One grabbed frame fills either the begin slot or the end slot.
                                // Index 1 of the playback times takes the begin time and index 2
                                // takes the end time.
                                if (CameraPlayActivity.isPtzShown(activity)) {
                                    CameraPlayActivity.getTimeLabel(activity).setVisibility(View.GONE);
                                    CameraPlayActivity.setRecordStartTime(activity, CameraPlayActivity.getPendingTime(activity));
                                    CameraPlayActivity.getPlaybackTimes(activity)[1] = CameraPlayActivity.getRecordStartTime2(activity);

                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                                    CameraPlayActivity.getTimeText(activity).setText(getResources().getString(RES.string.hardware_hemu_begin)
                                            + sdf.format(CameraPlayActivity.getPendingTime(activity)));
                                    CameraPlayActivity.getTimeText(activity).setVisibility(View.VISIBLE);

                                    if (bitmap != null) {
                                        CameraPlayActivity.getCutPicLoadingView(activity).setVisibility(View.GONE);
                                        BitmapDrawable bmp = new BitmapDrawable(bitmap);
                                        CameraPlayActivity.getCutPicView(activity).setBackground(bmp);
                                    } else {
                                        CameraPlayActivity.getCutPicLoadingView(activity).setVisibility(View.GONE);
                                    }
                                    CameraPlayActivity.refreshTimeMarker(activity);
                                } else if (CameraPlayActivity.isBeginSetOf(activity)) {
                                    CameraPlayActivity.getCutEndFrameView(activity).setVisibility(View.GONE);
                                    CameraPlayActivity.setCutBeginTime(activity, CameraPlayActivity.getPendingTime(activity));
                                    CameraPlayActivity.getPlaybackTimes(activity)[2] = CameraPlayActivity.getPlayStartTime(activity);

                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                                    CameraPlayActivity.getStatusText2(activity).setText(getResources().getString(RES.string.hardware_hemu_end)
                                            + sdf.format(CameraPlayActivity.getPendingTime(activity)));
                                    CameraPlayActivity.getStatusText2(activity).setVisibility(View.VISIBLE);
                                    if (bitmap != null) {
                                        CameraPlayActivity.getCutPicLoadingView(activity).setVisibility(View.GONE);
                                        BitmapDrawable bmp = new BitmapDrawable(bitmap);
                                        CameraPlayActivity.getPlayIcon2(activity).setBackground(bmp);
                                    } else {
                                        CameraPlayActivity.getCutPicLoadingView(activity).setVisibility(View.GONE);
                                    }
                                }

                                // The timeline is redrawn with the current begin and end, even if
                                // only one of them has been set so far.
                                CameraPlayActivity.getTimelineView(activity).setRange(CameraPlayActivity.getRecordStartTime2(activity),
                                        CameraPlayActivity.getPlayStartTime(activity));
                                CameraPlayActivity.getTimelineView(activity).postInvalidate();

                                // A time of 0 means that end is not set yet, so the range is
                                // checked only once both are non-zero.
                                if (CameraPlayActivity.getPlayStartTime(activity) != 0 && CameraPlayActivity.getRecordStartTime2(activity) != 0) {
                                    // An end earlier than the begin disables the confirm control
                                    // and shows an error in red. No duration tip follows.
                                    if (CameraPlayActivity.getPlayStartTime(activity) >= CameraPlayActivity.getRecordStartTime2(activity)) {
                                        // within valid range
                                    } else {
                                        CameraPlayActivity.getTimeTipText(activity).setTextColor(getResources().getColor(RES.color.text_color10));
                                        CameraPlayActivity.getTimeTipText(activity).setText(RES.string.hardware_hemu_video_cut_brgin_big_than_end);
                                        AppUtil.setViewEnabled(CameraPlayActivity.getSnapshotIcon(activity), false);
                                        return;
                                    }
                                    int tipRes = -1;
                                    // Allowed length is 5 s to 10 min, both ends inclusive (5000
                                    // ms to 600000 ms). Outside that range the control is disabled
                                    // and a toast names the violated limit.
                                    if (CameraPlayActivity.getPlayStartTime(activity) - CameraPlayActivity.getRecordStartTime2(activity) >= 5000) {
                                        if (CameraPlayActivity.getPlayStartTime(activity) - CameraPlayActivity.getRecordStartTime2(activity) <= 600000) {
                                            AppUtil.setViewEnabled(CameraPlayActivity.getSnapshotIcon(activity), true);
                                            CameraPlayActivity.getTimeTipText(activity).setTextColor(getResources().getColor(RES.color.white));
                                            // Shown as mm:ss. For example, 83000 ms becomes 83 s,
                                            // which shows as "01:23". The 600000 ms cap shows as
                                            // "10:00", so the minutes field never wraps at 60.
                                            CameraPlayActivity.getTimeTipText(activity).setText(String.format("%02d:%02d",
                                                    (CameraPlayActivity.getPlayStartTime(activity) - CameraPlayActivity.getRecordStartTime2(activity)) / 1000 / 60 % 60,
                                                    (CameraPlayActivity.getPlayStartTime(activity) - CameraPlayActivity.getRecordStartTime2(activity)) / 1000 % 60));
                                            return;
                                        } else {
                                            AppUtil.setViewEnabled(CameraPlayActivity.getSnapshotIcon(activity), false);
                                            tipRes = RES.string.hardware_hemu_video_cut_time_lager_10min;
                                        }
                                    } else {
                                        AppUtil.setViewEnabled(CameraPlayActivity.getSnapshotIcon(activity), false);
                                        tipRes = RES.string.hardware_hemu_video_cut_time_lager_5s;
                                    }
                                    ToastUtil.showShortToastRes(tipRes);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}
                        });
            }
        } else if (id == RES.id.iv_ptz_left) {
            // Each direction button maps to a fixed index: left 1, right 2, up 3, down 4.
            playerController.setSpeedIndex(1);
        } else if (id == RES.id.iv_ptz_right) {
            playerController.setSpeedIndex(2);
        } else if (id == RES.id.iv_ptz_up) {
            playerController.setSpeedIndex(3);
        } else if (id == RES.id.iv_ptz_down) {
            playerController.setSpeedIndex(4);
        } else if (id == RES.id.iv_begin_time) {
            if (!isBeginTimeSet()) {
                showCutBeginMode();
            }
        } else if (id == RES.id.iv_end_time) {
            if (!isVoiceToggled()) {
                showCutEndMode();
            }
        }
    }

    @Override
    public void onComplete() {
        logger.info("<onComplete>");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the current resources, not from newConfig. A value that is
        // neither landscape nor portrait leaves the layout as it is.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupLandscapeLayout();
            bindUserOperateEvents();
            // The tap overlay exists only in landscape. Portrait hides it again.
            findViewById(RES.id.rl_click).setVisibility(View.VISIBLE);
            findViewById(RES.id.rl_click).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // The touch position is stored on every ACTION_DOWN, before the 500 ms
                        // test.
                        CameraPlayActivity.setZoomScale(CameraPlayActivity.this, event.getX());
                        CameraPlayActivity.setZoomScale2(CameraPlayActivity.this, event.getY());
                        long touchTime = System.currentTimeMillis();
                        // taps closer than 500 ms to the previous one are ignored
                        boolean valid = touchTime - CameraPlayActivity.getSelectedTime(CameraPlayActivity.this) >= 500;
                        if (valid) {
                            // The timestamp is updated whether or not the tap counts. A steady
                            // burst of taps closer than 500 ms apart keeps being ignored until a
                            // gap of at least 500 ms.
                            CameraPlayActivity.setLastTouchTime(CameraPlayActivity.this, touchTime);
                            CameraPlayActivity.reloadVideo(CameraPlayActivity.this);
                        } else {
                            CameraPlayActivity.setLastTouchTime(CameraPlayActivity.this, touchTime);
                        }
                    }
                    // Returning false leaves the touch unconsumed, so the event is not captured by
                    // this handler.
                    return false;
                }
            });
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setupPortraitLayout();
            bindUserOperateEvents();
            findViewById(RES.id.rl_click).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // autoSoundDefault is static and starts true. The custom enter animation is applied only
        // after something has set it to false, and it must be set before super.onCreate.
        if (!autoSoundDefault) {
            overridePendingTransition(RES.anim.hemu_floating_scale_in, RES.anim.hemu_floating_scale_out);
        }
        super.onCreate(savedInstanceState);

        // Invalid launch data closes the screen before any subscription or view setup happens.
        if (!isDataValid()) {
            finish();
            return;
        }

        EventBus.getDefault().register(this);

        if (!initialized) return;

        gestureDetector = new GestureDetectorCompat(this, this);
        captureHelper = new ImmersiveHelper(this);
        // The video area uses a 16:9 aspect ratio from the screen width, with integer division.
        // For example, a width of 1080 gives 9720 / 16 = 607 px.
        videoHeight = (DensityUtils.getScreenWidth(this) * 9) / 16;

        // Preview (silent) mode is used only when on a mobile network and the device supports it.
        // NetworkChangeEvent state 3 makes the same decision again.
        boolean silentMode = DeviceEnvironment.isMobileNetwork()
                && CameraDeviceManager.getInstance().isSilenceSupported(this, deviceId);
        playerController.setPreview(silentMode);

        if (hasSoundOn) {
            playerController.setMirror(hasSoundOn);
        }
        if (hasSoundOn) {
            playerController.setMirror(hasSoundOn);
        }

        // The timeline is refreshed only when no stream is running.
        if (!playerController.isStreaming()) {
            playerController.refreshTimeline();
        }

        initPlayerState();
        findViews();
        initDevice();
        logger.debug("initOnResumeDate   onCreate =");
        initOnResume();
        // Reported with AppConfig.deviceId, not this screen's deviceId.
        AppStatistics.reportEvent("live_page", AppConfig.deviceId, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The presenter can be missing when onCreate returned early, so onStop is guarded.
        if (playerController != null) {
            playerController.onStop();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Delivered on the main thread because the handlers touch views. Network states other than 0,
     * 3 and 4 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeEvent action) {
        if (playerController == null) return;

        if (action.getState() == 0) {
            // State 0 shows the timeline only while a recording is in progress.
            if (playerController.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
                playerController.showTimeline();
            }
        } else if (action.getState() == 4) {
            // State 4 always leaves preview mode, but reloads the player only when centerView is
            // visible.
            playerController.setPreview(false);
            if (centerView.getVisibility() == View.VISIBLE) {
                setMuted(true);
                playerController.refreshPlayer();
            }
        } else if (action.getState() == 3) {
            boolean silentMode = DeviceEnvironment.isMobileNetwork()
                    && CameraDeviceManager.getInstance().isSilenceSupported(this, deviceId);
            playerController.setPreview(silentMode);
            // After state 3, the resume initialisation runs again only if the presenter reports it
            // is reconnecting.
            if (playerController.isReconnecting()) {
                initOnResume();
            }
        }
    }

    /**
     * This has no thread mode, so EventBus calls it on the posting thread. A true flag closes the
     * screen with RESULT_OK and an empty Intent. A false flag only logs.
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
}
