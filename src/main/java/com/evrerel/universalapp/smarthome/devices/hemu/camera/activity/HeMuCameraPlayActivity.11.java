package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.speaker.AppResources.DrawableRes;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.StringRes;
import app.host.AppHost;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import app.model2.Size;
import app.ui.utils.SystemUtils;
import app.smarthome.util.ViewAnimUtil;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ProfileCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.TextCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.OrderCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ClipOperationCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.VoidCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ActionCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.v2.clsdk.CLXDeviceSession;
import com.v2.clsdk.model.TimelineEventInfo;
import com.v2.clsdk.model.TimelineSectionInfo;
import com.v2.clsdk.widget.TimelineView;
import com.v3.clsdk.FullRelayProxy;

import io.reactivex.disposables.Disposable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class HeMuCameraPlayActivity extends ZBaseActivity implements View.OnClickListener, View.OnTouchListener,
        FullRelayProxy.FullRelayProxyCallback, TimelineView.OnScrollListener, ProfileCallback, VerticalDateView.OnTimeSelectListener2,
        OrderCallback, ActionCallback, ClipOperationCallback, HeMuPtzShortCutAdapter.ShortCutListener, VoidCallback, TextCallback {
    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuCameraPlayActivity.class.getSimpleName());
    private Disposable playbackSubscription;
    private CLXDeviceSession deviceSession;
    private String deviceId;
    private long lastPlayTime;
    private long lastSeekTime;
    private String nextServer;
    private String cameraId;
    private String cameraName;

    private HeMuPtzShortCutAdapter ptzShortCutAdapter;
    private boolean flowTipsShown;

    private CameraItemInfo cameraInfo;
    private boolean playbackMode;
    private String playStatus = "none";
    private boolean fullScreen;
    private boolean isLoading;

    private boolean collectChanged = false;
    private boolean cameraLoaded;
    private PopupWindow ptzShortcutPopup;
    private List<TimelineSectionInfo> sectionList = new ArrayList();
    private List<TimelineEventInfo> eventList = new ArrayList();

    /**
     * Only state 3 does work: it picks what to play at the cursor, or shows the no-record view
     * with next/previous controls.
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
                // lastSeekTime starts at 0, meaning "no earlier section"; lastPlayTime starts at
                // the current time, meaning "no later section". Sections starting after now are
                // never picked as the next one.
                this.lastSeekTime = 0L;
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
                        // Keeps the latest start before the cursor. For sections 100–200 and
                        // 300–400 with the cursor at 250, this leaves lastSeekTime = 100.
                        if (section.getStartTime() < currentPosition && section.getStartTime() > this.lastSeekTime) {
                            this.lastSeekTime = section.getStartTime();
                            this.cameraName = section.getServer();
                        }
                        // Keeps the earliest start after the cursor. In the same example,
                        // lastPlayTime becomes 300 and nextServer is the server of that section.
                        if (section.getStartTime() > currentPosition && section.getStartTime() < this.lastPlayTime) {
                            this.lastPlayTime = section.getStartTime();
                            this.nextServer = section.getServer();
                        }
                    }
                }
                // The cursor also counts as playable inside an event, even when no section covers
                // it. In that case cameraId keeps the value it had before.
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
                    // The overlay is enabled only if an earlier section exists. controlLayout2 is
                    // enabled only if the later-section search moved lastPlayTime away from its
                    // start value.
                    ViewAnimUtil.setViewEnabled(this.overlayLayout, this.lastSeekTime != 0L);
                    ViewAnimUtil.setViewEnabled(this.controlLayout2, this.lastPlayTime != scrollTime);
                    this.dividerView.setVisibility(View.VISIBLE);
                    this.showNoRecordView();
                }
                logger.info("timelineView onScrollStateChanged SCROLL_STATE_COMPLETE");
                break;
        }
    }

    @Override
    public void onTimeSelect(Date date, View view) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        logger.debug("select date str: " + format.format(date));
        // With no camera loaded, the picker stays open and the selection is ignored.
        if (this.cameraInfo == null) {
            return;
        }
        this.dismissTimePicker();

        long time = date.getTime();
        // A future time has nothing recorded. The picker is already closed, so the selection is
        // dropped silently.
        if (time >= System.currentTimeMillis()) {
            return;
        } else {
            // Any running talk is stopped and its icon reset before playback starts, so audio talk
            // never runs during playback.
            if (this.isLoading) {
                this.voiceButton.setImageDrawable(this.getResources().getDrawable(this.fullScreen ? DrawableRes.hardware_fullscreen_icon_voice_normal : DrawableRes.hardware_icon_voice_normal));
                this.stopAudioTalk();
            }
            // A camera that is not shared needs cloud storage in use. A camera shared with this
            // user needs playback to be allowed by the share.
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
     * The touch is always consumed, even for other views or with no camera loaded.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.cameraInfo == null) {
            return true;
        } else if (view.getId() != IdRes.iv_voice) {
            return true;
        } else {
            switch (motionEvent.getAction()) {
                // Push-to-talk works this way: ACTION_DOWN starts talk, and ACTION_UP or
                // ACTION_CANCEL stops it. Handling cancel stops talk when the gesture is taken
                // away mid-press.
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

    @Override
    public void onPasswordChanged(final String mac) {
        // This only acts on a camera marked offline: it is set online and playback is restarted.
        // Repeat calls while online do nothing.
        if (!this.cameraInfo.isOnline()) {
            this.cameraInfo.setOnline(true);
            this.bufferProgress.setVisibility(View.GONE);
            this.refreshOnlineView();
            this.startPlay();
        }
    }

    @Override
    public void onClipTag(String tag) {
        logger.error("onCollectedFailed!");
        this.hideLoadingView();
        // A toast shows only when a collect change is pending. Clearing the flag makes it show
        // once per change.
        if (this.collectChanged) {
            ToastUtil.showErrorToast(AppHost.getInstance().getContext(), StringRes.hardware_hemu_realplay_collect_failed, 0);
            this.collectChanged = false;
        }
    }

    private static boolean flagB;
    private ImageView voiceButton;
    private ImageView fullscreenIcon;
    private RadioButton fullViewRadio2;
    private RadioButton fisheyeViewRadio;
    private TextView qualityButton;
    private TextView dateText;
    private TextView titleText;
    private ProgressBar loadingProgress;
    private RelativeLayout controlLayout2;
    private TextView downloadButton;
    private RelativeLayout overlayLayout;
    private ProgressBar bufferProgress;
    private View dividerView;
    private static boolean sFirstLaunch = true;
    private RecyclerView cameraInfoRecycler;

    @Override
    public boolean toggleOverridePendingTransition() {
        // This is a static flag, so the value is shared by every instance of this activity.
        return sFirstLaunch;
    }

    @Override
    public void onRefresh() {
        logger.debug("downLoadFile onDownloadPause");
        // The pause state is set only once both views exist.
        if (this.downloadButton != null && this.loadingProgress != null) {
            Drawable drawable = getResources().getDrawable(DrawableRes.hardware_icon_continue_play);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set here
            // or the icon does not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.downloadButton.setCompoundDrawables(null, drawable, null, null);
            this.downloadButton.setText(getResources().getString(StringRes.hardware_hemu_realplay_download_continue));
            // The tag records the PAUSE state on the button itself.
            this.downloadButton.setTag(HeMuConstant.DownloadStatus.PAUSE);
            this.loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDone() {
        // Setup runs once. If the camera is not yet in the controller, cameraLoaded stays false so
        // a later call can try again.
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
            flowTipsShown = SystemUtils.isTabletDevice() && this.isFlowTipsEnabled();
            setLandscape(fullScreen);
            // Views must be found before listeners are bound to them.
            findViews();
            bindClickListeners();
            unregisterDevice();
            playStatus = HeMuCameraController.getInstance2().getCloudFileCount(info.getMac());
            initCloudView();
            refreshTitle();
            HeMuCameraController.getInstance2().loadCameraSettings(this, info.getSrcId());
            this.initPlayer();
            this.stopFloatService();
            // The session must exist before the relay callback is added and before setupSession
            // and startPlay use it.
            deviceSession = new CLXDeviceSession(info);
            deviceSession.addFullRelayCallback(this);
            // Signal strength is loaded only for models whose alias contains "C15-4G".
            if (info.getCameraModelAlias().contains("C15-4G")) {
                loadSignalStrength();
            }
            setupSession();
            startPlay();
            refreshTitle();
            // Volume is 0 when muted, 1 otherwise.
            setPlayerVolume(isMuted() ? 0 : 1, false, true);
            EventBus.getDefault().post(new Size(3, 103));
        }
    }

}
