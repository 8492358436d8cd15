/*
 * Sends a control command to an access point and reports the confirmed outcome as a typed event on
 * an EventBus. sendWithTimeout builds a PUT that carries the command and a GET that reads the
 * device's reported value from the same URL, then queues both in a RequestTask on a single-thread
 * executor. The task runs the PUT and records the server time from its response. It then polls the
 * GET until the device reports a value updated at or after that time that parseResult accepts,
 * keeping the latest outcome in the shared result field. When the PUT fails, a fresh value is
 * accepted or the retries run out, the event in result is posted to the bus.
 */
package ap.device.http;

import android.text.TextUtils;

import app.speaker.AppResources;
import app.gateway.request.GatewayRequestType;
import app.gateway.request.RequestUrlBuilder;
import app.log2.TagLogger;
import app.config4.ApRequestTypes.ApRequestType;
import app.config4.HttpEngine;
import app.config4.Request2;
import app.config4.StringRequestBody;
import net.landevex.RequestTag;
import net.landevex.Status2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.util.CommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class ApDeviceManager {

    private TagLogger logger = TagLogger.getLogger(ApDeviceManager.class.getSimpleName());
    // 本地持有的事件分發器
    private EventBus eventBus;
    private HttpEngine httpClient;
    /**
     * Single worker thread, so queued RequestTasks run one after another rather than interleaving
     * their use of result and requestTime.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    private static ApDeviceManager instance;
    /**
     * Event to post when the current task ends: null at the start of a task, a failure event when
     * a request fails or a fetched value can't be accepted, or a success event built by
     * handleResponse.
     */
    private Object result = null;
    /**
     * Server time in epoch ms from the Date header of the PUT response, or 0 when there was none;
     * a GET value must have been updated at or after this time to be accepted.
     */
    private long requestTime;

    private ApDeviceManager() {
    }

    private ApDeviceManager(EventBus bus) {
        if (bus == null) {
            throw new IllegalArgumentException("bus must be not null.");
        }
        this.eventBus = bus;
        this.httpClient = HttpEngine.getInstance();
    }


    /**
     * The bus matters only on the first call, which creates the instance; later calls return that
     * instance and ignore their argument. A null bus on the first call throws
     * IllegalArgumentException and leaves instance null.
     */
    public static synchronized ApDeviceManager getInstance(EventBus bus) {
        if (instance == null) {
            instance = new ApDeviceManager(bus);
        }
        return instance;
    }

    /**
     * Each tag gets a new short id as its name plus a business type; the tag factories differ only
     * in that type. The tag is attached to both requests of a send, so the posted event carries it
     * back.
     */
    public RequestTag newIndicatorTag() {
        String requestId = CommonUtil.generateShortId();
        RequestTag requestTag = new RequestTag();
        requestTag.setName(requestId);
        requestTag.setBusinessType(GatewayRequestType.indicatorType);
        return requestTag;
    }

    public RequestTag newRebootTag() {
        String requestId = CommonUtil.generateShortId();
        RequestTag requestTag = new RequestTag();
        requestTag.setName(requestId);
        requestTag.setBusinessType(GatewayRequestType.rebootType);
        return requestTag;
    }

    public RequestTag newOptimiseChannelTag() {
        String requestId = CommonUtil.generateShortId();
        RequestTag requestTag = new RequestTag();
        requestTag.setName(requestId);
        requestTag.setBusinessType(GatewayRequestType.optimiseChannelType);
        return requestTag;
    }

    public RequestTag newIndicatorStatusTag() {
        String requestId = CommonUtil.generateShortId();
        RequestTag requestTag = new RequestTag();
        requestTag.setName(requestId);
        requestTag.setBusinessType(GatewayRequestType.indicatorStatusType);
        return requestTag;
    }

    public RequestTag newUplinkStatusTag() {
        String requestId = CommonUtil.generateShortId();
        RequestTag requestTag = new RequestTag();
        requestTag.setName(requestId);
        requestTag.setBusinessType(GatewayRequestType.uplinkStatusType);
        return requestTag;
    }

    /**
     * Serialises one entry as {"parameters":{"param":[{"name":…,"index":…,"content":…}]}}. An
     * empty or null name or index is sent as "", and empty content as "{}", so all three keys are
     * always present.
     */
    private Request2 buildPutRequest(String url, String xControl, String index, String content, RequestTag tag, String apiKey) {
        // 构建请求參數
        JSONObject reqData = new JSONObject();
        JSONArray parameters = new JSONArray();
        JSONObject param = new JSONObject();
        JSONObject parameter = new JSONObject();
        if (!TextUtils.isEmpty(xControl)) {
            parameter.put("name", xControl);
        } else {
            parameter.put("name", "");
        }
        if (!TextUtils.isEmpty(index)) {
            parameter.put("index", index);
        } else {
            parameter.put("index", "");
        }
        if (!TextUtils.isEmpty(content)) {
            parameter.put("content", content);
        } else {
            parameter.put("content", "{}");
        }
        parameters.add(parameter);
        param.put("param", parameters);
        reqData.put("parameters", param);
        StringRequestBody.Builder b = new StringRequestBody.Builder();

        b.append(reqData.toJSONString());

        Request2.Builder builder = new Request2.Builder();
        builder.method("PUT");
        builder.url(url).body(b.build()).tag(tag);
        builder.addParam("Content-Type", "application/json");
        builder.addParam("API_KEY", apiKey);
        Request2 netRequest = builder.build();
        return netRequest;
    }

    /**
     * index is URL-encoded as UTF-8 and must not be null; xData is appended unencoded. Example:
     * index "a b" gives "?paramName=XData&paramIndex=a+b". The catch keeps the raw index, but
     * every Java platform supports UTF-8.
     */
    private Request2 buildGetRequest(String url, String xData, String index, RequestTag tag, String apiKey) {
        String encodedName = index;
        try {
            encodedName = URLEncoder.encode(index, "utf-8");
        } catch (UnsupportedEncodingException e) {

        }
        String urlString;
        // With an empty xData only paramIndex is sent; sendWithTimeout always passes "XData", so
        // its GETs carry both parameters.
        if (TextUtils.isEmpty(xData)) {
            urlString = url + "?paramIndex=" + encodedName;
        } else {
            urlString = url + "?paramName=" + xData + "&paramIndex=" + encodedName;
        }
        Request2.Builder builder = new Request2.Builder();
        builder.method("GET");
        builder.url(urlString).tag(tag);
        builder.addParam("Content-Type", "application/json");
        builder.addParam("API_KEY", apiKey);
        Request2 netRequest = builder.build();
        return netRequest;
    }

    /**
     * Runs one command on the executor thread: the PUT, a first poll 500 ms later, up to three
     * more polls spaced by timeout, then one post of result.
     */
    public class RequestTask implements Runnable {
        final ApDeviceManager mgr;
        final ApRequestType type;
        final long timeout;

        /**
         * Handles the PUT response: sets the shared success flag and, on failure, stores a failure
         * event in the manager's result.
         */
        public class RequestListener2 extends ApHttpListener {

            private final RequestTask task;
            /**
             * One-element array shared with run, so the callback can hand the outcome back to the
             * method that created it.
             */
            private final boolean[] success;

            public RequestListener2(RequestTask task, EventBus eventBus, boolean[] success) {
                super(eventBus);
                this.task = task;
                this.success = success;
            }

            @Override
            public void onResult(Object obj, Status2 status, RequestTag tag) {
                // Only "1000000" counts; ApHttpListener reports that code for bodies with "0" or
                // "1000000", and its own codes such as "timeout" or "error" for transport
                // failures.
                if ("1000000".equals(status.getCode())) {
                    success[0] = true;
                } else {
                    success[0] = false;
                    RequestTask task = this.task;
                    setResult(task.mgr, newHandler(task.mgr, task.type, status, null, tag));
                }
                // Runs on both branches; serverTime stays 0 unless the response had a Date header,
                // and 0 lets any fresh GET pass the age check in handleResponse.
                setRequestTime(task.mgr, serverTime);
            }
        }

        Request2 putRequest, getRequest;

        public RequestTask(ApDeviceManager mgr, Request2 putRequest, ApRequestType type, Request2 getRequest, long timeout) {
            this.mgr = mgr;
            this.putRequest = putRequest;
            this.type = type;
            this.getRequest = getRequest;
            this.timeout = timeout;
        }


        @Override
        public void run() {
            // Clears the previous command's event and server time before this command starts.
            setResult(mgr, null);
            setRequestTime(mgr, 0);
            final boolean[] success = {false};
            // success is read as soon as execute returns, so the PUT outcome is seen here only if
            // the listener has run by then.
            getHttpClient(mgr).execute(putRequest, new RequestListener2(this, getEventBus(mgr), success));

            // When the PUT failed, result already holds the failure event from RequestListener2
            // and no GET is sent.
            if (success[0]) {
                try {
                    Thread.currentThread();
                    // Gives the device 500 ms to apply the command before the first read.
                    Thread.sleep(500);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // requestTime becomes the minimum acceptable lastUpdateTimeMs, so a value last
                // updated before the PUT response is rejected and polling continues.
                if (!sendRequestFor(mgr, type, getRequest, getRequestTime(mgr))) {

                    // The first wait is timeout minus 500 to count the sleep above; with the
                    // default 5000 ms, polls run about 0.5, 5, 10 and 15 s after the PUT, not
                    // counting request time. timeout must be at least 500, since Thread.sleep
                    // throws IllegalArgumentException for a negative value.
                    for (int i = 0; i < 3; i++) {
                        try {
                            long sleepTime = timeout;
                            if (i == 0) {
                                sleepTime -= 500;
                            }
                            Thread.currentThread();
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (sendRequestFor(mgr, type, getRequest, getRequestTime(mgr))) {
                            break;
                        }
                    }
                }
            }
            // Posts once per task whatever result holds: a success event, the last failure event,
            // or null when createHandler has no case for the type.
            getEventBus(mgr).post(getResult(mgr));
        }
    }

    /**
     * Uses 5000 ms as the poll spacing.
     */
    public void send(ApRequestType type, String ipAddress, String apiKey, RequestTag tag, String content, String pushRid) {
        sendWithTimeout(type, ipAddress, apiKey, tag, content, pushRid, 5000);
    }

    /**
     * Returns at once; the outcome arrives later as an event on the bus. content becomes the PUT
     * body's index and the GET's paramIndex, while pushRid becomes the PUT body's content; content
     * must not be null because the GET builder URL-encodes it.
     */
    public void sendWithTimeout(ApRequestType type, String ipAddress, String apiKey, RequestTag tag, String content, String pushRid, long requestTimeOut) {

        // 构造请求
        String url = RequestUrlBuilder.buildUrl(type, ipAddress);
        Request2 putRequest = buildPutRequest(url, "XControl", content, pushRid, tag, apiKey);

        Request2 getRequest = buildGetRequest(url, "XData", content, tag, apiKey);

        executor.submit(new RequestTask(this, putRequest, type, getRequest, requestTimeOut));
    }

    /**
     * Runs the GET and returns whether handleResponse accepted the value; the argument named
     * timeout is the PUT's server time, passed on for the age check. A non-success code stores a
     * failure event with that status in result. As in run, the flag is read when execute returns.
     */
    private boolean sendRequest(ApRequestType type, Request2 request, long timeout) {
        final boolean[] success = {false};
        httpClient.execute(request, new ApHttpListener(EventBus.getDefault()) {
            @Override
            public void onResult(Object obj, Status2 status, RequestTag tag) {
                if ("1000000".equals(status.getCode())) {
                    success[0] = handleResponse(obj, timeout, type, tag);
                } else {
                    success[0] = false;
                    ApDeviceManager.this.result = newHandler(ApDeviceManager.this, type, status, null, tag);
                }
            }
        });
        return success[0];
    }

    /**
     * Stores a generic "info get failed" event first, so every false return leaves that event in
     * result; it is replaced by a success event only when the value is fresh and parseResult
     * yields something.
     */
    private boolean handleResponse(Object obj, long timeout, ApRequestType type, RequestTag tag) {
        result = createHandler(type, new Status2("-1", CommonUtil.getString(AppResources.StringRes.gateway_ap_info_get_failed)), null, tag);
        try {
            JSONObject response = (JSONObject) obj;
            // A missing array, an empty array or a non-object entry on this path throws and ends
            // in the catch, returning false with the generic failure kept.
            JSONObject parameter = response.getJSONArray("devices").getJSONObject(0).getJSONArray("parameters").getJSONObject(0);
            JSONObject value = parameter.getJSONObject("value");
            long lastUpdateTimeMs = parameter.getLong("lastUpdateTimeMs");
            logger.debug("控制应答时间=" + timeout + ",设备更新时间=" + lastUpdateTimeMs);
            // Worked example: requestTime 1700 and lastUpdateTimeMs 1650 returns false, so the
            // task polls again; 1700 or more passes. With requestTime 0 any non-negative update
            // time passes.
            if (timeout <= lastUpdateTimeMs) {
                Object resultObject = parseResult(type, value);
                if (resultObject != null) {
                    result = createHandler(type, null, resultObject, tag);
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }

        } catch (Exception e1) {
            logger.debug("解析出错");
            return false;
        }
    }

    /**
     * Returns the payload for a success event, or null meaning the device hasn't reported a usable
     * answer yet, which makes handleResponse return false and the task poll again.
     */
    private Object parseResult(ApRequestType type, JSONObject value) {
        try {
            switch (type.getTypeName()) {
                case "HTTP_REQ_TYPE_GATEWAY_REBOOT":
                case "HTTP_REQ_TYPE_GATEWAY_INDICATOR":
                case "HTTP_REQ_TYPE_GATEWAY_OPTIMISE_CHANNEL":
                case "HTTP_REQ_TYPE_GATEWAY_AP_WPS":
                    // Command types succeed only with code 1; "resoCode" is read when "respCode"
                    // is absent. Example: {"resoCode":1} gives 1, while {"respCode":0} or neither
                    // key gives null.
                    int respCode = -1;
                    if (value.containsKey("respCode")) {
                        respCode = value.getIntValue("respCode");
                    } else if (value.containsKey("resoCode")) {
                        respCode = value.getIntValue("resoCode");
                    }
                    if (respCode == 1) {
                        return respCode;
                    }

                    break;
                case "HTTP_REQ_TYPE_ROUTER_WIFI_SWITCH":
                case "HTTP_REQ_TYPE_ROUTER_SET_WIFI_CONFIG":
                case "HTTP_REQ_TYPE_ROUTER_SET_WIFI_POWER_LEVEL":
                    // Same code rule as the gateway command types above.
                    int respCode1 = -1;
                    if (value.containsKey("respCode")) {
                        respCode1 = value.getIntValue("respCode");
                    } else if (value.containsKey("resoCode")) {
                        respCode1 = value.getIntValue("resoCode");
                    }
                    if (respCode1 == 1) {
                        return respCode1;
                    }
                    break;
                case "HTTP_REQ_TYPE_ROUTER_GET_WIFI_LIST":
                    // Always returns an object, possibly empty, so any fresh GET for the list
                    // succeeds; only the three listed keys are copied.
                    JSONObject jsonObject = new JSONObject();
                    if (value.containsKey("Configurations")) {
                        jsonObject.put("Configurations", value.getJSONArray("Configurations"));
                    }
                    if (value.containsKey("SyncCode")) {
                        jsonObject.put("SyncCode", value.getString("SyncCode"));
                    }
                    if (value.containsKey("Radios")) {
                        jsonObject.put("Radios", value.getJSONArray("Radios"));
                    }
                    return jsonObject;
                case "HTTP_REQ_TYPE_GATEWAY_INDICATOR_STATUS":
                    // A missing LEDOnOff keeps -1 and returns null; a reported -1 is treated the
                    // same way.
                    int status = -1;
                    if (value.containsKey("LEDOnOff")) {
                        status = value.getIntValue("LEDOnOff");
                    }
                    if (status != -1) {
                        return status;
                    }
                    break;
            }
            // Types with no case above, and command types whose code isn't 1, end here with null.
            return null;
        } catch (Exception e) {
            TagLogger.getLogger(ApDeviceManager.class.getSimpleName()).debug("解析出错");
            return null;
        }
    }

    /**
     * Success events get a null status and failure events a null payload. An unlisted type name
     * yields null, and that null is what the task then posts.
     */
    private Object createHandler(ApRequestType type, Status2 status, Object resultObject, RequestTag tag) {
        switch (type.getTypeName()) {
            case "HTTP_REQ_TYPE_GATEWAY_REBOOT":
                GatewayRebootEvent rebootEvent = new GatewayRebootEvent(resultObject, status, tag);
                return rebootEvent;
            case "HTTP_REQ_TYPE_GATEWAY_INDICATOR":
                GatewayIndicatorEvent indicatorEvent = new GatewayIndicatorEvent(resultObject, status, tag);
                return indicatorEvent;
            case "HTTP_REQ_TYPE_GATEWAY_OPTIMISE_CHANNEL":
                OptimiseChannelEvent optimiseChannelEvent = new OptimiseChannelEvent(resultObject, status, tag);
                return optimiseChannelEvent;
            case "HTTP_REQ_TYPE_ROUTER_SET_WIFI_CONFIG":
                WifiConfigEvent wifiConfigEvent = new WifiConfigEvent(resultObject, status, tag);
                return wifiConfigEvent;
            case "HTTP_REQ_TYPE_ROUTER_GET_WIFI_LIST":
                WifiListEvent wifiListEvent = new WifiListEvent(resultObject, status, tag);
                return wifiListEvent;
            case "HTTP_REQ_TYPE_GATEWAY_INDICATOR_STATUS":
                IndicatorStatusEvent indicatorStatusEvent = new IndicatorStatusEvent(resultObject, status, tag);
                return indicatorStatusEvent;
            case "HTTP_REQ_TYPE_ROUTER_WIFI_SWITCH":
                WifiSwitchEvent wifiSwitchEvent = new WifiSwitchEvent(resultObject, status, tag);
                return wifiSwitchEvent;
            case "HTTP_REQ_TYPE_ROUTER_SET_WIFI_POWER_LEVEL":
                WifiPowerLevelEvent powerLevelEvent = new WifiPowerLevelEvent(resultObject, status, tag);
                return powerLevelEvent;
            case "HTTP_REQ_TYPE_GATEWAY_AP_WPS":
                ApWpsEvent wpsEvent = new ApWpsEvent(resultObject, status, tag);
                return wpsEvent;
            default:
                break;
        }
        return null;
    }

    /**
     * Static accessors let the inner RequestTask and its listener reach the manager's private
     * state; the setters return the value they stored.
     */
    private static Object setResult(ApDeviceManager mgr, Object newHandler) {
        mgr.result = newHandler;
        return newHandler;
    }

    private static Object newHandler(ApDeviceManager mgr, ApRequestType type, Status2 status, Object resultObject, RequestTag tag) {
        return mgr.createHandler(type, status, resultObject, tag);
    }


    private static Object getResult(ApDeviceManager mgr) {
        return mgr.result;
    }

    private static EventBus getEventBus(ApDeviceManager mgr) {
        return mgr.eventBus;
    }

    private static boolean sendRequestFor(ApDeviceManager mgr, ApRequestType apRequestType, Request2 getRequest, long requestTime) {
        return mgr.sendRequest(apRequestType, getRequest, requestTime);
    }

    private static long getRequestTime(ApDeviceManager mgr) {
        return mgr.requestTime;
    }

    private static HttpEngine getHttpClient(ApDeviceManager apDeviceMgr) {
        return apDeviceMgr.httpClient;
    }

    private static long setRequestTime(ApDeviceManager mgr, long serverTime) {
        mgr.requestTime = serverTime;
        return serverTime;
    }

}
