package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import static app.smarthome.util.ViewAnimUtil.setViewEnabled;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.speaker.AppResources;
import app.log2.TagLogger;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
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
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.SignalView;
import com.evrerel.universalapp.smarthome.view.RippleBackground;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.v2.cldevicedata.CLRegionCallback;
import com.v2.clhttpclient.api.model.GetTimelineDataListResult;
import com.v2.clhttpclient.api.model.SectionInfo;
import com.v2.clsdk.model.TimelineEventInfo;
import com.v2.clsdk.model.TimelineSectionInfo;
import com.v2.clsdk.player.CLXFishEyePlayerInterface;
import com.v2.clsdk.player.CLXPlayerController;
import com.v2.clsdk.player.CLXPlayerView;
import com.v2.clsdk.widget.TimelineView;
import com.v3.clsdk.FullRelayProxy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class HeMuCameraPlayActivity extends ZBaseActivity implements
        View.OnClickListener, View.OnTouchListener, FullRelayProxy.FullRelayProxyCallback,
        TimelineView.OnScrollListener, ProfileCallback, VerticalDateView.OnTimeSelectListener,
        OrderCallback, ActionCallback, ClipOperationCallback,
        HeMuPtzShortCutAdapter.ShortCutListener,
        VoidCallback, TextCallback {

    private boolean isTalking = false;
    private TextView refreshButton;
    private View dividerView;
    private PopupWindow modeWindow;
    public float zoomScale = 0;
    private RecyclerView cameraInfoRecycler;
    private LinearLayout bottomBar;
    private RelativeLayout overlayLayout;
    private TextView hdLabelView;
    private View offlineMask;
    private TextView offlineLabel;
    private TextView errorTitle;
    private TextView errorDetail;
    private TextView hdButtonView;
    private TextView dateView;
    private TextView modeView;
    private TextView nameView;
    private TextView qualityView;
    private TextView downloadButton;
    private TextView ptzButton;
    private TextView hintLabel;
    private TextView cruiseLabelView;
    private RadioButton fishViewRadio;
    private RadioButton fourViewRadio;
    private RadioButton fullViewRadio;
    private RadioButton fisheyeViewRadio;
    private TextView modeLabel;
    private TextView collectButton;
    private ImageView noticeIcon;
    private ImageView fullscreenButton;
    private TextView liveLabel;
    private CLXPlayerController playerController;
    private TextView dateRangeText;
    private CLXPlayerView playerView;
    private ImageView loadingIcon;
    private TextView endTimeText;
    private TextView liveLabelText;
    private ImageView placeholderImage;
    private ImageView voiceButton;
    private ProgressBar loadingProgress;
    private TimelineView timelineView;
    private RelativeLayout controlLayout;
    private List<TimelineSectionInfo> sectionList = new ArrayList<>();
    private List<TimelineEventInfo> eventList = new ArrayList<>();
    private CameraItemInfo cameraInfo;
    private NoticeInfo noticeInfo;
    private String cameraName;
    private SignalView signalView;
    private long lastSeekTime;
    private long lastPlayTime;
    private long currentPlayTime;
    private boolean fullScreen = false;
    private boolean controlsVisible = false;
    private boolean playbackMode = false;
    private static boolean sStateFlag;
    private static boolean sFirstLaunch = true;
    private boolean flowTipsShown = false;
    private boolean hasTimelineData = false;
    private RelativeLayout controlLayout2;
    private View bottomBar2;
    private TextView deviceName;
    private String playStatus = "none";
    private RippleBackground audioButton;
    private PopupWindow modePopup;
    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuCameraPlayActivity.class.getSimpleName());

    /**
     * Refreshes the playback error/offer bar. Does nothing until cameraInfo and both views are
     * set. Every path that does not return early ends by hiding bottomBar2.
     */
    private void updateControlVisibility() {
        if (bottomBar2 == null || cameraInfo == null || dividerView == null) {
            return;
        }
        // In playback mode, a private share checks two things in order. Shared playback permission
        // comes first, then cloud service status. The first failing check shows its message and
        // returns.
        if (playbackMode) {
            if (cameraInfo.isPrivateShare()) {
                if (!cameraInfo.isPlaybackEnableShared()) {
                    bottomBar2.setVisibility(View.VISIBLE);
                    errorTitle.setText(getResources().getString(AppResources.StringRes.hardware_hemu_realplay_share_no_playback));
                    errorDetail.setVisibility(View.INVISIBLE);
                    hdButtonView.setVisibility(View.INVISIBLE);
                    return;
                }
                // A service status other than 1 is treated as having no cloud service. The bar
                // then shows the cloud-needed tip and hides the HD button.
                if (cameraInfo.getServiceStatusNew() != 1) {
                    placeholderImage.setVisibility(View.VISIBLE);
                    bottomBar2.setVisibility(View.VISIBLE);
                    errorTitle.setVisibility(View.VISIBLE);
                    errorDetail.setVisibility(View.VISIBLE);
                    errorDetail.setText(AppResources.StringRes.hardware_hemu_privite_need_cloud_tip);
                    hdButtonView.setVisibility(View.INVISIBLE);
                    return;
                }
            } else if (!"in_use".equals(playStatus)) {
                if (!hasTimelineData) {
                    // Without timeline data this returns before the final hide, so bottomBar2
                    // keeps whatever visibility it already had.
                    return;
                }
                bottomBar2.setVisibility(View.VISIBLE);
                errorTitle.setVisibility(View.VISIBLE);
                errorDetail.setVisibility(View.VISIBLE);
                hdButtonView.setVisibility(View.VISIBLE);
                hdButtonView.setText(getResources().getString(AppResources.StringRes.hardware_hemu_cloud_open_now));
                return;
            }
        } else {
            // Live mode hides the divider and falls through to hide the bar. The same happens for
            // a private share that passed both checks, and for an "in_use" status.
            dividerView.setVisibility(View.GONE);
        }
        bottomBar2.setVisibility(View.GONE);
    }

    /**
     * Emits exactly one list and then completes. The list holds every section gathered across all
     * data callbacks. Errors are reported through onNext as well, never through onError, so
     * subscribers always get a (possibly empty or partial) list.
     */
    private Observable<List<TimelineSectionInfo>> queryTimelineSections(final long startTime, final long endTime, final String deviceId) {
        // The accumulating list is created once per call, so it belongs to one query. The
        // callbacks below only append to it.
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
                                // A null result or a non-zero code is skipped silently. Sections
                                // already gathered are kept, and the final emit still happens on
                                // completion or error.
                                if (datas == null || datas.getCode() != 0) {
                                    return;
                                }
                                String downloadServer = datas.getDownloadServer();
                                List<SectionInfo> sectionInfos = datas.getSections();
                                // Each section keeps its own region, so one query can merge
                                // results from several regions into a single list.
                                for (SectionInfo info : sectionInfos) {
                                    TimelineSectionInfo sectionInfo = new TimelineSectionInfo(info, info.getRegion());
                                    sections.add(sectionInfo);
                                }
                            }

                            @Override
                            public boolean isContinue() {
                                // Always asks the SDK to keep delivering further data rather than
                                // stopping after the first batch.
                                return true;
                            }

                            @Override
                            public void onDataComplete(long startTime, long endTime) {
                                // onNext is followed directly by onComplete, so the subscriber
                                // sees one final list and not each batch.
                                emitter.onNext(sections);
                                emitter.onComplete();
                                getLogger(HeMuCameraPlayActivity.this).debug("onDataComplete startTime<" + startTime + "> endTime<" + endTime + ">");
                            }

                            @Override
                            public void onDataError(int errorCode) {
                                getLogger(HeMuCameraPlayActivity.this).error("onDataError errorCode<" + errorCode);
                                // On error the sections gathered so far are still emitted, so the
                                // timeline shows partial data instead of failing.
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

    private void setFishEyeModeAndRefresh(int mode) {
        if (cameraInfo == null) {
            return;
        }
        // The player controller is used through its fish-eye interface. The UI is updated only
        // after the mode was actually set on a present controller and view, so radio buttons never
        // show a mode the player did not get.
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

    private void updateViewState() {
        if (cameraInfo == null) {
            return;
        }
        // These values are read once and reused below. A device counts as usable only when it is
        // online and deviceStatus equals 1.
        boolean isPrivateShare = cameraInfo.isPrivateShare();
        boolean isOnline = cameraInfo.isOnline();
        int deviceStatus = cameraInfo.getDeviceStatus();
        boolean supportCtrl = cameraInfo.isSupportPtz();
        // A non-null noticeInfo switches the screen to notice/clip layout. Download, date, collect
        // and mode-label show, while talk, PTZ, quality and cruise controls are hidden.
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
                setViewEnabled(modeView, !isPrivateShare);
            }
        }
        if (downloadButton != null) {
            downloadButton.setVisibility(hasNotice ? View.VISIBLE : View.GONE);
            // The download and collect tags are reset to their initial states on every refresh,
            // whatever they were before.
            downloadButton.setTag(HeMuConstant.DownloadStatus.NONE);
            setViewEnabled(downloadButton, !flowTipsShown);
        }
        if (nameView != null) {
            if (hasNotice) {
                nameView.setVisibility(View.GONE);
            } else {
                nameView.setVisibility(View.VISIBLE);
                if (!fullScreen) {
                    // The name view advertises the other mode. In playback it shows the live icon
                    // and text, and in live it shows the playback icon and text.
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
                // A private share also needs shared playback permission. Otherwise both cases need
                // flow tips hidden and a usable device.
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
                // In notice layout the cat-eye and C52 use two weight slots instead of three. C52
                // also hides download, rotate and date while keeping their space.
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
            // In live layout the cat-eye uses four slots instead of five. Its talk control is the
            // text label, not the voice button.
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
            // This sets the voice button visible after the cat-eye branch above hid it. The talk
            // block below settles the final state for that case.
            voiceButton.setVisibility(View.VISIBLE);
            // Talk is only offered for cameras with a microphone, except the C71 model
            if (cameraInfo.hasMicrophone() && !cameraInfo.getCameraModelAlias().contains("C71")) {
                // Talk needs live mode, a usable device and flow tips hidden. When talk is not
                // possible, full screen hides both talk controls and portrait keeps one disabled
                // control.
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
        // In portrait the cat-eye hides the rotate container, so the quality view is not updated
        // here.
        if (cameraInfo.isCatEye() && !isLandscapeOrientation()) {
            findViewById(AppResources.IdRes.rl_container_rotate).setVisibility(View.GONE);
        } else {
            if (qualityView != null) {
                if (supportCtrl || hasNotice) {
                    qualityView.setVisibility(View.GONE);
                } else {
                    boolean support = false;
                    // Rotation support enables the quality view except on C50, which uses the
                    // cruise label instead.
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
        if (!isLandscapeOrientation()) {
            View modeLayout = findViewById(AppResources.IdRes.rl_mode);
            if (hasNotice) {
                modeLayout.setVisibility(View.GONE);
            } else {
                modeLayout.setVisibility(View.VISIBLE);
            }
        }
        if (collectButton != null) {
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
                // C50 always shows an enabled cruise label. C52 shows it disabled. Both hide the
                // quality view. Other models leave the label as it was.
                if (isC50) {
                    this.cruiseLabelView.setVisibility(View.VISIBLE);
                    qualityView.setVisibility(View.GONE);
                    setViewEnabled(this.cruiseLabelView, isC50);
                } else if (isC52) {
                    this.cruiseLabelView.setVisibility(View.VISIBLE);
                    qualityView.setVisibility(View.GONE);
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

    private void stopAudioTalk() {
        // The session buffer and talker are stopped off the main thread. The UI is reset on the
        // main thread afterwards. bindToLifecycle drops the UI reset if the activity lifecycle has
        // ended.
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
                        // The talking flag is cleared before resources are released and the UI is
                        // restored, so state reads during the restore see talk as stopped.
                        setTalkingState(HeMuCameraPlayActivity.this, false);
                        releaseTalkResources(HeMuCameraPlayActivity.this);
                        restoreTalkUi(HeMuCameraPlayActivity.this);
                    }
                });
    }

    public static TagLogger getLogger(HeMuCameraPlayActivity activity) {
        return activity.logger;
    }

    private void startTalkWithDevice(String cid, int durationSeconds) {
        HeMuCameraController.getInstance().setSilenceEnabled(this, cid, durationSeconds);
    }

    public static TextView getHintLabel(HeMuCameraPlayActivity activity) {
        return activity.hintLabel;
    }

    private void updateDeviceStatusViews() {
        if (cameraInfo == null) {
            return;
        }
        // The offline mask applies only to live view. Notice and playback layouts always hide it.
        if (noticeInfo != null || playbackMode) {
            offlineMask.setVisibility(View.GONE);
            return;
        }
        boolean isOnline = cameraInfo.isOnline();
        int deviceStatus = cameraInfo.getDeviceStatus();
        // The mask shows whenever the device is offline or its status is not 1. The offline label
        // itself depends only on online state.
        offlineMask.setVisibility(isOnline && deviceStatus == 1 ? View.GONE : View.VISIBLE);
        if (offlineLabel != null) {
            offlineLabel.setVisibility(isOnline ? View.GONE : View.VISIBLE);
        }
        hdLabelView.setVisibility(isOnline && deviceStatus == 1 ? View.GONE : View.VISIBLE);
        // Offline takes precedence over switched-off. A usable device gets empty text while the
        // label is hidden.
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
        if (mode == 2) {
            if (!isLandscapeOrientation()) {
                fullViewRadio.setChecked(true);
                this.cruiseLabelView.setText(this
                        .getText(AppResources.StringRes.hardware_hemu_realplay_full_view_model));
                Drawable topDrawable = this.getResources().getDrawable(
                        AppResources.DrawableRes.hardware_icon_fullview_nor);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                        topDrawable.getMinimumHeight());
                this.cruiseLabelView.setCompoundDrawables(null, topDrawable, null, null);
            } else {
                // In landscape no radio or label is updated. Only the white mode icon on
                // loadingIcon changes.
                loadingIcon.setImageDrawable(getResources().getDrawable(
                        AppResources.DrawableRes.hardware_icon_fullviewwhite));
            }
        }
        if (mode == 3) {
            if (!isLandscapeOrientation()) {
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
            if (!isLandscapeOrientation()) {
                // For mode 1, only C50 checks the fish-view radio. C52 only changes the label
                // text. Other models get the icon but keep the old text.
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

    private void updateRefreshButton() {
        if (cameraInfo == null || refreshButton == null) {
            return;
        }
        boolean isOnline = cameraInfo.isOnline();
        boolean isDeviceOn = isOnline && (cameraInfo.getDeviceStatus() == 1);
        // Refresh is always disabled in playback. In live mode it needs a usable device and flow
        // tips hidden.
        if (!playbackMode) {
            setViewEnabled(refreshButton, isDeviceOn && !flowTipsShown);
        } else {
            setViewEnabled(refreshButton, false);
        }
    }
}
