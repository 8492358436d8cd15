/*
 * Drives one camera's screen: it finds the camera in the device cache, sets the SDK share token,
 * binds a player view and starts either a live stream or a timeline playback, then reports player
 * and camera state back to the screen view. Live starts, the 20-second offline countdown, error
 * retries and camera online or offline messages all lead to refreshPlayer, which releases the
 * player and restarts it when the camera state allows. Playback first loads recorded sections from
 * the cloud or the SD card, then setTimelineRange fills playTimeArray and seeks the controller.
 * Recording, snapshots and two-way audio share the mux proxy, the audio talker and the stream
 * session, and RecordListener turns a finished recording into a saved media entry.
 */
package app.pelmeria.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.core.app.ActivityCompat;

import app.core.base.R;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;
import app.config3.AppConfig;
import app.host.AppHost;
import app.net.api.CloudPkgHelper;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.DeviceEnvironment;
import app.smarthome.util.SharedPrefsCache;
import app.smarthome.util.SmartHomeUtil;
import app.smarthome.util.SpannableUtils;
import app.user.UserInfo2;

import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.callback.VoidCallback;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShotCutEntrance;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentState;
import com.evrerel.universalapp.smarthome.hjkh.data.TimePeriod;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.retrofit.network.NoNetworkException;
import com.evrerel.universalapp.smarthome.hjkh.view.CameraPlayerView;
import com.evrerel.universalapp.smarthome.hjkh.view.ViewSwapper;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.PlaybackPresenter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.view.verticaldateview.VerticalDateView;
import com.bradevio.cldevicedata.CLRegionCallback;
import com.bradevio.cldevicedata.CLXTimeSection;
import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.BellWakeUpResult;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;
import com.bradevio.clhttpclient.api.model.SectionInfo;
import com.v3.clsdk.CLXPTZType;
import com.bradevio.clsdk.model.PtzPositionInfo;
import com.bradevio.clsdk.protocol.CLStreamSession;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.settings.bean.BaseStringValueObject;
import com.bradevio.settings.bean.HDVideo;
import com.bradevio.settings.bean.Profile;
import com.nmmf.MediaPlayer.CMMFMediaPlayer;
import com.ts.fullrelayjni.TimelineDef;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.fullrelay.AudioTalker;
import com.v2.nhe.fullrelay.Mp4MuxProxy;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;
import com.v2.nhe.player.CLXPlayerController;
import com.v2.nhe.player.CLXPlayerControllerInterface;
import com.v2.nhe.player.CLXPlayerDelegate;
import com.v2.nhe.player.CLXPlayerInterface;
import com.v2.nhe.player.CLXPlayerView;
import com.v2.nhe.player.CLXPlayerViewCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.ConnectException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CameraPlayPresenter implements PlaybackPresenter, VoidCallback, OnCameraMessageListener {

    /**
     * Working copy of the camera, replaced whenever the camera list is reloaded. Many methods
     * dereference it without a null check, so they need the constructor or a list refresh to have
     * found the camera first.
     */
    private CameraInfo cameraInfo;
    private SmartHomeDevice device;

    private TagLogger logger = TagLogger.getLogger(CameraPlayPresenter.class.getSimpleName());

    /**
     * Created lazily by initMuxProxy before each player start, and torn down by startPlayer or
     * when cloud storage turns active. Recording, the record-handle callback and showTimeline all
     * skip their work while it is null.
     */
    private Mp4MuxProxy muxProxy;

    private CLXPlayerView playerView;
    private CLXPlayerController playerController;

    private CLXPlayerControllerInterface.PLAYBACK_TYPE playbackType = CLXPlayerControllerInterface.PLAYBACK_TYPE.TYPE_NORMAL;

    /**
     * Set when the player reports message 14. The next startLivePlayer consumes it by switching
     * the video codec once and then clearing it.
     */
    private boolean needVcodecSwitch = false;
    /**
     * True from a player start until showLoading releases the player. applySpeedLevel refuses any
     * speed change while it is false.
     */
    private boolean playing = false;
    /**
     * Chooses between live (false) and timeline playback (true). isPlayingSegment returns it, and
     * hideTimeline and setControlsVisible change it before calling updatePlayMode.
     */
    private boolean playbackMode = false;
    /**
     * True from a talk request until stopCapture runs or the microphone permission is refused.
     * updatePlayMode stops talking first when it is set.
     */
    private boolean audioTalking = false;

    /**
     * Starts as true and is refreshed from the device profile. A missing profile node also counts
     * as true.
     */
    public boolean hdVideo = true;

    /**
     * sd卡
     **/
    public boolean sdCardAvailable = false;

    /**
     * Layout handed to the controller's preparePlayer and seek: index 0 is set to 1, index 1 holds
     * the playback start time and index 2 the same time. A null array means live, which is how
     * restartVideoIfNeeded picks startLivePlayer over startPlaybackPlayer.
     */
    private long[] playTimeArray;
    /**
     * Server name used for cloud playback. It comes from the chosen section or event, otherwise
     * from the first loaded section or the camera's own region.
     */
    private String region;
    private Bitmap snapshot;
    /**
     * Read from the player view right after a live start. Two-way audio attaches its buffer here
     * and removes it again, so talking only feeds a live stream that was started at least once.
     */
    private CLStreamSession streamSession;
    /**
     * Created on the first talk and reused while talking; stopCapture stops it and drops it so the
     * next talk builds a fresh one.
     */
    private AudioTalker audioTalker;

    private String cameraId;
    private CameraPlayerView view;
    private Activity activity;
    private Profile profile;

    /**
     * One-shot start time set by setPlaybackTime. setTimelineRange prefers it over every other
     * source and then resets it to 0.
     */
    private long playbackAtTime;
    /**
     * Last position read from the controller, or the moment the view was attached. pausePlayer
     * resumes playback 50 seconds before it when no seek time is set.
     */
    private long currentTime;
    private double playbackSpeed;
    private boolean restarting;
    private boolean paused;
    /**
     * Together with eventStartTime it measures playback: eventStartTime marks when playback was
     * requested and playbackStartTime when playing was first seen. Both are 0 while no measurement
     * runs and are cleared after reporting.
     */
    private long playbackStartTime;
    private long eventStartTime;
    /**
     * Holds "none", "long_expired" or "in_use", derived from the camera's service status in three
     * places that must stay in step. Only "in_use" loads cloud sections and events.
     */
    private String orderStatus = "none";
    private boolean fullScreen = false;
    private HeMuConstant.RecordStatus recordStatus = HeMuConstant.RecordStatus.NONE;
    private int videoDuration = 0;
    private String shareToken = "";
    /**
     * A requested moment from jumpToTime. When non-zero, the next requested setTimelineRange looks
     * for the recording that covers it, then resets it to 0.
     */
    private long messagePlaybackTime;
    private HeMuConstant.PlayStatus playStatus = HeMuConstant.PlayStatus.NONE;
    /**
     * Given by the screen. Type 27 sets the live flag and picks its own menu arrays; type 29 turns
     * on the dormancy check in closeDialog.
     */
    private int deviceType = -1;
    /**
     * True while camera messages are not being listened to: startPlayer sets it and toggleMute
     * clears it. The five-second error retry and the cloud sections result are both ignored while
     * it is true.
     */
    private boolean stopped = true;

    /**
     * Sections behind the current playback, replaced as a whole by each successful cloud or SD
     * load and searched by setTimelineRange.
     */
    private List<TimelineSectionInfo> sectionInfos = new ArrayList<>();
    public List<TimelineEventInfo> eventInfos = new ArrayList<>();
    /**
     * Last known online state. refreshCameraState compares it with each fresh camera list so it
     * reacts only to a change.
     */
    private Boolean cameraOnline = false;
    /**
     * Position chosen by seekToPosition. When non-zero, pausePlayer reloads sections from it
     * instead of from 50 seconds before currentTime.
     */
    private long seekTime;
    public boolean speedAdjusting = false;
    /**
     * True after a cloud load and false after an SD load; it selects the seek overload that
     * carries a region.
     */
    private boolean cloudPlayback = false;
    private boolean batteryLow = false;
    /**
     * Set true whenever sections load and cleared when playback mode starts with an active service
     * or an available SD card; isSnapshotting returns it.
     */
    private boolean stoppedByUser = false;
    /**
     * False at construction in playback mode, so pausePlayer does not reload sections until the
     * first seek has run; the seek posted by setTimelineRange sets it back to true.
     */
    private boolean autoPlay = true;

    /**
     * Set by setPreview. isReconnecting returns it for cameras that are not privately shared,
     * which makes restarts and seeks skip.
     */
    private boolean playingOffline = false;
    /**
     * Wall-clock time of the last live start. The first buffering-end or playing state reports the
     * elapsed load time once and resets it to 0.
     */
    private long liveLoadStart = 0;
    /**
     * Holds only the firmware-update request made by refreshTimeline.
     */
    private CompositeDisposable disposables;
    /**
     * At most one countdown runs at a time. It is cleared on interrupt or expiry so the next live
     * start can arm a new one.
     */
    private Thread countdownThread = null;
    /**
     * Stays true once 20 seconds passed without playback. closeDialog then shows the dormant
     * message directly, and onStop asks for a camera-list refresh.
     */
    private boolean countdownExpired = false;

    /**
     * In playback mode autoPlay starts false so the first resume does not load sections by itself.
     * When the camera is not cached yet, or a live screen finds it offline, setup waits for the
     * camera-list observable and finishes in its onNext; otherwise it finishes at once. In both
     * paths applyDeviceInfo runs, when the camera is found, before updateDeviceName.
     */
    public CameraPlayPresenter(CameraPlayerView view, Activity activity, String cameraId, int deviceType, boolean isPlayback) {
        this.view = view;
        this.activity = activity;
        this.cameraId = cameraId;
        this.deviceType = deviceType;
        playbackMode = isPlayback;
        if (playbackMode) {
            autoPlay = false;
        }
        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(cameraId);
        disposables = new CompositeDisposable();
        view.showProgress("");
        cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(cameraId);
        cameraOnline = cameraInfo != null && cameraInfo.isOnline();
        // Playback screens accept an offline cached camera, since recordings can still be loaded;
        // live screens re-query the list for fresher state.
        if (cameraInfo == null || (!isPlayback && !cameraInfo.isOnline())) {
            DeviceManager.getInstance().getCameraListObservable().subscribe(new Observer<List<CameraInfo>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<CameraInfo> cameraInfos) {
                    // A null list skips the update but still hides the progress indicator below.
                    if (cameraInfos != null) {
                        logger.debug("#CameraPlayPresenter cameraInfos onNext");
                        cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(cameraId);
                        if (cameraInfo != null) {
                            cameraOnline = cameraInfo.isOnline();
                            // Wrapped because applyDeviceInfo takes a wrapper and unwraps the
                            // camera from it again.
                            DeviceInfoWrapper deviceInfoWrapper = new DeviceInfoWrapper();
                            deviceInfoWrapper.setData(cameraInfo);
                            applyDeviceInfo(deviceInfoWrapper);
                            logger.debug("====cameraInfo  getDeviceList=" + cameraInfo.isOnline());
                            view.refresh();
                        }

                        updateDeviceName();
                    }
                    view.hideProgress();
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            logger.debug("cameraInfo != null");
            DeviceInfoWrapper deviceInfoWrapper = new DeviceInfoWrapper();
            deviceInfoWrapper.setData(cameraInfo);
            applyDeviceInfo(deviceInfoWrapper);
            view.hideProgress();
            updateDeviceName();
        }
    }


    /**
     * Opens the cloud-service page for the camera; does nothing until a camera is known.
     */
    private void openCameraSettings() {
        if (cameraInfo == null) {
            return;
        }
        CloudPkgHelper.jumpToCloud(activity, cameraInfo);
    }

    /**
     * Splits the last totalDays days, ending now, into windows of days length plus one shorter
     * remainder window, requests each window's events and merges them. Example: days 7 and
     * totalDays 30 give four 7-day windows reaching back 28 days, plus a 2-day window from 30 to
     * 28 days ago.
     */
    private Observable<List<TimelineEventInfo>> queryTimelineEvents(@IntRange(from = 1, to = 7) int days, int totalDays, String sessionId) {
        ArrayList<TimePeriod> periods = new ArrayList<>();
        //构建天数区间
        long endTime = System.currentTimeMillis();
        // Window i spans from (i+1)*days to i*days days before now; the long cast keeps the
        // product in long arithmetic.
        for (int i = 0; i < totalDays / days; i++) {
            TimePeriod period = new TimePeriod();
            period.setStartTime(endTime - (i + 1) * (long) days * TimePeriod.TIME_PERIOD_DAY);
            period.setEndTime(endTime - i * (long) days * TimePeriod.TIME_PERIOD_DAY);
            period.setLoaded(false);
            periods.add(period);
        }
        // The remainder window starts where the full windows end and reaches totalDays % days
        // further back; with 30 and 7 that is 28 to 30 days ago.
        if ((totalDays % days) != 0) {
            TimePeriod period = new TimePeriod();
            period.setStartTime(endTime - (long) (totalDays / days) * days * TimePeriod.TIME_PERIOD_DAY - (long) (totalDays % days) * TimePeriod.TIME_PERIOD_DAY);
            period.setEndTime(endTime - (long) (totalDays / days) * days * TimePeriod.TIME_PERIOD_DAY);
            period.setLoaded(false);
            periods.add(period);
        }

        List<Observable<List<TimelineEventInfo>>> obsList = new ArrayList<>();
        for (TimePeriod period : periods) {
            // queryCloudEvents emits one list per server page; reduceWith folds them into a single
            // list per window, and a window with no pages still yields the empty seed list when it
            // completes.
            obsList.add(queryCloudEvents(period.getEndTime(), period.getStartTime(), sessionId)
                    .reduceWith(new Callable<List<TimelineEventInfo>>() {
                        @Override
                        public List<TimelineEventInfo> call() throws Exception {
                            return new ArrayList<>();
                        }
                    }, new BiFunction<List<TimelineEventInfo>, List<TimelineEventInfo>, List<TimelineEventInfo>>() {
                        @Override
                        public List<TimelineEventInfo> apply(List<TimelineEventInfo> all, List<TimelineEventInfo> page) throws Exception {
                            all.addAll(page);
                            return all;
                        }
                    }).toObservable());
        }

        // Each window's pages are first gathered into one list, so zip combines every window into
        // a single merged list. With totalDays 0 the list of sources is empty and zip completes at
        // once.
        return Observable.zip(obsList, new Function<Object[], List<TimelineEventInfo>>() {
            @Override
            public List<TimelineEventInfo> apply(Object[] objects) throws Exception {
                List<TimelineEventInfo> objectList = new ArrayList<>();
                for (Object object : objects) {
                    objectList.addAll((List<TimelineEventInfo>) object);
                }
                return objectList;
            }
        });

    }

    /**
     * Wraps the SDK's region callback in an Observable that emits one list per successful page
     * (code 0), asking for up to 100 events per request, and completes when the SDK reports the
     * range done. Pages with any other code are dropped. Each event keeps the download server it
     * carries.
     */
    private Observable<List<TimelineEventInfo>> queryCloudEvents(long endTime, long startTime, String sessionId) {
        return Observable.create(new ObservableOnSubscribe<List<TimelineEventInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TimelineEventInfo>> e) throws Exception {
                DeviceManager.getInstance().requestTimelineEvents(cameraInfo, sessionId, startTime, endTime, 100, new CLRegionCallback<GetTimelineDataListResult>() {
                    @Override
                    public void onDataChanged(GetTimelineDataListResult result) {
                        if (result != null && result.getCode() == 0) {
                            result.getDownloadServer();
                            List<TimelineEventInfo> eventInfoList = new ArrayList<>();
                            for (EventInfo info : result.getEvents()) {
                                eventInfoList.add(new TimelineEventInfo(info, info.getDownloadServer()));
                            }
                            e.onNext(eventInfoList);
                        }
                    }

                    @Override
                    public boolean isContinue() {
                        // Returning true lets the SDK keep paging until the whole range is
                        // delivered.
                        return true;
                    }

                    @Override
                    public void onDataComplete(long requestStartTime, long requestEndTime) {
                        logger.debug("onDataComplete startTime<" + requestStartTime + "> endTime<" + requestEndTime + ">");
                        e.onComplete();
                    }

                    @Override
                    public void onDataError(int error) {
                        logger.error("onDataError errorCode<" + error);
                        /**不阻断流程而是跳过请求结果**/
                        e.onNext(new ArrayList<>());
                        // An empty list followed by completion makes a failed window contribute
                        // nothing rather than raise an error that would end the whole merge.
                        e.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Creates and initialises the muxer only once; later starts reuse it until another method
     * uninitialises it and sets it to null.
     */
    private void initMuxProxy() {
        if (muxProxy == null) {
            muxProxy = new Mp4MuxProxy();
            muxProxy.init();
        }
    }

    /**
     * True only when the profile's rotate-support value equals "1", ignoring case; any missing
     * node in the chain means unsupported.
     */
    private boolean supportsImageRotate() {
        boolean isSupported = false;
        if (profile != null
                && profile.getGeneral() != null
                && profile.getGeneral().getCameraImageRotate() != null
                && profile.getGeneral().getCameraImageRotate().getSupport() != null) {
            isSupported = "1".equalsIgnoreCase(profile.getGeneral().getCameraImageRotate().getSupport());
        }
        return isSupported;
    }

    /**
     * Sets the SDK token before the request: a shared camera uses its share token, others an empty
     * one. The profile arrives on the main thread and updates hdVideo and sdCardAvailable before
     * the view redraws its empty state. An error only logs, so the previous flags stay.
     */
    private void fetchProfile() {
        if (cameraInfo.isPrivateShare()) {
            DeviceManager.getInstance().getIotSdk().setSettingConfig("token", shareToken);
        } else {
            DeviceManager.getInstance().getIotSdk().setSettingConfig("token", "");
        }
        DeviceManager.getInstance().getDeviceProfile(cameraInfo.getSrcId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Profile>() {
                    @Override
                    public void onNext(Profile value) {
                        profile = value;
                        // Each missing level falls back to true; only a present value other than
                        // "On" gives false. Example: "Off" gives false, a missing HdVideo node
                        // gives true.
                        hdVideo = profile == null ? true :
                                profile.getGeneral() == null ? true :
                                        profile.getGeneral().getHdVideo() == null ? true :
                                                profile.getGeneral().getHdVideo().getValue() == null ? true :
                                                        profile.getGeneral().getHdVideo().getValue().equals("On");
                        // The SD card counts as available only when its status is exactly 3; any
                        // missing level gives false.
                        sdCardAvailable = profile == null ? false :
                                profile.getGeneral() == null ? false :
                                        profile.getGeneral().getSdCard() == null ? false :
                                                profile.getGeneral().getSdCard().getStatus() == 3;
                        logger.debug("isSdCardAvailable = " + sdCardAvailable);
                        view.showEmptyState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("isSdCardAvailable = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        logger.debug("isSdCardAvailable = onComplete");
                    }
                });
    }

    /**
     * Prepares the SDK for the camera. A shared camera's token is fetched asynchronously, so calls
     * made right after this may still run with the previous token. The lock state pauses the view,
     * a new device session replaces the old one, and orderStatus is recomputed synchronously.
     */
    private void applyDeviceInfo(DeviceInfoWrapper wrapper) {
        cameraInfo = (CameraInfo) wrapper.getData();
        if (cameraInfo.isPrivateShare()) {
            DeviceManager.getInstance().getSharedCameraToken2(cameraInfo.getShareId(), new CommonCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    logger.debug("getShare token success:" + data);
                    shareToken = data;
                    DeviceManager.getInstance().getIotSdk().setSettingConfig("token", shareToken);
                }

                @Override
                public void fail(String errorMsg) {
                    logger.error("getShare token fail:");
                }
            });
        } else {
            DeviceManager.getInstance().getIotSdk().setSettingConfig("token", "");
        }
        boolean isLocked = DeviceManager.getInstance().isCameraLocked(cameraInfo);
        view.setPaused(isLocked);
        String activator = AppConfig.deviceId;
        // reconnect, setZoom, setSpeedIndex and the SD-card query all use deviceSession, so they
        // need this to have run first.
        deviceSession = new CLXDeviceSession(cameraInfo);
        refreshCameraState(false);
    }

    /**
     * Applies playbackMode after it changed. Live restarts the player only when the camera is
     * online with device status 1, otherwise releases it. Playback cancels the offline countdown,
     * resets the speed to default and loads sections starting 50 seconds ago. The view learns the
     * mode at the end.
     */
    private void updatePlayMode() {
        if (cameraInfo == null) {
            return;
        }
        if (audioTalking) {
            // Talking stops before the stream is torn down, since its audio buffer sits on the
            // stream session.
            stopCapture();
        }
        if (!playbackMode) {
            if (!isReconnecting()) {
                view.setMuted(true);
            }
            if (cameraInfo.isOnline() && cameraInfo.getDeviceStatus() == 1) {
                // Clearing the array makes restartVideoIfNeeded choose live rather than playback.
                playTimeArray = null;
                refreshPlayer();
            } else {
                showLoading();
            }
        } else {
            if (countdownThread != null) {
                logger.debug("interrupt error countdown");
                countdownThread.interrupt();
                countdownThread = null;
            }
            // getDeviceId returns orderStatus, so this branch covers an active cloud service or an
            // available SD card; without either the player is released, as no playback source
            // exists.
            if (getDeviceId().equals("in_use") || isTimelineVisible()) {
                stoppedByUser = false;
                if (!isReconnecting()) {
                    view.setMuted(true);
                }
            } else {
                showLoading();
            }
            SpeedModel speed = getSpeed();
            SpeedModel defaultSpeed = SpeedModel.getDefaultSpeed();
            // applySpeedLevel returns false while the player is not marked playing, so the empty
            // state is shown only when the speed change really took effect.
            boolean isPlaybackResult = applySpeedLevel(defaultSpeed);
            logger.info("onPlayModeSwitched >> setPlaybackSpeed <" + isPlaybackResult + ">");
            if (isPlaybackResult) {
                view.showEmptyState();
            }
            // 回放从50秒前开始
            logger.debug("plackBackTime   playmodeswitch =" + (System.currentTimeMillis() - 50 * 1000));
            // Example: called at 12:00:50, sections load and playback is asked to start at
            // 12:00:00.
            loadTimelineSections(System.currentTimeMillis() - 50 * 1000);
        }
        view.setLive(playbackMode);
    }

    /**
     * Runs on buffering end and on playing. In playback mode it stamps playbackStartTime once and,
     * while a request time is pending, reports the loading time in milliseconds and clears it; in
     * every mode the view switches to content.
     */
    private void reportLoadingTime() {
        if (playbackStartTime == 0 && isPlayingSegment()) {
            playbackStartTime = System.currentTimeMillis();
        }
        //计算播放上报数据
        if (eventStartTime != 0 && isPlayingSegment()) {
            long currenttime = System.currentTimeMillis();
            // Minutes and seconds of the wait: 83,500 ms becomes "01:23". The modulo 60 on minutes
            // wraps waits longer than an hour.
            String duration = String.format("%02d:%02d", (currenttime - eventStartTime) / 1000 / 60 % 60, (currenttime - eventStartTime) / 1000 % 60);
            logger.debug("playBackLoading_eventDuration:  " + duration);
            // Skips the report when the wall clock reads earlier than playbackStartTime.
            if (currenttime >= playbackStartTime) {
                AppStatistics.reportEvent("Playback_cloud_play_loadingtime", AppConfig.deviceId, (int) (currenttime - eventStartTime));
            }
            eventStartTime = 0;
        }

        view.showContent();
    }

    /**
     * Builds, off the main thread, a count of events per date and per hour using the date view's
     * formats, then hands the nested map to the view. Example: two events in one hour of a date
     * and one event in another hour give that date the counts 2 and 1. A null or empty list shows
     * nothing.
     */
    private void initTimePicker(final List<TimelineEventInfo> events) {

        if (events == null || events.isEmpty()) {
            return;
        }

        logger.info("initTimePicker");

        Observable.create(new ObservableOnSubscribe<HashMap<String, HashMap<String, Integer>>>() {
            @Override
            public void subscribe(ObservableEmitter<HashMap<String, HashMap<String, Integer>>> e) throws Exception {
                HashMap<String, HashMap<String, Integer>> statistics = new HashMap<>();

                for (TimelineEventInfo eventInfo : events) {
                    Date d = new Date(eventInfo.getStartTime());
                    String date = VerticalDateView.DATE_TIME_FORMAT.format(d);
                    String time = VerticalDateView.HOUR_FORMAT.format(d);
                    if (statistics.containsKey(date)) {
                        HashMap<String, Integer> hashMap = statistics.get(date);
                        if (hashMap.containsKey(time)) {
                            int count = hashMap.get(time);
                            count += 1;
                            hashMap.put(time, count);
                            continue;
                        }
                        hashMap.put(time, 1);
                    } else {
                        HashMap<String, Integer> hashMap = new HashMap<>();
                        hashMap.put(time, 1);
                        statistics.put(date, hashMap);
                    }
                }
                e.onNext(statistics);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HashMap<String, HashMap<String, Integer>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HashMap<String, HashMap<String, Integer>> value) {
                        view.showStatistics(value);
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
     * Returns the permission state as it was before any request. When it is missing it also asks
     * the user (request code 3), so the current call aborts and the action must be retried after
     * granting.
     */
    private int checkStoragePermission() {
        int isStorageGranted = androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (isStorageGranted != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
        }
        return isStorageGranted;
    }

    /**
     * Reloads cloud events for the service-day range, only when orderStatus is "in_use".
     * eventInfos is cleared first and filled as the merged list arrives; the statistics and the
     * event list are shown only on completion, and an error leaves the list as far as it got.
     */
    private void refreshTimeline2() {
        if (cameraInfo == null) {
            return;
        }
        final long endTime = System.currentTimeMillis();
        // getSelectedIndex gives service days, so 7 days reaches 604,800,000 ms before now.
        final long startTime = endTime - getSelectedIndex() * 24 * 60 * 60 * 1000L;
        logger.info("shareId " + (cameraInfo.getShareId() != null ? cameraInfo.getShareId() : ""));
        if ("in_use" == orderStatus) {
            eventInfos.clear();
            queryCloudEvents(endTime, startTime, shareToken);
            queryTimelineEvents(7, getSelectedIndex(), shareToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<List<TimelineEventInfo>>() {
                        @Override
                        public void onNext(List<TimelineEventInfo> value) {
                            logger.info("getTimelineEvents result size: " + value.size());
                            eventInfos.addAll(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            logger.error("getTimelineEvents onError: " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            logger.info("getTimelineEvents result onComplete");
                            initTimePicker(eventInfos);
                            view.showEvents(eventInfos);
                        }
                    });
        }
    }

    /**
     * Section counterpart of queryTimelineEvents with the same window split. Each window already
     * yields a single list, so zip merges them directly.
     */
    private Observable<List<TimelineSectionInfo>> queryCloudSections(@IntRange(from = 1, to = 7) int days, int totalDays, String sessionId) {
        ArrayList<TimePeriod> periods = new ArrayList<>();
        //构建天数区间
        long endTime = System.currentTimeMillis();
        for (int i = 0; i < totalDays / days; i++) {
            TimePeriod period = new TimePeriod();
            period.setStartTime(endTime - (i + 1) * (long) days * TimePeriod.TIME_PERIOD_DAY);
            period.setEndTime(endTime - i * (long) days * TimePeriod.TIME_PERIOD_DAY);
            period.setLoaded(false);
            periods.add(period);
        }
        if ((totalDays % days) != 0) {
            TimePeriod period = new TimePeriod();
            period.setStartTime(endTime - (long) (totalDays / days) * days * TimePeriod.TIME_PERIOD_DAY - (long) (totalDays % days) * TimePeriod.TIME_PERIOD_DAY);
            period.setEndTime(endTime - (long) (totalDays / days) * days * TimePeriod.TIME_PERIOD_DAY);
            period.setLoaded(false);
            periods.add(period);
        }

        List<Observable<List<TimelineSectionInfo>>> obsList = new ArrayList<>();
        for (TimePeriod period : periods) {
            obsList.add(querySections(period.getEndTime(), period.getStartTime(), sessionId));
        }

        return Observable.zip(obsList, new Function<Object[], List<TimelineSectionInfo>>() {
            @Override
            public List<TimelineSectionInfo> apply(Object[] objects) throws Exception {
                List<TimelineSectionInfo> objectList = new ArrayList<>();
                for (Object object : objects) {
                    objectList.addAll((List<TimelineSectionInfo>) object);
                }
                return objectList;
            }
        });

    }

    /**
     * Asks the IoT SDK for timeline sections (type 2, up to 100 per page) with the given token and
     * gathers every accepted page into one list, emitted once when the SDK reports completion or
     * an error. Codes 0 and 200 count as success and null entries are skipped, so a failure yields
     * whatever was gathered instead of an error.
     */
    private Observable<List<TimelineSectionInfo>> querySections(long endTime, long startTime, String sessionId) {
        // Created outside subscribe, so every subscription of this Observable adds to the same
        // list.
        final List<TimelineSectionInfo> sectionInfos = new ArrayList<>();
        return Observable.create(new ObservableOnSubscribe<List<TimelineSectionInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TimelineSectionInfo>> e) throws Exception {
                IDeviceData deviceData = DeviceManager.getInstance().getIotSdk().createDeviceData();
                deviceData.setDeviceDataParams("token", sessionId);
                CLXTimeSection timeSection = new CLXTimeSection(startTime, endTime);
                deviceData.getTimelineSectionList(2, cameraInfo.getSrcId(), "", timeSection, -1, 100, "", "", null, new CLRegionCallback<GetTimelineDataListResult>() {
                    @Override
                    public void onDataChanged(GetTimelineDataListResult result) {
                        if (result != null && (result.getCode() == 0 || result.getCode() == 200)) {
                            logger.debug("sectionInfo onDataChanged");
                            for (SectionInfo info : result.getSections()) {
                                if (info != null) {
                                    sectionInfos.add(new TimelineSectionInfo(info, info.getRegion()));
                                } else {
                                    logger.debug("sectionInfo from cloud is null!!");
                                }

                            }
                        }
                    }

                    @Override
                    public boolean isContinue() {
                        return true;
                    }

                    @Override
                    public void onDataComplete(long requestStartTime, long requestEndTime) {
                        logger.debug("sectionInfo onDataCompletesectionInfo  size:   " + CameraPlayPresenter.this.sectionInfos.size());
                        e.onNext(sectionInfos);
                        e.onComplete();
                    }


                    @Override
                    public void onDataError(int error) {
                        /**不阻断流程而是跳过请求结果**/
                        e.onNext(sectionInfos);
                        // Emitting the partial list keeps the zip in queryCloudSections from
                        // losing the other windows.
                        e.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Restarts after showLoading released the player, unless it must not: no controller yet, an
     * offline camera without the live flag, or a live-flag camera in live mode that is offline or
     * not at device status 1. While reconnecting it only updates the sound toggle. playTimeArray
     * then chooses live or playback.
     */
    private void restartVideoIfNeeded() {
        if (playerController == null) {
            return;
        }
        if (!getLiveFlag() && !cameraInfo.isOnline()) {
            return;
        } else if (getLiveFlag() && !isPlayingSegment() && (!isDeviceOnline() || !isSpeedAvailable())) {
            return;
        }

        // Posted to the main handler so the view is touched on the UI thread whichever thread
        // called in.
        ThreadUtil.postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                view.setSoundEnabled(isReconnecting());
            }
        });

        if (isReconnecting()) {
            logger.info("restartVideoPlayer return");
            return;
        }

        logger.info("restartVideoPlayer not return");
        if (playTimeArray == null) {
            startLivePlayer();
        } else {
            startPlaybackPlayer();
        }
    }

    /**
     * Session for PTZ commands and SD-card timeline queries; applyDeviceInfo replaces it each time
     * it runs.
     */
    private CLXDeviceSession deviceSession;

    /**
     * Only dormant cameras get a wake-up request. A fail flag of 0 counts as awake, and onRelease
     * then marks the camera online and restarts the player.
     */
    private void wakeUpCameraIfDormant() {
        if (cameraInfo.isDormant()) {
            DeviceManager.getInstance().getIotSdk().bellWakeUp(cameraInfo.getSrcId(), new CLCallback<BellWakeUpResult>() {
                @Override
                public void onResponse(BellWakeUpResult bellWakeUpResult) {
                    logger.debug("wake up " + bellWakeUpResult.getFailflag() + bellWakeUpResult.getFailmsg());
                    if (bellWakeUpResult.getFailflag() == 0) {
                        CameraPlayPresenter.this.onRelease();
                    }
                }
            });
        }
    }

    /**
     * Keeps the camera title in step with the device description: when they differ, or the
     * description is empty, the description is written to profile/general/title and, on success,
     * copied to the cached camera name. Nothing happens without both device and camera.
     */
    private void updateDeviceName() {
        if (device == null || cameraInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(device.getDesc()) || !device.getDesc().equals(cameraInfo.getName())) {
            DeviceManager.getInstance().saveSettingForPath(cameraInfo.getSrcId(), "profile/general/title", device.getDesc())
                    .subscribe(new Observer<EsdRequestResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(EsdRequestResult esdRequestResult) {
                            if (esdRequestResult != null && esdRequestResult.getFailflag() == 0) {
                                cameraInfo.setName(device.getDesc());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    // 20秒内未开始播放则按离线处理
    private void startCountdown() {
        // Arms a single 20-second timer. Unless the playing state, a switch to playback or onStop
        // interrupts it, it marks the countdown expired and reports the camera offline on the main
        // thread. Example: a live start at 10:00:00 with no playing state by 10:00:20 goes through
        // onCameraOffline.
        if (countdownThread == null) {
            countdownThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    logger.debug("start count down");
                    // Capturing this thread lets the expiry clear the field only when no newer
                    // countdown has replaced it meanwhile.
                    final Thread self = Thread.currentThread();
                    try {
                        Thread.sleep(20 * 1000);
                        countdownExpired = true;
                        ThreadUtil.postOnMainHandler(new Runnable() {
                            @Override
                            public void run() {
                                if (countdownThread == self) {
                                    countdownThread = null;
                                }
                                onCameraOffline(cameraInfo.getSrcId(), "", "");
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            });
            countdownThread.start();
        }
    }

    /**
     * Order matters: a pending codec switch comes first, and the muxer is created before the
     * player is prepared so the record-handle callback finds it. The stream session is read after
     * prepare so talking can attach to it. The start also arms the offline countdown and records
     * the load start for statistics.
     */
    private void startLivePlayer() {
        if (cameraInfo == null || playerController == null || playerView == null) {
            return;
        }
        if (needVcodecSwitch) {
            needVcodecSwitch = false;
            playerController.switchVCODEC();
        }
        AppStatistics.reportEvent("Live_play_cumulation", AppConfig.deviceId, 0);
        liveLoadStart = System.currentTimeMillis();
        this.initMuxProxy();
        playerController.preparePlayer();
        streamSession = playerView.getStreamSession();
        playerController.start();
        playing = true;
        startCountdown();
    }

    /**
     * Prepares the controller with the cloud region, playTimeArray and playback type, starts it,
     * and reapplies the stored speed now that playing is true.
     */
    private void startPlaybackPlayer() {
        if (playerController == null || cameraInfo == null || playerView == null) {
            return;
        }
        this.initMuxProxy();
        playerController.preparePlayer(this.region, this.playTimeArray, this.playbackType, null);
        playerController.start();
        playing = true;
        SpeedModel speedModel = this.getSpeed();
        boolean isPlaybackResult = this.applySpeedLevel(speedModel);
        logger.info("enterPlayBackMode >> setPlaybackSpeed <" + isPlaybackResult + ">");
    }

    /**
     * Compares the camera's privView as text; only "2" or "3" give true, and no camera gives
     * false.
     */
    @Override
    public boolean isRecordingAudio() {
        if (cameraInfo == null) {
            return false;
        }
        String privView = String.valueOf(cameraInfo.getPrivView());
        return "2".equals(privView) || "3".equals(privView);
    }

    @Override
    public boolean isSnapshotting() {
        return stoppedByUser;
    }

    /**
     * Emits a saved snapshot path. Without storage permission it emits "" at once; otherwise, on
     * subscription, it grabs a frame, caches it for the camera, saves it under the camera id plus
     * the current time and emits the path, or "" when no frame came. RecordListener uses this path
     * as a recording thumbnail.
     */
    @Override
    public Observable<String> observeMessages() {
        int isStorageGranted = checkStoragePermission();
        if (isStorageGranted != PackageManager.PERMISSION_GRANTED) {
            return Observable.just("");
        }
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                logger.info("playerController.captureFrame(start)");
                snapshot = playerController.captureFrame();
                logger.info("playerController.captureFrame(end)");
                String path = "";
                if (snapshot != null) {
                    DeviceManager.getInstance().cacheBitmap(cameraId, snapshot);
                    path = DeviceManager.getInstance().saveSnapshot(AppHost.getInstance().getContext(), snapshot, cameraId + System.currentTimeMillis());
                    logger.info("saveSnapShot result<" + path + ">");
                }
                e.onNext(path);
                e.onComplete();
            }
        });
    }

    /**
     * Fetches the users this camera is shared with and shows them when the list exists; errors are
     * ignored.
     */
    @Override
    public void clearCache() {
        if (cameraInfo == null) {
            return;
        }
        DeviceManager.getInstance().getShareUserList(cameraInfo.getSrcId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GetPrivateShareListResult>() {
                    @Override
                    public void onNext(GetPrivateShareListResult value) {
                        if (value != null && value.getSharelist() != null) {
                            view.showShareDevices(value.getSharelist());
                        }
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
     * Builds a PTZ shortcut candidate by zipping a captured frame with the current PTZ position.
     * Returns null with no player or camera, and null after an error toast once three shortcuts
     * already exist for this user and camera. A missing frame or position makes the result fail
     * with an error.
     */
    @Override
    public Observable<PtzShotCutEntrance> observeShortcuts() {

        if (playerController == null || cameraInfo == null) {
            return null;
        }

        int numShortcuts = DeviceManager.getInstance().getShortcutStore().countShortcuts(activity, UserInfo2.getInstance().getAvatar(), cameraInfo.getSrcId());
        if (numShortcuts >= 3) {
            ToastUtil.showErrorToast(activity, R.string.hardware_hemu_ptz_shortcut_add_max, 0);
            return null;
        } else {
            logger.error("capturePtzFrame");
            Observable<Bitmap> observable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                    Bitmap bitmap = playerController.captureFrame();
                    if (bitmap == null) {
                        e.onError(new Exception("bitmap is null"));
                    } else {
                        e.onNext(bitmap);
                    }
                    e.onComplete();
                }
            });

            Observable<PtzPositionInfo> ptzObservable = Observable.create(new ObservableOnSubscribe<PtzPositionInfo>() {
                @Override
                public void subscribe(ObservableEmitter<PtzPositionInfo> e) throws Exception {
                    PtzPositionInfo ptzPositionInfo = DeviceManager.getInstance().getPtzPosition3(cameraInfo);
                    if (ptzPositionInfo == null) {
                        e.onError(new Exception("ptzPosition is null"));
                    } else {
                        e.onNext(ptzPositionInfo);
                    }
                    e.onComplete();
                }
            });

            return Observable.zip(observable, ptzObservable, new BiFunction<Bitmap, PtzPositionInfo, PtzShotCutEntrance>() {
                @Override
                public PtzShotCutEntrance apply(Bitmap bitmap, PtzPositionInfo ptzPositionInfo) throws Exception {
                    PtzShotCutEntrance entrance = new PtzShotCutEntrance();
                    entrance.setBitmap(bitmap);
                    entrance.setPtzPositionInfo(ptzPositionInfo);
                    return entrance;
                }
            });
        }
    }

    /**
     * Captures a frame at once on the calling thread; no frame gives an empty Observable, no
     * controller gives null.
     */
    @Override
    public Observable<Bitmap> observeSnapshots() {
        if (playerController == null) {
            return null;
        }
        Bitmap bitmap = playerController.captureFrame();
        return bitmap == null ? Observable.<Bitmap>empty() : Observable.just(bitmap);
    }

    /**
     * Returns whether cloud storage is active at call time; when it is, the view goes full screen,
     * the player is released and the muxer torn down. It also reloads the camera list, repeats
     * that handling if the state changed in between (or asks the view to refresh when it turned
     * off), and recomputes orderStatus.
     */
    @Override
    public boolean isPtzEnabled() {
        boolean cloudStorageActive = DeviceManager.getInstance().isCloudStorageActive(cameraInfo.getSrcId());
        if (cloudStorageActive) {
            view.setFullScreen(true);
            showLoading();
            if (muxProxy != null) {
                muxProxy.uninit();
                muxProxy = null;
            }
        }
        DeviceManager.getInstance().getCameraListObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CameraInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CameraInfo> cameraInfos) {
                        logger.debug("#CameraPlayPresenter cameraInfos onNext");
                        cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(cameraId);
                        if (cameraInfo == null) {
                            return;
                        }
                        boolean actived = DeviceManager.getInstance().isCloudStorageActive(cameraInfo.getSrcId());
                        // Compares with the value captured at call time, not with an earlier
                        // reload.
                        if (cloudStorageActive != actived) {
                            view.setFullScreen(actived);
                            if (actived) {
                                showLoading();
                                if (muxProxy != null) {
                                    muxProxy.uninit();
                                    muxProxy = null;
                                }
                            } else {
                                view.onRefreshStart();
                            }
                        }

                        if (cameraInfo.getServiceStatusNew() == 4) {
                            orderStatus = "none";
                        } else if (cameraInfo.getServiceStatusNew() == 3) {
                            orderStatus = "long_expired";
                        } else {
                            orderStatus = "in_use";
                        }
                        view.onPlaybackStart();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return cloudStorageActive;
    }

    @Override
    public List<TimelineSectionInfo> getTimelineSections() {
        return sectionInfos;
    }

    /**
     * Returns the camera's lock state, the same value that paused the view in applyDeviceInfo.
     */
    @Override
    public boolean isLive() {
        boolean isLocked = DeviceManager.getInstance().isCameraLocked(cameraInfo);
        return isLocked;
    }

    /**
     * Asks the media scanner to index a finished recording file.
     */
    public void scanMediaFile(File file) {
        Uri data = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
        activity.sendBroadcast(intent);
    }

    /**
     * Network-type failures show the network error text; any other failure shows the generic
     * request error.
     */
    public void showRequestError(Throwable error) {
        String msg = SmartHomeUtil.getStringById((error instanceof NoNetworkException) || (error instanceof ConnectException) ? R.string.hekanhu_network_error : R.string.hekanhu_request_error);
        ToastUtil.showShortMessage(msg);
    }

    @Override
    public List<TimelineEventInfo> getTimelineEvents() {
        return eventInfos;
    }

    @Override
    public boolean isSeeking() {
        return audioTalking;
    }

    @Override
    public String getTimeText() {
        return region;
    }

    /**
     * Last speed value applied through applySpeedLevel.
     */
    @Override
    public double getZoomLevel() {
        return playbackSpeed;
    }

    @Override
    public HeMuConstant.RecordStatus getRecordStatus() {
        return recordStatus;
    }

    @Override
    public boolean isRecording() {
        return hdVideo;
    }

    /**
     * Toggles the stored rotation between 0 and 180, since abs(v - 180) maps 0 to 180 and 180 to
     * 0. The local profile changes only after the server replies with a result; nothing happens
     * without a loaded profile.
     */
    @Override
    public void rotateImage() {
        if (profile == null) {
            return;
        }
        DeviceManager.getInstance().saveSettingForPath(cameraInfo.getSrcId(), "profile/general/cameraImageRotate", Math.abs(profile.getGeneral().getCameraImageRotate().getValue() - 180))
                .subscribe(new Observer<EsdRequestResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EsdRequestResult value) {
                        view.hideProgress();
                        profile.getGeneral().getCameraImageRotate().setValue(Math.abs(profile.getGeneral().getCameraImageRotate().getValue() - 180));
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

    @Override
    public boolean isLoading() {
        return speedAdjusting;
    }

    @Override
    public boolean isPaused() {
        return true;
    }

    /**
     * Shared cameras never count as reconnecting; others report the playingOffline flag from
     * setPreview. Reconnecting makes restarts and seeks skip and enables the sound toggle.
     */
    @Override
    public boolean isReconnecting() {
        if (cameraInfo.isPrivateShare()) {
            return false;
        } else {
            return playingOffline;
        }
    }

    /**
     * Sends a stop of continuous PTZ movement, ending a move that setZoom began.
     */
    @Override
    public void reconnect() {
        deviceSession.getCmdSession().setPtzPosition(cameraInfo.getSrcId(), CLXPTZType.CLXPTZTypeStopContinuos, -1, null);
    }

    @Override
    public String getDateText() {
        return cameraInfo == null ? "" : cameraInfo.getSrcId();
    }

    /**
     * Reports the SD-card flag from the profile or from setMirror.
     */
    @Override
    public boolean isTimelineVisible() {
        return sdCardAvailable;
    }

    @Override
    public boolean isPtzVisible() {
        return true;
    }

    /**
     * Treats the camera as online, shows or hides the player view to match and restarts playback;
     * the wake-up success path lands here.
     */
    @Override
    public void onRelease() {
        cameraInfo.setOnline(true);
        playerView.setVisibility(isDeviceOnline() ? View.VISIBLE : View.GONE);
        view.showRetryButton();
        refreshPlayer();
    }

    /**
     * Stores the shortcut image and PTZ position for this camera and returns the store's id.
     */
    @Override
    public long saveSnapshot(Bitmap bitmap, String name, PtzPositionInfo ptzPositionInfo) {
        return DeviceManager.getInstance().savePtzShortcut(activity, bitmap, cameraInfo, name, ptzPositionInfo);
    }

    /**
     * Moves the camera to a saved shortcut position when subscribed; the SDK call runs on the
     * subscribing thread and a failure surfaces as an error. A shortcut without a position returns
     * null.
     */
    @Override
    public Observable<Boolean> saveShortcut(final PtzShortCutInfo ptzShotCutInfo) {
        if (ptzShotCutInfo == null || ptzShotCutInfo.getPtzPositionInfo() == null) {
            return null;
        } else {
            return Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                    boolean isSuccess = DeviceManager.getInstance().setPtzPosition3(cameraInfo, ptzShotCutInfo.getPtzPositionInfo());
                    if (!isSuccess) {
                        e.onError(new Exception("setPtzPosition failed"));
                    } else {
                        e.onNext(isSuccess);
                    }
                    e.onComplete();
                }
            });
        }
    }

    /**
     * Stops the presenter's activity: stopped makes error retries and cloud section results inert,
     * camera messages stop arriving, the player is released and the muxer torn down. toggleMute
     * undoes the first two.
     */
    @Override
    public void startPlayer() {
        stopped = true;
        logger.debug("receive onCameraMessage:    registerCameraMessageListener");
        DeviceManager.getInstance().getIotSdk().unRegisterCameraMessageListener(this);
        showLoading();
        if (muxProxy != null) {
            muxProxy.uninit();
            muxProxy = null;
        }
    }

    /**
     * Only edits an existing array: slot 0 is set to 1 as setTimelineRange does, and the new time
     * fills both time slots. seekTime also steers the next pausePlayer.
     */
    @Override
    public void seekToPosition(long position) {
        seekTime = position;
        if (playTimeArray != null && playTimeArray.length > 2) {
            playTimeArray[0] = 1;
            playTimeArray[1] = position;
            playTimeArray[2] = position;
        }
    }

    /**
     * Picks the playback start and seeks there. A pending setPlaybackTime value wins. Otherwise a
     * request either locates a message time in sections or events, or plays the latest section
     * start before time; a non-request plays time itself. The chosen time goes to the view and,
     * unless reconnecting, the seek is posted to the main thread.
     */
    @Override
    public void setTimelineRange(long time, long endTime, boolean isRequest) {
        // Starts the loading-time measurement only when none is running.
        if (eventStartTime == 0) {
            eventStartTime = System.currentTimeMillis();
        }
        long startVideoTime = 0;
        long lastStartTime = 0;
        long nextStartTime = 0;
        String lastServer = "";
        String nextServer = "";
        boolean isExistenceVideo = false;
        String endSctionServer = "";
        if (playTimeArray == null) {
            playTimeArray = new long[3];
        }
        logger.error("playMessaageAtTime : time :" + time + "  endtime:" + endTime + "  isRequest  " + isRequest + "  playBackAtTime : " + playbackAtTime + "  messagePlaybackTime : " + messagePlaybackTime);

        if (playbackAtTime == 0) {
            playTimeArray[0] = 1;

            if (isRequest) {
                if (messagePlaybackTime != 0) {
                    // With no later section, the next candidate stays at now, carrying an empty
                    // server.
                    nextStartTime = System.currentTimeMillis();
                    if (sectionInfos != null) {
                        for (TimelineSectionInfo info : sectionInfos) {
                            // A section that contains the message time wins at once and supplies
                            // its server.
                            if (messagePlaybackTime >= info.getStartTime() && messagePlaybackTime <= info.getEndTime()) {
                                region = info.getServer();
                                isExistenceVideo = true;
                                break;
                            }
                            // Tracks the closest section start before the message time, the
                            // closest after it, and the latest start overall.
                            if (info.getStartTime() < messagePlaybackTime && info.getStartTime() > lastStartTime) {
                                lastStartTime = info.getStartTime();
                                lastServer = info.getServer();
                            }

                            if (info.getStartTime() > messagePlaybackTime && info.getStartTime() < nextStartTime) {
                                nextStartTime = info.getStartTime();
                                nextServer = info.getServer();
                            }

                            if (info.getStartTime() > startVideoTime) {
                                startVideoTime = info.getStartTime();
                                endSctionServer = info.getServer();
                            }
                        }
                    }
                    // Events are a second source of coverage, checked only when no section covered
                    // the time.
                    if (eventInfos != null) {
                        if (!isExistenceVideo) {
                            for (TimelineEventInfo info : eventInfos) {
                                if (messagePlaybackTime >= info.getStartTime() && messagePlaybackTime <= info.getEndTime()) {
                                    isExistenceVideo = true;
                                    region = info.getServer();
                                    break;
                                }
                            }
                        }

                    }
                    if (isExistenceVideo) {
                        playTimeArray[1] = messagePlaybackTime;
                    } else {
                        // Takes the nearer of the previous and next section starts; equal
                        // distances pick the previous one. Example: message 10:00, previous start
                        // 08:00 (2 h away), next 11:30 (1.5 h away) gives 11:30 with its server.
                        playTimeArray[1] = (Math.abs(messagePlaybackTime - lastStartTime) > Math.abs(messagePlaybackTime - nextStartTime)) ? nextStartTime : lastStartTime;
                        if (playTimeArray[1] == lastStartTime) {
                            region = lastServer;
                        } else {
                            region = nextServer;
                        }

                        //当所需要时间与系统当前时间的差大于录像时间，则返回最新录像时间
                        if (Math.abs(messagePlaybackTime - System.currentTimeMillis()) > (getSelectedIndex() * 24 * 60 * 60 * 1000L)) {
                            // A message time beyond the service-day range (one day is 86,400,000
                            // ms) shows a no-video toast and plays the latest section start, or
                            // time when that start is 0 or not earlier than time.
                            ToastUtil.showShortToastRes(R.string.hardware_hemu_realplay_no_video);
                            playTimeArray[1] = startVideoTime < time && startVideoTime != 0 ? startVideoTime : time;
                            region = endSctionServer;
                            //当最近录像与所需时间相差超过两个小时，则提示无录像并播放最新录像
                        } else if (Math.abs(playTimeArray[1] - messagePlaybackTime) > 2 * 60 * 60 * 1000) {
                            // Otherwise, when the nearest start lies more than 2 h (7,200,000 ms)
                            // from the message time, the same fallback applies; the 1.5 h in the
                            // 10:00 example passes.
                            ToastUtil.showShortToastRes(R.string.hardware_hemu_realplay_no_video);
                            playTimeArray[1] = startVideoTime < time && startVideoTime != 0 ? startVideoTime : time;
                            region = endSctionServer;
                        }
                    }
                    logger.error("playMessaageAtTime : isExistenceVideo :" + isExistenceVideo + "  sectionServer: " + region + "  lastStarTime:  " + lastStartTime + "   nextStarTime: " + nextStartTime + "  endStarTime : " + startVideoTime);
                    // Clearing makes the message lookup one-shot.
                    messagePlaybackTime = 0;
                } else {
                    if (sectionInfos != null) {
                        for (TimelineSectionInfo info : sectionInfos) {
                            if (startVideoTime < info.getStartTime()) {
                                startVideoTime = info.getStartTime();
                            }
                        }
                    }
                    // Example: latest section start 11:00 and time 12:00 plays from 11:00; with no
                    // sections startVideoTime stays 0 and time is used.
                    playTimeArray[1] = startVideoTime < time && startVideoTime != 0 ? startVideoTime : time;
                    logger.error("playMessaageAtTime : startTime :" + startVideoTime);
                }

            } else {
                playTimeArray[1] = time;
                logger.error("playMessaageAtTime : time :" + time);
            }
            // The second time slot mirrors the start.
            playTimeArray[2] = playTimeArray[1];
        } else {
            playTimeArray[0] = 1;
            playTimeArray[1] = playbackAtTime;
            playTimeArray[2] = playbackAtTime;
            // The explicit time is consumed once.
            playbackAtTime = 0;
        }

        view.onTimestamp(playTimeArray[1]);
        view.onDurationChanged(playTimeArray[1]);
        logger.debug("playBackAtTime===region:==" + region);
        // While reconnecting no seek is posted, so playing and autoPlay keep their values.
        if (!isReconnecting()) {
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    if (!cloudPlayback) {
                        // SD playback seeks without a region; cloud playback passes the region
                        // chosen above.
                        playerController.seek(0, playTimeArray, null);
                    } else {
                        playerController.seek(0, playTimeArray, region, null, null);
                    }
                    playing = true;
                    autoPlay = true;
                }
            });

        }
    }

    /** Same as attachView: binds the player view the activity created. */
    @Override
    public void bindView(View videoView) {
        attachView(videoView);
    }

    /**
     * Returns early without a view, host, living activity or camera. A view that is not a player
     * shows the network error. For a player view it applies the share token (fetching it if
     * missing), wakes a dormant camera, initialises the view and installs a record-handle callback
     * plus a state delegate that drives statistics, speed, retries and the offline countdown.
     */
    @Override
    public void attachView(final View videoView) {
        if (videoView == null || view.getHost() == null || view.getHost().isFinishing() || cameraInfo == null) {
            return;
        }
        // Seeds currentTime so pausePlayer has a base before any position is read.
        currentTime = System.currentTimeMillis();
        if (videoView instanceof CLXPlayerView) {
            if (cameraInfo.isPrivateShare()) {
                if (TextUtils.isEmpty(shareToken)) {
                    DeviceManager.getInstance().getSharedCameraToken2(cameraInfo.getShareId(), new CommonCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            logger.debug("getShare token success:" + data);
                            ((CLXPlayerView) videoView).setShareToken(data);
                            shareToken = data;
                            DeviceManager.getInstance().getIotSdk().setSettingConfig("token", shareToken);
                        }

                        @Override
                        public void fail(String errorMsg) {
                            logger.error("getShare token fail:");
                        }
                    });
                } else {
                    ((CLXPlayerView) videoView).setShareToken(shareToken);
                }
            } else {
                DeviceManager.getInstance().getIotSdk().setSettingConfig("token", "");
            }
            wakeUpCameraIfDormant();
            playerView = (CLXPlayerView) videoView;
            playerView.init(cameraInfo.isFishEyeCamera(), true, cameraInfo, false);
            playerView.setPlayerViewCallback(new CLXPlayerViewCallback() {

                @Override
                public boolean enableRetry() {
                    return false;
                }

                @Override
                public long[] getNextTimeList() {
                    return new long[0];
                }

                // Prepares the muxer with a record path derived from the current time and returns
                // its handle; 0 means no recording because no muxer exists.
                @Override
                public long getRecordingHandler() {
                    long handle = 0L;
                    if (muxProxy != null) {
                        long current = System.currentTimeMillis();
                        String recordPath = DeviceManager.getInstance().getCateyeMediaDir(AppHost.getInstance().getContext(), "video", current);
                        handle = muxProxy.prepareForRecord(cameraInfo.getAudioFormat(), recordPath);
                    }
                    logger.debug("record handler:" + handle);
                    return handle;
                }
            });
            playerController = playerView.getPlayerController();
            playerController.setPlayerStateDelegate(new CLXPlayerDelegate() {
                @Override
                public void onPlayMessage(int message, int extra) {
                    // Message 14 is logged as an unsupported video codec; the flag makes the
                    // restart switch codec first.
                    if (message == 14) {
                        logger.debug("MESSAGE_VCODEC_UNSUPPORTED");
                        needVcodecSwitch = true;
                        refreshPlayer();
                    }
                }

                @Override
                public void onPlayStateChanged(int state, int extra) {
                    switch (state) {
                        case 7:
                            logger.info("STATE_BUFFERING_START");
                            break;
                        // Buffering end counts as a successful live load just like playing;
                        // resetting liveLoadStart makes the loading time report once per start.
                        case 8:
                            logger.info("STATE_BUFFERING_END");
                            reportLoadingTime();
                            if (!isPlayingSegment()) {
                                AppStatistics.reportEvent("Live_play_success", AppConfig.deviceId, 0);
                                if (liveLoadStart > 0) {
                                    int count = (int) (System.currentTimeMillis() - liveLoadStart);
                                    AppStatistics.reportEvent("Live_play_loadingtime", AppConfig.deviceId, count);
                                    liveLoadStart = 0;
                                }
                            }
                            break;
                        // Playing cancels the offline countdown. Live mode asks for the default
                        // speed, which applySpeedLevel declines outside playback; playback
                        // reapplies the stored speed.
                        case 9:
                            logger.debug("STATE_PLAYING ===");
                            if (countdownThread != null) {
                                logger.debug("interrupt error countdown");
                                countdownThread.interrupt();
                                countdownThread = null;
                            }
                            reportLoadingTime();
                            playStatus = HeMuConstant.PlayStatus.PLAY;
                            if (!isPlayingSegment()) {
                                AppStatistics.reportEvent("Live_play_success", AppConfig.deviceId, 0);
                                if (liveLoadStart > 0) {
                                    int count = (int) (System.currentTimeMillis() - liveLoadStart);
                                    AppStatistics.reportEvent("Live_play_loadingtime", AppConfig.deviceId, count);
                                    liveLoadStart = 0;
                                }
                            }
                            if (!playbackMode) {
                                applySpeedLevel(SpeedModel.getDefaultSpeed());
                            } else {
                                SpeedModel speedModel = getSpeed();
                                boolean isPlaybackResult = applySpeedLevel(speedModel);
                                logger.info("onPlayStateChanged<state_playing> setPlaybackSpeed <" + isPlaybackResult + ">");
                            }

                            break;
                        // State 11 completes playback in the view and marks the presenter paused.
                        case 11:
                            playStatus = HeMuConstant.PlayStatus.PAUSE;
                            view.onComplete();
                            view.onLoadFinished();
                            paused = true;
                            break;
                        case 6:
                            logger.debug("STATE_PREPARED_TO_START ===");
                            view.onLoading();
                            break;
                        case 2:
                            logger.debug("STATE_ERROR ===");
                            // 出错5秒后重新播放
                            new Thread(new Runnable() {
                                // The retry sleeps on its own thread and restarts on the main
                                // thread only if the presenter is still not stopped five seconds
                                // later.
                                @Override
                                public void run() {
                                    SystemClock.sleep(5000);
                                    ThreadUtil.postOnMainHandler(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!stopped) {
                                                refreshPlayer();
                                            }
                                        }
                                    });
                                }
                            }).start();
                            break;
                        // State 0 ends a playback session's play-time measurement, reported once
                        // in milliseconds.
                        case 0:
                            if (playbackStartTime != 0 && isPlayingSegment()) {
                                long currenttime = System.currentTimeMillis();
                                String duration = String.format("%02d:%02d", (currenttime - playbackStartTime) / 1000 / 60 % 60, (currenttime - playbackStartTime) / 1000 % 60);
                                logger.debug("playBack_eventDuration:  " + duration);
                                if (currenttime >= playbackStartTime) {
                                    AppStatistics.reportEvent("icloud_play_time", AppConfig.deviceId, (int) (currenttime - playbackStartTime));
                                }
                                playbackStartTime = 0;
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onPlayerDataCollection(CMMFMediaPlayer cmmfMediaPlayer, String level, String data) {

                }

                @Override
                public void onPlayerVideoSize(CLXPlayerInterface clxPlayerInterface, int width, int height) {
                    logger.debug("onPlayerVideoSize width = " + width + " height = " + height);
                    // Passes the reported video width and height on to the view.
                    view.updateProgressValue(width, height);
                }
            });
            view.hideNetworkError();
        } else {
            view.showNetworkError();
        }

    }

    /**
     * Stores a non-empty text as the cloud region; empty input keeps the current one.
     */
    @Override
    public void showToast(String timeText) {
        if (!TextUtils.isEmpty(timeText)) {
            this.region = timeText;
        }
    }

    /**
     * Writes any profile setting by path. On success it refetches the profile, and for
     * profile/general/status records device status 1 for "On" and 4 otherwise. An offline camera
     * or a failure sends the view to logout and reset, and a failed status change to "On" stops
     * playback instead. A null request Observable does nothing.
     */
    @Override
    public void setExtraValue(final String key, final Object value) {
        DeviceManager deviceManager = DeviceManager.getInstance();
        Observable<EsdRequestResult> observable = deviceManager.saveSettingForPath(cameraInfo.getSrcId(), key, value);
        if (observable == null) {
            return;
        }
        observable.subscribe(new DisposableObserver<EsdRequestResult>() {
            @Override
            public void onNext(EsdRequestResult result) {
                if (result != null && result.getFailflag() == 0) {
                    fetchProfile();
                    if (cameraInfo.isOnline()) {
                        if ("profile/general/status".equals(key) && "On".equals(value)) {
                            view.onLogout();
                        }
                    } else {
                        ToastUtil.showShortToastRes(R.string.hardware_hemu_next_online);
                        view.onLogout();
                        view.onReset();
                    }
                    if ("profile/general/status".equals(key)) {
                        cameraInfo.setDeviceStatus("On".equals(value) ? 1 : 4);
                    }
                } else {
                    if (!cameraInfo.isOnline()) {
                        view.onLogout();
                        view.onReset();
                    } else if ("profile/general/status".equals(key)) {
                        if ("On".equals(value)) {
                            view.onPlaybackStop();
                        } else {
                            view.onLogout();
                        }
                    }
                    // Shows the request error text followed by the fail flag number.
                    String msg = SmartHomeUtil.getStringById(R.string.hekanhu_request_error) + result.getFailflag();
                    ToastUtil.showShortMessage(msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!cameraInfo.isOnline()) {
                    view.onLogout();
                    view.onReset();
                } else if ("profile/general/status".equals(key)) {
                    if ("On".equals(value)) {
                        view.onPlaybackStop();
                    } else {
                        view.onLogout();
                    }
                }
                showRequestError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Maps muted to volume 0 and anything else to 1; does nothing before a player exists.
     */
    @Override
    public void setPtzVisible(boolean muted) {
        int volume = muted ? 0 : 1;
        if (playerController != null) {
            playerController.setVolume(volume);
        }
    }

    /**
     * Acts only in playback mode with a running player. It sets the speed on the controller,
     * records it, updates the toolbar when it differs from the stored speed (a non-1.0 speed while
     * not silenced sets speedAdjusting), then stores the speed's index per camera. Returns the
     * controller's result; an exception returns false.
     */
    @Override
    public boolean applySpeedLevel(SpeedModel speedModel) {

        if (playerController == null) {
            return false;
        }
        //非回放模式下设置无效
        if (!playbackMode) {
            return false;
        }
        if (!playing) {
            logger.error("player is not start, speed is not allowed to set!!!");
            return false;
        }
        try {
            boolean isPlaybackResult = playerController.setPlaybackSpeed(speedModel.getValue());
            playbackSpeed = speedModel.getValue();
            if (speedModel.getValue() != getSpeed().getValue()) {
                if (speedModel.getValue() != 1.0 && !isReady()) {
                    speedAdjusting = false;
                    view.setToolbarState(true, false, false);
                    speedAdjusting = true;
                } else if (speedModel.getValue() == 1.0) {
                    speedAdjusting = false;
                    view.setToolbarState(isReady(), false, false);
                }
            }
            // The key joins a fixed prefix with the camera id, so each camera keeps its own speed
            // index; getSpeed reads the same key.
            SharedPrefsCache.getPrefs(activity, "sp_key_speed" + cameraInfo.getSrcId()).putInt("sp_key_speed", speedModel.getIndex());
            logger.debug("set play back result" + isPlaybackResult);
            return isPlaybackResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Flips between live and playback and applies the new mode.
     */
    @Override
    public void hideTimeline() {
        playbackMode = !playbackMode;
        updatePlayMode();
    }

    /**
     * Puts a new player view in the placeholder's place, visible only while the camera is online,
     * and tells the view whether it is online.
     */
    @Override
    public View createOverlay(View svRecord) {
        ViewSwapper swapper = new ViewSwapper(activity);
        CLXPlayerView playerView = new CLXPlayerView(activity);
        swapper.replaceView(svRecord, playerView);
        boolean isDeviceOnline = isDeviceOnline();

        playerView.setVisibility(isDeviceOnline ? View.VISIBLE : View.GONE);
        view.setRecording(isDeviceOnline);
        return playerView;
    }

    /**
     * Starts continuous PTZ movement at the given level; reconnect sends the matching stop.
     */
    @Override
    public void setZoom(int level) {
        AppStatistics.reportEvent("pan_clicks", AppConfig.deviceId, 0);
        deviceSession.getCmdSession().setPtzPosition(cameraInfo.getSrcId(), CLXPTZType.CLXPTZTypeDoContinuos, level, null);
    }

    /**
     * Visible writes silence 0, hidden writes 1 for this camera; isReady reads it back.
     */
    @Override
    public void setTimelineVisible(boolean visible) {
        DeviceManager.getInstance().setSilence(AppHost.getInstance().getContext(), cameraInfo.getSrcId(), visible ? 0 : 1);
    }

    @Override
    public boolean isDeviceOnline() {
        return cameraInfo != null && cameraInfo.isOnline();
    }

    /**
     * Stops a running recording: status becomes STOP before the muxer is told, and the muxer's
     * onRecordStop callback then finishes the save. Without a muxer, or while not recording,
     * nothing happens.
     */
    @Override
    public void showTimeline() {
        HeMuConstant.RecordStatus status = getRecordStatus();
        if (status != null) {
            if (HeMuConstant.RecordStatus.RECORDING.equals(status)) {
                if (muxProxy != null) {
                    recordStatus = HeMuConstant.RecordStatus.STOP;
                    logger.debug("LiveRecord   stopRecord");
                    muxProxy.stopRecord();
                }
            }
        }
    }

    /**
     * Reads the position from the controller and, in playback mode, pushes it to the view; without
     * a player it returns the last known value.
     */
    @Override
    public long getPlaybackTime() {
        if (playerController != null && cameraInfo != null) {
            currentTime = playerController.getCurrentTime();
            if (isPlayingSegment()) {
                view.onSeekTime(currentTime);
            }
        }
        return currentTime;
    }

    /**
     * Sends a single PTZ step with the given index.
     */
    @Override
    public void setSpeedIndex(int index) {
        AppStatistics.reportEvent("pan_clicks", AppConfig.deviceId, 0);
        deviceSession.getCmdSession().setPtzPosition(cameraInfo.getSrcId(), CLXPTZType.CLXPTZTypeDoOnce, index, null);
    }

    /**
     * The stored time is consumed by the next setTimelineRange, which setControlsVisible(true)
     * reaches through updatePlayMode and loadTimelineSections.
     */
    @Override
    public void setPlaybackTime(long playTime) {
        playbackAtTime = playTime;
        setControlsVisible(true);
    }

    /**
     * A non-null view triggers refreshTimeline2, reloading cloud events.
     */
    @Override
    public void detachView(View videoView) {
        if (videoView == null) {
            return;
        }
        refreshTimeline2();
    }

    /**
     * fullScreen is what isStreaming and getFileNames read.
     */
    @Override
    public void setAudioEnabled(boolean audioEnabled) {
        fullScreen = audioEnabled;
    }

    /**
     * Loads the sections to play and then starts playback at startTime. With orderStatus "in_use"
     * they come from the cloud for the service-day range; otherwise only an online camera with SD
     * support and an available card is queried for the last 24 hours. A good load stores the
     * sections, sets cloudPlayback and calls setTimelineRange; an empty or failed load leaves
     * playback mode with a toast.
     */
    public void loadTimelineSections(final long startTime) {
        logger.debug("plackBackTime   play =" + startTime);
        if (cameraInfo == null) {
            return;
        }
        logger.info("<requestTimelineSelection> begin");

        final long endTime = System.currentTimeMillis();
        final int selectedIndex = getSelectedIndex();
        logger.debug("playBack_orderStatus = " + orderStatus);
        if ("in_use" == orderStatus) {
            AppStatistics.reportEvent("Playback_cloud_play_cumulation", AppConfig.deviceId, 0);
            logger.info("<requestTimelineSelection> from server");
            queryCloudSections(7, getSelectedIndex(), shareToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<List<TimelineSectionInfo>>() {
                        @Override
                        public void onNext(List<TimelineSectionInfo> value) {
                            // Results that arrive after startPlayer stopped the presenter are
                            // ignored.
                            if (stopped) {
                                logger.info("getTimelineSections result isPause: ");
                            } else {
                                logger.info("getTimelineSections result size: ");
                                if (value != null && value.size() > 0) {
                                    AppStatistics.reportEvent("Playback_cloud_play_success", AppConfig.deviceId, 0);
                                    view.showTimeline(value);
                                    // The region falls back to the first section's server, then to
                                    // the camera's region.
                                    if (TextUtils.isEmpty(region) && value.size() > 0) {
                                        region = value.get(0).getServer();
                                    }
                                    if (TextUtils.isEmpty(region)) {
                                        region = cameraInfo.getRegion();
                                    }
                                    sectionInfos = value;
                                    cloudPlayback = true;
                                    stoppedByUser = true;
                                    // Cloud playback passes now as the end time.
                                    setTimelineRange(startTime, endTime, true);
                                } else {
                                    setControlsVisible(false);
                                    ToastUtil.showShortToastRes(R.string.hekanhu_no_cloud_video);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            logger.error("getTimelineSections onError: " + e.getMessage());
                            setControlsVisible(false);
                            ToastUtil.showShortToastRes(R.string.hekanhu_get_cloud_video_fail1);
                        }

                        @Override
                        public void onComplete() {
                            logger.info("getTimelineSections complete: ");
                        }
                    });
            return;

        }

        //已过期云存储或未开通云中心 && sd可用
        if (!cameraInfo.isSupportSdcard() || !sdCardAvailable)
            return;
        //在线状态下获取sd卡录像
        logger.info("<requestTimelineSelection> from sdcard");
        // SD recordings are only read from an online camera; an offline one leaves playback mode
        // with its own toast.
        if (cameraInfo.isOnline()) {
            // Runs the SD query synchronously on the io thread through the shared deviceSession,
            // asking for up to 1000 sections in the last 24 hours (86,400,000 ms).
            Observable.create(new ObservableOnSubscribe<List<TimelineSectionInfo>>() {
                @Override
                public void subscribe(ObservableEmitter<List<TimelineSectionInfo>> e) throws Exception {
                    new CLXDeviceSession(cameraInfo);
                    TimelineDef.OutTimeLineParam param = new TimelineDef.OutTimeLineParam();
                    TimelineDef.InTimeLineParam inparam = new TimelineDef.InTimeLineParam();
                    inparam.llEndTime = System.currentTimeMillis();
                    inparam.llStartTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
                    inparam.llPageSize = 1000;
                    deviceSession.getSDCardTimeLineSectionList(inparam, param);
                    List<TimelineSectionInfo> sectionInfos = new ArrayList<>();
                    if (param.sectionInfo != null && param.sectionInfo.length > 0) {
                        for (int i = 0; i < param.sectionInfo.length; i++) {
                            if (param.sectionInfo[i] != null) {
                                SectionInfo sectionInfo = new SectionInfo();
                                sectionInfo.setStartTime(param.sectionInfo[i].llStartTime);
                                sectionInfo.setEndTime(param.sectionInfo[i].llEndTime);
                                // SD sections carry no server, hence the empty region string.
                                sectionInfos.add(new TimelineSectionInfo(sectionInfo, ""));
                            } else {
                                logger.debug("sectionInfo from SD card is null!!");
                            }
                        }
                    }
                    if (sectionInfos.size() == 0) {
                        logger.debug("====data size is 0======");
                        // Throwing on an empty result lets retry(1) query once more; a second
                        // empty result reaches onError and its toast.
                        throw new Exception("data size is 0");
                    } else {
                        e.onNext(sectionInfos);
                    }

                }
            })
                    .retry(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TimelineSectionInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<TimelineSectionInfo> value) {
                            if (value.size() == 0) {
                                setControlsVisible(false);
                                ToastUtil.showShortToastRes(R.string.hekanhu_no_sd_card_video);
                            } else {
                                view.showTimeline(value);
                                sectionInfos = value;
                                cloudPlayback = false;
                                stoppedByUser = true;
                                // SD playback passes startTime as both times.
                                setTimelineRange(startTime, startTime, true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            setControlsVisible(false);
                            ToastUtil.showShortToastRes(R.string.hekanhu_get_cloud_video_fail);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            setControlsVisible(false);
            ToastUtil.showShortToastRes(R.string.hekanhu_no_sd_video_offline);
        }
    }

    /**
     * Saves a screenshot of the current frame to the media store on a new thread, then looks up
     * the saved entry on the main thread and marks it in the view. No frame gives -1 as the id.
     */
    @SuppressLint("CheckResult")
    @Override
    public void pauseStream() {
        if (playerController == null || cameraInfo == null) {
            return;
        }

        logger.info("captureFrame");
        Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                Bitmap bitmap = playerController.captureFrame();
                if (bitmap == null) {
                    return -1L;
                }
                long insertID = DeviceManager.getInstance().saveScreenshot(AppHost.getInstance().getContext(), bitmap, cameraInfo.getSrcId(), cameraInfo.getName());
                return insertID;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long insertID) throws Exception {
                        HmFishEyeMediaInfo catEyeMediaInfo = DeviceManager.getInstance().getMediaInfo(AppHost.getInstance().getContext(), insertID);
                        if (catEyeMediaInfo == null) {
                            logger.error("catEyeMediaInfo is null!!");
                            return;
                        }
                        view.setItemChecked(catEyeMediaInfo.getFilePath(), false);
                    }
                });
    }

    /**
     * speedAdjusting is also what isLoading reports.
     */
    @Override
    public void setLooping(boolean looping) {
        speedAdjusting = looping;
    }

    /**
     * Only live-flag cameras (device type 27) are restricted, needing device status 1; every other
     * type is available.
     */
    @Override
    public boolean isSpeedAvailable() {
        boolean flag = true;

        if (getLiveFlag()) {
            if (cameraInfo == null || 1 != cameraInfo.getDeviceStatus()) {
                flag = false;
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * Opens the cloud page only for cameras that are not privately shared.
     */
    @Override
    public void resumeStream() {
        if (cameraInfo == null || cameraInfo.isPrivateShare()) {
            return;
        }

        openCameraSettings();
    }

    /**
     * Held until the next requested setTimelineRange.
     */
    @Override
    public void jumpToTime(long startTime) {
        messagePlaybackTime = startTime;
    }

    @Override
    public void setMirror(boolean showDelete) {
        sdCardAvailable = showDelete;
    }

    /**
     * Checks firmware updates for cameras that are not shared. A fail flag of 0 shows the first
     * update info; another flag or an error shows a toast. The request is kept in disposables.
     */
    @Override
    public void refreshTimeline() {
        if (cameraInfo == null || TextUtils.isEmpty(cameraInfo.getSrcId())) {
            return;
        }
        if (cameraInfo.isPrivateShare()) {
            return;
        }
        disposables.add(DeviceManager.getInstance().checkDeviceUpdate(cameraInfo.getSrcId())
                .subscribeWith(new DisposableObserver<CheckDeviceUpdateResult>() {

                    @Override
                    public void onNext(CheckDeviceUpdateResult checkDeviceUpdateResult) {

                        if (checkDeviceUpdateResult != null && checkDeviceUpdateResult.getFailflag() == 0) {
                            DeviceUpdateInfo deviceUpdateInfo = (DeviceUpdateInfo) checkDeviceUpdateResult.getDeviceUpdateInfos().get(0);
                            view.showUpdateInfo(deviceUpdateInfo);
                            logger.debug("getFirmInfo:" + deviceUpdateInfo);
                        } else {
                            String msg = SmartHomeUtil.getStringById(R.string.hardware_xiaomi_get_firm_fail);
                            ToastUtil.showShortMessage(msg);
                            logger.debug("获取固件信息失败：");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg = SmartHomeUtil.getStringById(R.string.hardware_xiaomi_get_firm_fail);
                        ToastUtil.showShortMessage(msg);
                        logger.error(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void setPreview(boolean prepared) {
        playingOffline = prepared;
    }

    @Override
    public boolean isStreaming() {
        return fullScreen;
    }

    /**
     * True when image rotation is supported or the camera's model alias equals one fixed alias,
     * ignoring case.
     */
    @Override
    public boolean hasRecording() {
        return cameraInfo != null
                && (supportsImageRotate() || "G26C".equalsIgnoreCase(cameraInfo.getCameraModelAlias()));
    }

    /**
     * Pauses the controller; showError resumes it. Needs a bound player.
     */
    @Override
    public void resetPlayer() {
        playerController.pause();
        playStatus = HeMuConstant.PlayStatus.PAUSE;
    }

    /**
     * Chooses the cloud-service text by service status (4, 3 or other, matching the orderStatus
     * mapping) and, when asked, colours it from the character after the first full-width comma. A
     * text without that comma gives indexOf -1, so the start passed is 0.
     */
    @Override
    public SpannableStringBuilder buildTimeText(boolean needHighlight) {
        Context context = AppHost.getInstance().getContext();
        if (cameraInfo == null) {
            return SpannableUtils.applyColorFrom("", -1, context.getResources().getColor(R.color.text_color1));
        }

        if (cameraInfo.getServiceStatusNew() == 4) {
            String msg = context.getResources().getString(R.string.hardware_hemu_cloud_long_expired);
            return needHighlight ? SpannableUtils.applyColorFrom(msg, msg.indexOf("，") + 1, context.getResources().getColor(R.color.text_color1)) : new SpannableStringBuilder(msg);
        } else if (cameraInfo.getServiceStatusNew() == 3) {
            String msg = context.getResources().getString(R.string.hardware_hemu_cloud_short_expired_1);
            return needHighlight ? SpannableUtils.applyColorFrom(msg, msg.indexOf("，") + 1, context.getResources().getColor(R.color.text_color1)) : new SpannableStringBuilder(msg);
        } else {
            String msg = context.getResources().getString(R.string.hardware_hemu_cloud_to_effective_2);
            return needHighlight ? SpannableUtils.applyColorFrom(msg, msg.indexOf("，") + 1, context.getResources().getColor(R.color.text_color1)) : new SpannableStringBuilder(msg);
        }
    }

    /**
     * Explains why the camera does not play, only while it is offline. Type 29 shows the dormant
     * message once the countdown expired; before that it asks the recent-state service and shows
     * dormant only when the latest state for this serial is the energy-saving state and the
     * battery is not at 0. Other types show offline.
     */
    @Override
    public void closeDialog() {
        if (isDeviceOnline()) {
            return;
        }
        if (29 == deviceType) {
            //休眠
            if (countdownExpired) {
                view.showErrorMessage(SmartHomeUtil.getResourceString(R.string.hardware_hemu_realplay_statdus_dormant));
            } else {
                DeviceManager.getInstance().queryRecentStates(cameraInfo.getSerialNumber())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Result<List<RecentState>>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Result<List<RecentState>> listResult) {
                                if (listResult != null
                                        && listResult.getData() != null
                                        && listResult.getData().size() > 0) {
                                    logger.debug("onCameraOffline" + cameraInfo.getSerialNumber() + "   " + listResult.getData().get(0).getMacId() + "  " + listResult.getData().get(0).getState() + "   " + batteryLow);
                                    if (cameraInfo.getSerialNumber().equals(listResult.getData().get(0).getMacId()) && RecentState.STATE_SAVE_ENERGE == listResult.getData().get(0).getState() && !batteryLow) {
                                        view.showErrorMessage(SmartHomeUtil.getResourceString(R.string.hardware_hemu_realplay_statdus_dormant));
                                    } else {
                                        view.showErrorMessage(SmartHomeUtil.getResourceString(R.string.hardware_hemu_realplay_status_offline));
                                    }
                                } else {
                                    view.showErrorMessage(SmartHomeUtil.getResourceString(R.string.hardware_hemu_realplay_status_offline));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } else {
            view.showErrorMessage(SmartHomeUtil.getResourceString(R.string.hardware_hemu_realplay_status_offline));
        }
    }

    /**
     * Caps names at 15 characters plus "...": a 20-character name keeps its first 15. A null name
     * becomes "".
     */
    @Override
    public String getName() {
        String name = cameraInfo == null ? "" : cameraInfo.getName();
        if (name == null) {
            name = "";
        }
        if (name.length() > 15) {
            name = name.substring(0, 15) + "...";
        }
        return name;
    }

    /**
     * Looks the stored per-camera index up in the default speed list; with nothing stored, the
     * default speed's value, truncated to an int, serves as the index.
     */
    @Override
    public SpeedModel getSpeed() {
        if (cameraInfo == null) {
            return SpeedModel.getDefaultSpeed();
        }
        int speedIndex = SharedPrefsCache.getPrefs(activity, "sp_key_speed" + cameraInfo.getSrcId())
                .getInt("sp_key_speed", (int) SpeedModel.getDefaultSpeed().getValue());
        return (SpeedModel) SpeedModel.getDefaultSpeedList().get(speedIndex);
    }

    /**
     * Starts two-way audio. The permission check and the talker run on a new thread; a refused
     * permission returns 0 and the main thread shows a message and clears audioTalking.
     * Full-duplex cameras get the player's audio output pointer, others 0. The talker is created
     * once, started, and its buffer attached to the live stream session when one exists.
     */
    @Override
    @SuppressLint("CheckResult")
    public void setRecordingEnabled(boolean audioEnabled) {
        audioTalking = true;
        Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                if (cameraInfo == null) {
                    return 0;
                }
                logger.info("startAudioTalk ");

                int errCode = DeviceEnvironment.requestAudioPermission(view.getHost());
                int result = errCode == PackageManager.PERMISSION_GRANTED ? 1 : 0;
                if (result == 0) {
                    return result;
                }
                long pointer = cameraInfo.isSupportFullDuplexTalk() ? playerController.getAudioOutputPointer() : 0;
                if (audioTalker == null) {
                    audioTalker = new AudioTalker();
                    audioTalker.init(cameraInfo.getAudioFormat(), pointer);
                }

                audioTalker.start(pointer);
                if (streamSession != null) {
                    // Without a stream session the talker runs but its audio is not sent.
                    streamSession.addAudioBuf(audioTalker.getAudioTalkerHandle());
                }
                return 1;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer result) throws Exception {
                        if (result == 0) {
                            String permissionError = SmartHomeUtil.getStringById(R.string.hardware_hemu_realplay_speaking_permission);
                            view.setStatusCode(permissionError, 1);
                            audioTalking = false;
                        } else {
                            view.hideFooter();
                        }
                    }
                });
    }

    /**
     * Reloads the cached camera; if it has gone, the activity finishes.
     */
    @Override
    public void hideControls() {
        cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(cameraId);
        if (cameraInfo == null) {
            activity.finish();
            return;
        }
        cameraOnline = cameraInfo.isOnline();
    }

    @Override
    public DeviceInfoWrapper getDeviceInfo() {
        DeviceInfoWrapper deviceInfoWrapper = new DeviceInfoWrapper();
        deviceInfoWrapper.setData(cameraInfo);
        return deviceInfoWrapper;
    }

    /**
     * Stores the choice locally first, then persists it to profile/general/HDVideo; the result is
     * only logged.
     */
    @Override
    public void setHighQuality(boolean hdVideo) {
        this.hdVideo = hdVideo;
        String value = hdVideo ? "On" : "Off";
        BaseStringValueObject object = new HDVideo();
        object.setValue(value);
        DeviceManager.getInstance().getIotSdk().saveSettingByPath(cameraInfo.getSrcId(), -1, "profile/general/HDVideo", object, new CLCallback<EsdRequestResult>() {
            @Override
            public void onResponse(EsdRequestResult esdRequestResult) {
                if (esdRequestResult != null && esdRequestResult.getFailflag() == 0) {
                    logger.debug("标清播放");
                } else {
                    logger.error("saveQuality failed");
                }
            }
        });
    }

    /**
     * Releases the player and marks it not playing; refreshPlayer and many state changes go
     * through here first. An SDK exception is printed and leaves playing unchanged.
     */
    @Override
    public void showLoading() {
        logger.info("destroyVideoPlayer");
        if (playerController != null) {
            try {
                playerController.setMP4MuxHandle(0);
                playerController.releasePlayer();
                playing = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /**
     * Recording starts (clearShortcuts) or stops (showTimeline), as status says.
     */
    @Override
    public void setRecording(boolean status) {
        if (status) {
            clearShortcuts();
        } else {
            showTimeline();
        }
    }

    /**
     * Stopping the recorder is what saves the file (RecordListener.onRecordStop).
     */
    @Override
    public void saveRecording() {
        showTimeline();
    }

    @Override
    public void stopRecording() {
        showTimeline();
    }

    @Override
    public void refreshPlayback() {
        refreshPlayer();
    }

    @Override
    public void startPlayback() {
        startPlayer();
    }

    /**
     * Volume 0 when muted, 1 otherwise.
     */
    @Override
    public void setMuted(boolean muted) {
        if (playerController != null) {
            playerController.setVolume(muted ? 0 : 1);
        }
    }

    /**
     * True once the camera is gone from the camera list (deleted or unshared while another
     * screen was on top), so the play screen has nothing left to show.
     */
    @Override
    public boolean shouldFinishOnResume() {
        return cameraInfo == null || DeviceManager.getInstance().findCameraByIdOrSerial(cameraInfo.getSrcId()) == null;
    }

    /**
     * Picks the menu string array from three flags: privately shared or not, device type 27 (with
     * its own playback variant) or another type, and full screen or not.
     */
    @Override
    public List<String> getFileNames() {
        if (cameraInfo != null && cameraInfo.isPrivateShare()) {
            if (27 == deviceType) {
                if (isPlayingSegment()) {
                    return Arrays.asList(AppHost.getInstance().getContext().getResources().getStringArray(fullScreen ? R.array.Fisheye_Control_Fullscreen_Camera_Playback_Share : R.array.FishEye_Control_Camera_Playback_Share));
                }
                return Arrays.asList(AppHost.getInstance().getContext().getResources().getStringArray(fullScreen ? R.array.Fisheye_Control_Fullscreen_Camera_Share : R.array.FishEye_Control_Xiao_Mi_Dingling_share));
            }
            return Arrays.asList(AppHost.getInstance().getContext().getResources().getStringArray(fullScreen ? R.array.Fisheye_Control_Fullscreen_Xiao_Mi_Dingling_Share : R.array.FishEye_Control_Xiao_Mi_Dingling_Share));
        } else {
            if (27 == deviceType) {
                if (isPlayingSegment()) {
                    return Arrays.asList(AppHost.getInstance().getContext().getResources().getStringArray(fullScreen ? R.array.Fisheye_Control_Fullscreen_Camera_Playback : R.array.FishEye_Control_Camera_Playback));
                }
                return Arrays.asList(AppHost.getInstance().getContext().getResources().getStringArray(fullScreen ? R.array.Fisheye_Control_Fullscreen_Camera : R.array.FishEye_Control_Xiao_Mi_Dingling));
            }
            return Arrays.asList(AppHost.getInstance().getContext().getResources().getStringArray(fullScreen ? R.array.Fisheye_Control_Fullscreen_Xiao_Mi_Dingling : R.array.FishEye_Control_Xiao_Mi_Dingling));
        }
    }

    /**
     * Entering playback here reloads sections; leaving it restarts live.
     */
    @Override
    public void setControlsVisible(boolean visible) {
        playbackMode = visible;
        updatePlayMode();
    }

    /**
     * Loads this user's PTZ shortcuts for the camera on subscription; null for cameras without
     * PTZ, an error when the store returns null.
     */
    @Override
    public Observable<List<PtzShortCutInfo>> observeShortcutList() {
        if (cameraInfo == null || !cameraInfo.isSupportPtz()) {
            return null;
        }
        Observable<List<PtzShortCutInfo>> observable = Observable.create(new ObservableOnSubscribe<List<PtzShortCutInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PtzShortCutInfo>> e) throws Exception {
                List<PtzShortCutInfo> ptzShotCutInfos = DeviceManager.getInstance().getShortcutStore().getShortcuts(activity, UserInfo2.getInstance().getAvatar(), cameraInfo.getSrcId());
                if (ptzShotCutInfos == null) {
                    e.onError(new Exception("ptzShotCutInfos is null!"));
                } else {
                    e.onNext(ptzShotCutInfos);
                }
                e.onComplete();
            }
        });
        return observable;
    }

    @Override
    public HeMuConstant.PlayStatus getPlayStatus() {
        return playStatus;
    }

    /**
     * Starts recording when storage permission is already granted and a muxer exists;
     * RecordListener receives the time ticks and the stop result. Missing permission triggers the
     * request and returns.
     */
    @Override
    public void clearShortcuts() {
        int isStorageGranted = checkStoragePermission();
        if (isStorageGranted != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (muxProxy != null) {
            muxProxy.startRecord(new RecordListener());
            recordStatus = HeMuConstant.RecordStatus.RECORDING;
            view.hideHeader();
            view.setPlaybackState(true, true, 0);
        }
    }

    /**
     * The live flag means device type 27.
     */
    @Override
    public Boolean getLiveFlag() {
        return 27 == deviceType;
    }

    /**
     * The one restart path: release first, then restart when conditions allow.
     */
    @Override
    public void refreshPlayer() {
        logger.info("restartVideoPlayer");
        showLoading();
        restartVideoIfNeeded();
    }

    /**
     * Returns orderStatus, not an id.
     */
    @Override
    public String getDeviceId() {
        return orderStatus;
    }

    /**
     * Device status 5 counts as muted.
     */
    @Override
    public boolean isMuted() {
        return cameraInfo != null && 5 == cameraInfo.getDeviceStatus();
    }

    @Override
    public void showError() {
        playerController.start();
        playStatus = HeMuConstant.PlayStatus.PLAY;
    }

    @Override
    public int getDefaultImageRes() {
        return R.drawable.hardware_pic_preview_default;
    }

    /**
     * Reads the silence setting written by setTimelineVisible.
     */
    @Override
    public boolean isReady() {
        DeviceManager deviceManager = DeviceManager.getInstance();
        Context context = AppHost.getInstance().getContext();
        String srcId = cameraInfo == null ? "" : cameraInfo.getSrcId();
        return deviceManager.isSilenced(context, srcId);
    }

    /**
     * Forwards every camera message to the view; toggleMute registers this listener and
     * startPlayer removes it.
     */
    @Override
    public void onCameraMessage(OnCameraMessageListener.MessageType messageType, Object data, Map<String, String> reserved) {
        logger.debug("receive onCameraMessage:" + messageType + "//data:" + data);
        view.handleCameraMessage(messageType, data, reserved);
    }

    /**
     * For this camera only: stops a running recording, then, if it was online, marks it offline,
     * releases the live player (playback keeps its player) and resets the view. The countdown
     * expiry also arrives here.
     */
    @Override
    public void onCameraOffline(String deviceId, String currentDate, Object data) {
        logger.debug("onCameraOffline" + deviceId);
        if (cameraInfo != null && cameraInfo.getSrcId().equalsIgnoreCase(deviceId)) {
            HeMuConstant.RecordStatus status = getRecordStatus();
            showTimeline();
            if ((cameraInfo.isOnline())) {
                cameraInfo.setOnline(false);
                cameraOnline = cameraInfo.isOnline();
                logger.debug("cameraState = playOffline");
                if (!playbackMode) {
                    showLoading();
                }
                view.onReset();
            }
        }
    }

    /**
     * For this camera only: always informs the view, and when the cached state was offline it
     * reloads the camera, marks it online, reapplies device info and restarts. In live mode
     * playTimeArray is cleared so the restart plays live.
     */
    @Override
    public void onCameraOnline(final String deviceId, String currentDate, Object data) {
        logger.debug("onCameraOnline");
        if (cameraInfo != null && cameraInfo.getSrcId().equalsIgnoreCase(deviceId)) {
            view.onCameraOnline(deviceId, currentDate, data);
            if ((!cameraInfo.isOnline())) {
                cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(cameraId);
                logger.debug("onCameraOnline == 111");
                cameraInfo.setOnline(true);
                cameraOnline = cameraInfo.isOnline();
                logger.debug("cameraState = playOnline");
                DeviceInfoWrapper deviceInfoWrapper = new DeviceInfoWrapper();
                deviceInfoWrapper.setData(cameraInfo);
                applyDeviceInfo(deviceInfoWrapper);
                view.showDeleteDialog();
                if (!isPlayingSegment()) {
                    playTimeArray = null;
                }
                refreshPlayer();
            }
        }
    }

    /**
     * Re-reads the camera list asynchronously and reacts to online changes.
     */
    @Override
    public void onResume() {
        refreshCameraState(true);
    }

    @Override
    public void onStart() {
    }

    /**
     * Closes the stream, cancels the countdown, refreshes the camera list after an expiry so the
     * cached state catches up, and clears the SDK token that a shared camera set.
     */
    @Override
    public void onStop() {
        CLXPlayerView playerView = this.playerView;
        if (playerView != null) {
            playerView.closeStream();
        }
        if (countdownThread != null) {
            countdownThread.interrupt();
            countdownThread = null;
        }
        if (countdownExpired) {
            DeviceManager.getInstance().refreshCameraList();
        }
        if (cameraInfo != null && cameraInfo.isPrivateShare()) {
            DeviceManager.getInstance().getIotSdk().setSettingConfig("token", "");
        }
    }

    /**
     * Resume path. Live restarts when the camera is online with device status 1. Playback updates
     * the sound toggle when reconnecting, then, only once autoPlay is on, reloads sections from
     * seekTime or from 50 seconds before currentTime.
     */
    @Override
    public void pausePlayer() {
        if (!playbackMode) {
            if (cameraInfo.isOnline() && cameraInfo.getDeviceStatus() == 1) {
                refreshPlayer();
            }
        } else {
            if (isReconnecting()) {
                ThreadUtil.postOnMainHandler(new Runnable() {
                    @Override
                    public void run() {
                        view.setSoundEnabled(isReconnecting());
                    }
                });
            }

            if (!autoPlay) {
                return;
            }
            logger.debug("plackBackTime   startPlay =" + (currentTime - 50 * 1000));
            loadTimelineSections(seekTime == 0 ? (currentTime - 50 * 1000) : seekTime);
        }
    }

    /**
     * True during cloud playback while the position lies behind now.
     */
    @Override
    public boolean isStopped() {
        return isPlayingSegment() && cloudPlayback && currentTime < System.currentTimeMillis();
    }

    /**
     * Service days from the camera, 1 without a camera; both section and event ranges use it.
     */
    @Override
    public int getSelectedIndex() {
        return cameraInfo == null ? 1 : cameraInfo.getServiceDays();
    }

    /**
     * Counterpart of startPlayer: refetches the profile, registers for camera messages and clears
     * stopped so retries and section results take effect.
     */
    @Override
    public void toggleMute() {
        fetchProfile();
        logger.debug("onPlayModeSwitched:   isOnResume");
        logger.debug("receive onCameraMessage:    registerCameraMessageListener");
        DeviceManager.getInstance().getIotSdk().registerCameraMessageListener(this);
        stopped = false;
    }

    @Override
    public void setName(String name) {
        if (cameraInfo != null) {
            cameraInfo.setName(name);
        }
    }

    @Override
    public boolean isDownloading() {
        return cameraInfo != null && cameraInfo.isPrivateShare();
    }

    @Override
    public boolean isPlayingSegment() {
        return playbackMode;
    }

    @Override
    public boolean isSnapshotEnabled() {
        return cameraInfo != null && cameraInfo.isSupportFullDuplexTalk();
    }

    @Override
    public boolean isCapturing() {
        return cameraInfo != null && cameraInfo.hasMicrophone() && cameraInfo.hasSpeaker();
    }

    /**
     * Reads the battery on a worker thread: the power status JSON's "percent" when present, also
     * written back as {"battery": value} into the cached camera's abilities, otherwise the
     * "battery" stored in those abilities. A value of 0 sets batteryLow, which closeDialog uses;
     * the view gets the value on the main thread.
     */
    @Override
    public void startCapture() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String doorbellPower = new CLXDeviceSession(cameraInfo)
                        .getCmdSession()
                        .getDoorbellPowerStatus(cameraInfo.getSrcId());
                if (doorbellPower != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(doorbellPower);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    String percent = jsonObject.optString("percent");
                    if (!TextUtils.isEmpty(percent)) {
                        final int value = Integer.parseInt(percent);
                        batteryLow = value == 0;
                        int pair = value;
                        ThreadUtil.postOnMainHandler(new Runnable() {
                            @Override
                            public void run() {
                                view.setSpeed(value);
                            }
                        });
                        Map<String, Integer> map = new HashMap<>();
                        map.put("battery", pair);
                        JSONObject abilitiesJson = new JSONObject(map);
                        DeviceManager.getInstance()
                                .findCameraByIdOrSerial(cameraId).setDeviceAbilities(abilitiesJson.toString());
                    }
                } else {
                    String entry = cameraInfo.getDeviceAbilities();
                    if (!TextUtils.isEmpty(entry)) {
                        try {
                            JSONObject object = new JSONObject(entry);
                            String batteryStr = object.optString("battery");
                            if (!TextUtils.isEmpty(batteryStr)) {
                                final int battery = Integer.parseInt(batteryStr);
                                batteryLow = battery == 0;
                                ThreadUtil.postOnMainHandler(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setSpeed(battery);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean isSaving() {
        return cameraInfo != null && cameraInfo.isSupportPtz();
    }

    /**
     * Stops two-way audio on a new thread: detaches the buffer from the stream first, then stops
     * and drops the talker, then clears the view's events on the main thread.
     */
    @SuppressLint("CheckResult")
    @Override
    public void stopCapture() {
        audioTalking = false;
        Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                logger.info("lmorgan pos stopAudioTalk ");
                if (streamSession != null) {
                    streamSession.removeAudioBuf();
                }
                if (audioTalker != null) {
                    audioTalker.stop();
                    audioTalker = null;
                }
                return 1;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer result) throws Exception {
                        logger.info("lmorgan pos stopAudioTalk 1");
                        audioTalking = false;
                        view.clearEvents();
                    }
                });
    }

    /**
     * With true, reloads the camera list asynchronously: an online change reapplies device info
     * and restarts, an offline change releases the player and resets the view; in every delivered
     * list orderStatus is recomputed and the view notified. With false, orderStatus comes from the
     * cached camera synchronously.
     */
    private void refreshCameraState(boolean isStartPlay) {
        if (isStartPlay) {
            DeviceManager.getInstance().getCameraListObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<CameraInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<CameraInfo> cameraInfos) {
                            logger.debug("#CameraPlayPresenter cameraInfos onNext");
                            cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(cameraId);
                            if (cameraInfo == null) {
                                return;
                            }
                            if (cameraOnline != cameraInfo.isOnline()) {
                                cameraOnline = cameraInfo.isOnline();
                                if (cameraInfo.isOnline()) {
                                    logger.debug("onCameraOnline == 111");
                                    cameraInfo.setOnline(true);
                                    logger.debug("cameraState = fetch    playOnline");
                                    DeviceManager.getInstance().findCameraByIdOrSerial(cameraId).setOnline(true);
                                    DeviceInfoWrapper deviceInfoWrapper = new DeviceInfoWrapper();
                                    deviceInfoWrapper.setData(cameraInfo);
                                    applyDeviceInfo(deviceInfoWrapper);
                                    view.showDeleteDialog();
                                    refreshPlayer();
                                } else {
                                    cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(cameraId);
                                    cameraInfo.setOnline(false);
                                    logger.debug("cameraState = fetch    playOffline");
                                    DeviceManager.getInstance().findCameraByIdOrSerial(cameraId).setOnline(false);
                                    showLoading();
                                    view.onReset();
                                }
                            }
                            if (cameraInfo.getServiceStatusNew() == 4) {
                                orderStatus = "none";
                            } else if (cameraInfo.getServiceStatusNew() == 3) {
                                orderStatus = "long_expired";
                            } else {
                                orderStatus = "in_use";
                            }
                            view.onPlaybackStart();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            if (cameraInfo == null) {
                return;
            }
            if (cameraInfo.getServiceStatusNew() == 4) {
                orderStatus = "none";
            } else if (cameraInfo.getServiceStatusNew() == 3) {
                orderStatus = "long_expired";
            } else {
                orderStatus = "in_use";
            }
            logger.debug("playBack_orderStatus = " + orderStatus);
        }
    }

    /**
     * Receives recording callbacks from the muxer. recordSeconds is written on the main thread by
     * onRecordTime and read by onRecordStop to decide whether a recording is long enough to keep.
     */
    public class RecordListener implements Mp4MuxProxy.IRecordListener {
        private long recordSeconds;

        /**
         * A successful recording of at least 5 seconds is saved: a snapshot path becomes its
         * thumbnail, the file is scanned and a media entry stored off the main thread. Shorter
         * successful recordings are deleted with a too-short message; failures show the failed or
         * too-short text by the same 5-second rule.
         */
        @Override
        public void onRecordStop(final boolean result, final String filePath, boolean isRecordSuccess) {
            restarting = false;
            recordStatus = HeMuConstant.RecordStatus.STOP;
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    view.hideControls();
                    if (result && recordSeconds >= 5) {
                        view.setPlaybackState(true, true, -1);
                    } else {
                        // 重置录制状态
                        view.setPlaybackState(false, false, 0);
                    }
                }
            });
            final long now = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            final String createDate = format.format(new Date(now));
            // The file name joins the camera name and the stop time in milliseconds.
            final String fileName = cameraInfo.getName() + "-" + now + ".mp4";
            CameraPlayerView cameraPlayerView;
            if (result) {
                logger.debug("录制成功：" + recordSeconds + "/path:" + filePath);
                if (recordSeconds >= 5) {
                    AppStatistics.reportEvent("live_video_save", AppConfig.deviceId, 0);
                    // observeMessages emits "" without storage permission, so the entry is then
                    // stored with an empty thumbnail path.
                    observeMessages()
                            .map(new Function<String, String>() {
                                @Override
                                public String apply(String path) throws Exception {
                                    logger.debug("video duration is: " + videoDuration);
                                    scanMediaFile(new File(filePath));
                                    HmFishEyeMediaInfo info = new HmFishEyeMediaInfo();
                                    info.setAccount(UserInfo2.getInstance().getAvatar());
                                    info.setFileName(fileName);
                                    info.setFilePath(filePath);
                                    info.setCreateTime(now);
                                    info.setCreateDate(createDate);
                                    info.setDeviceId(String.valueOf(cameraInfo.getSrcId()));
                                    info.setMediaType(1);
                                    info.setCloudId("-1");
                                    info.setDownloadUrl("");
                                    info.setPlayUrl("");
                                    info.setThumbnailUrl(path);
                                    DeviceManager.getInstance().saveMediaInfo(AppHost.getInstance().getContext(), info);
                                    return path;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(String path) {
                                    view.setStatusFlag(path, true);
                                    view.setPlaybackState(false, false, 0);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    if (filePath != null) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    String permissionError = SmartHomeUtil.getStringById(R.string.hardware_hemu_video_record_time_lager_5s);
                    cameraPlayerView = view;
                    cameraPlayerView.setStatusCode(permissionError, 0);
                }
            } else {
                String msg = "";
                logger.error("video live record failed");
                if (recordSeconds >= 5) {
                    msg = SmartHomeUtil.getStringById(R.string.hekanhu_video_record_failed);
                } else {
                    msg = SmartHomeUtil.getStringById(R.string.hardware_hemu_video_record_time_lager_5s);
                }
                cameraPlayerView = view;
                cameraPlayerView.setStatusCode(msg, 0);
            }
        }

        /**
         * Ticks count seconds. Beyond 600 (10 minutes) recording stops through showTimeline;
         * otherwise the status stays RECORDING and the view shows the elapsed time.
         */
        @Override
        public void onRecordTime(final long time) {
            logger.debug("LiveRecord, time = " + time);
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    recordSeconds = time;
                    // 录制最长10分钟
                    if (recordSeconds > 10 * 60) {
                        view.setPlaybackState(false, false, (int) time);
                        ToastUtil.showShortToastRes(R.string.hardware_hemu_video_recode_max_time);
                        showTimeline();
                    } else {
                        recordStatus = HeMuConstant.RecordStatus.RECORDING;
                        view.setPlaybackState(true, false, (int) time);
                        if (recordSeconds == 0) {
                            logger.debug("vide live start record");
                        }
                    }
                }
            });
        }
    }
}
