/*
 * Drives the camera SDK for the app: it logs into the camera cloud, keeps a cached camera list
 * current, applies device settings, saves screenshots and PTZ shortcuts, fetches and downloads
 * cloud clips and images, collects notices into a local store, and opens order pages in the host.
 * Login first gets a token and pass id from LoginHandler, then loginAndPassport performs the cloud
 * login. A success code sets loginStatus, registers this object once as the SDK camera message
 * listener and refreshes the camera list. Most operations wrap an SDK callback in an RxJava
 * Observable on the io scheduler and report their outcome through the shared HeMuEventNotifier
 * instead of returning it. Lookups by srcId go through CameraListCache, so most camera calls
 * return early or fail until the list has loaded, and the SDK messages handled at the end update
 * that same cache in place.
 */
package app.camera.hemu;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.smarthome.control3.GatewayManagerImpl;
import app.smarthome.util.FileHelper;
import app.smarthome.util.SharedPrefsCache;
import app.smarthome.util.TimeUtil;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.speaker.AppResources;
import app.host.AppHost;
import app.user.UserInfo;
import app.session2.AppSession;
import app.login.LoginHandler;
import app.config3.AppConfig;
import app.bridge.HostBridge;
import app.event2.BaseResultObserver;
import app.device.manager.SmartHomeDeviceManager;
import app.network.observer.ObserverTag;
import app.network.observer.RetrofitProvider;
import app.ui.utils.SystemUtils;
import app.velvizo.logging.HeMuLoggers;
import app.download.task.DownloadHelper;
import app.download.task.FileDownloadTask;
import app.camera.localmedia.db.LocalMediaDao;
import app.camera.localmedia.db.NoticeStore;
import app.camera.localmedia.db.PtzShortCutDao;

import com.alibaba.fastjson.JSON;
import com.cmcc.hemu.HeMu;
import com.evrerel.universalapp.login.LoginResultCallback;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.ApiCallbacks;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.AddCameraErr;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.HeMuRequestApi;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.LocalMediaInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.RequestOrderDetail;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.ResponseOrderDetail;
import com.evrerel.universalapp.smarthome.model.TokenPassIdModel;
import com.evrerel.universalapp.smarthome.util.download.DownloadListener;
import com.evrerel.universalapp.util.download.DownloadInfo;
import com.facebook.soloader.SoLoader;
import com.v2.cldevicedata.CLRegionCallback;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.model.BellWakeUpResult;
import com.v2.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.v2.clhttpclient.api.model.CloudLoginResult;
import com.v2.clhttpclient.api.model.CloudRequestResult;
import com.v2.clhttpclient.api.model.EsdRequestResult;
import com.v2.clhttpclient.api.model.GetClipFileList;
import com.v2.clhttpclient.api.model.GetClipFileListResult;
import com.v2.clhttpclient.api.model.GetDeviceListResult;
import com.v2.clhttpclient.api.model.GetImageListResult;
import com.v2.clhttpclient.api.model.TimelineClipResult;
import com.v2.clsdk.CLXDeviceSession;
import com.v2.clsdk.common.utils.XmlUtils;
import com.v2.clsdk.model.CameraInfo;
import com.v2.clsdk.model.ICameraInfo;
import com.v2.clsdk.model.TimelineEventInfo;
import com.v2.settings.bean.BellRing;
import com.v2.settings.bean.CameraImageRotate;
import com.v2.settings.bean.FisheyeInstallPos;
import com.v2.settings.bean.ForceDestroyAlert;
import com.v2.settings.bean.HDVideo;
import com.v2.settings.bean.MotionDetection;
import com.v2.settings.bean.MotionRegions;
import com.v2.settings.bean.MotionSensitivity;
import com.v2.settings.bean.MotionTrack;
import com.v2.settings.bean.MotionTrackBackTime;
import com.v2.settings.bean.NightVision;
import com.v2.settings.bean.OfflineSpeechRecongize;
import com.v2.settings.bean.PIRSensitivity;
import com.v2.settings.bean.PIRStatus;
import com.v2.settings.bean.Profile;
import com.v2.settings.bean.ScheduleNotSendAlerts;
import com.v2.settings.bean.ScheduleTurnOff;
import com.v2.settings.bean.ScheduleValues;
import com.v2.settings.bean.SoundDetection;
import com.v2.settings.bean.SoundIDLoc;
import com.v2.settings.bean.SoundIDLocDuration;
import com.v2.settings.bean.SoundIDLocVolume;
import com.v2.settings.bean.SoundSensitivity;
import com.v2.settings.bean.Status;
import com.v2.settings.bean.StatusLight;
import com.v2.settings.bean.Title;
import com.v2.settings.bean.VideoRecordTime;
import com.v2.settings.bean.VolumeMute;
import com.v2.settings.bean.WideDynamic;
import com.v3.clsdk.model.DownloadProgressInfo;
import com.v3.clsdk.model.MessageOnline;
import com.v3.clsdk.model.PtzPositionInfo;
import com.v3.clsdk.protocol.OnCameraMessageListener;
import com.v3.clsdk.session.CLSessionRouter;
import com.v3.smartlinkopt.CLXSmartLinkCallback;
import com.v3.smartlinkopt.model.CLXSmartLinkResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 摄像头管理：登录、设备列表、设置、媒体与消息
 */
public class HeMuCameraController extends ApiCallbacks implements OnCameraMessageListener {

    /**
     * Exceptions and link errors are printed and swallowed, so a library that fails to load does
     * not stop the next one from being tried.
     */
    private static void loadSoLibrary(String soName){
        try {
            SoLoader.loadLibrary(soName);
        }catch (Throwable ex){
            ex.printStackTrace();
        }
    }

    /**
     * Wrapper over the camera SDK, also handed to cloudApiClient in the constructor; settings,
     * images, clips, PTZ and smart link calls all go through it.
     */
    private HeMuSdkManager sdkWrapper;
    /**
     * In-memory camera list. onCameraListLoaded refreshes it, and setting saves plus the online,
     * offline and delete messages change its entries in place, so every lookup by srcId sees those
     * changes.
     */
    private CameraListCache cameraRepository;
    /**
     * Fan-out point for results: almost every asynchronous outcome in this class is reported here
     * rather than returned to the caller.
     */
    private HeMuEventNotifier callbacks;
    /**
     * Database access for PTZ shortcut rows; addPtzShortCut inserts through it and
     * getTimelineStore exposes it.
     */
    private PtzShortCutDao timelineStore;
    private NoticeStore noticeStore;
    /**
     * Holds order details fetched by phone, stored under the key "all", or by camera, stored under
     * the deviceId; the package getters near the end read from it.
     */
    private OrderDetailCache cloudStore;
    /**
     * Local media table for screenshots and downloaded clips. Each row carries the account avatar,
     * so one account's entries can be found and cleared.
     */
    private LocalMediaDao mediaStore;
    private CameraRemoteRepository cloudApiClient;
    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuCameraController.class.getSimpleName());
    /**
     * Formats day folders and notice date keys as yyyy-MM-dd in the default locale.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Login state: UNLOGIN until login() sets LOGINING, then LOGINED for code 0 or LOGIN_FIRST for
     * code 11615 on success, and back to UNLOGIN on any failure or after clearAccount.
     */
    private HeMuConstant.LoginStatus loginStatus = HeMuConstant.LoginStatus.UNLOGIN;
    /**
     * Set when a device list request starts and cleared in onCameraListLoaded. Both methods are
     * synchronized, so a second updateCameraList made during a request returns at once.
     */
    private boolean cameraListUpdating = false;
    /**
     * Guards registerCameraMessageListener so this object is registered at most once; only
     * clearAccount unregisters it and resets the flag.
     */
    private boolean listenerRegistered = false;

    /**
     * 0 when idle and 1 while fetchNotices has a batch in flight. It is read and written only
     * inside noticeLock and goes back to 0 when the batch ends in onNext or onError.
     */
    private Integer noticeTaskState = 0;
    private final Object noticeLock = new Object();
    /**
     * Per-camera cache of the last loaded Profile, filled by loadCameraSettings after a successful
     * read.
     */
    private ProfileCache settingsHelper;

    /**
     * Returns the one instance created when SingletonHolder is first loaded. JVM class
     * initialization makes that creation happen once, even with concurrent callers.
     */
    public static HeMuCameraController getInstance() {
        return SingletonHolder.getInstance();
    }

    /** The same instance as getInstance(), under the name that most callers use. */
    public static HeMuCameraController getInstance2() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        private static final HeMuCameraController instance = new HeMuCameraController();

        public static HeMuCameraController getInstance() {
            return instance;
        }
    }

    /**
     * Builds every collaborator eagerly. sdkWrapper must exist before CameraRemoteRepository is
     * created, because the repository receives that wrapper, and installErrorHandler runs before
     * any request can be issued. The constructor uses AppHost's context, so the host must be ready
     * before getInstance is first called.
     */
    private HeMuCameraController() {

        Context context = AppHost.getInstance().getContext();
        context.getResources().getString(AppResources.StringRes.hardware_cateye_door_alarm_tip);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        sdkWrapper = new HeMuSdkManager();
        cameraRepository = new CameraListCache();
        callbacks = new HeMuEventNotifier();
        mediaStore = new LocalMediaDao();
        noticeStore = new NoticeStore();
        timelineStore = new PtzShortCutDao();
        cloudStore = new OrderDetailCache();

        cloudApiClient = new CameraRemoteRepository(sdkWrapper);
        cloudApiClient.installErrorHandler();
        settingsHelper = new ProfileCache();
    }

    /**
     * Chooses the root URL for the order detail service. It uses the URL AppConfig supplies when
     * that is not null; otherwise it picks one of two fixed hosts depending on whether
     * AppConfig.sdkFlag equals "1". Both fetchOrderDetail methods call it again on every request.
     */
    private String getBaseUrl(){
        if (AppConfig.standInUrl() != null) {
            return AppConfig.standInUrl();
        }
        return "1".equals(AppConfig.sdkFlag)?"https://api.service.example:8043/":"https://staging-api.service.example:8243/";
    }

    /** What the QR code steps (AccessTokenCallback, QrCodeSubscriber, QrCodeObserver) use of a controller. */
    static TagLogger getLoggerOf(HeMuCameraController controller) {
        return controller.logger;
    }

    /**
     * Package-private accessor, like the other static ...Of helpers, so the QR code steps can
     * reach private state without a public getter.
     */
    static HeMuSdkManager getSdkWrapperOf(HeMuCameraController controller) {
        return controller.sdkWrapper;
    }

    static HeMuEventNotifier getCallbacksOf(HeMuCameraController controller) {
        return controller.callbacks;
    }

    static ProfileCache getSettingsHelperOf(HeMuCameraController controller) {
        return controller.settingsHelper;
    }

    /**
     * Bridge that lets the QR code steps save the generated bitmap through the private saveQrCode.
     */
    static String saveQrCodeOf(HeMuCameraController controller, Bitmap bitmap) {
        return controller.saveQrCode(bitmap);
    }

    static void notifyQrCodeResultOf(HeMuCameraController controller, Bitmap bitmap) {
        controller.notifyQrCodeResult(bitmap);
    }

    /**
     * Writes the bitmap to cacheDir/hemu/qrcode/<avatar>/<yyyy-MM-dd>/qrcode-<millis>.jpg and
     * returns that path. A null bitmap, or a failed SystemUtils.saveBitmap, returns "", so callers
     * must treat an empty string as no file. For example, a save at millis T lands in that day's
     * folder as qrcode-T.jpg.
     */
    private String saveQrCode(Bitmap bitmap) {
        String filePath = "";
        if (bitmap == null) {
            return filePath;
        }
        long createTime = System.currentTimeMillis();
        String data = dateFormat.format(new Date(createTime));

        String qrCodeDir = FileHelper.getInstance().getCacheDirPath(AppHost.getInstance().getContext())
                + "/hemu/qrcode/" + UserInfo.getInstance().getAvatar() + "/";
        String fileDir =  qrCodeDir + data + "/";
        String fileName = "qrcode-" + createTime + ".jpg";

        if (SystemUtils.saveBitmap(fileDir, fileName, bitmap)) {
            filePath = fileDir + fileName;
        }
        return filePath;
    }

    /**
     * Second login step, run after LoginHandler has produced a pass id and token. Empty inputs
     * fail fast through onLoginError without a network call. The cloud login runs on the io
     * scheduler. Codes 0 and 11615 go to onLoginResult and then refresh the camera list. Any other
     * code is reported with the code as the error string, so code 500 gives
     * notifyLoginFailed("500", description).
     */
    private void loginAndPassport(String passId, String token) {
        logger.info("loginAndPassport");
        if (TextUtils.isEmpty(passId)) {
            logger.error("passId is empty");
            onLoginError("passId is empty!", "");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            logger.error("token is empty");
            onLoginError("token is empty!", "");
            return;
        }
        cloudApiClient.loginCloud(passId, token)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CloudLoginResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CloudLoginResult loginResult) {
                        int code = loginResult.getCode();
                        // 11615 is accepted alongside 0; onLoginResult turns it into LOGIN_FIRST
                        // instead of LOGINED.
                        if (code != 0 && 11615 != code) {
                            onLoginError(String.valueOf(code), loginResult.getDescription());
                            return;
                        }
                        onLoginResult(code);
                        // The refresh starts from the login result thread. Because
                        // updateCameraList is synchronized and flag-guarded, it is skipped if a
                        // refresh is already running.
                        updateCameraList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error("loginAndPassport onError  & errMsg: " + e.getMessage());
                        onLoginError("onError", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        logger.info("loginAndPassport onComplete");
                    }
                });
    }

    /**
     * Every login failure path ends here. Resetting to UNLOGIN lets the next login() call start
     * over instead of being turned away as still LOGINING.
     */
    private void onLoginError(String errCode, String errMsg) {
        loginStatus = HeMuConstant.LoginStatus.UNLOGIN;
        callbacks.notifyLoginFailed(errCode, errMsg);
    }

    /**
     * Delegates to HeMuSdkManager.init. The method is static, so it can run before the singleton
     * is ever created.
     */
    public static void initSdk(Context context) {
        HeMuSdkManager.init(context);
    }

    /**
     * Loads the native libraries only on API 20 and below, on a ThreadUtil background thread, so
     * the call returns immediately; newer API levels skip the block entirely. Each load goes
     * through loadSoLibrary, and the elapsed milliseconds for the whole sequence are logged at the
     * end.
     */
    public static void initSoLoader(final Context context){
        if(context == null){
            return;
        }
        if(Build.VERSION.SDK_INT<=20){
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    // SoLoader has to be initialised with the application context before any
                    // loadLibrary call in this block.
                    SoLoader.init(context.getApplicationContext(), false);
                    long initSoLoad_start = System.currentTimeMillis();
                    // In this branch SDK_INT is at most 20, so the check selects mv3_jni_4.0 for
                    // API 14 through 20 and mv3_jni below 14.
                    loadSoLibrary(Build.VERSION.SDK_INT>=14?"mv3_jni_4.0":"mv3_jni");
                    loadSoLibrary("tcpbuffer");
                    loadSoLibrary("mv3_platform");
                    loadSoLibrary("mv3_common");
                    loadSoLibrary("crypto.so");
                    loadSoLibrary("gnustl_shared");
                    loadSoLibrary("protobuf");
                    loadSoLibrary("ssl.so");
                    loadSoLibrary("audiobuffer");
                    loadSoLibrary("tcpbuffer");
                    loadSoLibrary("mv3_platform");
                    loadSoLibrary("mv3_common");
                    loadSoLibrary("crypto.so");
                    loadSoLibrary("gnustl_shared");
                    loadSoLibrary("protobuf");
                    loadSoLibrary("ssl.so");
                    loadSoLibrary("audiobuffer");
                    loadSoLibrary("tcpbuffer");
                    loadSoLibrary("mv3_sourceparser");
                    loadSoLibrary("mv3_mpplat");
                    loadSoLibrary("mv3_playerbase");
                    loadSoLibrary("mv3_rtplayer");
                    loadSoLibrary("mv3_playerutils");
                    loadSoLibrary("ESD");
                    long initSoLoad_end = System.currentTimeMillis();
                    TagLogger.getLogger("initSoLoad").error("initSoLoad_end-initSoLoad_start="+(initSoLoad_end-initSoLoad_start));
                }
            });
        }
    }

    /**
     * Sets the status from the accepted code; any other code would leave loginStatus as it was,
     * and loginAndPassport only passes 0 or 11615. On the first success only, it registers this
     * object as the SDK camera message listener, so repeated logins do not register it twice. It
     * then tells listeners the login succeeded.
     */
    private void onLoginResult(int errCode) {
        if (errCode == 0) {
            loginStatus = HeMuConstant.LoginStatus.LOGINED;
        } else if (11615 == errCode) {
            loginStatus = HeMuConstant.LoginStatus.LOGIN_FIRST;
        }
        if (!listenerRegistered) {
            logger.error("registerCameraMessageListener");
            sdkWrapper.registerCameraMessageListener(this);
            listenerRegistered = true;
        }
        callbacks.notifyLoginSuccess();
    }

    /**
     * Maps a null bitmap to QrCodeGenerateFailed and any other bitmap to QrCodeGenerateSucceed.
     * loginWithToken also calls it with null to report an empty account.
     */
    private void notifyQrCodeResult(Bitmap bitmap) {
        HeMuConstant.HeMuStatus status;
        if (bitmap == null) {
            status = HeMuConstant.HeMuStatus.QrCodeGenerateFailed;
        } else {
            status = HeMuConstant.HeMuStatus.QrCodeGenerateSucceed;
        }
        callbacks.notifyQrCodeGenerated(status);
    }

    /**
     * Reports a camera add outcome with no extra data; onCameraMessage uses it for AddNewCamera
     * with code 0.
     */
    private void notifyCameraStatus(HeMuConstant.HeMuStatus status, String addId,
                                    int errCode) {
        callbacks.notifyCameraAdded(status, addId, errCode, null);
    }

    /**
     * Same report with a payload attached, used for AddNewCameraError with the parsed AddCameraErr
     * or null.
     */
    private void notifyCameraStatusWithData(HeMuConstant.HeMuStatus status, String addId,
                                    int errCode, Object obj) {
        callbacks.notifyCameraAdded(status, addId, errCode, obj);
    }

    public HeMuConstant.LoginStatus getLoginStatus() {
        return loginStatus;
    }

    /**
     * True only for LOGINED and LOGIN_FIRST. LOGINING counts as not finished, so getDeviceListSync
     * chains its own login even while another login is running.
     */
    public boolean isLoginFinished() {
        if (loginStatus == HeMuConstant.LoginStatus.LOGINED || loginStatus == HeMuConstant.LoginStatus.LOGIN_FIRST) {
            logger.info("loginStatus: " + loginStatus);
            return true;
        } else {
            logger.info("loginStatus: " + loginStatus);
            return false;
        }
    }

    /**
     * Entry point that does nothing when already logged in or while a login is in progress.
     * Otherwise it sets LOGINING before the account check, so an empty account still goes through
     * onLoginError and ends in UNLOGIN. LoginHandler supplies the token and pass id
     * asynchronously. onResult is always treated as a failure with its message, and onResultDetail
     * continues into loginAndPassport.
     */
    public void login() {
        logger.info("login");
        if (loginStatus == HeMuConstant.LoginStatus.LOGINED || loginStatus == HeMuConstant.LoginStatus.LOGIN_FIRST) {
            logger.error("login already!");
            return;
        } else if (loginStatus == HeMuConstant.LoginStatus.LOGINING) {
            logger.error("login is processing!!");
            return;
        } else {
            loginStatus = HeMuConstant.LoginStatus.LOGINING;
        }
        if (TextUtils.isEmpty(UserInfo.getInstance().getLoginAccount())) {
            logger.error("account phoneNo is empty!!");
            onLoginError("phoneNo is empty!", "");
            return;
        }
        LoginHandler.getInstance().login(AppSession.getInstance().getApiKey(), UserInfo.getInstance().getAvatar(), new LoginResultCallback() {
            @Override
            public void onResult(String resultCode, String message) {
                onLoginError("token is null!", message);
            }

            @Override
            public void onResultDetail(String token, String message, String passId) {
                // Only whether the token is null is logged; the value itself is masked.
                logger.debug("getAccessToken  token is: " + (token == null ? "null" : "******"));
                // A callback with a null token or passId starts no cloud login and is reported as
                // a login error.
                if (token != null && passId != null) {
                    loginAndPassport(passId, token);
                } else {
                    onLoginError("token is null!", "");
                }
            }
        });
    }

    /**
     * QR code flow. After the account check it asks LoginHandler for a token and hands id and
     * token to AccessTokenCallback, which carries out the later steps through the static ...Of
     * helpers. An empty account ends the flow as a failed QR code through
     * notifyQrCodeResult(null).
     */
    public void loginWithToken(Context context, String id, String token) {
        if (TextUtils.isEmpty(UserInfo.getInstance().getLoginAccount())) {
            logger.error("account phoneNo is empty!!");
            notifyQrCodeResult(null);
            return;
        }
        LoginHandler.getInstance().login(AppSession.getInstance().getApiKey(), UserInfo.getInstance().getAvatar(), new AccessTokenCallback(this, id, token));
    }

    /**
     * Logout path. Local state is cleared only when queryRecordCount emits 1; any other value
     * leaves listeners, registration, status and the camera cache as they were. Clearing drops all
     * event listeners, unregisters the SDK message listener if it was registered, sets UNLOGIN and
     * empties the camera cache. The try block catches only exceptions thrown while subscribing,
     * not those raised later in the stream.
     */
    public void clearAccount() {
        try {
            logger.error("clear");
            cloudApiClient.queryRecordCount().subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer errCode) throws Exception {
                    if (errCode == 1) {
                        logger.error("clear succeed");
                        callbacks.clearListeners();
                        if (listenerRegistered) {
                            logger.error("unRegisterCameraMessageListener");
                            sdkWrapper.unregisterCameraMessageListener(HeMuCameraController.this);
                            listenerRegistered = false;
                        }
                        loginStatus = HeMuConstant.LoginStatus.UNLOGIN;
                        cameraRepository.clearCache();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the device list using the current loginStatus. The flag check, synchronized on this
     * object, stops overlapping requests. The flag is cleared in onCameraListLoaded, which both
     * onNext and onError call; onError passes null.
     */
    public synchronized void updateCameraList() {
        logger.info("updateCameraList");
        if (cameraListUpdating) {
            logger.error("get cameraList is processing!!");
            return;
        }
        cameraListUpdating = true;
        cloudApiClient.fetchDeviceList(loginStatus)
                .subscribe(new Observer<GetDeviceListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceListResult getDeviceListResult) {
                        logger.info("updateCameraList onNext");
                        onCameraListLoaded(getDeviceListResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error("updateCameraList onError & errMsg:" + e.getMessage());
                        onCameraListLoaded(null);
                    }

                    @Override
                    public void onComplete() {
                        logger.error("updateCameraList onComplete");
                    }
                });
    }

    /**
     * Shared end point for device list results from updateCameraList and getDeviceListSync. A null
     * result from an error is passed to refreshDeviceList unchanged. Listeners are told to refresh
     * in every case, so they re-read the cache even after a failed request.
     */
    public synchronized void onCameraListLoaded(GetDeviceListResult result) {
        logger.info("onUpdateCameraListDone");
        cameraListUpdating = false;
        cameraRepository.refreshDeviceList(result);
        callbacks.notifyRefreshRequested();
    }

    /**
     * Removes the entry from the local cache only; no request goes to the device or the cloud.
     */
    public void removeCamera(String deviceId) {
        cameraRepository.removeCamera(deviceId);
    }

    /**
     * Saves the frame to mediaDir/hemu/screenshot/<avatar>/<yyyy-MM-dd>/<cameraName>-<millis>.jpg
     * and inserts a LocalMediaInfo row for it. Returns the new row id parsed from the insert Uri;
     * a Uri ending in /42 gives 42. Returns -1 for a null bitmap or camera, a failed save, a null
     * Uri or any exception.
     */
    public long saveScreenshot(Context context, Bitmap bitmap, CameraInfo cameraInfo) {
        if (bitmap == null || cameraInfo == null) {
            return -1;
        }
        long createTime = System.currentTimeMillis();
        String data = dateFormat.format(new Date(createTime));

        String screenShotsDir = FileHelper.getInstance().getMediaDirPath(context.getApplicationContext())
                + "/hemu/screenshot/" + UserInfo.getInstance().getAvatar() + "/";

        // If the account's screenshot folder is gone, its stored screenshot rows (media type 0)
        // point at missing files, so they are deleted before the new file is written.
        if (!SystemUtils.fileExists(screenShotsDir)) {
            // 目录不存在时清除该账号的截图记录
            mediaStore.deleteByAccountAndType(context, UserInfo.getInstance().getAvatar(), 0);
        }

        String fileDir =  screenShotsDir + data + "/";
        String fileName = cameraInfo.getName() + "-" + createTime + ".jpg";

        try {
            if (SystemUtils.saveBitmap(fileDir, fileName, bitmap)) {
                LocalMediaInfo localMediaInfo = new LocalMediaInfo();
                localMediaInfo.setAccount(UserInfo.getInstance().getAvatar());
                localMediaInfo.setFileName(fileName);
                localMediaInfo.setFilePath(fileDir + fileName);
                localMediaInfo.setCreateTime(createTime);
                localMediaInfo.setCreateDate(data);
                // deviceId is set to the camera srcId, which ties the media row back to its
                // camera.
                localMediaInfo.setDeviceId(cameraInfo.getSrcId());
                Uri result = mediaStore.insert2(context, localMediaInfo);
                if(result != null){
                    long localId = ContentUris.parseId(result);
                    logger.info("add local id: " + localId);
                    return localId;
                }
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Saves a preview image and a PTZ position as a named shortcut. The image goes to
     * mediaDir/hemu/ptzshotcut/<avatar>/<yyyy-MM-dd>/<cameraName>-<millis>.jpg and the row is
     * inserted through timelineStore. Returns the row id from the Uri. Returns -1 when any
     * argument is missing (an empty name included), when the save fails, when the Uri is null or
     * when an exception is thrown.
     */
    public long addPtzShortCut(Context context, Bitmap bitmap, CameraInfo cameraInfo,String name,PtzPositionInfo position) {
        if (bitmap == null || cameraInfo == null||TextUtils.isEmpty(name)||position==null) {
            return -1;
        }
        long createTime = System.currentTimeMillis();
        String data = dateFormat.format(new Date(createTime));
        String shortCutDir = FileHelper.getInstance().getMediaDirPath(context.getApplicationContext())
                + "/hemu/ptzshotcut/" + UserInfo.getInstance().getAvatar() + "/";

        String fileDir =  shortCutDir + data + "/";
        String fileName = cameraInfo.getName() + "-" + createTime + ".jpg";

        try {
            if (SystemUtils.saveBitmap(fileDir, fileName, bitmap)) {
                PtzShortCutInfo ptzShortCutInfo = new PtzShortCutInfo();
                ptzShortCutInfo.setAccount(UserInfo.getInstance().getAvatar());
                ptzShortCutInfo.setName(name);
                ptzShortCutInfo.setShortCutUrl(fileDir + fileName);
                ptzShortCutInfo.setCreateTime(createTime);
                ptzShortCutInfo.setSrcId(cameraInfo.getSrcId());
                ptzShortCutInfo.setPtzPositionInfo(position);
                Uri result = timelineStore.insert3(context, ptzShortCutInfo);
                if(result != null){
                    long localId = ContentUris.parseId(result);
                    logger.info("add ptzshotcut local id: " + localId);
                    return localId;
                }
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Reads the camera's current Profile through the SDK on the io scheduler. Cameras missing from
     * the cache, or shared privately, fail at once without an SDK call. On success listeners get
     * LoadSetSucceed first, and then the profile is cached in settingsHelper. On any failure they
     * get LoadSetFailed with null, and the cache keeps its previous value.
     */
    public void loadCameraSettings(final Context context, final String srcId) {
        logger.info("loadCameraSettings");
        Observable.create(new ObservableOnSubscribe<Profile>() {
            @Override
            public void subscribe(final ObservableEmitter<Profile> e) throws Exception {
                final CameraItemInfo cameraItemInfo = cameraRepository.findByIdOrMac(srcId);
                if (cameraItemInfo == null || cameraItemInfo.isPrivateShare()) {
                    // The RxJava emitter ignores onComplete after onError, so subscribers see only
                    // the error.
                    e.onError(new Exception("cameraInfo is null or shared"));
                    e.onComplete();
                    return;
                }
                sdkWrapper.getCurrentSetting(cameraItemInfo, new CLCallback<Profile>() {
                    @Override
                    public void onResponse(Profile profileResult) {
                        if (profileResult == null) {
                            e.onError(new Exception("profile is null"));
                        } else {
                            e.onNext(profileResult);
                        }
                        e.onComplete();
                    }
                });
            }
		}).subscribeOn(Schedulers.io())
            .subscribe(new Observer<Profile>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(Profile profile) {
                logger.info("loadCameraSettings succeed");
                callbacks.notifySetLoaded(HeMuConstant.HeMuStatus.LoadSetSucceed, profile);
                settingsHelper.putProfile(srcId, profile);
            }

            @Override
            public void onError(Throwable e) {
                logger.error("loadCameraSettings onError & errMsg:" + e.getMessage());
                callbacks.notifySetLoaded(HeMuConstant.HeMuStatus.LoadSetFailed, null);
            }

            @Override
            public void onComplete() {
                logger.info("loadCameraSettings onComplete");
            }
        });
    }

    /**
     * Turns an untyped UI value into the settings bean for the path, logs its XML form and sends
     * it to the camera. Boolean paths expect a Boolean and map true to On and false to Off.
     * Numeric paths parse String.valueOf(data), so both 3 and "3" give 3. List paths cast to List.
     * A value of the wrong type or a non-numeric string throws inside the try; the exception is
     * printed and no listener is notified. A camera missing from the cache also returns without a
     * notice.
     */
    public void saveSettingByPath(final String srcId, final String settingPath, Object data) {
        try {
            final Object setting;
            switch (settingPath) {
                case "profile/general/nightVision": {
                    setting = new NightVision();
                    ((NightVision) setting).setValue((String) data);
                    break;
                }
                case "profile/general/cameraImageRotate": {
                    setting = new CameraImageRotate();
                    ((CameraImageRotate) setting).setValue(Integer.parseInt(String.valueOf(data)));
                    break;
                }
                case "profile/general/status": {
                    setting = new Status();
                    ((Status) setting).setValue((String) data);
                    break;
                }
                case "profile/general/soundDetection": {
                    setting = new SoundDetection();
                    if ((Boolean) data) {
                        ((SoundDetection) setting).setValue("On");
                    } else {
                        ((SoundDetection) setting).setValue("Off");
                    }
                    break;
                }
                case "profile/general/motionDetection": {
                    setting = new MotionDetection();
                    if ((Boolean) data) {
                        ((MotionDetection) setting).setValue("On");
                    } else {
                        ((MotionDetection) setting).setValue("Off");
                    }
                    break;
                }
                case "profile/general/HDVideo": {
                    setting = new HDVideo();
                    ((HDVideo) setting).setValue(String.valueOf(data));
                    break;
                }
                case "profile/general/wideDynamic": {
                    setting = new WideDynamic();
                    ((WideDynamic) setting).setValue(String.valueOf(data));
                    break;
                }
                case "profile/general/title": {
                    setting = new Title();
                    ((Title) setting).setValue((String) data);
                    break;
                }
                case "profile/general/soundSensitivity": {
                    setting = new SoundSensitivity();
                    ((SoundSensitivity) setting).setValue(Integer.parseInt(String.valueOf(data)));
                    break;
                }
                case "profile/general/motionSensitivity": {
                    setting = new MotionSensitivity();
                    ((MotionSensitivity) setting).setValue(Integer.parseInt(String.valueOf(data)));
                    break;
                }
                case "profile/general/fisheyeInstallPos": {
                    setting = new FisheyeInstallPos();
                    ((FisheyeInstallPos) setting).setValue(Integer.parseInt(String.valueOf(data)));
                    break;
                }
                case "profile/general/motionRegions": {
                    setting = new MotionRegions();
                    ((MotionRegions) setting).setValue((List) data);
                    break;
                }
                // Schedule paths wrap the list in ScheduleValues and set it on the bean as its
                // schedules rather than as a value.
                case "profile/general/scheduleTurnOff": {
                    ScheduleValues scheduleValues = new ScheduleValues();
                    setting = new ScheduleTurnOff();
                    scheduleValues.setValues((List) data);
                    ((ScheduleTurnOff) setting).setSchedules(scheduleValues);
                    break;
                }
                case "profile/alerts/scheduleNotSendAlerts": {
                    ScheduleValues scheduleValues = new ScheduleValues();
                    setting = new ScheduleNotSendAlerts();
                    scheduleValues.setValues((List) data);
                    ((ScheduleNotSendAlerts) setting).setSchedules(scheduleValues);
                    break;
                }
                case "profile/general/statusLight": {
                    setting = new StatusLight();
                    ((StatusLight) setting).setValue(String.valueOf(data));
                    break;
                }
                case "profile/general/volumeMute": {
                    setting = new VolumeMute();
                    ((VolumeMute) setting).setValue(String.valueOf(data));
                    break;
                }
                case "profile/general/motionTrackBackTime": {
                    setting = new MotionTrackBackTime();
                    ((MotionTrackBackTime) setting).setValue(Integer.parseInt(String.valueOf(data)));
                    break;
                }
                case "profile/general/soundIDLocDuration": {
                    setting = new SoundIDLocDuration();
                    ((SoundIDLocDuration) setting).setValue(Integer.parseInt(String.valueOf(data)));
                    break;
                }
                case "profile/general/soundIDLocVolume": {
                    setting = new SoundIDLocVolume();
                    ((SoundIDLocVolume) setting).setValue(Integer.parseInt(String.valueOf(data)));
                    break;
                }
                case "profile/general/motionTrack": {
                    setting = new MotionTrack();
                    ((MotionTrack) setting).setValue(String.valueOf(data));
                    break;
                }
                case "profile/general/soundIDLoc": {
                    setting = new SoundIDLoc();
                    ((SoundIDLoc) setting).setValue(String.valueOf(data));
                    break;
                }
                case "profile/general/videoRecordTime": {
                    setting = new VideoRecordTime();
                    ((VideoRecordTime) setting).setValue(Integer.parseInt(String.valueOf(data)));
                    break;
                }
                case "profile/general/offlineSpeechRecongize": {
                    setting = new OfflineSpeechRecongize();
                    ((OfflineSpeechRecongize) setting).setValue(String.valueOf(data));
                    break;
                }
                case "profile/general/PIRStatus": {
                    setting = new PIRStatus();
                    ((PIRStatus) setting).setValue(String.valueOf(data));
                    break;
                }
                case "profile/general/bellRing": {
                    setting = new BellRing();
                    ((BellRing) setting).setValue(String.valueOf(data));
                    break;
                }
                case "profile/general/PIRSensitivity": {
                    setting = new PIRSensitivity();
                    ((PIRSensitivity) setting).setValue(Integer.parseInt(String.valueOf(data)));
                    break;
                }
                case "profile/general/forceDestroyAlert": {
                    setting = new ForceDestroyAlert();
                    ((ForceDestroyAlert) setting).setValue(String.valueOf(data));
                    break;
                }
                default: {
                    setting = null;
                    break;
                }
            }
            // 序列化后输出到日志
            StringWriter runtimeData = new StringWriter();
            XmlUtils.getInstance().serialize(setting, runtimeData);
            logger.info("<saveSettingByPath>: " + " srcId<" + srcId + "> settingPath<" + settingPath + "> with data : " + runtimeData.toString());
            // channelNum comes from the cached camera, so a camera absent from the cache gets no
            // request and no callback.
            final CameraItemInfo cameraItemInfo = cameraRepository.findByIdOrMac(srcId);
            if (cameraItemInfo == null) {
                return;
            }
            Observable.create(new ObservableOnSubscribe<EsdRequestResult>() {
                @Override
                public void subscribe(final ObservableEmitter<EsdRequestResult> e) throws Exception {
                    // The SDK is addressed by srcId, the path string and the camera's channel
                    // number, with the bean as the payload.
                    sdkWrapper.saveSettingByPath2(srcId, settingPath, cameraItemInfo.getChannelNum(), setting, new CLCallback<EsdRequestResult>() {

                        @Override
                        public void onResponse(EsdRequestResult cameraSettingResult) {
                            if (cameraSettingResult == null) {
                                e.onError(new Exception("cameraSettingResult is null!"));
                            } else {
                                logger.info("change setting result: " + cameraSettingResult.toString());
                                e.onNext(cameraSettingResult);
                            }
                            e.onComplete();
                        }
                    });
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(new Observer<EsdRequestResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(EsdRequestResult esdRequestResult) {
                            logger.info("saveSettingByPath onNext");
                            HeMuConstant.HeMuStatus status;
                            // A failflag of 0 means the camera accepted the change; any other
                            // value is reported as ChangeSetFailed.
                            if (esdRequestResult.getFailflag() == 0) {
                                // 更新相关数据
                                if ("profile/general/status".equals(settingPath)) {
                                    CameraItemInfo cameraItemInfo = cameraRepository.findByIdOrMac(srcId);
                                    if (cameraItemInfo != null) {
                                        cameraItemInfo.setDeviceStatus("On".equals(String.valueOf(data)) ? 1 : 4);
                                        logger.info("cameraInfo<" + cameraItemInfo.getName() + "> deviceStatus: " + cameraItemInfo.getDeviceStatus());
                                    }
                                } else if ("profile/general/title".equals(settingPath)) {
                                    ICameraInfo cameraInfo = cameraRepository.findByIdOrMac(srcId);
                                    if (cameraInfo != null) {
                                        cameraInfo.setName(String.valueOf(data));
                                        logger.info("device<" + cameraInfo.getSrcId() + "> name: " + data);
                                    }
                                }else {
                                    updateCameraList();
                                }
                                status = HeMuConstant.HeMuStatus.ChangeSetSucceed;
                            } else {
                                status = HeMuConstant.HeMuStatus.ChangeSetFailed;
                            }
                            // Listeners get the original untyped data back with the path and
                            // srcId, so they can match the reply to the change they requested.
                            callbacks.notifySetChanged(status, settingPath, srcId, data);
                        }

                        @Override
                        public void onError(Throwable e) {
                            logger.error("saveSettingByPath onError & errMsg: " + e.getMessage());
                            // On error, data is sent as null, unlike the onNext path.
                            callbacks.notifySetChanged(HeMuConstant.HeMuStatus.ChangeSetFailed, settingPath, srcId, null);
                        }

                        @Override
                        public void onComplete() {
                            logger.info("saveSettingByPath onComplete");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts pairing through startWrSmartLink for deviceId. Only a null SDK response is acted on:
     * it is reported as CameraAddFailed with code -13 for that device. A non-null response is
     * dropped here, and CameraAddSucceed is raised only from onCameraMessage.
     */
    public void startSmartConfig(final String deviceId) {
        Observable.create(new ObservableOnSubscribe<CLXSmartLinkResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<CLXSmartLinkResponse> e) throws Exception {
                sdkWrapper.startWrSmartLink(deviceId, new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
                    @Override
                    public void onResponse(CLXSmartLinkResponse response) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            e.onError(new Exception("smartConfig error"));
                        }
                        e.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<CLXSmartLinkResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CLXSmartLinkResponse response) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callbacks.notifyCameraAdded(HeMuConstant.HeMuStatus.CameraAddFailed, deviceId, -13, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the Wi-Fi ssid and password through startSlSmartLink. A null response is reported as
     * CameraAddFailed with an empty device id and code -13. The onNext body reads the response
     * code but discards it.
     */
    public void startSmartLink(final Context context, final String ssid, final String pwd) {
        Observable.create(new ObservableOnSubscribe<CLXSmartLinkResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<CLXSmartLinkResponse> e) throws Exception {
                sdkWrapper.startSlSmartLink(ssid, pwd, new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
                    @Override
                    public void onResponse(CLXSmartLinkResponse response) {
                        if (response != null) {
                            e.onNext(response);
                        } else {
                            e.onError(new Exception("smartConfig error"));
                        }
                        e.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<CLXSmartLinkResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CLXSmartLinkResponse response) {
                        if (response != null) {
                            response.getCode();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callbacks.notifyCameraAdded(HeMuConstant.HeMuStatus.CameraAddFailed, "", -13, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Updates the router info record for deviceId through GatewayManagerImpl with the four flags
     * false, false, true and false. The request runs on io and delivers on the main thread. The
     * ObserverTag retry text carries the device path for BaseResultObserver; success and failure
     * are only logged.
     */
    public void removeFromPrivatePlatform(String deviceId) {
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().
                setRetryText("espapi/cloud/json/devices/" + deviceId).build();
        new GatewayManagerImpl().updateRouterInfo(deviceId, String.valueOf(false), String.valueOf(false),
                String.valueOf(true), String.valueOf(false)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(true,observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity smBaseEntity, String desc) {
                        logger.debug("removeFromPp <onSuccess>");
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        logger.debug("removeFromPp <onFailed>");
                    }
                });
    }

    /**
     * Unbinds the camera through the SDK using its channel number. A null result or an error is
     * reported as CameraDeleteFailed with code -14. On failflag 0 the camera leaves the cache, the
     * list is refetched and CameraDeleteSucceed is sent; otherwise the failflag itself is the
     * reported code. The emitter here only calls onNext.
     */
    public void unRegisterDevice(final CameraItemInfo cameraItem) {
        Observable.create(new ObservableOnSubscribe<EsdRequestResult>() {
            @Override
            public void subscribe(final ObservableEmitter<EsdRequestResult> e) throws Exception {
                sdkWrapper.unregisterDevice(cameraItem, cameraItem.getChannelNum(), new CLCallback<EsdRequestResult>() {
                    @Override
                    public void onResponse(EsdRequestResult esdRequestResult) {
                        e.onNext(esdRequestResult);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new DisposableObserver<EsdRequestResult>() {
                    @Override
                    public void onNext(EsdRequestResult esdRequestResult) {
                        logger.info("unRegisterDevice onNext");
                        if (esdRequestResult == null) {
                            callbacks.notifyCameraDeleted(HeMuConstant.HeMuStatus.CameraDeleteFailed,
                                    cameraItem.getSrcId(), -14);
                            return;
                        }
                        HeMuConstant.HeMuStatus status;
                        if (esdRequestResult.getFailflag() == 0) {
                            removeCamera(cameraItem.getSrcId());
                            updateCameraList();
                            status = HeMuConstant.HeMuStatus.CameraDeleteSucceed;
                        } else {
                            status = HeMuConstant.HeMuStatus.CameraDeleteFailed;
                        }
                        callbacks.notifyCameraDeleted(status, cameraItem.getSrcId(), esdRequestResult.getFailflag());
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.info("unRegisterDevice onError & errMsg: " + e.getMessage());
                        callbacks.notifyCameraDeleted(HeMuConstant.HeMuStatus.CameraDeleteFailed,
                                cameraItem.getSrcId(), -14);
                    }

                    @Override
                    public void onComplete() {
                        logger.info("unRegisterDevice onComplete");
                    }
                });
    }

    /**
     * Turns a camera on or off through the same profile/general/status path as saveSettingByPath,
     * but reports to the given callback instead of the listeners. true sends On and false sends
     * OffByManual. Failure codes: -1 when the camera is not cached, -2 for a non-zero failflag, -3
     * for an Rx error with its message. On success the cached deviceStatus becomes 1 for on and 4
     * for off; action false, for example, sets 4.
     */
    public void setCameraPower(final String srcId, final boolean action, final ApiCallbacks.ApiCallback2<Boolean> callback) {
        try {
            final Status setting = new Status();
            setting.setValue(action ? "On" : "OffByManual");
            StringWriter runtimeData = new StringWriter();
            XmlUtils.getInstance().serialize(setting, runtimeData);
            logger.info("<turnOn>: " + " srcId<" + srcId + "> settingPath<" + "profile/general/status" + "> with data : " + runtimeData.toString());
            final CameraItemInfo cameraItemInfo = cameraRepository.findByIdOrMac(srcId);
            if (cameraItemInfo == null) {
                callback.onFailed(-1, "no camera found!");
                return;
            }
            Observable.create(new ObservableOnSubscribe<EsdRequestResult>() {
                @Override
                public void subscribe(final ObservableEmitter<EsdRequestResult> e) throws Exception {
                    sdkWrapper.saveSettingByPath2(srcId, "profile/general/status", cameraItemInfo.getChannelNum(), setting, new CLCallback<EsdRequestResult>() {

                        @Override
                        public void onResponse(EsdRequestResult cameraSettingResult) {
                            if (cameraSettingResult == null) {
                                e.onError(new Exception("cameraSettingResult is null!"));
                            } else {
                                logger.info("change setting result: " + cameraSettingResult.toString());
                                e.onNext(cameraSettingResult);
                            }
                            e.onComplete();
                        }
                    });
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(new Observer<EsdRequestResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(EsdRequestResult esdRequestResult) {
                            logger.info("<turnOn> onNext");
                            if (esdRequestResult.getFailflag() == 0) {
                                // 更新相关数据
                                CameraItemInfo cameraItemInfo = cameraRepository.findByIdOrMac(srcId);
                                if (cameraItemInfo != null) {
                                    cameraItemInfo.setDeviceStatus(("On".equals(action?"On":"OffByManual")) ? 1 : 4);
                                    logger.info("cameraInfo<" + cameraItemInfo.getName() + "> deviceStatus: " + cameraItemInfo.getDeviceStatus());
                                }
                                if (callback != null) callback.onSuccess(true,"set device status succeed");
                            } else {
                                if (callback != null) callback.onFailed(-2,"set device status failed");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            logger.error("<turnOn> onError & errMsg: " + e.getMessage());
                            if (callback != null) callback.onFailed(-3,e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            logger.info("<turnOn> onComplete");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribing is what starts cloudApiClient.controlDevice for this camera and channel. Every
     * emitted value and error is discarded, so the caller learns nothing about the outcome from
     * here.
     */
    public void connectCamera(final CameraInfo cameraInfo, final int channelId, final CLXDeviceSession session) {
        cloudApiClient.controlDevice(cameraInfo, channelId, session)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer result) {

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
     * Runs queryDeviceState for the camera and session on whatever scheduler that Observable uses.
     * The emitted state and any error are ignored.
     */
    public void stopPtz(final CameraInfo cameraInfo, final CLXDeviceSession session) {
        cloudApiClient.queryDeviceState(cameraInfo, session)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer deviceState) {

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
     * Triggers applyDeviceConfig for the camera and channel and observes on the main thread.
     * Emissions and errors are dropped.
     */
    public void startCameraStream(final CameraInfo cameraInfo, final int channelId, final CLXDeviceSession session) {
        cloudApiClient.applyDeviceConfig(cameraInfo, channelId, session)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer result) {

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
     * Requests up to 100 images for one camera, from startTime to now. Each matching page replaces
     * the list and is pushed to listeners. onDataComplete pushes the same list again, which is
     * empty if no page matched. Pages for another device id, with a non-zero code or with no
     * images are skipped. isContinue returns false here, as in the account-wide variant.
     */
    public void fetchTimedImageListByCamera(final String srcId, final long startTime) {
        logger.debug("fetchTimedImageListByCamera >> ");
        final ICameraInfo cameraInfo = cameraRepository.findByIdOrMac(srcId);
        if (cameraInfo == null) {
            return;
        }
        final List cameraImages = new ArrayList<>();
        sdkWrapper.getImageList(cameraInfo.getSrcId(), 100, startTime, System.currentTimeMillis(), new CLRegionCallback<GetImageListResult>() {

            @Override
            public boolean isContinue() {
                return false;
            }

            @Override
            public void onDataComplete(long requestStartTime, long requestEndTime) {
                logger.debug("<fetchTimedImageListByCamera> onDataComplete");
                callbacks.notifyImageListLoaded(HeMuConstant.HeMuStatus.TimingImageLoadSucceed, cameraImages, srcId);
            }

            @Override
            public void onDataError(int errorCode) {
                logger.debug("<fetchTimedImageListByCamera> onDataError");
                callbacks.notifyImageListLoaded(HeMuConstant.HeMuStatus.TimingImageLoadFailed, null, srcId);
            }

            @Override
            public void onDataChanged(GetImageListResult imageInfos) {
                logger.debug("<fetchTimedImageListByCamera> onDataChanged");
                if (imageInfos != null && imageInfos.getCode() == 0 && imageInfos.getImages() != null) {
                    // The device id check stops a reply for another camera from overwriting this
                    // camera's list.
                    if (srcId.equals(imageInfos.deviceId)) {
                        cameraImages.clear();
                        cameraImages.addAll(imageInfos.getImages());
                        callbacks.notifyImageListLoaded(HeMuConstant.HeMuStatus.TimingImageLoadSucceed, cameraImages, srcId);
                    }
                }
            }

        });
    }

    /**
     * Deletes one cloud image by user and name. The outcome goes out through notifyImageListLoaded
     * with a null list, so that notice carries only the delete status.
     */
    public void deleteTimedImage(String user, final String srcId, String name) {
        sdkWrapper.deleteImage(srcId, user, name,new CLCallback<CloudRequestResult>() {

            @Override
            public void onResponse(CloudRequestResult result) {
                HeMuConstant.HeMuStatus status;
                if (result != null && result.getCode() == 0) {
                    status = HeMuConstant.HeMuStatus.TimingImageDeleteSucceed;
                } else {
                    status = HeMuConstant.HeMuStatus.TimingImageDeleteFailed;
                }
                callbacks.notifyImageListLoaded(status, null, srcId);
            }

        });
    }

    /**
     * Asks the SDK whether updates exist for every cached camera, passing check types 1 and 2. The
     * camera ids are collected on the calling thread before the io work starts. A null result, or
     * one with null device infos, becomes an error. Listeners are notified either way, with null
     * on failure.
     */
    public void requestDeviceUpdateInfo() {
        logger.info("checkCameraUpdate");
        List<CameraItemInfo> cameraInfos = cameraRepository.getAllCameras();
        final List<String> srcIds = new ArrayList<>();
        for (CameraItemInfo cameraInfo : cameraInfos) {
            srcIds.add(cameraInfo.getSrcId());
        }
        final List<Integer> checkTypes = new ArrayList<>();
        checkTypes.add(1);
        checkTypes.add(2);
        Observable.create(new ObservableOnSubscribe<CheckDeviceUpdateResult>() {
            @Override
            public void subscribe(final ObservableEmitter<CheckDeviceUpdateResult> e) throws Exception {
                sdkWrapper.checkDeviceUpdate(srcIds, checkTypes, new CLCallback<CheckDeviceUpdateResult>() {
                    @Override
                    public void onResponse(CheckDeviceUpdateResult updateResult) {
                        if (updateResult != null && updateResult.getDeviceUpdateInfos() != null) {
                            e.onNext(updateResult);
                        } else {
                            // A null result gives an exception with an empty message; otherwise
                            // the SDK failmsg is used.
                            e.onError(new Exception(updateResult == null ? "" : updateResult.getFailmsg()));
                        }
                        e.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new DisposableObserver<CheckDeviceUpdateResult>() {
                    @Override
                    public void onNext(CheckDeviceUpdateResult updateResult) {
                        logger.info("checkCameraUpdate onNext");
                        if (updateResult.getDeviceUpdateInfos() == null) {
                            callbacks.notifyDeviceUpdateChecked(null);
                        } else {
                            callbacks.notifyDeviceUpdateChecked(updateResult.getDeviceUpdateInfos());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.info("checkCameraUpdate onError & errMsg: " + e.getMessage());
                        callbacks.notifyDeviceUpdateChecked(null);
                    }

                    @Override
                    public void onComplete() {
                        logger.info("checkCameraUpdate onComplete");
                    }
                });
    }

    /**
     * Issues the same request as fetchTimedImageListByCamera for each cached camera that is not
     * privately shared. Each iteration captures its own list and srcId, so replies for different
     * cameras stay apart. Listeners receive one notification per matching page and one per
     * completion for each camera.
     */
    public void fetchTimedImageListByAccount(final long startTime) {
        logger.debug("fetchTimedImageListByAccount >> ");
        List<CameraItemInfo> cameraInfos = cameraRepository.getAllCameras();
        if (cameraInfos == null || cameraInfos.isEmpty()) {
            return;
        }
        for (CameraItemInfo cameraInfo : cameraInfos) {
            if (cameraInfo.isPrivateShare()) {
                continue;
            }
            final String srcId = cameraInfo.getSrcId();
            final List userImages = new ArrayList<>();
            sdkWrapper.getImageList(cameraInfo.getSrcId(), 100, startTime, System.currentTimeMillis(), new CLRegionCallback<GetImageListResult>() {

                @Override
                public boolean isContinue() {
                    return false;
                }

                @Override
                public void onDataComplete(long requestStartTime, long requestEndTime) {
                    logger.debug("<fetchTimedImageListByAccount> onDataComplete");
                    callbacks.notifyImageListLoaded(HeMuConstant.HeMuStatus.TimingImageLoadSucceed, userImages, srcId);
                }

                @Override
                public void onDataError(int errorCode) {
                    logger.debug("<fetchTimedImageListByAccount> onDataError");
                    callbacks.notifyImageListLoaded(HeMuConstant.HeMuStatus.TimingImageLoadFailed, null, srcId);
                }

                @Override
                public void onDataChanged(GetImageListResult imageInfos) {
                    logger.debug("<fetchTimedImageListByAccount> onDataChanged");
                    if (imageInfos != null && imageInfos.getCode() == 0 && imageInfos.getImages() != null) {
                        if (srcId.equals(imageInfos.deviceId)) {
                            userImages.clear();
                            userImages.addAll(imageInfos.getImages());
                            callbacks.notifyImageListLoaded(HeMuConstant.HeMuStatus.TimingImageLoadSucceed, userImages, srcId);
                        }
                    }
                }

            });
        }
    }

    /**
     * Asks the SDK to make a clip for id over the given range. On code 0 it fetches the camera's
     * clip file list and reports the first entry with its file id and its playing URL for the SDK
     * app id. A null clip result, a non-zero code, an empty list or a null first entry each end in
     * notifyVideoCollectFailed with a short reason. SDK data errors and completion are ignored.
     */
    public void makeTimelineClip(final CameraItemInfo cameraInfo, final String id, long startTime, long endTime) {
        if (cameraInfo == null) {
            return;
        }
        sdkWrapper.makeClip(cameraInfo, id, startTime, endTime, new CLRegionCallback<TimelineClipResult>() {

			@Override
			public boolean isContinue() {
				return true;
			}

			@Override
			public void onDataComplete(long startTime, long endTime) {

			}

			@Override
			public void onDataError(int errCode) {

			}

			@Override
			public void onDataChanged(TimelineClipResult timelineClipResult) {
				if (timelineClipResult == null) {
					logger.info("makeTimelineClips failed");
					callbacks.notifyVideoCollectFailed("getTimelineClips timelineClipResult is null!");
					return;
				}
				if (timelineClipResult.getCode() == 0) {
					logger.info("makeTimelineClips succeed");
					sdkWrapper.getFileList(cameraInfo.getSrcId(), new CLRegionCallback<GetClipFileListResult>() {

							@Override
							public boolean isContinue() {
								return false;
							}

							@Override
							public void onDataComplete(long requestStartTime, long requestEndTime) {

							}

							@Override
							public void onDataError(int errorCode) {

							}

							@Override
							public void onDataChanged(GetClipFileListResult listResult) {
								if (listResult != null && listResult.getData() != null && listResult.getData().getData_list() != null && !listResult.getData().getData_list().isEmpty()) {
									// The first entry is taken as the clip; downloadTimelineClip
									// instead searches the list by file name.
									GetClipFileList.ClipFileInfo timelineClipInfo =
										listResult.getData().getData_list().get(0);
									if (timelineClipInfo == null) {
										logger.error("getTimelineClips onReceivedData failed && videoClipInfo is null!");
										callbacks.notifyVideoCollectFailed("getTimelineClips videoClipInfo is null!");
										return;
									}
									callbacks.notifyVideoCollectSucceeded( id, timelineClipInfo.getFile_id(), timelineClipInfo.getPlayingUrl(sdkWrapper.getAppId()),timelineClipInfo);

								} else {
									logger.error("getTimelineClips onReceivedData failed");
									callbacks.notifyVideoCollectFailed("getTimelineClips no data!");
								}
							}

						});
				} else {
					logger.info("makeTimelineClips failed && errCode<" + timelineClipResult.getCode() + "> && des<" + timelineClipResult.getDescription() + ">");
					callbacks.notifyVideoCollectFailed("getTimelineClips " + timelineClipResult.getCode());
				}
			}

		});
	}
    /**
     * Makes the clip, finds its file in the camera's clip list, downloads it and records it in
     * local media. createTime and createDate are fixed when the call starts, so the folder and the
     * row use the request day even if the download ends later. notifyVideoDownloadSucceeded fires
     * with the task as soon as the download starts; the finished file is reported separately by
     * notifyVideoDownloadSucceededWithFile once its row is inserted.
     */
    public void downloadTimelineClip(final CameraItemInfo cameraInfo, final String id, final String imageUrl, final long startTime, long endTime) {
        if (cameraInfo == null || TextUtils.isEmpty(id)) {
            return;
        }

        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        final long createTime = System.currentTimeMillis();
        final String createDate = format.format(new Date(createTime));
        sdkWrapper.makeClip(cameraInfo, id, startTime, endTime, new CLRegionCallback<TimelineClipResult>() {

            @Override
            public boolean isContinue() {
                return true;
            }

            @Override
            public void onDataComplete(long startTime, long endTime) {

            }

            @Override
            public void onDataError(int errCode) {

            }

            @Override
            public void onDataChanged(TimelineClipResult timelineClipResult) {
                if (timelineClipResult == null) {
                    logger.info("makeTimelineClips failed");
                    callbacks.notifyVideoDownloadFailed("timelineClipResult null");
                    return;
                }
                if (timelineClipResult.getCode() == 0) {
                    logger.info("makeTimelineClips succeed");
                    sdkWrapper.getFileList(cameraInfo.getSrcId(), new CLRegionCallback<GetClipFileListResult>() {

                        @Override
                        public boolean isContinue() {
                            return true;
                        }

                        @Override
                        public void onDataComplete(long requestStartTime, long requestEndTime) {
                            logger.info("makeTimelineClips onDataComplete <onDataComplete> ");
                        }

                        @Override
                        public void onDataError(int errorCode) {
                            logger.error("makeTimelineClips <onDataError> errorCode: " + errorCode);
                        }

                        @Override
                        public void onDataChanged(GetClipFileListResult listResult) {
                            if (listResult != null && listResult.getData() != null && listResult.getData().getData_list() != null && !listResult.getData().getData_list().isEmpty()) {
                                List<GetClipFileList.ClipFileInfo> clipFileInfos = listResult.getData().getData_list();
                                GetClipFileList.ClipFileInfo videoClipInfo = null;
                                // Scans from the end, so the last file whose name contains id
                                // wins. For names [a.mp4, x_id7.mp4, y_id7.mp4] and id id7, it
                                // picks y_id7.mp4.
                                for(int i = clipFileInfos.size()-1;i>=0;i--){
                                    GetClipFileList.ClipFileInfo videoClipInfoTemp = clipFileInfos.get(i);
                                    if(!TextUtils.isEmpty(videoClipInfoTemp.getFile_name())&&videoClipInfoTemp.getFile_name().contains(id)){
                                        videoClipInfo = videoClipInfoTemp;
                                        break;
                                    }

                                }
                                if (videoClipInfo == null) {
                                    logger.error("getTimelineClips onReceivedData failed && videoClipInfo is null!");
                                    callbacks.notifyVideoDownloadFailed("getTimelineClips videoClipInfo is null!");
                                    return;
                                }
                                String downloadUrl = videoClipInfo.getPlayingUrl(sdkWrapper.getAppId());
                                if (TextUtils.isEmpty(downloadUrl)) {
                                    logger.error("getTimelineClips onReceivedData failed && downloadUrl is empty!");
                                    callbacks.notifyVideoDownloadFailed("getTimelineClips downloadUrl is empty!");
                                    return;
                                }
                                String fileDir = FileHelper.getInstance().getMediaDirPath(AppHost.getInstance().getContext())
                                        + "/hemu/video/" + UserInfo.getInstance().getAvatar() + "/";
                                final String downloadPath = fileDir + createDate + "/" + videoClipInfo.getFile_name();
                                logger.debug("downloadFileName: " + videoClipInfo.getFile_name());

                                logger.debug("downloadPath: " + downloadPath);
                                logger.debug("downloadUrl: " + downloadUrl);
                                final GetClipFileList.ClipFileInfo finalVideoClipInfo = videoClipInfo;
                                FileDownloadTask task = DownloadHelper.startDownload(downloadUrl, downloadPath, new DownloadListener() {
                                    @Override
                                    public void onStart(DownloadInfo downloadInfo) {
                                        callbacks.notifyVideoDownloadProgress();
                                    }

                                    @Override
                                    public void onProgress(String des) {
                                        callbacks.notifyVideoDownloadProgressMessage(des);
                                    }

                                    @Override
                                    public void onFailed(String msg) {
                                        callbacks.notifyVideoDownloadFailed(msg);
                                    }

                                    @Override
                                    public void onCanceled(String msg) {
                                        callbacks.notifyVideoDownloadAborted(msg);
                                    }

                                    // Only a successful insert reports the file with its new row
                                    // id. If the insert returns null, listeners get
                                    // notifyVideoDownloadFailed even though the file was written.
                                    @Override
                                    public void onCompleted(String savePath) {
                                        LocalMediaInfo localMediaInfo = new LocalMediaInfo();
                                        localMediaInfo.setAccount(UserInfo.getInstance().getAvatar());
                                        localMediaInfo.setFileName(finalVideoClipInfo.getFile_name());
                                        localMediaInfo.setFilePath(downloadPath);
                                        localMediaInfo.setCreateTime(createTime);
                                        localMediaInfo.setCreateDate(createDate);
                                        localMediaInfo.setDeviceId(cameraInfo.getSrcId());
                                        // VIDEO_MEDIA_TYPE
                                        localMediaInfo.setMediaType(1);
                                        localMediaInfo.setCloudId(finalVideoClipInfo.getFile_id());
                                        localMediaInfo.setDownloadUrl(finalVideoClipInfo.getPlayingUrl(sdkWrapper.getAppId()));
                                        localMediaInfo.setPlayUrl(finalVideoClipInfo.getPlayingUrl(sdkWrapper.getAppId()));
                                        localMediaInfo.setThumbnailUrl(imageUrl);
                                        Uri result = mediaStore.insert2(AppHost.getInstance().getContext(), localMediaInfo);
                                        if(result != null){
                                            long localId = ContentUris.parseId(result);
                                            logger.info("add local id: " + localId);
                                            callbacks.notifyVideoDownloadSucceededWithFile(id,finalVideoClipInfo.getFile_id(),localId,savePath,finalVideoClipInfo);
                                        }else {
                                            callbacks.notifyVideoDownloadFailed("insert db failed");
                                        }
                                    }
                                });
                                // Sent right after the task is created, before the download ends,
                                // so listeners get the task handle early.
                                callbacks.notifyVideoDownloadSucceeded(task);
                            } else {
                                logger.error("getTimelineClips onReceivedData failed");
                                callbacks.notifyVideoDownloadFailed("getTimelineClips no data!");
                            }
                        }

                    });
                } else {
                    logger.info("makeTimelineClips failed && errCode<" + timelineClipResult.getCode() + "> && des<" + timelineClipResult.getDescription() + ">");
                    callbacks.notifyVideoDownloadFailed(timelineClipResult.getDescription());
                }
            }

        });
    }

    /**
     * Loads the clip file list for one camera. Every page with a data list, even an empty one, is
     * reported as TimelineClipsLoadSucceed; a page without one is reported as failed. The
     * one-element array lets the anonymous callback record that a good page arrived, so
     * onDataComplete reports a failure only when none did.
     */
    public void fetchTimelineClips(final String srcId) {
        if (TextUtils.isEmpty(srcId)) {
            return;
        }

        final boolean[] delivered = {false};
        sdkWrapper.getFileList(srcId, new CLRegionCallback<GetClipFileListResult>() {

            @Override
            public boolean isContinue() {
                return true;
            }

            @Override
            public void onDataComplete(long requestStartTime, long requestEndTime) {
                if (!delivered[0]) {
                    callbacks.notifyClipFileListLoaded(HeMuConstant.HeMuStatus.TimelineClipsLoadFailed, null, srcId);
                }
            }

            @Override
            public void onDataError(int errorCode) {

            }

            @Override
            public void onDataChanged(GetClipFileListResult listResult) {
                if (listResult != null && listResult.getData() != null && listResult.getData().getData_list() != null) {
                    logger.debug("data_list size: " + listResult.getData().getData_list().size());
                    delivered[0] = true;
                    callbacks.notifyClipFileListLoaded(HeMuConstant.HeMuStatus.TimelineClipsLoadSucceed, listResult.getData().getData_list(), srcId);
                } else {
                    logger.debug("data_list is null");
                    callbacks.notifyClipFileListLoaded(HeMuConstant.HeMuStatus.TimelineClipsLoadFailed, null, srcId);
                }
            }

        });
    }

    /**
     * Runs fetchTimelineClips for each cached camera that is not privately shared. Results arrive
     * per camera through the listeners, and an empty or null list returns at once.
     */
    public void fetchAllTimelineClips() {
        List<CameraItemInfo> cameraInfos = getCameraRepository().getAllCameras();
        if (cameraInfos == null || cameraInfos.isEmpty()) {
            return;
        }
        for (CameraItemInfo cameraInfo : cameraInfos) {
            if (cameraInfo.isPrivateShare()) {
                continue;
            }
            String srcId = cameraInfo.getSrcId();
            fetchTimelineClips(srcId);
        }
    }

    /**
     * Wakes a doorbell through HeMu directly rather than through the wrapper. Listeners are told
     * only on failflag 0. A null result is ignored, and a failure is only logged.
     */
    public void wakeUpBell(String deviceId) {
        HeMu
                .getInstance()
                .bellWakeUp(deviceId, new CLCallback<BellWakeUpResult>() {

                    @Override
                    public void onResponse(BellWakeUpResult bellWakeUpResult) {
                        if (bellWakeUpResult == null) {
                            return;
                        }
                        logger.debug("wake up " + bellWakeUpResult.getFailflag() + bellWakeUpResult.getFailmsg());
                        if (bellWakeUpResult.getFailflag() == 0) {
                            callbacks.notifyWakeup();
                        }
                    }

                });
    }

    /**
     * Returns whatever cloudStore.getOrderStatus gives; no request is made.
     */
    public String getDeviceToken() {
        return cloudStore.getOrderStatus();
    }

    /**
     * Posts the phone number to the order detail API, built from getBaseUrl with the fallback
     * client on each call. A reply with code "0" is cached and broadcast under the key "all".
     * Other codes and errors are only logged, so listeners hear nothing on failure.
     */
    public void fetchOrderDetailByPhone(final String phoneNo) {
        if (TextUtils.isEmpty(phoneNo)) {
            logger.error("fetchOrderDetailByPhone with empty account");
            return;
        }
        RequestOrderDetail requestOrderDetail = new RequestOrderDetail();
        requestOrderDetail.setPhoneNum(phoneNo);
        HeMuRequestApi requestApi = RetrofitProvider.createRetrofitWithClient(
                getBaseUrl(), RetrofitProvider.getFallbackClient()).create(HeMuRequestApi.class);
        requestApi.getOrderDetails(requestOrderDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseOrderDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseOrderDetail orderDetail) {
                        if (orderDetail != null && "0".equals(orderDetail.getCode())) {
                            logger.error("fetchOrderDetailByPhone response: " + JSON.toJSONString(orderDetail));
                            cloudStore.putOrderDetail("all", orderDetail);
                            callbacks.notifyOrderDetailLoaded("all", orderDetail);
                        } else {
                            logger.error("fetchOrderDetailByPhone failed");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error("fetchOrderDetailByPhone onError & msg: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        logger.error("fetchOrderDetailByPhone onComplete");
                    }
                });
    }

    /**
     * Builds the cloud package page URL from the last 12 characters of deviceId in upper case plus
     * the SDK token, then opens it in the host. Ids of 12 characters or fewer are ignored. For
     * example, xyzw1234567890ab gives 1234567890AB.
     */
    public void openCameraPackageUrl(Context context, String deviceId) {

        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(deviceId) || deviceId.length() <= 12) {
            return;
        }
        String subscriptionCode = deviceId.substring(deviceId.length() - 12, deviceId.length());
        subscriptionCode = subscriptionCode.toUpperCase();
        String urlPackageOfCamera = UrlBuilder.cloudPackageUrl(subscriptionCode, sdkWrapper.getHemuToken());
        if (!TextUtils.isEmpty(urlPackageOfCamera)) {
            logger.info("urlPackageOfCamera: " + urlPackageOfCamera);
            HostBridge.getInstance().openUrl(context, urlPackageOfCamera);
        }
    }

    /**
     * Picks the order page for a package status. long_expired and shot_expired go to the storage
     * order page; not_effective and in_use go to the cloud package page; not_associated goes to
     * the activation page. With an empty deviceId, the device-specific pages fall back to their
     * account-level variants. Any other status leaves the URL empty, and nothing is opened. Unlike
     * openCameraPackageUrl, deviceId is passed whole.
     */
    public void openPackageUrl(Context context, String deviceId,String status) {

        if (context == null) {
            return;
        }
        String hemuToken = sdkWrapper.getHemuToken();
        String urlPackageOfCamera = "";
        boolean updateDevice = true;
        if(TextUtils.isEmpty(deviceId)){
            updateDevice = false;
        }
        switch (status){
            case "long_expired" :
            case "shot_expired":
                urlPackageOfCamera = updateDevice?UrlBuilder.internetStorageOrderUrl(hemuToken,deviceId):
                        UrlBuilder.internetStorageOrderNoActiveUrl(hemuToken);
                break;
            case "not_effective":
                urlPackageOfCamera = updateDevice?UrlBuilder.cloudPackageUrl(deviceId,hemuToken) :
                        UrlBuilder.myPackageUrl(hemuToken);
                break;
            case "not_associated":
                urlPackageOfCamera = UrlBuilder.activeMyPackageUrl(hemuToken);
                break;
            case "in_use":
                urlPackageOfCamera = updateDevice?UrlBuilder.cloudPackageUrl(deviceId,hemuToken) :
                        UrlBuilder.myPackageUrl(hemuToken);
                break;
        }
        if (!TextUtils.isEmpty(urlPackageOfCamera)) {
            logger.info("urlPackageOfCamera: " + urlPackageOfCamera);
            HostBridge.getInstance().openUrl(context, urlPackageOfCamera);
        }
    }

    /**
     * Opens UrlBuilder.appDownloadUrl in the host, but only when it is non-empty and a context is
     * given.
     */
    public void openMoreUrl(Context context) {
        if (context == null) {
            return;
        }
        String urlMore = UrlBuilder.appDownloadUrl();
        if (!TextUtils.isEmpty(urlMore)) {
            logger.info("urlMore: " + urlMore);
            HostBridge.getInstance().openUrl(context, urlMore);
        }
    }

    /**
     * Same pattern for UrlBuilder.c31IntroduceUrl: nothing happens for a null context or an empty
     * URL.
     */
    public void openAiIntroduce(Context context) {

        if (context == null) {
            return;
        }

        String urlIntroducAi = UrlBuilder.c31IntroduceUrl();
        if (!TextUtils.isEmpty(urlIntroducAi)) {
            logger.info("urlAiIntroduce: " + urlIntroducAi);
            HostBridge.getInstance().openUrl(context, urlIntroducAi);
        }
    }

    /**
     * Moves the PTZ by calling setPtzPosition with [tilt, pan] and returns true only when that
     * call returns 0. positionInfo must not be null.
     */
    public boolean isPtzAtPosition(CameraInfo cameraInfo, PtzPositionInfo positionInfo) {
        int[] position = new int[2];
        position[0] = positionInfo.getTilt();
        position[1] = positionInfo.getPan();
        int errorCode = sdkWrapper.setPtzPosition(cameraInfo, position);
        if (errorCode == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the SDK's [tilt, pan] pair into a PtzPositionInfo, in the same order isPtzAtPosition
     * writes it. Returns null when the SDK returns null.
     */
    public PtzPositionInfo getPtzPosition(CameraInfo cameraInfo) {
        int[] result = sdkWrapper.getPtzPosition(cameraInfo);
        if (result == null) {
            return null;
        }
        PtzPositionInfo ptzPositionInfo = new PtzPositionInfo();
        ptzPositionInfo.setTilt(result[0]);
        ptzPositionInfo.setPan(result[1]);
        return ptzPositionInfo;
    }

    /**
     * Per-camera flag kept in a preferences file named sp_hemu plus srcId, so src1 uses
     * sp_hemusrc1, under the key sp_key_flow. It defaults to false, and is also false for a null
     * context or an empty srcId.
     */
    public boolean isFlowEnabled(Context context, String srcId) {

        if (context == null || TextUtils.isEmpty(srcId)) {
            return false;
        }
        String key = "sp_hemu" + srcId;
        String spHuemu = "sp_key_flow";

        SharedPrefsCache.Prefs instance = SharedPrefsCache.getPrefs(context, key);
        return instance.getBoolean(spHuemu, false);
    }

    /**
     * Writes the flag read by isFlowEnabled; a null context or an empty srcId writes nothing.
     */
    public void setFlowEnabled(Context context, String srcId, boolean isFlowEnable) {

        if (context == null || TextUtils.isEmpty(srcId)) {
            return;
        }

        String key = "sp_hemu" + srcId;
        String spHuemu = "sp_key_flow";

        SharedPrefsCache.getPrefs(context, key).putBoolean(spHuemu, isFlowEnable);
    }

    /**
     * Reads sp_key_silence from the same per-camera file; false when srcId is empty or nothing has
     * been stored.
     */
    public boolean isSilenceEnabled(Context context, String srcId) {

        if (TextUtils.isEmpty(srcId)) {
            return false;
        }
        String key = "sp_hemu" + srcId;
        String spHuemu = "sp_key_silence";

        SharedPrefsCache.Prefs instance = SharedPrefsCache.getPrefs(context, key);
        return instance.getBoolean(spHuemu, false);
    }

    /**
     * Stores true only for choice 0, so 0 enables silence and values such as 1, 2 or -1 all store
     * false.
     */
    public void setSilenceEnabled(Context context, String srcId, int choice) {

        if (context == null || TextUtils.isEmpty(srcId)) {
            return;
        }
        String key = "sp_hemu" + srcId;
        String spHuemu = "sp_key_silence";

        SharedPrefsCache.getPrefs(context, key).putBoolean(spHuemu, choice == 0);
    }

    /**
     * Returns a cold Observable of the camera list for callers that need it inline. When login has
     * finished, it is just the device list request. Otherwise a token and pass id from
     * SmartHomeDeviceManager drive a cloud login first; that login sets loginStatus and registers
     * the message listener as onLoginResult does. The device list request follows whether or not
     * the login worked. The map step converts entries to CameraItemInfo, skipping any that throw,
     * and feeds the raw result to onCameraListLoaded so the shared cache stays in step.
     */
    public Observable<List<CameraItemInfo>> getDeviceListSync() {
        logger.error("<getDeviceListSync> begin");
        // The request is built here with the status as it is now, before any login chained below
        // changes it.
        Observable<GetDeviceListResult> observable = cloudApiClient.fetchDeviceList(loginStatus);
        if (isLoginFinished()) {
            logger.error("<getDeviceListSync>  after isLoginFinished");
        } else {
            logger.error("<getDeviceListSync> login before getDeviceListSync");
            // 登录后返回登录前已创建的设备列表请求
            final Observable<GetDeviceListResult> deviceListObservable = observable;
            observable = SmartHomeDeviceManager.getInstance().getTokenPassIdObservable().subscribeOn(Schedulers.io()).
                    flatMap(new Function<TokenPassIdModel, Observable<CloudLoginResult>>() {
                        @Override
                        public Observable<CloudLoginResult> apply(TokenPassIdModel tokenPassIdModel)
                                throws Exception {
                            return cloudApiClient.loginCloud(tokenPassIdModel.getPassId(),tokenPassIdModel.getToken());
                        }})
                    .flatMap(new Function<CloudLoginResult, Observable<GetDeviceListResult>>() {
                        @Override
                        public Observable<GetDeviceListResult> apply(CloudLoginResult loginResult)
                                throws Exception {
                            // Unlike loginAndPassport, this login notifies no listeners: success
                            // sets the status and registers the listener, and failure only resets
                            // the status to UNLOGIN.
                            if(loginResult != null &&(loginResult.getCode() == 0 || 11615 == loginResult.getCode())){
                                loginStatus = 11615 == loginResult.getCode() ? HeMuConstant.LoginStatus.LOGIN_FIRST : HeMuConstant.LoginStatus.LOGINED;
                                logger.error("<getDeviceListSync>  login succeed!");
                                if(!listenerRegistered){
                                    logger.error("registerCameraMessageListener");
                                    sdkWrapper.registerCameraMessageListener(HeMuCameraController.this);
                                    listenerRegistered = true;
                                }
                            }else {
                                logger.error("<getDeviceListSync> login failed!");
                                loginStatus = HeMuConstant.LoginStatus.UNLOGIN;
                            }
                            return deviceListObservable;
                        }});
        }
        return observable.map(new Function<GetDeviceListResult, List<CameraItemInfo>>() {

            @Override
            public List<CameraItemInfo> apply(GetDeviceListResult getDeviceListResult) throws Exception {
                List<CameraItemInfo> ret = new ArrayList<>();
                if (getDeviceListResult != null && getDeviceListResult.getDevicelist() != null) {
                    for (GetDeviceListResult.EsdDeviceInfo esdDeviceInfo : getDeviceListResult.getDevicelist()) {
                        try {
                            CameraItemInfo cameraItemInfo = new CameraItemInfo(esdDeviceInfo);
                            logger.error("camera srcId<" + esdDeviceInfo.getDeviceid() + "> & isOnline<" + esdDeviceInfo.getOnlineStatus() + "> isTurnOff<" + !esdDeviceInfo.getDeviceStatus().equals(String.valueOf(1)) + "> deviceName<" + esdDeviceInfo.getDevicename() + ">");
                            ret.add(cameraItemInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                logger.error("<getDeviceListSync> onUpdateCameraListDone");
                // Runs inside map, so the cache refresh and the listener refresh happen once per
                // emitted result, on the thread the chain runs on.
                onCameraListLoaded(getDeviceListResult);
                return ret;
            }
        });
    }

    /**
     * Same request as fetchOrderDetailByPhone with the device serial added. A successful reply is
     * cached and broadcast under deviceId instead of "all". An empty phone or deviceId returns
     * without a request or a log entry.
     */
    public void fetchOrderDetailByCamera(final String phoneNo, final String deviceId) {

        if (TextUtils.isEmpty(phoneNo) || TextUtils.isEmpty(deviceId)) {
            return;
        }

        RequestOrderDetail requestOrderDetail = new RequestOrderDetail();
        requestOrderDetail.setPhoneNum(phoneNo);

        requestOrderDetail.setDevSn(deviceId);
        HeMuRequestApi requestApi = RetrofitProvider.createRetrofitWithClient(
                getBaseUrl(), RetrofitProvider.getFallbackClient()).create(HeMuRequestApi.class);
        requestApi.getOrderDetails(requestOrderDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseOrderDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseOrderDetail orderDetail) {
                        if (orderDetail != null && "0".equals(orderDetail.getCode())) {
                            logger.error("fetchOrderDetailByCamera response: " + JSON.toJSONString(orderDetail));
                            cloudStore.putOrderDetail(deviceId, orderDetail);
                            callbacks.notifyOrderDetailLoaded(deviceId, orderDetail);
                        } else {
                            logger.error("fetchOrderDetailByCamera failed");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error("fetchOrderDetailByCamera onError & msg: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        logger.error("fetchOrderDetailByCamera onComplete ");
                    }
                });
    }

    /**
     * Reads one page of up to 20 notices from the local store, not the cloud, on io and delivers
     * it on the main thread. The device id "all" becomes "" for the store query, and a
     * lastIdOfView of 0 or less becomes 0 before it reaches getNoticesAfterId.
     */
    public Observable<List<NoticeInfo>> fetchNoticeList(final Context context,
                                                        final String noticeType,
                                                        final String deviceId,
                                                        final Date date,
                                                        final long lastIdOfView) {
        return Observable.fromCallable(new Callable<List<NoticeInfo>>() {
                @Override
                public List<NoticeInfo> call() throws Exception {
                    return noticeStore.getNoticesAfterId(context, noticeType,
                            "all".equals(deviceId) ? "" : deviceId, date,
                            lastIdOfView > 0 ? lastIdOfView : 0, 20);
                }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Thumbnail of the latest matching notice from the store, or "" when there is none.
     */
    public String getNoticeThumbnail(Context context, String noticeType, String deviceId,
                                     List<CameraItemInfo> cameras) {

        NoticeInfo noticeInfo = noticeStore.getLatestNotice(context, noticeType, deviceId, cameras);
        if (noticeInfo == null) {
            return "";
        } else {
            return noticeInfo.getThumbnail();
        }
    }

    /**
     * Builds the day list from date plus min through date inclusive and asks the store which of
     * those days have notices for the device. min must be 0 or negative; a positive min, a null
     * context or date, or an empty deviceId returns null. For example, min -2 gives three
     * yyyy-MM-dd keys: two days before, one day before, and the day itself.
     */
    public HashMap<String, Boolean> getNoticeDays(Context context, String deviceId, Date date, int min) {
        if (context == null || TextUtils.isEmpty(deviceId) || date == null) {
            return null;
        }
        if (min > 0) {
            return null;
        }
        List<String> dateList = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        while (min <= 0) {
            // The calendar is reset to date on each pass, so add applies the offset min to date
            // instead of accumulating across passes.
            calendar.setTime(date);
            calendar.add(Calendar.DATE, min);
            dateList.add(dateFormat.format(calendar.getTime()));
            min++;
        }
        return noticeStore.checkDatesHaveNotices(context, deviceId, dateList);
    }

    /**
     * Same day list as getNoticeDays, checked for one notice type and device through
     * checkDevicesHaveNotices. Every input must be present and min must not be positive, otherwise
     * the result is null.
     */
    public HashMap<String, Boolean> getNoticeDaysByType(Context context, String noticeType, Date date,
                                                        int min, String deviceId) {
        if (context == null || TextUtils.isEmpty(noticeType) || date == null ||
                TextUtils.isEmpty(deviceId) || min > 0) {
            return null;
        }

        List<String> dateList = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        while (min <= 0) {
            calendar.setTime(date);
            calendar.add(Calendar.DATE, min);
            dateList.add(dateFormat.format(calendar.getTime()));
            min++;
        }
        return noticeStore.checkDevicesHaveNotices(context, noticeType, dateList, deviceId);
    }

    /**
     * Pulls timeline events for every cached camera from the cloud into the notice store, one
     * batch at a time. noticeTaskState under noticeLock turns away a second call while a batch is
     * running. It is set back to 0 when the batch ends or when there are no cameras. The
     * per-device streams are zipped, so the store write and the listener notice happen once, after
     * every camera has answered.
     */
    public void fetchNotices(final Context context, final long lastDateLong, final int range) {
        synchronized (noticeLock) {
            if (noticeTaskState == 1) {
                HeMuLoggers.debugLogger("notice").debug("another task is processing, throw this!");
                return;
            }
            noticeTaskState = 1;
            HeMuLoggers.debugLogger("notice").debug("fetch data from sdk begin!");
            final List<CameraItemInfo> cameraInfoList = HeMuCameraController.getInstance().getCameraRepository().getAllCameras();
            if (cameraInfoList == null || cameraInfoList.isEmpty()) {
                noticeTaskState = 0;
                HeMuLoggers.debugLogger("notice").debug("device list is empty,stop!");
                return;
            }
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(lastDateLong);
            // For today the window ends at lastDateLong itself; for any other day it ends at the
            // end of that day.
            final boolean isTodayRequest = TimeUtil.isToday(calendar);
            // One day is 24*60*60*1000 = 86,400,000 ms. Cat eye devices start at the beginning of
            // the previous day, while the others go back range days; with range 7, realStartWindow
            // is the start of the day seven days before lastDateLong.
            long startWindow = TimeUtil.getStartOfDayMillis(lastDateLong - 24 * 60 * 60 * 1000L);
            long realStartWindow = TimeUtil.getStartOfDayMillis(lastDateLong - (long) range * 24 * 60 * 60 * 1000);
            final long endWindow = TimeUtil.getEndOfDayMillis(lastDateLong);
            // 猫眼只取一天，其它设备按 range 天查询
            List<Observable<Map<String, List<TimelineEventInfo>>>> observables = new ArrayList<>();
            for (CameraItemInfo cameraItemInfo : cameraInfoList) {
                Observable<Map<String, List<TimelineEventInfo>>> observable =
                        cameraItemInfo.isCatEye()?
                        cloudApiClient.fetchTimeline(cameraItemInfo, startWindow,
                        isTodayRequest ? lastDateLong : endWindow, 100, "") :
                        cloudApiClient.fetchTimeline(cameraItemInfo, realStartWindow,
                                isTodayRequest ? lastDateLong : endWindow, 100, "");
                observables.add(observable);
            }

            // Runs before zip subscribes to the per-device requests built above.
            cloudApiClient.clearTimelineCache();
            // zip waits for one map from each device stream and merges them with putAll, so a key
            // repeated across devices keeps the value from the later camera in the list. If any
            // stream fails, the whole batch goes to onError.
            Observable.zip(observables, new Function<Object[], HashMap<String, List<TimelineEventInfo>>>() {
                        @Override
                        public HashMap<String, List<TimelineEventInfo>> apply(Object[] objects) throws Exception {
                            HashMap<String, List<TimelineEventInfo>> notifyResult = new HashMap<>();
                            for (Object object : objects) {
                                notifyResult.putAll((HashMap<String, List<TimelineEventInfo>>) object);
                            }
                            return notifyResult;
                        }
                    }).subscribeOn(Schedulers.io())
                      .observeOn(Schedulers.newThread())
                      .subscribe(new Observer<HashMap<String, List<TimelineEventInfo>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(HashMap<String, List<TimelineEventInfo>> value) {
                            HeMuLoggers.debugLogger("notice").debug("sdk done! go to add data in db!" +
                                    value.values().size());
                            // batchAdd's boolean result is passed on, so listeners learn whether
                            // the store write worked. The date sent is the one for lastDateLong.
                            boolean result = noticeStore.batchAdd(context, value);
                            callbacks.notifyNoticeListChanged(calendar.getTime(), result);
                            synchronized (noticeLock) {
                                noticeTaskState = 0;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            callbacks.notifyNoticeListChanged(calendar.getTime(), false);
                            synchronized (noticeLock) {
                                noticeTaskState = 0;
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Thin read of the cached order detail for deviceId; it returns what
     * OrderDetailCache.getExpiredDays gives.
     */
    public int getCloudCount(String deviceId){
        return cloudStore.getExpiredDays(deviceId);
    }
    /**
     * Returns OrderDetailCache.getRemainingDays for deviceId.
     */
    public int getDeviceCount(String deviceId){
        return cloudStore.getRemainingDays(deviceId);
    }

    /**
     * Returns OrderDetailCache.getDaysToFailure for deviceId.
     */
    public int getDeviceSlots(String deviceId){
        return cloudStore.getDaysToFailure(deviceId);

    }

    /**
     * Returns OrderDetailCache.getEffectiveDays for deviceId.
     */
    public int getRecordCount(String deviceId){
        return cloudStore.getEffectiveDays(deviceId);
    }

    /**
     * Returns OrderDetailCache.getPackageStatus for deviceId.
     */
    public String getCloudFileCount(String deviceId){
        return cloudStore.getPackageStatus(deviceId);
    }

	public int getCameraCount(){
        return cameraRepository.getCameraCount();
    }

    public CameraItemInfo getCameraInfo(String deviceId){
        return cameraRepository.findCopyBySrcId(deviceId);
    }

    public CameraListCache getCameraRepository() {
        return cameraRepository;
    }

    public LocalMediaDao getMediaStore() {
        return mediaStore;
    }

    public PtzShortCutDao getTimelineStore() {
        return timelineStore;
    }

    public HeMuSdkManager getSdk() {
        return sdkWrapper;
    }

    /**
     * Returns the SDK's hemu token only once login has finished, and an empty string otherwise.
     */
    public String getSdkSessionId() {
        if (isLoginFinished()) {
            logger.info("isLoginFinished");
            return sdkWrapper.getHemuToken();
        }
        return "";
    }

    public NoticeStore getNoticeStore() {
        return noticeStore;
    }

    public CameraRemoteRepository getCloudApiClient() {
        return cloudApiClient;
    }

    public ProfileCache getSettingsHelper() {
        return settingsHelper;
    }

    /**
     * Alias of getCallbacks, returning the same notifier.
     */
    public HeMuEventNotifier getCameraListeners() {
        return getCallbacks();
    }

    /** Opens the cloud storage order page of the camera mac (all cameras when empty) for its order status. */
    public void openCloudStoragePage(Context context, String mac, String orderStatus) {
        openPackageUrl(context, mac, orderStatus);
    }

    public HeMuEventNotifier getCallbacks() {
        return callbacks;
    }

    /**
     * Dispatches SDK push messages; it is active once onLoginResult or getDeviceListSync has
     * registered this object. AddNewCamera and DeleteCamera carry the device id as a String, and a
     * delete removes the camera from the cache before listeners hear of it. AddNewCameraError
     * carries JSON parsed into AddCameraErr, with null if parsing fails, reported with the same
     * -13 as the smart link failures. DownloadProgress is forwarded only when the payload is a
     * DownloadProgressInfo. DoorbellActive and all other types are ignored.
     */
    @Override
    public void onCameraMessage(MessageType messageType, Object object, Map<String, String> map) {
        logger.info("onCameraMessage, messageType is <" + messageType + ">");
        logger.info("onCameraMessage, Object is <" + object + ">");
        if (messageType == OnCameraMessageListener.MessageType.AddNewCamera) {
            String addId = (String) object;
            logger.info("new camera is added!& addId: " + addId);
            notifyCameraStatus(HeMuConstant.HeMuStatus.CameraAddSucceed, addId, 0);
        } else if (messageType == OnCameraMessageListener.MessageType.DeleteCamera) {
            String deleteId = (String) object;
            logger.info("camera is deleted & deleteId: " + deleteId);
            removeCamera(deleteId);
            callbacks.notifyCameraDeleted(HeMuConstant.HeMuStatus.CameraDeleteSucceed, deleteId, 0);
        } else if (messageType == MessageType.CameraMessage) {
            callbacks.notifyCameraMessage();
        } else if (messageType == MessageType.AddNewCameraError) {
            logger.error("AddNewCameraError: "+(object != null?object.toString():""));
            AddCameraErr addCameraErr = null;
            try{
                addCameraErr = object!=null? JSON.parseObject(object.toString(), AddCameraErr.class):null;
            }catch (Exception e){
                e.printStackTrace();
            }
            notifyCameraStatusWithData(HeMuConstant.HeMuStatus.CameraAddFailed, "", -13,addCameraErr);
        } else if (messageType == MessageType.P2PError || messageType == MessageType.P2PLoginError) {
            callbacks.notifyP2PError();
        }else if(messageType == MessageType.DownloadProgress){
            if(DownloadProgressInfo.class.isInstance(object)){
                DownloadProgressInfo downloadProgressInfo = (DownloadProgressInfo) object;
                callbacks.notifyDownloadProgress(downloadProgressInfo);
            }
        }else if(messageType == MessageType.DoorbellActive){

        }

    }

    /**
     * Marks the cached camera offline and notifies listeners. An id that is not in the cache is
     * ignored without a notice.
     */
    @Override
    public void onCameraOffline(String srcId, String groupNo, Object payload) {
        logger.info("onCameraOffline<" + srcId + ">");
        ICameraInfo cameraInfo = cameraRepository.findByIdOrMac(srcId);
        if (cameraInfo != null) {
            cameraInfo.setOnline(false);
            callbacks.notifyCameraOffline(srcId);
        }
    }

    /**
     * Marks a cached camera online. First, when the MessageOnline payload carries a device id, an
     * ip and a non-zero port, it takes the new relay address from it. That host and port are
     * stored on the cached camera and pushed to CLSessionRouter together with the share id and the
     * channel number. Ids not in the cache are ignored.
     */
    @Override
    public void onCameraOnline(String srcId, String groupNo, Object payload) {
        logger.info("onCameraOnline<" + srcId + ">");
        CameraItemInfo cameraInfo = cameraRepository.findByIdOrMac(srcId);
        if (cameraInfo != null) {
            if (payload != null) {
                MessageOnline msg = (MessageOnline) payload;
                if (!TextUtils.isEmpty(msg.getDeviceId())
                        && !TextUtils.isEmpty(msg.getIp())
                        && msg.getPort() != 0) {
                    cameraInfo.setRelayServerHost(msg.getIp());
                    cameraInfo.setRelayServerPort(String.valueOf(msg.getPort()));
                    CLSessionRouter.getInstance().updateRelayIPAndPort(cameraInfo.getSrcId(), cameraInfo.getShareId(),
                            msg.getIp(), msg.getPort(), String.valueOf(cameraInfo.getChannelNum()));
                }
            }
            cameraInfo.setOnline(true);
            callbacks.notifyCameraOnline(srcId);
        }
    }
}
