/*
 * Wraps a camera-management HTTP JSON API (devices, live and recorded video URLs, PTZ, alarms,
 * favorites, phone live streams, accounts and vehicle-wash records) in one process-wide object.
 * Calls must come in order: init configures the shared HttpService and JsonService and sets
 * isInit, then updateAppAuth or updateUserAuth supplies credentials, and only then do most API
 * methods pass checkSdkState. Each API method checks state and arguments, builds a request object
 * for a fixed server path stamped with the stored clientNonce, registers a typed HttpJsonHandler
 * in httpRequesterPool under a generated id, posts it, and returns that id. When the response
 * arrives its handler removes the pool entry and reports success as ret == 0 through the
 * ApiCallback. Local failures are instead routed through handleException, which maps the exception
 * type to a numeric code and posts the callback to the main thread.
 */
package com.belvilor.surveillance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.context.AppContext;
import app.fileutil.LogUtils;
import app.json.ApiResponse;
import app.json.ErrorCodeResult;
import app.json.JsonService;
import app.netutil.StringUtils;

import sdk.base.net.http.HttpConfig;
import sdk.base.net.http.HttpService;
import sdk.base.net.http.SslUtils;

import com.belvilor.base.json.HttpJsonHandler;
import com.belvilor.surveillance.base.PageInfo;
import com.belvilor.surveillance.protocol.AcErrorManager;
import com.belvilor.surveillance.protocol.AcParseHandler;
import com.belvilor.surveillance.protocol.AcProtocol;
import com.belvilor.surveillance.protocol.alarm.AlarmCheckRequest;
import com.belvilor.surveillance.protocol.alarm.AlarmConfigGetRequest;
import com.belvilor.surveillance.protocol.alarm.AlarmConfirmRequest;
import com.belvilor.surveillance.protocol.alarm.AlarmListRequest;
import com.belvilor.surveillance.protocol.alarm.AlarmListResponse;
import com.belvilor.surveillance.protocol.alarm.AlarmRecentRequest;
import com.belvilor.surveillance.protocol.alarm.AlarmSearch;
import com.belvilor.surveillance.protocol.alarm.AlarmStatisticsRequest;
import com.belvilor.surveillance.protocol.alarm.AlarmStatisticsResponse;
import com.belvilor.surveillance.protocol.alarm.snap.AlarmSnapRequest;
import com.belvilor.surveillance.protocol.alarm.snap.AlarmSnapResponse;
import com.belvilor.surveillance.protocol.dev.CameraInfo;
import com.belvilor.surveillance.protocol.dev.CollectCamListRequest;
import com.belvilor.surveillance.protocol.dev.CollectCamListResponse;
import com.belvilor.surveillance.protocol.dev.CollectCamRequest;
import com.belvilor.surveillance.protocol.dev.DevInfo;
import com.belvilor.surveillance.protocol.dev.DeviceListRequest;
import com.belvilor.surveillance.protocol.dev.DeviceListResponse;
import com.belvilor.surveillance.protocol.dev.FavoriteAddRequest;
import com.belvilor.surveillance.protocol.dev.FavoriteAddResponse;
import com.belvilor.surveillance.protocol.dev.FavoriteDelRequest;
import com.belvilor.surveillance.protocol.dev.FavoriteListResponse;
import com.belvilor.surveillance.protocol.dev.ReportInfo;
import com.belvilor.surveillance.protocol.dev.StatReportRequest;
import com.belvilor.surveillance.protocol.dev.org.OrgListResponse;
import com.belvilor.surveillance.protocol.dev.rightget.DevRightGetRequest;
import com.belvilor.surveillance.protocol.dev.rightget.DevRightGetResponse;
import com.belvilor.surveillance.protocol.dev.snap.DevSnapReqBean;
import com.belvilor.surveillance.protocol.dev.snap.DevSnapRequest;
import com.belvilor.surveillance.protocol.dev.snaplist.SnapListReqBean;
import com.belvilor.surveillance.protocol.dev.snaplist.SnapListRequest;
import com.belvilor.surveillance.protocol.dev.snaplist.SnapListResponse;
import com.belvilor.surveillance.protocol.favorite.FavoriteGetRequest;
import com.belvilor.surveillance.protocol.live.CameraLiveRequest;
import com.belvilor.surveillance.protocol.live.CameraLiveResponse;
import com.belvilor.surveillance.protocol.live.PhoneLiveBean;
import com.belvilor.surveillance.protocol.live.PhoneLiveDetailRequest;
import com.belvilor.surveillance.protocol.live.PhoneLiveDetailResponse;
import com.belvilor.surveillance.protocol.live.PhoneLiveListRequest;
import com.belvilor.surveillance.protocol.live.PhoneLiveListResponse;
import com.belvilor.surveillance.protocol.live.PhoneLiveRequest;
import com.belvilor.surveillance.protocol.live.PhoneLiveResponse;
import com.belvilor.surveillance.protocol.live.PhoneLiveStopRequest;
import com.belvilor.surveillance.protocol.ptz.PtzControlRequest;
import com.belvilor.surveillance.protocol.ptz.PtzPositionRequest;
import com.belvilor.surveillance.protocol.ptz.PtzPositionResponse;
import com.belvilor.surveillance.protocol.record.RecordInfo;
import com.belvilor.surveillance.protocol.record.RecordListRequest;
import com.belvilor.surveillance.protocol.record.RecordListResponse;
import com.belvilor.surveillance.protocol.record.RecordUrlRequest;
import com.belvilor.surveillance.protocol.record.RecordUrlResponse;
import com.belvilor.surveillance.protocol.record.SearchInfo;
import com.belvilor.surveillance.protocol.report.UsageInfo;
import com.belvilor.surveillance.protocol.report.UsageReportRequest;
import com.belvilor.surveillance.protocol.sms.MessageNewphoneSendRequest;
import com.belvilor.surveillance.protocol.sms.MessageSendJudgeRequest;
import com.belvilor.surveillance.protocol.sms.MessageSendJudgeResponse;
import com.belvilor.surveillance.protocol.sms.MessageVerifySendRequest;
import com.belvilor.surveillance.protocol.sms.MessageVerifySendResponse;
import com.belvilor.surveillance.protocol.sms.UserPasswdResetRequest;
import com.belvilor.surveillance.protocol.sms.UserPasswdResetResponse;
import com.belvilor.surveillance.protocol.sms.UserPhoneModRequest;
import com.belvilor.surveillance.protocol.sms.UserPhoneModResponse;
import com.belvilor.surveillance.protocol.user.HeartBeatRequest;
import com.belvilor.surveillance.protocol.user.LoginVerifGetRequest;
import com.belvilor.surveillance.protocol.user.LoginVerifGetResponse;
import com.belvilor.surveillance.protocol.user.UserAliasRequest;
import com.belvilor.surveillance.protocol.user.UserChangePasswordRequest;
import com.belvilor.surveillance.protocol.user.UserInRequest;
import com.belvilor.surveillance.protocol.user.UserInfoBean;
import com.belvilor.surveillance.protocol.user.UserInfoResponse;
import com.belvilor.surveillance.protocol.user.UserOutRequest;
import com.belvilor.surveillance.protocol.user.agreement.list.UsageAgreementListRequest;
import com.belvilor.surveillance.protocol.user.agreement.list.UsageAgreementListResponse;
import com.belvilor.surveillance.protocol.user.agreement.report.ReportUsageAgreementRequest;
import com.belvilor.surveillance.protocol.user.history.LoginHistoryListRequest;
import com.belvilor.surveillance.protocol.user.history.LoginHistoryListResponse;
import com.belvilor.surveillance.protocol.vehicle.alarmlist.WashAlarmListReqBean;
import com.belvilor.surveillance.protocol.vehicle.alarmlist.WashAlarmListRequest;
import com.belvilor.surveillance.protocol.vehicle.alarmlist.WashAlarmListResponse;
import com.belvilor.surveillance.protocol.vehicle.catchlist.WashCatchListReqBean;
import com.belvilor.surveillance.protocol.vehicle.catchlist.WashCatchListRequest;
import com.belvilor.surveillance.protocol.vehicle.catchlist.WashCatchListResponse;
import com.belvilor.surveillance.protocol.vehicle.projectget.WashProjectGetRequest;
import com.belvilor.surveillance.protocol.vehicle.projectget.WashProjectGetResponse;
import com.belvilor.surveillance.protocol.vehicle.projectmod.WashProjectModReqBean;
import com.belvilor.surveillance.protocol.vehicle.projectmod.WashProjectModRequest;
import com.belvilor.surveillance.protocol.vehicle.washrecordlist.WashRecordListReqBean;
import com.belvilor.surveillance.protocol.vehicle.washrecordlist.WashRecordListRequest;
import com.belvilor.surveillance.protocol.vehicle.washrecordlist.WashRecordListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

/**
 * SDK对外提供的接口
 */
public class BelvilorSdk implements AcProtocol, BelvilorError {

    /**
     * Becomes true only at the end of init(Context, String). checkSdkInit, checkSdkState and both
     * auth updaters refuse to proceed while it is false. Nothing here sets it back, so calling
     * init a second time reconfigures the services while the flag stays true.
     */
    private boolean           isInit           = false;

    /**
     * Bound to the main looper, so every error callback posted by handleException runs on the main
     * thread through its message queue, never inside the call stack of the API method that failed.
     */
    private Handler           handler          = new Handler(Looper.getMainLooper());

    /**
     * A single parse handler is shared. init hands it to jsonService, and updateAppAuth and
     * updateUserAuth later change its app id in place, so those changes reach the JSON layer
     * without running init again.
     */
    private AcParseHandler    parseHandler     = new AcParseHandler();

    /**
     * Live requesters keyed by the id from pushRequester. An entry is added before each post and
     * removed by cancelRequester, either from the response callback or by the caller. A concurrent
     * map lets these puts and removes come from different threads without an outer lock.
     */
    private Map<String, HttpJsonHandler> httpRequesterPool = new ConcurrentHashMap<String, HttpJsonHandler>();

    /**
     * Process-wide service obtained from HttpService.getInstance(). init gives it the base URL and
     * TLS settings, and the auth updaters replace its credentials; checkSdkState asks it whether
     * auth is set.
     */
    private HttpService httpService = HttpService.getInstance();

    /**
     * Process-wide JSON service that init wires to the shared parse handler and a new
     * AcErrorManager.
     */
    private JsonService jsonService = JsonService.getInstance();

    /**
     * 客户端随机数
     */
    private String clientNonce = null;

    /**
     * 同一毫秒内发出的请求用序号区分
     */
    private final AtomicInteger requestSeq = new AtomicInteger();

    /**
     * Holder idiom: the JVM creates the instance when this nested class is first initialized,
     * which happens on the first getInstance call, and class initialization is serialized, so
     * concurrent first calls still see one object.
     */
    public static class SingletonHolder {

        public static final BelvilorSdk instance = new BelvilorSdk();

        private SingletonHolder() {

        }
    }

    /**
     * Private so the holder's field stays the only instance; the init flag, nonce and requester
     * pool therefore belong to one object per process.
     */
    private BelvilorSdk() {

    }

    /**
     * Every call returns the same object, so init, auth updates and the stored nonce are shared by
     * all callers in the process.
     */
    public static BelvilorSdk getInstance() {

        return BelvilorSdk.SingletonHolder.instance;
    }

    /**
     * Weaker guard used by msgSendJudge, msgVerifySend, resetPassword, resetPhone and
     * sendMessageVerifyNewphone; it requires only init, so those calls work before any auth has
     * been set.
     */
    private void checkSdkInit() {

        if (!isInit) {
            throw new IllegalStateException("you should init sdk first.");
        }
    }

    /**
     * Guard used by most API methods: init must have run and the HTTP service must report auth set
     * through updateAppAuth or updateUserAuth. Both failures are IllegalStateException, which
     * handleException turns into code 102002 when thrown inside an API method's try block.
     */
    private void checkSdkState() {

        checkSdkInit();

        if (!httpService.isAuthed()) {
            throw new IllegalStateException("you should set auth info before call api.");
        }
    }

    /**
     * Converts a local failure into a callback result with success false and null data.
     * IllegalArgumentException gives 102001, IllegalStateException 102002 and any other exception
     * 102003. Because instanceof is used, subclasses count too: NumberFormatException extends
     * IllegalArgumentException and yields 102001. With a null callback the exception is only
     * logged.
     */
    private void handleException(Exception e, final ApiCallback<?> callback) {

        LogUtils.logException(e);

        int errorCode = 102003;

        if (e instanceof IllegalArgumentException) {
            errorCode = 102001;
        }
        else if (e instanceof IllegalStateException) {
            errorCode = 102002;
        }

        if (callback != null) {
            final int code = errorCode;
            // Posting instead of calling directly means the callback runs later from the main
            // looper, so a caller on the main thread sees the empty returned id before the failure
            // callback.
            handler.post(new Runnable() {

                @Override
                public void run() {

                    callback.onResponse(false, code, null);
                }
            });
        }
    }

    /**
     * 唯一标识一个请求，可以传入cancelRequester取消该请求
     * @return 唯一标识一个请求的id
     */
    private String pushRequester(HttpJsonHandler requester) {

        // The millisecond clock alone can repeat for two calls in the same millisecond, so the
        // sequence number is appended; two calls at time 1234 with the counter at 4 give the ids
        // "1234_5" and "1234_6".
        String requestId = String.valueOf(System.currentTimeMillis()) + "_" + requestSeq.incrementAndGet();

        // Registered before the caller posts the request, so the id is already in the pool by the
        // time the response callback tries to remove it.
        httpRequesterPool.put(requestId, requester);

        return requestId;
    }

    /**
     * Creates a favorite named favoriteName under parentId. A null callback throws
     * IllegalArgumentException straight to the caller, because the check sits before the try block
     * and never reaches handleException. On success the callback data is the new favorite id from
     * the response; on a nonzero ret it is the server's message. Returns the request id, or an
     * empty string when a local check failed.
     */
    public String addFavorite(String favoriteName, String parentId, final ApiCallback<String> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            FavoriteAddRequest request = new FavoriteAddRequest("/uas/v1/api/favorite/add");
            request.setFavoriteName(favoriteName);
            request.setParentId(parentId);
            // The nonce comes from the last call to the nonce-taking userLogin overload and is
            // null before any such login; most request builders below copy it the same way.
            request.setClientNonce(clientNonce);

            HttpJsonHandler<FavoriteAddResponse> requester = new HttpJsonHandler<FavoriteAddResponse>(
                    FavoriteAddResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<FavoriteAddResponse>() {
                @Override
                public void onResponse(FavoriteAddResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    // The pool entry is removed before the callback runs, so a cancelRequester
                    // call made from inside the callback with this id finds nothing and does
                    // nothing.
                    cancelRequester(tempRequestId);

                    if (result) {
                        callback.onResponse(result, code, response.getFavoriteId());
                    }
                    else {
                        callback.onResponse(result, code, response.getRetMsg());
                    }
                }
            });
        }
        catch (Exception e) {

            // Cleared so that a failed call returns an empty id even when the failure came after
            // pushRequester had already assigned one.
            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Public cancel path for any id returned by the API methods. A null or empty id returns at
     * once, and an unknown or already finished id is a no-op because remove returns null;
     * otherwise the requester leaves the pool and its reset method is called.
     */
    public void cancelRequester(String requestId) {

        if (StringUtils.isEmpty(requestId)) {
            return;
        }

        HttpJsonHandler<?> requester = httpRequesterPool.remove(requestId);

        if (requester != null) {
            requester.reset();
        }

    }

    /**
     * Non-throwing form of checkSdkState: it logs the IllegalStateException and returns false when
     * init has not run or no auth is set, and returns true otherwise.
     */
    public boolean checkReady() {

        try {

            checkSdkState();
        }
        catch (IllegalStateException e) {

            LogUtils.logException(e);

            return false;
        }

        return true;
    }

    /**
     * Sends one PTZ command for a camera. param1 and param2 are passed through without checks and
     * may be null. The full ApiResponse is delivered as data on success and failure alike, so
     * callers read its message themselves.
     */
    public String controlCameraPtz(String cameraId, String opCode, String param1, String param2,
            final ApiCallback<ApiResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            // These argument checks run after the state check and inside the try, so an empty
            // camera id or op code reaches the callback as 102001 instead of being thrown.
            if (StringUtils.isEmpty(cameraId)) {
                throw new IllegalArgumentException("cameraId is empty.");
            }

            if (StringUtils.isEmpty(opCode)) {
                throw new IllegalArgumentException("streamId is illegal.");
            }

            PtzControlRequest request = new PtzControlRequest("/dcs/v1/api/ptz/control");
            request.setCameraId(cameraId);
            request.setOpCode(opCode);
            request.setParam1(param1);
            request.setParam2(param2);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<ApiResponse> requester = new HttpJsonHandler<ApiResponse>(ApiResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Deletes a favorite. On success the callback data echoes the favoriteId argument; on a
     * nonzero ret it carries the server's message. There is no local check on favoriteId, so an
     * empty value goes to the server.
     */
    public String deleteFavorite(String favoriteId, final ApiCallback<String> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            FavoriteDelRequest request = new FavoriteDelRequest("/uas/v1/api/favorite/del");
            request.setFavoriteId(favoriteId);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<ApiResponse> requester = new HttpJsonHandler<ApiResponse>(ApiResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    if (result) {
                        callback.onResponse(result, code, favoriteId);
                    }
                    else {
                        callback.onResponse(result, code, response.getRetMsg());
                    }
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Asks for a right value for the given code and camera. The Integer from getValue is delivered
     * on success and failure alike, so callers should check the boolean before trusting it.
     */
    public String devRightGet(String code, String cameraId, final ApiCallback<Integer> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            DevRightGetRequest request = new DevRightGetRequest("/uas/v1/api/dev/right/get");
            request.setCode(code);
            request.setCameraId(cameraId);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<DevRightGetResponse> requester = new HttpJsonHandler<DevRightGetResponse>(
                    DevRightGetResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<DevRightGetResponse>() {
                @Override
                public void onResponse(DevRightGetResponse response) {

                    // This local code shadows the method's code parameter; inside the callback,
                    // code means the server's ret value.
                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response.getValue());
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Takes no arguments besides the callback and delivers only the response's message string as
     * data, whatever the outcome.
     */
    public String getAlarmConfigGet(final ApiCallback<String> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            AlarmConfigGetRequest request = new AlarmConfigGetRequest("/ecs/v1/api/alarm/config/get");
            request.setClientNonce(clientNonce);

            HttpJsonHandler<ApiResponse> requester = new HttpJsonHandler<ApiResponse>(ApiResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response.getRetMsg());
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Always asks for page 1 with a page size of 500 from the extended alarm endpoint. Unlike
     * getAlarmList, a caller cannot request further pages through this method; the search filter
     * is passed through unchecked.
     */
    public String getAlarmExList(AlarmSearch search, final ApiCallback<AlarmListResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            // 默认获取500个扩展告警信息
            AlarmListRequest request = new AlarmListRequest("/ecs/v1/api/alarm/list/ex");
            request.setPageInfo(new PageInfo(1, 500));
            request.setAlarmSearch(search);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<AlarmListResponse> requester = new HttpJsonHandler<AlarmListResponse>(
                    AlarmListResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<AlarmListResponse>() {
                @Override
                public void onResponse(AlarmListResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Paging and filter are passed straight into the request without local checks, so a null
     * pageInfo or alarmSearch reaches the request object unchanged and the server decides how to
     * treat it.
     */
    public String getAlarmList(PageInfo pageInfo, AlarmSearch alarmSearch,
            final ApiCallback<AlarmListResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            AlarmListRequest request = new AlarmListRequest("/ecs/v1/api/alarm/list");
            request.setPageInfo(pageInfo);
            request.setAlarmSearch(alarmSearch);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<AlarmListResponse> requester = new HttpJsonHandler<AlarmListResponse>(
                    AlarmListResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<AlarmListResponse>() {
                @Override
                public void onResponse(AlarmListResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * The recent-alarm request carries only the nonce; the whole parsed list response is delivered
     * whatever the ret value.
     */
    public String getAlarmRecent(final ApiCallback<AlarmListResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            AlarmRecentRequest request = new AlarmRecentRequest("/ecs/v1/api/alarm/recent");
            request.setClientNonce(clientNonce);

            HttpJsonHandler<AlarmListResponse> requester = new HttpJsonHandler<AlarmListResponse>(
                    AlarmListResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<AlarmListResponse>() {
                @Override
                public void onResponse(AlarmListResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Fetches the snapshot for one alarm. The int type is sent as its decimal string, so a type of
     * 3 is sent as "3". The full response is delivered as data on both branches.
     */
    public String getAlarmSnap(String alarmId, String alarmTime, int type, final ApiCallback<AlarmSnapResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            AlarmSnapRequest request = new AlarmSnapRequest("/ecs/v1/api/alarm/snap/get");
            request.setAlarmId(alarmId);
            request.setAlarmTime(alarmTime);
            request.setAlarmType(String.valueOf(type));
            request.setClientNonce(clientNonce);

            HttpJsonHandler<AlarmSnapResponse> requester = new HttpJsonHandler<AlarmSnapResponse>(
                    AlarmSnapResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<AlarmSnapResponse>() {
                @Override
                public void onResponse(AlarmSnapResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    if (result) {
                        callback.onResponse(result, code, response);
                    }
                    else {
                        callback.onResponse(result, code, response);
                    }
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Requests alarm statistics for one camera; cameraId is not checked locally, and the full
     * response is delivered as data.
     */
    public String getAlarmStatistics(String cameraId, final ApiCallback<AlarmStatisticsResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            AlarmStatisticsRequest request = new AlarmStatisticsRequest("/ecs/v1/api/alarm/statistics");
            request.setCameraId(cameraId);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<AlarmStatisticsResponse> requester = new HttpJsonHandler<AlarmStatisticsResponse>(
                    AlarmStatisticsResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<AlarmStatisticsResponse>() {
                @Override
                public void onResponse(AlarmStatisticsResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Builds a flat camera list from the device list. Unlike getDeviceList, no type is set on the
     * request, so whatever default the request type carries is sent.
     */
    public String getCameraList(final ApiCallback<List<CameraInfo>> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            DeviceListRequest request = new DeviceListRequest("/uas/v1/api/dev/list");
            request.setClientNonce(clientNonce);

            HttpJsonHandler<DeviceListResponse> requester = new HttpJsonHandler<DeviceListResponse>(
                    DeviceListResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<DeviceListResponse>() {
                @Override
                public void onResponse(DeviceListResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    // Created before the result check and never replaced, so the callback always
                    // receives a non-null list: empty on failure, when the server sends no
                    // devices, or when no device has cameras.
                    List<CameraInfo> cameraList = new ArrayList<CameraInfo>();

                    if (result) {

                        List<DevInfo> deviceList = response.getDevList();

                        if (deviceList != null && !deviceList.isEmpty()) {

                            // Cameras are appended in device order, then camera order; devices A
                            // with [c1, c2] and B with a null camera list give [c1, c2], because
                            // null or empty camera lists are skipped.
                            for (DevInfo device : deviceList) {
                                List<CameraInfo> cList = device.getCameraList();
                                if (cList != null && !cList.isEmpty()) {
                                    cameraList.addAll(cList);
                                }
                            }
                        }
                    }

                    cancelRequester(tempRequestId);
                    callback.onResponse(result, code, cameraList);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Uses stream 1 and agent type 1.
     */
    public String getCameraLiveUrl(String cameraId, final ApiCallback<String> callback) {

        return getCameraLiveUrl(cameraId, 1, 1, callback);
    }

    /**
     * Uses agent type 1 with the caller's stream id.
     */
    public String getCameraLiveUrl(String cameraId, int streamId, final ApiCallback<String> callback) {

        return getCameraLiveUrl(cameraId, streamId, 1, callback);
    }

    /**
     * Requests a live stream URL for one camera; every overload ends here.
     */
    public String getCameraLiveUrl(String cameraId, int streamId, int agentType, final ApiCallback<String> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            if (StringUtils.isEmpty(cameraId)) {
                throw new IllegalArgumentException("cameraId is empty.");
            }

            // Only stream ids 0 to 3 pass; 4 or -1 throws inside the try and arrives at the
            // callback as 102001.
            if (streamId < 0 || streamId > 3) {
                throw new IllegalArgumentException("streamId is illegal.");
            }

            CameraLiveRequest request = new CameraLiveRequest("/mss/v1/api/media/live");
            request.setCameraId(cameraId);
            request.setStreamID(streamId);
            // urlType is fixed at 1 for live requests, whereas getCameraRecordUrl lets callers
            // choose it.
            request.setUrlType(1);
            request.setAgentType(agentType);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<CameraLiveResponse> requester = new HttpJsonHandler<CameraLiveResponse>(
                    CameraLiveResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<CameraLiveResponse>() {
                @Override
                public void onResponse(CameraLiveResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);

                    // The single String slot holds the URL on success and the server message on
                    // failure, so callers must check the boolean before using it as a URL.
                    String liveUrl = (result ? response.getUrl() : response.getRetMsg());
                    cancelRequester(tempRequestId);
                    callback.onResponse(result, code, liveUrl);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Lists recordings of one camera for a time search and page. All four checks run inside the
     * try, so a bad argument reaches the callback as 102001.
     */
    public String getCameraRecordList(String cameraId, SearchInfo searchInfo, int pageNum, int pageSize,
            final ApiCallback<RecordListResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            if (StringUtils.isEmpty(cameraId)) {
                throw new IllegalArgumentException("cameraId is empty.");
            }

            if (searchInfo == null) {
                throw new IllegalArgumentException("search info is null.");
            }

            // Both page values must be at least 1; pageNum 0 or pageSize 0 is rejected before any
            // request object is built.
            if (pageNum <= 0) {
                throw new IllegalArgumentException("page num is illegal.");
            }

            if (pageSize <= 0) {
                throw new IllegalArgumentException("page size is illegal.");
            }

            // The record-list request takes a list of cameras, so the single id is wrapped in a
            // one-element list of a CameraInfo that has only its id set.
            CameraInfo camera = new CameraInfo();
            camera.setId(cameraId);

            List<CameraInfo> cameraList = new ArrayList<CameraInfo>();
            cameraList.add(camera);
            PageInfo pageInfo = new PageInfo();
            pageInfo.setPageSize(pageSize);
            pageInfo.setPageNum(pageNum);

            RecordListRequest request = new RecordListRequest("/mss/v1/api/record/list");
            request.setCameraList(cameraList);
            request.setSearchInfo(searchInfo);
            request.setPageInfo(pageInfo);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<RecordListResponse> requester = new HttpJsonHandler<RecordListResponse>(
                    RecordListResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<RecordListResponse>() {
                @Override
                public void onResponse(RecordListResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Uses stream type 1, url type 1 and agent type 1.
     */
    public String getCameraRecordUrl(String cameraId, RecordInfo recordInfo, final ApiCallback<String> callback) {

        return getCameraRecordUrl(cameraId, 1, recordInfo, 1, 1, callback);
    }

    /**
     * The argument order differs from the full overload: urlType and agentType come before
     * recordInfo here, and the stream type is fixed at 1.
     */
    public String getCameraRecordUrl(String cameraId, int urlType, int agentType, RecordInfo recordInfo,
            final ApiCallback<String> callback) {

        return getCameraRecordUrl(cameraId, 1, recordInfo, urlType, agentType, callback);
    }

    /**
     * Requests a playback URL for one recording; the stream type must be 0 to 3 and recordInfo
     * non-null, otherwise the callback gets 102001.
     */
    public String getCameraRecordUrl(String cameraId, int streamType, RecordInfo recordInfo, int urlType, int agentType,
            final ApiCallback<String> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            if (StringUtils.isEmpty(cameraId)) {
                throw new IllegalArgumentException("cameraId is empty.");
            }

            if (streamType < 0 || streamType > 3) {
                throw new IllegalArgumentException("streamId is illegal.");
            }

            if (recordInfo == null) {
                throw new IllegalArgumentException("record info is null.");
            }

            RecordUrlRequest request = new RecordUrlRequest("/mss/v1/api/record/url");
            request.setCameraId(cameraId);
            request.setRecordInfo(recordInfo);
            request.setStreamType(streamType);
            request.setUrlType(urlType);
            request.setAgentType(agentType);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<RecordUrlResponse> requester = new HttpJsonHandler<RecordUrlResponse>(
                    RecordUrlResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<RecordUrlResponse>() {
                @Override
                public void onResponse(RecordUrlResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);

                    // Like the live URL, the string is the URL on success and the server message
                    // on failure.
                    String recordUrl = (result ? response.getUrl() : response.getRetMsg());
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, recordUrl);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;

    }

    /**
     * Adds a camera to, or removes it from, a favorite: isCollect true sends operType 1, false
     * sends 0. The userId argument is sent as the request's user name. Only the response message
     * is delivered as data.
     */
    public String getCollectCam(String favoriteId, String cameraId, String userId, boolean isCollect,
            final ApiCallback<String> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            CollectCamRequest request = new CollectCamRequest("/uas/v1/api/favorite/collect");
            request.setCameraId(cameraId);
            request.setFavoriteId(favoriteId);
            request.setUserName(userId);
            request.setOperType((isCollect ? 1 : 0));
            request.setClientNonce(clientNonce);

            HttpJsonHandler<ApiResponse> requester = new HttpJsonHandler<ApiResponse>(ApiResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response.getRetMsg());
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Lists favorite cameras, optionally narrowed by camera id and favorite id; both may be null,
     * which is what the one-argument overload sends.
     */
    public String getCollectCamList(String cameraId, String favoriteId, final ApiCallback<CollectCamListResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            CollectCamListRequest request = new CollectCamListRequest("/uas/v1/api/favorite/list");
            request.setCameraId(cameraId);
            request.setFavoriteId(favoriteId);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<CollectCamListResponse> requester = new HttpJsonHandler<CollectCamListResponse>(
                    CollectCamListResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<CollectCamListResponse>() {
                @Override
                public void onResponse(CollectCamListResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Sends no camera or favorite filter.
     */
    public String getCollectCamList(final ApiCallback<CollectCamListResponse> callback) {

        return getCollectCamList(null, null, callback);
    }

    /**
     * Requests a device snapshot described by reqBean; the full ApiResponse is delivered as data.
     */
    public String getDevSnap(DevSnapReqBean reqBean, final ApiCallback<ApiResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        // Checked before the try, so a null bean or a bean with an empty camera id throws
        // IllegalArgumentException to the caller instead of reaching the callback; state errors
        // found afterwards still go through the callback.
        if (reqBean == null || StringUtils.isEmpty(reqBean.getCameraId())) {
            throw new IllegalArgumentException("request data cannot be null.");
        }

        try {

            checkSdkState();

            DevSnapRequest request = new DevSnapRequest("/uas/v1/api/dev/snap");
            request.setDevSnapReqBean(reqBean);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<ApiResponse> requester = new HttpJsonHandler<ApiResponse>(ApiResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Sends type 0.
     */
    public String getDeviceList(final ApiCallback<DeviceListResponse> callback) {

        return getDeviceList(false, callback);
    }

    /**
     * Returns the full device list response, unlike getCameraList, which flattens it into cameras.
     */
    public String getDeviceList(boolean type, final ApiCallback<DeviceListResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            DeviceListRequest request = new DeviceListRequest("/uas/v1/api/dev/list");
            // true sends type 1 and false sends type 0.
            request.setType((type) ? 1 : 0);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<DeviceListResponse> requester = new HttpJsonHandler<DeviceListResponse>(
                    DeviceListResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<DeviceListResponse>() {
                @Override
                public void onResponse(DeviceListResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Reads the user's favorites; the request carries only the nonce, and the full response is
     * delivered.
     */
    public String getFavoriteList(final ApiCallback<FavoriteListResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            FavoriteGetRequest request = new FavoriteGetRequest("/uas/v1/api/favorite/get");
            request.setClientNonce(clientNonce);

            HttpJsonHandler<FavoriteListResponse> requester = new HttpJsonHandler<FavoriteListResponse>(
                    FavoriteListResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<FavoriteListResponse>() {
                @Override
                public void onResponse(FavoriteListResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Same request and response types as getDeviceList, with the same type mapping, but posted
     * under the hvs service path.
     */
    public String getHvsDeviceList(boolean type, final ApiCallback<DeviceListResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            DeviceListRequest request = new DeviceListRequest("/hvs/v1/api/dev/list");
            request.setType((type) ? 1 : 0);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<DeviceListResponse> requester = new HttpJsonHandler<DeviceListResponse>(
                    DeviceListResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<DeviceListResponse>() {
                @Override
                public void onResponse(DeviceListResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Delegates to the generic request method, so page values are not checked here and a null
     * callback is accepted; the state check runs inside request, and a failure reaches the
     * callback or, without one, only the log.
     */
    public String getLoginHistoryList(int pageNum, int pageSize, final ApiCallback<LoginHistoryListResponse> callback) {

        LoginHistoryListRequest request = new LoginHistoryListRequest("/uas/v1/api/login/history/list");
        request.setPageNum(pageNum);
        request.setPageSize(pageSize);
        request.setClientNonce(clientNonce);

        return request(request, LoginHistoryListResponse.class, callback);
    }

    /**
     * Uses a bare ErrorCodeResult that carries only the path, so unlike most calls no client nonce
     * is attached.
     */
    public String getOrgList(final ApiCallback<OrgListResponse> callback) {

        ErrorCodeResult request = new ErrorCodeResult("/uas/v1/api/org/list");

        return request(request, OrgListResponse.class, callback);
    }

    /**
     * Lists snapshots described by reqBean. The null check sits before the try, so a null bean
     * throws to the caller, while state errors found later go through the callback.
     */
    public String getSnapList(SnapListReqBean reqBean, final ApiCallback<SnapListResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        if (reqBean == null) {
            throw new IllegalArgumentException("request data cannot be null.");
        }

        try {

            checkSdkState();

            SnapListRequest request = new SnapListRequest("/uas/v1/api/snap/list");
            request.setSnapListReqBean(reqBean);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<SnapListResponse> requester = new HttpJsonHandler<SnapListResponse>(
                    SnapListResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<SnapListResponse>() {
                @Override
                public void onResponse(SnapListResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Like getLoginHistoryList, it passes the page values unchecked to the generic request method.
     */
    public String getUsageAgreementList(int pageNum, int pageSize, final ApiCallback<UsageAgreementListResponse> callback) {

        UsageAgreementListRequest request = new UsageAgreementListRequest("/uas/v1/api/usage/agreement/list");
        request.setPageNum(pageNum);
        request.setPageSize(pageSize);
        request.setClientNonce(clientNonce);

        return request(request, UsageAgreementListResponse.class, callback);
    }

    /**
     * Uses a built-in default base URL.
     */
    public void init(Context context) {

        init(context, "http://sdk-server.example");
    }

    public void init(Context context, String host, int port) {

        if (10002 == port) {
            init(context, "https://" + host + ":" + port);
        }
        else {
            init(context, "http://" + host + ":" + port);
        }
    }

    /**
     * Must run before any API call. AppContext is initialized first, then the HTTP service, then
     * the JSON service, and isInit is set only after all three succeed, so an exception part way
     * leaves the SDK reported as not initialized. A null baseUrl throws NullPointerException at
     * startsWith.
     */
    public void init(Context context, String baseUrl) {

        AppContext.INSTANCE.init(context);

        if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://")) {
            baseUrl = "http://" + baseUrl;
        }

        // The platform's default hostname verifier and a socket factory from SslUtils are set
        // whatever the scheme of the base URL.
        HttpConfig.Builder builder = new HttpConfig.Builder().setBaseUrl(baseUrl)
                .setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .setSslSocketFactory(SslUtils.createSocketFactory());

        httpService.init(builder.build());
        jsonService.init(parseHandler, new AcErrorManager());

        isInit = true;
    }

    /**
     * Sends no user id.
     */
    public String msgSendJudge(String phone, String msgCode, final ApiCallback<MessageSendJudgeResponse> callback) {

        return msgSendJudge(phone, msgCode, null, callback);
    }

    /**
     * Only checkSdkInit is applied, so this call works after init but before any auth has been
     * set; the full response is delivered as data.
     */
    public String msgSendJudge(String phone, String msgCode, String userId,
            final ApiCallback<MessageSendJudgeResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkInit();

            MessageSendJudgeRequest request = new MessageSendJudgeRequest("/uas/v1/api/message/send/judge");
            request.setPhone(phone);
            request.setMessageCode(msgCode);
            request.setUserId(userId);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<MessageSendJudgeResponse> requester = new HttpJsonHandler<MessageSendJudgeResponse>(
                    MessageSendJudgeResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<MessageSendJudgeResponse>() {
                @Override
                public void onResponse(MessageSendJudgeResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Asks the server to send a verification message to the phone number; like msgSendJudge it
     * needs only init, not auth.
     */
    public String msgVerifySend(String phone, final ApiCallback<MessageVerifySendResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkInit();

            MessageVerifySendRequest request = new MessageVerifySendRequest("/uas/v1/api/message/verify/send");
            request.setPhone(phone);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<MessageVerifySendResponse> requester = new HttpJsonHandler<MessageVerifySendResponse>(
                    MessageVerifySendResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<MessageVerifySendResponse>() {
                @Override
                public void onResponse(MessageVerifySendResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Reads a camera's PTZ position. Unlike controlCameraPtz, the camera id is not checked
     * locally, so an empty id reaches the server.
     */
    public String ptzCameraPosition(String cameraId, final ApiCallback<PtzPositionResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            PtzPositionRequest request = new PtzPositionRequest("/dcs/v1/api/ptz/pos/get");
            request.setCameraId(cameraId);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<PtzPositionResponse> requester = new HttpJsonHandler<PtzPositionResponse>(
                    PtzPositionResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<PtzPositionResponse>() {
                @Override
                public void onResponse(PtzPositionResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * An empty liveId is rejected inside the try and reported through the callback as 102001;
     * otherwise the full detail response is delivered.
     */
    public String queryPhoneLiveDetail(String liveId, final ApiCallback<PhoneLiveDetailResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            if (StringUtils.isEmpty(liveId)) {
                throw new IllegalArgumentException("liveId is empty.");
            }

            PhoneLiveDetailRequest request = new PhoneLiveDetailRequest("/uas/v1/api/media/phone/live/detail");
            request.setLiveId(liveId);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<PhoneLiveDetailResponse> requester = new HttpJsonHandler<PhoneLiveDetailResponse>(
                    PhoneLiveDetailResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<PhoneLiveDetailResponse>() {
                @Override
                public void onResponse(PhoneLiveDetailResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Uses a page size of 50.
     */
    public String queryPhoneLiveList(int pageNum, final ApiCallback<List<PhoneLiveBean>> callback) {

        return queryPhoneLiveList(pageNum, 50, callback);
    }

    /**
     * Delivers the list of phone live streams rather than the whole response.
     */
    public String queryPhoneLiveList(int pageNum, int pageSize, final ApiCallback<List<PhoneLiveBean>> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            // pageNum must be at least 1 and pageSize from 1 to 5000, so (0, 50) or (1, 5001) fail
            // with 102001 through the callback.
            if (pageNum < 1) {
                throw new IllegalArgumentException("pageNum is illegal.");
            }

            if (pageSize <= 0 || pageSize > 5000) {
                throw new IllegalArgumentException("pageSize is illegal.");
            }

            PageInfo pageInfo = new PageInfo();
            pageInfo.setPageNum(pageNum);
            pageInfo.setPageSize(pageSize);

            PhoneLiveListRequest request = new PhoneLiveListRequest("/uas/v1/api/media/phone/live/list");
            request.setPageInfo(pageInfo);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<PhoneLiveListResponse> requester = new HttpJsonHandler<PhoneLiveListResponse>(
                    PhoneLiveListResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<PhoneLiveListResponse>() {
                @Override
                public void onResponse(PhoneLiveListResponse response) {

                    int code = response.getRet();
                    // On failure the callback receives this empty list; on success it is replaced
                    // by the list exactly as the response returns it.
                    List<PhoneLiveBean> liveList = new ArrayList<PhoneLiveBean>();
                    boolean result = (code == 0);

                    if (result) {
                        liveList = response.getLiveList();
                    }

                    cancelRequester(tempRequestId);
                    callback.onResponse(result, code, liveList);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * The callback is optional here. With null, a local failure is only logged and a server reply
     * is consumed silently once the requester has been removed.
     */
    public String reportUsage(UsageInfo usageInfo, final ApiCallback<ApiResponse> callback) {

        String requestId = "";

        try {

            checkSdkState();

            UsageReportRequest request = new UsageReportRequest("/uas/v1/api/report/usage");
            request.setUsageInfo(usageInfo);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<ApiResponse> requester = new HttpJsonHandler<ApiResponse>(ApiResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {

                    // Removed before the null check so the pool entry is freed even when nobody
                    // listens for the result.
                    cancelRequester(tempRequestId);

                    if (callback != null) {

                        int code = response.getRet();
                        boolean result = (code == 0);
                        callback.onResponse(result, code, response);
                    }
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            if (callback != null) {
                handleException(e, callback);
            }
            else {
                LogUtils.logException(e);
            }
        }

        return requestId;
    }

    /**
     * Posts the list of agreement times through the generic request method, so the list is not
     * checked locally and the callback may be null.
     */
    public String reportUsageAgreement(List<String> agreeTimeList, final ApiCallback<ApiResponse> callback) {

        ReportUsageAgreementRequest request = new ReportUsageAgreementRequest("/uas/v1/api/report/usage/agreement");
        request.setAgreeTimeList(agreeTimeList);
        request.setClientNonce(clientNonce);

        return request(request, ApiResponse.class, callback);
    }

    /**
     * Generic path for the thin wrapper methods: any ErrorCodeResult is posted and parsed into
     * responseClazz, ret decides success, and the whole typed response is the data. No argument
     * checks happen here, and callback may be null, in which case failures are only logged.
     */
    public <T extends ApiResponse> String request(ErrorCodeResult request, Class<T> responseClazz,
            final ApiCallback<T> callback) {

        String requestId = "";

        try {

            checkSdkState();

            HttpJsonHandler<T> requester = new HttpJsonHandler<T>(responseClazz);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<T>() {
                @Override
                public void onResponse(T response) {

                    cancelRequester(tempRequestId);

                    if (callback != null) {

                        int code = response.getRet();
                        boolean result = (code == 0);
                        callback.onResponse(result, code, response);
                    }
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            if (callback != null) {
                handleException(e, callback);
            }
            else {
                LogUtils.logException(e);
            }
        }

        return requestId;
    }

    /**
     * Needs only init, not auth. The phone, new password and verification code all go into the
     * request constructor, and the full response is delivered.
     */
    public String resetPassword(String phone, String newPasswd, String verifCode,
            final ApiCallback<UserPasswdResetResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkInit();

            UserPasswdResetRequest request = new UserPasswdResetRequest("/uas/v1/api/user/passwd/reset", phone,
                    newPasswd, verifCode);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<UserPasswdResetResponse> requester = new HttpJsonHandler<UserPasswdResetResponse>(
                    UserPasswdResetResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<UserPasswdResetResponse>() {
                @Override
                public void onResponse(UserPasswdResetResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Changes the phone number of userId. Like resetPassword it needs only init, and neither
     * argument is checked locally.
     */
    public String resetPhone(String userId, String phone, final ApiCallback<UserPhoneModResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkInit();

            UserPhoneModRequest request = new UserPhoneModRequest("/uas/v1/api/user/phone/mod");
            request.setUserId(userId);
            request.setPhone(phone);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<UserPhoneModResponse> requester = new HttpJsonHandler<UserPhoneModResponse>(
                    UserPhoneModResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<UserPhoneModResponse>() {
                @Override
                public void onResponse(UserPhoneModResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Reuses PhoneLiveDetailRequest, which carries the live id, but posts it to the restart path
     * and parses the reply as a PhoneLiveResponse.
     */
    public String restartPhoneLive(String liveId, final ApiCallback<PhoneLiveResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            if (StringUtils.isEmpty(liveId)) {
                throw new IllegalArgumentException("liveId is empty.");
            }

            PhoneLiveDetailRequest request = new PhoneLiveDetailRequest("/uas/v1/api/media/phone/live/restart");
            request.setLiveId(liveId);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<PhoneLiveResponse> requester = new HttpJsonHandler<PhoneLiveResponse>(
                    PhoneLiveResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<PhoneLiveResponse>() {
                @Override
                public void onResponse(PhoneLiveResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Keeps a session alive; sessionId goes into the request constructor. The callback is
     * optional, and when present it receives only the server message as data.
     */
    public String sendHeartBeat(String sessionId, final ApiCallback<String> callback) {

        String requestId = "";

        try {

            checkSdkState();

            HeartBeatRequest request = new HeartBeatRequest("/uas/v1/api/user/heartbeat", sessionId);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<ApiResponse> requester = new HttpJsonHandler<ApiResponse>(ApiResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {

                    cancelRequester(tempRequestId);

                    if (callback != null) {

                        int code = response.getRet();
                        boolean result = (code == 0);
                        String retMsg = response.getRetMsg();
                        callback.onResponse(result, code, retMsg);
                    }
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            if (callback != null) {
                handleException(e, callback);
            }
            else {
                LogUtils.logException(e);
            }
        }

        return requestId;
    }

    /**
     * Needs only init. Posts under the css service path, unlike most account calls, which use uas.
     */
    public String sendMessageVerifyNewphone(String newPhone, final ApiCallback<ApiResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkInit();

            MessageNewphoneSendRequest request = new MessageNewphoneSendRequest(
                    "/css/v1/api/message/verify/newphone/send");
            request.setNewPhone(newPhone);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<ApiResponse> requester = new HttpJsonHandler<ApiResponse>(ApiResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Marks an alarm as checked; the right flag is sent as given and the int type is sent as the
     * alarm group type. Only the server message is delivered.
     */
    public String setAlarmCheck(String cameraId, int type, String alarmId, String alarmTime, boolean right,
            final ApiCallback<String> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            AlarmCheckRequest request = new AlarmCheckRequest("/ecs/v1/api/alarm/check");
            request.setCameraId(cameraId);
            request.setAlarmGroupType(type);
            request.setAlarmId(alarmId);
            request.setAlarmTime(alarmTime);
            request.setRight(right);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<ApiResponse> requester = new HttpJsonHandler<ApiResponse>(ApiResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response.getRetMsg());
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Confirms an alarm. The type comes last here but earlier in setAlarmCheck, so callers must
     * follow each signature; only the server message is delivered.
     */
    public String setAlarmConfirm(String cameraId, String alarmId, String alarmTime, int type,
            final ApiCallback<String> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            AlarmConfirmRequest request = new AlarmConfirmRequest("/ecs/v1/api/alarm/confirm");
            request.setCameraId(cameraId);
            request.setAlarmGroupType(type);
            request.setAlarmId(alarmId);
            request.setAlarmTime(alarmTime);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<ApiResponse> requester = new HttpJsonHandler<ApiResponse>(ApiResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response.getRetMsg());
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Turns on LogUtils output, which affects the exception logging used throughout this class.
     */
    public void setDebugMode() {

        LogUtils.enable();
    }

    /**
     * Sends a statistics report; reportInfo is not checked locally, and only the server message is
     * delivered.
     */
    public String setStatReport(ReportInfo reportInfo, final ApiCallback<String> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            StatReportRequest request = new StatReportRequest("/uas/v1/api/stat/report");
            request.setReportInfo(reportInfo);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<ApiResponse> requester = new HttpJsonHandler<ApiResponse>(ApiResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response.getRetMsg());
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Sets the user's alias through the user modification path; the full response is delivered.
     */
    public String setUserAlias(String userAlias, final ApiCallback<ApiResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            UserAliasRequest request = new UserAliasRequest("/uas/v1/api/user/mod");
            request.setAlias(userAlias);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<ApiResponse> requester = new HttpJsonHandler<ApiResponse>(ApiResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Starts a phone live stream with a title and visibility.
     */
    public String startPhoneLive(String liveTitle, int liveVisible, final ApiCallback<PhoneLiveResponse> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            if (StringUtils.isEmpty(liveTitle)) {
                throw new IllegalArgumentException("liveTitle is empty.");
            }

            // Only 1 and 2 are accepted for liveVisible; any other value, such as 0, yields 102001
            // through the callback.
            if (liveVisible != 1 && liveVisible != 2) {
                throw new IllegalArgumentException("liveVisible is illegal.");
            }

            PhoneLiveRequest request = new PhoneLiveRequest("/uas/v1/api/media/phone/live/start");
            request.setLiveTitle(liveTitle);
            request.setLiveVisible(liveVisible);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<PhoneLiveResponse> requester = new HttpJsonHandler<PhoneLiveResponse>(
                    PhoneLiveResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<PhoneLiveResponse>() {
                @Override
                public void onResponse(PhoneLiveResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * The callback data is null on every path; callers rely on the boolean and the code only.
     */
    public String stopPhoneLive(String liveId, final ApiCallback<Void> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            if (StringUtils.isEmpty(liveId)) {
                throw new IllegalArgumentException("liveId is empty.");
            }

            PhoneLiveStopRequest request = new PhoneLiveStopRequest("/uas/v1/api/media/phone/live/stop");
            request.setLiveId(liveId);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<ApiResponse> requester = new HttpJsonHandler<ApiResponse>(ApiResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, null);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Switches to app-level signing: it builds an HttpConfig with an APP digest plus the app id
     * and secret, replaces the HTTP service's auth, and puts the same id on the shared parse
     * handler. It can be called again after init to swap credentials.
     */
    public void updateAppAuth(String appId, String appSecret) {

        // Same check as checkSdkInit, written inline; failure throws straight to the caller
        // because no callback is involved.
        if (!isInit) {
            throw new IllegalStateException("you should init sdk first.");
        }

        HttpConfig.Builder builder = new HttpConfig.Builder().setDigest(new AcHttpDigest(AcHttpDigest.Type.APP))
                .setAppId(appId).setAppSecret(appSecret);

        httpService.updateAuth(builder.build());
        parseHandler.setAppId(appId);
    }

    /**
     * Switches to user-level signing with a USER digest; the user id and session id travel in the
     * builder's app id and app secret slots. The parse handler's app id is set to null, which
     * clears any value from an earlier updateAppAuth.
     */
    public void updateUserAuth(String userId, String sessionId) {

        if (!isInit) {
            throw new IllegalStateException("you should init sdk first.");
        }

        HttpConfig.Builder builder = new HttpConfig.Builder().setDigest(new AcHttpDigest(AcHttpDigest.Type.USER))
                .setAppId(userId).setAppSecret(sessionId);

        httpService.updateAuth(builder.build());
        parseHandler.setAppId(null);
    }

    /**
     * Sends no verification code.
     */
    public String userChangePassword(String oldPasswd, String newPasswd, final ApiCallback<String> callback) {

        return userChangePassword(oldPasswd, newPasswd, null, callback);
    }

    /**
     * Changes the password; the old and new values go into the request constructor and verifCode,
     * possibly null, is set separately. Only the server message is delivered.
     */
    public String userChangePassword(String oldPasswd, String newPasswd, String verifCode,
            final ApiCallback<String> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            UserChangePasswordRequest request = new UserChangePasswordRequest("/uas/v1/api/user/passwd/mod", oldPasswd,
                    newPasswd);
            request.setClientNonce(clientNonce);
            request.setVerifCode(verifCode);

            HttpJsonHandler<ApiResponse> requester = new HttpJsonHandler<ApiResponse>(ApiResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    cancelRequester(tempRequestId);

                    callback.onResponse(result, code, response.getRetMsg());
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * Logs in a user with a client nonce and verification code, and needs auth already set because
     * it uses checkSdkState.
     */
    public String userLogin(String userId, String clientNonce, String verifCode, final ApiCallback<UserInfoBean> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            UserInRequest request = new UserInRequest("/uas/v1/api/user/login", userId);
            request.setClientNonce(clientNonce);
            request.setVerifCode(verifCode);

            // The parameter shadows the field, hence this. The nonce is stored before posting, so
            // every later request carries it even if this login fails or is cancelled.
            this.clientNonce = clientNonce;

            HttpJsonHandler<UserInfoResponse> requester = new HttpJsonHandler<UserInfoResponse>(UserInfoResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<UserInfoResponse>() {
                @Override
                public void onResponse(UserInfoResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    // On failure the callback receives this fresh bean with only resultDesc set to
                    // the server message; on success it receives the response's user info as
                    // returned.
                    UserInfoBean userInfo = new UserInfoBean();

                    if (result) {
                        userInfo = response.getUserInfo();
                    }
                    else {
                        userInfo.setResultDesc(response.getRetMsg());
                    }

                    cancelRequester(tempRequestId);
                    callback.onResponse(result, code, userInfo);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * This overload sets the client type and IPv6 address but no nonce, and it leaves the stored
     * clientNonce unchanged.
     */
    public String userLogin(String userId, int cuType, String ipv6, final ApiCallback<UserInfoBean> callback) {

        String requestId = "";

        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        try {

            checkSdkState();

            UserInRequest request = new UserInRequest("/uas/v1/api/user/login", userId);
            request.setCuType(cuType);
            request.setIpv6Ip(ipv6);

            HttpJsonHandler<UserInfoResponse> requester = new HttpJsonHandler<UserInfoResponse>(UserInfoResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<UserInfoResponse>() {
                @Override
                public void onResponse(UserInfoResponse response) {

                    int code = response.getRet();
                    boolean result = (code == 0);
                    UserInfoBean userInfo = new UserInfoBean();

                    if (result) {
                        userInfo = response.getUserInfo();
                    }
                    else {
                        userInfo.setResultDesc(response.getRetMsg());
                    }

                    cancelRequester(tempRequestId);
                    callback.onResponse(result, code, userInfo);
                }
            });
        }
        catch (Exception e) {

            requestId = "";
            handleException(e, callback);
        }

        return requestId;
    }

    /**
     * The nonce here goes only on this request and, unlike in the nonce-taking userLogin, is not
     * stored. The call goes through the generic request method under the css path.
     */
    public String userLoginVerifGet(int cuType, String clientNonce, final ApiCallback<LoginVerifGetResponse> callback) {

        LoginVerifGetRequest request = new LoginVerifGetRequest("/css/v1/api/user/login/verif/get");
        request.setCuType(cuType);
        request.setClientNonce(clientNonce);

        return request(request, LoginVerifGetResponse.class, callback);
    }

    /**
     * The callback is optional. cId and sessionId are given to the constructor and set again
     * through setters; when present, the callback gets only the server message.
     */
    public String userLogout(String cId, String sessionId, final ApiCallback<String> callback) {

        String requestId = "";

        try {

            checkSdkState();

            UserOutRequest request = new UserOutRequest("/uas/v1/api/user/logout", cId, sessionId);
            request.setCid(cId);
            request.setSessionid(sessionId);
            request.setClientNonce(clientNonce);

            HttpJsonHandler<ApiResponse> requester = new HttpJsonHandler<ApiResponse>(ApiResponse.class);
            requestId = pushRequester(requester);

            final String tempRequestId = requestId;
            requester.post(request, new HttpJsonHandler.ResponseCallback<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {

                    cancelRequester(tempRequestId);

                    if (callback != null) {

                        int code = response.getRet();
                        boolean result = (code == 0);
                        callback.onResponse(result, code, response.getRetMsg());
                    }

                }
            });
        }
        catch (Exception e) {

            requestId = "";
            if (callback != null) {
                handleException(e, callback);
            }
            else {
                LogUtils.logException(e);
            }
        }

        return requestId;
    }

    /**
     * Like the other vehicle-wash calls below, it goes through the generic request method with no
     * client nonce and no local checks, so reqBean may be null and a null callback is accepted.
     */
    public String washAlarmGetList(WashAlarmListReqBean reqBean, final ApiCallback<WashAlarmListResponse> callback) {

        WashAlarmListRequest request = new WashAlarmListRequest("/mss/v1/api/alarm/getList");
        request.setReqBean(reqBean);

        return request(request, WashAlarmListResponse.class, callback);
    }

    public String washCatchGetList(WashCatchListReqBean reqBean, final ApiCallback<WashCatchListResponse> callback) {

        WashCatchListRequest request = new WashCatchListRequest("/mss/v1/api/catch/getList");
        request.setReqBean(reqBean);

        return request(request, WashCatchListResponse.class, callback);
    }

    /**
     * Sends only the customer id, unchecked, and delivers the parsed project response.
     */
    public String washProjectGet(String customerId, final ApiCallback<WashProjectGetResponse> callback) {

        WashProjectGetRequest request = new WashProjectGetRequest("/mss/v1/api/project/get");
        request.setCustomerId(customerId);

        return request(request, WashProjectGetResponse.class, callback);
    }

    /**
     * Posts the modified project and delivers the plain ApiResponse, so success is known only from
     * ret.
     */
    public String washProjectMod(WashProjectModReqBean reqBean, final ApiCallback<ApiResponse> callback) {

        WashProjectModRequest request = new WashProjectModRequest("/mss/v1/api/project/mod");
        request.setReqBean(reqBean);

        return request(request, ApiResponse.class, callback);
    }

    public String washRecordGetList(WashRecordListReqBean reqBean, final ApiCallback<WashRecordListResponse> callback) {

        WashRecordListRequest request = new WashRecordListRequest("/mss/v1/api/washRecord/getList");
        request.setReqBean(reqBean);

        return request(request, WashRecordListResponse.class, callback);
    }
}
