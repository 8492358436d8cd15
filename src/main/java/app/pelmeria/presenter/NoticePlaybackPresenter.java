/*
 * Plays back, lists and downloads a camera's recorded cloud events for one device, acting as the
 * presenter behind a CameraNoticeView. Event lists come from DeviceManager.fetchTimelineForDay.
 * buildNoticeList filters and sorts them, and they are then grouped per day and pushed to the
 * view, with per-day presence flags merged into a SharedPrefsCache store. Playing a notice runs
 * playNotice, then playFromNotice, then fetchTimelineSections, then seekPlayback, which rebuilds
 * the CLXPlayerController obtained in bindView and seeks it to the notice's time range. Lifecycle
 * calls must bracket this: resumeFlagCheck clears paused and restores the SDK token, and onStop
 * releases the player, mux proxy and stream. The controller's state delegate drives playStatus,
 * shouldReload and usage statistics.
 */
package app.pelmeria.presenter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.core.base.R;
import app.config3.AppConfig;
import app.host.AppHost;
import app.net.api.CloudPkgHelper;
import app.device.manager.SmartHomeDeviceManager;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.SharedPrefsCache;
import app.user.UserInfo2;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.log2.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.FishEyeNoticeGroup;
import com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.view.presenter.CameraPresenter;
import com.evrerel.universalapp.smarthome.hjkh.view.CameraNoticeView;
import com.evrerel.universalapp.smarthome.hjkh.view.ViewSwapper;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.bradevio.cldevicedata.CLRegionCallback;
import com.bradevio.cldevicedata.CLXTimeSection;
import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;
import com.bradevio.clhttpclient.api.model.SectionInfo;
import com.nmmf.MediaPlayer.CMMFMediaPlayer;
import com.pelderex.Raw2Mp4.CMMFRaw2Mp4;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.fullrelay.MatRaw2Mp4Proxy;
import com.v2.nhe.fullrelay.Mp4MuxProxy;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.EventInfo;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;
import com.v2.nhe.player.CLXPlayerController;
import com.v2.nhe.player.CLXPlayerControllerInterface;
import com.v2.nhe.player.CLXPlayerDelegate;
import com.v2.nhe.player.CLXPlayerInterface;
import com.v2.nhe.player.CLXPlayerView;
import com.v2.nhe.player.CLXPlayerViewCallback;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

public class NoticePlaybackPresenter implements CameraPresenter {
    /**
     * End of the notice being played, in the same unit as NoticeInfo.getEndTime. jumpTo reuses it
     * as the end of every seek range.
     */
    private long endTime;
    private ZBaseActivity activity;
    private TagLogger log;
    /**
     * Range handed to the player controller as {1, start, end}. seekPlayback allocates it lazily
     * and overwrites all three slots, and startIfReady will not start the player while it is still
     * null.
     */
    private long[] playRange;
    private CameraInfo cameraInfo;
    /**
     * Start of the notice being played. playFromNotice sets it together with endTime before the
     * timeline request and reads it back when the sections arrive.
     */
    private long startTime;


    private CameraNoticeView view;


    private CLXPlayerController playerController;
    private List<TimelineSectionInfo> timelineSections;

    /**
     * Notice picked from noticeList by noticeIndex. setNotices, playNotice and startDownload each
     * re-read it, and it keeps its previous value when the index is out of range.
     */
    private NoticeInfo selectedNotice;


    /**
     * Last known playback position. setStartTime and bindView seed it, and getCurrentTime
     * refreshes it from the controller.
     */
    private long currentPosition;


    /**
     * Preferences store that holds the per-day notice flag maps, keyed by noticeDateTag plus the
     * day key.
     */
    private SharedPrefsCache.Prefs settingStore;


    /**
     * Timestamp of the day last requested through recordEvent. fetchNoticeList formats it to
     * choose which day's notices the list shows.
     */
    private long recordTime;


    /**
     * Set once start or a seek has been issued, and cleared by destroyVideoPlayer. applySpeed
     * refuses to change speed while it is false.
     */
    private boolean playing = false;
    /**
     * Holds one of "none", "long_expired" or "in_use", derived from the camera's service status in
     * refreshDeviceStatus. Timeline requests are sent only for "in_use".
     */
    private String deviceStatus = "none";

    /**
     * Starts true, so the first resumePlay goes through playNotice rather than through a
     * controller that may not exist yet.
     */
    private boolean shouldReload = true;
    /**
     * Position in noticeList of the notice to play or download, set by setNotices.
     */
    private int noticeIndex = 0;
    private List<NoticeInfoWrapper> noticeList;
    private String deviceId;



    private CLXPlayerView playerView;
    /**
     * Token for privately shared cameras. It stays empty until one of the token callbacks stores
     * it, and while it is empty recordEvent fetches a token for such a camera before loading
     * anything.
     */
    private String shareToken = "";

    private long stopTime;

    /**
     * Set only by setFullscreen. getFileNames picks its control string array from it.
     */
    private boolean fullScreen = false;



    /**
     * Field initializers, including those declared further down, run before this body, so
     * noticeSuffix, deviceStatus and paused already hold their defaults here. When no camera
     * matches deviceId, the activity is finished and the rest of the setup is skipped. The later
     * steps read cameraInfo.getSrcId, so they must stay below the null check.
     */
    public NoticePlaybackPresenter(CameraNoticeView view, ZBaseActivity activity, String deviceId, int counter) {
        this.timelineSections = new ArrayList<TimelineSectionInfo>();
        this.noticeList = new ArrayList();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        this.dateFormat = simpleDateFormat;

        this.playbackType = CLXPlayerControllerInterface.PLAYBACK_TYPE.TYPE_NORMAL;
        this.log = TagLogger.getLogger(NoticePlaybackPresenter.class.getSimpleName());

        this.view = view;
        this.activity = activity;
        this.deviceId = deviceId;
        // Named store for the per-day notice flags. Only fetchNoticeList reads and writes it.
        settingStore = SharedPrefsCache.getPrefs(AppHost.getInstance().getContext(), "SP_TAG_Mvp_Notice_Presenter");

        device = SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);

        cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
        if (cameraInfo == null) {
            activity.finish();
            return;
        }
        // Passing null only refreshes shareToken and the SDK setting. bindView calls this again
        // with the player view so that the view receives the token too.
        refreshShareToken(null);
        log.debug("cameraInfo != null");
        // Each new presenter resets the stored silence flag to muted and the stored speed index to
        // 1, so choices made on an earlier screen do not carry over.
        setDeviceMuted(true);
        setPlaybackIndex(1);
        // Derives deviceStatus from the cached cameraInfo at once, without waiting for the camera
        // list.
        refreshDeviceStatus(false);
    }





    /**
     * Milliseconds reported to statistics: the load time when playback starts, and the watch time
     * when playback ends or is stopped.
     */
    private int playDuration = 0;
    private Bitmap snapshot;
    /**
     * Set by playNotice when loading begins. Both the load time and the play time are measured
     * from it.
     */
    private long playStartTime = 0;
    private long playingStartTime = 0;

    /**
     * Suffix appended to the silence and speed preference keys used by this presenter.
     */
    private static String noticeSuffix = "_sd_notice";
    private SimpleDateFormat dateFormat;
    /**
     * Day-to-has-notices flags from the latest fetch. Each result rebuilds it before it is merged
     * into storage.
     */
    private HashMap<String, Boolean> dayNoticeMap = new HashMap();
    private static String noticeDateTag = "SD_NOTICE_DATE_TAG";
    private boolean batchAdding = false;
    private CLXPlayerControllerInterface.PLAYBACK_TYPE playbackType;
    /**
     * Created by startPlayback2 and released in onStop. While it is null, the recording callback
     * in bindView returns 0.
     */
    private Mp4MuxProxy muxProxy;
    /**
     * Starts true. resumeFlagCheck clears it and onStop sets it again. While it is true, timeline
     * results are dropped and player errors do not trigger a restart.
     */
    private boolean paused = true;
    /**
     * Updated when playback starts playing, pauses, ends or is stopped. onPause saves a snapshot
     * only while it is PLAY.
     */
    private HeMuConstant.PlayStatus playStatus = HeMuConstant.PlayStatus.NONE;
    private SmartHomeDevice device;
    /**
     * Most recent download cutter, kept so that cancelDownload can stop it.
     */
    private MatRaw2Mp4Proxy videoCutter;
    /**
     * Cleared by destroyVideoPlayer and set by startIfReady once a controller exists. While it is
     * false, seekPlayback restarts the player before seeking.
     */
    private boolean viewReady = false;
    /**
     * Playback server for the session, taken from the first timeline section or from the camera
     * region. It is assigned only while empty, so once set it stays for later notices and
     * downloads.
     */
    private String server;

    /**
     * Fetches the timeline sections for a notice only to learn the server; it does not start
     * playback. Nothing is requested unless deviceStatus is "in_use", and a result that arrives
     * while paused is ignored.
     */
    public void loadTimelineForNotice(NoticeInfo noticeInfo) {
        if ("in_use" == deviceStatus) {
            log.info("<requestTimelineSelection> from server");
            fetchTimelineSections(noticeInfo.getEndTime(), noticeInfo.getStartTime(), shareToken).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    compose(activity.bindToLifecycle()).
                    subscribe(new DisposableObserver<List<TimelineSectionInfo>>() {

                        public void onNext(List<TimelineSectionInfo> value) {
                            if (paused) {
                                log.info("getTimelineSections result isPause: ");
                                return;
                            }
                            log.info("getTimelineSections result size: ");
                            if (value != null && value.size() > 0) {
                                // The first section's server is used only when no server is known
                                // yet. The camera region is the fallback when that section carries
                                // none.
                                if (TextUtils.isEmpty(server) && value.size() > 0) {
                                    server = value.get(0).getServer();
                                }
                                if (TextUtils.isEmpty(server)) {
                                    server = cameraInfo.getRegion();
                                }
                            }
                        }

                        public void onError(Throwable e) {
                            log.error("getTimelineSections onError: " + e.getMessage());
                        }

                        public void onComplete() {
                            log.info("getTimelineSections complete: ");
                        }
                    });
        }
    }



    /**
     * Loads one day's events and publishes them. The notices for the day of recordTime go to
     * showNoticeList. Per-day presence flags go to showSelection after being merged into the store
     * under noticeDateTag plus dayKey. A failed request only shows an empty list. A missing camera
     * or a null observable sends nothing to the view.
     */
    private void fetchNoticeList(final long timestamp, final int eventTypes, final String dayKey) {
        if (cameraInfo == null) {
            return;
        }
        log.debug("fetchNoticeList 4");
        // The result map is keyed by device source id, and buildNoticeList keeps only the entry
        // for this camera.
        Observable<HashMap<String, List<TimelineEventInfo>>> observable = DeviceManager.getInstance().fetchTimelineForDay(cameraInfo, AppHost.getInstance().getContext(), timestamp, eventTypes, shareToken);

        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).compose(activity.bindToLifecycle()).
                    subscribe(new DisposableObserver<HashMap<String, List<TimelineEventInfo>>>() {
                        public void onError(Throwable e) {
                            view.showNoticeList(new ArrayList(), true);
                        }

                        public void onComplete() {
                        }

                        public void onNext(HashMap<String, List<TimelineEventInfo>> map) {
                            List<NoticeInfo> mNoticeInfoList = NoticePlaybackPresenter.this.buildNoticeList(map);
                            List<NoticeInfoWrapper> wrappers = new ArrayList<>();
                            HashMap<String,Boolean> mDayNoticeMap = settingStore.getBoolMap(noticeDateTag+dayKey);

                            // An empty result sets the requested day to false in the stored map,
                            // but only when that day already has an entry. The stored flags and an
                            // empty list are then shown.
                            if (mNoticeInfoList == null || mNoticeInfoList.isEmpty()) {

                                if (mDayNoticeMap != null && mDayNoticeMap.containsKey(dateFormat.format(Long.valueOf(timestamp)))) {
                                    mDayNoticeMap.put(dateFormat.format(Long.valueOf(timestamp)), Boolean.FALSE);
                                    settingStore.putBoolMap(noticeDateTag+dayKey, mDayNoticeMap);
                                }

                                view.showSelection(dayKey, mDayNoticeMap);
                                view.showNoticeList(new ArrayList(), true);
                                return;
                            }

                            for (NoticeInfo noticeInfo : mNoticeInfoList) {
                                wrappers.add(new NoticeInfoWrapper(noticeInfo));
                            }
                            // Picks the group whose formatted day equals the day of recordTime.
                            // When the fetched notices fall only on other days, an empty list is
                            // shown. groupNoticesByDay is recomputed for each lookup.
                            NoticePlaybackPresenter.this.view.showNoticeList(
                                    groupNoticesByDay(wrappers).get(dateFormat.format(Long.valueOf(getRecordTime())))
                                            != null?groupNoticesByDay(wrappers).get(dateFormat.format(Long.valueOf(getRecordTime()))).getNoticeInfoList() :new ArrayList<NoticeInfoWrapper>(), true);
                            dayNoticeMap = new HashMap<String, Boolean>();
                            Iterator it = groupNoticesByDay(wrappers).entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry entry = (Map.Entry) it.next();
                                // A day maps to true when its group's notice list is non-null and
                                // non-empty.
                                dayNoticeMap.put((String) entry.getKey(), Boolean.valueOf(((FishEyeNoticeGroup) entry.getValue()).getNoticeInfoList() != null &&
                                        !((FishEyeNoticeGroup) entry.getValue()).getNoticeInfoList().isEmpty() && ((FishEyeNoticeGroup) entry.getValue()).getNoticeInfoList().size() > 0));
                            }
                            // dayNoticeMap is a new map for each fetch (the view may keep the
                            // last one). Each fetch merges it into the stored map for dayKey.
                            if (settingStore != null && dayNoticeMap.size() > 0) {
                                if (mDayNoticeMap == null) {
                                    settingStore.putBoolMap(noticeDateTag+dayKey, dayNoticeMap);
                                    view.showSelection(dayKey, dayNoticeMap);
                                } else {
                                    // putAll lets fresh flags overwrite stored ones for the same
                                    // day, while stored days absent from this fetch keep their
                                    // values.
                                    mDayNoticeMap.putAll(dayNoticeMap);
                                    settingStore.putBoolMap(noticeDateTag+dayKey, mDayNoticeMap);
                                    view.showSelection(dayKey, mDayNoticeMap);
                                }

                            }
                        }
                    });
        }

    }

    /**
     * Turns the event map into NoticeInfo records for this camera. Entries for other source ids
     * are skipped, and events of other types are logged and dropped. Each kept event is copied
     * with its thumbnail path, an integer type code, its start and end times, and a JSON dump of
     * the raw event. The result is then sorted by start time.
     */
    private List<NoticeInfo> buildNoticeList(Map<String, List<TimelineEventInfo>> map) {
        log.debug("<batchAdd> begin");
        if (this.batchAdding) {
            this.batchAdding = false;
            this.log.error("<batchAdd> being batchAdd data now!");
        }
        this.batchAdding = true;
        if (map == null || map.isEmpty()) {
            this.batchAdding = false;
            this.log.debug("<batchAdd> end");
        }
        // Copies the entries into a local map before walking them, so the caller's map is not
        // iterated directly.
        Map<String, List<TimelineEventInfo>> hashtable = new HashMap();
        hashtable.putAll(map);
        List<NoticeInfo> noticeInfoList = new ArrayList();

        String currentDate = dateFormat.format(new Date(System.currentTimeMillis()));

        for (Map.Entry<String, List<TimelineEventInfo>> entry : hashtable.entrySet()) {
            String key = (String) entry.getKey();

            if (!this.cameraInfo.getSrcId().equals(key)) {
                continue;
            }

            List<TimelineEventInfo> eventList = (List<TimelineEventInfo>) entry.getValue();

            this.log.debug("batchAdd:" + eventList.size());

            // Events are walked through a copy, so the source list itself is not iterated by the
            // loop.
            CopyOnWriteArrayList<TimelineEventInfo> copyOnWriteArrayList

                    = new CopyOnWriteArrayList();
            copyOnWriteArrayList.addAll(eventList);
            Iterator copyOnWriteArrayListIterator

                    = copyOnWriteArrayList.iterator();

            while (copyOnWriteArrayListIterator.hasNext()) {
                TimelineEventInfo eventInfo;

                eventInfo = (TimelineEventInfo) copyOnWriteArrayListIterator.next();

                // Only the listed event types, or timeline type code 18, become notices.
                // Everything else is logged and skipped.
                if (!(eventInfo.getEventType() == EventInfo.EventType.PIR || eventInfo.getEventType() == EventInfo.EventType.TK_RING_CALLING || eventInfo.getEventType() == EventInfo.EventType.FORCE_DESTROY || eventInfo.getEventType() == EventInfo.EventType.Motion || eventInfo.getEventType() == EventInfo.EventType.Sound || eventInfo.getEventType() == EventInfo.EventType.PIRMotion || eventInfo.getTimelineEventInfoEventType() == 18 || eventInfo.getEventType() == EventInfo.EventType.TK_RING_MISSED || eventInfo.getEventType() == EventInfo.EventType.PEOPLE)) {
                    this.log.error("<batchAdd> not motion or sound event!!");

                } else {
                    NoticeInfo notice = new NoticeInfo();
                    long startTime = eventInfo.getStartTime();
                    notice.setStartDate(dateFormat.format(new Date(startTime)));

                    notice.setDeviceId(key);
                    notice.setDeviceName(cameraInfo.getName());
                    notice.setAccount(UserInfo2.getInstance().getAvatar());
                    notice.setEventId(eventInfo.getEventId());
                    // A null shareToken is passed as an empty string when the thumbnail path is
                    // built.
                    notice.setThumbnail(eventInfo.getThumbnailPath(cameraInfo.getSrcId(), shareToken == null ? "" : shareToken));

                    int eventTypeSetter = -1;
                    // The timeline type check comes first, so code 18 yields 2 whatever
                    // getEventType returns. Otherwise Motion gives 0, Sound 1, both ring types 2,
                    // PIR and PIRMotion 3, PEOPLE 4 and FORCE_DESTROY 5. The default of -1 is
                    // unreachable in practice, because the filter above only lets these types
                    // through.
                    if (eventInfo.getTimelineEventInfoEventType() == 18) {
                        eventTypeSetter = 2;
                    } else {
                        switch (eventInfo.getEventType()) {
                            case Motion:
                                eventTypeSetter = 0;
                                break;
                            case Sound:
                                eventTypeSetter = 1;
                                break;
                            case TK_RING_CALLING:
                            case TK_RING_MISSED:
                                eventTypeSetter = 2;
                                break;
                            case PIR:
                            case PIRMotion:
                                eventTypeSetter = 3;
                                break;
                            case PEOPLE:
                                eventTypeSetter = 4;
                                break;
                            case FORCE_DESTROY:
                                eventTypeSetter = 5;
                                break;
                            default:
                                eventTypeSetter = -1;
                                break;
                        }
                    }
                    notice.setEventType(eventTypeSetter);


                    notice.setStartTime(startTime);
                    notice.setEndTime(eventInfo.getEndTime());


                    // The whole source event is serialized onto the notice alongside the copied
                    // fields.
                    notice.setEvent(JSON.toJSONString(eventInfo));

                    noticeInfoList.add(notice);
                }
            }

        }
        // newest first
        Collections.sort(noticeInfoList, new Comparator<NoticeInfo>() {
            @Override
            public int compare(NoticeInfo noticeInfo1, NoticeInfo noticeInfo2) {
                // A null notice sorts before any other. For non-null notices with start times 100
                // and 200, the comparison is 200 against 100, which is positive, so the 200 notice
                // comes first.
                if (noticeInfo1 == null) {
                    return -1;
                }
                if (noticeInfo2 == null) {
                    return 1;
                }
                return Long.valueOf(noticeInfo2.getStartTime()).compareTo(noticeInfo1.getStartTime());
            }
        });
        return noticeInfoList;

    }

    /**
     * Buckets wrappers by start day, formatted as yyyy-MM-dd in the default locale, and keeps list
     * order inside each bucket. For example, two notices from the same calendar day land in one
     * FishEyeNoticeGroup under that date string. A null or empty list gives an empty map.
     */
    private Map<String, FishEyeNoticeGroup> groupNoticesByDay(List<NoticeInfoWrapper> noticeInfoList) {
        Map<String, FishEyeNoticeGroup> camerNoticesMap = new HashMap();
        if (noticeInfoList != null && !noticeInfoList.isEmpty()) {
            ListIterator<NoticeInfoWrapper> it = noticeInfoList.listIterator();
            Calendar cal = Calendar.getInstance();
            while (it.hasNext()) {
                NoticeInfoWrapper wrapper = (NoticeInfoWrapper) it.next();
                cal.setTimeInMillis(wrapper.getStartTime());
                String date = dateFormat.format(cal.getTime());
                if (!camerNoticesMap.containsKey(date)) {
                    FishEyeNoticeGroup group = new FishEyeNoticeGroup();
                    group.add(wrapper);
                    camerNoticesMap.put(date, group);
                } else {
                    FishEyeNoticeGroup fishEyeNoticeGroup = (FishEyeNoticeGroup) camerNoticesMap.get(date);
                    fishEyeNoticeGroup.add(wrapper);
                }
            }
        }
        return camerNoticesMap;
    }


    /**
     * Points the player at startTime to endTime and seeks. playRange is filled before any restart,
     * because startIfReady starts the player only once playRange and server are both set. After
     * playFromNotice has destroyed the player, viewReady is false, so this restarts it and the new
     * player prepares with the range just written. seekOnStream picks the seek overload that also
     * takes timeformat, and the callers pass the server into it.
     */
    private void seekPlayback(final long startTime, final long endTime, String timeformat, boolean seekOnStream) {

        this.view.showDuration(startTime);
        if (this.playRange == null) {
            this.playRange = new long[3];
        }
        this.playRange[0] = 1;
        this.playRange[1] = startTime;
        this.playRange[2] = endTime;

        // viewReady is false until startIfReady runs with a controller, and destroyVideoPlayer
        // resets it. While it is false the player is torn down and restarted before the seek.
        if (!this.viewReady) {
            restartVideoPlayer();
        }

        if (!seekOnStream) {
            this.playerController.seek(0, this.playRange, null);
        } else {
            playerController.seek(0, this.playRange, timeformat, null, null);
        }
        // playing is set without waiting for the controller's state callback, so applySpeed
        // proceeds from here on.
        this.playing = true;
    }


    /**
     * After the teardown, startIfReady sets viewReady again, and starts playback only if playRange
     * and server are already known.
     */
    private void restartVideoPlayer() {
        log.info("restartVideoPlayer");
        destroyVideoPlayer();
        startIfReady();
    }

    /**
     * Does nothing without a controller. playing and viewReady are cleared only when both calls
     * return normally; an exception is printed and leaves them unchanged. The controller reference
     * is kept, so startIfReady can reuse it.
     */
    private void destroyVideoPlayer() {
        log.info("destroyVideoPlayer");
        if (playerController != null) {
            try {
                playerController.setMP4MuxHandle(0);
                playerController.releasePlayer();
                playing = false;
                viewReady = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks the view ready as soon as a controller exists, even when playback cannot start yet.
     * Starting waits for both playRange and a non-empty server.
     */
    private void startIfReady() {
        if (playerController == null) {
            return;
        }
        this.viewReady = true;
        if (this.playRange == null || TextUtils.isEmpty(this.server)) {
            return;
        }
        startPlayback2();
    }


    /**
     * Needs a controller, camera info and a player view. It prepares with the current server and
     * range, starts, then reapplies the stored speed; applySpeed passes its playing check because
     * playing was just set.
     */
    private void startPlayback2() {
        if (!(this.playerController == null || this.cameraInfo == null || this.playerView == null)) {
            initMuxProxy();
            this.playerController.preparePlayer(this.server, this.playRange, this.playbackType, null);
            this.playerController.start();
            this.playing = true;
            boolean isSet = applySpeed(getSpeed());
            this.log.info("enterPlayBackMode >> setPlaybackSpeed <" + isSet + ">");
        }
    }

    private void initMuxProxy() {
        if (this.muxProxy == null) {
            this.muxProxy = new Mp4MuxProxy();
            this.muxProxy.init();
        }
    }

    /**
     * Returns the permission check result, where 0 means granted. When permission is not granted,
     * it requests it with request code 3 and returns the denied result, so the caller stops for
     * this attempt.
     */
    private int checkStoragePermission() {
        int result = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (result != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
        }
        return result;
    }

    /**
     * Captures the current frame as the device's preview picture. onPause calls it while playing,
     * and it is skipped without storage permission.
     */
    private void uploadSnapshot() {
        if (checkStoragePermission() != 0) {
            return;
        }
        snapshot = playerController.captureFrame();
        if (snapshot != null) {
            DeviceManager.getInstance().saveVideoDemoBitmap(cameraInfo.getSrcId(), snapshot);
        }
    }


    /**
     * For a private share, the token is fetched asynchronously, and shareToken keeps its old value
     * until the callback runs. For any other camera, the SDK token setting is cleared at once.
     */
    private void refreshShareToken(final CLXPlayerView playerView) {
        if (cameraInfo.isPrivateShare()) {
            DeviceManager.getInstance().getSharedCameraToken2(cameraInfo.getShareId(), new CommonCallback<String>() {
                @Override
                public void onSuccess(String token) {
                    log.debug("getShare token success:" + token);
                    if (playerView != null) {
                        playerView.setShareToken(token);
                    }
                    shareToken = token;
                    DeviceManager.getInstance().getIotSdk().setSettingConfig("token", shareToken);
                }

                @Override
                public void fail(String msg) {
                    log.error("getShare token fail:");
                }
            });
        } else {
            DeviceManager.getInstance().getIotSdk().setSettingConfig("token", "");
        }
    }


    /**
     * Tells the view that loading failed, and flags the next resumePlay for a full reload.
     */
    private void onLoadFailed() {
        shouldReload = true;
        this.view.onError();
    }

    /**
     * Returns the saved snapshot's absolute path. It returns an empty string when permission is
     * missing or no frame is captured. startDownload uses the result as the thumbnail URL. The
     * bitmap is also cached under deviceId.
     */
    public String saveSnapshot() {
        if (checkStoragePermission() != 0) {
            return "";
        }
        snapshot = playerController.captureFrame();
        if (snapshot != null) {
            DeviceManager.getInstance().cacheBitmap(deviceId, snapshot);
            String absoluteFilePath = DeviceManager.getInstance().saveSnapshot(AppHost.getInstance().getContext(), snapshot, String.valueOf(deviceId));
            log.info("saveSnapShot result<" + absoluteFilePath + ">");
            return absoluteFilePath;
        }

        return "";
    }


    /**
     * Each notifier posts its view update to the main handler, so the download callbacks can call
     * it from any thread.
     */
    private void notifyDownloadSucceeded(final File file) {
        ThreadUtil.postOnMainHandler(new Runnable() {


            public void run() {
                log.info("downLoadFile succeed!");
                view.showFile(file);
            }
        });
    }


    private void notifyDownloadFailed(final String errorMsg) {
        ThreadUtil.postOnMainHandler(new Runnable() {

            public void run() {
                log.info("downLoadFile failed!" + errorMsg);
                view.onDownloadFailed();
            }
        });
    }

    /**
     * progress is the percentage computed in startDownload.
     */
    private void notifyProgress(final int progress) {
        ThreadUtil.postOnMainHandler(new Runnable() {

            public void run() {
                log.debug("progress " + progress);
                NoticePlaybackPresenter.this.view.showCount(progress);
            }
        });
    }


    /**
     * Maps service status 4 to "none", 3 to "long_expired" and any other value to "in_use". With
     * isNeedBind, the mapping runs after the camera list emits, on a freshly looked-up cameraInfo,
     * and errors leave deviceStatus unchanged. Without it, the cached cameraInfo is used at once.
     */
    private void refreshDeviceStatus(boolean isNeedBind) {

        if (isNeedBind) {
            DeviceManager.getInstance().getCameraListObservable().compose(activity.bindToLifecycle()
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CameraInfo>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(List<CameraInfo> cameraInfos) {

                    log.debug("#CameraPlayPresenter cameraInfos onNext");
                    // Replaces cameraInfo. If the camera is no longer found, the field becomes
                    // null, and later methods that check it return early.
                    cameraInfo = DeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
                    if (cameraInfo == null) {
                        return;
                    }
                    if (cameraInfo.getServiceStatusNew() == 4) {
                        deviceStatus = "none";
                    } else if (cameraInfo.getServiceStatusNew() == 3) {
                        deviceStatus = "long_expired";
                    } else {
                        deviceStatus = "in_use";
                    }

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
            deviceStatus = cameraInfo.getServiceStatusNew() == 4 ? "none" : (cameraInfo.getServiceStatusNew() == 3 ? "long_expired" : "in_use");
        }

    }


    /**
     * Wraps the SDK's callback-based section query, covering startTime to endTime, in an
     * Observable; note that the parameters come end first. A single list is emitted, followed by
     * completion, when onDataComplete runs. A result code other than 0 or 200, or a data error,
     * ends the stream with an error instead. The query starts on whichever thread subscribes.
     */
    private Observable<List<TimelineSectionInfo>> fetchTimelineSections(final long endTime, final long startTime, final String token) {
        return Observable.create(new ObservableOnSubscribe<List<TimelineSectionInfo>>() {

            public void subscribe(final ObservableEmitter<List<TimelineSectionInfo>> emitter) throws Exception {
                IDeviceData sdkData = DeviceManager.getInstance().getIotSdk().createDeviceData();
                final List<TimelineSectionInfo> sections = new ArrayList<TimelineSectionInfo>();
                // The token is set on this data object for this request, apart from the SDK-wide
                // setting.
                sdkData.setDeviceDataParams("token", token);
                sdkData.getTimelineSectionList(2, cameraInfo.getSrcId(),
                        "", new CLXTimeSection(startTime, endTime), -1,
                        100, "", "", null,
                        new CLRegionCallback<GetTimelineDataListResult>() {
                            public void onDataChanged(GetTimelineDataListResult result) {
                                if (result != null && (result.getCode() == 0 || result.getCode() == 200)) {
                                    for (SectionInfo sectionInfo : result.getSections()) {
                                        // Sections are appended to a list local to this request,
                                        // and that list is what gets emitted.
                                        sections.add(new TimelineSectionInfo(sectionInfo, sectionInfo.getRegion()));
                                    }
                                } else {
                                    emitter.onError(new Throwable());
                                }
                            }

                            public void onDataError(int errorCode) {
                                emitter.onError(new Throwable());
                            }

                            public void onDataComplete(long largeEndTime, long endTime) {
                                emitter.onNext(sections);
                                emitter.onComplete();
                            }

                            public boolean isContinue() {
                                return true;
                            }
                        });
            }
        });
    }


    /**
     * Replaces the list and the selection. The timeline is prefetched only when the first notice
     * is selected, which fills in server ahead of playback. An out-of-range index leaves
     * selectedNotice as it was.
     */
    @Override
    public void setNotices(List<NoticeInfoWrapper> noticeInfoList, int selectedIndex) {
        noticeList = noticeInfoList;
        noticeIndex = selectedIndex;
        if ( noticeList != null && noticeList.size() > noticeIndex) {
            selectedNotice = (NoticeInfo) noticeList.get(noticeIndex).getData();
        }
        if (selectedNotice != null && selectedIndex == 0) {
            loadTimelineForNotice(selectedNotice);
        }
    }


    @Override
    public void setStartTime(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Puts back the SDK token setting that onStop cleared: the cached shareToken for a private
     * share, and empty otherwise.
     */
    private void restoreShareToken(){
        if (cameraInfo != null && cameraInfo.isPrivateShare()) {
            DeviceManager.getInstance().getIotSdk().setSettingConfig("token", shareToken);
        } else {
            DeviceManager.getInstance().getIotSdk().setSettingConfig("token", "");
        }
    }

    private long getRecordTime() {
        return recordTime;
    }

    private void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    /**
     * Opens the cloud service page for the camera, and does nothing without camera info.
     */
    private void openDeviceSettings(){
        if (cameraInfo == null) return;
        CloudPkgHelper.jumpToCloud(activity, cameraInfo);
    }

    /**
     * Saves a preview frame only while playback is in the PLAY state. Releasing the player is left
     * to onStop.
     */
    @Override
    public void onPause() {
        if (HeMuConstant.PlayStatus.PLAY == playStatus) {
            uploadSnapshot();
        }
        log.debug("receive onCameraMessage:    registerCameraMessageListener");
    }

    /**
     * Plays one notice. The old player is destroyed first, which clears viewReady, so the later
     * seekPlayback rebuilds it. The range is kept in startTime and endTime, and the server is
     * taken from the first section if it is not yet known. A request error, an empty section list,
     * a result that arrives while paused, or a status other than "in_use" all end in onLoadFailed;
     * an empty list also shows a toast.
     */
    public void playFromNotice(final NoticeInfo selectedNotice) {
        log.debug("plackBackTime   play =" + selectedNotice.getStartTime());

        if (cameraInfo == null) {
            onLoadFailed();
            return;
        }

        destroyVideoPlayer();

        log.info("<requestTimelineSelection> begin");
        this.endTime = selectedNotice.getEndTime();
        this.startTime = selectedNotice.getStartTime();
        if ("in_use" == this.deviceStatus) {
            this.log.info("<requestTimelineSelection> from server");
            fetchTimelineSections(this.endTime, this.startTime, this.shareToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.activity.bindToLifecycle()).subscribe(new DisposableObserver<List<TimelineSectionInfo>>() {

                @Override
                public void onNext(List<TimelineSectionInfo> value) {
                    if (NoticePlaybackPresenter.this.paused) {
                        NoticePlaybackPresenter.this.onLoadFailed();
                        NoticePlaybackPresenter.this.log.info("getTimelineSections result isPause: ");
                        return;
                    }

                    NoticePlaybackPresenter.this.log.info("getTimelineSections result size: ");

                    if (value != null && value.size() > 0) {
                        if (TextUtils.isEmpty(NoticePlaybackPresenter.this.server) && value.size() > 0) {
                            NoticePlaybackPresenter.this.server = ((TimelineSectionInfo) value.get(0)).getServer();
                        }
                        if (TextUtils.isEmpty(NoticePlaybackPresenter.this.server)) {
                            NoticePlaybackPresenter.this.server = NoticePlaybackPresenter.this.cameraInfo.getRegion();
                        }
                        NoticePlaybackPresenter.this.seekPlayback(NoticePlaybackPresenter.this.startTime, NoticePlaybackPresenter.this.endTime, NoticePlaybackPresenter.this.server, true);
                    } else {
                        NoticePlaybackPresenter.this.onLoadFailed();
                        ToastUtil.showShortToastRes(R.string.hekanhu_no_cloud_video);

                    }
                }

                @Override
                public void onError(Throwable e) {
                    NoticePlaybackPresenter.this.onLoadFailed();
                    NoticePlaybackPresenter.this.log.error("getTimelineSections onError: " + e.getMessage());
                }

                @Override
                public void onComplete() {
                    NoticePlaybackPresenter.this.log.info("getTimelineSections complete: ");
                }
            });
            return;
        }
        onLoadFailed();
    }

    /**
     * Reloads the selected notice from the list, shows loading, and records the start time used
     * for the load-time statistic before the timeline request begins. An empty list, or a notice
     * with no data, does nothing, and the view is left as it was.
     */
    @Override
    public void playNotice() {
        if (this.noticeList != null && this.noticeList.size() != 0) {
            if (this.noticeList != null && this.noticeList.size() > this.noticeIndex) {
                this.selectedNotice = (NoticeInfo) ((NoticeInfoWrapper) this.noticeList.get(this.noticeIndex)).getData();
            }
            if (this.selectedNotice != null) {
                this.view.onLoading();
                playStartTime = System.currentTimeMillis();
                AppStatistics.reportEvent("alarm_video_cumulation", AppConfig.deviceId, 0);
                playFromNotice(selectedNotice);
            }
        }
    }



    @Override
    public String getDeviceStatus() {
        return deviceStatus;
    }


    /**
     * Wraps the current cameraInfo, which may be null, in a new wrapper on each call.
     */
    @Override
    public DeviceInfoWrapper getDeviceInfo() {
        DeviceInfoWrapper wrapper = new DeviceInfoWrapper();
        wrapper.setData(cameraInfo);
        return wrapper;
    }

    @Override
    public void resumePlay() {

        // shouldReload selects between a full reload through playNotice and resuming the
        // existing controller. onLoadFailed, end of playback, stopPlayback and onStop set it; reaching the
        // playing state clears it.
        if (shouldReload) {
            shouldReload = false;
            playNotice();
        } else {
            // This branch needs the controller from bindView. It resumes without asking the server
            // again.
            playerController.start();
            playStatus = HeMuConstant.PlayStatus.PLAY;
        }
    }

    @Override
    public HeMuConstant.PlayStatus getPlayStatus() {
        return playStatus;
    }


    /**
     * Stores an index into the speed list in the per-camera speed store. getSpeed and applySpeed
     * use the same key.
     */
    @Override
    public void setPlaybackIndex(int index) {
        SharedPrefsCache.Prefs prefs = SharedPrefsCache.getPrefs(activity, "sp_key_speed" + cameraInfo.getSrcId());
        prefs.putInt("sp_key_speed" + noticeSuffix, index);
    }

    /**
     * Returns one of two control string arrays, chosen by the fullScreen flag.
     */
    @Override
    public List<String> getFileNames() {
        return Arrays.asList(AppHost.getInstance().getContext().getResources().getStringArray(this.fullScreen ? R.array.Control_NoticePlay_Camera_fullscreen : R.array.Control_NoticePlay_Camera_no_fullscreen));
    }

    /**
     * Reads the silence flag that setDeviceMuted writes.
     */
    @Override
    public boolean isMuted() {
        return DeviceManager.getInstance().getPreferenceFlag(AppHost.getInstance().getContext(), cameraInfo == null ? "" : cameraInfo.getSrcId(), "sp_key_silence" + noticeSuffix);
    }

    @Override
    public boolean isFullscreen() {
        return currentPosition < System.currentTimeMillis();
    }

    @Override
    public boolean isFirmwareUpdating() {
        return cameraInfo != null && cameraInfo.isPrivateShare();
    }

    /**
     * Opens cloud settings only for a device that is known and not shared.
     */
    @Override
    public void openCloudCenter() {
        if (device != null && !device.isShared()) {
            openDeviceSettings();
        }
    }

    /**
     * Polls the controller when there is one and caches the value, so callers still get the last
     * known position after the player is gone.
     */
    @Override
    public long getCurrentTime() {
        if (playerController != null && cameraInfo != null) {
            currentPosition = playerController.getCurrentTime();
        }
        return currentPosition;
    }

    @Override
    public boolean isFullScreen() {
        return this.fullScreen;
    }

    @Override
    public boolean isValidName(String deviceid) {
        if (cameraInfo == null) {
            return false;
        }
        return cameraInfo.getServiceStatusNew() == 4 || cameraInfo.getServiceStatusNew() == 3 ? false : true;
    }


    @Override
    public void setFullscreen(boolean states) {
        fullScreen = states;
    }


    /**
     * Remembers the requested day for fetchNoticeList, then loads it. A private share without a
     * token first fetches one and stores it in shareToken and the SDK setting, and only then
     * loads. If that fetch fails, no list is requested and the view is left as it was.
     */
    @Override
    public void recordEvent(final long timestamp, final int eventTypes, final Date selectedDate, final String selectedDateKey, boolean notice3Visible) {
        this.setRecordTime(timestamp);
        if (!this.cameraInfo.isPrivateShare() || !TextUtils.isEmpty(this.shareToken)) {
            fetchNoticeList(timestamp, eventTypes, selectedDateKey);
        } else {
            DeviceManager.getInstance().getSharedCameraToken2(this.cameraInfo.getShareId(), new CommonCallback<String>() {

                @Override
                public void onSuccess(String ret) {
                    NoticePlaybackPresenter.this.log.debug("getShare token success:" + ret);
                    NoticePlaybackPresenter.this.shareToken = ret;
                    DeviceManager.getInstance().getIotSdk().setSettingConfig("token", NoticePlaybackPresenter.this.shareToken);
                    fetchNoticeList(timestamp, eventTypes, selectedDateKey);
                }

                @Override
                public void fail(String msg) {
                    NoticePlaybackPresenter.this.log.error("getShare token fail:");
                }
            });
        }
    }


    /**
     * Volume is 1 when not muted and 0 when muted. Only the live controller is changed;
     * setDeviceMuted handles the stored flag.
     */
    @Override
    public void setMuted(boolean muted) {
        int i = !muted ? 1 : 0;
        if (this.playerController != null) {
            this.playerController.setVolume(i);
        }
    }


    @Override
    public void seekTo(long currentPlayPosition) {
        if (playRange != null && playRange.length > 2) {
            playRange[0] = 1;
            playRange[1] = currentPlayPosition;
            playRange[2] = currentPlayPosition;
        }

    }


    /**
     * Returns false without a controller or before playback has started. Otherwise it stores
     * speed.getIndex() for getSpeed to look up later, even when the controller returns false. An
     * exception is printed and gives false.
     */
    @Override
    public boolean applySpeed(SpeedModel speed) {
        boolean result;
        if (playerController == null) {
            return false;
        }

        if(!this.playing){
            log.error("player is not start, speed is not allowed to set!!!");
            return false;
        }

        try {
            result = playerController.setPlaybackSpeed(speed.getValue());
            SharedPrefsCache.Prefs prefs = SharedPrefsCache.getPrefs(activity, "sp_key_speed" + cameraInfo.getSrcId());
            prefs.putInt("sp_key_speed" + noticeSuffix, speed.getIndex());
            log.debug("set play back result" + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Seeks from the given position to the current notice's end, on the known server.
     */
    @Override
    public void jumpTo(long seconds) {
        seekPlayback(seconds, endTime, server, true);
    }


    /**
     * Frame capture and saving run on a new thread. The saved id, or -1 when no frame was
     * captured, is looked up on the main thread, and the file path is shown only when media info
     * is found.
     */
    @Override
    @SuppressLint("CheckResult")
    public void takeScreenshot() {
        if (playerController != null && cameraInfo != null) {
            log.info("captureFrame");
            Observable.fromCallable(new Callable<Long>() {
                public Long call() throws Exception {
                    Bitmap frameBitmap = NoticePlaybackPresenter.this.playerController.captureFrame();
                    if (frameBitmap == null) {
                        return Long.valueOf(-1);
                    }

                    return Long.valueOf(DeviceManager.getInstance().saveScreenshot(AppHost.getInstance().getContext(), frameBitmap, NoticePlaybackPresenter.this.cameraInfo.getSrcId(), NoticePlaybackPresenter.this.cameraInfo.getName()));
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).compose(NoticePlaybackPresenter.this.activity.bindToLifecycle()).subscribe(new Consumer<Long>() {

                public void accept(Long aLong) throws Exception {
                    HmFishEyeMediaInfo catEyeMediaInfo = DeviceManager.getInstance().getMediaInfo(AppHost.getInstance().getContext(), aLong);
                    if (catEyeMediaInfo == null) {
                        NoticePlaybackPresenter.this.log.error("catEyeMediaInfo is null!!");
                        return;
                    }

                    view.showScreenshot(catEyeMediaInfo.getFilePath());
                }
            }, new Consumer<Throwable>() {

                public void accept(Throwable throwable) throws Exception {
                    NoticePlaybackPresenter.this.log.error("takeScreenshot onError: " + throwable.getMessage());
                }
            });
        }
    }

    /**
     * Swaps the anchor view for a fresh CLXPlayerView and returns it. bindView must then be called
     * with that view to wire up the controller.
     */
    @Override
    public View createOverlay(View anchorView) {
        ViewSwapper swapper = new ViewSwapper(activity);
        CLXPlayerView playerView = new CLXPlayerView(activity);
        swapper.replaceView(anchorView, playerView);
        return playerView;
    }

    /**
     * Returns without change when the view is missing, the host is missing or finishing, or there
     * is no camera. A view of any other type shows the empty state. Otherwise the player view is
     * initialized and given the share token, and its controller is kept with callbacks that drive
     * playStatus, shouldReload and statistics.
     */
    @Override
    public void bindView(View playbackView) {
        if (playbackView == null || view.getHost() == null || view.getHost().isFinishing() || cameraInfo == null) {
            return;
        }
        if (selectedNotice != null) {
            currentPosition = selectedNotice.getStartTime();
        }
        if (!(playbackView instanceof CLXPlayerView)) {
            view.showEmptyState();
            return;
        }
        final CLXPlayerView playerView = (CLXPlayerView) playbackView;
        refreshShareToken(playerView);
        this.playerView = playerView;
        this.playerView.init(cameraInfo.isFishEyeCamera(), true, cameraInfo, false);


        this.playerView.setPlayerViewCallback(new CLXPlayerViewCallback() {


            // Starts a recording into the dated video media directory when a mux proxy exists, and
            // returns 0 when there is none.
            public long getRecordingHandler() {
                long recorder;
                if (muxProxy != null) {
                    long curTime = System.currentTimeMillis();
                    String outputPath = DeviceManager.getInstance().getCateyeMediaDir(AppHost.getInstance().getContext(), "video", curTime);
                    recorder = muxProxy.prepareForRecord(cameraInfo.getAudioFormat(), outputPath);
                } else {
                    recorder = 0;
                }
                log.debug("record handler:" + recorder);

                return recorder;
            }

            @Override
            public long[] getNextTimeList() {
                return new long[0];
            }

            public boolean enableRetry() {
                return false;
            }
        });
        this.playerController = playerView.getPlayerController();


        this.playerController.setPlayerStateDelegate(new CLXPlayerDelegate() {

            @Override
            public void onPlayMessage(int msg, int param) {
                // The message logged as an unsupported video codec restarts the player with the
                // same range and server.
                if (msg == 14) {
                    NoticePlaybackPresenter.this.log.debug("MESSAGE_VCODEC_UNSUPPORTED");
                    restartVideoPlayer();
                }

            }


            public void onPlayerDataCollection(CMMFMediaPlayer cmmfMediaPlayer, String level, String data) {
            }

            @Override
            public void onPlayStateChanged(int state, int errcode) {
                switch (state) {
                    // Errors are ignored while paused. Otherwise the player is restarted and the
                    // failure reported, which also flags the next resumePlay for a full reload.
                    case 2:
                        log.debug("STATE_ERROR ===");
                        if (!NoticePlaybackPresenter.this.paused) {
                            restartVideoPlayer();
                            onLoadFailed();
                        }
                        return;

                    case 6:
                        log.debug("STATE_PREPARED_TO_START ===");
                        return;

                    case 8:
                        view.onPlay();
                        return;

                    // Shows the notice, records PLAY, clears shouldReload, reapplies the stored
                    // speed and reports the load time. For example, playStartTime 10000 and
                    // playing at 12500 give a playDuration of 2500. A negative difference is not
                    // reported.
                    case 9:
                        log.debug("STATE_PLAYING ===");
                        view.onPlay();
                        view.showNotice(selectedNotice);
                        playStatus = HeMuConstant.PlayStatus.PLAY;
                        shouldReload = false;
                        boolean isSet = applySpeed(getSpeed());
                        log.info("onPlayStateChanged<state_playing> setPlaybackSpeed <" + isSet + ">");
                        playingStartTime = System.currentTimeMillis();
                        if (playingStartTime - playStartTime >= 0) {
                            playDuration = (int) (playingStartTime - playStartTime);
                            AppStatistics.reportEvent("alarm_video_loadingtime", AppConfig.deviceId, playDuration);
                        }
                        AppStatistics.reportEvent("alarm_video_success", AppConfig.deviceId, 0);
                        return;

                    // Ends the session: the status becomes NONE, the view completes and pauses,
                    // and the next resumePlay reloads. The watch time since playStartTime is
                    // reported unless the difference is negative.
                    case 11:
                        playStatus = HeMuConstant.PlayStatus.NONE;
                        view.onComplete();
                        view.pausePlayback();
                        shouldReload = true;
                        stopTime=System.currentTimeMillis();

                        if(stopTime - playStartTime < 0){
                            return;
                        }else{
                            playDuration = (int)(stopTime - playStartTime);
                        }
                        AppStatistics.reportEvent("alarm_play_time", AppConfig.deviceId, playDuration);
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onPlayerVideoSize(CLXPlayerInterface player, int videoWidth, int videoHeight) {
                log.debug("onPlayerVideoSize width = " + videoWidth + " height = " + videoHeight);
                view.onVideoSizeChanged(videoWidth, videoHeight);
            }
        });

        view.hideEmptyState();
    }


    /**
     * Must run before playback can succeed. It restores the SDK token, refreshes deviceStatus from
     * the camera list and clears paused; until then, timeline results are dropped.
     */
    @Override
    public void resumeFlagCheck() {
        restoreShareToken();
        refreshDeviceStatus(true);
        log.debug("receive onCameraMessage:    registerCameraMessageListener");
        paused = false;
    }

    /**
     * Releases the player and reports the watch time since playStartTime when it is not negative.
     * The next resumePlay does a full reload.
     */
    @Override
    public void stopPlayback() {
        destroyVideoPlayer();
        stopTime=System.currentTimeMillis();

        if(stopTime - playStartTime >= 0){
            playDuration = (int)(stopTime - playStartTime);
            AppStatistics.reportEvent("alarm_play_time", AppConfig.deviceId, playDuration);
        }
        shouldReload = true;
        playStatus = HeMuConstant.PlayStatus.NONE;
    }

    /**
     * Exports the selected notice's range to an mp4 in the dated video directory. A zero-length or
     * reversed range fails at once. The cutter uses the known server, so an earlier timeline
     * request must have set it. Progress is reported as a percentage of the range. Success can be
     * reported twice: with the file from onFilePath, and with null when progress finishes.
     */
    @Override
    public void startDownload() {
        if (noticeList != null && noticeList.size() > noticeIndex) {
            selectedNotice = (NoticeInfo) noticeList.get(noticeIndex).getData();
        }
        if (selectedNotice == null) {
            notifyDownloadFailed("noticeInfo is null");
            return;
        }

        final long[] playRange = new long[3];
        playRange[0] = 1;
        playRange[1] = selectedNotice.getStartTime();
        playRange[2] = selectedNotice.getEndTime();


        // Equal start and end times fail before any cutter is created.
        if (playRange[1] == playRange[2]) {
            notifyDownloadFailed("下载失败，视频时长为0");
            return;
        }
        if (playRange[1] > playRange[2]) {
            notifyDownloadFailed("下载失败，开始时间大于结束时间");
            return;
        }


        final MatRaw2Mp4Proxy cutter = new MatRaw2Mp4Proxy();
        videoCutter = cutter;
        final long now = System.currentTimeMillis();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        final String createDate = dayFormat.format(new Date(now));
        String parent = new File(DeviceManager.getInstance().getCateyeMediaDir(AppHost.getInstance().getContext(), "video", now)).getAbsolutePath();
        final String fileName = UUID.randomUUID().toString();
        // Captures the current frame as the media thumbnail. Without storage permission this is an
        // empty string, and a permission request is made.
        final String thumbnailUrl = saveSnapshot();
        final CameraInfo camera = DeviceManager.getInstance().findCameraByIdOrSerial(deviceId);
        String outputFile = parent + "/" + fileName + "_0.mp4";
        log.debug("download path: " + parent);
        videoCutter.start(AppHost.getInstance().getContext(), camera.getSrcId(), parent, fileName, server, playRange, "", "", new CMMFRaw2Mp4.OnProgressListener() {
            @Override
            public void onFilePath(final String filePath) {

                // The media record is saved on a worker thread while the success notice is posted
                // right away, so the view can receive the file before its record exists.
                if (!TextUtils.isEmpty(filePath)) {
                    ThreadManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            AppStatistics.reportEvent("live_video_save", AppConfig.deviceId, 0);
                            HmFishEyeMediaInfo catEyeMediaInfo = new HmFishEyeMediaInfo();
                            catEyeMediaInfo.setAccount(UserInfo2.getInstance().getAvatar());
                            catEyeMediaInfo.setFileName(new File(filePath.trim()).getName());
                            catEyeMediaInfo.setFilePath(filePath);
                            catEyeMediaInfo.setCreateTime(now);
                            catEyeMediaInfo.setCreateDate(createDate);
                            catEyeMediaInfo.setDeviceId(String.valueOf(camera.getSrcId()));
                            catEyeMediaInfo.setMediaType(1);
                            catEyeMediaInfo.setCloudId("-1");
                            catEyeMediaInfo.setDownloadUrl("");
                            catEyeMediaInfo.setPlayUrl("");
                            catEyeMediaInfo.setThumbnailUrl(thumbnailUrl);
                            DeviceManager.getInstance().saveMediaInfo(AppHost.getInstance().getContext(), catEyeMediaInfo);
                        }
                    });
                    notifyDownloadSucceeded(new File(filePath));

                }
                log.debug("onFilePath :" + filePath);
            }

            @Override
            public void onProgressChange(long progress, boolean finished) {
                log.debug("onProgressChange : l =" + progress + "b=" + finished);

                if (finished) {
                    ThreadManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            cutter.stop();
                        }
                    });

                    notifyDownloadSucceeded(null);

                } else {
                    // For a range from 1000 to 5000 and progress 2000, the result is 100*2000/4000
                    // = 50. Values above 100 are not sent to the view. The arithmetic is done in
                    // long before the cast.
                    int digit = (int) (((long) 100) * progress / (playRange[2] - playRange[1]));
                    log.debug("cutVideoDowndoloadProgress :=" + digit);
                    if (digit <= 100) {
                        notifyProgress(digit);
                    }
                    log.debug("download video:   startTime:  " + playRange[1] + "  endTime: " + playRange[2] + "  ALL: " +
                            (playRange[2] - playRange[1]) + "  L:  " + progress + "   " + (int) progress * 100 / (playRange[2] - playRange[1]) + "%");
                }

            }
        }, playbackType);
    }

    /**
     * Stops only the latest cutter, because each startDownload overwrites videoCutter.
     */
    @Override
    public void cancelDownload() {

        if (videoCutter != null) {
            videoCutter.stop();
        }
    }


    /**
     * Needs the controller from bindView. The status becomes PAUSE and shouldReload is left alone,
     * so resumePlay restarts the same controller.
     */
    @Override
    public void pausePlay() {
        playerController.pause();
        playStatus = HeMuConstant.PlayStatus.PAUSE;
    }

    @Override
    public void onStart() {
    }

    /**
     * paused is set first so that late timeline results are ignored. The player is then released,
     * and the mux proxy is uninitialized and dropped so that startPlayback2 creates a new one. The
     * stream is closed last.
     */
    @Override
    public void onStop() {
        paused = true;
        destroyVideoPlayer();
        shouldReload = true;
        if (muxProxy != null) {
            muxProxy.uninit();
            muxProxy = null;
        }
        if (playerView != null) {
            playerView.closeStream();
        }
        // The share token is an SDK-wide setting. It is cleared here and put back by
        // restoreShareToken in resumeFlagCheck.
        if (cameraInfo != null && cameraInfo.isPrivateShare()) {
            DeviceManager.getInstance().getIotSdk().setSettingConfig("token", "");
        }
    }


    /**
     * Seven days is used when there is no camera.
     */
    @Override
    public int getDateRangeDays() {
        return cameraInfo == null ? 7 : cameraInfo.getServiceDays();
    }

    @Override
    public void setDeviceMuted(boolean muted) {
        // The stored silence flag is 1 when muted and 0 otherwise. isMuted reads the same key.
        DeviceManager.getInstance().setFlagPreference(AppHost.getInstance().getContext(), cameraInfo.getSrcId(), "sp_key_silence" + noticeSuffix, muted ? 1 : 0);
    }

    /**
     * The stored value is an index into the default speed list, written by applySpeed and
     * setPlaybackIndex. When nothing is stored, the default speed's value, cast to int, is used as
     * the index.
     */
    @Override
    public SpeedModel getSpeed() {
        if(cameraInfo==null){
            return SpeedModel.getDefaultSpeed();
        }

        SharedPrefsCache.Prefs prefs = SharedPrefsCache.getPrefs(activity, "sp_key_speed" + cameraInfo.getSrcId());

        int value = prefs.getInt("sp_key_speed" + noticeSuffix, (int) SpeedModel.getDefaultSpeed().getValue());
        return (SpeedModel) SpeedModel.getDefaultSpeedList().get(value);
    }

}
