package com.evrerel.universalapp.smarthome.devices.hemu.camera.activity;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;

import app.home.core.R;
import app.velvizo.logging.HeMuLoggers;
import app.camera.hemu.HeMuCameraController;
import app.camera.hemu.HeMuEventNotifier;
import app.smarthome.util.IconLoader;
import app.smarthome.util.SpannableUtils;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.adapter.HeMuPtzShortCutAdapter;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ActionCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ClipOperationCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.OrderCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.ProfileCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.TextCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.VoidCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.InterceptTouchLayout;
import com.evrerel.universalapp.smarthome.hjkh.data.TimePeriod;
import com.evrerel.universalapp.smarthome.view.RippleBackground;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.v2.cldevicedata.CLRegionCallback;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.model.CloudRequestResult;
import com.v2.clhttpclient.api.model.GetClipFileList;
import com.v2.clhttpclient.api.model.GetClipFileListResult;
import com.v2.clsdk.fullrelay.AudioTalker;
import com.v2.clsdk.model.TimelineEventInfo;
import com.v2.clsdk.player.CLXPlayerController;
import com.v2.clsdk.widget.TimelineView;
import com.v2.settings.bean.Profile;
import com.v3.clsdk.FullRelayProxy;
import com.v3.clsdk.protocol.CLStreamSession;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HeMuCameraPlayActivity extends ZBaseActivity implements View.OnClickListener,
        View.OnTouchListener, FullRelayProxy.FullRelayProxyCallback, TimelineView.OnScrollListener,
        ProfileCallback, VerticalDateView.OnTimeSelectListener2, OrderCallback, ActionCallback,
        ClipOperationCallback, HeMuPtzShortCutAdapter.ShortCutListener, VoidCallback, TextCallback {

    /**
     * Static, so the value is shared by every instance of this activity.
     */
    private static boolean sFirstEnter = true;
    private static boolean sNeedRefresh;

    private String deviceId;
    /**
     * 回看：通知对应的实体
     */
    private NoticeInfo noticeInfo;
    /**
     * 摄像机信息
     */
    private CameraItemInfo cameraInfo;

    private TextView hintText;
    private long lastSeekTime;
    private boolean isLoading = false;

    public float zoomScale = 0f;

    private CLXPlayerController playerController;

    private CLStreamSession streamSession;

    private RippleBackground rippleBackground;
    private HeMuPtzShortCutAdapter ptzShortCutAdapter;
    private Profile profile;

    // playback time range
    private long[] playTimeRange;

    private View dividerView = null;

    private TextView dateView;

    private List<TimelineEventInfo> eventList = new ArrayList<>();
    private InterceptTouchLayout interceptLayout;
    private boolean cameraLoaded = false;
    private long currentPlayTime;

    private long lastPlayTime;

    /**
     * Compared against "in_use" to decide SD-event display and multi-speed mode.
     */
    private String playStatus = "none";
    private String cameraName;

    private RelativeLayout mRlPlayBackMix;

    private ImageView mImgMsg;

    private AudioTalker audioTalker;

    private Uri fileUrl;

    private String ipcURL;

    private HashMap<String, HashMap<String, Integer>> ptzParamMap = new HashMap<>();
    private boolean talkEnable = false;
    private boolean offLineType = false;
    private RelativeLayout mRlPlayBack;
    private RadioButton mRbFourSplit;
    private RadioButton mRbSingleSplit;
    private RadioButton mRbMultiSplit;
    private TextView collectButton;

    private TextView liveStatusText;
    private TextView mTvSwitchPtzShort;
    private TextView mTvPtzHint;
    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuCameraPlayActivity.class.getSimpleName());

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
    private Disposable voiceTimerDisposable;
    private boolean playbackMode = false;
    private boolean fullScreen = false;
    private boolean isTalking = false;
    private boolean flowTipsShown = false;

    private Disposable playbackSubscription;

    private void startPlaybackTimer() {

        liveStatusText.setVisibility(View.VISIBLE);
        // Runs before the new interval is created, so two timers never overlap.
        disposeSignal();

        // Ticks every second on the main thread and moves the timeline to the player's current
        // time. The lifecycle binding ends it with the activity.
        playbackSubscription = Observable.interval(1000L, TimeUnit.MILLISECONDS).
                observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (getPlayerController(HeMuCameraPlayActivity.this) != null && getCameraItem(HeMuCameraPlayActivity.this) != null) {
                            HeMuCameraPlayActivity.this.currentPlayTime = getPlayerController(HeMuCameraPlayActivity.this).getCurrentTime();
                            // Seeks only on positive times, so a zero or negative time never moves
                            // the timeline.
                            if (HeMuCameraPlayActivity.this.currentPlayTime > 0) {
                                seekToTime(HeMuCameraPlayActivity.this, HeMuCameraPlayActivity.this.currentPlayTime);
                            }
                        }
                    }
                });
    }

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
                // The loading view is hidden even when the response is ignored below.
                hideLoadingView();
                // Drops the response if the current clip changed while the delete was in flight.
                // The ids must match.
                if (getCurrentClipFile(HeMuCameraPlayActivity.this) == null
                        || !getCurrentClipFile(HeMuCameraPlayActivity.this).getFile_id().equals(fileInfo.getFile_id())) {
                    return;
                }
                // A null result or any non-zero code counts as failure, and the stored clip is
                // kept.
                if (cloudRequestResult == null || cloudRequestResult.getCode() != 0) {
                    ToastUtil.showShortToast(HeMuCameraPlayActivity.this, getResources().getString(R.string.hardware_hemu_realplay_collect_cancel_failed));
                    return;
                }
                // Clears the stored clip before the button is redrawn as not collected.
                setClipFileInfo(HeMuCameraPlayActivity.this, null);
                ToastUtil.showSuccessToast(HeMuCameraPlayActivity.this, R.string.hardware_hemu_realplay_collect_cancel_success, 0);
                // The view is changed on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getCollectButton(HeMuCameraPlayActivity.this) != null) {
                            Drawable drawable = getResources().getDrawable(R.drawable.hardware_icon_collect);
                            /// 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            getCollectButton(HeMuCameraPlayActivity.this).setCompoundDrawables(null, drawable, null, null);
                            // The tag records the state the button now shows.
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
        // SD-card playback returns before the clear, so the previous event list is kept.
        if (cameraInfo.isPlayRecordWithSDCard()) {
            return;
        }
        // Cleared before the request because onNext only appends.
        eventList.clear();
        // Every request for a private share carries its share id. Other cameras send an empty id.
        Observable<List<TimelineEventInfo>> observable = cameraInfo.isPrivateShare() ? buildTimelineRequests(7, getSearchDays(), cameraInfo.getShareId())
                : buildTimelineRequests(7, getSearchDays(), "");
        // The cloud client's retry policy resubscribes, which runs every chunk request again.
        observable.retryWhen(HeMuCameraController.getInstance2().getCloudApiClient().retryPolicy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new DisposableObserver<List<TimelineEventInfo>>() {
                    @Override
                    public void onNext(List<TimelineEventInfo> list) {
                        logger.info("getTimelineEvents result size: " + list.size());
                        getTimelineEvents(HeMuCameraPlayActivity.this).addAll(list);

                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error("getTimelineEvents onError: " + e.getMessage());

                    }

                    // The timeline view is fed only on completion. An error that survives the
                    // retries leaves the view unchanged.
                    @Override
                    public void onComplete() {
                        setTimelineEventsFromActivity(HeMuCameraPlayActivity.this, getTimelineEvents(HeMuCameraPlayActivity.this));
                        getTimelineView(HeMuCameraPlayActivity.this).addEventList(getTimelineEvents(HeMuCameraPlayActivity.this));
                        getTimelineView(HeMuCameraPlayActivity.this).postInvalidate();
                    }
                });
    }

    private boolean applyPlaybackSpeed(double v) {
        if (this.playerController == null) {
            return false;
        }
        // Speed changes are allowed only in playback mode and only while isTalking is set. Any
        // exception from the player is reported as false.
        if (!this.playbackMode) {
            return false;
        }
        if (!this.isTalking) {
            this.logger.error("player is not start, speed is not allowed to set!!!");
            return false;
        }
        try {
            boolean ret = this.playerController.setPlaybackSpeed(v);
            this.logger.debug("set play back result" + ret);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void collectCurrentClip() {
        if (cameraInfo == null) {
            return;
        }
        if (noticeInfo == null) {
            return;
        }
        long endTime = noticeInfo.getEndTime();
        long startTime = noticeInfo.getStartTime();
        // Duration in whole seconds, truncated: 30,500 ms gives 30. A clip that is not allowed
        // shows the snack bar and sends no request.
        if (!isDurationAllowed((endTime - startTime) / 1000)) {
            showCollectSnackBar(this.collectButton);
            return;
        }
        HeMuCameraController.getInstance2().makeTimelineClip(cameraInfo, noticeInfo.getEventId(),
                startTime, endTime);
    }

    public static void stopRippleOf(HeMuCameraPlayActivity activity) {
        activity.stopRipple();
    }

    public static boolean applyPlaybackSpeedOf(HeMuCameraPlayActivity activity, double v) {
        return activity.applyPlaybackSpeed(v);
    }

    private void startVideoPlayer() {
        this.logger.info("startVideoPlayer");
        if (this.playerController == null) {
            return;
        }
        // A null playTimeRange means live play. Otherwise the player enters playback mode.
        if (this.playTimeRange == null) {
            this.startPlayer();
        } else {
            this.enterPlayBackMode();
        }
    }

    private void restartVideoPlayer() {
        this.logger.info("restartVideoPlayer");
        // Releases the old player before starting, so two players never run at once.
        this.destroyVideoPlayer();
        this.startVideoPlayer();
    }

    /**
     * Returns the value it stored.
     */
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

    private void updateAllViews() {
        if (this.cameraInfo == null) {
            return;
        }
        this.updateNameText();
        this.updateTimeDisplay(System.currentTimeMillis());
        this.applyControlState(this.isLiveAvailable());
        this.updateViewState();
        this.updateOfflineStatus();
        this.updateTimelineView();
        this.updateCameraInfoViews();
        this.updatePrivateShareText();
        this.updateControlVisibility();
        SpeedModel savedSpeed = this.loadSavedSpeed();
        this.showSpeedDescription(savedSpeed);
        // For a private share, this follows whether the share allows playback. Otherwise it needs
        // a notice or the "in_use" status, and flow tips must not have been shown.
        boolean multiMode = this.cameraInfo.isPrivateShare() ? this.cameraInfo.isPlaybackEnableShared()
                : (this.noticeInfo != null || "in_use".equals(this.playStatus)) && !flowTipsShown;
        this.updateSpeedButton(multiMode);
        this.updateControlsEnabled(this.fullScreen);
        this.updatePlaybackControls();
        this.updateRefreshButton();
        this.updateDisplayState();
        // Quality and status are updated only once a profile is present.
        if (this.profile != null) {
            this.updateQualityView(this.profile.getGeneral().getHdVideo().getValue());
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
                // Runs before releasePlayer.
                this.playerController.setMP4MuxHandle(0);
                this.playerController.releasePlayer();
                // Reset only when both calls return normally.
                this.isTalking = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshCollectState() {
        if (cameraInfo == null) {
            return;
        }
        if (noticeInfo == null) {
            return;
        }
        HeMuCameraController.getInstance2().getSdk().queryCollectedClips(cameraInfo.getSrcId(), new CLRegionCallback<GetClipFileListResult>() {
            @Override
            public void onDataComplete(long l, long l1) {

            }

            @Override
            public void onDataChanged(GetClipFileListResult result) {
                if (result == null || result.getData() == null) {
                    return;
                }
                List<GetClipFileList.ClipFileInfo> fileInfoList = result.getData().getData_list();
                // A null or empty list returns without touching the button.
                if (fileInfoList == null || fileInfoList.isEmpty()) {
                    return;
                }
                boolean isHavaCollected = false;
                // Walks the list from the end. The first file whose name contains the notice's
                // event id wins, which is the last match in list order.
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
                // The button is updated on the UI thread. When nothing matched, it shows the
                // not-collected icon and tag.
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
            public void onDataError(int i) {

            }

            @Override
            public boolean isContinue() {
                return true;
            }
        });
    }

    private void updateCameraInfoViews() {
        if (this.cameraInfo == null) {
            return;
        }
        // Returns if any of these views is not bound, so a partly built layout is never touched.
        if (mImgCameraImg == null || mTvCameraName == null || mTvSdCard == null || mTvEventTips == null || mImgAlert == null) {
            return;
        }
        boolean isSdEvent = "in_use".equals(playStatus);
        String note = cameraInfo.getName();
        IconLoader.loadTemplateIconWithPlaceholder(mImgCameraImg, "" + cameraInfo.parseCameraType(), R.drawable.hardware_icon_cameranotopen);
        mImgAlert.setImageDrawable(getResources().getDrawable((isSdEvent ? R.drawable.hardware_icon_cloudstorageopen : R.drawable.hardware_icon_cloudstorageoff)));
        mTvCameraName.setText(TextUtils.isEmpty(note) ? "" : note);
        // A private share shows the share flag and hides the SD-card icon. Other cameras show the
        // status message and the arrow icon.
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

    private void unregisterListeners() {
        // Removes this activity from all six listener lists of the shared notifier.
        HeMuEventNotifier callbacks = HeMuCameraController.getInstance2().getCallbacks();
        callbacks.removeSetListener(this);
        callbacks.removeOrderListener(this);
        callbacks.removeVideoListener(this);
        callbacks.removeCameraStatusListener(this);
        callbacks.removeWakeupListener(this);
        callbacks.removeRefreshListener(this);
    }

    private void showSpeedDescription(SpeedModel speedModel) {
        if (speedText == null) {
            return;
        }
        if (speedModel == null) {
            return;
        }
        // The speed label is shown only in playback mode.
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

    /**
     * Returns the value it stored.
     */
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

    private void startVoiceTimer() {
        if (hintText != null) {
            hintText.setVisibility(View.GONE);
        }
        // Emits 0, 1, 2 and so on, the first one second after subscribing. Each value is the
        // number of seconds since the timer started.
        voiceTimerDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long seconds) throws Exception {
                        getLogger(HeMuCameraPlayActivity.this).info("voiceTimer start at: " + seconds);
                        String duration = formatVoiceDuration(HeMuCameraPlayActivity.this, seconds);
                        // Picks the text from two choices: the multi-speed form or the plain one,
                        // and full-duplex or single talk.
                        String text = isMultiSpeedMode(HeMuCameraPlayActivity.this)
                                ? getResources().getString(getCameraItem(HeMuCameraPlayActivity.this).isSupportFullDuplexTalk()
                                ? R.string.hardware_hemu_realplay_voice_ing_land
                                : R.string.hardware_hemu_realplay_voice_ing_land_single, duration)
                                : getResources().getString(getCameraItem(HeMuCameraPlayActivity.this).isSupportFullDuplexTalk()
                                ? R.string.hardware_hemu_realplay_voice_ing
                                : R.string.hardware_hemu_realplay_voice_ing_single, duration);
                        getTimeText2(HeMuCameraPlayActivity.this).setText(SpannableUtils.colorSubstring(text, duration,
                                getResources().getColor(R.color.text_color1)));
                        getTimeText2(HeMuCameraPlayActivity.this).setVisibility(View.VISIBLE);
                    }
                });
    }

    // Splits the search range into chunks of daysPerRequest days and merges the results of all chunks.
    private Observable<List<TimelineEventInfo>> buildTimelineRequests(@IntRange(from = 1L, to = 7L) int daysPerRequest,
                                                                      int totalDays, String shareId) {
        // Splits the range into chunks of daysPerRequest days, counted back from now and newest
        // first. With daysPerRequest 7 and totalDays 30 there are four full chunks covering
        // now-7d..now down to now-28d..now-21d, and one 2-day remainder covering now-30d..now-28d.
        List<TimePeriod> periods = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();
        long dayMillis = TimePeriod.TIME_PERIOD_DAY;
        // The cast to long comes before the multiply, so the day count times the millisecond
        // length cannot overflow int.
        long chunkMillis = (long) daysPerRequest * dayMillis;
        // Integer division. A daysPerRequest of 0 would throw here, which the @IntRange bound of 1
        // to 7 rules out.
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
            // The remainder chunk ends where the last full chunk starts, so chunks never overlap
            // and leave no gap.
            period.setStartTime(currentTimeMillis - chunkMillis * fullChunks - remainingDays * dayMillis);
            period.setEndTime(currentTimeMillis - chunkMillis * fullChunks);
            period.setLoaded(false);
            periods.add(period);
        }
        List<Observable<List<TimelineEventInfo>>> requests = new ArrayList<>();
        for (TimePeriod period : periods) {
            // Passes the end time before the start time.
            requests.add(requestTimelineEvents(period.getEndTime(), period.getStartTime(), shareId));
        }
        // zip emits a single merged list once every chunk request has produced its first item,
        // with results in request order, newest chunk first. If any request fails, the whole zip
        // fails. With no chunks (totalDays 0), it completes without emitting.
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
}
