/*
 * Wraps the HeMu camera SDK behind one manager used for login, cloud timeline and clip queries,
 * local device commands, sharing and Wi-Fi pairing. Cloud calls create a fresh IDeviceData or go
 * through HeMu.getInstance() and report back through the caller's callback. Device commands build
 * a new CLXDeviceSession from a CameraInfo and return the SDK's int code. The login result is the
 * only instance state; it is read and written only inside synchronized methods. init must run
 * before any other call, and most methods return early without calling the callback when their
 * arguments are empty or null.
 */
package app.camera.hemu;

import android.content.Context;
import android.text.TextUtils;

import app.log2.TagLogger;

import com.alibaba.fastjson.JSON;
import com.arcsoft.fullrelayjni.SDCardInfo;
import com.arcsoft.fullrelayjni.TimelineDef;
import com.cmcc.hemu.HeMu;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.ShareInfo;
import com.v2.cldevicedata.CLRegionCallback;
import com.v2.cldevicedata.CLXTimeSection;
import com.v2.cldevicedata.protocol.IDeviceData;
import com.v2.clhttpclient.CloudManager;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.v2.clhttpclient.api.model.ClipStorageResult;
import com.v2.clhttpclient.api.model.CloudLoginResult;
import com.v2.clhttpclient.api.model.CloudRequestResult;
import com.v2.clhttpclient.api.model.EsdRequestResult;
import com.v2.clhttpclient.api.model.GetClipFileListResult;
import com.v2.clhttpclient.api.model.GetDeviceListResult;
import com.v2.clhttpclient.api.model.GetImageListResult;
import com.v2.clhttpclient.api.model.GetPrivateShareListResult;
import com.v2.clhttpclient.api.model.GetTimelineDataListResult;
import com.v2.clhttpclient.api.model.ShareDeviceByBatchResult;
import com.v2.clhttpclient.api.model.TimelineClipResult;
import com.v2.clsdk.CLXDeviceSession;
import com.v2.clsdk.dns.CLDNS;
import com.v2.clsdk.model.CameraInfo;
import com.v2.settings.bean.Profile;
import com.v3.clsdk.CLXPTZType;
import com.v3.clsdk.console.CLXSessionConsole;
import com.v3.clsdk.model.CLXDeviceWifiInfo;
import com.v3.clsdk.protocol.OnCameraMessageListener;
import com.v3.smartlinkopt.CLXSmartLinkCallback;
import com.v3.smartlinkopt.CLXSmartLinkQr;
import com.v3.smartlinkopt.CLXSmartLinkSl;
import com.v3.smartlinkopt.CLXSmartLinkWr;
import com.v3.smartlinkopt.model.CLXSmartLinkResponse;
import com.v3.smartlinkopt.model.QRCodeInfo;

import app.config3.AppConfig;
import app.velvizo.logging.HeMuLoggers;
import app.log2.ThreadUtil;
import app.user.UserInfo2;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Instances hold only the logger and the last login result, so the cloud and device methods behave
 * the same on any instance apart from token lookup.
 */
public class HeMuSdkManager {

    private TagLogger logger = HeMuLoggers.cameraLogger(HeMuSdkManager.class.getSimpleName());

    /**
     * A static accessor so that anonymous callbacks, which reach the manager through
     * HeMuSdkManager.this, can log under this manager's tag.
     */
    public static TagLogger getLogger(HeMuSdkManager hemuManager) {
        return hemuManager.logger;
    }

    /**
     * Static, so it can run before any manager exists; the setup is handed to ThreadUtil.execute
     * as a Runnable rather than done inline.
     */
    public static void init(final Context context) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Guards against a second initialization: if the SDK is already up, it only logs a
                // warning and leaves settings unchanged.
                if (HeMu.isInited()) {
                    TagLogger.getLogger(HeMuSdkManager.class.getSimpleName()).warning("sdk is already init!");
                    return;
                }
                // Debug logging is on for any build type whose name does not contain "release".
                boolean canLog = !AppConfig.buildType.contains("release");
                String appKey = "YOUR_APP_ID";
                String secret = "YOUR_APP_SECRET";

                // Only an sdkFlag of exactly "1" selects the production server environment; any
                // other value, including an empty one, selects staging.
                if (AppConfig.sdkFlag.equals("1")) {
                    // The application context is passed rather than the given one, so the SDK
                    // never holds the caller's context itself.
                    HeMu.init(context.getApplicationContext(), appKey, secret, CLDNS.ServerEnv.Pro);
                } else {
                    HeMu.init(context.getApplicationContext(), appKey, secret, CLDNS.ServerEnv.Stg);
                }

                HeMu.enableDebugLog(canLog);
                // The log level follows the same flag: 255 when logging is enabled, 0 when it is
                // not.
                HeMu.setDebugLogLevel(canLog ? 255 : 0);

                TagLogger.getLogger(HeMuSdkManager.class.getSimpleName()).info("init with sdk version<" + HeMu.getInstance().getSDKVersion() + "> && canLog<" + canLog + ">");
            }
        });
    }

    /**
     * Shared login state, read by getHemuToken and cleared by logout2; every access goes through a
     * synchronized method.
     */
    private CloudLoginResult loginResult;

    /**
     * Returns an empty string, never null, while no login result is stored, for example before
     * setLoginResult or after logout2.
     */
    public synchronized String getHemuToken() {
        String token = loginResult == null ? "" : loginResult.getHemuToken();
        logger.debug("hemu Token: " + token);
        return token;
    }

    /**
     * The result is only delivered to the callback and is not stored here; callers must pass it to
     * setLoginResult for getHemuToken to see it. Empty token or account, or a null callback,
     * returns without calling the SDK.
     */
    public synchronized void loginByHemu(String token, String account, CLCallback<CloudLoginResult> callback) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(account) || callback == null) {
            return;
        }
        HeMu.getInstance().andIdLogOnByHemuV2(account, token, callback);
    }

    /**
     * Returns -1 without touching state if the SDK was never initialized, otherwise 1 after
     * clearing the session.
     */
    public synchronized int logout2() {
        logger.info("clear");
        if (!HeMu.isInited()) {
            return -1;
        }
        // Order: SDK logout first, then the session console is disconnected, the stored token
        // config is blanked, and finally the local login result is dropped.
        HeMu.getInstance().logout();
        CLXSessionConsole.disconnect();
        HeMu.getInstance().setConfig("token", "");
        loginResult = null;
        return 1;
    }

    public synchronized void setLoginResult(CloudLoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public String getAppId() {
        return "YOUR_APP_ID";
    }

    /**
     * Looks up recorded sections in [startTime, endTime] for one page; if a share token is given
     * it is registered with the device data first and the query only runs once that step succeeds.
     */
    public void getTimelineSections(
            CameraItemInfo cameraInfo,
            final String shareToken,
            long startTime,
            long endTime,
            final int pageNo,
            CLRegionCallback<GetTimelineDataListResult> callback) {

        IDeviceData deviceData = HeMu.getInstance().createDeviceData();
        CLXTimeSection section = new CLXTimeSection(startTime, endTime);
        int tmpType;
        // relayed cameras use the channel number followed by "2", others use 2
        try {
            if (!TextUtils.isEmpty(cameraInfo.getRelaySrcId())) {
                // For example, channel number 1 gives the string "12" and type 12; a value that is
                // not a number, or one too large for an int, throws and falls back to 2.
                tmpType = Integer.valueOf(cameraInfo.getChannelNo() + "2");
            } else {
                tmpType = 2;
            }
        } catch (Exception e) {
            tmpType = 2;
        }
        // Copied into a final local so the anonymous share-token callback can read it.
        final int type = tmpType;
        if (!TextUtils.isEmpty(shareToken)) {
            deviceData.setUpShareToken(shareToken, new CLCallback<Integer>() {
                @Override
                public void onResponse(Integer integer) {
                    HeMuSdkManager.getLogger(HeMuSdkManager.this).debug("getTimelineSections onResponse + " + integer);
                    // Only a result of 0 starts the query; on any other result the request stops
                    // here and the caller's callback is never invoked.
                    if (integer == 0) {
                        deviceData.getTimelineSectionList(type, cameraInfo.getSrcId(), shareToken, section, -1, pageNo, "", "", callback);
                    }
                }
            });

        } else {
            // Without a share token the query goes straight to the SDK with an empty token string.
            deviceData.getTimelineSectionList(type, cameraInfo.getSrcId(), "", section, -1, pageNo, "", "", callback);
        }

    }

    /**
     * Same share-token flow as getTimelineSections, but for events, and here the type choice rests
     * on a non-empty source id rather than a relay source id; channel 3 with a source id gives
     * type 32.
     */
    public void getTimelineEvents(final CameraInfo cameraInfo, final String shareToken, final long startTime, final long endTime, final int pageNo, CLRegionCallback<GetTimelineDataListResult> callback) {
        int tmpType;
        try {
            if (!TextUtils.isEmpty(cameraInfo.getSrcId())) {
                tmpType = Integer.valueOf(cameraInfo.getChannelNo() + "2");
            } else {
                tmpType = 2;
            }
        } catch (Exception e) {
            tmpType = 2;
        }
        final int type = tmpType;
        final IDeviceData deviceData = HeMu.getInstance().createDeviceData();

        // The formatter only shows the dates in the debug log; the raw millisecond values are what
        // the query receives.
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        logger.debug("start: " + startTime + " str: " + sdfTime.format(new Date(startTime)));
        logger.debug("end: " + endTime + " end: " + sdfTime.format(new Date(endTime)));

        final CLXTimeSection section = new CLXTimeSection(startTime, endTime);
        if (!TextUtils.isEmpty(shareToken)) {
            deviceData.setUpShareToken(shareToken, new CLCallback<Integer>() {
                @Override
                public void onResponse(Integer integer) {
                    HeMuSdkManager.getLogger(HeMuSdkManager.this).debug("getTimelineEvents: " + integer);
                    // As with sections, a nonzero token result drops the request without calling
                    // back.
                    if (integer == 0) {
                        deviceData.getTimelineEventList(type, false, cameraInfo.getSrcId(), shareToken, section, pageNo, -1, false, null, "", "", "", "", callback);
                    }
                }
            });
        } else {
            deviceData.getTimelineEventList(type, false, cameraInfo.getSrcId(), "", section, pageNo, -1, false, null, "", "", "", "", callback);
        }

    }

    /**
     * Unlike the timeline queries, the type is fixed at 2, and the share token is passed through
     * as given, even when empty or null.
     */
    public void makeClip(
            CameraInfo cameraInfo,
            final String shareToken,
            long startTime, long endTime,
            CLRegionCallback<TimelineClipResult> callback
    ) {
        IDeviceData deviceData = HeMu.getInstance().createDeviceData();
        deviceData.makeClip(2, cameraInfo.getSrcId(), startTime, endTime, true, shareToken, false, callback);
    }

    /**
     * The SD card details are written into the caller's usage object; the return value is the
     * session's status code.
     */
    public int getSdcardUsage(CameraInfo cameraInfo, SDCardInfo.SDCardUsage usage) {
        CLXDeviceSession session = new CLXDeviceSession(cameraInfo);
        return session.getSDCardInfo(usage);
    }

    /**
     * Each of these device commands builds a new session from the camera info rather than reusing
     * one.
     */
    public int formatSdcard(CameraInfo cameraInfo) {
        CLXDeviceSession session = new CLXDeviceSession(cameraInfo);
        return session.getCmdSession().formatSDCard(cameraInfo.getSrcId());
    }

    /**
     * A null camera or Wi-Fi info returns -1 before any session is built.
     */
    public int setCameraWifiInfo(CameraInfo cameraInfo, CLXDeviceWifiInfo clxDeviceWifiInfo) {
        if (cameraInfo == null || clxDeviceWifiInfo == null) {
            return -1;
        }
        CLXDeviceSession session = new CLXDeviceSession(cameraInfo);
        return session.getCmdSession().setCameraWiFiInfo(cameraInfo.getSrcId(), clxDeviceWifiInfo);
    }

    /**
     * Fills and returns the caller's outParam, or returns null for a null camera; startTime is an
     * int while endTime is a long, and the session call's own return value is discarded.
     */
    public TimelineDef.OutTimeLineParam queryTimeline(CameraInfo cameraInfo, int startTime, long endTime, TimelineDef.OutTimeLineParam outParam) {
        if (cameraInfo == null) {
            return null;
        }

        CLXDeviceSession session = new CLXDeviceSession(cameraInfo);
        TimelineDef.InTimeLineParam inParam = new TimelineDef.InTimeLineParam();
        inParam.szDeviveID = cameraInfo.getSrcId();
        inParam.llEndTime = endTime;
        inParam.llStartTime = startTime;
        // Each query asks for at most 100 entries per page.
        inParam.llPageSize = 100;

        session.getSDCardTimeLineSectionList(inParam, outParam);

        return outParam;
    }

    /**
     * Returns null for a null camera, otherwise the position array reported by the device.
     */
    public int[] getPtzPosition(CameraInfo cameraInfo) {
        if (cameraInfo == null) {
            return null;
        }
        CLXDeviceSession session = new CLXDeviceSession(cameraInfo);
        return session.getCmdSession().getPtzPosition(cameraInfo.getSrcId());
    }

    /**
     * Moves to an absolute position: direction is -1 and the position array carries the target.
     */
    public int setPtzPosition(CameraInfo cameraInfo, int[] position) {
        if (cameraInfo == null) {
            return -1;
        }
        CLXDeviceSession session = new CLXDeviceSession(cameraInfo);
        return session.getCmdSession().setPtzPosition(cameraInfo.getSrcId(), CLXPTZType.CLXPTZTypeSetPosition, -1, position);
    }

    /**
     * The three PTZ motion methods reuse the caller's session instead of creating one; a null
     * camera or session returns -1.
     */
    public int stopPtzContinuous(CameraInfo info, CLXDeviceSession clxDeviceSession) {
        if (info == null || clxDeviceSession == null) {
            return -1;
        }
        int result = clxDeviceSession.getCmdSession().setPtzPosition(info.getSrcId(), CLXPTZType.CLXPTZTypeStopContinuos, -1, null);
        logger.info("stopPtzContinuos result is " + result);
        return result;
    }

    /**
     * Starts continuous movement in the given direction with no position array; stopPtzContinuous
     * ends it.
     */
    public int doPtzContinuous(CameraInfo info, int direction, CLXDeviceSession clxDeviceSession) {
        if (info == null || clxDeviceSession == null) {
            return -1;
        }
        int result = clxDeviceSession.getCmdSession().setPtzPosition(info.getSrcId(), CLXPTZType.CLXPTZTypeDoContinuos, direction, null);
        logger.info("doPtzContinuos result is<" + result);
        return result;
    }

    /**
     * A single step in the given direction, using the same call as continuous movement with a
     * different PTZ type.
     */
    public int doPtzOnce(CameraInfo info, int direction, CLXDeviceSession clxDeviceSession) {
        if (info == null || clxDeviceSession == null) {
            return -1;
        }
        int result = clxDeviceSession.getCmdSession().setPtzPosition(info.getSrcId(), CLXPTZType.CLXPTZTypeDoOnce, direction, null);
        logger.info("doPtzOnce result is<" + result);
        return result;
    }

    /**
     * Invalid input returns without calling back; otherwise -1 is passed in the SDK's fourth
     * argument position.
     */
    public void getCurrentSetting(CameraInfo cameraInfo, CLCallback<Profile> callback) {
        if (cameraInfo == null || callback == null) {
            return;
        }
        HeMu.getInstance().getCurrentSetting(cameraInfo.getSrcId(), cameraInfo.getDid(), -1, callback);
    }

    public void registerCameraMessageListener(OnCameraMessageListener listener) {
        HeMu.getInstance().registerCameraMessageListener(listener);
    }

    public void unregisterCameraMessageListener(OnCameraMessageListener listener) {
        HeMu.getInstance().unRegisterCameraMessageListener(listener);
    }

    /**
     * The unregister type comes from the caller while the following argument is fixed at 0.
     */
    public void unregisterDevice(CameraInfo cameraInfo, int unregisterType, CLCallback<EsdRequestResult> callback) {
        if (cameraInfo == null || callback == null) {
            return;
        }
        HeMu.getInstance().unregisterDevice(cameraInfo.getDid(),  cameraInfo.getEmail(), cameraInfo.getSrcId(), unregisterType, 0, callback);
    }

    /**
     * Nothing is sent if the device id, path id, value or callback is missing; the device id fills
     * both of the SDK's first two arguments.
     */
    public void saveSettingByPath2(String deviceId, String pathId, int type, Object value, CLCallback<EsdRequestResult> callback) {
        if (TextUtils.isEmpty(deviceId)
                || TextUtils.isEmpty(pathId)
                || value == null
                || callback == null) {
            return;
        }
        HeMu.getInstance().saveSettingByPath(deviceId, deviceId, type, pathId, value, callback);
    }

    /**
     * An empty device id returns silently and the callback is not called.
     */
    public void getPrivateShareList(String deviceId, CLCallback<GetPrivateShareListResult> callback) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        HeMu.getInstance().getPrivateShareList(deviceId, callback);
    }

    /** The cloud server that the camera's clips are stored on. */
    public String getServiceDomain() {
        return CLDNS.getCloudServer();
    }

    /**
     * Identical to cancelShare, which uses share type 4.
     */
    public void cancelDeviceShareOfType4(String deviceId, String ownerCode, CLCallback<EsdRequestResult> callback) {
        cancelShare(deviceId, ownerCode, callback);
    }

    /** The camera's collected (clipped) files; the same call as getFileList. */
    public void queryCollectedClips(String cameraId, CLRegionCallback<GetClipFileListResult> callback) {
        getFileList(cameraId, callback);
    }

    /**
     * Delegates to deleteCloudClips, so the same guards apply, including the non-empty token.
     */
    public void deleteCollectedClips(String deviceId, List<String> fileIds, String token, CLCallback<CloudRequestResult> callback) {
        deleteCloudClips(deviceId, fileIds, token, callback);
    }

    /**
     * Pure aliases of the section and event timeline queries.
     */
    public void getTimelineDataList(CameraItemInfo cameraInfo, String shareToken, long startTime, long endTime, int pageNo,
            CLRegionCallback<GetTimelineDataListResult> callback) {
        getTimelineSections(cameraInfo, shareToken, startTime, endTime, pageNo, callback);
    }

    public void queryTimelineEvents(CameraInfo cameraInfo, String shareToken, long startTime, long endTime, int pageNo,
            CLRegionCallback<GetTimelineDataListResult> callback) {
        getTimelineEvents(cameraInfo, shareToken, startTime, endTime, pageNo, callback);
    }

    /**
     * An empty device id returns without calling the SDK or the callback.
     */
    public void cancelShare(String deviceId, String ownerCode, CLCallback<EsdRequestResult> callback) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // The owner's cancel (type 4); cancelDeviceShareOfType5 differs only in the share type.
        HeMu.getInstance().cancelDeviceShare(deviceId, ownerCode, 4, callback);
    }

    public void cancelDeviceShareOfType5(String deviceId, String ownerCode, CLCallback<EsdRequestResult> callback) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        HeMu.getInstance().cancelDeviceShare(deviceId, ownerCode, 5, callback);
    }

    /**
     * Either list being null returns without a callback; both lists are passed to the SDK
     * unchanged.
     */
    public void checkDeviceUpdate(List<String> deviceIds, List<Integer> installedVersions, CLCallback<CheckDeviceUpdateResult> callback) {
        if (deviceIds == null || installedVersions == null) {
            return;
        }
        HeMu.getInstance().getDevicesUpdateInfo(deviceIds, installedVersions, callback);
    }

    /**
     * Needs a device id plus non-empty recipient and share-info lists, otherwise it returns
     * without calling back.
     */
    public void shareDeviceByBatch(String deviceId, List<String> toDids, List<ShareInfo> shareInfos, CLCallback<ShareDeviceByBatchResult> callback) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (toDids == null || toDids.isEmpty()
                || shareInfos == null || shareInfos.isEmpty()) {
            return;
        }
        String[] deviceIds = toDids.toArray(new String[toDids.size()]);
        // Arrays.toString yields a bracketed form: recipients "a" and "b" become "[a, b]", with a
        // comma and space between entries.
        String toDidsStr = Arrays.toString(deviceIds);
        // The share infos are serialized with fastjson into a single JSON array string.
        String content = JSON.toJSONString(shareInfos);

        HeMu.getInstance().shareDeviceByBatch(deviceId, toDidsStr, content, callback);
    }

    /**
     * All four checks must pass: a device id, a non-empty list of file ids and a token; otherwise
     * the callback is never called.
     */
    public void deleteCloudClips(String deviceId, List<String> fileIds, String token, CLCallback<CloudRequestResult> callback) {
        if (TextUtils.isEmpty(deviceId) || fileIds == null || fileIds.isEmpty() || TextUtils.isEmpty(token)) {
            return;
        }
        IDeviceData deviceData = HeMu.getInstance().createDeviceData();
        // comma-separated list of file ids, trailing comma removed
        StringBuilder idWrapper = new StringBuilder();
        for (String fileId : fileIds) {
            idWrapper.append(fileId);
            idWrapper.append(",");
        }
        String fileIdWrapper = idWrapper.toString();
        // The list is known to be non-empty, so dropping the last character is safe: ids "a" and
        // "b" build "a,b," and are sent as "a,b".
        deviceData.deleteFile(deviceId, fileIdWrapper.substring(0, fileIdWrapper.length() - 1), -1, token, callback);
    }

    /**
     * A direct pass-through to the device data; no arguments are checked.
     */
    public void getImageList(String cameraId, int continuous, long index, long length, final CLRegionCallback<GetImageListResult> callback) {
        logger.debug("getImageList");
        IDeviceData deviceData = HeMu.getInstance().createDeviceData();
        deviceData.getImageList(cameraId, continuous, index, length, callback);
    }

    public void getFileList(String cameraId, CLRegionCallback<GetClipFileListResult> callback) {
        IDeviceData deviceData = HeMu.getInstance().createDeviceData();
        // Always asks for the list as of the current time, with a fixed 1000 as the count
        // argument.
        deviceData.getFileList(cameraId, System.currentTimeMillis(), 1000, callback);
    }

    /**
     * An empty camera id or null callback returns without a request.
     */
    public void getClipStorage(String cameraId, final CLCallback<ClipStorageResult> callback) {
        if (TextUtils.isEmpty(cameraId) || callback == null) {
            return;
        }
        IDeviceData deviceData = HeMu.getInstance().createDeviceData();
        deviceData.getClipStorage(cameraId, callback);
    }

    /**
     * Prepares the QR link, then starts it only when prepare reports code 0; on a null response or
     * any other code the caller receives null and start is never called.
     */
    public void startQrSmartLink(String ssid, String password, String passId, String token, final CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        final CLXSmartLinkQr smartLinkQr = new CLXSmartLinkQr(CloudManager.getInstance().getAccount(),
                "com.evrerel.universalapp.smarthome", "", "g13", "", ssid, password, QRCodeInfo.SecurityType.Visible.getValue());
        smartLinkQr.setPassIdAndToken(passId, token);
        // The link is set up with the cloud manager's account, the caller's pass id and token, and
        // a fixed app id before prepare.
        smartLinkQr.setAppId("2");

        smartLinkQr.prepare(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
            @Override
            public void onResponse(CLXSmartLinkResponse prepareResponse) {
                if (prepareResponse != null && prepareResponse.getCode() == 0) {
                    smartLinkQr.start(callback);

                } else {
                    callback.onResponse(null);
                }
            }
        });
    }

    /**
     * Same prepare-then-start flow as the QR link, driven by a tag instead of Wi-Fi credentials.
     */
    public void startWrSmartLink(String wrTag, final CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        UserInfo2.getInstance().getLoginAccount();
        final CLXSmartLinkWr clxSmartLinkWr = new CLXSmartLinkWr(CloudManager.getInstance().getAccount(), "com.evrerel.universalapp.smarthome", "", "g13", wrTag);
        clxSmartLinkWr.prepare(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
            @Override
            public void onResponse(CLXSmartLinkResponse prepareResponse) {
                if (prepareResponse != null && prepareResponse.getCode() == 0) {
                    clxSmartLinkWr.start(callback);
                    return;
                }

                callback.onResponse(null);
            }
        });
    }

    /**
     * Same prepare-then-start flow; unlike the QR and tag links, it takes the account from
     * UserInfo2 rather than the cloud manager.
     */
    public void startSlSmartLink(String ssid, String password, final CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        String account = UserInfo2.getInstance().getLoginAccount();
        final CLXSmartLinkSl clxSmartLinkSl = new CLXSmartLinkSl(account, "com.evrerel.universalapp.smarthome", "", "g13",  "", ssid, password, 1);
        clxSmartLinkSl.prepare(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
            @Override
            public void onResponse(CLXSmartLinkResponse prepareResponse) {
                if (prepareResponse != null && prepareResponse.getCode() == 0) {
                    clxSmartLinkSl.start(callback);
                    return;
                }

                callback.onResponse(null);
            }
        });
    }

    /**
     * Synchronized like the login methods, so it does not overlap with login or logout on this
     * instance.
     */
    public synchronized void getDeviceList2(CLCallback<GetDeviceListResult> callback) {
        logger.info("getDeviceList");
        HeMu.getInstance().getDeviceList(callback);
    }

    /**
     * The delete is handed to ThreadUtil.execute, so this method returns before the SDK call is
     * made.
     */
    public void deleteImage(String cameraId, String imageId, String deviceType, CLCallback<CloudRequestResult> callback) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                HeMu.getInstance().deleteImage(cameraId, imageId, deviceType, callback);
            }
        });
    }

    /**
     * Fire-and-forget: the update's result code is only logged, never returned, and the public key
     * argument is not passed on.
     */
    public void upgradeCamera(CameraInfo cameraInfo, String srcUrl, int serviceType, String updateServerVersion, String checkSum, int publicKey, int fileSize) {
        logger.debug("<startCameraUpdate> begin >>>>>");
        logger.debug("srcId:                      " + cameraInfo.getSrcId());
        logger.debug("url:                        " + srcUrl);
        logger.debug("serviceType:                " + serviceType);
        logger.debug("newServiceVersion:          " + updateServerVersion);
        logger.debug("checkSum:                   " + checkSum);
        CLXDeviceSession session = new CLXDeviceSession(cameraInfo);
        // The new version string fills two argument positions, and -1 is passed in the third.
        int result = session.getCmdSession().startCameraUpdate(cameraInfo.getSrcId(), srcUrl, -1, serviceType, updateServerVersion, updateServerVersion, checkSum, fileSize);
        logger.debug(">>>>> <startCameraUpdate> end with result<" + result + ">");
    }
}
