package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources.AnimRes;
import app.speaker.AppResources.DrawableRes;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.speaker.AppResources.StringRes;
import app.model2.Size;
import app.host.AppHost;
import app.bridge.model.NameHolder;
import app.download.task.FileDownloadTask;
import app.velvizo.base.FlagHolder;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import app.ui.utils.FloatWindowPermission;
import app.ui.utils.FloatWindowPermissionCompat;
import app.ui.utils.SystemUtils;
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
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.v2.clhttpclient.api.model.GetClipFileList;
import com.v2.clsdk.CLXDeviceSession;
import com.v2.clsdk.player.CLXPlayerController;
import com.v2.clsdk.widget.TimelineView;
import com.v2.settings.bean.Profile;
import com.v3.clsdk.FullRelayProxy;
import io.reactivex.disposables.Disposable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Play screen for one camera. It covers live view and playback, full screen, two-way talk, clip
 * download and collect, PTZ shortcuts and fisheye modes, and receives relay, profile and clip
 * callbacks.
 */
public class HeMuCameraPlayActivity extends ZBaseActivity implements View.OnClickListener, View.OnTouchListener,
        FullRelayProxy.FullRelayProxyCallback, TimelineView.OnScrollListener, ProfileCallback,
        VerticalDateView.OnTimeSelectListener2, OrderCallback, ActionCallback, ClipOperationCallback,
        HeMuPtzShortCutAdapter.ShortCutListener, VoidCallback, TextCallback {

    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuCameraPlayActivity.class.getSimpleName());

    /**
     * Static, so the value is shared by every instance of this screen in the process.
     */
    private static boolean sPendingFlag;
    private boolean playbackMode = false;
    private CLXPlayerController playerController;
    private long currentPlayTime; // 当前播放时间
    /**
     * Starts as "none" and is replaced in onCreate by the cloud file status. Only "in_use" lets
     * the camera owner open the time picker.
     */
    private String playStatus = "none";
    private boolean fullScreen = false;
    private boolean controlsVisible = false;
    private boolean isTalking2 = false;
    private boolean isLoading = false;
    private CameraItemInfo cameraInfo;
    private FileDownloadTask downloadTask = null;

    /**
     * While false, onCreate opens this screen with the floating scale-in and scale-out animations.
     */
    private static boolean sFirstLaunch = true;

    private boolean flowTipsShown = false;

    private String cameraName;
    private String nextServer;
    private long lastPlayTime;
    private long lastSeekTime;
    private GetClipFileList.ClipFileInfo clipFileInfo;
    private String deviceId;
    private boolean collectChanged = false;

    private ProgressBar loadingProgress;
    private ImageView voiceButton;
    private RecyclerView cameraInfoRecycler;
    private InterceptTouchLayout interceptLayout;

    private RelativeLayout controlLayout;
    private TextView downloadButton;
    private CLXDeviceSession deviceSession;
    private NoticeInfo noticeInfo;
    private boolean cameraLoaded = false;

    private TextView liveStatusView;
    private TimelineView timelineView;

    private TextView errorDetail;
    private TextView liveLabelText;
    private TextView dateText;
    private PopupWindow modeWindow;
    private RadioButton fullViewRadio2;
    private RadioButton fisheyeViewRadio;

    private View dividerView;

    private HeMuPtzShortCutAdapter ptzShortCutAdapter;
    private Disposable playbackSubscription;
    private Profile profile;
    private ImageView fullscreenIcon;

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
     * If permission is missing, the float service is not started. The user is sent to grant it and
     * must trigger this again afterwards.
     */
    public void startFloatWithPermission() {
        if (FloatWindowPermission.checkPermission(this)) {
            startFloatService();
        } else {
            ToastUtil.showErrorToast(this, StringRes.hardware_hemu_float_permission, Toast.LENGTH_SHORT);
            FloatWindowPermission.applyPermission(this);
        }
    }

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
     * The payload is the download progress as integer text. The tag is set to DOWNLOADING before
     * parsing, so a non-numeric payload still marks the button as downloading while the bar stays
     * unchanged. This runs only while noticeInfo is set.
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


    @Override
    public void onClipRename(String json) {
        // Every rename callback is shown as a no-space download error, whatever the payload.
        ToastUtil.showErrorToast(AppHost.getInstance().getContext(), StringRes.hardware_hemu_realplay_download_no_space, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClipDelete(String json) {
        // The failure toast appears even when the download views are missing.
        logger.info("downLoadFile failed!");
        ToastUtil.showErrorToast(AppHost.getInstance().getContext(), StringRes.hardware_hemu_realplay_download_failed, Toast.LENGTH_SHORT);
        if (downloadButton == null || loadingProgress == null) return;
        //图片处理
        Drawable drawable = getResources().getDrawable(DrawableRes.hardware_icon_download);
        // setCompoundDrawables draws using the drawable's bounds, so they must be set first or the
        // icon does not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        downloadButton.setCompoundDrawables(null, drawable, null, null);
        downloadButton.setText(getResources().getString(StringRes.hardware_hemu_realplay_download));
        // FAILED makes the next tap on the download button start a new task.
        downloadButton.setTag(HeMuConstant.DownloadStatus.FAILED);
        loadingProgress.setProgress(0);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onAudioTalkStatusChanged(String selectedId, int type) {
        // Only type 2 ends the talk session. Other types are ignored.
        if (type == 2) {
            stopAudioTalk();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one passed to HeMuSettingActivity.start. If settings reports that
        // this camera was deleted, this screen closes with RESULT_OK.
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

    @Override
    public void onBackPressed() {
        // Back leaves full screen first, then closes the PTZ panel while talking, and only then
        // stops the player and leaves.
        if (fullScreen) {
            switchFullScreen(false);
            updateControlsEnabled(false);
        } else if (isTalking2) {
            hidePtzPanel();
        } else {
            stopPlayer();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        // No click is handled until cameraInfo is loaded.
        if (cameraInfo == null) return;
        logger.debug("click!");
        int id = v.getId();

        // Any click except the screenshot button closes the PTZ popup.
        if (id != IdRes.iv_screenshot_new) {
            dismissPtzPopup();
        }

        // Not part of the else-if chain below, so this click also goes through the full-screen
        // handling.
        if (id == IdRes.tv_screenshot) {
            // 截图列表页面
            HeMuAlbumActivity.start(this, cameraInfo.getSrcId());
        }


        // A click on a control button here restarts the immersive hide timer. The mode button only
        // stops it, because switching mode changes the layout.
        if (fullScreen) {
            // 全屏时：点击控件按钮重置沉浸计时，点击其他区域切换控件的显示
            if (id == IdRes.iv_back || id == IdRes.tv_title || id == IdRes.tv_play_time ||
                    id == IdRes.iv_select_time || id == IdRes.iv_voice || id == IdRes.iv_volume ||
                    id == IdRes.tv_quality || id == IdRes.tv_notice || id == IdRes.iv_screenshot_new
                    || id == IdRes.tv_mode) {
                logger.debug("stopImmerseTimer at first!");
                disposeRefresh();

                if (id != IdRes.tv_mode) {
                    logger.debug("restart immerseTimer");
                    startImmerseTimer();
                }
            } else {
                if (!controlsVisible) {
                    boolean isTimelineVisible = timelineView.getVisibility() == View.VISIBLE;
                    // Controls are hidden only when the player is not loading and not in playback
                    // mode.
                    if (!isLoading && !playbackMode) {
                        controlsVisible = true;
                        hideControls();
                    }
                } else {
                    controlsVisible = false;
                    showControls();
                }
            }
        }

        if (id == IdRes.iv_back) {
            // return to parent
            if (fullScreen) {
                switchFullScreen(false);
                updateControlsEnabled(false);
            } else {
                finish();
            }
        } else if (id == IdRes.iv_set) {
            // The voice button tag must hold a Boolean. Talk is stopped before opening settings,
            // and both tags are flipped so the voice button and live label stay in step.
            boolean isTalking = (Boolean) voiceButton.getTag();
            if (isTalking) {

                stopAudioTalk();

                voiceButton.setTag(!isTalking);
                liveLabelText.setTag(!isTalking);
            }

            final String srcId = cameraInfo.getSrcId();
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
            // The volume icon tag holds a Boolean that is flipped after each tap.
            boolean isEnable = (Boolean) ((ImageView) v).getTag();
            setPlayerVolume(isEnable ? 1 : 0, true, true);
            updateVolumeIcon(!isEnable);
        } else if (id == IdRes.tv_quality) {
            String text = ((TextView) v).getText().toString();
            applyQualitySetting(text);
        } else if (id == IdRes.tv_offline_tip) {
            HeMuOfflineReasonActivity.start(this, cameraInfo.getSrcId(), 2);
        } else if (id == IdRes.rv_camera_info || id == IdRes.tv_go_center || id == IdRes.camera_name_text || id == IdRes.cloud_storage_text) {
            if (cameraInfo != null && !cameraInfo.isPrivateShare()) {
                HeMuCameraController.getInstance2().openPackageUrl(this, cameraInfo.getMac(), playStatus);
            }
        } else if (id == IdRes.iv_voice || id == IdRes.tv_voice) {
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
                // Toggles rotation between 0 and 180. For example, 0 becomes 180 and 180 becomes
                // 0.
                HeMuCameraController.getInstance2().saveSettingByPath(cameraInfo.getSrcId(), "profile/general/cameraImageRotate", Math.abs(image - 180));
            }

        } else if (id == IdRes.tv_mode) {
            // toggle the playback mode
            playbackMode = !playbackMode;
            // Switch the player to the new mode right after flipping the flag.
            onPlayModeSwitched(0);
        } else if (id == IdRes.iv_screenshot_preview) {
            HeMuAlbumActivity.start(this, cameraInfo.getSrcId());
        } else if (id == IdRes.iv_select_time || id == IdRes.tv_play_time) {
            logger.debug("click on play time icon");
            // A shared camera needs playback sharing whatever the cloud status. The owner needs
            // the cloud status to be "in_use", or is told to open cloud storage.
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
            updateControlsEnabled(enableFullscreen);
        } else if (id == IdRes.tv_speed) {
            showSpeedDialog();
        } else if (id == IdRes.tv_download) {
            // The button tag holds the download state. NONE, DOWNLOADED and FAILED start a fresh
            // task. PAUSE cancels the current task, which must exist. PREPARED and DOWNLOADING
            // only log.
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
            // The tag holds the collect state. COLLECTED removes the clip and any other state adds
            // it. collectChanged is set before the request finishes.
            HeMuConstant.CollectStatus collectStatus = (HeMuConstant.CollectStatus) v.getTag();
            showLoadingProgress();
            collectChanged = true;
            if (HeMuConstant.CollectStatus.COLLECTED == collectStatus) {
                removeCollect(clipFileInfo);
            } else {
                addCollect();
            }

        } else if (id == IdRes.tv_ptz_shortcut_add) {
            addPtzShortcut();
        } else if (id == IdRes.iv_ptz_close) {
            hidePtzPanel();
        } else if (id == IdRes.tv_flow_tip) {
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
            playerController.setFishEyeCruiseStatus(isRotateEnabled, 1.0f);
        } else if (id == IdRes.rb_full_view || id == IdRes.rb_full_view_full) {
            // The normal and full-screen radio buttons for each fisheye mode map to the same mode.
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
            if (isLandscapeOrientation()) {
                showVoiceIcon();
            } else {
                stopPlayer();
            }
        } else if (id == IdRes.rv_last_video) {
            // 0 means there is no previous clip, so the click does nothing.
            if (lastSeekTime == 0) {
                return;
            }
            resetPlayback();
            dividerView.setVisibility(View.GONE);
            playBackAtTime(lastSeekTime, cameraName);
        } else if (id == IdRes.rv_next_video) {
            // 0 means there is no next clip, so the click does nothing.
            if (lastPlayTime == 0) {
                return;
            }
            resetPlayback();
            dividerView.setVisibility(View.GONE);
            playBackAtTime(lastPlayTime, nextServer);
        } else if (id == IdRes.img_c50_rotate) {
            if (cameraInfo.isC50()) {
                hideVoiceIcon();
            }
        }
    }

    @Override
    public void onCreate(Bundle param) {
        // The transition is set before super.onCreate so it applies to this launch.
        if (!sFirstLaunch) {
            overridePendingTransition(AnimRes.hemu_floating_scale_in, AnimRes.hemu_floating_scale_out);
        }
        super.onCreate(param);
        // Invalid data finishes the screen before EventBus registration and before any view or
        // player setup.
        if (!isDataValid()) {
            finish();
            return;
        }
        EventBus.getDefault().register(this);

        registerListeners();
        // If the camera is not loaded, setup stops here after listener registration. onResume also
        // returns early in this case.
        if (!cameraLoaded) {
            return;
        }
        long startTime = System.currentTimeMillis();
        // The flow tips start as shown only on tablets that support the floating window. While
        // they are shown, onResume does not restart playback.
        flowTipsShown = SystemUtils.isTabletDevice() && isFloatSupported();
        // extract data from saved state or intent
        restoreState(param);
        // set orientation according to the full screen state
        setLandscape(fullScreen);
        // find views and register listeners
        findViews();
        // bind click listeners
        bindClickListeners();
        // load cameraInfo and set up views
        initCameraInfo();
        unregisterDevice();
        playStatus = HeMuCameraController.getInstance2().getCloudFileCount(cameraInfo.getMac());
        // setup timeline
        initTimeline();
        refreshViews();
        // load camera abilities
        HeMuCameraController.getInstance2().loadCameraSettings(HeMuCameraPlayActivity.this, cameraInfo.getSrcId());
        // initialize the player
        initPlayer();
        stopFloatService();

        // get infos related to the camera
        deviceSession = new CLXDeviceSession(cameraInfo);
        deviceSession.addFullRelayCallback(this);

        // Signal strength is loaded only for models whose alias contains "C15-4G".
        if (cameraInfo.getCameraModelAlias().contains("C15-4G"))
            loadSignalStrength();
        // start playback
        startPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The session may be null when onCreate returned early.
        if (deviceSession != null) {
            deviceSession.removeFullRelayCallback(this);
        }
        releaseResources();
        stopAudioTalk();
        closeNoticePopup();
        dismissTimePicker();
        dismissRightPopup();
        dismissModePopup();
    }

    @Subscribe
    public void onEvent(NameHolder nameHolder) {
        // The device is unregistered when this event arrives, unless the screen is already
        // finishing.
        logger.debug("webViewDestroyEvent!");
        if (!isFinishing()) {
            unregisterDevice();
        }
    }

    @Subscribe
    public void onEvent(FlagHolder flagHolder) {
        if (flagHolder == null) {
            return;
        }
        logger.debug("reconnectEvent!");
        // A true flag closes the screen with RESULT_OK, the same result a deleted camera gives.
        if (flagHolder.getFlag()) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onMessage(int msgId, int action, String code, byte[] result) {
        logger.debug(String.format("onMessage， type = [%s], value = [%s], data = [%s]", msgId, action, code));
    }

    @Override
    public void onPause() {
        // Leaving the screen stops playback and talk, so the camera is not streaming or talking in
        // the background.
        super.onPause();
        dismissPtzPopup();
        stopRipple();
        hideRipple();
        stopPlayer();
        // stop audio talk
        stopAudioTalk();
        setPlayerVolume((isAudioEnabled() ? 0 : 1), false, false);
        disposeSignal();
        closeNoticePopup();
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.debug("onResume");
        // Nothing is resumed when onCreate stopped before setting up views and the player.
        if (!cameraLoaded)
            return;
        // While the flow tips are shown, playback is not restarted and only resumed.
        if (!flowTipsShown) restartPlayback();
        resumePlayback();
        refreshViews();
        setPlayerVolume(isAudioEnabled() ? 0 : 1, false, true);
        EventBus.getDefault().post(new Size(3, 103));
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        logger.info("onSaveInstanceState");

        savedInstanceState.putBoolean("bundle_key_full_screen", fullScreen);
        savedInstanceState.putBoolean("bundle_key_play_mode", playbackMode);
        savedInstanceState.putLong("bundle_key_current_play_time", currentPlayTime);

        // This is always saved as true, so a restored instance always sees this flag set.
        savedInstanceState.putBoolean("bundle_key_player_create_delayed", true);

        savedInstanceState.putBoolean("bundle_key_show_flow_tips", flowTipsShown);
    }

    @Override
    public void onScroll(TimelineView view, long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(getString(StringRes.hardware_cateye_play_time_format),
                Locale.getDefault());
        logger.info("timelineView onScroll to time: " + sdf.format(new Date(time)));

        // 更新速度按钮状态
        boolean changeEnabled = (playbackMode || (this.noticeInfo != null));
        if (changeEnabled) {
            // A shared camera also needs playback sharing enabled.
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
}
