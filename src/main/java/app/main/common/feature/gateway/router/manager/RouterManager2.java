/*
 * Sends query and control commands to a router or gateway through one shared ApDeviceManager, and
 * wraps the API-key lookup from AppHost as an Observable. getInstance lazily builds the single
 * instance on top of ApDeviceManager.getInstance(EventBus.getDefault()). Each command method gets
 * or creates a RequestTag, builds an optional JSON payload and calls routerApi.send with a request
 * type, the gateway and client ids, the tag, a command path such as "control/Reboot" and the
 * payload string, which is empty for queries. The command methods return nothing to the caller.
 * getApiKey and getRouterKey read the key through AppHost and fall back to a failure result or
 * null when no AppHost instance exists.
 */
package app.main.common.feature.gateway.router.manager;

import android.text.TextUtils;
import android.util.Log;

import app.gateway.request.GatewayRequestType;
import ap.device.http.ApDeviceManager;
import net.landevex.RequestTag;
import app.host.AppHost;
import app.log2.TagLogger;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.StringResultCallback;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class RouterManager2 {
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static RouterManager2 instance;
    /**
     * The sender that every query and control method below goes through.
     */
    private ApDeviceManager routerApi;

    static {
        // The logger is created but not kept
        TagLogger.getLogger(RouterManager2.class.getSimpleName());
    }

    private RouterManager2(ApDeviceManager apManager) {
        // Unused map, created but not kept
        new HashMap<>();
        this.routerApi = apManager;
    }

    /**
     * Wraps one key and value in a new JSON object, e.g. buildJson("ControlType", "Reboot") gives
     * {"ControlType":"Reboot"}, which callers then serialise with toJSONString.
     */
    private JSONObject buildJson(String key, Object value) {
        JSONObject paramsJson = new JSONObject();
        paramsJson.put(key, value);
        return paramsJson;
    }

    /**
     * Synchronized, so two threads making the first call at the same moment still create only one
     * instance.
     */
    public static synchronized RouterManager2 getInstance() {
        if (instance == null) {
            instance = new RouterManager2(ApDeviceManager.getInstance(EventBus.getDefault()));
        }
        return instance;
    }

    /**
     * With no AppHost, returns at once an already-completed result with code "failed" and no data.
     * Otherwise nothing is fetched until subscription, and the fetch is subscribed on the io
     * scheduler.
     */
    public Observable<CommonHttpResult<String>> getApiKey() {
        if (AppHost.getInstance() != null) {
            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                    AppHost.getInstance().fetchApiKey(new StringResultCallback() {
                        @Override
                        public void onFailure(String errorCode) {
                            Log.e("RouterManager", "getApiKey ,onFailure");
                            // A failure emits an empty string instead of an error, so the map
                            // below turns it into a "failed" result and subscribers never get
                            // onError. The disposed check stops emission after the subscriber has
                            // gone.
                            if (!emitter.isDisposed()) {
                                emitter.onNext("");
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onSuccess(String apiKeyResult) {
                            Log.e("RouterManager", "getApiKey,onSuccess");
                            if (!emitter.isDisposed()) {
                                emitter.onNext(apiKeyResult);
                                emitter.onComplete();
                            }
                        }
                    });
                }
            }).map(new Function<String, CommonHttpResult<String>>() {
                @Override
                public CommonHttpResult<String> apply(@NonNull String apiKeyResult) throws Exception {
                    CommonHttpResult<String> commonHttpResult = new CommonHttpResult<>();
                    commonHttpResult.setData(apiKeyResult);
                    // Any non-empty key gives code "1000000", e.g. "abc" becomes code "1000000"
                    // with data "abc". An empty key, whether from onFailure or an empty success,
                    // gives code "failed".
                    commonHttpResult.setCode(!TextUtils.isEmpty(apiKeyResult) ? "1000000" : "failed");
                    return commonHttpResult;
                }
            }).subscribeOn(Schedulers.io());
        }
        // Reached only when AppHost.getInstance() is null.
        CommonHttpResult<String> result = new CommonHttpResult<>();
        result.setCode("failed");
        return Observable.just(result);
    }

    public void deleteDevice2(String deviceId, SmBaseListener listener) {
        // Passes the id and listener through with all four flags set to false.
        SmartHomeModuleInterface.getInstance().deleteDevice(deviceId, false, false, false, false, listener);
    }

    /**
     * Synchronous counterpart of getApiKey. It returns null rather than a failure code when
     * AppHost is absent.
     */
    public String getRouterKey() {
        if (AppHost.getInstance() != null) {
            return AppHost.getInstance().getApiKey();
        }
        return null;
    }

    /**
     * Sends with a freshly created tag and an empty payload.
     */
    public void queryUplinkStatus(String gatewayId, String clientId) {
        RequestTag uplinkStatusTag = this.routerApi.newUplinkStatusTag();
        this.routerApi.send(GatewayRequestType.uplinkStatusType, gatewayId, clientId, uplinkStatusTag, "query/UplinkStatus", "");
    }

    public void queryApConfigInfo(String gatewayId, String clientId) {
        RequestTag indicatorStatusTag = this.routerApi.newIndicatorStatusTag();
        this.routerApi.send(GatewayRequestType.indicatorStatusType, gatewayId, clientId, indicatorStatusTag, "query/ApConfigInfo", "");
    }

    /**
     * Uses the same "query/ApConfigInfo" path as queryApConfigInfo but the wifiListType request
     * type and the caller's tag. The payload is always empty.
     */
    public void queryWifiList(String gatewayId, String clientId, JSONObject jsonObject, RequestTag tag) {
        this.routerApi.send(GatewayRequestType.wifiListType, gatewayId, clientId, tag, "query/ApConfigInfo", "");
    }

    /**
     * paramJson is serialised as-is, so it must not be null or toJSONString throws.
     */
    public void setWifiPowerLevel(String gatewayId, String clientId, JSONObject paramJson, RequestTag tag) {
        this.routerApi.send(GatewayRequestType.setWifiPowerLevelType, gatewayId, clientId, tag, "control/RadioConfig", paramJson.toJSONString());
    }

    public void setWifiSwitch(String gatewayId, String clientId, JSONObject paramJson, RequestTag tag) {
        this.routerApi.send(GatewayRequestType.wifiSwitchType, gatewayId, clientId, tag, "control/WiFiSwitch", paramJson.toJSONString());
    }

    /**
     * Sends {"Radio": radio} with a tag from newIndicatorTag.
     */
    public void controlWps(String gatewayId, String clientId, String radio) {
        JSONObject paramJson = buildJson("Radio", radio);
        RequestTag wpsTag = this.routerApi.newIndicatorTag();
        this.routerApi.send(GatewayRequestType.apWpsType, gatewayId, clientId, wpsTag, "control/WPS", paramJson.toJSONString());
    }

    public void reboot(String gatewayId, String clientId) {
        JSONObject paramJson = buildJson("ControlType", "Reboot");
        RequestTag rebootTag = this.routerApi.newRebootTag();
        this.routerApi.send(GatewayRequestType.rebootType, gatewayId, clientId, rebootTag, "control/Reboot", paramJson.toJSONString());
    }

    /**
     * Same "control/Reboot" path as reboot, but the caller picks ControlType and the request goes
     * out as optimiseChannelType with an optimise-channel tag.
     */
    public void rebootWithType(String gatewayId, String clientId, String controlType) {
        JSONObject paramJson = buildJson("ControlType", controlType);
        RequestTag rebootTag = this.routerApi.newOptimiseChannelTag();
        this.routerApi.send(GatewayRequestType.optimiseChannelType, gatewayId, clientId, rebootTag, "control/Reboot", paramJson.toJSONString());
    }

    /**
     * The status is stored as a number, e.g. 1 gives {"LEDOnOff":1}.
     */
    public void controlLed(String gatewayId, String clientId, int status) {
        JSONObject paramJson = buildJson("LEDOnOff", status);
        RequestTag led = this.routerApi.newIndicatorTag();
        this.routerApi.send(GatewayRequestType.indicatorType, gatewayId, clientId, led, "control/LEDControl", paramJson.toJSONString());
    }

    public void setWifiConfig(String gatewayId, String clientId, JSONObject object, RequestTag tag) {
        this.routerApi.send(GatewayRequestType.setWifiConfigType, gatewayId, clientId, tag, "control/WiFiParameterSync", object.toJSONString());
    }
}
