/*
 * Wraps the callback-based camera cloud calls of HeMuSdkManager in RxJava Observables: device
 * list, timeline events, pan-tilt commands, Wi-Fi, image timing settings and cloud login. Most
 * methods create an Observable whose subscribe step starts one cloud request and turns its
 * callback into one onNext or onError followed by onComplete. The fromCallable methods instead run
 * a blocking manager call on the io scheduler. Timeline results are collected per camera in one
 * shared map, which stays filled across fetches until clearTimelineCache empties it. A retry
 * function and a process-wide RxJava error handler are offered for callers to attach.
 */
package app.camera.hemu;

import app.log2.TagLogger;

import app.velvizo.logging.HeMuLoggers;

import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.LoginStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.v2.cldevicedata.CLRegionCallback;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.model.CloudLoginResult;
import com.v2.clhttpclient.api.model.EsdRequestResult;
import com.v2.clhttpclient.api.model.EventInfo;
import com.v2.clhttpclient.api.model.GetDeviceListResult;
import com.v2.clhttpclient.api.model.GetTimelineDataListResult;
import com.v2.clsdk.CLXDeviceSession;
import com.v2.clsdk.model.CameraInfo;
import com.v2.clsdk.model.TimelineEventInfo;
import com.v2.settings.bean.ImageTimingLevel;
import com.v2.settings.bean.ImageTimingSchedule;
import com.v2.settings.bean.ScreenShot;
import com.v3.clsdk.console.CLXSessionConsole;
import com.v3.clsdk.model.CLXDeviceWifiInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CameraRemoteRepository {
    /**
     * Every request goes through this manager, which the constructor sets once.
     */
    private HeMuSdkManager cloudClient;

    private TagLogger logger = HeMuLoggers.cameraLogger(CameraRemoteRepository.class.getSimpleName());

    public CameraRemoteRepository(HeMuSdkManager cloudClient) {
        this.cloudClient = cloudClient;
    }

    /**
     * Fetch Device List
     *
     * @return device list
     */
    public Observable<GetDeviceListResult> fetchDeviceList(final LoginStatus loginStatus) {
        // Each subscription sends a request of its own, because nothing runs until subscribe is
        // called. On success one GetDeviceListResult is emitted and the stream completes.
        return Observable.
                create(new ObservableOnSubscribe<GetDeviceListResult>() {
                    @Override
                    public void subscribe(final ObservableEmitter<GetDeviceListResult> emitter) throws Exception {
                        // The constant sits on the left so a null loginStatus does not throw; null
                        // takes the cloud request branch. Before the first login no request is
                        // made, and an empty result is sent instead.
                        if (LoginStatus.LOGIN_FIRST == loginStatus) {
                            emitter.onNext(new GetDeviceListResult());
                            emitter.onComplete();
                        } else {
                            cloudClient.getDeviceList2(new CLCallback<GetDeviceListResult>() {
                                @Override
                                public void onResponse(final GetDeviceListResult result) {
                                    // A null response is replaced by an empty result, so
                                    // subscribers always get one item on this path.
                                    if (null != result) {
                                        emitter.onNext(result);
                                    } else {
                                        emitter.onNext(new GetDeviceListResult());
                                    }
                                    emitter.onComplete();
                                }
                            });
                        }
                    }
                });
    }

    // Retries while the error message is "failed", at most three times
    private Function retryHandler = new Function<Observable<Throwable>, ObservableSource<?>>() {
        @Override
        public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
            // Each upstream error is paired with the next number from 1 to 3, so only the first
            // three errors reach the flatMap. When the range runs out, the zipped stream
            // completes, and retryWhen then ends the source with completion rather than with the
            // error.
            return throwableObservable
                    .zipWith(Observable.range(1, 3),
                            new BiFunction<Throwable, Integer, Throwable>() {
                                @Override
                                public Throwable apply(Throwable throwable, Integer integer)
                                        throws Exception {
                                    logger.error("retryFunction run times: <" + integer + ">");
                                    return throwable;
                                }
                            })
                    .flatMap(new Function<Throwable, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(Throwable throwable) throws Exception {
                            // A message of exactly "failed" emits one item, which tells retryWhen
                            // to resubscribe at once. Any other message, including null, is
                            // re-emitted and ends the stream with that error. Example: failed,
                            // failed, timeout gives two retries and then the timeout error.
                            if (null != throwable && "failed".equals(throwable.getMessage())) {
                                logger.error("retry when failed thrown!!");
                                return Observable.fromCallable(new Callable<Integer>() {
                                    @Override
                                    public Integer call() throws Exception {
                                        return 1;
                                    }
                                });
                            }
                            return Observable.error(throwable);
                        }
                    });
        }
    };

    /**
     * fetch timelines
     *
     * @param camera    camera
     * @param startTime startTime
     * @param endTime   endTime
     * @param fileType  fileType
     */
    public Observable<Map<String, List<TimelineEventInfo>>> fetchTimeline(final CameraItemInfo camera,
            final long startTime, final long endTime, final int fileType, final String day) {
        // Nothing is emitted from onDataChanged. Batches are only stored in the cache there, and
        // the stream emits once, when the SDK calls onDataComplete.
        return Observable.create(new ObservableOnSubscribe<Map<String, List<TimelineEventInfo>>>() {
            @Override
            public void subscribe(final ObservableEmitter<Map<String, List<TimelineEventInfo>>> emitter)
                    throws Exception {
                cloudClient.getTimelineEvents(camera, day, startTime, endTime, fileType,
                        new CLRegionCallback<GetTimelineDataListResult>() {

                            @Override
                            public void onDataChanged(GetTimelineDataListResult timelineDataListResult) {
                                // A null result or a nonzero code adds an empty list, which still
                                // creates this camera's entry in the cache.
                                List<TimelineEventInfo> timelineDataList = new ArrayList<TimelineEventInfo>();
                                if (null != timelineDataListResult) {
                                    if (timelineDataListResult.getCode() == 0) {
                                        String downloadServer = timelineDataListResult.getDownloadServer();
                                        List<EventInfo> events = timelineDataListResult.getEvents();
                                        List<TimelineEventInfo> timelineEventInfos = new ArrayList<>();
                                        for (EventInfo info : events) {
                                            // Each event is wrapped with the download server
                                            // carried by that event itself.
                                            timelineEventInfos.add(new TimelineEventInfo(info, info.getDownloadServer()));
                                        }

                                        timelineDataList.addAll(timelineEventInfos);
                                    }
                                }
                                logger.debug("onDataChanged size: " + timelineDataList.size());
                                String srcId = camera.getSrcId();
                                // The map lock is shared with onDataComplete and
                                // clearTimelineCache, so adding, emitting and clearing do not
                                // interleave.
                                synchronized (timelineCache) {
                                    // The first batch for a camera becomes its list, and later
                                    // batches are appended, including those from earlier fetches
                                    // that were not cleared. Example: batches of 3 and then 2
                                    // events leave 5 entries under that srcId.
                                    if (!timelineCache.containsKey(srcId)) {
                                        timelineCache.put(srcId, timelineDataList);
                                    } else {
                                        List<TimelineEventInfo> oldCache = timelineCache.get(srcId);
                                        if (null == oldCache) {
                                            oldCache = new ArrayList<>();
                                        }
                                        oldCache.addAll(timelineDataList);
                                    }
                                }
                            }

                            @Override
                            public void onDataComplete(long requestStartTime, long requestEndTime) {
                                logger.debug("onDataComplete l:" + requestStartTime + "l1: " + requestEndTime);
                                synchronized (timelineCache) {
                                    // The emitted map is the cache field itself. It holds entries
                                    // for every camera fetched since the last clear, so later
                                    // fetches and clearTimelineCache change what subscribers hold.
                                    emitter.onNext(timelineCache);
                                    emitter.onComplete();
                                }
                            }

                            @Override
                            public void onDataError(int errorCode) {
                                // The SDK code is kept only in the message text; for example, code
                                // 5 gives "errorCode: 5".
                                emitter.onError(new Exception("errorCode: " + errorCode));
                                emitter.onComplete();
                            }

                            @Override
                            public boolean isContinue() {
                                return true;
                            }
                        });
            }
        });
    }

    /**
     * Timeline events keyed by camera srcId and shared by every fetchTimeline call on this
     * repository. Callbacks and clearTimelineCache lock on this map.
     */
    private HashMap<String, List<TimelineEventInfo>> timelineCache = new HashMap<>();

    /**
     * Device Control
     */
    public Observable<Integer> controlDevice(final CameraInfo camera, final int ptzCmdType, final CLXDeviceSession deviceSession) {
        // Runs the blocking continuous pan-tilt command on the io scheduler and emits the integer
        // the manager returns. The call starts only on subscription.
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return cloudClient.doPtzContinuous(camera, ptzCmdType, deviceSession);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Counterpart to controlDevice: it calls stopPtzContinuous on the io scheduler and emits the
     * manager's integer result.
     */
    public Observable<Integer> queryDeviceState(final CameraInfo camera, CLXDeviceSession deviceSession) {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return cloudClient.stopPtzContinuous(camera, deviceSession);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Calls the manager's logout2 on the io scheduler and emits its integer return value.
     */
    public Observable<Integer> queryRecordCount() {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return cloudClient.logout2();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Uses the same pattern as controlDevice, but sends a single pan-tilt step through doPtzOnce
     * instead of continuous motion.
     */
    public Observable<Integer> applyDeviceConfig(final CameraInfo camera, final int ptzCmdType, final CLXDeviceSession deviceSession) {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return cloudClient.doPtzOnce(camera, ptzCmdType, deviceSession);
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> applyWifi(final CameraInfo cameraInfo, final CLXDeviceWifiInfo info) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // With no scheduler set, this runs on the subscribing thread. Null arguments or an
                // offline camera give an error. Otherwise true is emitted only when
                // setCameraWifiInfo returns 0.
                if (null == cameraInfo || null == info) {
                    emitter.onError(new Exception("camera info  or wifi info is null!"));
                } else {
                    if (!cameraInfo.isOnline()) {
                        emitter.onError(new Exception("camera is not online!"));
                    } else {
                        emitter.onNext(cloudClient.setCameraWifiInfo(cameraInfo, info) == 0);
                    }
                }
                // After onError the emitter has already terminated, so this call has an effect
                // only on the success path.
                emitter.onComplete();
            }
        });
    }

    public Observable<EsdRequestResult> setScreenshotConfig(String deviceId, int clsdk, String status) {
        // The ScreenShot value is built when the method is called, not at subscription. Each
        // subscription sends it again to the device's profile/general/image setting path.
        ScreenShot screenShot = new ScreenShot();
        screenShot.setValue(status);
        return Observable.create(new ObservableOnSubscribe<EsdRequestResult>() {
            @Override
            public void subscribe(ObservableEmitter<EsdRequestResult> emitter) throws Exception {
                cloudClient.saveSettingByPath2(deviceId, "profile/general/image",
                        clsdk,
                        screenShot, new CLCallback<EsdRequestResult>() {
                            @Override
                            public void onResponse(EsdRequestResult esdRequestResult) {
                                // A null response becomes an error. Otherwise the response is
                                // emitted as is, whatever code it carries.
                                if (null == esdRequestResult) {
                                    emitter.onError(new Exception("createObsEnableTimedScreenshot is null!"));
                                } else {
                                    logger.info("createObsEnableTimedScreenshot result: " + esdRequestResult
                                            .toString());
                                    emitter.onNext(esdRequestResult);
                                }
                                emitter.onComplete();
                            }
                        });
            }
        });
    }

    /**
     * log in to Cloud
     */
    public Observable<CloudLoginResult> loginCloud(final String name, final String pwd) {
        return Observable.create(new ObservableOnSubscribe<CloudLoginResult>() {
            @Override
            public void subscribe(ObservableEmitter<CloudLoginResult> emitter) throws Exception {
                cloudClient.loginByHemu(name, pwd, new CLCallback<CloudLoginResult>() {
                    @Override
                    public void onResponse(CloudLoginResult rlt) {
                        // Codes 0 and 11615 both count as success. The session console is
                        // connected and the result is stored in the manager before it is emitted.
                        // Any other code becomes an error that carries the code and the
                        // description.
                        if (rlt != null && (rlt.getCode() == 0 || rlt.getCode() == 11615)) {
                            CLXSessionConsole.connect(null);
                            cloudClient.setLoginResult(rlt);
                            emitter.onNext(rlt);
                        } else {
                            if (null == rlt) {
                                emitter.onError(new Exception("login result is null!"));
                            } else {
                                emitter.onError(new Exception("login error with code<" + rlt.getCode() + "> && description<" + rlt
                                        .getDescription()
                                        + ">"));
                            }
                        }

                        emitter.onComplete();

                    }
                });
            }
        });
    }

    /**
     * Uses the same flow as setScreenshotConfig, writing an ImageTimingSchedule that holds status
     * to profile/general/imageTimingSchedule.
     */
    public Observable<EsdRequestResult> setImageTimingSchedule(final String deviceId, final int sdk, String status) {
        final ImageTimingSchedule imageTimingSchedule = new ImageTimingSchedule();
        imageTimingSchedule.setValue(status);
        return Observable.create(new ObservableOnSubscribe<EsdRequestResult>() {
            @Override
            public void subscribe(ObservableEmitter<EsdRequestResult> emitter) throws Exception {
                cloudClient.saveSettingByPath2(deviceId, "profile/general/imageTimingSchedule", sdk,
                        imageTimingSchedule, new CLCallback<EsdRequestResult>() {
                            @Override
                            public void onResponse(EsdRequestResult esdRequestResult) {
                                if (null == esdRequestResult) {
                                    emitter.onError(new Exception("createScheduleTimedScreenshotObs is null!"));
                                } else {
                                    logger.info("createScheduleTimedScreenshotObs result: " + esdRequestResult
                                            .toString());
                                    emitter.onNext(esdRequestResult);
                                }
                                emitter.onComplete();
                            }
                        });
            }
        });
    }

    public Observable<EsdRequestResult> setImageTimingLevel(final String deviceId, final int sdk, String levelText) {
        // levelText is parsed once, when the method is called. "3" gives level 3. Text that is null,
        // empty or not numeric falls back to level 0 instead of failing.
        int level = 0;
        try {
            level = Integer.parseInt(levelText);
        } catch (Exception e) {
            e.printStackTrace();
            level = 0;
        }
        final ImageTimingLevel imageTimingLevel = new ImageTimingLevel();
        imageTimingLevel.setValue(level);
        return Observable.create(new ObservableOnSubscribe<EsdRequestResult>() {
            @Override
            public void subscribe(ObservableEmitter<EsdRequestResult> emitter) throws Exception {
                // Writes the parsed level, not the text, to profile/general/imageTimingLevel. A
                // null response becomes an error.
                cloudClient.saveSettingByPath2(deviceId, "profile/general/imageTimingLevel", sdk,
                        imageTimingLevel, new CLCallback<EsdRequestResult>() {
                            @Override
                            public void onResponse(EsdRequestResult esdRequestResult) {
                                if (null == esdRequestResult) {
                                    emitter.onError(new Exception("createObsLevelTimedScreenshot is null!"));
                                } else {
                                    logger.info("createObsLevelTimedScreenshot result: " + esdRequestResult.toString());
                                    emitter.onNext(esdRequestResult);
                                }
                                emitter.onComplete();
                            }
                        });
            }
        });
    }

    /**
     * A raw Function with the shape Observable.retryWhen expects, mapping Observable<Throwable> to
     * ObservableSource. Every caller shares the same instance.
     */
    public Function getRetryHandler() {
        return retryHandler;
    }

    /**
     * clear Older Timeline data from cache
     */
    public synchronized void clearTimelineCache() {
        // Empties the entries for all cameras. Because fetchTimeline emits this same map,
        // subscribers that hold it see it emptied too.
        synchronized (timelineCache) {
            timelineCache.clear();
        }
    }

    // Installs a global RxJava error handler unless one is already set or the plugins are locked
    public void installErrorHandler() {
        // A handler is installed only when none exists and the plugins are not locked. Once
        // lockdown is set, setErrorHandler throws, and without the first check an earlier handler
        // would be replaced.
        if (null == RxJavaPlugins.getErrorHandler()
                && !RxJavaPlugins.isLockdown()) {
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Errors RxJava could not deliver arrive wrapped in UndeliverableException.
                    // Unwrapping lets the type checks below see the real cause.
                    if (throwable instanceof UndeliverableException) {
                        throwable = throwable.getCause();
                    }
                    // Network and interruption errors are dropped silently, as are any types not
                    // matched further down.
                    if ((throwable instanceof IOException) || (throwable instanceof SocketException)) {
                        return;
                    }
                    if (throwable instanceof InterruptedException) {
                        return;
                    }
                    // Null pointer, illegal argument and illegal state errors are passed to the
                    // current thread's uncaught exception handler, so they surface rather than
                    // vanish.
                    if ((throwable instanceof NullPointerException)
                            || (throwable instanceof IllegalArgumentException)) {
                        Thread.currentThread().
                                getUncaughtExceptionHandler().
                                uncaughtException(Thread.currentThread(),
                                        throwable);
                        return;
                    }
                    if (throwable instanceof IllegalStateException) {
                        Thread.currentThread().
                                getUncaughtExceptionHandler().
                                uncaughtException(Thread.currentThread(),
                                        throwable);
                        return;
                    }
                }
            });
        }
    }
}
