package com.evrerel.universalapp.smarthome.hjkh.view;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.net.api.CameraBtnUtils;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.ViewAnimUtil;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.data.CameraBtnsModel;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraBtnAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPlayControlAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.CameraPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.bradevio.clhttpclient.api.model.ShareDeviceInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CameraPlayActivity extends ZBaseActivity implements CameraPlayerView, View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener, CameraPlayControlAdapter.PlayControlClickListener, CameraPtzShortCutAdapter.OnPtzActionListener, SdTimelineView.TimelineListener, YuntaiControlButton.LongPressListener, CameraBtnAdapter.OnBtnClickListener {
    private static boolean isFirstShow = true;
    private ControlModel controlModel;
    private boolean isAutoPlay2 = true;
    private PlaybackPresenter playerController;

    private CameraPlayControlAdapter controlAdapter;

    private TextView titleText;
    private ImageView volumeIcon;
    private RelativeLayout beginContainer;
    private ImageView playIcon;
    private ImageView callButton;
    private LottieAnimationView loadingAnimation;

    private ImageView batteryIcon;
    private ImageView coverImage;

    private TextView statusText, statusText2;
    private SpeakCheckBox speakCheckBox;
    private RelativeLayout bottomLayout2;
    private TextView batteryText;
    private TextView beginTimeText;
    private TextView anchorText;
    private TextView audioWaveText;
    private TextView durationText2;
    private RelativeLayout bottomPanel2;
    private RelativeLayout controlLayout;
    private RelativeLayout cutPanelLayout;
    private FrameLayout bufferingContainer;
    private FrameLayout videoContainer;
    private View centerView;
    private View bottomPanel;
    private LinearLayout offlineLayout;
    private RecyclerView bottomBtnList;
    private CameraBtnAdapter btnAdapter;
    private CameraBtnsModel btnsModel;
    private ImageView backIcon2;
    private ImageView fullscreenIcon2;
    private TextView choiceTimeView;
    private TextView fullscreenTextButton;
    private int gridSpaceRight;
    private int btnColumnCount;
    private boolean firmwareVisible = false;
    private View controlPanel;
    private View errorOverlay;
    private String deviceId2;
    private long fullscreenEndTime;
    private long cutEndTime2;
    private long seekTimeValue;
    private SdTimelineView timelineView;

    private String pendingText = "";
    private TagLogger logger = TagLogger.getLogger(CameraPlayActivity.class.getSimpleName());
    private boolean isPaused = false;
    private boolean isTalking = false;
    private boolean isRecordingVideo = false;
    private boolean isLandscape = false;
    public boolean fullscreen = false;
    private boolean hasSoundOn = false;
    private boolean isCutting = false;
    private boolean exitOnBack = false;
    private boolean isAutoPlay = true;
    private boolean hasPlayed = false;
    private boolean isReleased = false;

    /**
     * Gives every item in the horizontal list a right-hand gap except the last one. With 4 items
     * and spacing 8, items 0 to 2 get an 8px right offset and item 3 gets none.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // The adapter must already be set on the RecyclerView before layout, because its item
            // count is read here without a check.
            int childCount = parent.getAdapter().getItemCount();
            int pos = parent.getChildAdapterPosition(view);
            // A view being removed reports NO_POSITION (-1). It also gets the gap, unless the
            // adapter is empty, in which case -1 equals childCount - 1 and the offset is zero.
            if (pos != childCount - 1) {
                outRect.set(0, 0, spacing, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }


    @Override
    public void setToolbarState(boolean open, boolean manual, boolean forceActive) {
        logger.debug("setPlayerSound      " + playerController.isLoading());
        // While loading, the requested state is inverted and looping is switched off before the
        // PTZ visibility is applied. Callers that need looping afterwards must turn it back on
        // themselves.
        if (playerController.isLoading()) {
            open = !open;
            playerController.setLooping(false);
        }
        playerController.setPtzVisible(open);

        // Only user-initiated changes report statistics and show a toast. A true flag reports the
        // sound-off event and shows the volume-off message.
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
        // The timeline visibility follows the flag only when forced. Otherwise it is left as it
        // was.
        if (forceActive) {
            playerController.setTimelineVisible(open);
        }
    }

    @Override public void hideHeader() {
        if (controlAdapter != null) {
            controlAdapter.notifyDataSetChanged();
        }
    }

    @Override public void onSeekTime(long time) {
        seekTimeValue = time;
        // The timeline always scrolls to the new time. The two text labels update only while the
        // choice view is shown.
        timelineView.scrollToTime(time);
        if (choiceTimeView == null || beginTimeText == null || choiceTimeView.getVisibility() != View.VISIBLE) {
            return;
        }
        // The long is formatted as epoch milliseconds in the device's default time zone.
        // pendingText is an empty prefix unless something sets it.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
        choiceTimeView.setText(pendingText + sdf.format(time));
        beginTimeText.setText(pendingText + sdf.format(time));
    }

    @Override public void onItemClick(CameraPtzShortCutAdapter adapter, int position, PtzShortCutInfo item) {
        Observable<Boolean> savePtz = playerController.saveShortcut(item);
        // A null observable means there is nothing to save, so no progress or result toast is
        // shown.
        if(savePtz == null)
            return ;
        // The save runs on the IO scheduler and its callbacks run on the main thread. The
        // subscription is bound to the activity lifecycle, so results after teardown are dropped.
        savePtz.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).subscribe(new DisposableObserver<Boolean>() {
            public void onNext(Boolean o) {
                ToastUtil.showSuccessToast(CameraPlayActivity.this, AppResources.StringRes.hardware_hemu_ptz_shortcut_set_succeed, 0);
            }

            public void onError(Throwable e) {
                getActivityLogger(CameraPlayActivity.this).error("setPtzPosition onError: " + e.getMessage());
                ToastUtil.showSuccessToast(CameraPlayActivity.this, AppResources.StringRes.hardware_hemu_ptz_shortcut_set_failed, 0);
            }

            public void onComplete() {
                getActivityLogger(CameraPlayActivity.this).info("setPtzPosition onComplete");
            }

            // The "being set" toast appears at subscription time, before the request has produced
            // any result.
            public void onStart() {
                super.onStart();
                ToastUtil.showToastRes(CameraPlayActivity.this, AppResources.StringRes.hardware_hemu_ptz_shortcut_being_set, 0);
            }
        });
    }

    @Override public void setItemChecked(String key, boolean checked) {
        updateStatusFlag(key, checked);
    }

    @Override public void hideFooter() {
        logger.debug("showAudioWave");
        if (audioWaveText == null) {
            return;
        }
        startVoiceTimer();
    }

    /**
     * The sleeping, wake-up and share-user views all hide the centre and offline views and show
     * the cover. They differ only in the status text and loading indicator.
     */
    public void showSleepingView() {
        centerView.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.GONE);
        coverImage.setVisibility(View.VISIBLE);
        controlPanel.setVisibility(View.VISIBLE);
        findViewById(AppResources.IdRes.tv_go_to_order).setVisibility(View.GONE);
        loadingAnimation.setVisibility(View.VISIBLE);
        statusText2.setVisibility(View.GONE);
        errorOverlay.setVisibility(View.GONE);
        durationText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        durationText2.setText(AppResources.StringRes.hardware_hemu_realplay_status_sleeping);
    }

    @Override public void onDurationChanged(long time) {
        timelineView.setPlayerCurrentTime(time);
        timelineView.refreshTimeline();
        // The presenter seeks to the server region that the timeline reports after it has been
        // refreshed to the new current time.
        playerController.seekToPosition(timelineView.getSectionInfoServerRegion());
    }

    @Override public void showRetryButton() {
        setRecording(playerController.isDeviceOnline());
        updateControlVisibility();
    }

    @Override public void setFullScreen(boolean enabled) {
        if (enabled) {
            offlineLayout.setVisibility(View.GONE);
            controlAdapter.setEnabled(false);
            coverImage.setVisibility(View.VISIBLE);
            loadingAnimation.setVisibility(View.GONE);
            bufferingContainer.setVisibility(View.GONE);
            // Clears the buffering indicator before the service tip is shown over the cover.
            setMuted(false);
            controlPanel.setVisibility(View.VISIBLE);
            errorOverlay.setVisibility(View.GONE);
            durationText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            bottomPanel2.setVisibility(View.GONE);
            durationText2.setText(AppResources.StringRes.hardware_hemu_share_user_tip_2);
            // The order link and cloud tip appear only when nothing is downloading. Its click acts
            // only while PTZ is visible.
            if (!playerController.isDownloading()) {
                statusText2.setVisibility(View.VISIBLE);
                statusText2.setText(AppResources.StringRes.hardware_hemu_need_cloud_tip);
                int id = AppResources.IdRes.tv_go_to_order;
                findViewById(id).setVisibility(View.VISIBLE);
                findViewById(id).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (getPresenter(CameraPlayActivity.this).isPtzVisible()) {
                            AppStatistics.reportEvent("icloud_order", AppConfig.deviceId, 0);
                            getPresenter(CameraPlayActivity.this).resumeStream();
                        }
                    }
                });
            }
            // Both branches leave every bottom button disabled. The adapter refresh below makes
            // the change visible.
            btnsModel = CameraBtnUtils.setAllBtnsEnabled(btnsModel, false);
            ViewAnimUtil.setViewEnabled(speakCheckBox, false);
            ViewAnimUtil.setViewEnabled(callButton, false);
            ViewAnimUtil.setViewEnabled(volumeIcon, false);
            ViewAnimUtil.setViewEnabled(playIcon, false);
        } else {
            offlineLayout.setVisibility(View.GONE);
            coverImage.setVisibility(View.VISIBLE);
            controlPanel.setVisibility(View.GONE);
            statusText2.setText(AppResources.StringRes.hardware_hemu_realplay_status_sleep_text);
            findViewById(AppResources.IdRes.tv_go_to_order).setVisibility(View.GONE);
            ViewAnimUtil.setViewEnabled(speakCheckBox, true);
            ViewAnimUtil.setViewEnabled(callButton, true);
            ViewAnimUtil.setViewEnabled(volumeIcon, true);
            ViewAnimUtil.setViewEnabled(playIcon, true);
            btnsModel = CameraBtnUtils.setAllBtnsEnabled(btnsModel, false);
        }
        btnAdapter.notifyDataSetChanged();
    }

    @Override public void setMuted(boolean buffering) {
        // Returns quietly if called before the views or presenter exist.
        if (batteryText == null || batteryIcon == null || bottomLayout2 == null || playerController == null) {
            return;
        }
        // While a segment is playing and no snapshot is running, only a call that turns buffering
        // on changes the UI.
        if (playerController.isPlayingSegment() && !playerController.isSnapshotting() && !buffering) {
            return;
        }
        boolean bufferFlag;//UI显示有关缓冲的指示状态
        // parseBoolean yields false for a missing property or any value other than "true",
        // ignoring case.
        boolean bufferingOffline = Boolean.parseBoolean(controlModel.getProperty("bufferingOffline"));
        // Unless bufferingOffline is set, the buffering indicator shows only when the device is
        // online or a segment is playing.
        if (!bufferingOffline) {
            bufferFlag = buffering && (playerController.isDeviceOnline() || playerController.isPlayingSegment());
        } else {
            bufferFlag = buffering;
        }

        logger.debug("bBuffering:" + buffering + "   progressBar:" + (bufferFlag ? "View.VISIBLE" : "View.GONE"));

        bottomLayout2.setVisibility(bufferFlag ? View.VISIBLE : View.GONE);
        // The battery icon is hidden when the device is offline, while buffering, or for control
        // type 27.
        batteryIcon.setVisibility(!playerController.isDeviceOnline() || buffering || 27 == controlModel.getControlType() ? View.GONE : View.VISIBLE);
        bottomPanel2.setVisibility(playerController.isDeviceOnline() || playerController.isPlayingSegment() ? View.VISIBLE : View.GONE);
        controlAdapter.setLocked(bufferFlag);
        // The public fullscreen field mirrors the buffering indicator state computed above.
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
        loadingAnimation.setVisibility(View.VISIBLE);
        statusText2.setVisibility(View.GONE);
        errorOverlay.setVisibility(View.GONE);
        durationText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        durationText2.setText(AppResources.StringRes.hardware_hemu_realplay_status_wakeuping);
    }

    @Override public void showContent() {
        hasPlayed = true;
        logger.info("<onPlay>");
        logger.debug("showBufferingView == onPlay");
        setMuted(false);
        playerController.getPlaybackTime();
        if (hasSoundOn && isAutoPlay) {
            ViewAnimUtil.setViewEnabled(beginContainer, true);
        }

        if (playerController.isDeviceOnline() && playerController.isSpeedAvailable() || playerController.isPlayingSegment()) {
            startClock();
            logger.debug("setControlPanel  setVoiceView : onPlay ");
            updateButtons(true);

            // While loading, setToolbarState inverts the flag and clears looping. Looping is
            // switched back on right after it returns.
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

        // This check sets the final cover visibility. For segments it depends on the "in_use" id
        // or the timeline; for live video it depends on speed availability and the device being
        // online.
        if (playerController.isPlayingSegment()
                ? playerController.getDeviceId().equals("in_use") || playerController.isTimelineVisible()
                : playerController.isSpeedAvailable() && playerController.isDeviceOnline()) {
            coverImage.setVisibility(View.GONE);
        } else {
            coverImage.setVisibility(View.VISIBLE);
        }
        updateCameraState(true);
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

    @Override public void setSpeed(int speed) {
        TagLogger.getLogger("soundwawe").debug(speed + "%");
        // Maps a percentage onto battery icons: 0, 1–25, 26–50, 51–75 and 76–100. For example, 30
        // selects the half-battery icon. Values below 0 or above 100 leave the current icon
        // unchanged.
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

    public void showShareUserView() {
        centerView.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.GONE);
        controlAdapter.setEnabled(false);
        coverImage.setVisibility(View.VISIBLE);
        loadingAnimation.setVisibility(View.GONE);
        bufferingContainer.setVisibility(View.GONE);
        controlPanel.setVisibility(View.VISIBLE);
        errorOverlay.setVisibility(View.GONE);
        durationText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        bottomPanel2.setVisibility(View.GONE);
        durationText2.setText(AppResources.StringRes.hardware_hemu_share_user_tip_5);
        // When a download is in progress, the order link is not set up and a private cloud tip is
        // shown instead.
        if (!playerController.isDownloading()) {
            statusText2.setVisibility(View.VISIBLE);
            statusText2.setText(AppResources.StringRes.hardware_hemu_need_cloud_tip1);
            int id = AppResources.IdRes.tv_go_to_order;
            findViewById(id).setVisibility(View.VISIBLE);
            findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (getPresenter(CameraPlayActivity.this).isPtzVisible()) {
                        AppStatistics.reportEvent("icloud_order", AppConfig.deviceId, 0);
                        getPresenter(CameraPlayActivity.this).resumeStream();
                    }
                }
            });
        } else {
            statusText2.setVisibility(View.VISIBLE);
            statusText2.setText(AppResources.StringRes.hardware_hemu_privite_need_cloud_tip);
        }
    }

    @Override public void showShareDevices(List<ShareDeviceInfo> shareDevices) {
        controlLayout.setVisibility(View.GONE);
    }

    @Override public void showNetworkError() {
        logger.info("onInitFailed");
        updateControlVisibility();
        controlAdapter.notifyDataSetChanged();
        logger.debug("showBufferingView == onInitFailed");
        setMuted(false);
    }

    @Override public void setRecording(boolean play) {
        // For a segment that is in use or has its timeline shown, the cover follows the
        // reconnecting state.
        if (playerController.isPlayingSegment() && (playerController.getDeviceId().equals("in_use") || playerController.isTimelineVisible())) {
            coverImage.setVisibility(playerController.isReconnecting() ? View.VISIBLE : View.GONE);
            updateStatusVisibility(true);
        } else {
            // When live video is playing and speed is available, the cover and status are left
            // unchanged.
            if (play && playerController.isSpeedAvailable()) {
                return;
            }
            coverImage.setVisibility(View.VISIBLE);
            updateStatusVisibility(false);
        }
    }

    @Override public void hideNetworkError() {
        logger.info("onInitSuccess");
        updateControlVisibility();
        controlAdapter.notifyDataSetChanged();
        // The player is paused once initialisation succeeds, so playback does not start from this
        // callback.
        playerController.pausePlayer();
    }

    @Override public void setPaused(boolean paused) {
        findViewById(AppResources.IdRes.tv_network_limit).setVisibility(paused ? View.VISIBLE : View.GONE);
    }

    public void showCancelCutDialog(final View.OnClickListener listener) {
        // The dialog is posted to the main thread. It is skipped if the activity is finishing,
        // because a dialog must not be shown on a window that is going away.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override public void run() {
                if (isFinishing()) {
                    return;
                }
                // An existing dialog is reused and only re-shown, so repeated calls never stack
                // dialogs. The first button only closes it; the second dismisses it and then runs
                // the listener, which must be non-null.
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

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Intent is read without a null check, so any RESULT_OK reply for codes 1 and 2 must
        // carry one.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String id = data.getStringExtra("intent_key_delete_id");
            // If this device was deleted, the activity finishes with RESULT_OK. The rename and
            // firmware extras are still applied afterwards.
            if (id != null && id.equals(deviceId2)) {
                setResult(RESULT_OK, new Intent());
                finish();
            }

            final String newName = data.getStringExtra("intent_key_change_name");
            if (newName != null) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        getPresenter(CameraPlayActivity.this).setName(newName);
                        refreshCutPanel(CameraPlayActivity.this);
                        if (getLabelText(CameraPlayActivity.this) != null) {
                            getLabelText(CameraPlayActivity.this).setText(getPresenter(CameraPlayActivity.this).getName());
                        }
                    }
                });
            }
            final boolean newFirm = data.getBooleanExtra("intent_key_new_firm", false);
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    if (getMuteIcon(CameraPlayActivity.this) != null) {
                        // The mute icon stays visible only when no new firmware was reported and a
                        // snapshot is running. INVISIBLE keeps its layout space.
                        getMuteIcon(CameraPlayActivity.this).setVisibility(!newFirm && isSnapshotting(CameraPlayActivity.this) ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            });
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data.getBooleanExtra("intent_key_reconnect", false)) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }

        // The superclass is called last, for every request code, so fragments still receive their
        // results.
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
                @Override public void onClick(View v) {
                    if (getPresenter(CameraPlayActivity.this).isStreaming()) {

                        if (isCutMode(CameraPlayActivity.this)) {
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
                // Only when nothing is streaming does back fall through to the default behaviour.
                super.onBackPressed();
            }
        }
    }

    @Override public void onCameraOnline(String host, String region, Object params) {
        logger.debug("DownloadedSize:设备已在线");
    }
}
