package com.evrerel.universalapp.smarthome.hjkh.view;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.net.api.DeviceTaskG;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.DeviceEnvironment;
import app.smarthome.util.ViewAnimUtil;
import app.ui.widget.ImmersiveHelper;
import app.log2.DensityUtils;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;
import io.reactivex.disposables.Disposable;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraPlayActivity extends ZBaseActivity implements CameraPlayerView, View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener, CameraPlayControlAdapter.PlayControlClickListener, CameraPtzShortCutAdapter.OnPtzActionListener, SdTimelineView.TimelineListener, YuntaiControlButton.LongPressListener, CameraBtnAdapter.BtnCallback {
    private static boolean autoSoundDefault = true;
    private TextView statusText;
    private ImageView modeStatusIcon;
    private GestureDetectorCompat gestureDetector;
    private LinearLayout offlineLayout;
    private LottieAnimationView loadingAnimation;
    private int currentPlayIndex;
    private long lastTimestamp;
    private long markTime;
    private long cutEndTime2;
    private CameraPlayControlAdapter controlAdapter;
    private Disposable loadDisposable;
    private View overlayView;
    private int currentPosition;
    private TextView choiceTimeView;
    private TextView audioWaveText;
    private ImageView cutBeginImage;
    private TextView beginTimeText;
    private ImageView cutIcon;
    private Uri videoUri;
    private TextView subtitleText;
    private String currentMediaId;
    private ImageView playIcon;
    private String deviceId;
    private long mFrom;
    private int cameraIndex;
    private SdTimelineView timelineView;
    private ControlModel controlModel;
    private View centerView;
    private ImmersiveHelper captureHelper;
    private View rootView;
    private SpeakCheckBox speakCheckBox;
    private String deviceId2;
    private FrameLayout bufferingContainer;
    private RelativeLayout bottomPanel;
    private PlaybackPresenter playerController;
    private CameraPtzShortCutAdapter ptzShortcutAdapter;
    private TextView fullscreenTextButton;
    private TextView anchorText;
    private ImageView backIcon;
    private TextView modeLabel;
    private RelativeLayout cutPanelLayout;
    private TextView titleText;
    private ImageView backIcon2;
    private View controlPanel;
    private View errorOverlay;
    private long playbackPosition;
    private TextView durationText2;
    private boolean isMuted = false;
    private boolean isFullScreen = false;
    private boolean isMuted2 = false;
    private boolean isLandscape = false;
    public boolean fullscreen = false;
    private TagLogger logger = TagLogger.getLogger(CameraPlayActivity.class.getSimpleName());
    private boolean cameraOff = false;
    private boolean isLive = false;
    private boolean hasSoundOn = false;
    private boolean hasPendingIntent = false;
    private boolean exitOnBack = false;
    private String pendingText = "";
    private boolean finishOnBack = false;
    private boolean initialized = false;
    private int videoHeight = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceTaskG task) {
        // This handler runs setup only once; later events are ignored because the flag is set
        // before any early return, including the finish paths.
        if (initialized) {
            return;
        }
        initialized = true;

        // The camera is looked up by deviceId2; if it is unknown, a toast is shown and the screen
        // closes before any player is created.
        CameraInfo cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(deviceId2);

        if (cameraInfo == null) {
            ToastUtil.showShortToastRes(AppResources.StringRes.hekanhu_get_device_is_null);
            finish();
            return;
        }

        // A non-zero mFrom marks the screen as live and makes Back finish the activity.
        if (mFrom != 0L) {
            finishOnBack = true;
            isLive = true;
        }

        if (hasPendingIntent) {
            exitOnBack = true;
        }

        deviceId = cameraInfo.getSrcId();

        // Setup needs both a control model and a non-empty source id; otherwise the activity
        // finishes with no player.
        if (controlModel != null && !TextUtils.isEmpty(deviceId)) {
            new CLXDeviceSession(cameraInfo);
            initPlayer();

            // initPlayer is expected to create playerController; if it did not, finishing here
            // keeps the null controller from reaching the calls below.
            if (playerController == null) {
                finish();
                return;
            }

            gestureDetector = new GestureDetectorCompat(this, this);
            captureHelper = new ImmersiveHelper(this);

            // Video height is 16:9 of the screen width with integer division, e.g. a 1080 px width
            // gives 9720 / 16 = 607.
            videoHeight = DensityUtils.getScreenWidth(this) * 9 / 16;

            // Preview is on only when the device is on a mobile network and the camera supports
            // silence.
            playerController.setPreview(DeviceEnvironment.isMobileNetwork() && DeviceManager.getInstance().isSilenceSupported(CameraPlayActivity.this, cameraInfo.getSrcId()));
            if (hasSoundOn) {
                playerController.setMirror(hasSoundOn);
            }
            if (hasSoundOn) {
                playerController.setMirror(hasSoundOn);
            }

            // The timeline is refreshed only when the controller is not streaming.
            if (!playerController.isStreaming()) {
                playerController.refreshTimeline();
            }

            initListeners();
            findViews();
            initDevice();
            logger.debug("initOnResumeDate   onCreate =");

            initTimeline();
            AppStatistics.reportEvent("live_page", AppConfig.deviceId, 0);
            captureHelper.scheduleImmersive();
            lastTimestamp = System.currentTimeMillis();

            // onRefreshStart runs only when PTZ is off; onResume repeats the same check on later
            // resumes.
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

    @Override
    public void onLongPressEnd(View view) {
        playerController.reconnect();
    }

    @Override
    public void onLongPressStart(View view) {
        if (playerController == null) {
            return;
        }
        // Each direction button passes its own code to setZoom; a view that is none of these four
        // sends nothing.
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

    @Override
    public void onPause() {
        super.onPause();
        if (playerController == null)
            return;

        // While recording, the timeline is shown before the playback time is read.
        if (playerController.getRecordStatus() == HeMuConstant.RecordStatus.RECORDING) {
            playerController.showTimeline();
        }

        // The position is saved before capture stops so it reflects the moment of pausing.
        playbackPosition = playerController.getPlaybackTime();

        playerController.startPlayer();
        playerController.stopCapture();

        collapseBottomPanel();
        isMuted = !playerController.isSpeedAvailable();
        isFullScreen = playerController.isDeviceOnline();
        isLandscape = DeviceEnvironment.isMobileNetwork() && DeviceManager.getInstance().isSilenceSupported(CameraPlayActivity.this, deviceId);
        isMuted2 = true;

        currentMediaId = playerController.getDeviceId();

        logger.debug("cameraState = pause----" + isFullScreen);
        // The time on screen counts from the last resume or setup, in milliseconds. It is reported
        // only if lastTimestamp was set and the clock has not gone backwards.
        cutEndTime2 = System.currentTimeMillis();
        if (cutEndTime2 >= lastTimestamp && lastTimestamp > 0L) {
            // For example, 90,000 ms on screen reports 90000. The int cast holds spans up to about
            // 24.8 days.
            currentPlayIndex = (int) (cutEndTime2 - lastTimestamp);
            AppStatistics.reportEvent("live_page_time", AppConfig.deviceId, currentPlayIndex);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Before the first setup event, captureHelper and playerController are still null, so
        // resume work is skipped.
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

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        collapseBottomPanel();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        collapseBottomPanel();
        if (playerController == null) {
            return false;
        }
        // While recording, the album opens only after the user confirms the warning. Otherwise it
        // opens directly on tap.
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
     * Only the short-screen view feeds the gesture detector, yet the touch is always consumed for
     * any view this listener is attached to.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        logger.debug("onTouchevent" + (v.getId() == AppResources.IdRes.rv_scrent_short));
        if (v.getId() == AppResources.IdRes.rv_scrent_short) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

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

    @Override
    public void showTimeline(List<TimelineSectionInfo> list) {
        if (timelineView != null) {
            timelineView.addSections(list);
            timelineView.postInvalidate();
        }

    }

    /**
     * The dialog is posted to the main handler, so this can be called from any thread.
     */
    public void showWarningDialog(View.OnClickListener callback, boolean isCancelable, String msg) {
        ThreadUtil.postOnMainHandler(new ShowDialogTask(this, msg, isCancelable, callback));
    }

    @Override
    public void setLive(boolean isLive) {
        List<String> fileNames = playerController.getFileNames();
        controlAdapter.setControls(fileNames);
        controlAdapter.notifyDataSetChanged();

        logger.debug("setPlayerSound      onPlayModeSwitch");

        // The toolbar is reset when not live, or when live at zoom level 1.0.
        if (!isLive || playerController.getZoomLevel() == 1.0) {
            setToolbarState(playerController.isReady(), false, false);
        }

        updateControlVisibility();
        updateLayoutMargins();
        updateCutIcon();
        updateButtons(playerController.isDeviceOnline());
        setRecording(playerController.isDeviceOnline());
        // The audio wave label is shown or hidden only while streaming; otherwise its visibility
        // is left as it was.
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

        // The load task is disposed only when switching to live.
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
     * With enable false, nothing changes unless the center view is visible, so repeated calls do
     * nothing.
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
            backIcon2.setVisibility(View.GONE);
            centerView.setVisibility(View.GONE);
            bufferingContainer.setVisibility(View.VISIBLE);
        } else {
            setMuted(false);
            controlPanel.setVisibility(View.VISIBLE);
            durationText2.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            findViewById(AppResources.IdRes.tv_go_to_order).setVisibility(View.GONE);
            offlineLayout.setVisibility(View.GONE);
            centerView.setVisibility(View.VISIBLE);
            backIcon2.setVisibility(View.VISIBLE);
            bufferingContainer.setVisibility(View.GONE);
            logger.debug("showBufferingView == showFlowTips");
        }
    }


    /**
     * Returns the static default, which is true unless changed elsewhere in this class.
     */
    @Override
    public boolean toggleOverridePendingTransition() {
        return autoSoundDefault;
    }

    @Override
    public void onPlaybackStart() {
        refreshDeviceInfo();
    }

    @Override
    public void onPlaybackStop() {
        logger.debug("showFlowTips == showCameraOff  " + cameraOff);

        centerView.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.GONE);
        updateButtons(playerController.isDeviceOnline());
        durationText2.setVisibility(View.VISIBLE);
        backIcon2.setVisibility(View.VISIBLE);
        findViewById(AppResources.IdRes.tv_go_to_order).setVisibility(View.GONE);
        loadingAnimation.setVisibility(View.GONE);
        bufferingContainer.setVisibility(View.GONE);
        logger.debug("showBufferingView == showCameraOff");
        setMuted(false);
        controlPanel.setVisibility(View.VISIBLE);
        statusText.setText(AppResources.StringRes.hardware_hemu_realplay_status_sleep_text);
        statusText.setVisibility(View.VISIBLE);

        // The error overlay is shown only for cameras that are not private shares. If the camera
        // cannot be found, the overlay keeps its current state.
        CameraInfo cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(deviceId2);
        if (cameraInfo != null) {
            errorOverlay.setVisibility(cameraInfo.isPrivateShare() ? View.GONE : View.VISIBLE);
        }
        durationText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        modeLabel.setText(getResources().getString(AppResources.StringRes.hardware_hemu_sleep));
        modeStatusIcon.setImageResource(AppResources.DrawableRes.hardware_icon_xiumian);
        durationText2.setText(AppResources.StringRes.hekanhu_camera_is_sleep);

        refreshBottomButtons();
    }

    /**
     * Adds right-hand spacing after every item except the last one. For example, with spacing 8
     * and four items, the first three get 8 px and the last gets 0.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // This relies on the RecyclerView already having an adapter.
            int itemCount = parent.getAdapter().getItemCount();
            int position = parent.getChildAdapterPosition(view);

            if (position == itemCount - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, spacing, 0);
            }
        }
    }

}
