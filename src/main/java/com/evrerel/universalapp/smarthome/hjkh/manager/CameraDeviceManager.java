/*
 * Serves as the app-wide entry point to an IoT camera SDK: it initializes the SDK once, logs in
 * with the session token through a third-party login with token-refresh retries, and keeps the
 * account's camera list cached in memory. refreshCameraList and getCameraListObservable pull the
 * device list, replace that cache, merge newly seen cameras into the shared device list as
 * BindedDeviceModel entries and post a DeviceTaskG event. The find methods then resolve ids and
 * serials against the cache, which the setting, cloud and timeline helpers rely on. Many SDK
 * requests are wrapped in RxJava Observables built with Observable.create, so nothing is sent
 * until subscription, and the login flags, caches and add-device state live on the single instance
 * from getInstance. Snapshots, PTZ shortcuts and screenshots are written as JPEG files and
 * recorded in stores that exist only after initIot, and per-account flags are kept in preferences.
 */
package com.evrerel.universalapp.smarthome.hjkh.manager;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import app.speaker.AppResources;
import app.config3.AppConfig;
import net.landevex.Status2;
import app.network.observer.RetrofitProvider;
import app.host.AppHost;
import app.log2.SessionHolder;
import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.session2.AppSession;
import app.smarthome.control3.DeviceConfigManager;
import app.device.manager.SmartHomeDeviceManager;
import app.fisheye.media.db.HmFishEyeMediaDao;
import app.camera.localmedia.db.NoticeStore;
import app.net.api.ApiClient;
import app.net.api.DeviceManager;
import app.net.api.DeviceTaskG;
import app.net.api.KanhuSessionManager;
import app.net.api.LoginStatusStore;
import app.net.api.RetryCounter;
import shortcut.dao.ShortCutDao;
import app.smarthome.util.AppStatistics;
import app.smarthome.util.FileHelper;
import app.smarthome.util.MediaDirectories;
import app.smarthome.util.SharedPrefsCache;
import app.smarthome.util.TimeUtil;
import app.user.UserInfo2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.base.view.DialogUtils;
import com.evrerel.universalapp.smarthome.base.ApiCallbacks;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceConfigModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentState;
import com.evrerel.universalapp.smarthome.hjkh.data.RefreshTokenResult;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.DeviceConfigActivity;
import com.evrerel.universalapp.smarthome.http.api.AppConfigApi;
import com.evrerel.universalapp.smarthome.http.model.listener.ControlModelListener;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DeviceTypeResult;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.CommonUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bradevio.cldevicedata.CLRegionCallback;
import com.bradevio.cldevicedata.CLXTimeSection;
import com.bradevio.cldevicedata.EventRequestParams;
import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.model.CloudLoginResult;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.bradevio.clhttpclient.api.model.ShareIdToTokenResult;
import com.bradevio.clhttpclient.api.model.ShareOrgBranch;
import com.bradevio.clhttpclient.api.model.SmbStoreRoot;
import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;
import com.bradevio.clsdk.CLXPTZType;
import com.bradevio.clsdk.console.CLXSessionConsole;
import com.bradevio.clsdk.model.PtzPositionInfo;
import com.bradevio.iot.IOT;
import com.bradevio.settings.bean.BellRing;
import com.bradevio.settings.bean.CameraImageRotate;
import com.bradevio.settings.bean.FisheyeInstallPos;
import com.bradevio.settings.bean.HDVideo;
import com.bradevio.settings.bean.MotionDetection;
import com.bradevio.settings.bean.MotionDetectionCam;
import com.bradevio.settings.bean.MotionRegions;
import com.bradevio.settings.bean.MotionSensitivity;
import com.bradevio.settings.bean.MotionTrack;
import com.bradevio.settings.bean.MotionTrackBackTime;
import com.bradevio.settings.bean.NightVision;
import com.bradevio.settings.bean.OfflineSpeechRecongize;
import com.bradevio.settings.bean.PIRDetection;
import com.bradevio.settings.bean.PIRSensitivity;
import com.bradevio.settings.bean.PIRStatus;
import com.bradevio.settings.bean.PeopleDetection;
import com.bradevio.settings.bean.Profile;
import com.bradevio.settings.bean.ScheduleNotSendAlerts;
import com.bradevio.settings.bean.ScheduleTurnOff;
import com.bradevio.settings.bean.ScheduleValues;
import com.bradevio.settings.bean.SendAlerts;
import com.bradevio.settings.bean.SoundDetection;
import com.bradevio.settings.bean.SoundDetectionCam;
import com.bradevio.settings.bean.SoundIDLoc;
import com.bradevio.settings.bean.SoundIDLocDuration;
import com.bradevio.settings.bean.SoundIDLocVolume;
import com.bradevio.settings.bean.SoundSensitivity;
import com.bradevio.settings.bean.Status;
import com.bradevio.settings.bean.StatusLight;
import com.bradevio.settings.bean.Title;
import com.bradevio.settings.bean.VideoRecordTime;
import com.bradevio.settings.bean.VolumeMute;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.common.utils.XmlUtils;
import com.v2.nhe.dns.CLDNS;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.ICameraInfo;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.proxy.nhe.SDKProtocol;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class CameraDeviceManager {

    private static final TagLogger LOG = TagLogger.getLogger(CameraDeviceManager.class.getSimpleName());
    /**
     * Serial of the device in the current add-device flow; set together with boundUser and
     * addDeviceType by setAddDeviceState and cleared by resetAddDeviceState once
     * handleAddDeviceResult has acted on it.
     */
    private String deviceSerial = "";
    private static volatile CameraDeviceManager instance;
    /**
     * Account that already owns the device, shown in the message of the type 2 dialog in
     * handleAddDeviceResult.
     */
    private String boundUser = "";

        /**
         * Guard for refreshCameraList: set before the device-list request and cleared only in its
         * response callback, so calls made while a request is in flight return at once. It is
         * public, so other code can also read or reset it.
         */
        public boolean refreshing = false;
        /**
         * True after a successful third-party login and false after logout or a failed login;
         * volatile so a write from the SDK callback is seen by other threads reading isLoggedIn
         * and getIotSdk.
         */
        private volatile boolean loggedIn = false;
        /**
         * Set while a loginByThird request is pending, so a second loginByToken returns instead of
         * sending another; it is cleared first thing in the login callback, before any retry can
         * call loginByToken again.
         */
        private volatile boolean loggingIn = false;
    /**
     * The three stores are created only in initIot, so every method that uses them needs the SDK
     * to have been initialized through this class first.
     */
    private ShortCutDao shortcutStore;
    private HmFishEyeMediaDao mediaStore;
    private NoticeStore deviceHelper;

        /**
         * Cameras from the last successful device-list response; refilled in place by
         * setCameraList, kept in step with srcIdList, and searched by the synchronized find
         * methods.
         */
        private ArrayList<CameraInfo> cameraList = new ArrayList<>();

        /**
         * BindedDeviceModel entries built only for the cameras that were new in the last refresh,
         * not the whole device set; setBindedDeviceList swaps the reference.
         */
        private List<BindedDeviceModel> bindedDeviceList = new ArrayList<>();

        /**
         * Src ids of cameraList in the same order, rebuilt by setCameraList for the quick
         * membership test in containsSrcId.
         */
        private ArrayList<String> srcIdList = new ArrayList<>();

        /**
         * Bitmaps keyed by camera src id, filled by cacheBitmap.
         */
        private HashMap<String, Bitmap> bitmapCache = new HashMap<>();

        /**
         * Share id to share token, filled only with non-empty tokens by getSharedCameraToken2 and
         * emptied by logout, so later lookups for the same share skip the server call.
         */
        private HashMap<String, String> sharedTokenCache = new HashMap<>();

        /**
         * Data of the last successful third-party login response.
         */
        private CloudLoginResult loginResult;

        /**
         * Map from camera model alias to an iot device type, loaded from preferences and then from
         * remote config by fetchSdkConfig; toBindedDeviceModel and getIotConfigValue both treat
         * null as not loaded.
         */
        private JSONObject sdkJson;

        /**
         * Outcome code of the add-device flow read by handleAddDeviceResult: 1 opens device
         * config, 2 shows the already-bound dialog, 3 returns to the add-device screen, and 0, the
         * reset value, does nothing.
         */
        private int addDeviceType = 0;

    /**
     * Extra add-device data forwarded to DeviceConfigActivity for type 1; resetAddDeviceState does
     * not touch it, so it holds the last model given to setAddDeviceStateWithModel.
     */
    private AddDeviceAllModel addDeviceModel;

    /**
     * Tests against srcIdList, which setCameraList keeps equal to the src ids of cameraList; the
     * isEmpty check only short-cuts the empty case.
     */
    public boolean containsSrcId(String srcId) {
        return !srcIdList.isEmpty() && srcIdList.contains(srcId);
    }

    public void cacheBitmap(String srcId, Bitmap bitmap) {
        bitmapCache.put(srcId, bitmap);
    }

        /**
         * Application context kept by initIot; loginByToken uses it to build the device id in the
         * login payload.
         */
        private Context context;
        /**
         * Timestamps around the device-list request in refreshCameraList; their difference is
         * reported as the refresh time when both are set and the end is later.
         */
        private long listStartTime;
        private long listEndTime;

    /**
     * Reads a string resource from the host application's context, so AppHost must already hold a
     * context when the singleton is first built.
     */
    public CameraDeviceManager() {
        AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_cateye_door_alarm_tip);
    }

        /**
         * Double-checked lazy singleton: the volatile instance field lets the unlocked first check
         * see a fully built object, and the lock makes sure only one is created. The object built
         * is the DeviceManager declared in this package, which is assigned to this type and so
         * extends it.
         */
        public static CameraDeviceManager getInstance() {
                if (instance == null) {
                        synchronized (CameraDeviceManager.class) {
                                if (instance == null) {
                                        instance = new com.evrerel.universalapp.smarthome.hjkh.manager.DeviceManager();
                                }
                        }
                }

                return instance;
        }

    /**
     * Forwards to the SDK; getIotSdk may first initialize the SDK and start a login, and the
     * callback receives whatever the SDK returns.
     */
    public void queryShareStoreByDeviceIds2(String srcIds, final CLCallback<ShareOrgBranch> callback) {
        getIotSdk().queryShareStoreByDeviceIds(srcIds, callback);
    }

    /**
     * Cold Observable: the store query is sent only when subscribed. Result codes 0 and 200 both
     * count as success and emit the result before completion; any other code or a null response
     * ends in an error.
     */
    public Observable<SMBGetStoreResult> queryStore2(final String parentId) {
        return Observable.create(new ObservableOnSubscribe<SMBGetStoreResult>() {
            @Override
            public void subscribe(final ObservableEmitter<SMBGetStoreResult> emitter) throws Exception {
                getIotSdk().queryStore(parentId, new CLCallback<SMBGetStoreResult>() {
                    @Override
                    public void onResponse(SMBGetStoreResult smbGetStoreResult) {
                        if (smbGetStoreResult != null) {
                            if (smbGetStoreResult.getCode() != 0 && smbGetStoreResult.getCode() != 200) {
                                emitter.onError(new Exception("smbGetStoreResult is null"));
                            } else {
                                emitter.onNext(smbGetStoreResult);
                            }
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Exception("smbGetStoreResult is null"));
                        }
                    }
                });
            }
        });
    }

    /**
     * Records the outcome of an add-device check for a later handleAddDeviceResult; the previously
     * stored addDeviceModel is kept.
     */
    public void setAddDeviceState(int type, String account, String srcId) {
            addDeviceType = type;
        boundUser = account;
            deviceSerial = srcId;
    }

    /**
     * Same as setAddDeviceState but also stores the model forwarded to DeviceConfigActivity on
     * type 1.
     */
    public void setAddDeviceStateWithModel(int type, String account, String srcId, AddDeviceAllModel addModel) {
        addDeviceType = type;
        boundUser = account;
        deviceSerial = srcId;
        this.addDeviceModel = addModel;
    }

    /**
     * Clears the flow state so a repeated handleAddDeviceResult does nothing until new state is
     * set.
     */
    private void resetAddDeviceState() {
        boundUser = "";
        deviceSerial = "";
        addDeviceType = 0;
    }

    /**
     * Acts once on the stored add-device outcome and then resets it; the reset runs for every
     * code, including 0 or unknown codes where nothing is shown. Example: after
     * setAddDeviceState(2, account, id) the dialog names that account, and its confirm button
     * reopens the add-device screen and finishes this activity.
     */
    public void handleAddDeviceResult(Activity activity, String extraInfo, MacModel macModel) {
            if (addDeviceType == 1) {
            DeviceConfigActivity.start(activity, deviceSerial, false, extraInfo, macModel, addDeviceModel);
        } else if (addDeviceType == 2) {
                // The message is built now from boundUser because resetAddDeviceState at the end
                // of this method runs before the user can tap the dialog.
                String error = "该设备已被" + boundUser + "绑定";
            DialogUtils.createSingleButtonDialog(activity, error, AppResources.StringRes.hekanhu_common_confirm, new DialogUtils.OnDialogClickListener() {
                @Override
                public void onClick2() {
                    AddDeviceMainActivity.launch(activity);
                    activity.finish();
                }
            }).show();
        } else if (addDeviceType == 3) {
            AddDeviceMainActivity.launch(activity);
            activity.finish();
        }
        resetAddDeviceState();
    }


    /**
     * Share private device to another user
     */
    public Observable<ShareDeviceByBatchResult> shareDeviceByBatch2(final String srcId,
                                                                    final String shareId, final String phoneNumber,
                                                                    final String validTime) {
        // Cold Observable over the batch share call: a null response becomes an error, otherwise
        // the response is emitted and the stream completes.
        return Observable.create(new ObservableOnSubscribe<ShareDeviceByBatchResult>() {
            @Override
            public void subscribe(final ObservableEmitter<ShareDeviceByBatchResult> emitter) throws Exception {
                getIotSdk().shareDeviceByBatch(srcId, shareId, phoneNumber, validTime, new CLCallback<ShareDeviceByBatchResult>() {
                    @Override
                    public void onResponse(ShareDeviceByBatchResult response) {
                        if (response == null) {
                            emitter.onError(new Exception("cameraSettingResult is null!"));
                        } else {
                            emitter.onNext(response);
                        }
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Cancels one share of a device through the batch API by sending a one-element JSON array. An
     * empty srcId returns without calling the callback, so callers must not wait on it in that
     * case.
     */
    public void cancelDeviceShare(final String srcId, final String shareId, final CLCallback<EsdRequestResult> callback) {
        if (TextUtils.isEmpty(srcId)) {
            return;
        }

        // Example: shareId "s1" yields the string [{"shareId":"s1"}]; the third argument to the
        // SDK is an empty string.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("shareId", shareId);
            jsonArray.add(jsonObject);

            String cancelJson = jsonArray.toJSONString();

            getIotSdk().cancelDeviceShareByBatch(srcId, cancelJson, "", callback);

        } catch (Exception e) {
            // A failure while building or sending the request is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list that queryTimelineEvents appends raw events to; fetchTimelineForDay
     * empties it through clearTimelineEvents before each new day query.
     */
    public synchronized List<EventInfo> getCachedTimelineEvents() {
        return timelineEvents;
    }

        /**
         * Timeline events per camera src id, appended by queryTimelineEvents and emitted whole on
         * completion, so the map can hold entries for more than one camera until it is cleared.
         */
        private HashMap<String, List<TimelineEventInfo>> timelineCache = new HashMap<>();

        private List<EventInfo> timelineEvents = new ArrayList<>();

        public boolean isLoggedIn() {
                return loggedIn;
        }

        /**
         * Day format for the date folders of saved shortcuts and screenshots and for the media
         * create-date column.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Wraps requestTimelineEvents in an Observable. Each onDataChanged batch is converted to
     * TimelineEventInfo and appended under the camera's src id; a batch with a non-zero code or a
     * null response adds an empty list. On onDataComplete the whole shared timelineCache is
     * emitted once and the stream completes, and an error code ends it with an error.
     */
    public Observable<Map<String, List<TimelineEventInfo>>> queryTimelineEvents(final CameraInfo cameraInfo,
                                                                                final long startTime, final long endTime,
                                                                                final int count, final String token) {
        return Observable.create(new ObservableOnSubscribe<Map<String, List<TimelineEventInfo>>>() {
            @Override
            public void subscribe(final ObservableEmitter<Map<String, List<TimelineEventInfo>>> emitter) throws Exception {

                requestTimelineEvents(cameraInfo, token, startTime, endTime, count, new CLRegionCallback<GetTimelineDataListResult>() {
                    @Override
                    public void onDataChanged(GetTimelineDataListResult response) {
                        // Stays empty unless the batch succeeded, so a failed batch still creates
                        // the camera's key in the cache.
                        List<TimelineEventInfo> timelineEventList = new ArrayList<>();
                        if (response != null && response.getCode() == 0) {

                            String downloadServer = response.getDownloadServer();
                            List<TimelineEventInfo> events = new ArrayList<>();
                            for (EventInfo eventInfo : response.getEvents()) {
                                // Each wrapped event takes the download server carried by its own
                                // EventInfo.
                                com.v2.nhe.model.TimelineEventInfo timelineEventInfo = new TimelineEventInfo(eventInfo, eventInfo.getDownloadServer());
                                events.add(timelineEventInfo);
                            }

                            // Raw events are also kept in timelineEvents for callers of
                            // getCachedTimelineEvents.
                            timelineEvents.addAll(response.getEvents());
                            timelineEventList.addAll(events);
                        }

                        LOG.debug("onDataChanged size: " + timelineEventList.size());
                        final String key = cameraInfo.getSrcId();
                        // Locked on the map itself because the completion callback below emits
                        // this same map object under the same lock.
                        synchronized (timelineCache) {
                            if (!timelineCache.containsKey(key)) {
                                timelineCache.put(key, timelineEventList);
                            } else {
                                List<TimelineEventInfo> timelineEventInfoList = timelineCache.get(key);

                                if (timelineEventInfoList == null) {
                                    timelineEventInfoList = new ArrayList<>();
                                }
                                timelineEventInfoList.addAll(timelineEventList);
                            }
                        }

                    }

                    @Override
                    public boolean isContinue() {
                        // Returning true tells the region callback to keep going after each batch.
                        return true;
                    }

                    @Override
                    public void onDataComplete(long requestStartTime, long requestEndTime) {
                        LOG.debug("onDataComplete l:" + requestStartTime + "l1: " + requestEndTime);
                        synchronized (timelineCache) {
                            // Emits the shared map, not a copy; subscribers that read it later see
                            // whatever a newer query has added or cleared.
                            emitter.onNext(timelineCache);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onDataError(int errorCode) {
                        emitter.onError(new Exception("errorCode: " + errorCode));
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Builds the SDK event query for one camera: its src id, the time window, count as the page
     * size, and fixed defaults for the other filters (no share id, last time -1, no event type or
     * extra). A non-empty token, such as a shared camera's token, is set on the data object so the
     * request is made under that token.
     */
    public void requestTimelineEvents(CameraInfo cameraInfo, String token, long startTime,
                                      long endTime, int count, final CLRegionCallback<GetTimelineDataListResult> callback) {
        try {
            if (!TextUtils.isEmpty(cameraInfo.getSrcId())) {
                String srcId = cameraInfo.getChannelNo() + "";
                String camId = srcId + "2";
                int cameraId = Integer.valueOf(camId);
            }

        } catch (Exception e) {
        }

        // A new device data object per request, so the token set below applies only to this query.
        IDeviceData iDeviceData = getInstance().getIotSdk().createDeviceData();
        if (!TextUtils.isEmpty(token)) {
            iDeviceData.setDeviceDataParams("token", token);
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        LOG.debug("start: " + startTime + " str: " + simpleDateFormat.format(new Date(startTime)));

        LOG.debug("end: " + startTime + " end: " + simpleDateFormat.format(new Date(endTime)));

        CLXTimeSection timeSection = new CLXTimeSection(startTime, endTime);

        EventRequestParams eventRequestParams = new EventRequestParams();
        eventRequestParams.setDeviceId(cameraInfo.getSrcId());
        eventRequestParams.setTimeSection(timeSection);
        eventRequestParams.setPageSize(count);
        eventRequestParams.setShareId("");
        eventRequestParams.setLastTime(-1L);
        eventRequestParams.setEventType(null);
        eventRequestParams.setGbFlag("");
        eventRequestParams.setPersonIds("");
        eventRequestParams.setPersonRelation("");
        eventRequestParams.setExtra(null);


        iDeviceData.getTimelineEventList(eventRequestParams, callback);

    }

    /**
     * Deletes the given events of one camera through a fresh device data object, under the token
     * when one is given; results arrive through the region callback.
     */
    public void deleteTimelineEvents(final CameraInfo cameraInfo, String token,
                                     List<EventInfo> clxTimelineEventInfoList, final CLRegionCallback<CloudRequestResult> callback) {
        try {
            if (!TextUtils.isEmpty(cameraInfo.getSrcId())) {
                String srcId = cameraInfo.getChannelNo() + "";
                String camId = srcId + "2";
                int cameraId = Integer.valueOf(camId);

            }

        } catch (Exception e) {
        }

        IDeviceData iDeviceData = getInstance().getIotSdk().createDeviceData();
        if (!TextUtils.isEmpty(token)) {
            iDeviceData.setDeviceDataParams("token", token);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        iDeviceData.deleteTimelineEvents(cameraInfo.getSrcId(), clxTimelineEventInfoList, callback);
    }

    /**
     * Saves a PTZ preset: writes the bitmap as a JPEG under <media
     * dir>/hemu/ptzshotcut/<avatar>/<yyyy-MM-dd>/<camera name>-<millis>.jpg and inserts a shortcut
     * row carrying the position. Returns the new row id parsed from the insert URI, or -1 when an
     * argument is missing, the write or insert fails, or anything throws.
     */
    public long savePtzShortcut(Context context, Bitmap bitmap, CameraInfo cameraInfo, String name,
                                PtzPositionInfo positionInfo) {
        if (bitmap != null && cameraInfo != null && !TextUtils.isEmpty(name) && positionInfo != null) {
            long timeMillis = System.currentTimeMillis();
            String date = dateFormat.format(new Date(timeMillis));
            String rootPath = new StringBuilder(FileHelper.getInstance().getMediaDirPath(context.getApplicationContext()))
                    .append("/hemu/ptzshotcut/").append(UserInfo2.getInstance().getAvatar()).append("/").toString();
            String dirPath = new StringBuilder(rootPath).append(date).append("/").toString();
            String fileName = new StringBuilder(cameraInfo.getName()).append("-").append(timeMillis).append(".jpg").toString();
            try {
                // The row is inserted only after saveBitmap reports success, so each stored
                // shortcut URL points at a written file.
                if (FileHelper.saveBitmap(dirPath, fileName, bitmap)) {
                    PtzShortCutInfo shortCutInfo = new PtzShortCutInfo();
                    shortCutInfo.setAccount(UserInfo2.getInstance().getAvatar());
                    shortCutInfo.setName(name);
                    shortCutInfo.setShortCutUrl(dirPath + fileName);
                    shortCutInfo.setCreateTime(timeMillis);
                    shortCutInfo.setSrcId(cameraInfo.getSrcId());
                    shortCutInfo.setPtzPositionInfo(positionInfo);
                    // shortcutStore is set by initIot; before that this call throws and the catch
                    // below turns it into -1.
                    Uri uri = shortcutStore.insert(context, shortCutInfo);
                    if (uri != null) {
                        return ContentUris.parseId(uri);
                    }
                }
                return -1L;
            } catch (Exception e) {
                e.printStackTrace();
                return -1L;
            }
        }
        return -1L;
    }

    /**
     * Saves a screenshot as <prefix>-<millis>.jpg in the dated screenshot folder from
     * getCateyeMediaDir and records it in the media store. Returns the new row id, or -1 when an
     * argument is empty, the write fails or the insert yields no URI. Example: prefix "cam" at
     * millis 1234 gives cam-1234.jpg in that day's folder.
     */
    public long saveScreenshot(Context context, Bitmap bitmap, String deviceId, String namePrefix) {
        if (context == null || bitmap == null || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(namePrefix)) {
            return -1;
        }
        long timeMillis = System.currentTimeMillis();
        String date = dateFormat.format(new Date(timeMillis));
        String dirPath = getCateyeMediaDir(context, "screenshot", timeMillis);
        String fileName = new StringBuffer(namePrefix).append("-").append(timeMillis).append(".jpg").toString();
        try {
            boolean result = writeNullableBitmapFile(dirPath, fileName, bitmap);
            if (result) {
                HmFishEyeMediaInfo info = new HmFishEyeMediaInfo();
                info.setAccount(UserInfo2.getInstance().getAvatar());
                info.setFileName(fileName);
                info.setFilePath(dirPath + fileName);
                info.setCreateTime(timeMillis);
                info.setCreateDate(date);
                info.setDeviceId(deviceId);
                // mediaStore comes from initIot, like the shortcut store; a throw here is caught
                // and gives -1.
                Uri uri = mediaStore.insert4(context, info);
                if (uri != null) {
                    return ContentUris.parseId(uri);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Moves a PTZ camera to the given pan and tilt through a new command session for the camera; a
     * return code of 0 is taken as success.
     */
    public boolean setPtzPosition3(CameraInfo cameraInfo, PtzPositionInfo positionInfo) {
        int[] position = new int[]{positionInfo.getPan(), positionInfo.getTilt()};

        CLXDeviceSession clxDeviceSession = new CLXDeviceSession(cameraInfo);
        int ret = clxDeviceSession.getCmdSession().setPtzPosition(cameraInfo.getSrcId(), CLXPTZType.CLXPTZTypeSetPosition, -1, position);
        return ret == 0;
    }

    /**
     * Writes a quality-100 JPEG to <snapshot dir>/<key>.jpg, replacing any earlier file for that
     * key; getVideoDemoPath returns the same path. The directory helper is initialized with the
     * videodemo name on every call before the path is read, and IO errors are only printed.
     */
    public void saveVideoDemoBitmap(String key, Bitmap bitmap) {
        try {
            MediaDirectories.getInstance().init("videodemo", AppSession.getInstance().getContext());
            File jpegFile = new File(MediaDirectories.getInstance().getSnapshotDir().getAbsolutePath() + "/" + key + ".jpg");
            try (OutputStream out = new FileOutputStream(jpegFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same target file as saveVideoDemoBitmap, but writes already-encoded bytes as given.
     */
    public void saveSnapshotBytes(String key, byte[] bytes) {
        try {
            MediaDirectories.getInstance().init("videodemo", AppSession.getInstance().getContext());
            File jpegFile = new File(MediaDirectories.getInstance().getSnapshotDir().getAbsolutePath() + "/" + key + ".jpg");
            try (OutputStream out = new FileOutputStream(jpegFile)) {

                out.write(bytes, 0, bytes.length);
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the path the two save methods above write to; it does not check that the file exists.
     */
    public String getVideoDemoPath(String key) {
        MediaDirectories.getInstance().init("videodemo", AppSession.getInstance().getContext());
        return MediaDirectories.getInstance().getSnapshotDir().getAbsolutePath() + "/" + key + ".jpg";
    }

    /**
     * 登录
     */
    public synchronized void loginByToken(String token) {
        // When already logged in it only refreshes the camera list. The checks below drop a call
        // while a login is pending, when the token is empty, or before the SDK is initialized; the
        // method is synchronized, so these checks and the set of loggingIn cannot interleave
        // between two callers.
        if (loggedIn) {
            LOG.debug("sdk is login so return ");
            refreshCameraList();
            return;
        }

        if (loggingIn) {
            LOG.debug("sdk is do login ");
            return;
        }

        if (TextUtils.isEmpty(token)) {
            LOG.debug("token is empty ");
            return;
        }

        if (!IOT.isInited()) {
            LOG.debug("sdk is not init ");
            return;
        }

        // Set before the asynchronous request and cleared at the start of its callback.
        loggingIn = true;

        // Login payload of phone, app name, device id, client version and platform; the token is
        // put in after the debug log, so the logged JSON does not contain it.
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("phone", UserInfo2.getInstance().getLoginAccount());
            jsonObject.put("appName", AppConfig.imageCdnHost);
            jsonObject.put("deviceId", CommonUtil.getDeviceId5(context));
            jsonObject.put("version", "1.6.2");
            jsonObject.put("deviceType", "ANDROID");

            LOG.debug("JSONObject = " + jsonObject);

            jsonObject.put("token", token);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 第三方登录
        IOT.getInstance().loginByThird(UserInfo2.getInstance().getLoginAccount(), "BiFang", jsonObject, new CLCallback<ThirdPartLoginResult>() {
            @Override
            public void onResponse(ThirdPartLoginResult result) {
                // Result handling: code 0 or 200 connects the session console, marks the login and
                // refreshes cameras; code 16007 refreshes the login token and retries while
                // RetryCounter allows; any other code or a null result marks the login failed and
                // resets the retry counter.
                loggingIn = false;
                if (result != null) {
                    if (result.getCode() == 0 || result.getCode() == 200) {
                        // The console is connected and loggedIn set before refreshCameraList,
                        // since that method returns at once while loggedIn is false.
                        CLXSessionConsole.connect(null);
                        loggedIn = true;
                        loginResult = result.getData();
                        refreshCameraList();
                        // A success resets the retry budget, so later 16007 answers get the full
                        // number of retries again.
                        RetryCounter.getInstance().reset();
                        LOG.debug("loginByToken success");
                        LoginStatusManager.getInstance().setCurrentLoginStatus(LoginStatusManager.LoginStatus.CAMERA_SDK_LOGIN_SUCCESS, "camera sdk login success!");
                    } else if (result.getCode() == 16007) {
                                    LoginStatusManager.getInstance().setCurrentLoginStatus(LoginStatusManager.LoginStatus.CAMERA_SDK_LOGIN_FAILED, "camera sdk login failed! retrying !!!");
                        // Each retry consumes one try, so repeated 16007 answers stop once the
                        // counter is used up; loggingIn is already false, so the nested
                        // loginByToken with the refreshed token is not dropped.
                        if (RetryCounter.getInstance().tryConsume()) {
                            KanhuSessionManager.getInstance().refreshLoginToken(new CommonCallback<RefreshTokenResult>() {
                                @Override
                                public void onSuccess(RefreshTokenResult result) {
                                    if (result != null && result.getData() != null) {
                                        loginByToken(result.getData().getToken());
                                    }
                                }

                                @Override
                                public void fail(String msg) {
                                    // A "1007" failure of the token refresh sets the stored login
                                    // status to 2 and starts a fresh session login; other failures
                                    // end the retry without a status change.
                                    if ("1007".equals(msg)) {
                                        LoginStatusStore.getInstance().setLoginStatus(2);
                                        KanhuSessionManager.getInstance().login(false, null);
                                    }
                                }
                            });

                        }

                    } else {
                        RetryCounter.getInstance().reset();
                                    LoginStatusManager.getInstance().setCurrentLoginStatus(LoginStatusManager.LoginStatus.CAMERA_SDK_LOGIN_FAILED, "camera sdk login failed! [error code]:" + result.getCode() + " => " + result.getMsg());
                        loggedIn = false;
                        LOG.debug("loginByToken failed, code = " + result.getCode());
                    }
                } else {
                    RetryCounter.getInstance().reset();
                                LoginStatusManager.getInstance().setCurrentLoginStatus(LoginStatusManager.LoginStatus.CAMERA_SDK_LOGIN_FAILED, "camera sdk login failed! result == null");
                    LOG.debug("loginByToken failed, result = null");
                    loggedIn = false;
                }
            }
        });
    }

    /**
     * Clears the session token before getIotSdk runs, since getIotSdk starts loginByToken with the
     * holder's token whenever loggedIn is false. It then logs the SDK out, disconnects the session
     * console and empties the share-token cache and the camera lists.
     */
    public void logout() {
        LOG.debug("SD logout");
        SessionHolder.getInstance().clearToken();
        getIotSdk().logout();
        CLXSessionConsole.disconnect();
        sharedTokenCache.clear();
        cameraList.clear();
        bindedDeviceList.clear();
        srcIdList.clear();
        // loggedIn is cleared here, so refreshCameraList calls after logout return without a
        // request.
        loggedIn = false;
    }

    /**
     * Requests the device list with the live_needCloud attachment and seven setting attributes. On
     * success it rebuilds cameraList, adds BindedDeviceModels for cameras the shared device list
     * lacks, queries the recent state of offline cameras and posts a DeviceTaskG with status
     * 1000000; on failure it posts an empty list with status failed.
     */
    public void refreshCameraList() {
        LOG.debug("getCameraList start");

        // Nothing to do before login; loginByToken calls this again once the login succeeds.
        if (!loggedIn) {
            LOG.debug("sdk is not login");
            return;
        }

        // Drops overlapping refreshes; refreshing is cleared only in the response callback.
        if (refreshing) {
            return;
        }

        refreshing = true;

        List<Integer> integers = new ArrayList<>();
        TagLogger.getLogger("getDeviceList").debug("getDeviceList start");
        // The same attribute ids are requested in fetchCameraInfo and getCameraListObservable,
        // so keep the three lists in step.
        integers.add(SettingAttributeModel.AttributeId_TamperAlarm.getId());
        integers.add(SettingAttributeModel.AttributeId_AudioTalkVolume.getId());
        integers.add(SettingAttributeModel.AttributeId_BellRingVolume.getId());
        integers.add(SettingAttributeModel.AttributeId_DeviceAbility.getId());
        integers.add(SettingAttributeModel.AttributeId_PeopleDetectionRegion.getId());
        integers.add(SettingAttributeModel.AttributeId_FullColorSwitch.getId());
        integers.add(SettingAttributeModel.AttributeId_Antitamper.getId());
        listStartTime = System.currentTimeMillis();
        getIotSdk().getDeviceListByAttachment(new String[]{"live_needCloud"}, integers, new CLCallback<GetDeviceListResult>() {
            @Override
            public void onResponse(GetDeviceListResult response) {
                if (response != null && response.getDevicelist() != null) {
                    LOG.debug("getCameraList success");
                    ArrayList<GetDeviceListResult.EsdDeviceInfo> deviceList = response.getDevicelist();
                    List<CameraInfo> cameraList = new ArrayList<>();
                    List<BindedDeviceModel> bindedList = new ArrayList<>();
                    // This DeviceManager is app.net.api.DeviceManager, since its single-type
                    // import takes precedence over the same-package class; its list is appended to
                    // and written back below.
                    List<BindedDeviceModel> existList = DeviceManager.getInstance().getDevices();
                    String noSerialNums = "";
                    for (GetDeviceListResult.EsdDeviceInfo info : deviceList) {
                        CameraInfo cameraInfo = new CameraInfo(info);
                            cameraList.add(cameraInfo);
                        // A camera counts as known when any existing device id equals its src id;
                        // only unknown cameras get a new model.
                        boolean isContain = false;
                        for (BindedDeviceModel existDevice : existList) {
                            if (existDevice.getDeviceId().equals(cameraInfo.getSrcId())) {
                                isContain = true;
                            }
                        }
                        if (!isContain) {
                            bindedList.add(toBindedDeviceModel(cameraInfo));
                        }

                        // Offline serials are joined for one recent-state query: offline A and B
                        // give "A,B," which is trimmed to "A,B" below.
                        if (!cameraInfo.isOnline()) {
                            noSerialNums = noSerialNums + cameraInfo.getSerialNumber() + ",";
                        }
                    }
                    if (!TextUtils.isEmpty(noSerialNums)) {
                        if (noSerialNums.endsWith(",")) {
                            noSerialNums = noSerialNums.substring(0, noSerialNums.length() - 1);
                        }
                        // Fire-and-forget query on an io thread; a successful answer with data
                        // replaces saveEnergyMacIds with the mac ids in the save-energy state,
                        // while errors and empty answers leave the old set.
                        queryRecentStates(noSerialNums).subscribe(new Observer<Result<List<RecentState>>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Result<List<RecentState>> listResult) {
                                if (listResult.getCode() == 0 && listResult.getData() != null && listResult.getData().size() > 0) {
                                    saveEnergyMacIds.clear();
                                    for (RecentState recentState : listResult.getData()) {
                                        if (recentState != null && RecentState.STATE_SAVE_ENERGE == recentState.getState() && !TextUtils.isEmpty(recentState.getMacId())) {
                                            saveEnergyMacIds.add(recentState.getMacId());
                                        }
                                    }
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
                    // setCameraList also rebuilds srcIdList under the instance lock, so the find
                    // methods see the new list whole.
                    CameraDeviceManager.getInstance().setCameraList(cameraList);
                    setBindedDeviceList(bindedList);
                    // existList now holds both the old and the newly seen devices and is written
                    // back as the shared device list.
                    existList.addAll(bindedList);
                    DeviceManager.getInstance().setDevices(existList);
                    EventBus.getDefault().post(new DeviceTaskG(cameraList, new Status2("1000000", "")));
                } else {
                    LOG.debug("getCameraList failed");
                    EventBus.getDefault().post(new DeviceTaskG(new ArrayList<CameraInfo>(), new Status2("failed", "")));
                }

                refreshing = false;
                listEndTime = System.currentTimeMillis();
                // Reports the elapsed milliseconds only when the start was recorded and the clock
                // moved forward; the int cast holds any delta below about 24 days.
                if (listEndTime > listStartTime && listStartTime > 0) {
                    int delta = (int) (listEndTime - listStartTime);
                    AppStatistics.reportEvent("Devicelist_refreshtime", AppConfig.deviceId, delta);
                }

            }
        });
    }

    /**
     * Fetches the device list again and hands the callback the first camera that is online, not a
     * private share, and either not yet in cameraList or matching serialNumber. Example: with
     * known cameras A and B and a new online camera C, C is returned; passing B's serial returns B
     * instead when B comes before C in the response. If none qualifies or the request fails, the
     * callback is never called.
     */
    public void fetchCameraInfo(final CommonCallback<CameraInfo> callback, final String serialNumber) {
        List<Integer> integers = new ArrayList<>();
        integers.add(SettingAttributeModel.AttributeId_TamperAlarm.getId());
        integers.add(SettingAttributeModel.AttributeId_AudioTalkVolume.getId());
        integers.add(SettingAttributeModel.AttributeId_BellRingVolume.getId());
        integers.add(SettingAttributeModel.AttributeId_DeviceAbility.getId());
        integers.add(SettingAttributeModel.AttributeId_PeopleDetectionRegion.getId());
        integers.add(SettingAttributeModel.AttributeId_FullColorSwitch.getId());
        integers.add(SettingAttributeModel.AttributeId_Antitamper.getId());
        getIotSdk().getDeviceListByAttachment(new String[]{"live_needCloud"}, integers, new CLCallback<GetDeviceListResult>() {
            @Override
            public void onResponse(GetDeviceListResult response) {
                if (response != null && response.getDevicelist() != null) {
                    LOG.debug("getNewAddCamerainfo success");
                    for (GetDeviceListResult.EsdDeviceInfo info : response.getDevicelist()) {
                        CameraInfo cameraInfo = new CameraInfo(info);
                        if (cameraInfo.isPrivateShare() || !cameraInfo.isOnline()) {
                            continue;
                        }
                        // 已在列表中的设备仅在序列号匹配时返回
                        if (containsCamera(cameraInfo)
                                && (TextUtils.isEmpty(serialNumber) || !serialNumber.equals(cameraInfo.getSerialNumber()))) {
                            continue;
                        }
                        callback.onSuccess(cameraInfo);
                        return;
                    }
                    return;
                }
                LOG.debug("getCameraList failed");
            }
        });
    }

    /**
     * Observable form of refreshCameraList without the refreshing guard: it performs the same list
     * rebuild, device merge, recent-state query and event post, then emits the camera list once,
     * empty on failure, and does not complete.
     */
    public Observable<List<CameraInfo>> getCameraListObservable() {
        TagLogger.getLogger("getDeviceList").debug("getDeviceList start");
        // Before login the returned Observable emits one empty list and does not complete; no
        // request is sent.
        if (!loggedIn) {
            LOG.debug("sdk is not login");
            return Observable.create(new ObservableOnSubscribe<List<CameraInfo>>() {
                @Override
                public void subscribe(ObservableEmitter<List<CameraInfo>> emitter) throws Exception {
                    emitter.onNext(new ArrayList<CameraInfo>());
                }
            });
        }
        final List<Integer> integers = new ArrayList<>();
        integers.add(SettingAttributeModel.AttributeId_TamperAlarm.getId());
        integers.add(SettingAttributeModel.AttributeId_AudioTalkVolume.getId());
        integers.add(SettingAttributeModel.AttributeId_BellRingVolume.getId());
        integers.add(SettingAttributeModel.AttributeId_DeviceAbility.getId());
        integers.add(SettingAttributeModel.AttributeId_PeopleDetectionRegion.getId());
        integers.add(SettingAttributeModel.AttributeId_FullColorSwitch.getId());
        integers.add(SettingAttributeModel.AttributeId_Antitamper.getId());
        return Observable.create(new ObservableOnSubscribe<List<CameraInfo>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<CameraInfo>> emitter) throws Exception {
                getIotSdk().getDeviceListByAttachment(new String[]{"live_needCloud"}, integers, new CLCallback<GetDeviceListResult>() {
                    @Override
                    public void onResponse(GetDeviceListResult response) {
                        List<CameraInfo> cameraList = new ArrayList<>();
                        if (response != null && response.getDevicelist() != null) {
                            LOG.debug("getCameraList success");
                            ArrayList<GetDeviceListResult.EsdDeviceInfo> deviceList = response.getDevicelist();
                            List<BindedDeviceModel> bindedList = new ArrayList<>();
                            List<BindedDeviceModel> existList = DeviceManager.getInstance().getDevices();
                            String noSerialNums = "";
                            for (GetDeviceListResult.EsdDeviceInfo info : deviceList) {
                                CameraInfo cameraInfo = new CameraInfo(info);
                                cameraList.add(cameraInfo);
                                boolean isContain = false;
                                for (BindedDeviceModel existDevice : existList) {
                                    if (existDevice.getDeviceId().equals(cameraInfo.getSrcId())) {
                                        isContain = true;
                                    }
                                }
                                if (!isContain) {
                                    bindedList.add(toBindedDeviceModel(cameraInfo));
                                }
                                if (!cameraInfo.isOnline()) {
                                    noSerialNums = noSerialNums + cameraInfo.getSerialNumber() + ",";
                                }
                            }
                            if (!TextUtils.isEmpty(noSerialNums)) {
                                if (noSerialNums.endsWith(",")) {
                                    noSerialNums = noSerialNums.substring(0, noSerialNums.length() - 1);
                                }
                                queryRecentStates(noSerialNums).subscribe(new Observer<Result<List<RecentState>>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Result<List<RecentState>> listResult) {
                                        if (listResult.getCode() == 0 && listResult.getData() != null && listResult.getData().size() > 0) {
                                            saveEnergyMacIds.clear();
                                            for (RecentState recentState : listResult.getData()) {
                                                if (recentState != null && RecentState.STATE_SAVE_ENERGE == recentState.getState() && !TextUtils.isEmpty(recentState.getMacId())) {
                                                    saveEnergyMacIds.add(recentState.getMacId());
                                                }
                                            }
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
                            CameraDeviceManager.getInstance().setCameraList(cameraList);
                            setBindedDeviceList(bindedList);
                            existList.addAll(bindedList);
                            DeviceManager.getInstance().setDevices(existList);
                            EventBus.getDefault().post(new DeviceTaskG(cameraList, new Status2("1000000", "")));
                        } else {
                            TagLogger.getLogger("getDeviceList").debug("getCameraList failed");
                            EventBus.getDefault().post(new DeviceTaskG(cameraList, new Status2("failed", "")));
                        }
                        emitter.onNext(cameraList);
                    }
                });
            }
        });
    }

    /**
     * Builds <media dir>/cateye/<mediaType>/<avatar>/, adding a yyyy-MM-dd folder when timestamp
     * is positive, creates it and returns it with a trailing slash. Example: "snapshot" with 0
     * gives .../cateye/snapshot/<avatar>/ with no date folder. A failed mkdirs is not reported
     * here; the later file write fails instead.
     */
    public String getCateyeMediaDir(Context context, String mediaType, long timestamp) {
        String dirPath = FileHelper.getInstance().getMediaDirPath(context) + "/cateye/" + mediaType + "/" + UserInfo2.getInstance().getAvatar() + "/";
        if (timestamp > 0) {
            dirPath += new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp)) + "/";
        }

        ensureDirectory(dirPath);
        return dirPath;
    }

    /**
     * Removes the media-store row matching the account and the file path.
     */
    public void updateMediaFile(Context context, String account, String filePath) {
        mediaStore.deleteByAccountAndDevice(context, account, filePath);
    }

    /**
     * Linear search by exact src id under the instance lock, which setCameraList also takes, so a
     * search never sees a half-rebuilt list.
     */
    public synchronized CameraInfo findCameraBySrcId(String srcId) {
        for (CameraInfo camera : cameraList) {
            if (srcId.equals(camera.getSrcId())) {
                return camera;
            }
        }

        return null;
    }

    /**
     * Matches when id equals a camera's src id or when id contains its serial number, checking
     * cameras in list order and returning the first hit. Example: id "X-SN123" matches a camera
     * with serial "SN123" even though the src id differs. Cameras with an empty src id or serial
     * skip that test.
     */
    public synchronized CameraInfo findCameraByIdOrSerial(String id) {
        for (CameraInfo camera : cameraList) {
            if (!TextUtils.isEmpty(camera.getSrcId()) && id.equals(camera.getSrcId())) {
                return camera;
            }
            if (!TextUtils.isEmpty(camera.getSerialNumber()) && id.contains(camera.getSerialNumber())) {
                return camera;
            }
        }
        return null;
    }

    /**
     * True when any camera in cameraList has the same src id as info; info must have a src id.
     */
    public synchronized boolean containsCamera(CameraInfo info) {
        if (cameraList.size() == 0) {
            return false;
        }

        for (CameraInfo cameraInfo : cameraList) {
            if (info.getSrcId().equals(cameraInfo.getSrcId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same lookup as findCameraBySrcId.
     */
    public CameraInfo getCameraInfo(String srcId) {
        return findCameraBySrcId(srcId);
    }

    /**
     * The smart-home device of a camera that this manager has loaded, or null while its camera
     * list does not hold it yet.
     */
    public SmartHomeDevice findDevice(String deviceId) {
        if (TextUtils.isEmpty(deviceId) || findCameraByIdOrSerial(deviceId) == null) {
            return null;
        }
        return SmartHomeDeviceManager.getInstance().findDeviceInCache(deviceId);
    }

    public void reloadDevices() {
        refreshCameraList();
    }

    /** Saves one property of a camera, such as its title under "profile/general/title". */
    public Observable<EsdRequestResult> updateCameraProperty(String srcId, String path, String value) {
        // Goes through the path-to-bean mapping of saveSettingForPath, so it returns null when the
        // camera is unknown or the value does not fit the path.
        return saveSettingForPath(srcId, path, value);
    }

    /**
     * Exact serial match, unlike findCameraByIdOrSerial, which accepts an id that only contains
     * the serial.
     */
    public synchronized CameraInfo findCameraBySerial(String info) {
        for (CameraInfo camera : cameraList) {
            if (info.equals(camera.getSerialNumber())) {
                return camera;
            }
        }

        return null;
    }

    /**
     * Returns the live list itself, without the lock; setCameraList clears and refills this same
     * object, so a holder sees later refreshes.
     */
    public ArrayList<CameraInfo> getCameraList() {
        return cameraList;
    }

    /**
     * Replaces contents rather than the reference, so earlier references from getCameraList stay
     * valid.
     */
    public synchronized void setCameraList(List<CameraInfo> list) {
        cameraList.clear();
        cameraList.addAll(list);
        srcIdList.clear();
        for (CameraInfo info : list) {
            srcIdList.add(info.getSrcId());
        }
    }

        /**
         * Entry point for SDK calls in this class: initializes the SDK on first use and, when not
         * logged in, starts loginByToken with the session token. The login is asynchronous, so the
         * returned SDK may still be logged out for the current call.
         */
        public SDKProtocol getIotSdk() {
                if (!IOT.isInited()) {
                        initIot(AppSession.getInstance().getContext());
                }

                if (!loggedIn) {
                        loginByToken(SessionHolder.getInstance().getToken());
                }


                return IOT.getInstance();
        }

        /**
         * Initializes the SDK once with the app credentials and the production or staging server
         * chosen by IS_XIANSHANG_ENV, keeps the context and creates the shortcut, media and notice
         * stores. Later calls only log, so the stores and context come from the first call.
         */
        public void initIot(Context appContext) {
                if (!IOT.isInited()) {
            context = appContext;
            IOT.enableDebugLog(AppConfig.testMode);
            boolean result = IOT.init(appContext, "YOUR_APP_ID", "YOUR_APP_KEY",
                    Constant.IS_XIANSHANG_ENV.booleanValue() ? CLDNS.ServerEnv.Pro : CLDNS.ServerEnv.Stg);
            shortcutStore = new ShortCutDao();
            mediaStore = new HmFishEyeMediaDao();
            deviceHelper = new NoticeStore();
            LOG.debug("IOT inited " + result + " Env = " + Constant.IS_XIANSHANG_ENV);
            LOG.debug("IOT version =  " + IOT.getInstance().getSDKVersion());
                } else {
            LOG.debug("SDK IS INIT");
                }

        }

    /**
     * 根据摄像头获取当前的云台位置信息
     */
    public PtzPositionInfo getPtzPosition3(CameraInfo cameraInfo) {
        // Pan and tilt are copied only when the command session returns exactly two values;
        // otherwise the new info object is returned with its fields untouched.
        PtzPositionInfo ptzPositionInfo = new PtzPositionInfo();

        CLXDeviceSession clxDeviceSession = new CLXDeviceSession(cameraInfo);

        int[] position = clxDeviceSession.getCmdSession().getPtzPosition(cameraInfo.getSrcId());

        if (position != null && position.length == 2) {
            ptzPositionInfo.setPan(position[0]);
            ptzPositionInfo.setTilt(position[1]);
        }
        return ptzPositionInfo;
    }

    /**
     * Inserts the record as given through the media store from initIot.
     */
    public void saveMediaInfo(Context context, HmFishEyeMediaInfo info) {
        mediaStore.insert4(context, info);
    }

    public HmFishEyeMediaInfo getMediaInfo(Context context, long id) {
        return mediaStore.findByIdAndType(context, id, 0);
    }

    /**
     * Null until initIot has run.
     */
    public ShortCutDao getShortcutStore() {
        return shortcutStore;
    }

    /**
     * Writes <name>.jpg into the undated snapshot folder and returns its full path, or an empty
     * string when an argument is missing or the write fails; an existing file of the same name is
     * overwritten.
     */
    public String saveSnapshot(Context context, Bitmap bitmap, String filaName) {
        if (context == null || bitmap == null || TextUtils.isEmpty(filaName)) {
            return "";
        }

        try {
            String dirPath = getCateyeMediaDir(context, "snapshot", 0);
            filaName = new StringBuilder(filaName).append(".jpg").toString();
            boolean result = writeBitmapFile(dirPath, filaName, bitmap);
            if (result) {
                return dirPath + filaName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True only when the last recent-state query listed this mac id in the save-energy state.
     */
    public boolean isSaveEnergyMacId(String macId) {
        if (saveEnergyMacIds != null && saveEnergyMacIds.size() > 0) {
            return saveEnergyMacIds.contains(macId);
        } else {
            return false;
        }
    }
    /**
     * Loads the alias-to-device-type map cached in preferences first, so sdkJson is usable before
     * the network answers, then asks the config service for the current map. A response with code
     * 1000000 whose first item's value holds the alias key replaces sdkJson and writes it back to
     * preferences; errors are only printed.
     */
    public void fetchSdkConfig() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("version", "0.0.0");
        params.put("key", SmartHomeConstant.HEJIAKANHU_CONFIG);

        DeviceSettingsStore preferencesHelper = new DeviceSettingsStore(AppSession.getInstance().getContext());
        String sdkType = preferencesHelper.getDeviceTypeMap();
        LOG.debug("sdkType:" + sdkType);
        if (!TextUtils.isEmpty(sdkType)) {
            sdkJson = JSON.parseObject(sdkType);
        }

        LOG.debug("sdk2IotJson:" + sdkJson);


        // The Retrofit service is built for the base URL held in AppConfig.mapKey.
        AppConfigApi appConfigApi = RetrofitProvider.createRetrofitForUrl(AppConfig.mapKey).create(AppConfigApi.class);
        appConfigApi.getAppConfig(UserInfo2.getInstance().getAvatar(), params)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CommonHttpResult<List<JSONObject>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonHttpResult<List<JSONObject>> response) {
                        if (response != null && response.getData() != null && "1000000".equals(response.getCode())) {
                            List<JSONObject> items = response.getData();
                            if (items != null && items.size() > 0) {
                                // Only the first returned item is read.
                                JSONObject json = items.get(0).getJSONObject("value");
                                if (json != null && json.containsKey(SmartHomeConstant.HARDWARE_ALIAS_TO_DEVICETYPE)) {
                                    sdkJson = json.getJSONObject(SmartHomeConstant.HARDWARE_ALIAS_TO_DEVICETYPE);
                                    preferencesHelper.setDeviceTypeMap(sdkJson.toJSONString());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Mac ids of offline cameras reported in the save-energy state; replaced by each successful
     * recent-state query during a list refresh.
     */
    private List<String> saveEnergyMacIds = new ArrayList<>();

    /**
     * Saves one camera setting by path. The first switch maps the path to a type code, the second
     * builds the matching settings bean from value, which is serialized to XML for the log. The
     * request is sent on subscribe for the camera found by findCameraByIdOrSerial. Returns null
     * when no camera matches or value does not fit its setting, since the resulting exception is
     * caught.
     */
    public Observable<EsdRequestResult> saveSettingForPath(final String id, final String path, final Object value) {
        try {
            Object presetSettingModel = null;

            // -1 marks a path not listed below: neither switch sets anything and the bean stays
            // null.
            int type = -1;
            switch (path) {
                case "profile/general/PIRDetection":
                    type = 24;
                    break;
                case "profile/general/bellRing":
                    type = 25;
                    break;
                case "profile/general/PIRSensitivity":
                    type = 27;
                    break;
                case "profile/general/motionSensitivity":
                    type = 11;
                    break;
                case "profile/general/motionDetection":
                    type = 7;
                    break;
                case "profile/general/motionTrackBackTime":
                    type = 15;
                    break;
                case "profile/general/peopleDetection":
                    type = 6;
                    break;
                case "profile/general/HDVideo":
                    type = 8;
                    break;
                case "profile/general/soundSensitivity":
                    type = 10;
                    break;
                case "profile/general/motionRegions":
                    type = 12;
                    break;
                case "profile/general/scheduleTurnOff":
                    type = 13;
                    break;
                case "profile/alerts/scheduleNotSendAlerts":
                    type = 26;
                    break;
                case "profile/general/statusLight":
                    type = 14;
                    break;
                case "profile/general/motionDetectionCam":
                    type = 28;
                    break;
                case "profile/general/motionTrack":
                    type = 18;
                    break;
                case "profile/general/soundDetectionCam":
                    type = 5;
                    break;
                case "profile/general/soundIDLoc":
                    type = 19;
                    break;
                case "profile/general/videoRecordTime":
                    type = 20;
                    break;
                case "profile/general/offlineSpeechRecongize":
                    type = 21;
                    break;
                case "profile/general/fisheyeInstallPos":
                    type = 22;
                    break;
                case "profile/general/PIRStatus":
                    type = 23;
                    break;
                case "profile/general/soundIDLocDuration":
                    type = 16;
                    break;
                case "profile/general/soundIDLocVolume":
                    type = 17;
                    break;
                case "profile/alerts/sendAlerts":
                    type = 29;
                    break;
                case "profile/general/volumeMute":
                    type = 0;
                    break;
                case "profile/general/nightVision":
                    type = 1;
                    break;
                case "profile/general/cameraImageRotate":
                    type = 2;
                    break;
                case "profile/general/status":
                    type = 3;
                    break;
                case "profile/general/soundDetection":
                    type = 4;
                    break;
                case "profile/general/title":
                    type = 9;
                    break;

                default:
                    break;
            }

            switch (type) {
                case 24:
                    PIRDetection pirDetectionSetting = new PIRDetection();
                    String pirDetectionValue = String.valueOf(value);
                    pirDetectionSetting.setValue(pirDetectionValue);
                    presetSettingModel = pirDetectionSetting;

                    break;

                case 25:
                    BellRing bellRingSetting = new BellRing();
                    String bellRingValue = String.valueOf(value);
                    bellRingSetting.setValue(bellRingValue);
                    presetSettingModel = bellRingSetting;

                    break;

                case 27:
                    PIRSensitivity pirSensitivitySetting = new PIRSensitivity();
                    // Integer settings accept any value whose string form parses, e.g. the Integer
                    // 3 or the string "3"; "high" throws NumberFormatException, caught at the end,
                    // and the method returns null.
                    int pirSensitivityValue = Integer.parseInt(String.valueOf(value));
                    pirSensitivitySetting.setValue(pirSensitivityValue);
                    presetSettingModel = pirSensitivitySetting;

                    break;

                case 11:
                    MotionSensitivity motionSensitivitySetting = new MotionSensitivity();
                    int motionSensitivityValue = Integer.parseInt(String.valueOf(value));
                    motionSensitivitySetting.setValue(motionSensitivityValue);
                    presetSettingModel = motionSensitivitySetting;

                    break;

                case 7:
                    MotionDetection motionDetectionSetting = new MotionDetection();
                    // Boolean settings become "On" or "Off"; a null or non-Boolean value throws,
                    // and the method returns null.
                    String motionDetectionValue = (Boolean) value ? "On" : "Off";
                    motionDetectionSetting.setValue(motionDetectionValue);
                    presetSettingModel = motionDetectionSetting;

                    break;

                case 15:
                    MotionTrackBackTime motionTrackBackTimeSetting = new MotionTrackBackTime();
                    int motionTrackBackTimeValue = Integer.parseInt(String.valueOf(value));
                    motionTrackBackTimeSetting.setValue(motionTrackBackTimeValue);
                    presetSettingModel = motionTrackBackTimeSetting;

                    break;

                case 6:
                    PeopleDetection peopleDetectionSetting = new PeopleDetection();
                    // String settings are cast directly, so only a String or null is accepted
                    // here.
                    String peopleDetectionValue = (String) value;
                    peopleDetectionSetting.setValue(peopleDetectionValue);
                    presetSettingModel = peopleDetectionSetting;

                    break;

                case 8:
                    HDVideo hdVideoSetting = new HDVideo();
                    String hdVideoValue = String.valueOf(value);
                    hdVideoSetting.setValue(hdVideoValue);
                    presetSettingModel = hdVideoSetting;

                    break;

                case 10:
                    SoundSensitivity soundSensitivitySetting = new SoundSensitivity();
                    int soundSensitivityValue = Integer.parseInt(String.valueOf(value));
                    soundSensitivitySetting.setValue(soundSensitivityValue);
                    presetSettingModel = soundSensitivitySetting;

                    break;

                case 12:
                    MotionRegions motionRegionsSetting = new MotionRegions();
                    // Region and schedule lists are passed through as given; their elements must
                    // suit the bean.
                    List motionRegionsValue = (List) value;
                    motionRegionsSetting.setValue(motionRegionsValue);
                    presetSettingModel = motionRegionsSetting;

                    break;

                case 13:
                    ScheduleTurnOff scheduleTurnOffSetting = new ScheduleTurnOff();
                    ScheduleValues scheduleTurnOffSchedules = new ScheduleValues();
                    List scheduleTurnOffValues = (List) value;
                    scheduleTurnOffSchedules.setValues(scheduleTurnOffValues);

                    scheduleTurnOffSetting.setSchedules(scheduleTurnOffSchedules);
                    presetSettingModel = scheduleTurnOffSetting;

                    break;

                case 26:
                    ScheduleNotSendAlerts scheduleNotSendAlertsSetting = new ScheduleNotSendAlerts();
                    ScheduleValues scheduleNotSendAlertsSchedules = new ScheduleValues();
                    List scheduleNotSendAlertsValues = (List) value;
                    // A null schedule list is sent as null values while the status is still set to
                    // On.
                    if (value == null) {
                        scheduleNotSendAlertsSchedules.setValues(null);
                    } else {
                        scheduleNotSendAlertsSchedules.setValues(scheduleNotSendAlertsValues);
                    }
                    scheduleNotSendAlertsSetting.setSchedules(scheduleNotSendAlertsSchedules);
                    scheduleNotSendAlertsSetting.setStatus("On");
                    presetSettingModel = scheduleNotSendAlertsSetting;

                    break;

                case 14:
                    StatusLight statusLightSetting = new StatusLight();
                    String statusLightValue = String.valueOf(value);
                    statusLightSetting.setValue(statusLightValue);
                    presetSettingModel = statusLightSetting;

                    break;

                case 28:
                    MotionDetectionCam motionDetectionCamSetting = new MotionDetectionCam();
                    String motionDetectionCamValue = (String) value;
                    motionDetectionCamSetting.setValue(motionDetectionCamValue);
                    presetSettingModel = motionDetectionCamSetting;

                    break;

                case 18:
                    MotionTrack motionTrackSetting = new MotionTrack();
                    String motionTrackValue = String.valueOf(value);
                    motionTrackSetting.setValue(motionTrackValue);
                    presetSettingModel = motionTrackSetting;

                    break;

                case 5:
                    SoundDetectionCam soundDetectionCamSetting = new SoundDetectionCam();
                    String soundDetectionCamValue = (String) value;
                    soundDetectionCamSetting.setValue(soundDetectionCamValue);
                    presetSettingModel = soundDetectionCamSetting;

                    break;

                case 19:
                    SoundIDLoc soundIDLocSetting = new SoundIDLoc();
                    String soundIDLocValue = String.valueOf(value);
                    soundIDLocSetting.setValue(soundIDLocValue);
                    presetSettingModel = soundIDLocSetting;

                    break;

                case 20:
                    VideoRecordTime videoRecordTimeSetting = new VideoRecordTime();
                    int videoRecordTimeValue = Integer.parseInt(String.valueOf(value));
                    videoRecordTimeSetting.setValue(videoRecordTimeValue);
                    presetSettingModel = videoRecordTimeSetting;

                    break;

                case 21:
                    OfflineSpeechRecongize offlineSpeechRecongizeSetting = new OfflineSpeechRecongize();
                    String offlineSpeechRecongizeValue = String.valueOf(value);
                    offlineSpeechRecongizeSetting.setValue(offlineSpeechRecongizeValue);
                    presetSettingModel = offlineSpeechRecongizeSetting;

                    break;

                case 22:
                    FisheyeInstallPos fisheyeInstallPosSetting = new FisheyeInstallPos();
                    int fisheyeInstallPosValue = Integer.parseInt(String.valueOf(value));
                    fisheyeInstallPosSetting.setValue(fisheyeInstallPosValue);
                    presetSettingModel = fisheyeInstallPosSetting;

                    break;

                case 23:
                    PIRStatus pirStatusSetting = new PIRStatus();
                    String pirStatusValue = String.valueOf(value);
                    pirStatusSetting.setValue(pirStatusValue);
                    presetSettingModel = pirStatusSetting;

                    break;

                case 16:
                    SoundIDLocDuration soundIDLocDurationSetting = new SoundIDLocDuration();
                    int soundIDLocDurationValue = Integer.parseInt(String.valueOf(value));
                    soundIDLocDurationSetting.setValue(soundIDLocDurationValue);
                    presetSettingModel = soundIDLocDurationSetting;

                    break;

                case 17:
                    SoundIDLocVolume soundIDLocVolumeSetting = new SoundIDLocVolume();
                    int soundIDLocVolumeValue = Integer.parseInt(String.valueOf(value));
                    soundIDLocVolumeSetting.setValue(soundIDLocVolumeValue);
                    presetSettingModel = soundIDLocVolumeSetting;

                    break;

                case 29:
                    SendAlerts sendAlertsSetting = new SendAlerts();
                    String sendAlertsValue = (Boolean) value ? "On" : "Off";
                    sendAlertsSetting.setValue(sendAlertsValue);
                    presetSettingModel = sendAlertsSetting;

                    break;
                case 0:
                    VolumeMute volumeMuteSetting = new VolumeMute();
                    String volumeMuteValue = String.valueOf(value);
                    volumeMuteSetting.setValue(volumeMuteValue);
                    presetSettingModel = volumeMuteSetting;

                    break;

                case 1:
                    NightVision nightVisionSetting = new NightVision();
                    String nightVisionValue = (String) value;
                    nightVisionSetting.setValue(nightVisionValue);
                    presetSettingModel = nightVisionSetting;

                    break;

                case 2:
                    CameraImageRotate cameraImageRotateSetting = new CameraImageRotate();
                    int cameraImageRotateValue = Integer.parseInt(String.valueOf(value));
                    cameraImageRotateSetting.setValue(cameraImageRotateValue);
                    presetSettingModel = cameraImageRotateSetting;

                    break;

                case 3:
                    Status statusSetting = new Status();
                    String statusValue = (String) value;
                    statusSetting.setValue(statusValue);
                    presetSettingModel = statusSetting;

                    break;

                case 4:
                    SoundDetection soundDetectionSetting = new SoundDetection();
                    String soundDetectionValue = (Boolean) value ? "On" : "Off";
                    soundDetectionSetting.setValue(soundDetectionValue);
                    presetSettingModel = soundDetectionSetting;

                    break;

                case 9:
                    Title titleSetting = new Title();
                    String titleValue = (String) value;
                    titleSetting.setValue(titleValue);
                    presetSettingModel = titleSetting;

                    break;

                default:
                    break;
            }

            StringWriter stringWriter = new StringWriter();
            // The XML form is built only for the log line; the bean itself is what the SDK
            // receives.
            XmlUtils.getInstance().serialize(presetSettingModel, stringWriter);
            LOG.info("<saveSettingByPath>:  srcId<" + id + "> settingPath<" + path + "> with data : " + stringWriter.toString());

            // The request uses the found camera's own src id, so an id that only contains the
            // serial still reaches the device.
            ICameraInfo cameraInfo = findCameraByIdOrSerial(id);
            if (cameraInfo == null) {
                return null;
            }

            final String srcId = cameraInfo.getSrcId();

            final Object settingValue = presetSettingModel;
            return Observable.create(new ObservableOnSubscribe<EsdRequestResult>() {
                @Override
                public void subscribe(final ObservableEmitter<EsdRequestResult> emitter) throws Exception {
                    getIotSdk().saveSettingByPath(srcId, -1, path, settingValue, new CLCallback<EsdRequestResult>() {
                        @Override
                        public void onResponse(EsdRequestResult esdRequestResult) {
                            // A null result becomes an error; any other result is emitted whatever
                            // its fail flag, so callers must check it.
                            if (esdRequestResult == null) {
                                emitter.onError(new Exception("cameraSettingResult is null!"));
                            } else {
                                LOG.info("change setting result: " + esdRequestResult.toString());
                                emitter.onNext(esdRequestResult);
                            }
                            emitter.onComplete();

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Saves a title directly for srcId without the camera lookup or path mapping of
     * saveSettingForPath; value must be a String.
     */
    public Observable<EsdRequestResult> saveTitleByPath(final String srcId, final String path, Object value) {
        Title title = new Title();
        final Object settingValue = title;
        title.setValue((String) value);
        return Observable.create(new ObservableOnSubscribe<EsdRequestResult>() {
            @Override
            public void subscribe(final ObservableEmitter<EsdRequestResult> emitter) throws Exception {
                getIotSdk().saveSettingByPath(srcId, -1, path, settingValue, new CLCallback<EsdRequestResult>() {
                    @Override
                    public void onResponse(EsdRequestResult esdRequestResult) {
                        if (esdRequestResult == null) {
                            emitter.onError(new Exception("cameraSettingResult is null!"));
                        } else {
                            LOG.info("change setting result: " + esdRequestResult.toString());
                            emitter.onNext(esdRequestResult);
                        }
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Turns a camera on ("On") or off ("OffByManual") through the status setting. On a zero fail
     * flag it reports success and sets the cached device status to 1 or 4, codes that
     * toDeviceStatus and isCameraClosedStatus read; otherwise, or on error, it shows the
     * request-error toast and reports -2.
     */
    public void setDeviceOnlineStatus(final String id, final boolean on, final ApiCallbacks.ApiCallback2<Boolean> callback) {
        try {
            Observable<EsdRequestResult> observable = getInstance().saveSettingForPath(id, "profile/general/status", on ? "On" : "OffByManual");
            // A null Observable means the camera is unknown or the value did not fit, and the
            // callback is not called.
            if (observable != null) {
                observable.subscribe(new DisposableObserver<EsdRequestResult>() {
                    @Override
                    public void onNext(EsdRequestResult esdRequestResult) {
                        if (esdRequestResult.getFailflag() == 0) {
                            if (callback != null) {
                                callback.onSuccess(Boolean.TRUE, "set device status succeed");
                            }
                            ICameraInfo cameraInfo = findCameraByIdOrSerial(id);
                            if (cameraInfo != null) {
                                cameraInfo.setDeviceStatus(on ? 1 : 4);
                            }
                        } else {
                            ToastUtil.showShortToastRes(AppResources.StringRes.hekanhu_request_error);
                            if (callback != null) {
                                callback.onFailed(-2, "set device status failed");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToastRes(AppResources.StringRes.hekanhu_request_error);
                        if (callback != null) {
                            callback.onFailed(-2, "set device status failed");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves one attribute by numeric type through the shared default SettingAttributeModel, sent
     * as a one-element list; the Observable emits the result or errors when it is null. The
     * request goes out only on subscribe.
     */
    public Observable<EsdRequestResult> saveDeviceSetting2(final String id, final int type, final String value) {
        try {
            final List<SettingAttributeModel> settingModels = new ArrayList<>();
            final SettingAttributeModel settingAttributeModel = SettingAttributeModel.AttributeId_Default;
            settingModels.add(settingAttributeModel);
            return Observable.create(new ObservableOnSubscribe<EsdRequestResult>() {
                @Override
                public void subscribe(final ObservableEmitter<EsdRequestResult> emitter) throws Exception {
                    // The shared constant takes this save's id and value only while the request
                    // is built from it, so saves made together each send their own pair.
                    synchronized (settingAttributeModel) {
                        settingAttributeModel.setId(type);
                        settingAttributeModel.setValue(value);
                        getIotSdk().saveDeviceSetting(id, settingModels, new CLCallback<EsdRequestResult>() {
                            @Override
                            public void onResponse(EsdRequestResult esdRequestResult) {
                                if (esdRequestResult != null) {
                                    emitter.onNext(esdRequestResult);
                                } else {
                                    emitter.onError(new Exception("#saveDeviceSetting EsdRequestResult is null!"));
                                }
                                emitter.onComplete();
                            }
                        });
                    }
                }
            });

        } catch (Exception e) {
            TagLogger.getLogger(CameraDeviceManager.class.getSimpleName()).warning("===>" + e.getMessage());
        }

        return null;
    }

    /**
     * Shorthand for saveSettingByType with the toast flag on.
     */
    public void SetSettingByType(@NonNull BaseView view, String id, int type, String value, @Nullable CommonCallback<String> callback) {
        saveSettingByType(view, id, type, value, true, callback);
    }

    /**
     * Sends the attribute on an io thread and handles the answer on the main thread, disposing
     * when the view's activity is destroyed. Success hides the view's loading, updates the cached
     * camera setting, calls back and refreshes the camera list; a failure or error passes the
     * message to the callback. With refresh true, success and failure also show toasts.
     */
    public void saveSettingByType(@NonNull final BaseView view, final String id, final int type, final String value,
                                  final boolean refresh, @Nullable final CommonCallback<String> callback) {
        if (view == null) {
            return;
        }

        // Null only when building the Observable threw, and then nothing is reported to the view
        // or callback.
        Observable<EsdRequestResult> observable = saveDeviceSetting2(id, type, value);
        if (observable == null) {
            return;
        }
        observable.compose(view.bindUntilEvent2(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<EsdRequestResult>() {
                    @Override
                    public void onNext(EsdRequestResult esdRequestResult) {
                        if (view != null) {
                            view.hideLoading();
                            view.hideProgress();
                        }

                        if (esdRequestResult != null && esdRequestResult.getFailflag() == 0) {
                            CameraInfo cameraInfo = CameraDeviceManager.getInstance().findCameraByIdOrSerial(id);
                            if (cameraInfo != null) {
                                if (refresh) {
                                    // The toast differs for an online and an offline camera.
                                    ToastUtil.showShortToastRes(cameraInfo.isOnline() ? AppResources.StringRes.hardware_set_success : AppResources.StringRes.hardware_hemu_next_online);

                                }

                                // Keeps the cached CameraInfo in step until the list refresh below
                                // replaces it.
                                cameraInfo.setSettingExtendForKey(type, value);
                            }

                            if (callback != null) {
                                callback.onSuccess("");
                            }

                            // The list refresh runs even when refresh is false; that flag only
                            // controls the toasts.
                            CameraDeviceManager.getInstance().refreshCameraList();

                        } else {
                            if (callback != null) {
                                callback.fail(esdRequestResult != null ? esdRequestResult.getFailmsg() : "esdRequestResult == null");
                            }

                                    if (refresh) {
                                        ToastUtil.showShortToastRes(AppResources.StringRes.hekanhu_request_error);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.hideProgress();
                        }

                        if (callback != null) {
                            callback.fail("saveSettingByType ==> onError :" + e.getMessage());
                        }

                        LOG.debug("saveSettingByType ==> onError :" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LOG.debug("saveSettingByType ==> onComplete ==> attributeId:" + type + "==value:" + value);
                    }
                });
    }

    /**
     * True when the camera's service status is neither 3 nor 4, it is not a private share, and its
     * attachments JSON array holds an entry with key live_needCloud and value yes. Example: status
     * 1 with [{"key":"live_needCloud","value":"yes"}] gives true; the same attachment with status
     * 3 gives false. Unknown cameras give false.
     */
    public boolean isCloudStorageRequired(String id) {
        CameraInfo cameraInfo = getInstance().findCameraByIdOrSerial(id);
        JsonParser parser;
        if (cameraInfo != null && cameraInfo.getServiceStatusNew() != 4 && cameraInfo.getServiceStatusNew() != 3) {

            if (cameraInfo.isPrivateShare()) {
                return false;
            }

            if (!TextUtils.isEmpty(cameraInfo.getAttachments())) {
                parser = new JsonParser();
                for (JsonElement element : parser.parse(cameraInfo.getAttachments()).getAsJsonArray()) {
                    JsonObject object = element.getAsJsonObject();
                    if ("live_needCloud".equals(object.get("key").getAsString())
                            && "yes".equals(object.get("value").getAsString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Counterpart of isCloudStorageRequired: the same attachment must be present, but the service
     * status must be 3 or 4, and private shares are not excluded.
     */
    public boolean isCloudStorageActive(String id) {
        CameraInfo cameraInfo = getInstance().findCameraByIdOrSerial(id);
        JsonParser parser;
        if (cameraInfo != null && (cameraInfo.getServiceStatusNew() == 4 || cameraInfo.getServiceStatusNew() == 3)
                && !TextUtils.isEmpty(cameraInfo.getAttachments())) {
            parser = new JsonParser();
            for (JsonElement element : parser.parse(cameraInfo.getAttachments()).getAsJsonArray()) {
                JsonObject object = element.getAsJsonObject();
                if ("live_needCloud".equals(object.get("key").getAsString())
                        && "yes".equals(object.get("value").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Emits the camera's current settings profile, or an error when the SDK returns null; the
     * stream does not complete.
     */
    public Observable<Profile> getDeviceProfile(final String deviceName) {
        return Observable.create(new ObservableOnSubscribe<Profile>() {
            @Override
            public void subscribe(final ObservableEmitter<Profile> emitter) throws Exception {
                getIotSdk().getCurrentSetting(deviceName, -1, new CLCallback<Profile>() {
                    @Override
                    public void onResponse(Profile baseProfile) {
                        if (baseProfile != null) {
                            emitter.onNext(baseProfile);
                        } else {
                            emitter.onError(new Exception("baseProfile isEmpty"));
                        }
                    }
                });
            }
        });
    }

    /**
     * Emits the store root, or an error for a null answer, then completes.
     */
    public Observable<SmbStoreRoot> queryStoreRoot() {
        return Observable.create(new ObservableOnSubscribe<SmbStoreRoot>() {
            @Override
            public void subscribe(final ObservableEmitter<SmbStoreRoot> emitter) throws Exception {
                getIotSdk().getStoreRoot(new CLCallback<SmbStoreRoot>() {
                    @Override
                    public void onResponse(SmbStoreRoot smbStoreRoot) {
                        if (smbStoreRoot == null) {
                            emitter.onError(new Exception("cameraSettingResult is null!"));
                        } else {
                            emitter.onNext(smbStoreRoot);
                        }
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Same as deleteTimelineEventsRx.
     */
    public Observable<InnerBaseResult> removeTimelineEvents(final CameraInfo cameraInfo,
                                                            final List<EventInfo> cloudVideos,
                                                            final String token) {
        return deleteTimelineEventsRx(cameraInfo, cloudVideos, token);
    }

    /**
     * Runs deleteTimelineEvents and emits an empty InnerBaseResult when the answer's code is 0 or
     * 200, else an error. isContinue returns false and the completion and error callbacks do
     * nothing, so the stream does not complete on its own and a callback-level error emits
     * nothing.
     */
    public Observable<InnerBaseResult> deleteTimelineEventsRx(final CameraInfo cameraInfo,
                                                              final List<EventInfo> cloudVideos,
                                                              final String token) {
        return Observable.create(new ObservableOnSubscribe<InnerBaseResult>() {
            @Override
            public void subscribe(final ObservableEmitter<InnerBaseResult> emitter) throws Exception {
                deleteTimelineEvents(cameraInfo, token, cloudVideos, new CLRegionCallback<CloudRequestResult>() {
                    @Override
                    public void onDataChanged(CloudRequestResult cloudRequestResult) {
                        if (cloudRequestResult != null && (cloudRequestResult.getCode() == 0 || cloudRequestResult.getCode() == 200)) {
                            emitter.onNext(new InnerBaseResult());
                        } else {
                            emitter.onError(new Throwable());
                        }
                    }

                    @Override
                    public boolean isContinue() {
                        return false;
                    }

                    @Override
                    public void onDataComplete(long startTime, long endTime) {

                    }

                    @Override
                    public void onDataError(int errorCode) {

                    }
                });
            }
        });
    }

    /**
     * Unbinds the camera, refreshes the camera list and then emits the SDK answer as is; the
     * stream does not complete.
     */
    public Observable<EsdRequestResult> unregisterCamera(final CameraInfo info) {
        return Observable.create(new ObservableOnSubscribe<EsdRequestResult>() {
            @Override
            public void subscribe(final ObservableEmitter<EsdRequestResult> emitter) throws Exception {
                getIotSdk().unregisterDevice("", info.getSrcId(), -1, 0, new CLCallback<EsdRequestResult>() {
                    @Override
                    public void onResponse(EsdRequestResult esdRequestResult) {
                        refreshCameraList();
                        emitter.onNext(esdRequestResult);
                    }
                });
            }
        });
    }

    /**
     * Asks for update info of one device with the info kinds 1 and 2, emitting the answer when its
     * fail flag is 0 and an error otherwise. Subscription runs on an io thread and results arrive
     * on the main thread.
     */
    public Observable<CheckDeviceUpdateResult> checkDeviceUpdate(final String deviceId) {
        final ObservableOnSubscribe<CheckDeviceUpdateResult> subscribe = new ObservableOnSubscribe<CheckDeviceUpdateResult>() {

            @Override
            public void subscribe(final ObservableEmitter<CheckDeviceUpdateResult> emitter) throws Exception {
                final List<String> devices = new ArrayList<>();
                devices.add(deviceId);
                List<Integer> infoKindList = new ArrayList<>();
                infoKindList.add(1);
                infoKindList.add(2);
                getIotSdk().getDevicesUpdateInfo(devices, infoKindList, new CLCallback<CheckDeviceUpdateResult>() {
                    @Override
                    public void onResponse(CheckDeviceUpdateResult checkDeviceUpdateResult) {
                        if (checkDeviceUpdateResult == null || checkDeviceUpdateResult.getFailflag() != 0) {
                            emitter.onError(new Throwable());
                        } else {
                            emitter.onNext(checkDeviceUpdateResult);
                        }

                    }
                });
            }

        };
        Observable<CheckDeviceUpdateResult> observable = Observable.create(subscribe);
        observable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * 获取设备分享列表
     */
    public Observable<GetPrivateShareListResult> getShareUserList(final String id) {
        // Emits the share-list answer only when it carries a share list; otherwise an error with
        // an empty message.
        LOG.debug("getShareUserList start");

        return Observable.create(new ObservableOnSubscribe<GetPrivateShareListResult>() {
            @Override
            public void subscribe(final ObservableEmitter<GetPrivateShareListResult> emitter) throws Exception {
                getIotSdk().getPrivateShareList(id, new CLCallback<GetPrivateShareListResult>() {
                    @Override
                    public void onResponse(GetPrivateShareListResult response) {
                        if (response != null && response.getSharelist() != null) {
                            emitter.onNext(response);
                        } else {
                            emitter.onError(new Throwable(""));
                        }

                    }
                });
            }
        });
    }


    /**
     * Same result handling as queryStore2: codes 0 and 200 emit, other codes and null answers
     * error.
     */
    public Observable<SMBGetStoreResult> queryStoreByName2(final String name, final String storeId, final String token, final String type) {
        return Observable.create(new ObservableOnSubscribe<SMBGetStoreResult>() {
            @Override
            public void subscribe(final ObservableEmitter<SMBGetStoreResult> emitter) throws Exception {
                getIotSdk().queryStoreByName(name, storeId, token, type, new CLCallback<SMBGetStoreResult>() {
                    @Override
                    public void onResponse(SMBGetStoreResult smbGetStoreResult) {
                        if (smbGetStoreResult != null) {
                            if (smbGetStoreResult.getCode() != 0 && smbGetStoreResult.getCode() != 200) {
                                emitter.onError(new Exception("smbGetStoreResult is null"));
                            } else {
                                emitter.onNext(smbGetStoreResult);
                            }
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Exception("smbGetStoreResult is null"));
                        }
                    }
                });
            }
        });
    }

        /**
         * True when the directory already exists or mkdirs created it; an exception is printed and
         * gives false.
         */
        private boolean ensureDirectory(String dir) {
            try {
                File f = new File(dir);
                if (!f.exists()) {
                    return f.mkdirs();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }

    /**
     * Writes the bitmap as a quality-100 JPEG, creating the folder and file as needed; returns
     * false on any IO failure.
     */
    private boolean writeBitmapFile(String dirPath, String fileName, Bitmap bitmap) {
        if (!ensureDirectory(dirPath)) {
            return false;
        }
        File file = new File(dirPath + fileName);
        try {
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Like writeBitmapFile, but a null bitmap still leaves an empty file and returns true.
     */
    private boolean writeNullableBitmapFile(String dirPath, String fileName, Bitmap bitmap) {
        if (!ensureDirectory(dirPath)) {
            return false;
        }
        File file = new File(dirPath + fileName);
        try {
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
            FileOutputStream out = new FileOutputStream(file);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Looks up the iot type for a model alias in sdkJson; returns "-1" when no map is loaded and
     * null when the key is absent.
     */
    public String getIotConfigValue(String key) {
        if (sdkJson != null) {
            LOG.debug("sdk2IotJson==" + sdkJson.toJSONString());
            return sdkJson.getString(key);
        } else {
            return "-1";
        }

    }

    /**
     * Always reports that silencing is not supported, whatever the arguments.
     */
    public boolean isSilenceSupported(Context context, String account) {
        return false;
    }

    /**
     * Reads the sp_key_silence flag from the sp_hemu<account> preferences; false when unset or
     * when the account is empty.
     */
    public boolean isSilenced(Context context, String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        } else {
            return SharedPrefsCache.getPrefs(context, "sp_hemu" + account).getBoolean("sp_key_silence", false);
        }
    }

    /**
     * Stores silence == 0 as the flag, so 0 turns silencing on and any other number off. Example:
     * setSilence(ctx, acc, 0) makes isSilenced(ctx, acc) return true.
     */
    public void setSilence(Context context, String account, int silence) {
        if (context == null || TextUtils.isEmpty(account)) {
            return;
        }
        SharedPrefsCache.getPrefs(context, "sp_hemu" + account).putBoolean("sp_key_silence", silence == 0);
    }

    /**
     * Removes the flag, so isSilenced falls back to false.
     */
    public void clearSilence(Context context, String account) {
        if (context == null || TextUtils.isEmpty(account)) {
            return;
        }
        SharedPrefsCache.getPrefs(context, "sp_hemu" + account).remove("sp_key_silence");
    }

    /**
     * Same inverted encoding as setSilence: showPrompt 0 stores true under key.
     */
    public void setFlagPreference(Context context, String account, final String key, int showPrompt) {
        if (context == null || TextUtils.isEmpty(account)) {
            return;
        }
        SharedPrefsCache.Prefs helper = SharedPrefsCache.getPrefs(context, "sp_hemu" + account);
        helper.putBoolean(key, showPrompt == 0);
    }

    /**
     * Reads a flag written by setFlagPreference; false when unset or when the account is empty.
     */
    public boolean getPreferenceFlag(Context context, String account, final String key) {
        if (TextUtils.isEmpty(account)) {
            return false;
        } else {
            return SharedPrefsCache.getPrefs(context, "sp_hemu" + account).getBoolean(key, false);
        }
    }

    /**
     * 设置devices
     */
    public void setBindedDeviceList(List<BindedDeviceModel> devices) {
        // Keeps the given list itself, not a copy.
        bindedDeviceList = devices;
    }


    /**
     * 获取devices
     */
    public List<BindedDeviceModel> getBindedDeviceList() {
        return bindedDeviceList;
    }

    /**
     * Called by fetchTimelineForDay before each new day query.
     */
    public synchronized void clearTimelineCache() {
        timelineCache.clear();
    }

    public synchronized void clearTimelineEvents() {
        timelineEvents.clear();
    }

    /**
     * Prepares a timeline query for one day of one camera: from the start of the selected day to
     * now when that day is today, or to the end of the day otherwise, with 100 as the page size.
     * It clears the cached events and map at once, before any subscription, and returns an
     * Observable built by TimelineQueryOnSubscribe over the single query; a null camera gives
     * null.
     */
    public synchronized Observable<HashMap<String, List<TimelineEventInfo>>> fetchTimelineForDay(final CameraInfo cameraInfo,
                                                                                                 Context context,
                                                                                                 long selectedTimestamp, int dayCount, String token) {
        if (cameraInfo == null) {
            LOG.debug("device list is empty,stop!");
            return null;
        }

        LOG.debug("camerainfo:" + cameraInfo.getName() + "fetch data from sdk begin!");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedTimestamp);
        boolean isToday = TimeUtil.isToday(calendar);

        long startTime = TimeUtil.getStartOfDayMillis(selectedTimestamp);
        long from = TimeUtil.getStartOfDayMillis(selectedTimestamp - dayCount * 86400000L);
        long to = TimeUtil.getEndOfDayMillis(selectedTimestamp);

        List<Observable<Map<String, List<TimelineEventInfo>>>> observableList = new ArrayList<>();

        Observable<Map<String, List<TimelineEventInfo>>> mapObservable = queryTimelineEvents(cameraInfo, startTime, isToday ? selectedTimestamp : to, 100, token);
        observableList.add(mapObservable);
        clearTimelineEvents();
        clearTimelineCache();

        return Observable.create(new TimelineQueryOnSubscribe(this, observableList, cameraInfo));

    }

        /**
         * Timeline Observables per camera src id, stored by subscribeTimeline and read back by
         * loadTimelineEvents.
         */
        private Map<String, Observable<HashMap<String, List<TimelineEventInfo>>>> timelineObservables = new HashMap<>();

        /**
         * Prepares today's timeline for a camera and stores its Observable; a private share first
         * needs its share token, and a token failure reaches the listener as code -1. Own cameras
         * use an empty token.
         */
        public void subscribeTimeline(final CameraInfo cameraInfo, final SmBaseListener listener) {
        if (cameraInfo.isPrivateShare()) {
            getInstance().getSharedCameraToken2(cameraInfo.getShareId(), new CommonCallback<String>() {
                @Override
                public void onSuccess(String token) {
                    // A day count of 1 is passed, with the current time as the selected day.
                    Observable<HashMap<String, List<TimelineEventInfo>>> observable = fetchTimelineForDay(cameraInfo, AppHost.getInstance().getContext(), System.currentTimeMillis(), 1, token);
                    timelineObservables.put(cameraInfo.getSrcId(), observable);
                    if (listener != null) {
                        listener.onSuccess(0, observable);
                    }
                }

                @Override
                public void fail(String token) {
                    if (listener != null) {
                        listener.onFailure(-1, token);
                    }
                }
            });
        } else {
            Observable<HashMap<String, List<TimelineEventInfo>>> observable = fetchTimelineForDay(cameraInfo, AppHost.getInstance().getContext(), System.currentTimeMillis(), 1, "");
            timelineObservables.put(cameraInfo.getSrcId(), observable);
            if (listener != null) {
                listener.onSuccess(0, observable);
            }
        }
    }

    /**
     * Turns a stored timeline into notice entries for the callback; does nothing unless
     * subscribeTimeline ran for this camera. A shared camera fetches its token first and falls
     * back to an empty token when that fails, so the callback is still reached.
     */
    public void loadTimelineEvents(final CameraInfo cameraInfo,
                                   final EventCallback callback) {
        if (cameraInfo != null && timelineObservables.containsKey(cameraInfo.getSrcId())) {

            if (!cameraInfo.isPrivateShare()) {
                Observable<HashMap<String, List<TimelineEventInfo>>> observable = timelineObservables.get(cameraInfo.getSrcId());
                notifyTimelineEvents(cameraInfo, observable, "", callback);
            } else {
                getInstance().getSharedCameraToken2(cameraInfo.getShareId(), new CommonCallback<String>() {

                    @Override
                    public void onSuccess(String data) {
                        Observable<HashMap<String, List<TimelineEventInfo>>> observable = timelineObservables.get(cameraInfo.getSrcId());
                        notifyTimelineEvents(cameraInfo, observable, data, callback);
                    }

                    @Override
                    public void fail(String errorMsg) {
                        Observable<HashMap<String, List<TimelineEventInfo>>> observable = timelineObservables.get(cameraInfo.getSrcId());
                        notifyTimelineEvents(cameraInfo, observable, "", callback);
                    }
                });
            }
        }


    }

    /**
     * Subscribes on an io thread and, on the main thread, turns this camera's map entry into
     * CommonNoticeModel items for the recognized event types, in list order. Output is up to seven
     * notices followed by a null marker, or a list with the CameraInfo alone when the map is empty
     * or holds no recognized event for this camera. Example: 3 motion events give [n1, n2, n3,
     * null]; 10 give the first 7 plus null. Errors are only printed.
     */
    private void notifyTimelineEvents(final CameraInfo cameraInfo, Observable<HashMap<String, List<TimelineEventInfo>>> observable, final String token, final EventCallback callback) {

        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<HashMap<String, List<TimelineEventInfo>>>() {
                        @Override
                        public void onNext(HashMap<String, List<TimelineEventInfo>> stringListHashMap) {
                            List<Object> datas = new ArrayList<>();
                            if (!stringListHashMap.isEmpty()) {
                                for (Map.Entry<String, List<TimelineEventInfo>> entry : stringListHashMap.entrySet()) {
                                    String key = entry.getKey();
                                    if (cameraInfo.getSrcId().equals(key)) {
                                        List<TimelineEventInfo> timelineEventInfoList = entry.getValue();
                                        // Iterates over a snapshot copy, so events appended to the
                                        // cached list by the timeline callback do not disturb the
                                        // loop.
                                        CopyOnWriteArrayList<TimelineEventInfo> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
                                        copyOnWriteArrayList.addAll(timelineEventInfoList);
                                        for (TimelineEventInfo timelineEventInfo : copyOnWriteArrayList) {
                                            // In this branch the event type is PIR, so the switch
                                            // yields "3" unless the timeline type is 18, which
                                            // forces "2".
                                            if (timelineEventInfo.getEventType() == com.v2.nhe.model.EventInfo.EventType.PIR) {
                                                CommonNoticeModel noticeModel = new CommonNoticeModel();
                                                noticeModel.setEventTime(timelineEventInfo.getStartTime());
                                                noticeModel.setEndTime(timelineEventInfo.getEndTime());
                                                noticeModel.setDeviceId(cameraInfo.getSrcId());
                                                noticeModel.setDeviceName(cameraInfo.getName());
                                                noticeModel.setEventId(timelineEventInfo.getEventId());
                                                noticeModel.setThumbnail(timelineEventInfo.getThumbnailPath(cameraInfo.getSrcId(), token == null ? "" : token));
                                                String noticeType = "3";
                                                switch (timelineEventInfo.getEventType()) {
                                                    case PIR:
                                                    case PIRMotion:
                                                        noticeType = "3";
                                                        break;
                                                    case Motion:
                                                        noticeType = "0";
                                                        break;
                                                    case PEOPLE:
                                                        noticeType = "4";
                                                        break;
                                                    case Sound:
                                                        noticeType = "1";
                                                        break;
                                                    case TK_RING_CALLING:
                                                    case TK_RING_MISSED:
                                                        noticeType = "2";
                                                        break;
                                                    case FORCE_DESTROY:
                                                        noticeType = "5";
                                                        break;
                                                    default:
                                                        noticeType = "-1";
                                                        break;
                                                }
                                                if (timelineEventInfo.getTimelineEventInfoEventType() == 18) {
                                                    noticeType = "2";
                                                }

                                                noticeModel.setEventType(noticeType);
                                                noticeModel.setDeviceType(CommonNoticeModel.TYPE_SD);
                                                datas.add(noticeModel);
                                                // 收满7条即回调，末尾追加null
                                                if (datas.size() >= 7) {
                                                    datas.add(null);
                                                    if (callback != null) {
                                                        callback.onResult(datas);
                                                    }
                                                    return;
                                                }
                                            } else if (timelineEventInfo.getEventType() == com.v2.nhe.model.EventInfo.EventType.TK_RING_CALLING ||
                                                    timelineEventInfo.getEventType() == com.v2.nhe.model.EventInfo.EventType.Motion
                                                    || timelineEventInfo.getEventType() == com.v2.nhe.model.EventInfo.EventType.PIRMotion
                                                    || timelineEventInfo.getEventType() == com.v2.nhe.model.EventInfo.EventType.Sound
                                                    || timelineEventInfo.getEventType() == com.v2.nhe.model.EventInfo.EventType.PIRMotion
                                                    || timelineEventInfo.getTimelineEventInfoEventType() == 18
                                                    || timelineEventInfo.getEventType() == com.v2.nhe.model.EventInfo.EventType.TK_RING_MISSED
                                                    || timelineEventInfo.getEventType() == com.v2.nhe.model.EventInfo.EventType.PEOPLE

                                                    || timelineEventInfo.getEventType() == com.v2.nhe.model.EventInfo.EventType.FORCE_DESTROY
                                                    ) {
                                                // Notice codes: Motion 0, Sound 1, ring calling or
                                                // missed and timeline type 18 give 2, PIRMotion 3,
                                                // PEOPLE 4, FORCE_DESTROY 5.
                                                CommonNoticeModel noticeModel = new CommonNoticeModel();
                                                noticeModel.setEventTime(timelineEventInfo.getStartTime());
                                                noticeModel.setEndTime(timelineEventInfo.getEndTime());
                                                noticeModel.setDeviceId(cameraInfo.getSrcId());
                                                noticeModel.setDeviceName(cameraInfo.getName());
                                                noticeModel.setEventId(timelineEventInfo.getEventId());
                                                noticeModel.setThumbnail(timelineEventInfo.getThumbnailPath(cameraInfo.getSrcId(), token == null ? "" : token));

                                                String noticeType = "";
                                                if (timelineEventInfo.getTimelineEventInfoEventType() == 18) {
                                                    noticeType = "2";
                                                } else {
                                                    switch (timelineEventInfo.getEventType()) {
                                                        case Motion:
                                                            noticeType = "0";
                                                            break;
                                                        case Sound:
                                                            noticeType = "1";
                                                            break;
                                                        case TK_RING_CALLING:
                                                        case TK_RING_MISSED:
                                                            noticeType = "2";
                                                            break;
                                                        case FORCE_DESTROY:
                                                            noticeType = "5";
                                                            break;
                                                        case PEOPLE:
                                                            noticeType = "4";
                                                            break;
                                                        case PIR:
                                                        case PIRMotion:
                                                            noticeType = "3";
                                                            break;
                                                        default:
                                                            noticeType = "-1";
                                                            break;
                                                    }
                                                }

                                                noticeModel.setEventType(noticeType);
                                                noticeModel.setDeviceType(CommonNoticeModel.TYPE_SD);

                                                datas.add(noticeModel);
                                                if (datas.size() >= 7) {
                                                    datas.add(null);
                                                    if (callback != null) {
                                                        callback.onResult(datas);
                                                    }
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                                // With no matching event the list holds the CameraInfo alone,
                                // without a null marker; otherwise the notices get the null
                                // marker.
                                if (datas.size() == 0) {
                                    datas.add(cameraInfo);
                                    if (callback != null) {
                                        callback.onResult(datas);
                                    }
                                } else {
                                    datas.add(null);
                                    if (callback != null) {
                                        callback.onResult(datas);
                                    }
                                }
                            } else {
                                datas.add(cameraInfo);
                                if (callback != null) {
                                    callback.onResult(datas);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Resolves a share id to its token, answering from sharedTokenCache synchronously when present
     * and otherwise asking the SDK; only non-empty tokens are cached, and a failure reports the
     * server error or null.
     */
    public void getSharedCameraToken2(final String shareId,
                                      final CommonCallback<String> callback) {
        if (sharedTokenCache.containsKey(shareId)) {
            LOG.debug("getSharedCameraToken from hashmap");
            callback.onSuccess(sharedTokenCache.get(shareId));
            return;
        }
        getIotSdk().getSharedCameraToken(shareId, new CLCallback<ShareIdToTokenResult>() {
            @Override
            public void onResponse(ShareIdToTokenResult sidToTResult) {
                LOG.debug("getSharedCameraToken from server");
                if (sidToTResult != null && !TextUtils.isEmpty(sidToTResult.getToken())) {
                    sharedTokenCache.put(shareId, sidToTResult.getToken());
                    callback.onSuccess(sidToTResult.getToken());
                } else if (sidToTResult != null) {
                    callback.fail("getSharedCameraToken fail：" + sidToTResult.getError());
                } else {
                    callback.fail("getSharedCameraToken fail：null");
                }
            }
        });
    }

    /**
     * 查询设备状态扩展
     */
    public Observable<Result<List<RecentState>>> queryRecentStates(String macIds) {
        // Recent states for comma-separated mac ids, requested on an io thread.
        return ApiClient.init(null).createService(CameraService.class).getRecentStates(macIds).subscribeOn(Schedulers.io());
    }

    /**
     * Device type for one mac id, requested on an io thread through the shared API client.
     */
    public Observable<DeviceTypeResult> queryDeviceType(String macId) {
        return ApiClient.getInstance().createService(CameraService.class).getDeviceTypeByMacId(macId).subscribeOn(Schedulers.io());
    }

    /**
     * Stores the sp_key_flow flag for the account; unlike setSilence, the boolean is stored as
     * given.
     */
    public void setFlowEnabled(Context context, String account, boolean enabled) {
        if (context == null || TextUtils.isEmpty(account)) {
            return;
        }
        SharedPrefsCache.getPrefs(context, "sp_hemu" + account).putBoolean("sp_key_flow", enabled);
    }

    /**
     * Receives notice models ending with a null, or a single CameraInfo when no event matched.
     */
    public interface EventCallback {
        void onResult(List<Object> outInfos);
    }

    /**
     * Converts a camera to the BindedDeviceModel used by the shared device list: status from the
     * device status code, offline forced unless updating, bind time from createTime, a model enum
     * chosen from the model alias, an iot type override from sdkJson, and function configs from
     * the camera's abilities. For a shared camera it also starts a token fetch whose result lands
     * in sharedTokenCache.
     */
    public BindedDeviceModel toBindedDeviceModel(CameraInfo cameraInfo) {
        BindedDeviceModel smartDeviceModel = new BindedDeviceModel();
        smartDeviceModel.setDeviceId(cameraInfo.getSrcId());
        smartDeviceModel.setDeviceName(cameraInfo.getName());

        boolean isCameraClosed = isCameraClosedStatus(cameraInfo.getDeviceStatus());
        smartDeviceModel.setCameraClosed(isCameraClosed);

        DeviceStatus deviceStatus = toDeviceStatus(cameraInfo.getDeviceStatus());
        smartDeviceModel.setStatus(deviceStatus);

        // Example: status code 1 on a camera that is not online gives offline, while code 5 stays
        // deviceUpdating even when offline.
        if (smartDeviceModel.getStatus() != DeviceStatus.deviceUpdating && !cameraInfo.isOnline()) {
            smartDeviceModel.setStatus(DeviceStatus.offline);
        }

        smartDeviceModel.setDeviceType("13");
        smartDeviceModel.setMacType(MacType.CAMERA);

        smartDeviceModel.setH5Url("");
        smartDeviceModel.setSharedDevice(cameraInfo.isPrivateShare());
        smartDeviceModel.setShareId(cameraInfo.getShareId());

        // An unparsable createTime sets bind time 0; an empty one leaves the model's default.
        if (!TextUtils.isEmpty(cameraInfo.getCreateTime())) {
            try {
                smartDeviceModel.setBindtime(Long.parseLong(cameraInfo.getCreateTime()));
            } catch (Exception e) {
                e.printStackTrace();
                smartDeviceModel.setBindtime(0);
            }
        }

        String cloudAlias = cameraInfo.getCameraModelAlias();

        // Two aliases gain a suffix before being stored as the model string; the contains checks
        // below still match them.
        if (cloudAlias.equals("HDC-51")) {
            cloudAlias = "HDC-51-SW";
        } else if (cloudAlias.equals("HDC-55")) {
            cloudAlias = "HDC-55-SW";
        }
        smartDeviceModel.setMacModelString(cloudAlias);
        LOG.debug("cameraInfo" + cameraInfo.getCameraModelAlias());

        // The first matching substring wins, so the order of these checks decides the model for an
        // alias that contains more than one pattern.
        if (cloudAlias.contains("U30")) {
            smartDeviceModel.setMacModel(MacModel.U_30);
        } else if (cloudAlias.contains("U50")) {
            smartDeviceModel.setMacModel(MacModel.U_50);
        } else if (cloudAlias.contains("HDC-55")) {
            smartDeviceModel.setMacModel(MacModel.HDC_55_SW);
        } else if (cloudAlias.contains("G26C")) {
            smartDeviceModel.setMacModel(MacModel.G26C);
        } else if (cloudAlias.contains("HDC-51")) {
            smartDeviceModel.setMacModel(MacModel.HDC_51_SW);
        } else if (cloudAlias.contains("U11")) {
            smartDeviceModel.setMacModel(MacModel.U_11);
        } else if (cloudAlias.contains("DS-2CD2225C-ZHY")) {
            smartDeviceModel.setMacModel(MacModel.DS_2CD2225C_ZHY);
        } else if (cloudAlias.contains("DS-2CD2325C-ZHY")) {
            smartDeviceModel.setMacModel(MacModel.DS_2CD2325C_ZHY);
        } else if (cloudAlias.contains("DS-2CD2325CV3-ZHY")) {
            smartDeviceModel.setMacModel(MacModel.DS_2CD2325CV3_ZHY);
        } else if (cloudAlias.contains("CMTP7C")) {
            smartDeviceModel.setMacModel(MacModel.CMTP7C);
        } else if (cloudAlias.contains("FJ04MLTZ-CM")) {
            smartDeviceModel.setMacModel(MacModel.FJ04MLTZCM);
            smartDeviceModel.setMacType(MacType.SM_DOORBELL);
        } else if (cloudAlias.contains("FJ04MLWJ-CM")) {
            smartDeviceModel.setMacModel(MacModel.FJ04MLWJCM);
            smartDeviceModel.setMacType(MacType.SM_DOORBELL);
        } else {
            smartDeviceModel.setMacModel(MacModel.Default);
        }

        // When the remote map names an iot type for this alias and its control model is cached,
        // control types 29, 27 and 28 replace the device type, build a prefixed device id from the
        // iot type and serial, and set the doorbell, camera or cat-eye mac type. Other control
        // types keep the values set above.
        if (sdkJson != null) {
            String iotType = sdkJson.getString(cameraInfo.getCameraModelAlias());
            if (!TextUtils.isEmpty(iotType)) {
                ControlModel controlInfo = SmartHomeDeviceManager.getInstance().getControlModel(iotType);
                if (controlInfo != null) {
                    switch (controlInfo.getControlType()) {
                        case 29:
                            smartDeviceModel.setDeviceType(iotType);
                            smartDeviceModel.setDeviceId("cmcc-" + iotType + "-" + cameraInfo.getSerialNumber());
                            smartDeviceModel.setMacType(MacType.SM_DOORBELL);
                            break;
                        case 27:
                            smartDeviceModel.setDeviceType(iotType);
                            smartDeviceModel.setDeviceId("cmcc-" + iotType + "-" + cameraInfo.getSerialNumber());
                            smartDeviceModel.setMacType(MacType.SM_CAMERA);
                            break;
                        case 28:
                            smartDeviceModel.setDeviceType(iotType);
                            smartDeviceModel.setDeviceId("cmcc-" + iotType + "-" + cameraInfo.getSerialNumber());
                            smartDeviceModel.setMacType(MacType.SM_CAT_EYE);
                            break;
                    }
                } else {
                    // With no cached control model, one is requested with a listener that ignores
                    // the result, and this conversion keeps the values set above.
                    DeviceConfigManager.getInstance().fetchControlModel(String.valueOf(iotType), new ControlModelListener() {
                        @Override
                        public void getControlModel(ControlModel controlModel) {
                        }
                    }, null);
                }
            }
        }


        List<BindedDeviceConfigModel> bindedDeviceConfigModelList = new ArrayList<>();

        if (cameraInfo.isSupportMotionTrack()) {
            BindedDeviceConfigModel configModel = new BindedDeviceConfigModel();
            configModel.setFunctionId("13");
            configModel.setFunctionName("移动追踪");
            configModel.setNeedBuy(false);
            configModel.setSwitchKey("on");
            bindedDeviceConfigModelList.add(configModel);
        }

        if (cameraInfo.isSupportFaceDetection()) {
            BindedDeviceConfigModel configModel = new BindedDeviceConfigModel();
            configModel.setFunctionId("8");
            configModel.setFunctionName("陌生人侦测");
            configModel.setNeedBuy(false);
            configModel.setSwitchKey("on");
            bindedDeviceConfigModelList.add(configModel);
        }

        if (cameraInfo.isSupportMotionDetection()) {
            BindedDeviceConfigModel configModel = new BindedDeviceConfigModel();
            configModel.setFunctionId("9");
            configModel.setFunctionName("移动侦测");
            configModel.setNeedBuy(false);
            configModel.setSwitchKey("on");
            bindedDeviceConfigModelList.add(configModel);
        }


        if (cameraInfo.isSupportPtz()) {
            BindedDeviceConfigModel configModel = new BindedDeviceConfigModel();
            configModel.setFunctionId("1");
            configModel.setFunctionName("云台控制");
            configModel.setNeedBuy(false);
            configModel.setSwitchKey("on");
            bindedDeviceConfigModelList.add(configModel);
        }

        if (cameraInfo.isSupportFullDuplexTalk()) {
            BindedDeviceConfigModel configModel = new BindedDeviceConfigModel();
            configModel.setFunctionId("14");
            configModel.setFunctionName("语音对讲");
            configModel.setNeedBuy(false);
            configModel.setSwitchKey("on");
            bindedDeviceConfigModelList.add(configModel);
        }

        if (cameraInfo.isSupportSoundDetection()) {
            BindedDeviceConfigModel configModel = new BindedDeviceConfigModel();
            configModel.setFunctionId("10");
            configModel.setFunctionName("声音侦测");
            configModel.setNeedBuy(false);
            configModel.setSwitchKey("on");
            bindedDeviceConfigModelList.add(configModel);
        }

        // Cloud storage is listed for every camera, unlike the ability-based entries above.
        BindedDeviceConfigModel cloudStorageModel = new BindedDeviceConfigModel();
        cloudStorageModel.setFunctionId("7");
        cloudStorageModel.setFunctionName("云存储");
        cloudStorageModel.setNeedBuy(false);
        cloudStorageModel.setSwitchKey("on");
        bindedDeviceConfigModelList.add(cloudStorageModel);

        if (cameraInfo.isSupportChangeWifi()) {
            BindedDeviceConfigModel configModel = new BindedDeviceConfigModel();
            configModel.setFunctionId("12");
            configModel.setFunctionName("网络设置");
            configModel.setNeedBuy(false);
            configModel.setSwitchKey("on");
            bindedDeviceConfigModelList.add(configModel);
        }

        if (cameraInfo.isSupportNewP2P()) {
            BindedDeviceConfigModel configModel = new BindedDeviceConfigModel();
            configModel.setFunctionId("28");
            configModel.setFunctionName("p2p视频传输能力");
            configModel.setNeedBuy(false);
            configModel.setSwitchKey("on");
            bindedDeviceConfigModelList.add(configModel);
        }

        smartDeviceModel.setFunctionConfig(bindedDeviceConfigModelList);
        // The prefix model keeps the alias as the camera reports it, before the suffix change
        // above.
        smartDeviceModel.setCloud_status(toCloudStatus(cameraInfo.getServiceStatusNew()));
        smartDeviceModel.setPrefixMacModel(cameraInfo.getCameraModelAlias());

        // The token is fetched only to fill sharedTokenCache; both callbacks ignore the result.
        if (smartDeviceModel.isSharedDevice()) {
            getSharedCameraToken2(cameraInfo.getShareId(), new CommonCallback<String>() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void fail(String errorMsg) {
                }
            });
        }
        return smartDeviceModel;
    }

    /**
     * Service status 1 or 2 gives 1, 3 gives 2, and anything else, 4 included, gives 0.
     */
    public int toCloudStatus(int serviceStatusNew) {
        int tempServiceStatus = 0;
        switch (serviceStatusNew) {
            case 1:
            case 2:
                tempServiceStatus = 1;
                break;
            case 3:
                tempServiceStatus = 2;
        }

        return tempServiceStatus;
    }

    /**
     * Codes 0 offline, 1 online, 3 and 4 monitoring, 5 updating; unknown codes count as online.
     */
    private DeviceStatus toDeviceStatus(int cameraDeviceStatus) {
        LOG.debug("deviceStatus = " + cameraDeviceStatus);

        DeviceStatus deviceStatus;

        switch (cameraDeviceStatus) {
            case 0: // 离线
                deviceStatus = DeviceStatus.offline;
                break;
            case 1: // 在线
                deviceStatus = DeviceStatus.online;
                break;
            case 3: // 摄像头关闭
            case 4: // 摄像头关闭
                deviceStatus = DeviceStatus.monitoring;
                break;
            case 5: //设备固件更新中
                deviceStatus = DeviceStatus.deviceUpdating;
                break;
            default:
                deviceStatus = DeviceStatus.online;
                break;
        }

        return deviceStatus;
    }

    /**
     * 3 and 4 are the codes toDeviceStatus maps to monitoring; setDeviceOnlineStatus writes 4 when
     * turning a camera off.
     */
    public boolean isCameraClosedStatus(int deviceStatus) {
        return deviceStatus == 3 || deviceStatus == 4;
    }

    /**
     * Locked when extraMsg is JSON whose lock_msg.status equals LOCK; a null camera, an empty or
     * unparsable message, or any other status gives false. Example: {"lock_msg":{"status":"LOCK"}}
     * gives true.
     */
    public boolean isCameraLocked(CameraInfo cameraInfo) {
        if (cameraInfo == null) {
            return false;
        }
        if (!TextUtils.isEmpty(cameraInfo.getExtraMsg())) {
            try {
                JSONObject extra = JSON.parseObject(cameraInfo.getExtraMsg());
                if (extra.containsKey("lock_msg")) {
                    JSONObject lock = extra.getJSONObject("lock_msg");
                    if (lock.containsKey("status") && "LOCK".equals(lock.getString("status"))) {
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Null until initIot has run.
     */
    public NoticeStore getDeviceHelper() {
        return deviceHelper;
    }
}
